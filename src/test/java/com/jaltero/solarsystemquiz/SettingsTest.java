/*
 * Drives the settings dialog on real screens and checks, through stored preferences, button images
 * and on-screen text, that sound, vibration and language choices are saved as soon as they are
 * tapped, while the language reaches the screen only when the dialog closes. Each test builds a
 * screen with start, opens the dialog with openSettings, taps through click, and reads results
 * back from SPHelper or from helpers of the other screen tests.
 */
package com.jaltero.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.media.SoundPool;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSoundPool;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * setup() takes the activity through create, start and resume, so its views and listeners
     * exist once it is returned.
     */
    private static <T extends Activity> T start(Class<T> screen, int page) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), screen).putExtra("pageNumber", page);
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    /**
     * Taps every id in order and only then drains the main looper once; returns the same dialog so
     * calls can be chained.
     */
    private static Dialog click(Dialog d, int... ids) {
        for (int id : ids) d.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return d;
    }

    /**
     * No looper idle here, so the dialog must already be shown by the end of the click for
     * getLatestDialog to return it.
     */
    private static Dialog openSettings(Activity a) {
        a.findViewById(R.id.button_settings).performClick();
        return ShadowDialog.getLatestDialog();
    }

    /** The backgrounds of the sound, vibration, English and Russian buttons. */
    private static void assertToggles(Dialog d, int sound, int vibro, int en, int ru) {
        // Entries line up by index with the expected values; the resource a background was created
        // from tells which checkbox or radio image is set.
        int[] ids = {R.id.button_sound, R.id.button_vibro, R.id.button_en, R.id.button_ru};
        int[] expected = {sound, vibro, en, ru};
        for (int n = 0; n < 4; n++) {
            assertEquals(expected[n], shadowOf(d.findViewById(ids[n]).getBackground()).getCreatedFromResId());
        }
    }

    @Test
    public void togglesAreStoredAtOnceSoundOffSilencesAndLanguageAppliesOnClose() throws Exception {
        InfoActivity a = start(InfoActivity.class, 0);
        // The sound pool is only reachable through the screen's private field, so reflection hands
        // it to the shadow that records what was played.
        Field f = InfoActivity.class.getDeclaredField("mSound");
        f.setAccessible(true);
        ShadowSoundPool pool = shadowOf((SoundPool) f.get(a));

        Dialog d = openSettings(a);
        assertTrue(pool.wasResourcePlayed(R.raw.muting));
        // Defaults: sound and vibration checked, English selected.
        assertToggles(d, R.drawable.checkbox_1w, R.drawable.checkbox_1w, R.drawable.radio_1w, R.drawable.radio_0);
        click(d, R.id.button_sound, R.id.button_vibro, R.id.button_ru);
        assertToggles(d, R.drawable.checkbox_0, R.drawable.checkbox_0, R.drawable.radio_0, R.drawable.radio_1w);
        // "off" in is_en means Russian; all three values are stored while the dialog is still
        // open, yet the screen stays English.
        assertEquals("off", SPHelper.GetKeyValue("sound_on_off"));
        assertEquals("off", SPHelper.GetKeyValue("vibro_on_off"));
        assertEquals("off", SPHelper.GetKeyValue("is_en"));
        assertEquals("Sun", InfoActivityTest.text(a, R.id.tv_planet_info));

        // Cleared so the reopening check below only sees sounds played after sound was turned off.
        pool.clearPlayed();
        click(d, R.id.button_close);
        assertFalse(d.isShowing());
        assertEquals("Солнце", InfoActivityTest.text(a, R.id.tv_planet_info));
        assertEquals("А вы знаете?", InfoActivityTest.text(a, R.id.tw_do_you_know));
        assertTrue(InfoActivityTest.facts(a, 0, true).contains(InfoActivityTest.text(a, R.id.tw_info)));
        assertEquals(R.drawable.sun_infographic_1ru,
                shadowOf(((ImageView) a.findViewById(R.id.iw_planet_info_1)).getDrawable()).getCreatedFromResId());
        // After paging on, the new fact still comes from the Russian list.
        Screens.click(a.findViewById(R.id.button_next));
        assertTrue(InfoActivityTest.facts(a, 0, true).contains(InfoActivityTest.text(a, R.id.tw_info)));

        // Reopened, the dialog shows what was stored; English and sound back on apply as well.
        d = openSettings(a);
        // With sound stored as off, opening the dialog plays nothing.
        assertFalse(pool.wasResourcePlayed(R.raw.muting));
        assertToggles(d, R.drawable.checkbox_0, R.drawable.checkbox_0, R.drawable.radio_0, R.drawable.radio_1w);
        click(d, R.id.button_en, R.id.button_sound, R.id.button_close);
        assertEquals("on", SPHelper.GetKeyValue("is_en"));
        assertEquals("Sun", InfoActivityTest.text(a, R.id.tv_planet_info));
        assertTrue(pool.wasResourcePlayed(R.raw.muting));
    }

    @Test
    public void listPageOnScreenTurnsRussianWhenTheDialogCloses() {
        ListQuizActivity a = start(ListQuizActivity.class, 0);
        ((ViewPager) a.findViewById(R.id.pager)).setCurrentItem(2, false);
        Dialog d = click(openSettings(a), R.id.button_ru);
        // Page 2 is on screen, and its title stays English until the dialog closes.
        assertEquals("Venus", title(a, 2));
        click(d, R.id.button_close);
        assertEquals("Венера", title(a, 2));
        // Page 1 is off screen and keeps its English title.
        assertEquals("Mercury", title(a, 1));
    }

    @Test
    public void tappingTheLanguageAlreadyChosenKeepsIt() {
        for (Class<?> screen : Screens.WITH_SETTINGS) {
            Activity a = start(screen.asSubclass(Activity.class), 0);
            SPHelper.SetKeyValue("is_en", "on");
            Dialog d = openSettings(a);
            // Tapping English keeps "on", Russian gives "off", and a second Russian tap leaves
            // "off" rather than flipping back; the screen name in the message shows which screen
            // failed.
            for (int id : new int[] {R.id.button_en, R.id.button_ru, R.id.button_ru}) {
                click(d, id);
                assertEquals(screen.getSimpleName(), id == R.id.button_en ? "on" : "off", SPHelper.GetKeyValue("is_en"));
            }
        }
    }

    private static String title(ListQuizActivity a, int page) {
        return ((TextView) ListQuizActivityTest.page(a, page).findViewById(R.id.tvPage)).getText().toString();
    }
}
