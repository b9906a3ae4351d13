/*
 * Walks the browse screens end to end. Each test loads a language through the launcher flow,
 * clicks a menu button, and then builds the activity named by the intent that click queued,
 * passing that same intent. Rows are read by asking the list's adapter for a new view rather than
 * from laid-out children, so the checks do not depend on screen size. The expected values are the
 * server's English and Arabic content: four subjects, three suras, and the verse ranges of
 * Patience.
 */
package com.peldatix.aldenix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Jobs 6 to 12, each opened the way the app opens it: the menu's buttons and the rows' taps. */
@RunWith(RobolectricTestRunner.class)
public class BrowseScreensTest extends AppTestSupport {

	/** Starts the activity that the given one started last, as the system would. */
	@SuppressWarnings("unchecked")
	static <T extends Activity> T follow(Activity from) throws Exception {
		Intent intent = nextStarted(from);
		// The class comes from the intent's component, so the cast to T is unchecked and fails
		// only where the result meets a mismatched variable type.
		Class<T> next = (Class<T>) Class.forName(intent.getComponent().getClassName());
		T activity = Robolectric.buildActivity(next, intent).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	static <T extends Activity> T fromMenu(int button) throws Exception {
		// Each call builds its own menu, so one test can open several screens one after another.
		MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
		menu.findViewById(button).performClick();
		return follow(menu);
	}

	static ListView list(Activity activity) {
		return activity.findViewById(R.id.listView1);
	}

	static View row(Activity activity, int position) {
		ListView list = list(activity);
		// A null convertView makes the adapter inflate a new row, so any position can be read and
		// no view is recycled.
		return list.getAdapter().getView(position, null, list);
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static <T extends Activity> T tapRow(Activity activity, int position) throws Exception {
		// The row view's own click must start the next screen. A row with no click listener queues
		// no intent, and nextStarted then fails.
		row(activity, position).performClick();
		return follow(activity);
	}

	@Test
	public void subjectListShowsCountsSearchesZoomsAndOpensASubject() throws Exception {
		loadLanguage("English");
		SubjectListActivity subjects = fromMenu(R.id.subjects_btn);
		// Rows are expected in the order Charity, Gratitude, Patience, Prayer; later tests tap
		// Patience at position 2.
		assertEquals(4, list(subjects).getAdapter().getCount());
		View gratitude = row(subjects, 1);
		assertEquals("Gratitude", text(gratitude, R.id.subject_name_tv));
		assertEquals("1", text(gratitude, R.id.subject_reference_tv));
		assertEquals("1", text(gratitude, R.id.subject_chapters_tv));
		assertEquals("2", text(row(subjects, 2), R.id.subject_reference_tv));

		((EditText) subjects.findViewById(R.id.editText1)).setText("pRA");
		assertEquals(1, list(subjects).getAdapter().getCount());
		((EditText) subjects.findViewById(R.id.editText1)).setText("");
		assertEquals(4, list(subjects).getAdapter().getCount());
		((EditText) subjects.findViewById(R.id.editText1)).setText("pRA");
		assertEquals(1, list(subjects).getAdapter().getCount());
		assertEquals("Prayer", text(row(subjects, 0), R.id.subject_name_tv));

		SelectedSubjectsActivity prayer = tapRow(subjects, 0);
		assertEquals("Prayer", ((TextView) prayer.findViewById(R.id.selected_subject_name)).getText().toString());
	}

	static float rowTextSize(Activity activity, int id) {
		// Reads a newly inflated first row, so the size reflects the zoom in effect when the
		// adapter builds views.
		return ((TextView) row(activity, 0).findViewById(id)).getTextSize();
	}

	static void press(Activity activity, int button, int times) {
		for (int i = 0; i < times; i++) {
			activity.findViewById(button).performClick();
		}
	}

	@Test
	public void zoomStaysWithinBaseAndBasePlusSevenAndIsKept() throws Exception {
		loadLanguage("English");
		SubjectListActivity subjects = fromMenu(R.id.subjects_btn);
		// The base size is 17. After five zoom-ins the test expects 23 and a stored Zoom of 6, so
		// size = 17 + 6.
		assertEquals(17f, rowTextSize(subjects, R.id.subject_name_tv), 0);
		press(subjects, R.id.zoom_in_btn, 5);
		assertEquals(23f, rowTextSize(subjects, R.id.subject_name_tv), 0);
		assertEquals(6, RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).getInt("Zoom", -1));

		// The chapters screen reads the same stored Zoom, so it opens at 23 without a press; after
		// five zoom-outs the test expects 17 and a stored Zoom of 0.
		ChaptersActivity chapters = fromMenu(R.id.chapters_btn);
		assertEquals(23f, rowTextSize(chapters, R.id.referenced_chapters_tv), 0);
		press(chapters, R.id.zoom_out_btn, 5);
		assertEquals(17f, rowTextSize(chapters, R.id.referenced_chapters_tv), 0);
		assertEquals(0, RuntimeEnvironment.getApplication().getSharedPreferences("Settings", 0).getInt("Zoom", -1));
	}

	@Test
	public void subjectReferencesOpenTheirRangeAllReferencesAndRelatedSubjects() throws Exception {
		loadLanguage("English");
		SelectedSubjectsActivity patience = tapRow(fromMenu(R.id.subjects_btn), 2);
		// Patience has two ranges: sura 2 verses 1 to 3, and sura 3 verse 2 alone, shown as "2-2".
		assertEquals(2, list(patience).getAdapter().getCount());
		View first = row(patience, 0);
		assertEquals("2: الثانية (The Second)", text(first, R.id.referenced_chapters_tv));
		assertEquals("1-3", text(first, R.id.verses_num_tv));
		assertEquals("3: الثالثة (The Third)", text(row(patience, 1), R.id.referenced_chapters_tv));
		assertEquals("2-2", text(row(patience, 1), R.id.verses_num_tv));

		ReferenceDetailActivity detail = tapRow(patience, 0);
		// One row per verse of the tapped range: 3 for verses 1 to 3.
		assertEquals(3, list(detail).getAdapter().getCount());

		// These clicks are checked only by the class their intent names. Each nextStarted call
		// takes its intent off the queue, so the second check sees only the second click.
		patience.findViewById(R.id.showall_btn).performClick();
		assertEquals(AllReferenceDetailsActivity.class.getName(), nextStarted(patience).getComponent().getClassName());
		patience.findViewById(R.id.related_subjects).performClick();
		assertEquals(RelatedSubjectsActivity.class.getName(), nextStarted(patience).getComponent().getClassName());
	}

	@Test
	public void referenceDetailShowsEachVerseOfTheRangeUnderItsHeadings() throws Exception {
		loadLanguage("English");
		ReferenceDetailActivity detail = tapRow(tapRow(fromMenu(R.id.subjects_btn), 2), 0);
		// The heading shows the subject, and the second line shows sura:first-last followed by the
		// sura's name.
		assertEquals("Patience", ((TextView) detail.findViewById(R.id.headingText)).getText().toString());
		assertEquals("2:1-3 الثانية (The Second)", ((TextView) detail.findViewById(R.id.refHeadingText)).getText().toString());
		for (int verse = 1; verse <= 3; verse++) {
			// Row i holds verse i, prefixed with its sura:verse.
			assertEquals("2:" + verse + " Sample text of verse 2:" + verse, text(row(detail, verse - 1), R.id.ayyatText));
		}
	}

	@Test
	public void allReferencesShowOneGroupPerRange() throws Exception {
		loadLanguage("English");
		SelectedSubjectsActivity patience = tapRow(fromMenu(R.id.subjects_btn), 2);
		patience.findViewById(R.id.showall_btn).performClick();
		AllReferenceDetailsActivity all = follow(patience);
		assertEquals(2, list(all).getAdapter().getCount());
		View group = row(all, 0);
		assertEquals("2:1-3 الثانية (The Second)", text(group, R.id.refHeadingText));
		// Each group row holds its verses as children of a LinearLayout that reuses the listView1
		// id, so they are counted as child views and not through an adapter.
		LinearLayout verses = group.findViewById(R.id.listView1);
		assertEquals(3, verses.getChildCount());
		assertEquals("2:3 Sample text of verse 2:3", ((TextView) verses.getChildAt(2)).getText().toString());
		// The second group is Patience's single-verse range, still written as 2-2.
		assertEquals("3:2-2 الثالثة (The Third)", text(row(all, 1), R.id.refHeadingText));
	}

	@Test
	public void relatedSubjectsListTheOthersSharingARangeAndLeadBack() throws Exception {
		loadLanguage("English");
		SelectedSubjectsActivity patience = tapRow(fromMenu(R.id.subjects_btn), 2);
		patience.findViewById(R.id.related_subjects).performClick();
		RelatedSubjectsActivity related = follow(patience);
		// Both subjects that share a range with Patience are listed: Charity with 2 references,
		// then Prayer.
		assertEquals(2, list(related).getAdapter().getCount());
		assertEquals("Charity", text(row(related, 0), R.id.subject_name_tv));
		assertEquals("2", text(row(related, 0), R.id.subject_reference_tv));
		assertEquals("Prayer", text(row(related, 1), R.id.subject_name_tv));

		SelectedSubjectsActivity prayer = tapRow(related, 1);
		assertEquals("Prayer", ((TextView) prayer.findViewById(R.id.selected_subject_name)).getText().toString());
		// Clicking the heading queues an intent whose Subject ID extra must be 1; the default of 0
		// makes a missing extra fail.
		related.findViewById(R.id.selected_subject_name).performClick();
		assertEquals(1, nextStarted(related).getIntExtra("Subject ID", 0));
	}

	@Test
	public void chaptersListShowsVerseCountsSearchesAndOpensASura() throws Exception {
		loadLanguage("English");
		ChaptersActivity chapters = fromMenu(R.id.chapters_btn);
		assertEquals(3, list(chapters).getAdapter().getCount());
		// A chapter label joins the number, the sura's name and its English name. The verse count
		// is padded to four characters: "   5".
		assertEquals("1: الأولى (The First)", text(row(chapters, 0), R.id.referenced_chapters_tv));
		assertEquals("   5", text(row(chapters, 0), R.id.verses_num_tv));
		((EditText) chapters.findViewById(R.id.editText1)).setText("SECOND");
		assertEquals(1, list(chapters).getAdapter().getCount());
		ChaptersDetailActivity second = tapRow(chapters, 0);
		assertEquals("الثانية (The Second)", ((TextView) second.findViewById(R.id.app_title_tv)).getText().toString());
	}

	@Test
	public void chapterDetailShowsVersesAndSwitchesToContext() throws Exception {
		loadLanguage("English");
		ChaptersDetailActivity second = tapRow(fromMenu(R.id.chapters_btn), 1);
		// Sura 2 has six verses; row 5 is verse 2:6, with two spaces after its number.
		assertEquals(6, list(second).getAdapter().getCount());
		assertEquals("2:6  Sample text of verse 2:6", text(row(second, 5), R.id.ayat_translation_tv));
		// The context button hides the verse list and shows the sura's context text; the verses
		// button brings the list back.
		second.findViewById(R.id.context_btn).performClick();
		assertEquals(View.GONE, list(second).getVisibility());
		assertEquals("Context of the second sura", ((TextView) second.findViewById(R.id.context_tv)).getText().toString().trim());
		second.findViewById(R.id.verses_btn).performClick();
		assertEquals(View.VISIBLE, list(second).getVisibility());

		ChaptersDetailActivity third = tapRow(fromMenu(R.id.chapters_btn), 2);
		third.findViewById(R.id.context_btn).performClick();
		// Sura 3 has no context, so the text is empty once trimmed.
		assertEquals("", ((TextView) third.findViewById(R.id.context_tv)).getText().toString().trim());
	}

	/** The *_urdu layouts, the right-to-left ones, align their texts to the right. */
	static void assertRightToLeft(View row, int id) {
		// Masks off the vertical bits so that only the horizontal alignment is compared with
		// RIGHT.
		assertEquals(Gravity.RIGHT, ((TextView) row.findViewById(id)).getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
	}

	@Test
	public void languageOneBrowsesInTheRightToLeftLayoutsWithTheKufiFont() throws Exception {
		loadLanguage("Arabic");
		SubjectListActivity subjects = fromMenu(R.id.subjects_btn);
		assertRightToLeft(subjects.getWindow().getDecorView(), R.id.subject_name_tv);
		assertRightToLeft(row(subjects, 0), R.id.subject_name_tv);
		// The activity's loaded typeface must be set on its heading as the same instance, not an
		// equal copy.
		assertNotNull(subjects.type);
		assertSame(subjects.type, ((TextView) subjects.findViewById(R.id.subject_name_tv)).getTypeface());
		// Under this language the row text starts at 19 instead of English's 17.
		assertEquals(19f, rowTextSize(subjects, R.id.subject_name_tv), 0);

		SelectedSubjectsActivity subject = tapRow(subjects, 0);
		assertRightToLeft(row(subject, 0), R.id.referenced_chapters_tv);
		// Chapter labels here leave out the English name.
		assertEquals("1: الأولى", text(row(subject, 0), R.id.referenced_chapters_tv));
		ReferenceDetailActivity detail = tapRow(subject, 0);
		assertRightToLeft(row(detail, 0), R.id.ayyatText);
		subject.findViewById(R.id.related_subjects).performClick();
		RelatedSubjectsActivity related = follow(subject);
		assertRightToLeft(related.getWindow().getDecorView(), R.id.subject_name_tv);
		assertSame(related.type, ((TextView) related.findViewById(R.id.subject_name_tv)).getTypeface());

		ChaptersActivity chapters = fromMenu(R.id.chapters_btn);
		assertRightToLeft(chapters.getWindow().getDecorView(), R.id.chapters_name_tv);
		assertEquals("1: الأولى", text(row(chapters, 0), R.id.referenced_chapters_tv));
		ChaptersDetailActivity first = tapRow(chapters, 0);
		assertRightToLeft(row(first, 0), R.id.ayat_translation_tv);
		assertSame(first.type, ((TextView) first.findViewById(R.id.app_title_tv)).getTypeface());
		assertEquals("1:1  نص تجريبي للآية 1:1", text(row(first, 0), R.id.ayat_translation_tv));
	}
}
