/*
 * Serves a prebuilt SQLite file bundled in the app's assets: the constructor copies it into the
 * app's databases directory when no readable copy exists, and the query methods then read it. List
 * methods turn every row of a table into a Song or Categories object; single-item methods look up
 * one row by _id and return one text column. Each query method opens the database through the
 * helper, runs one raw query, then closes both the cursor and the database. The fields myDataBase,
 * cursor, song and categories are reassigned by each call.
 */
package com.alvinor.tamthilia;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class DataBaseHelper extends SQLiteOpenHelper {
    /**
     * Static and reassigned by every constructor call; createDataBase, checkDataBase, copyDataBase
     * and openDataBase all build the file path from it, so it must be set before createDataBase
     * runs.
     */
    private static String DB_PATH = "";

    private static String DB_NAME = "Mwongozo.db";
    private SQLiteDatabase myDataBase;
    private Context myContext;

    // Database table and columns

    private String TABLE_CATEGORY = "Contents";

    private String TABLE_MAUDHUI = "Maudhui";
    private String TABLE_WAHUSIKA = "Wahusika";
    private String TABLE_MBINU_ZA_LUGHA = "MbinuZaLugha";
    private String TABLE_TAMATHALI = "Tamathali";
    private String TABLE_MASWALI = "Maswali";
    private String TABLE_SURA = "Sura";
    private String meta = "android_metadata";

    private Song song;
    private Categories categories;
    private Cursor cursor;

    public DataBaseHelper(Context context) {
        // Version 1 with no cursor factory; the tables come from the copied file, and onCreate and
        // onUpgrade run no SQL.
        super(context, DB_NAME, null, 1);
        // From API 17 the application's dataDir is used; older releases get a path built from the
        // package name.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            DB_PATH = context.getApplicationInfo().dataDir + "/databases/";
        } else {
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
        this.myContext = context;

        // Runs on every construction, so each new DataBaseHelper first checks for the file and
        // copies it when it is missing.
        createDataBase();
    }

    /**
     * Any failure in the check or the copy is logged and rethrown as the unchecked SQLException,
     * so the constructor itself fails.
     */
    public void createDataBase() {
        try {
            boolean dbExist = checkDataBase();
            if (!dbExist) {
                // Opening through the helper first creates the databases directory and an empty
                // database file, so the FileOutputStream in copyDataBase has a directory to write
                // into; the copy then overwrites that file.
                this.getReadableDatabase();
                copyDataBase();
            }
        } catch (Exception e) {

            Log.e("Error creating db", e.toString());
            System.out.println("Error creating db" + e);
            throw new SQLException("Error creating db", e);
        }
    }

    /**
     * Returns true only if the file at DB_PATH + DB_NAME opens read-only; that test connection is
     * closed straight away.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            // A missing or unreadable file throws SQLiteException, which makes this return false
            // and leads to a copy.
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READONLY);

        } catch (SQLiteException e) {
            Log.e("Error checking db", e.toString());
            System.out.println("Error check db" + e);
        }
        if (checkDB != null) {

            checkDB.close();

        }
        return checkDB != null;
    }

    /**
     * Streams the asset named DB_NAME over the target file in 1024-byte chunks, and read returning
     * -1 at the end stops the loop. Example: a 2500-byte asset is written as 1024, 1024 and 452
     * bytes. Both streams close through try-with-resources even when a write fails.
     */
    private void copyDataBase() {
        String outFileName = DB_PATH + DB_NAME;
        try (InputStream myInput = myContext.getAssets().open(DB_NAME);
             OutputStream myOutput = new FileOutputStream(outFileName)) {
            byte[] buffer = new byte[1024];
            int length;
            while ((length = myInput.read(buffer)) > 0) {
                myOutput.write(buffer, 0, length);
            }
            myOutput.flush();
        } catch (Exception e) {

            Log.e("Error copying db", e.toString());
            System.out.println("Error copy db" + e);
            // A partial file would pass checkDataBase, so it goes and the next start copies again.
            new File(outFileName).delete();
            throw new SQLException("Error copying db", e);
        }
    }

    /**
     * Opens the file read-write and keeps the handle in myDataBase, so close() also closes it.
     */
    public SQLiteDatabase openDataBase() throws SQLException {
        String myPath = DB_PATH + DB_NAME;
        myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
        return myDataBase;
    }

    /**
     * Closes the last handle stored in myDataBase, then the helper's own cached database.
     */
    @Override
    public synchronized void close() {
        if (myDataBase != null) {
            myDataBase.close();
        }
        super.close();
    }

    @Override
    public void onConfigure(SQLiteDatabase sqLiteDatabase) {
        // From API 28, helper databases may open in write-ahead mode. Turning it off keeps all
        // data in the single file that copyDataBase writes over. It runs here, before onCreate's
        // transaction, because the mode can't change while a transaction is open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            sqLiteDatabase.disableWriteAheadLogging();
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }

    /**
     * List of Items
     **/
    public ArrayList<Song> MaudhuiList() {
        // Reads every Maudhui row, with column 0 as the id and column 1 as the Song text. The id
        // goes through Integer.parseInt, so a non-numeric id throws NumberFormatException. An
        // empty table gives an empty list, because the first moveToNext returns false.
        ArrayList<Song> songArrayList = new ArrayList<>();
        // The helper's cached database is closed at the end; the next getReadableDatabase call
        // opens a fresh one.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "Select * from  " + this.TABLE_MAUDHUI;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                Song song = new Song(cursor.getString(1));
                song.setId(Integer.parseInt(cursor.getString(0)));
                songArrayList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return songArrayList;
    }

    public ArrayList<Song> Maswali() {
        // Same row mapping as MaudhuiList, over the Maswali table.
        ArrayList<Song> songArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "Select * from  " + this.TABLE_MASWALI;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                Song song = new Song(cursor.getString(1));
                song.setId(Integer.parseInt(cursor.getString(0)));
                songArrayList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return songArrayList;
    }

    public ArrayList<Song> ChoziContent() {
        // Same row mapping, over the Sura table.
        ArrayList<Song> songArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "Select * from  " + this.TABLE_SURA;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                Song song = new Song(cursor.getString(1));
                song.setId(Integer.parseInt(cursor.getString(0)));
                songArrayList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return songArrayList;
    }

    public ArrayList<Song> Wahusika() {
        // Same row mapping, over the Wahusika table.
        ArrayList<Song> songArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "Select * from  " + this.TABLE_WAHUSIKA;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                Song song = new Song(cursor.getString(1));
                song.setId(Integer.parseInt(cursor.getString(0)));
                songArrayList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return songArrayList;
    }

    public ArrayList<Song> MbinuZaLugha() {
        // Same row mapping, over the MbinuZaLugha table.
        ArrayList<Song> songArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "Select * from  " + this.TABLE_MBINU_ZA_LUGHA;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                Song song = new Song(cursor.getString(1));
                song.setId(Integer.parseInt(cursor.getString(0)));
                songArrayList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return songArrayList;
    }

    public ArrayList<Song> Tamathali() {
        // Same row mapping over Tamathali; Cat5's pager uses the size of this list as its page
        // count.
        ArrayList<Song> songArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "Select * from  " + this.TABLE_TAMATHALI;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                Song song = new Song(cursor.getString(1));
                song.setId(Integer.parseInt(cursor.getString(0)));
                songArrayList.add(song);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return songArrayList;
    }

    /**
     * Items Specific
     **/
    public String Onyesho(int position) {
        // Looks up the Onyesho row whose _id equals position and returns its column 2. The loop
        // keeps the last matching row; if none matches, setQuote is never called and the result is
        // whatever getQuote returns on a new Song.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + "Onyesho" + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    public String Onyesho1(int position) {
        // Same lookup in Onyesho, but it returns column 1 instead of column 2.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + "Onyesho" + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    public String MaudhuiYenyewe(int position) {
        // Same _id lookup returning column 2, over Maudhui.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + this.TABLE_MAUDHUI + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    public String WahusikaCharacter(int position) {
        // Same _id lookup returning column 2, over Wahusika.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + this.TABLE_WAHUSIKA + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    public String MbinuZenyewe(int position) {
        // Same _id lookup returning column 2, over MbinuZaLugha.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + this.TABLE_MBINU_ZA_LUGHA + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    public String TamathaliZenyewe(int position) {
        // Cat5's pages call this with their index plus one; for page 4 the query reads _id 5 and
        // returns that row's column 2.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + this.TABLE_TAMATHALI + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    public String ChoziLaHeri(int position) {
        // Same lookup over Sura returning column 2; ChoziList below reads column 1 of the same
        // row.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + this.TABLE_SURA + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(2));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    public String ChoziList(int position) {
        // Returns column 1 of the Sura row, the same column that ChoziContent puts into each Song.
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        song = new Song();
        String query = "SELECT * FROM " + this.TABLE_SURA + " WHERE " + "_id" + " = " + position + ";";
        Cursor cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                song.setId(cursor.getInt(0));
                song.setQuote(cursor.getString(1));
            } while (cursor.moveToNext());
        }
        String content = song.getQuote();
        cursor.close();
        myDataBase.close();
        return content;
    }

    /**
     * Categories
     **/
    public ArrayList<Categories> getCategories_names() {
        // Reads the Contents table, with column 1 as the name and column 0 as the category id
        // parsed as an integer. Each row's new object is assigned to the categories field before
        // it is added.
        ArrayList<Categories> category_names = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "Select * from  " + this.TABLE_CATEGORY;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                categories = new Categories(cursor.getString(1));
                categories.setCategory_id(Integer.parseInt(cursor.getString(0)));
                category_names.add(categories);
            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return category_names;
    }

    /**
     * Selects only _id, so the Categories objects built here carry ids read from column 0 with
     * getInt and no names.
     */
    public ArrayList<Categories> getCategory_ids() {
        ArrayList<Categories> categoryArrayList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = this.getReadableDatabase();
        myDataBase = sqLiteDatabase;
        String query = "SELECT _id FROM " + TABLE_CATEGORY;
        cursor = myDataBase.rawQuery(query, null);
        if (cursor.moveToNext()) {
            do {
                categories = new Categories(cursor.getInt(0));
                categoryArrayList.add(categories);

            } while (cursor.moveToNext());
        }
        cursor.close();
        myDataBase.close();
        return categoryArrayList;
    }

}
