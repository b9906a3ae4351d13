/*
 * Lists subjects with their name, reference count and chapter count, and opens
 * SelectedSubjectsActivity for the tapped subject. The language and its direction are read from
 * DataBaseHelper only when a row is inflated; this picks the RTL layout and, for language id 1,
 * loads the Kufi font into the field type. Each row carries the subject id and name as keyed view
 * tags, which the shared rowClickListener reads back to fill the Intent extras.
 */
package com.aldenix.alquran.adapters;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.aldenix.bean.RelatedSubject;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.R;
import com.peldatix.aldenix.SelectedSubjectsActivity;
import com.peldatix.aldenix.common.Constants;

import java.io.IOException;
import java.util.ArrayList;

/*
 * RelatedSubjectsAdapter
 * Adapter for display all the subjects in the list
 */

public class RelatedSubjectsAdapter extends BaseAdapter
{
	
	private ArrayList<RelatedSubject> relatedSubjects = null;
	private Context context = null;
	private int fontSize = 15;
	DataBaseHelper databaseHelper = null;
	Typeface type = null;
	/**
	 * Set only when a row is inflated, but read for every row to decide whether the loaded font is
	 * applied.
	 */
	int LangId;
	
	public RelatedSubjectsAdapter(Context context, ArrayList<RelatedSubject> relatedSubjects, int fontSize) {
		this.context = context;
		this.relatedSubjects = relatedSubjects;
		this.fontSize = fontSize;
		try {
			databaseHelper = new DataBaseHelper(context);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public Context getContext() 
	{
		return context;
	}
	
	public void setContext(Context context) 
	{
		this.context = context;
	}
	
	public int getFontSize() 
	{
		return fontSize;
	}

	public void setFontSize(int fontSize) 
	{
		this.fontSize = fontSize;
	}
	
	@Override
	public int getCount() 
	{
		return relatedSubjects.size();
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
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		
		RelatedSubject relatedSubject = null;
		
		//check if convertview is empty
		if(convertView == null)
		{	
			// Recycled rows keep the layout chosen at their first inflation, so a language change
			// needs freshly inflated views.
			LangId = databaseHelper.retrieveSelectedLanguage();
			String LangDir = databaseHelper.retreiveLanguageDirection(LangId);
			
			if(LangDir.equalsIgnoreCase("RTL"))
			{
				convertView = inflater.inflate(R.layout.list_urdu_row_design, parent, false);
			
				// Init the fonts according to language
				if(LangId == 1)
				{
					type = Typeface.createFromAsset(context.getAssets(), "DroidKufi-Regular.ttf");					
				}
					
			}else
			{
				convertView = inflater.inflate(R.layout.list_row_design, parent, false);
			}			
					
		}		
		
		relatedSubject = relatedSubjects.get(position);

       // Name 			
		TextView textView = (TextView) convertView.findViewById(R.id.subject_name_tv);
		textView.setTextSize(this.fontSize);
		
		// The font is applied to all three text fields only for language 1, and only once it has
		// been loaded.
		if(LangId == 1)
		{
			if(type != null){textView.setTypeface(type);}
				
		}		
		textView.setText(relatedSubject.getSubjectName());
		
       // References 			
		TextView textView1 = (TextView) convertView.findViewById(R.id.subject_reference_tv);
		textView1.setTextSize(this.fontSize);
		if(LangId == 1)
		{
			if(type != null){textView1.setTypeface(type);}
				
		}
		// Concatenating with "" yields a String, so an int value is shown as digits and not taken
		// as a string resource id.
		textView1.setText(relatedSubject.getNoOfRef()+"");
		
		//chapters 
		TextView textView2 = (TextView) convertView.findViewById(R.id.subject_chapters_tv);
		textView2.setTextSize(this.fontSize);
		if(LangId == 1)
		{
			if(type != null){textView2.setTypeface(type);}
				
		}
		textView2.setText(relatedSubject.getChapters()+"");

		// Set the subject id, name and listener to open the subject details
		convertView.setTag(R.string.subjectid, relatedSubject.getSubjectID());
		convertView.setTag(R.string.subjectname, relatedSubject.getSubjectName());
		convertView.setOnClickListener(rowClickListener);
		return convertView;		
		
	}
	
	View.OnClickListener rowClickListener = new View.OnClickListener()
	{
		
		@Override
		public void onClick(View v) 
		{
			// Get the selected sub id and name
			int subID = (Integer) v.getTag(R.string.subjectid);
			String subName = (String) v.getTag(R.string.subjectname);
			
			// redirect to next activity that will help in displaying the details.....
			Intent intent = new Intent(getContext(), SelectedSubjectsActivity.class);
			// With REORDER_TO_FRONT, an existing SelectedSubjectsActivity in the task is brought
			// forward rather than stacked again.
			intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
			intent.putExtra(Constants.SUBJECT_NAME, subName);
			intent.putExtra(Constants.SUBJECT_ID, subID);
			context.startActivity(intent);
			
		}
	};
	
}
