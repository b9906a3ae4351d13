/*
 * Keeps a literal's key and its text, each replaced as a whole by its setter with no checks.
 */
package com.peldatix.aldenix.lang;

/**
 * One downloaded literal: its key (such as "P02S01") and its text. Both are null until set.
 */
public class LangElement {

	private String name = null;
	private String text = null;

	public void setName(String name) {
		this.name = name;
	}

	public void setText(String text) {
		this.text = text;
	}
}
