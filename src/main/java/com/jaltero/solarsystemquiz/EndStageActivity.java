/*
 * Shows the result screen after a planet's quiz round. It reads the page number and score from the
 * launching intent, saves the star rating and unlocks the next level through SPHelper, then draws
 * the planet and star images scaled to the screen width. When the star image's animation ends,
 * checkAchievement awards at most one achievement per call and, on a passing score with nothing
 * awarded, may offer the rating dialog. Buttons lead to a replay, the next level, the level list,
 * the achievements screen, a share chooser or a settings dialog, and each plays the click sound
 * first unless the stored sound setting is "off". The SoundPool built in onCreate is shared by all
 * these handlers and released in onDestroy, and the back key asks for confirmation before closing.
 */
package com.jaltero.solarsystemquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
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

import androidx.core.content.res.ResourcesCompat;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class EndStageActivity extends Activity {
    /**
     * Activity reference used by the anonymous listeners below to build dialogs, intents and
     * SPHelper instances.
     */
    final Context context = this;
    private TextView  tw_complite,tw_en,tw_ru,tw_sound,tw_vibro;
    /**
     * Settings values read as strings from storage. sound is also overwritten by every click
     * handler just before it decides whether to play the click.
     */
    private String is_en, sound, vibro;
    private Typeface typeface;
    private boolean is_ru,is_start_active;
    /**
     * mSound holds the one click sample loaded in onCreate. mPlay keeps the stream ID returned by
     * the last play call, and mMelody is the sound ID passed to play.
     */
    private SoundPool mSound;
    private int mPlay;
    private Button button_sound, button_vibro, button_en, button_ru;
    /**
     * Instance used for the SetKeyValue and SetAchivment calls in the dialog listeners; reads
     * mostly go through SPHelper's static methods after a new SPHelper(context) is built.
     */
    private SPHelper sp;
    /**
     * Display size in pixels, read once in onCreate. Nearly every view and dialog size on this
     * screen is a percentage of these.
     */
    private int screenWidth, screenHeight;
    private int mMelody = 1;
    private Handler h;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_end_stage);
        is_start_active = true;
        sp = new SPHelper(this);
        // is_ru decides the share text language. SetLanguage refreshes it after the settings close.
        is_ru = SPHelper.CheckAndSetLocal();

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // Missing extras default to 0, so an intent without them is treated as the first page with
        // a failing score of 0.
        final int cur_pos = getIntent().getIntExtra("pageNumber", 0);
        final int total_result = getIntent().getIntExtra("total_result", 0);

        // A pool limited to one stream at a time, on the music stream, holding only the click
        // sample.
        mSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSound.load(this, R.raw.muting, 1);

        sp = new SPHelper(context);
        // Stored stars for this level, read before any update so that a weaker result never lowers
        // them.
        int c = SPHelper.GetValueOfLevel(cur_pos) ;

        // Only scores above 25 count as a pass. Each point above 25 is one star: 26 gives 1, 27
        // gives 2, 28 gives 3, and any higher value falls to default and leaves n at 0.
        if (total_result > 25) {
            int n = 0;
            switch (total_result) {
                case 26:
                    n = 1;
                    break;
                case 27:
                    n = 2;
                    break;
                case 28:
                    n = 3;
                    break;
                default:

            }
            // Keeps the best result. With 2 stars stored and a score of 26 (n = 1), nothing is
            // written.
            if (n > c) {
                SPHelper.SetValueOfLevel(cur_pos, n);
            }
            // -1 marks a locked level. A pass unlocks the next level at 0 stars unless this is the
            // last page, and a level already unlocked keeps its stars.
            if (cur_pos + 1 != ListQuizActivity.PAGE_COUNT && SPHelper.GetValueOfLevel(cur_pos + 1) == -1)
                SPHelper.SetValueOfLevel(cur_pos + 1, 0);
        }

        ImageView iw_planet_complite  = findViewById(R.id.iw_planet_complite);
        ImageView iw_complite_stars  = findViewById(R.id.iw_complite_stars);

        // Рассчитываем width & height картинки со звездами и картинки с планетой , ставим параметры в оба
        int image_width = (screenWidth * 85)/100;
        int image_height = (image_width * 83)/100;
        // setImageSize takes (h, w). For a 1080 px wide screen that gives 918 wide by 761 high.
        // Both images get the same size.
        setImageSize(iw_planet_complite,image_height,image_width);
        setImageSize(iw_complite_stars,image_height,image_width);

        // Picks the completion image by page: 0 is the Sun, then the planets outward to 8 for
        // Neptune. Any other page leaves image at 0.
        int image = 0;
        switch (cur_pos){
            case 0:
                image = R.drawable.level_complete_sun;
        break;
            case 1:
                image = R.drawable.level_complete_mercury;
                break;
            case 2:
                image = R.drawable.level_complete_venus;
                break;
            case 3:
                image = R.drawable.level_complete_earth;
                break;
            case 4:
                image = R.drawable.level_complete_mars;
                break;
            case 5:
                image = R.drawable.level_complete_jupiter;
                break;
            case 6:
                image = R.drawable.level_complete_saturn;
                break;
            case 7:
                image = R.drawable.level_complete_uranus;
                break;
            case 8:
                image = R.drawable.level_complete_neptune;
                break;

        }
        iw_planet_complite.setImageResource(image);

        // The star image follows the same 26/27/28 scale as the saved rating. Any other result, a
        // fail included, shows the empty-star image.
        int stars_image = R.drawable.level_complete_emptystar;
        switch (total_result) {
            case 26:
                stars_image = R.drawable.level_complete_onestar;
                break;
            case 27:
                stars_image = R.drawable.level_complete_twostar;
                break;
            case 28:
                stars_image = R.drawable.level_complete_threestar;
                break;
        }
        iw_complite_stars.setImageResource(stars_image);
        Animation rotation = AnimationUtils.loadAnimation(this, R.anim.combination);
        // The achievement checks wait for the end of the star animation, so their dialogs appear
        // only after it has played.
        rotation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                checkAchievement(total_result, cur_pos);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        iw_complite_stars.startAnimation(rotation);

        Button button_achievements = findViewById(R.id.button_achievements);
        Button button_settings = findViewById(R.id.button_settings);
        Button button_share = findViewById(R.id.button_share);

        // Top-row buttons are square at 10% of width, 108 px on a 1080 px screen. The bottom row
        // below uses 20%, which is 216 px.
        int small_btn =  (screenWidth * 10)/100;
        button_achievements.getLayoutParams().height = small_btn;button_achievements.getLayoutParams().width = small_btn;
        button_settings.getLayoutParams().height = small_btn;button_settings.getLayoutParams().width = small_btn;
        button_share.getLayoutParams().height = small_btn;button_share.getLayoutParams().width = small_btn;

        Button button_repeat = findViewById(R.id.button_repeat);
        Button button_next_level = findViewById(R.id.button_next_level);
        Button button_menu = findViewById(R.id.button_menu);

        int large_btn =  (screenWidth * 20)/100;
        button_repeat.getLayoutParams().height = large_btn;button_repeat.getLayoutParams().width = large_btn;
        button_next_level.getLayoutParams().height = large_btn;button_next_level.getLayoutParams().width = large_btn;
        button_menu.getLayoutParams().height = large_btn;button_menu.getLayoutParams().width = large_btn;

        // Font shared by the result title and by the text and buttons of every dialog this screen
        // builds.
        typeface = ResourcesCompat.getFont(this, R.font.robotocondensed_regular);

        // The rotating star background is a square whose sides both equal the screen height, not
        // the width.
        ImageView iw_stars = findViewById(R.id.bg_stars);
        // анимация звезд на фоне
        setImageSize(iw_stars,getWindowManager().getDefaultDisplay().getHeight(),getWindowManager().getDefaultDisplay().getHeight());
        Animation rotation1 = AnimationUtils.loadAnimation(this, R.anim.rotate_stars);
        iw_stars.startAnimation(rotation1);

        LinearLayout ly_screen_numbers = findViewById(R.id.ly_screen_numbers);
        // 7% of width gives 75 px on a 1080 px screen, since integer division drops the .6.
        ly_screen_numbers.getLayoutParams().height = (screenWidth * 7)/100;

        // Kept in a field because SetLanguage sets its text again after the settings dialog
        // closes.
        tw_complite = findViewById(R.id.tw_complite);
        tw_complite.setTypeface(typeface);tw_complite.setText(R.string.result);

        button_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                // Any stored value other than "off", an unset one included, plays the click.
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                onShare();
            }
        });

        button_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                GetDialog_settings();
            }
        });

        // Runs after the unlock above, so a pass on this visit enables the button at once. A next
        // level still at -1 leaves the button disabled at half opacity.
        if(SPHelper.GetValueOfLevel(cur_pos + 1) == -1 ) {
            button_next_level.setEnabled(false);
            button_next_level.setAlpha(0.5f);
        }

        button_repeat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                // Replays the same page. finish removes this screen from the back stack, so back
                // from the quiz does not return here.
                Intent i = new Intent(v.getContext(), QuestionsActivity.class);
                i.putExtra("pageNumber", cur_pos);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        button_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }

                Intent i = new Intent(v.getContext(), ListQuizActivity.class);
                i.putExtra("pageNumber", cur_pos);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        button_next_level.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }

                // Opens the next page. This button is clickable only when that level was unlocked
                // above.
                Intent i = new Intent(v.getContext(), QuestionsActivity.class);
                i.putExtra("pageNumber", cur_pos + 1);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });

        button_achievements.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }

                // Unlike the other navigation buttons, this one does not call finish, so leaving
                // the achievements screen lands back here. activityNumber 3 is passed for
                // AchievementActivity to read.
                Intent i = new Intent(v.getContext(), AchievementActivity.class);
                i.putExtra("pageNumber", 0);
                i.putExtra("activityNumber",3);
                startActivity(i);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
    }

    /**
     * Builds a plain-text send intent holding a store link and opens the system chooser. Subject,
     * text and chooser title are in Russian when is_ru is set and in English otherwise. Without a
     * connection, it only shows the R.string.internet toast.
     */
    public void onShare() {
        if (isOnline()){
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            String caption="";
            if (is_ru) {
                caption = "Проверьте свои знания. Скачать бесплатно: "+"https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Викторина - Солнечная система");
                shareIntent.putExtra(Intent.EXTRA_TEXT,  caption);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Поделиться..."));
            } else {
                caption = "Test your knowledge. Free download: "+"https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                shareIntent.putExtra(Intent.EXTRA_SUBJECT, "Quiz - Solar System");
                shareIntent.putExtra(Intent.EXTRA_TEXT,  caption);
                shareIntent.setType("text/plain");
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivity(Intent.createChooser(shareIntent, "Share via..."));

            }
        } else {
            Context context = getApplicationContext();
            CharSequence text =  getResources().getString(R.string.internet);
            int duration = Toast.LENGTH_LONG;
            Toast toast = Toast.makeText(context, text, duration);
            toast.show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected. No active network
     * gives false.
     */
    public boolean isOnline() {
        ConnectivityManager connMgr = (ConnectivityManager)
                getSystemService(Activity.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        return (networkInfo != null && networkInfo.isConnected());
    }

    /**
     * Awards each achievement only the first time. On a pass it gives good_start for page 0,
     * mars_attack for page 4 or lord_of_the_rings for page 6. On a fail it gives huston_problem.
     * Only when none of these was newly awarded does it check megamind, and then it may offer the
     * rating dialog.
     */
    private void checkAchievement(int total_result, int cur_pos) {

        new SPHelper(context);
        // This click sound marks the end of the star animation, before any dialog opens.
        sound = SPHelper.GetKeyValue("sound_on_off");
        if (!sound.equals("off")) {
            mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);}

        boolean get_achiev = false;
        // проверяем достижения
        if (total_result > 25) {
            // Pages other than 0, 4 and 6 have no pass achievement, so a pass there goes straight
            // to the megamind check.
            if (cur_pos ==0) {
                // get sun achivment
                if (!SPHelper.GetAchivment("good_start")) {
                    SPHelper.SetAchivment("good_start");
                    GetachievementDialog("good_start");
                    get_achiev = true;
                }
            } else if (cur_pos ==4) {
                // get mars achivment
                if (!SPHelper.GetAchivment("mars_attack")) {
                    SPHelper.SetAchivment("mars_attack");
                    GetachievementDialog("mars_attack");
                    get_achiev = true;
                }
            } else if (cur_pos ==6) {
                // get saturn achivment
                if (!SPHelper.GetAchivment("lord_of_the_rings")) {
                    SPHelper.SetAchivment("lord_of_the_rings");
                    GetachievementDialog("lord_of_the_rings");
                    get_achiev = true;
                }
            }
        } else {
            // get houston achivment
            if (!SPHelper.GetAchivment("huston_problem")) {
                SPHelper.SetAchivment("huston_problem");
                GetachievementDialog("huston_problem");
                get_achiev = true;
            }
        }

        // Sums the stored stars of all nine levels. A locked level adds -1, so a sum of 27 needs
        // every level at 3 stars, the highest value this screen stores.
        if (!get_achiev) {
            int n = 0;
            n += SPHelper.GetValueOfLevel(0);
            n += SPHelper.GetValueOfLevel(1);
            n += SPHelper.GetValueOfLevel(2);
            n += SPHelper.GetValueOfLevel(3);
            n += SPHelper.GetValueOfLevel(4);
            n += SPHelper.GetValueOfLevel(5);
            n += SPHelper.GetValueOfLevel(6);
            n += SPHelper.GetValueOfLevel(7);
            n += SPHelper.GetValueOfLevel(8);
            Log.d("jjj",Integer.toString(n));
            // This award also sets get_achiev, so the rating dialog below waits for a later pass.
            if (n == 27 && !SPHelper.GetAchivment("megamind")) {
                SPHelper.SetAchivment("megamind");
                GetachievementDialog("megamind");
                get_achiev = true;
            }
        }

        // диалог оценки игры
        if (total_result > 25 && !get_achiev ) {
            // The rating dialog is offered only on a pass that awarded no achievement in this
            // call.
            ShowRatingDialog();
        }
    }

    /**
     * Shows the rating prompt only while the has_rate flag is unset. Both buttons set that flag,
     * so the prompt returns after later passes until one of them is tapped. It cannot be
     * cancelled, and it spans the display width and 90% of screenHeight.
     */
    private void  ShowRatingDialog() {

        if (!SPHelper.GetAchivment("has_rate")) {

            final Dialog dialog = new Dialog(context);
            dialog.setCancelable(false);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rating_dialog);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

            // The width comes from the display at call time, while the height uses screenHeight
            // read in onCreate.
            int lw = getWindowManager().getDefaultDisplay().getWidth();
            int lh = screenHeight * 90 / 100;

            dialog.getWindow().setLayout(lw, lh);

            Button button_yes = dialog.findViewById(R.id.button_yes);
            Button button_no = dialog.findViewById(R.id.button_no);
            button_yes.setText(R.string.rating_btn2);
            button_no.setText(R.string.rating_btn1);

            button_yes.setTypeface(typeface);
            button_no.setTypeface(typeface);

            button_yes.getLayoutParams().height = (screenWidth * 12) / 100;

            button_no.getLayoutParams().height = (screenWidth * 12) / 100;

            TextView tw_rating1 = dialog.findViewById(R.id.tw_rating1);
            TextView tw_rating2 = dialog.findViewById(R.id.tw_rating2);
            TextView tw_rating3 = dialog.findViewById(R.id.tw_rating3);

            tw_rating1.setTypeface(typeface);
            tw_rating2.setTypeface(typeface);
            tw_rating3.setTypeface(typeface);

            ImageView iw_rating = dialog.findViewById(R.id.iw_rating);
            // Icon side on a 1080 px screen: (1080 - 486) / 3 = 198, and 198 * 150 / 100 = 297 px.
            int hw = ((screenWidth - (screenWidth * 45) / 100) / 3) * 150 / 100;
            setImageSize(iw_rating, hw, hw);

             button_yes.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    final String appPackageName = "com.jaltero.solarsystemquiz";
                    // Opens the store page with ACTION_VIEW. has_rate is stored as soon as
                    // startActivity returns, before anything is done on that page.
                    Intent rateIntent = new Intent(Intent.ACTION_VIEW);
                    rateIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + appPackageName));
                    startActivity(rateIntent);
                    // set that he has rated it
                    sp.SetAchivment("has_rate");
                    dialog.dismiss();
                }
            });

            button_no.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    sp.SetAchivment("has_rate");
                }
            });
            dialog.show();
        }
    }

    /**
     * Shows one achievement. The key picks its image and caption, and an unknown key leaves the
     * layout's own image and text. The dialog cannot be cancelled, so only the close button
     * dismisses it.
     */
    private void  GetachievementDialog(String s_ach) {

        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.achievement_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        // set the custom dialog components - texts and button
        int lw = getWindowManager().getDefaultDisplay().getWidth();
        int lh = screenHeight * 90 / 100;


        dialog.getWindow().setLayout(lw, lh);

        Button button_close = dialog.findViewById(R.id.button_close);
        button_close.setText(R.string.close);
        button_close.getLayoutParams().height = (screenWidth * 12) / 100;
        button_close.getLayoutParams().width = (screenWidth * 40) / 100;
        button_close.setTypeface(typeface);

        TextView tw_congratulations = dialog.findViewById(R.id.tw_congratulations);
        TextView tw_new_achievement = dialog.findViewById(R.id.tw_new_achievement);
        TextView tw_achievement = dialog.findViewById(R.id.tw_achievement);

        tw_congratulations.setTypeface(typeface);
        tw_new_achievement.setTypeface(typeface);
        tw_achievement.setTypeface(typeface);

        ImageView iw_achievement = dialog.findViewById(R.id.iw_achievement);

        switch (s_ach) {
            case "good_start":
                iw_achievement.setImageResource(R.drawable.good_start);tw_achievement.setText(R.string.achievement_gs_caption);break;
            case "mars_attack":
                iw_achievement.setImageResource(R.drawable.mars_attack);tw_achievement.setText(R.string.achievement_ma_caption);break;
            case "lord_of_the_rings":
                iw_achievement.setImageResource(R.drawable.lord_of_the_rings);tw_achievement.setText(R.string.achievement_lor_caption);break;
            case "megamind":
                iw_achievement.setImageResource(R.drawable.megamind);tw_achievement.setText(R.string.achievement_mm_caption);break;
            case "huston_problem":
                iw_achievement.setImageResource(R.drawable.huston_problem);tw_achievement.setText(R.string.achievement_hp_caption);break;
        }

        // Icon side on a 1080 px screen: 1080 * 33 / 100 = 356, then (1080 - 356) / 3 = 241, and
        // 241 * 150 / 100 = 361 px.
        int hw = ((screenWidth - (screenWidth * 33) / 100) / 3) * 150 / 100;
        setImageSize(iw_achievement,hw,hw);

        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Builds the settings dialog from the stored sound, vibration and language strings. Each
     * toggle writes its new value to storage as soon as it is tapped. The close button plays the
     * click, then calls SetLanguage before dismissing.
     */
    private void  GetDialog_settings() {
        final Dialog dialog = new Dialog(EndStageActivity.this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_settings_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        LinearLayout bg = dialog.findViewById(R.id.bg);
        ViewGroup.LayoutParams params = bg.getLayoutParams();
        // The panel is 85% of width and 1.25 times as tall: 918 by 1147 px on a 1080 px screen.
        params.height = ((screenWidth * 85)/100)*125/100;
        params.width = (screenWidth * 85)/100;

        bg.setLayoutParams(params);

        sp = new SPHelper(EndStageActivity.this);
        Button dialogButton = dialog.findViewById(R.id.button_close);
        dialogButton.setText(R.string.close);
        dialogButton.getLayoutParams().height = (screenWidth * 12) / 100;dialogButton.getLayoutParams().width = (screenWidth * 40) / 100;dialogButton.setTypeface(typeface);

        tw_en = dialog.findViewById(R.id.tw_en);tw_ru = dialog.findViewById(R.id.tw_ru);tw_sound = dialog.findViewById(R.id.tw_sound);tw_vibro = dialog.findViewById(R.id.tw_vibro);
        tw_en.setTypeface(typeface);tw_ru.setTypeface(typeface);tw_sound.setTypeface(typeface);tw_vibro.setTypeface(typeface);

        button_sound = dialog.findViewById(R.id.button_sound);
        button_vibro = dialog.findViewById(R.id.button_vibro);
        button_en = dialog.findViewById(R.id.button_en);
        button_ru = dialog.findViewById(R.id.button_ru);

        sound = SPHelper.GetKeyValue("sound_on_off");vibro = SPHelper.GetKeyValue("vibro_on_off");is_en = SPHelper.GetKeyValue("is_en");

        // A stored "empty" is shown as on. This matches the click handlers, which stay silent only
        // for "off".
        if (sound.equals("empty")) {sound = "on";}
        if (vibro.equals("empty")) {vibro = "on";}
        if (is_en.equals("empty")) {is_en = "on";}

        if (sound.equals("on")) {button_sound.setBackgroundResource(R.drawable.checkbox_1w);} else {button_sound.setBackgroundResource(R.drawable.checkbox_0);}
        if (vibro.equals("on")) {button_vibro.setBackgroundResource(R.drawable.checkbox_1w);} else {button_vibro.setBackgroundResource(R.drawable.checkbox_0);}
        if (is_en.equals("on")) {button_en.setBackgroundResource(R.drawable.radio_1w);button_ru.setBackgroundResource(R.drawable.radio_0);}
        else {button_en.setBackgroundResource(R.drawable.radio_0);button_ru.setBackgroundResource(R.drawable.radio_1w);}

        TextView tw_sound = dialog.findViewById(R.id.tw_sound);
        TextView tw_vibro = dialog.findViewById(R.id.tw_vibro);
        TextView tw_en = dialog.findViewById(R.id.tw_en);
        TextView tw_ru = dialog.findViewById(R.id.tw_ru);

        tw_sound.setTypeface(typeface);
        tw_vibro.setTypeface(typeface);
        tw_en.setTypeface(typeface);
        tw_ru.setTypeface(typeface);

        dialogButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                is_start_active = false;
                // Only tw_complite and the share language follow the change. The other texts on this
                // screen keep their current strings.
                SetLanguage();
                dialog.dismiss();
            }
        });

        button_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips the field, the checkbox image and the stored value together, so
                // the next click handler on this screen reads the new setting.
                if ("on".equals(sound)) {
                    sound ="off"; button_sound.setBackgroundResource(R.drawable.checkbox_0); sp.SetKeyValue("sound_on_off",sound);
                } else {sound ="on"; button_sound.setBackgroundResource(R.drawable.checkbox_1w); sp.SetKeyValue("sound_on_off",sound); }
            }
        });

        button_vibro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("on".equals(vibro)) {vibro ="off";button_vibro.setBackgroundResource(R.drawable.checkbox_0);sp.SetKeyValue("vibro_on_off",vibro);
                } else {vibro ="on";button_vibro.setBackgroundResource(R.drawable.checkbox_1w);sp.SetKeyValue("vibro_on_off",vibro); }
            }
        });

        // Both language buttons share one body: the Russian button stores "off", the English one
        // "on", so tapping the option already selected keeps it.
        button_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == button_ru) {is_en ="off";button_en.setBackgroundResource(R.drawable.radio_0);button_ru.setBackgroundResource(R.drawable.radio_1w);sp.SetKeyValue("is_en","off"); }
                else {is_en ="on";button_en.setBackgroundResource(R.drawable.radio_1w);button_ru.setBackgroundResource(R.drawable.radio_0);sp.SetKeyValue("is_en","on"); }
            }
        });

        button_ru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (v == button_ru) {
                    is_en ="off";button_en.setBackgroundResource(R.drawable.radio_0);button_ru.setBackgroundResource(R.drawable.radio_1w);sp.SetKeyValue("is_en","off");
                } else {
                    is_en ="on";
                    button_en.setBackgroundResource(R.drawable.radio_1w);
                    button_ru.setBackgroundResource(R.drawable.radio_0);sp.SetKeyValue("is_en","on");
                }
            }
        });
        dialog.show();
    }

    /**
     * Re-reads the locale flag through SPHelper for the share text and sets tw_complite again from
     * R.string.result, so that title uses the current resources.
     */
    private void SetLanguage() {

        is_ru = SPHelper.CheckAndSetLocal();
        tw_complite.setText(R.string.result);
    }

    @Override
    protected void onDestroy() {
        // The click sound pool made in onCreate belongs to this screen alone.
        mSound.release();
        super.onDestroy();
    }

    /**
     * Back does not close the screen directly; it opens the exit confirmation instead.
     */
    @Override
    public void onBackPressed() {
        GetAnswerDialog_EndOfGame();
    }

    /**
     * Exit dialog at 80% of width by 50% of height, with square buttons sized at 10% of height. It
     * cannot be cancelled. Yes finishes this activity, and no only closes the dialog.
     */
    private void GetAnswerDialog_EndOfGame() {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_endgame);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));

        Button button_yes = dialog.findViewById(R.id.button_yes);
        Button button_no = dialog.findViewById(R.id.button_no);

        int lw = screenWidth * 80 / 100;
        int lh = screenHeight * 50 / 100;
        int bh = (screenHeight * 10) / 100;
        dialog.getWindow().setLayout(lw, lh);
        button_yes.getLayoutParams().height = bh;
        button_yes.getLayoutParams().width = bh;
        button_no.getLayoutParams().height = bh;
        button_no.getLayoutParams().width = bh;

        TextView tw_exit = dialog.findViewById(R.id.tw_exit);
        TextView tw_question_exsit = dialog.findViewById(R.id.tw_question_exsit);

        tw_exit.setTypeface(typeface);
        tw_question_exsit.setTypeface(typeface);

        button_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                dialog.dismiss();
                // finish ends only this activity.
                finish();
            }
        });

        button_no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mPlay = mSound.play(mMelody, 1.0f, 1.0f, 1, 0, 1.0f);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Takes height before width and writes both into the view's current layout params without
     * calling setLayoutParams.
     */
    public void setImageSize(ImageView image, int h, int w){
        image.getLayoutParams().height = h;image.getLayoutParams().width = w;
    }

}
