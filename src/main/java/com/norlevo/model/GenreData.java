/*
 * Response wrapper holding a GenreObj list alongside the inherited status fields.
 */
package com.norlevo.model;

import java.util.ArrayList;

public class GenreData extends StatusObj{
    public ArrayList<GenreObj> data;
}
