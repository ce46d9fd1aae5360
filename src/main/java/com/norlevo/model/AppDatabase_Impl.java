/*
 * Implements AppDatabase for Room. It supplies the open helper that creates, opens and checks the
 * schema, an invalidation tracker over the MovieObj table, a clear-all routine and a lazily made
 * MovieDao. Room calls createOpenHelper and createInvalidationTracker while the builder in
 * AppDatabase sets up the database. On open, Room compares schema version 1 and the identity hash
 * passed to RoomOpenHelper with what room_master_table holds.
 */
package com.norlevo.model;

import android.arch.persistence.db.SupportSQLiteDatabase;
import android.arch.persistence.db.SupportSQLiteOpenHelper;
import android.arch.persistence.room.DatabaseConfiguration;
import android.arch.persistence.room.InvalidationTracker;
import android.arch.persistence.room.RoomOpenHelper;
import android.arch.persistence.room.util.TableInfo;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Room database implementation: creates the MovieObj table with the columns MovieDao_Impl binds
 * and reads, key being the primary key.
 */
@SuppressWarnings({"unchecked", "deprecation", "unused"})
public class AppDatabase_Impl extends AppDatabase {
    // Volatile, so the unlocked read in movieDao sees a fully built instance even if another
    // thread made it.
    private volatile MovieDao _movieDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // The 1 is the schema version and matches version = 1 on AppDatabase.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // The column names, types and NOT NULL flags must match those in
                // validateMigration, because the TableInfo comparison checks all of them.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `MovieObj` (`key` TEXT NOT NULL, `title` TEXT, `imagePosterUrl` TEXT, `imageBackdropUrl` TEXT, `imdb` REAL NOT NULL, `quality` TEXT, `releaseDate` INTEGER NOT NULL, `duration` INTEGER NOT NULL, PRIMARY KEY(`key`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // Stores the schema's identity hash in row 42. Room reads it back on each open to
                // confirm the file holds this schema.
                _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"5d3f1c7a0b9e4e2f8a6c1d2b3e4f5a60\")");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                _db.execSQL("DROP TABLE IF EXISTS `MovieObj`");
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // mCallbacks holds any callbacks added through the builder and is null when none
                // were added. The AppDatabase builder adds none, so there this loop does not run.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // The open database is stored before the invalidation tracker is set up on it and
                // before any user callbacks run.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            // Checks after a migration that the table still has the columns the DAO uses.
            @Override
            protected void validateMigration(SupportSQLiteDatabase _db) {
                final HashMap<String, TableInfo.Column> _columnsMovieObj = new HashMap<String, TableInfo.Column>(8);
                // The last argument is the column's position in the primary key: 1 for key, and 0
                // for every column outside the key.
                _columnsMovieObj.put("key", new TableInfo.Column("key", "TEXT", true, 1));
                _columnsMovieObj.put("title", new TableInfo.Column("title", "TEXT", false, 0));
                _columnsMovieObj.put("imagePosterUrl", new TableInfo.Column("imagePosterUrl", "TEXT", false, 0));
                _columnsMovieObj.put("imageBackdropUrl", new TableInfo.Column("imageBackdropUrl", "TEXT", false, 0));
                _columnsMovieObj.put("imdb", new TableInfo.Column("imdb", "REAL", true, 0));
                _columnsMovieObj.put("quality", new TableInfo.Column("quality", "TEXT", false, 0));
                _columnsMovieObj.put("releaseDate", new TableInfo.Column("releaseDate", "INTEGER", true, 0));
                _columnsMovieObj.put("duration", new TableInfo.Column("duration", "INTEGER", true, 0));
                final TableInfo _infoMovieObj = new TableInfo("MovieObj", _columnsMovieObj, new HashSet<TableInfo.ForeignKey>(0), new HashSet<TableInfo.Index>(0));
                final TableInfo _existingMovieObj = TableInfo.read(_db, "MovieObj");
                // Any difference in columns, types, nullability, foreign keys or indices throws
                // here. A migration that leaves the table wrong therefore stops the open instead
                // of handing the DAO mismatched columns.
                if (!_infoMovieObj.equals(_existingMovieObj)) {
                    throw new IllegalStateException("Migration didn't properly handle MovieObj(com.norlevo.model.MovieObj).\n"
                            + " Expected:\n" + _infoMovieObj + "\n"
                            + " Found:\n" + _existingMovieObj);
                }
            }
        }, "5d3f1c7a0b9e4e2f8a6c1d2b3e4f5a60", "5d3f1c7a0b9e4e2f8a6c1d2b3e4f5a60");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
        return _helper;
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Tracks the single table, so observers hear of writes made through this database.
        return new InvalidationTracker(this, "MovieObj");
    }

    @Override
    public void clearAllTables() {
        // Applies the thread rule set by the builder; AppDatabase allows main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // The delete is committed only when setTransactionSuccessful is reached. If an
            // exception occurs first, endTransaction rolls it back.
            super.beginTransaction();
            _db.execSQL("DELETE FROM `MovieObj`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // After the transaction ends, a full WAL checkpoint writes pending pages into the main
            // file. VACUUM, which SQLite refuses inside a transaction, runs only when no
            // transaction is open, and shrinks the file.
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public MovieDao movieDao() {
        if (_movieDao != null) {
            // Once the DAO exists, this fast path returns it without locking.
            return _movieDao;
        } else {
            synchronized (this) {
                // Checked again under the lock, so two threads that both pass the first check
                // still create only one MovieDao_Impl.
                if (_movieDao == null) {
                    _movieDao = new MovieDao_Impl(this);
                }
                return _movieDao;
            }
        }
    }
}
