/*
 * Plain stand-in for the interstitial ad service, which is not rebuilt here: it loads and shows
 * no ad.
 */
package com.quataro.spintowin.AdsManager;

import android.app.Activity;

public class IntrestrialAd {

    private static final IntrestrialAd INSTANCE = new IntrestrialAd();

    public static IntrestrialAd getInstance() {
        return INSTANCE;
    }

    public void loadIntertitialAds(Activity activity) {
    }
}
