/* Stand-in for the Vungle publisher SDK (not to be had here): a plain replacement with only the members the app calls. */
package com.vungle.publisher;

import android.content.Context;

/**
 * After init an ad is playable; playing one shows nothing.
 */
public class VunglePub {
    private static final VunglePub INSTANCE = new VunglePub();
    private boolean playable;

    public static VunglePub getInstance() {
        return INSTANCE;
    }

    public void init(Context context, String appId) {
        playable = true;
    }

    public boolean isAdPlayable() {
        return playable;
    }

    public void playAd() {
    }

    public void onPause() {
    }

    public void onResume() {
    }
}
