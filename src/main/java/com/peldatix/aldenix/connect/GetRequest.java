/*
 * Runs one HTTP GET off the main thread and reports the outcome to a GetRequestHandler on the main
 * thread. doInBackground checks connectivity, then connect opens the URL, keeps the response
 * stream and returns a status string from Constants. onPostExecute maps that string to onSuccess
 * with the stream, or to onError with a reason. A Timer started in connect cancels the task if it
 * has not finished within the timeout, which leads to onCancelled and onCancel instead.
 */
package com.peldatix.aldenix.connect;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.util.Log;

import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

/******************************************************************************************* 
 * COMMUNICATION CLASS BETWEEN APP SERVER AND CLIENT 
 * THIS CLASS REQUESTS THE SERVER AND PASSES THE RESPONSE STREAM TO THE PROVIDED HANDLER 
 *******************************************************************************************/

public class GetRequest extends AsyncTask
{
	/**
	 * Seconds until the timer cancels the request; startTimer multiplies it by 1000 to get the
	 * schedule delay in milliseconds.
	 */
	private int timeout;
	private GetRequestHandler requestHandler = null;
	private URL url = null;
	private HttpURLConnection con = null;
	private InputStream responseStream = null;
	private Object customAttribute = null;
	boolean requestCompleted = false;
	private Timer timer;
	Context context = null;

	Exception e=null;

	public GetRequest(GetRequestHandler requestHandler, String url, Object customAttribute,Context context)
	{
		this.timeout = Constants.TIMEOUT_INTERVAL;
		this.requestCompleted = false;
		this.context = context;
		this.requestHandler = requestHandler;
		this.customAttribute = customAttribute;
		String s = "";
		try
		{
			s = Util.replaceWhiteSpaces(url);
			this.url = new URL(s);
		}
		catch (Exception e) 
		{
			// With url left null, connect opens nothing and returns success with no stream, which
			// onPostExecute reports as NO_RESPONSE_FROM_SERVER.
			this.url = null;
			e.printStackTrace();
		}
	}

	@Override
	protected String doInBackground(Object... params) {
		if(isOnline()){
			return connect();
		}else{
			return Constants.NO_CONNECTIVITY_EXCEPTION;
		}
	}

	private String connect(){
		// The timer starts before the connection opens, so its timeout covers the whole blocking
		// section below; the 35000 ms connect and read timeouts apply separately.
		startTimer();

		try {
			if (url != null) {
				con = (HttpURLConnection) url.openConnection();
				con.setConnectTimeout(35000);
				con.setReadTimeout(35000);
				con.connect();
				// The stream is not read here; it is kept for onSuccess in onPostExecute.
				responseStream	= con.getInputStream();
				Log.i("Responsecode", con.getResponseCode() + "");
			}
		}catch (FileNotFoundException e) {
			this.e = e;
			e.printStackTrace();
			// an error status: nothing more is read from this connection
			if(con!=null)
				con.disconnect();
			return Constants.FILE_NOT_FOUND_EXCEPTION;
		}catch (MalformedURLException e) {
			this.e = e;
			e.printStackTrace();
			return Constants.MALFORMED_URL_EXCEPTION;
		}catch (IOException e) {
			this.e = e;
			e.printStackTrace();
			if(con!=null)
				con.disconnect();
			return Constants.IO_EXCEPTION;
		}

		return Constants.REQUEST_EXECUTED_SUCCESSFULLY;
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);

		String resultString = (String) result;

		requestCompleted = true;

		if(timer!=null){
			timer.cancel();
		}

		// Status strings are compared ignoring case. All three exception results collapse into
		// NO_RESPONSE_FROM_SERVER, while lost connectivity is passed on as its own reason.
		if(resultString.equalsIgnoreCase(Constants.REQUEST_EXECUTED_SUCCESSFULLY)){
			if(requestHandler!=null && responseStream!=null){
				requestHandler.onSuccess(responseStream, customAttribute);
			}else{
				requestHandler.onError(Constants.NO_RESPONSE_FROM_SERVER);
			}
		}else if(resultString.equalsIgnoreCase(Constants.FILE_NOT_FOUND_EXCEPTION)){
			requestHandler.onError(Constants.NO_RESPONSE_FROM_SERVER);
		}else if(resultString.equalsIgnoreCase(Constants.MALFORMED_URL_EXCEPTION)){
			requestHandler.onError(Constants.NO_RESPONSE_FROM_SERVER);
		}else if(resultString.equalsIgnoreCase(Constants.IO_EXCEPTION)){
			requestHandler.onError(Constants.NO_RESPONSE_FROM_SERVER);
		}else if(resultString.equalsIgnoreCase(Constants.NO_CONNECTIVITY_EXCEPTION)){
			requestHandler.onError(Constants.NO_CONNECTIVITY_EXCEPTION);
		}
	}

	/** CANCEL ASYNCTASK AFTER TIMEOUT INTERVAL */
	private void startTimer()
	{
		timer=new Timer();
		timer.schedule(new CancelAsyncTask(), timeout*1000);
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		// onPostExecute does not run for a cancelled task, so the timer and connection end here
		if(timer!=null){
			timer.cancel();
		}
		if(con!=null){
			con.disconnect();
		}
		if(requestHandler!=null)
		{
			requestHandler.onCancel();
		}
	}

	public void cancelRequest()
	{
		// A task that has already finished is left alone. cancel(true) also interrupts the
		// background thread if it is blocked in the connection.
		if((getStatus() == AsyncTask.Status.RUNNING || getStatus() == AsyncTask.Status.PENDING))
		{
			cancel(true);
		}
	}

	private class CancelAsyncTask extends TimerTask
	{
		@Override
		public void run() {

			// requestCompleted is set in onPostExecute; if the request already finished, the flag
			// is only reset and no cancel happens.
			if(!requestCompleted)
			{
				cancelRequest();
			}
			else
			{
				requestCompleted = false;
			}
		}
	}

	/*CHECK INTERNET CONNECTIVITY*/
	public boolean isOnline() {
		// Any active network that is connected or connecting counts as online. With no active
		// network, no request is attempted and NO_CONNECTIVITY_EXCEPTION is returned.
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo netInfo = cm.getActiveNetworkInfo();

		return netInfo != null && netInfo.isConnectedOrConnecting();
	}
}
