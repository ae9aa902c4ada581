/*
 * Shows five quiz achievements, each drawn as unlocked or locked according to a flag read through
 * SPHelper, with the boxes fading in one after another over a rotating star background and a
 * banner ad. Three top buttons share one click handler: the achievements button only plays the
 * click sound, the settings button opens a dialog, and the share button opens a share chooser when
 * a network is connected. The dialog stores the sound, vibration and language choices through
 * SPHelper; closing it re-reads the locale and reloads this screen's texts. The sound setting
 * lives in one field, which the dialog updates and each button click re-reads. The back key
 * returns to the screen named by the activityNumber extra.
 */
package com.jaltero.solarsystemquiz;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * The activity registers itself as the click listener for the three top buttons; the settings
 * dialog's own buttons use separate anonymous listeners.
 */
public class AchievementActivity extends Activity implements View.OnClickListener {
    /**
     * Preference keys passed to SPHelper; the dialog stores "on" or "off" under each, and under
     * KEY_LANGUAGE "on" means English is selected.
     */
    private static final String KEY_SOUND = "sound_on_off";
    private static final String KEY_VIBRO = "vibro_on_off";
    private static final String KEY_LANGUAGE = "is_en";
    /**
     * Display size in pixels, read once in onCreate; every size on this screen and in the dialog
     * is derived from screenWidth.
     */
    private int screenWidth;
    private int screenHeight;
    private SPHelper sp;
    private Typeface typeface;

    /**
     * Copied from the launching Intent and used only by onBackPressed to pick the screen to return
     * to and the page to reopen there.
     */
    private int pageNumber;
    private int activityNumber;
    private boolean is_start_active;
    /**
     * True when SPHelper.CheckAndSetLocal reports the Russian locale; onShare uses it to choose
     * the share text.
     */
    private boolean is_ru;
    private Button button_achievements;
    private Button button_share;
    private Button button_settings;
    private Button button_sound;
    private Button button_vibro;
    private Button button_ru;
    private Button button_en;
    /**
     * Holds the single click sample loaded in onCreate; it is released in onDestroy.
     */
    private SoundPool mSound;
    private int mPlay;
    /**
     * play() is given this fixed sound id, not the value returned by load() in onCreate.
     */
    private int mMelody = 1;
    /**
     * Current setting strings; the dialog listeners flip them between "on" and "off" and save each
     * change at once.
     */
    private String sound;
    private String vibro;
    private String is_en;
    private TextView tw_sound;
    private TextView tw_vibro;
    private TextView tw_ru;
    private TextView tw_en;
    private AdView mAdView;

    private TextView tv_achivment_header;
    private TextView twachievement_gs_caption;
    private TextView twachievement_gs_description;
    private TextView twachievement_hp_caption;
    private TextView twachievement_hp_description;
    private TextView twachievement_ma_caption;
    private TextView twachievement_ma_description;
    private TextView twachievement_lor_caption;
    private TextView twachievement_lor_description;
    private TextView twachievement_mm_caption;
    private TextView twachievement_mm_description;

    private ImageView iw_gs;
    private ImageView iw_hp;
    private ImageView iw_ma;
    private ImageView iw_lor;
    private ImageView iw_mm;

    private LinearLayout splash_1;
    private LinearLayout splash_2;
    private LinearLayout splash_3;
    private LinearLayout splash_4;
    private LinearLayout splash_5;

