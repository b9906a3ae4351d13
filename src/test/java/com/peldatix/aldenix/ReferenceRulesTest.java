/*
 * Calls DataBaseHelper's reference queries directly after English is loaded, adding rows in SQL
 * for cases the downloaded content lacks. Results are compared as space-separated sura:verse
 * strings built by verses, so the order of the rows matters.
 */
package com.peldatix.aldenix;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.aldenix.bean.AllReferenceDetailsScreen;
import com.aldenix.bean.ReferenceDetailScreen;
import com.aldenix.database.DataBaseHelper;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rules under the reference screens, on the stand-in's English content plus rows of each case. */
@RunWith(RobolectricTestRunner.class)
public class ReferenceRulesTest extends AppTestSupport {

	final Context context = RuntimeEnvironment.getApplication();

	static String verses(ArrayList<ReferenceDetailScreen> rows) {
		StringBuilder text = new StringBuilder();
		for (ReferenceDetailScreen row : rows) {
			text.append(row.getSuraNo()).append(':').append(row.getAyyatNo()).append(' ');
		}
		// trim removes the trailing space; no rows gives "".
		return text.toString().trim();
	}

	@Test
	public void referenceRangeJoinsTheVersesOfItsSuraFromFirstToLastInTheDefaultLanguage() throws Exception {
		loadLanguage("English");
		// A second row for verse 2:2 in another language must neither replace nor duplicate the
		// default-language text.
		sql("INSERT INTO languagereferencedata VALUES (1, 2, 2, 'other language')");
		ArrayList<ReferenceDetailScreen> rows = new DataBaseHelper(context).retrieveReferenceDetail(1, 2, 1, 3);
		assertEquals("2:1 2:2 2:3", verses(rows));
		assertEquals("Sample text of verse 2:2", rows.get(1).getReferenceDetail());
		assertEquals("", verses(new DataBaseHelper(context).retrieveReferenceDetail(1, 2, 1, 2)));
	}

	@Test
	public void allReferencesGroupEachRangeWithItsVersesInOrder() throws Exception {
		loadLanguage("English");
		// Adds two ranges to subject 4: sura 1 verses 3 to 4, and sura 2 verse 5 alone.
		sql("INSERT INTO subjectrefdata VALUES (4, 1, 3, 4, '', '')", "INSERT INTO subjectrefdata VALUES (4, 2, 5, 5, '', '')");
		ArrayList<AllReferenceDetailsScreen> groups = new DataBaseHelper(context).reteriveAllReferences(4);
		assertEquals(3, groups.size());
		StringBuilder shape = new StringBuilder();
		for (AllReferenceDetailsScreen group : groups) {
			shape.append(verses(group.getAllReferenceDetails())).append(" | ");
		}
		// Groups come in sura order, and a range lying inside another stays its own group with its
		// own verses.
		assertEquals("1:3 1:4 | 1:3 1:4 1:5 | 2:5 | ", shape.toString());
		// An unknown subject gives an empty list, not null.
		assertEquals(0, new DataBaseHelper(context).reteriveAllReferences(99).size());
	}

	@Test
	public void relatedSubjectsShareARangeExactlyAndLeaveOutTheSubjectItself() throws Exception {
		loadLanguage("English");
		// Gives subject 2 the range 1:3 to 4. Subject 4's range in sura 1 overlaps it without
		// being equal, so subject 4 gains no related subject.
		sql("INSERT INTO subjectrefdata VALUES (2, 1, 3, 4, '', '')");
		assertEquals(0, new DataBaseHelper(context).reteriveRelatedSubjects(4).size());
		// Subject 2 finds only Patience, through a range they share exactly, and never itself.
		assertEquals("Patience", new DataBaseHelper(context).reteriveRelatedSubjects(2).get(0).getSubjectName());
		assertEquals(1, new DataBaseHelper(context).reteriveRelatedSubjects(2).size());
	}
}
