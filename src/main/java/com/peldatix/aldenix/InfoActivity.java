/*
 * Shows an information screen whose labels, fonts and text sizes follow the language stored as
 * selected in the local database, and lets the user pick another language from a spinner. Each
 * resume redraws the labels through refreshUI, then fills the spinner from the language list held
 * by Config or from the database. Picking a language compares its last-updated time with the
 * stored copy: a current copy is applied at once, while a newer or missing one starts a chain of
 * downloads (zipped content imported into the database, then language literals, then a sound file)
 * that ends in an alert which closes the screen. The spinner label list and the languages list
 * share one ordering, with an extra prompt at label index 0, and progressDialog is reused by every
 * step of the download chain.
 */
package com.peldatix.aldenix;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.aldenix.bean.DBOperationProgress;
import com.aldenix.bean.Languages;
import com.aldenix.bean.UnzipResult;
import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.LanguagesComparator;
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

/**
 * Implements the click listener itself, so onClick tells the prologue and done buttons apart by
 * view id.
 */
public class InfoActivity extends Activity implements View.OnClickListener{

	/**
	 * Loaded from the assets only while LangID is 1 and never reset, so after that it keeps the
	 * last face loaded.
	 */
	Typeface type ;
	/**
	 * Language ID read from the database in refreshUI; it is 0 until then, so the texts set in
	 * onCreate are looked up with the key argument "lang0".
	 */
	int LangID;
	/**
	 * Kept in the same order as languageNames, which holds each language's label at index + 1 with
	 * the prompt at index 0, so spinner position p maps to languages.get(p - 1).
	 */
	private ArrayList<Languages> languages = new ArrayList<Languages>();
	private ArrayList<String> languageNames = new ArrayList<String>(); 
	private Spinner languageSpinner = null;	
	private DataBaseHelper dbHelper = null ;
	private TextView appreciations_tv = null;
	private TextView app_owner_tv = null;
	private Button prolog_btn;
	private Button done_Btn = null;
	private int doneBtnFont = 0;
	LinearLayout resources_tv = null;
	private LinearLayout sourceLayout=null;
	/**
	 * Shared by the download chain: each step shows its own dialog in this field, and later steps
	 * dismiss whatever dialog the field holds at that moment.
	 */
	ProgressDialog progressDialog = null;
	
	
	/**
	 * Set by the spinner listeners or read back in refreshUI; the download and store steps take
	 * its ID and its P01S01 progress text from here.
	 */
	private Languages selectedLanguage = null;
	/**
	 * 0 means the next onItemSelected call comes from setting up the spinner and must be ignored;
	 * onResume sets it back to 0 before each rebuild.
	 */
	private int langChangeCount = 0;
	/**
	 * Locale used to format the dates in refreshUI; callSwitchLang replaces it whenever a language
	 * is applied.
	 */
	private Locale selectedLocale=Locale.getDefault();
	/**
	 * Base text size in dp taken from the layout; refreshUI always sizes from this value, so
	 * repeated refreshes never make text grow.
	 */
	int originalFont = 0;
	
	Util util = new Util();
	
