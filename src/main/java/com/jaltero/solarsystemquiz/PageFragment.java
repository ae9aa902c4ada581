/*
 * One page of a swipeable planet picker, for page indexes 0 to 8. newInstance stores the index in
 * the fragment arguments, onCreate reads it back, and onCreateView builds the page. onCreateView
 * sizes every view as a percentage of the screen width, decodes the planet picture scaled down to
 * that size, and shows the star rating or a lock read through SPHelper. It also loops the bounce
 * animations of the arrows. Tapping an unlocked planet opens QuestionsActivity for that page. The
 * arrows play a click from a static SoundPool shared by all pages, then move the ViewPager by one
 * page.
 */
package com.jaltero.solarsystemquiz;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

/**
 * Covers the deprecated Display.getWidth call and the three-argument SoundPool constructor used in
 * onCreateView.
 */
@SuppressWarnings("deprecation")
public class PageFragment extends Fragment {

    /**
     * Bundle key that newInstance writes and onCreate reads; the two must use the same key.
     */
    static final String ARGUMENT_PAGE_NUMBER = "arg_page_number";
    /**
     * Zero-based page index. It picks the planet in the switch and the level asked of SPHelper.
     * Page 0 hides the left arrow and page 8 hides the right arrow.
     */
    int pageNumber;

    private Button button_left_arrow;
    private Button button_right_arrow;

    private Animation animation_circle_planets_1 = null;
    private Animation animation_circle_planets_2 = null;
    private Animation animation_circle_planets_3 = null;
    private Animation moove_left = null;
    private Animation moove_left_back = null;
    private Animation moove_right = null;
    private Animation moove_right_back = null;
    /**
     * Screen width in pixels, read in onCreateView; the size of every view on the page is derived
     * from it.
     */
    private int screenWidth;

    /**
     * Sound ID passed to SoundPool.play; it has to equal the ID that the single load call in
     * onCreateView returns, or the click does not play.
     */
    private int mMelody = 1;
    /**
     * Static, so every page instance shares it; the first page whose view is created allocates it
     * and loads the click sample.
     */
    static SoundPool mSound;
    /**
     * Value of the "sound_on_off" setting, read again on each arrow tap so a changed setting
     * applies at once.
     */
    private String sound;

    private SPHelper sp;

    /**
     * The index goes into the arguments Bundle, which the framework keeps when it recreates the
     * fragment; a constructor field would be lost.
     */
    static PageFragment newInstance(int page) {

        PageFragment pageFragment = new PageFragment();
        Bundle arguments = new Bundle();
        arguments.putInt(ARGUMENT_PAGE_NUMBER, page);
        pageFragment.setArguments(arguments);
        return pageFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires creation through newInstance; without arguments getArguments returns null.
        pageNumber = getArguments().getInt(ARGUMENT_PAGE_NUMBER);
    }

    /**
     * Writes into the view's existing layout params; this takes effect without requestLayout
     * because it runs in onCreateView, before the first layout. Height comes before width in the
     * argument list.
     */
    public void setImageSize(ImageView set_size, int img_height, int img_width){
        set_size.getLayoutParams().height = img_height;
        set_size.getLayoutParams().width = img_width;
    }

    public static Bitmap decodeBitmapFromResource(Bitmap.Config inPreferredConfig,
                                                  Resources res, int resId,
                                                  int reqWidth, int reqHeight) {

        // Первый декод с inJustDecodeBounds=true для проверки размеров
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // The first pass only fills outWidth and outHeight and allocates no pixels, so the sample
        // size can be chosen before the real decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeResource(res, resId, options);

        // Расчет inSampleSize
        options.inSampleSize = calculateInSampleSize(options, reqWidth, reqHeight);

        // Декод битмапа с inSampleSize
        options.inJustDecodeBounds = false;
        // Pixel format for the real decode; every caller in this class passes ARGB_8888.
        options.inPreferredConfig =inPreferredConfig;
        return BitmapFactory.decodeResource(res, resId, options);
    }

