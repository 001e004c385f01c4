// Stand-in for the Google mobile ads service: the banner size that the screens ask for.
package com.google.android.gms.ads;

public final class AdSize {
    /** The standard banner. */
    public static final AdSize BANNER = new AdSize();
}
