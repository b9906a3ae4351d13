/*
 * Lists suras as rows showing sura number, name and verse count, and opens ChaptersDetailActivity
 * when a row is tapped. The language and its direction are read only when a new row is inflated:
 * RTL selects a separate layout and, for language id 1, loads the Kufi font into a shared field
 * that every later row reuses. Each row stores its position as its view tag, so the one shared
 * click listener can look the record up in records and pass its name and number in the Intent.
 */
package com.aldenix.alquran.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.aldenix.bean.ChaptersScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.ChaptersDetailActivity;
import com.peldatix.aldenix.R;
import com.peldatix.aldenix.common.Constants;

import java.io.IOException;
import java.util.ArrayList;

/*
 * ChaptersAdapter
 * Adapter for displaying all suras
 * 
 */

public class ChaptersAdapter extends BaseAdapter
{
	private Context context = null;
	private ListView listView = null;
	/**
	 * The default of 15 is always replaced by the constructor argument.
	 */
	private int fontSize = 15;
	Typeface type = null;
	DataBaseHelper databaseHelper = null;
	/**
	 * Indexed by row position in both getView and the click listener, so the list and the
	 * displayed rows must stay in step.
	 */
	ArrayList<ChaptersScreen> records = null;
	int LangId;
	
	public ChaptersAdapter(Context context, ListView listView, int fontSize, ArrayList<ChaptersScreen> records) 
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
		return records.size();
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

	@SuppressWarnings("deprecation")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) 
	{
		final LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		if(convertView == null)
		{			
			// Queried only for new views; recycled rows keep the layout chosen when they were
			// first inflated.
			LangId = databaseHelper.retrieveSelectedLanguage();
			String LangDir = databaseHelper.retreiveLanguageDirection(LangId);
			
			if(LangDir.equalsIgnoreCase("RTL"))
			{
				convertView = inflater.inflate(R.layout.subject_selected_urdu_list_row, parent, false);
				// Init the fonts according to language
				if(LangId == 1)
				{
					type = Typeface.createFromAsset(context.getAssets(), "DroidKufi-Regular.ttf");
					
				}
					
			}else
			{
				convertView = inflater.inflate(R.layout.subject_selected_list_row, parent, false);
			}			
					
		}		
		
		//Name
		TextView textView_suraName = (TextView) convertView.findViewById(R.id.referenced_chapters_tv);
		// Once any RTL row for language 1 has been inflated, type stays set and applies to every
		// row after that.
		if(type != null){textView_suraName.setTypeface(type);}
		textView_suraName.setTextSize(this.fontSize);
		
		// Removes a space before a closing parenthesis, e.g. "Name (x )" becomes "Name (x)", shown
		// as "1: Name (x)".
		String withOutSpaceStr = records.get(position).getSuraName().replace(" )", ")");
		
		textView_suraName.setText(String.valueOf(records.get(position).getSuraNo())+": "+withOutSpaceStr);
		
		//Number of Verses
		TextView textView_verses_num = (TextView) convertView.findViewById(R.id.verses_num_tv);		
		if(type != null){textView_verses_num.setTypeface(type);}
		textView_verses_num.setTextSize(this.fontSize);
		// Three leading spaces pad the count, e.g. 7 is shown as "   7".
		textView_verses_num.setText("   "+records.get(position).getNo_of_ayats());

		// Set the position of the view and on click listener to open the sura details
		convertView.setTag(position);
		// The same listener instance serves every row; it tells rows apart only through the tag
		// set just above.
		convertView.setOnClickListener(chapterNameClickListner);	
					
		return convertView;
	}
	
	//click listner for chapter name
	View.OnClickListener chapterNameClickListner = new View.OnClickListener() 
	{
		
		@Override
		public void onClick(View v) 
		{
			// get the position from the tag			
			int position = (Integer) v.getTag();
			
			// get the item on that position number
			ChaptersScreen record = records.get(position);
			
			// if it is not null get its sura number
			if (record != null) 
			{					
				int suraNo = record.getSuraNo();					

				// display the details
				Intent intent = new Intent(context, ChaptersDetailActivity.class);
				// With REORDER_TO_FRONT, an existing ChaptersDetailActivity in the task is brought
				// forward rather than a second copy being stacked.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra(Constants.SURA_NAME, record.getSuraName());
				intent.putExtra(Constants.SURA_ID, suraNo);
				
				context.startActivity(intent);
			}
			
		}
	};
}