    /**
     * Returns the smaller of the rounded height and width ratios. Example: a 2000x1460 image
     * requested at 864x630 gives round(2.31)=2 and round(2.32)=2, so 2. Taking the smaller ratio
     * keeps the decoded image closer to full size on the side that needs less shrinking.
     */
    private static int calculateInSampleSize (
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        // Реальные размеры изображения
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        // An image that fits in both dimensions stays at 1, meaning full size. When only one side
        // is larger, the other side's ratio can round to 0; BitmapFactory treats values below 1 as
        // 1.
        if (height > reqHeight || width > reqWidth) {

            final int heightRatio = Math.round((float)height / (float)reqHeight);
            final int widthRatio = Math.round((float)width / (float)reqWidth);

            // Выбираем минимальное
            inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
        }
        return inSampleSize;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        sp = new SPHelper(getActivity());
        sp.CheckAndSetLocal();
        // One click sound pool serves every page. It is loaded here, before any arrow is tapped,
        // so the sample is ready when an arrow plays it.
        if (mSound == null) {
            // Allows one stream at a time on the music stream; a new click cuts off one still
            // playing.
            mSound = new SoundPool(1,  AudioManager.STREAM_MUSIC,0);
            // Loading is asynchronous, so it starts here, before any arrow can be tapped.
            mSound.load(getActivity(), R.raw.muting, 1);
        }

        Bitmap bitmap = null;
        // Inflated with a null parent, so the root's XML layout params are ignored; the child
        // params adjusted below still come from the layout.
        View view = inflater.inflate(R.layout.fragment, null);
        TextView tvPage = view.findViewById(R.id.tvPage);

        // Placeholder text; for indexes 0 to 8 the switch below replaces it with the planet name.
        tvPage.setText("Page " + pageNumber);

        ImageView iw_planets = view.findViewById(R.id.iw_planet);
        ImageView circle_planets_1 = view.findViewById(R.id.circle_planets_1);
        ImageView circle_planets_2 = view.findViewById(R.id.circle_planets_2);
        ImageView circle_planets_3 = view.findViewById(R.id.circle_planets_3);
        ImageView iw_lvlstars = view.findViewById(R.id.iw_lvlstars);
        ImageView iw_lock = view.findViewById(R.id.iw_lock);

        screenWidth = getActivity().getWindowManager().getDefaultDisplay().getWidth();

        animation_circle_planets_1 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_circle_planets_1);
        animation_circle_planets_2 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_circle_planets_2);
        animation_circle_planets_3 = AnimationUtils.loadAnimation(getActivity(), R.anim.rotate_circle_planets_3);
        circle_planets_1.startAnimation(animation_circle_planets_1);
        circle_planets_2.startAnimation(animation_circle_planets_2);
        circle_planets_3.startAnimation(animation_circle_planets_3);

        tvPage.setTypeface(ResourcesCompat.getFont(getActivity(), R.font.robotocondensed_regular));

        button_left_arrow = view.findViewById(R.id.left_arrow);
        button_right_arrow = view.findViewById(R.id.right_arrow);

        // Arrows are 10% of the screen wide and four times that tall: 108x432 on a 1080 px screen.
        // The right arrow reuses the left width, which is the same value.
        button_left_arrow.getLayoutParams().width = (screenWidth * 10)/100;
        button_left_arrow.getLayoutParams().height = button_left_arrow.getLayoutParams().width * 4;
        button_right_arrow.getLayoutParams().width = (screenWidth * 10)/100;
        button_right_arrow.getLayoutParams().height = button_left_arrow.getLayoutParams().width * 4;

        // The lock is a square twice the arrow width, 216x216 on a 1080 px screen.
        iw_lock.getLayoutParams().height = button_left_arrow.getLayoutParams().width * 2;
        iw_lock.getLayoutParams().width = button_left_arrow.getLayoutParams().width * 2;

        moove_left = AnimationUtils.loadAnimation(getActivity(), R.anim.moove_left);
        moove_left_back = AnimationUtils.loadAnimation(getActivity(), R.anim.moove_left_back);
        moove_right = AnimationUtils.loadAnimation(getActivity(), R.anim.moove_right);
        moove_right_back = AnimationUtils.loadAnimation(getActivity(), R.anim.moove_right_back);

        // The two left listeners form a loop: moove_left ends and starts moove_left_back, which
        // ends and starts moove_left again. The bounce repeats for as long as the view exists.
        moove_left.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                button_left_arrow.startAnimation(moove_left_back);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        moove_left_back.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                button_left_arrow.startAnimation(moove_left);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The same two-animation loop for the right arrow.
        moove_right.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                button_right_arrow.startAnimation(moove_right_back);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        moove_right_back.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                button_right_arrow.startAnimation(moove_right);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        // The first page has no left neighbour, so its left arrow is hidden and its bounce loop is
        // never started.
        if (pageNumber == 0){
            button_left_arrow.setVisibility(View.INVISIBLE);
        } else {
            button_left_arrow.setVisibility(View.VISIBLE);
            button_left_arrow.startAnimation(moove_left);
        }

        // Page 8 is the last page (Neptune), so it has no right arrow.
        if (pageNumber == 8){
            button_right_arrow.setVisibility(View.INVISIBLE);
        } else {
            button_right_arrow.setVisibility(View.VISIBLE);
            button_right_arrow.startAnimation(moove_right);
        }

        // The planet image and the three rings are 80% of the screen width, and the planet is 73%
        // of that in height. On a 1080 px screen that gives 864 px wide and 630 px tall.
        // Multiplying before dividing keeps the integer math from truncating to zero.
        // The planet bitmap below is decoded for this same size.
        int planet_width = (screenWidth * 80)/100;
        int planet_height = (planet_width * 73)/100;
        setImageSize(iw_planets, planet_height, planet_width);
        // The three rings are squares with the same 80% side as the planet width, 864x864 on a
        // 1080 px screen, so they centre around it.
        setImageSize(circle_planets_1,(screenWidth * 80)/100,(screenWidth * 80)/100);
        setImageSize(circle_planets_2,(screenWidth * 80)/100,(screenWidth * 80)/100);
        setImageSize(circle_planets_3,(screenWidth * 80)/100,(screenWidth * 80)/100);

        // The star strip is 30% of the screen width, with a height of 46% of that: 324x149 on a
        // 1080 px screen.
        int img_width = (screenWidth * 30)/100;
        int img_height = (img_width * 46)/100;
        setImageSize(iw_lvlstars,img_height,img_width);
        // Default empty-star image. Values from 0 to 3 pick an image below. Other values,
        // including the locked -1, keep this default.
        iw_lvlstars.setImageResource(R.drawable.stars_icon_full_00);

        // A fresh local SPHelper that hides the field of the same name for the rest of this
        // method.
        SPHelper sp = new SPHelper(getActivity());
        int levelValue = sp.GetValueOfLevel(pageNumber);

        // -1 means the level is locked: the lock icon shows here, and the planet click listener
        // ignores the tap.
        if(levelValue == -1)
            iw_lock.setVisibility(View.VISIBLE);
        else iw_lock.setVisibility(View.INVISIBLE);

        if (levelValue == 0)
            iw_lvlstars.setImageResource(R.drawable.stars_icon_full_00);
        if (levelValue == 1)
            iw_lvlstars.setImageResource(R.drawable.stars_icon_full_01);
        if (levelValue == 2)
            iw_lvlstars.setImageResource(R.drawable.stars_icon_full_02);
        if (levelValue == 3)
            iw_lvlstars.setImageResource(R.drawable.stars_icon_full_03);

        // Each case decodes at the planet view's size, so the bitmap is no larger than it needs to
        // be. An index outside 0 to 8 leaves bitmap null, and the image view is then cleared.
        switch (pageNumber) {
            case 0:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_sun, planet_width, planet_height);
                tvPage.setText(R.string.planet_sun);
                break;
            case 1:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_mercury, planet_width, planet_height);
                tvPage.setText(R.string.planet_mercury);
                break;
            case 2:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_venus, planet_width, planet_height);
                tvPage.setText(R.string.planet_venus);
                break;
            case 3:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_earth, planet_width, planet_height);
                tvPage.setText(R.string.planet_earth);
                break;
            case 4:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_mars, planet_width, planet_height);
                tvPage.setText(R.string.planet_mars);
                break;
            case 5:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_jupiter, planet_width, planet_height);
                tvPage.setText(R.string.planet_jupiter);
                break;
            case 6:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_saturn, planet_width, planet_height);
                tvPage.setText(R.string.planet_saturn);
                break;
            case 7:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_uranus, planet_width, planet_height);
                tvPage.setText(R.string.planet_uranus);
                break;
            case 8:
                bitmap = decodeBitmapFromResource(Bitmap.Config.ARGB_8888, getResources(), R.drawable.second_screen_neptune, planet_width, planet_height);
                tvPage.setText(R.string.planet_neptune);
                break;
        }

        iw_planets.setImageBitmap(bitmap);
        iw_planets.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The level is read again at tap time, not taken from the value read when the view
                // was built, so the current lock state decides.
                SPHelper sp = new SPHelper(getActivity());
                int levelValue = sp.GetValueOfLevel(pageNumber);
                if(levelValue !=-1) {
                    Intent intent = new Intent(getActivity(), QuestionsActivity.class);
                    intent.putExtra("pageNumber", pageNumber);
                    startActivity(intent);
                    // Applies a fade to the activity switch; finish then removes the picker, so
                    // Back from the questions screen does not return to it.
                    getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                    getActivity().finish();
                }
            }
        });

        button_left_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper sp = new SPHelper(getActivity());
                sound = sp.GetKeyValue("sound_on_off");
                // Any stored value other than "off" counts as sound on.
                if (!sound.equals("off")) {
                    // Full left and right volume, priority 1, no loop, normal playback rate.
                    mSound.play(mMelody, 1f, 1f, 1, 0, 1.0f);
                }
                ViewPager mPager = getActivity().findViewById(R.id.pager);
                // Only reachable from page 1 or higher, because page 0 hides this arrow, so the
                // target is never below 0.
                mPager.setCurrentItem(pageNumber - 1);
            }
        });

        button_right_arrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPHelper sp = new SPHelper(getActivity());
                sound = sp.GetKeyValue("sound_on_off");
                if (!sound.equals("off")) {
                    mSound.play(mMelody, 1f, 1f, 1, 0, 1.0f);
                    Log.d("qqq", "sound_on_off");
                }
                ViewPager mPager = getActivity().findViewById(R.id.pager);
                // Page 8 hides this arrow, so the target never passes the last page.
                mPager.setCurrentItem(pageNumber+1);
            }
        });

        return view;
    }
}
