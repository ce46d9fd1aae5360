/*
 * Response wrapper whose "data" key holds a UserObj, beside the inherited status fields.
 */
package com.norlevo.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserData extends StatusObj {
    @Expose
    @SerializedName("data")
    public UserObj data;
}
