package com.norlevo.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

/**
 * Package, store and external storage helpers.
 */
public class HUtils {

    /**
     * Returns 0 when the package cannot be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * A package name opens its store page; a URL opens as it is. An empty link does nothing.
     */
    public static void openGooglePlayApp(Context context, String link) {
        if (TextUtils.isEmpty(link)) {
            return;
        }
        if (link.contains("://")) {
            openLink(context, link);
            return;
        }
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + link)));
        } catch (ActivityNotFoundException e) {
            openLink(context, "https://play.google.com/store/apps/details?id=" + link);
        }
    }

    private static void openLink(Context context, String link) {
        try {
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)));
        } catch (ActivityNotFoundException e) {
            Debug.logError("HUtils", "no app opens " + link);
        }
    }

    /**
     * Reads folder/file on external storage; "" when it is missing or unreadable.
     */
    public static String readStringFromFile(String folder, String fileName) {
        File file = new File(new File(Environment.getExternalStorageDirectory(), folder), fileName);
        try (FileInputStream in = new FileInputStream(file)) {
            byte[] bytes = new byte[(int) file.length()];
            int read = 0;
            while (read < bytes.length) {
                int n = in.read(bytes, read, bytes.length - read);
                if (n < 0) break;
                read += n;
            }
            return new String(bytes, 0, read, "UTF-8");
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * Writes the text to folder/file on external storage, creating the folder.
     */
    public static void writeStringtoFile(String text, String folder, String fileName) {
        File dir = new File(Environment.getExternalStorageDirectory(), folder);
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, fileName))) {
            out.write(text.getBytes("UTF-8"));
        } catch (Exception e) {
            Debug.logError("HUtils", "write failed: " + e.getMessage());
        }
    }
}
