package com.meldatro.apps.timeline.room.database;

import S0.u_2;

import android.content.Context;

import log.Logger;

import c1.c_2;

/**
 * Lifecycle hooks for timeline.db that log creation and run preload.
 */
public final class DatabaseManagerCallback extends u_2.b_2 {
    public final Context context;

    public DatabaseManagerCallback(Context context) {
        super();
        this.context = context;
    }


    // Runs when the database file is first created.
    @Override
    public void b(c_2 db) {
        super.b(db);
        Logger.instance.log("timeline.db onCreate");
        // preload does nothing, so creation currently only logs.
        DatabaseManager.Companion.preload(context);
    }

    @Override
    public void d(c_2 db) {
        super.d(db);
    }

}
