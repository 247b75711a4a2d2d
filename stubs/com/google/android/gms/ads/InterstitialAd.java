// Stand-in for Google Mobile Ads' interstitial: shows nothing and only logs what it is given; an
// ad counts as loaded from the main thread's next turn after loadAd.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class InterstitialAd {
    private boolean cargado = false;

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String id) {
        Log.i("InterstitialAd", "setAdUnitId " + id);
    }

    public void loadAd(AdRequest request) {
        Log.i("InterstitialAd", "loadAd");
        // Loading takes a while: the stand-in has the ad ready at the main thread's next turn.
        new Handler(Looper.getMainLooper()).post(() -> cargado = true);
    }

    public boolean isLoaded() {
        return cargado;
    }

    /**
     * Logs whether loaded or not; the real one then shows nothing.
     */
    public void show() {
        Log.i("InterstitialAd", "show");
    }
}
