/*
 * One year entry: the year as a string plus its count.
 */
package com.norlevo.model;

import com.google.gson.annotations.SerializedName;

public class YearObj {
    @SerializedName("year")
    public String year;
    @SerializedName("count")
    public int count;
}
