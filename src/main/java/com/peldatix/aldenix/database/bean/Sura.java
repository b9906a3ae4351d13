/*
 * Holds one sura row: its number and its count of ayyas, both ints starting at 0. Per-language
 * names and descriptions for a sura are kept in LanguageSura.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * SURA TABLE SCHEMA 
***************************************************************************************************************************************************************/ 

public class Sura 
{
	private int SuraNo=0;	// PK,INT,NOT NULL
	private int Ayyas=0;	// INT,NOT NULL
	

	public int getSuraNo() {
		return SuraNo;
	}
	public void setSuraNo(int suraNo) {
		SuraNo = suraNo;
	}
	public int getAyyas() {
		return Ayyas;
	}
	public void setAyyas(int ayyas) {
		Ayyas = ayyas;
	}
	
}
