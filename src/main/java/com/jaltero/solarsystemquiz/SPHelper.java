package com.jaltero.solarsystemquiz;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;

import java.util.Locale;

/**
 * Settings, level stars and achievements, kept in SharedPreferences. The constructor stores the
 * context that the static members then use.
 */
public class SPHelper {

    private static final String PREFS_NAME = "SolarSystemQuiz";

    private static Context context;

    public SPHelper(Context context) {
        SPHelper.context = context;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /**
     * The stored value, or "empty" for a key never stored.
     */
    public static String GetKeyValue(String key) {
        return prefs().getString(key, "empty");
    }

    public static void SetKeyValue(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    /**
     * Stars 0..3 of a level, or -1 while it is locked. Level 0 is open from the start.
     */
    public static int GetValueOfLevel(int level) {
        return prefs().getInt("level_" + level, level == 0 ? 0 : -1);
    }

    public static void SetValueOfLevel(int level, int value) {
        prefs().edit().putInt("level_" + level, value).apply();
    }

    public static boolean GetAchivment(String name) {
        return prefs().getBoolean(name, false);
    }

    public static void SetAchivment(String name) {
        prefs().edit().putBoolean(name, true).apply();
    }

    /**
     * Applies the stored language to the context's resources: "off" for is_en means Russian,
     * anything else English. Returns true when Russian.
     */
    public static boolean CheckAndSetLocal() {
        boolean is_ru = GetKeyValue("is_en").equals("off");
        Locale locale = is_ru ? new Locale("ru") : Locale.ENGLISH;
        Locale.setDefault(locale);
        Resources resources = context.getResources();
        Configuration configuration = resources.getConfiguration();
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return is_ru;
    }

    /**
     * The highest level that is not locked.
     */
    public static int GetLastLevel() {
        int last = 0;
        for (int level = 0; level < ListQuizActivity.PAGE_COUNT; level++) {
            if (GetValueOfLevel(level) != -1) last = level;
        }
        return last;
    }
}
