/*
 * Maps DeviceSocket entities, an id plus an ip string, to the two-column DEVICE_SOCKET table for
 * greenDAO's AbstractDao. Fields are written into statements by bindValues and read back from
 * cursors by readEntity, both using the Properties ordinal layout of id at 0 and ip at 1. The key
 * is a nullable Long that updateKeyAfterInsert fills in after an insert.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.lan.DeviceSocket;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DEVICE_SOCKET".
*/
public class DeviceSocketDao extends AbstractDao<DeviceSocket, Long> {

    public static final String TABLENAME = "DEVICE_SOCKET";

    /**
     * Properties of entity DeviceSocket.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * ip is the only data column. It is nullable TEXT, so an entity without an address is
         * stored with NULL.
         */
        public final static Property Ip = new Property(1, String.class, "ip", false, "IP");
    }


    public DeviceSocketDao(DaoConfig config) {
        super(config);
    }
    
    public DeviceSocketDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Besides the key there is one TEXT column with no constraints, so duplicate ip values are
        // accepted.
        db.execSQL("CREATE TABLE " + constraint + "\"DEVICE_SOCKET\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"IP\" TEXT);"); // 1: ip
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DEVICE_SOCKET\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeviceSocket entity) {
        // After clearing, a null id or ip leaves its parameter NULL instead of keeping an earlier
        // entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // ip binds at parameter 2, one more than its ordinal.
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeviceSocket entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ip = entity.getIp();
        if (ip != null) {
            stmt.bindString(2, ip);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column offset+0 as the key and returns null when the column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeviceSocket readEntity(Cursor cursor, int offset) {
        // With offset 0 the id comes from column 0 and the ip from column 1. A NULL ip gives a
        // null field.
        DeviceSocket entity = new DeviceSocket( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1) // ip
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeviceSocket entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setIp(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
     }

    @Override
    protected final Long updateKeyAfterInsert(DeviceSocket entity, long rowId) {
        // Gives the entity the SQLite row id, which is its _id, so the next update targets that
        // row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeviceSocket entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeviceSocket entity) {
        // Calls getId on the entity without a null check, unlike getKey.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
