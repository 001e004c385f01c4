// Stand-in for the Google mobile ads service: no ad ever loads, so isLoaded() is false and show() does nothing.
package com.google.android.gms.ads;

import android.content.Context;

public final class InterstitialAd {

    public InterstitialAd(Context context) {
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void loadAd(AdRequest adRequest) {
    }

    /** Whether an ad is loaded. */
    public boolean isLoaded() {
        return false;
    }

    public void show() {
    }
}
