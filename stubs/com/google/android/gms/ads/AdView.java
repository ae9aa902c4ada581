// Stand-in for Google's ads SDK banner view (an ad service, not rebuilt here): it fetches no ads
// and, once loadAd is called, only shows a plain grey strip where the banner would be.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest adRequest) {
        setBackgroundColor(Color.DKGRAY);
    }
}
