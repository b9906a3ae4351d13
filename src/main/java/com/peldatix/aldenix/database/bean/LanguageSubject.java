/*
 * Holds one row giving a subject's name in one language, keyed by LanguageId together with
 * SubjectID. It is a plain holder whose fields start at 0 and an empty string and are stored
 * exactly as set.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * LANGUAGE SUBJECT TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class LanguageSubject 
{
	private int LanguageId=0;			// PK,INT,NOT NULL,PK OF LANGUAGE TABLE
	private int SubjectID=0;			// PK,INT,NOT NULL,FK to Subject 
	private String Subjectname="";		// TEXT,NOT NULL
	
	public int getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}
	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
	public String getSubjectname() {
		return Subjectname;
	}
	public void setSubjectname(String subjectname) {
		Subjectname = subjectname;
	}
}
