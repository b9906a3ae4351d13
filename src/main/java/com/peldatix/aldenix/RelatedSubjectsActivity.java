/*
 * Lists the subjects related to one subject whose id and name arrive as extras. Each onResume
 * calls refreshViews, which picks an RTL or LTR layout, binds the views and reads the per-language
 * base font size. onResume then loads the related subjects into a RelatedSubjectsAdapter and
 * replaces the name with the one stored for the current language before refreshUI sets the labels.
 * onNewIntent swaps in a new subject when the running instance is reused. Zoom buttons move an
 * offset in steps of 2 between the base size and base+7 and store it under the same "Zoom"
 * preference as the reference detail screen.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenix.alquran.adapters.RelatedSubjectsAdapter;
import com.aldenix.bean.RelatedSubject;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;
import java.util.ArrayList;

public class RelatedSubjectsActivity extends Activity {

	private SharedPreferences preferences;

	Button Home_Btn = null;
	Button home_Btn_bottom = null;
	
	Button zoomInBtn = null;
	Button	zoomOutBtn = null;
	
	/**
	 * Placeholder until refreshViews reads the per-language base; the two limits below are reset
	 * from that base as well.
	 */
	int fontSize = Constants.FONT_SIZE_FOR_SUBJECTS;
	
	
	Button selectedSubNameBtn = null;
	Button relatedSubjectsBtn = null;
	
	ImageView logoImg     = null;
	private ListView listView = null;
	RelatedSubjectsAdapter relatedSubjectsAdapter = null;
	
	TextView subjectname_tv = null;
	DataBaseHelper dbhelper =null;
	
	/**
	 * Language id read by refreshUI. onResume sets it just before refreshUI, while refreshViews
	 * works from its own local copy.
	 */
	int langID = 0;
	
	TextView subjectreference_tv = null;
	TextView subjectchapters_tv = null;
	
	
	int subjectID = 0;
	TextView title_tv  = null;
	
	/**
	 * Starts as the intent's name; onResume and onNewIntent replace it with the database name for
	 * the current language.
	 */
	String subjectName = null;
	Typeface type = null;
	
	ArrayList<RelatedSubject> relatedSubjects = null;
	
	Button infoBtn  =null;
	int originalFont = 15;
	
	int fontSizeUpperLimit = Constants.FONT_UPPER_LIMIT_FOR_SUBJECTS;
	int fontSizeLowerLimit = Constants.FONT_LOWER_LIMIT_FOR_SUBJECTS;
	
	Util util = new Util();
	
/**
 * Offset added to fontSize in steps of 2; it is reloaded from preferences on each resume and
 * written back on each zoom change.
 */
