package com.brivofen.pos.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.internal.DaoConfig;

import java.util.ArrayList;
import java.util.List;

/**
 * Brings the tables of the given DAOs to their current schema and keeps their rows: each table is
 * copied aside, created anew by its DAO, and the columns that both versions have are copied back.
 * A new NOT NULL column gets 0 (or "" for text) in the old rows.
 */
public final class MigrationHelper {

    private MigrationHelper() {
    }

    @SafeVarargs
    public static void migrate(SQLiteDatabase sqliteDb, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        Database db = new StandardDatabase(sqliteDb);
        for (Class<? extends AbstractDao<?, ?>> daoClass : daoClasses) {
            String table = new DaoConfig(db, daoClass).tablename;
            String temp = table + "_TEMP";
            boolean existed = !columns(sqliteDb, table).isEmpty();
            if (existed) {
                // Clears any table that already has the _TEMP name, since the rename would fail on
                // that clash.
                sqliteDb.execSQL("DROP TABLE IF EXISTS \"" + temp + "\"");
                sqliteDb.execSQL("ALTER TABLE \"" + table + "\" RENAME TO \"" + temp + "\"");
                List<String> indexes = new ArrayList<>();
                // Indexes follow the table through the rename and keep their names, so they are
                // dropped to let the new table reuse those names. sql IS NOT NULL skips indexes
                // that SQLite makes itself, which cannot be dropped.
                try (Cursor c = sqliteDb.rawQuery("SELECT name FROM sqlite_master WHERE type='index' AND sql IS NOT NULL AND tbl_name=?", new String[]{temp})) {
                    while (c.moveToNext()) indexes.add(c.getString(0));
                }
                for (String index : indexes) sqliteDb.execSQL("DROP INDEX \"" + index + "\"");
            }
            try {
                // createTable is static, hence the null target; true adds IF NOT EXISTS to its
                // CREATE TABLE.
                daoClass.getMethod("createTable", Database.class, boolean.class).invoke(null, db, true);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("cannot create table of " + daoClass.getSimpleName(), e);
            }
            if (!existed) continue;
            List<String[]> oldColumns = columns(sqliteDb, temp);
            List<String> names = new ArrayList<>();
            for (String[] c : oldColumns) names.add(c[0]);
            StringBuilder into = new StringBuilder();
            StringBuilder select = new StringBuilder();
            for (String[] c : columns(sqliteDb, table)) {
                String value;
                if (names.contains(c[0])) {
                    value = "\"" + c[0] + "\"";
                } else if ("1".equals(c[2])) {
                    value = c[1].toUpperCase().contains("TEXT") ? "''" : "0";
                } else {
                    continue;
                }
                into.append(into.length() == 0 ? "" : ",").append('"').append(c[0]).append('"');
                select.append(select.length() == 0 ? "" : ",").append(value);
            }
            // Columns that only the old table has appear in neither list, so their values go when
            // the _TEMP table is dropped.
            sqliteDb.execSQL("INSERT INTO \"" + table + "\" (" + into + ") SELECT " + select + " FROM \"" + temp + "\"");
            sqliteDb.execSQL("DROP TABLE \"" + temp + "\"");
        }
    }

    /** Name, type and not-null flag ("1") of each column of the table; empty if there is no table. */
    private static List<String[]> columns(SQLiteDatabase db, String table) {
        List<String[]> out = new ArrayList<>();
        try (Cursor c = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (c.moveToNext()) {
                out.add(new String[]{c.getString(1), c.getString(2), c.getString(3)});
            }
        }
        return out;
    }
}
