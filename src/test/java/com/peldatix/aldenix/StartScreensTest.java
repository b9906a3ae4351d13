/*
 * Robolectric tests drive the splash, prologue, menu and info screens and the restart receiver,
 * checking their texts, fonts and clip playback, which screen each one starts, and how picking a
 * language downloads or switches content. Every test except the receiver one first calls
 * loadLanguage, and some then change the stored rows with sql. That data must be in place before
 * setup() runs onCreate. Looper time moves only when idleFor is called, so a delayed step can be
 * checked on both sides of its deadline.
 */
package com.peldatix.aldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.aldenix.database.DataBaseHelper;
import com.peldatix.aldenix.reciever.AppRestartReciever;
import com.sun.net.httpserver.HttpServer;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class StartScreensTest extends AppTestSupport {

	/**
	 * The Robolectric application: shared preferences, the connectivity shadow, DataBaseHelper and
	 * the broadcast all go through it, so what one step writes, the activities built later read.
	 */
	final Context context = RuntimeEnvironment.getApplication();

	/**
	 * The cast also covers Buttons, since Button extends TextView.
	 */
	static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void splashShowsVersionAndNameThenOpensPrologueOnFirstLaunchAndMenuOnceAccepted() throws Exception {
		loadLanguage("English");
		// setup() runs create, start and resume, so the labels below are already filled from the
		// language loaded just before.
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		assertEquals("1", text(splash, R.id.version_code_tv));
		assertEquals("(1.0)", text(splash, R.id.version_name_tv));
		assertEquals("Aldenix (English)", text(splash, R.id.appname_tv));
		// Idling 3 seconds of looper time runs the splash's delayed step; with no isChecked flag
		// stored yet, the prologue is expected rather than the menu.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(PrologActivity.class.getName(), nextStarted(splash).getComponent().getClassName());

		// commit() writes synchronously, so the next splash already sees the prologue as accepted.
		context.getSharedPreferences("Settings", 0).edit().putBoolean("isChecked", true).commit();
		SplashActivity later = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// A tap on the layout is expected to open the menu at once, without idling the looper.
		later.findViewById(R.id.splash_layout).performClick();
		assertEquals(MenuActivity.class.getName(), nextStarted(later).getComponent().getClassName());

		// A splash that is finished and destroyed before its delay runs out must start nothing,
		// even after the delay has passed.
		ActivityController<SplashActivity> left = Robolectric.buildActivity(SplashActivity.class).setup();
		left.get().finish();
		left.pause().stop().destroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		assertEquals(null, shadowOf(left.get()).getNextStartedActivity());
	}

	@Test
	public void prologueBoxTogglesAndTheReadButtonNeedsItChecked() throws Exception {
		loadLanguage("English");
		PrologActivity prolog = Robolectric.buildActivity(PrologActivity.class).setup().get();
		Button box = prolog.findViewById(R.id.prolog_checkbox);
		Button read = prolog.findViewById(R.id.plz_read_btn);
		assertEquals("I have read it", read.getText().toString());

		// The box starts unchecked, so reading now must only show the reminder dialog and leave
		// the prologue open.
		read.performClick();
		AlertDialog message = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Please confirm that you read the prologue", shadowOf(message).getMessage().toString());
		assertEquals("OK", message.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
		assertFalse(prolog.isFinishing());

		// Each tap flips the tag between "1" and "0"; assertSame wants the very bitmap objects
		// held in the activity's fields, not equal copies.
		box.performClick();
		assertEquals("1", box.getTag());
		assertSame(prolog.checkedBitmap, ((BitmapDrawable) box.getBackground()).getBitmap());
		box.performClick();
		assertEquals("0", box.getTag());
		assertSame(prolog.unCheckedBitmap, ((BitmapDrawable) box.getBackground()).getBitmap());
		// A third tap checks the box again, so the read button now stores isChecked and opens the
		// menu.
		box.performClick();
		read.performClick();
		assertTrue(context.getSharedPreferences("Settings", 0).getBoolean("isChecked", false));
		assertEquals(MenuActivity.class.getName(), nextStarted(prolog).getComponent().getClassName());
	}

	@Test
	public void prologueTitleOfALargerTextLanguageKeepsItsSizeOnEveryResume() throws Exception {
		loadLanguage("English");
		// The language row and the preference are given the same id, so the stored language and
		// the selected one still agree.
		sql("UPDATE languages SET LanguageId = 73", "UPDATE preferences SET LanguageId = 73");
		ActivityController<PrologActivity> prolog = Robolectric.buildActivity(PrologActivity.class).setup();
		TextView title = prolog.get().findViewById(R.id.appname_tv);
		// The size after setup is the reference; it must survive two pause and resume cycles
		// unchanged, so an enlargement applied on every resume would fail here.
		float size = title.getTextSize();
		prolog.pause().resume().pause().resume();
		assertEquals(size, title.getTextSize(), 0);
	}

	@Test
	public void prologueOpenedFromInfoHidesTheBoxAndOnlyCloses() throws Exception {
		loadLanguage("English");
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		info.findViewById(R.id.prologText).performClick();
		Intent fromInfo = nextStarted(info);
		// The intent InfoActivity started is passed in, so the prologue is built exactly as
		// InfoActivity asks for it.
		PrologActivity prolog = Robolectric.buildActivity(PrologActivity.class, fromInfo).setup().get();
		assertEquals(View.GONE, prolog.findViewById(R.id.prolog_checkbox).getVisibility());
		// With the box hidden, the read button only closes the screen and starts nothing.
		prolog.findViewById(R.id.plz_read_btn).performClick();
		assertTrue(prolog.isFinishing());
		assertEquals(null, shadowOf(prolog).getNextStartedActivity());
	}

	@Test
	public void menuShowsLabelsPlaysTheDownloadedClipAndOpensItsScreens() throws Exception {
		loadLanguage("English");
		// 59 is the id that retrieveSelectedLanguage reports for English in the download tests
		// below.
		Uri clip = Uri.parse("data/data/com.peldatix.aldenix/soundfile/59.mp3");
		// MediaInfo(500, 0) gives the clip a 500 ms duration and no preparation delay, so it plays
		// during setup and has ended by the 1 second idle below.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(context, clip), new ShadowMediaPlayer.MediaInfo(500, 0));
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertEquals("Subjects", text(menu, R.id.subjects_btn));
		assertEquals("Browse the subjects", text(menu, R.id.below_subjects_tv));
		assertEquals("Browse the chapters", text(menu, R.id.below_chapters_tv));
		assertEquals("The translation", text(menu, R.id.translation));
		assertTrue(menu.mPlayer.isPlaying());

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertFalse(menu.mPlayer.isPlaying());
		ImageView verse = menu.findViewById(R.id.imageView1);
		// Tapping the verse image plays the clip again and swaps its background to the rollover
		// drawable.
		verse.performClick();
		assertTrue(menu.mPlayer.isPlaying());
		assertEquals(R.drawable.arabicrollover, shadowOf(verse.getBackground()).getCreatedFromResId());

		menu.findViewById(R.id.subjects_btn).performClick();
		assertEquals(SubjectListActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
		menu.findViewById(R.id.chapters_btn).performClick();
		assertEquals(ChaptersActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
		// imageView2 is expected to open the translation site through an ACTION_VIEW intent.
		menu.findViewById(R.id.imageView2).performClick();
		Intent browser = nextStarted(menu);
		assertEquals(Intent.ACTION_VIEW, browser.getAction());
		assertEquals("http://www.quran-translation.example/", browser.getDataString());
	}

	@Test
	public void menuWithoutAnyClipStillWorks() throws Exception {
		loadLanguage("English");
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		// With no clip registered, the menu is expected to leave mPlayer null, and the verse tap
		// must still not fail.
		assertEquals(null, menu.mPlayer);
		menu.findViewById(R.id.imageView1).performClick();
		menu.findViewById(R.id.subjects_btn).performClick();
		assertEquals(SubjectListActivity.class.getName(), nextStarted(menu).getComponent().getClassName());
	}

	@Test
	public void menuFallsBackToTheBundledClip() throws Exception {
		loadLanguage("English");
		// With the downloaded clip deleted, the menu should play the raw showus_english resource,
		// which is registered under its android.resource URI.
		new java.io.File("data/data/com.peldatix.aldenix/soundfile/59.mp3").delete();
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://com.peldatix.aldenix/" + R.raw.showus_english), new ShadowMediaPlayer.MediaInfo(500, 0));
		ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
		assertTrue(menu.get().mPlayer.isPlaying());
		// Destroying the menu must release the player, which puts ShadowMediaPlayer in its END
		// state.
		menu.pause().stop().destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(menu.get().mPlayer).getState());
	}

	@Test
	public void infoShowsVersionsDatesAndTextsOfTheLanguage() throws Exception {
		loadLanguage("English");
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("1(1.0)", text(info, R.id.buildVersionText));
		// Only the start is checked, because the database version text goes on after its formatted
		// date.
		assertTrue(text(info, R.id.dbVersionText).startsWith("November 20, 2026"));
		assertEquals("March 10, 2014", text(info, R.id.appReleaseDateText));
		assertEquals("With thanks to all readers", text(info, R.id.appriciationAldenixText));
		assertEquals("The Aldenix team", text(info, R.id.apprPresenterText));
		assertEquals("Aldenix Translation", text(info, R.id.appNameText));
		assertEquals(3, ((LinearLayout) info.findViewById(R.id.resourcesText)).getChildCount());
		Spinner languages = info.findViewById(R.id.langageSpinner);
		// Online the spinner holds three entries, and offline (set below) it holds two; English
		// stays selected in both cases.
		assertEquals(3, languages.getAdapter().getCount());
		assertEquals("English | English", languages.getSelectedItem());
		info.findViewById(R.id.done_btn).performClick();
		assertTrue(info.isFinishing());

		// A null active network makes the connectivity manager report no connection to the
		// activity built next.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		Spinner offline = Robolectric.buildActivity(InfoActivity.class).setup().get().findViewById(R.id.langageSpinner);
		assertEquals(2, offline.getAdapter().getCount());
		assertEquals("English | English", offline.getSelectedItem());
	}

	@Test
	public void infoDownloadsAMissingLanguageAndSwitchesToAnUpToDateOneAtOnce() throws Exception {
		loadLanguage("English");
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		// Picking Arabic should end in the restart dialog with its Arabic text. By then no
		// progress may be showing, language 1 must be selected and two languages must be stored.
		pickLanguage(info, R.id.langageSpinner, "Arabic");
		AlertDialog message = awaitRestartMessage();
		assertEquals("تم تحديث المحتوى وسيعاد تشغيل التطبيق", shadowOf(message).getMessage().toString());
		assertTrue(noProgressShowing());
		assertEquals(1, new DataBaseHelper(context).retrieveSelectedLanguage());
		assertEquals(2, new DataBaseHelper(context).getAvailableLanguages().size());

		// A fresh InfoActivity shows the Arabic texts; picking the English content that is already
		// stored then switches to 59 and relabels this same screen.
		InfoActivity again = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("شكر وتقدير", text(again, R.id.appriciationAldenixText));
		pickLanguage(again, R.id.langageSpinner, "English");
		assertEquals(59, new DataBaseHelper(context).retrieveSelectedLanguage());
		assertEquals("With thanks to all readers", text(again, R.id.appriciationAldenixText));
	}

	@Test
	public void infoClosesTheProgressOfAFailedOrIncompleteDownloadAndKeepsTheLanguage() throws Exception {
		loadLanguage("English");
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		// With the content host unreachable the download fails, and the only expectation is that
		// its progress closes.
		useClosedPort();
		pickLanguage(info, R.id.langageSpinner, "Arabic");
		waitFor(AppTestSupport::noProgressShowing);

		HttpServer partial = usePartialContentServer();
		// English is picked first so that Arabic is a new selection again; a spinner reports no
		// event when its current item is selected again.
		pickLanguage(info, R.id.langageSpinner, "English");
		pickLanguage(info, R.id.langageSpinner, "Arabic");
		waitFor(AppTestSupport::noProgressShowing);
		// stop(0) shuts the server at once; after both failures English, 59, must still be
		// selected.
		partial.stop(0);
		assertEquals(59, new DataBaseHelper(context).retrieveSelectedLanguage());
	}

	@Test
	public void infoOpensForALanguageWithoutCodeOrKnownNameAndForOneMissingFromTheDatabase() throws Exception {
		loadLanguage("English");
		// Every row gets an unfamiliar name and no code, yet the database date must still be
		// formatted.
		sql("UPDATE languages SET EnglishName = 'Swahili', LangCode = NULL");
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertTrue(text(info, R.id.dbVersionText).startsWith("November 20, 2026"));
		// With the languages table empty, the screen must still open and show the release date.
		sql("DELETE FROM languages");
		InfoActivity missing = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertEquals("March 10, 2014", text(missing, R.id.appReleaseDateText));
	}

	@Test
	public void screensOfLanguageOneUseTheKufiFont() throws Exception {
		loadLanguage("Arabic");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		// Language 1 is the one the Arabic download selects; each screen must put the exact
		// Typeface object from its field on its texts.
		assertNotNull(splash.typeFace);
		assertSame(splash.typeFace, ((TextView) splash.findViewById(R.id.appname_tv)).getTypeface());
		PrologActivity prolog = Robolectric.buildActivity(PrologActivity.class).setup().get();
		assertSame(prolog.type, ((TextView) prolog.findViewById(R.id.prolog_tv)).getTypeface());
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		assertNotNull(menu.type);
		assertSame(menu.type, ((TextView) menu.findViewById(R.id.appname_tv)).getTypeface());
		InfoActivity info = Robolectric.buildActivity(InfoActivity.class).setup().get();
		assertNotNull(info.type);
		assertSame(info.type, ((TextView) info.findViewById(R.id.appNameText)).getTypeface());
	}

	@Test
	public void restartReceiverOpensTheLanguageScreenAfterTenSeconds() throws Exception {
		// The explicit intent delivers the broadcast straight to AppRestartReciever.
		context.sendBroadcast(new Intent(context, AppRestartReciever.class));
		// Nothing is started after 9 seconds and the language screen is started after 11, so the
		// delay lies between the two; it is started from the application, not from an activity.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(9));
		assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(LanguageSelectionActivity.class.getName(), started.getComponent().getClassName());
	}
}
