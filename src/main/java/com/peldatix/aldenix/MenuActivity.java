/*
 * Runs the main menu. It opens the database, reads the selected language, and prepares an intro
 * recording, preferring a per-language file in the app's data folder and falling back to a bundled
 * recording for the listed languages. The recording plays on creation unless the intent sets
 * PLAY_SOUND_FILE to false. Tapping the ayat image replays it and swaps in the rollover drawable,
 * which completion, pause or navigation swap back. Each resume either restarts the app at language
 * selection when the shared close flag is set, or re-reads the language and relabels the screen
 * through refreshUI.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;

public class MenuActivity extends Activity implements View.OnClickListener {

	Button subjects_Btn = null;
	Button chapters_Btn = null;
	ImageView ayatImg = null;
	ImageView logoImg = null;
	/**
	 * Intro player. It stays null when neither the data file nor a bundled recording can be
	 * created, so every use below checks for null first.
	 */
	MediaPlayer mPlayer = null;
	TextView sub_tv = null;
	TextView chap_tv = null;
	boolean isStop = false;
	TextView title_tv = null;
	TextView translation_tv = null;
	ProgressDialog progressDialog = null;
	DataBaseHelper dbHelper = null;
	Typeface type = null;
	/**
	 * Title size in dp as read from the layout in onCreate; refreshUI adds 5 to it for languages
	 * 91, 92 and 73.
	 */
	int originalFont = 0;
	int LangID;
	Util util = new Util();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_menu);

		try {
			dbHelper = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		LangID = dbHelper.retrieveSelectedLanguage();
		// The path is built from the package name and language id; language 59, for example, gives
		// data/data/<package>/soundfile/59.mp3. MediaPlayer.create returns null when it cannot
		// open the file, which triggers the bundled fallback below. Ids outside the listed ones
		// get no fallback.
		Uri introURI = Uri.parse("data/data/" + this.getPackageName()
				+ "/soundfile/" + LangID + ".mp3");
		mPlayer = MediaPlayer.create(this, introURI);
		// Language 1 also loads the Kufi typeface used for its labels.
		if (LangID == 1) {

			type = Typeface.createFromAsset(getAssets(),
					"DroidKufi-Regular.ttf");
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.showus_arabic);
			}
		} else if (LangID == 22) {
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.showus_french);
			}
		} else if (LangID == 59) {
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.showus_english);
			}
		} else if (LangID == 73) {

			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.showus_persian);
			}
		}

		else if (LangID == 79) {
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.showus_russian);
			}
		} else if (LangID == 92) {
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.showus_urdu);
			}
		} else if (LangID == 91) {
			if (mPlayer == null) {
				mPlayer = MediaPlayer.create(this, R.raw.showus_urdu);
			}
		}
		// When playback completes, the listener swaps the ayat image back to its idle drawable.
		if (mPlayer != null) {
			mPlayer.setOnCompletionListener(listener);
			mPlayer.setOnPreparedListener(null);
		}
		subjects_Btn = (Button) findViewById(R.id.subjects_btn);
		subjects_Btn.setOnClickListener(this);

		chapters_Btn = (Button) findViewById(R.id.chapters_btn);
		chapters_Btn.setOnClickListener(this);

		ayatImg = (ImageView) findViewById(R.id.imageView1);
		ayatImg.setOnClickListener(this);

		sub_tv = (TextView) findViewById(R.id.below_subjects_tv);
		chap_tv = (TextView) findViewById(R.id.below_subjects_tv);

		logoImg = (ImageView) findViewById(R.id.imageView2);
		logoImg.setOnClickListener(this);

		title_tv = (TextView) findViewById(R.id.appname_tv);
		title_tv.setText(util.getString("P07S17",
				"lang" + LangID, this, R.string.P07S17)
				+ " "
				+ util.getString("P07S18", "lang" + LangID,
						this, R.string.P07S18));
		// Measured before any per-language resize, so it holds the layout's own title size. It is
		// converted to dp because refreshUI sets sizes in dp.
		originalFont = (int) new Util().dpFromPx(title_tv.getTextSize(), this);

		sub_tv = (TextView) findViewById(R.id.below_subjects_tv);
		chap_tv = (TextView) findViewById(R.id.below_chapters_tv);
		translation_tv = (TextView) findViewById(R.id.translation);
		translation_tv.setText(R.string.P04S01);
		if (LangID == 1 && type != null) {
			subjects_Btn.setTypeface(type);
			chapters_Btn.setTypeface(type);
			sub_tv.setTypeface(type);
			chap_tv.setTypeface(type);
			title_tv.setTypeface(type);
			translation_tv.setTypeface(type);
		}

		// Playback is the default. Only an explicit false extra, as the chapter screen's home
		// button sends, silences the intro and shows the idle image.
		boolean playSoundFile = true;
		if (getIntent().hasExtra(Constants.PLAY_SOUND_FILE)) {
			playSoundFile = getIntent().getExtras().getBoolean(
					Constants.PLAY_SOUND_FILE, true);
		}
		if (playSoundFile) {
			if (mPlayer != null)
				mPlayer.start();
		} else {
			ayatImg.setBackgroundResource(R.drawable.arabic);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// When the close flag is set, the menu finishes and restarts the app through reLaunchApp
		// instead of showing itself.
		if (Constants.shouldAppClose) {
			finish();
			reLaunchApp();
			android.os.Process.killProcess(android.os.Process.myPid());

		} else {
			// dbHelper is built again here if its construction failed in onCreate.
			if (dbHelper == null)
				try {
					dbHelper = new DataBaseHelper(this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			// The language is re-read on every resume, so a choice made on another screen relabels
			// this one.
			LangID = dbHelper.retrieveSelectedLanguage();
			new Util().callSwitchLang(this);
			refreshUI();
		}
	}

	/**
	 * Launches LanguageSelectionActivity through AlarmManager 500 ms ahead. FLAG_CANCEL_CURRENT
	 * cancels any pending intent already registered under request code 123456 before this one is
	 * created.
	 */
	public void reLaunchApp() {
		// Schedule the language selection screen, then exit the process
		Intent mStartActivity = new Intent(this, LanguageSelectionActivity.class);
		int mPendingIntentId = 123456;
		PendingIntent mPendingIntent = PendingIntent.getActivity(this,
				mPendingIntentId, mStartActivity,
				PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager) getSystemService(ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500,
				mPendingIntent);
		// The alarm is held by the system, so the launch still happens after the process exits.
		System.exit(0);
	}

	/**
	 * Releases the player's native resources; the player cannot be used after this.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mPlayer != null)
			mPlayer.release();
	}

	MediaPlayer.OnCompletionListener listener = new MediaPlayer.OnCompletionListener() {

		@Override
		public void onCompletion(MediaPlayer player) {
			ayatImg.setBackgroundResource(R.drawable.arabic);
		}
	};

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.splash, menu);
		return true;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();

		Intent intent;
		switch (id) {
		case R.id.subjects_btn:
			// After stop, the player must be prepared again before it can play, which the ayat
			// image branch does.
			if (mPlayer != null)
				mPlayer.stop();
			isStop = true;
			ayatImg.setBackgroundResource(R.drawable.arabic);
			intent = new Intent(this, SubjectListActivity.class);
			// REORDER_TO_FRONT brings an existing subject list forward instead of stacking a new
			// one.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			startActivity(intent);
			break;
		case R.id.chapters_btn:
			if (mPlayer != null) {

				mPlayer.stop();
				isStop = true;
			}
			ayatImg.setBackgroundResource(R.drawable.arabic);
			intent = new Intent(this, ChaptersActivity.class);
			startActivity(intent);

			break;
		case R.id.imageView1:
			// Replays only when idle. prepare is needed after stop. After a completed or
			// never-started playback the player is still prepared, so prepare throws
			// IllegalStateException; the catch absorbs it and start still plays.
			if (mPlayer != null && !mPlayer.isPlaying()) {
				try {
					mPlayer.prepare();
				} catch (IllegalStateException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
				mPlayer.start();
				ayatImg.setBackgroundResource(R.drawable.arabicrollover);
			}
			break;

		case R.id.imageView2:
			if (mPlayer != null) {

				mPlayer.stop();
				isStop = true;
			}
			ayatImg.setBackgroundResource(R.drawable.arabic);
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("http://www.quran-translation.example/"));
			startActivity(intent);
			break;
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mPlayer != null)
			mPlayer.stop();
		ayatImg.setBackgroundResource(R.drawable.arabic);
	}

	/**
	 * The Kufi face is created on demand, then applied for language 1 and cleared for others. The
	 * title joins two localized strings with a space and grows 5 dp for languages 91, 92 and 73.
	 * Each text comes from util.getString, keyed by id and "lang" + LangID, with its string
	 * resource passed as well.
	 */
	public void refreshUI() {

		// language 1 may have been chosen on another screen since onCreate
		if (LangID == 1 && type == null)
			type = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");
		if (LangID == 1 && type != null) {
			subjects_Btn.setTypeface(type);
			chapters_Btn.setTypeface(type);
			sub_tv.setTypeface(type);
			chap_tv.setTypeface(type);
			title_tv.setTypeface(type);
			translation_tv.setTypeface(type);
		} else {
			subjects_Btn.setTypeface(null);
			chapters_Btn.setTypeface(null);
			sub_tv.setTypeface(null);
			chap_tv.setTypeface(null);
			title_tv.setTypeface(null);
			translation_tv.setTypeface(null);
		}


		if (LangID == 91 || LangID == 92 || LangID == 73) {
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 5);
		} else {
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
		}

		title_tv.setText(util.getString("P07S17",
				"lang" + LangID, this, R.string.P07S17)
				+ " "
				+ util.getString("P07S18", "lang" + LangID,
						this, R.string.P07S18));

		translation_tv.setText(util.getString("P04S01", "lang"
				+ LangID, this, R.string.P04S01));

		subjects_Btn.setText(util.getString("P04S02", "lang"
				+ LangID, this, R.string.P04S02));
		chapters_Btn.setText(util.getString("P04S04", "lang"
				+ LangID, this, R.string.P04S04));
		chap_tv.setText(util.getString("P04S05", "lang"
				+ LangID, this, R.string.P04S05));
		sub_tv.setText(util.getString("P04S03", "lang" + LangID,
				this, R.string.P04S03));
	}
}
