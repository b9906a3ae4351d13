package com.peldatix.aldenix.database.bean;

/** 
 * LANGUAGE REFERENCE DATA TABLE SCHEMA
********************************************************************************************************************/ 

public class LanguageReferenceData 
{
	/**
	 * The key is LanguageId, SuraNo and AyyaNo together. The SuraNo and AyyaNo pair must exist in
	 * ReferenceData, giving one RefDetails per pair per language.
	 */
	private int LanguageId=0;		// PK,INT,NOT NULL,PK OF LANGUAGE TABLE
	private int SuraNo=0;			// PK,INT,NOT NULL,FK to ReferenceData
	private int AyyaNo=0;			// PK,INT,NOT NULL,FK to ReferenceData
	private String RefDetails="";	// TEXT,NOT NULL
	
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
	public int getAyyaNo() {
		return AyyaNo;
	}
	public void setAyyaNo(int ayyaNo) {
		AyyaNo = ayyaNo;
	}
	public String getRefDetails() {
		return RefDetails;
	}
	public void setRefDetails(String refDetails) {
		RefDetails = refDetails;
	}
}
