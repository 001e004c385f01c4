// Stand-in for the StartApp ad service: there is no ad network here to sign in to.
package com.startapp.android.publish;

import android.app.Activity;

public final class StartAppSDK {

    public static void init(Activity activity, String developerId, String appId) {
    }
}
