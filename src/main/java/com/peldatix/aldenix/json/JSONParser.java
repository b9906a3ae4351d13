/*
 * Turns server JSON into lists of app beans. The two String-taking methods parse the whole
 * response text; every other method takes a JSONArray the caller has already pulled out. Each
 * element of those arrays is expected to be a one-element array wrapping an object: the method
 * reads the object at index 0, maps its named fields to bean setters, and skips any row that
 * fails. The two literal parsers also pass each name/text pair to Util.saveString under a
 * per-language name. The class has no fields, so results depend only on the arguments given.
 */
package com.peldatix.aldenix.json;

import android.content.Context;
import android.text.Html;
import android.util.Log;

import com.aldenix.bean.Languages;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Util;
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
import com.peldatix.aldenix.lang.LangElement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state, so a new instance per call (or one shared instance) gives the same results;
 * nothing must be called first.
 */
public class JSONParser {

	/**
	 * Expects a top-level object with a "languages" array of one-element arrays. One try wraps the
	 * whole loop, so a bad row stops parsing and only earlier rows are returned. For example, if
	 * the second of three rows lacks "langdir", the list holds one entry. Malformed text returns
	 * an empty list. This overload returns com.aldenix Languages beans; the JSONArray overload
	 * below returns database Language beans.
	 */
	public ArrayList<Languages> parseLanguages(String result) {

		ArrayList<Languages> langList = new ArrayList<Languages>();
		
		try {
			JSONObject jObject = new JSONObject(result);
			JSONArray arr = jObject.getJSONArray("languages");
			for (int i=0;i<arr.length();i++){
				JSONArray langArr = arr.getJSONArray(i);
				JSONObject langObj = langArr.getJSONObject(0);
				int id = langObj.getInt("LanguageID");
				String langname = langObj.getString("langname");
				String lastUpdate = langObj.getString("LastUpdate");
				String langdir = langObj.getString("langdir");
				String langCode = langObj.getString("LangCode");
				String p01s01 = langObj.getString("P01S01");
				
				Languages lang = new Languages();
				lang.setLanguageID(id);
				lang.setLastUpdated(lastUpdate);
				// The "langname" field is what fills the English name on this bean.
				lang.setEnglishName(langname);
				lang.setLangdir(langdir);
				lang.setLangCode(langCode);
				lang.setP01S01(p01s01);
				langList.add(lang);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		
		return langList;
	}
	
	/**
	 * Expects "resources" to be an array whose elements are one-element arrays wrapping {name,
	 * text} objects. parseLangLiterals reads the same pairs from a "resources" object holding a
	 * "string" array of plain objects. Any Exception, including one from saving, ends the loop and
	 * keeps the elements already added.
	 */
	public ArrayList<LangElement> parseLangLiteralRows(String result, int langID,Context ctx) {

		ArrayList<LangElement> langElements = new ArrayList<LangElement> ();
		
		try {
			JSONObject jObject = new JSONObject(result);
			JSONArray arr = jObject.getJSONArray("resources");
			if (arr !=null) {
				int size = arr.length();
				Log.i("LangLiterals", " Arr size  "+size);
				for (int i=0;i<size;i++){
					LangElement elem = new LangElement();
					JSONObject obj = arr.getJSONArray(i).getJSONObject(0);
					// Defaults of "" let a row that lacks name or text still be saved and listed.
					// For the missing part the setter is simply not called.
					String key="";
					String val = "";
					if (obj.has("name")) {
						key = obj.getString("name");
						elem.setName(key);
					}
					if (obj.has("text")) {
						val = obj.getString("text");
						elem.setText(val);
					}
						// The store name is built from the language id, e.g. langID 7 gives
						// "lang7", so each language's literals go to their own name. Saving
						// happens before the element is added, so an exception here leaves that
						// element out of the list too.
						new Util().saveString(key, val, "lang"+langID, ctx);
						
					
					// fromHtml affects only this log line. The saved and returned text is still
					// the raw markup.
					Log.i("LangLiterals", " "+key+"  "+Html.fromHtml(val));
					langElements.add(elem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		return langElements;
	}
	/**
	 * Same per-pair behaviour as parseLangLiteralRows, but "resources" must be an object and its
	 * "string" member an array of plain objects. Text that does not match this shape throws on one
	 * of these lookups and yields an empty list.
	 */
	public ArrayList<LangElement> parseLangLiterals(String result, int langID,Context ctx) {

		ArrayList<LangElement> langElements = new ArrayList<LangElement> ();
		
		try {
			JSONObject jObject = new JSONObject(result);
			JSONObject jo = jObject.getJSONObject("resources");
			JSONArray arr = jo.getJSONArray("string");
			if (arr !=null) {
				int size = arr.length();
				Log.i("LangLiterals", " Arr size  "+size);
				for (int i=0;i<size;i++){
					LangElement elem = new LangElement();
					// Elements here are read directly as objects, not unwrapped from an inner
					// array.
					JSONObject obj = arr.getJSONObject(i);
					String key="";
					String val = "";
					if (obj.has("name")) {
						key = obj.getString("name");
						elem.setName(key);
					}
					if (obj.has("text")) {
						val = obj.getString("text");
						elem.setText(val);
					}
						new Util().saveString(key, val, "lang"+langID, ctx);
						
					
					Log.i("LangLiterals", " "+key+"  "+Html.fromHtml(val));
					langElements.add(elem);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return langElements;
	}
	
	/**
	 * Shows the pattern every JSONArray parser here follows. A null array gives an empty list. The
	 * try sits inside the loop, so a row that is not a wrapped object, or that lacks a required
	 * key, is skipped and later rows still parse. Output keeps input order, minus skipped rows.
	 * Any elements after index 0 of a wrapper are ignored.
	 */
	public ArrayList<Subject> parseSubjects(JSONArray subjectsArrayJSon) {
		ArrayList<Subject> subjects = new ArrayList<Subject>();
		
		if (subjectsArrayJSon != null) {
			int len = subjectsArrayJSon.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray subjectArray = subjectsArrayJSon.getJSONArray(i);
					Subject subject = new Subject();
					
					JSONObject jObject = subjectArray.getJSONObject(0);
					
					// getInt throws JSONException when the value cannot be read as an int, which
					// drops only this row.
					int subjectId = jObject.getInt(Constants.SUBJECT_ID_COLUMN);
					subject.setSubjectID(subjectId);
					subjects.add(subject);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return subjects;
	}
	
	
	/**
	 * Reads just the NOTE_ID key; no other note fields are taken from the row.
	 */
	public ArrayList<Note> parseNotes(JSONArray notesArrayJSon) {
		ArrayList<Note> notes = new ArrayList<Note>();
		
		if (notesArrayJSon != null) {
			int len = notesArrayJSon.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray noteArray = notesArrayJSon.getJSONArray(i);
					Note note = new Note();
					
					JSONObject jObject = noteArray.getJSONObject(0);
					
					int noteId = jObject.getInt(Constants.NOTE_ID);
					note.setNoteId(noteId);
					
					notes.add(note);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return notes;
	}
	
	/**
	 * Both the sura number and the ayya count are required. A row missing either one is dropped
	 * whole, not kept half-filled.
	 */
	public ArrayList<Sura> parseSuras(JSONArray surasArrayJSon) {
		ArrayList<Sura> suras = new ArrayList<Sura>();
		
		if (surasArrayJSon != null) {
			int len = surasArrayJSon.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = surasArrayJSon.getJSONArray(i);
					Sura sura = new Sura();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int surasNo = jObject.getInt(Constants.SURAS_NO);
					sura.setSuraNo(surasNo);
					
					int ayyas = jObject.getInt(Constants.AYYAS);
					sura.setAyyas(ayyas);
					
					suras.add(sura);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return suras;
	}
	
	/**
	 * Uses keys from Constants rather than literals, so renaming a constant changes what this
	 * parser and every other parser using it look for.
	 */
	public ArrayList<Language> parseLanguages(JSONArray languagesArrayJSon) {
		ArrayList<Language> languages = new ArrayList<Language>();
		
		if (languagesArrayJSon != null) {
			int len = languagesArrayJSon.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = languagesArrayJSon.getJSONArray(i);
					Language language = new Language();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int languageId = jObject.getInt(Constants.LANGUAGE_ID);
					language.setLanguageId(languageId);
					
					// the field must be present, but the stored value is always empty
					jObject.getString(Constants.AVAILABLE);
					String available = "";
					try {
						language.setAvailable(available);
					} catch (Exception e) {
						e.printStackTrace();
					}
					
					// Each remaining string field is required. If any is missing, the row is
					// discarded even though earlier setters already ran on the bean.
					String name = jObject.getString(Constants.NAME);
					language.setName(name);
					
					String englishName = jObject.getString(Constants.ENGLISH_NAME);
					language.setEnglishName(englishName);
					
					String lastUpdate = jObject.getString(Constants.LAST_UPDATE);
					language.setLastUpdate(lastUpdate);
					
					String dedication = jObject.getString(Constants.DEDICATION);
					language.setDedication(dedication);
					
					String langDir = jObject.getString(Constants.LANG_DIR);
					language.setLangDir(langDir);
					
					String langCode = jObject.getString(Constants.LANG_CODE);
					language.setLangCode(langCode);
					
					languages.add(language);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return languages;
	}
	
	
	/**
	 * Each row links a language id and a subject id with the subject's name in that language. All
	 * three keys must be present.
	 */
	public ArrayList<LanguageSubject> parseLanguageSubjects(JSONArray languageSubjectsArrayJSon) {
		ArrayList<LanguageSubject> languageSubjects = new ArrayList<LanguageSubject>();
		
		if (languageSubjectsArrayJSon != null) {
			int len = languageSubjectsArrayJSon.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = languageSubjectsArrayJSon.getJSONArray(i);
					LanguageSubject languageSub = new LanguageSubject();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int languageId = jObject.getInt(Constants.LANGUAGE_ID);
					languageSub.setLanguageId(languageId);
					
					int subjectId = jObject.getInt(Constants.SUBJECT_ID_COLUMN);
					languageSub.setSubjectID(subjectId);
					
					String subjectName = jObject.getString(Constants.SUBJECTNAME);
					languageSub.setSubjectname(subjectName);
					
					languageSubjects.add(languageSub);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return languageSubjects;
	}
	
	
	/**
	 * Keys the sura number with SURAS_NO and the ayya with AYYA_No, while
	 * parseLanguageReferenceDatas uses SURA_NO_COLUMN for the sura. Changing one constant does not
	 * affect the other parser.
	 */
	public ArrayList<ReferenceData> parseReferenceData(JSONArray refDataArrayJSon) {
		ArrayList<ReferenceData> refDatas = new ArrayList<ReferenceData>();
		
		if (refDataArrayJSon != null) {
			int len = refDataArrayJSon.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = refDataArrayJSon.getJSONArray(i);
					ReferenceData refData= new ReferenceData();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int suraNo = jObject.getInt(Constants.SURAS_NO);
					refData.setSuraNo(suraNo);
					
					int ayyaNo = jObject.getInt(Constants.AYYA_No);
					refData.setAyyaNo(ayyaNo);
					
				
					
					refDatas.add(refData);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return refDatas;
	}
	
	/**
	 * Language id, last update and the TnC flag are required. The default flag is optional, so
	 * rows without it are still kept.
	 */
	public ArrayList<Preference> parsePreferences(JSONArray preferencesArrayJSon) {
		ArrayList<Preference> preferences = new ArrayList<Preference>();
		
		if (preferencesArrayJSon != null) {
			int len = preferencesArrayJSon.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = preferencesArrayJSon.getJSONArray(i);
					Preference preference = new Preference();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int languageId = jObject.getInt(Constants.LANGUAGE_ID);
					preference.setLanguageId(languageId);
					
					String lastUpdate = jObject.getString(Constants.LAST_UPDATE);
					preference.setLastUpdate(lastUpdate);
					
					// The TnC flag is read as a string, so numbers and booleans arrive as their
					// text.
					String showTnc = jObject.getString(Constants.SHOW_TNC);
					preference.setShowTnC(showTnc);
					
					// When the key is absent, setIsDefault is never called and the bean keeps
					// whatever value it was constructed with.
					if (jObject.has(Constants.PREFERENCES_TABLE_IS_DEFAULT_COLUMN)) {
						int isDefault = jObject.getInt(Constants.PREFERENCES_TABLE_IS_DEFAULT_COLUMN);
						preference.setIsDefault(isDefault);
					}
					
					preferences.add(preference);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return preferences;
	}
	
	/**
	 * All ten fields are required, from the id columns through the descriptive texts. A row
	 * missing any one of them, say BACKGROUND, is skipped entirely.
	 */
	public ArrayList<LanguageSura> parseLanguageSuras(JSONArray languageSuraArrayJSON) {
		ArrayList<LanguageSura> languageSuras = new ArrayList<LanguageSura>();
		
		if (languageSuraArrayJSON != null) {
			int len = languageSuraArrayJSON.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = languageSuraArrayJSON.getJSONArray(i);
					LanguageSura languageSura = new LanguageSura();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					// Uses LANGUAGE_ID_COLUMN and SURA_NO_COLUMN, not the LANGUAGE_ID and SURAS_NO
					// keys used by parseLanguages and parseSuras.
					int languageId = jObject.getInt(Constants.LANGUAGE_ID_COLUMN);
					languageSura.setLanguageId(languageId);
					
					int suraNo = jObject.getInt(Constants.SURA_NO_COLUMN);
					languageSura.setSuraNo(suraNo);
					
					String arabicName = jObject.getString(Constants.ARABIC_NAME);
					languageSura.setArabicName(arabicName);
					
					String name = jObject.getString(Constants.NAME);
					languageSura.setName(name);
					
					String mcmd = jObject.getString(Constants.MCMD);
					languageSura.setMcMd(mcmd);
					
					String nameDetails = jObject.getString(Constants.NAME_DETAILS);
					languageSura.setNameDetails(nameDetails);
					
					String revelation = jObject.getString(Constants.REVELATION);
					languageSura.setRevelation(revelation);
					
					String theme = jObject.getString(Constants.THEME);
					languageSura.setTheme(theme);
					
					String context = jObject.getString(Constants.CONTEXT);
					languageSura.setContext(context);
					
					String background = jObject.getString(Constants.BACKGROUND);
					languageSura.setBackground(background);
					
					
					languageSuras.add(languageSura);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return languageSuras;
	}

	
	/**
	 * Each row pairs a language id and note id with that note's text. All three are required.
	 */
	public ArrayList<LanguageNote> parseLanguageNotes(JSONArray languageNotesJSONArray) {
		ArrayList<LanguageNote> languageNotes = new ArrayList<LanguageNote>();
		
		if (languageNotesJSONArray != null) {
			int len = languageNotesJSONArray.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = languageNotesJSONArray.getJSONArray(i);
					LanguageNote languageNote = new LanguageNote();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int languageId = jObject.getInt(Constants.LANGUAGE_ID_COLUMN);
					languageNote.setLanguageId(languageId);
					
					int noteId = jObject.getInt(Constants.NOTE_ID);
					languageNote.setNoteId(noteId);

					String refNotes = jObject.getString(Constants.REF_NOTES);
					languageNote.setRefNotes(refNotes);
					
					
					languageNotes.add(languageNote);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return languageNotes;
	}

	/**
	 * Unlike the other parsers, the bean is created before the try. It is still added only after
	 * every field reads successfully, so a failed row is not added.
	 */
	public ArrayList<SubjectRefData> parseSubjectRefData(JSONArray subjectRefJSONArray) {
		ArrayList<SubjectRefData> refDatas = new ArrayList<SubjectRefData>();
		
		if (subjectRefJSONArray != null) {
			int len = subjectRefJSONArray.length();
			
			for (int i=0;i<len;i++){
				SubjectRefData subjectRefData = new SubjectRefData();
				try {
					JSONArray dataArray = subjectRefJSONArray.getJSONArray(i);
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int subjectID = jObject.getInt(Constants.SUBJECT_ID_COLUMN);
					subjectRefData.setSubjectID(subjectID);
					
					int suraNo = jObject.getInt(Constants.SURA_NO_COLUMN);
					subjectRefData.setSuraNo(suraNo);
					
					int ayyaNoFrom = jObject.getInt(Constants.AYYA_NO_FROM);
					subjectRefData.setAyyaNoFrom(ayyaNoFrom);
					
					int ayyaNoTo = jObject.getInt(Constants.AYYA_NO_TO);
					subjectRefData.setAyyaNoTo(ayyaNoTo);
					
					// NOTE_ID_CAPS is read as a string, while parseNotes and parseLanguageNotes
					// read NOTE_ID as an int. getString returns a numeric JSON value as its text,
					// so either form is accepted here.
					String noteID = jObject.getString(Constants.NOTE_ID_CAPS);
					subjectRefData.setNoteID(noteID);
					
					String lastUpdate = jObject.getString(Constants.LAST_UPDATE);
					subjectRefData.setLastUpdate(lastUpdate);
					
					
					
					refDatas.add(subjectRefData);
					
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return refDatas;
		
	}

	/**
	 * Requires language id, sura number, ayya number and reference details. A row lacking any of
	 * them is skipped and the rest still parse.
	 */
	public ArrayList<LanguageReferenceData> parseLanguageReferenceDatas(JSONArray languageRefDataJSONArr) {
		ArrayList<LanguageReferenceData> languageReferenceDatas = new ArrayList<LanguageReferenceData>();
		
		if (languageRefDataJSONArr != null) {
			int len = languageRefDataJSONArr.length();
			
			for (int i=0;i<len;i++){
				try {
					JSONArray dataArray = languageRefDataJSONArr.getJSONArray(i);
					LanguageReferenceData languageReferenceData = new LanguageReferenceData();
					
					JSONObject jObject = dataArray.getJSONObject(0);
					
					int languageId = jObject.getInt(Constants.LANGUAGE_ID_COLUMN);
					languageReferenceData.setLanguageId(languageId);
					
					int suraNo = jObject.getInt(Constants.SURA_NO_COLUMN);
					languageReferenceData.setSuraNo(suraNo);

					int ayyaNo = jObject.getInt(Constants.AYYA_No);
					languageReferenceData.setAyyaNo(ayyaNo);
					
					String refDetails = jObject.getString(Constants.REF_DETAILS);
					languageReferenceData.setRefDetails(refDetails);
					
					languageReferenceDatas.add(languageReferenceData);
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		return languageReferenceDatas;
	}
	
}
