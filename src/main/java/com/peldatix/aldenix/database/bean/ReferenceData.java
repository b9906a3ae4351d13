package com.peldatix.aldenix.database.bean;

/** 
 * REFERENCE DATA TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class ReferenceData 
{
	/**
	 * One row per SuraNo and AyyaNo pair. LanguageReferenceData and SubjectRefData key on these
	 * pairs.
	 */
	private int SuraNo=0;	// PK,INT,NOT NULL,FK to Sura		
	private int AyyaNo=0;	// PK,INT,NOT NULL,FK to Ayya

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

}
