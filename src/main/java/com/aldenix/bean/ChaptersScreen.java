/*
 * Carries one sura's number, name and verse count, set either through the three-argument
 * constructor or through the setters.
 */
package com.aldenix.bean;

public class ChaptersScreen {

	private int suraNo;
	private String suraName;
	private int no_of_ayats;

	public int getSuraNo() {
		return suraNo;
	}

	public void setSuraNo(int suraNo) {
		this.suraNo = suraNo;
	}

	public String getSuraName() {
		return suraName;
	}

	public void setSuraName(String suraName) {
		this.suraName = suraName;
	}

	public int getNo_of_ayats() {
		return no_of_ayats;
	}

	public void setNo_of_ayats(int no_of_ayats) {
		this.no_of_ayats = no_of_ayats;
	}

	/**
	 * Arguments go in the order number, name, verse count.
	 */
	public ChaptersScreen(int suranum, String suraname, int no_of_ayat) {

		this.suraNo = suranum;
		this.suraName = suraname;
		this.no_of_ayats = no_of_ayat;
	}

	public ChaptersScreen() {
	}
}
