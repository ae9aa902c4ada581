/*
 * Exercises the level list, a ViewPager of PageFragment pages with one per body. The pages carry
 * arrows and the screen position rings, lock icons, star strips and play, info and awards buttons
 * whose state follows the current page. start launches the list at a pageNumber and drains the
 * main looper so the pager's fragments exist. page finds a page's view by its pageNumber, and res
 * reads which drawable resource an image or background came from. The tests also cover planet
 * bitmap decoding on a small screen and the back confirmation.
 */
package com.jaltero.solarsystemquiz;

import static com.jaltero.solarsystemquiz.Screens.assertOpened;
import static com.jaltero.solarsystemquiz.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ListQuizActivityTest {

    private static ListQuizActivity start(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ListQuizActivity.class).putExtra("pageNumber", page);
        ListQuizActivity activity = Robolectric.buildActivity(ListQuizActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static View page(ListQuizActivity activity, int number) {
        // Only fragments the pager has created are found, so this works for the current page and
        // its neighbours. It throws AssertionError when no page matches.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (((PageFragment) f).pageNumber == number) return f.getView();
        }
        throw new AssertionError("no page " + number);
    }

    private static int res(View view) {
        // For an ImageView this reads the drawable it shows, and for any other view its
        // background.
        return shadowOf(view instanceof ImageView ? ((ImageView) view).getDrawable() : view.getBackground()).getCreatedFromResId();
    }

    /** Clicks an arrow and lets the pager's smooth scroll run out (Robolectric draws no frames). */
    private static void swipe(ViewPager pager, View arrow) {
        click(arrow);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pager.computeScroll();
    }

    @Test
    public void freshInstallOpensSunAndLocksMercuryWhileArrowsAndRingsFollowThePager() {
        // A fresh install unlocks only level 0, which shows 0 stars. Level 1 is still -1, so its
        // lock is visible.
        ListQuizActivity activity = start(0);
        ViewPager pager = activity.findViewById(R.id.pager);
        View sun = page(activity, 0);
        assertEquals("Sun", ((TextView) sun.findViewById(R.id.tvPage)).getText().toString());
        assertEquals(View.INVISIBLE, sun.findViewById(R.id.iw_lock).getVisibility());
        // The strip drawable is named by star count, _00 for none and _03 for three.
        assertEquals(R.drawable.stars_icon_full_00, res(sun.findViewById(R.id.iw_lvlstars)));
        assertEquals(View.VISIBLE, page(activity, 1).findViewById(R.id.iw_lock).getVisibility());

        swipe(pager, sun.findViewById(R.id.right_arrow));
        assertEquals(1, pager.getCurrentItem());
        // Rings pos1 to pos7 follow the pages, so page 1 selects pos2 and returns pos1 to the
        // plain ring.
        assertEquals(R.drawable.shape_ring_select, res(activity.findViewById(R.id.pos2)));
        assertEquals(R.drawable.shape_ring, res(activity.findViewById(R.id.pos1)));
        View play = activity.findViewById(R.id.button_play), info = activity.findViewById(R.id.button_info);
        // On a locked page, play and info are disabled and dimmed to half alpha, and tapping the
        // planet starts nothing.
        assertFalse(play.isEnabled());
        assertFalse(info.isEnabled());
        assertEquals(0.5f, play.getAlpha(), 0f);
        assertEquals(0.5f, info.getAlpha(), 0f);
        click(page(activity, 1).findViewById(R.id.iw_planet));
        assertNull(shadowOf(activity).getNextStartedActivity());

        swipe(pager, page(activity, 1).findViewById(R.id.left_arrow));
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.drawable.shape_ring_select, res(activity.findViewById(R.id.pos1)));
        assertTrue(play.isEnabled());
        assertEquals(1f, play.getAlpha(), 0f);
        // Tapping the planet on an unlocked page starts the quiz at that page.
        click(page(activity, 0).findViewById(R.id.iw_planet));
        assertOpened(activity, QuestionsActivity.class, 0);
    }

    @Test
    public void levelWithStarsShowsThemAndPlayInfoAndAwardsOpenAtThePageShown() {
        new SPHelper(RuntimeEnvironment.getApplication());
        // Storing three stars on level 1 both unlocks it and fills its star strip.
        SPHelper.SetValueOfLevel(1, 3);
        ListQuizActivity activity = start(1);
        View mercury = page(activity, 1);
        assertEquals("Mercury", ((TextView) mercury.findViewById(R.id.tvPage)).getText().toString());
        assertEquals(View.INVISIBLE, mercury.findViewById(R.id.iw_lock).getVisibility());
        assertEquals(R.drawable.stars_icon_full_03, res(mercury.findViewById(R.id.iw_lvlstars)));
        assertEquals(R.drawable.shape_ring_select, res(activity.findViewById(R.id.pos2)));

        click(activity.findViewById(R.id.button_info));
        assertOpened(activity, InfoActivity.class, 1);
        click(activity.findViewById(R.id.button_play));
        assertOpened(activity, QuestionsActivity.class, 1);

        // Awards too brings the user back to the planet on screen, not to the one the list opened at.
        swipe(activity.findViewById(R.id.pager), mercury.findViewById(R.id.right_arrow));
        click(activity.findViewById(R.id.button_achievements));
        // activityNumber 1 tells the awards screen to return to the list, and page 2 is the page
        // swiped to, not the page the list opened at.
        assertEquals(1, assertOpened(activity, AchievementActivity.class, 2).getIntExtra("activityNumber", 0));
    }

    @Test
    @Config(qualifiers = "w100dp-h200dp")
    public void planetIsDecodedForThePlanetViewNotForTheStarStrip() {
        ImageView planet = page(start(0), 0).findViewById(R.id.iw_planet);
        // A reference decode with default options. Equal widths show that the view's bitmap was
        // not subsampled.
        Bitmap full = BitmapFactory.decodeResource(planet.getResources(), R.drawable.second_screen_sun);
        // The 80 px wide planet view fits the whole image, so nothing is subsampled away.
        assertEquals(full.getWidth(), ((BitmapDrawable) planet.getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void backAsksBeforeLeaving() {
        ListQuizActivity activity = start(0);
        // The first back press shows a confirmation dialog, and no keeps the list open. A second
        // back press shows it again, and yes finishes the list.
        activity.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        click(dialog.findViewById(R.id.button_no));
        assertFalse(dialog.isShowing());
        assertFalse(activity.isFinishing());

        activity.onBackPressed();
        dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        click(dialog.findViewById(R.id.button_yes));
        assertTrue(activity.isFinishing());
    }
}
