/*
 * Shows the list of entries for one chosen subject in the selected language, with zoom controls
 * for the list text and buttons leading to related subjects, all references, info, home and a web
 * page. refreshViews picks the right-to-left or left-to-right layout, rebinds every view, applies
 * the font and loads the stored base size. onResume then rebuilds the list adapter at the base
 * size plus the stored zoom offset and fills in the localized labels through refreshUI. The zoom
 * offset is kept in shared preferences under "Zoom", and the click handler relies on onResume
 * having opened those preferences.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenix.alquran.adapters.SelectedSubjectsAdapter;
import com.aldenix.bean.SubjectSelected;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;
import java.util.ArrayList;

public class SelectedSubjectsActivity extends Activity  implements
		View.OnClickListener {

	private ListView listView ;
	/**
	 * Recreated in onResume and onNewIntent with fresh data; the zoom buttons only change its font
	 * size and ask it to redraw, so they expect one to exist already.
	 */
	private SelectedSubjectsAdapter selectedSubAdapter = null;
	Button Home_Btn;
	Button home_Btn_bottom;
	Button zoomInBtn;
	Button zoomOutBtn;
	private SharedPreferences preferences;

	/**
	 * Base text size for the list, per language; refreshViews overwrites it with the stored
	 * "FontSize" value.
	 */
	int fontSize = Constants.FONT_SIZE_FOR_SUBJECTS;
	Button selectedSubNameBtn;
	Button relatedSubjectsBtn;
	ImageView logoImg;
	int subjectID = 0;
	int langID = 0;
	TextView title_tv;
	TextView references_textview;
	TextView versesNum_textview;
	String subjectName = "";
	Button allRefBtn;
	Button infoBtn;
	DataBaseHelper dbhelper;
	Typeface type;
	Util util = new Util();
	
	/**
	 * refreshViews sets this to 15 before any header size is applied.
	 */
	int originalFont = 13;
	int fontSizeUpperLimit = Constants.FONT_UPPER_LIMIT_FOR_SUBJECTS;
	int fontSizeLowerLimit = Constants.FONT_LOWER_LIMIT_FOR_SUBJECTS;
	/**
	 * Changes in steps of 2 on top of fontSize; onResume restores it from preferences, so the
	 * reset in onCreate only holds until then.
	 */
	int zoomOffset = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		zoomOffset = 0;
		refreshViews();
		// Requires the caller to pass SUBJECT_ID and SUBJECT_NAME extras; the name shown here is
		// replaced by the localized one in onResume.
		subjectID = getIntent().getExtras().getInt(
				Constants.SUBJECT_ID);
		subjectName = getIntent().getExtras().getString(
				Constants.SUBJECT_NAME);
		selectedSubNameBtn.setText(subjectName);
	}

	/**
	 * Sets the content view again, so every view reference and listener is fetched anew
	 * afterwards; it runs from both onCreate and onResume, so the layout is inflated twice on
	 * first start. The language read here decides layout, font and header sizes.
	 */
	public void refreshViews() {

		try {
			dbhelper = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		int LangId = dbhelper.retrieveSelectedLanguage();

		String direction = dbhelper.retreiveLanguageDirection(LangId);

		// Right-to-left languages get the mirrored layout; only language 1 also gets the Kufi font
		// loaded from assets.
		if (direction.equalsIgnoreCase("RTL")) {

			setContentView(R.layout.activity_subject_urdu_selected);
			
			if (LangId == 1) {
				type = Typeface.createFromAsset(getAssets(),
						"DroidKufi-Regular.ttf");
			} 


		} else {

			setContentView(R.layout.activity_subject_selected);
		}

		listView = (ListView) findViewById(R.id.listView1);
		selectedSubNameBtn = (Button) findViewById(R.id.selected_subject_name);

		allRefBtn = (Button) findViewById(R.id.showall_btn);
		allRefBtn.setOnClickListener(this);

		Home_Btn = (Button) findViewById(R.id.back_btn);
		Home_Btn.setOnClickListener(this);

		zoomInBtn = (Button) findViewById(R.id.zoom_in_btn);
		zoomInBtn.setOnClickListener(this);

		zoomOutBtn = (Button) findViewById(R.id.zoom_out_btn);
		zoomOutBtn.setOnClickListener(this);

		home_Btn_bottom = (Button) findViewById(R.id.home_btn_bottom);
		home_Btn_bottom.setOnClickListener(this);
		
		infoBtn = (Button) findViewById(R.id.info_btn);
		infoBtn.setOnClickListener(this);

		references_textview = (TextView) findViewById(R.id.references_tv);
		versesNum_textview = (TextView) findViewById(R.id.verses_num_tv);
		title_tv = (TextView) findViewById(R.id.app_title_tv);
		originalFont = 15;
		relatedSubjectsBtn = (Button) findViewById(R.id.related_subjects);
		relatedSubjectsBtn.setOnClickListener(this);
		
		logoImg = (ImageView) findViewById(R.id.app_logo_bottom);
		logoImg.setOnClickListener(this);
			
		// type stays set once loaded, so the LangId check keeps it off other languages after a
		// switch; passing null restores the default typeface.
		if (LangId == 1 && type != null) {

			selectedSubNameBtn.setTypeface(type);
			allRefBtn.setTypeface(type);
			Home_Btn.setTypeface(type);
			references_textview.setTypeface(type);
			versesNum_textview.setTypeface(type);
			title_tv.setTypeface(type);
			relatedSubjectsBtn.setTypeface(type);

		}
		else
		{
			selectedSubNameBtn.setTypeface(null);
			allRefBtn.setTypeface(null);
			Home_Btn.setTypeface(null);
			references_textview.setTypeface(null);
			versesNum_textview.setTypeface(null);
			title_tv.setTypeface(null);
			relatedSubjectsBtn.setTypeface(null);
		}

		// Saved base size for the current language, looked up under "lang" plus the id with "17"
		// as default; a non-numeric value also falls back to 17.
		String fontStr = util.getString("FontSize", "17", "lang"
				+ LangId, this);

		try {
			fontSize = Integer.parseInt(fontStr);
		} catch (Exception ex) {
			fontSize = 17;
		}
		// Zoom range starts at the stored size. With 17 the limits are 17 and 24. Zoom-in checks
		// the size after adding 2, so the reachable sizes are 17, 19, 21 and 23.
		fontSizeUpperLimit = fontSize + 7;
		fontSizeLowerLimit = fontSize;
		
		// These languages get larger header text
		if (LangId == 92
				|| LangId == 73 
				|| LangId == 91) {
			
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont+5);
			selectedSubNameBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont+1);
			relatedSubjectsBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont+1);
		
		} else {

			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
			selectedSubNameBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
			relatedSubjectsBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
		}
		
		// Title is two localized strings joined by a space; refreshUI builds the same title again
		// from the langID field.
		String PageTitle = util.getString("P07S17", "lang" + LangId,
				this, R.string.P07S17)
				+ " "
				+ util.getString("P07S18", "lang" + LangId, this,
						R.string.P07S18);
		
		title_tv.setText(PageTitle);
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_btn:

			finish(); 
			break;

		// Finishes this screen before starting the menu; CLEAR_TOP drops screens above an existing
		// menu instance, and PLAY_SOUND_FILE is passed as false.
		case R.id.home_btn_bottom:

			Intent intent = new Intent(this, MenuActivity.class);

			finish();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent.putExtra(Constants.PLAY_SOUND_FILE, false);

			startActivity(intent);
			break;

		// Opens the fixed web address in a browser through an ACTION_VIEW intent.
		case R.id.app_logo_bottom:
			
			final Intent browserIntent = new Intent();
	        browserIntent.setAction(Intent.ACTION_VIEW);
	        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
	        browserIntent.setData(Uri.parse("http://www.quran-reference.example/"));
	        startActivity(browserIntent);   
			
			break;
			
			
		// A step is applied only if the result stays within the upper limit; the new offset is
		// committed at once so later resumes start at the same zoom.
		case R.id.zoom_in_btn: {
			
			if (fontSize + zoomOffset + 2 <= fontSizeUpperLimit) {
				zoomOffset += 2;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();
				selectedSubAdapter.setFontSize(fontSize + zoomOffset);
				selectedSubAdapter.notifyDataSetChanged();
			}

			break;
		}
			
		// Example with base 17 and offset 6 (size 23): 23 > 17, so the offset becomes 4 and the
		// size 21; at size 17 the check fails and nothing changes.
		case R.id.zoom_out_btn: {
			
			if (fontSize + zoomOffset > fontSizeLowerLimit) {
				zoomOffset -= 2;
				SharedPreferences.Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();
				selectedSubAdapter.setFontSize(fontSize + zoomOffset);
				selectedSubAdapter.notifyDataSetChanged();
			}
			
			break;
		}
			
		case R.id.info_btn:
			
			Intent infoIntent = new Intent(this,InfoActivity.class);
			startActivity(infoIntent);
			break;
			
		// REORDER_TO_FRONT brings an existing related-subjects screen forward instead of stacking
		// another copy, passing this subject's id and name.
		case R.id.related_subjects:
			
			Intent related = new Intent(this,RelatedSubjectsActivity.class);
			related.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			related.putExtra(Constants.SUBJECT_ID, subjectID);
			related.putExtra(Constants.SUBJECT_NAME, subjectName);
			startActivity(related);
			break;
			
		case R.id.showall_btn:
			
			Intent allReferencesIntent = new Intent(this, AllReferenceDetailsActivity.class);
			allReferencesIntent.putExtra(Constants.SUBJECT_ID, subjectID);
			allReferencesIntent.putExtra(Constants.SUBJECT_NAME, subjectName);
			startActivity(allReferencesIntent);
			break;
		}

	}
	
	/**
	 * Runs when an existing instance is brought back with a new subject; Android follows it with
	 * onResume, which rebuilds the list again for the new subjectID.
	 */
	@Override
	protected void onNewIntent(Intent intent) {	
		
		super.onNewIntent(intent);	
		subjectID = intent.getExtras().getInt(Constants.SUBJECT_ID);
		subjectName = intent.getExtras().getString(Constants.SUBJECT_NAME);	
		
		DataBaseHelper dataBaseHelper = null;

		try {
			dataBaseHelper = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}

		// This local langID hides the field of the same name, so refreshUI keeps using the value
		// set in onResume.
		int langID = dataBaseHelper.retrieveSelectedLanguage();
		subjectName = dataBaseHelper.retreiveSubjectName(subjectID, langID);
		
		selectedSubNameBtn.setText(subjectName);

		ArrayList<SubjectSelected> listSubjectSelected = dataBaseHelper.retriveSelectedSubjects(subjectID);

		selectedSubAdapter = new SelectedSubjectsAdapter(this, listView, fontSize + zoomOffset, listSubjectSelected);
		listView.setAdapter(selectedSubAdapter);
	}


	@Override 
	protected void onResume() {

		super.onResume();	
		
		// Preferences are opened here, before any click can arrive, and the zoom offset is read
		// back; it applies to whatever base size refreshViews loads.
		preferences = getSharedPreferences(Constants.FIRST_LAUNCH_SETTINGS, Context.MODE_PRIVATE);
		zoomOffset = preferences.getInt("Zoom", 0);

		// A shared flag lets other screens close this one as it resumes.
		if (Constants.shouldAppClose == true) {

			finish();
		}
		else
		{
			// Language is switched before refreshViews so the layout and strings match the current
			// selection.
			Util util = new Util();
			util.callSwitchLang(this);
	
			DataBaseHelper dataBaseHelper = null;
	
			try {
				dataBaseHelper = new DataBaseHelper(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
	
			refreshViews();
			
			// The adapter is built after refreshViews because that call replaces listView with a
			// fresh one from the new layout.
			ArrayList<SubjectSelected> listSubjectSelected = dataBaseHelper.retriveSelectedSubjects(subjectID);
	
			selectedSubAdapter = new SelectedSubjectsAdapter(this, listView, fontSize + zoomOffset, listSubjectSelected);
			listView.setAdapter(selectedSubAdapter);
	
			langID = dataBaseHelper.retrieveSelectedLanguage();
			subjectName = dataBaseHelper.retreiveSubjectName(subjectID, langID);
			refreshUI();
		}
	}
		
	/**
	 * Sets every localized label from the langID field and the last loaded subjectName; onResume
	 * sets both before calling it.
	 */
	public void refreshUI() {
		
		Home_Btn.setText(util.getString("P05bS01","lang" + langID, this, R.string.P05bS01));
		selectedSubNameBtn.setText(subjectName);
		String PageTitle = util.getString("P07S17", "lang" + langID, this, R.string.P07S17) + " " + util.getString("P07S18", "lang" + langID, this, R.string.P07S18);
		title_tv.setText(PageTitle);
		relatedSubjectsBtn.setText(util.getString("P05bS02","lang" + langID, this, R.string.P05bS02));
		references_textview.setText(util.getString("P05bS03","lang" + langID, this, R.string.P05bS03));
		versesNum_textview.setText(util.getString("P05bS04","lang" + langID, this, R.string.P05bS04));
	}
	
}