	/**
	 * English fallback texts; refreshUI and the spinner listeners overwrite them with the strings
	 * under keys P07S26 and P07S25 for the current language.
	 */
	String langStrMessage = "Select Language"; 
	String noInternetMessage = "Network connection not available for downloading updated content.";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.info_latest);
        prolog_btn = (Button)findViewById(R.id.prologText);
        prolog_btn.setOnClickListener(this); 
        // LangID is still 0 here; refreshUI in onResume sets this text again for the stored
        // language.
        prolog_btn.setText(util.getString("P07S11", "lang"+LangID, this,R.string.P07S11));

		
		done_Btn = (Button)findViewById(R.id.done_btn);
		done_Btn.setOnClickListener(this);
		done_Btn.setText(util.getString("P07S15", "lang"+LangID, this,R.string.P07S15));
		doneBtnFont = (int)new Util().dpFromPx(done_Btn.getTextSize(), this);
		languageSpinner = (Spinner)findViewById(R.id.langageSpinner);
		
		appreciations_tv = (TextView) findViewById(R.id.appriciationAldenixText);
		app_owner_tv = (TextView) findViewById(R.id.apprPresenterText);
		// dpFromPx turns the layout's pixel size into dp so it can be passed back through
		// setTextSize with COMPLEX_UNIT_DIP.
		originalFont = (int)new Util().dpFromPx(appreciations_tv.getTextSize(), this);
		sourceLayout = (LinearLayout) findViewById(R.id.sourceElementsLayout);
		resources_tv = (LinearLayout)findViewById(R.id.resourcesText);
		
		langChangeCount = 0;
		
	}
	
	/**
	 * Shows a progress dialog with the selected language's P01S01 text, then downloads the zipped
	 * content for langID; langID travels as the request's custom attribute so the handler can name
	 * the stored and extracted files. selectedLanguage must be set before this call.
	 */
	public void fetchLanguagesFromServerZipped(int langID) {
		progressDialog = ProgressDialog.show(InfoActivity.this, "", selectedLanguage.getP01S01());

		GetRequest getLanguageRequest;
		getLanguageRequest = new GetRequest(getZipRequestHandler, "http://app-content.example/admin/data_"+langID+"a.zip",langID,this);
		getLanguageRequest.execute();

		
	}
	
	/**
	 * Stores and unzips the download off the main thread, imports the JSON inside into the
	 * database, and only after a full import persists the selection and moves on to the literals
	 * download. Any failure along the way just ends with the dialog dismissed and nothing stored.
	 */
	GetRequestHandler getZipRequestHandler = new GetRequestHandler() {

		@Override
		public void onSuccess(InputStream inputStream, Object customAttribute) {
			
			// the literals download that follows shows a dialog of its own in progressDialog
			final ProgressDialog zipProgressDialog = progressDialog;
			// File and database work runs in doInBackground; onPostExecute runs back on the main
			// thread to dismiss the dialog.
			AsyncTask asynch = new AsyncTask() {
			
				@Override
				protected Object doInBackground(Object... params) {
		            // The Integer given to GetRequest in fetchLanguagesFromServerZipped.
		            int langID = (Integer) customAttribute; 
		            
					 boolean success = new Util().storeZipFile(InfoActivity.this,inputStream,"data_"+langID+".zip");
					 
					 if(success)
		             {
						// The zip written by storeZipFile is extracted into the same zipfile
						// directory under the package's data folder, and result.getFileName names
						// the file opened next.
						String zipFileName ="data/data/"+getPackageName()+ "/zipfile/data_"+langID+".zip";
						String destinationPath = "data/data/"+getPackageName()+"/zipfile/";
						UnzipResult result = new Util().unzip(zipFileName,destinationPath);
						if(result.isSuccessfull())
		   		        {
		            		try 
		   			        {
								InputStream is = new FileInputStream(new File("data/data/"+getPackageName()+ "/zipfile/"+result.getFileName())) ;
								String responseStr = new Util().toJson(is);
								JSONObject jsonObject=new JSONObject(responseStr);
								
								// parseAndLoadDb returns false on a missing table or any failure,
								// which skips storing the selection and every later download.
								if(parseAndLoadDb(jsonObject))
								{
								runOnUiThread(new Runnable() {
									
									@Override
									public void run() {
										// The choice is persisted before the zip is deleted and
										// the literals step begins.
										storeSelectedLanguage();
										
										new Util().deleteFileInZipFile(InfoActivity.this);
										
										fetchLanguageLiterals(langID);
									}
								});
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
				protected void onPostExecute(Object result) {
					super.onPostExecute(result);
					
					// Dismisses the dialog captured above rather than the field, which by now may
					// already hold the literals dialog.
					zipProgressDialog.dismiss();
				}
			

			};
			
			asynch.execute();		

		}
		
		@Override
		public void onError(String message) {
			// A failed or cancelled zip download ends the chain here with no selection stored.
			progressDialog.dismiss();
		}
		
		@Override
		public void onCancel() {
			progressDialog.dismiss();
		}

	};

	/**
	 * Builds the spinner from a language list read out of a response stream, the same way
	 * populateLanguageFromServer builds it from Config; a selection then goes through the same
	 * date check.
	 */
	GetRequestHandler getRequestHandler = new GetRequestHandler() 
	{
		
		@Override
		public void onSuccess(InputStream inputStream, Object customAttribute) 
		{
			runOnUiThread(new Runnable() {
				
				@Override
				public void run() {
					progressDialog.dismiss();
				}
			});
			languageNames.clear();
			
			// If no language matches the stored ID this stays 0, so the first language, not the
			// prompt, ends up selected.
			int langIDSelected = dbHelper.retrieveSelectedLanguage();
			int selectedLangIndex = 0;
			
			String langStr = new Util().toJson(inputStream);
			
			Log.i("FetchFromServer", langStr);
			languages = new JSONParser().parseLanguages(langStr);
									
			// Sorting before the labels are built keeps languageNames and languages in the same
			// order.
			Collections.sort(languages,new LanguagesComparator());
			
			languageNames.add(langStrMessage);
			
			Log.i("Language1", languages.size()+" size ");
			for(int index=0;index< languages.size();index++)
			{
				String name = languages.get(index).getEnglishName();
				if(languages.get(index).getLanguageID() == langIDSelected)
				{
					selectedLangIndex = index;
				}
				
				// names come as "first|second"; both parts are needed to rebuild the label
				StringTokenizer tokens = new StringTokenizer(name,"|");
				String lang = null;
				String second = null;
				// A name without "|" throws on the second nextToken; the catch leaves lang null
				// and the name is shown as it is. Example: "A|B" becomes "A | B", "A" stays "A",
				// and "A|B|C" becomes "A | B".
				try
				{
					lang = tokens.nextToken();
					second = tokens.nextToken();
				}
				catch(Exception e)
				{
					lang = null;
				}
				
				Log.i("Language1", lang + " " +second + "  "+" ");
				if(lang != null && second != null)
				{
					name = lang + " | "+second;
				}
				languageNames.add(name);
			}
			
			// Each dropdown row is forced visible with a fixed height of 100 pixels.
			ArrayAdapter<String> adapter = new ArrayAdapter<String>(InfoActivity.this, android.R.layout.simple_spinner_item,languageNames) 
	        {
	        	public View getDropDownView(int position, View convertView, ViewGroup parent) 
		        {
	                View view = super.getDropDownView(position, convertView, parent);
	                view.setVisibility(View.VISIBLE);
	                ViewGroup.LayoutParams p = view.getLayoutParams();
	                p.height = 100;
	                view.setLayoutParams(p);
	                return view;
		        }
	        };
	        adapter.setDropDownViewResource(R.layout.spinner_item);
	        
			languageSpinner.setAdapter(adapter);

			// position 0 holds the "select language" prompt
			languageSpinner.setSelection(selectedLangIndex+1);
			
			
			languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

	            @Override
	            public void onItemSelected(AdapterView<?>parent, View view,
	                    int position, long id) 
	            {
	            	// the first callback comes from the initial selection, not from the user
	            	if(langChangeCount == 0)
	            	{
	            		 langChangeCount = 1;
	            	}
	            	else
	            	{
	            		 // For an ArrayAdapter the item ID equals the position, so position 3
	            		 // gives idItem 2, the third language; position 0, the prompt, does
	            		 // nothing.
	            		 final int itemID= (int)languageSpinner.getSelectedItemId();
						 if(itemID > 0)
						{
							 final int idItem= itemID-1;
						     
							 
							 Languages languageFromServer = languages.get(idItem);

							 selectedLanguage = languages.get(idItem);
							 // LangID still holds the previously stored language here, so this
							 // message comes from that language's strings.
							 noInternetMessage = util.getString("P07S25", 
										"Network connection not available for downloading updated content.","lang"+LangID, InfoActivity.this);
							 
							 // The app locale switches at once, before any content for the new
							 // language is checked.
							 callSwitchLang(selectedLanguage.getLangCode());
							 
								 try {
									DataBaseHelper dataBaseHelper = new DataBaseHelper(InfoActivity.this);
									 Languages langFromDB = dataBaseHelper.retreiveLanguage(languageFromServer.getLanguageID());
									if(langFromDB!= null)
									{
										 // A newer server timestamp means the stored copy is out
										 // of date: download again when online, otherwise show the
										 // message and keep the current language. An equal or
										 // older timestamp applies the stored copy right away.
										 Date dateFromServer = Util.convertToDateFromStr(languageFromServer.getLastUpdated());
										 Date dateFromDb = Util.convertToDateFromStr(langFromDB.getLastUpdated());
										 long timeFromServer = dateFromServer.getTime();
										 long timeFromDb = dateFromDb.getTime();
										if(timeFromServer > timeFromDb)
										{
											if(util.isOnline(InfoActivity.this))
											{															
												fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());	 													
											}
											else
											{
												Toast.makeText(InfoActivity.this, noInternetMessage,Toast.LENGTH_SHORT).show();
											}
										}
										else
										{
											loadFromLocalDB();
											// loadFromLocalDB has already refreshed LangID, so the
											// prompt is read for the new language and written over
											// label 0.
											langStrMessage = util.getString("P07S26", "Select Language","lang"+LangID, InfoActivity.this);
								     		 
								     		languageNames.set(0, langStrMessage);
								     		languageSpinner.invalidate();
										}
									}
									else
									{
										// A language with no stored row always needs the download.
										if(util.isOnline(InfoActivity.this))
										{															
											fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());	 													
										}
										else
										{
											Toast.makeText(InfoActivity.this, noInternetMessage,Toast.LENGTH_SHORT).show();
										}												
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
						}
	            	}	
	            }

	            @Override
	            public void onNothingSelected(AdapterView<?> parent) {
	               
	            }
	        });
		}

		@Override
		public void onError(String message) 
		{
			Log.i("Language1", "error "+message);
			progressDialog.dismiss();
			// On error or cancel the spinner falls back to the languages stored in the database.
			populateLanguageSpinnerLocally();
		}

		@Override
		public void onCancel() 
		{
			Log.i("Language1", "error ");
			progressDialog.dismiss();
			populateLanguageSpinnerLocally();
		}

	};
	

	/** Loads every table of the downloaded content; false when a table is missing or fails. */
	public boolean parseAndLoadDb(JSONObject resPonseObj)
    {                    
		 // Progress bookkeeping passed to each insert: totalCount is 14190 / 100 = 141 in integer
		 // arithmetic, currInsertCount stays 0, and each call's returned current progress seeds
		 // the next call so the dialog keeps advancing across all tables.
		 int progressValue = 100;  
		 int insertCount=14190;
		 int totalCount=(insertCount)/progressValue;
		 int currInsertCount=0;
		 int currProgress=0;
         DBOperationProgress dbOperationProgress = new DBOperationProgress();
		// A null object skips everything and returns false.
		if (resPonseObj != null)
		{
			try 
			{

				 DataBaseHelper dataBaseHelper = new DataBaseHelper(this);

                 JSONParser jsonParser = new JSONParser();

            	 // Tables are imported in this fixed order; getJSONArray throws JSONException for
            	 // a missing key, which jumps to the catch and returns false, and tables written
            	 // before it are not undone here.
            	 JSONArray subJSONArr = resPonseObj.getJSONArray(Constants.SUBJECTS);
                 ArrayList<Subject> arr = jsonParser.parseSubjects(subJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateSubjectsTable(arr,currInsertCount,totalCount , currProgress, progressDialog,this);
                 

                 JSONArray notesJSONArr = resPonseObj.getJSONArray(Constants.NOTES_ALL_SMALL);
                 ArrayList<Note> notes = jsonParser.parseNotes(notesJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateNotesTable(notes,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
                 
                 JSONArray surasJSONArr = resPonseObj.getJSONArray(Constants.SURAS_ALL_SMALL);
                 ArrayList<Sura> suras = jsonParser.parseSuras(surasJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateSurasTable(suras , currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
                 
                 JSONArray languagesJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGES_TABLE);                 
                 ArrayList<Language> langs = jsonParser.parseLanguages(languagesJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateLanguagesTable(langs,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
                 
                 JSONArray languageSubjectsJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_SUBJECTS_TABLE);
                 ArrayList<LanguageSubject> langSubjects = jsonParser.parseLanguageSubjects(languageSubjectsJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateLanguageSubjects(langSubjects,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
                 
                 JSONArray referenceDataJSONArr = resPonseObj.getJSONArray(Constants.REFERENCE_DATA);                 
                 ArrayList<ReferenceData> referenceDatas = jsonParser.parseReferenceData(referenceDataJSONArr);                 
                 dbOperationProgress = dataBaseHelper.insertOrUpdateReferenceData(referenceDatas,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
                 
                 JSONArray preferencesJSONArr = resPonseObj.getJSONArray(Constants.PREFERENCES_TABLE);
                 ArrayList<Preference> preferences = jsonParser.parsePreferences(preferencesJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdatePreferences(preferences,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);

                 JSONArray languageSuraJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_SURA_TABLE);
                 ArrayList<LanguageSura> languageSuras = jsonParser.parseLanguageSuras(languageSuraJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateLanguageSuras(languageSuras,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
                 
                 JSONArray languageNotesJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_NOTES_TABLE);
                 ArrayList<LanguageNote> languageNotes = jsonParser.parseLanguageNotes(languageNotesJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateLanguageNotes(languageNotes,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
                 
                 JSONArray subjectRefDataJSONArr = resPonseObj.getJSONArray(Constants.SUBJECT_REF_DATA_TABLE);
                 ArrayList<SubjectRefData> subjectRefDatas = jsonParser.parseSubjectRefData(subjectRefDataJSONArr);
                 dbOperationProgress = dataBaseHelper.insertOrUpdateSubjectRefData(subjectRefDatas,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);

                 JSONArray languageReferenceDataJSONArr = resPonseObj.getJSONArray(Constants.LANGUAGE_REFERENCE_DATA_TABLE);
                 ArrayList<LanguageReferenceData> languageReferenceDatas = jsonParser.parseLanguageReferenceDatas(languageReferenceDataJSONArr);
                 // The result is not kept because no further table follows.
                 dataBaseHelper.insertOrUpdateLanguageReferenceData(languageReferenceDatas,currInsertCount,totalCount , dbOperationProgress.getCurrProgress(), progressDialog,this);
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
			catch (Exception e) 
			{
				e.printStackTrace();
			}
		}
		// Reached only when the object was null or a step threw; every exception is printed and
		// reported just as false.
		return false;
	}	

	/**
	 * Posts to the main thread to show a fresh dialog in progressDialog, then downloads the
	 * literal rows for langID. refreshUI runs only when the literals arrive, and every outcome
	 * goes on to fetchLanguageMp3, so the chain always reaches the closing alert.
	 */
	public void fetchLanguageLiterals(final int langID)
	{
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				progressDialog = ProgressDialog.show(InfoActivity.this, "", selectedLanguage.getP01S01());

				
				GetRequestHandler langLiteralsGetLanguageHandler = new GetRequestHandler() {

					@Override
					public void onSuccess(InputStream inputStream, Object customAttribute) {
						String LangLiterals = new Util().toJson(inputStream);
						JSONParser jParser = new JSONParser();
						// The rows are parsed together with langID and the context.
						ArrayList<LangElement> listElements = jParser.parseLangLiteralRows(LangLiterals,langID,InfoActivity.this);
					            
						Log.i("LangLiterals", " listElements " + listElements.size());

						refreshUI();
						fetchLanguageMp3(langID);
					}

					@Override
					public void onError(String message) {
						Log.i("LangLiterals", " "+message);
						fetchLanguageMp3(langID);
					}

					@Override
					public void onCancel() {
						fetchLanguageMp3(langID);
					}
					
				};
				
				GetRequest getLangLiteralsRequest;
				// No custom attribute is needed because the handler captures langID directly.
				getLangLiteralsRequest = new GetRequest(langLiteralsGetLanguageHandler,"http://app-content.example/admin/langjson.php?lang="+langID,null,InfoActivity.this);
				Log.i("LangLiterals", " http://app-content.example/admin/langjson.php?lang="+langID);

				
				getLangLiteralsRequest.execute();
			}
		});


	}
	
	
	
/**
 * Downloads the sound file for langID and hands it to saveSoundFile; success, error and cancel all
 * end in showAlert, so a failed sound download still closes the chain.
 */
public void fetchLanguageMp3(int langID)
	{
							GetRequestHandler mp3GetRequestHandler = new GetRequestHandler() {

								@Override
								public void onSuccess(InputStream inputStream, Object customAttribute) {
									Log.i("Mp3Download","in onsuccess");
									util.saveSoundFile(InfoActivity.this, langID, inputStream);
									showAlert();
								}

								@Override
								public void onError(String message) {
									Log.i("Mp3Download","in onerror "+message);
									showAlert();
								}

								@Override
								public void onCancel() {
									Log.i("Mp3Download","in oncancel");
									showAlert();
								}
								
							};
							
					        String url = "http://app-content.example/admin/ShowUs"+langID+".mp3";
					        Log.i("Mp3Download"," url is "+url);
							GetRequest getLanguageRequest = new GetRequest(mp3GetRequestHandler,"http://app-content.example/admin/ShowUs_"+langID+".mp3",langID,this);
							getLanguageRequest.execute();
	}
	
	
	
	
/**
 * Dismisses the dialog left by the literals step and shows a non-cancelable alert with a single
 * button; pressing it is the only way out and leaves through closeApp.
 */
public void showAlert()
{
	
	runOnUiThread(new Runnable() {
		
		@Override
		public void run() {
			progressDialog.dismiss();
			final AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(InfoActivity.this);
	        alertDialogBuilder.setTitle("");
	        alertDialogBuilder.setMessage(util.getString("P07S24", "lang"+LangID, InfoActivity.this, R.string.P07S24)).setCancelable(false).setPositiveButton(util.getString("P03S04", "lang"+LangID, InfoActivity.this, R.string.P03S04),
	        new DialogInterface.OnClickListener() {
	        public void onClick(DialogInterface dialog,int id) {
	        	dialog.cancel();
	        	closeApp();
	        }
	        });
		
			
		  final AlertDialog alertDialog = alertDialogBuilder.create();
		  alertDialog.show();
		}
	});
	
	
}

public void closeApp()
{
	// Constants.shouldAppClose is static, so the flag set here outlives this activity.
	Constants.shouldAppClose=true;
	finish();
}

/**
 * Redraws every label for the language stored as selected: reads LangID from the database, looks
 * up each text under "lang"+LangID, applies size, padding and typeface rules, and refills the
 * source and resources layouts. It runs on resume, after a local switch and after the literals
 * download, so every step sets values outright instead of adding to what is there.
 */
public void refreshUI()
{
	Util util = new Util();
	try 
	{
		
		// onResume calls this before fetchLanguage, so the spinner builders always find dbHelper
		// set.
		dbHelper = new DataBaseHelper(this);
	} catch (IOException e1) {
		e1.printStackTrace();
	}
    LangID = dbHelper.retrieveSelectedLanguage();
    
	// In the getString overload with a String fallback the fallback is the second argument; in the
	// one with a resource ID it comes last.
	langStrMessage = util.getString("P07S26", "Select Language","lang"+LangID, InfoActivity.this);
	
	appreciations_tv.setText(util.getString("P07S27","", "lang"+LangID, this));

	app_owner_tv.setText(util.getString("P07S28", "", "lang"+LangID, InfoActivity.this));
	
	prolog_btn.setText(util.getString("P07S11", "lang"+LangID, InfoActivity.this, R.string.P07S11));

	done_Btn.setText(util.getString("P07S15", "lang"+LangID, InfoActivity.this, R.string.P07S15));
	
	// Cleared first because views are added further down; without this each refresh would append
	// another copy.
	sourceLayout.removeAllViews();
	
	TextView buildVersionText = (TextView) findViewById(R.id.buildVersionText);
	TextView appNameHeadingText = (TextView) findViewById(R.id.appNameHeadingText);
	TextView appNameText = (TextView) findViewById(R.id.appNameText);
	TextView languageNameHeadingText = (TextView) findViewById(R.id.languageHeadingText);
	TextView sourceText = (TextView) findViewById(R.id.sourceHeadingText);
	TextView appWebsiteHeadingText = (TextView) findViewById(R.id.appWebsiteHeadingText);
	TextView feedbackHeadingText = (TextView) findViewById(R.id.feedbackAldenixHeadingText);
	TextView appriciationHeadingText = (TextView) findViewById(R.id.appriciationHeadingText);
	TextView appPresenterHeadingText = (TextView) findViewById(R.id.appPresenterHeadingText);
	TextView prologueHeadingText = (TextView) findViewById(R.id.prologueHeadingText);
	TextView resourceHeadingText = (TextView) findViewById(R.id.resourcesHeadingText);
	TextView buildVersionHeadingText = (TextView) findViewById(R.id.buildVersionHeadingText);
	TextView dbVersionHeadingText = (TextView) findViewById(R.id.dbVersionHeadingText);
	TextView support_aldenix = (TextView) findViewById(R.id.supportAldenixHeadingText);
	TextView appReleaseDateHeadingText = (TextView) findViewById(R.id.appReleaseDateHeadingText);

	TextView dbVersionText = (TextView) findViewById(R.id.dbVersionText);	
	TextView appReleaseDateText = (TextView) findViewById(R.id.appReleaseDateText);
	ScrollView sourceScrollView = (ScrollView) findViewById(R.id.sourceScroller);
	appreciations_tv = (TextView) findViewById(R.id.appriciationAldenixText);
	 
	 util.resizeTextSize(app_owner_tv, util.getString("P07S28", "", "lang"+LangID, this), this);

	 // these languages get a slightly larger font and right padding
	 if (LangID == 91 || LangID == 92 || LangID == 73) {
	     // Sizes come from originalFont, not the current size: with originalFont 14 these views
	     // get 16 dp and the done button 19 dp on every refresh.
	     appreciations_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     app_owner_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     buildVersionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     appNameHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     languageNameHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     appWebsiteHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     feedbackHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     appriciationHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     appPresenterHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     prologueHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     resourceHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     buildVersionHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     dbVersionHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     Log.i("font", dbVersionHeadingText.getTextSize() + "");
	     support_aldenix.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     appReleaseDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     appReleaseDateHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     dbVersionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 2);
	     done_Btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 5);
	     // 7 pixels of right padding in this branch; the else branch sets it back to 0 when
	     // another language is applied.
	     sourceScrollView.setPadding(0, 0, 7, 0);
	     appreciations_tv.setPadding(0, 0, 7, 0);
	 } else {
	     appreciations_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     app_owner_tv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     buildVersionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     appNameHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     appNameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     languageNameHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     sourceText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     appWebsiteHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     feedbackHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     appriciationHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     appPresenterHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     prologueHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     resourceHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     buildVersionHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     dbVersionHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     support_aldenix.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     appReleaseDateText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     appReleaseDateHeadingText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     dbVersionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont);
	     // The done button is 5 dp above originalFont in both branches.
	     done_Btn.setTextSize(TypedValue.COMPLEX_UNIT_DIP, originalFont + 5);
	     sourceScrollView.setPadding(0, 0, 0, 0);
	     appreciations_tv.setPadding(0, 0, 0, 0);
	 }
	
	appNameHeadingText.setText(util.getString("P07S01", "lang"+LangID, InfoActivity.this, R.string.P07S01));

	appNameText.setText(util.getString("P07S17", "lang"+LangID, InfoActivity.this, R.string.P07S17)+" "+
				 util.getString("P07S18", "lang"+LangID, InfoActivity.this, R.string.P07S18));
    
	languageNameHeadingText.setText(util.getString("P07S23", "lang"+LangID, InfoActivity.this, R.string.P07S23));

	sourceText.setText(util.getString("P07S02", "lang"+LangID, InfoActivity.this, R.string.P07S02));

	appWebsiteHeadingText.setText(util.getString("P07S04", "lang"+LangID, InfoActivity.this, R.string.P07S04));
        
	util.resizeTextSize(feedbackHeadingText, util.getString("P07S05", "lang"+LangID, InfoActivity.this, R.string.P07S05), this);
	
	appriciationHeadingText.setText(util.getString("P07S07", "lang"+LangID, InfoActivity.this, R.string.P07S07));
    
	util.resizeTextSize(appPresenterHeadingText, util.getString("P07S09", "lang"+LangID, InfoActivity.this, R.string.P07S09), this);
	
	prologueHeadingText.setText(util.getString("P07S10", "lang"+LangID, InfoActivity.this, R.string.P07S10));
    
	util.resizeTextSize(resourceHeadingText, util.getString("P07S12", "lang"+LangID, InfoActivity.this, R.string.P07S12), this);
	
	buildVersionHeadingText.setText(util.getString("P07S13", "lang"+LangID, InfoActivity.this, R.string.P07S13));
    
	util.resizeTextSize(dbVersionHeadingText, util.getString("P07S14", "lang"+LangID, InfoActivity.this, R.string.P07S14), this);
	
	util.resizeTextSize(support_aldenix, util.getString("P07S06", "lang"+LangID, InfoActivity.this, R.string.P07S06), this);
	
	util.resizeTextSize(appReleaseDateHeadingText, util.getString("P07S16", "lang"+LangID, InfoActivity.this, R.string.P07S16), this);

	
	// selectedLanguage is reset from the database so later downloads use the stored language; a
	// missing row leaves it null and skips the locale switch and the version date.
	Languages language = dbHelper.retreiveLanguage(LangID);
	 selectedLanguage = language;
	 
	noInternetMessage = util.getString("P07S25", 
								"Network connection not available for downloading updated content.","lang"+LangID, InfoActivity.this);
	
	 if(language!= null)
	 {
	 	callSwitchLang(language.getLangCode());
	 	String lastUpdate = language.getLastUpdated();
		// The language's last-updated string, formatted for the locale callSwitchLang has just
		// set.
		String str = new Util().dateTimeFormatBasedOnLocale(selectedLocale, lastUpdate);
		dbVersionText.setText(str);
 	}
	 
	// The release date text comes from Util using the same locale.
	String resDate=new Util().dateFormatBasedOnLocale(selectedLocale, this);
	appReleaseDateText.setText(resDate);
	
	// The asset font is loaded only for LangID 1; otherwise type keeps any face loaded earlier.
	if(LangID == 1)
	 	 type = Typeface.createFromAsset(getAssets(), "DroidKufi-Regular.ttf");
	 
	
	 if(LangID == 1 && type != null)
	 {
		 appreciations_tv.setTypeface(type);
		 app_owner_tv.setTypeface(type);
		 buildVersionText.setTypeface(type);
		 appNameHeadingText.setTypeface(type);
		 appNameText.setTypeface(type);
		 languageNameHeadingText.setTypeface(type);
		 sourceText.setTypeface(type);
		 appWebsiteHeadingText.setTypeface(type);
		 feedbackHeadingText.setTypeface(type);
		 appriciationHeadingText.setTypeface(type);
		 appPresenterHeadingText.setTypeface(type);
		 prologueHeadingText.setTypeface(type);
		 resourceHeadingText.setTypeface(type);
		 buildVersionHeadingText.setTypeface(type);
		 dbVersionHeadingText.setTypeface(type);
		 support_aldenix.setTypeface(type);
		 appReleaseDateHeadingText.setTypeface(type);
	}
	 else
	 {
		 // Setting null returns these views to the default typeface when another language is
		 // applied.
		 appreciations_tv.setTypeface(null);
		 app_owner_tv.setTypeface(null);
		 buildVersionText.setTypeface(null);
		 appNameHeadingText.setTypeface(null);
		 appNameText.setTypeface(null);
		 languageNameHeadingText.setTypeface(null);
		 sourceText.setTypeface(null);
		 appWebsiteHeadingText.setTypeface(null);
		 feedbackHeadingText.setTypeface(null);
		 appriciationHeadingText.setTypeface(null);
		 appPresenterHeadingText.setTypeface(null);
		 prologueHeadingText.setTypeface(null);
		 resourceHeadingText.setTypeface(null);
		 buildVersionHeadingText.setTypeface(null);
		 dbVersionHeadingText.setTypeface(null);
		 support_aldenix.setTypeface(null);
	 }
	
	
    PackageInfo pInfo;
    String version_name_val="";
    int version_code_val=0;
    
    try 
    {
        pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
        version_name_val = pInfo.versionName;
        version_code_val = pInfo.versionCode;
    } 
    catch (PackageManager.NameNotFoundException e) 
    {
        e.printStackTrace();
    }

    // When the package lookup fails the defaults show as "0()"; otherwise version code then name,
    // for example "12(1.3)".
    buildVersionText.setText(version_code_val+"("+version_name_val+")");
    
    // Two plain black TextViews under the source heading, holding the texts under P07S18 and
    // P07S03.
    TextView text = new TextView(this);
    text.setText(util.getString("P07S18", "lang"+LangID, InfoActivity.this, R.string.P07S18));
    text.setTextColor(Color.BLACK);
    sourceLayout.addView(text);
    text.setTypeface(type);
    TextView text1 = new TextView(this);
    text1.setText(util.getString("P07S03", "lang"+LangID, InfoActivity.this, R.string.P07S03));
    text1.setTextColor(Color.BLACK);
    text1.setTypeface(type);
    sourceLayout.addView(text1);
    
    appreciations_tv.setText(util.getString("P07S27","", "lang"+LangID, this));
    
	app_owner_tv.setText(util.getString("P07S28", "", "lang"+LangID, InfoActivity.this));
   
	if(LangID == 1 && type != null)
	 {
		 prolog_btn.setTypeface(type);
		 done_Btn.setTypeface(type);
		 appreciations_tv.setTypeface(type);
		 app_owner_tv.setTypeface(type);
		 text1.setTypeface(type);
	}
	
	// Cleared for the same reason as sourceLayout above.
	resources_tv.removeAllViews();
	String str1 = util.getString("P07S22", "lang"+LangID, InfoActivity.this,R.string.P07S22);
	// Newlines become spaces so words on separate lines are split too; "A B\nC" adds three views,
	// and two spaces in a row add one empty view.
	str1 = str1.replace("\n", " ");
	// one TextView per word of the resources text
	String resources[] = str1.split(" ");
	if(resources != null)
	{
		for(int i =0;i<resources.length;i++)
		{
			TextView text_line = new TextView(this);
			text_line.setText(resources[i]);
			text_line.setTextColor(Color.BLACK);
			
			if(LangID == 1 && type != null)
			{
				text_line.setTypeface(type);
			}

			resources_tv.addView(text_line);        	
		}
	}

	
}


	/**
	 * Prologue opens PrologActivity with FLAG_ACTIVITY_CLEAR_TOP and a FromInfo extra set to true;
	 * done only finishes this screen.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId())
		{
			case R.id.prologText:
			{
				Intent intent = new Intent(this, PrologActivity.class);	
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.putExtra("FromInfo", true);
				startActivity(intent);
			}
			break;
			case R.id.done_btn:
			{
				finish();
			}
			break;
			
		}
		
	}
	
	/**
	 * Sets the locale for langCode on the resources' configuration and on selectedLocale, then
	 * applies it to the application's resources with the current display metrics.
	 */
	private void callSwitchLang(String langCode)
	{
		final Configuration conf = getResources().getConfiguration();
		// without a language code, derive it from the English name; English for any other name
		if(langCode == null || langCode.equalsIgnoreCase(""))
		{
			// The first match wins in this order, so "X | Russian" gives "ru"; selectedLanguage
			// must be non-null whenever the code is empty.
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
		// conf is changed in place and then passed to updateConfiguration.
		conf.locale = new Locale(langCode);
		selectedLocale = new Locale(langCode);
		final DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		getApplication().getResources().updateConfiguration(conf, metrics);
	}
	
	@Override
	protected void onResume() {
		// Resets the first-callback guard before the spinner is rebuilt; refreshUI must run before
		// fetchLanguage because it sets dbHelper, which the spinner builders read.
		super.onResume();
		
		langChangeCount = 0;
		refreshUI();

		 fetchLanguage();
		
	}
	
	
	
	public void fetchLanguage()
	{
		
		
		// The list from Config is used only when online and non-empty; every other case uses the
		// database list.
		if(util.isOnline(this)) 
		{
			if(Config.getInstance(this).getLanguagesFromStart() != null && Config.getInstance(this).getLanguagesFromStart().size()>0)
				populateLanguageFromServer();
			else
				populateLanguageSpinnerLocally();
		}
		else
		{
			populateLanguageSpinnerLocally();
		}
	}
	
	
	
	
	/**
	 * Takes the language list held by Config instead of making a network call; the labels,
	 * selection and listener follow the same rules as the stream-based builder.
	 */
	public void populateLanguageFromServer()
	{
		languageNames.clear();
		
		int langIDSelected = dbHelper.retrieveSelectedLanguage();
		int selectedLangIndex = 0;
									
		
		languages = Config.getInstance(this).getLanguagesFromStart();
		Collections.sort(languages,new LanguagesComparator());		 
		 languageNames.add(langStrMessage);
		
		Log.i("Language1", languages.size()+" size ");
		for(int index=0;index< languages.size();index++)
		{
			String name = languages.get(index).getEnglishName();
			if(languages.get(index).getLanguageID() == langIDSelected)
			{
				selectedLangIndex = index;
			}
			
			// names come as "first|second"; both parts are needed to rebuild the label
			StringTokenizer tokens = new StringTokenizer(name,"|");
			String lang = null;
			String second = null;
			try
			{
				lang = tokens.nextToken();
				second = tokens.nextToken();
			}
			catch(Exception e)
			{
				lang = null;
			}
			
			Log.i("Language1", lang + " " +second + "  "+" ");
			if(lang != null && second != null)
			{
				name = lang + " | "+second;
			}
			languageNames.add(name);
		}
		
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(InfoActivity.this, android.R.layout.simple_spinner_item,languageNames) 
        {
        	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	        {
                View view = super.getDropDownView(position, convertView, parent);
                view.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams p = view.getLayoutParams();
                p.height = 100;
                view.setLayoutParams(p);
                return view;
	        }
        };
        adapter.setDropDownViewResource(R.layout.spinner_item);
        
		languageSpinner.setAdapter(adapter);

		// position 0 holds the "select language" prompt
		languageSpinner.setSelection(selectedLangIndex+1);
		
		
		languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?>parent, View view,
                    int position, long id) 
            {
            	// the first callback comes from the initial selection, not from the user
            	if(langChangeCount == 0)
            	{
            		 langChangeCount = 1;
            	}
            	else
            	{
            		 // Position minus one indexes languages, as in the other builders.
            		 final int itemID= (int)languageSpinner.getSelectedItemId();
						 if(itemID > 0)
						{
							 final int idItem= itemID-1;
						     
							 
							 Languages languageFromServer = languages.get(idItem);

							 selectedLanguage = languages.get(idItem);
							 noInternetMessage = util.getString("P07S25", 
										"Network connection not available for downloading updated content.","lang"+LangID, InfoActivity.this);
							 
							 
							 callSwitchLang(selectedLanguage.getLangCode());					 
							 
								 try {
									DataBaseHelper dataBaseHelper = new DataBaseHelper(InfoActivity.this);
									 Languages langFromDB = dataBaseHelper.retreiveLanguage(languageFromServer.getLanguageID());
									if(langFromDB!= null)
									{
										 
										 Date dateFromServer = Util.convertToDateFromStr(languageFromServer.getLastUpdated());
										 Date dateFromDb = Util.convertToDateFromStr(langFromDB.getLastUpdated());
										 long timeFromServer = dateFromServer.getTime();
										 long timeFromDb = dateFromDb.getTime();
										if(timeFromServer > timeFromDb)
										{
											if(util.isOnline(InfoActivity.this))
											{															
												fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());	 													
											}
											else
											{
												Toast.makeText(InfoActivity.this, noInternetMessage,Toast.LENGTH_SHORT).show();
											}
										}
										else
										{
											loadFromLocalDB();
											langStrMessage = util.getString("P07S26", "Select Language","lang"+LangID, InfoActivity.this);
								     		 
								     		languageNames.set(0, langStrMessage);
								     		languageSpinner.invalidate();
										}
									}
									else
									{
										if(util.isOnline(InfoActivity.this))
										{															
											fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());	 													
										}
										else
										{
											Toast.makeText(InfoActivity.this, noInternetMessage,Toast.LENGTH_SHORT).show();
										}												
									}
								} catch (IOException e) {
									e.printStackTrace();
								}
						}
            	}	
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
               
            }
        });
	
}
	
	
	/**
	 * Fills only position 0 with the prompt; getItem returns null and every item ID is 0. getView
	 * reuses a passed view when there is one, so other positions show whatever text that view
	 * already holds.
	 */
	class LanguageSpinnerAdapter extends BaseAdapter
	{
		ArrayList<String> langArr = new ArrayList<String>();
		
		public LanguageSpinnerAdapter(ArrayList<String> langArr)
		{
			this.langArr = langArr;
		}

		@Override
		public int getCount() {
			return langArr.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			
			LayoutInflater inflater = getLayoutInflater();
			// This cast needs spinner_item to have a CheckedTextView as its root.
			CheckedTextView t = (CheckedTextView)(view == null ? inflater.inflate(R.layout.spinner_item,null,true) : view);
			
			if(position == 0)
			{
				t.setText(langStrMessage);
			}
			return t;
		}
		
	}
	
	 
	    @Override
	    public void onConfigurationChanged(Configuration newConfig) 
	    {
	        // Only passes the change on to the superclass.
	        super.onConfigurationChanged(newConfig);
	    } 
	 
	 
	/**
	 * Builds the spinner from the languages stored in the database, labeled "name | English name",
	 * and selects the stored language. Its listener makes the same date check as the other
	 * builders but, after a local switch, leaves the prompt label unchanged.
	 */
	public void populateLanguageSpinnerLocally()
	{
	   int selectedLangIndex = 0;
	   try 
	   {
	
		int langIDSelected = dbHelper.retrieveSelectedLanguage();
		languageNames.clear();
		languageNames.add(langStrMessage);
		 languages = new DataBaseHelper(InfoActivity.this).getAvailableLanguages();
		Collections.sort(languages,new LanguagesComparator());
		for(int i=0;i<languages.size();i++)
		{

			// Labels here are built from two fields instead of splitting one name on "|".
			String name = languages.get(i).getName() +" | "+languages.get(i).getEnglishName();
			languageNames.add(name);
			if(languages.get(i).getLanguageID() == langIDSelected)
			{
				selectedLangIndex = i;
			}
		}
	   } catch (IOException e) {
		e.printStackTrace();
	   }
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item,languageNames)
	    {
	    	public View getDropDownView(int position, View convertView, ViewGroup parent) 
	        {
                View view = super.getDropDownView(position, convertView, parent);
                view.setVisibility(View.VISIBLE);
                ViewGroup.LayoutParams p = view.getLayoutParams();
                p.height = 100;
                view.setLayoutParams(p);
                return view;
	        }

	    };
		adapter.setDropDownViewResource(R.layout.spinner_item);
	        
		languageSpinner.setAdapter(adapter);
		// position 0 holds the "select language" prompt
		languageSpinner.setSelection(selectedLangIndex+1);
		languageSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

		      @Override
		      public void onItemSelected(AdapterView<?>parent, View view,
		    		  int position, long id) 
		      {
			     // the first callback comes from the initial selection, not from the user
			     if(langChangeCount == 0)
			     {
			    	 langChangeCount = 1;
			    	 Log.i("Testing", "in if  ");
			     }
		         else
		         {
		        	Log.i("Testing", "in else  ");	 
		         // Position minus one indexes languages.
		         int itemID= (int)languageSpinner.getSelectedItemId();
					if(itemID > 0)
					{
						itemID =itemID-1;
										 
						final Languages languageFromServer = languages.get(itemID);

						selectedLanguage = languages.get(itemID);
						noInternetMessage = util.getString("P07S25", 
					"Network connection not available for downloading updated content.","lang"+LangID, InfoActivity.this);
								
						callSwitchLang(selectedLanguage.getLangCode());						
								
						Languages langFromDB;
						try {
							DataBaseHelper dataBaseHelper = new DataBaseHelper(InfoActivity.this);
							langFromDB = dataBaseHelper.retreiveLanguage(languageFromServer.getLanguageID());
							if(langFromDB!= null)
							{
								 Date dateFromServer = Util.convertToDateFromStr(languageFromServer.getLastUpdated());
								 Date dateFromDb = Util.convertToDateFromStr(langFromDB.getLastUpdated());
								 long timeFromServer = dateFromServer.getTime();
								 long timeFromDb = dateFromDb.getTime();
									if(timeFromServer > timeFromDb)
									{
										if(util.isOnline(InfoActivity.this))
										{															
											fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());	 													
										}
										else
										{
											Toast.makeText(InfoActivity.this, noInternetMessage,Toast.LENGTH_SHORT).show();
										}
									}
									else
									{
										loadFromLocalDB();
									}
										
							}
							else
							{
								if(util.isOnline(InfoActivity.this))
								{															
									fetchLanguagesFromServerZipped(languageFromServer.getLanguageID());	 													
								}
								else
								{
									Toast.makeText(InfoActivity.this, noInternetMessage,Toast.LENGTH_SHORT).show();
								}												
							}
						} catch (IOException e) {
							e.printStackTrace();
						}
					} 
				}
		    }

			@Override
		    public void onNothingSelected(AdapterView<?> parent) 
			{
		               
			}
		});
		
	}

	/**
	 * Applies a language already stored: saves its ID as selected in the database and in
	 * preferences, then refreshUI redraws everything for it.
	 */
	public void loadFromLocalDB()
	{
		int selectId = selectedLanguage.getLanguageID();
		try {
			new DataBaseHelper(InfoActivity.this).updateSelectedLanguage(selectId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		AldenixPreferences.writeDefaultLanguageToPreferences(InfoActivity.this,selectedLanguage);
		refreshUI();
	}
	
	/**
	 * Same persistence as loadFromLocalDB but without the redraw; after a download the redraw
	 * happens once the literals arrive.
	 */
	public void storeSelectedLanguage()
	{
		int selectId = selectedLanguage.getLanguageID();
		try {
			new DataBaseHelper(InfoActivity.this).updateSelectedLanguage(selectId);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		AldenixPreferences.writeDefaultLanguageToPreferences(InfoActivity.this,selectedLanguage);
		
	}
}
