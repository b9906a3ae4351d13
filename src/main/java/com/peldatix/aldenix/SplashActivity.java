/*
 * Shows the launch screen with the app name and version for 3 seconds, then moves on to the
 * prologue or the menu. A tap on the screen cancels the timer and takes the same route early. The
 * route depends on two flags read from the "Settings" preferences: a first launch goes to the
 * prologue and clears its flag, while later launches go to the menu only when "isChecked" is true.
 * Each route finishes the splash screen so that back does not return to it.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;

public class SplashActivity extends Activity {

	int LangID = 0;
	DataBaseHelper dbHelper = null;
	TextView title_tv = null;
	RelativeLayout splashRelativeLayout = null;
	SplashCounter splashCounter = null;
	Typeface typeFace = null;
	boolean isFirstLaunch;
	SharedPreferences preferences;
	boolean isChecked;
	TextView appNameText = null;

	TextView version_code;
	TextView version_name;

	String version_name_val;
	int version_code_val;
	Util util = new Util();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		
		// With these defaults a fresh install counts as a first launch with isChecked off.
		preferences = getSharedPreferences("Settings", Context.MODE_PRIVATE);
		isFirstLaunch = preferences.getBoolean("FirstLaunch", true);
		isChecked = preferences.getBoolean("isChecked", false);	
		
		setContentView(R.layout.activity_splash);

		try {
			dbHelper = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		splashRelativeLayout = (RelativeLayout) findViewById(R.id.splash_layout);

		splashRelativeLayout.setOnClickListener(layoutClickListner);

		version_code = (TextView) findViewById(R.id.version_code_tv);
		version_name = (TextView) findViewById(R.id.version_name_tv);

		// If the package lookup fails, the fields keep null and 0, and those values are displayed.
		try {
			version_name_val = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
			version_code_val = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}

		version_code.setText(String.valueOf(version_code_val));
		version_name.setText("(" + version_name_val + ")");

		appNameText = (TextView) findViewById(R.id.appname_tv);

		// The app name uses the Kufi font only for language 1; other languages keep the layout's
		// default.
		int LangID = dbHelper.retrieveSelectedLanguage();

		if (LangID == 1) {
			typeFace = Typeface.createFromAsset(getAssets(),
					"DroidKufi-Regular.ttf");

		} 

		if(typeFace != null){
			if (LangID == 1) {
				appNameText.setTypeface(typeFace);
			}
		}

		appNameText.setText(util.getString("P02S01", "lang" + LangID, this, R.string.P02S01));

		// The interval equals the total length, so the timer is used only for its single onFinish
		// after 3 seconds; onTick is left empty.
		splashCounter = new SplashCounter(3000, 3000);
		splashCounter.start();
	}

	@Override
	protected void onResume() {

		super.onResume();

		// Re-applies the language and the localized app name each time the screen returns to the
		// foreground.
		Util util = new Util();
		util.callSwitchLang(this);

		LangID = dbHelper.retrieveSelectedLanguage();

		if (LangID == 1) {
			Typeface.createFromAsset(getAssets(),
					"DroidKufi-Regular.ttf");

		} 

		if(typeFace != null){
			if (LangID == 1) {
				appNameText.setTypeface(typeFace);
			}
		}

		appNameText.setText(util.getString("P02S01", "lang" + LangID, this, R.string.P02S01));

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving the screen before the 3 seconds are up leaves nothing to open the next one.
		splashCounter.cancel();
	}

	View.OnClickListener layoutClickListner = new View.OnClickListener() {

		@Override
		public void onClick(View arg0) {

			// Cancelling first keeps the timer from starting a second screen after this tap has
			// already started one.
			splashCounter.cancel();

			if (isFirstLaunch == true) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("FirstLaunch", false);
				editor.commit();

				Intent intent = new Intent(SplashActivity.this,
						PrologActivity.class);
				startActivity(intent);
				finish();
			} else {

				if (isChecked == true) {
					Intent intent = new Intent(SplashActivity.this,
							MenuActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(SplashActivity.this,
							PrologActivity.class);
					startActivity(intent);
					finish();
				}
			}
		}
	};

	/**
	 * onFinish repeats the tap listener's routing, so a change to one route has to be made in
	 * both.
	 */
	class SplashCounter extends CountDownTimer {

		public SplashCounter(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {

			// The first launch is marked as seen before leaving, so the next start takes the
			// isChecked branch.
			if (isFirstLaunch == true) {
				SharedPreferences.Editor editor = preferences.edit();
				editor.putBoolean("FirstLaunch", false);
				editor.commit();
				Intent intent = new Intent(SplashActivity.this,
						PrologActivity.class);
				startActivity(intent);
				finish();
			} else {

				if (isChecked == true) {

					Intent intent = new Intent(SplashActivity.this,
							MenuActivity.class);
					startActivity(intent);
					finish();
				} else {
					Intent intent = new Intent(SplashActivity.this,
							PrologActivity.class);
					startActivity(intent);
					finish();
				}
			}

		}

		@Override
		public void onTick(long millisUntilFinished) {

		}
	}

}
