/*
 * Stand-in for the app's content server, which cannot be reached from here. The app asks
 * http://content.example/admin/... (LanguageSelectionActivity) and http://app-content.example/admin/...
 * (InfoActivity); run with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT, every such request lands
 * here. It holds a small content store of its own (two languages, four subjects, three suras) and
 * builds each answer from it:
 *   GET /admin/langjson.php            the language list
 *   GET /admin/langjson.php?lang=ID    that language's literals
 *   GET /admin/data_IDa.zip            a zip with one JSON file holding that language's tables
 *   GET /admin/ShowUs_ID.mp3           that language's intro clip (a short placeholder tone)
 * Anything else, or an unknown language, gets 404.
 * Start: java stubs/ContentServer.java PORT   (PORT 0 picks a free one; the port is printed)
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ContentServer {

	// LanguageId, Name, EnglishName, LastUpdate, LangDir, LangCode, Dedication
	static final Object[][] LANGUAGES = {
		{1, "العربية", "Arabic", "2026-11-02 10:00:00", "RTL", "ar", "إهداء"},
		{59, "English", "English", "2026-11-20 09:30:00", "LTR", "en", "Dedication"},
	};
	// SuraNo, number of verses
	static final int[][] SURAS = {{1, 5}, {2, 6}, {3, 4}};
	// SubjectID, SuraNo, AyyaNoFrom, AyyaNoTo, NoteID: the subjects' verse ranges
	static final Object[][] SUBJECT_REFS = {
		{1, 2, 1, 3, "1"}, {1, 3, 2, 2, ""}, {2, 2, 1, 3, ""}, {2, 1, 1, 2, "2"},
		{3, 2, 4, 6, ""}, {3, 3, 2, 2, ""}, {4, 1, 3, 5, ""},
	};
	static final int[] NOTES = {1, 2};
	// per language: subject names, sura names (ArabicName, Name), sura context texts, notes, verse text
	static final String[][] SUBJECT_NAMES = {
		{"الصبر", "الصلاة", "الصدقة", "الشكر"},
		{"Patience", "Prayer", "Charity", "Gratitude"},
	};
	static final String[][] SURA_NAMES = {
		{"الأولى", "الثانية", "الثالثة"},
		{"The First", "The Second", "The Third"},
	};
	static final String[][] SURA_CONTEXT = {
		{"سياق السورة الأولى", "سياق السورة الثانية", ""},
		{"Context of the first sura", "Context of the second sura", ""},
	};
	static final String[][] NOTE_TEXTS = {
		{"ملاحظة عن الصبر", "ملاحظة عن الصلاة"},
		{"A note on patience", "A note on prayer"},
	};
	static final String[] VERSE_TEXT = {"نص تجريبي للآية", "Sample text of verse"};
	// literal key, Arabic text, English text
	static final String[][] LITERALS = {
		{"FontSize", "19", "17"},
		{"P01S01", "جار تنزيل المحتوى", "Downloading the content"},
		{"P02S01", "ألدنكس", "Aldenix (English)"},
		{"P03S01", "نص المقدمة", "Text of the prologue"},
		{"P03S02", "قرأت المقدمة", "I have read it"},
		{"P03S03", "يرجى تأكيد قراءة المقدمة", "Please confirm that you read the prologue"},
		{"P03S04", "موافق", "OK"},
		{"P04S01", "الترجمة", "The translation"},
		{"P04S02", "المواضيع", "Subjects"},
		{"P04S03", "تصفح المواضيع", "Browse the subjects"},
		{"P04S04", "السور", "Chapters"},
		{"P04S05", "تصفح السور", "Browse the chapters"},
		{"P05aS01", "الرئيسية", "Home"},
		{"P05aS02", "الموضوع", "Subject"},
		{"P05aS03", "المراجع", "References"},
		{"P05aS04", "السور", "Chapters"},
		{"P05bS01", "رجوع", "Back"},
		{"P05bS02", "مواضيع ذات صلة", "Related subjects"},
		{"P05bS03", "المراجع", "References"},
		{"P05bS04", "الآيات", "Verses"},
		{"P06aS02", "السورة", "Chapter"},
		{"P06bS02", "الآيات", "Verses"},
		{"P06bS03", "السياق", "Context"},
		{"P07S01", "اسم التطبيق", "App name"},
		{"P07S02", "المصدر", "Source"},
		{"P07S03", "نصوص المصدر", "Source texts"},
		{"P07S04", "الموقع", "Website"},
		{"P07S05", "ملاحظات", "Feedback"},
		{"P07S06", "الدعم", "Support"},
		{"P07S07", "تقدير", "Appreciation"},
		{"P07S09", "تقديم", "Presented by"},
		{"P07S10", "المقدمة", "Prologue"},
		{"P07S11", "اقرأ المقدمة", "Read the prologue"},
		{"P07S12", "الموارد", "Resources"},
		{"P07S13", "الإصدار", "Build version"},
		{"P07S14", "إصدار البيانات", "Database version"},
		{"P07S15", "تم", "Done"},
		{"P07S16", "تاريخ الإصدار", "Release date"},
		{"P07S17", "ألدنكس", "Aldenix"},
		{"P07S18", "ترجمة", "Translation"},
		{"P07S22", "موارد مستخدمة", "Resources used here"},
		{"P07S23", "اللغة", "Language"},
		{"P07S24", "تم تحديث المحتوى وسيعاد تشغيل التطبيق", "The content was updated; the app restarts now"},
		{"P07S25", "لا يوجد اتصال بالشبكة", "No network connection"},
		{"P07S26", "اختر اللغة", "Choose a language"},
		{"P07S27", "شكر وتقدير", "With thanks to all readers"},
		{"P07S28", "فريق ألدنكس", "The Aldenix team"},
	};

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", ContentServer::handle);
		server.start();
		System.out.println("Content server listening on " + server.getAddress().getPort());
	}

	static void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getQuery();
		byte[] body = null;
		String type = "application/json; charset=utf-8";
		Matcher zip = Pattern.compile("/admin/data_(\\d+)a\\.zip").matcher(path);
		Matcher clip = Pattern.compile("/admin/ShowUs_(\\d+)\\.mp3").matcher(path);
		if (path.equals("/admin/langjson.php") && query == null) {
			body = languageList().getBytes(StandardCharsets.UTF_8);
		} else if (path.equals("/admin/langjson.php") && query.startsWith("lang=") && index(query.substring(5)) >= 0) {
			body = literals(index(query.substring(5))).getBytes(StandardCharsets.UTF_8);
		} else if (zip.matches() && index(zip.group(1)) >= 0) {
			body = zipOf(index(zip.group(1)));
			type = "application/zip";
		} else if (clip.matches() && index(clip.group(1)) >= 0) {
			body = clip(index(clip.group(1)));
			type = "audio/wav";
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	/** Position of a language in LANGUAGES, or -1. */
	static int index(String id) {
		for (int i = 0; i < LANGUAGES.length; i++) {
			if (String.valueOf(LANGUAGES[i][0]).equals(id)) {
				return i;
			}
		}
		return -1;
	}

	static String languageList() {
		List<String> rows = new ArrayList<>();
		for (int l = 0; l < LANGUAGES.length; l++) {
			Object[] lang = LANGUAGES[l];
			rows.add(object("LanguageID", lang[0], "langname", lang[1] + "|" + lang[2], "LastUpdate", lang[3],
					"langdir", lang[4], "LangCode", lang[5], "P01S01", LITERALS[1][1 + l]));
		}
		return "{\"languages\":" + table(rows) + "}";
	}

	static String literals(int l) {
		List<String> rows = new ArrayList<>();
		for (String[] literal : LITERALS) {
			rows.add(object("name", literal[0], "text", literal[1 + l]));
		}
		return "{\"resources\":" + table(rows) + "}";
	}

	/** The tables of one language, keyed by table name as the app's DataBaseHelper stores them. */
	static String tables(int l) {
		Object[] lang = LANGUAGES[l];
		Object id = lang[0];
		List<String> subjects = new ArrayList<>(), names = new ArrayList<>(), refs = new ArrayList<>();
		for (int s = 0; s < SUBJECT_NAMES[l].length; s++) {
			subjects.add(object("SubjectID", s + 1));
			names.add(object("LanguageId", id, "SubjectID", s + 1, "Subjectname", SUBJECT_NAMES[l][s]));
		}
		for (Object[] ref : SUBJECT_REFS) {
			refs.add(object("SubjectID", ref[0], "SuraNo", ref[1], "AyyaNoFrom", ref[2], "AyyaNoTo", ref[3],
					"NoteID", ref[4], "LastUpdate", lang[3]));
		}
		List<String> notes = new ArrayList<>(), noteTexts = new ArrayList<>();
		for (int n = 0; n < NOTES.length; n++) {
			notes.add(object("NoteId", NOTES[n]));
			noteTexts.add(object("LanguageId", id, "NoteId", NOTES[n], "RefNotes", NOTE_TEXTS[l][n]));
		}
		List<String> suras = new ArrayList<>(), suraTexts = new ArrayList<>(), verses = new ArrayList<>(), verseTexts = new ArrayList<>();
		for (int s = 0; s < SURAS.length; s++) {
			int suraNo = SURAS[s][0];
			suras.add(object("SuraNo", suraNo, "Ayyas", SURAS[s][1]));
			suraTexts.add(object("LanguageId", id, "SuraNo", suraNo, "ArabicName", SURA_NAMES[0][s], "Name", SURA_NAMES[l][s],
					"McMd", "", "NameDetails", "", "Revelation", "", "Theme", "", "Context", SURA_CONTEXT[l][s], "Background", ""));
			for (int a = 1; a <= SURAS[s][1]; a++) {
				verses.add(object("SuraNo", suraNo, "AyyaNo", a));
				verseTexts.add(object("LanguageId", id, "SuraNo", suraNo, "AyyaNo", a, "RefDetails", VERSE_TEXT[l] + " " + suraNo + ":" + a));
			}
		}
		List<String> languages = List.of(object("LanguageId", id, "Available", "1", "Name", lang[1], "EnglishName", lang[2],
				"LastUpdate", lang[3], "Dedication", lang[6], "LangDir", lang[4], "LangCode", lang[5]));
		List<String> preferences = List.of(object("LanguageId", id, "LastUpdate", lang[3], "ShowTnC", "1"));
		return "{\"subjects\":" + table(subjects) + ",\"notes\":" + table(notes) + ",\"suras\":" + table(suras)
				+ ",\"languages\":" + table(languages) + ",\"languagesubjects\":" + table(names)
				+ ",\"referencedata\":" + table(verses) + ",\"preferences\":" + table(preferences)
				+ ",\"languagesura\":" + table(suraTexts) + ",\"languagenotes\":" + table(noteTexts)
				+ ",\"subjectrefdata\":" + table(refs) + ",\"languagereferencedata\":" + table(verseTexts) + "}";
	}

	static byte[] zipOf(int l) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
			zip.putNextEntry(new ZipEntry("data_" + LANGUAGES[l][0] + ".json"));
			zip.write(tables(l).getBytes(StandardCharsets.UTF_8));
			zip.closeEntry();
		}
		return bytes.toByteArray();
	}

	/** Half a second of 8 kHz 8-bit mono WAV, a tone whose pitch tells the languages apart. */
	static byte[] clip(int l) {
		int samples = 4000;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
		out.writeBytes(littleEndian(36 + samples, 4));
		out.writeBytes("WAVEfmt ".getBytes(StandardCharsets.US_ASCII));
		out.writeBytes(littleEndian(16, 4));
		out.writeBytes(littleEndian(1, 2));
		out.writeBytes(littleEndian(1, 2));
		out.writeBytes(littleEndian(8000, 4));
		out.writeBytes(littleEndian(8000, 4));
		out.writeBytes(littleEndian(1, 2));
		out.writeBytes(littleEndian(8, 2));
		out.writeBytes("data".getBytes(StandardCharsets.US_ASCII));
		out.writeBytes(littleEndian(samples, 4));
		for (int i = 0; i < samples; i++) {
			out.write(128 + (int) (60 * Math.sin(2 * Math.PI * (330 + 110 * l) * i / 8000)));
		}
		return out.toByteArray();
	}

	static byte[] littleEndian(int value, int size) {
		byte[] b = new byte[size];
		for (int i = 0; i < size; i++) {
			b[i] = (byte) (value >> (8 * i));
		}
		return b;
	}

	/** An array of one-object arrays, the row shape JSONParser reads. */
	static String table(List<String> rows) {
		return "[" + String.join(",", rows.stream().map(row -> "[" + row + "]").toList()) + "]";
	}

	/** A JSON object from key, value pairs; numbers stay numbers, everything else becomes a string. */
	static String object(Object... pairs) {
		StringBuilder json = new StringBuilder("{");
		for (int i = 0; i < pairs.length; i += 2) {
			json.append(i == 0 ? "" : ",").append(quote(pairs[i].toString())).append(':');
			json.append(pairs[i + 1] instanceof Number ? pairs[i + 1].toString() : quote(String.valueOf(pairs[i + 1])));
		}
		return json.append('}').toString();
	}

	static String quote(String text) {
		return "\"" + text.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
	}
}
