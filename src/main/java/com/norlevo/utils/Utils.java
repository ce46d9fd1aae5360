/*
 * Static helpers for opening the app's screens, reading the installed version into Constants,
 * building the JSON device agent, making random strings and UTC years, hiding the keyboard, and
 * handling the movie backup file. Several of them fill or read Constants fields. setInitConfig has
 * to run before getDevicesInfo for the agent to carry the installed version code.
 */
package com.norlevo.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.api.mvlinh.AtMain;
import com.google.gson.Gson;
import com.norlevo.api.ApiConst;
import com.norlevo.at.AtPolicy;
import com.norlevo.at.AtSupport;
import com.norlevo.constants.Constants;
import com.norlevo.constants.GlobalInstance;
import com.norlevo.model.MovieObj;
import com.norlevo.player.YoutubeViewList;

import java.io.File;
import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;

/**
 * Navigation, device and backup-file helpers.
 */
public class Utils {

    /**
     * Each goto method starts a plain intent with the context it is given and adds no new-task
     * flag, so callers pass an activity context.
     */
    public static void gotoAtMain(Context context) {
        context.startActivity(new Intent(context, AtMain.class));
    }

    public static void gotoAtSupport(Context context) {
        context.startActivity(new Intent(context, AtSupport.class));
    }

    public static void gotoAtPolicy(Context context) {
        context.startActivity(new Intent(context, AtPolicy.class));
    }

    /**
     * Opens the screen of the movie held in GlobalInstance.movieObj, playing its trailer if it has one.
     */
    public static void gotoAtDetails(Context context) {
        Intent intent = new Intent(context, YoutubeViewList.class);
        // The movie is read from shared state, so the caller sets GlobalInstance.movieObj before
        // calling. If the movie is null or has no trailer, the screen opens with no id extra.
        MovieObj movie = GlobalInstance.getInstance().movieObj;
        if (movie != null && !TextUtils.isEmpty(movie.trailer)) {
            intent.putExtra(Constants.PLAYER_DEMO_YOUTUBE_ID, movie.trailer);
        }
        context.startActivity(intent);
    }

    /**
     * Reads Constants.VERSION_CODE and VERSION_NAME from the installed package.
     */
    public static void setInitConfig(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            Constants.VERSION_CODE = info.versionCode;
            Constants.VERSION_NAME = info.versionName;
        } catch (Exception e) {
            Debug.logError("Utils", "setInitConfig " + e.getMessage());
        }
    }

    /**
     * The new design is used from Lollipop on.
     */
    public static void checkDesign() {
        // Lollipop is API 21, so NEW_DESIGN is true on API 21 and up.
        Constants.NEW_DESIGN = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    /**
     * The device agent sent with every backend call, as JSON.
     */
    public static String getDevicesInfo(Context context) {
        DeviceAgent agent = new DeviceAgent();
        agent.clientId = ApiConst.CLIENT_ID;
        agent.deviceId = Constants.DEVICES_ID;
        agent.appName = context.getPackageName();
        // Numbers are sent as strings; for example, version code 12 becomes "12".
        agent.appVersion = Constants.VERSION_CODE + "";
        agent.osName = "Android";
        agent.osVersion = Build.VERSION.SDK_INT + "";
        agent.deviceName = Build.MODEL;
        return new Gson().toJson(agent);
    }

    public static String createStringRandome(int length) {
        String chars = "ABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
        Random random = new Random();
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character is drawn from 36 letters and digits. A length of 0 or less returns
            // "".
            builder.append(chars.charAt(random.nextInt(chars.length())));
        }
        return builder.toString();
    }

    /**
     * Records that a screen was viewed.
     */
    public static void FireViewScreen(Activity activity, String tag) {
        // Only logs the tag, and only while Constants.DEBUG_ERROR is on.
        Debug.logError("FireViewScreen", tag);
    }

    /**
     * The UTC year of a date given in seconds.
     */
    public static String convertLongToYear(long seconds) {
        Calendar calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        // Seconds are turned into milliseconds: 0 gives "1970", and 31536000, one 365-day year,
        // gives "1971".
        calendar.setTimeInMillis(seconds * 1000);
        return calendar.get(Calendar.YEAR) + "";
    }

    public static void keyBoardForceHide(Activity activity) {
        View view = activity.getCurrentFocus();
        // When nothing has focus, the decor view's token is used; it belongs to the same window.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The backup of the user's movies, on external storage.
     */
    public static void writeStringtoFile(String s) {
        // Overwrites any earlier backup, and creates the folder if it is missing.
        HUtils.writeStringtoFile(s, Constants.NAME_FILE_FOLDER_BACKUP, Constants.NAME_FILE_BACKUP);
    }

    public static String readStringFromFile() {
        // Returns "" when no backup exists or it cannot be read.
        return HUtils.readStringFromFile(Constants.NAME_FILE_FOLDER_BACKUP, Constants.NAME_FILE_BACKUP);
    }

    public static void deleteFile() {
        // A missing file is not treated as an error, and the result of delete is ignored.
        new File(new File(Environment.getExternalStorageDirectory(), Constants.NAME_FILE_FOLDER_BACKUP), Constants.NAME_FILE_BACKUP).delete();
    }
}
