/*
 * Room-generated implementation of MovieDao that maps MovieObj objects to SQLite rows and back
 * through the RoomDatabase it is given. The constructor builds three reusable statement helpers:
 * an insertion adapter, a deletion adapter keyed on key, and a shared delete-all statement. Each
 * write runs inside a transaction that is committed only if setTransactionSuccessful is reached,
 * and endTransaction always runs in finally. Reads acquire a pooled RoomSQLiteQuery, walk a cursor
 * by column index, and release both in finally. The column order in the INSERT text must stay in
 * step with bind indices 1 to 8.
 */
package com.norlevo.model;

import android.arch.persistence.db.SupportSQLiteStatement;
import android.arch.persistence.room.EntityDeletionOrUpdateAdapter;
import android.arch.persistence.room.EntityInsertionAdapter;
import android.arch.persistence.room.RoomDatabase;
import android.arch.persistence.room.RoomSQLiteQuery;
import android.arch.persistence.room.SharedSQLiteStatement;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation", "unused"})
public class MovieDao_Impl implements MovieDao {
    // The one database that every adapter, statement and query here runs against; transactions
    // begin and end on it.
    private final RoomDatabase __db;

    private final EntityInsertionAdapter __insertionAdapterOfMovieObj;

    private final EntityDeletionOrUpdateAdapter __deletionAdapterOfMovieObj;

    private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

