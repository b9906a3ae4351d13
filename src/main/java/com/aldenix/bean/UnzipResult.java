package com.aldenix.bean;

public class UnzipResult {
	
	/**
	 * Starts false with an empty file name.
	 */
	private boolean isSuccessfull=false;
	private String fileName="";
	public boolean isSuccessfull() {
		return isSuccessfull;
	}
	public void setSuccessfull(boolean isSuccessfull) {
		this.isSuccessfull = isSuccessfull;
	}
	public String getFileName() {
		return fileName;
	}
	/**
	 * The value given is stored as fileName unchanged.
	 */
	public void setFileName(String filePath) {
		this.fileName = filePath;
	}
	
	

}
