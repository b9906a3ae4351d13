/*
 * Copies a prebuilt SQLite file from the app's assets into the databases folder when it is absent.
 * It then serves the app's screens with queries and applies bulk upserts of downloaded rows. Many
 * queries join through the preferences row whose IsDefault is 1, so the chosen language decides
 * which localized names, subjects, verse texts and notes come back. The query and write methods
 * put a handle into the shared myDataBase field and, in most cases, close it before returning. A
 * caller therefore cannot hold on to myDataBase between calls. The insertOrUpdate methods chain a
 * progress count: each takes count, limit and currProgress, updates a percentage on the UI thread,
 * and returns the new count and percentage for the next table's call.
 */
package com.aldenix.database;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.aldenix.bean.AllReferenceDetailsScreen;
import com.aldenix.bean.ChaptersDetailScreen;
import com.aldenix.bean.ChaptersScreen;
import com.aldenix.bean.DBOperationProgress;
import com.aldenix.bean.Languages;
import com.aldenix.bean.ReferenceDetailScreen;
import com.aldenix.bean.RelatedSubject;
import com.aldenix.bean.SubjectSelected;
import com.aldenix.bean.SubjectsScreen;
import com.peldatix.aldenix.common.Constants;
import com.peldatix.aldenix.common.Logger;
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

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The schema comes from the copied asset file, and column changes go through the explicit update
 * methods below. SQLiteOpenHelper is used for its path handling and its cached read and write
 * handles.
 */
public class DataBaseHelper extends SQLiteOpenHelper
{
    /**
     * Serves as both the asset name that copydatabase reads and the file name in the databases
     * folder. Because it is also passed to super, getReadableDatabase and getWritableDatabase open
     * that same copied file.
     */
    private static String DB_NAME = "Aldenix.sqlite";

    /**
     * Shared handle that opendatabase, openWritableDatabase and openReadableDatabase each
     * reassign. Most methods close it before returning, so it is only usable inside the method
     * that just opened it.
     */
    public SQLiteDatabase myDataBase;

    /**
     * Stays empty until the constructor sets it. checkdatabase, copydatabase and opendatabase all
     * build their full path from it.
     */
    private String DB_PATH = "";

    private Context mycontext;
    //held for the update progress
    int currProgress = 0;

    /**
     * Left empty. When createdatabase calls getReadableDatabase on a missing file,
     * SQLiteOpenHelper creates an empty database and calls this, and no tables are made.
     * copydatabase then overwrites that file with the asset.
     */
    @Override
    public void onCreate(SQLiteDatabase db)
    {

    }

    /**
     * Version 1 is passed to super and nothing happens here. Schema changes are made through
     * updateDatabaseIfRequired and the two delete...IfRequired methods instead.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion)
    {

    }

    /**
     * Only records the context and the folder path. No file is opened or copied until
     * createDatabaseFromAssets, createdatabase or a query method runs.
     */
    public DataBaseHelper(Context context) throws IOException
    {
        super(context, DB_NAME, null, 1);
        this.mycontext = context;
        // DB_PATH is the app's databases folder, where the helper keeps DB_NAME, followed by "/".
        // checkdatabase and opendatabase both append DB_NAME to it.
        DB_PATH = this.mycontext.getDatabasePath(DB_NAME).getParent() + "/";
    }

    /**
     * Startup entry point: an existing file is opened read-write into myDataBase, otherwise the
     * asset is copied in. After a fresh copy, myDataBase is not set here, so later methods open
     * their own handles. If the copy fails inside createdatabase, it arrives as an Error, which
     * this IOException catch does not stop.
     */
    public void createDatabaseFromAssets()
    {
        // Only the presence of the file is tested. Its contents and schema are not checked.
        boolean dbexist = checkdatabase();
        if (dbexist)
        {
            // Opens the file directly by path, separately from the helper's own cached handle.
            // close() releases both.
            opendatabase();
        } else
        {
            System.out.println("Database doesn't exist");
            try
            {
                createdatabase();
            } catch (IOException e)
            {
                e.printStackTrace();
            }
        }
    }

