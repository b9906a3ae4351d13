/*
 * One subject row for SubjectsAdapter: a name, the number of references and of referenced
 * chapters, and an id that the tap handler passes to the next screen.
 */
package com.aldenix.bean;

public class SubjectsScreen {

	/**
	 * No initial value, so it is null until set.
	 */
	private String subjectName;
	private int subjectReferencesCount;
	private int subjectReferencedChapterCount;
	private int subjectID = 0;

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public int getSubjectReferencesCount() {
		return subjectReferencesCount;
	}

	public void setSubjectReferencesCount(int subjectReferencesCount) {
		this.subjectReferencesCount = subjectReferencesCount;
	}

	public int getSubjectReferencedChapterCount() {
		return subjectReferencedChapterCount;
	}

	public void setSubjectReferencedChapterCount(int subjectReferencedChapterCount) {
		this.subjectReferencedChapterCount = subjectReferencedChapterCount;
	}

	public int getSubjectID() {
		return subjectID;
	}

	public void setSubjectID(int subjectID) {
		this.subjectID = subjectID;
	}
	
	

}
