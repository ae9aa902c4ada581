/*
 * Checks under Robolectric that the achievements screen draws each of five achievements as earned
 * or not from the stored flags, and that back leaves for the screen named by activityNumber. start
 * launches the screen with a fixed page and a chosen activityNumber. assertShown then compares
 * each achievement's icon drawable, caption and description colour and strip background with the
 * expected earned or locked look.
 */
package com.jaltero.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AchievementActivityTest {

    /**
     * Each pair is a view-id key and the stored achievement name. The key builds ids such as
     * imageView_gs, and the name builds the drawable name and is the flag SPHelper.SetAchivment
     * sets.
     */
    private static final String[][] ACH = {{"gs", "good_start"}, {"hp", "huston_problem"},
            {"ma", "mars_attack"}, {"lor", "lord_of_the_rings"}, {"mm", "megamind"}};

    /**
     * Page 5 is always passed so the back test can check that the same page reaches the next
     * screen.
     */
    private static AchievementActivity start(int activityNumber) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), AchievementActivity.class)
                .putExtra("pageNumber", 5).putExtra("activityNumber", activityNumber);
        return Robolectric.buildActivity(AchievementActivity.class, i).setup().get();
    }

    /**
     * Looks ids up by name at run time, because the view and drawable names are assembled from the
     * ACH keys.
     */
    private static int id(AchievementActivity a, String name, String type) {
        return a.getResources().getIdentifier(name, type, a.getPackageName());
    }

    private static void assertShown(AchievementActivity a, boolean earned) {
        int colour = a.getColor(earned ? R.color.colorWhite : R.color.colorDarkGray);
        for (int n = 0; n < ACH.length; n++) {
            String k = ACH[n][0];
            ImageView icon = a.findViewById(id(a, "imageView_" + k, "id"));
            // An earned achievement shows the drawable named after it, and a locked one the same
            // name plus _close. For gs that is good_start or good_start_close.
            assertEquals(k, id(a, ACH[n][1] + (earned ? "" : "_close"), "drawable"),
                    shadowOf(icon.getDrawable()).getCreatedFromResId());
            for (String part : new String[] {"_caption", "_description"}) {
                TextView tw = a.findViewById(id(a, "twachievement_" + k + part, "id"));
                assertEquals(k + part, colour, tw.getCurrentTextColor());
            }
            // Strips are numbered splash_1 to splash_5 in ACH order, so entry n is checked against
            // strip n + 1.
            assertEquals(k, earned ? R.drawable.poloska_achivment : R.drawable.poloska_achivment_disable,
                    shadowOf(a.findViewById(id(a, "splash_" + (n + 1), "id")).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void showsEachAchievementAsEarnedOrNot() {
        // A fresh test application holds no flags, so all five must look locked before the flags
        // are set and a second screen is started.
        assertShown(start(1), false);
        for (String[] ach : ACH) SPHelper.SetAchivment(ach[1]);
        assertShown(start(1), true);
    }

    @Test
    public void backGoesToListOrFactsWithThePageOrOnlyFinishes() {
        // activityNumber 1 leads to the list, 2 to the facts screen and 3 to nothing, so targets
        // is read at n - 1.
        Class<?>[] targets = {ListQuizActivity.class, InfoActivity.class, null};
        for (int n = 1; n <= 3; n++) {
            AchievementActivity a = start(n);
            a.onBackPressed();
            assertTrue(a.isFinishing());
            Intent next = shadowOf(a).getNextStartedActivity();
            if (targets[n - 1] == null) {
                assertNull(next);
            } else {
                assertEquals(targets[n - 1].getName(), next.getComponent().getClassName());
                // The page from the incoming intent must arrive unchanged at the screen that is
                // opened.
                assertEquals(5, next.getIntExtra("pageNumber", -1));
            }
        }
    }
}
