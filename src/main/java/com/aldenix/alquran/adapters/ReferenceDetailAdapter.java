/*
 * Shows one reference per row as "sura:ayat detail" with the prefix in bold. The layout and Kufi
 * font are chosen from the database language and direction only when a row is inflated; LangId,
 * LangDir and type are stored in fields, so recycled rows use the values from the most recent
 * inflation. getItemId returns the position, while getItem returns null.
 */
package com.aldenix.alquran.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldenix.bean.ReferenceDetailScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.R;

import java.io.IOException;
import java.util.ArrayList;

public class ReferenceDetailAdapter extends BaseAdapter
{
	
	private ArrayList<ReferenceDetailScreen> referenceDetails = new ArrayList<ReferenceDetailScreen>();
	private Context context = null;
	private int fontSize = 15;
	Typeface type = null;
	DataBaseHelper databaseHelper = null;
	int LangId;
	/**
	 * Set only on inflation; kept alongside LangId for the duration of the adapter.
	 */
	String LangDir;
	
	public ReferenceDetailAdapter(ArrayList<ReferenceDetailScreen> referenceDetails, Context context, int fontSize) 
	{
		this.referenceDetails = referenceDetails;
		this.context = context;
		this.fontSize = fontSize;
		try {
			databaseHelper = new DataBaseHelper(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	@Override
	public int getCount() 
	{
		return referenceDetails.size();
	}

	@Override
	public Object getItem(int position) 
	{
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		// The row id is simply its position in referenceDetails.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		ReferenceDetailScreen referenceDetailScreen = null;
		
		if(convertView == null)
		{			
			// Updated only for new views, yet LangId is read for every row further down, recycled
			// ones included.
			LangId = databaseHelper.retrieveSelectedLanguage();
			LangDir = databaseHelper.retreiveLanguageDirection(LangId);
			if(LangDir.equalsIgnoreCase("RTL"))
			{
				convertView = inflater.inflate(R.layout.reference_selected_row_urdu, parent, false);
				if(LangId == 1)
				{
					type = Typeface.createFromAsset(context.getAssets(), "DroidKufi-Regular.ttf");
					
				}
								
			}else
			{
				convertView = inflater.inflate(R.layout.reference_selected_row, parent, false);
			}		
				
		}	
					
		referenceDetailScreen = referenceDetails.get(position);
		
		String suraNoAyyaNoStr = referenceDetailScreen.getSuraNo()+":"+referenceDetailScreen.getAyyatNo();	
		
		SpannableStringBuilder SS1 = new SpannableStringBuilder(suraNoAyyaNoStr);//heading    
        SS1.setSpan(new StyleSpan(Typeface.BOLD), 0,SS1.length(), 0);
        		     
		Spannable WordToSpan1 = new SpannableString(suraNoAyyaNoStr+" "+referenceDetailScreen.getReferenceDetail());
		WordToSpan1.setSpan(new StyleSpan(Typeface.BOLD), 0, suraNoAyyaNoStr.length(), 0);
		// For sura 3, ayat 7, "3:7" (chars 0 to 2) is bold and the space plus the detail is normal
		// to the end.
		WordToSpan1.setSpan(new StyleSpan(Typeface.NORMAL), suraNoAyyaNoStr.length(), WordToSpan1.length(), 0);
		
		TextView ayyatText = (TextView) convertView.findViewById(R.id.ayyatText);                
	    // Adds 4 px between lines with a multiplier of 1.
	    ayyatText.setLineSpacing(4, 1);
	    // The special font is applied only for language 1 and only after it has been loaded during
	    // an RTL inflation.
	    if(LangId == 1)
		{
			if(type != null){ayyatText.setTypeface(type);}
			
		}
	    ayyatText.setTextSize(this.fontSize);		
		ayyatText.setText(WordToSpan1);
		
		return convertView;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
}
