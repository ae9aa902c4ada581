/*
 * Shows the animated splash screen while the quiz database is opened, then moves on to the quiz
 * list. onCreate applies the saved locale, sizes the artwork from the screen dimensions, starts
 * three rotation animations, launches a ProgressTask that fills the progress bar over a few
 * randomized seconds, and opens DBHelper so that a first run or a version change builds the
 * tables. When the task ends, it reads the last level from SPHelper, starts ListQuizActivity on
 * that page and finishes this screen.
 */
package com.jaltero.solarsystemquiz;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.res.ResourcesCompat;

import java.util.Random;
import java.util.concurrent.TimeUnit;

public class LoadActivity extends AppCompatActivity {

    private DBHelper dbh;

    private SPHelper sp;

    private ImageView mImage_sun;
    private ImageView mImage_planets;
    private ImageView mImage_stars;
    private ImageView mImage_namelogo;

    final Context context = this;

    private int screenWidth;
    private int screenHeight;

    private Animation animation_planets = null;
    private Animation animation_stars = null;
    private Animation animation_sun = null;

    private ProgressBar progressBar;
    private int progressStatusValue = 0;
    private Random random;

    private ProgressTask progressTask;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_load);

        sp = new SPHelper(this);
        SPHelper.CheckAndSetLocal();

        mImage_namelogo = findViewById(R.id.name_logo);
        mImage_sun = findViewById(R.id.sun);
        mImage_planets = findViewById(R.id.planets);
        mImage_stars = findViewById(R.id.bg_stars);

        // Display size in pixels, used only to size the images below.
        screenWidth = getWindowManager().getDefaultDisplay().getWidth();
        screenHeight = getWindowManager().getDefaultDisplay().getHeight();

        // setImageSize takes height before width. The planets get a square of the screen width and
        // the stars a square of the screen height; on a 1080 by 1920 screen that is 1080 by 1080
        // and 1920 by 1920, and the sun is 432 by 432.
        setImageSize(mImage_planets, screenWidth, screenWidth);
        setImageSize(mImage_stars, screenHeight, screenHeight);
        int sizesun = screenWidth * 40 / 100;
        setImageSize(mImage_sun, sizesun, sizesun);

        // The logo is 70 percent of the screen width wide and 46 percent of that tall: a width of
        // 1080 gives 756 wide and 756 * 46 / 100 = 347 tall.
        int sizelogo = screenWidth * 70 / 100;
        setImageSize(mImage_namelogo, sizelogo * 46 / 100, sizelogo);

        TextView twLoad = findViewById(R.id.twLoad);
        TextView twVersion = findViewById(R.id.twVersion);

        Typeface RobotoCondensedBold = ResourcesCompat.getFont(this, R.font.robotocondensed_bold);
        Typeface RobotoCondensedRegular = ResourcesCompat.getFont(this, R.font.robotocondensed_regular);

        twLoad.setTypeface(RobotoCondensedBold);
        twVersion.setTypeface(RobotoCondensedRegular);

        twLoad.setText(R.string.load);
        String str_version = getResources().getString(R.string.version) + " " + BuildConfig.VERSION_NAME;
        twVersion.setText(str_version);

        progressBar = findViewById(R.id.progressBar1);
        progressBar.setProgressDrawable(this.getResources().getDrawable(R.drawable.progressbar));

        animation_planets = AnimationUtils.loadAnimation(this, R.anim.rotate_planets);
        animation_stars = AnimationUtils.loadAnimation(this, R.anim.rotate_stars);
        animation_sun = AnimationUtils.loadAnimation(this, R.anim.rotate_sun);

        mImage_planets.startAnimation(animation_planets);
        mImage_stars.startAnimation(animation_stars);
        mImage_sun.startAnimation(animation_sun);

        // The task starts before the database is opened. getReadableDatabase runs onCreate or
        // onUpgrade on the main thread when needed, and onPostExecute is posted to that same
        // thread, so the list cannot open before this method returns.
        progressTask = new ProgressTask();
        progressTask.execute();

        dbh = new DBHelper(this);
        dbh.getReadableDatabase();
    }

    /**
     * Writes straight into the existing layout params; it runs in onCreate, before the first
     * layout pass, so the new sizes are used.
     */
    public void setImageSize(ImageView iv, int height, int width){
        iv.getLayoutParams().height = height;
        iv.getLayoutParams().width = width;
    }

    private void cancelTask() {
        if (progressTask == null) return;
        // cancel(false) does not interrupt the sleeping loop, but a cancelled AsyncTask calls
        // onCancelled instead of onPostExecute, so the list is not opened.
        progressTask.cancel(false);
    }

    @Override
    protected void onDestroy() {
        // A splash recreated by a configuration change starts its own task, so the old one must
        // not open the list too. The helper opened in onCreate is closed with this screen.
        cancelTask();
        dbh.close();
        super.onDestroy();
    }

    /**
     * Empty body, so the back key does nothing while the splash is shown.
     */
    @Override
    public void onBackPressed() {
    }

    class ProgressTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            int counter = 0;
            // number of long pauses taken so far (at most four)
            int slowSteps = 1;
            // counter runs from 0 to 100 inclusive. That is 101 steps, so progress ends at 101 and
            // the loop takes at least about 3 seconds (101 × 30 ms).
            while ( counter <= 100){
                try {
                    // nextInt(10) + 1 gives 1 to 10, so nine steps in ten are short. A 10 brings a
                    // 110 ms pause while slowSteps is below 5, which allows four of them, and 50
                    // ms after that. random is set in onPreExecute, which runs before this method.
                    int random_int = random.nextInt(10) + 1;
                    if ( random_int < 10 ) {
                        TimeUnit.MILLISECONDS.sleep(30);
                    } else {
                        if ( slowSteps < 5 ){
                            TimeUnit.MILLISECONDS.sleep(110);
                            slowSteps++;
                        } else {
                            TimeUnit.MILLISECONDS.sleep(50);
                        }
                    }
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    // An interrupt ends the loop early; the method still returns normally, so
                    // onPostExecute opens the list.
                    break;
                }
                progressStatusValue = progressStatusValue + 1;
                progressBar.setProgress(progressStatusValue);
                counter++;
            }
            return null;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressBar.setProgress(0);
            random = new Random();
        }

        @Override
        protected void onPostExecute(Void result) {
            SPHelper sph = new SPHelper(context);
            // The last level saved in SPHelper becomes the pageNumber extra that the list opens
            // at.
            int level = sph.GetLastLevel();
            super.onPostExecute(result);
            // open the quiz list
            Intent intent = new Intent(context, ListQuizActivity.class);
            intent.putExtra("pageNumber", level);
            startActivity(intent);
            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            // Removes the splash from the back stack, so going back from the list does not return
            // here.
            finish();
        }
    }
}
