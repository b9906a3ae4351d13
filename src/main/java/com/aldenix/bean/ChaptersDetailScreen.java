/*
 * Holds a sura number, its verse count and a list of verse translations addressed by index.
 */
package com.aldenix.bean;

import java.util.ArrayList;

public class ChaptersDetailScreen {

	private int suraNo;
	private int no_of_ayats;
	/**
	 * Created only by the two-argument constructor; after the no-argument constructor it is null
	 * and the translation accessors cannot be used.
	 */
	private ArrayList<String> ayatTranslation;

	public int getSuraNo() {
		return suraNo;
	}

	public void setSuraNo(int suraNo) {
		this.suraNo = suraNo;
	}

	public int getNo_of_ayats() {
		return no_of_ayats;
	}

	public void setNo_of_ayats(int no_of_ayats) {
		this.no_of_ayats = no_of_ayats;
	}

	public String getAyatTranslation(int inIndex) {
		return ayatTranslation.get(inIndex);
	}

	public void setAyatTranslation(String ayattranslation, int inIndex) {
		// Inserts rather than replaces: index 0 to the current size is allowed, and anything
		// beyond it throws IndexOutOfBoundsException.
		this.ayatTranslation.add(inIndex, ayattranslation);
	}

	public ChaptersDetailScreen(int suranum, int no_of_ayat) {

		this.suraNo = suranum;
		this.no_of_ayats = no_of_ayat;

		ayatTranslation = new ArrayList<String>();
	}

	public ChaptersDetailScreen() {
	}
}
