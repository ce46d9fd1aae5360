/* Stand-in for the Unity Ads SDK (not to be had here): a plain replacement with only the members the app calls. */
package com.unity3d.ads.misc;

import android.os.Handler;
import android.os.Looper;

public class Utilities {
    public static void runOnUiThread(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
