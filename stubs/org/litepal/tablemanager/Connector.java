/*
 * Stand-in for LitePal's org.litepal.tablemanager.Connector (LitePal is not served by a registry):
 * opens the database in use (LitePal.getCurrent) on Android's SQLite and creates the table of each
 * model class, adding the columns a class gained when the version goes up.
 */
package org.litepal.tablemanager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.crud.DataSupport;

import java.io.File;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class Connector {
    private static SQLiteOpenHelper helper;

    public static synchronized SQLiteDatabase getWritableDatabase() {
        if (helper == null) {
            helper = open(LitePal.getCurrent());
            // readers and the writer of the app's threads (sync, LAN server, screens) don't lock each other out
            helper.setWriteAheadLoggingEnabled(true);
        }
        return helper.getWritableDatabase();
    }

    public static SQLiteDatabase getDatabase() {
        return getWritableDatabase();
    }

    public static synchronized void clearLitePalOpenHelperInstance() {
        if (helper != null) {
            helper.close();
            helper = null;
        }
    }

    private static SQLiteOpenHelper open(final LitePalDB db) {
        Context context = LitePal.getContext();
        File dir = null;
        if ("external".equals(db.getStorage())) {
            File ext = context.getExternalFilesDir("");
            if (ext != null) dir = new File(ext, "databases");
        }
        if (dir == null) dir = context.getDatabasePath("litepal").getParentFile();
        File file = new File(dir, db.getDbName());
        file.getParentFile().mkdirs();
        return new SQLiteOpenHelper(context, file.getAbsolutePath(), null, db.getVersion()) {
            @Override
            public void onCreate(SQLiteDatabase sdb) {
                createTables(sdb, db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase sdb, int oldVersion, int newVersion) {
                createTables(sdb, db);
            }
        };
    }

    /** Creates missing tables, and adds to existing ones the columns their class has gained. */
    static void createTables(SQLiteDatabase sdb, LitePalDB db) {
        for (String name : db.getClassNames()) {
            Class<?> type;
            try {
                type = Class.forName(name);
            } catch (ClassNotFoundException e) {
                throw new IllegalStateException("model class not found: " + name, e);
            }
            String table = type.getSimpleName();
            Map<String, String> columns = DataSupport.columnTypes(type);
            StringBuilder sql = new StringBuilder("create table if not exists " + table
                    + " (id integer primary key autoincrement");
            for (Map.Entry<String, String> c : columns.entrySet()) {
                sql.append(", ").append(c.getKey()).append(' ').append(c.getValue());
            }
            sdb.execSQL(sql.append(')').toString());
            Set<String> present = new HashSet<>();
            try (Cursor cursor = sdb.rawQuery("pragma table_info(" + table + ")", null)) {
                while (cursor.moveToNext()) present.add(cursor.getString(1).toLowerCase());
            }
            for (Map.Entry<String, String> c : columns.entrySet()) {
                if (!present.contains(c.getKey().toLowerCase())) {
                    sdb.execSQL("alter table " + table + " add column " + c.getKey() + " " + c.getValue());
                }
            }
        }
    }
}
