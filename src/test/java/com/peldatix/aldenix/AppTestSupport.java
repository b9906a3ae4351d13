/*
 * Base for the app tests. Once per test class it starts a separate JVM that runs the content
 * server script, then reads back the port that server reports. Before each test it points the
 * JVM's HTTP proxy at that port so that the app's plain-HTTP calls reach the server. The static
 * helpers run the Robolectric main looper to drive screens and background downloads, move the
 * proxy to a closed port or an in-process partial server for failure cases, and edit the app's
 * database directly.
 */
package com.peldatix.aldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.Spinner;

import com.peldatix.aldenix.common.Constants;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.function.BooleanSupplier;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the content stand-in of stubs/ for a test class and sends the app's plain-HTTP requests to
 * it through the JVM's proxy settings, as the README's start command does.
 */
public abstract class AppTestSupport {

	/**
	 * Shared by every test of one class: started before the first test and destroyed after the
	 * last.
	 */
	static Process server;
	static int serverPort;

	@BeforeClass
	public static void startServer() throws Exception {
		server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/ContentServer.java", "0")
				.redirectErrorStream(true).start();
		// readLine blocks until the server prints its first line, so no test runs before the
		// server is up. That line must end with the port after its last space; any other line
		// makes parseInt throw and fails the whole class.
		String line = new BufferedReader(new InputStreamReader(server.getInputStream())).readLine();
		serverPort = Integer.parseInt(line.substring(line.lastIndexOf(' ') + 1));
	}

	@AfterClass
	public static void stopServer() {
		server.destroy();
	}

	@Before
	public void routeToServer() {
		useProxyPort(serverPort);
		// This static flag outlives a single test in the same JVM, so each test clears it first.
		Constants.shouldAppClose = false;
		// what an earlier test's app left in its working directory
		new File("data/data/com.peldatix.aldenix/soundfile/1.mp3").delete();
		new File("data/data/com.peldatix.aldenix/soundfile/59.mp3").delete();
	}

	/**
	 * Only the http.* properties are set, so only plain-HTTP connections that use the JVM proxy
	 * settings are redirected, whatever host they name.
	 */
	static void useProxyPort(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Sends requests to a port on this machine where nothing listens. */
	static void useClosedPort() throws Exception {
		// The socket only reserves a free port and is closed when the try ends, so connections to
		// that port are refused.
		try (ServerSocket socket = new ServerSocket(0)) {
			useProxyPort(socket.getLocalPort());
		}
	}

	/**
	 * Sends requests to a server on this machine whose every answer is a content zip that holds the
	 * subjects table alone; the other tables are missing.
	 */
	static HttpServer usePartialContentServer() throws Exception {
		// Port 0 picks a free port; the caller owns the returned server and must stop it.
		HttpServer partial = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		partial.createContext("/", exchange -> {
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
				zip.putNextEntry(new ZipEntry("data.json"));
				zip.write("{\"subjects\":[[{\"SubjectID\":9}]]}".getBytes());
			}
			// The zip stream is closed before this point, so its size is final and the response
			// carries a fixed length matching the body.
			exchange.sendResponseHeaders(200, bytes.size());
			exchange.getResponseBody().write(bytes.toByteArray());
			exchange.close();
		});
		partial.start();
		useProxyPort(partial.getAddress().getPort());
		return partial;
	}

	/** Runs statements on the app's database, as a change made outside the job under test. */
	static void sql(String... statements) {
		// Flags 0 opens read-write without creating the file, so the app must already have made
		// its database.
		SQLiteDatabase db = SQLiteDatabase.openDatabase(
				RuntimeEnvironment.getApplication().getDatabasePath("Aldenix.sqlite").getPath(), null, 0);
		for (String statement : statements) {
			db.execSQL(statement);
		}
		db.close();
	}

	/** True when no progress dialog is left showing. */
	static boolean noProgressShowing() {
		// The shown-dialogs list keeps dialogs that were later dismissed, which is why each one is
		// also checked with isShowing.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog instanceof ProgressDialog && dialog.isShowing()) {
				return false;
			}
		}
		return true;
	}

	/** Runs the main looper until the condition holds, giving the app's background work time. */
	static void waitFor(BooleanSupplier condition) throws InterruptedException {
		// One thirty-second cap for every wait. The condition is checked after each idle, so a
		// condition already true returns after a single pass.
		long end = System.currentTimeMillis() + 30000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				// fail throws, which is what ends the loop on timeout.
				fail("timed out");
			}
			Thread.sleep(20);
		}
	}

	/** Starts the launcher activity that the manifest names. */
	static ActivityController<LanguageSelectionActivity> startLauncher() throws InterruptedException {
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		// Fails here, before any test step, if the manifest's launcher entry is no longer
		// LanguageSelectionActivity.
		assertEquals(LanguageSelectionActivity.class.getName(),
				context.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name);
		ActivityController<LanguageSelectionActivity> controller = Robolectric.buildActivity(LanguageSelectionActivity.class, launch).setup();
		// Runs work the activity posted while it was being created.
		shadowOf(Looper.getMainLooper()).idle();
		return controller;
	}

	/** The language spinner, once it lists at least the given number of rows. */
	static Spinner languageList(Activity activity, int spinnerId, int rows) throws InterruptedException {
		// The spinner is looked up on every check because its adapter can arrive after the view
		// exists.
		waitFor(() -> activity.findViewById(spinnerId) != null && ((Spinner) activity.findViewById(spinnerId)).getAdapter() != null
				&& ((Spinner) activity.findViewById(spinnerId)).getAdapter().getCount() >= rows);
		return activity.findViewById(spinnerId);
	}

	/** Picks the spinner row whose text contains the name, as a user does after the initial selection. */
	static void pickLanguage(Activity activity, int spinnerId, String name) throws InterruptedException {
		// Waits for two rows because row 0 is the prompt, so a single row means no language is
		// listed yet.
		Spinner spinner = languageList(activity, spinnerId, 2);
		for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
			if (spinner.getAdapter().getItem(i).toString().contains(name)) {
				spinner.setSelection(i, false);
				// Runs any work the selection change posted, so the pick has been handled on
				// return.
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		// Reached only when no row contains the name.
		fail("no language " + name);
	}

	/** Waits for the restart message that ends a language download. */
	static AlertDialog awaitRestartMessage() throws InterruptedException {
		// ProgressDialog extends AlertDialog, so without this exclusion the download's own
		// progress would end the wait.
		waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog));
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * Loads a language the way a first start does: the launcher lists the stand-in's languages, the
	 * pick downloads and loads it, and the app then restarts into its splash.
	 */
	static void loadLanguage(String name) throws InterruptedException {
		ActivityController<LanguageSelectionActivity> first = startLauncher();
		pickLanguage(first.get(), R.id.languageSpinner, name);
		awaitRestartMessage();
		// Forgets recorded dialogs so later waits in the same test do not match this message.
		ShadowAlertDialog.reset();
		// Ends the first launcher's lifecycle so that the next startLauncher builds a new
		// instance.
		first.pause().stop().destroy();
	}

	/** The activity that the given one started last. */
	static Intent nextStarted(Activity activity) {
		// getNextStartedActivity removes the intent it returns, so each call sees the next one,
		// and null fails here.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertNotNull(intent);
		return intent;
	}
}
