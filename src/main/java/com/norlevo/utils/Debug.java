package com.norlevo.utils;

import android.app.Activity;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.widget.Toast;

import com.norlevo.constants.Constants;

/**
 * Logging and short messages to the user.
 */
public class Debug {

    /**
     * Logs only while Constants.DEBUG_ERROR is on.
     */
    public static void logError(String tag, String msg) {
        if (Constants.DEBUG_ERROR) {
            Log.e(tag, msg);
        }
    }

    public static void toast(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    /**
     * Shows the message in a bar at the bottom of the activity's content.
     */
    public static void toastBar(Activity activity, String msg) {
        Snackbar.make(activity.findViewById(android.R.id.content), msg, Snackbar.LENGTH_LONG).show();
    }
}
