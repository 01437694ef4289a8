/*
 * Opens the helper's writable database under Robolectric, adds one history row and calls onUpgrade
 * from version 1 to 2. It then expects each of the five tables to exist and to be empty.
 */
package com.oblaria.archkg.Adapters;

import static org.junit.Assert.assertEquals;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ArchkgDbHelperTest {

    @Test
    public void createsTheFiveTablesAndAnUpgradeEmptiesThem() {
        SQLiteDatabase db = new ArchkgDbHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        db.execSQL("INSERT INTO ARCHKG_HISTORY (PostId, LastSeenPage) VALUES ('1', 2)");
        new ArchkgDbHelper(RuntimeEnvironment.getApplication()).onUpgrade(db, 1, 2);
        // rawQuery throws on a table that doesn't exist, so this loop also checks that each table
        // is there after the upgrade.
        for (String table : new String[]{"ARCHKG_ACC", "ARCHKG_HISTORY", "ARCHKG_REPLYFAIL", "ARCHKG_MYFAV", "ARCHKG_PMLIST"}) {
            Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null);
            cursor.moveToFirst();
            assertEquals(table, 0, cursor.getInt(0));
            cursor.close();
        }
        // Closing here keeps later tests from reusing this open handle.
        db.close();
    }
}
