/*
 * Checks DataBaseHelper against Mwongozo.db, read straight from the file the helper copied. Each
 * list method must match a table's column 1 in _id order, and each lookup by id must match that
 * row's column 2 (column 1 for Onyesho1 and ChoziList). A missing id gives null. The copy must
 * work with compatibility write-ahead mode on, and a later helper must not copy over an edited
 * file.
 */
package com.alvinor.tamthilia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.database.Cursor;
import android.database.sqlite.SQLiteCompatibilityWalFlags;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class DataBaseHelperTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** Column {@code column} of {@code table}, read straight from the copied file. */
    private List<String> column(String table, int column) {
        List<String> values = new ArrayList<>();
        // The file exists only after a helper has run. Every caller builds a helper before reading
        // a column, and the resources close even if a read throws.
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Mwongozo.db").getPath(), null,
                SQLiteDatabase.OPEN_READONLY);
             Cursor cursor = db.query(table, null, null, null, null, null, "_id")) {
            while (cursor.moveToNext()) {
                values.add(cursor.getString(column));
            }
        }
        return values;
    }

    private static List<String> quotes(List<Song> songs) {
        List<String> quotes = new ArrayList<>();
        songs.forEach(song -> quotes.add(song.getQuote()));
        return quotes;
    }

    @Test
    public void listsAndLookupsReadEveryTable() {
        DataBaseHelper helper = new DataBaseHelper(app);
        // All helper calls run here, before any column read, so the file has already been copied
        // when column opens it.
        Map<String, List<Song>> lists = Map.of("Maudhui", helper.MaudhuiList(), "Maswali", helper.Maswali(),
                "Sura", helper.ChoziContent(), "Wahusika", helper.Wahusika(),
                "MbinuZaLugha", helper.MbinuZaLugha(), "Tamathali", helper.Tamathali());
        // The table name is the assertion message, so a failure says which table differs.
        lists.forEach((table, songs) -> assertEquals(table, column(table, 1), quotes(songs)));

        assertEquals(column("Onyesho", 2).get(1), helper.Onyesho(2));
        assertEquals(column("Onyesho", 1).get(1), helper.Onyesho1(2));
        assertEquals(column("Maudhui", 2).get(1), helper.MaudhuiYenyewe(2));
        assertEquals(column("Wahusika", 2).get(1), helper.WahusikaCharacter(2));
        assertEquals(column("MbinuZaLugha", 2).get(1), helper.MbinuZenyewe(2));
        assertEquals(column("Tamathali", 2).get(1), helper.TamathaliZenyewe(2));
        assertEquals(column("Sura", 2).get(1), helper.ChoziLaHeri(2));
        assertEquals(column("Sura", 1).get(1), helper.ChoziList(2));

        List<String> names = new ArrayList<>();
        helper.getCategories_names().forEach(category -> names.add(category.getName()));
        assertEquals(column("Contents", 1), names);
        // Ids and names must come out with one entry per heading.
        assertEquals(names.size(), helper.getCategory_ids().size());
    }

    /** From API 28, devices may open helper databases in compatibility write-ahead mode. */
    @Test
    public void firstRunCopiesTheDatabaseWhereHelpersOpenInWriteAheadMode() {
        // Turns on compatibility write-ahead mode before the helper first opens the database. The
        // finally reset keeps the flag from reaching later tests.
        SQLiteCompatibilityWalFlags.init("legacy_compatibility_wal_enabled=true");
        try {
            String text = new DataBaseHelper(app).TamathaliZenyewe(1);
            assertEquals(column("Tamathali", 2).get(0), text);
        } finally {
            SQLiteCompatibilityWalFlags.reset();
        }
    }

    @Test
    public void lookupOfAMissingIdReturnsNull() {
        // No Tamathali row has _id 99, so the lookup must give null rather than throw.
        assertNull(new DataBaseHelper(app).TamathaliZenyewe(99));
    }

    @Test
    public void aSecondHelperKeepsTheCopiedFile() {
        // Opening once makes the helper copy the file.
        new DataBaseHelper(app).getReadableDatabase();
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("Mwongozo.db").getPath(), null,
                SQLiteDatabase.OPEN_READWRITE)) {
            db.execSQL("UPDATE Tamathali SET content = ? WHERE _id = ?", new Object[]{"imebadilika", 1});
        }
        // The edit shows through, so the second helper opened the existing file rather than
        // copying it again.
        assertEquals("imebadilika", new DataBaseHelper(app).TamathaliZenyewe(1));
    }
}
