/*
 * Static helpers over the private ALDENIX_PREF preference file: one saves the selected language,
 * and the others write and read a boolean flag under a key the caller chooses. Each write uses
 * commit, so the data is on disk when the call returns.
 */
package com.peldatix.aldenix.common;

import android.content.Context;
import android.content.SharedPreferences;

import com.aldenix.bean.Languages;

public class AldenixPreferences
{
	/**
	 * Stores the chosen language's English name and id in ALDENIX_PREF; the id goes under
	 * SELECTED_LANGUAGE_CODE.
	 */
	public static void writeDefaultLanguageToPreferences(Context ctx,Languages language)
	{
		SharedPreferences pref = ctx.getSharedPreferences(Constants.ALDENIX_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putString(Constants.SELECTED_LANGUAGE_NAME, language.getEnglishName());
		editor.putInt(Constants.SELECTED_LANGUAGE_CODE, language.getLanguageID());

		editor.commit();
	}
	
	public static void writeAppClosePref(Context ctx, String pushType,boolean pushTypeVal)
	{
		SharedPreferences pref = ctx.getSharedPreferences(Constants.ALDENIX_PREF, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();

		editor.putBoolean(pushType,pushTypeVal);
		editor.commit();
	}
	
	/**
	 * A key that was never written reads as false.
	 */
	public static boolean getAppClosePref(Context ctx,String pushType)
	{
		SharedPreferences pref = ctx.getSharedPreferences(Constants.ALDENIX_PREF, Context.MODE_PRIVATE);

		return pref.getBoolean(pushType, false);
	}
}
