/*
 * Fills a ListView with one row per SubjectSelected, showing "suraNo: suraName" and a "from-to"
 * verse range, and opens ReferenceDetailActivity for the tapped row. When a row view is first
 * inflated, the database helper supplies the selected language id and its direction, which pick
 * the row layout; for language id 1 it also loads a font asset into a field shared by all rows.
 * Each bound row carries its SubjectSelected as the view tag, which the single shared click
 * listener reads to fill the intent extras.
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

import com.aldenix.bean.SubjectSelected;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.R;
import com.peldatix.aldenix.ReferenceDetailActivity;
import com.peldatix.aldenix.common.Constants;

import java.io.IOException;
import java.util.ArrayList;

public class SelectedSubjectsAdapter extends BaseAdapter {

	private ArrayList<SubjectSelected> subjectsSelected = null;
	private Context context = null;
	private ListView listView = null;
	private int fontSize = 15;
	/**
	 * Created in the constructor; if that throws IOException the trace is printed and this stays
	 * null, yet getView reads it every time it inflates a new row.
	 */
	DataBaseHelper databaseHelper = null;
	/**
	 * Stays null until an RTL row is inflated while language id 1 is selected; from then on it is
	 * applied to every row bound, whether new or recycled.
	 */
	Typeface type = null;

	public SelectedSubjectsAdapter(Context incontext, ListView inlistView,
			int infontSize, ArrayList<SubjectSelected> insubjectsSelected) {

		context = incontext;
		listView = inlistView;
		fontSize = infontSize;
		subjectsSelected = insubjectsSelected;
		try {
			databaseHelper = new DataBaseHelper(incontext);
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
	public int getCount() {

		return subjectsSelected.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Layout and font are chosen only when a view is newly inflated, so a recycled convertView
		// keeps the layout it first got.
		if (convertView == null) {
			int LangId = databaseHelper.retrieveSelectedLanguage();
			String Direction = databaseHelper.retreiveLanguageDirection(LangId);
			// Matched case-insensitively, so "rtl" and "RTL" both select the right-to-left row
			// layout.
			if (Direction.equalsIgnoreCase("RTL")) {
				convertView = inflater.inflate(
						R.layout.subject_selected_urdu_list_row, parent, false);
				if (LangId == 1)
					type = Typeface.createFromAsset(context.getAssets(),
							"DroidKufi-Regular.ttf");

			} else {
				convertView = inflater.inflate(
						R.layout.subject_selected_list_row, parent, false);
			}

		}
		SubjectSelected subObj = subjectsSelected.get(position);

		// For example suraNo 2 with suraName "X" gives the label "2: X".
		String referencedChapterName = subObj.getSuraNo() + ": "
				+ subObj.getSuraName();

		TextView chaptersNamesTV = (TextView) convertView
				.findViewById(R.id.referenced_chapters_tv);

		chaptersNamesTV.setTextSize(fontSize);
		if (type != null)
			chaptersNamesTV.setTypeface(type);

		chaptersNamesTV.setText(referencedChapterName);

		// A range from verse 5 to verse 7 is shown as "5-7".
		String ayyaRange = subObj.getAyyaNoFrom() + "-" + subObj.getAyyaNoTo();

		TextView versesNumberTV = (TextView) convertView
				.findViewById(R.id.verses_num_tv);

		versesNumberTV.setTextSize(fontSize);
		if (type != null)
			versesNumberTV.setTypeface(type);

		versesNumberTV.setText(ayyaRange);

		// The tag is rebound on every call, so a recycled view opens the item it currently shows,
		// not the one it was built for.
		convertView.setTag(subObj);
		convertView.setOnClickListener(rowClickListener);

		return convertView;
	}

	/**
	 * One instance serves every row; it depends on getView having set a SubjectSelected tag on the
	 * clicked view, and copies subject id, verse range and sura number into the intent.
	 */
	View.OnClickListener rowClickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			SubjectSelected subObj = (SubjectSelected) v.getTag();

			Intent intent = new Intent(context, ReferenceDetailActivity.class);

			intent.putExtra(Constants.SUBJECT_ID, subObj.getSubjectID());
			intent.putExtra(Constants.AYYAT_NO_FROM, subObj.getAyyaNoFrom());
			intent.putExtra(Constants.AYYAT_NO_TO, subObj.getAyyaNoTo());
			intent.putExtra(Constants.SURA_NO, subObj.getSuraNo());

			context.startActivity(intent);
		}
	};

}
