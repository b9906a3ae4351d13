/*
 * Raw-typed ArrayAdapter that passes its row layout, text view id and item list unchanged to the
 * superclass and adds no behaviour.
 */
package com.aldenix.alquran.adapters;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

public class LanguageArrayAdapter extends ArrayAdapter
{

	public LanguageArrayAdapter(Context context, int resource,
			int textViewResourceId, List objects) {
		super(context, resource, textViewResourceId, objects);
		
	}

}
