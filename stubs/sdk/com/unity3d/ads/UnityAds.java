/* Stand-in for the Unity Ads SDK (not to be had here): a plain replacement with only the members the app calls. */
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

/**
 * Initialising reports the "rewardedVideo" placement ready on the main thread; showing shows nothing.
 */
public class UnityAds {
    private static boolean ready;

    public enum FinishState {ERROR, SKIPPED, COMPLETED}

    public enum UnityAdsError {NOT_INITIALIZED, INTERNAL_ERROR, SHOW_ERROR}

    public static void initialize(Activity activity, String gameId, final IUnityAdsListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                ready = true;
                listener.onUnityAdsReady("rewardedVideo");
            }
        });
    }

    public static boolean isReady() {
        return ready;
    }

    public static void show(Activity activity) {
    }
}
