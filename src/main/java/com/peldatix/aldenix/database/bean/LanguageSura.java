/*
 * Holds one row of a sura's text in one language, keyed by LanguageId and SuraNo, with its names
 * and descriptive passages as strings. Setters store values as given, and every field starts at 0
 * or an empty string.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * LANGUAGE SURA TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class LanguageSura 
{
	private int LanguageId=0;			// PK,INT,NOT NULL,PK OF LANGUAGE TABLE
	private int SuraNo=0;				// PK,INT,NOT NULL,FK toSura
	private String ArabicName="";		// TEXT,NOT NULL
	private String Name="";				// TEXT,NOT NULL
	/**
	 * Text and number share one string here, so reading the number alone means parsing it out of
	 * the text.
	 */
	private String McMd="";				// TEXT,NOT NULL		MAKA OR MADINA TEXT WITH NUMBER	
	private String NameDetails="";		// TEXT,NOT NULL
	private String Revelation="";		// TEXT,NOT NULL
	private String Theme="";			// TEXT,NOT NULL
	/**
	 * This String field is unrelated to Android's Context type; inside this class the name Context
	 * refers to the field.
	 */
	private String Context="";			// TEXT,NULL
	private String Background="";		// TEXT,NULL
	
	public int getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}
	public int getSuraNo() {
		return SuraNo;
	}
	public void setSuraNo(int suraNo) {
		SuraNo = suraNo;
	}
	public String getArabicName() {
		return ArabicName;
	}
	public void setArabicName(String arabicName) {
		ArabicName = arabicName;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getMcMd() {
		return McMd;
	}
	public void setMcMd(String mcMd) {
		McMd = mcMd;
	}
	public String getNameDetails() {
		return NameDetails;
	}
	public void setNameDetails(String nameDetails) {
		NameDetails = nameDetails;
	}
	public String getRevelation() {
		return Revelation;
	}
	public void setRevelation(String revelation) {
		Revelation = revelation;
	}
	public String getTheme() {
		return Theme;
	}
	public void setTheme(String theme) {
		Theme = theme;
	}
	public String getContext() {
		return Context;
	}
	public void setContext(String context) {
		Context = context;
	}
	public String getBackground() {
		return Background;
	}
	public void setBackground(String background) {
		Background = background;
	}
}
