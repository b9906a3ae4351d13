/*
 * Holds one row tying a subject to a span of ayyas in one sura, from AyyaNoFrom to AyyaNoTo, with
 * an optional note id and update time as text. Fields start at 0 or an empty string and are stored
 * as given.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * SUBJECT REFERENCE DATA TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class SubjectRefData 
{
	private int SubjectID=0;		// PK,INT,NOT NULL,PK OF SUBJECT TABLE
	private int SuraNo=0;			// PK,INT,NOT NULL,FK to ReferenceData
	private int AyyaNoFrom=0;		// PK,INT,NOT NULL,FK to ReferenceData
	private int AyyaNoTo=0;			// PK,INT,NOT NULL,FK to ReferenceData
	/**
	 * NoteID is text here, unlike the int key in Note, so linking a row to a note needs the string
	 * converted.
	 */
	private String NoteID="";		// TEXT,NULL
	private String LastUpdate="";	// TEXT,NULL
	
	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
	public int getSuraNo() {
		return SuraNo;
	}
	public void setSuraNo(int suraNo) {
		SuraNo = suraNo;
	}
	public int getAyyaNoFrom() {
		return AyyaNoFrom;
	}
	public void setAyyaNoFrom(int ayyaNoFrom) {
		AyyaNoFrom = ayyaNoFrom;
	}
	public int getAyyaNoTo() {
		return AyyaNoTo;
	}
	public void setAyyaNoTo(int ayyaNoTo) {
		AyyaNoTo = ayyaNoTo;
	}
	public String getNoteID() {
		return NoteID;
	}
	public void setNoteID(String noteID) {
		NoteID = noteID;
	}
	public String getLastUpdate() {
		return LastUpdate;
	}
	public void setLastUpdate(String lastUpdate) {
		LastUpdate = lastUpdate;
	}
}
