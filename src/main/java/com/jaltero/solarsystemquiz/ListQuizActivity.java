/*
 * Shows a swipeable menu of nine quiz levels, one page each, with buttons to play or read about
 * the level in view and buttons for achievements, settings and sharing. onCreate sizes views as
 * percentages of the screen, builds the pager from PageFragment pages and wires every listener.
 * The page listener keeps the ring indicators, the background picture and the enabled state of
 * play and info in step with the scroll position, reading each level's status from SPHelper.
 * Settings live in SPHelper as "on"/"off" strings under sound_on_off, vibro_on_off and is_en. The
 * settings dialog writes them, and SetLanguage applies the language when it closes. Every screen
 * this one opens gets the current page index as the "pageNumber" extra, and this activity then
 * finishes; on launch it reads the same extra to restore the page.
 */
package com.jaltero.solarsystemquiz;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class ListQuizActivity extends FragmentActivity {

    /**
     * Kept as a field so the anonymous listeners and lambdas can reach the activity for SPHelper
     * and dialogs.
     */
    final Context context = this;
    /**
     * Count the adapter reports; it has to agree with the nine pos indicators and the cases 0 to 8
     * in setPosition and SetLanguage.
     */
    static final int PAGE_COUNT = 9;
    ViewPager pager;
    PagerAdapter pagerAdapter;
    private Button button_play, button_info, button_sound, button_vibro, button_en, button_ru;
    /**
     * pos1 to pos9 are the page indicator rings, one per page index 0 to 8; ly_bg is the layout
     * whose background changes with the page.
     */
    private LinearLayout pos1, pos2, pos3, pos4, pos5, pos6, pos7, pos8, pos9, ly_bg;
    private SPHelper sp;
    /**
     * Cached settings strings; the listeners reread sound from storage before each use, while the
     * settings dialog keeps all three up to date as they are toggled.
     */
    private String sound, vibro, is_en;
    private int screenWidth, screenHeight, pageNumber;
    private SoundPool mSound;
    private boolean is_ru;
    private Typeface typeface;
    private Animation fadeOut_anim = null;
    private Animation fadeIn_anim = null;
    /**
     * Serves twice: as the stream limit in the SoundPool constructor and as the sound ID passed to
     * every play call, which the code treats as the ID of the one sound loaded in onCreate.
     */
    private final int mMelody = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_listquiz);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        // is_ru decides the share text language. SetLanguage refreshes it after the settings close.
        sp = new SPHelper(ListQuizActivity.this);
        is_ru = SPHelper.CheckAndSetLocal();

        // The pool allows one stream, so every click goes through this single sound; load runs in
        // the background, so a tap right after start may play nothing.
        mSound = new SoundPool(mMelody, AudioManager.STREAM_MUSIC, 0);
        mSound.load(ListQuizActivity.this, R.raw.muting, 1);

        // Pixel sizes of the default display; nearly every size below is an integer percentage of
        // the width, and integer division rounds down.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        fadeOut_anim = AnimationUtils.loadAnimation(this, R.anim.fade_out);
        fadeIn_anim = AnimationUtils.loadAnimation(this, R.anim.fade_in);

        Button button_achievements = findViewById(R.id.button_achievements);
        Button button_settings = findViewById(R.id.button_settings);
        Button button_share = findViewById(R.id.button_share);
        button_play = findViewById(R.id.button_play);
        button_info = findViewById(R.id.button_info);

        // The three small buttons are square at 10% of the width, so a 1080 px wide screen gives
        // 108 by 108 px.
        button_achievements.getLayoutParams().height = screenWidth * 10 / 100;
        button_achievements.getLayoutParams().width = screenWidth * 10 / 100;
        button_settings.getLayoutParams().height = screenWidth * 10 / 100;
        button_settings.getLayoutParams().width = screenWidth * 10 / 100;
        button_share.getLayoutParams().height = screenWidth * 10 / 100;
        button_share.getLayoutParams().width = screenWidth * 10 / 100;

        // Play and info are square at 25% of the width, 270 px on a 1080 px screen.
        button_play.getLayoutParams().height = screenWidth * 25 / 100;
        button_play.getLayoutParams().width = screenWidth * 25 / 100;
        button_info.getLayoutParams().height = screenWidth * 25 / 100;
        button_info.getLayoutParams().width = screenWidth * 25 / 100;

        typeface = ResourcesCompat.getFont(this, R.font.robotocondensed_regular);

        ImageView imageView = findViewById(R.id.bg_stars);
        // Both sides use the display height, so the star image becomes a square as tall as the
        // screen before the rotation starts.
        setImageSize(imageView, getWindowManager().getDefaultDisplay().getHeight(), getWindowManager().getDefaultDisplay().getHeight());
        Animation myRotation = AnimationUtils.loadAnimation(this, R.anim.rotate_stars);
        imageView.startAnimation(myRotation);

        ly_bg = findViewById(R.id.lybg);

        LinearLayout ly_screen_numbers = findViewById(R.id.ly_screen_numbers);
        // The indicator strip is 7% of the width: 1080 * 7 / 100 = 75 px after rounding down.
        ly_screen_numbers.getLayoutParams().height = screenWidth * 7 / 100;

        pos1 = findViewById(R.id.pos1);
        pos2 = findViewById(R.id.pos2);
        pos3 = findViewById(R.id.pos3);
        pos4 = findViewById(R.id.pos4);
        pos5 = findViewById(R.id.pos5);
        pos6 = findViewById(R.id.pos6);
        pos7 = findViewById(R.id.pos7);
        pos8 = findViewById(R.id.pos8);
        pos9 = findViewById(R.id.pos9);

        pager =  findViewById(R.id.pager);
        // Each page is a PageFragment built on demand for its index, see MyFragmentPagerAdapter.
        pagerAdapter = new MyFragmentPagerAdapter(getSupportFragmentManager());
        pager.setAdapter(pagerAdapter);

        // Page to restore when another screen reopens this one, 0 if absent. The field keeps this
        // launch value and swiping does not update it; the buttons read pager.getCurrentItem().
        pageNumber = getIntent().getIntExtra("pageNumber", 0);
        // The page listener is not registered yet, so this jump triggers none of its callbacks,
        // the click sound included.
        pager.setCurrentItem(pageNumber);

        // Opens achievements with the current page and activityNumber 1, then closes this screen,
        // so the back stack holds no second copy of it.
        button_achievements.setOnClickListener(v -> {
            new SPHelper(context);
            sound = SPHelper.GetKeyValue("sound_on_off");
            // Only the exact value "off" mutes; an unset value still plays the click.
            if(!sound.equals("off"))
            {
                mSound.play(mMelody,1, 1, 1, 0, 1f);
            }
            Intent startIntent = new Intent(v.getContext(), AchievementActivity.class);
            startIntent.putExtra("pageNumber", pager.getCurrentItem());
            startIntent.putExtra("activityNumber", 1);
            startActivity(startIntent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            finish();
        });

        button_share.setOnClickListener(v -> {
            new SPHelper(context);
            sound = SPHelper.GetKeyValue("sound_on_off");
            if(!sound.equals("off"))
            {
                mSound.play(mMelody, 1, 1, 1, 0, 1f);
            }
            onShare();
        });
        // Unlike the other listeners this one builds no SPHelper before the static read; it runs
        // after onCreate has built one.
        button_settings.setOnClickListener(v -> {
            sound = SPHelper.GetKeyValue("sound_on_off");
            if(!sound.equals("off"))
            {
                mSound.play(mMelody, 1, 1, 1, 0, 1f);
            }
            GetDialog_settings();
        });
        button_play.setOnClickListener(v -> {
            new SPHelper(context);
            sound = SPHelper.GetKeyValue("sound_on_off");
            if(!sound.equals("off"))
            {
                mSound.play(mMelody,1, 1, 1, 0, 1f);
            }
            // GetValueOfLevel gives -1 for a locked level; then the tap only plays the click and
            // nothing opens.
            if(SPHelper.GetValueOfLevel(pager.getCurrentItem())!=-1) // if level enabled
            {
                Intent startIntent = new Intent(v.getContext(), QuestionsActivity.class);
                startIntent.putExtra("pageNumber",pager.getCurrentItem());
                startActivity(startIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });
        // Same pattern as play, but opens InfoActivity for the level in view.
        button_info.setOnClickListener(v -> {
            new SPHelper(context);
            sound = SPHelper.GetKeyValue("sound_on_off");
            if(!sound.equals("off"))
            {
                mSound.play(mMelody,1, 1, 1, 0, 1f);
            }
            if(SPHelper.GetValueOfLevel(pager.getCurrentItem())!=-1) // if level enabled
            {
                Intent startIntent = new Intent(v.getContext(), InfoActivity.class);
                startIntent.putExtra("pageNumber",pager.getCurrentItem());
                startActivity(startIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                finish();
            }
        });


        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            public void onPageScrollStateChanged(int position) {
                Log.d("iii", "onPageScrollStateChanged, position = " );
            }

            // ViewPager calls this many times during a drag, with pagePosition being the leftmost
            // visible page. Dragging from page 3 toward 4 keeps it at 3 until page 4 settles,
            // while dragging from 3 back toward 2 reports 2 at once. So the indicator, background
            // and button state follow that page.
            public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {

                setPosition(pagePosition);
                // A locked level greys play and info to half opacity and disables them; any other
                // value restores full opacity and clicks.
                if(SPHelper.GetValueOfLevel(pagePosition) == -1) {
                    button_play.setEnabled(false);
                    button_info.setEnabled(false);
                    button_play.setAlpha(0.5f);
                    button_info.setAlpha(0.5f);
                }
                else{
                    button_play.setEnabled(true);
                    button_info.setEnabled(true);
                    button_play.setAlpha(1);
                    button_info.setAlpha(1);
                }
            }

            // Fires once per settled page change, so swiping gives one click rather than one per
            // scroll callback.
            public void onPageSelected(int position) {
                Log.d("zzz", "onPageSelected, position = " + position);
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if(!sound.equals("off"))
                {
                    mSound.play(mMelody,1, 1, 1, 0, 1f);
                }
          }
            // Clears all nine rings, then marks only the ring for the given index. An index
            // outside 0 to 8 leaves every ring cleared and the background unchanged.
            private void setPosition(int position) {

                pos1.setBackgroundResource(R.drawable.shape_ring);
                pos2.setBackgroundResource(R.drawable.shape_ring);
                pos3.setBackgroundResource(R.drawable.shape_ring);
                pos4.setBackgroundResource(R.drawable.shape_ring);
                pos5.setBackgroundResource(R.drawable.shape_ring);
                pos6.setBackgroundResource(R.drawable.shape_ring);
                pos7.setBackgroundResource(R.drawable.shape_ring);
                pos8.setBackgroundResource(R.drawable.shape_ring);
                pos9.setBackgroundResource(R.drawable.shape_ring);

                switch (position) {
                    case 0:
                        // fadeIn_anim is started right after on the same view and takes its place,
                        // so the background swap shows as a fade-in.
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.sun_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos1.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 1:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.mercury_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos2.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 2:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.venus_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos3.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 3:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.earth_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos4.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 4:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.mars_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos5.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 5:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.jupiter_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos6.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 6:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.saturn_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos7.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 7:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.uranus_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos8.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                    case 8:
                        ly_bg.startAnimation(fadeOut_anim);
                        ly_bg.setBackgroundResource(R.drawable.neptune_bg_oppacity);
                        ly_bg.startAnimation(fadeIn_anim);
                        pos9.setBackgroundResource(R.drawable.shape_ring_select);
                        break;
                }
            }
        });
    }

    /**
     * Builds the settings dialog each time it opens. It cannot be cancelled, so only the close
     * button dismisses it, and it is that button that applies the language.
     */
    private void GetDialog_settings(){

        final Dialog dialog = new Dialog(this);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_settings_dialog);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout bg = dialog.findViewById(R.id.bg);
        ViewGroup.LayoutParams lparams = bg.getLayoutParams();
        // Width is 85% of the screen width and height is 125% of that width: on a 1080 px screen,
        // 918 by 1147 px.
        lparams.height = screenWidth * 85 / 100 * 125 / 100;
        lparams.width = screenWidth * 85 / 100;
        bg.setLayoutParams(lparams);

        // Rebuilt here because the toggle listeners below write through this instance.
        sp = new SPHelper(ListQuizActivity.this);

        final Button button_close = dialog.findViewById(R.id.button_close);

        button_close.setText(R.string.close);
        button_close.getLayoutParams().height = screenWidth * 12 / 100;
        button_close.getLayoutParams().width = screenWidth * 40 / 100;

        button_close.setTypeface(typeface);

        TextView tw_en = dialog.findViewById(R.id.tw_en);
        TextView tw_ru = dialog.findViewById(R.id.tw_ru);
        TextView tw_sound = dialog.findViewById(R.id.tw_sound);
        TextView tw_vibro = dialog.findViewById(R.id.tw_vibro);

        tw_en.setTypeface(typeface);
        tw_ru.setTypeface(typeface);
        tw_sound.setTypeface(typeface);
        tw_vibro.setTypeface(typeface);

        button_sound = dialog.findViewById(R.id.button_sound);
        button_vibro = dialog.findViewById(R.id.button_vibro);
        button_en = dialog.findViewById(R.id.button_en);
        button_ru = dialog.findViewById(R.id.button_ru);
        sound = SPHelper.GetKeyValue("sound_on_off");
        vibro = SPHelper.GetKeyValue("vibro_on_off");
        is_en = SPHelper.GetKeyValue("is_en");
        // An unset key reads back as "empty"; the dialog shows it as "on", but nothing is stored
        // until a toggle is tapped.
        if (sound.equals("empty")) { sound = "on"; }
        if (vibro.equals("empty")) { vibro = "on"; }
        if (is_en.equals("empty")) { is_en = "on"; }

        if (sound.equals("on")) { button_sound.setBackgroundResource(R.drawable.checkbox_1w);}
        else { button_sound.setBackgroundResource(R.drawable.checkbox_0); }
        if (vibro.equals("on")) { button_vibro.setBackgroundResource(R.drawable.checkbox_1w);}
        else { button_vibro.setBackgroundResource(R.drawable.checkbox_0); }
        // The two language buttons act as a radio pair: exactly one shows the selected drawable.
        if (is_en.equals("on")) { button_en.setBackgroundResource(R.drawable.radio_1w);
            button_ru.setBackgroundResource(R.drawable.radio_0); }
        else { button_en.setBackgroundResource(R.drawable.radio_0);
            button_ru.setBackgroundResource(R.drawable.radio_1w); }

        TextView tw_sound_i = dialog.findViewById(R.id.tw_sound);
        TextView tw_vibro_i = dialog.findViewById(R.id.tw_vibro);
        TextView tw_en_i = dialog.findViewById(R.id.tw_en);
        TextView tw_ru_i = dialog.findViewById(R.id.tw_ru);

        tw_sound_i.setTypeface(typeface);
        tw_vibro_i.setTypeface(typeface);
        tw_en_i.setTypeface(typeface);
        tw_ru_i.setTypeface(typeface);

        button_close.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Uses the cached sound that the toggle below keeps current, so switching sound
                // off in this dialog silences the close click too.
                if(!sound.equals("off"))
                {
                    mSound.play(mMelody,1, 1, 1, 0, 1f);
                }
                pager.setCurrentItem(pager.getCurrentItem());
                // Runs before dismiss, so the title of the page in view is in the new language
                // once the dialog closes.
                SetLanguage();
                dialog.dismiss();
            }
        });

        button_sound.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Any value but "on" becomes "on". Each tap is written to storage at once, so the
                // choice persists even though closing the dialog does not save again.
                if("on".equals(sound)) {
                    sound = "off"; button_sound.setBackgroundResource(R.drawable.checkbox_0); }
                else {
                    sound = "on"; button_sound.setBackgroundResource(R.drawable.checkbox_1w); }
                sp.SetKeyValue("sound_on_off", sound);
            }
        });
        button_vibro.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                // Same toggle as sound, stored under vibro_on_off; this screen only stores it.
                if("on".equals(vibro)) {
                    vibro = "off"; button_vibro.setBackgroundResource(R.drawable.checkbox_0); }
                else {
                    vibro = "on"; button_vibro.setBackgroundResource(R.drawable.checkbox_1w); }
                sp.SetKeyValue("vibro_on_off", vibro);
            }
        });
        // Both language buttons share one body: the Russian button stores "off", the English one
        // "on", so tapping the already chosen one keeps it. The choice is only stored here and
        // applied by SetLanguage.
        button_en.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                if(v == button_ru) {
                    is_en = "off";  button_en.setBackgroundResource(R.drawable.radio_0);
                    button_ru.setBackgroundResource(R.drawable.radio_1w);
                    sp.SetKeyValue("is_en", "off");
                }
                else {
                    is_en = "on"; button_en.setBackgroundResource(R.drawable.radio_1w);
                    button_ru.setBackgroundResource(R.drawable.radio_0);
                    sp.SetKeyValue("is_en", "on");
                }
            }
        });

        // The same body as the English button's; tapped here, it always stores "off".
        button_ru.setOnClickListener(v -> {
            if(v == button_ru) {
                is_en = "off";  button_en.setBackgroundResource(R.drawable.radio_0);
                button_ru.setBackgroundResource(R.drawable.radio_1w);
                sp.SetKeyValue("is_en", "off");
            }
            else {
                is_en = "on";
                button_en.setBackgroundResource(R.drawable.radio_1w);
                button_ru.setBackgroundResource(R.drawable.radio_0);
                sp.SetKeyValue("is_en", "on");
            }
        });
        dialog.show();
    }

    /**
     * Rereads the stored language through CheckAndSetLocal, which also refreshes is_ru for
     * sharing. It then rewrites the title of the page in view from resources so the new language
     * shows without rebuilding the pager. Only the page in view is rewritten here.
     */
    private void SetLanguage() {
        is_ru = SPHelper.CheckAndSetLocal();

        // The title of the page on screen: the pager also holds its neighbours' pages.
        View v = null;
        // Each fragment in the manager is cast to PageFragment and matched on its pageNumber. This
        // needs the page in view to be attached with a view holding tvPage.
        for (Fragment page : getSupportFragmentManager().getFragments())
            if (((PageFragment) page).pageNumber == pager.getCurrentItem()) v = page.getView().findViewById(R.id.tvPage);
        TextView tvPage = (TextView)v;
        tvPage.setTypeface(typeface);

        Log.d("zzz", Integer.toString(pager.getCurrentItem()));
        // Maps the page index to the title for that body, with the same 0 to 8 order as
        // setPosition.
        switch (pager.getCurrentItem()) {
            case 0:
                tvPage.setText(R.string.planet_sun);
                break;
            case 1:
                tvPage.setText(R.string.planet_mercury);
                break;
            case 2:
                tvPage.setText(R.string.planet_venus);
                break;
            case 3:
                tvPage.setText(R.string.planet_earth);
                break;
            case 4:
                tvPage.setText(R.string.planet_mars);
                break;
            case 5:
                tvPage.setText(R.string.planet_jupiter);
                break;
            case 6:
                tvPage.setText(R.string.planet_saturn);
                break;
            case 7:
                tvPage.setText(R.string.planet_uranus);
                break;
            case 8:
                tvPage.setText(R.string.planet_neptune);
                break;
        }
    }

    /**
     * Writes the sizes straight into the existing layout params; it is called from onCreate,
     * before the first layout pass uses them.
     */
    public void setImageSize(ImageView img, int H, int W)
    {
        img.getLayoutParams().height = H;
        img.getLayoutParams().width = W;
    }

    @Override
    protected void onDestroy() {
        // The click sound pool made in onCreate belongs to this screen alone.
        mSound.release();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        GetAnswerDialog_EndOfGame();
    }

    private void GetAnswerDialog_EndOfGame()
    {
        // A non-cancellable exit prompt: yes finishes the activity, no only closes the dialog.
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.activity_dialog_endgame);

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        Button button_yes = dialog.findViewById(R.id.button_yes);
        Button button_no = dialog.findViewById(R.id.button_no);

        // The dialog is 80% of the screen width and 50% of its height, and both buttons are square
        // at 10% of the height. A 1080 by 1920 screen gives a 864 by 960 dialog with 192 px
        // buttons.
        int dialog_W = screenWidth * 80 / 100;
        int dialog_H = screenHeight * 50 / 100;
        int button_W = screenHeight * 10 / 100;

        dialog.getWindow().setLayout(dialog_W, dialog_H);
        button_yes.getLayoutParams().height = button_W;
        button_yes.getLayoutParams().width = button_W;
        button_no.getLayoutParams().height = button_W;
        button_no.getLayoutParams().width = button_W;

        TextView tw_exit = dialog.findViewById(R.id.tw_exit);
        TextView tw_question_exsit = dialog.findViewById(R.id.tw_question_exsit);
        tw_exit.setTypeface(typeface);
        tw_question_exsit.setTypeface(typeface);

        button_yes.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if(!sound.equals("off"))
                {
                    mSound.play(mMelody,1, 1, 1, 0, 1f);
                }
                // The dialog is dismissed before finish so it is no longer showing when the
                // activity goes away.
                dialog.dismiss();
                finish();
            }
        });

        button_no.setOnClickListener(new android.view.View.OnClickListener() {
            public void onClick(View v) {
                new SPHelper(context);
                sound = SPHelper.GetKeyValue("sound_on_off");
                if(!sound.equals("off"))
                {
                    mSound.play(mMelody, 1, 1, 1, 0, 1f);
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Shares a plain text message through the system chooser when a network is connected, and
     * otherwise shows the R.string.internet message. Title, text and chooser label are picked
     * together by is_ru, not from resources.
     */
    public void onShare() {
        if (isOnline()) {
            String shareTitle = "";
            String shareText = "";
            String shereViaFriend = "";
            // Language comes from is_ru, as set by onCreate or the last SetLanguage call.
            if(is_ru) {
                shareTitle = "Викторина - Солнечная система";
                shareText = "Проверьте свои знания. Скачать бесплатно: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                shereViaFriend = "Поделиться...";
            }
            else {
                shareTitle = "Quiz - Solar System";
                shareText = "Test your knowledge. Free download: https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";
                shereViaFriend = "Share via...";
            }
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, shareTitle );
            shareIntent.putExtra(Intent.EXTRA_TEXT, shareText);
            shareIntent.setType("text/plain");
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(Intent.createChooser(shareIntent, shereViaFriend));

        } else {
            String toastText = getResources().getString(R.string.internet);
            Toast.makeText(getApplicationContext(), toastText, Toast.LENGTH_LONG).show();
        }
    }

    /**
     * True only when an active network exists and reports itself connected; with no active
     * network, getActiveNetworkInfo gives null and this returns false.
     */
    public boolean isOnline() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return (netInfo != null && netInfo.isConnected());
    }

    /**
     * Static, so it keeps no reference to the activity. The pager asks it for page count and
     * pages, and SetLanguage later finds the fragments it made through the fragment manager.
     */
    private static class MyFragmentPagerAdapter extends FragmentPagerAdapter {
        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }
        @Override
        public Fragment getItem(int position) {
            // position runs from 0 to PAGE_COUNT - 1 and becomes the PageFragment's page number,
            // which SetLanguage matches against the current item.
            return PageFragment.newInstance(position);
        }
        @Override
        public int getCount() {
            return PAGE_COUNT;
        }
    }

}
