/*
 * Maps OrderFiscal objects to and from rows of the nine-column ORDER_FISCAL SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. The Properties ordinals, the column list in
 * createTable, the 1-based indexes in both bindValues methods and the cursor offsets in both
 * readEntity methods follow one column order, so a column added, removed or moved must change all
 * of them together. The base class calls bindValues to write an entity, readKey and readEntity to
 * turn rows into objects, and updateKeyAfterInsert so a new object learns its id. Text columns may
 * be NULL; total and uploadStatus are NOT NULL primitives.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.OrderFiscal;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_FISCAL".
*/
public class OrderFiscalDao extends AbstractDao<OrderFiscal, Long> {

    /**
     * Read by DaoConfig to name the table; it must equal the quoted name written literally in
     * createTable and dropTable.
     */
    public static final String TABLENAME = "ORDER_FISCAL";

    /**
     * Properties of entity OrderFiscal.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal is a column position: readEntity reads it at offset + ordinal and
         * bindValues binds it at ordinal + 1, so UploadStatus at 7 is read at offset + 7 and bound
         * at index 8. Only Id is the primary key, stored in _id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property PosOrderId = new Property(1, String.class, "posOrderId", false, "POS_ORDER_ID");
        public final static Property Total = new Property(2, double.class, "total", false, "TOTAL");
        public final static Property FiscalType = new Property(3, String.class, "fiscalType", false, "FISCAL_TYPE");
        public final static Property FiscalId = new Property(4, String.class, "fiscalId", false, "FISCAL_ID");
        public final static Property FiscalTime = new Property(5, String.class, "fiscalTime", false, "FISCAL_TIME");
        public final static Property ExpireTime = new Property(6, String.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property UploadStatus = new Property(7, int.class, "uploadStatus", false, "UPLOAD_STATUS");
        public final static Property UploadTime = new Property(8, String.class, "uploadTime", false, "UPLOAD_TIME");
    }


    public OrderFiscalDao(DaoConfig config) {
        super(config);
    }
    
    public OrderFiscalDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True gives CREATE TABLE IF NOT EXISTS "ORDER_FISCAL" (...), so repeating the call does
        // nothing; false makes SQLite report an error if the table already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_FISCAL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"POS_ORDER_ID\" TEXT," + // 1: posOrderId
                "\"TOTAL\" REAL NOT NULL ," + // 2: total
                "\"FISCAL_TYPE\" TEXT," + // 3: fiscalType
                "\"FISCAL_ID\" TEXT," + // 4: fiscalId
                "\"FISCAL_TIME\" TEXT," + // 5: fiscalTime
                "\"EXPIRE_TIME\" TEXT," + // 6: expireTime
                "\"UPLOAD_STATUS\" INTEGER NOT NULL ," + // 7: uploadStatus
                "\"UPLOAD_TIME\" TEXT);"); // 8: uploadTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; true turns that case into a no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_FISCAL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderFiscal entity) {
        // Prepared statements are reused and null fields below are skipped, so clearing first
        // makes each skipped parameter NULL rather than the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL, letting AUTOINCREMENT choose the row id on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String posOrderId = entity.getPosOrderId();
        if (posOrderId != null) {
            stmt.bindString(2, posOrderId);
        }
        // Primitive fields are bound unconditionally, matching their NOT NULL columns.
        stmt.bindDouble(3, entity.getTotal());
 
        String fiscalType = entity.getFiscalType();
        if (fiscalType != null) {
            stmt.bindString(4, fiscalType);
        }
 
        String fiscalId = entity.getFiscalId();
        if (fiscalId != null) {
            stmt.bindString(5, fiscalId);
        }
 
        String fiscalTime = entity.getFiscalTime();
        if (fiscalTime != null) {
            stmt.bindString(6, fiscalTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(7, expireTime);
        }
        stmt.bindLong(8, entity.getUploadStatus());
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(9, uploadTime);
        }
    }

    /**
     * Same bindings against greenDAO's DatabaseStatement wrapper instead of Android's
     * SQLiteStatement; both overloads must keep the same indexes.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderFiscal entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String posOrderId = entity.getPosOrderId();
        if (posOrderId != null) {
            stmt.bindString(2, posOrderId);
        }
        stmt.bindDouble(3, entity.getTotal());
 
        String fiscalType = entity.getFiscalType();
        if (fiscalType != null) {
            stmt.bindString(4, fiscalType);
        }
 
        String fiscalId = entity.getFiscalId();
        if (fiscalId != null) {
            stmt.bindString(5, fiscalId);
        }
 
        String fiscalTime = entity.getFiscalTime();
        if (fiscalTime != null) {
            stmt.bindString(6, fiscalTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(7, expireTime);
        }
        stmt.bindLong(8, entity.getUploadStatus());
 
        String uploadTime = entity.getUploadTime();
        if (uploadTime != null) {
            stmt.bindString(9, uploadTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the row: 0 for a plain query, so with
        // offset 3 the id comes from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrderFiscal readEntity(Cursor cursor, int offset) {
        // The all-fields constructor takes its arguments in column order; NULL text becomes null,
        // while total and uploadStatus are read directly.
        OrderFiscal entity = new OrderFiscal( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // posOrderId
            cursor.getDouble(offset + 2), // total
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // fiscalType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // fiscalId
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // fiscalTime
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // expireTime
            cursor.getInt(offset + 7), // uploadStatus
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8) // uploadTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, OrderFiscal entity, int offset) {
        // Overwrites every field of an existing instance, id included, from the same positions as
        // the constructor-based readEntity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setPosOrderId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTotal(cursor.getDouble(offset + 2));
        entity.setFiscalType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setFiscalId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setFiscalTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setExpireTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUploadStatus(cursor.getInt(offset + 7));
        entity.setUploadTime(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
     }

    @Override
    protected final Long updateKeyAfterInsert(OrderFiscal entity, long rowId) {
        // Copies the row id SQLite assigned, e.g. 42, into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderFiscal entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderFiscal entity) {
        // True once an id is set, by the caller or by updateKeyAfterInsert; the entity itself must
        // not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Lets the base class change instances in place, as updateKeyAfterInsert and the filling
        // readEntity do.
        return true;
    }
    
}
