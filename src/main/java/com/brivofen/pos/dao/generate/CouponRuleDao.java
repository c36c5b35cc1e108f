/*
 * Maps CouponRule objects to rows of the COUPON_RULE table through greenDAO's AbstractDao. Its
 * surrogate key gRuleId lives in "_id", while ruleId is an ordinary NOT NULL column. createTable
 * defines nineteen columns whose order equals the Property ordinals. The bindValues overloads copy
 * fields to statement parameters ordinal + 1, and the readEntity methods read cursor column offset
 * + ordinal. After an insert, updateKeyAfterInsert writes the row id into gRuleId, which getKey
 * and hasKey then report.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.coupon.CouponRule;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COUPON_RULE".
*/
public class CouponRuleDao extends AbstractDao<CouponRule, Long> {

    /**
     * Must match the table name spelled out in createTable and dropTable.
     */
    public static final String TABLENAME = "COUPON_RULE";

    /**
     * Properties of entity CouponRule.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * gRuleId is the primary key in "_id"; ruleId at ordinal 1 is a separate long column and
         * not the key, so key lookups, getKey and hasKey all use gRuleId.
         */
        public final static Property GRuleId = new Property(0, Long.class, "gRuleId", true, "_id");
        public final static Property RuleId = new Property(1, long.class, "ruleId", false, "RULE_ID");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property Discount = new Property(3, double.class, "discount", false, "DISCOUNT");
        public final static Property Price = new Property(4, double.class, "price", false, "PRICE");
        public final static Property UseMinPrice = new Property(5, double.class, "useMinPrice", false, "USE_MIN_PRICE");
        /**
         * The use and release dates are Strings in TEXT columns; no date format is enforced here.
         */
        public final static Property UseStartDate = new Property(6, String.class, "useStartDate", false, "USE_START_DATE");
        public final static Property UseEndDate = new Property(7, String.class, "useEndDate", false, "USE_END_DATE");
        public final static Property ReleaseMinPrice = new Property(8, double.class, "releaseMinPrice", false, "RELEASE_MIN_PRICE");
        public final static Property ReleaseMaxPrice = new Property(9, double.class, "releaseMaxPrice", false, "RELEASE_MAX_PRICE");
        public final static Property ReleaseStartDate = new Property(10, String.class, "releaseStartDate", false, "RELEASE_START_DATE");
        public final static Property ReleaseEndDate = new Property(11, String.class, "releaseEndDate", false, "RELEASE_END_DATE");
        public final static Property Type = new Property(12, String.class, "type", false, "TYPE");
        public final static Property Status = new Property(13, String.class, "status", false, "STATUS");
        public final static Property Memo = new Property(14, String.class, "memo", false, "MEMO");
        /**
         * currencyId and productCategoryId are ints, bound with bindLong and read back with
         * getInt.
         */
        public final static Property CurrencyId = new Property(15, int.class, "currencyId", false, "CURRENCY_ID");
        public final static Property ProductCategoryId = new Property(16, int.class, "productCategoryId", false, "PRODUCT_CATEGORY_ID");
        public final static Property CurrencyName = new Property(17, String.class, "currencyName", false, "CURRENCY_NAME");
        /**
         * The exchange rate is a String in a TEXT column, not a number.
         */
        public final static Property CurrencyExchangeRate = new Property(18, String.class, "currencyExchangeRate", false, "CURRENCY_EXCHANGE_RATE");
    }


    public CouponRuleDao(DaoConfig config) {
        super(config);
    }
    
    public CouponRuleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Every double and int field is NOT NULL and every String is nullable; the nineteen
        // columns must stay in ordinal order because binding and reading go by position.
        db.execSQL("CREATE TABLE " + constraint + "\"COUPON_RULE\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: gRuleId
                "\"RULE_ID\" INTEGER NOT NULL ," + // 1: ruleId
                "\"TITLE\" TEXT," + // 2: title
                "\"DISCOUNT\" REAL NOT NULL ," + // 3: discount
                "\"PRICE\" REAL NOT NULL ," + // 4: price
                "\"USE_MIN_PRICE\" REAL NOT NULL ," + // 5: useMinPrice
                "\"USE_START_DATE\" TEXT," + // 6: useStartDate
                "\"USE_END_DATE\" TEXT," + // 7: useEndDate
                "\"RELEASE_MIN_PRICE\" REAL NOT NULL ," + // 8: releaseMinPrice
                "\"RELEASE_MAX_PRICE\" REAL NOT NULL ," + // 9: releaseMaxPrice
                "\"RELEASE_START_DATE\" TEXT," + // 10: releaseStartDate
                "\"RELEASE_END_DATE\" TEXT," + // 11: releaseEndDate
                "\"TYPE\" TEXT," + // 12: type
                "\"STATUS\" TEXT," + // 13: status
                "\"MEMO\" TEXT," + // 14: memo
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 15: currencyId
                "\"PRODUCT_CATEGORY_ID\" INTEGER NOT NULL ," + // 16: productCategoryId
                "\"CURRENCY_NAME\" TEXT," + // 17: currencyName
                "\"CURRENCY_EXCHANGE_RATE\" TEXT);"); // 18: currencyExchangeRate
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, dropping a missing table does not fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUPON_RULE\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CouponRule entity) {
        // Resets every parameter to NULL, so each null String skipped below is stored as NULL
        // rather than reusing an earlier entity's value on the same statement.
        stmt.clearBindings();
 
        // A null gRuleId leaves parameter 1 NULL, so SQLite assigns the key on insert.
        Long gRuleId = entity.getGRuleId();
        if (gRuleId != null) {
            stmt.bindLong(1, gRuleId);
        }
        // ruleId is a primitive and is always bound, even when it is 0.
        stmt.bindLong(2, entity.getRuleId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        // discount, price and useMinPrice, ordinals 3 to 5, go to parameters 4 to 6.
        stmt.bindDouble(4, entity.getDiscount());
        stmt.bindDouble(5, entity.getPrice());
        stmt.bindDouble(6, entity.getUseMinPrice());
 
        String useStartDate = entity.getUseStartDate();
        if (useStartDate != null) {
            stmt.bindString(7, useStartDate);
        }
 
        String useEndDate = entity.getUseEndDate();
        if (useEndDate != null) {
            stmt.bindString(8, useEndDate);
        }
        // releaseMinPrice and releaseMaxPrice, ordinals 8 and 9, go to parameters 9 and 10.
        stmt.bindDouble(9, entity.getReleaseMinPrice());
        stmt.bindDouble(10, entity.getReleaseMaxPrice());
 
        String releaseStartDate = entity.getReleaseStartDate();
        if (releaseStartDate != null) {
            stmt.bindString(11, releaseStartDate);
        }
 
        String releaseEndDate = entity.getReleaseEndDate();
        if (releaseEndDate != null) {
            stmt.bindString(12, releaseEndDate);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(15, memo);
        }
        // The int fields are widened to long for parameters 16 and 17.
        stmt.bindLong(16, entity.getCurrencyId());
        stmt.bindLong(17, entity.getProductCategoryId());
 
        String currencyName = entity.getCurrencyName();
        if (currencyName != null) {
            stmt.bindString(18, currencyName);
        }
 
        // The last field, ordinal 18, binds to parameter 19.
        String currencyExchangeRate = entity.getCurrencyExchangeRate();
        if (currencyExchangeRate != null) {
            stmt.bindString(19, currencyExchangeRate);
        }
    }

    /**
     * Same binding for greenDAO's DatabaseStatement wrapper; any column change must be made in
     * both overloads.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, CouponRule entity) {
        stmt.clearBindings();
 
        Long gRuleId = entity.getGRuleId();
        if (gRuleId != null) {
            stmt.bindLong(1, gRuleId);
        }
        stmt.bindLong(2, entity.getRuleId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
        stmt.bindDouble(4, entity.getDiscount());
        stmt.bindDouble(5, entity.getPrice());
        stmt.bindDouble(6, entity.getUseMinPrice());
 
        String useStartDate = entity.getUseStartDate();
        if (useStartDate != null) {
            stmt.bindString(7, useStartDate);
        }
 
        String useEndDate = entity.getUseEndDate();
        if (useEndDate != null) {
            stmt.bindString(8, useEndDate);
        }
        stmt.bindDouble(9, entity.getReleaseMinPrice());
        stmt.bindDouble(10, entity.getReleaseMaxPrice());
 
        String releaseStartDate = entity.getReleaseStartDate();
        if (releaseStartDate != null) {
            stmt.bindString(11, releaseStartDate);
        }
 
        String releaseEndDate = entity.getReleaseEndDate();
        if (releaseEndDate != null) {
            stmt.bindString(12, releaseEndDate);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(13, type);
        }
 
        String status = entity.getStatus();
        if (status != null) {
            stmt.bindString(14, status);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(15, memo);
        }
        stmt.bindLong(16, entity.getCurrencyId());
        stmt.bindLong(17, entity.getProductCategoryId());
 
        String currencyName = entity.getCurrencyName();
        if (currencyName != null) {
            stmt.bindString(18, currencyName);
        }
 
        String currencyExchangeRate = entity.getCurrencyExchangeRate();
        if (currencyExchangeRate != null) {
            stmt.bindString(19, currencyExchangeRate);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the key column at offset, yielding null when it is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CouponRule readEntity(Cursor cursor, int offset) {
        // Nineteen arguments in constructor order; with offset 0, currencyExchangeRate is column
        // 18, and with offset 10 it is column 28. Nullable TEXT columns become null, and numeric
        // columns are read without a null check because they are NOT NULL.
        CouponRule entity = new CouponRule( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // gRuleId
            cursor.getLong(offset + 1), // ruleId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.getDouble(offset + 3), // discount
            cursor.getDouble(offset + 4), // price
            cursor.getDouble(offset + 5), // useMinPrice
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // useStartDate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // useEndDate
            cursor.getDouble(offset + 8), // releaseMinPrice
            cursor.getDouble(offset + 9), // releaseMaxPrice
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // releaseStartDate
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // releaseEndDate
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // type
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // status
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // memo
            cursor.getInt(offset + 15), // currencyId
            cursor.getInt(offset + 16), // productCategoryId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // currencyName
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18) // currencyExchangeRate
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CouponRule entity, int offset) {
        // Overwrites an existing CouponRule field by field from the same column positions used by
        // the constructor path.
        entity.setGRuleId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRuleId(cursor.getLong(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDiscount(cursor.getDouble(offset + 3));
        entity.setPrice(cursor.getDouble(offset + 4));
        entity.setUseMinPrice(cursor.getDouble(offset + 5));
        entity.setUseStartDate(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setUseEndDate(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setReleaseMinPrice(cursor.getDouble(offset + 8));
        entity.setReleaseMaxPrice(cursor.getDouble(offset + 9));
        entity.setReleaseStartDate(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setReleaseEndDate(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setType(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setStatus(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setMemo(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        // Read with getInt to match the int fields bound earlier with bindLong.
        entity.setCurrencyId(cursor.getInt(offset + 15));
        entity.setProductCategoryId(cursor.getInt(offset + 16));
        entity.setCurrencyName(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setCurrencyExchangeRate(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
     }

    @Override
    protected final Long updateKeyAfterInsert(CouponRule entity, long rowId) {
        // Stores SQLite's new rowid as gRuleId, leaving ruleId unchanged, and returns the key
        // boxed.
        entity.setGRuleId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CouponRule entity) {
        // A null entity yields null instead of an exception.
        if(entity != null) {
            return entity.getGRuleId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CouponRule entity) {
        // Needs a non-null entity; the result is true whenever gRuleId is set, regardless of
        // ruleId.
        return entity.getGRuleId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