    private LinearLayout ab_gs;
    private LinearLayout ab_hp;
    private LinearLayout ab_ma;
    private LinearLayout ab_lor;
    private LinearLayout ab_mm;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_achievement);
        is_start_active = true;
        // Later sizes are percentages of these pixel values, so a 1080-pixel-wide screen gives
        // 108-pixel top buttons.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();
        typeface = ResourcesCompat.getFont(this, R.font.robotocondensed_regular);


        // Starts the ads SDK with an empty completion callback; the banner request is sent right
        // after, without waiting for it.
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // Down data from previous activity
        Intent intent = getIntent();
        // Defaults: page 0, and activity 1, which sends the back key to ListQuizActivity.
        pageNumber = intent.getIntExtra("pageNumber", 0);
        activityNumber = intent.getIntExtra("activityNumber", 1);
        ImageView bg_stars = findViewById(R.id.bg_stars);
        // The star image gets the screen height for both sides, making it a square as tall as the
        // screen, before the rotation starts.
        setImageSize(bg_stars, getWindowManager().getDefaultDisplay().getHeight(), getWindowManager().getDefaultDisplay().getHeight());
        Animation animRotate = AnimationUtils.loadAnimation(this, R.anim.rotate_stars);
        bg_stars.startAnimation(animRotate);
        button_achievements = findViewById(R.id.button_achievements);
        button_settings = findViewById(R.id.button_settings);
        button_share = findViewById(R.id.button_share);
        // Ten percent of the width, in integer pixels: 1080 * 10 / 100 = 108.
        int button_size = screenWidth * 10 / 100;
        button_achievements.getLayoutParams().height = button_size;
        button_achievements.getLayoutParams().width = button_size;
        button_settings.getLayoutParams().height = button_size;
        button_settings.getLayoutParams().width = button_size;
        button_share.getLayoutParams().height = button_size;
        button_share.getLayoutParams().width = button_size;
        // The helper must exist before this line and before SetLanguage, which calls
        // CheckAndSetLocal on it again.
        sp = new SPHelper(this);
        is_ru = sp.CheckAndSetLocal();

        // Each text view is found and given the condensed font here; SetLanguage below writes to
        // these fields, so they must be assigned first.
        tv_achivment_header = findViewById(R.id.tv_achivment_header); tv_achivment_header.setTypeface(typeface);
        twachievement_gs_caption = findViewById(R.id.twachievement_gs_caption);twachievement_gs_caption.setTypeface(typeface);
        twachievement_gs_description= findViewById(R.id.twachievement_gs_description);twachievement_gs_description.setTypeface(typeface);
        twachievement_hp_caption= findViewById(R.id.twachievement_hp_caption);twachievement_hp_caption.setTypeface(typeface);
        twachievement_hp_description= findViewById(R.id.twachievement_hp_description);twachievement_hp_description.setTypeface(typeface);
        twachievement_ma_caption= findViewById(R.id.twachievement_ma_caption);twachievement_ma_caption.setTypeface(typeface);
        twachievement_ma_description= findViewById(R.id.twachievement_ma_description);twachievement_ma_description.setTypeface(typeface);
        twachievement_lor_caption= findViewById(R.id.twachievement_lor_caption);twachievement_lor_caption.setTypeface(typeface);
        twachievement_lor_description= findViewById(R.id.twachievement_lor_description);twachievement_lor_description.setTypeface(typeface);
        twachievement_mm_caption= findViewById(R.id.twachievement_mm_caption);twachievement_mm_caption.setTypeface(typeface);
        twachievement_mm_description= findViewById(R.id.twachievement_mm_description);twachievement_mm_description.setTypeface(typeface);

        // Fills every caption and description from string resources after the locale has been set.
        SetLanguage();

        iw_gs= findViewById(R.id.imageView_gs);
        iw_hp= findViewById(R.id.imageView_hp);
        iw_ma= findViewById(R.id.imageView_ma);
        iw_lor= findViewById(R.id.imageView_lor);
        iw_mm= findViewById(R.id.imageView_mm);

        splash_1= findViewById(R.id.splash_1);
        splash_2= findViewById(R.id.splash_2);
        splash_3= findViewById(R.id.splash_3);
        splash_4= findViewById(R.id.splash_4);
        splash_5= findViewById(R.id.splash_5);


        button_settings.setOnClickListener(this);
        button_share.setOnClickListener(this);
        button_achievements.setOnClickListener(this);

        // At most one stream, on the music stream; load is asynchronous, so a click made before
        // loading ends may play nothing.
        mSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSound.load(AchievementActivity.this, R.raw.muting, 1);
        //1----------------------------------
        if(sp.GetAchivment("good_start")) {
            iw_gs.setImageResource(R.drawable.good_start);
            twachievement_gs_caption.setTextColor(getResources().getColor(R.color.colorWhite));
            twachievement_gs_description.setTextColor(getResources().getColor(R.color.colorWhite));
            splash_1.setBackgroundResource(R.drawable.poloska_achivment);
        }
        else {
            iw_gs.setImageResource(R.drawable.good_start_close);
            twachievement_gs_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
            twachievement_gs_description.setTextColor(getResources().getColor(R.color.colorDarkGray));
            splash_1.setBackgroundResource(R.drawable.poloska_achivment_disable);
        }
        //2-----------------------------------------------------
        if(sp.GetAchivment("huston_problem")) {
            iw_hp.setImageResource(R.drawable.huston_problem);
            twachievement_hp_caption.setTextColor(getResources().getColor(R.color.colorWhite));
            twachievement_hp_description.setTextColor(getResources().getColor(R.color.colorWhite));
            splash_2.setBackgroundResource(R.drawable.poloska_achivment);
        }
        else {
            iw_hp.setImageResource(R.drawable.huston_problem_close);
            twachievement_hp_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
            twachievement_hp_description.setTextColor(getResources().getColor(R.color.colorDarkGray));
            splash_2.setBackgroundResource(R.drawable.poloska_achivment_disable);
        }
        //3--------------------------------------------------------
        if(sp.GetAchivment("mars_attack")) {
            iw_ma.setImageResource(R.drawable.mars_attack);
            twachievement_ma_caption.setTextColor(getResources().getColor(R.color.colorWhite));
            twachievement_ma_description.setTextColor(getResources().getColor(R.color.colorWhite));
            splash_3.setBackgroundResource(R.drawable.poloska_achivment);
        }
        else {
            iw_ma.setImageResource(R.drawable.mars_attack_close);
            twachievement_ma_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
            twachievement_ma_description.setTextColor(getResources().getColor(R.color.colorDarkGray));
            splash_3.setBackgroundResource(R.drawable.poloska_achivment_disable);
        }
        //4-----------------------------------------------------------
        if(sp.GetAchivment("lord_of_the_rings")) {
            iw_lor.setImageResource(R.drawable.lord_of_the_rings);
            twachievement_lor_caption.setTextColor(getResources().getColor(R.color.colorWhite));
            twachievement_lor_description.setTextColor(getResources().getColor(R.color.colorWhite));
            splash_4.setBackgroundResource(R.drawable.poloska_achivment);
        }
        else {
            iw_lor.setImageResource(R.drawable.lord_of_the_rings_close);
            twachievement_lor_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
            twachievement_lor_description.setTextColor(getResources().getColor(R.color.colorDarkGray));
            splash_4.setBackgroundResource(R.drawable.poloska_achivment_disable);
        }
        //5---------------------------------------------------------------------------
        if(sp.GetAchivment("megamind")) {
            iw_mm.setImageResource(R.drawable.megamind);
            twachievement_mm_caption.setTextColor(getResources().getColor(R.color.colorWhite));
            twachievement_mm_description.setTextColor(getResources().getColor(R.color.colorWhite));
            splash_5.setBackgroundResource(R.drawable.poloska_achivment);
        }
        else {
            iw_mm.setImageResource(R.drawable.megamind_close);
            twachievement_mm_caption.setTextColor(getResources().getColor(R.color.colorDarkGray));
            twachievement_mm_description.setTextColor(getResources().getColor(R.color.colorDarkGray));
            splash_5.setBackgroundResource(R.drawable.poloska_achivment_disable);
        }


        ab_gs= findViewById(R.id.Achivmentbox_gs);
        ab_hp= findViewById(R.id.Achivmentbox_hp);
        ab_ma= findViewById(R.id.Achivmentbox_ma);
        ab_lor= findViewById(R.id.Achivmentbox_lor);
        ab_mm= findViewById(R.id.Achivmentbox_mm);
        // A third of the width left after taking off 33 percent, then enlarged by 30 percent; for
        // 1080 pixels: (1080 - 356) / 3 = 241, and 241 * 130 / 100 = 313 pixels per side.
        int max_ar_size=(screenWidth-screenWidth*33/100)/3;
        max_ar_size=max_ar_size*130/100;

        //1--------------------------------------------------
        ImageView imageView= findViewById(R.id.imageView_gs);
         setImageSize(imageView,max_ar_size,max_ar_size);

        //2--------------------------------------------------
        imageView= findViewById(R.id.imageView_hp);
        setImageSize(imageView,max_ar_size,max_ar_size);

        //3--------------------------------------------------
        imageView= findViewById(R.id.imageView_ma);
        setImageSize(imageView,max_ar_size,max_ar_size);

        //4--------------------------------------------------
        imageView= findViewById(R.id.imageView_lor);
        setImageSize(imageView,max_ar_size,max_ar_size);

        //5--------------------------------------------------
        imageView= findViewById(R.id.imageView_mm);
        setImageSize(imageView,max_ar_size,max_ar_size);

        // All five boxes start hidden and are then made visible one by one, each with its own fade
        // attached.
        ab_gs.setVisibility(View.INVISIBLE);
        ab_hp.setVisibility(View.INVISIBLE);
        ab_ma.setVisibility(View.INVISIBLE);
        ab_lor.setVisibility(View.INVISIBLE);
        ab_mm.setVisibility(View.INVISIBLE);

        // One Animation object per box, because each needs its own start offset; a single shared
        // object would give every box the offset set last.
        Animation fadeIn = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fadeIn2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fadeIn3 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fadeIn4 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
        Animation fadeIn5 = AnimationUtils.loadAnimation(this, R.anim.fade_in);


        // Offsets rise by 300 ms, so the fifth box begins fading in 1200 ms after the first.
        fadeIn.setStartOffset(0);
        ab_gs.startAnimation(fadeIn);
        ab_gs.setVisibility(View.VISIBLE);
        fadeIn2.setStartOffset(300);
        ab_hp.startAnimation(fadeIn2);
        ab_hp.setVisibility(View.VISIBLE);
        fadeIn3.setStartOffset(600);
        ab_ma.startAnimation(fadeIn3);
        ab_ma.setVisibility(View.VISIBLE);
        fadeIn4.setStartOffset(900);
        ab_lor.startAnimation(fadeIn4);
        ab_lor.setVisibility(View.VISIBLE);
        fadeIn5.setStartOffset(1200);
        ab_mm.startAnimation(fadeIn5);
        ab_mm.setVisibility(View.VISIBLE);

    }

    /**
     * Frees the sample pool before the base class tears down the activity.
     */
    @Override
    protected void onDestroy() {
        // The click sound pool made in onCreate belongs to this screen alone.
        mSound.release();
        super.onDestroy();
    }

    /**
     * Replaces the default back behaviour with a fade transition to the screen given by
     * activityNumber.
     */
    @Override
    public void onBackPressed() {
        Intent intent;
        // 1 starts ListQuizActivity and 2 starts InfoActivity, each given the saved pageNumber; 3
        // falls back to the default back handling. Any other value starts nothing, and the screen
        // just closes.
        switch (activityNumber) {
            case 1: {
                intent = new Intent(this, ListQuizActivity.class);
                intent.putExtra("pageNumber", pageNumber);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } break;
            case 2: {
                intent = new Intent(this, InfoActivity.class);
                intent.putExtra("pageNumber", pageNumber);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } break;
            case 3: {
                super.onBackPressed();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            } break;
        }

        // Runs for every case, so this activity never stays on the back stack under the screen it
        // opened.
        finish();

    }

    @Override
    public void onClick(View v) {
        // Read fresh on every click, so a change made in the settings dialog applies to the next
        // click. Any value other than "off", including an unset one, plays the sound.
        sound = sp.GetKeyValue(KEY_SOUND);
        switch (v.getId()) {
            case R.id.button_achievements: {
                if(!sound.equals("off")){
                    // Full volume on both channels, priority 1, no loop, normal rate.
                    mPlay = mSound.play(mMelody, 1f, 1f, 1, 0, 1f);
                }
            } break;
            case R.id.button_settings: {
                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1f, 1f, 1, 0, 1f);
                }
                // The click sound is started first, then the dialog is built.
                GetDialog_settings();
            }break;
            case R.id.button_share: {
                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1f, 1f, 1, 0, 1f);
                }
                onShare();
            } break;
            }

        }
    /**
     * Only changes the layout params; the new size shows at the next layout pass, which for
     * onCreate is the first one.
     */
    public void setImageSize(ImageView imageView, int h, int w){
        imageView.getLayoutParams().height = h;
        imageView.getLayoutParams().width = w;
    }

    /**
     * Without a connection only a toast appears. With one, a plain-text ACTION_SEND goes through a
     * chooser, with subject, message and chooser title in Russian or English according to is_ru.
     */
    public void onShare() {
        if (isOnline()) {
            String SUBJECT, MESSAGE, TITLE;
            if(is_ru) {
                SUBJECT = "Викторина - Солнечная система";
                MESSAGE = "Проверьте свои знания. Скачать бесплатно: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                TITLE = "Поделиться...";
            }
            else {
                SUBJECT = "Quiz - Solar System";
                MESSAGE = "Test your knowledge. Free download: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                TITLE = "Share via...";
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, SUBJECT);
            intent.putExtra(Intent.EXTRA_TEXT, MESSAGE);
            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(intent, TITLE));

        } else {
            // The warning comes from a string resource, so its language follows the current
            // locale, not is_ru.
            String netNotification = getResources().getString(R.string.internet);
            Toast toast = Toast.makeText(getApplicationContext(), netNotification, Toast.LENGTH_LONG);
            toast.show();
        }

    }
    /**
     * getActiveNetworkInfo returns null when there is no default network, which makes this false
     * rather than throwing.
     */
    public boolean isOnline() {
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = connectivityManager.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }
    /**
     * Builds a new settings dialog on each call. Its toggle listeners save a choice as soon as it
     * is tapped; only the close button applies the language to this screen's texts.
     */
    private void GetDialog_settings() {

        final Dialog dialog = new Dialog(this);
        // Not cancelable, so the back key and outside taps don't close it; the close button is the
        // only exit and so the only path that runs SetLanguage.
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_settings_dialog);

        // A transparent window, so only the layout's own bg view is drawn as the dialog's
        // background.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        LinearLayout bg = dialog.findViewById(R.id.bg);
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        // The panel is 85 percent of the width and 1.25 times that in height: 1080 gives 918 by
        // 1147 pixels.
        int dialog_side = screenWidth * 85 / 100;
        layoutParams.height = dialog_side * 125 / 100;
        layoutParams.width = dialog_side;
        bg.setLayoutParams(layoutParams);

        final Button button_close = dialog.findViewById(R.id.button_close);
        button_close.setText(R.string.close);
        // Close button: 12 percent of the width high and 40 percent wide, 129 by 432 pixels on a
        // 1080-pixel screen.
        button_close.getLayoutParams().height = screenWidth * 12 / 100;
        button_close.getLayoutParams().width = screenWidth * 40 / 100;
        button_close.setTypeface(typeface);

        tw_en = dialog.findViewById(R.id.tw_en);
        tw_ru = dialog.findViewById(R.id.tw_ru);
        tw_sound = dialog.findViewById(R.id.tw_sound);
        tw_vibro = dialog.findViewById(R.id.tw_vibro);
        tw_en.setTypeface(typeface);
        tw_ru.setTypeface(typeface);
        tw_sound.setTypeface(typeface);
        tw_vibro.setTypeface(typeface);


        button_sound  = dialog.findViewById(R.id.button_sound);
        button_vibro  = dialog.findViewById(R.id.button_vibro);
        button_en  = dialog.findViewById(R.id.button_en);
        button_ru = dialog.findViewById(R.id.button_ru);

        // Settings are re-read each time the dialog opens, so they match what is stored even if
        // the fields changed earlier.
        sound = sp.GetKeyValue(KEY_SOUND);
        vibro = sp.GetKeyValue(KEY_VIBRO);
        is_en = sp.GetKeyValue(KEY_LANGUAGE);

        // A stored value of "empty" is shown as "on", so a setting never saved shows as enabled;
        // this default is not written back until the user toggles it.
        if(sound.equals("empty")){
            sound="on";}
        if(vibro.equals("empty")){
            vibro="on";}
        if(is_en.equals("empty")){
            is_en="on";}

        if(sound.equals("on"))
        { button_sound.setBackgroundResource(R.drawable.checkbox_1w);
        }
        else    {  button_sound.setBackgroundResource(R.drawable.checkbox_0);
        }
        if(vibro.equals("on"))
        { button_vibro.setBackgroundResource(R.drawable.checkbox_1w);
        }
        else{
            button_vibro.setBackgroundResource(R.drawable.checkbox_0);
        }
        // The two language buttons act as a radio pair: exactly one gets the selected drawable.
        if(is_en.equals("on"))
        {   button_en.setBackgroundResource(R.drawable.radio_1w);
            button_ru.setBackgroundResource(R.drawable.radio_0);
        }
        else{
            button_en.setBackgroundResource(R.drawable.radio_0);
            button_ru.setBackgroundResource(R.drawable.radio_1w);
        }
        // These locals share names with the fields above and look up the same views by the same
        // ids in the same dialog.
        TextView tw_sound = dialog.findViewById(R.id.tw_sound);
        TextView tw_vibro = dialog.findViewById(R.id.tw_vibro);
        TextView tw_en = dialog.findViewById(R.id.tw_en);
        TextView tw_ru = dialog.findViewById(R.id.tw_ru);
        tw_sound.setTypeface(typeface);
        tw_vibro.setTypeface(typeface);
        tw_en.setTypeface(typeface);
        tw_ru.setTypeface(typeface);

        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the sound field as the dialog left it, so turning sound off in the dialog
                // silences its own close click.
                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1f, 1f, 1, 0, 1f);
                }
                // SetLanguage re-runs CheckAndSetLocal, which picks up a language just saved, and
                // then reloads every text on this screen before the dialog closes.
                is_start_active = false;
                SetLanguage();
                dialog.dismiss();
            }
        });
        button_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the setting, changes the checkbox drawable and saves at once;
                // "on".equals(...) stays false for any other value, so such a value becomes "on".
                if("on".equals(sound))
                {
                    sound="off";
                    button_sound.setBackgroundResource(R.drawable.checkbox_0);
                    sp.SetKeyValue(KEY_SOUND,sound);
                }
                else {
                    sound="on";
                    button_sound.setBackgroundResource(R.drawable.checkbox_1w);
                    sp.SetKeyValue(KEY_SOUND,sound);
                }

            }
        });
        button_vibro.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same toggle for vibration; this screen never reads the vibration setting itself,
                // it only stores it.
                if("on".equals(vibro))
                {
                    vibro="off";
                    button_vibro.setBackgroundResource(R.drawable.checkbox_0);
                    sp.SetKeyValue(KEY_VIBRO,vibro);
                }
                else {
                    vibro="on";
                    button_vibro.setBackgroundResource(R.drawable.checkbox_1w);
                    sp.SetKeyValue(KEY_VIBRO,vibro);
                }
            }
        });

        // This listener is only attached to button_en, so v is never button_ru here and each tap
        // selects English and stores "on".
        button_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(v == button_ru)
                { is_en="off";
                    button_en.setBackgroundResource(R.drawable.radio_0);
                    button_ru.setBackgroundResource(R.drawable.radio_1w);
                    sp.SetKeyValue(KEY_LANGUAGE,"off");
                }
                else {is_en="on";
                    button_en.setBackgroundResource(R.drawable.radio_1w);
                    button_ru.setBackgroundResource(R.drawable.radio_0);
                    sp.SetKeyValue(KEY_LANGUAGE,"on");
                }
            }
        });

        // Attached only to button_ru, so each tap takes the first branch, selects Russian and
        // stores "off".
        button_ru.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  if(v == button_ru)
            { is_en="off";
                button_en.setBackgroundResource(R.drawable.radio_0);
                button_ru.setBackgroundResource(R.drawable.radio_1w);
                sp.SetKeyValue(KEY_LANGUAGE,"off");
            }
            else {is_en="on";
                button_en.setBackgroundResource(R.drawable.radio_1w);
                button_ru.setBackgroundResource(R.drawable.radio_0);
                sp.SetKeyValue(KEY_LANGUAGE,"on");
            }

            }
        });
        dialog.show();
    }
    /**
     * Refreshes is_ru as well, so a later share uses the newly chosen language. Every text is
     * reset from resources, which resolve against the locale CheckAndSetLocal has just applied.
     */
    private void SetLanguage() {
        is_ru = sp.CheckAndSetLocal();
        tv_achivment_header.setText(R.string.achievements);
        twachievement_gs_caption.setText(R.string.achievement_gs_caption);
        twachievement_gs_description.setText(R.string.achievement_gs_description);
        twachievement_hp_caption.setText(R.string.achievement_hp_caption);
        twachievement_hp_description.setText(R.string.achievement_hp_description);
        twachievement_ma_caption.setText(R.string.achievement_ma_caption);
        twachievement_ma_description.setText(R.string.achievement_ma_description);
        twachievement_lor_caption.setText(R.string.achievement_lor_caption);
        twachievement_lor_description.setText(R.string.achievement_lor_description);
        twachievement_mm_caption.setText(R.string.achievement_mm_caption);
        twachievement_mm_description.setText(R.string.achievement_mm_description);
    }

}
