/*
 * Movie record used as the Room entity for table MovieObj, with key as its primary key; DetailsObj
 * and MovieData also carry it. Only the eight key and @ColumnInfo fields are stored. The @Ignore
 * fields live in memory only.
 */
package com.norlevo.model;

import android.arch.persistence.room.ColumnInfo;
import android.arch.persistence.room.Entity;
import android.arch.persistence.room.Ignore;
import android.arch.persistence.room.PrimaryKey;
import android.support.annotation.NonNull;

import java.util.ArrayList;

@Entity
public class MovieObj {
    /**
     * Must be unique: MovieDao_Impl inserts with OR ABORT and finds and deletes rows by this
     * value.
     */
    @PrimaryKey @NonNull public String key;
    @ColumnInfo(name = "title") public String title;
    @ColumnInfo(name = "imagePosterUrl") public String imagePosterUrl;
    @ColumnInfo(name = "imageBackdropUrl") public String imageBackdropUrl;
    @ColumnInfo(name = "imdb") public float imdb;
    @ColumnInfo(name = "quality") public String quality;
    @ColumnInfo(name = "releaseDate") public long releaseDate;
    @ColumnInfo(name = "duration") public int duration;

    // ignored
    @Ignore
    public ArrayList<GenreObj> directors;
    @Ignore
    public ArrayList<GenreObj> actors;
    @Ignore
    public ArrayList<GenreObj> genres;
    @Ignore
    public ArrayList<GenreObj> countries;
    @Ignore
    public String subtitle;
    @Ignore
    public String trailer;
    @Ignore
    public String desc;
    @Ignore
    public int view;
}
