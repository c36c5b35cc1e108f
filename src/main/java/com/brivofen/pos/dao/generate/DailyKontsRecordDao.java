/*
 * Maps the report entity DailyKontsRecord to the DAILY_KONTS_RECORD SQLite table for greenDAO. It
 * creates and drops the table, binds an entity's thirteen fields into insert or update statements,
 * and rebuilds entities from cursor rows. Properties, createTable, both bindValues methods and
 * both readEntity methods share one column order, so adding, removing or moving a column means
 * changing all six places the same way. The _id key is nullable: when it is null on insert, SQLite
 * assigns the next row id, and updateKeyAfterInsert copies that id back into the entity.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.report.DailyKontsRecord;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DAILY_KONTS_RECORD".
*/
public class DailyKontsRecordDao extends AbstractDao<DailyKontsRecord, Long> {

    public static final String TABLENAME = "DAILY_KONTS_RECORD";

    /**
     * Each Property gives the column ordinal, Java type, entity field name, primary-key flag and
     * column name. The ordinal equals the column's position in createTable and its offset in a
     * cursor row, and it is one less than the column's bind index.
     */
    public static class Properties {
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Ymd = new Property(1, String.class, "ymd", false, "YMD");
        public final static Property SalerId = new Property(2, int.class, "salerId", false, "SALER_ID");
        public final static Property SalerName = new Property(3, String.class, "salerName", false, "SALER_NAME");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property ExpireTime = new Property(5, String.class, "expireTime", false, "EXPIRE_TIME");
        public final static Property SerialNumber = new Property(6, int.class, "serialNumber", false, "SERIAL_NUMBER");
        public final static Property InputCashbox = new Property(7, double.class, "inputCashbox", false, "INPUT_CASHBOX");
        public final static Property InputCash = new Property(8, double.class, "inputCash", false, "INPUT_CASH");
        public final static Property InputDebit = new Property(9, double.class, "inputDebit", false, "INPUT_DEBIT");
        public final static Property InputDebitNum = new Property(10, int.class, "inputDebitNum", false, "INPUT_DEBIT_NUM");
        public final static Property InputCredit = new Property(11, double.class, "inputCredit", false, "INPUT_CREDIT");
        public final static Property InputCreditNum = new Property(12, int.class, "inputCreditNum", false, "INPUT_CREDIT_NUM");
    }

    public DailyKontsRecordDao(DaoConfig config) {
        super(config);
    }
    
    public DailyKontsRecordDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement does nothing when the table already exists. With
        // false, creating an existing table fails with an SQLite error, which is why
        // DaoMaster.OpenHelper.onCreate passes false only when the database is first created.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id and the text columns accept NULL. Every numeric field is a Java primitive and
        // is declared NOT NULL, which matches the unconditional binds in bindValues.
        db.execSQL("CREATE TABLE " + constraint + "\"DAILY_KONTS_RECORD\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"YMD\" TEXT," + // 1: ymd
                "\"SALER_ID\" INTEGER NOT NULL ," + // 2: salerId
                "\"SALER_NAME\" TEXT," + // 3: salerName
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"EXPIRE_TIME\" TEXT," + // 5: expireTime
                "\"SERIAL_NUMBER\" INTEGER NOT NULL ," + // 6: serialNumber
                "\"INPUT_CASHBOX\" REAL NOT NULL ," + // 7: inputCashbox
                "\"INPUT_CASH\" REAL NOT NULL ," + // 8: inputCash
                "\"INPUT_DEBIT\" REAL NOT NULL ," + // 9: inputDebit
                "\"INPUT_DEBIT_NUM\" INTEGER NOT NULL ," + // 10: inputDebitNum
                "\"INPUT_CREDIT\" REAL NOT NULL ," + // 11: inputCredit
                "\"INPUT_CREDIT_NUM\" INTEGER NOT NULL );"); // 12: inputCreditNum
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a missing table fails; DaoMaster.dropAllTables receives
        // true from DevOpenHelper, so an upgrade still works when a table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DAILY_KONTS_RECORD\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DailyKontsRecord entity) {
        // Clearing first leaves every skipped parameter as SQL NULL, so a null id or null string
        // cannot keep a value bound for an earlier entity.
        stmt.clearBindings();
 
