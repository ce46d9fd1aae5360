package com.norlevo.utils;

import android.content.Context;
import android.os.Build;

import java.util.UUID;

/**
 * A device ID built from the device's Build fields, the same on every run of one device.
 */
public class ARUniqueID {
    private Context context;

    public ARUniqueID(Context context) {
        this.context = context;
    }

    public String getPesudoUniqueID() {
        String fields = Build.BOARD + Build.BRAND + Build.DEVICE + Build.HARDWARE + Build.MANUFACTURER
                + Build.MODEL + Build.PRODUCT;
        String extra = Build.FINGERPRINT + Build.ID + context.getPackageName();
        return new UUID(fields.hashCode(), extra.hashCode()).toString().replaceAll("-", "").toUpperCase();
    }
}
