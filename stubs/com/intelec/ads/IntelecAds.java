// Stand-in for the "app of the day" ad service: shows nothing and only logs what it is given.
package com.intelec.ads;

import android.app.Activity;
import android.util.Log;

public class IntelecAds {

    public static void cargarAppDia(Activity actividad, String tag) {
        Log.i("IntelecAds", "cargarAppDia " + tag);
    }
}
