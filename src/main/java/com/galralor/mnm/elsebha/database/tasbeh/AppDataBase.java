/*
 * Gives the whole process one shared Room database named "tasbehhistory". It is built on the first
 * request, and the null check is repeated inside the lock so concurrent first calls build it only
 * once.
 */
package com.galralor.mnm.elsebha.database.tasbeh;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import android.content.Context;
import android.util.Log;

public abstract class AppDataBase extends RoomDatabase {
    private static final String TAG = AppDataBase.class.getSimpleName();
    private static final Object LOCK = new Object();
    /**
     * volatile, so a thread that sees a non-null instance outside the lock also sees the fully
     * built database.
     */
    private static volatile AppDataBase instance;
    public static AppDataBase getInstance(Context context) {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    Log.d(TAG, "Creating new database instance  ");
                    // Built from the application context, so the shared database does not keep a
                    // reference to the caller's context, such as an activity.
                    instance = Room.databaseBuilder(context.getApplicationContext(), AppDataBase.class, "tasbehhistory").build();
                }
            }
        }
        Log.d(TAG, "Getting the database instatnce ");
        return instance;
    }
}
