/*
 * Runs one quiz stage of seven questions, chosen by the pageNumber extra (0 to 8, each with its
 * own sun or planet artwork), and reads question text, answers and follow-up facts from a SQLite
 * database in Russian or English. onCreate sizes the views as percentages of the screen.
 * SetPosition then shuffles the question order into qsequence before GetRound draws the first
 * question, and that order matters because GetRound indexes qsequence. Each answer tap goes
 * through onClick, which marks the progress ring, lowers the score on wrong picks and, after a
 * right pick, opens GetInfoDialog. Closing that dialog either loads the next round or hands the
 * score to EndStageActivity, while a settings dialog edits sound, vibration and language
 * preferences through SPHelper and SetLanguage reapplies the cached texts.
 */
package com.jaltero.solarsystemquiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.Arrays;
import java.util.Random;

/**
 * The activity itself is the click listener for the four answer buttons only; the header buttons
 * and every dialog button get their own anonymous listeners.
 */
public class QuestionsActivity extends AppCompatActivity implements View.OnClickListener {

    private static final String TAG = "myLogs";
    /**
     * Display size in pixels, read once in onCreate; nearly every view and dialog size in this
     * class is a percentage of these two values.
     */
    private int screenHeight;
    private int screenWidth;
    private Button btn1, btn2, btn3, btn4;
    private ImageView mImage_question_bg_1, mImage_question_bg_2, mImage_question_bg_3;
    private TextView tw_question;
    private Button button_achievements, button_share, button_settings, button_sound, button_vibro, button_ru, button_en;
    private Typeface typeface;
    /**
     * Index of the current round within qsequence, from 0 to q_count - 1; onClick advances it only
     * after a right answer and never past the last index.
     */
    private int CurGame = 0;
    /**
     * Button slot, 1 to 4, that holds the right answer in the current round; GetRound picks it at
     * random and onClick compares the tapped button against it.
     */
    private int CurRightAnswer = 0;
    /**
     * Taps made in the current round, reset to zero by GetRound; a round is shown green only when
     * the right answer is the very first tap.
     */
    private int click_count = 0;
    /**
     * Questions per stage: it sizes qsequence, bounds the random draw in GetRandomSequence, sets
     * the starting score and matches the seven progress rings pos1 to pos7.
     */
    private int q_count = 7;
    /**
     * Score handed to EndStageActivity. It starts at q_count * 4 (28) and loses one point for each
     * wrong tap; a wrong button is disabled after its tap, so each one can cost a point only once
     * per round.
     */
    private int total_result;
    /**
     * mMelody is the fixed sound id passed to SoundPool.play for every click sound; mPlay receives
     * the stream id that each play call returns.
     */
    private int mPlay, mMelody = 1;
    /**
     * Cached preference strings shared by the listeners; onClick and the click handlers re-read
     * sound and vibro from SPHelper before using them.
     */
    private SoundPool mSound;
    private String sound;
    private String vibro;
    private String is_en;
    private SQLiteDatabase db;
    private TextView tw_question_number;
    /**
     * One-based number of the current round for the counter label; SetLanguage reuses it to
     * rebuild that label in the new language.
     */
    private int cur;
    private Random random;
    /**
     * pageNumber is the stage index from the launching intent; cur_pos holds the same value and
     * becomes the one-based database planet id by adding one.
     */
    private int cur_pos, pageNumber;
    private LinearLayout pos1, pos2, pos3, pos4, pos5, pos6, pos7;
    private SPHelper sp;
    private boolean is_ru;
    /**
     * Both language versions of each button's text are kept so SetLanguage can switch language
     * without querying the database again.
     */
    private String btn1_value_ru, btn1_value_en;
    private String btn2_value_ru, btn2_value_en;
    private String btn3_value_ru, btn3_value_en;
    private String btn4_value_ru, btn4_value_en;
    /**
     * Lets the anonymous listeners and the dialogs reach the activity without writing
     * QuestionsActivity.this.
     */
    final Context context = this;
    /**
     * Both language versions of the current question, kept for SetLanguage in the same way as the
     * button texts.
     */
    private String tw_question_ru, tw_question_en;
    /**
     * Shuffled question ids 1 to q_count; entry CurGame is the id used for the question, its
     * answers, its picture and its fact in the current round.
     */
    private int qsequence[];
    /**
     * Wrong-answer feedback: a 300 ms vibration plus a shake of the main layout, both skipped when
     * the vibro_on_off preference is "off".
     */
    private Vibrator myVibrator;
    private Animation shakeanimation;
    private View linear;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_questions);

        //Admob
        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        //BD
        DBHelper dbHelper = new DBHelper(this);
        // The database stays open for the whole activity because GetRound and GetInfoDialog query
        // it on every round; onDestroy closes it.
        db = dbHelper.getReadableDatabase();

        //Random
        random = new Random();
        // Here I get my background stars image id
        ImageView img = findViewById(R.id.bg_stars);
        //set the size of it
        setImageSize(img, getWindowManager().getDefaultDisplay().getHeight(), getWindowManager().getDefaultDisplay().getHeight());

        // Load the animation for the image from the xml file
        Animation animate_bg_stars = AnimationUtils.loadAnimation(this, R.anim.rotate_stars);
        // The star backdrop was just sized as a square whose side is the screen height, and it
        // starts rotating here.
        img.startAnimation(animate_bg_stars);

        // Width and height are cached because the answer buttons, icons and both dialogs later
        // scale from them.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        LinearLayout lybg = findViewById(R.id.lybg);
        LinearLayout ly_screen_numbers = findViewById(R.id.ly_screen_numbers);
        ViewGroup.LayoutParams layoutParams_layout = ly_screen_numbers.getLayoutParams();
        // The progress ring row is 7% of the screen width tall, for example 1080 * 7 / 100 = 75
        // pixels on a 1080-pixel-wide screen.
        layoutParams_layout.height = screenWidth * 7 / 100;
        linear = findViewById(R.id.MainAppLayout);
        myVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        shakeanimation = AnimationUtils.loadAnimation(this, R.anim.shake);
        // The pool allows one stream at a time, so at most one click sound plays at once; the
        // click sound is loaded once here and reused by every handler.
        mSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSound.load(this, R.raw.muting, 1);

        mImage_question_bg_1 = findViewById(R.id.question_bg_1);
        // The question frame is three stacked images, each 90% of the screen width wide; the top
        // piece is 45% of that width tall and the bottom piece 21%. On a 1080x1920 screen: width
        // 972, top 972 * 45 / 100 = 437, bottom 972 * 21 / 100 = 204.
        int bg1_w = screenWidth * 90/ 100;
        int bg1_h = bg1_w * 45 / 100;
        setImageSize(mImage_question_bg_1, bg1_h, bg1_w);

        mImage_question_bg_3 = findViewById(R.id.question_bg_3);
        int bg3_w = screenWidth * 90/ 100;
        int bg3_h = bg3_w * 21 /100;
        setImageSize(mImage_question_bg_3, bg3_h, bg3_w);

        mImage_question_bg_2 = findViewById(R.id.question_bg_2);
        int bg2_w = screenWidth * 90/ 100;
        // The middle piece fills what is left of 40% of the screen height after the top and bottom
        // pieces, so it must be computed after both; on 1080x1920 it is 768 - 437 - 204 = 127.
        int bg2_h = screenHeight * 40/ 100 - bg1_h -bg3_h;
        setImageSize(mImage_question_bg_2,bg2_h,bg2_w);
        tw_question = findViewById(R.id.tw_question);
        // The typeface is kept in a field because the dialogs reuse it for their labels and
        // buttons.
        typeface = ResourcesCompat.getFont(this, R.font.robotocondensed_regular);
        tw_question.setTypeface(typeface);
        tw_question_number = findViewById(R.id.tw_question_number);
        tw_question_number.setTypeface(typeface);

        //Preferences
        sp = new SPHelper(this);
        // CheckAndSetLocal decides the language; is_ru then selects the name_ru or name_en column
        // everywhere below.
        is_ru = sp.CheckAndSetLocal();

        Intent intent = getIntent();
        // A missing extra falls back to 0, the first stage.
        pageNumber = intent.getIntExtra("pageNumber", 0);

        cur_pos = pageNumber;


        pos1 = findViewById(R.id.pos1);
        pos2 = findViewById(R.id.pos2);
        pos3 = findViewById(R.id.pos3);
        pos4 = findViewById(R.id.pos4);
        pos5 = findViewById(R.id.pos5);
        pos6 = findViewById(R.id.pos6);
        pos7 = findViewById(R.id.pos7);

        Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // Stage background for indices 0 to 8; any other index keeps the layout's default
        // background, and SetPosition likewise sets no frame art for it.
        switch (pageNumber) {
            case 0:
                lybg.setBackgroundResource(R.drawable.sun_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 1:
                lybg.setBackgroundResource(R.drawable.mercury_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 2:
                lybg.setBackgroundResource(R.drawable.venus_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 3:
                lybg.setBackgroundResource(R.drawable.earth_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 4:
                lybg.setBackgroundResource(R.drawable.mars_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 5:
                lybg.setBackgroundResource(R.drawable.jupiter_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 6:
                lybg.setBackgroundResource(R.drawable.saturn_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 7:
                lybg.setBackgroundResource(R.drawable.uranus_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;

            case 8:
                lybg.setBackgroundResource(R.drawable.neptune_bg_oppacity);
                lybg.startAnimation(fade_in);
                break;
        }


        btn1 = findViewById(R.id.buttona1);
        btn2 = findViewById(R.id.buttona2);
        btn3 = findViewById(R.id.buttona3);
        btn4 = findViewById(R.id.buttona4);

        btn1.setTypeface(typeface);
        btn2.setTypeface(typeface);
        btn3.setTypeface(typeface);
        btn4.setTypeface(typeface);

        // Answer buttons are 85% of the screen width wide and 13% of that tall, for example 918 by
        // 119 pixels on a 1080-pixel-wide screen.
        int button_width = screenWidth * 85 / 100;
        int button_height = button_width * 13 / 100;

        btn1.getLayoutParams().height = button_height;
        btn1.getLayoutParams().width = button_width;
        btn2.getLayoutParams().height = button_height;
        btn2.getLayoutParams().width = button_width;
        btn3.getLayoutParams().height = button_height;
        btn3.getLayoutParams().width = button_width;
        btn4.getLayoutParams().height = button_height;
        btn4.getLayoutParams().width = button_width;


        button_achievements = findViewById(R.id.button_achievements);
        button_settings = findViewById(R.id.button_settings);
        button_share = findViewById(R.id.button_share);

        // Header icons are square at 10% of the screen width, 108 pixels on a 1080-pixel-wide
        // screen.
        int button_icon_wh = screenWidth * 10 / 100;

        button_achievements.getLayoutParams().height = button_icon_wh;
        button_achievements.getLayoutParams().width = button_icon_wh;
        button_settings.getLayoutParams().height = button_icon_wh;
        button_settings.getLayoutParams().width = button_icon_wh;
        button_share.getLayoutParams().height = button_icon_wh;
        button_share.getLayoutParams().width = button_icon_wh;

        // Only the answer buttons share onClick, which tells them apart by view id.
        btn1.setOnClickListener(this);
        btn2.setOnClickListener(this);
        btn3.setOnClickListener(this);
        btn4.setOnClickListener(this);

        // The starting score is four points per question, 7 * 4 = 28.
        total_result = q_count * 4;

        Log.d("qqq", Integer.toString(total_result));
        // SetPosition must run before GetRound: it fills qsequence, which GetRound reads for its
        // database queries.
        SetPosition(cur_pos);
        GetRound(CurGame);

        // Opens the achievements screen with the current stage and an activityNumber of 3, after
        // playing the click sound unless sound is set to "off".
        button_achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper sp = new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }

                Intent intent = new Intent(v.getContext(), AchievementActivity.class);
                intent.putExtra("pageNumber", pageNumber);
                intent.putExtra("activityNumber", 3);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });

        // Plays the click sound unless sound is "off", then hands over to onShare, which checks
        // connectivity itself.
        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper sp = new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                onShare();
            }
        });

        // Plays the click sound unless sound is "off", then opens the settings dialog over the
        // quiz without leaving the round.
        button_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper sp = new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                GetDialog_settings();
            }
        });
    }

    /**
     * Shares a store link as plain text in the current quiz language through the system chooser,
     * but only when a connected network is reported; otherwise it shows the internet string as a
     * long toast.
     */
    public void onShare() {
        String shareText;
        String dialogTitle;
        String shareSub;
        if (isOnline()) {
            if (is_ru){

                shareSub = "Викторина - Солнечная система";
                shareText = "Проверьте свои знания."
                        +" Скачать бесплатно: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                dialogTitle = "Поделиться...";
            }
            else {
                shareSub = "Quiz - Solar System";
                shareText = "Test your knowledge."
                        +" Free download: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                dialogTitle = "Share via...";
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText );
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

            startActivity(Intent.createChooser(shareIntent, dialogTitle));
        }
        else{
            String no_internet = getResources().getString(R.string.internet);
            Toast.makeText(getApplicationContext(), no_internet, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check has to come
     * before isConnected.
     */
    public boolean isOnline() {
        ConnectivityManager manager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = manager.getActiveNetworkInfo();
        if (activeNetworkInfo != null && activeNetworkInfo.isConnected()) {
            return true;
        }
        return false;
    }

    /**
     * Loads round number question (a zero-based index into qsequence) and redraws the four answer
     * buttons. They are hidden first, reset to enabled white text so the previous round's
     * disabled, blacked-out wrong picks do not carry over, then filled from the database and faded
     * back in.
     */
    private void GetRound(int question) {
        btn1.setVisibility(View.INVISIBLE);
        btn2.setVisibility(View.INVISIBLE);
        btn3.setVisibility(View.INVISIBLE);
        btn4.setVisibility(View.INVISIBLE);

        Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fade_in_1 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fade_in_2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fade_in_3 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fade_in_4 = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        // A fresh round starts with no taps, so the first tap of this round decides between the
        // green and red ring.
        click_count = 0;

        btn1.setEnabled(true);
        btn1.setTextColor(Color.WHITE);
        btn2.setEnabled(true);
        btn2.setTextColor(Color.WHITE);
        btn3.setEnabled(true);
        btn3.setTextColor(Color.WHITE);
        btn4.setEnabled(true);
        btn4.setTextColor(Color.WHITE);

        // The label is one-based, so round index 2 shows as question 3 of 7.
        cur = question;
        cur = cur + 1;

        tw_question_number.setText(getResources().getString(R.string.question) + " " + cur + " " + getResources().getString(R.string.of1) + " " + q_count);

        // Marks this round's ring as current; rings of earlier rounds keep the green or red set by
        // onClick, and an index outside 0 to 6 marks none.
        switch (question) {
            case 0:
                pos1.setBackgroundResource(R.drawable.shape_ring_select);
                break;
            case 1:
                pos2.setBackgroundResource(R.drawable.shape_ring_select);
                break;
            case 2:
                pos3.setBackgroundResource(R.drawable.shape_ring_select);
                break;
            case 3:
                pos4.setBackgroundResource(R.drawable.shape_ring_select);
                break;
            case 4:
                pos5.setBackgroundResource(R.drawable.shape_ring_select);
                break;
            case 5:
                pos6.setBackgroundResource(R.drawable.shape_ring_select);
                break;
            case 6:
                pos7.setBackgroundResource(R.drawable.shape_ring_select);
                break;
            default:
        }

        // Planet ids in the database are one-based (cur_pos + 1) and the question id comes from
        // the shuffled order; for example stage 3, round 0 with qsequence starting at 5 asks for
        // planet 4, question 5.
        String sql_question = "select name_ru, name_en from questions" + " where id_planet = " + (cur_pos + 1) + " and id_question = " + qsequence[question];

        Cursor cursor_question = db.rawQuery(sql_question, null);
        // If several rows match, each overwrites the text, so the last row is what shows; both
        // language strings are stored for SetLanguage.
        if (cursor_question != null) {
            if (cursor_question.moveToFirst()) {
                do {
                    tw_question_ru = cursor_question.getString(cursor_question.getColumnIndex("name_ru"));
                    tw_question_en = cursor_question.getString(cursor_question.getColumnIndex("name_en"));
                    if (is_ru) {
                        tw_question.setText(tw_question_ru);
                    } else {
                        tw_question.setText(tw_question_en);
                    }
                } while (cursor_question.moveToNext());
            }
        }
        cursor_question.close();


        String sql_right_answer = "select name_ru, name_en from answers" + " where isrigth = 1 and id_planet = " + (cur_pos + 1) + " and id_question = " + qsequence[question];
        // nextInt(4) yields 0 to 3, so the right answer lands on slot 1 to 4 with equal chance
        // each round.
        int correct_answer = random.nextInt(4) + 1;
        CurRightAnswer = correct_answer;
        Cursor cursor_right_answer = db.rawQuery(sql_right_answer, null);
        if (cursor_right_answer != null) {
            if (cursor_right_answer.moveToFirst()) {
                do {
                    String rigth_answers_en = cursor_right_answer.getString(cursor_right_answer.getColumnIndex("name_en"));
                    String rigth_answers_ru = cursor_right_answer.getString(cursor_right_answer.getColumnIndex("name_ru"));
                    // Every matching right-answer row writes into the same chosen slot, so with
                    // more than one row the last one is shown.
                    switch (correct_answer) {
                        case 1:
                            if (is_ru) {
                                btn1.setText(rigth_answers_ru);
                            } else {
                                btn1.setText(rigth_answers_en);
                            }
                            btn1_value_ru = rigth_answers_ru;
                            btn1_value_en = rigth_answers_en;
                            break;
                        case 2:
                            if (is_ru) {
                                btn2.setText(rigth_answers_ru);
                            } else {
                                btn2.setText(rigth_answers_en);
                            }
                            btn2_value_ru = rigth_answers_ru;
                            btn2_value_en = rigth_answers_en;
                            break;
                        case 3:
                            if (is_ru) {
                                btn3.setText(rigth_answers_ru);
                            } else {
                                btn3.setText(rigth_answers_en);
                            }
                            btn3_value_ru = rigth_answers_ru;
                            btn3_value_en = rigth_answers_en;
                            break;
                        case 4:
                            if (is_ru) {
                                btn4.setText(rigth_answers_ru);
                            } else {
                                btn4.setText(rigth_answers_en);
                            }
                            btn4_value_ru = rigth_answers_ru;
                            btn4_value_en = rigth_answers_en;
                            break;
                    }

                } while (cursor_right_answer.moveToNext());
            }
        }
        cursor_right_answer.close();


        // Wrong answers fill the free slots in ascending order, starting at slot 1, or at slot 2
        // when slot 1 holds the right answer. With the right answer in slot 3 the walk is 1, then
        // 2, then 3 is skipped to 4, and the counter ends at 5.
        int wrong_answer;
        if (1 == correct_answer) {
            wrong_answer = 2;
        } else {
            wrong_answer = 1;
        }
        String sql_wrong_answers = "select name_ru, name_en from answers" + " where isrigth <> 1 and id_planet = " + (cur_pos + 1) + " and id_question = " + qsequence[question];
        Log.d(TAG, sql_wrong_answers);
        Cursor cursor_wrong_answer = db.rawQuery(sql_wrong_answers, null);
        if (cursor_wrong_answer != null) {
            if (cursor_wrong_answer.moveToFirst()) {
                do {
                    String wrong_answers_en = cursor_wrong_answer.getString(cursor_wrong_answer.getColumnIndex("name_en"));
                    String wrong_answers_ru = cursor_wrong_answer.getString(cursor_wrong_answer.getColumnIndex("name_ru"));

                    // A slot number of 5 or more matches no case, so wrong-answer rows beyond the
                    // three free slots are not shown. Slots that receive no row keep the text and
                    // stored values they had before.
                    switch (wrong_answer) {
                        case 1:
                            if (is_ru) {
                                btn1.setText(wrong_answers_ru);
                            } else {
                                btn1.setText(wrong_answers_en);
                            }
                            btn1_value_ru = wrong_answers_ru;
                            btn1_value_en = wrong_answers_en;
                            break;
                        case 2:
                            if (is_ru) {
                                btn2.setText(wrong_answers_ru);
                            } else {
                                btn2.setText(wrong_answers_en);
                            }
                            btn2_value_ru = wrong_answers_ru;
                            btn2_value_en = wrong_answers_en;
                            break;
                        case 3:
                            if (is_ru) {
                                btn3.setText(wrong_answers_ru);
                            } else {
                                btn3.setText(wrong_answers_en);
                            }
                            btn3_value_ru = wrong_answers_ru;
                            btn3_value_en = wrong_answers_en;
                            break;
                        case 4:
                            if (is_ru) {
                                btn4.setText(wrong_answers_ru);
                            } else {
                                btn4.setText(wrong_answers_en);
                            }
                            btn4_value_ru = wrong_answers_ru;
                            btn4_value_en = wrong_answers_en;
                            break;
                    }
                    // skip the slot taken by the right answer
                    if (++wrong_answer == correct_answer)
                        wrong_answer++;
                } while (cursor_wrong_answer.moveToNext());
            }
        }
        cursor_wrong_answer.close();

        // Offsets of 0, 200, 400 and 600 ms make the buttons fade in one after another from top to
        // bottom; each button needs its own Animation instance for its own offset.
        fade_in_1.setStartOffset(0);
        btn1.startAnimation(fade_in_1);
        btn1.setVisibility(View.VISIBLE);
        fade_in_2.setStartOffset(200);
        btn2.startAnimation(fade_in_2);
        btn2.setVisibility(View.VISIBLE);
        fade_in_3.setStartOffset(400);
        btn3.startAnimation(fade_in_3);
        btn3.setVisibility(View.VISIBLE);
        fade_in_4.setStartOffset(600);
        btn4.startAnimation(fade_in_4);
        btn4.setVisibility(View.VISIBLE);
    }

    /**
     * Writes straight into the view's existing layout params; the arguments come height first,
     * then width.
     */
    public void setImageSize(ImageView m, int height, int width) {
        m.getLayoutParams().height = height;
        m.getLayoutParams().width = width;
    }

    /**
     * Shuffles a new question order, then sets the three frame images for the stage index (0 to
     * 8). The parameter shadows the field of the same name and is given the same value by
     * onCreate.
     */
    private void SetPosition(int cur_pos) {
        GetRandomSequence();
        switch (cur_pos) {
            case 0:
                mImage_question_bg_1.setBackgroundResource(R.drawable.sun_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.sun_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.sun_third_part);
                break;
            case 1:
                mImage_question_bg_1.setBackgroundResource(R.drawable.mercury_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.mercury_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.mercury_third_part);
                break;
            case 2:
                mImage_question_bg_1.setBackgroundResource(R.drawable.venus_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.venus_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.venus_third_part);

                break;
            case 3:
                mImage_question_bg_1.setBackgroundResource(R.drawable.earth_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.earth_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.earth_third_part);
                break;
            case 4:
                mImage_question_bg_1.setBackgroundResource(R.drawable.mars_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.mars_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.mars_third_part);
                break;
            case 5:
                mImage_question_bg_1.setBackgroundResource(R.drawable.jupiter_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.jupiter_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.jupiter_third_part);
                break;
            case 6:
                mImage_question_bg_1.setBackgroundResource(R.drawable.saturn_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.saturn_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.saturn_third_part);
                break;
            case 7:
                mImage_question_bg_1.setBackgroundResource(R.drawable.uranus_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.uranus_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.uranus_third_part);
                break;
            case 8:
                mImage_question_bg_1.setBackgroundResource(R.drawable.neptune_first_part);
                mImage_question_bg_2.setBackgroundResource(R.drawable.neptune_second_part);
                mImage_question_bg_3.setBackgroundResource(R.drawable.neptune_third_part);
                break;

        }
    }

    /**
     * Fills qsequence with a random permutation of 1 to q_count by drawing numbers and rejecting
     * repeats until no empty slot is left.
     */
    private void GetRandomSequence() {
        int nr;
        boolean boolNumberExists;
        boolean boolArrayFull;
        int loop2;

        final int[] anumber = new int[q_count];

        // Zero marks an empty slot; this works because every drawn value is at least 1.
        Arrays.fill(anumber, 0);
        qsequence = anumber;

        // Each pass draws 1 to 7, skips it if already present, and otherwise places it in the
        // first empty slot. For example, draws 4, 2, 4, 7 give {4, 2, 7, 0, 0, 0, 0} after four
        // passes; the loop stops once all seven distinct values are placed.
        do {
            boolNumberExists = false;
            nr = random.nextInt(q_count) + 1;
            // prüfen ob schon vorhanden
            for (int i = 0; i < qsequence.length; i++) {
                if (qsequence[i] == nr) {
                    boolNumberExists = true;
                    break;
                }
            }
            // falls nicht vorhanden --> dann hinzufügen
            if (!boolNumberExists) {
                for (int i = 0; i < qsequence.length; i++) {
                    if (qsequence[i] == 0) {
                        qsequence[i] = nr;
                        break;
                    }
                }
            }
            // Array gefüllt ?
            boolArrayFull = true;
            for (loop2 = 0; loop2 < qsequence.length; loop2++) {
                if (qsequence[loop2] == 0) {
                    boolArrayFull = false;
                    break;
                }
            }
        } while (!boolArrayFull);
    }

    /**
     * Judges one answer tap: plays the click sound, gives wrong-answer feedback, updates the ring
     * and score for the current round, and after a right answer opens the fact dialog.
     */
    @Override
    public void onClick(View view) {
        boolean Right_Answer_is = false;
        sound = SPHelper.GetKeyValue("sound_on_off");
        if (!sound.equals("off")) {
            mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
        }
        // Counted before judging, so a right answer on the first tap sees click_count == 1.
        click_count++;
        // Only the tapped button is judged; a wrong one is disabled and blacked out so it cannot
        // be tapped again in this round.
        switch (view.getId()) {
            case R.id.buttona1:
                if (CurRightAnswer == 1) {
                    Right_Answer_is = true;
                } else {
                    vibro = SPHelper.GetKeyValue("vibro_on_off");
                    if (!vibro.equals("off")) {
                        myVibrator.vibrate(300);
                        linear.startAnimation(shakeanimation);
                    }
                    btn1.setEnabled(false);
                    btn1.setTextColor(Color.BLACK);
                }
                break;
            case R.id.buttona2:
                if (CurRightAnswer == 2) {
                    Right_Answer_is = true;
                } else {
                    vibro = SPHelper.GetKeyValue("vibro_on_off");
                    if (!vibro.equals("off")) {
                        myVibrator.vibrate(300);
                        linear.startAnimation(shakeanimation);
                    }
                    btn2.setEnabled(false);
                    btn2.setTextColor(Color.BLACK);
                }
                break;
            case R.id.buttona3:
                if (CurRightAnswer == 3) {
                    Right_Answer_is = true;
                } else {
                    vibro = SPHelper.GetKeyValue("vibro_on_off");
                    if (!vibro.equals("off")) {
                        myVibrator.vibrate(300);
                        linear.startAnimation(shakeanimation);
                    }
                    btn3.setEnabled(false);
                    btn3.setTextColor(Color.BLACK);
                }
                break;
            case R.id.buttona4:
                if (CurRightAnswer == 4) {
                    Right_Answer_is = true;
                } else {
                    vibro = SPHelper.GetKeyValue("vibro_on_off");
                    if (!vibro.equals("off")) {
                        myVibrator.vibrate(300);
                        linear.startAnimation(shakeanimation);
                    }
                    btn4.setEnabled(false);
                    btn4.setTextColor(Color.BLACK);
                }
                break;
        }
        // A right answer on the first tap turns the ring green. Any wrong tap turns it red and
        // costs one point, and a later right answer leaves it red without a further deduction; for
        // example wrong, wrong, right on round 0 gives a red first ring and the score drops from
        // 28 to 26.
        switch (CurGame) {
            case 0:
                if (Right_Answer_is && click_count == 1) {
                    pos1.setBackgroundResource(R.drawable.shape_ring_green);
                } else {
                    pos1.setBackgroundResource(R.drawable.shape_ring_red);
                    if (!Right_Answer_is) {
                        total_result--;
                    }
                }
                break;

            case 1:
                if (Right_Answer_is && click_count == 1) {
                    pos2.setBackgroundResource(R.drawable.shape_ring_green);
                } else {
                    pos2.setBackgroundResource(R.drawable.shape_ring_red);
                    if (!Right_Answer_is) {
                        total_result--;
                    }
                }
                break;

            case 2:
                if (Right_Answer_is && click_count == 1) {
                    pos3.setBackgroundResource(R.drawable.shape_ring_green);
                } else {
                    pos3.setBackgroundResource(R.drawable.shape_ring_red);
                    if (!Right_Answer_is) {
                        total_result--;
                    }
                }
                break;

            case 3:
                if (Right_Answer_is && click_count == 1) {
                    pos4.setBackgroundResource(R.drawable.shape_ring_green);
                } else {
                    pos4.setBackgroundResource(R.drawable.shape_ring_red);
                    if (!Right_Answer_is) {
                        total_result--;
                    }
                }
                break;

            case 4:
                if (Right_Answer_is && click_count == 1) {
                    pos5.setBackgroundResource(R.drawable.shape_ring_green);
                } else {
                    pos5.setBackgroundResource(R.drawable.shape_ring_red);
                    if (!Right_Answer_is) {
                        total_result--;
                    }

                }
                break;
            case 5:
                if (Right_Answer_is && click_count == 1) {
                    pos6.setBackgroundResource(R.drawable.shape_ring_green);
                } else {
                    pos6.setBackgroundResource(R.drawable.shape_ring_red);
                    if (!Right_Answer_is) {
                        total_result--;
                    }
                }
                break;

            case 6:
                if (Right_Answer_is && click_count == 1) {
                    pos7.setBackgroundResource(R.drawable.shape_ring_green);
                } else {
                    pos7.setBackgroundResource(R.drawable.shape_ring_red);
                    if (!Right_Answer_is) {
                        total_result--;
                    }
                }
                break;
        }

        Log.d("ttt","total_result after - " + Integer.toString(total_result));
        // Nothing advances until the right answer is tapped. On the last round (index 6) the
        // dialog is opened in its end mode; on earlier rounds it is opened normally and CurGame
        // moves on.
        if (CurGame == q_count - 1) {
            if (Right_Answer_is) {
                GetInfoDialog(true, CurGame, cur_pos+1);
            }
        } else {
            if (Right_Answer_is) {
                GetInfoDialog(false, CurGame, cur_pos+1);
                // CurGame advances after the dialog has captured the finished round, so the dialog
                // still shows that round's fact while its close handler calls GetRound with the
                // next index.
                CurGame++;
            }

        }
    }


    /**
     * Builds the non-cancelable settings dialog with sound and vibration checkboxes and a language
     * choice between English and Russian.
     */
    private void GetDialog_settings() {

        final Dialog dialog_settings = new Dialog(QuestionsActivity.this);
        dialog_settings.setCancelable(false);
        dialog_settings.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog_settings.setContentView(R.layout.activity_settings_dialog);

        dialog_settings.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        LinearLayout linear_dialog_settings = dialog_settings.findViewById(R.id.bg);

        ViewGroup.LayoutParams layoutParams_tr_dialog = linear_dialog_settings.getLayoutParams();

        // The panel is 85% of the screen width wide and 125% of that tall, for example 918 by 1147
        // pixels on a 1080-pixel-wide screen.
        int w = screenWidth * 85 / 100;
        layoutParams_tr_dialog.height = w * 125 / 100;

        layoutParams_tr_dialog.width = w;
        linear_dialog_settings.setLayoutParams(layoutParams_tr_dialog);


        Button button_close = dialog_settings.findViewById(R.id.button_close);
        button_close.setText(R.string.close);


        // The close button is 12% of the screen width tall and 40% wide, for example 129 by 432
        // pixels at 1080 pixels wide.
        button_close.getLayoutParams().height = screenWidth * 12 / 100;
        button_close.getLayoutParams().width = screenWidth * 40 / 100;

        button_close.setTypeface(typeface);

        TextView tw_sound = dialog_settings.findViewById(R.id.tw_sound);
        TextView tw_vibro = dialog_settings.findViewById(R.id.tw_vibro);
        TextView tw_en = dialog_settings.findViewById(R.id.tw_en);
        TextView tw_ru = dialog_settings.findViewById(R.id.tw_ru);

        tw_en.setTypeface(typeface);
        tw_ru.setTypeface(typeface);
        tw_sound.setTypeface(typeface);
        tw_vibro.setTypeface(typeface);

        button_sound = dialog_settings.findViewById(R.id.button_sound);
        button_vibro = dialog_settings.findViewById(R.id.button_vibro);
        button_en = dialog_settings.findViewById(R.id.button_en);
        button_ru = dialog_settings.findViewById(R.id.button_ru);


        // The three preferences are loaded into the shared fields, which the toggle listeners
        // below flip and save.
        sound = SPHelper.GetKeyValue("sound_on_off");
        vibro = SPHelper.GetKeyValue("vibro_on_off");
        is_en = SPHelper.GetKeyValue("is_en");

        // A stored value of "empty" is shown as on, so in that case the dialog shows sound on,
        // vibration on and English selected.
        if (sound.equals("empty")) {
            sound = "on";
        }
        if (vibro.equals("empty")) {
            vibro = "on";
        }

        if (is_en.equals("empty")) {
            is_en = "on";
        }

        if (sound.equals("on")) {
            button_sound.setBackgroundResource(R.drawable.checkbox_1w);
        } else {
            button_sound.setBackgroundResource(R.drawable.checkbox_0);
        }

        if (vibro.equals("on")) {
            button_vibro.setBackgroundResource(R.drawable.checkbox_1w);
        } else {
            button_vibro.setBackgroundResource(R.drawable.checkbox_0);
        }

        // Exactly one radio drawable is lit: English when is_en is "on", Russian otherwise.
        if (is_en.equals("on")) {
            button_en.setBackgroundResource(R.drawable.radio_1w);
            button_ru.setBackgroundResource(R.drawable.radio_0);
        } else {
            button_en.setBackgroundResource(R.drawable.radio_0);
            button_ru.setBackgroundResource(R.drawable.radio_1w);
        }

        tw_sound = dialog_settings.findViewById(R.id.tw_sound);
        tw_vibro = dialog_settings.findViewById(R.id.tw_vibro);
        tw_en = dialog_settings.findViewById(R.id.tw_en);
        tw_ru = dialog_settings.findViewById(R.id.tw_ru);

        tw_sound.setTypeface(typeface);
        tw_vibro.setTypeface(typeface);
        tw_en.setTypeface(typeface);
        tw_ru.setTypeface(typeface);

        // Preference changes below are saved at once, but the quiz screen switches language only
        // when the dialog is closed here, through SetLanguage.
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper sp = new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                SetLanguage();
                dialog_settings.dismiss();
            }
        });

        // Flips from the value loaded when the dialog opened; anything other than "on" switches to
        // "on" and the new value is saved immediately.
        button_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("on".equals(sound)) {
                    sound = "off";
                    button_sound.setBackgroundResource(R.drawable.checkbox_0);
                    sp.SetKeyValue("sound_on_off", sound);
                } else {
                    sound = "on";
                    button_sound.setBackgroundResource(R.drawable.checkbox_1w);
                    sp.SetKeyValue("sound_on_off", sound);
                }
            }
        });

        // Same pattern as the sound toggle, stored under vibro_on_off, which onClick reads before
        // vibrating.
        button_vibro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("on".equals(vibro)) {
                    vibro = "off";
                    button_vibro.setBackgroundResource(R.drawable.checkbox_0);
                    sp.SetKeyValue("vibro_on_off", vibro);
                } else {
                    vibro = "on";
                    button_vibro.setBackgroundResource(R.drawable.checkbox_1w);
                    sp.SetKeyValue("vibro_on_off", vibro);
                }
            }
        });

        button_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both language buttons share one body: the Russian button stores "off", the
                // English one "on", and the two radio drawables swap together.
                if (v == button_ru) {
                    is_en = "off";
                    button_en.setBackgroundResource(R.drawable.radio_0);
                    button_ru.setBackgroundResource(R.drawable.radio_1w);
                    sp.SetKeyValue("is_en", "off");
                } else {
                    is_en = "on";
                    button_en.setBackgroundResource(R.drawable.radio_1w);
                    button_ru.setBackgroundResource(R.drawable.radio_0);
                    sp.SetKeyValue("is_en", "on");
                }
            }
        });

        // Same body as the English button's listener; here v is always button_ru, so it selects
        // Russian and saves "off".
        button_ru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == button_ru) {
                    is_en = "off";
                    button_en.setBackgroundResource(R.drawable.radio_0);
                    button_ru.setBackgroundResource(R.drawable.radio_1w);
                    sp.SetKeyValue("is_en", "off");
                } else {
                    is_en = "on";
                    button_en.setBackgroundResource(R.drawable.radio_1w);
                    button_ru.setBackgroundResource(R.drawable.radio_0);
                    sp.SetKeyValue("is_en", "on");
                }
            }
        });

        dialog_settings.show();
    }

    /**
     * Shows the right-answer dialog with a picture and a fact for the round just answered. is_end
     * chooses what closing it does, cur_round indexes qsequence, and cur_pos here is the one-based
     * planet id (1 to 9).
     */
    private void GetInfoDialog(final boolean is_end, int cur_round, int cur_pos) {
        final Dialog dialog = new Dialog(context);
        // The dialog cannot be dismissed with Back or an outside tap, so the close button is the
        // only way forward to the next round or the end screen.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.activity_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        TextView tw_info = dialog.findViewById(R.id.tw_info);
        TextView tw_header = dialog.findViewById(R.id.tw_header);

        Button button_close = dialog.findViewById(R.id.button_close);
        button_close.setText(R.string.close);
        button_close.getLayoutParams().height = screenWidth * 12 / 100;
        button_close.getLayoutParams().width = screenWidth * 40 / 100;
        button_close.setTypeface(typeface);

        tw_info.setTypeface(typeface);
        tw_header.setTypeface(typeface);

        tw_header.setText(R.string.right_answer);

        LinearLayout linear_dialog = dialog.findViewById(R.id.bg);

        ViewGroup.LayoutParams layoutParams_tr_dialog = linear_dialog.getLayoutParams();

        // The panel is 95% of the screen width wide and 155% of that tall, for example 1026 by
        // 1590 pixels on a 1080-pixel-wide screen.
        int w = screenWidth * 95 / 100;
        layoutParams_tr_dialog.height = w * 155 / 100;

        layoutParams_tr_dialog.width = w;
        linear_dialog.setLayoutParams(layoutParams_tr_dialog);

        int resId = 0;
        LinearLayout info_pic = dialog.findViewById(R.id.info_pic);

        ViewGroup.LayoutParams layoutParams = info_pic.getLayoutParams();

        // The picture area is 80% of the screen width wide and 66% of that tall, 864 by 570 pixels
        // at 1080 pixels wide.
        int w1 = screenWidth * 80 / 100;
        layoutParams.height = w1 * 66  / 100;

        layoutParams.width = w1;
        info_pic.setLayoutParams(layoutParams);

        // The picture is chosen by planet id and question id, using the _ru variant when Russian
        // is active; stage index 0 arrives as planet id 1 and selects the sun pictures.
        switch (cur_pos) {
            case 1:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.sun_questions_1_ru : R.drawable.sun_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.sun_questions_2_ru : R.drawable.sun_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.sun_questions_3_ru : R.drawable.sun_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.sun_questions_4_ru : R.drawable.sun_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.sun_questions_5_ru : R.drawable.sun_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.sun_questions_6_ru : R.drawable.sun_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.sun_questions_7_ru : R.drawable.sun_questions_7;
                        break;
                }
                break;

            case 2:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.mercury_questions_1_ru : R.drawable.mercury_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.mercury_questions_2_ru : R.drawable.mercury_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.mercury_questions_3_ru : R.drawable.mercury_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.mercury_questions_4_ru : R.drawable.mercury_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.mercury_questions_5_ru : R.drawable.mercury_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.mercury_questions_6_ru : R.drawable.mercury_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.mercury_questions_7_ru : R.drawable.mercury_questions_7;
                        break;
                }
                break;

            case 3:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.venus_questions_1_ru : R.drawable.venus_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.venus_questions_2_ru : R.drawable.venus_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.venus_questions_3_ru : R.drawable.venus_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.venus_questions_4_ru : R.drawable.venus_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.venus_questions_5_ru : R.drawable.venus_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.venus_questions_6_ru : R.drawable.venus_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.venus_questions_7_ru : R.drawable.venus_questions_7;
                        break;
                }
                break;

            case 4:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.earth_questions_1_ru : R.drawable.earth_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.earth_questions_2_ru : R.drawable.earth_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.earth_questions_3_ru : R.drawable.earth_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.earth_questions_4_ru : R.drawable.earth_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.earth_questions_5_ru : R.drawable.earth_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.earth_questions_6_ru : R.drawable.earth_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.earth_questions_7_ru : R.drawable.earth_questions_7;
                        break;
                }
                break;

            case 5:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.mars_questions_1_ru : R.drawable.mars_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.mars_questions_2_ru : R.drawable.mars_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.mars_questions_3_ru : R.drawable.mars_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.mars_questions_4_ru : R.drawable.mars_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.mars_questions_5_ru : R.drawable.mars_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.mars_questions_6_ru : R.drawable.mars_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.mars_questions_7_ru : R.drawable.mars_questions_7;
                        break;
                }
                break;
            case 6:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.jupiter_questions_1_ru : R.drawable.jupiter_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.jupiter_questions_2_ru : R.drawable.jupiter_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.jupiter_questions_3_ru : R.drawable.jupiter_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.jupiter_questions_4_ru : R.drawable.jupiter_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.jupiter_questions_5_ru : R.drawable.jupiter_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.jupiter_questions_6_ru : R.drawable.jupiter_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.jupiter_questions_7_ru : R.drawable.jupiter_questions_7;
                        break;
                }
                break;

            case 7:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.saturn_questions_1_ru : R.drawable.saturn_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.saturn_questions_2_ru : R.drawable.saturn_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.saturn_questions_3_ru : R.drawable.saturn_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.saturn_questions_4_ru : R.drawable.saturn_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.saturn_questions_5_ru : R.drawable.saturn_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.saturn_questions_6_ru : R.drawable.saturn_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.saturn_questions_7_ru : R.drawable.saturn_questions_7;
                        break;
                }
                break;

            case 8:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.uranus_questions_1_ru : R.drawable.uranus_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.uranus_questions_2_ru : R.drawable.uranus_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.uranus_questions_3_ru : R.drawable.uranus_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.uranus_questions_4_ru : R.drawable.uranus_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.uranus_questions_5_ru : R.drawable.uranus_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.uranus_questions_6_ru : R.drawable.uranus_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.uranus_questions_7_ru : R.drawable.uranus_questions_7;
                        break;
                }
                break;

            case 9:
                switch (qsequence[cur_round]) {
                    case 1:
                        resId = is_ru ? R.drawable.neptune_questions_1_ru : R.drawable.neptune_questions_1;
                        break;
                    case 2:
                        resId = is_ru ? R.drawable.neptune_questions_2_ru : R.drawable.neptune_questions_2;
                        break;
                    case 3:
                        resId = is_ru ? R.drawable.neptune_questions_3_ru : R.drawable.neptune_questions_3;
                        break;
                    case 4:
                        resId = is_ru ? R.drawable.neptune_questions_4_ru : R.drawable.neptune_questions_4;
                        break;
                    case 5:
                        resId = is_ru ? R.drawable.neptune_questions_5_ru : R.drawable.neptune_questions_5;
                        break;
                    case 6:
                        resId = is_ru ? R.drawable.neptune_questions_6_ru : R.drawable.neptune_questions_6;
                        break;
                    case 7:
                        resId = is_ru ? R.drawable.neptune_questions_7_ru : R.drawable.neptune_questions_7;
                        break;
                }
                break;
        }

        // When no case matched, resId is still 0, and setBackgroundResource(0) leaves the picture
        // area without a background.
        info_pic.setBackgroundResource(resId);

        LinearLayout ly_answer = dialog.findViewById(R.id.ly_answer);

        ViewGroup.LayoutParams layoutParams_ly_answer = ly_answer.getLayoutParams();

        // The fact area is 80% of the screen width wide and 80% of that tall, 864 by 691 pixels at
        // 1080 pixels wide.
        int w2 = screenWidth * 80 / 100;
        layoutParams_ly_answer.height = w2 * 80 / 100;

        layoutParams_ly_answer.width = w2;
        ly_answer.setLayoutParams(layoutParams_ly_answer);

        // No + 1 here because the parameter is already one-based; id_tutorial uses the same
        // question id as the round, so the fact matches the question just answered.
        String sql = "select name_ru, name_en from tutorials where id_planet =" + cur_pos + " and id_tutorial = " + qsequence[cur_round];

        Cursor cursor_fact = db.rawQuery(sql, null);
        // If several rows match, the last one is the text shown.
        if (cursor_fact != null) {
            if (cursor_fact.moveToFirst()) {
                do {
                    String fact_en = cursor_fact.getString(cursor_fact.getColumnIndex("name_en"));
                    String fact_ru = cursor_fact.getString(cursor_fact.getColumnIndex("name_ru"));
                    if (is_ru) {
                        tw_info.setText(fact_ru);
                    } else {
                        tw_info.setText(fact_en);
                    }
                } while (cursor_fact.moveToNext());
            }
        }
        cursor_fact.close();

        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper sp = new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                dialog.dismiss();
                // On the last round the score goes to EndStageActivity together with the
                // zero-based stage index taken from the field, since the parameter of the same
                // name is one-based; finish() then removes the quiz from the back stack.
                if (is_end) {
                    Intent intent = new Intent(context, EndStageActivity.class);
                    intent.putExtra("pageNumber", QuestionsActivity.this.cur_pos);
                    intent.putExtra("total_result", total_result);
                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    finish();
                } else {
                    // Otherwise the next round loads; CurGame was already advanced in onClick, so
                    // this is the following question.
                    GetRound(CurGame);
                }
            }
        });
        dialog.show();
    }

    @Override
    protected void onDestroy() {
        // The database and the click sound pool opened in onCreate belong to this screen alone.
        db.close();
        mSound.release();
        super.onDestroy();
    }

    /**
     * Back opens ListQuizActivity for the same stage and finishes this screen, so the progress of
     * the unfinished quiz is dropped.
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent(QuestionsActivity.this, ListQuizActivity.class);
        intent.putExtra("pageNumber", pageNumber);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Rereads the language choice and redraws the question, the four answers and the counter from
     * the cached strings, so switching language mid-round keeps the same question and the same
     * answer slots.
     */
    private void SetLanguage() {

        is_ru = sp.CheckAndSetLocal();

        if (is_ru) {
            tw_question.setText(tw_question_ru);
        } else {
            tw_question.setText(tw_question_en);
        }

        if (is_ru) {
            btn1.setText(btn1_value_ru);
        } else {
            btn1.setText(btn1_value_en);
        }

        if (is_ru) {
            btn2.setText(btn2_value_ru);
        } else {
            btn2.setText(btn2_value_en);
        }

        if (is_ru) {
            btn3.setText(btn3_value_ru);
        } else {
            btn3.setText(btn3_value_en);
        }

        if (is_ru) {
            btn4.setText(btn4_value_ru);
        } else {
            btn4.setText(btn4_value_en);
        }

        // The counter is rebuilt from resources with the stored one-based round number, so it
        // keeps the same count while taking the new language's words.
        tw_question_number.setText(getResources().getString(R.string.question) + " " + cur + " " + getResources().getString(R.string.of1) + " " + q_count);
    }
}
