/*
 * Tests the launcher's language screen across first and later starts: offline with only the
 * bundled database, a server that lists English and Arabic, failed and partial downloads, a server
 * newer than the stored language, and rows changed in SQL. Most tests load English first, then
 * clear the Settings flag LangSelected or edit the languages table to force one branch before
 * launching again. Results are read back through DataBaseHelper, SharedPreferences, and the
 * intents, dialogs and toasts the activity leaves.
 */
package com.peldatix.aldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.Spinner;

import com.aldenix.bean.Languages;
import com.aldenix.bean.SubjectsScreen;
import com.aldenix.database.DataBaseHelper;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest extends AppTestSupport {

	final Context context = RuntimeEnvironment.getApplication();

	@Test
	public void firstStartWithoutServerCopiesDatabaseAndShowsLanguageScreen() throws Exception {
		// With the list request refused, only the prompt row appears, yet the bundled database is
		// still copied to the app's database path.
		useClosedPort();
		LanguageSelectionActivity activity = startLauncher().get();
		Spinner spinner = languageList(activity, R.id.languageSpinner, 1);
		assertEquals("Select Language", spinner.getAdapter().getItem(0));
		assertEquals(1, spinner.getAdapter().getCount());
		assertTrue(context.getDatabasePath("Aldenix.sqlite").length() > 0);
	}

	@Test
	public void firstStartListsServerLanguagesAndLoadsThePickedOne() throws Exception {
		LanguageSelectionActivity activity = startLauncher().get();
		// Three rows: the prompt, then each language as "native name | English name".
		Spinner spinner = languageList(activity, R.id.languageSpinner, 3);
		assertEquals("English | English", spinner.getAdapter().getItem(1));
		assertEquals("العربية | Arabic", spinner.getAdapter().getItem(2));

		pickLanguage(activity, R.id.languageSpinner, "English");
		AlertDialog message = awaitRestartMessage();
		assertEquals("The content was updated; the app restarts now",
				shadowOf(message).getMessage().toString());
		assertTrue(noProgressShowing());

		DataBaseHelper db = new DataBaseHelper(context);
		// Loading English records 59 as the selected language, writes literals to the prefs file
		// lang59, and saves the sound file as 59.mp3.
		assertEquals(59, db.retrieveSelectedLanguage());
		ArrayList<SubjectsScreen> subjects = db.retrieveDatafromDB();
		assertEquals(4, subjects.size());
		assertEquals("Charity", subjects.get(0).getSubjectName());
		assertEquals("Aldenix (English)", context.getSharedPreferences("lang59", 0).getString("P02S01", null));
		assertTrue(new File("data/data/com.peldatix.aldenix/soundfile/59.mp3").length() > 0);
	}

	@Test
	public void aFailedOrIncompleteDownloadClosesItsProgressAndSelectsNothing() throws Exception {
		LanguageSelectionActivity activity = startLauncher().get();
		languageList(activity, R.id.languageSpinner, 3);
		// The list loads first; only then does the proxy move to a closed port, so that only the
		// download fails.
		useClosedPort();
		pickLanguage(activity, R.id.languageSpinner, "English");
		waitFor(AppTestSupport::noProgressShowing);

		// Second case: every answer is a zip that lacks most tables, and this import must also
		// close its progress.
		HttpServer partial = usePartialContentServer();
		pickLanguage(activity, R.id.languageSpinner, "Arabic");
		waitFor(AppTestSupport::noProgressShowing);
		partial.stop(0);
		// Neither attempt may set LangSelected or close the screen.
		assertFalse(context.getSharedPreferences("Settings", 0).getBoolean("LangSelected", false));
		assertFalse(activity.isFinishing());
	}

	@Test
	public void theBundledDatabaseIsNotCopiedOverLoadedContent() throws Exception {
		loadLanguage("English");
		DataBaseHelper helper = new DataBaseHelper(context);
		// Copying from assets again after content is loaded must keep the loaded database, so 59
		// stays selected.
		helper.createDatabaseFromAssets();
		helper.close();
		assertEquals(59, new DataBaseHelper(context).retrieveSelectedLanguage());
	}

	@Test
	public void pickingAnUpToDateLanguageOpensTheSplash() throws Exception {
		loadLanguage("English");
		// Clearing LangSelected makes the launcher show the list again instead of moving on by
		// itself.
		context.getSharedPreferences("Settings", 0).edit().putBoolean("LangSelected", false).commit();
		LanguageSelectionActivity activity = startLauncher().get();
		pickLanguage(activity, R.id.languageSpinner, "English");
		// English is already current, so the pick opens the splash without a download.
		assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void laterStartOpensTheSplashWhenTheLanguageIsUpToDate() throws Exception {
		loadLanguage("English");
		LanguageSelectionActivity activity = startLauncher().get();
		// No pick here: with LangSelected still set, the launcher finishes by itself once the
		// stored language is current.
		waitFor(activity::isFinishing);
		assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void laterStartDownloadsAgainWhenTheServerIsNewer() throws Exception {
		loadLanguage("English");
		// An older LastUpdate makes the server newer, so the start downloads again and Dedication
		// gets the server's value back.
		sql("UPDATE languages SET LastUpdate = '2020-01-01 00:00:00', Dedication = 'old'");
		startLauncher();
		awaitRestartMessage();
		assertEquals("Dedication", new DataBaseHelper(context).retreiveLanguage(59).getDedication());
	}

	@Test
	public void laterStartStoresAndReadsTheLanguageOnceItsDroppableColumnsAreGone() throws Exception {
		loadLanguage("English");
		DataBaseHelper helper = new DataBaseHelper(context);
		// Drops the two columns the helper can remove, then makes the server newer; the new
		// download must still be stored and read without them.
		helper.deleteAppricationColumnInLangTableIfRequired(context);
		helper.deleteAppOwnerColumnInLangTableIfRequired(context);
		helper.close();
		sql("UPDATE languages SET LastUpdate = '2020-01-01 00:00:00'");
		startLauncher();
		awaitRestartMessage();
		Languages english = new DataBaseHelper(context).retreiveLanguage(59);
		// The server's LastUpdate, language direction and code come through the fresh download.
		assertEquals("2026-11-20 09:30:00", english.getLastUpdated());
		assertEquals("LTR", english.getLangdir());
		assertEquals("en", english.getLangCode());
	}

	@Test
	public void laterStartFetchesALanguageMissingFromTheDatabaseAndOpensTheSplashForOneTheServerLacks() throws Exception {
		loadLanguage("English");
		// With no language rows left, the start downloads the selected language again.
		sql("DELETE FROM languages");
		startLauncher();
		awaitRestartMessage();
		assertEquals("2026-11-20 09:30:00", new DataBaseHelper(context).retreiveLanguage(59).getLastUpdated());

		ShadowAlertDialog.reset();
		// Then the stored language is moved to id 7 in both tables, an id the server lacks; the
		// launcher still finishes into the splash.
		sql("UPDATE languages SET LanguageId = 7", "UPDATE preferences SET LanguageId = 7");
		LanguageSelectionActivity activity = startLauncher().get();
		waitFor(activity::isFinishing);
		assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}

	@Test
	public void pickingALanguageThatNeedsADownloadWhileOfflineShowsTheNoNetworkMessage() throws Exception {
		LanguageSelectionActivity activity = startLauncher().get();
		Spinner spinner = languageList(activity, R.id.languageSpinner, 3);
		// With no active network, picking Arabic, which needs a download, only shows the toast and
		// keeps the screen.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		pickLanguage(activity, R.id.languageSpinner, "Arabic");
		assertEquals("Network connection not available for downloading updated content.", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void offlineStartListsTheLanguagesOfTheDatabase() throws Exception {
		loadLanguage("English");
		context.getSharedPreferences("Settings", 0).edit().putBoolean("LangSelected", false).commit();
		// Offline, the list comes from the database: the prompt plus English, the only stored
		// language.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Spinner spinner = languageList(startLauncher().get(), R.id.languageSpinner, 2);
		assertEquals(2, spinner.getAdapter().getCount());
		assertEquals("English | English", spinner.getAdapter().getItem(1));
	}

	@Test
	public void aLanguageWithoutCodeOrKnownEnglishNameIsStillPicked() throws Exception {
		loadLanguage("English");
		context.getSharedPreferences("Settings", 0).edit().putBoolean("LangSelected", false).commit();
		// With an unfamiliar English name and no code, an offline pick of the stored language
		// still opens the splash.
		sql("UPDATE languages SET EnglishName = 'Swahili', LangCode = NULL");
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		LanguageSelectionActivity activity = startLauncher().get();
		pickLanguage(activity, R.id.languageSpinner, "Swahili");
		assertEquals(SplashActivity.class.getName(), nextStarted(activity).getComponent().getClassName());
	}
}
