/*
 * Room data-access interface over the MovieObj table; MovieDao_Impl holds the SQL and cursor
 * mapping that backs each method.
 */
package com.norlevo.model;

import android.arch.persistence.room.Dao;
import android.arch.persistence.room.Delete;
import android.arch.persistence.room.Insert;
import android.arch.persistence.room.Query;

import java.util.List;

@Dao
public interface MovieDao {
    @Query("SELECT * FROM movieobj")
    List<MovieObj> getAll();

    /**
     * Returns null when no row has that key.
     */
    @Query("SELECT * FROM MovieObj WHERE key = :idkey")
    MovieObj findByID(String idkey);

    @Insert
    void insertAll(MovieObj... users);

    @Delete
    void delete(MovieObj user);

    @Query("DELETE FROM MovieObj")
    void deleteAll();
}
