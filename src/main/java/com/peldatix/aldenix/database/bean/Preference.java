/*
 * Holds one row of stored preferences per language, keyed by LanguageId and IsDefault. Values are
 * set and read as given with no checks, and fields start at 0 or an empty string.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * PREFERENCE TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class Preference 
{
	private int LanguageId=0;		// PK,INT,NOT NULL
	private String LastUpdate="";	// TEXT,NULL
	/**
	 * The terms flag is kept as text, so any check on it compares strings.
	 */
	private String ShowTnC="";		// TEXT,NULL
	private int IsDefault=0;		// PK, INT, NOT NULL
	
	public int getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}
	public String getLastUpdate() {
		return LastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}
	public String getShowTnC() {
		return ShowTnC;
	}
	public void setShowTnC(String showTnC) {
		ShowTnC = showTnC;
	}
	public int getIsDefault() {
		return IsDefault;
	}
	public void setIsDefault(int isDefault) {
		IsDefault = isDefault;
	}	
}
