/*
 * Name/key pair; MovieObj reuses it for directors, actors, genres and countries.
 */
package com.norlevo.model;

public class GenreObj {
    public String name;
    public String key;
}
