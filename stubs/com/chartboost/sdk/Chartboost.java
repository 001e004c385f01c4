// Stand-in for the Chartboost ad service: nothing is ever cached, so there is no interstitial to show.
package com.chartboost.sdk;

import android.app.Activity;

public final class Chartboost {

    private static final Chartboost shared = new Chartboost();

    public static Chartboost sharedChartboost() {
        return shared;
    }

    public void onCreate(Activity activity, String appId, String appSignature, Object delegate) {
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onDestroy(Activity activity) {
    }

    public void startSession() {
    }

    public void cacheInterstitial() {
    }

    /**
     * Fixed false; the real SDK returns true once an interstitial is cached.
     */
    public boolean hasCachedInterstitial() {
        return false;
    }

    public void showInterstitial() {
    }
}
