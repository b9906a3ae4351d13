/*
 * Mutable holder for a database operation's progress, a count and a long result, all starting at
 * zero until the setters assign them.
 */
package com.aldenix.bean;

public class DBOperationProgress {

	private int currProgress = 0;
	private int count = 0;
	private long dbOperationResult = 0;

	public DBOperationProgress() {

	}

	public int getCurrProgress() {
		return currProgress;
	}

	public void setCurrProgress(int currProgress) {
		this.currProgress = currProgress;
	}

	public long getDbOperationResult() {
		return dbOperationResult;
	}

	public void setDbOperationResult(long dbOperationResult) {
		this.dbOperationResult = dbOperationResult;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

}
