/*
 * Shows the subject list from the database, filtered as the user types and drawn at a zoomable
 * font size saved in the Settings preferences. Each onResume reads the saved zoom offset, then
 * either finishes because of the shared close flag or rebuilds the screen. refreshViews picks the
 * RTL or LTR layout and rewires the views, refreshUI sets the localized labels, typefaces and font
 * limits, and a new adapter is bound over the full record list. The search watcher swaps in an
 * adapter over the filtered records, and the zoom buttons resize whichever adapter is current.
 * refreshUI must run after refreshViews, since it uses the helper and views that refreshViews
 * sets.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.content.Context;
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

import com.aldenix.alquran.adapters.SubjectsAdapter;
import com.aldenix.bean.SubjectsScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;
import java.util.ArrayList;

public class SubjectListActivity extends Activity implements View.OnClickListener
{
	private SharedPreferences preferences;
	private ListView listView = null;
	Button Home_Btn = null;
	Button Info_Btn = null;
	Button home_Btn_bottom = null;
	Button zoomInBtn = null;
	Button zoomOutBtn = null;
	ImageView logoImg = null;
	/**
	 * Starting size and limits come from the subjects constant (15, giving 15 to 22). refreshUI
	 * replaces all three with the language's own base and keeps the range at base to base + 7.
	 */
	int fontSize = Constants.FONT_SIZE_FOR_SUBJECTS;
	int fontSizeUpperLimit = fontSize + 7;
	int fontSizeLowerLimit = fontSize;
	int originalFont = 0;

	TextView title_tv = null;
	TextView subjectname_tv = null;
	TextView subjectreference_tv = null;
	TextView subjectchapters_tv = null;
	SubjectsAdapter subjectsAdapter = null;
	DataBaseHelper dbhelper = null;
	Util util = new Util();
	/**
	 * The full, unfiltered list from the database, loaded in onResume; while it is null, filtering
	 * yields an empty list.
	 */
	ArrayList<SubjectsScreen> records = null;
	Typeface type = null;

	EditText searchEditText = null;
	String LangDir = null;
	Drawable searchBitmap = null;

	/**
	 * An even offset added to fontSize and stored under "Zoom" in the Settings preferences. The
	 * reset in onCreate is overwritten by the saved value in onResume.
	 */
	int zoomOffset = 0;
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);

		searchBitmap = getResources().getDrawable(R.drawable.search_button);
		zoomOffset = 0;
	}

	/**
	 * Creates a fresh database helper, reads the selected language and its direction, and inflates
	 * the matching layout. Because setContentView replaces the whole view tree, every view field
	 * and listener is looked up and attached again on each call.
	 */
	public void refreshViews()
	{
		try {
			dbhelper = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int LangId = dbhelper.retrieveSelectedLanguage();
		LangDir = dbhelper.retreiveLanguageDirection(LangId);
		if(LangDir.equalsIgnoreCase("RTL"))
		{
			setContentView(R.layout.activity_subjects_urdu);
			// The Kufi typeface is loaded here only for language 1 on the RTL layout; the field
			// keeps its value across calls.
			if (LangId == 1) {
				type = Typeface.createFromAsset(getAssets(),
						"DroidKufi-Regular.ttf");
			}
		} else {
				setContentView(R.layout.activity_subjects);
		}
				Home_Btn = (Button) findViewById(R.id.home_btn);
				Home_Btn.setOnClickListener(this);
				
				zoomInBtn = (Button)findViewById(R.id.zoom_in_btn);
				zoomInBtn.setOnClickListener(this);
				
				zoomOutBtn = (Button)findViewById(R.id.zoom_out_btn);
				zoomOutBtn.setOnClickListener(this);

				listView = (ListView) findViewById(R.id.listView1);
				searchEditText = (EditText)findViewById(R.id.editText1);
				
				searchEditText.addTextChangedListener(searchTextWatcher);
				logoImg = (ImageView) findViewById(R.id.app_logo_bottom);
				logoImg.setOnClickListener(this);

				Info_Btn = (Button) findViewById(R.id.info_btn);
				Info_Btn.setOnClickListener(this);

				title_tv = (TextView) findViewById(R.id.app_title_tv);
				subjectname_tv = (TextView) findViewById(R.id.subject_name_tv);
				subjectreference_tv = (TextView) findViewById(R.id.subject_reference_tv);
				subjectchapters_tv = (TextView) findViewById(R.id.subject_chapters_tv);

				originalFont = 18;

				home_Btn_bottom = (Button) findViewById(R.id.home_btn_bottom);
				home_Btn_bottom.setOnClickListener(this);


				if (type != null && LangId == 1) {

					Home_Btn.setTypeface(type);
					
					searchEditText.setTypeface(type);
					title_tv.setTypeface(type);
					subjectname_tv.setTypeface(type);
					title_tv.setTypeface(type);
					
					subjectreference_tv.setTypeface(type);
					subjectchapters_tv.setTypeface(type);

				}
				title_tv.setText(util.getString("P07S17", "lang" + LangId,this, R.string.P07S17) + " " + util.getString("P07S18", "lang" + LangId,this, R.string.P07S18));

	}

	@Override
	public void onClick(View v) {
		int i = v.getId();
		switch (i) {
		case R.id.home_btn:

			finish();
			break;

		case R.id.home_btn_bottom:
			finish();
			// The bottom home button goes to MenuActivity: CLEAR_TOP drops any activities above an
			// existing MenuActivity in the task, and PLAY_SOUND_FILE is passed as false.
			Intent intent1 = new Intent(this, MenuActivity.class);
			intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			intent1.putExtra(Constants.PLAY_SOUND_FILE, false);
			startActivity(intent1);
			break ;
			
		// Grows the size by 2 while the grown size stays within the upper limit, so with fontSize
		// 17 (limit 24) the sizes go 17, 19, 21, 23.
		case R.id.zoom_in_btn:
			if((fontSize + zoomOffset + 2) <= fontSizeUpperLimit)
			{
					zoomOffset+=2;
					// commit writes synchronously, so the next onResume reads this offset back.
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("Zoom",zoomOffset);
					editor.commit();

					// Only the current adapter is resized; a later search builds its adapter from
					// fontSize + zoomOffset, so the size carries over.
					subjectsAdapter.setFontSize(fontSize + zoomOffset);
					subjectsAdapter.notifyDataSetChanged();
			}
			
			break;
		case R.id.app_logo_bottom:
			Intent intent2 = new Intent();
			intent2.setAction(Intent.ACTION_VIEW);
			intent2.addCategory(Intent.CATEGORY_BROWSABLE);
			intent2.setData(Uri.parse("http://www.quran-app.example/"));
			startActivity(intent2);
			break;
		case R.id.zoom_out_btn:
			// Tests the current size, not the shrunk one: with base 17 and offset 2, 19 > 17 lets
			// it drop to 17, and at 17 nothing happens.
			if((fontSize + zoomOffset) > fontSizeLowerLimit)
			{
					zoomOffset-=2;
					SharedPreferences.Editor editor = preferences.edit();
					editor.putInt("Zoom",zoomOffset);
					editor.commit();

					subjectsAdapter.setFontSize(fontSize + zoomOffset);
					subjectsAdapter.notifyDataSetChanged();
			}
			
			break;

		case R.id.info_btn:
			Intent intent3 = new Intent(this, InfoActivity.class);

			startActivity(intent3);
			break;

		default:
			break;

		}

	}

	/**
	 * Keeps the records whose subject name contains the search text, ignoring case and keeping
	 * their order. An empty search matches every record, and each call returns a new list.
	 */
	public ArrayList<SubjectsScreen> filterSubjects(String search) {

		ArrayList<SubjectsScreen> subjectLists = new ArrayList<SubjectsScreen>();
		if (records != null) {

			for (int i = 0; i < records.size(); i++) {
				SubjectsScreen subjectScreen = records.get(i);

				if (subjectScreen.getSubjectName().toLowerCase()
						.contains(search.toLowerCase()))
					subjectLists.add(subjectScreen);
			}
			return subjectLists;
		} else {

			return subjectLists;
		}

	}

	TextWatcher searchTextWatcher = new TextWatcher() {
		 
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

			ArrayList<SubjectsScreen> subjectsScreenList =  filterSubjects(s.toString());

			// A new adapter over the filtered list replaces subjectsAdapter, so later zoom clicks
			// resize the filtered view.
			subjectsAdapter = new SubjectsAdapter(SubjectListActivity.this,listView, fontSize + zoomOffset, subjectsScreenList);
			listView.setAdapter(subjectsAdapter);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {

		}

		public void afterTextChanged(Editable s) {

		}
	};

	@Override
	protected void onResume() {
		super.onResume();
		// Loading the preferences here means the zoom handlers have them before any click.
		preferences = getSharedPreferences(Constants.FIRST_LAUNCH_SETTINGS,Context.MODE_PRIVATE);
		zoomOffset = preferences.getInt("Zoom", 0);
		
		// A static flag that other code can set; while it is true this activity closes without
		// building its UI.
		if (Constants.shouldAppClose) {
			finish();
		} else {
			Util util = new Util();
			util.callSwitchLang(this);
			refreshViews();
			refreshUI();
			records = dbhelper.retrieveDatafromDB();
			subjectsAdapter = new SubjectsAdapter(this,listView, fontSize + zoomOffset, records);
			listView.setAdapter(subjectsAdapter);
			
			// RTL puts the search icon on the right of the field, LTR on the left.
			if(LangDir.equalsIgnoreCase("RTL")) {   
				searchBitmap.setBounds(50,50,50,50);
				searchEditText.setCompoundDrawablesWithIntrinsicBounds(null, null, searchBitmap, null);
				searchEditText.setCompoundDrawablePadding(10);
				searchEditText.setPadding(30,0 ,30, 0);
			}else
			{
				searchBitmap.setBounds(50,50,50,50);
				searchEditText.setCompoundDrawablesWithIntrinsicBounds(searchBitmap, null, null, null);
				searchEditText.setCompoundDrawablePadding(10);
				searchEditText.setPadding(30,0 ,30, 0);
			}
		}
	}
	
	/**
	 * Derives the language's base font size and zoom limits, sizes the title, applies or clears
	 * the Kufi typeface and fills in the localized labels. It depends on dbhelper and the view
	 * fields from refreshViews.
	 */
	public void refreshUI(){
		
		int LangId = dbhelper.retrieveSelectedLanguage();
		if (LangId == 1) {
			type = Typeface.createFromAsset(getAssets(),
					"DroidKufi-Regular.ttf");
		}
		
		String fontStr = util.getString("FontSize", "17", "lang" + LangId,this);
		// A value that does not parse as an integer falls back to 17.
		try{
		fontSize = Integer.parseInt(fontStr);
		}catch (Exception e) {
			fontSize = 17;
		}
		
		fontSizeUpperLimit = fontSize + 7;
		fontSizeLowerLimit = fontSize;
		
		// These three language ids get a 23 dip title; all others get 18.
		if (LangId == 92 || LangId == 73 || LangId == 91) {
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 5);
		}
		else
		{
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
		}

		if (type != null && LangId == 1) {

			Home_Btn.setTypeface(type);
			searchEditText.setTypeface(type);
			title_tv.setTypeface(type);
			subjectname_tv.setTypeface(type);
			subjectreference_tv.setTypeface(type);
			subjectchapters_tv.setTypeface(type);
		} else {
			Home_Btn.setTypeface(null);
			searchEditText.setTypeface(null);
			title_tv.setTypeface(null);
			subjectname_tv.setTypeface(null);
			subjectreference_tv.setTypeface(null);
			subjectchapters_tv.setTypeface(null);

		}

		// Each label is fetched by its string key for "lang" + id, with the matching resource id
		// passed along.
		Home_Btn.setText(util.getString("P05aS01", "lang" + LangId, this,R.string.P05aS01));
		title_tv.setText(util.getString("P07S17", "lang" + LangId,this, R.string.P07S17) + " " + util.getString("P07S18", "lang" + LangId,this, R.string.P07S18));
		subjectname_tv.setText(util.getString("P05aS02", "lang" + LangId, this,R.string.P05aS02));
		subjectreference_tv.setText(util.getString("P05aS03", "lang" + LangId, this,R.string.P05aS03));
		subjectchapters_tv.setText(util.getString("P05aS04", "lang" + LangId, this,R.string.P05aS04));
	}
}
