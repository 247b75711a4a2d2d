// Stand-in for Google Mobile Ads' interstitial: shows nothing and only logs what it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;

public class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        Log.i("InterstitialAd", "setAdUnitId " + id);
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd");
    }

    public void show() {
        Log.i("InterstitialAd", "show");
    }
}
