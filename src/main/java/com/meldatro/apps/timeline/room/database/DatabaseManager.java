/*
 * Room database for notes and groups, kept as one shared instance per process.
 * getInstance(Context) hands off to Companion.buildDatabase, which builds timeline.db at most once
 * under a lock and stores it in the static field. getInstance() with no arguments only reads that
 * field, so it returns null until a build has succeeded. Room supplies DatabaseManager_Impl, which
 * implements the abstract DAO getters.
 */
package com.meldatro.apps.timeline.room.database;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;

import app.notes.GroupDao;
import app.notes.NoteDao;
import app.notes.SqlProvider;

public abstract class DatabaseManager extends RoomDatabase {
    /**
     * Volatile so that the unlocked null check in buildDatabase sees an instance that another
     * thread has fully published.
     */
    public static volatile DatabaseManager instance = null;

    public static final DatabaseManager.Companion Companion = new DatabaseManager.Companion();

    public static final DatabaseManager getInstance() {
        return DatabaseManager.instance;
    }

    public static final void setInstance(DatabaseManager instance) {
        DatabaseManager.instance = instance;
    }

    public abstract GroupDao getGroupDao();

    public abstract NoteDao getNoteDao();

    public abstract SqlProvider getExtraDao();

    /**
     * Entry point for callers; every call after the first build returns the same object.
     */
    public static DatabaseManager getInstance(Context context) {
        return Companion.buildDatabase(context);
    }

    public final static class Companion {
        public Companion() {

        }

        // Nothing is prefilled when the database is created.
        public final void preload(Context context) {

        }

        public final DatabaseManager buildDatabase(Context context) {
            // The unlocked check keeps later calls from taking the lock once an instance exists.
            if (DatabaseManager.getInstance() == null) {
                // The class object is the lock, so builds in different threads run one at a time,
                // and a thread that waited for it keeps the instance built meanwhile.
                synchronized (DatabaseManager.class) {
                    // With a null context nothing is built and null is stored, so the next call
                    // tries again. Destructive fallback drops and recreates the tables, losing
                    // their rows, when no migration path exists. Main-thread queries are allowed,
                    // so DAO calls do not throw on the UI thread.
                    if (DatabaseManager.getInstance() == null) DatabaseManager.setInstance(context != null
                            ? (DatabaseManager) Room.databaseBuilder(context, DatabaseManager.class, "timeline.db").fallbackToDestructiveMigration(true).allowMainThreadQueries()
                                    .addCallback(new DatabaseManagerCallback(context)).build()
                            : null);
                }
            }

            // Returns null only when the context was null and no earlier build had succeeded.
            return DatabaseManager.getInstance();
        }
    }
}
