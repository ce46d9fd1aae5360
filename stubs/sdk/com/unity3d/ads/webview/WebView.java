/* Stand-in for the Unity Ads SDK (not to be had here): a plain replacement with only the members the app calls. */
package com.unity3d.ads.webview;

public class WebView {
    public static void setWebContentsDebuggingEnabled(boolean enabled) {
    }
}
