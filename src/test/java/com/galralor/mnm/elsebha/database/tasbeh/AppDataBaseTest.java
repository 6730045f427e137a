/*
 * Checks three things about AppDataBase.getInstance: it hands back one shared instance for a
 * context, its tasbeh table takes a row, and that row is still there after the helper is closed
 * and the database is opened again under the name tasbehhistory.
 */
package com.galralor.mnm.elsebha.database.tasbeh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppDataBaseTest {
    @Test
    public void createsValidatesAndReopensTheOneHistoryDatabase() {
        // The instance is static; an earlier test's one belongs to an earlier application.
        ReflectionHelpers.setStaticField(AppDataBase.class, "instance", null);
        Context context = RuntimeEnvironment.getApplication();
        AppDataBase database = AppDataBase.getInstance(context);
        assertSame(database, AppDataBase.getInstance(context));

        SupportSQLiteDatabase db = database.getOpenHelper().getWritableDatabase();
        // Writes through the open helper with plain SQL, so the columns tag, counter and
        // tasbeh_date must exist under exactly these names; the date is left null.
        db.execSQL("INSERT INTO tasbeh (tag, counter, tasbeh_date) VALUES (?, ?, ?)", new Object[]{1, 33, null});
        // Closing the helper makes the next getWritableDatabase open the database again, so the
        // read below checks the stored row rather than an open connection.
        database.getOpenHelper().close();

        try (Cursor cursor = database.getOpenHelper().getWritableDatabase().query("SELECT counter FROM tasbeh")) {
            // Only one row was inserted, so the first row is the one to check.
            cursor.moveToFirst();
            assertEquals(33, cursor.getInt(0));
        }
        assertEquals("tasbehhistory", database.getOpenHelper().getDatabaseName());
    }
}
