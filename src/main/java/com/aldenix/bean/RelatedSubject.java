/*
 * Holds one related-subject row as plain fields set and read through paired accessors with no
 * checks; the numeric fields start at zero.
 */
package com.aldenix.bean;

/**
 * A subject that shares a verse range with another, with its reference and chapter counts.
 * subjectName is null until set.
 */
public class RelatedSubject {

	/**
	 * Stays 0 until setSubjectID is called, and the getter returns that 0.
	 */
	private int subjectID = 0;
	private String subjectName;
	private int noOfRef;
	private int chapters;

	public int getSubjectID() {
		return subjectID;
	}

	public void setSubjectID(int subjectID) {
		this.subjectID = subjectID;
	}

	public String getSubjectName() {
		return subjectName;
	}

	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}

	public int getNoOfRef() {
		return noOfRef;
	}

	public void setNoOfRef(int noOfRef) {
		this.noOfRef = noOfRef;
	}

	public int getChapters() {
		return chapters;
	}

	public void setChapters(int chapters) {
		this.chapters = chapters;
	}
}
