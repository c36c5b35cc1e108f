package com.brivofen.pos.dao.generate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;

/**
 * Open helper that creates all tables when the database is created.
 */
public abstract class DaoMaster$OpenHelper extends DatabaseOpenHelper {
    /**
     * SCHEMA_VERSION is stored with the database and decides whether onCreate or onUpgrade runs on
     * open.
     */
    public DaoMaster$OpenHelper(Context context, String name) {
        super(context, name, DaoMaster.SCHEMA_VERSION);
    }

    public DaoMaster$OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory, DaoMaster.SCHEMA_VERSION);
    }

    @Override
    public void onCreate(Database db) {
        Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
        // onCreate runs only for a new database file, so the tables are expected to be absent.
        // That is why ifNotExists is false.
        DaoMaster.createAllTables(db, false);
    }
}
