/*
 * Keeps a single shared Config, built on the first getInstance call, holding two lists of language
 * data. The getters return the stored lists themselves, so an edit made by one caller shows for
 * every later caller.
 */
package com.peldatix.aldenix.config;

import android.content.Context;

import com.aldenix.bean.Languages;
import com.peldatix.aldenix.lang.LangElement;

import java.util.ArrayList;

public class Config {
	private static Config config = null;
	private Context context = null;

	ArrayList<LangElement> langElements = new ArrayList<LangElement>();
	private ArrayList<Languages> languagesFromStart = new ArrayList<Languages>();

	private Config(Context context) {
		this.context = context;
	}

	/**
	 * Only the first call's context is stored; later calls return that same object and ignore
	 * their argument.
	 */
	public static Config getInstance(Context context) {
		if (config == null) {
			config = new Config(context);
		}
		return config;
	}

	public ArrayList<LangElement> getLangElements() {
		return langElements;
	}

	public void setLangElements(ArrayList<LangElement> langElements) {
		this.langElements = langElements;
	}

	public ArrayList<Languages> getLanguagesFromStart() {
		return languagesFromStart;
	}

	public void setLanguagesFromStart(ArrayList<Languages> languagesFromStart) {
		this.languagesFromStart = languagesFromStart;
	}
}
