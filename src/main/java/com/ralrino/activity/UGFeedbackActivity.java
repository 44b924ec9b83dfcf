/*
 * Collects user feedback: on create it builds the form, shows a loading tip and starts
 * FeedbackLoadThread. Two dialogs pick the contact type (1 to 3) and the problem type (1 to 6),
 * and one onClick routes every tap by comparing the clicked view with the stored views. Submit
 * checks that both text fields are non-empty, shows a modal progress dialog and starts
 * FeedbackSubmitThread with the two texts. The static accessors give outside classes holding this
 * activity the handler, the chosen types, the tip and service views, and a way to close the
 * progress dialog.
 */
package com.ralrino.activity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ralrino.activity.base.UGBaseActivity;
import com.ralrino.ui.FeedbackHandler;
import com.ralrino.ui.FeedbackLoadThread;
import com.ralrino.ui.FeedbackSubmitThread;
import com.ralrino.ui.ResourceHelper;

public class UGFeedbackActivity extends UGBaseActivity implements View.OnClickListener {

    private TextView tipView;

    private EditText suggestionEdit;

    private TextView contactTypeView;

    private EditText contactEdit;

    private TextView sortView;

    private Button cancelButton;

    private Button submitButton;

    private TextView serviceView;

    /**
     * Handler built around this activity and handed out through getHandler.
     */
    private Handler handler = new FeedbackHandler(this);

    private RelativeLayout searchInfoLayout;

    /**
     * The six problem rows and three contact rows stay null until their dialog is first shown, and
     * each showing replaces them with the new dialog's rows.
     */
    private LinearLayout problemLayout1;

    private LinearLayout problemLayout2;

    private LinearLayout problemLayout3;

    private LinearLayout problemLayout4;

    private LinearLayout problemLayout5;

    private LinearLayout problemLayout6;

    private LinearLayout qqLayout;

    private LinearLayout mobileLayout;

    private LinearLayout phoneLayout;

    private int contactType = 1;//联系方式的种类1---3

    private int problemType = 1;//问题类型1---6

    private Dialog contactDialog;

