/*
 * One stream: its resolution label and URL, from the matching JSON keys.
 */
package com.norlevo.model;

import com.google.gson.annotations.SerializedName;

public class StreamObj {
    @SerializedName("resolution")
    public String resolution;
    @SerializedName("url")
    public String url;
}
