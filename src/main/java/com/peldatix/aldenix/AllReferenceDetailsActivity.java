/*
 * Shows the references stored for one subject as a zoomable list, with the subject name as its
 * heading. onCreate wires the buttons and reads the subject id from the starting intent. Every
 * onResume then reloads the selected language, its typeface and base font size, the saved zoom
 * offset, the subject's references and its localized name, builds a new AllReferenceAdapter and
 * calls refreshUI. The zoom buttons move an offset in steps of 2, store it under the "Zoom" key of
 * the FIRST_LAUNCH_SETTINGS preferences (which ChaptersActivity also reads and writes), and push
 * the new size to the heading and the adapter.
 */
package com.peldatix.aldenix;

import android.app.Activity;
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

import com.aldenix.alquran.adapters.AllReferenceAdapter;
import com.aldenix.bean.AllReferenceDetailsScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;
import java.util.ArrayList;

public class AllReferenceDetailsActivity extends Activity {
	private SharedPreferences preferences;

	private ListView listView = null;
	private int subjectID = 0;
	private String subjectName = "";
	private TextView headingText = null;
	/**
	 * Base size for the list and heading; onResume replaces it with the language's FontSize
	 * string, so this constant only holds until the first resume.
	 */
	private int fontSize = Constants.FONT_SIZE_FOR_ALL_REFERENCES;
	private Button zoomInBtn = null;
	private Button zoomOutBtn = null;
	private Button homeBtn = null;
	private Button infoBtn = null;
	ImageView logoImg = null;
	TextView title_tv = null;
	int LangId;
	private Button backBtn = null;
	private AllReferenceAdapter allReferenceAdapter = null;
	Typeface type = null;
	/**
	 * Title size captured once in onCreate, before any resize, so the extra 5 that some languages
	 * get on resume is added to the same base each time instead of building up.
	 */
	private float originalFont = 0;
	DataBaseHelper dbhelper = null;
	private ArrayList<AllReferenceDetailsScreen> allReferenceDetailsScreens = new ArrayList<AllReferenceDetailsScreen>();
	int fontLowerLimit = Constants.FONT_LOWER_LIMIT_FOR_ALL_REFERENCES;
	int fontUpperLimit = Constants.FONT_UPPER_LIMIT_FOR_ALL_REFERENCES;
	Util util = new Util();
	/**
	 * Added to fontSize for every displayed size; it is reloaded from preferences on each resume,
	 * so the zoom survives leaving and reopening the screen.
	 */
	int zoomOffset = 0;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.all_reference_selected);

		zoomOffset = 0;

		headingText = (TextView) findViewById(R.id.headingText);
		zoomInBtn = (Button) findViewById(R.id.zoom_in_btn);
		zoomOutBtn = (Button) findViewById(R.id.zoom_out_btn);
		homeBtn = (Button) findViewById(R.id.home_btn_bottom);
		backBtn = (Button) findViewById(R.id.back_btn);
		infoBtn = (Button) findViewById(R.id.info_btn);
		
		backBtn.setOnClickListener(backBtnClickListener);
		homeBtn.setOnClickListener(homeBtnClickListener);
		zoomInBtn.setOnClickListener(zoomInBtnClickListener);
		zoomOutBtn.setOnClickListener(zoomOutBtnClickListener);
		infoBtn.setOnClickListener(infoClickListener);

		// Get subject id & name
		subjectID = getIntent().getExtras().getInt(Constants.SUBJECT_ID);
		subjectName = getIntent().getExtras().getString(
				Constants.SUBJECT_NAME);

		// For selecting logo
		logoImg = (ImageView) findViewById(R.id.app_logo_bottom);
		logoImg.setOnClickListener(logoOnClickListner);

		// For Custom Title
		title_tv = (TextView) findViewById(R.id.app_title_tv);
		// The cast to int drops any fraction of the converted size, e.g. 18.6 becomes 18.
		originalFont = (int) new Util().dpFromPx(title_tv.getTextSize(),
				this);

	}
	

	@Override
	protected void onResume() {
		super.onResume();
		// Preferences are opened here rather than in onCreate, and the zoom listeners write
		// through this field, so they rely on onResume having run first.
		preferences = getSharedPreferences(Constants.FIRST_LAUNCH_SETTINGS, MODE_PRIVATE);  	
	    zoomOffset = preferences.getInt("Zoom", 0);
	    
		// if shouldAppClose is true then we exit from this activity
		if (Constants.shouldAppClose) {
			finish();

		} else {

			// To retrieve saved language id
			try {
				dbhelper = new DataBaseHelper(AllReferenceDetailsActivity.this);
			} catch (IOException e) {
				e.printStackTrace();
			}
			LangId = dbhelper.retrieveSelectedLanguage();
			
			// The Kufi typeface is loaded only for language 1, and only when the database marks
			// that language right-to-left; once loaded, the field keeps it for later resumes.
			if(dbhelper.retreiveLanguageDirection(LangId).equalsIgnoreCase("RTL"))
			{
				if(LangId == 1){
					type = Typeface.createFromAsset(getAssets(),"DroidKufi-Regular.ttf");
				}
			}
			
			// Any other language resets the four views to the default typeface, undoing a face set
			// on an earlier resume.
			if(LangId == 1 && type != null){
				headingText.setTypeface(type);
				homeBtn.setTypeface(type);
				backBtn.setTypeface(type);
				title_tv.setTypeface(type);
				
			}
			else{
				headingText.setTypeface(null);
				homeBtn.setTypeface(null);
				backBtn.setTypeface(null);
				title_tv.setTypeface(null);
			
			}
            
			// The base size comes from the FontSize string for lang<id>, defaulting to "17"; text
			// that is not an integer also falls back to 17.
			String fontStr = util.getString("FontSize", "17", "lang" + LangId, this);
			try {
				fontSize = Integer.parseInt(fontStr);
			} catch (Exception e) {
				fontSize = 17;
			}
			// Zoom grows in steps of 2 while the next size stays within base+7. With base 17 the
			// sizes are 17, 19, 21 and 23.
			fontUpperLimit = fontSize + 7;
			fontLowerLimit = fontSize;
			
			// Languages 91, 92 and 73 get a title 5 dip larger than the captured size and a 16 sp
			// home label; all other languages get the captured size and 14 sp.
			if (LangId == 91 || LangId == 92 || LangId==73) {
				title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						originalFont + 5);
				homeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
			} else {
				title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP,
						originalFont);
				homeBtn.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
			}
			title_tv.setText(util.getString("P07S17", "lang" + LangId, this, R.string.P07S17) + " " + util.getString("P07S18", "lang" + LangId, this, R.string.P07S18));

			new Util().callSwitchLang(this);
			
			// To get all the reference to further use when zoomin and zoomout
			allReferenceDetailsScreens = dbhelper
					.reteriveAllReferences(subjectID);

			listView = (ListView) findViewById(R.id.listView1);

			allReferenceAdapter = new AllReferenceAdapter(
					AllReferenceDetailsActivity.this,
					allReferenceDetailsScreens, fontSize + zoomOffset);
			listView.setAdapter(allReferenceAdapter);

			// Set subject name to view
			subjectName = dbhelper.retreiveSubjectName(subjectID, LangId);
			refreshUI();
		}
	}

	// Goes to home activity
	View.OnClickListener homeBtnClickListener = new View.OnClickListener() {
		// Closes this screen and opens MenuActivity with FLAG_ACTIVITY_CLEAR_TOP, which removes
		// the activities above an existing menu instance, and tells the menu not to play its
		// sound.
		public void onClick(View v) {
			finish();
			Intent intent = new Intent(
					AllReferenceDetailsActivity.this,
					MenuActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Set value true if play sound file
			intent.putExtra(Constants.PLAY_SOUND_FILE, false);
			startActivity(intent);
		}
	};
	
	// Go to info activity
	View.OnClickListener infoClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			Intent intent = new Intent(AllReferenceDetailsActivity.this,
					InfoActivity.class);
			startActivity(intent);

		}
	};
	
	
	View.OnClickListener backBtnClickListener = new View.OnClickListener() {
		public void onClick(View v) {
			finish();
		}
	};
	

	// On clicking publisher logo to open browser with website
	View.OnClickListener logoOnClickListner = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.addCategory(Intent.CATEGORY_BROWSABLE);
			intent.setData(Uri.parse("http://www.publisher.example/"));
			startActivity(intent);
		}
	};

	// On clicking for zoom in
	View.OnClickListener zoomInBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// With the limit at base+7 this allows offsets 0, 2, 4 and 6: from 6 the test gives
			// base+8, which exceeds the limit, so the offset stays at 6.
			if (fontSize + zoomOffset + 2 <= fontUpperLimit) {
				zoomOffset = zoomOffset + 2;

				// The new offset is committed at once, so other screens reading "Zoom" pick it up
				// on their next resume.
				SharedPreferences.Editor editor = preferences.edit();
	            
                editor.putInt("Zoom", zoomOffset);
                editor.commit();


			}
			// These updates run even when the limit blocked the step, and then they simply reapply
			// the current size.
			headingText.setTextSize(fontSize + zoomOffset);
			// Refreshing our list of all reference
			allReferenceAdapter.setFontSize(fontSize + zoomOffset);
			allReferenceAdapter.notifyDataSetChanged();
		}
	};

	// On clicking for zoom out
	View.OnClickListener zoomOutBtnClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Since fontLowerLimit equals fontSize, this steps down only while the offset is above
			// zero: offset 2 gives 19 > 17 and drops to 0, and at 0 nothing changes.
			if (fontSize + zoomOffset > fontLowerLimit) {
				zoomOffset = zoomOffset - 2;

				SharedPreferences.Editor editor = preferences.edit();
	            
                editor.putInt("Zoom", zoomOffset);
                editor.commit();

			}
			headingText.setTextSize(fontSize + zoomOffset);
			// Refreshing our list of all reference
			allReferenceAdapter.setFontSize(fontSize + zoomOffset);
			allReferenceAdapter.notifyDataSetChanged();
		}
	};
	
	
	/**
	 * Sets the localized back label and title, and applies the zoomed size and the subject name to
	 * the heading; it needs the views from onCreate and the values loaded in onResume.
	 */
	public void refreshUI()
	{
		backBtn.setText(util.getString("P05bS01", "lang" + LangId, this, R.string.P05bS01));
		title_tv.setText(util.getString("P07S17", "lang" + LangId, this, R.string.P07S17) + " "
				+ util.getString("P07S18", "lang" + LangId, this, R.string.P07S18));
		
		
		headingText.setTextSize(fontSize + zoomOffset);
		headingText.setText(subjectName);
		
	}

}
