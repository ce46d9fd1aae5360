/*
 * Response wrapper listing YearObj entries from the JSON "data" array.
 */
package com.norlevo.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class YearData extends StatusObj {
    @SerializedName("data")
    public ArrayList<YearObj> data;
}
