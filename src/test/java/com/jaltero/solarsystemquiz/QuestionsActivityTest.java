/*
 * Plays quiz rounds through QuestionsActivity and checks them against DBHelper's database. It
 * covers each round's question and four answer buttons, the fact dialog after a right answer, the
 * ring colours of the seven rounds, vibration on a wrong click and the score passed to
 * EndStageActivity. round identifies the current question by its English text and stores a where
 * clause that answer reuses for the tutorial lookup, so round must run before answer in every
 * step. Each round is worth 4 points, so seven right first clicks give 28 and one wrong click
 * gives 27.
 */
package com.jaltero.solarsystemquiz;

import static com.jaltero.solarsystemquiz.Screens.assertOpened;
import static com.jaltero.solarsystemquiz.Screens.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.os.Vibrator;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class QuestionsActivityTest {

    /**
     * One ring per round, in round order.
     */
    private static final int[] POS = {R.id.pos1, R.id.pos2, R.id.pos3, R.id.pos4, R.id.pos5, R.id.pos6, R.id.pos7};
    private SQLiteDatabase db;
    /**
     * Set by round and read by answer. The first test also collects each value to prove that no
     * question repeats.
     */
    private String where;

    private QuestionsActivity start(int page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), QuestionsActivity.class).putExtra("pageNumber", page);
        QuestionsActivity activity = Robolectric.buildActivity(QuestionsActivity.class, intent).setup().get();
        db = new DBHelper(activity).getReadableDatabase();
        return activity;
    }

    private static String text(View view) {
        return ((TextView) view).getText().toString();
    }

    private static int ring(QuestionsActivity a, int round) {
        return shadowOf(a.findViewById(POS[round]).getBackground()).getCreatedFromResId();
    }

    /** Checks the round's question and its four answers against the database; returns the buttons, the right one first. */
    private List<Button> round(QuestionsActivity a, int page) {
        // The question is found by its name_en text, so the screen must be showing English for the
        // lookup to succeed.
        String q = DatabaseUtils.stringForQuery(db, "select id_question from questions where id_planet = " + (page + 1)
                + " and name_en = ?", new String[] {text(a.findViewById(R.id.tw_question))});
        where = " where id_planet = " + (page + 1) + " and id_question = " + q;
        String right = DatabaseUtils.stringForQuery(db, "select name_en from answers" + where + " and isrigth = 1", null);
        Set<String> answers = new HashSet<>();
        try (Cursor c = db.rawQuery("select name_en from answers" + where, null)) {
            while (c.moveToNext()) answers.add(c.getString(0));
        }
        List<Button> buttons = new ArrayList<>();
        Set<String> shown = new HashSet<>();
        for (int id : new int[] {R.id.buttona1, R.id.buttona2, R.id.buttona3, R.id.buttona4}) {
            Button b = a.findViewById(id);
            shown.add(text(b));
            // The right button is inserted at index 0 and the others are appended. If the third
            // button is right, the list goes a1, a2, then a3, a1, a2, then a3, a1, a2, a4.
            buttons.add(right.equals(text(b)) ? 0 : buttons.size(), b);
        }
        // The four labels must be distinct and equal to the database's answers for that question.
        // Their order on screen is not checked.
        assertEquals(4, shown.size());
        assertEquals(answers, shown);
        return buttons;
    }

    /** Clicks the right answer, checks the fact dialog shows the question's tutorial and closes it. */
    private void answer(Button right) {
        click(right);
        Dialog fact = ShadowDialog.getLatestDialog();
        assertTrue(fact.isShowing());
        // Tutorial rows are keyed by id_tutorial, so the column name in the stored where clause is
        // swapped before the query.
        assertEquals(DatabaseUtils.stringForQuery(db, "select name_en from tutorials" + where.replace("id_question", "id_tutorial"), null),
                text(fact.findViewById(R.id.tw_info)));
        click(fact.findViewById(R.id.button_close));
    }

    private static void assertEnd(QuestionsActivity a, int page, int result) {
        assertEquals(result, assertOpened(a, EndStageActivity.class, page).getIntExtra("total_result", -1));
    }

    @Test
    public void sevenRightFirstClicksTurnRingsGreenAndScore28() {
        QuestionsActivity a = start(4);
        Set<String> questions = new HashSet<>();
        for (int i = 0; i < 7; i++) {
            // The current ring is selected before the answer and turns green after a right first
            // click.
            assertEquals(R.drawable.shape_ring_select, ring(a, i));
            answer(round(a, 4).get(0));
            questions.add(where);
            assertEquals(R.drawable.shape_ring_green, ring(a, i));
        }
        // Seven distinct where clauses mean seven different questions were asked.
        assertEquals(7, questions.size());
        assertEnd(a, 4, 28);
    }

    @Test
    public void wrongClickDisablesButtonVibratesTurnsRingRedAndCostsAPoint() {
        QuestionsActivity a = start(0);
        List<Button> buttons = round(a, 0);
        Vibrator vibrator = (Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE);
        // Index 1 is always a wrong answer, because round puts the right one at index 0.
        click(buttons.get(1));
        assertFalse(buttons.get(1).isEnabled());
        assertEquals(R.drawable.shape_ring_red, ring(a, 0));
        assertTrue(shadowOf(vibrator).isVibrating());
        answer(buttons.get(0));
        // A right answer after a mistake leaves the ring red.
        assertEquals(R.drawable.shape_ring_red, ring(a, 0));
        for (int i = 1; i < 7; i++) answer(round(a, 0).get(0));
        // One wrong click costs a point, so the total is 28 - 1 = 27.
        assertEnd(a, 0, 27);
    }

    @Test
    public void wrongClickWithVibrationOffDoesNotVibrate() {
        new SPHelper(RuntimeEnvironment.getApplication());
        // With vibro_on_off set to "off", a wrong click still disables the button but must not
        // vibrate.
        SPHelper.SetKeyValue("vibro_on_off", "off");
        QuestionsActivity a = start(8);
        Button wrong = round(a, 8).get(3);
        click(wrong);
        assertFalse(wrong.isEnabled());
        assertFalse(shadowOf((Vibrator) a.getSystemService(Context.VIBRATOR_SERVICE)).isVibrating());
    }

    @Test
    public void backReturnsToTheList() {
        QuestionsActivity a = start(3);
        a.onBackPressed();
        // Back opens the list at the same page.
        assertOpened(a, ListQuizActivity.class, 3);
    }
}
