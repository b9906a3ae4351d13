/*
 * Shows one sura's verses in a list, with a second pane for its context text, zoom buttons and
 * navigation to the info screen, the menu and a website. All setup runs in onResume on every
 * resume: it reloads the saved zoom offset, inflates the layout, wires the buttons, reads the sura
 * from the intent extras, and reads the language, base font size and verse records from the
 * database, then calls refreshUI for typefaces and localized labels. Zoom clicks store the offset
 * under "Zoom" and push fontSize plus offset to the adapter and, when it is showing, to the
 * context text.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenix.alquran.adapters.ChaptersDetailAdapter;
import com.aldenix.bean.ChaptersDetailScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;

public class ChaptersDetailActivity extends Activity implements View.OnClickListener {

	private ListView listView = null;
	Button Home_Btn = null;
	Button home_Btn_bottom = null;
	Button zoomInBtn = null;
	Button zoomOutBtn = null;
	Button infoBtn = null;
	ImageView logoImg = null;
	TextView title_tv = null;
	Button versesBtn = null;
	Button contextBtn = null;
	/**
	 * These three start from Constants, but onResume replaces them: fontSize with the per-language
	 * setting, and the limits with fontSize and fontSize + 7.
	 */
	int fontLowerLimit = Constants.FONT_LOWER_LIMIT_FOR_CHAPTERS;
	int fontUpperLimit = Constants.FONT_UPPER_LIMIT_FOR_CHAPTERS;
	int fontSize = Constants.FONT_SIZE_FOR_CHAPTERS;
	ChaptersDetailAdapter chaptersDetailAdapter = null;
	DataBaseHelper dbhelper = null;
	ChaptersDetailScreen records = null;
	int suraID;
	String suraName;
	RelativeLayout context_layout = null;
	TextView detail_tv = null;
	private SharedPreferences preferences;
	TextView context_tv = null;
	/**
	 * Kufi typeface, created in onResume only when the selected language is 1 and its direction is
	 * RTL; otherwise it stays null and labels keep the default face.
	 */
	Typeface type = null;
	int originalFont = 0;
	Util util = new Util();
	/**
	 * Even step added to fontSize to get the displayed size. It is stored under the single key
	 * "Zoom" for all languages, while the limits it is checked against come from the current
	 * language.
	 */
	int zoomOffset = 0;
	int LangId;
	String LangDir;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		zoomOffset = 0;
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		Intent intent;
		switch (id) {
		case R.id.back_btn:
			finish();
			break;
		case R.id.zoom_in_btn:
			// The check uses the size after the step of 2. With fontSize 17 the upper limit is
			// 24, so the offset goes 0, 2, 4, then 6 (size 23) before the check fails.
			if (fontSize + zoomOffset + 2 <= fontUpperLimit) {
				zoomOffset += 2;

				// commit writes the offset synchronously. preferences was set in onResume, which
				// runs before any click can arrive.
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();

				chaptersDetailAdapter.setFontSize(fontSize + zoomOffset);
				chaptersDetailAdapter.notifyDataSetChanged();
				// Context text is resized only while its pane is visible; the context button
				// applies the current size each time the pane opens, so a hidden pane is brought
				// up to date then.
				if (context_layout.getVisibility() == View.VISIBLE) {

					context_tv.setTextSize(fontSize + zoomOffset);

				}
			}

			break;
		case R.id.zoom_out_btn:
			// fontLowerLimit equals fontSize after onResume, so this passes only while zoomOffset
			// is above zero. Zooming out from 6 gives 4, then 2, then 0, and stops at the base
			// size.
			if (fontSize + zoomOffset > fontLowerLimit) {

				zoomOffset -= 2;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();

				chaptersDetailAdapter.setFontSize(fontSize + zoomOffset);
				chaptersDetailAdapter.notifyDataSetChanged();
				if (context_layout.getVisibility() == View.VISIBLE) {

					context_tv.setTextSize(fontSize + zoomOffset);

				}
			}

			break;
		case R.id.info_btn:
			intent = new Intent(this, InfoActivity.class);
			startActivity(intent);
			break;
		// finish runs first, then the menu is reopened with CLEAR_TOP so activities above an
		// existing menu in the task are removed. PLAY_SOUND_FILE false makes the menu skip its
		// intro audio and show its idle image.
		case R.id.home_btn_bottom:
			finish();
			intent = new Intent(this, MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(Constants.PLAY_SOUND_FILE, false);
			startActivity(intent);
			break;
		case R.id.app_logo_bottom:
			intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("http://www.quran-translation.example/"));
			startActivity(intent);
			break;
		// Verses and context share one area: each button shows its own pane and hides the other.
		case R.id.verses_btn:
			listView.setVisibility(View.VISIBLE);
			context_layout.setVisibility(View.GONE);
			break;
		case R.id.context_btn:
			listView.setVisibility(View.GONE);
			context_layout.setVisibility(View.VISIBLE);

			context_tv.setTextSize(fontSize + zoomOffset);
			// Context is fetched from the database on each press. A null result, the text "null",
			// any text containing "null", or an empty string all show a single space instead.
			String result = dbhelper.retrieveContext(suraID);
			if (result == null || result.equalsIgnoreCase("null")
					|| result.contains("null") || result.equalsIgnoreCase("")) {
				context_tv.setText(" ");
			} else {
				// Html.fromHtml parses the markup and toString keeps only the plain text, so tags
				// are dropped and no styling reaches the view.
				CharSequence htmlParsedDetailString = Html.fromHtml(result);
				if (LangId == 1 && type != null)
					context_tv.setTypeface(type);
				context_tv.setText(htmlParsedDetailString.toString());
			}

			break;

		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are loaded before the close check, so onClick finds them set on either path.
		preferences=getSharedPreferences(Constants.FIRST_LAUNCH_SETTINGS, MODE_PRIVATE);
		zoomOffset = preferences.getInt("Zoom", 0);
		
		// When the shared close flag is set, the screen finishes without building any views.
		if (Constants.shouldAppClose) {
			finish();
		} else {
			// The layout is inflated on every resume, so all view fields and listeners are rebound
			// here and the visible pane starts over from the layout.
			setContentView(R.layout.activity_chapters_selected);
			Home_Btn = (Button) findViewById(R.id.back_btn);
			Home_Btn.setOnClickListener(this);
			zoomInBtn = (Button) findViewById(R.id.zoom_in_btn);
			zoomInBtn.setOnClickListener(this);
			zoomOutBtn = (Button) findViewById(R.id.zoom_out_btn);
			zoomOutBtn.setOnClickListener(this);
			infoBtn = (Button) findViewById(R.id.info_btn);
			infoBtn.setOnClickListener(this);
			listView = (ListView) findViewById(R.id.listView1);
			logoImg = (ImageView) findViewById(R.id.app_logo_bottom);
			logoImg.setOnClickListener(this);
			home_Btn_bottom = (Button) findViewById(R.id.home_btn_bottom);
			home_Btn_bottom.setOnClickListener(this);
			try {
				dbhelper = new DataBaseHelper(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The launching intent must carry extras with SURA_ID and SURA_NAME. The name shows as
			// the title until refreshUI replaces it with the database name.
			suraID = getIntent().getExtras().getInt(Constants.SURA_ID);
			suraName = getIntent().getExtras().getString(Constants.SURA_NAME);
			title_tv = (TextView) findViewById(R.id.app_title_tv);

			// Languages 91, 73 and 92 get a 23 dp title and a 16 sp back button, and others get 18
			// dp and 14 sp. These sizes are set again below once LangId has been read.
			originalFont = 18;
			if (LangId == 91 || LangId == 73 || LangId == 92) {
				title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						originalFont + 5);
				Home_Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			} else {
				title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
				Home_Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			title_tv.setText(suraName);
			contextBtn = (Button) findViewById(R.id.context_btn);
			contextBtn.setOnClickListener(this);
			versesBtn = (Button) findViewById(R.id.verses_btn);
			versesBtn.setOnClickListener(this);
			context_layout = (RelativeLayout) findViewById(R.id.context_view_layout);
			context_tv = (TextView) findViewById(R.id.context_tv);
			if (LangId == 1 && type != null) {
				Home_Btn.setTypeface(type);
				title_tv.setTypeface(type);
				contextBtn.setTypeface(type);
				versesBtn.setTypeface(type);
				context_tv.setTypeface(type);
			}

			new Util().callSwitchLang(this);
			// Language id and direction come from the database after callSwitchLang has run.
			LangId = dbhelper.retrieveSelectedLanguage();
			LangDir = dbhelper.retreiveLanguageDirection(LangId);
			if (LangDir.equalsIgnoreCase("RTL") && LangId == 1) {
				type = Typeface.createFromAsset(getAssets(),
						"DroidKufi-Regular.ttf");
			}


			// The base size is the per-language "FontSize" string, with "17" as the default, and
			// any value that fails to parse also gives 17. With "20" the range is 20 to 27, and
			// the offset can reach 6 before zoom in stops.
			String fontStr = util.getString("FontSize", "17", "lang" + LangId, this);
			try{fontSize=Integer.parseInt(fontStr);}catch (Exception e){fontSize=17;}
			fontUpperLimit = fontSize + 7;
			fontLowerLimit = fontSize;

						// With LangId now read, those three languages get 19 dp title, verses and
						// context labels plus a 16 sp back button; other languages keep the 18 dp
						// title and 14 sp button.
						if (LangId == 91 || LangId == 73 || LangId == 92) {
							title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									originalFont + 1);
							versesBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									originalFont + 1);
							contextBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									originalFont + 1);
							Home_Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
							Log.i("urdu font", fontSize+" ");
						} else {
							title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
									originalFont);
							Home_Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
						}

			// The adapter starts at fontSize plus the saved offset, for example 17 + 4 = 21. Zoom
			// clicks later change it through setFontSize.
			records = dbhelper.retrieveChapterDetail(suraID);
			chaptersDetailAdapter = new ChaptersDetailAdapter(
					ChaptersDetailActivity.this, listView, fontSize+zoomOffset,
					records);
			listView.setAdapter(chaptersDetailAdapter);
			// The sura name is looked up again in the selected language, so refreshUI titles the
			// screen with it rather than with the intent's name.
			suraName = dbhelper.retreiveSuraName(suraID,
					dbhelper.retrieveSelectedLanguage());
			refreshUI();
		}
	}

	/**
	 * Applies the Kufi face for language 1 when it was loaded and clears it otherwise, so a
	 * previous language's face does not remain. Each label comes from util.getString, keyed by id
	 * and "lang" + LangId, with the string resource as the last argument.
	 */
	public void refreshUI() {

		if (LangId == 1 && type != null) {
			Home_Btn.setTypeface(type);
			title_tv.setTypeface(type);
			contextBtn.setTypeface(type);
			versesBtn.setTypeface(type);
			context_tv.setTypeface(type);
		} else {
			Home_Btn.setTypeface(null);
			title_tv.setTypeface(null);
			contextBtn.setTypeface(null);
			versesBtn.setTypeface(null);
			context_tv.setTypeface(null);
		}

		
		Home_Btn.setText(util.getString("P05bS01", "lang" + LangId, this, R.string.P05bS01));
		versesBtn.setText(util.getString("P05bS04", "lang" + LangId, this, R.string.P05bS04));
		contextBtn.setText(util.getString("P06bS03", "lang" + LangId, this, R.string.P06bS03));
		title_tv.setText(suraName);
		
	
	}
}
