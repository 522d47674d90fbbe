// Stand-in for AppLovin's MAX banner view: no ad server, so a load is only recorded.
package com.applovin.mediation.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MaxAdView extends View {
    public int loadCount;

    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd() {
        loadCount++;
    }
}
