/* Stand-in for the YouTube Android Player API (not to be had here): a plain replacement with only the members the app calls. */
package com.google.android.youtube.player;

import android.app.Activity;

public class YouTubeBaseActivity extends Activity {
}
