/*
 * Shows the detail of one subject reference. onCreate takes the subject id, sura number and verse
 * range from the intent. Each onResume rebuilds the layout, binds the views through refreshViews,
 * reads the per-language base font size and loads the matching rows into a ReferenceDetailAdapter.
 * The headings come from the first loaded row, and refreshUI then sets localized labels and the
 * current size. Two zoom buttons move an offset in steps of 2 between the base size and base+7;
 * the offset is saved under the "Zoom" preference and reloaded on every resume.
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

import com.aldenix.alquran.adapters.ReferenceDetailAdapter;
import com.aldenix.bean.ReferenceDetailScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;
import java.util.ArrayList;

public class ReferenceDetailActivity extends Activity implements OnClickListener{

	/**
	 * Query keys set once in onCreate; onResume loads only the rows that match them.
	 */
	private int subjectID = 0;
	private int ayyatNoTo = 0;
	private int ayyatNoFrom = 0;
	private int suraNo = 0;
	private String Tag = "ReferenceDetailActivity";
	private ListView listView = null;
	private TextView headingText = null;
	private TextView refHeadingText = null;
	
	private TextView appTitleText = null;
	private Button zoomInBtn = null;
	private Button zoomOutBtn = null;
	
	/**
	 * Starting value only: onResume replaces it with the per-language base and resets both limits
	 * from that base.
	 */
	private int fontSize = Constants.FONT_SIZE_FOR_REFERENCE_DETAIL;
	
	int fontLowerLimit = Constants.FONT_LOWER_LIMIT_FOR_REFERENCE_DETAIL;
	int fontUpperLimit = Constants.FONT_UPPER_LIMIT_FOR_REFERENCE_DETAIL;
	
	Button Home_Btn = null;
	Button home_Btn_bottom = null;
	ImageView logoImg = null;
	
	private ArrayList<ReferenceDetailScreen> referenceSelectedDetails  = null;
	
	private ReferenceDetailAdapter referenceDetailAdapter = null;
	
	private Button infoBtn = null;
	
	DataBaseHelper dbhelper = null;
	
	int LangId  ;
	Typeface type = null;
	
	/**
	 * Base dip size of the app title, set to 18 in refreshViews. onResume sizes the title after
	 * that call, so reversing the two would size it from 0.
	 */
	private int originalFont = 0;
	
	Util util = new Util();
	private SharedPreferences preferences;
	int zoomOffset = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		// The four keys are read with getInt, so a missing key gives 0, but the intent must carry
		// an extras bundle.
		subjectID = getIntent().getExtras().getInt(Constants.SUBJECT_ID);
		ayyatNoFrom = getIntent().getExtras().getInt(Constants.AYYAT_NO_FROM);
		ayyatNoTo = getIntent().getExtras().getInt(Constants.AYYAT_NO_TO);
		suraNo = getIntent().getExtras().getInt(Constants.SURA_NO);
	}


	/**
	 * Binds all views and click handlers of the layout that onResume has just set, and picks the
	 * typeface for the current language.
	 */
	public void refreshViews()
	{	
		if(dbhelper == null){
			try {
				dbhelper = new DataBaseHelper(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		LangId=dbhelper.retrieveSelectedLanguage();
		// The bundled Kufi font is loaded only for an RTL language with id 1; other languages get
		// the default typeface below.
		if(dbhelper.retreiveLanguageDirection(LangId).equalsIgnoreCase("RTL") )
		{
			if(LangId == 1) {
				type = Typeface.createFromAsset(getAssets(),"DroidKufi-Regular.ttf");
			}
		}
		listView = (ListView)findViewById(R.id.listView1);
		appTitleText = (TextView) findViewById(R.id.appname_tv);
		headingText = (TextView) findViewById(R.id.headingText);
		refHeadingText = (TextView) findViewById(R.id.refHeadingText);
		
		zoomInBtn = (Button) findViewById(R.id.zoom_in_btn);
		zoomInBtn.setOnClickListener(zoomInBtnClickListener);

		zoomOutBtn = (Button) findViewById(R.id.zoom_out_btn);
		zoomOutBtn.setOnClickListener(zoomOutBtnClickListener);
		
		Home_Btn = (Button) findViewById(R.id.back_btn);
		Home_Btn.setOnClickListener(this);
		
		infoBtn  =  (Button) findViewById(R.id.info_btn);
		infoBtn.setOnClickListener(this);
		
		listView = (ListView)findViewById(R.id.listView1);
		logoImg = (ImageView) findViewById(R.id.app_logo_bottom);
		logoImg.setOnClickListener(this);
		
		home_Btn_bottom =(Button)findViewById(R.id.home_btn_bottom);
		home_Btn_bottom.setOnClickListener(this);
		
		if(LangId==1 && type != null ){
			appTitleText.setTypeface(type);
			headingText.setTypeface(type);
			refHeadingText.setTypeface(type);
			Home_Btn.setTypeface(type);
		}else{
			appTitleText.setTypeface(null);
			headingText.setTypeface(null);
			refHeadingText.setTypeface(null);
			Home_Btn.setTypeface(null);
		}
		
		originalFont = 18;
		

	}
	
	@Override
	public void onClick(View v) {
		int id= v.getId();
		switch(id)
		{

		case R.id.back_btn : {
			finish();
			break;
		}
		case R.id.info_btn : {
			Intent infoIntent  = new Intent(ReferenceDetailActivity.this ,InfoActivity.class);
			startActivity(infoIntent);
			break;
		}
		
		// Back only finishes, but home also opens MenuActivity with CLEAR_TOP so that screens
		// above the menu are removed, and passes PLAY_SOUND_FILE false.
		case R.id.home_btn_bottom: {
			finish();
			Intent  menuIntent  = new Intent(ReferenceDetailActivity.this,MenuActivity.class);
			menuIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);   
			menuIntent.putExtra(Constants.PLAY_SOUND_FILE, false);
			startActivity(menuIntent);
			break;
		}
		case R.id.app_logo_bottom: {		
			Intent browserIntent = new Intent();
			browserIntent.setAction(Intent.ACTION_VIEW);
			browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
			browserIntent.setData(Uri.parse("http://www.publisher.example/"));
			startActivity(browserIntent);
			break; 
		}
		}
	}
	
	
	OnClickListener zoomInBtnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// The check takes the next step into account. With a base of 17 the limit is 24, so
			// sizes go 17, 19, 21, 23.
			if(fontSize +zoomOffset + 2 <= fontUpperLimit)
			{
				zoomOffset = zoomOffset+2;
				Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();
			}
		    // These are reapplied even when the limit blocked the step, so the rows and both
		    // headings always show fontSize+zoomOffset.
		    referenceDetailAdapter.setFontSize(fontSize+zoomOffset);
	        referenceDetailAdapter.notifyDataSetChanged();
	        refHeadingText.setTextSize(fontSize+zoomOffset);
	        headingText.setTextSize(fontSize+zoomOffset);
	        headingText.invalidate();
		}	

	};
		
	
	OnClickListener zoomOutBtnClickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// Shrinks only while above the base. With base 17 and offset 2 the size goes from 19
			// to 17; at 17 the test fails and nothing changes.
			if(fontSize+zoomOffset >fontLowerLimit)
			{
				zoomOffset = zoomOffset-2;
				Editor editor = preferences.edit();
				editor.putInt("Zoom", zoomOffset);
				editor.commit();
				
			}
			referenceDetailAdapter.setFontSize(fontSize+zoomOffset);
	        referenceDetailAdapter.notifyDataSetChanged();
	        refHeadingText.setTextSize(fontSize+zoomOffset);
	        headingText.setTextSize(fontSize+zoomOffset);
	        headingText.invalidate();
		}
	};
	
	@Override
	protected void onResume() {
		super.onResume();
		preferences = getSharedPreferences(
				Constants.FIRST_LAUNCH_SETTINGS, Context.MODE_PRIVATE);   
		zoomOffset = preferences.getInt("Zoom", 0);
		if(Constants.shouldAppClose)
			finish();
		else
		{
			// The layout is set on every resume, so views and listeners are rebound and pick up a
			// language changed elsewhere.
			setContentView(R.layout.reference_selected);
			new Util().callSwitchLang(this);
			refreshViews();
			// The base size is a per-language string that defaults to "17", and a non-numeric
			// value also gives 17. For "19" the limits become 19 and 26, so zoom in steps through
			// 19, 21, 23 and 25.
			String fontStr = util.getString("FontSize", "17","lang"+LangId , this);
			
			try
			{
			fontSize = Integer.parseInt(fontStr);
			}catch(Exception ex)
			{
				fontSize = 17;
			}

			fontUpperLimit = fontSize+7;
			fontLowerLimit = fontSize;
			
			// Language ids 91, 92 and 73 get a 23 dip title instead of 18 and a 16 sp back button
			// instead of 14.
			if(LangId == 91 || LangId == 92 || LangId ==73){
				appTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont+5);	
				Home_Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			}else{
				appTitleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);	
				Home_Btn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			
			appTitleText.setText(util.getString("P07S17","lang"+LangId , this,R.string.P07S17)+" "+util.getString("P07S18", "lang"+LangId, this, R.string.P07S18));
			try {
				referenceSelectedDetails = new DataBaseHelper(this).retrieveReferenceDetail(subjectID,suraNo,ayyatNoFrom,ayyatNoTo);
				referenceDetailAdapter = new ReferenceDetailAdapter(referenceSelectedDetails,this,(fontSize+zoomOffset));
				listView.setAdapter(referenceDetailAdapter);
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The headings come from the first row, not from the extras: sura 2, verses 1 to 5
			// reads "2:1-5" followed by the sura name. With no rows the headings keep the layout's
			// text.
			if(referenceSelectedDetails.size() > 0 ) {
				ReferenceDetailScreen referenceDetailScreen = referenceSelectedDetails.get(0);
				String headingStr = referenceDetailScreen.getSubjectName();
				headingText.setText(headingStr);
				String referenceText = referenceDetailScreen.getSuraNo()+":"+referenceDetailScreen.getAyyatNoFrom()+"-"+referenceDetailScreen.getAyyatNoTo()+" "+referenceDetailScreen.getSuraName();
				refHeadingText.setText(referenceText);
			}
			refreshUI();
		}
	}
	
	/**
	 * Runs last in onResume, once fontSize and zoomOffset are final, and gives both headings the
	 * zoomed size.
	 */
	public void refreshUI()
	{		
		appTitleText.setText(util.getString("P07S17","lang"+LangId , this,R.string.P07S17)+" "+util.getString("P07S18", "lang"+LangId, this, R.string.P07S18));
		Home_Btn.setText(util.getString("P05bS01","lang"+LangId , this,R.string.P05bS01));
		refHeadingText.setTextSize(fontSize+zoomOffset);
        headingText.setTextSize(fontSize+zoomOffset);
       
	}
}
