/*
 * Holds the key of one note row; the note text itself sits in LanguageNote, one per language.
 */
package com.peldatix.aldenix.database.bean;

/** 
 * NOTE TABLE SCHEMA
***************************************************************************************************************************************************************/ 

public class Note 
{
	private int NoteId=0;			// PK,INT,NOT NULL
 
	public int getNoteId() {
		return NoteId;
	}
	public void setNoteId(int noteId) {
		NoteId = noteId;
	}

}
