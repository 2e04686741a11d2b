/*
 * Provides one process-wide Room database, stored as Downloads.db, that holds the DownloadDB table
 * and exposes its DownloadDao. getInstance builds it on first use with double-checked locking on
 * the class, so threads that call it at the same time share one instance.
 */
package com.privator.app.fam.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.privator.app.fam.database.models.DownloadDB;

@Database(entities = {DownloadDB.class}, version = 1)
public abstract class AppDataBase extends RoomDatabase {

    public abstract DownloadDao downloadDao();

    private static volatile AppDataBase INSTANCE;

    public static AppDataBase getInstance(Context context) {
        if (INSTANCE == null) {
            synchronized (AppDataBase.class) {
                if (INSTANCE == null) {
                    // The application context is used so the database does not keep the caller's
                    // shorter-lived context, such as an activity.
                    INSTANCE = Room.databaseBuilder(context.getApplicationContext(),
                            AppDataBase.class, "Downloads.db")
                            .build();
                }
            }
        }
        return INSTANCE;
    }
}