int zoomOffset = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		subjectID = getIntent().getExtras().getInt(Constants.SUBJECT_ID);
		subjectName = getIntent().getExtras().getString(Constants.SUBJECT_NAME);
		
	}

	/**
	 * Creates a new database helper on each call and sets the RTL or LTR layout from the
	 * language's direction. Every view lookup that follows depends on that setContentView.
	 */
	public void refreshViews()
	{
		try {
			dbhelper  =  new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		int LangId = dbhelper.retrieveSelectedLanguage();
		boolean isRtl = dbhelper.retreiveLanguageDirection(LangId).equalsIgnoreCase("RTL");
		if(isRtl)
		{
			setContentView(R.layout.activity_urdu_related_subjects);
			if(LangId == 1)
				type = Typeface.createFromAsset(getAssets(),"DroidKufi-Regular.ttf");
		}else{
			setContentView(R.layout.activity_related_subjects);
		}
		
		listView = (ListView)findViewById(R.id.listView1);
		selectedSubNameBtn = (Button) findViewById(R.id.selected_subject_name);
		
		Home_Btn = (Button) findViewById(R.id.back_btn);
		Home_Btn.setOnClickListener(backBtnListner);
		
		zoomInBtn = (Button) findViewById(R.id.zoom_in_btn);
		zoomInBtn.setOnClickListener(zoomInBtnListner);
		
		zoomOutBtn = (Button) findViewById(R.id.zoom_out_btn);
		zoomOutBtn.setOnClickListener(zoomOutBtnListner);
		
		infoBtn  =  (Button) findViewById(R.id.info_btn);
		infoBtn.setOnClickListener(infoBtnClickListener);
		
		title_tv = (TextView) findViewById(R.id.app_title_tv);
		
		home_Btn_bottom =(Button)findViewById(R.id.home_btn_bottom);
		home_Btn_bottom.setOnClickListener(homeBtnLis);
		
		logoImg = (ImageView) findViewById(R.id.app_logo_bottom);
		logoImg.setOnClickListener(logoClickListner);
		
		// Shows the intent's name first; refreshUI overwrites it with the language-specific name
		// once onResume has loaded it.
		selectedSubNameBtn.setText(subjectName);	
		selectedSubNameBtn.setOnClickListener(selectedSubClickListener);
		
		subjectname_tv =(TextView) findViewById(R.id.subject_name_tv);
		
		subjectreference_tv = (TextView) findViewById(R.id.subject_reference_tv);
		
		subjectchapters_tv = (TextView) findViewById(R.id.subject_chapters_tv);
		
		relatedSubjectsBtn = (Button) findViewById(R.id.related_subjects);
		
		// The Kufi typeface applies only to language 1 and only once it has been loaded; otherwise
		// all seven labels are reset to the default typeface.
		if(LangId==1 && type != null)	
		{
			Home_Btn.setTypeface(type);
			title_tv.setTypeface(type);
			selectedSubNameBtn.setTypeface(type);
			subjectname_tv.setTypeface(type);
			subjectreference_tv.setTypeface(type);
			subjectchapters_tv.setTypeface(type);
			relatedSubjectsBtn.setTypeface(type);
		}else{
			Home_Btn.setTypeface(null);
			title_tv.setTypeface(null);
			selectedSubNameBtn.setTypeface(null);
			subjectname_tv.setTypeface(null);
			subjectreference_tv.setTypeface(null);
			subjectchapters_tv.setTypeface(null);
			relatedSubjectsBtn.setTypeface(null);
		}
		// A missing or non-numeric setting falls back to 17, and base 17 gives limits of 17 and
		// 24.
		String fontStr = util.getString("FontSize", "17","lang"+LangId , this);
		
		try
		{
		fontSize = Integer.parseInt(fontStr);
		}catch(Exception ex)
		{
			fontSize = 17;
		}

		fontSizeUpperLimit = fontSize+7;
		fontSizeLowerLimit = fontSize;
		
		// For language ids 92, 73 and 91 the title grows by 5 to 20 dip and both subject buttons
		// by 1 to 16; other languages use 15.
		if(LangId == 92 || LangId == 73 || LangId ==91) {
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont+5);
			selectedSubNameBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,originalFont+1);	
			relatedSubjectsBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,originalFont+1);	
		}
		else{
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
			selectedSubNameBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,originalFont);	
			relatedSubjectsBtn.setTextSize(TypedValue.COMPLEX_UNIT_DIP,originalFont);	
		}
	
		title_tv.setText(util.getString("P07S17","lang"+LangId , this,R.string.P07S17)+" "+util.getString("P07S18", "lang"+LangId, this, R.string.P07S18));
	}
	
	
	/**
	 * Reads the langID field, so it must run after onResume assigns it; each label is looked up by
	 * its key under "lang"+langID.
	 */
	public void refreshUI()
	{
		selectedSubNameBtn.setText(subjectName);
		Home_Btn.setText(util.getString("P05aS01","lang"+langID , this,R.string.P05aS01));
		title_tv.setText(util.getString("P07S17","lang"+langID , this,R.string.P07S17)+" "+util.getString("P07S18", "lang"+langID, this, R.string.P07S18));
		relatedSubjectsBtn.setText(util.getString("P05bS02","lang"+langID , this,R.string.P05bS02));
		subjectname_tv.setText(util.getString("P05aS02","lang"+langID , this,R.string.P05aS02));
		subjectreference_tv.setText(util.getString("P05aS03","lang"+langID , this,R.string.P05aS03));
		subjectchapters_tv.setText(util.getString("P05aS04","lang"+langID , this,R.string.P05aS04));
		
	}

	OnClickListener infoBtnClickListener  = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent infoIntent  = new Intent(RelatedSubjectsActivity.this ,InfoActivity.class);
				startActivity(infoIntent);
			}
		};
		
		OnClickListener logoClickListner = new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent browserIntent = new Intent();
				browserIntent.setAction(Intent.ACTION_VIEW);
				browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
				browserIntent.setData(Uri.parse("http://www.publisher.example/"));
				startActivity(browserIntent);
			}
		};
	
	/**
	 * Opens SelectedSubjectsActivity with REORDER_TO_FRONT, so an existing instance is brought
	 * forward rather than a new one stacked, and passes this subject's id and name.
	 */
	OnClickListener selectedSubClickListener = new OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent subjectIntent  = new Intent(RelatedSubjectsActivity.this,SelectedSubjectsActivity.class);
			subjectIntent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);   
			subjectIntent.putExtra(Constants.SUBJECT_ID, subjectID);   
			subjectIntent.putExtra(Constants.SUBJECT_NAME, subjectName); 
			startActivity(subjectIntent);
		}
	};
	
	
	OnClickListener backBtnListner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			finish();
		}
	};
	
	
	/**
	 * Grows by 2 while the next size stays within the upper limit: base 17 gives 19, 21 and 23,
	 * then stops because 25 > 24. The list then gets a new adapter built at the new size, and the
	 * stored adapter's size is set too.
	 */
	OnClickListener zoomInBtnListner =  new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			if(fontSize+zoomOffset + 2 <= fontSizeUpperLimit)
			{
				zoomOffset = zoomOffset+2;
				Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();
				listView.setAdapter(new RelatedSubjectsAdapter(RelatedSubjectsActivity.this, relatedSubjects, (fontSize+zoomOffset)));
				relatedSubjectsAdapter.setFontSize((fontSize+zoomOffset));
			}
		}
	};
	
	OnClickListener zoomOutBtnListner = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Shrinks only while above the base: with base 17 and offset 4, two taps return to 17
			// and a third does nothing.
			if(fontSize+zoomOffset > fontSizeLowerLimit)
			{
				zoomOffset = zoomOffset -2;
				Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();
				
				relatedSubjectsAdapter.setFontSize((fontSize+zoomOffset));
				listView.setAdapter(new RelatedSubjectsAdapter(RelatedSubjectsActivity.this, relatedSubjects, (fontSize+zoomOffset)));				
			}
		}
	};
	
	/**
	 * Finishes this screen and opens MenuActivity with CLEAR_TOP, passing PLAY_SOUND_FILE false.
	 */
	OnClickListener homeBtnLis  =  new OnClickListener() {
					
			@Override
			public void onClick(View v) {
				finish();
				Intent  menuIntent  = new Intent(RelatedSubjectsActivity.this,MenuActivity.class);
				menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
				menuIntent.putExtra(Constants.PLAY_SOUND_FILE, false);
				startActivity(menuIntent);
			}
		};
		
		
	/**
	 * Runs when a new intent reaches this existing instance. It takes the new id, replaces the
	 * intent's name with the one stored for the current language and reloads the list at the
	 * current size. The subjectID field matters because the onResume that follows reloads from it.
	 */
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		this.subjectID = intent.getExtras().getInt(Constants.SUBJECT_ID);
		subjectName = intent.getExtras().getString(Constants.SUBJECT_NAME);
		DataBaseHelper dataBaseHelper =   null;
		
		try {
			dataBaseHelper  = new DataBaseHelper(this);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		int langID=dataBaseHelper.retrieveSelectedLanguage();
		this.subjectName = dataBaseHelper.retreiveSubjectName(subjectID,langID );
		selectedSubNameBtn.setText(subjectName);	
		selectedSubNameBtn.setOnClickListener(selectedSubClickListener);
		
		try {
			relatedSubjects = new DataBaseHelper(this).reteriveRelatedSubjects(subjectID);
			relatedSubjectsAdapter = new RelatedSubjectsAdapter(this,relatedSubjects,(fontSize+zoomOffset));
			listView.setAdapter(relatedSubjectsAdapter);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Same preference file and key that the zoom handlers write, so the saved offset applies
		// from the first build.
		preferences = getSharedPreferences(
				Constants.FIRST_LAUNCH_SETTINGS, Context.MODE_PRIVATE);   
		zoomOffset = preferences.getInt("Zoom", 0);
		if(Constants.shouldAppClose)
			finish();
		else
		{
			new Util().callSwitchLang(this);
			refreshViews();
			DataBaseHelper dataBaseHelper =   null;
			
			try {
				dataBaseHelper  = new DataBaseHelper(this);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			// Loaded after refreshViews, because the adapter needs the listView bound to the
			// layout that refreshViews just set.
			relatedSubjects = dataBaseHelper.reteriveRelatedSubjects(subjectID);
			relatedSubjectsAdapter = new RelatedSubjectsAdapter(this,relatedSubjects,(fontSize+zoomOffset));
			listView.setAdapter(relatedSubjectsAdapter);
			// Both langID and the localized name have to be set here because refreshUI reads them.
			langID=dataBaseHelper.retrieveSelectedLanguage();
			subjectName = dataBaseHelper.retreiveSubjectName(subjectID,langID );
			refreshUI();
			
		}
	}
	
}
