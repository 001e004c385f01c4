// Stand-in for the StartApp ad service: the splash settings, kept but never shown.
package com.startapp.android.publish.splash;

public class SplashConfig {

    public enum Theme { SKY }

    public enum Orientation { PORTRAIT }

    /**
     * Drops its argument; returns this only so calls chain.
     */
    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logoResource) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