    /**
     * Creates a empty database on the system and rewrites it with your own
     * database.
     * */
    public void createdatabase() throws IOException
    {
        // Checks again so that a direct call does nothing when the file is already there. Copying
        // over an existing file would discard rows added later by the insertOrUpdate methods or
        // the column changes.
        boolean dbexist = checkdatabase();
        if (!dbexist)
        {
            // Opening through the helper first makes SQLiteOpenHelper create the databases folder
            // and an empty file. The FileOutputStream in copydatabase needs that folder to exist
            // before it can open the output path.
            this.getReadableDatabase();
            try
            {
                copydatabase();


            } catch (IOException e)
            {
                // Turns the checked IOException into an unchecked Error, so copy failures escape
                // through callers that only catch IOException.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each
     * time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkdatabase()
    {
        boolean checkdb = false;
        try
        {
            String myPath = DB_PATH + DB_NAME;
            File dbfile = new File(myPath);
            // File.exists is true for a file of any size, so any file already at this path is
            // treated as the database.
            checkdb = dbfile.exists();
        } catch (SQLiteException e)
        {
            System.out.println("Database doesn't exist");
        }
        return checkdb;
    }

    /**
     * Copies your database from your local assets-folder to the just created
     * empty database in the system folder, from where it can be accessed and
     * handled. This is done by transfering bytestream.
     */
    private void copydatabase() throws IOException
    {
        //Open your local db as the input stream
        InputStream myinput = this.mycontext.getAssets().open(DB_NAME);
        // Path to the just created empty db
        String outfilename = DB_PATH + DB_NAME;
        // The copy goes to the file that the helper opens, which getReadableDatabase just created.
        OutputStream myoutput = new FileOutputStream(outfilename);
        // Copies in 1024-byte chunks until read returns -1. For example, a 2500-byte asset is
        // written as 1024, 1024 and then 452 bytes.
        try
        {
            // transfer bytes from the inputfile to the outputfile
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myinput.read(buffer)) > 0)
            {
                myoutput.write(buffer, 0, length);
            }
            myoutput.flush();
        } finally
        {
            // Both streams are closed in finally, so a failed read or write still releases them.
            // The output is closed before the input.
            myoutput.close();
            myinput.close();
        }


    }

    /**
     * Opens read-write by absolute path and bypasses SQLiteOpenHelper. It throws SQLException if
     * the file cannot be opened.
     */
    public void opendatabase() throws SQLException
    {
        //Open the database
        String mypath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(mypath, null, SQLiteDatabase.OPEN_READWRITE);
    }

    /**
     * Closes the directly opened handle, if any, and then the helper's cached database.
     * synchronized matches SQLiteOpenHelper.close.
     */
    @Override
    public synchronized void close()
    {

        // myDataBase stays null until one of the open methods has run.
        if (myDataBase != null)
            myDataBase.close();
        super.close();

    }
    /**
     * Column names used only by insertIntoDB for its Quotes table.
     */
    String COLUMN_NAME_KEY = "key";
    String COLUMN_NAME_VALUE = "value";

    //===open access============
    private void openWritableDatabase() {
        myDataBase = this.getWritableDatabase();
    }

    private void openReadableDatabase() {
        myDataBase = this.getReadableDatabase();
    }

    /**
     * Writes one key/value row into Quotes. The method then calls this.close(), which closes both
     * myDataBase and the helper's cached handle.
     */
    public void insertIntoDB(String key,String value)
    {
        openWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(COLUMN_NAME_KEY, key);
        values.put(COLUMN_NAME_VALUE, value);
        myDataBase.insert("Quotes", null, values);
        this.close();
    }

    /**
     * Adds LangCode to the languages table when a one-row probe does not find it. This must run
     * before insertOrUpdateLanguagesTable or retreiveLanguage, which write and read that column.
     * The context parameter is not read.
     */
    public void updateDatabaseIfRequired(Context context) {
        //check if column exists ?
        //if not, alter the column
        boolean result = existsColumnInTable("LangCode");
        // Opened after the probe, because existsColumnInTable closes myDataBase when it finishes.
        // Unlike the query methods, this method leaves the writable handle open.
        openWritableDatabase();
        if (!result) {
            // In SQLite, Char(2) only gives the column TEXT affinity and does not limit the
            // length. A second call skips the ALTER because the probe then finds the column.
            myDataBase.execSQL("ALTER TABLE languages add 'LangCode' Char(2)");
        }
    }

    /**
     * The reverse of updateDatabaseIfRequired: the column is dropped only when the probe finds it,
     * so repeated calls leave the table unchanged. The context parameter is not read.
     */
    public void deleteAppricationColumnInLangTableIfRequired(Context context) {
        boolean result = existsColumnInTable("Appreciation");
        openWritableDatabase();
        if (result) {
            myDataBase.execSQL("ALTER TABLE languages DROP 'Appreciation'");
        }
    }

    /**
     * Same pattern for AppOwner. Once both drops have run, insertOrUpdateLanguagesTable stops
     * writing either column, because its own probes return false.
     */
    public void deleteAppOwnerColumnInLangTableIfRequired(Context context) {
        boolean result = existsColumnInTable("AppOwner");
        openWritableDatabase();
        if (result) {
            myDataBase.execSQL("ALTER TABLE languages DROP 'AppOwner'");
        }
    }

    /**
     * Learns the languages table's column set from a LIMIT 1 query. A cursor keeps its column
     * names even when it has no rows, so an empty table still reports its columns correctly.
     */
    private boolean existsColumnInTable(String columnToCheck) {
        openReadableDatabase();
        boolean result = false;
        try {
            //Query 1 row
            Cursor mCursor = myDataBase.rawQuery("SELECT * FROM " + Constants.LANGUAGES_TABLE + " LIMIT 1", null);

            //getColumnIndex gives us the index (0 to ...) of the column - otherwise we get a -1
            if (mCursor.getColumnIndex(columnToCheck) != -1)
                result = true;
            else
                result = false;


            mCursor.close();
            // Closes the shared handle, so each caller has to open myDataBase again afterwards.
            myDataBase.close();
        } catch (Exception Exp) {
            //Something went wrong. Missing the database? The table?
            android.util.Log.d("... - existsColumnInTable", "When checking whether a column exists in the table, an error occurred: " + Exp.getMessage());
            // Any failure, such as a missing table, is reported as the column being absent.
            return false;
        }

        return result;
    }


    /**
     * For given language ID and sura no, retrieve sura name
     * @param suraNo sura no.
     * @param langID language id.
     * @return  get the Sura name.
     */
    public String retreiveSuraName(int suraNo, int langID) {
        openReadableDatabase();
        String query = "select ArabicName || ' ('|| Name ||')' SuraName from " + Constants.LANGUAGE_SURA_TABLE + " where " + Constants.LANGUAGE_ID_COLUMN + " = " + langID + " AND " + Constants.SURA_NO_COLUMN + " = " + suraNo;
        Cursor c = myDataBase.rawQuery(query, null);
        String suraName = "";
        // With zero rows, the "" default is returned and moveToFirst is skipped.
        if (c != null) {
            int size = c.getCount();
            if (size > 0) {
                c.moveToFirst();
                suraName = c.getString(0);
            }
        }
        c.close();
        myDataBase.close();
        return suraName;
    }

    /**
     * Looks up a subject's name in the given language rather than the default one. The result is
     * "" when no row matches.
     */
    public String retreiveSubjectName(int subjectID, int langID) {
        openReadableDatabase();
        String query = "select Subjectname from " + Constants.LANGUAGE_SUBJECTS_TABLE + " where " + Constants.SUBJECT_ID_COLUMN + " = " + subjectID + " AND " + Constants.LANGUAGE_ID_COLUMN + " = " + langID;
        String subjectName = "";
        Cursor c = myDataBase.rawQuery(query, null);
        if (c != null) {
            int size = c.getCount();
            if (size > 0) {
                c.moveToFirst();
                subjectName = c.getString(0);
            }
        }
        c.close();
        myDataBase.close();
        return subjectName;
    }
    /**
     * Get subjects
     * @param none
     * @return  get all the subjects for the default language.
     */
    public ArrayList<SubjectsScreen> retrieveDatafromDB() {
        openReadableDatabase();
        String query =
                "select sb.SubjectID," +
                        " lsb.Subjectname, COUNT(srd.subjectid) NoR, COUNT(distinct srd.surano) Chapters" +
                        " from subjectrefdata srd" +
                        " join subjects sb on sb.SubjectID = srd.SubjectID" +
                        " join languagesubjects lsb on lsb.SubjectID = sb.SubjectID" +
                        " join preferences p on p.LanguageId = lsb.LanguageId" +
                        " where p.IsDefault = 1" +
                        " group by sb.SubjectID, lsb.Subjectname" +
                        " order by 2;";

        Cursor c = myDataBase.rawQuery(query, null);
        ArrayList<SubjectsScreen> resultSet = new ArrayList<SubjectsScreen>(c.getCount());
        // With zero rows the loop body never runs, so no column is read from an invalid cursor
        // position.
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            SubjectsScreen obj = new SubjectsScreen();
            obj.setSubjectID(c.getInt(0));
            obj.setSubjectName(c.getString(1));
            obj.setSubjectReferencesCount(c.getInt(2));
            obj.setSubjectReferencedChapterCount(c.getInt(3));
            // add(i, obj) appends, because i always equals the list's current size here.
            resultSet.add(i, obj);
            c.moveToNext();
        }

        c.close();
        myDataBase.close();
        return resultSet;
    }

