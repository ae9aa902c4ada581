/*
 * Checks the facts screen of each body: the title in the chosen language, five infographic images
 * and a fact from the intresting table. It then checks that the next and prev buttons cycle
 * through seven facts with wrap-around and that back returns to the list. start stores the
 * language flag before launching, and facts reads the expected texts straight from the database so
 * the screen can be compared with them.
 */
package com.jaltero.solarsystemquiz;

import static com.jaltero.solarsystemquiz.Screens.assertOpened;
import static com.jaltero.solarsystemquiz.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class InfoActivityTest {

    /**
     * The index in BODY is the page number. The lowercase names build the drawable names, and RU
     * holds the Russian titles in the same order.
     */
    private static final String[] BODY = {"sun", "mercury", "venus", "earth", "mars", "jupiter", "saturn", "uranus", "neptune"};
    private static final String[] RU = {"Солнце", "Меркурий", "Венера", "Земля", "Марс", "Юпитер", "Сатурн", "Уран", "Нептун"};

    private static InfoActivity start(int page, boolean ru) {
        new SPHelper(RuntimeEnvironment.getApplication());
        // SPHelper.CheckAndSetLocal treats is_en "off" as Russian and any other value as English.
        SPHelper.SetKeyValue("is_en", ru ? "off" : "on");
        Intent i = new Intent(RuntimeEnvironment.getApplication(), InfoActivity.class).putExtra("pageNumber", page);
        return Robolectric.buildActivity(InfoActivity.class, i).setup().get();
    }

    /** Facts 1..7 of a body (index 0..6), in the column of the language. */
    static List<String> facts(InfoActivity a, int page, boolean ru) {
        List<String> facts = new ArrayList<>();
        // id_planet counts from 1, so page p reads rows p + 1. Ordering by id_info puts fact k at
        // index k - 1. try-with-resources closes both the cursor and the helper.
        try (DBHelper h = new DBHelper(a); Cursor c = h.getReadableDatabase().rawQuery(
                "select name_ru, name_en from intresting where id_planet = " + (page + 1) + " order by id_info", null)) {
            while (c.moveToNext()) facts.add(c.getString(ru ? 0 : 1));
        }
        assertEquals(7, facts.size());
        return facts;
    }

    static String text(InfoActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTitleInfographicsAndAFactOfEachBodyInItsLanguage() {
        for (int p = 0; p < BODY.length; p++) {
            // Even pages run in English and odd pages in Russian, so one loop covers both language
            // paths.
            boolean ru = p % 2 == 1;
            InfoActivity a = start(p, ru);
            String b = BODY[p];
            // The English title is the name capitalised, for example mars becomes Mars.
            assertEquals(ru ? RU[p] : Character.toUpperCase(b.charAt(0)) + b.substring(1), text(a, R.id.tv_planet_info));
            for (int n = 1; n <= 5; n++) {
                ImageView iw = a.findViewById(a.getResources().getIdentifier("iw_planet_info_" + n, "id", a.getPackageName()));
                // Russian images carry a ru suffix, for example earth_infographic_2ru on page 3.
                int image = a.getResources().getIdentifier(b + "_infographic_" + n + (ru ? "ru" : ""), "drawable", a.getPackageName());
                assertEquals(b + n, image, shadowOf(iw.getDrawable()).getCreatedFromResId());
            }
            // The first fact shown may be any of the seven, so only its membership is checked.
            assertTrue(b, facts(a, p, ru).contains(text(a, R.id.tw_info)));
        }
    }

    @Test
    public void nextAndPrevStepThroughSevenFactsWithWrapThenBackOpensTheList() {
        InfoActivity a = start(4, false);
        List<String> facts = facts(a, 4, false);
        // k is the 1-based number of the fact on screen, taken from its position in the database
        // order.
        int k = facts.indexOf(text(a, R.id.tw_info)) + 1;
        // Next from k up to 7 and on to 1, then prev back over the wrap to 7.
        for (int steps = 8 - k; steps > 0; steps--) {
            click(a.findViewById(R.id.button_next));
            // k % 7 + 1 steps 7 to 1. For example, starting from k = 5 the three clicks give 6, 7
            // and then 1.
            k = k % 7 + 1;
            assertEquals(facts.get(k - 1), text(a, R.id.tw_info));
        }
        assertEquals(1, k);
        // Prev from fact 1 wraps to fact 7, which is index 6.
        click(a.findViewById(R.id.button_prev));
        assertEquals(facts.get(6), text(a, R.id.tw_info));

        a.onBackPressed();
        // Back opens the list at the same page it came from.
        assertOpened(a, ListQuizActivity.class, 4);
    }
}
