package com.peldatix.aldenix.connect;

import java.io.InputStream;

/***************************************************************************************************************** 
 * INTERFACE CLASS BETWEEN SERVER RESPONSE AND CALLING CLASS
 * THIS CLASS GIVE ACCESS TO THE UI THREAD (WHICH IS THE ONSUCCESS METHOD FROM GETREQUEST) TO THE CALLING CLASS 
 *******************************************************************************************************************/ 

public interface GetRequestHandler {
	/**
	 * Runs on the UI thread. customAttribute is the object given to the GetRequest constructor,
	 * passed back unchanged.
	 */
	public void onSuccess(InputStream responseStream, Object customAttribute);
	/**
	 * Receives a Constants code.
	 */
	public void onError(String responseException);
	/**
	 * Called when the task is cancelled, including by the timeout timer.
	 */
	public void onCancel();
}
