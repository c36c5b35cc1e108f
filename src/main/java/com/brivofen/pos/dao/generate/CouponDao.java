/*
 * Maps Coupon objects to rows of the COUPON table through greenDAO's AbstractDao, keyed by
 * couponId in the "_id" column. The bindValues overloads write the five fields to statement
 * parameters 1 to 5, and the readEntity methods read them back from cursor columns offset to
 * offset + 4. Because of this, the schema order, the Property ordinals and the binding order have
 * to agree. After an insert, updateKeyAfterInsert stores the new row id as couponId.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.Coupon;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "COUPON".
*/
public class CouponDao extends AbstractDao<Coupon, Long> {

    /**
     * Repeated as a literal inside createTable and dropTable, so a rename must touch all three.
     */
    public static final String TABLENAME = "COUPON";

    /**
     * Properties of entity Coupon.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key field is couponId, not id, and it maps to "_id"; being a boxed Long, it can be
         * null before insert.
         */
        public final static Property CouponId = new Property(0, Long.class, "couponId", true, "_id");
        public final static Property CouponCode = new Property(1, String.class, "couponCode", false, "COUPON_CODE");
        /**
         * Money is a String kept in a TEXT column, so amounts are stored as text, not as numbers.
         */
        public final static Property Money = new Property(2, String.class, "money", false, "MONEY");
        public final static Property FinalDate = new Property(3, String.class, "finalDate", false, "FINAL_DATE");
        /**
         * The only primitive field, matching the only NOT NULL column; it is always bound.
         */
        public final static Property IsFinishSync = new Property(4, int.class, "isFinishSync", false, "IS_FINISH_SYNC");
    }


    public CouponDao(DaoConfig config) {
        super(config);
    }
    
    public CouponDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating an existing table is a no-op instead of an error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        db.execSQL("CREATE TABLE " + constraint + "\"COUPON\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: couponId
                "\"COUPON_CODE\" TEXT," + // 1: couponCode
                "\"MONEY\" TEXT," + // 2: money
                "\"FINAL_DATE\" TEXT," + // 3: finalDate
                "\"IS_FINISH_SYNC\" INTEGER NOT NULL );"); // 4: isFinishSync
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"COUPON\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Coupon entity) {
        // Resets all five parameters to NULL, so a null couponId, couponCode, money or finalDate
        // is written as NULL; a null couponId lets SQLite choose the key on insert.
        stmt.clearBindings();
 
        Long couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindLong(1, couponId);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(2, couponCode);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(3, money);
        }
 
        String finalDate = entity.getFinalDate();
        if (finalDate != null) {
            stmt.bindString(4, finalDate);
        }
        // isFinishSync, ordinal 4, is parameter 5 because SQLite parameters count from 1.
        stmt.bindLong(5, entity.getIsFinishSync());
    }

    /**
     * Same binding for greenDAO's DatabaseStatement wrapper; both overloads must change together.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Coupon entity) {
        stmt.clearBindings();
 
        Long couponId = entity.getCouponId();
        if (couponId != null) {
            stmt.bindLong(1, couponId);
        }
 
        String couponCode = entity.getCouponCode();
        if (couponCode != null) {
            stmt.bindString(2, couponCode);
        }
 
        String money = entity.getMoney();
        if (money != null) {
            stmt.bindString(3, money);
        }
 
        String finalDate = entity.getFinalDate();
        if (finalDate != null) {
            stmt.bindString(4, finalDate);
        }
        stmt.bindLong(5, entity.getIsFinishSync());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads column offset, returning null when the key column is NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public Coupon readEntity(Cursor cursor, int offset) {
        // With offset 0 this reads columns 0 to 4, and with offset 5 it reads columns 5 to 9, in
        // constructor order.
        Coupon entity = new Coupon( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // couponId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // couponCode
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // money
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // finalDate
            cursor.getInt(offset + 4) // isFinishSync
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, Coupon entity, int offset) {
        // Refills an existing Coupon in place from the same columns.
        entity.setCouponId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setCouponCode(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMoney(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setFinalDate(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIsFinishSync(cursor.getInt(offset + 4));
     }

    @Override
    protected final Long updateKeyAfterInsert(Coupon entity, long rowId) {
        // Stores SQLite's new rowid as couponId and returns it boxed.
        entity.setCouponId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(Coupon entity) {
        // A null entity returns null rather than throwing.
        if(entity != null) {
            return entity.getCouponId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Coupon entity) {
        // Needs a non-null entity, unlike getKey; the result is true whenever couponId is set.
        return entity.getCouponId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
