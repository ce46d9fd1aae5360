/*
 * Gson maps the numeric JSON keys "360" and "720" onto these two strings.
 */
package com.norlevo.model;

import com.google.gson.annotations.SerializedName;

public class QualityObj {
    @SerializedName("360")
    public String p360;
    @SerializedName("720")
    public String p720;
}
