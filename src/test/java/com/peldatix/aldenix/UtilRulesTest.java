/*
 * Robolectric tests hold Util to two rules: unzip creates the folders an entry path names, and
 * text scaling ends within one quarter-pixel step of the target width.
 */
package com.peldatix.aldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.TypedValue;
import android.widget.TextView;

import com.aldenix.bean.UnzipResult;
import com.peldatix.aldenix.common.Util;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Rules of Util that the content download and the text sizes rest on. */
@RunWith(RobolectricTestRunner.class)
public class UtilRulesTest {

	@Test
	public void unzipMakesTheFoldersOfItsEntries() throws Exception {
		File root = Files.createTempDirectory("unzip").toFile();
		File zip = new File(root, "content.zip");
		try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip))) {
			// The entry lies in a tables folder that does not exist under root, so only unzip can
			// create it.
			out.putNextEntry(new ZipEntry("tables/data.json"));
			out.write("{}".getBytes());
		}
		// The returned name is resolved against root below, so it must be relative to the
		// destination.
		UnzipResult result = new Util().unzip(zip.getPath(), root.getPath() + "/");
		assertTrue(result.isSuccessfull());
		assertEquals("{}", new String(Files.readAllBytes(new File(root, result.getFileName()).toPath())));
	}

	@Test
	@Config(qualifiers = "xhdpi")
	public void autoScaleGrowsTheTextInQuarterPixelStepsUpToTheWidth() {
		TextView text = new TextView(RuntimeEnvironment.getApplication());
		// At xhdpi, 28 px starts below the 100 px target; the 0.25 tolerance is one growth step.
		text.setTextSize(TypedValue.COMPLEX_UNIT_PX, 28);
		new Util().autoScaleTextViewTextToHeight(text, 100, "abc", 20);
		assertEquals(100f, text.getTextSize(), 0.25f);
	}
}
