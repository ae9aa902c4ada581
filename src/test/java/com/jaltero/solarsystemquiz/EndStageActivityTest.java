/*
 * Drives the result screen shown after a level, started with a level (pageNumber) and a total
 * score. The tests check the stars stored through SPHelper, the unlocking of the next level, the
 * pictures, the buttons, the back confirmation and the achievement and rating dialogs. The scores
 * traced here are 28 for three stars, 27 for two and 26 for one, while 25 and 20 count as a failed
 * level. Dialogs are tracked through ShadowDialog's list of shown dialogs, so counts taken before
 * and after a screen reveal whether it showed anything new.
 */
package com.jaltero.solarsystemquiz;

import static com.jaltero.solarsystemquiz.Screens.assertOpened;
import static com.jaltero.solarsystemquiz.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EndStageActivityTest {

    @Before
    public void prefs() {
        // Sets SPHelper's static context to the test application so a test can preset and read
        // levels and flags before any screen starts.
        new SPHelper(RuntimeEnvironment.getApplication());
    }

    /** Opens the result screen as QuestionsActivity does and lets the star animation end. */
    private EndStageActivity end(int level, int result) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), EndStageActivity.class)
                .putExtra("pageNumber", level).putExtra("total_result", result);
        EndStageActivity a = Robolectric.buildActivity(EndStageActivity.class, i).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return a;
    }

    private static int image(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** The last dialog shown, or null when none was shown since the given count. */
    private static Dialog newDialog(int before) {
        // Comparing the list size with an earlier count keeps a dialog from an earlier screen in
        // the same test from being mistaken for a new one.
        return ShadowDialog.getShownDialogs().size() > before ? ShadowDialog.getLatestDialog() : null;
    }

    private static String caption(Dialog d) {
        return ((TextView) d.findViewById(R.id.tw_achievement)).getText().toString();
    }

    @Test
    public void passStoresHigherStarsUnlocksNextAndButtonsOpenScreens() {
        // A score of 27 on level 3 stores two stars and moves level 4 from -1 (locked) to 0.
        EndStageActivity a = end(3, 27);
        assertEquals(2, SPHelper.GetValueOfLevel(3));
        assertEquals(0, SPHelper.GetValueOfLevel(4));
        assertEquals(R.drawable.level_complete_twostar, image(a, R.id.iw_complite_stars));
        // Pages count from the Sun at 0, so level 3 shows Earth, level 2 Venus and level 8
        // Neptune.
        assertEquals(R.drawable.level_complete_earth, image(a, R.id.iw_planet_complite));
        View next = a.findViewById(R.id.button_next_level);
        assertTrue(next.isEnabled());
        assertEquals(1f, next.getAlpha(), 0f);
        click(a.findViewById(R.id.button_next_level));
        assertOpened(a, QuestionsActivity.class, 4);

        // A weaker pass keeps the stored stars; the stars already on the next level stay.
        SPHelper.SetValueOfLevel(4, 2);
        // A score of 26 shows one star, but the stored 2 is kept. Level 4's preset 2 is not reset
        // to 0.
        a = end(3, 26);
        assertEquals(2, SPHelper.GetValueOfLevel(3));
        assertEquals(2, SPHelper.GetValueOfLevel(4));
        assertEquals(R.drawable.level_complete_onestar, image(a, R.id.iw_complite_stars));
        click(a.findViewById(R.id.button_repeat));
        assertOpened(a, QuestionsActivity.class, 3);

        // 28 raises level 3's stored stars from 2 to 3.
        a = end(3, 28);
        assertEquals(3, SPHelper.GetValueOfLevel(3));
        assertEquals(R.drawable.level_complete_threestar, image(a, R.id.iw_complite_stars));
        click(a.findViewById(R.id.button_menu));
        assertOpened(a, ListQuizActivity.class, 3);

        // After the last level there is no next one.
        a = end(8, 28);
        // Level 8 is the last, so next is disabled and dimmed to half alpha even on a full pass.
        assertEquals(R.drawable.level_complete_neptune, image(a, R.id.iw_planet_complite));
        assertFalse(a.findViewById(R.id.button_next_level).isEnabled());
        assertEquals(0.5f, a.findViewById(R.id.button_next_level).getAlpha(), 0f);
    }

    @Test
    public void failChangesNoLevelAndBackAsksBeforeLeaving() {
        // Level 2 is preset to one star. A failing 25 must leave it at 1 and keep level 3 locked
        // at -1.
        SPHelper.SetValueOfLevel(2, 1);
        EndStageActivity a = end(2, 25);
        assertEquals(1, SPHelper.GetValueOfLevel(2));
        assertEquals(-1, SPHelper.GetValueOfLevel(3));
        assertEquals(R.drawable.level_complete_emptystar, image(a, R.id.iw_complite_stars));
        assertEquals(R.drawable.level_complete_venus, image(a, R.id.iw_planet_complite));
        assertFalse(a.findViewById(R.id.button_next_level).isEnabled());
        assertEquals(0.5f, a.findViewById(R.id.button_next_level).getAlpha(), 0f);

        // The first back press shows a confirmation dialog. Its no button closes the dialog and
        // leaves the screen open.
        a.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertNotNull(exit.findViewById(R.id.tw_question_exsit));
        exit.findViewById(R.id.button_no).performClick();
        assertFalse(exit.isShowing());
        assertFalse(a.isFinishing());

        a.onBackPressed();
        // Yes finishes the screen without starting another, so the previous screen is what the
        // user returns to.
        ShadowDialog.getLatestDialog().findViewById(R.id.button_yes).performClick();
        assertTrue(a.isFinishing());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    @Test
    public void levelAchievementsOnceThenRatingOnceAndNoSetsHasRate() {
        // One-star passes (26) on levels 0, 4 and 6 award good_start, mars_attack and
        // lord_of_the_rings, each announced in a dialog with its caption.
        int[] levels = {0, 4, 6};
        String[] names = {"good_start", "mars_attack", "lord_of_the_rings"};
        int[] captions = {R.string.achievement_gs_caption, R.string.achievement_ma_caption,
                R.string.achievement_lor_caption};
        for (int k = 0; k < 3; k++) {
            EndStageActivity a = end(levels[k], 26);
            assertTrue(names[k], SPHelper.GetAchivment(names[k]));
            assertEquals(a.getString(captions[k]), caption(ShadowDialog.getLatestDialog()));
        }
        assertFalse(SPHelper.GetAchivment("has_rate"));

        // A pass that earns nothing new offers the rating once; "no" marks it as done.
        int shown = ShadowDialog.getShownDialogs().size();
        // A three-star pass on level 0 earns nothing new, because good_start is already set. So
        // exactly one new dialog appears, and it is the rating one.
        end(0, 28);
        Dialog rating = newDialog(shown);
        assertNotNull(rating.findViewById(R.id.tw_rating1));
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size());
        // No also sets has_rate, so the next pass on level 4 shows no dialog at all.
        rating.findViewById(R.id.button_no).performClick();
        assertTrue(SPHelper.GetAchivment("has_rate"));
        shown = ShadowDialog.getShownDialogs().size();
        end(4, 28);
        assertNull(newDialog(shown));
    }

    @Test
    public void failAwardsHustonProblemOnceWithoutRating() {
        // Failing level 0 awards huston_problem in a single dialog, with no good_start and no
        // rating. A second failure with 25 leaves the dialog count at 1.
        EndStageActivity a = end(0, 20);
        assertTrue(SPHelper.GetAchivment("huston_problem"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(a.getString(R.string.achievement_hp_caption), caption(ShadowDialog.getLatestDialog()));
        assertFalse(SPHelper.GetAchivment("good_start"));
        end(0, 25);
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void allThreeStarsAwardsMegamindAloneThenRatingYesOpensStore() {
        // Levels 0 to 7 are at three stars and level 8 at two, and the level achievements are
        // already set. A 28 on level 8 then completes all three stars, and megamind alone is new.
        // The count of 1 shows the rating is not offered alongside it.
        for (int level = 0; level < 8; level++) SPHelper.SetValueOfLevel(level, 3);
        SPHelper.SetValueOfLevel(8, 2);
        for (String s : new String[] {"good_start", "mars_attack", "lord_of_the_rings"}) SPHelper.SetAchivment(s);
        EndStageActivity a = end(8, 28);
        assertTrue(SPHelper.GetAchivment("megamind"));
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals(a.getString(R.string.achievement_mm_caption), caption(ShadowDialog.getLatestDialog()));
        assertFalse(SPHelper.GetAchivment("has_rate"));

        // The same pass again earns nothing new, so the rating dialog appears as the second
        // dialog. Yes opens a view intent for the app's store page, sets has_rate and closes the
        // dialog.
        a = end(8, 28);
        Dialog rating = newDialog(1);
        assertEquals(2, ShadowDialog.getShownDialogs().size());
        assertNotNull(rating.findViewById(R.id.tw_rating1));
        rating.findViewById(R.id.button_yes).performClick();
        Intent store = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz",
                store.getDataString());
        assertTrue(SPHelper.GetAchivment("has_rate"));
        assertFalse(rating.isShowing());
    }
}
