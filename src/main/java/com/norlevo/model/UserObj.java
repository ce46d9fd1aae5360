/*
 * User record of key and amount; both fields carry @Expose for Gson.
 */
package com.norlevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserObj {
    @Expose
    @SerializedName("key")
    public String key;
    @Expose
    @SerializedName("amount")
    public int amount;
}
