/*
 * Shows an information page chosen by the pageNumber extra: a title, layered infographic images
 * with three rings, and a fact read from the intresting table of a SQLite database. onCreate sizes
 * the views from the screen width, picks a random fact id from 1 to 7 and calls SetLanguage, whose
 * first run also fades the views in by stages and wires the text fade listeners. Prev and next
 * move info_id and fade the text out; the fade-out end listener loads the new fact and fades it
 * in. A settings dialog stores sound, vibration and language choices and re-runs SetLanguage when
 * closed.
 */
package com.jaltero.solarsystemquiz;

import android.app.Activity;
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

import java.util.Random;

/**
 * Serves as the click listener for the five buttons bound in onCreate. The settings dialog's
 * buttons use their own anonymous listeners, so the switch on the view id in onClick only needs
 * these five cases.
 */
public class InfoActivity extends Activity implements View.OnClickListener {

    /**
     * Display width in pixels, read once in onCreate. Every proportional size here (images, bottom
     * buttons, dialog panel, close button) is a percentage of this value.
     */
    private int screenWidth;
    private int screenHeight;
    /**
     * Index of the page to show, read from the pageNumber extra with 0 as the default. It picks
     * the title and images in SetLanguage, where cases 0 to 8 exist and any other value matches no
     * case and leaves the layout's own title and images. It also forms id_planet as pageNumber
     * plus 1 in the fact query, and it is passed on to the screen opened by back or achievements.
     */
    private int pageNumber;

    /**
     * Container that is hidden at the start of the first SetLanguage run and then faded in with
     * the first image group at a 300 ms offset.
     */
    private LinearLayout ly_answer;
    private TextView tvPage;
    /**
     * Ring images drawn over the infographic. Each fades in with one of the first three image
     * groups and starts its own rotation once the third group's fade ends.
     */
    ImageView iw_ring_info_1;
    ImageView iw_ring_info_2;
    ImageView iw_ring_info_3;
    /**
     * Six stacked infographic layers. Layer 0 uses one drawable for both languages, while layers 1
     * to 5 switch between the plain and the ru drawables in SetLanguage.
     */
    private ImageView iw_planet_info_0;
    private ImageView iw_planet_info_1;
    private ImageView iw_planet_info_2;
    private ImageView iw_planet_info_3;
    private ImageView iw_planet_info_4;
    private ImageView iw_planet_info_5;
    /**
     * Holds the current fact text. It only changes when a query for pageNumber plus 1 and info_id
     * returns a row.
     */
    private TextView tw_do_you_know;
    private TextView tw_info;

    private Button button_prev;
    private Button button_next;
    private Button button_achievements;
    private Button button_settings;
    private Button button_share;

    /**
     * Dialog labels, rebound from the new dialog each time GetDialog_settings runs, so they refer
     * to the most recently opened dialog.
     */
    private TextView tw_en, tw_ru, tw_sound, tw_vibro;

    /**
     * True when the ru texts and drawables are used. It is reloaded from SPHelper.CheckAndSetLocal
     * at the start of every SetLanguage call, including the one the dialog's close button makes.
     */
    private boolean is_ru;
    private Typeface typeface;

    /**
     * Rotation animations for the three rings, loaded on the first SetLanguage run and started
     * from the end listener of the third fade-in group.
     */
    Animation animation_circle_planets_1, animation_circle_planets_2, animation_circle_planets_3;
    /**
     * Text fade animations created only during the first SetLanguage run. onClick starts
     * fade_out_txt, so it depends on that call at the end of onCreate having happened.
     */
    private Animation fade_in_txt;
    private Animation fade_out_txt;

    /**
     * Selects the SetLanguage branch. It is true from onCreate, so the first call plays the entry
     * animations, and the dialog's close button sets it to false, so later calls only refresh
     * texts and images.
     */
    private boolean is_start_active ;
    /**
     * Id of the fact shown, kept within 1 to 7. onCreate draws it at random and onClick steps and
     * wraps it.
     */
    int info_id;
    /**
     * Readable database opened in onCreate and closed in onDestroy. Both fact queries in
     * SetLanguage and its fade-out listener run on it.
     */
    private SQLiteDatabase db;


    /**
     * Preference values as strings: "on", "off", or "empty" when nothing is stored. Click sounds
     * play for anything other than "off", so "empty" behaves like "on".
     */
    private String sound, vibro, is_en;
    /**
     * Helper created in onCreate before SPHelper's static methods are first called. All reads and
     * writes in this screen go through those static methods.
     */
    private SPHelper sp;

    /**
     * Click sound player. It is created with room for one stream, loads the muting raw sound once
     * in onCreate and is released in onDestroy.
     */
    private SoundPool mSound;
    /**
     * Sound id passed to every play call for the click sound.
     */
    private int mMelody = 1;
    /**
     * Stream id returned by the most recent play call.
     */
    private int mPlay;

