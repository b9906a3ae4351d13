/*
 * Holds the key of one subject row; each subject's name per language lives in LanguageSubject.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * SUBJECT TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class Subject 
{
	private int SubjectID=0;	// PK,INT,NOT NULL

	public int getSubjectID() {
		return SubjectID;
	}
	public void setSubjectID(int subjectID) {
		SubjectID = subjectID;
	}
}
