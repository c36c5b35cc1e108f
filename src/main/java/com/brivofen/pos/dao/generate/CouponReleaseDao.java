/*
 * Maps CouponRelease objects to and from the SQLite table COUPON_RELEASE through greenDAO's
 * AbstractDao, keyed by a Long row id. Properties describes each column's position, Java type,
 * property name and column name; createTable and dropTable manage the schema; bindValues writes an
 * entity into a prepared statement; readEntity and readKey read rows back from a cursor.
 * createTable, Properties, both bindValues overloads and both readEntity methods share one column
 * order. Adding, removing or moving a column means changing all of them together, or values land
 * in the wrong fields. After an insert, updateKeyAfterInsert copies the new row id back into the
 * entity so later updates and deletes can find the row.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.CouponRelease;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * AbstractDao supplies insert, load, query, update and delete, and calls back into the overrides
 * below to turn entities into statement parameters and cursor rows into entities.
 */
public class CouponReleaseDao extends AbstractDao<CouponRelease, Long> {

    /**
     * Used quoted in both the CREATE and DROP statements, so the table name must stay identical to
     * the one already on disk.
     */
    public static final String TABLENAME = "COUPON_RELEASE";

    /**
     * Each Property's first argument is its 0-based column index, matching offset + index in
     * readEntity and one less than the 1-based parameter number in bindValues. These constants can
     * be passed to greenDAO query conditions, for example Properties.Used.eq(true).
     */
    public static class Properties {

        /**
         * The true flag marks Id as the primary key; it maps to column _id rather than an
         * upper-cased property name.
         */
        public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
        public final static Property CouponId = new Property(1, String.class, "couponId", false, "COUPON_ID");
        public final static Property CouponNo = new Property(2, String.class, "couponNo", false, "COUPON_NO");
        public final static Property Memo = new Property(3, String.class, "memo", false, "MEMO");
        /**
         * Booleans are stored as INTEGER NOT NULL, written as 1 or 0 and read back as true for any
         * nonzero value.
         */
        public final static Property Used = new Property(4, boolean.class, "used", false, "USED");
        public final static Property Deleted = new Property(5, boolean.class, "deleted", false, "DELETED");
        public final static Property CouponRuleId = new Property(6, long.class, "couponRuleId", false, "COUPON_RULE_ID");
        public final static Property ReleaseOrderId = new Property(7, long.class, "releaseOrderId", false, "RELEASE_ORDER_ID");
        public final static Property ReleaseOrderSoId = new Property(8, String.class, "releaseOrderSoId", false, "RELEASE_ORDER_SO_ID");
        public final static Property ReleasePosOrderId = new Property(9, String.class, "releasePosOrderId", false, "RELEASE_POS_ORDER_ID");
        public final static Property CouponRuleTitle = new Property(10, String.class, "couponRuleTitle", false, "COUPON_RULE_TITLE");
        public final static Property CouponRuleMemo = new Property(11, String.class, "couponRuleMemo", false, "COUPON_RULE_MEMO");
        /**
         * The price is a String held in a TEXT column, so SQL comparisons and ORDER BY on it are
         * textual, e.g. "10" sorts before "9".
         */
        public final static Property CouponRulePrice = new Property(12, String.class, "couponRulePrice", false, "COUPON_RULE_PRICE");
        public final static Property CouponRuleDiscount = new Property(13, double.class, "couponRuleDiscount", false, "COUPON_RULE_DISCOUNT");
        /**
         * Start and end dates are also TEXT, so any range check in SQL compares strings character
         * by character, not as dates.
         */
        public final static Property CouponRuleUseStartDate = new Property(14, String.class, "couponRuleUseStartDate", false, "COUPON_RULE_USE_START_DATE");
        public final static Property CouponRuleUseEndDate = new Property(15, String.class, "couponRuleUseEndDate", false, "COUPON_RULE_USE_END_DATE");
        public final static Property CouponRuleStatus = new Property(16, String.class, "couponRuleStatus", false, "COUPON_RULE_STATUS");
        public final static Property LocQRCodePath = new Property(17, String.class, "locQRCodePath", false, "LOC_QRCODE_PATH");
        public final static Property LocBarcodePath = new Property(18, String.class, "locBarcodePath", false, "LOC_BARCODE_PATH");
        public final static Property LocalRelease = new Property(19, boolean.class, "localRelease", false, "LOCAL_RELEASE");
        public final static Property CouponMultiple = new Property(20, int.class, "couponMultiple", false, "COUPON_MULTIPLE");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no DaoSession attached.
     */
    public CouponReleaseDao(DaoConfig config) {
        super(config);
    }

