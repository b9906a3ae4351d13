/*
 * Lists the chapters from the database with a live name filter and zoomable text. Each onResume
 * reloads the language, its base font size and the zoom offset saved under "Zoom" in the
 * FIRST_LAUNCH_SETTINGS preferences. It then calls refreshViews, which picks a right-to-left or
 * left-to-right layout and re-finds and rewires every view, loads the chapters into a new
 * ChaptersAdapter, and sets the labels in refreshUI. Typing in the search box replaces the adapter
 * with one over the matching chapters. Every click goes through the single onClick switch, which
 * also stores zoom changes.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenix.alquran.adapters.ChaptersAdapter;
import com.aldenix.bean.ChaptersScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;
import java.util.ArrayList;

/**
 * The activity itself is the click listener for every button and for the logo, and it dispatches
 * on the view id.
 */
public class ChaptersActivity extends Activity implements View.OnClickListener {
	private SharedPreferences preferences;
	private ListView listView = null;
	Button Home_Btn = null;
	Button home_Btn_bottom = null;
	Button zoomInBtn = null;
	Button zoomOutBtn = null;
	Button infoBtn = null;
	int fontSize = Constants.FONT_SIZE_FOR_CHAPTERS;
	int fontLowerLimit = Constants.FONT_LOWER_LIMIT_FOR_CHAPTERS;
	int fontUpperLimit = Constants.FONT_UPPER_LIMIT_FOR_CHAPTERS;
	int LangId;
	int originalFont = 0;
	Typeface type = null;
	TextView title_tv = null;
	TextView chaptersname_textview = null;
	TextView verses_textview = null;
	ImageView logoImg = null;
	ChaptersAdapter chaptersAdapter = null;
	DataBaseHelper dbhelper = null;
	/**
	 * The full chapter list from the last resume; the search filter always works over this list,
	 * not over the subset currently shown.
	 */
	ArrayList<ChaptersScreen> records = null;
	EditText searchEditText = null;
	String LangDir = null;
	Util util = new Util();
	/**
	 * Loaded once in onCreate and placed into the search box again on each resume.
	 */
	Drawable searchBitmap = null;
	int zoomOffset = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		searchBitmap = this.getResources().getDrawable(R.drawable.search_button);
		zoomOffset = 0;
	}

	/**
	 * setContentView runs on every resume here and replaces all views, so every findViewById and
	 * listener below must be redone. listView must come from this call before an adapter is
	 * attached to it.
	 */
	public void refreshViews() {

		// To retrieve saved language id

		if (dbhelper == null) {
			try {
				dbhelper = new DataBaseHelper(ChaptersActivity.this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Sets the LangId field that refreshUI and the title strings use.
		LangId = dbhelper.retrieveSelectedLanguage();
		LangDir = dbhelper.retreiveLanguageDirection(LangId);
		// Right-to-left languages get their own layout, and in that case the Kufi typeface is
		// loaded only for language 1.
		if (LangDir.equalsIgnoreCase("RTL")) {

			setContentView(R.layout.activity_urdu_chapters);
			if (LangId == 1) {
				type = Typeface.createFromAsset(getAssets(),"DroidKufi-Regular.ttf");
			}
		} else {
			setContentView(R.layout.activity_chapters);
		}

		Home_Btn = (Button) findViewById(R.id.home_btn);
		Home_Btn.setOnClickListener(this);

		zoomInBtn = (Button) findViewById(R.id.zoom_in_btn);
		zoomInBtn.setOnClickListener(this);

		zoomOutBtn = (Button) findViewById(R.id.zoom_out_btn);
		zoomOutBtn.setOnClickListener(this);

		infoBtn = (Button) findViewById(R.id.info_btn);
		infoBtn.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView1);

		// For Custom Title
		originalFont = 18;
		title_tv = (TextView) findViewById(R.id.app_title_tv);

		if (LangId == 91 || LangId == 92 || LangId == 73) {
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 5);
		} else {
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
		}

		title_tv.setText(util.getString("P07S17", "lang" + LangId, this,
				R.string.P07S17)
				+ " "
				+ util.getString("P07S18", "lang" + LangId, this, R.string.P07S18));

		chaptersname_textview = (TextView) findViewById(R.id.chapters_name_tv);
		verses_textview = (TextView) findViewById(R.id.verses_tv);
		searchEditText = (EditText) findViewById(R.id.editText1);
		// The watcher is attached to the newly inflated box each time, because the earlier box
		// belonged to the replaced layout.
		searchEditText.addTextChangedListener(searchTextWatcher);

		// For selecting logo
		logoImg = (ImageView) findViewById(R.id.app_logo_bottom);
		logoImg.setOnClickListener(this);

		home_Btn_bottom = (Button) findViewById(R.id.home_btn_bottom);
		home_Btn_bottom.setOnClickListener(this);
		if (LangId == 1 && type != null) {
			Home_Btn.setTypeface(type);
			searchEditText.setTypeface(type);
			title_tv.setTypeface(type);
			chaptersname_textview.setTypeface(type);
			verses_textview.setTypeface(type);
			searchEditText.setTypeface(type);
		} else {
			Home_Btn.setTypeface(null);
			searchEditText.setTypeface(null);
			title_tv.setTypeface(null);
			chaptersname_textview.setTypeface(null);
			verses_textview.setTypeface(null);
			searchEditText.setTypeface(null);

		}

	}

	@Override
	public void onClick(View v) {
		// Get view id clicked
		int i = v.getId();

		switch (i) {

		// Home Button - go to menu page
		case R.id.home_btn:
			finish();
			Intent intent = new Intent(ChaptersActivity.this,
					MenuActivity.class);

			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

			intent.putExtra(Constants.PLAY_SOUND_FILE, false);
			startActivity(intent);
			break;

		// The bottom home button only closes this screen, unlike the top one, which also restarts
		// MenuActivity.
		case R.id.home_btn_bottom:
			finish();
			break;

		// On clicking for zoom in
		case R.id.zoom_in_btn:

			// With the limit at base+7, the offset can reach 6 at most; the adapter and the stored
			// value change only when the step is taken.
			if (fontSize + zoomOffset + 2 <= fontUpperLimit) {
				zoomOffset = zoomOffset + 2;

				SharedPreferences.Editor editor = preferences.edit();
	            
                editor.putInt("Zoom", zoomOffset);
                editor.commit();

				// This updates whichever adapter is current, including one built by the search
				// filter.
				chaptersAdapter.setFontSize(fontSize + zoomOffset);
				chaptersAdapter.notifyDataSetChanged();
			}

			break;

		case R.id.app_logo_bottom:
			Intent urlIntent = new Intent();
			urlIntent.setAction(Intent.ACTION_VIEW);
			urlIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			urlIntent.setData(Uri.parse("http://www.publisher.example/"));
			startActivity(urlIntent);
			break;

		// On clicking for zoom out
		case R.id.zoom_out_btn:
			// The offset drops by 2 while it is above zero; at zero the size equals fontLowerLimit
			// and the click does nothing.
			if (fontSize  + zoomOffset > fontLowerLimit) {
				zoomOffset = zoomOffset - 2;

				SharedPreferences.Editor editor = preferences.edit();
	            
                editor.putInt("Zoom", zoomOffset);
                editor.commit();

				chaptersAdapter.setFontSize(fontSize + zoomOffset);
				chaptersAdapter.notifyDataSetChanged();
			}
			break;

		// Go to info activity
		case R.id.info_btn:
			Intent info_Intent = new Intent(ChaptersActivity.this,
					InfoActivity.class);
			startActivity(info_Intent);
			break;

		default:
			break;
		}
	}

	TextWatcher searchTextWatcher = new TextWatcher() {

		// Each change builds a new adapter over the filtered list at the current zoomed size, so a
		// later zoom applies to the shown subset.
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			String filterValue = s.toString();
			final ArrayList<ChaptersScreen> items = filterChapters(filterValue);

			chaptersAdapter = new ChaptersAdapter(ChaptersActivity.this,
					listView, fontSize + zoomOffset, items);
			listView.setAdapter(chaptersAdapter);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	/**
	 * A case-insensitive substring match on the sura name that keeps the order of records, e.g.
	 * the filter "NAS" matches a name "An-Nas". records must already have been loaded by onResume.
	 */
	public ArrayList<ChaptersScreen> filterChapters(String filter) {
		ArrayList<ChaptersScreen> chaptersLists = new ArrayList<ChaptersScreen>();

		for (int i = 0; i < records.size(); ++i) {
			ChaptersScreen chapterScreen = records.get(i);
			if (chapterScreen.getSuraName().toLowerCase()
					.contains(filter.toLowerCase())) {
				chaptersLists.add(chapterScreen);
			}
		}

		return chaptersLists;
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		preferences = getSharedPreferences(Constants.FIRST_LAUNCH_SETTINGS, MODE_PRIVATE);  	
	    zoomOffset = preferences.getInt("Zoom", 0);
		
		// if shouldAppClose is true then we exit from this activity
		if (Constants.shouldAppClose) {
			finish();
		} else {

			new Util().callSwitchLang(this);
			if (dbhelper == null) {
				try {
					dbhelper = new DataBaseHelper(ChaptersActivity.this);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			// This local LangId hides the field and only selects the FontSize string; the field
			// itself is set by refreshViews.
			int LangId = dbhelper.retrieveSelectedLanguage();

			String fontStr = util.getString("FontSize", "17", "lang" + LangId,
					this);
			try {
				fontSize = Integer.parseInt(fontStr);
			} catch (Exception e) {
				fontSize = 17;
			}
			// The limits are recomputed from the language's base size, so the allowed offsets of 0
			// to 6 hold whatever the base is; a FontSize string that is not an integer falls back
			// to 17.
			fontUpperLimit = fontSize + 7;
			fontLowerLimit = fontSize;

			// refreshViews must run before the adapter is built, because it creates the listView
			// that receives the adapter.
			refreshViews();

			records = dbhelper.retrieveChapters();
			chaptersAdapter = new ChaptersAdapter(ChaptersActivity.this,
					listView, fontSize + zoomOffset, records);

			listView.setAdapter(chaptersAdapter);
			refreshUI();
				// Search icon on the side matching the text direction
				if (LangDir.equalsIgnoreCase("RTL")) {

					searchBitmap.setBounds(50, 50, 50, 50);
					searchEditText.setCompoundDrawablesWithIntrinsicBounds(null,
							null, searchBitmap, null);
					searchEditText.setCompoundDrawablePadding(10);
					searchEditText.setPadding(30, 0, 30, 0);
				} else{
					searchBitmap.setBounds(50, 50, 50, 50);
					searchEditText.setCompoundDrawablesWithIntrinsicBounds(
							searchBitmap, null, null, null);
					searchEditText.setCompoundDrawablePadding(10);
					searchEditText.setPadding(30, 0, 30, 0);
				}

		}
	}

	/**
	 * Fills the top home label, the title and the two column headings from the per-language
	 * strings for the LangId field; it depends on the views found by refreshViews.
	 */
	public void refreshUI() {
		Home_Btn.setText(util.getString("P05aS01", "lang" + LangId, this,
				R.string.P05aS01));
		title_tv.setText(util.getString("P07S17", "lang" + LangId, this,
				R.string.P07S17)
				+ " "
				+ util.getString("P07S18", "lang" + LangId, this,
						R.string.P07S18));
		chaptersname_textview.setText(util.getString("P06aS02", "lang" + LangId, this,
				R.string.P06aS02));
		verses_textview.setText(util.getString("P06bS02", "lang" + LangId, this,
				R.string.P06bS02));
	}

}
