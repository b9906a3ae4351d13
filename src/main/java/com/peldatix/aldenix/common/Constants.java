/*
 * Holds the app's shared values as public static fields: key strings, status messages, database
 * table and column names, preference file and key names, a global close flag, and font sizes with
 * zoom limits for each list screen. None of the fields is final, so any class can reassign one at
 * run time, and every reader then sees the new value.
 */
package com.peldatix.aldenix.common;

public class Constants
{
	/**
	 * Shared key strings; PLAY_SOUND_FILE is the Intent extra that SubjectListActivity sets to
	 * false when it returns to MenuActivity.
	 */
	public static String SUBJECT_ID = "Subject ID";
	public static String SUBJECT_NAME = "Subject Name";
	public static String SURA_ID = "Sura ID";
	public static String SURA_NAME = "Sura Name";
	public static String SURA_NO = "Sura No";
	public static String AYYAT_NO_TO = "Ayyat No To";
	public static String AYYAT_NO_FROM = "Ayyat No From";
	public static String PLAY_SOUND_FILE = "Play Sound File";
	public static int TIMEOUT_INTERVAL = 15000;
	
	public static String REQUEST_EXECUTED_SUCCESSFULLY = "success";
	public static String NO_RESPONSE_FROM_SERVER = "No Response From Server";
	public static String REQUEST_TIMED_OUT = "RequestTimedOut";
	public static String FILE_NOT_FOUND_EXCEPTION = "File Not Found";
	public static String MALFORMED_URL_EXCEPTION = "Malformed URL Exception";
	public static String IO_EXCEPTION = "IO Exception";
	public static String NO_CONNECTIVITY_EXCEPTION = "No Internet Available";
	
	/**
	 * Table and column names. The same "LanguageId" text appears under
	 * PREFERENCES_TABLE_LANGUAGE_ID_COLUMN, LANGUAGE_ID_COLUMN and LANGUAGE_ID, so renaming that
	 * column means changing all three.
	 */
	public static String LANGUAGES_TABLE = "languages";
	public static String LANGUAGES_TABLE_AVAILABLE_COLUMN = "Available";
	public static String LANGUAGES_TABLE_ENGLISH_NAME_COLUMN = "EnglishName";
	public static String LANGUAGES_TABLE_LANG_CODE = "LangCode";
	
	public static String PREFERENCES_TABLE = "preferences";
	public static String PREFERENCES_TABLE_IS_DEFAULT_COLUMN = "IsDefault";
	public static String PREFERENCES_TABLE_LANGUAGE_ID_COLUMN = "LanguageId";
	
	/**
	 * Preference file used by AldenixPreferences for the selected language and the app-close
	 * flags.
	 */
	public static String ALDENIX_PREF = "aldenix_pref";
	/**
	 * Keys inside ALDENIX_PREF; writeDefaultLanguageToPreferences stores the English name and the
	 * language id under them.
	 */
	public static String SELECTED_LANGUAGE_NAME = "language_name";
	public static String SELECTED_LANGUAGE_CODE = "language_code";
	public static String FIRST_LAUNCH_OF_LANG_UI = "FirstLaunchOfLang";
	public static String LANGUAGE_SELECTED = "LangSelected";
	/**
	 * The name of a separate preference file; SubjectListActivity keeps its zoom offset there
	 * under "Zoom".
	 */
	public static String FIRST_LAUNCH_SETTINGS = "Settings";
	
	public static String LANGUAGE_SUBJECTS_TABLE = "languagesubjects";
	public static String LANGUAGE_ID_COLUMN = "LanguageId";
	public static String SUBJECT_ID_COLUMN = "SubjectID";
	public static String LANGUAGE_NOTES_TABLE = "languagenotes";
	public static String SUBJECT_REF_DATA_TABLE = "subjectrefdata";
	public static String LANGUAGE_REFERENCE_DATA_TABLE="languagereferencedata";
	public static String LANGUAGE_SURA_TABLE = "languagesura";
	public static String SURA_NO_COLUMN = "SuraNo";
	