    public MovieDao_Impl(RoomDatabase __db) {
        this.__db = __db;
        this.__insertionAdapterOfMovieObj = new EntityInsertionAdapter<MovieObj>(__db) {
            @Override
            public String createQuery() {
                // OR ABORT: inserting a key that already exists breaks the primary key and throws,
                // so insertAll never commits and its whole batch rolls back.
                return "INSERT OR ABORT INTO `MovieObj`(`key`,`title`,`imagePosterUrl`,`imageBackdropUrl`,`imdb`,`quality`,`releaseDate`,`duration`) VALUES (?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MovieObj value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
                if (value.title == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, value.title);
                }
                if (value.imagePosterUrl == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, value.imagePosterUrl);
                }
                if (value.imageBackdropUrl == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, value.imageBackdropUrl);
                }
                // Primitive fields need no null check: the float imdb is widened to double, and
                // releaseDate and duration are bound as longs.
                stmt.bindDouble(5, value.imdb);
                if (value.quality == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, value.quality);
                }
                stmt.bindLong(7, value.releaseDate);
                stmt.bindLong(8, value.duration);
            }
        };
        // Deletes match on key alone; every other field of the passed object is ignored.
        this.__deletionAdapterOfMovieObj = new EntityDeletionOrUpdateAdapter<MovieObj>(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM `MovieObj` WHERE `key` = ?";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, MovieObj value) {
                if (value.key == null) {
                    stmt.bindNull(1);
                } else {
                    stmt.bindString(1, value.key);
                }
            }
        };
        // Compiled once and lent out through acquire/release, so deleteAll must release the
        // statement after every use.
        this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
            @Override
            public String createQuery() {
                return "DELETE FROM MovieObj";
            }
        };
    }

    @Override
    public void insertAll(MovieObj... users) {
        // Every element is inserted inside one transaction. An exception from any row skips
        // setTransactionSuccessful, so endTransaction rolls back all of them. An empty array
        // inserts nothing and commits.
        __db.beginTransaction();
        try {
            __insertionAdapterOfMovieObj.insert(users);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void delete(MovieObj user) {
        __db.beginTransaction();
        try {
            // If no row has that key, nothing is deleted and no error is raised.
            __deletionAdapterOfMovieObj.handle(user);
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
        }
    }

    @Override
    public void deleteAll() {
        // The statement is acquired before the transaction starts. It is released in finally after
        // endTransaction, so it goes back to the pool even when the delete fails.
        final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
        __db.beginTransaction();
        try {
            _stmt.executeUpdateDelete();
            __db.setTransactionSuccessful();
        } finally {
            __db.endTransaction();
            __preparedStmtOfDeleteAll.release(_stmt);
        }
    }

    @Override
    public List<MovieObj> getAll() {
        final String _sql = "SELECT * FROM movieobj";
        // Zero bind arguments, because the SQL has no placeholders.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
        final Cursor _cursor = __db.query(_statement);
        try {
            // Column indices are looked up once before the loop; a missing column throws
            // IllegalArgumentException before any row is read.
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfImagePosterUrl = _cursor.getColumnIndexOrThrow("imagePosterUrl");
            final int _cursorIndexOfImageBackdropUrl = _cursor.getColumnIndexOrThrow("imageBackdropUrl");
            final int _cursorIndexOfImdb = _cursor.getColumnIndexOrThrow("imdb");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            // Capacity is taken from the cursor's row count, so the list does not have to grow
            // while rows are added.
            final List<MovieObj> _result = new ArrayList<MovieObj>(_cursor.getCount());
            // The cursor starts before the first row; an empty table returns an empty list, never
            // null.
            while (_cursor.moveToNext()) {
                final MovieObj _item;
                _item = new MovieObj();
                _item.key = _cursor.getString(_cursorIndexOfKey);
                _item.title = _cursor.getString(_cursorIndexOfTitle);
                _item.imagePosterUrl = _cursor.getString(_cursorIndexOfImagePosterUrl);
                _item.imageBackdropUrl = _cursor.getString(_cursorIndexOfImageBackdropUrl);
                _item.imdb = _cursor.getFloat(_cursorIndexOfImdb);
                _item.quality = _cursor.getString(_cursorIndexOfQuality);
                _item.releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate);
                _item.duration = _cursor.getInt(_cursorIndexOfDuration);
                _result.add(_item);
            }
            return _result;
        } finally {
            // Closing the cursor and releasing the pooled statement in finally frees both on every
            // path; _statement must not be touched after release.
            _cursor.close();
            _statement.release();
        }
    }

    @Override
    public MovieObj findByID(String idkey) {
        final String _sql = "SELECT * FROM MovieObj WHERE key = ?";
        // One bind argument for the single placeholder.
        final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
        int _argIndex = 1;
        // A null idkey is bound as NULL, and in SQL "key = NULL" matches no row, so the method
        // then returns null.
        if (idkey == null) {
            _statement.bindNull(_argIndex);
        } else {
            _statement.bindString(_argIndex, idkey);
        }
        final Cursor _cursor = __db.query(_statement);
        try {
            final int _cursorIndexOfKey = _cursor.getColumnIndexOrThrow("key");
            final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
            final int _cursorIndexOfImagePosterUrl = _cursor.getColumnIndexOrThrow("imagePosterUrl");
            final int _cursorIndexOfImageBackdropUrl = _cursor.getColumnIndexOrThrow("imageBackdropUrl");
            final int _cursorIndexOfImdb = _cursor.getColumnIndexOrThrow("imdb");
            final int _cursorIndexOfQuality = _cursor.getColumnIndexOrThrow("quality");
            final int _cursorIndexOfReleaseDate = _cursor.getColumnIndexOrThrow("releaseDate");
            final int _cursorIndexOfDuration = _cursor.getColumnIndexOrThrow("duration");
            final MovieObj _result;
            // Only the first row is read; because key is the primary key, at most one row can
            // match.
            if (_cursor.moveToFirst()) {
                _result = new MovieObj();
                _result.key = _cursor.getString(_cursorIndexOfKey);
                _result.title = _cursor.getString(_cursorIndexOfTitle);
                _result.imagePosterUrl = _cursor.getString(_cursorIndexOfImagePosterUrl);
                _result.imageBackdropUrl = _cursor.getString(_cursorIndexOfImageBackdropUrl);
                _result.imdb = _cursor.getFloat(_cursorIndexOfImdb);
                _result.quality = _cursor.getString(_cursorIndexOfQuality);
                _result.releaseDate = _cursor.getLong(_cursorIndexOfReleaseDate);
                _result.duration = _cursor.getInt(_cursorIndexOfDuration);
            } else {
                // No matching row gives null, so callers must check for it.
                _result = null;
            }
            return _result;
        } finally {
            _cursor.close();
            _statement.release();
        }
    }
}
