/* Stand-in for Fabric (crash reporting, not to be had here): a plain replacement with only the members the app calls. */
package io.fabric.sdk.android;

import android.content.Context;

public class Fabric {
    public static void with(Context context, Object... kits) {
    }
}
