/*
 * Checks the quiz database that DBHelper builds. It must hold nine bodies named in both languages,
 * and each body needs seven questions, each with four distinct answers of which exactly one is
 * right, a tutorial and a fact. It also checks that a file left at an older schema version is
 * rebuilt rather than kept. count wraps DatabaseUtils.queryNumEntries and fills the ? placeholders
 * of the where clause from its arguments.
 */
package com.jaltero.solarsystemquiz;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

    private final Context context = RuntimeEnvironment.getApplication();

    private static long count(SQLiteDatabase db, String table, String where, Object... args) {
        String[] values = new String[args.length];
        // Selection arguments must be strings, so an int such as 3 is passed as "3".
        for (int i = 0; i < args.length; i++) values[i] = String.valueOf(args[i]);
        return DatabaseUtils.queryNumEntries(db, table, where, values);
    }

    @Test
    public void freshInstallHoldsTheQuizOfEveryBodyInBothLanguages() {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        // A NULL name also fails the <> test, so this counts only rows that have text in both
        // language columns.
        assertEquals(9, count(db, "planets", "name_ru <> '' and name_en <> ''"));
        for (int planet = 1; planet <= 9; planet++) {
            for (int id = 1; id <= 7; id++) {
                assertEquals(1, count(db, "questions", "id_planet = ? and id_question = ?", planet, id));
                assertEquals(1, count(db, "answers", "id_planet = ? and id_question = ? and isrigth = 1", planet, id));
                assertEquals(3, count(db, "answers", "id_planet = ? and id_question = ? and isrigth = 0", planet, id));
                // count(distinct) over each language column proves the four answers of a question
                // are all different in both languages. NULLs are not counted, so a missing name
                // would also lower the result.
                Cursor answers = db.rawQuery("select count(distinct name_en), count(distinct name_ru) from answers"
                        + " where id_planet = ? and id_question = ?", new String[]{"" + planet, "" + id});
                answers.moveToFirst();
                assertEquals(4, answers.getInt(0));
                assertEquals(4, answers.getInt(1));
                answers.close();
                assertEquals(1, count(db, "tutorials", "id_planet = ? and id_tutorial = ?", planet, id));
                assertEquals(1, count(db, "intresting", "id_planet = ? and id_info = ?", planet, id));
            }
        }
        for (String table : new String[]{"questions", "answers", "tutorials", "intresting"}) {
            // Nine bodies times seven items gives 63 rows per table. Answers hold four rows per
            // question, so 252.
            assertEquals(table, 63 * ("answers".equals(table) ? 4 : 1), count(db, table, null));
            // coalesce turns NULL into '', so one condition catches both missing and blank names
            // in every table.
            assertEquals(table, 0, count(db, table, "coalesce(name_ru, '') = '' or coalesce(name_en, '') = ''"));
        }
    }

    @Test
    public void openingADatabaseOfAnOlderVersionReloadsItFromTheXml() {
        // A plain helper at DB_VERSION - 1 creates the file with a single marker row. The later
        // DBHelper open then finds an older version and has to upgrade it.
        SQLiteDatabase old = new SQLiteOpenHelper(context, DBHelper.DB_NAME, null, DBHelper.DB_VERSION - 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE planets (_id INTEGER PRIMARY KEY, name_ru TEXT, name_en TEXT)");
                db.execSQL("INSERT INTO planets VALUES (?, ?, ?)", new Object[]{1, "old", "Pluto"});
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        }.getWritableDatabase();
        // Closed before DBHelper opens the same file name.
        old.close();

        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        assertEquals(DBHelper.DB_VERSION, db.getVersion());
        // The marker row must be gone, and row 1 must hold the Sun from the reloaded data along
        // with the full 63 questions.
        assertEquals(0, count(db, "planets", "name_en = ?", "Pluto"));
        assertEquals(1, count(db, "planets", "_id = ? and name_en = ?", 1, "Sun"));
        assertEquals(63, count(db, "questions", null));
    }
}