	public static String SUBJECTS = "subjects";
	public static String NOTES_ALL_SMALL = "notes";
	public static String NOTE_ID = "NoteId";
	public static String NOTE_ID_CAPS = "NoteID";
	public static String REF_NOTES = "RefNotes";
	public static String AYYA_NO_FROM = "AyyaNoFrom";
	public static String AYYA_NO_TO = "AyyaNoTo";
	public static String REF_DETAILS = "RefDetails";
	public static String REFERENCE_DATA = "referencedata";
	public static String LANG_DIR = "LangDir";
	public static String LANG_CODE = "LangCode";
	public static String SURAS_ALL_SMALL = "suras";
	public static String SURAS_NO = "SuraNo";
	public static String AYYAS = "Ayyas";
	public static String AYYA_No = "AyyaNo";
	public static String SHOW_TNC = "ShowTnC";
	public static String ARABIC_NAME = "ArabicName";
	
	public static String SUBJECTNAME = "Subjectname";
	public static String LANGUAGE_ID = "LanguageId";
	public static String AVAILABLE = "Available";
	public static String NAME = "Name";
	public static String MCMD ="McMd";
	
	public static String NAME_DETAILS = "NameDetails";
	public static String ENGLISH_NAME = "EnglishName";
	public static String REVELATION = "Revelation";
	public static String THEME = "Theme";
	public static String CONTEXT = "Context";
	public static String BACKGROUND = "Background";
	public static String LAST_UPDATE = "LastUpdate";
	public static String DEDICATION = "Dedication";
	public static String APPRECIATION = "Appreciation";
	public static String APPOWNER = "AppOwner";
	
	public static String closeApp = "closeApp";
	/**
	 * A mutable process-wide flag. SubjectListActivity.onResume finishes at once while it is true,
	 * and it stays set until some code resets it.
	 */
	public static boolean shouldAppClose = false;
	
	/**
	 * Font settings come in groups of base, upper limit and lower limit. In every group the upper
	 * limit is base + 7 and the lower limit equals the base, the same rule SubjectListActivity
	 * uses when it derives its range from FONT_SIZE_FOR_SUBJECTS.
	 */
	public static int FONT_SIZE_FOR_SUBJECTS = 15;
	public static int URDU_FONT_SIZE_FOR_SUBJECTS = 19;
	public static int URDU_FONT_UPPER_LIMIT_FOR_SUBJECTS = 26;
	public static int FONT_UPPER_LIMIT_FOR_SUBJECTS = 22;
	public static int FONT_LOWER_LIMIT_FOR_SUBJECTS = 15;
	public static int URDU_FONT_LOWER_LIMIT_FOR_SUBJECTS = 19; 
	
	/**
	 * Chapters use the same 15 to 22 range as subjects but a smaller Urdu range, 17 to 24.
	 */
	public static int FONT_SIZE_FOR_CHAPTERS = 15;
	public static int URDU_FONT_SIZE_FOR_CHAPTERS = 17;
	public static int URDU_FONT_UPPER_LIMIT_FOR_CHAPTERS = 24;
	public static int FONT_UPPER_LIMIT_FOR_CHAPTERS = 22;
	public static int FONT_LOWER_LIMIT_FOR_CHAPTERS = 15;
	public static int URDU_FONT_LOWER_LIMIT_FOR_CHAPTERS = 17;
	
	public static int FONT_SIZE_FOR_REFERENCE_DETAIL = 15;
	public static int URDU_FONT_SIZE_FOR_REFERENCE_DETAIL = 19;
	public static int URDU_FONT_UPPER_LIMIT_FOR_REFERENCE_DETAIL = 26;
	public static int FONT_UPPER_LIMIT_FOR_REFERENCE_DETAIL = 22;
	public static int FONT_LOWER_LIMIT_FOR_REFERENCE_DETAIL = 15;
	public static int URDU_FONT_LOWER_LIMIT_FOR_REFERENCE_DETAIL = 19;
	
	public static int FONT_SIZE_FOR_ALL_REFERENCES = 15;
	public static int URDU_FONT_SIZE_FOR_ALL_REFERENCES = 19;
	public static int URDU_FONT_UPPER_LIMIT_FOR_ALL_REFERENCES = 26;
	public static int FONT_UPPER_LIMIT_FOR_ALL_REFERENCES = 22;
	public static int FONT_LOWER_LIMIT_FOR_ALL_REFERENCES = 15;
	public static int URDU_FONT_LOWER_LIMIT_FOR_ALL_REFERENCES = 19;
	 
	
}
