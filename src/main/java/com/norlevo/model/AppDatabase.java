/*
 * Keeps one Room database in a static field. It is built on the first getAppDatabase call and
 * returned unchanged on every later call, whatever context is passed.
 */
package com.norlevo.model;

import android.arch.persistence.room.Database;
import android.arch.persistence.room.Room;
import android.arch.persistence.room.RoomDatabase;
import android.content.Context;

/**
 * Local database of the user's movies. Its callers query on the main thread.
 */
@Database(entities = {MovieObj.class}, version = 1, exportSchema = false)
public abstract class AppDatabase extends RoomDatabase {
    private static AppDatabase INSTANCE;

    public abstract MovieDao movieDao();

    public static AppDatabase getAppDatabase(Context context) {
        if (INSTANCE == null) {
            // The application context keeps the database from holding on to an activity. The
            // database file is named movie-database.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, "movie-database")
                    .allowMainThreadQueries()
                    .build();
        }
        return INSTANCE;
    }
}