        // Bind indexes are one-based, so the field with ordinal n is bound at index n + 1; for
        // example, ymd has ordinal 1 and is bound at index 2. An unbound id stays NULL, which lets
        // SQLite's AUTOINCREMENT choose the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(2, ymd);
        }
        // Primitive int and double fields are bound unconditionally because they cannot be null,
        // and bindLong widens the ints to long.
        stmt.bindLong(3, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(4, salerName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(6, expireTime);
        }
        stmt.bindLong(7, entity.getSerialNumber());
        stmt.bindDouble(8, entity.getInputCashbox());
        stmt.bindDouble(9, entity.getInputCash());
        stmt.bindDouble(10, entity.getInputDebit());
        stmt.bindLong(11, entity.getInputDebitNum());
        stmt.bindDouble(12, entity.getInputCredit());
        stmt.bindLong(13, entity.getInputCreditNum());
    }

    /**
     * Does the same binding as the SQLiteStatement overload, but through greenDAO's Database
     * abstraction; both overloads must list identical indexes and fields.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, DailyKontsRecord entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(2, ymd);
        }
        stmt.bindLong(3, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(4, salerName);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String expireTime = entity.getExpireTime();
        if (expireTime != null) {
            stmt.bindString(6, expireTime);
        }
        stmt.bindLong(7, entity.getSerialNumber());
        stmt.bindDouble(8, entity.getInputCashbox());
        stmt.bindDouble(9, entity.getInputCash());
        stmt.bindDouble(10, entity.getInputDebit());
        stmt.bindLong(11, entity.getInputDebitNum());
        stmt.bindDouble(12, entity.getInputCredit());
        stmt.bindLong(13, entity.getInputCreditNum());
    }

    /**
     * Receives the row id SQLite returned for the insert. Storing it in the entity makes getKey
     * return it and hasKey report true, so later operations target that row.
     */
    @Override
    protected final Long updateKeyAfterInsert(DailyKontsRecord entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity yields a null key instead of failing.
     */
    @Override
    public Long getKey(DailyKontsRecord entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DailyKontsRecord entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor column where this entity's columns begin; with offset 0, salerId comes
     * from column 2 and inputCreditNum from column 12. Nullable columns are checked with isNull so
     * they map to Java null, while NOT NULL columns are read directly into primitives.
     */
    @Override
    public DailyKontsRecord readEntity(Cursor cursor, int offset) {
        // The arguments follow Property ordinals 0 through 12, so they must stay in the same order
        // as the entity constructor's parameters.
        DailyKontsRecord entity = new DailyKontsRecord( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // ymd
            cursor.getInt(offset + 2), // salerId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // salerName
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // expireTime
            cursor.getInt(offset + 6), // serialNumber
            cursor.getDouble(offset + 7), // inputCashbox
            cursor.getDouble(offset + 8), // inputCash
            cursor.getDouble(offset + 9), // inputDebit
            cursor.getInt(offset + 10), // inputDebitNum
            cursor.getDouble(offset + 11), // inputCredit
            cursor.getInt(offset + 12) // inputCreditNum
        );
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row at offset, using the same column
     * positions as the constructing readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, DailyKontsRecord entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setYmd(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSalerId(cursor.getInt(offset + 2));
        entity.setSalerName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setExpireTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setSerialNumber(cursor.getInt(offset + 6));
        entity.setInputCashbox(cursor.getDouble(offset + 7));
        entity.setInputCash(cursor.getDouble(offset + 8));
        entity.setInputDebit(cursor.getDouble(offset + 9));
        entity.setInputDebitNum(cursor.getInt(offset + 10));
        entity.setInputCredit(cursor.getDouble(offset + 11));
        entity.setInputCreditNum(cursor.getInt(offset + 12));
     }
    
    /**
     * Reads only the _id column at offset and returns null when it is NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    
}
