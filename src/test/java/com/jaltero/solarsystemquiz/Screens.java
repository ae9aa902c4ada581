package com.jaltero.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

/** What the screen tests share: a tap as the user makes it, and the screen it leaves for. */
final class Screens {

    /** The screens with settings, share and a banner at the bottom. */
    static final Class<?>[] WITH_SETTINGS = {ListQuizActivity.class, QuestionsActivity.class, EndStageActivity.class,
            InfoActivity.class, AchievementActivity.class};

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Checks that the activity finished after starting the screen at the page, and returns the intent. */
    static Intent assertOpened(Activity from, Class<?> screen, int page) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        assertEquals(page, next.getIntExtra("pageNumber", -1));
        assertTrue(from.isFinishing());
        return next;
    }
}
