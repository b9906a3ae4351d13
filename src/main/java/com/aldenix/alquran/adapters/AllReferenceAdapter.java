/*
 * Builds list rows in which each row groups several reference details: every getView call reads
 * the selected language and its direction from DataBaseHelper, loads the Kufi font for language id
 * 1 with RTL direction, then fills one heading TextView and appends a new TextView per
 * ReferenceDetailScreen into the row's LinearLayout. The LinearLayout is emptied first so a
 * recycled row does not keep the previous position's children. The shared fontSize field sizes
 * both heading and detail text and is read on each getView call.
 */
package com.aldenix.alquran.adapters;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aldenix.bean.AllReferenceDetailsScreen;
import com.aldenix.bean.ReferenceDetailScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.R;

import java.io.IOException;
import java.util.ArrayList;

public class AllReferenceAdapter extends BaseAdapter
{
	private Context context = null;
	private ArrayList<AllReferenceDetailsScreen> allReferenceDetailsScreens = new ArrayList<AllReferenceDetailsScreen>();
	private int fontSize = 0;
	/**
	 * Loaded at most once per qualifying getView and never reset to null, but it is only applied
	 * while LangId is 1.
	 */
	Typeface type = null;
	DataBaseHelper dbhelper = null;
	/**
	 * Reassigned on every getView call and read later in the same call to decide which font each
	 * TextView gets.
	 */
	int LangId;
	
	public AllReferenceAdapter(Context context, ArrayList<AllReferenceDetailsScreen> allReferenceDetailsScreens,
			int fontSize) 
	{
		this.context = context;
		this.allReferenceDetailsScreens = allReferenceDetailsScreens;
		this.fontSize = fontSize;
		try {
			dbhelper = new DataBaseHelper(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public int getCount() {
		return allReferenceDetailsScreens.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		AllReferenceDetailsScreen allReferenceDetailScreen = null;
		
		if(convertView == null)
		{			
			convertView = inflater.inflate(R.layout.all_reference_selected_row, parent, false);					
		}		
		
		//get language direction and selected language
		LangId = dbhelper.retrieveSelectedLanguage();
		// Unlike the other adapters, the language is queried on every call rather than only when
		// inflating, so a language change also reaches recycled rows.
		String LangDir = dbhelper.retreiveLanguageDirection(LangId);
		if(LangDir.equalsIgnoreCase("RTL") && LangId == 1)
		{
			type = Typeface.createFromAsset(context.getAssets(), "DroidKufi-Regular.ttf");			
		}
		
		allReferenceDetailScreen = allReferenceDetailsScreens.get(position);
		LinearLayout linearLayout = (LinearLayout)convertView.findViewById(R.id.listView1);
		// A recycled row still holds the TextViews appended for its previous position; without
		// clearing, they would pile up below the new ones.
		linearLayout.removeAllViews();
		
		// There is a single heading TextView that is overwritten on each pass, so after the loop
		// it shows the heading of the last detail in the group.
		for(int i = 0;i<allReferenceDetailScreen.getAllReferenceDetails().size();i++)
		{
			ReferenceDetailScreen referenceDetailScreen = allReferenceDetailScreen.getAllReferenceDetails().get(i);
			
			String suraNoAyyaNoStr = referenceDetailScreen.getSuraNo()+":"+referenceDetailScreen.getAyyatNo();	
									
			SpannableStringBuilder SS1 = new SpannableStringBuilder(suraNoAyyaNoStr);//heading    
	        SS1.setSpan(new StyleSpan(Typeface.BOLD), 0,SS1.length(), 0);
	        		     
			// The prefix is bold and the rest normal; for sura 2, ayat 255 the text is "2:255 "
			// plus the detail, with chars 0 to 4 bold.
			Spannable WordToSpan1 = new SpannableString(suraNoAyyaNoStr+" "+referenceDetailScreen.getReferenceDetail());
			WordToSpan1.setSpan(new StyleSpan(Typeface.BOLD), 0, suraNoAyyaNoStr.length(), 0);
			WordToSpan1.setSpan(new StyleSpan(Typeface.NORMAL), suraNoAyyaNoStr.length(), WordToSpan1.length(), 0);
			
			TextView refHeadingText = (TextView) convertView.findViewById(R.id.refHeadingText);
			
			if(LangId == 1)
			{
				if(type != null)
				{
					refHeadingText.setTypeface(type);
				}
				
			}else
			{
				// Clears any font a recycled view picked up earlier, so other languages fall back
				// to the default typeface.
				refHeadingText.setTypeface(null);			
			}	

						
			// For sura 2, ayat range 1 to 5 and sura name X this yields "2:1-5 X".
			String HeadingText = referenceDetailScreen.getSuraNo()+":"+referenceDetailScreen.getAyyatNoFrom()+"-"+referenceDetailScreen.getAyyatNoTo()+" "+referenceDetailScreen.getSuraName();
			
			refHeadingText.setTextSize(this.fontSize);	
			refHeadingText.setText(HeadingText);
					
			TextView ayyatText = new TextView(context);			
			if(LangId == 1)
			{
				if(type != null)
				{
					ayyatText.setTypeface(type);
				}
				
			}
									
			ayyatText.setTextColor(Color.BLACK);			
			ayyatText.setText(WordToSpan1);
			
			RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT,RelativeLayout.LayoutParams.FILL_PARENT);		
			// setMargins works in pixels, giving 12 px of inset on the left and right of each
			// detail text.
			params.setMargins(12,0, 12, 0);
			
			// Adds 3 px between heading lines with a multiplier of 1, so only the fixed extra
			// spacing changes.
			refHeadingText.setLineSpacing(3, 1);
			ayyatText.setTextSize(this.fontSize);
			ayyatText.setLayoutParams(params);
						
			linearLayout.addView(ayyatText);
						
		}
		
		return convertView;
	}
	public int getFontSize() {
		return fontSize;
	}

	/**
	 * The new size is used by the next getView calls; this setter does not call
	 * notifyDataSetChanged.
	 */
	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
