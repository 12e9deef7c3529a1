/*
 * A Room database for LocData rows, reached through one lazily built instance per process. Its
 * helper methods pass each call straight to the LocDataDao.
 */
package com.app.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.app.data.models.LocData;
import com.blankj.utilcode.util.Utils;

import java.util.List;

import unnamed.LocDataDao;

public abstract class AppDatabase extends RoomDatabase {

    public static AppDatabase instance;

    public static AppDatabase buildDatabase(Context appContext) {
        RoomDatabase.Builder<AppDatabase> builder = Room.databaseBuilder(appContext, AppDatabase.class, "app_database");
        // Queries may run on the main thread, so the helper methods below can be called directly
        // from UI code.
        builder.allowMainThreadQueries();
        return builder.build();
    }

    /**
     * Synchronized so that concurrent first calls build only one database.
     */
    public static synchronized AppDatabase getInstance() {
        // The instance is built on the first call from Utils.getApp().
        if (instance == null) {
            instance = buildDatabase(Utils.getApp());
        }
        return instance;
    }

    /**
     * Implemented in AppDatabase_Impl, which creates the DAO once and reuses it.
     */
    public abstract LocDataDao getLocDataDao();
    // User methods
    public long insertLocData(LocData locData) { return getLocDataDao().insert(locData);}
    public void deleteLocDataById(long id) { getLocDataDao().deleteById(id);}
    public List<LocData> getLocDataById(long id) { return getLocDataDao().getById(id);}
    public List<LocData> getLocDataByType(int type) { return getLocDataDao().getByType(type);}
    public LocData getLocDataByIdAndType(long id, int type) {return getLocDataDao().getByIdAndType(id, type);}
}
