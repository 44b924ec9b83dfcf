/*
 * Stand-in for the plugin host (com.quadalor.dynamictest.plugin.PluginProxyActivity), which ran
 * downloaded plugin APKs inside the app; a plugin host is not rebuilt. It hands the APK
 * (extra pluginLocation) to the system installer and finishes.
 */
package com.quadalor.dynamictest.plugin;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;

public class PluginProxyActivity extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String path = getIntent().getStringExtra("pluginLocation");
		if (path != null && new File(path).exists()) {
			Intent install = new Intent(Intent.ACTION_VIEW);
			install.setDataAndType(Uri.fromFile(new File(path)), "application/vnd.android.package-archive");
			try {
				startActivity(install);
			} catch (Exception e) {
				// no installer
			}
		}
		finish();
	}
}
