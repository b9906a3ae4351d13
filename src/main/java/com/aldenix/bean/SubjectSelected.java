/*
 * Describes one selected reference for a subject: names, sura number, verse range and subject id.
 * SelectedSubjectsAdapter shows sura number, name and range in each row and copies subject id,
 * range and sura number into the detail intent.
 */
package com.aldenix.bean;

public class SubjectSelected {

	private String subjectName = "";
	private String suraName = "";
	private int suraNo = 0;
	private int ayyaNoFrom = 0;
	private int ayyaNoTo = 0;
	/**
	 * Starts at 0 and is passed on as the SUBJECT_ID intent extra when the row is tapped.
	 */
	private int subjectID = 0;


	public String getSubjectName() {
		return subjectName;
	}
	public void setSubjectName(String subjectName) {
		this.subjectName = subjectName;
	}
	public String getSuraName() {
		return suraName;
	}
	public void setSuraName(String suraName) {
		this.suraName = suraName;
	}
	public int getSuraNo() {
		return suraNo;
	}
	public void setSuraNo(int suraNo) {
		this.suraNo = suraNo;
	}
	public int getAyyaNoFrom() {
		return ayyaNoFrom;
	}
	public void setAyyaNoFrom(int ayyaNoFrom) {
		this.ayyaNoFrom = ayyaNoFrom;
	}
	public int getAyyaNoTo() {
		return ayyaNoTo;
	}
	public void setAyyaNoTo(int ayyaNoTo) {
		this.ayyaNoTo = ayyaNoTo;
	}
	public int getSubjectID() {
		return subjectID;
	}
	public void setSubjectID(int subjectID) {
		this.subjectID = subjectID;
	}


}
