/*
 * Shows each ayat translation of one sura as its own row, "sura:ayat translation", with the
 * reference prefix in bold. The row count comes from records.getNo_of_ayats, and each position
 * maps to ayat number position+1 and to getAyatTranslation(position). The layout and Kufi font are
 * chosen from the database language settings only when a row is first inflated; the font is kept
 * in a field and applied to every later row.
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
import android.widget.ListView;
import android.widget.TextView;

import com.aldenix.bean.ChaptersDetailScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.R;

import java.io.IOException;

/*
 * ChaptersDetailAdapter
 * Adapter for displaying selected Sura Details
 */

public class ChaptersDetailAdapter extends BaseAdapter
{
	private Context context = null;
	private ListView listView = null;
	private int fontSize = 15;
	/**
	 * One sura's data; each row reads from it by position.
	 */
	ChaptersDetailScreen records = null;
	Typeface type = null;
	DataBaseHelper databaseHelper = null;
	int LangId;
	
	public ChaptersDetailAdapter(Context context, ListView listView, int fontSize, ChaptersDetailScreen records) 
	{
		this.context = context;
		this.listView = listView;
		this.fontSize = fontSize;
		this.records = records;
		try {
			databaseHelper = new DataBaseHelper(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Context getContext() {
		return context;
	}
	
	public void setContext(Context context) {
		this.context = context;
	}
	
	public ListView getListView() {
		return listView;
	}
	
	public void setListView(ListView listView) {
		this.listView = listView;
	}
	
	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}
	
	@Override
	public int getCount() 
	{
		// The count is the ayat count, so getAyatTranslation must cover positions 0 through
		// count-1.
		return records.getNo_of_ayats();
	}

	@Override
	public Object getItem(int position) 
	{		
		return null;
	}

	@Override
	public long getItemId(int position) 
	{
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if(convertView == null)
		{			
			int LangId = databaseHelper.retrieveSelectedLanguage();
			String LangDir = databaseHelper.retreiveLanguageDirection(LangId);
			
			if(LangDir.equalsIgnoreCase("RTL"))
			{
				convertView = inflater.inflate(R.layout.chapter_selected_urdu_list_row_item, parent, false);
			
				if(LangId == 1)
				{
					type = Typeface.createFromAsset(context.getAssets(), "DroidKufi-Regular.ttf");
				}
			
			}else
			{
				convertView = inflater.inflate(R.layout.chapter_selected_list_row_item, parent, false);
			}
			
					
		}		
		// Positions start at 0 and ayat numbers at 1, so position 0 gives the prefix "2:1 " for
		// sura 2.
		int i = position+1;
				
		//Ayat Translation
		TextView textView_ayat_translation = (TextView) convertView.findViewById(R.id.ayat_translation_tv);		
		if(type != null){textView_ayat_translation.setTypeface(type);}
		textView_ayat_translation.setTextSize(this.fontSize);
		
		// The trailing space here plus the one added below puts two spaces between prefix and
		// translation.
		String spanableString = records.getSuraNo()+":"+i+" ";
		String detailStr = records.getAyatTranslation(position);
		
		SpannableStringBuilder SS1 = new SpannableStringBuilder(spanableString);//heading    
		SS1.setSpan(new StyleSpan(Typeface.BOLD), 0,SS1.length(), 0);
		     
		Spannable WordToSpan1 = new SpannableString(spanableString+" "+detailStr);
		WordToSpan1.setSpan(new StyleSpan(Typeface.BOLD), 0, spanableString.length(), 0);
		// setSpan needs start not after end, so the normal span is only set when the translation
		// is longer than the prefix.
		if(spanableString.length() < detailStr.length())
		{
			WordToSpan1.setSpan(new StyleSpan(Typeface.NORMAL), spanableString.length(), detailStr.length(), 0);
		}
		
		textView_ayat_translation.setText(WordToSpan1);	
					
		return convertView;
	}
	
}
