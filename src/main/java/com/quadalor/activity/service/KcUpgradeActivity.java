/*
 * Shows the installed version and install time read from user config, and on a button click runs a
 * version check with no network request of its own. The click shows a progress dialog and posts a
 * handler message 2000 ms later. When that message arrives, the stored upgrade URL decides the
 * outcome: a yes/no dialog offering the stored upgrade info, whose confirm starts a KcUpdateAPK
 * download, or a toast saying the version is current.
 */
package com.quadalor.activity.service;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import com.quadalor.KcApplication;
import com.quadalor.activity.KcBaseActivity;
import com.quadalor.base.KcUserConfig;
import com.quadalor.util.KcUpdateAPK;
import com.normetix.R;

/**
 * 检测版本
 */
public class KcUpgradeActivity extends KcBaseActivity {
    /**
     * Only handler message this screen posts; handleBaseMessage ignores any other code.
     */
    private static final char MSG_ID_SendUpgradeMsg = 0;

    private View mCheckUpgradeButton;
    private TextView mVersionTextView;
    private TextView mInstallDateTextView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.kc_upgrade);
        // 设置标题
        initTitleNavBar();
        mTitleTextView.setText(getResources().getString(R.string.upgrade_top_title));
        showLeftNavaBtn(R.drawable.title_back_jt);
        init();
        KcApplication.getInstance().addActivity(this);
    }

    private void init() {
        mVersionTextView = (TextView) findViewById(R.id.version_textview);
        mVersionTextView.setText(getResources().getString(R.string.upgrade_version)
                + KcUserConfig.getDataString(mContext, "DfineV"));
        String installTime = KcUserConfig.getDataString(mContext, "InstallTime");
        mInstallDateTextView = (TextView) findViewById(R.id.install_date_textview);
        mInstallDateTextView.setText(getResources().getString(R.string.upgrade_install_time) + installTime);

        mCheckUpgradeButton = findViewById(R.id.check_upgrade);
        mCheckUpgradeButton.setOnClickListener(mCheckUpgradeListener);
    }

    private View.OnClickListener mCheckUpgradeListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            loadProgressDialog(getResources().getString(R.string.upgrade_checking_version));
            // The delay keeps the progress dialog visible for two seconds before the stored values
            // are checked.
            mBaseHandler.sendEmptyMessageDelayed(MSG_ID_SendUpgradeMsg, 2000);
        }
    };

    @Override
    protected void handleBaseMessage(Message msg) {
        super.handleBaseMessage(msg);
        switch (msg.what) {
            case MSG_ID_SendUpgradeMsg:
                dismissProgressDialog();
                // A stored URL longer than 5 characters counts as an available upgrade; an empty
                // or short value falls to the up-to-date toast.
                if (KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl").length() > 5) {
                    showYesNoDialog(R.string.upgrade_check_title, KcUserConfig.getDataString(mContext, "JKey_UpgradeInfo"),
                            new okUpgradeBtnListener(), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                } else {
                    mToast.show("您的" + getResources().getString(R.string.product) + "版本已是最新版本，无需升级！", 0);
                }

                break;
            default:
                break;
        }
    }

    // 确定开始升级按钮监听器
    private class okUpgradeBtnListener implements DialogInterface.OnClickListener {
        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            KcUpdateAPK mUpdateAPK = new KcUpdateAPK(mContext);
            // Passes the same stored URL that was checked above, re-read from config at the moment
            // of confirmation.
            mUpdateAPK.DowndloadThread(KcUserConfig.getDataString(mContext, "JKey_UpgradeUrl"), true);
        }
    }
}
