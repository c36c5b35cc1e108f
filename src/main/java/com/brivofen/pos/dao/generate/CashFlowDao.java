/*
 * Maps CashFlow objects to rows of the CASH_FLOW SQLite table through greenDAO's AbstractDao,
 * keyed by a nullable Long id stored in the "_id" column. createTable and dropTable manage the
 * table itself. The two bindValues overloads copy an entity's seventeen fields into a statement,
 * and readKey and the two readEntity methods turn a cursor row back into fields. All of them rely
 * on one column order: the field with Property ordinal n is cursor column offset + n and statement
 * parameter n + 1. After an insert, updateKeyAfterInsert stores the new row id in the entity, so
 * later getKey and hasKey calls see it.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.CashFlow;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CASH_FLOW".
*/
public class CashFlowDao extends AbstractDao<CashFlow, Long> {

    /**
     * Must equal the quoted table name written out in createTable and dropTable, because those SQL
     * strings spell the name themselves and do not read this constant.
     */
    public static final String TABLENAME = "CASH_FLOW";

    /**
     * Properties of entity CashFlow.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property holds ordinal, Java type, field name, primary-key flag and column name;
         * only Id is flagged as key, maps to SQLite's "_id" column, and is a boxed Long so it can
         * stay null until the row is inserted.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property CreateDateTime = new Property(1, String.class, "createDateTime", false, "CREATE_DATE_TIME");
        public final static Property Currency = new Property(2, String.class, "currency", false, "CURRENCY");
        /**
         * From here the long, double and int fields match NOT NULL columns and are always bound,
         * while the String fields are nullable TEXT columns.
         */
        public final static Property CurrencyId = new Property(3, long.class, "currencyId", false, "CURRENCY_ID");
        public final static Property CashAmount = new Property(4, double.class, "cashAmount", false, "CASH_AMOUNT");
        public final static Property LastCash = new Property(5, double.class, "lastCash", false, "LAST_CASH");
        public final static Property Money = new Property(6, double.class, "money", false, "MONEY");
        public final static Property Type = new Property(7, int.class, "type", false, "TYPE");
        public final static Property PosId = new Property(8, long.class, "posId", false, "POS_ID");
        public final static Property SalerId = new Property(9, long.class, "salerId", false, "SALER_ID");
        public final static Property SalerName = new Property(10, String.class, "salerName", false, "SALER_NAME");
        public final static Property Memo = new Property(11, String.class, "memo", false, "MEMO");
        public final static Property OrderNo = new Property(12, String.class, "orderNo", false, "ORDER_NO");
        public final static Property SoId = new Property(13, String.class, "soId", false, "SO_ID");
        public final static Property SaleOrderId = new Property(14, long.class, "saleOrderId", false, "SALE_ORDER_ID");
        public final static Property Sid = new Property(15, long.class, "sid", false, "SID");
        public final static Property IsFinishSync = new Property(16, int.class, "isFinishSync", false, "IS_FINISH_SYNC");
    }


    /**
     * Both constructors pass the configuration to AbstractDao; the second also hands over the
     * DaoSession.
     */
    public CashFlowDao(DaoConfig config) {
        super(config);
    }
    
    public CashFlowDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the "IF NOT EXISTS " prefix makes creating a table that is already
        // present a no-op instead of an SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Property ordinals, because binding and reading go by
        // position, not by name. AUTOINCREMENT on "_id" stops SQLite from reusing the ids of
        // deleted rows.
        db.execSQL("CREATE TABLE " + constraint + "\"CASH_FLOW\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"CREATE_DATE_TIME\" TEXT," + // 1: createDateTime
                "\"CURRENCY\" TEXT," + // 2: currency
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 3: currencyId
                "\"CASH_AMOUNT\" REAL NOT NULL ," + // 4: cashAmount
                "\"LAST_CASH\" REAL NOT NULL ," + // 5: lastCash
                "\"MONEY\" REAL NOT NULL ," + // 6: money
                "\"TYPE\" INTEGER NOT NULL ," + // 7: type
                "\"POS_ID\" INTEGER NOT NULL ," + // 8: posId
                "\"SALER_ID\" INTEGER NOT NULL ," + // 9: salerId
                "\"SALER_NAME\" TEXT," + // 10: salerName
                "\"MEMO\" TEXT," + // 11: memo
                "\"ORDER_NO\" TEXT," + // 12: orderNo
                "\"SO_ID\" TEXT," + // 13: soId
                "\"SALE_ORDER_ID\" INTEGER NOT NULL ," + // 14: saleOrderId
                "\"SID\" INTEGER NOT NULL ," + // 15: sid
                "\"IS_FINISH_SYNC\" INTEGER NOT NULL );"); // 16: isFinishSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a table that is not there does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CASH_FLOW\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CashFlow entity) {
        // Clearing first resets every parameter to NULL, so a null field that is skipped below is
        // stored as NULL rather than keeping a value bound for an earlier entity on the same
        // statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, which lets SQLite assign the next rowid on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindString(2, createDateTime);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currency);
        }
        // Parameter index is ordinal + 1 because SQLite parameters count from 1; currencyId,
        // ordinal 3, goes to parameter 4.
        stmt.bindLong(4, entity.getCurrencyId());
        stmt.bindDouble(5, entity.getCashAmount());
        stmt.bindDouble(6, entity.getLastCash());
        stmt.bindDouble(7, entity.getMoney());
        // type is an int and is widened to long by bindLong.
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getPosId());
        stmt.bindLong(10, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(11, salerName);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(12, memo);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(13, orderNo);
        }
 
        String soId = entity.getSoId();
        if (soId != null) {
            stmt.bindString(14, soId);
        }
        stmt.bindLong(15, entity.getSaleOrderId());
        stmt.bindLong(16, entity.getSid());
        stmt.bindLong(17, entity.getIsFinishSync());
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's DatabaseStatement wrapper; a
     * column that is added or moved has to be changed in both.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CashFlow entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String createDateTime = entity.getCreateDateTime();
        if (createDateTime != null) {
            stmt.bindString(2, createDateTime);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(3, currency);
        }
        stmt.bindLong(4, entity.getCurrencyId());
        stmt.bindDouble(5, entity.getCashAmount());
        stmt.bindDouble(6, entity.getLastCash());
        stmt.bindDouble(7, entity.getMoney());
        stmt.bindLong(8, entity.getType());
        stmt.bindLong(9, entity.getPosId());
        stmt.bindLong(10, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(11, salerName);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(12, memo);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(13, orderNo);
        }
 
        String soId = entity.getSoId();
        if (soId != null) {
            stmt.bindString(14, soId);
        }
        stmt.bindLong(15, entity.getSaleOrderId());
        stmt.bindLong(16, entity.getSid());
        stmt.bindLong(17, entity.getIsFinishSync());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns start in the row, so with offset 0 the id is
        // column 0 and with offset 4 it is column 4; a NULL key column yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CashFlow readEntity(Cursor cursor, int offset) {
        // Arguments follow the constructor's parameter order, which equals the ordinals; NULL in a
        // TEXT column becomes a Java null, while the numeric columns are read with no null check
        // because the schema declares them NOT NULL.
        CashFlow entity = new CashFlow( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // createDateTime
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currency
            cursor.getLong(offset + 3), // currencyId
            cursor.getDouble(offset + 4), // cashAmount
            cursor.getDouble(offset + 5), // lastCash
            cursor.getDouble(offset + 6), // money
            cursor.getInt(offset + 7), // type
            cursor.getLong(offset + 8), // posId
            cursor.getLong(offset + 9), // salerId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // salerName
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // memo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // orderNo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // soId
            cursor.getLong(offset + 14), // saleOrderId
            cursor.getLong(offset + 15), // sid
            cursor.getInt(offset + 16) // isFinishSync
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CashFlow entity, int offset) {
        // Overwrites every field of an existing entity from the row instead of building a new
        // object; with offset 17, id comes from column 17 and isFinishSync from column 33.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCreateDateTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCurrency(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCurrencyId(cursor.getLong(offset + 3));
        entity.setCashAmount(cursor.getDouble(offset + 4));
        entity.setLastCash(cursor.getDouble(offset + 5));
        entity.setMoney(cursor.getDouble(offset + 6));
        entity.setType(cursor.getInt(offset + 7));
        entity.setPosId(cursor.getLong(offset + 8));
        entity.setSalerId(cursor.getLong(offset + 9));
        entity.setSalerName(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setOrderNo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setSoId(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setSaleOrderId(cursor.getLong(offset + 14));
        entity.setSid(cursor.getLong(offset + 15));
        entity.setIsFinishSync(cursor.getInt(offset + 16));
     }

    @Override
    protected final Long updateKeyAfterInsert(CashFlow entity, long rowId) {
        // rowId is the value SQLite returned for the insert; writing it into the entity gives it
        // its key, and the boxed value is returned to the base class.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CashFlow entity) {
        // A null entity yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CashFlow entity) {
        // Unlike getKey this calls entity.getId() directly, so the entity must not be null; the
        // result is true once an id is set, whether by insert, by loading or by a setter.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
