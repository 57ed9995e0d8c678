/*
 * Routes app start by comparing the installed versionCode with the one saved under "Version" in
 * the default shared preferences. It opens GuideViewActivity once per version increase and
 * LancherActivity otherwise, finishing itself in both cases.
 */
package com.obvivio.addactivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.obvivio.app.GuideViewActivity;
import com.obvivio.app.LancherActivity;

public class LogoActivity extends Activity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		PackageManager manager = this.getPackageManager();

		// 检测版本号
		PackageInfo info = null;
		try {
			info = manager.getPackageInfo(this.getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		int version = info.versionCode;
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
		int versionCode = preferences.getInt("Version", 0);
		// Strictly greater: a first run (stored default 0) or an upgrade from 3 to 4 shows the
		// guide and saves 4. The next launch, where 4 ≤ 4, goes straight to LancherActivity.
		if (version > versionCode) {
			preferences.edit().putInt("Version", version).commit();
			Intent intent = new Intent(LogoActivity.this, GuideViewActivity.class);
			startActivity(intent);
			finish();
		} else {
			Intent intent = new Intent(LogoActivity.this, LancherActivity.class);
			startActivity(intent);
			finish();
		}
	}
}
