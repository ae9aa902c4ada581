/*
 * Starts the loading screen with no extras and checks its labels and that the nine-body database
 * exists once setup returns. It then checks that the screen later finishes and opens the level
 * list at page 0.
 */
package com.jaltero.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoadActivityTest {

    @Test
    public void freshStartBuildsDatabaseThenOpensListAtLevelZero() throws Exception {
        LoadActivity activity = Robolectric.buildActivity(LoadActivity.class).setup().get();

        assertEquals("Loading...", ((TextView) activity.findViewById(R.id.twLoad)).getText().toString());
        assertEquals("Version 13.0", ((TextView) activity.findViewById(R.id.twVersion)).getText().toString());
        // The count is taken before any waiting, so the database must already be built when
        // setup() returns.
        SQLiteDatabase db = new DBHelper(activity).getReadableDatabase();
        assertEquals(9, android.database.DatabaseUtils.queryNumEntries(db, "planets"));

        // Waits in real time for up to 15 seconds, draining the main looper every 50 ms so work
        // posted to it can run. The bound keeps a screen that never finishes from hanging the
        // test.
        long end = System.currentTimeMillis() + 15000;
        while (!activity.isFinishing() && System.currentTimeMillis() < end) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(ListQuizActivity.class.getName(), next.getComponent().getClassName());
        // The -1 default would show that the page extra is missing.
        assertEquals(0, next.getIntExtra("pageNumber", -1));
    }
}
