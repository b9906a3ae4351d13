/*
 * Describes one language record: its id, an availability flag, native and English names, a
 * last-updated string, dedication text, direction and code, plus one more text field.
 */
package com.aldenix.bean;

public class Languages {

	private int languageID = 0;
	/**
	 * An int flag that starts at 0; the class itself attaches no meaning to other values.
	 */
	private int available = 0;
	private String name = null;
	private String englishName = null;
	private String lastUpdated = null;
	private String dedication = null;
	/**
	 * Kept as free text; the class does not check it against any set of direction values.
	 */
	private String langdir = null;
	private String langCode = null;
	/**
	 * Starts as an empty string, unlike the other text fields, which start as null.
	 */
	private String P01S01 = "";

	public int getLanguageID() {
		return languageID;
	}

	public void setLanguageID(int languageID) {
		this.languageID = languageID;
	}

	public int getAvailable() {
		return available;
	}

	public void setAvailable(int available) {
		this.available = available;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getEnglishName() {
		return englishName;
	}

	public void setEnglishName(String englishName) {
		this.englishName = englishName;
	}

	public String getLastUpdated() {
		return lastUpdated;
	}

	public void setLastUpdated(String lastUpdated) {
		this.lastUpdated = lastUpdated;
	}

	public String getDedication() {
		return dedication;
	}

	public void setDedication(String dedication) {
		this.dedication = dedication;
	}

	public String getLangdir() {
		return langdir;
	}

	public void setLangdir(String langdir) {
		this.langdir = langdir;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}
	
	public String getP01S01() {
		return P01S01;
	}

	public void setP01S01(String p01s01) {
		P01S01 = p01s01;
	}

}