    /**
     * Get selected subjects
     * @param subjectID.
     * @return  get all the selected subjects for the default language.
     */
    public ArrayList<SubjectSelected> retriveSelectedSubjects(int subjectID) {


        openReadableDatabase();
        String query =
                "select lsb.Subjectname ," +
                        " srd.SuraNo, srd.AyyaNoFrom, srd.AyyaNoTo, ls.ArabicName || case when p.LanguageId = 1 then '' else ' (' || ls.Name || ')' end SuraName" +
                        " from subjectrefdata srd" +
                        " join languagesubjects lsb on srd.SubjectID = lsb.SubjectID" +
                        " join languagesura ls on srd.SuraNo = ls.SuraNo " +
                        " join preferences p on p.LanguageId = lsb.LanguageId AND p.IsDefault = 1" +
                        " where ( ls.LanguageId = p.LanguageId" +
                        " AND srd.SubjectID =" + subjectID + ") order by 1,2,3";


        Cursor c = myDataBase.rawQuery(query, null);
        ArrayList<SubjectSelected> resultSet = new ArrayList<SubjectSelected>(c.getCount());
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            SubjectSelected obj = new SubjectSelected();
            // subjectID is copied from the argument, because the query does not select it.
            obj.setSubjectID(subjectID);
            obj.setSubjectName(c.getString(0));
            obj.setSuraNo(c.getInt(1));
            obj.setAyyaNoFrom(c.getInt(2));
            obj.setAyyaNoTo(c.getInt(3));
            obj.setSuraName(c.getString(4));
            Log.i("sura name", c.getString(4));
            resultSet.add(i, obj);
            c.moveToNext();
        }

