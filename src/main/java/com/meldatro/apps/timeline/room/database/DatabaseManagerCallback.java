/*
 * Room callback that logs the first creation of timeline.db and then calls the companion's preload
 * hook with the context it was built with. Its destructive migration handler adds nothing to the
 * base class.
 */
package com.meldatro.apps.timeline.room.database;

import androidx.room.RoomDatabase;

import android.content.Context;

import logging.Logger;

import androidx.sqlite.db.SupportSQLiteDatabase;

public final class DatabaseManagerCallback extends RoomDatabase.Callback {
    public final Context context;

    public DatabaseManagerCallback(Context context) {
        super();
        this.context = context;
    }


    // Runs when the database file is first created.
    @Override
    public void onCreate(SupportSQLiteDatabase db) {
        super.onCreate(db);
        Logger.instance.log("timeline.db onCreate");
        DatabaseManager.Companion.preload(context);
    }

    @Override
    public void onDestructiveMigration(SupportSQLiteDatabase db) {
        // No data is restored here after Room drops the tables.
        super.onDestructiveMigration(db);
    }

}
