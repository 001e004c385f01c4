// Stand-in for the Google mobile ads service: there is no ad network here, so a request asks for nothing.
package com.google.android.gms.ads;

public final class AdRequest {

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
