// Stand-in for Google Analytics' tracker: sends nothing and only logs the hits it is given.
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    public void enableExceptionReporting(boolean activar) {
        Log.i("Tracker", "enableExceptionReporting " + activar);
    }

    public void enableAdvertisingIdCollection(boolean activar) {
        Log.i("Tracker", "enableAdvertisingIdCollection " + activar);
    }

    public void enableAutoActivityTracking(boolean activar) {
        Log.i("Tracker", "enableAutoActivityTracking " + activar);
    }

    public void send(Map<String, String> hit) {
        Log.i("Tracker", "send " + hit);
    }
}
