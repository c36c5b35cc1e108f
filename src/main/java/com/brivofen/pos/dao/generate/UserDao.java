/*
 * Maps User objects to the SQLite table USER through greenDAO, with an auto-increment _id key, a
 * required USER_ID integer and two nullable text columns. Unlike TagPoolDao, it reads and writes
 * the entity's public fields directly rather than calling getters and setters. On insert,
 * bindValues fills a statement from those fields, and updateKeyAfterInsert stores the new row id
 * in entity.id. The column order in Properties, CREATE TABLE, both bindValues methods and both
 * readEntity methods must match.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.User;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "USER".
*/
public class UserDao extends AbstractDao<User, Long> {

    public static final String TABLENAME = "USER";

    /**
     * Properties of entity User.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Declared as primitive long, so the value can never be null; this matches the NOT NULL
         * column below.
         */
        public final static Property UserId = new Property(1, long.class, "userId", false, "USER_ID");
        public final static Property Username = new Property(2, String.class, "username", false, "USERNAME");
        public final static Property RealName = new Property(3, String.class, "realName", false, "REAL_NAME");
    }


    public UserDao(DaoConfig config) {
        super(config);
    }
    
    public UserDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"USER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"USER_ID\" INTEGER NOT NULL ," + // 1: userId
                "\"USERNAME\" TEXT," + // 2: username
                "\"REAL_NAME\" TEXT);"); // 3: realName
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"USER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, User entity) {
        // Clearing resets the skipped nullable parameters to NULL, so a reused statement carries
        // no value over from an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Bound without a null check because the field is primitive; a user whose userId was never
        // set is stored as 0.
        stmt.bindLong(2, entity.userId);
 
        String username = entity.username;
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String realName = entity.realName;
        if (realName != null) {
            stmt.bindString(4, realName);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, User entity) {
        // Mirrors the SQLiteStatement overload above; both must change together.
        stmt.clearBindings();
 
        Long id = entity.id;
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.userId);
 
        String username = entity.username;
        if (username != null) {
            stmt.bindString(3, username);
        }
 
        String realName = entity.realName;
        if (realName != null) {
            stmt.bindString(4, realName);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public User readEntity(Cursor cursor, int offset) {
        User entity = new User( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // username
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // realName
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, User entity, int offset) {
        // Overwrites all four fields of an existing instance from the cursor, starting at offset.
        entity.id = cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
        entity.userId = cursor.getLong(offset + 1);
        entity.username = cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2);
        entity.realName = cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3);
     }

    @Override
    protected final Long updateKeyAfterInsert(User entity, long rowId) {
        // Stores the row id SQLite assigned, for example 12, in entity.id and returns it as the
        // key.
        entity.id = rowId;
        return rowId;
    }

    @Override
    public Long getKey(User entity) {
        if(entity != null) {
            // A null entity gives a null key rather than an exception.
            return entity.id;
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(User entity) {
        // Reads entity.id directly, so entity must not be null.
        return entity.id != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
