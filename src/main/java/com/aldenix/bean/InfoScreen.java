/*
 * Holds two text values, appreciations and app_owner, both null until set.
 */
package com.aldenix.bean;

public class InfoScreen {

	String appreciations = null;
	String app_owner = null;
	
	public String getAppreciations() {
		return appreciations;
	}
	public void setAppreciations(String appreciations) {
		this.appreciations = appreciations;
	}
	public String getApp_owner() {
		return app_owner;
	}
	public void setApp_owner(String app_owner) {
		this.app_owner = app_owner;
	}
	
	
}
