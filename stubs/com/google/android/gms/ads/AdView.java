// Stand-in for Google Mobile Ads' banner view: shows nothing and only logs what it is given.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.Log;
import android.view.View;

public class AdView extends View {

    public AdView(Context context) {
        super(context);
    }

    public void setAdUnitId(String id) {
        Log.i("AdView", "setAdUnitId " + id);
    }

    public void setAdSize(AdSize size) {
        Log.i("AdView", "setAdSize");
    }

    /**
     * Loads nothing, unlike the real banner.
     */
    public void loadAd(AdRequest request) {
        Log.i("AdView", "loadAd");
    }
}