    private Dialog sortDialog;

    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view is set first because initViews looks everything up in the window's
        // decor view.
        setContentView(ResourceHelper.getInstance().inflateLayout(this, "ux_game_feedback"));
        initViews();
        // Loading starts only after the views exist, since the tip and service views are handed
        // out to other classes.
        requestData();
    }

    public static Handler getHandler(UGFeedbackActivity activity) {
        return activity.handler;
    }

    public static int getProblemType(UGFeedbackActivity activity) {
        return activity.problemType;
    }

    public static int getContactType(UGFeedbackActivity activity) {
        return activity.contactType;
    }

    /**
     * Lets outside code close the submit progress dialog; it does nothing if none is showing.
     */
    public static void callDismissProgress(UGFeedbackActivity activity) {
        activity.dismissProgressDialog();
    }

    public static TextView getTipView(UGFeedbackActivity activity) {
        return activity.tipView;
    }

    public static TextView getServiceView(UGFeedbackActivity activity) {
        return activity.serviceView;
    }

    /**
     * Every view is found by resource name through ResourceHelper; the two picker labels and the
     * two buttons send their clicks to this activity's onClick.
     */
    private void initViews() {
        View window = getWindow().getDecorView();
        this.tipView = (TextView) ResourceHelper.getInstance().findView(this, "tv_gauge_info", window);
        this.suggestionEdit = (EditText) ResourceHelper.getInstance().findView(this, "ux_game_edit_et1", window);
        this.contactTypeView = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_tv_contact", window);
        this.contactEdit = (EditText) ResourceHelper.getInstance().findView(this, "ux_game_edit_et2", window);
        this.sortView = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_tv_sort", window);
        this.cancelButton = (Button) ResourceHelper.getInstance().findView(this, "ux_game_btn_cancel", window);
        this.submitButton = (Button) ResourceHelper.getInstance().findView(this, "ux_game_btn_submit", window);
        this.serviceView = (TextView) ResourceHelper.getInstance().findView(this, "ux_game_tv_service", window);
        this.searchInfoLayout = (RelativeLayout) ResourceHelper.getInstance().findView(this, "ux_search_info", window);
        TextView nav_title = (TextView) ResourceHelper.getInstance().findView(this, "tv_title", window);
        nav_title.setText("一键反馈");
        this.searchInfoLayout.setVisibility(View.GONE);

        // The tip stays visible until something else hides it; nothing in this class does.
        this.tipView.setVisibility(View.VISIBLE);

        this.contactTypeView.setOnClickListener(this);
        this.sortView.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
        this.submitButton.setOnClickListener(this);
    }

    private void requestData() {
        FeedbackLoadThread thread = new FeedbackLoadThread(this);
        thread.start();
    }

    /**
     * Clearing the field after dismiss makes a second call a no-op.
     */
    private void dismissContactDialog() {
        if (contactDialog != null) {
            contactDialog.dismiss();
            contactDialog = null;
        }
    }

    /**
     * Every call inflates a new view and dialog instead of reusing the last one; the contact rows
     * get this activity as their listener, so their taps reach onClick.
     */
    private void showContactDialog(Context context) {
        View view = ResourceHelper.getInstance().inflateLayout(context, "ux_game_feedback_contact");
        this.contactDialog = new Dialog(context, ResourceHelper.getInstance().getStyle(context, "Theme.ShareDialog"));
        this.qqLayout = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay_qq", view);
        this.mobileLayout = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay_mobile", view);
        this.phoneLayout = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay_phone", view);
        this.qqLayout.setOnClickListener(this);
        this.mobileLayout.setOnClickListener(this);
        this.phoneLayout.setOnClickListener(this);
        this.contactDialog.setContentView(view);
        this.contactDialog.show();
    }

    private void dismissSortDialog() {
        if (sortDialog != null) {
            sortDialog.dismiss();
            sortDialog = null;
        }
    }

    /**
     * Same pattern as the contact dialog, with six rows in a full-screen style.
     */
    private void showSortDialog(Context context) {
        View view = ResourceHelper.getInstance().inflateLayout(context, "ux_game_feedback_problem_sort");
        this.sortDialog = new Dialog(context, ResourceHelper.getInstance().getStyle(context,
                "ux_game_FullScreenDialog"));
        this.problemLayout1 = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay1", view);
        this.problemLayout2 = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay2", view);
        this.problemLayout3 = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay3", view);
        this.problemLayout4 = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay4", view);
        this.problemLayout5 = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay5", view);
        this.problemLayout6 = (LinearLayout) ResourceHelper.getInstance().findView(context, "lay6", view);
        this.problemLayout1.setOnClickListener(this);
        this.problemLayout2.setOnClickListener(this);
        this.problemLayout3.setOnClickListener(this);
        this.problemLayout4.setOnClickListener(this);
        this.problemLayout5.setOnClickListener(this);
        this.problemLayout6.setOnClickListener(this);
        this.sortDialog.setContentView(view);
        this.sortDialog.show();
    }

    /**
     * Any earlier progress dialog is closed first, so at most one is tracked. The user cannot
     * cancel it, and it stays until callDismissProgress or another showProgressDialog closes it.
     */
    private void showProgressDialog(String message) {
        dismissProgressDialog();
        this.progressDialog = new ProgressDialog(UGFeedbackActivity.this);
        this.progressDialog.setIndeterminate(true);
        this.progressDialog.setCancelable(false);
        this.progressDialog.setMessage(message);
        this.progressDialog.show();
    }

    private void dismissProgressDialog() {
        if (progressDialog != null) {
            this.progressDialog.dismiss();
            this.progressDialog = null;
        }
    }

    @Override
    public void onClick(View view) {
        // Views are matched by identity. The dialog rows are null before their dialog is shown,
        // and a real clicked view never equals null, so those branches are skipped until then.
        if (view == this.contactTypeView) {
            showContactDialog(UGFeedbackActivity.this);
        } else if (view == this.sortView) {
            showSortDialog(UGFeedbackActivity.this);
        } else if (view == this.cancelButton) {
            // Cancel restores the defaults the fields start with: contact type 1 shown as QQ
            // number, and problem type 1 shown as default.
            this.suggestionEdit.setText("");
            this.contactEdit.setText("");
            this.contactTypeView.setText("QQ号码");
            this.sortView.setText("默认");
            this.contactType = 1;
            this.problemType = 1;
        } else if (view == this.submitButton) {
            String suggestion = this.suggestionEdit.getText().toString();
            // Only a completely empty string is rejected; text made only of spaces passes this
            // check.
            if ("".equals(suggestion)) {
                Toast.makeText(this, "请输入您的建议！", Toast.LENGTH_SHORT).show();
            } else {
                String contact = this.contactEdit.getText().toString();
                if ("".equals(contact)) {
                    Toast.makeText(this, "请输入您的联系方式！", Toast.LENGTH_SHORT).show();
                } else {
                    // The progress dialog opens before the thread starts. The chosen contact and
                    // problem types are not passed to the thread; they stay readable through
                    // getContactType and getProblemType.
                    showProgressDialog("提交中...");
                    FeedbackSubmitThread thread = new FeedbackSubmitThread(this, suggestion, contact);
                    thread.start();
                }
            }
        } else if (view == this.qqLayout) {
            // Contact type codes are 1 for QQ number, 2 for mobile number and 3 for landline; each
            // choice updates the label and closes the dialog.
            this.contactType = 1;
            this.contactTypeView.setText("QQ号码");
            dismissContactDialog();
        } else if (view == this.mobileLayout) {
            this.contactType = 2;
            this.contactTypeView.setText("手机号码");
            dismissContactDialog();
        } else if (view == this.phoneLayout) {
            this.contactType = 3;
            this.contactTypeView.setText("固定电话");
            dismissContactDialog();
        } else if (view == this.problemLayout1) {
            // Problem type codes 1 to 6 follow the row order lay1 to lay6; each row sets its label
            // and closes the sort dialog.
            this.problemType = 1;
            this.sortView.setText("默认");
            dismissSortDialog();
        } else if (view == problemLayout2) {
            this.problemType = 2;
            this.sortView.setText("产品安装");
            dismissSortDialog();
        } else if (view == problemLayout3) {
            this.problemType = 3;
            this.sortView.setText("产品使用");
            dismissSortDialog();
        } else if (view == problemLayout4) {
            this.problemType = 4;
            this.sortView.setText("功能建议");
            dismissSortDialog();
        } else if (view == problemLayout5) {
            this.problemType = 5;
            this.sortView.setText("Bug反馈");
            dismissSortDialog();
        } else if (view == problemLayout6) {
            this.problemType = 6;
            this.sortView.setText("机型支持");
            dismissSortDialog();
        }
    }

}
