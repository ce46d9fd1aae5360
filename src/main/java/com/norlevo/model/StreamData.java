/*
 * Response wrapper carrying a key and a list of StreamObj entries.
 */
package com.norlevo.model;

import java.util.ArrayList;

public class StreamData extends StatusObj {
    public String key;
    public ArrayList<StreamObj> data;
}
