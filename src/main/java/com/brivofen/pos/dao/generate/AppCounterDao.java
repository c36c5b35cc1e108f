/*
 * Maps AppCounter objects to rows of APP_COUNTER for greenDAO. Each Property gives a field its
 * ordinal, and createTable, the bind indexes and the cursor offsets in both readEntity forms all
 * follow that same order. _id is an autoincrement key that is filled in after insert. type and key
 * are nullable text, and batch, counter and state are NOT NULL ints.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.AppCounter;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_COUNTER".
*/
public class AppCounterDao extends AbstractDao<AppCounter, Long> {

    public static final String TABLENAME = "APP_COUNTER";

    /**
     * Properties of entity AppCounter.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks ID as the primary key, stored in column _id. Ordinals 0 to 5 give the column
         * order, and bind indexes are each ordinal plus one because SQLite binds from 1.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Key = new Property(2, String.class, "key", false, "KEY");
        public final static Property Batch = new Property(3, int.class, "batch", false, "BATCH");
        public final static Property Counter = new Property(4, int.class, "counter", false, "COUNTER");
        public final static Property State = new Property(5, int.class, "state", false, "STATE");
    }


    public AppCounterDao(DaoConfig config) {
        super(config);
    }
    
    public AppCounterDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // MigrationHelper calls this with true, so an existing APP_COUNTER table is left as it is.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"APP_COUNTER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"TYPE\" TEXT," + // 1: type
                "\"KEY\" TEXT," + // 2: key
                "\"BATCH\" INTEGER NOT NULL ," + // 3: batch
                "\"COUNTER\" INTEGER NOT NULL ," + // 4: counter
                "\"STATE\" INTEGER NOT NULL );"); // 5: state
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_COUNTER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppCounter entity) {
        // Bindings are cleared first because a null field binds nothing. Without this, a reused
        // statement would keep the previous entity's value at that index instead of NULL.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        // A null ID stays unbound, so an insert writes NULL and SQLite assigns the next
        // autoincrement rowid.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        // batch, counter and state are ints and are always bound, which matches their NOT NULL
        // columns.
        stmt.bindLong(4, entity.getBatch());
        stmt.bindLong(5, entity.getCounter());
        stmt.bindLong(6, entity.getState());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppCounter entity) {
        // Same bindings as the SQLiteStatement form above, through greenDAO's Database statement;
        // the two must change together.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String key = entity.getKey();
        if (key != null) {
            stmt.bindString(3, key);
        }
        stmt.bindLong(4, entity.getBatch());
        stmt.bindLong(5, entity.getCounter());
        stmt.bindLong(6, entity.getState());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. A NULL _id reads as null,
        // not as getLong's 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppCounter readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, so the AppCounter constructor must take them in this
        // order. The int columns are NOT NULL and are read with getInt alone.
        AppCounter entity = new AppCounter( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // key
            cursor.getInt(offset + 3), // batch
            cursor.getInt(offset + 4), // counter
            cursor.getInt(offset + 5) // state
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppCounter entity, int offset) {
        // Refills an existing entity in place, using the same offsets as the constructor form.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setKey(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBatch(cursor.getInt(offset + 3));
        entity.setCounter(cursor.getInt(offset + 4));
        entity.setState(cursor.getInt(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(AppCounter entity, long rowId) {
        // Stores the insert's rowid in the entity, so hasKey is true from then on.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppCounter entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppCounter entity) {
        // Expects a non-null entity; true once an ID has been read or set after insert.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
