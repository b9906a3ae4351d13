/*
 * Fills a ListView with one row per SubjectsScreen record, showing its name, reference count and
 * referenced-chapter count, and opens SelectedSubjectsActivity for the tapped subject. A new row
 * view gets its layout from the selected language's direction read through the database helper,
 * and language id 1 also loads a font asset into a field that then styles every row. Each row is
 * tagged with its list position; the shared click listener uses that position to fetch the record
 * and pass its name and id on.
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

import com.aldenix.bean.SubjectsScreen;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.R;
import com.peldatix.aldenix.SelectedSubjectsActivity;
import com.peldatix.aldenix.common.Constants;

import java.io.IOException;
import java.util.ArrayList;

public class SubjectsAdapter extends BaseAdapter {

	private Context context = null;
	private ListView listView = null;
	private int fontSize = 15;
	/**
	 * Created in the constructor; on IOException the trace is printed and this stays null, while
	 * getView uses it whenever it inflates a row.
	 */
	DataBaseHelper databaseHelper = null;
	ArrayList<SubjectsScreen> records = null;
	/**
	 * Once set by an RTL row under language id 1 it is never cleared, so all later rows get this
	 * typeface.
	 */
	Typeface type = null;

	public SubjectsAdapter(Context incontext, ListView inlistView,
			int infontSize, ArrayList<SubjectsScreen> inrecords) {
		context = incontext;
		listView = inlistView;
		fontSize = infontSize;
		records = inrecords;
		try {
			databaseHelper = new DataBaseHelper(incontext);
		} catch (IOException e) {

			e.printStackTrace();
		}

	}

	public ArrayList<SubjectsScreen> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<SubjectsScreen> records) {
		this.records = records;
	}

	public int getFontSize() {
		return fontSize;
	}

	public void setFontSize(int fontSize) {
		this.fontSize = fontSize;
	}

	@Override
	public int getCount() {

		return records.size();
	}

	/**
	 * Both getItem and getItemId return the position itself rather than a record.
	 */
	@Override
	public Object getItem(int position) {

		return position;
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Only newly inflated views choose their layout; a recycled convertView keeps the one it
		// was inflated with.
		if (convertView == null) {
			int LangId = databaseHelper.retrieveSelectedLanguage();
			String Direction = databaseHelper.retreiveLanguageDirection(LangId);
			if (Direction.equalsIgnoreCase("RTL")) {
				convertView = inflater.inflate(
						R.layout.list_urdu_row_design, parent, false);
				if (databaseHelper.retrieveSelectedLanguage() == 1)
					type = Typeface.createFromAsset(context.getAssets(),
							"DroidKufi-Regular.ttf");

			} else {
				convertView = inflater.inflate(R.layout.list_row_design,
						parent, false);
			}
		}

		TextView subjectName = (TextView) convertView
				.findViewById(R.id.subject_name_tv);
		if (type != null)
			subjectName.setTypeface(type);
		subjectName.setTextSize(fontSize);

		TextView subjectReferenceCount = (TextView) convertView
				.findViewById(R.id.subject_reference_tv);
		if (type != null)
			subjectReferenceCount.setTypeface(type);
		subjectReferenceCount.setTextSize(fontSize);

		TextView subjectReferencedChaptersCount = (TextView) convertView
				.findViewById(R.id.subject_chapters_tv);
		if (type != null)
			subjectReferencedChaptersCount.setTypeface(type);
		subjectReferencedChaptersCount.setTextSize(fontSize);

		// Appending "" makes each value a String, so setText shows it as text; a bare int would be
		// taken as a string resource id.
		subjectName.setText(records.get(position).getSubjectName() + "");
		subjectReferenceCount.setText(records.get(position)
				.getSubjectReferencesCount() + "");
		subjectReferencedChaptersCount.setText(records.get(position)
				.getSubjectReferencedChapterCount() + "");

		// The tag holds an index, not a record, so the click reads whatever sits at that index in
		// records at click time, including a list swapped in by setRecords.
		convertView.setTag(position);
		convertView.setOnClickListener(subjectNameOnclickListner);

		return convertView;
	}

	/**
	 * Shared by all rows; it expects an Integer tag set by getView.
	 */
	View.OnClickListener subjectNameOnclickListner = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int selectedPos = (Integer) v.getTag();

			SubjectsScreen record = records.get(selectedPos);
			if (record != null) {

				int subID = record.getSubjectID();

				Intent intent = new Intent(context,
						SelectedSubjectsActivity.class);
				// Brings an existing SelectedSubjectsActivity instance to the front instead of
				// stacking a new one.
				intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
				intent.putExtra(Constants.SUBJECT_NAME, record.getSubjectName());
				intent.putExtra(Constants.SUBJECT_ID, subID);
				context.startActivity(intent);
			}

		}
	};

}
