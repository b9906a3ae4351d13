/*
 * Holds one row of the language table as plain fields with getters and setters; nothing here
 * validates or converts values. Every field starts at 0 or an empty string, so a row that was
 * never filled reads as empty rather than null.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * LANGUAGE TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class Language 
{
    private int LanguageId=0;									// PK,INT,NOT NULL
    /**
     * Availability is held as text, so checking it means comparing against a string rather than an
     * int.
     */
    private String Available="";								// TEXT,NOT NULL		0:NOT AVAILABLE, 1: AVAILABLE
    private String Name="";										// TEXT,NOT NULL
    private String EnglishName="";								// TEXT,NOT NULL
    /**
     * LastUpdate is text, so any ordering of update times depends on the string format written
     * into it.
     */
    private String LastUpdate="";								// TEXT,NULL
    private String Dedication="";								// TEXT,NULL
    private String Appreciation="";								// TEXT,NULL
    private String AppOwner="";									// TEXT,NULL: APP OWNER
    private String langDir="";									// TEXT
    private String langCode="";									// TEXT

    /**
     * Setters store the given value as is, including null, so a getter returns null only if null
     * was set.
     */
    public int getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}
	public String getAvailable() {
		return Available;
	}
	public void setAvailable(String available) {
		Available = available;
	}
	public String getName() {
		return Name;
	}
	public void setName(String name) {
		Name = name;
	}
	public String getEnglishName() {
		return EnglishName;
	}
	public void setEnglishName(String englishName) {
		EnglishName = englishName;
	}
	public String getLastUpdate() {
		return LastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}
	public String getDedication() {
		return Dedication;
	}
	public void setDedication(String dedication) {
		Dedication = dedication;
	}
	public String getAppreciation() {
		return Appreciation;
	}
	public void setAppreciation(String appreciation) {
		Appreciation = appreciation;
	}
	public String getAppOwner() {
		return AppOwner;
	}
	public void setAppOwner(String appOwner) {
		AppOwner = appOwner;
	}
	public String getLangDir() {
		return langDir;
	}
	public void setLangDir(String langDir) {
		this.langDir = langDir;
	}
	public String getLangCode() {
		return langCode;
	}
	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}
	
}
