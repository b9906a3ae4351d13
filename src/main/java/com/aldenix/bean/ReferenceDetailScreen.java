/*
 * Carries one reference's display data: subject and sura names, sura number, a from/to verse
 * range, a single verse number and the reference text.
 */
package com.aldenix.bean;

public class ReferenceDetailScreen {

	/**
	 * All text fields start as empty strings and all numbers as 0, so a freshly created object has
	 * no null text.
	 */
	private String subjectName = "";
	private String suraName = "";
	private int suraNo = 0;
	private int ayyatNoTo = 0;
	private int ayyatNoFrom = 0;
	/**
	 * Separate from the from/to range; nothing here keeps it inside that range.
	 */
	private int ayyatNo = 0;
	private String referenceDetail = "";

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

	public int getAyyatNoTo() {
		return ayyatNoTo;
	}

	public void setAyyatNoTo(int ayyatNoTo) {
		this.ayyatNoTo = ayyatNoTo;
	}

	public int getAyyatNoFrom() {
		return ayyatNoFrom;
	}

	public void setAyyatNoFrom(int ayyatNoFrom) {
		this.ayyatNoFrom = ayyatNoFrom;
	}

	public String getReferenceDetail() {
		return referenceDetail;
	}

	public void setReferenceDetail(String referenceDetail) {
		this.referenceDetail = referenceDetail;
	}

	public int getAyyatNo() {
		return ayyatNo;
	}

	public void setAyyatNo(int ayyatNo) {
		this.ayyatNo = ayyatNo;
	}
}
