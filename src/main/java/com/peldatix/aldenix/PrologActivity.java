/*
 * Shows an introductory text screen in the user's selected language and, on first use, admits the
 * user to MenuActivity only after a checkbox is ticked. onCreate reads the language from
 * DataBaseHelper, sets fonts and the title, and wires the checkbox and the read button. Each
 * onResume calls Util's language switch and then refreshUI, which reloads the language, texts and
 * sizes. The checkbox state is kept in its view tag as "0" or "1", and the button's outcome is
 * saved under "isChecked" in the "Settings" preferences. When started with the "FromInfo" extra
 * set, the checkbox is hidden and the button just closes the screen.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Util;

import java.io.IOException;

public class PrologActivity extends Activity {

	Button prolog_CheckBox;
	Bitmap checkedBitmap = null;
	Bitmap unCheckedBitmap = null;
	SharedPreferences preferences;
	TextView title_tv = null;
	TextView prolog_textview = null;
	/**
	 * True only when the launching intent carries "FromInfo" as true; the read button then just
	 * finishes.
	 */
	boolean FromInfoIntent = false;
	Typeface type = null;
	Button plz_read_btn;
	DataBaseHelper dbHelper = null;
	int originalFont = 0;

	protected void onCreate(android.os.Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.prolog);
		prolog_CheckBox = (Button) findViewById(R.id.prolog_checkbox);
		title_tv = (TextView) findViewById(R.id.appname_tv);

		unCheckedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.unchecked);
		checkedBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.checked);
		prolog_textview = (TextView) findViewById(R.id.prolog_tv);
		// Captured here, before refreshUI runs from onResume, so it holds the layout's title size;
		// refreshUI sets the title to this value, or to 5 more for languages 91, 92 and 73.
		originalFont = (int) new Util().dpFromPx(title_tv.getTextSize(), this);

		try {
			dbHelper = new DataBaseHelper(this);
		} catch (IOException e) {
			e.printStackTrace();
		}
		LangID = dbHelper.retrieveSelectedLanguage();
		// Only language 1 loads the Kufi font, so type stays null for every other language and the
		// typeface blocks below are skipped.
		if (LangID == 1) {
			type = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");
		}
		// The title joins two looked-up strings with a space; the language name passed is built
		// from the id, so LangID 1 gives "lang1".
		title_tv.setText(util.getString("P07S17", "lang"+LangID,this,R.string.P07S17)
				+ " "
				+ util.getString("P07S18", "lang"+LangID,this,R.string.P07S18));

		preferences = getSharedPreferences("Settings", MODE_PRIVATE);
		plz_read_btn = (Button) findViewById(R.id.plz_read_btn);
		
		if(LangID == 1 && type!=null){
			prolog_textview.setTypeface(type);
			title_tv.setTypeface(type);
			plz_read_btn.setTypeface(type);
		}

		if (getIntent().getExtras() != null) {
			FromInfoIntent = getIntent().getExtras().getBoolean("FromInfo",
					false);
			if (FromInfoIntent) {
				// The info case hides the checkbox and stretches the read button to the parent,
				// with 5-pixel side margins.
				prolog_CheckBox.setVisibility(View.GONE);
				Button readtn = (Button) findViewById(R.id.plz_read_btn);
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
						RelativeLayout.LayoutParams.MATCH_PARENT,
						RelativeLayout.LayoutParams.MATCH_PARENT);
				params.rightMargin = 5;
				params.leftMargin = 5;
				readtn.setLayoutParams(params);
			}
		}

		prolog_CheckBox.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				String tag = "";
				// A tag of "0" flips to "1" with the checked image; any other tag flips to "0"
				// with the unchecked image.
				if (((String) prolog_CheckBox.getTag()).equalsIgnoreCase("0")) {
					tag = "1";
					prolog_CheckBox.setTag(tag);
					prolog_CheckBox.setBackgroundDrawable(new BitmapDrawable(
							checkedBitmap));
				} else {
					tag = "0";
					prolog_CheckBox.setTag(tag);
					prolog_CheckBox.setBackgroundDrawable(new BitmapDrawable(
							unCheckedBitmap));
				}
			}
		});
		plz_read_btn.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				final String tag = (String) prolog_CheckBox.getTag();
				if (FromInfoIntent) {
					finish();
				} else {
					// A tag of "1" saves true, opens the menu and finishes this screen, so back
					// does not return here; commit writes the preference before the menu starts.
					if (tag.equalsIgnoreCase("1")) {
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("isChecked", true);
						editor.commit();
						Intent intent = new Intent(PrologActivity.this,
								MenuActivity.class);
						startActivity(intent);
						finish();
					} else {
						// Unticked saves false and shows a non-cancelable dialog whose one button
						// closes it, leaving the user on this screen.
						SharedPreferences.Editor editor = preferences.edit();
						editor.putBoolean("isChecked", false);
						editor.commit();
						AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(
								PrologActivity.this);
						alertDialogBuilder.setMessage(util.getString("P03S03", "lang"+LangID,PrologActivity.this,R.string.P03S03));
						alertDialogBuilder.setCancelable(false);
						alertDialog = alertDialogBuilder.create();
						alertDialogBuilder.setPositiveButton(util.getString("P03S04", "lang"+LangID,PrologActivity.this,R.string.P03S04),
								new DialogInterface.OnClickListener() {
									public void onClick(
											DialogInterface dialog, int id) {
										alertDialog.cancel();
									}
								});
						// Built again after the positive button is set, because the dialog built
						// earlier has no button; the listener cancels whatever alertDialog holds,
						// which is this one.
						alertDialog = alertDialogBuilder.create();
						alertDialog.show();
					}
				}
			}
		});
	}
	int LangID;
	Util util = new Util();

	AlertDialog alertDialog;
	
	@Override
	protected void onResume() {
		super.onResume();
		// refreshUI runs after the switch, so the language, texts and sizes are read again each
		// time the screen returns to the front.
		new Util().callSwitchLang(PrologActivity.this);
		refreshUI();
	}
	
	public void refreshUI(){
		// Recreated here if the constructor in onCreate threw.
		if(dbHelper == null){
			
			try {
				dbHelper = new DataBaseHelper(this);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		LangID = dbHelper.retrieveSelectedLanguage();
		if(LangID == 1 && type!=null){
			prolog_textview.setTypeface(type);
			title_tv.setTypeface(type);
			plz_read_btn.setTypeface(type);
		}
		plz_read_btn.setText(util.getString("P03S02", "lang"+LangID,this,R.string.P03S02));
		prolog_textview.setText(util.getString("P03S01", "lang"+LangID,this,R.string.P03S01));
		// languages 91, 92 and 73 get larger text
		if(LangID == 91 || LangID == 92 || LangID == 73){
			// With originalFont 20 the title becomes 25 dp; the body text uses 21 sp here and 17
			// sp otherwise.
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont+5);
			prolog_textview.setTextSize(21);
		}else{
			title_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
			prolog_textview.setTextSize(17);
		}
		title_tv.setText(util.getString("P07S17", "lang"+LangID,this,R.string.P07S17)
				+ " "
				+ util.getString("P07S18", "lang"+LangID,this,R.string.P07S18));
		
	}

}
