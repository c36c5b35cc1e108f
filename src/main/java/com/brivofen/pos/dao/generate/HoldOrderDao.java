/*
 * Maps HoldOrder entities to the HOLD_ORDER table for greenDAO's AbstractDao. The DAO creates and
 * drops the table, binds the ten fields into write statements, and rebuilds or refreshes entities
 * from cursor rows. All of these share the Properties ordinal layout, with ordinal n at column n,
 * bind parameter n+1 and cursor index offset+n. Most fields are nullable strings; only total,
 * salerId and currencyType are primitives in NOT NULL columns. The nullable Long id is filled from
 * SQLite's row id after insert.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.sale.HoldOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOLD_ORDER".
*/
public class HoldOrderDao extends AbstractDao<HoldOrder, Long> {

    public static final String TABLENAME = "HOLD_ORDER";

    /**
     * Properties of entity HoldOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key is a Long, so null marks an entity that has not been stored yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        public final static Property Memo = new Property(2, String.class, "memo", false, "MEMO");
        /**
         * total is a double in a REAL NOT NULL column, so it always has a value and reads back as
         * 0.0 when unset.
         */
        public final static Property Total = new Property(3, double.class, "total", false, "TOTAL");
        /**
         * CreateTime is kept as text here, so comparing or sorting it in SQL follows string order,
         * not numeric order.
         */
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property VipId = new Property(5, String.class, "vipId", false, "VIP_ID");
        /**
         * DeskId is a String in this table, stored as TEXT. DeskOrderDao keeps its deskId as a
         * Long, so the two cannot be compared in SQL without conversion.
         */
        public final static Property DeskId = new Property(6, String.class, "deskId", false, "DESK_ID");
        /**
         * SalerId and CurrencyType are ints with NOT NULL columns. Currency above is free text.
         */
        public final static Property SalerId = new Property(7, int.class, "salerId", false, "SALER_ID");
        public final static Property Currency = new Property(8, String.class, "currency", false, "CURRENCY");
        public final static Property CurrencyType = new Property(9, int.class, "currencyType", false, "CURRENCY_TYPE");
    }


    public HoldOrderDao(DaoConfig config) {
        super(config);
    }
    
    public HoldOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is false the SQL is plain CREATE TABLE, which fails if HOLD_ORDER
        // already exists.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Ten columns in ordinal order. Only the three primitive fields carry NOT NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"HOLD_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"MEMO\" TEXT," + // 2: memo
                "\"TOTAL\" REAL NOT NULL ," + // 3: total
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"VIP_ID\" TEXT," + // 5: vipId
                "\"DESK_ID\" TEXT," + // 6: deskId
                "\"SALER_ID\" INTEGER NOT NULL ," + // 7: salerId
                "\"CURRENCY\" TEXT," + // 8: currency
                "\"CURRENCY_TYPE\" INTEGER NOT NULL );"); // 9: currencyType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // DROP TABLE removes the rows together with the table. Recreating it starts empty.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOLD_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, HoldOrder entity) {
        // Clearing first ensures that each skipped null string below leaves its parameter NULL for
        // this entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // orderNo is ordinal 1 and binds at parameter 2. Each string that follows is bound only
        // when non-null.
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(3, memo);
        }
        // total binds at parameter 4, between the memo and createTime strings, matching column
        // order.
        stmt.bindDouble(4, entity.getTotal());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindString(6, vipId);
        }
 
        String deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindString(7, deskId);
        }
        // The int salerId widens to long for bindLong and returns to int when read.
        stmt.bindLong(8, entity.getSalerId());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(9, currency);
        }
        stmt.bindLong(10, entity.getCurrencyType());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HoldOrder entity) {
        // Repeats the SQLiteStatement binding for greenDAO's DatabaseStatement. Indexes and null
        // checks must match the other overload exactly.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(3, memo);
        }
        // Same position for total as in the other overload: parameter 4 as a double.
        stmt.bindDouble(4, entity.getTotal());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindString(6, vipId);
        }
 
        String deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindString(7, deskId);
        }
        stmt.bindLong(8, entity.getSalerId());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(9, currency);
        }
        // currencyType is the last parameter, number 10, matching ordinal 9.
        stmt.bindLong(10, entity.getCurrencyType());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is read at offset+0. A NULL there returns null instead of 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HoldOrder readEntity(Cursor cursor, int offset) {
        // Positional arguments in column order. Swapping two adjacent string columns such as vipId
        // and deskId would still compile but would put each value into the wrong field.
        HoldOrder entity = new HoldOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // memo
            cursor.getDouble(offset + 3), // total
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // vipId
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // deskId
            cursor.getInt(offset + 7), // salerId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currency
            cursor.getInt(offset + 9) // currencyType
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, HoldOrder entity, int offset) {
        // Refresh path: overwrites all ten fields of the given instance from the row at offset.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMemo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setTotal(cursor.getDouble(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setVipId(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // A NULL DESK_ID resets deskId to null even if the instance held a value before the
        // refresh.
        entity.setDeskId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setSalerId(cursor.getInt(offset + 7));
        entity.setCurrency(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurrencyType(cursor.getInt(offset + 9));
     }

    @Override
    protected final Long updateKeyAfterInsert(HoldOrder entity, long rowId) {
        // SQLite's returned row id is the _id value, so after this the entity's id matches its
        // stored row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(HoldOrder entity) {
        // Returns null for a null entity instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HoldOrder entity) {
        // Needs a non-null entity because it reads getId directly.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true allows AbstractDao to update and refresh HOLD_ORDER rows.
        return true;
    }
    
}
