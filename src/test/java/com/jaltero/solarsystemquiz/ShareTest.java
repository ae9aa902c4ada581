/*
 * For every screen with a share button, checks that sharing opens a chooser around a plain-text
 * send whose subject and text follow the language: first English, then Russian picked in that
 * screen's own settings. The Russian pass also checks that the banner was loaded, seen as the dark
 * grey background loadAd sets, and that with no active network sharing only shows a toast and
 * starts nothing. The network is restored afterwards, so the next screen shares online again.
 */
package com.jaltero.solarsystemquiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {

    private static final String STORE = "https://play.google.com/store/apps/details?id=com.jaltero.solarsystemquiz";

    @Test
    public void everyScreenLoadsItsBannerAndSharesInTheLanguageChosenOnlineOrToastsOffline() {
        Context app = RuntimeEnvironment.getApplication();
        // Created with the application before the first SetKeyValue, which runs before any screen
        // is built.
        new SPHelper(app);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Kept so the online state can be put back after each offline check.
        NetworkInfo online = cm.getActiveNetworkInfo();
        for (Class<?> screen : Screens.WITH_SETTINGS) {
            // Reset for each screen because the previous screen's Russian pass left is_en at
            // "off".
            SPHelper.SetKeyValue("is_en", "on");
            // The extras the app puts when it opens these screens (each reads only its own).
            Intent i = new Intent(app, screen).putExtra("pageNumber", 0).putExtra("total_result", 20)
                    .putExtra("activityNumber", 1);
            Activity a = (Activity) Robolectric.buildActivity(screen.asSubclass(Activity.class), i).setup().get();
            // Both passes use the same activity, so the Russian one tests a language switch while
            // the screen is open.
            for (boolean ru : new boolean[] {false, true}) {
                String where = screen.getSimpleName() + (ru ? " ru" : " en");
                if (ru) {
                    // Russian is chosen in this screen's settings, after it opened in English.
                    Screens.click(a.findViewById(R.id.button_settings));
                    Dialog settings = ShadowDialog.getLatestDialog();
                    Screens.click(settings.findViewById(R.id.button_ru));
                    Screens.click(settings.findViewById(R.id.button_close));
                }
                a.findViewById(R.id.button_share).performClick();
                Intent chooser = shadowOf(a).getNextStartedActivity();
                assertEquals(where, Intent.ACTION_CHOOSER, chooser.getAction());
                Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
                assertEquals(where, Intent.ACTION_SEND, send.getAction());
                assertEquals(where, "text/plain", send.getType());
                assertEquals(where, ru ? "Викторина - Солнечная система" : "Quiz - Solar System",
                        send.getStringExtra(Intent.EXTRA_SUBJECT));
                assertEquals(where, (ru ? "Проверьте свои знания. Скачать бесплатно: " : "Test your knowledge. Free download: ")
                        + STORE, send.getStringExtra(Intent.EXTRA_TEXT));

                // Only the Russian pass goes on, so these checks run once per screen and the toast
                // is expected in Russian.
                if (!ru) continue;
                // Once per screen: its banner is loaded, and offline sharing only toasts.
                assertEquals(where, Color.DKGRAY, ((ColorDrawable) a.findViewById(R.id.adView).getBackground()).getColor());
                // No active network info makes the screen treat the device as offline.
                shadowOf(cm).setActiveNetworkInfo(null);
                // Cleared so the latest toast can only come from the tap below.
                ShadowToast.reset();
                a.findViewById(R.id.button_share).performClick();
                assertEquals(where, "Нет подключения к интернету", ShadowToast.getTextOfLatestToast());
                assertNull(where, shadowOf(a).getNextStartedActivity());
                shadowOf(cm).setActiveNetworkInfo(online);
            }
        }
    }
}
