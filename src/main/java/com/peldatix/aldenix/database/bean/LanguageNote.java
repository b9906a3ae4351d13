/*
 * Holds one row linking a note to a language together with that language's note text. LanguageId
 * and NoteId together form the key, and the fields default to 0 and an empty string until set.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * LANGUAGENOTES TABLE SCHEMA 
***************************************************************************************************************************************************************/

public class LanguageNote 
{
	private int LanguageId=0;		// PK,INT,NOT NULL,PK OF LANGUAGE TABLE
	private int NoteId=0;			// PK,INT,NOT NULL,FK toNote
	private String RefNotes="";		// TEXT,NOT NULL
	
	public int getLanguageId() {
		return LanguageId;
	}
	public void setLanguageId(int languageId) {
		LanguageId = languageId;
	}
	public int getNoteId() {
		return NoteId;
	}
	public void setNoteId(int noteId) {
		NoteId = noteId;
	}
	public String getRefNotes() {
		return RefNotes;
	}
	public void setRefNotes(String refNotes) {
		RefNotes = refNotes;
	}
}
