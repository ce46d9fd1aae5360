/*
 * Gson response wrapper: inherited status fields plus a ConfigObj read from the "data" key.
 */
package com.norlevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ConfigData extends StatusObj {
    @Expose
    @SerializedName("data")
    public ConfigObj data;
}
