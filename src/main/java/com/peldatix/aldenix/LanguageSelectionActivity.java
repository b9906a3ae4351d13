/*
 * Shows a language picker and makes sure the chosen language's content is installed in the local
 * database before handing off to SplashActivity. On launch it tries to fetch the server's language
 * list, then init copies the bundled database on first run and either shows the spinner or, if a
 * language was already chosen, compares the server and database timestamps. A newer or missing
 * language is downloaded as a zip and unpacked off the main thread, and its ten tables are loaded.
 * Its literals and a sound file are then fetched in turn, and the app restarts itself once the
 * last step reports. progressDialog, languages, selectedLanguage and langID are shared by all of
 * these steps.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.Spinner;
import android.widget.Toast;

import com.aldenix.bean.DBOperationProgress;
import com.aldenix.bean.Languages;
import com.aldenix.bean.UnzipResult;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.LanguagesComparator;
import com.peldatix.aldenix.common.Logger;
import com.peldatix.aldenix.common.AldenixPreferences;
import com.peldatix.aldenix.common.Util;
import com.peldatix.aldenix.config.Config;
import com.peldatix.aldenix.connect.GetRequest;
import com.peldatix.aldenix.connect.GetRequestHandler;
import com.peldatix.aldenix.database.bean.Language;
import com.peldatix.aldenix.database.bean.LanguageNote;
import com.peldatix.aldenix.database.bean.LanguageReferenceData;
import com.peldatix.aldenix.database.bean.LanguageSubject;
import com.peldatix.aldenix.database.bean.LanguageSura;
import com.peldatix.aldenix.database.bean.Note;
import com.peldatix.aldenix.database.bean.Preference;
import com.peldatix.aldenix.database.bean.ReferenceData;
import com.peldatix.aldenix.database.bean.Subject;
import com.peldatix.aldenix.database.bean.SubjectRefData;
import com.peldatix.aldenix.database.bean.Sura;
import com.peldatix.aldenix.json.JSONParser;
import com.peldatix.aldenix.lang.LangElement;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.StringTokenizer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LanguageSelectionActivity extends Activity
{
	
	private SharedPreferences	preferences;
	/**
	 * Either the server list, sorted by LanguagesComparator, or the database list when the server
	 * could not be reached; entry i matches spinner row i+1.
	 */
	private ArrayList<Languages> languages      = new ArrayList<Languages>();
	/**
	 * Row 0 always holds langStrMessage, so every language name sits one position above its index
	 * in languages.
	 */
	private ArrayList<String>	 languageNames	= new ArrayList<String>();
	private Languages selectedLanguage   = new Languages();
	private Spinner	languageSpinner			 = null;
	private Button	startApp				 = null;
	private boolean	isFirstLaunch	 = false;
	private boolean isLangsSelected  = false;
	/**
	 * Reassigned by each download step, so a handler dismisses whatever dialog the latest step
	 * opened.
	 */
	ProgressDialog progressDialog    = null;
	boolean isLanguageRefTableParsed = false;
	boolean isOtherTableParsed       = false;
	/**
	 * Hold the text and parsed object of the last unzipped content file; they are written from the
	 * background task in getZipRequestHandler.
	 */
	JSONObject jsonObject            = null;
	String responseStr               = null;
	ArrayList<Languages> languagesToFetchFromServer = new ArrayList<Languages>();
	/**
	 * Stays 0 until the spinner fires its first selection callback, which is then ignored; every
	 * later callback is treated as a user choice.
	 */
	private int						isItemSelected	= 0;
	/**
	 * Set by fetchLanguagesFromServerZipped and read by showAlert and fetchLanguageMp3 to pick the
	 * "lang"+langID strings and the sound file's language.
	 */
	int langID	= 0;
	Util util = new Util();
	String langStrMessage = "Select Language";
	String noInternetMessage = "Network connection not available for downloading updated content.";
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
	// Holds the first-launch and language-selected flags that init reads and loadSplashUI sets.
	preferences = getSharedPreferences(Constants.FIRST_LAUNCH_SETTINGS, MODE_PRIVATE);
	// Permits all main-thread operations above Gingerbread, so the file and database work that
	// init and the spinner listeners do on the UI thread is not reported by StrictMode.
	if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.GINGERBREAD) 
	{
		StrictMode.ThreadPolicy policy = new 
				StrictMode.ThreadPolicy.Builder().permitAll().build();
			StrictMode.setThreadPolicy(policy);
	}
	// With a connection, init runs only after the language-list request reports success, error or
	// cancel; without one it runs at once against the local database.
	if (util.isOnline(this))
	{
		GetRequest getRequest = new GetRequest(getRequestHandler, "http://content.example/admin/langjson.php", null,this);
		// Shown before execute so that each of the handler's three callbacks has a dialog to
		// dismiss.
		progressDialog        = ProgressDialog.show(LanguageSelectionActivity.this, "", "");
		getRequest.execute();
	}
	else
	{
	init();
	}
	
	}
	
	public void ParseJSOn()
	{
		try 
		{
			String jsonArrrAyy = "[{\"Name\":\"Nadia\",\"RollNo\":\"1\"}, {\"Name\":\"Omar\",\"RollNo\":\"2\"},{\"color\": \"Sara\",\"RollNo\":\"3\"}]";
			JSONArray array = new JSONArray(jsonArrrAyy);
			if (array != null)
			{
				
				int len = array.length();
				for (int i = 0; i < len; i++) 
				{
					
				String name = array.getJSONObject(i).getString("Name");
							
				Toast.makeText(LanguageSelectionActivity.this, name, Toast.LENGTH_SHORT).show();
				
				}
			}
	
		} 
		catch (JSONException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Receives the language list requested in onCreate; each of its three outcomes dismisses the
	 * dialog and continues into init.
	 */
	GetRequestHandler getRequestHandler = new GetRequestHandler()
	{
		@Override
		public void onSuccess(InputStream inputStream, Object customAttribute)
		{
			
			// Dismissal is posted to the UI thread, because the dialog belongs to it.
			runOnUiThread(new Runnable() {
			    public void run() {
			    	progressDialog.dismiss();
			    }
			});
			
			String langStr = new Util().toJson(inputStream);
			Log.i("FetchFromServer", langStr);
			// Replaces the whole languages list, so init later sees a non-empty list and skips
			// populateLangArray and loadFromLocalDb.
			languages = new JSONParser().parseLanguages(langStr);
			Collections.sort(languages, new LanguagesComparator());
			// Keeps the sorted list in the Config singleton so that other screens can read the
			// same list.
			Config.getInstance(LanguageSelectionActivity.this).setLanguagesFromStart(languages);
			init();
			
		}
		@Override
		public void onError(String message)
		{
			progressDialog.dismiss();
			init();
		}
		@Override
		public void onCancel()
		{
			progressDialog.dismiss();
			init();
		}
	};
	/**
	 * The last step of a download chain: it closes the current dialog and shows a non-cancelable
	 * notice whose only button restarts the app.
	 */
	public void showAlert()
	{
		runOnUiThread(new Runnable() {
		    public void run() {
		    	progressDialog.dismiss();
		 AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(LanguageSelectionActivity.this);
		
		// set title
		alertDialogBuilder.setTitle("");
		
		// set dialog message
		alertDialogBuilder
			.setMessage( util.getString("P07S24", "lang"+langID, LanguageSelectionActivity.this, R.string.P07S24))
			.setCancelable(false)
			.setPositiveButton(util.getString("P03S04", "lang"+langID, LanguageSelectionActivity.this, R.string.P03S04),new DialogInterface.OnClickListener() 
		{
				public void onClick(DialogInterface dialog,int id) 
				{
					dialog.cancel();
					// reLaunchApp schedules a new start of this activity and then ends the
					// process.
					reLaunchApp();
					closeApp();
				}
			});
		
			// create alert dialog
			AlertDialog alertDialog = alertDialogBuilder.create();
			
			// show it
			alertDialog.show();
		    }
		});

	}
	/**
	 * Builds the spinner from the server list; the server's English name may carry two parts split
	 * by "|", which are shown as "first | second".
	 */
	public void populateSpinner()
	{
		languageNames.clear();
		languageNames.add(langStrMessage);
		for(int i=0;i<languages.size();i++)
		{
			String name = languages.get(i).getEnglishName();
			// For example "X|Y" gives first "X" and second "Y", shown as "X | Y"; a name without
			// "|" leaves second null and stays as it is, and an empty name throws on the first
			// nextToken, which sets first to null.
			StringTokenizer tokens = new StringTokenizer(name, "|");
			String first = null;
			String second = null;
			try
			{
			first = tokens.nextToken();
			second = tokens.nextToken();
			}
			catch(Exception e)
			{
				first = null;
			}
			Log.i("Language1", first + " " + second + "  " + " ");
			
			if(first != null && second != null)
			{
				
				name = first + " | " + second;
			}
			 languageNames.add(name);
		}
		// Every drop-down row is forced visible and given a fixed height of 100 pixels.
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, languageNames) {
		    @Override
		    public View getDropDownView(int position, View convertView, ViewGroup parent) {
		        View dropDownView = super.getDropDownView(position, convertView, parent);
		        dropDownView.setVisibility(View.VISIBLE);
		        ViewGroup.LayoutParams p = dropDownView.getLayoutParams();
				p.height = 100;
				dropDownView.setLayoutParams(p);
		        return dropDownView;
		    }
		};
		adapter.setDropDownViewResource(R.layout.spinner_item);
		languageSpinner.setAdapter(adapter);
		// Selecting the header row makes the spinner fire its initial callback, which the
		// isItemSelected check swallows.
		languageSpinner.setSelection(0);
		languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(isItemSelected == 0)
				{
				 isItemSelected = 1;
				 Log.i("Testing", "in if  ");
				}
				else
				{
				  Log.i("Testing", "in else  ");
				 // ArrayAdapter uses the position as the item id, so picking row 3 selects
				 // languages.get(2); row 0, the header, does nothing.
				 int itemID = (int) languageSpinner.getSelectedItemId();	
				if(itemID > 0)
				{
				Languages languageFromServer = languages.get(itemID-1);
				selectedLanguage  = languages.get(itemID -1);
				noInternetMessage = util.getString("P07S25", "Network connection not available for downloading updated content.", "lang"+langID, LanguageSelectionActivity.this);
				isLanguageRefTableParsed = false;
				isOtherTableParsed       = false;
				// The locale is switched before any download so that resources read afterwards
				// come in the chosen language.
				callSwitchLang(selectedLanguage.getLangCode());
				try{
				DataBaseHelper dataBaseHelper = new DataBaseHelper(LanguageSelectionActivity.this);	
				
				// A language already in the database is downloaded again only if the server's
				// last-updated date is strictly later; an equal date opens the splash screen at
				// once.
				Languages langFromDB = dataBaseHelper.retreiveLanguage(languageFromServer.getLanguageID());
				if(langFromDB != null)
				{
					Date dateFromServer = Util.convertToDateFromStr(languageFromServer.getLastUpdated());
					Date dateFromDb     = Util.convertToDateFromStr(langFromDB.getLastUpdated());
					long serverTime = dateFromServer.getTime();
					long dbTime = dateFromDb.getTime();
					if(serverTime > dbTime)
					{
						if(util.isOnline(LanguageSelectionActivity.this))
						{
				    	fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());
						}
						else
						{
							Toast.makeText(LanguageSelectionActivity.this, noInternetMessage , Toast.LENGTH_SHORT).show();
						}
						
					}
					else
					{
						loadSplashUI(selectedLanguage,true);
					}
				}
				else
				{
					
					// A language missing from the database can only be installed by downloading
					// it, so offline use just shows the no-network toast and keeps the picker
					// open.
					if(util.isOnline(LanguageSelectionActivity.this))
					{
						fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());
					}
					else
					{
						Toast.makeText(LanguageSelectionActivity.this, noInternetMessage , Toast.LENGTH_SHORT).show();
					}
				}
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				
				}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
	}
	
	/**
	 * Decides between the picker and the splash screen; it can run from onCreate or from the
	 * language-list handler, so languages may or may not be filled.
	 */
	public void init()
	{
		
		// FIRST_LAUNCH_OF_LANG_UI defaults to true and LANGUAGE_SELECTED to false, so a fresh
		// install copies the database and shows the picker.
		isFirstLaunch = preferences.getBoolean(Constants.FIRST_LAUNCH_OF_LANG_UI, true);
		isLangsSelected = preferences.getBoolean(Constants.LANGUAGE_SELECTED, false);
		
		if(isFirstLaunch)
		{
			// On a failed copy the first-launch flag stays true, so the next start tries the copy
			// again.
			if(!copyDb())
			{
				Toast.makeText(this, "There was an Error", Toast.LENGTH_SHORT).show();
				return;
			}
			
			SharedPreferences.Editor editor = preferences.edit();
			editor.putBoolean(Constants.FIRST_LAUNCH_OF_LANG_UI, false);
			editor.commit();
		}
		try{
			DataBaseHelper dataBaseHelper = new DataBaseHelper(this);
			// Runs on every start, after any first-launch copy, so the copied database exists
			// before it is upgraded or stamped with the language codes from languages.
			dataBaseHelper.updateDatabaseIfRequired(this);
			 dataBaseHelper.updateRowsWithLangCode(languages);
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		if(isLangsSelected)
		{
		
				// An empty list means the server list was not fetched, so the stored languages are
				// loaded instead and compared with themselves.
				if(languages.size() == 0)
				{
				populateLangArray();
				}
				try{
				DataBaseHelper dbHelper = new DataBaseHelper(LanguageSelectionActivity.this);
				// If no entry matches the stored id, languageFromServer stays a blank Languages
				// with no date, which the timestamp check below treats as nothing newer.
				int LangID = dbHelper.retrieveSelectedLanguage();
			     int size = languages.size();
			     Languages languageFromServer= new Languages();
			     for(int i=0;i<size;i++)
			     {
			    	 Languages language = languages.get(i);
			    	 if(language.getLanguageID() == LangID)
			    	 {
			    		 languageFromServer = language;
			    		 selectedLanguage = languageFromServer;
			    		 break;
			    	 }
			     }
			     // Uses the stored id, not the langID field, to choose the toast text's language.
			     noInternetMessage = util.getString("P07S25", "Network connection not available for downloading updated content.", "lang"+LangID, LanguageSelectionActivity.this);
					
				 Log.i("timesss1", " " + languageFromServer.getLanguageID() + " " + languageFromServer.getLastUpdated() + " " + LangID);
				 
				 Languages langFromDB = dbHelper.retreiveLanguage(LangID);
				 // A language that the server does not list has no newer content; one missing from the
				 // database is older than any the server lists.
				  Date dateFromServer = languageFromServer.getLastUpdated() == null ? new Date(0) : Util.convertToDateFromStr(languageFromServer.getLastUpdated());
					Date dateFromDb     = langFromDB == null ? new Date(0) : Util.convertToDateFromStr(langFromDB.getLastUpdated());
					long serverTime = dateFromServer.getTime();
					long dbTime = dateFromDb.getTime();
					// Offline with newer content, only a toast is shown and the activity stays
					// without a layout.
					if(serverTime > dbTime)
					{
						if(util.isOnline(LanguageSelectionActivity.this))
						{
							 fetchLanguagesFromServerZipped(LangID);
						}
						else
						{
							Toast.makeText(LanguageSelectionActivity.this, noInternetMessage , Toast.LENGTH_SHORT).show();
						}
					}
					else
					{
						// finish is called first so that the back button does not return to this
						// screen from the splash screen.
						finish();
				     	Intent intent = new Intent(LanguageSelectionActivity.this,SplashActivity.class);
				     	startActivity(intent);
						
					}
					
			     
			 	}
				   catch(IOException e)
				   {
					   e.printStackTrace();
					   finish();
				     	Intent intent = new Intent(LanguageSelectionActivity.this,SplashActivity.class);
				     	startActivity(intent);
				   }

			
		}
		else
		{
		// The layout is set only on this branch; the selected-language path never inflates it.
		setContentView(R.layout.activity_language_selection);
		 languageSpinner = (Spinner)findViewById(R.id.languageSpinner);
		startApp = (Button)findViewById(R.id.startAppBtn);
		
		// Empty means no server list, so the database list and its own spinner setup are used.
		if(languages.size() == 0)
		{
			loadFromLocalDb();
		}
		else
		{
			populateSpinner();
		}
		
		}
	}
	
	/**
	 * Schedules an RTC alarm 500 ms ahead that starts this activity again, then ends the process;
	 * the new process rereads the flags and, with LANGUAGE_SELECTED set, goes straight to the
	 * timestamp check.
	 */
	public void reLaunchApp()
	{
		Intent mStartActivity = new Intent(this, LanguageSelectionActivity.class);
		int mPendingIntentId = 123456;
		// FLAG_CANCEL_CURRENT replaces any pending restart made with the same request code.
		PendingIntent mPendingIntent = PendingIntent.getActivity(this, mPendingIntentId, mStartActivity, PendingIntent.FLAG_CANCEL_CURRENT);
		AlarmManager mgr = (AlarmManager)this.getSystemService(Context.ALARM_SERVICE);
		mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 500, mPendingIntent);
		System.exit(0);
	}
	
	/**
	 * Drops the activity's references, finishes it and kills its own process.
	 */
	public void closeApp()
	{
		progressDialog = null;
		languages = null ;
		languageNames = null ;
		selectedLanguage = null ;
		languageSpinner = null; 
		startApp = null ;
	    jsonObject = null ;
	    responseStr = null ;
		preferences = null;
		languagesToFetchFromServer = null;
		getRequestHandler = null;
		getZipRequestHandler = null;
	   System.gc();
		finish();
	    android.os.Process.killProcess(android.os.Process.myPid());
		
	}
	
	

	
	class LangaugeSpinner extends BaseAdapter
	{

		@Override
		public int getCount()
		{
			return languageNames.size() + 1;
		}

		@Override
		public Object getItem(int arg0)
		{
			return null;
		}

		@Override
		public long getItemId(int arg0)
		{
			return 0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2)
		{
			LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			
			if (arg1 == null)
			{
				arg1 = inflater.inflate(R.layout.spinner_item, arg2, false);
			}
			
			CheckedTextView checkedTextView = (CheckedTextView) arg1.findViewById(R.id.text1);
			
			if (arg0 == 0)
			{
				checkedTextView.setText("");
			}
			else
			{
				checkedTextView.setText(languageNames.get(arg0 - 1));
			}
			
			return arg1;
		}
		
	}
	
	/**
	 * Shows a progress dialog and requests the plain-text data file for langID, handled by a
	 * GetLanguageHandler.
	 */
	public void fetchLanguagesFromServer(int langID)
	{
		progressDialog = ProgressDialog.show(LanguageSelectionActivity.this, "", util.getString("P01S01","lang"+langID, LanguageSelectionActivity.this, R.string.P01S01));
		GetRequest getLanguageRequest = new GetRequest(new GetLanguageHandler(langID),"http://content.example/admin/data_" + langID + ".txt",langID,LanguageSelectionActivity.this);
		getLanguageRequest.execute();
	}
	
	/**
	 * Starts the content download: for langID 5 it requests data_5a.zip and passes 5 as the custom
	 * attribute that getZipRequestHandler casts back to an Integer.
	 */
	public void fetchLanguagesFromServerZipped(int langID)
	{
		this.langID = langID;
		// The dialog text comes from the selected language, so selectedLanguage must be set before
		// this call.
		progressDialog = ProgressDialog.show(LanguageSelectionActivity.this, "", selectedLanguage.getP01S01());
		GetRequest getLanguageRequest = new GetRequest(getZipRequestHandler,"http://content.example/admin/data_" + langID + "a.zip",langID,LanguageSelectionActivity.this);
		getLanguageRequest.execute();
	}
	
	/**
	 * Downloads the language's sound file; success, error and cancel all end in showAlert, so the
	 * restart notice appears whatever the outcome.
	 */
	public void fetchLanguageMp3(final int langID)
	{
		
		GetRequestHandler mp3GetRequestHandler = new GetRequestHandler()
	{
		
		@Override
		public void onSuccess(InputStream inputStream, Object customAttribute)
		{
			
			Log.i("Mp3Download", "in onsuccess");
			// The file is saved under the langID field set by fetchLanguagesFromServerZipped, not
			// under this method's parameter.
			util.saveSoundFile(LanguageSelectionActivity.this,LanguageSelectionActivity.this.langID,inputStream);
			showAlert();
		}
		@Override
		public void onError(String message)
		{
			Log.i("Mp3Download", "in onerror" +" "+ message);
		    showAlert();
		}
		@Override
		public void onCancel()
		{
			Log.i("Mp3Download", "in oncancel");
			showAlert();
		}
	};
	String url = "http://content.example/admin/ShowUs" + langID +  ".mp3";
	Log.i("Mp3Download", " url is " + url);
	GetRequest getLanguageRequest = new GetRequest(mp3GetRequestHandler,"http://content.example/admin/ShowUs_" + langID + ".mp3",langID,LanguageSelectionActivity.this);
	getLanguageRequest.execute();

		
		
	}
	/**
	 * Called from a background thread, so the dialog is created and the request started on the UI
	 * thread.
	 */
	public void fetchLanguageLiterals(final int langID)
	{
		runOnUiThread(new Runnable() {
		    public void run() {
		    	
		    	progressDialog = ProgressDialog.show(LanguageSelectionActivity.this, "", selectedLanguage.getP01S01());
		    	GetRequestHandler langLiteralsGetLanguageHandler = new GetRequestHandler()
				{

					@Override
					public void onSuccess(InputStream inputStream, Object customAttribute)
					{
						String jsonStr = new Util().toJson(inputStream);
						// The parsed rows are only counted and logged here; the parser receives
						// the activity and langID as well.
						ArrayList<LangElement> listElements = new JSONParser().parseLangLiteralRows(jsonStr, langID,LanguageSelectionActivity.this);
						Log.i("LangLiterals", " listElements " + listElements.size());
						// Every outcome moves on to the sound download, so a failed literals
						// request does not stop the chain.
						fetchLanguageMp3(langID);
						
					}

					@Override
					public void onError(String message)
					{
						Log.i("LangLiterals", " " + message);
						fetchLanguageMp3(langID);
					}

					@Override
					public void onCancel()
					{
						fetchLanguageMp3(langID);
					}
				};
				GetRequest getLangLiteralsRequest = new GetRequest(langLiteralsGetLanguageHandler,"http://content.example/admin/langjson.php?lang=" + langID, null,LanguageSelectionActivity.this);
				Log.i("LangLiterals", " http://content.example/admin/langjson.php?lang=" + langID);
				getLangLiteralsRequest.execute();
		    }
		});
		
	}
	
	/**
	 * Handles the zip download: the file is stored, unpacked, parsed and loaded into the database
	 * inside an AsyncTask, and errors or cancels just close the dialog.
	 */
	GetRequestHandler getZipRequestHandler = new GetRequestHandler()
	{

		@Override
		public void onSuccess(InputStream inputStream, Object customAttribute)
		{
			

			Logger.i("UnZip", "UnZippp 1");
			// the literals download that follows shows a dialog of its own in progressDialog
			final ProgressDialog zipProgressDialog = progressDialog;
			// Unzipping and loading the ten tables run in doInBackground so that the UI thread
			// stays free while the dialog shows progress.
			new AsyncTask()
			{

				@Override
				protected Object doInBackground(Object... params)
				{
					// The custom attribute is the language id passed by
					// fetchLanguagesFromServerZipped.
					int langID = (Integer) customAttribute;
					// The stream is saved as data_<id>.zip, without the "a" that the download URL
					// has.
					boolean success = new Util().storeZipFile(LanguageSelectionActivity.this,inputStream, "data_"+langID+".zip");
					if(success)
					{ 
						// The archive is unpacked into the same zipfile folder, and the result
						// names the extracted file that is read next.
						UnzipResult unzipResult = new Util().unzip("data/data/" +getPackageName()+"/zipfile/data_" + langID+".zip","data/data/" +getPackageName()+"/zipfile/");
						if(unzipResult.isSuccessfull())
						{
							InputStream newStream;
							try
							{
								newStream = new FileInputStream(new File("data/data/" + getPackageName()+"/zipfile/" + unzipResult.getFileName()));
								responseStr = new Util().toJson(newStream);
								jsonObject = new JSONObject(responseStr);
								// Only a complete load goes on; any failure leaves the language
								// unselected, and onPostExecute just closes the dialog.
								if(parseAndLoadDb(jsonObject))
								{
								    // false keeps this activity open, because the chain ends in a
								    // restart rather than a move to the splash screen.
								    loadSplashUI(selectedLanguage,false);
								    new Util().deleteFileInZipFile(LanguageSelectionActivity.this);  //delete zip file
									// Starts the literals, sound and restart chain; the literals
									// step opens its own dialog.
									fetchLanguageLiterals(langID);
								}
							} 
							catch (FileNotFoundException e)
							{
								e.printStackTrace();
							}
							catch (JSONException e)
							{
								e.printStackTrace();
							}
						}
					}
					
				
					return null;
				}
				@Override
				protected void onPostExecute(Object result)
				{
					super.onPostExecute(result);
					// Dismisses the zip dialog captured before the task began, not the one the
					// literals step has since put in progressDialog.
					zipProgressDialog.dismiss();
				}
				
			}.execute();
		}

		@Override
		public void onError(String message)
		{
			progressDialog.dismiss();
		}

		@Override
		public void onCancel()
		{
			progressDialog.dismiss();
		}
		
	};
	
	class GetLanguageHandler implements GetRequestHandler
	{
		private int index = 0;
		public GetLanguageHandler(int index)
		{
			this.index = index;
		}
		
		@Override
		public void onCancel()
		{
			progressDialog.dismiss();
		}
		
		@Override
		public void onError(String message)
		{
			progressDialog.dismiss();
			
		}
		
		@Override
		public void onSuccess(InputStream inputStream, Object customAttribute)
		{
			
			new AsyncTask()
			{

				@Override
				protected Object doInBackground(Object... params)
				{
					return null;
				}
				@Override
				protected void onPostExecute(Object result) 
				{
				super.onPostExecute(result);
				progressDialog.dismiss();
				}
			}.execute();
			
			
		}
		
		
	
	}
	
	/** Loads every table of the downloaded content; false when a table is missing or fails. */
	public boolean parseAndLoadDb(JSONObject resPonseObj)
	{
		int progressIncRate = 0;
		int count          = 0;
		int currProgress   = 0;
		// Integer division gives a rate of 141; count stays 0 and each table call gets the
		// progress reached by the call before it, so the dialog keeps advancing across all ten
		// tables.
		DBOperationProgress dbOperationProgress = new DBOperationProgress();
		// progress step per one percent of the total number of rows
		progressIncRate    = 14190/100;
		// A null object skips loading and returns false.
		if(resPonseObj != null)
		{
			try{
			DataBaseHelper dataBaseHelper = new DataBaseHelper(LanguageSelectionActivity.this);
			JSONParser jsonParser = new JSONParser();
				//SubjectsTable Starts
			JSONArray subJSONArr = resPonseObj.getJSONArray(Constants.SUBJECTS);
			ArrayList<Subject> arr = jsonParser.parseSubjects(subJSONArr);
			dbOperationProgress =  dataBaseHelper.insertOrUpdateSubjectsTable(arr,count,progressIncRate,currProgress,progressDialog,LanguageSelectionActivity.this);
			    //SubjectsTable Ends
					//NotesAllSmall Starts
			JSONArray notesJSONArr = resPonseObj.getJSONArray(Constants.NOTES_ALL_SMALL);
			ArrayList<Note> notes = jsonParser.parseNotes(notesJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdateNotesTable(notes,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
			     //NotesAllSmall Ends
				   //SurasAllSmall Starts
			JSONArray surasJSONArr = resPonseObj.getJSONArray(Constants.SURAS_ALL_SMALL);
			ArrayList<Sura> suras = jsonParser.parseSuras(surasJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdateSurasTable(suras,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
				//SurasAllSmall Ends
						//LanguagesTable Starts
			JSONArray languagesJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGES_TABLE);
			ArrayList<Language> langs = jsonParser.parseLanguages(languagesJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdateLanguagesTable(langs,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
		    		//LanguagesTable Ends
					//LangSubjectsTable Starts
			JSONArray languageSubjectsJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_SUBJECTS_TABLE);
			ArrayList<LanguageSubject> langSubjects = jsonParser.parseLanguageSubjects(languageSubjectsJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdateLanguageSubjects(langSubjects,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
			   //LangSubjectsTable Ends
				   //ReferenceDataTable Starts
			JSONArray referenceDataJSONArr = resPonseObj.getJSONArray(Constants.REFERENCE_DATA);
			ArrayList<ReferenceData> referenceDatas = jsonParser.parseReferenceData(referenceDataJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdateReferenceData(referenceDatas,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
				  //ReferenceDataTable Ends
			    //PreferencesTable Starts
			JSONArray preferencesJSONArr = resPonseObj.getJSONArray(Constants.PREFERENCES_TABLE);
			ArrayList<Preference> preferences = jsonParser.parsePreferences(preferencesJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdatePreferences(preferences,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
				//PreferencesTable Ends
				//LangSurasTable Starts
			JSONArray languageSuraJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_SURA_TABLE);
			ArrayList<LanguageSura> languageSuras = jsonParser.parseLanguageSuras(languageSuraJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdateLanguageSuras(languageSuras,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
				//LangSurasTable Ends
			    //LangNotesTable Starts
			JSONArray languageNotesJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_NOTES_TABLE);
			ArrayList<LanguageNote> languageNotes = jsonParser.parseLanguageNotes(languageNotesJSONArr);
			dbOperationProgress = dataBaseHelper.insertOrUpdateLanguageNotes(languageNotes,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
    				//LangNotesTable Ends
	             //SubRefDataTable Starts
			JSONArray subjectRefDataJSONArr = resPonseObj.getJSONArray(Constants.SUBJECT_REF_DATA_TABLE);
			ArrayList<SubjectRefData> subjectRefDatas = jsonParser.parseSubjectRefData(subjectRefDataJSONArr);
	        dbOperationProgress =	dataBaseHelper.insertOrUpdateSubjectRefData(subjectRefDatas,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
				//SubRefDataTable Ends
				//LangRefDataTable Starts
			JSONArray languageReferenceDataJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_REFERENCE_DATA_TABLE);
			ArrayList<LanguageReferenceData> languageReferenceDatas = jsonParser.parseLanguageReferenceDatas(languageReferenceDataJSONArr);
			// true is returned only once all ten tables have been written; any exception is logged
			// and ends in false.
			dbOperationProgress = dataBaseHelper.insertOrUpdateLanguageReferenceData(languageReferenceDatas,count,progressIncRate,dbOperationProgress.getCurrProgress(),progressDialog,LanguageSelectionActivity.this);
	        	//LangRefDataTable Ends	
			return true;
			}
			catch (JSONException e)
            {
	            e.printStackTrace();
            }
			catch (IOException e) 
			{
				e.printStackTrace();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			
		}
		return false;
	}
	
	/**
	 * Stores the language as selected in the database and the default-language preferences,
	 * switches the locale, and sets LANGUAGE_SELECTED so that the next init skips the picker.
	 */
	public void loadSplashUI(Languages language,boolean finishActivity)
	{
		try
		{
		new DataBaseHelper(LanguageSelectionActivity.this).updateSelectedLanguage(language.getLanguageID());
		callSwitchLang(language.getLangCode());
		AldenixPreferences.writeDefaultLanguageToPreferences(LanguageSelectionActivity.this, language);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(Constants.LANGUAGE_SELECTED, true);
		editor.commit();
		// finishActivity is true only on the picker path, where no download is needed and the
		// splash screen opens at once.
		if(finishActivity)
		{
	     finish();
     	Intent intent = new Intent(LanguageSelectionActivity.this,SplashActivity.class);
     	startActivity(intent);
		}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
	}

	/**
	 * Fills languages and languageNames from the database with row 0 as the header, for init's
	 * selected-language path, which needs no spinner.
	 */
	public void populateLangArray()
	{
		try
		{
		languageNames.clear();
		languageNames.add(langStrMessage);
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		languages = dbHelper.getAvailableLanguages();
		Collections.sort(languages, new LanguagesComparator());
		for(int i=0;i<languages.size();i++)
		{
			// Rows are always shown as "name | English name", unlike populateSpinner, which splits
			// the English name.
			String name = languages.get(i).getName() + " | " + languages.get(i).getEnglishName();
			languageNames.add(name);
		}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}

	}
	
	
	/**
	 * Same loading as populateLangArray, then builds the spinner with the selection logic of
	 * populateSpinner.
	 */
	public void loadFromLocalDb()
	{
		try
		{
		languageNames.clear();
		languageNames.add(langStrMessage);
		DataBaseHelper dbHelper = new DataBaseHelper(this);
		languages = dbHelper.getAvailableLanguages();
		Collections.sort(languages, new LanguagesComparator());
		for(int i=0;i<languages.size();i++)
		{
			String name = languages.get(i).getName() + " | " + languages.get(i).getEnglishName();
			languageNames.add(name);
		}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,  android.R.layout.simple_spinner_item, languageNames) {
		    @Override
		    public View getDropDownView(int position, View convertView, ViewGroup parent) {
		        View dropDownView = super.getDropDownView(position, convertView, parent);
		        dropDownView.setVisibility(View.VISIBLE);
		        ViewGroup.LayoutParams p = dropDownView.getLayoutParams();
				p.height = 100;
				dropDownView.setLayoutParams(p);
		        return dropDownView;
		    }
		};
		adapter.setDropDownViewResource(R.layout.spinner_item);
		languageSpinner.setAdapter(adapter);
		// The first callback is ignored and row 0 is skipped, as in populateSpinner; row n selects
		// languages.get(n-1).
		languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				if(isItemSelected == 0)
				{
				 isItemSelected = 1;
				 Log.i("Testing", "in if  ");
				}
				else
				{
				  Log.i("Testing", "in else  ");
				 int itemID = (int) languageSpinner.getSelectedItemId();	
				if(itemID > 0)
				{
				Languages languageFromServer = languages.get(itemID-1);
				selectedLanguage  = languages.get(itemID -1);
				isLanguageRefTableParsed = false;
				isOtherTableParsed       = false;
				// The toast text uses the langID field, which is still 0 unless a download has
				// started during this run.
				noInternetMessage = util.getString("P07S25", "Network connection not available for downloading updated content.", "lang"+langID, LanguageSelectionActivity.this);
				callSwitchLang(selectedLanguage.getLangCode());
				try{
				DataBaseHelper dataBaseHelper = new DataBaseHelper(LanguageSelectionActivity.this);	
				
				Languages langFromDB = dataBaseHelper.retreiveLanguage(languageFromServer.getLanguageID());
				
				
				if(langFromDB != null)
				{
					Date dateFromServer = Util.convertToDateFromStr(languageFromServer.getLastUpdated());
					Date dateFromDb     = Util.convertToDateFromStr(langFromDB.getLastUpdated());
					long serverTime = dateFromServer.getTime();
					long dbTime = dateFromDb.getTime();
					if(serverTime > dbTime)
					{
						if(util.isOnline(LanguageSelectionActivity.this))
						{
				    	fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());
						}
						else
						{
							Toast.makeText(LanguageSelectionActivity.this, noInternetMessage , Toast.LENGTH_SHORT).show();
						}
						
					}
					else
					{
						loadSplashUI(selectedLanguage,true);
					}
				}
				else
				{
					
					if(util.isOnline(LanguageSelectionActivity.this))
					{
						fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());
					}
					else
					{
						Toast.makeText(LanguageSelectionActivity.this, noInternetMessage , Toast.LENGTH_SHORT).show();
					}
				}
				}
				catch(IOException e)
				{
					e.printStackTrace();
				}
				
				}
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
			
		});
		
		
		
	}
	
	/**
	 * Applies the language code to the application resources; with no code it is derived from
	 * selectedLanguage's English name.
	 */
	private void callSwitchLang(String langCode) {
		Configuration conf = getResources().getConfiguration();
		
		if(langCode == null || langCode.equals(""))
    	{
    		// Checks run in this order, so a name holding both "Russian" and "English" gives "ru",
    		// and a name matching none falls back to "en".
    		if(selectedLanguage.getEnglishName().contains("Russian"))
    		{
    			langCode = "ru";
    		}
    		else if(selectedLanguage.getEnglishName().contains("English"))
    		{
    			langCode = "en";
    		}
    		else if(selectedLanguage.getEnglishName().contains("Arabic"))
    		{
    			langCode = "ar";
    		}
    		else if(selectedLanguage.getEnglishName().contains("French"))
    		{
    			langCode = "fr";
    		}
    		else if(selectedLanguage.getEnglishName().contains("Urdu"))
    		{
    			langCode = "ur";
    		}
    		else if(selectedLanguage.getEnglishName().contains("Persian")) 
    		{
    			langCode = "fa";
    		}
    		else
    		{
    			langCode = "en";
    		}
    	}
		
	    // The configuration is updated on the application's resources with the current display
	    // metrics, so later resource lookups use this locale.
	    Locale locale = new Locale(langCode);
	    conf.locale = locale;
	    DisplayMetrics metrics = new DisplayMetrics();
	    Display display = getWindowManager().getDefaultDisplay();
	    display.getMetrics(metrics);
	    getApplication().getResources().updateConfiguration(conf, metrics);
	}
	
	
	/**
	 * Copies the bundled database only on first launch; on any other call it returns true without
	 * touching the database.
	 */
	public boolean copyDb()
	{  
		if(isFirstLaunch)
		{
		try
		{
			DataBaseHelper dbHelper = new DataBaseHelper(this);
			dbHelper.createDatabaseFromAssets();
			dbHelper.close();
		}
		catch (IOException e) 
		{
           e.printStackTrace();
           // false makes init show an error toast and stop before the first-launch flag is
           // cleared.
           return false;
		}
	}
		return true;
		
	}
	
	@Override
	public void onDestroy()
	{
		super.onDestroy();
		
	    // Requests a garbage collection once the activity has been destroyed.
	    Runtime.getRuntime().gc();
	}
}
