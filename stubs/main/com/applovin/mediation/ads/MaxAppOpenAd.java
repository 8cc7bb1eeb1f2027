// Stand-in for the AppLovin MAX SDK, written from this project's calls.
package com.applovin.mediation.ads;

import android.content.Context;

import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;

import java.util.ArrayList;
import java.util.List;

public class MaxAppOpenAd extends FullscreenAd {
    /** The app-open ads shown so far (a real SDK puts them on the screen), for tests to read. */
    public static final List<MaxAd> shown = new ArrayList<>();

    public MaxAppOpenAd(String adUnitId, Context context) {
        super(adUnitId, MaxAdFormat.APP_OPEN);
    }

    public void setListener(MaxAdListener listener) {
        this.listener = listener;
    }

    @Override
    void onShown(MaxAd ad) {
        shown.add(ad);
    }
}