    /**
     * Dialog buttons are kept as fields so the anonymous listeners can change each other's
     * backgrounds. For example, the language buttons swap radio_1w and radio_0 between them.
     */
    private Button button_sound, button_vibro, button_en, button_ru;

    /**
     * Order matters here. Views and the typeface must be bound, the screen size read and info_id
     * drawn before SetLanguage runs at the end, because SetLanguage writes to all of them and
     * queries with info_id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_info);

        // Marks the first SetLanguage run, so that run plays the entry animations and creates the
        // text fade animations.
        is_start_active = true;

        // Requests a banner ad for the adView in the layout, using a default request.
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);

        // getReadableDatabase gives the handle kept in db for the fact queries.
        DBHelper dbHelper = new DBHelper(this);
        db = dbHelper.getReadableDatabase();

        // Used once, to draw the starting fact id.
        Random random = new Random();

        // At most one stream plays at a time, so a quick second tap's click sound takes the place
        // of one still playing.
        mSound = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        mSound.load(this, R.raw.muting, 1);

        // BG stars
        ImageView iw_bg_stars = findViewById(R.id.bg_stars);
        // Both sides of the star background come from the display height, because iw_size_height
        // and iw_size_width read the same value. On a 1080 by 2340 screen the image becomes a 2340
        // square that rotates behind the page.
        int iw_size_height = getWindowManager().getDefaultDisplay().getHeight();
        int iw_size_width = getWindowManager().getDefaultDisplay().getHeight();
        // The new values are written into the view's existing params during onCreate, before the
        // first layout pass, so they take effect when the screen is first measured.
        android.view.ViewGroup.LayoutParams iw_params = iw_bg_stars.getLayoutParams();
        iw_params.height = iw_size_height;
        iw_params.width = iw_size_width;

        Animation animation_bg_stars = AnimationUtils.loadAnimation(this, R.anim.rotate_stars);
        iw_bg_stars.startAnimation(animation_bg_stars);

        // Display size in pixels, the base for the proportional sizes below.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        Intent intent = getIntent();
        // A missing extra yields page 0.
        pageNumber = intent.getIntExtra("pageNumber", 0);

        sp = new SPHelper(this);
        // Reads the saved language. SetLanguage reloads it on every call, including the one at the
        // end of onCreate.
        is_ru = SPHelper.CheckAndSetLocal();

        // Size
        int iw_size = screenWidth * 95 / 100;
        // Every infographic and ring image gets the same box: width 95% of the screen and height
        // 63% of that width. On a 1080 px wide screen that is 1026 by 646, since 1026 * 63 / 100 =
        // 646.38 is cut down by integer division.
        int iw_size_small = iw_size * 63 / 100;
        ly_answer = findViewById(R.id.ly_answer);

// info ring images
        iw_ring_info_1 = findViewById(R.id.iw_ring_info_1);
        iw_ring_info_2 = findViewById(R.id.iw_ring_info_2);
        iw_ring_info_3 = findViewById(R.id.iw_ring_info_3);
// info planet images
        iw_planet_info_0 = findViewById(R.id.iw_planet_info_0);
        iw_planet_info_1 = findViewById(R.id.iw_planet_info_1);
        iw_planet_info_2 = findViewById(R.id.iw_planet_info_2);
        iw_planet_info_3 = findViewById(R.id.iw_planet_info_3);
        iw_planet_info_4 = findViewById(R.id.iw_planet_info_4);
        iw_planet_info_5 = findViewById(R.id.iw_planet_info_5);

        // All nine stacked images share one box, so the layers line up over each other.
        iw_planet_info_0.getLayoutParams().height = iw_size_small;
        iw_planet_info_0.getLayoutParams().width = iw_size;

        iw_planet_info_1.getLayoutParams().height = iw_size_small;
        iw_planet_info_1.getLayoutParams().width = iw_size;

        iw_planet_info_2.getLayoutParams().height = iw_size_small;
        iw_planet_info_2.getLayoutParams().width = iw_size;

        iw_planet_info_3.getLayoutParams().height = iw_size_small;
        iw_planet_info_3.getLayoutParams().width = iw_size;

        iw_planet_info_4.getLayoutParams().height = iw_size_small;
        iw_planet_info_4.getLayoutParams().width = iw_size;

        iw_planet_info_5.getLayoutParams().height = iw_size_small;
        iw_planet_info_5.getLayoutParams().width = iw_size;

        iw_ring_info_1.getLayoutParams().height = iw_size_small;
        iw_ring_info_1.getLayoutParams().width = iw_size;

        iw_ring_info_2.getLayoutParams().height = iw_size_small;
        iw_ring_info_2.getLayoutParams().width = iw_size;

        iw_ring_info_3.getLayoutParams().height = iw_size_small;
        iw_ring_info_3.getLayoutParams().width = iw_size;

// Prev / next buttons
        // The same typeface is reused for the settings dialog text, and the prev and next
        // buttons get it here, so it is loaded first.
        typeface =  ResourcesCompat.getFont(this, R.font.robotocondensed_regular);
        // Prev and next step through the facts. Their clicks go to onClick, which plays the click
        // sound and starts the text fade.
        button_prev = findViewById(R.id.button_prev);
        button_next = findViewById(R.id.button_next);
        button_prev.setTypeface(typeface);
        button_next.setTypeface(typeface);

// Bottom Buttons
        button_achievements = findViewById(R.id.button_achievements);
        button_settings = findViewById(R.id.button_settings);
        button_share = findViewById(R.id.button_share);

        // Square bottom buttons at 10% of screen width, for example 108 by 108 on a 1080 px
        // screen.
        int bottom_button_size = screenWidth * 10 / 100;
        button_achievements.getLayoutParams().height = bottom_button_size;
        button_achievements.getLayoutParams().width  = bottom_button_size;
        button_settings.getLayoutParams().height     = bottom_button_size;
        button_settings.getLayoutParams().width      = bottom_button_size;
        button_share.getLayoutParams().height        = bottom_button_size;
        button_share.getLayoutParams().width         = bottom_button_size;
//----------Bottom Buttons-------------------------------------

        button_prev.setOnClickListener(this);
        button_next.setOnClickListener(this);
        button_achievements.setOnClickListener(this);
        button_settings.setOnClickListener(this);
        button_share.setOnClickListener(this);

// page name
        tvPage = findViewById(R.id.tv_planet_info);
        // Title text. SetLanguage writes the page's string resource into it.
        tvPage.setTypeface(typeface);

        tw_do_you_know = findViewById(R.id.tw_do_you_know);
        tw_do_you_know.setTypeface(typeface);
        tw_info = findViewById(R.id.tw_info);
        tw_info.setTypeface(typeface);

        // nextInt(7) yields 0 to 6, so info_id starts between 1 and 7, the same range onClick
        // wraps within.
        info_id = random.nextInt(7)+1;


        // Last step of onCreate. It fills the texts and images and starts the entry animations,
        // since is_start_active is true.
        SetLanguage();
    }

    /**
     * Writes the given height and width into the image's existing layout params object.
     */
    private void setImageSize(ImageView image, int height, int width){
        android.view.ViewGroup.LayoutParams iw_params = image.getLayoutParams();
        iw_params.height = height;
        iw_params.width = width;
    }

