package com.peldatix.aldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LanguageSelectionActivityTest extends AppTestSupport {

	@Test
	public void firstStartWithoutServerCopiesDatabaseAndShowsLanguageScreen() throws Exception {
		useClosedPort();
		LanguageSelectionActivity activity = startLauncher().get();
		Spinner spinner = activity.findViewById(R.id.languageSpinner);
		waitFor(() -> spinner.getAdapter() != null);
		assertEquals("Select Language", spinner.getAdapter().getItem(0));
		assertTrue(RuntimeEnvironment.getApplication().getDatabasePath("Aldenix.sqlite").length() > 0);
	}
}
