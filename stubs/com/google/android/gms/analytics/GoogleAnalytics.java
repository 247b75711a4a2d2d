// Stand-in for Google Analytics: sends nothing and only logs what it is given.
package com.google.android.gms.analytics;

import android.content.Context;
import android.util.Log;

public class GoogleAnalytics {

    public static GoogleAnalytics getInstance(Context context) {
        // A new instance each call, unlike the real singleton.
        return new GoogleAnalytics();
    }

    public void setLocalDispatchPeriod(int segundos) {
        Log.i("GoogleAnalytics", "setLocalDispatchPeriod " + segundos);
    }

    public Tracker newTracker(String codigo) {
        Log.i("GoogleAnalytics", "newTracker " + codigo);
        return new Tracker();
    }
}