    /**
     * Ties the DAO to a DaoSession as well as the table configuration.
     */
    public CouponReleaseDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Columns backed by primitive fields get NOT NULL, while String and Long columns allow NULL.
     * AUTOINCREMENT on _id makes SQLite hand out ids that are not reused from deleted rows.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // The trailing space keeps "IF NOT EXISTS" apart from the quoted table name. With
        // ifNotExists true, running this against an existing table does nothing instead of raising
        // an SQLite error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"" + TABLENAME + "\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"COUPON_ID\" TEXT," + // 1: couponId
                "\"COUPON_NO\" TEXT," + // 2: couponNo
                "\"MEMO\" TEXT," + // 3: memo
                "\"USED\" INTEGER NOT NULL ," + // 4: used
                "\"DELETED\" INTEGER NOT NULL ," + // 5: deleted
                "\"COUPON_RULE_ID\" INTEGER NOT NULL ," + // 6: couponRuleId
                "\"RELEASE_ORDER_ID\" INTEGER NOT NULL ," + // 7: releaseOrderId
                "\"RELEASE_ORDER_SO_ID\" TEXT," + // 8: releaseOrderSoId
                "\"RELEASE_POS_ORDER_ID\" TEXT," + // 9: releasePosOrderId
                "\"COUPON_RULE_TITLE\" TEXT," + // 10: couponRuleTitle
                "\"COUPON_RULE_MEMO\" TEXT," + // 11: couponRuleMemo
                "\"COUPON_RULE_PRICE\" TEXT," + // 12: couponRulePrice
                "\"COUPON_RULE_DISCOUNT\" REAL NOT NULL ," + // 13: couponRuleDiscount
                "\"COUPON_RULE_USE_START_DATE\" TEXT," + // 14: couponRuleUseStartDate
                "\"COUPON_RULE_USE_END_DATE\" TEXT," + // 15: couponRuleUseEndDate
                "\"COUPON_RULE_STATUS\" TEXT," + // 16: couponRuleStatus
                "\"LOC_QRCODE_PATH\" TEXT," + // 17: locQRCodePath
                "\"LOC_BARCODE_PATH\" TEXT," + // 18: locBarcodePath
                "\"LOCAL_RELEASE\" INTEGER NOT NULL ," + // 19: localRelease
                "\"COUPON_MULTIPLE\" INTEGER NOT NULL );"); // 20: couponMultiple
    }

    /**
     * With ifExists false, dropping a missing table raises an SQLite error; true makes it a no-op.
     */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"" + TABLENAME + "\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CouponRelease entity) {
        // Null fields are skipped rather than bound. Clearing first makes a skipped parameter
        // NULL, instead of keeping the previous entity's value when the statement is reused.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so an insert lets SQLite choose the next _id.
        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }
 
        String couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindString(2, couponId);
        }
 
        String couponNo = entity.getCouponNo();
        if (couponNo != null) {
            stmt.bindString(3, couponNo);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(4, memo);
        }
        // true becomes 1 and false becomes 0, matching the getShort(...) != 0 test used when
        // reading back.
        stmt.bindLong(5, entity.getUsed() ? 1L: 0L);
        stmt.bindLong(6, entity.getDeleted() ? 1L: 0L);
        // Primitive long fields are always bound, so an unset rule or order id is stored as 0
        // rather than NULL.
        stmt.bindLong(7, entity.getCouponRuleId());
        stmt.bindLong(8, entity.getReleaseOrderId());
 
        String releaseOrderSoId = entity.getReleaseOrderSoId();
        if (releaseOrderSoId != null) {
            stmt.bindString(9, releaseOrderSoId);
        }
 
        String releasePosOrderId = entity.getReleasePosOrderId();
        if (releasePosOrderId != null) {
            stmt.bindString(10, releasePosOrderId);
        }
 
        String couponRuleTitle = entity.getCouponRuleTitle();
        if (couponRuleTitle != null) {
            stmt.bindString(11, couponRuleTitle);
        }
 
        String couponRuleMemo = entity.getCouponRuleMemo();
        if (couponRuleMemo != null) {
            stmt.bindString(12, couponRuleMemo);
        }
 
        String couponRulePrice = entity.getCouponRulePrice();
        if (couponRulePrice != null) {
            stmt.bindString(13, couponRulePrice);
        }
        // The double goes into the REAL column unchanged; an unset discount is stored as 0.0.
        stmt.bindDouble(14, entity.getCouponRuleDiscount());
 
        String couponRuleUseStartDate = entity.getCouponRuleUseStartDate();
        if (couponRuleUseStartDate != null) {
            stmt.bindString(15, couponRuleUseStartDate);
        }
 
        String couponRuleUseEndDate = entity.getCouponRuleUseEndDate();
        if (couponRuleUseEndDate != null) {
            stmt.bindString(16, couponRuleUseEndDate);
        }
 
        String couponRuleStatus = entity.getCouponRuleStatus();
        if (couponRuleStatus != null) {
            stmt.bindString(17, couponRuleStatus);
        }
 
        String locQRCodePath = entity.getLocQRCodePath();
        if (locQRCodePath != null) {
            stmt.bindString(18, locQRCodePath);
        }
 
        String locBarcodePath = entity.getLocBarcodePath();
        if (locBarcodePath != null) {
            stmt.bindString(19, locBarcodePath);
        }
        stmt.bindLong(20, entity.getLocalRelease() ? 1L: 0L);
        // The int is widened to long for binding. Parameter 21 is the last one and matches column
        // index 20.
        stmt.bindLong(21, entity.getCouponMultiple());
    }

    /**
     * Does the same work as the SQLiteStatement overload, but against greenDAO's Database
     * abstraction. Both must bind the same field to the same parameter number.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CouponRelease entity) {
        stmt.clearBindings();

        Long Id = entity.getId();
        if (Id != null) {
            stmt.bindLong(1, Id);
        }

        String couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindString(2, couponId);
        }

        String couponNo = entity.getCouponNo();
        if (couponNo != null) {
            stmt.bindString(3, couponNo);
        }

        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(4, memo);
        }
        stmt.bindLong(5, entity.getUsed() ? 1L: 0L);
        stmt.bindLong(6, entity.getDeleted() ? 1L: 0L);
        stmt.bindLong(7, entity.getCouponRuleId());
        stmt.bindLong(8, entity.getReleaseOrderId());

        String releaseOrderSoId = entity.getReleaseOrderSoId();
        if (releaseOrderSoId != null) {
            stmt.bindString(9, releaseOrderSoId);
        }

        String releasePosOrderId = entity.getReleasePosOrderId();
        if (releasePosOrderId != null) {
            stmt.bindString(10, releasePosOrderId);
        }

        String couponRuleTitle = entity.getCouponRuleTitle();
        if (couponRuleTitle != null) {
            stmt.bindString(11, couponRuleTitle);
        }

        String couponRuleMemo = entity.getCouponRuleMemo();
        if (couponRuleMemo != null) {
            stmt.bindString(12, couponRuleMemo);
        }

        String couponRulePrice = entity.getCouponRulePrice();
        if (couponRulePrice != null) {
            stmt.bindString(13, couponRulePrice);
        }
        stmt.bindDouble(14, entity.getCouponRuleDiscount());

        String couponRuleUseStartDate = entity.getCouponRuleUseStartDate();
        if (couponRuleUseStartDate != null) {
            stmt.bindString(15, couponRuleUseStartDate);
        }

        String couponRuleUseEndDate = entity.getCouponRuleUseEndDate();
        if (couponRuleUseEndDate != null) {
            stmt.bindString(16, couponRuleUseEndDate);
        }

        String couponRuleStatus = entity.getCouponRuleStatus();
        if (couponRuleStatus != null) {
            stmt.bindString(17, couponRuleStatus);
        }

        String locQRCodePath = entity.getLocQRCodePath();
        if (locQRCodePath != null) {
            stmt.bindString(18, locQRCodePath);
        }

        String locBarcodePath = entity.getLocBarcodePath();
        if (locBarcodePath != null) {
            stmt.bindString(19, locBarcodePath);
        }
        stmt.bindLong(20, entity.getLocalRelease() ? 1L: 0L);
        stmt.bindLong(21, entity.getCouponMultiple());
    }
 
    /**
     * Returns null both for a null entity and for an entity that has not yet been given an id.
     */
    @Override
    public Long getKey(CouponRelease entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Reports whether the entity already has an id, as it does after an insert or a load.
     */
    @Override
    public boolean hasKey(CouponRelease entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao change an existing CouponRelease in place, which
     * updateKeyAfterInsert and the three-argument readEntity depend on.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * offset is the cursor index where this entity's columns start, so the rows can sit after
     * other columns in a wider query. With offset 3, couponNo is read from index 5. Nullable
     * columns are checked with isNull first so that SQL NULL stays null. NOT NULL columns are read
     * directly.
     */
    @Override
    public CouponRelease readEntity(Cursor cursor, int offset) {
        // The constructor takes its arguments by position, so this order must match
        // CouponRelease's constructor as well as the column order.
        CouponRelease entity = new CouponRelease( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // couponId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // couponNo
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // memo
            cursor.getShort(offset + 4) != 0, // used
            cursor.getShort(offset + 5) != 0, // deleted
            cursor.getLong(offset + 6), // couponRuleId
            cursor.getLong(offset + 7), // releaseOrderId
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // releaseOrderSoId
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // releasePosOrderId
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // couponRuleTitle
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // couponRuleMemo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // couponRulePrice
            cursor.getDouble(offset + 13), // couponRuleDiscount
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // couponRuleUseStartDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // couponRuleUseEndDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // couponRuleStatus
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // locQRCodePath
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // locBarcodePath
            cursor.getShort(offset + 19) != 0, // localRelease
            cursor.getInt(offset + 20) // couponMultiple
        );
        return entity;
    }
     
    /**
     * Refreshes an existing object from the current row, using the same offset arithmetic as the
     * constructor path. Every field is overwritten, including the id, so in-memory changes not yet
     * saved are lost.
     */
    @Override
    public void readEntity(Cursor cursor, CouponRelease entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCouponId(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setCouponNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setMemo(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setUsed(cursor.getShort(offset + 4) != 0);
        entity.setDeleted(cursor.getShort(offset + 5) != 0);
        entity.setCouponRuleId(cursor.getLong(offset + 6));
        entity.setReleaseOrderId(cursor.getLong(offset + 7));
        entity.setReleaseOrderSoId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setReleasePosOrderId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCouponRuleTitle(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setCouponRuleMemo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCouponRulePrice(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setCouponRuleDiscount(cursor.getDouble(offset + 13));
        entity.setCouponRuleUseStartDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setCouponRuleUseEndDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setCouponRuleStatus(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setLocQRCodePath(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setLocBarcodePath(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setLocalRelease(cursor.getShort(offset + 19) != 0);
        entity.setCouponMultiple(cursor.getInt(offset + 20));
     }
    
    /**
     * rowId is the id SQLite assigned to the inserted row. Because _id is an INTEGER PRIMARY KEY,
     * it equals the _id value. For example, inserting an entity with a null id that SQLite stores
     * as row 42 sets the entity's id to 42 and returns 42 as its key.
     */
    @Override
    protected final Long updateKeyAfterInsert(CouponRelease entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * Reads only the key column at offset + 0, returning null when that column is NULL. This lets
     * the key be taken without building a whole entity.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }  
}