    @Override
    protected void onDestroy() {
        // The database and the click sound pool opened in onCreate belong to this screen alone.
        db.close();
        mSound.release();
        super.onDestroy();
    }



    /**
     * Back goes to ListQuizActivity rather than to whatever screen is below, carrying pageNumber
     * along. finish removes this screen, and the fade pair replaces the default transition.
     */
    @Override
    public void onBackPressed(){
        Intent intent = new Intent(this, ListQuizActivity.class);
        intent.putExtra("pageNumber", pageNumber);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
        finish();
    }

    /**
     * Each branch plays the click sound unless the saved setting is "off". Only prev and next set
     * is_next, so only they reach the fact change below the switch.
     */
    @Override
    public void onClick(View v) {
        boolean is_next = false;
        // The setting is read on every click, so a change made in the settings dialog applies
        // right away.
        sound =SPHelper.GetKeyValue("sound_on_off");
        switch (v.getId()){
            case  R.id.button_prev:
                if(!sound.equals("off")){
                    // Full left and right volume, priority 1, no loop and normal rate 1.
                    mPlay = mSound.play(mMelody, 1, 1, 1, 0, 1);
                }
                is_next = true;
                // Only the step happens here, and the range is fixed after the switch. For
                // example, from 1 prev gives 0, which wraps to 7.
                info_id--;
                break;
            case  R.id.button_next:
                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1, 1, 1, 0, 1);
                }
                is_next = true;
                info_id++;
                break;
            case  R.id.button_settings:
                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1, 1, 1, 0, 1);
                }
                GetDialog_settings();
                break;

            case R.id.button_achievements:

                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1, 1, 1, 0, 1);}
                // Opens AchievementActivity with the page number and an activityNumber of 2, then
                // finishes this screen, so this screen is no longer on the back stack.
                Intent intent = new Intent(this, AchievementActivity.class);
                intent.putExtra("pageNumber", pageNumber);
                intent.putExtra("activityNumber", 2);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
                break;
            case R.id.button_share:
                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1, 1, 1, 0, 1);
                }
                // onShare checks the connection itself and shows a toast when offline.
                onShare();
                break;
        }
        // Reached only for prev and next; the other buttons have already acted inside the switch.
        if(is_next){

            // Info ids wrap around between 1 and 7
            if (info_id > 7) info_id = 1;
            if (info_id < 1) info_id = 7;

            // The fade-out does not change the text itself. Its end listener, set up in
            // SetLanguage, reads info_id when the fade ends, loads that fact and fades it back
            // in. Several quick taps restart the fade, and only the info_id current at the end is
            // shown.
            tw_info.startAnimation(fade_out_txt);
        }
    }

    /**
     * Builds a plain text send intent in Russian or English, chosen by is_ru from the last
     * SetLanguage call. It offers the intent through a chooser whose title is in the same
     * language. With no connected network it shows the internet string as a long toast and sends
     * nothing.
     */
    public void onShare() {
        String title = "";
        String share = "";
        String bodyReferences = "";
        if (isOnline()) {
            if (is_ru) {
                title = "Викторина - Солнечная система";
                share = "Проверьте свои знания. Скачать бесплатно: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                bodyReferences = "Поделиться...";
            } else {
                title = "Quiz - Solar System";
                share = "Test your knowledge. Free download: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                bodyReferences = "Share via...";
            }
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, share);

            intent.setType("text/plain");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // createChooser makes the system show the app picker each time instead of a remembered
            // default.
            startActivity(Intent.createChooser(intent, bodyReferences));


        } else {
            String errorInternet = this.getResources().getString(R.string.internet);
            Toast.makeText(getApplicationContext(), errorInternet, Toast.LENGTH_LONG).show();
        }
    }


    /**
     * getActiveNetworkInfo returns null when no network is active, so the null check comes before
     * isConnected. The result is true only for an active, connected network.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();

    }

    /**
     * Builds a fresh dialog from the settings layout on every call and sizes it from the screen
     * width. It shows the current sound, vibration and language settings and wires listeners that
     * save each change at once through SPHelper.SetKeyValue.
     */
    private void GetDialog_settings(){
        final Dialog dialog = new Dialog(this);

        // Not cancelable, so back and outside taps leave it open. Closing always goes through the
        // close button, which re-runs SetLanguage.
        dialog.setCancelable(false);
        // The title feature is removed before setContentView, since window features must be
        // requested before content is added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_settings_dialog);
        // Transparent background
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Sizes of the element
        final LinearLayout bg = dialog.findViewById(R.id.bg);
        ViewGroup.LayoutParams layoutParams = bg.getLayoutParams();
        // The panel is 85% of the screen width and 1.25 times as tall as it is wide. On a 1080 px
        // screen that is 918 by 1147, since 918 * 125 / 100 = 1147.5 is cut down.
        int window_width = screenWidth * 85 / 100;
        int window_height = (window_width * 125 / 100);
        layoutParams.height = window_height;
        layoutParams.width = window_width;
        bg.setLayoutParams(layoutParams);
        // Buttons
        final Button button_close = dialog.findViewById(R.id.button_close);
        button_close.setText(R.string.close);
        // The close button is 12% by 40% of the screen width, for example 129 by 432 on a 1080 px
        // screen.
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

        button_sound = dialog.findViewById(R.id.button_sound);
        button_vibro = dialog.findViewById(R.id.button_vibro);
        button_en = dialog.findViewById(R.id.button_en);
        button_ru = dialog.findViewById(R.id.button_ru);

        // Reloads the saved values each time the dialog opens, so the checkboxes and radio buttons
        // match what is stored.
        sound = SPHelper.GetKeyValue("sound_on_off");
        vibro = SPHelper.GetKeyValue("vibro_on_off");
        is_en = SPHelper.GetKeyValue("is_en");

        // An unset value counts as on for display. Nothing is written back until the user toggles
        // that option.
        if(sound.equals("empty")) sound = "on";
        if(vibro.equals("empty")) vibro = "on";
        if(is_en.equals("empty")) is_en = "on";

        // Checkbox backgrounds are checkbox_1w for "on" and checkbox_0 for any other value.
        if(sound.equals("on")) button_sound.setBackgroundResource(R.drawable.checkbox_1w);
        else button_sound.setBackgroundResource(R.drawable.checkbox_0);

        if(vibro.equals("on")) button_vibro.setBackgroundResource(R.drawable.checkbox_1w);
        else  button_vibro.setBackgroundResource(R.drawable.checkbox_0);

        // Language uses two radio buttons. is_en "on" selects English, and any other value selects
        // Russian.
        if(is_en.equals("on") ) {
            button_en.setBackgroundResource(R.drawable.radio_1w);
            button_ru.setBackgroundResource(R.drawable.radio_0);
        }
        else {
            button_en.setBackgroundResource(R.drawable.radio_0);
            button_ru.setBackgroundResource(R.drawable.radio_1w);
        }


        // Local lookups of the same labels; within this method they shadow the fields of the same
        // name.
        TextView tw_sound = dialog.findViewById(R.id.tw_sound);
        TextView tw_vibro = dialog.findViewById(R.id.tw_vibro);
        TextView tw_en = dialog.findViewById(R.id.tw_en);
        TextView tw_ru = dialog.findViewById(R.id.tw_ru);
        tw_sound.setTypeface(typeface);
        tw_vibro.setTypeface(typeface);
        tw_en.setTypeface(typeface);
        tw_ru.setTypeface(typeface);


        // Button close
        button_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plays the click unless sound is now "off", using the value toggled in this
                // dialog. Setting is_start_active to false makes SetLanguage refresh title, fact
                // text and images without replaying the entry animations. The dialog is dismissed
                // after that refresh.
                if(!sound.equals("off")){
                    mPlay = mSound.play(mMelody, 1, 1, 1, 0, 1);}
                is_start_active = false;
                SetLanguage();
                dialog.dismiss();
            }
        });

        button_sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles between "on" and "off" and saves right away. An "empty" value was
                // already turned into "on" above, so the first tap stores "off".
                if("on".equals(sound)) { sound = "off"; button_sound.setBackgroundResource(R.drawable.checkbox_0); SPHelper.SetKeyValue("sound_on_off" , sound);}
                else { sound = "on"; button_sound.setBackgroundResource(R.drawable.checkbox_1w); SPHelper.SetKeyValue("sound_on_off" , sound);}
            }
        });

        button_vibro.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Same toggle for vibration, saved under vibro_on_off.
                if("on".equals(vibro)) { vibro = "off"; button_vibro .setBackgroundResource(R.drawable.checkbox_0); SPHelper.SetKeyValue("vibro_on_off" , vibro);}
                else { vibro = "on"; button_vibro.setBackgroundResource(R.drawable.checkbox_1w); SPHelper.SetKeyValue("vibro_on_off" , vibro);}
            }
        });

        button_en.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The same body serves both radio buttons and tells them apart by the view passed
                // in. Attached to button_en, the view is never button_ru, so this listener always
                // picks English and stores "on".
                if(view == button_ru) { is_en= "off"; button_en.setBackgroundResource(R.drawable.radio_0); button_ru.setBackgroundResource(R.drawable.radio_1w); SPHelper.SetKeyValue("is_en" , "off");}
                else { is_en = "on"; button_en.setBackgroundResource(R.drawable.radio_1w); button_ru.setBackgroundResource(R.drawable.radio_0); SPHelper.SetKeyValue("is_en" , "on");}
            }
        });

        button_ru.setOnClickListener(new View.OnClickListener() {
            @Override

            public void onClick(View view) {
                // Attached to button_ru, the view matches, so this listener always picks Russian
                // and stores "off" under is_en. The change reaches the page only when close runs
                // SetLanguage.
                if(view == button_ru) { is_en= "off"; button_en.setBackgroundResource(R.drawable.radio_0); button_ru.setBackgroundResource(R.drawable.radio_1w); SPHelper.SetKeyValue("is_en" , "off");}
                else { is_en = "on"; button_en.setBackgroundResource(R.drawable.radio_1w); button_ru.setBackgroundResource(R.drawable.radio_0); SPHelper.SetKeyValue("is_en" , "on");}
            }
        });

        // Shown last, after every view in it has been sized and wired.
        dialog.show();
    }

    /**
     * Reloads the language, loads the current fact into tw_info and then takes one of two branches
     * on is_start_active. The first run hides the images, sets the page's title and images, and
     * fades them in with start offsets from 300 to 1900 ms. It also starts the ring rotations and
     * creates the text fade animations and their listener. Later runs only set the title and
     * images again.
     */
    private void SetLanguage(){

        // Read first, because both the fact column and the image set depend on it.
        is_ru = SPHelper.CheckAndSetLocal();

        tw_do_you_know.setText(R.string.do_you_know);

        // pageNumber counts from 0 and id_planet counts from 1. For example, page 0 (the Sun)
        // queries id_planet 1, and page 8 queries id_planet 9. id_info is the current info_id,
        // from 1 to 7.
        String sql = "select name_ru, name_en from intresting where id_planet = "+String.valueOf(pageNumber+1)+" and id_info = "+info_id;

        // The query takes no arguments, because the values are already inside the string. If
        // several rows match, the loop leaves the last one's text; with no match tw_info keeps its
        // previous text.
        Cursor query = db.rawQuery(sql,null);
        if ( query != null && query.moveToFirst() ) {
            do {
                if (is_ru) {  tw_info.setText(query.getString(query.getColumnIndex("name_ru")));}
                else {  tw_info.setText(query.getString(query.getColumnIndex("name_en"))); }

            } while (query.moveToNext());
        }
        query.close();


        // True only for the call from onCreate; the close button clears it before its own call.
        if (is_start_active) {

            // Everything that fades in is made invisible first, so nothing shows before its start
            // offset.
            ly_answer.setVisibility(View.INVISIBLE);

            // Stops any ring rotation before the rings are hidden and faded in again.
            iw_ring_info_1.clearAnimation();
            iw_ring_info_2.clearAnimation();
            iw_ring_info_3.clearAnimation();

            iw_ring_info_1.setVisibility(View.INVISIBLE);
            iw_ring_info_2.setVisibility(View.INVISIBLE);
            iw_ring_info_3.setVisibility(View.INVISIBLE);

            iw_planet_info_0.setVisibility(View.INVISIBLE);
            iw_planet_info_1.setVisibility(View.INVISIBLE);
            iw_planet_info_2.setVisibility(View.INVISIBLE);
            iw_planet_info_3.setVisibility(View.INVISIBLE);
            iw_planet_info_4.setVisibility(View.INVISIBLE);
            iw_planet_info_5.setVisibility(View.INVISIBLE);

                // Six separate fade-in objects, because each carries its own start offset; views
                // that share one object fade in together.
                Animation fade_in = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                Animation fade_in_2 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                Animation fade_in_3 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                Animation fade_in_4 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                Animation fade_in_5 = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                Animation fade_in_6 = AnimationUtils.loadAnimation(this, R.anim.fade_in);


                // Loaded before fade_in_3's listener is set, so they exist when that listener
                // starts them.
                animation_circle_planets_1 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle_planets_1);
                animation_circle_planets_2 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle_planets_2);
                animation_circle_planets_3 = AnimationUtils.loadAnimation(this, R.anim.rotate_circle_planets_3);

                // Created only on this branch. onClick's fade-out and the listener below reuse
                // these two objects for every later fact change.
                fade_in_txt = AnimationUtils.loadAnimation(this, R.anim.fade_in);
                fade_out_txt = AnimationUtils.loadAnimation(this, R.anim.fade_out);

                // Pages 0 to 8 each pick a title string and six drawables, with layers 1 to 5
                // chosen by is_ru.
                switch (pageNumber) {
                    case 0: tvPage.setText(R.string.planet_sun);
                        iw_planet_info_0.setImageResource(R.drawable.sun_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.sun_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.sun_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.sun_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.sun_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.sun_infographic_5ru);}
                        else {
                            iw_planet_info_1.setImageResource(R.drawable.sun_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.sun_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.sun_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.sun_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.sun_infographic_5);}
                        break;

                    case 1: tvPage.setText(R.string.planet_mercury);
                        iw_planet_info_0.setImageResource(R.drawable.mercury_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.mercury_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.mercury_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.mercury_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.mercury_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.mercury_infographic_5ru);}
                        else { iw_planet_info_1.setImageResource(R.drawable.mercury_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.mercury_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.mercury_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.mercury_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.mercury_infographic_5);
                        }break;


                    case 2: tvPage.setText(R.string.planet_venus);
                        iw_planet_info_0.setImageResource(R.drawable.venus_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.venus_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.venus_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.venus_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.venus_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.venus_infographic_5ru);}
                        else { iw_planet_info_1.setImageResource(R.drawable.venus_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.venus_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.venus_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.venus_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.venus_infographic_5);
                        }break;

                    case 3: tvPage.setText(R.string.planet_earth);
                        iw_planet_info_0.setImageResource(R.drawable.earth_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.earth_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.earth_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.earth_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.earth_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.earth_infographic_5ru);}
                        else { iw_planet_info_1.setImageResource(R.drawable.earth_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.earth_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.earth_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.earth_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.earth_infographic_5);
                        }break;

                    case 4: tvPage.setText(R.string.planet_mars);
                        iw_planet_info_0.setImageResource(R.drawable.mars_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.mars_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.mars_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.mars_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.mars_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.mars_infographic_5ru);}
                        else {
                            iw_planet_info_1.setImageResource(R.drawable.mars_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.mars_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.mars_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.mars_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.mars_infographic_5);
                        }break;

                    case 5: tvPage.setText(R.string.planet_jupiter);
                        iw_planet_info_0.setImageResource(R.drawable.jupiter_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.jupiter_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.jupiter_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.jupiter_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.jupiter_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.jupiter_infographic_5ru);}
                        else { iw_planet_info_1.setImageResource(R.drawable.jupiter_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.jupiter_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.jupiter_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.jupiter_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.jupiter_infographic_5);
                        }break;

                    case 6: tvPage.setText(R.string.planet_saturn);
                        iw_planet_info_0.setImageResource(R.drawable.saturn_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.saturn_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.saturn_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.saturn_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.saturn_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.saturn_infographic_5ru);}
                        else { iw_planet_info_1.setImageResource(R.drawable.saturn_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.saturn_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.saturn_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.saturn_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.saturn_infographic_5);
                        }break;

                    case 7: tvPage.setText(R.string.planet_uranus);
                        iw_planet_info_0.setImageResource(R.drawable.uranus_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.uranus_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.uranus_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.uranus_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.uranus_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.uranus_infographic_5ru);}
                        else { iw_planet_info_1.setImageResource(R.drawable.uranus_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.uranus_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.uranus_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.uranus_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.uranus_infographic_5);
                        }break;

                    case 8: tvPage.setText(R.string.planet_neptune);
                        iw_planet_info_0.setImageResource(R.drawable.neptune_infographic_0);
                        if(is_ru) {
                            iw_planet_info_1.setImageResource(R.drawable.neptune_infographic_1ru);
                            iw_planet_info_2.setImageResource(R.drawable.neptune_infographic_2ru);
                            iw_planet_info_3.setImageResource(R.drawable.neptune_infographic_3ru);
                            iw_planet_info_4.setImageResource(R.drawable.neptune_infographic_4ru);
                            iw_planet_info_5.setImageResource(R.drawable.neptune_infographic_5ru);}
                        else{ iw_planet_info_1.setImageResource(R.drawable.neptune_infographic_1);
                            iw_planet_info_2.setImageResource(R.drawable.neptune_infographic_2);
                            iw_planet_info_3.setImageResource(R.drawable.neptune_infographic_3);
                            iw_planet_info_4.setImageResource(R.drawable.neptune_infographic_4);
                            iw_planet_info_5.setImageResource(R.drawable.neptune_infographic_5);
                        } break;
                }

            // Stage one at 300 ms covers the base layer, the first ring and ly_answer. Visibility
            // is set right after starting, so each view is shown under its fade.
            fade_in.setStartOffset(300);
            iw_planet_info_0.startAnimation(fade_in);
            iw_planet_info_0.setVisibility(View.VISIBLE);
            iw_ring_info_1.startAnimation(fade_in);
            iw_ring_info_1.setVisibility(View.VISIBLE);
            ly_answer.startAnimation(fade_in);
            ly_answer.setVisibility(View.VISIBLE);

            // Later stages follow at 600, 900, 1200 and 1500 ms, and the last at 1900 ms.
            fade_in_2.setStartOffset(600);
            iw_planet_info_1.startAnimation(fade_in_2);
            iw_planet_info_1.setVisibility(View.VISIBLE);
            iw_ring_info_2.startAnimation(fade_in_2);
            iw_ring_info_2.setVisibility(View.VISIBLE);

            fade_in_3.setStartOffset(900);
            iw_planet_info_2.startAnimation(fade_in_3);
            iw_planet_info_2.setVisibility(View.VISIBLE);
            iw_ring_info_3.startAnimation(fade_in_3);
            iw_ring_info_3.setVisibility(View.VISIBLE);

            fade_in_4.setStartOffset(1200);
            iw_planet_info_3.startAnimation(fade_in_4);
            iw_planet_info_3.setVisibility(View.VISIBLE);

            fade_in_5.setStartOffset(1500);
            iw_planet_info_4.startAnimation(fade_in_5);
            iw_planet_info_4.setVisibility(View.VISIBLE);

            fade_in_6.setStartOffset(1900);
            iw_planet_info_5.startAnimation(fade_in_6);
            iw_planet_info_5.setVisibility(View.VISIBLE);

            // Set right after startAnimation; with its 900 ms offset the fade has not begun yet.
            // When stage three ends, all three rings are on screen.
            fade_in_3.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Replaces each ring's fade-in with its own rotation.
                    iw_ring_info_1.startAnimation(animation_circle_planets_1);
                    iw_ring_info_2.startAnimation(animation_circle_planets_2);
                    iw_ring_info_3.startAnimation(animation_circle_planets_3);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            // Every fact change after the first runs through here. When the fade-out ends, this
            // listener runs the same query as above with the info_id current at that moment and
            // then fades the text in. With no matching row the old text fades back in unchanged.
            fade_out_txt.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {

                    // is_ru is read at this moment, so a language changed in the dialog also
                    // applies to later facts.
                    String sql = "select name_ru, name_en from intresting where id_planet = "+String.valueOf(pageNumber+1)+" and id_info = "+info_id;

                    Cursor query = db.rawQuery(sql,null);
                    if ( query != null && query.moveToFirst() ) {
                        do {
                            if (is_ru) {  tw_info.setText(query.getString(query.getColumnIndex("name_ru")));}
                            else {  tw_info.setText(query.getString(query.getColumnIndex("name_en"))); }

                        } while (query.moveToNext());
                    }
                    query.close();

                    // Starts after setText, so the new text is what fades in.
                    tw_info.startAnimation(fade_in_txt);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });



        }
        else {

            // Later calls come from the dialog's close button. They set the same title and images
            // for the current is_ru but hide, fade and restart nothing, so the rings keep any
            // rotation they have.
            switch (pageNumber) {
                case 0: tvPage.setText(R.string.planet_sun);
                    iw_planet_info_0.setImageResource(R.drawable.sun_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.sun_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.sun_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.sun_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.sun_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.sun_infographic_5ru);}
                    else {
                        iw_planet_info_1.setImageResource(R.drawable.sun_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.sun_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.sun_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.sun_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.sun_infographic_5);}
                    break;

                case 1: tvPage.setText(R.string.planet_mercury);
                    iw_planet_info_0.setImageResource(R.drawable.mercury_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.mercury_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.mercury_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.mercury_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.mercury_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.mercury_infographic_5ru);}
                    else { iw_planet_info_1.setImageResource(R.drawable.mercury_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.mercury_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.mercury_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.mercury_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.mercury_infographic_5);
                    }break;


                case 2: tvPage.setText(R.string.planet_venus);
                    iw_planet_info_0.setImageResource(R.drawable.venus_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.venus_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.venus_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.venus_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.venus_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.venus_infographic_5ru);}
                    else {     iw_planet_info_1.setImageResource(R.drawable.venus_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.venus_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.venus_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.venus_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.venus_infographic_5);
                    }break;

                case 3: tvPage.setText(R.string.planet_earth);
                    iw_planet_info_0.setImageResource(R.drawable.earth_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.earth_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.earth_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.earth_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.earth_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.earth_infographic_5ru);}
                    else {  iw_planet_info_1.setImageResource(R.drawable.earth_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.earth_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.earth_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.earth_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.earth_infographic_5);
                    }break;

                case 4: tvPage.setText(R.string.planet_mars);
                    iw_planet_info_0.setImageResource(R.drawable.mars_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.mars_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.mars_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.mars_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.mars_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.mars_infographic_5ru);}
                    else {
                        iw_planet_info_1.setImageResource(R.drawable.mars_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.mars_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.mars_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.mars_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.mars_infographic_5);
                    }break;

                case 5: tvPage.setText(R.string.planet_jupiter);
                    iw_planet_info_0.setImageResource(R.drawable.jupiter_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.jupiter_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.jupiter_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.jupiter_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.jupiter_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.jupiter_infographic_5ru);}
                    else { iw_planet_info_1.setImageResource(R.drawable.jupiter_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.jupiter_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.jupiter_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.jupiter_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.jupiter_infographic_5);
                    }break;

                case 6: tvPage.setText(R.string.planet_saturn);
                    iw_planet_info_0.setImageResource(R.drawable.saturn_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.saturn_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.saturn_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.saturn_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.saturn_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.saturn_infographic_5ru);}
                    else { iw_planet_info_1.setImageResource(R.drawable.saturn_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.saturn_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.saturn_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.saturn_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.saturn_infographic_5);
                    }break;

                case 7: tvPage.setText(R.string.planet_uranus);
                    iw_planet_info_0.setImageResource(R.drawable.uranus_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.uranus_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.uranus_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.uranus_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.uranus_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.uranus_infographic_5ru);}
                    else { iw_planet_info_1.setImageResource(R.drawable.uranus_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.uranus_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.uranus_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.uranus_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.uranus_infographic_5);
                    }break;

                case 8: tvPage.setText(R.string.planet_neptune);
                    iw_planet_info_0.setImageResource(R.drawable.neptune_infographic_0);
                    if(is_ru) {
                        iw_planet_info_1.setImageResource(R.drawable.neptune_infographic_1ru);
                        iw_planet_info_2.setImageResource(R.drawable.neptune_infographic_2ru);
                        iw_planet_info_3.setImageResource(R.drawable.neptune_infographic_3ru);
                        iw_planet_info_4.setImageResource(R.drawable.neptune_infographic_4ru);
                        iw_planet_info_5.setImageResource(R.drawable.neptune_infographic_5ru);}
                    else{ iw_planet_info_1.setImageResource(R.drawable.neptune_infographic_1);
                        iw_planet_info_2.setImageResource(R.drawable.neptune_infographic_2);
                        iw_planet_info_3.setImageResource(R.drawable.neptune_infographic_3);
                        iw_planet_info_4.setImageResource(R.drawable.neptune_infographic_4);
                        iw_planet_info_5.setImageResource(R.drawable.neptune_infographic_5);
                    } break;
            }
        }
    }
}
