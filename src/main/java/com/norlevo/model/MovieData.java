/*
 * Response wrapper carrying a MovieObj list in data, plus the inherited status fields.
 */
package com.norlevo.model;

import java.util.ArrayList;

public class MovieData extends StatusObj{
    public ArrayList<MovieObj> data;
}
