/*
 * Holds one verse reference, a sura number with a from/to verse range plus a subject id, together
 * with the list of ReferenceDetailScreen entries gathered for it.
 */
package com.aldenix.bean;

import java.util.ArrayList;

public class AllReferenceDetailsScreen {

	private int subjectID = 0;
	private int suraNo = 0;
	private int ayyatNoTo = 0;
	private int ayyatNoFrom = 0;
	/**
	 * Starts as an empty list, so the getter returns a list until setAllReferenceDetails is given
	 * something else.
	 */
	private ArrayList<ReferenceDetailScreen> allReferenceDetails = new ArrayList<ReferenceDetailScreen>();

	/**
	 * Built only in the constructor; later setter calls do not change it.
	 */
	private String objStr = "";

	/**
	 * The range ends come in the order to, then from.
	 */
	public AllReferenceDetailsScreen(int inSuraNo, int inAyyatNoTo,
			int inAyyatNoFrom) {
		suraNo = inSuraNo;
		ayyatNoTo = inAyyatNoTo;
		ayyatNoFrom = inAyyatNoFrom;

		// For sura 3, to 10 and from 5 this gives "3_10_5".
		objStr = inSuraNo + "_" + inAyyatNoTo + "_" + inAyyatNoFrom;
	}

	public ArrayList<ReferenceDetailScreen> getAllReferenceDetails() {
		return allReferenceDetails;
	}

	public void setAllReferenceDetails(
			ArrayList<ReferenceDetailScreen> allReferenceDetails) {
		this.allReferenceDetails = allReferenceDetails;
	}

	public int getSubjectID() {
		return subjectID;
	}

	public void setSubjectID(int subjectID) {
		this.subjectID = subjectID;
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
}