        c.close();
        myDataBase.close();
        return resultSet;
    }

    /**
     * Get related subjects
     * @param subjectID.
     * @return  get the related subjects, using subjectID for the default language.
     */
    public ArrayList<RelatedSubject> reteriveRelatedSubjects(int subjectID) {
        String query =
                "select sb.SubjectID, lsb.Subjectname, COUNT(srd.subjectid) NoR, COUNT(distinct srd.surano) Chapters" +
                        " from subjectrefdata srd" +
                        " join subjects sb on sb.SubjectID = srd.SubjectID" +
                        " join languagesubjects lsb on lsb.SubjectID = sb.SubjectID" +
                        " join preferences p on p.LanguageId = lsb.LanguageId" +
                        " where p.IsDefault = 1" +
                        " and srd.SubjectID <> ?" +
                        " and srd.SubjectID in (" +
                        "select srd2.SubjectID from subjectrefdata srd2" +
                        " where" +
                        " cast(srd2.SuraNo as varchar)" +
                        " ||'-'|| cast(srd2.AyyaNoFrom as varchar)" +
                        " ||'-'|| cast(srd2.AyyaNoTo as varchar)" +
                        " IN (select" +
                        " cast(srd3.SuraNo as varchar)" +
                        "||'-'|| cast(srd3.AyyaNoFrom as varchar)" +
                        "||'-'|| cast(srd3.AyyaNoTo as varchar)" +
                        " from subjectrefdata srd3 where srd3.SubjectID =" + subjectID + "))" +
                        "group by sb.SubjectID, lsb.Subjectname" +
                        " order by 2;";



        openReadableDatabase();
        // The ? placeholder is bound to the same subjectID. It removes the subject itself, which
        // always shares its own ranges.
        Cursor c = myDataBase.rawQuery(query, new String[]{String.valueOf(subjectID)});
        ArrayList<RelatedSubject> resultSet = new ArrayList<RelatedSubject>(c.getCount());
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++) {
            RelatedSubject obj = new RelatedSubject();
            obj.setSubjectID(c.getInt(0));
            obj.setSubjectName(c.getString(1));
            obj.setNoOfRef(c.getInt(2));
            obj.setChapters(c.getInt(3));
            resultSet.add(i, obj);
            c.moveToNext();
        }

        c.close();
        myDataBase.close();
        return resultSet;
    }

    /**
     * to retrieve the chapters details
     * @param  none.
     * @return get the data from languagesura table, for the chapter screen.
     */
    public ArrayList<ChaptersScreen> retrieveChapters() {

        openReadableDatabase();
        String query =
                "select s.SuraNo, ls.ArabicName || " +
                " case when p.LanguageId = 1 then " +
                "'' else ' (' || ls.Name || ')' end SuraName, s.Ayyas from languagesura ls join preferences p on p.LanguageId = ls.LanguageId join suras s on s.SuraNo = ls.SuraNo  where p.IsDefault = 1  order by 1";

        Cursor c = null;
        if (myDataBase.isOpen())
        {
            c = myDataBase.rawQuery(query, null);
        }
        // Capacity is set to the row count, and the fill loop runs exactly that many times.
        ArrayList<ChaptersScreen> resultSet = new ArrayList<ChaptersScreen>(c.getCount());
        c.moveToFirst();
        for (int i = 0; i < c.getCount(); i++)
        {
            ChaptersScreen obj = new ChaptersScreen();
            obj.setSuraNo(c.getInt(0));
            obj.setSuraName(c.getString(1).toString());
            obj.setNo_of_ayats(c.getInt(2));
            resultSet.add(i, obj);
            c.moveToNext();
        }

        c.close();
        myDataBase.close();
        return resultSet;
    }

    /**
     * retrieve the reference details
     * @param subjectID, SuraNo, ayyat No from, ayyat no to.
     * @return get the reference details.
     */
    public ArrayList<ReferenceDetailScreen> retrieveReferenceDetail(int subjectID, int suraNo, int ayyatNoFrom, int ayyatNoTo) {
        ArrayList<ReferenceDetailScreen> referenceDetails = new ArrayList<ReferenceDetailScreen>();
        String query =
                "select lsb.Subjectname ," +
                        " srd.SuraNo, srd.AyyaNoFrom, srd.AyyaNoTo, ls.ArabicName ||  case when p.LanguageId = 1 then '' else ' (' || ls.Name || ')' end SuraName, lrd.AyyaNo, lrd.RefDetails, case when lrd.AyyaNo = srd.AyyaNoTo then trim(ln.RefNotes) else '' end  as RefNotes" +
                        " from languagereferencedata lrd join subjectrefdata srd on lrd.SuraNo = srd.SuraNo and lrd.AyyaNo between srd.AyyaNoFrom and srd.AyyaNoTo" +
                        " join languagesubjects lsb on srd.SubjectID = lsb.SubjectID " +
                        " join languagesura ls on srd.SuraNo = ls.SuraNo  " +
                        " join preferences p on p.LanguageId = lsb.LanguageId AND p.IsDefault = 1" +
                        " left join languagenotes ln on ln.NoteId = srd.NoteId" +
                        " AND ln.LanguageId = p.LanguageId" +
                        " where ( ls.LanguageId = p.LanguageId" +
                        " AND lrd.LanguageId = p.LanguageId" +
                        " AND srd.SubjectID = " + subjectID +
                        " AND srd.SuraNo =" + suraNo + " AND srd.AyyaNoFrom = " + ayyatNoFrom+
                        " AND srd.AyyaNoTo =" + ayyatNoTo + ") order by 1,2,3";

        openReadableDatabase();
        Cursor c = null;
        if (myDataBase.isOpen()) {
            c = myDataBase.rawQuery(query, null);
        }
        // The row count is read once and drives the loop. When nothing matches, the method returns
        // an empty list.
        int size = c.getCount();
        c.moveToFirst();
        for (int k = 0; k < size; k++) {
            ReferenceDetailScreen referenceDetail = new ReferenceDetailScreen();
            referenceDetail.setSubjectName(c.getString(0));
            referenceDetail.setSuraNo(c.getInt(1));
            referenceDetail.setAyyatNoFrom(c.getInt(2));
            referenceDetail.setAyyatNoTo(c.getInt(3));
            referenceDetail.setSuraName(c.getString(4));
            referenceDetail.setAyyatNo(c.getInt(5));
            referenceDetail.setReferenceDetail(c.getString(6));

            referenceDetails.add(referenceDetail);
            c.moveToNext();
        }
        c.close();
        myDataBase.close();
        return referenceDetails;
    }

    /**
     * retrieve the chapter details
     * @param SuraNo,.
     * @return get the chapter details.
     */
    public ChaptersDetailScreen retrieveChapterDetail(int suraNo) {

        String query = "select lrd.AyyaNo, lrd.RefDetails from  languagereferencedata lrd" +
                " join  preferences p on p.LanguageId = lrd.LanguageId" +
                " where p.IsDefault = 1 AND lrd.SuraNo =" + suraNo +
                " order by lrd.AyyaNo;";

        openReadableDatabase();
        Cursor c = null;
        if (myDataBase.isOpen()) {
            c = myDataBase.rawQuery(query, null);
        }
        int size = c.getCount();
        // Sized by the row count, so the ayat slots match the rows actually returned rather than
        // the sura's Ayyas value.
        ChaptersDetailScreen resultSet = new ChaptersDetailScreen(suraNo, size);
        c.moveToFirst();
        resultSet.setNo_of_ayats(c.getCount());
        resultSet.setSuraNo(suraNo);
        for (int k = 0; k < resultSet.getNo_of_ayats(); k++) {
            resultSet.setAyatTranslation(c.getString(1), k);
            c.moveToNext();
        }

        c.close();
        myDataBase.close();
        return resultSet;
    }

    /**
     * retrieve all references of a subject, grouped by sura and ayyat range
     * @param subjectID.
     * @return get the references grouped per ayyat range.
     */
    public ArrayList<AllReferenceDetailsScreen> reteriveAllReferences(int subjectID) {
        openReadableDatabase();

        String query =
                "select lsb.Subjectname ," +
                        " srd.SuraNo, srd.AyyaNoFrom, srd.AyyaNoTo, ls.ArabicName || case when p.LanguageId = 1 then '' else ' (' || ls.Name || ')' end SuraName, lrd.AyyaNo, lrd.RefDetails, case when lrd.AyyaNo = srd.AyyaNoTo then trim(ln.RefNotes) else '' end  as RefNotes" +
                        " from languagereferencedata lrd" +
                        " join subjectrefdata srd on lrd.SuraNo = srd.SuraNo and lrd.AyyaNo between srd.AyyaNoFrom and srd.AyyaNoTo" +
                        " join languagesubjects lsb on srd.SubjectID = lsb.SubjectID " +
                        " join languagesura ls on srd.SuraNo = ls.SuraNo  " +
                        " join preferences p on p.LanguageId = lsb.LanguageId AND p.IsDefault = 1" +
                        " left join languagenotes ln on ln.NoteId = srd.NoteId" +
                        " AND ln.LanguageId = p.LanguageId " +
                        " where (ls.LanguageId = p.LanguageId" +
                        " AND lrd.LanguageId = p.LanguageId" +
                        " AND srd.SubjectID = " + subjectID + ") order by 1,2,3,4,6";



        Cursor c = null;
        if (myDataBase.isOpen()) {
            c = myDataBase.rawQuery(query, null);
        }
        int size = c.getCount();

        c.moveToFirst();
        // The first row's sura and range seed the first group. With zero rows they stay 0 and the
        // list is returned empty.
        int suraNo = size > 0 ? c.getInt(1) : 0;
        int ayyatNoTo = size > 0 ? c.getInt(3) : 0;
        int ayyatNoFrom = size > 0 ? c.getInt(2) : 0;
        ArrayList<AllReferenceDetailsScreen> allReferenceDetailsScreens = new ArrayList<AllReferenceDetailsScreen>();
        if (size > 0) {

            // This constructor takes the last verse before the first verse. The same (sura, to,
            // from) order is repeated where later groups are created.
            AllReferenceDetailsScreen referenceDetailsScreen = new AllReferenceDetailsScreen(suraNo, ayyatNoTo, ayyatNoFrom);
            allReferenceDetailsScreens.add(referenceDetailsScreen);
            // rows of the same sura and ayyat range share one key
            String key = suraNo + "_" + ayyatNoTo + "_" + ayyatNoFrom;
            String currkey;
            // Rows are merged only into the group of the row just before them. A range's verse
            // rows therefore have to come out of the query next to each other. The order by sura,
            // first and last verse, then verse, is what keeps them adjacent and in verse order.
            for (int i = 0; i < size; i++) {
                // Keys look like "2_6_5" for sura 2, verses 5 to 6. Only digits and underscores
                // appear, so equalsIgnoreCase behaves like equals.
                currkey = c.getInt(1) + "_" + c.getInt(3) + "_" + c.getInt(2);
                // The first row matches the seeded key, so it goes into the group already added
                // instead of creating a duplicate group.
                if (currkey.equalsIgnoreCase(key)) {
                    ReferenceDetailScreen referenceDetail = new ReferenceDetailScreen();
                    referenceDetail.setSubjectName(c.getString(0));
                    referenceDetail.setSuraNo(c.getInt(1));
                    referenceDetail.setAyyatNoFrom(c.getInt(2));
                    referenceDetail.setAyyatNoTo(c.getInt(3));
                    referenceDetail.setSuraName(c.getString(4));
                    referenceDetail.setAyyatNo(c.getInt(5));
                    referenceDetail.setReferenceDetail(c.getString(6));

                    referenceDetailsScreen.getAllReferenceDetails().add(referenceDetail);


                } else {
                    // A change of key starts a new group. The group is added to the result only
                    // after it holds its first detail.
                    referenceDetailsScreen = new AllReferenceDetailsScreen(c.getInt(1), c.getInt(3), c.getInt(2));

                    ReferenceDetailScreen referenceDetail = new ReferenceDetailScreen();
                    referenceDetail.setSubjectName(c.getString(0));
                    referenceDetail.setSuraNo(c.getInt(1));
                    referenceDetail.setAyyatNoFrom(c.getInt(2));
                    referenceDetail.setAyyatNoTo(c.getInt(3));
                    referenceDetail.setSuraName(c.getString(4));
                    referenceDetail.setAyyatNo(c.getInt(5));
                    referenceDetail.setReferenceDetail(c.getString(6));

                    referenceDetailsScreen.getAllReferenceDetails().add(referenceDetail);

                    //add new object and then use it
                    allReferenceDetailsScreens.add(referenceDetailsScreen);
                }
                // The key is taken from the row just processed, so the next row is compared only
                // with its direct predecessor.
                key = c.getInt(1) + "_" + c.getInt(3) + "_" + c.getInt(2);
                c.moveToNext();
            }
        }
        c.close();
        myDataBase.close();
        return allReferenceDetailsScreens;
    }

    //Gets list of available languages
    public ArrayList<Languages> getAvailableLanguages() {
        openReadableDatabase();
        String query = "select * from languages where Available =1";
        Cursor c = null;
        if (myDataBase.isOpen()) {
            c = myDataBase.rawQuery(query, null);
        } else {
            Logger.e("Error", "Error executing query");
        }
        int size = c.getCount();
        c.moveToFirst();


        ArrayList<Languages> languages = new ArrayList<Languages>();
        for (int i = 0; i < size; i++) {
            Languages language = new Languages();
            int languageID = c.getInt(0);
            language.setLanguageID(languageID);
            int available = c.getInt(1);
            language.setAvailable(available);
            String name = c.getString(2);
            language.setName(name);
            String engName = c.getString(3);
            language.setEnglishName(engName);
            String lastUpdated = c.getString(4);
            language.setLastUpdated(lastUpdated);
            String dedication = c.getString(5);
            language.setDedication(dedication);
            languages.add(language);
            c.moveToNext();
        }
        c.close();
        myDataBase.close();
        return languages;
    }

    //Updates the lang code to each row
    public void updateRowsWithLangCode(ArrayList<Languages> langArr) {
        if (langArr != null) {
            openWritableDatabase();
            int size = langArr.size();
            if (myDataBase.isOpen()) {
                for (int i = 0; i < size; i++) {
                    Languages language = langArr.get(i);
                    String s = "UPDATE " + Constants.LANGUAGES_TABLE + " SET " + Constants.LANGUAGES_TABLE_LANG_CODE + " = " +
                            "" + language.getLangCode();
                    ContentValues cv = new ContentValues();
                    cv.put(Constants.LANGUAGES_TABLE_LANG_CODE, language.getLangCode());
                    myDataBase.update(Constants.LANGUAGES_TABLE, cv, "LanguageId = " + language.getLanguageID(), null);
                }
            }
            myDataBase.close();
        }
    }

    /**
     * Joins the sura's trimmed name details, revelation, theme, context and background in the
     * default language into one string separated by single spaces. A NULL field comes back from
     * getString as null, and Java concatenation writes it as "null".
     */
    public String retrieveContext(int suraNo) {
        openReadableDatabase();
        String query =
                "select trim(ls.NameDetails) as Details, trim(ls.Revelation) as Revelation, " +
                        "trim(ls.Theme) as Theme, trim(ls.Context) as Context, trim(ls.Background) as " +
                        "Background from suras s" +
                        " join languagesura ls on ls.SuraNo = s.SuraNo" +
                        " join preferences p on p.LanguageId = ls.LanguageId" +
                        " where p.IsDefault = 1 AND s.SuraNo = " + suraNo + ";";

        Log.i("Cursor11", "" + query);

        Cursor c = null;
        if (myDataBase.isOpen()) {
            c = myDataBase.rawQuery(query, null);
        }

        c.moveToFirst();

        String resultset = c.getString(0) + " " + c.getString(1) + " " + c.getString(2) + " " + c.getString(3) + " " + c.getString(4);

        c.close();
        myDataBase.close();
        return resultset;
    }

    /* Function is used to set the selected language from pop up.
     * Parameter : language id to mark as default
     */
    public void updateSelectedLanguage(int languageID) {
        openWritableDatabase();
        if (myDataBase.isOpen()) {
            String s = "UPDATE " + Constants.PREFERENCES_TABLE + " SET " + Constants.PREFERENCES_TABLE_IS_DEFAULT_COLUMN + " = 0";
            ContentValues cv = new ContentValues();
            cv.put(Constants.PREFERENCES_TABLE_IS_DEFAULT_COLUMN, Integer.valueOf(0));
            myDataBase.update(Constants.PREFERENCES_TABLE, cv, null, null);
            Log.i("Query", languageID + "");
            ContentValues cv1 = new ContentValues();
            cv1.put(Constants.PREFERENCES_TABLE_IS_DEFAULT_COLUMN, Integer.valueOf(1));

            myDataBase.update(Constants.PREFERENCES_TABLE, cv1, Constants.PREFERENCES_TABLE_LANGUAGE_ID_COLUMN + " = " + "\"" + languageID + "\"", null);
        }
        myDataBase.close();
    }

    /* Function is used to retrieve the selected language from pop up.
     * returns the selected language id
     */
    public int retrieveSelectedLanguage() {
        openWritableDatabase();
        int i = 0;
        if (myDataBase.isOpen()) {
            String query1 = "select LanguageId from preferences where IsDefault= 1";
            Cursor c = myDataBase.rawQuery(query1,null);
            c.moveToFirst();
            i = c.getInt(0);
            c.close();
        }
        myDataBase.close();
        return i;
    }

    //gets the language name as on the display
    public String retreiveLanguageDetail(int LangId) {
        openWritableDatabase();
        String Lang = null;
        if (myDataBase.isOpen()) {
            String query1 = "select EnglishName from languages where LanguageId=" + LangId;
            Cursor c = myDataBase.rawQuery(query1, null);
            c.moveToFirst();
            Lang = c.getString(0);
            c.close();
        }
        myDataBase.close();
        return Lang;
    }

    //gets the whole language object at reqd
    public Languages retreiveLanguage(int LangId) {
        openWritableDatabase();
        Languages language = null;
        if (myDataBase.isOpen()) {
            String query1 = "select * from languages where LanguageId=" + LangId;
            Cursor c = myDataBase.rawQuery(query1, null);
            if (c != null && c.getCount() > 0) {
                c.moveToFirst();
                language = new Languages();
                int langID = c.getInt(0);
                language.setLanguageID(langID);
                int available = c.getInt(1);
                language.setAvailable(available);
                String name = c.getString(2);
                language.setName(name);
                String engName = c.getString(3);
                language.setEnglishName(engName);
                String lastUpdatedStr = c.getString(4);
                language.setLastUpdated(lastUpdatedStr);
                String dedication = c.getString(5);
                language.setDedication(dedication);
                // LangDir and LangCode are read by name, as dropping Appreciation and AppOwner
                // shifts their positions. ADD COLUMN appends at the end.
                String ltr = c.getString(c.getColumnIndex(Constants.LANG_DIR));
                language.setLangdir(ltr);
                String langcode = c.getString(c.getColumnIndex(Constants.LANG_CODE));
                language.setLangCode(langcode);
            }
            c.close();
        }
        myDataBase.close();
        return language;
    }

    //updates language table
    public DBOperationProgress insertOrUpdateLanguagesTable(ArrayList<Language> languages, int count, int limit, int currProgress,
                                                    final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        // Appreciation and AppOwner are written only while the table still has them.
        boolean hasAppreciation = existsColumnInTable(Constants.APPRECIATION);
        boolean hasAppOwner = existsColumnInTable(Constants.APPOWNER);
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = languages.size();
            // All rows go into one transaction and are committed together at endTransaction, which
            // follows setTransactionSuccessful.
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {
                /**
                 * Used to update the progress
                 */
                ++count;
                // The test uses ==, so count must enter below limit. With a limit of 0 it never
                // fires, because count is at least 1 after the increment.
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                Language language = languages.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.LANGUAGE_ID_COLUMN, language.getLanguageId());
                // Available is forced to 1, so every downloaded language is returned by
                // getAvailableLanguages.
                contentValues.put(Constants.AVAILABLE, 1);
                contentValues.put(Constants.NAME, language.getName());
                contentValues.put(Constants.ENGLISH_NAME, language.getEnglishName());
                contentValues.put(Constants.LAST_UPDATE, language.getLastUpdate());
                contentValues.put(Constants.DEDICATION, language.getDedication());
                if (hasAppreciation)
                    contentValues.put(Constants.APPRECIATION, language.getAppreciation());
                if (hasAppOwner)
                    contentValues.put(Constants.APPOWNER, language.getAppOwner());
                // LangCode must already exist as a column, which updateDatabaseIfRequired ensures.
                contentValues.put(Constants.LANG_DIR, language.getLangDir());
                contentValues.put(Constants.LANG_CODE, language.getLangCode());

                try {
                    // replace issues INSERT OR REPLACE. A row that conflicts on a primary or
                    // unique key is deleted and a new one inserted, so any column left out of
                    // contentValues takes its default rather than keeping its old value.
                    myDataBase.replace(Constants.LANGUAGES_TABLE, null, contentValues);
                }catch (android.database.SQLException sqlException)
                {
                    myDataBase.insert(Constants.LANGUAGES_TABLE, null, contentValues);
                }

            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Subjects Table
    public DBOperationProgress insertOrUpdateSubjectsTable(ArrayList<Subject> subjects, int count, int limit, int currProgress,
                                                           final ProgressDialog progressDialog, Context context)
    {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = subjects.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {
                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }
                Subject subject = subjects.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.SUBJECT_ID_COLUMN, subject.getSubjectID());

                try {
                    myDataBase.replace(Constants.SUBJECTS, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.SUBJECTS, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Notes All table
    public DBOperationProgress insertOrUpdateNotesTable(ArrayList<Note> notes, int count, int limit, int currProgress,
                                                        final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = notes.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {
                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                Note note = notes.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.NOTE_ID, note.getNoteId());

                try {
                    myDataBase.replace(Constants.NOTES_ALL_SMALL, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.NOTES_ALL_SMALL, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Suras All table
    public DBOperationProgress insertOrUpdateSurasTable(ArrayList<Sura> suras, int count, int limit, int currProgress,
                                                        final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = suras.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {
                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                Sura sura = suras.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.SURA_NO_COLUMN, sura.getSuraNo());
                contentValues.put(Constants.AYYAS, sura.getAyyas());


                try {
                    myDataBase.replace(Constants.SURAS_ALL_SMALL, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.SURAS_ALL_SMALL, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Langauge_Subject table
    public DBOperationProgress insertOrUpdateLanguageSubjects(ArrayList<LanguageSubject> languageSubjects, int count, int limit, int currProgress,
                                                              final ProgressDialog progressDialog, Context context)
    {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = languageSubjects.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {
                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                LanguageSubject languageSubject = languageSubjects.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.LANGUAGE_ID_COLUMN, languageSubject.getLanguageId());
                contentValues.put(Constants.SUBJECT_ID_COLUMN, languageSubject.getSubjectID());
                contentValues.put(Constants.SUBJECTNAME, languageSubject.getSubjectname());

                try {
                    myDataBase.replace(Constants.LANGUAGE_SUBJECTS_TABLE, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.LANGUAGE_SUBJECTS_TABLE, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Reference Data table
    public DBOperationProgress insertOrUpdateReferenceData(ArrayList<ReferenceData> referenceDatas, int count, int limit, int currProgress,
                                                           final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = referenceDatas.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {

                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                ReferenceData referenceData = referenceDatas.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.SURA_NO_COLUMN, referenceData.getSuraNo());
                contentValues.put(Constants.AYYA_No, referenceData.getAyyaNo());

                try {
                    myDataBase.replace(Constants.REFERENCE_DATA, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.REFERENCE_DATA, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Preferences table
    public DBOperationProgress insertOrUpdatePreferences(ArrayList<Preference> preferences, int count, int limit, int currProgress,
                                                         final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = preferences.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {

                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                Preference preference = preferences.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.LANGUAGE_ID_COLUMN, preference.getLanguageId());
                contentValues.put(Constants.LAST_UPDATE, preference.getLastUpdate());
                contentValues.put(Constants.SHOW_TNC, preference.getShowTnC());
                contentValues.put(Constants.PREFERENCES_TABLE_IS_DEFAULT_COLUMN, preference.getIsDefault());


                try {
                    myDataBase.replace(Constants.PREFERENCES_TABLE, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.PREFERENCES_TABLE, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }


    //Language Suras
    public DBOperationProgress insertOrUpdateLanguageSuras(ArrayList<LanguageSura> languageSuras, int count, int limit, int currProgress,
                                                           final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = languageSuras.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {

                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });

                }

                LanguageSura languageSura = languageSuras.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.LANGUAGE_ID_COLUMN, languageSura.getLanguageId());
                contentValues.put(Constants.SURA_NO_COLUMN, languageSura.getSuraNo());
                contentValues.put(Constants.ARABIC_NAME, languageSura.getArabicName());
                contentValues.put(Constants.NAME, languageSura.getName());
                contentValues.put(Constants.MCMD, languageSura.getMcMd());
                contentValues.put(Constants.NAME_DETAILS, languageSura.getNameDetails());
                contentValues.put(Constants.REVELATION, languageSura.getRevelation());
                contentValues.put(Constants.THEME, languageSura.getTheme());
                contentValues.put(Constants.CONTEXT, languageSura.getContext());
                contentValues.put(Constants.BACKGROUND, languageSura.getBackground());


                try {
                    myDataBase.replace(Constants.LANGUAGE_SURA_TABLE, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.LANGUAGE_SURA_TABLE, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Language Notes
    public DBOperationProgress insertOrUpdateLanguageNotes(ArrayList<LanguageNote> languageNotes, int count, int limit, int currProgress,
                                                           final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = languageNotes.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {

                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                LanguageNote languageNote = languageNotes.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.LANGUAGE_ID_COLUMN, languageNote.getLanguageId());
                contentValues.put(Constants.NOTE_ID, languageNote.getNoteId());
                contentValues.put(Constants.REF_NOTES, languageNote.getRefNotes());

                try {
                    myDataBase.replace(Constants.LANGUAGE_NOTES_TABLE, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.LANGUAGE_NOTES_TABLE, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    /**
     * Each row is one reference range of a subject: sura, first and last verse, and an optional
     * NoteID. These ranges drive the subject counts, the related-subject matching and the verse
     * expansion in the reference queries.
     */
    public DBOperationProgress insertOrUpdateSubjectRefData(ArrayList<SubjectRefData> subjectRefDatas, int count,
                                                            int limit, int currProgress, final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = subjectRefDatas.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {

                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                SubjectRefData subjectRefData = subjectRefDatas.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.SUBJECT_ID_COLUMN, subjectRefData.getSubjectID());
                contentValues.put(Constants.SURA_NO_COLUMN, subjectRefData.getSuraNo());
                contentValues.put(Constants.AYYA_NO_FROM, subjectRefData.getAyyaNoFrom());
                contentValues.put(Constants.AYYA_NO_TO, subjectRefData.getAyyaNoTo());
                contentValues.put(Constants.NOTE_ID_CAPS, subjectRefData.getNoteID());
                contentValues.put(Constants.LAST_UPDATE, subjectRefData.getLastUpdate());

                try {
                    myDataBase.replace(Constants.SUBJECT_REF_DATA_TABLE, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.SUBJECT_REF_DATA_TABLE, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }
        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    //Language Reference Data
    public DBOperationProgress insertOrUpdateLanguageReferenceData(ArrayList<LanguageReferenceData> languageReferenceDatas, int count, int limit,
                                                                   int currProgress, final ProgressDialog progressDialog, Context context) {
        DBOperationProgress dbOperationProgress = new DBOperationProgress();
        openWritableDatabase();
        if (myDataBase.isOpen())
        {
            int size = languageReferenceDatas.size();
            myDataBase.beginTransaction();
            for (int i = 0; i < size; i++)
            {
                //Used to update the progress
                ++count;
                if (count == limit) {
                    count = 0;
                    ++currProgress;
                    this.currProgress = currProgress;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressDialog.setMessage("" + DataBaseHelper.this.currProgress + "%");
                        }
                    });
                }

                LanguageReferenceData languageReferenceData = languageReferenceDatas.get(i);
                ContentValues contentValues = new ContentValues();
                contentValues.put(Constants.LANGUAGE_ID_COLUMN, languageReferenceData.getLanguageId());
                contentValues.put(Constants.SURA_NO_COLUMN, languageReferenceData.getSuraNo());
                contentValues.put(Constants.AYYA_No, languageReferenceData.getAyyaNo());
                contentValues.put(Constants.REF_DETAILS, languageReferenceData.getRefDetails());

                try {
                    myDataBase.replace(Constants.LANGUAGE_REFERENCE_DATA_TABLE, null, contentValues);
                } catch (android.database.SQLException sqlException) {
                    myDataBase.insert(Constants.LANGUAGE_REFERENCE_DATA_TABLE, null, contentValues);
                }
            }
            myDataBase.setTransactionSuccessful();
            myDataBase.endTransaction();
        }

        myDataBase.close();
        dbOperationProgress.setCurrProgress(this.currProgress);
        dbOperationProgress.setCount(count);
        return dbOperationProgress;
    }

    /**
     * Returns a language's LangDir value, or null when the handle is not open.
     */
    public String retreiveLanguageDirection(int LangId)
    {
        openWritableDatabase();
        String Lang = null;
        if (myDataBase.isOpen())
        {
            String query1 = "select LangDir  from languages where LanguageId=" + LangId;
            Cursor c = myDataBase.rawQuery(query1, null);

            c.moveToFirst();
            Lang = c.getString(0);
            c.close();
        }
        myDataBase.close();
        return Lang;
    }
}
