/* Stand-in for the StartApp SDK (not to be had here): a plain replacement with only the members the app calls. */
package com.startapp.android.publish.adsCommon;

import android.content.Context;

public class StartAppSDK {
    public static void init(Context context, String appId, boolean returnAds) {
    }
}
