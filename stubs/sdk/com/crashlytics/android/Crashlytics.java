/* Stand-in for Crashlytics (crash reporting, not to be had here): a plain replacement with only the members the app calls. */
package com.crashlytics.android;

public class Crashlytics {
}
