/*
 * Maps PreItem objects to rows of the SQLite table PRE_ITEM through greenDAO's AbstractDao, with
 * the row's _id as a Long key. Properties gives every field a fixed ordinal, Java type and column
 * name. createTable and dropTable manage the schema. On writes, bindValues copies the fields into
 * statement parameters 1 to 31, in ordinal order. On reads, readEntity and readKey take the same
 * fields back from cursor columns offset+0 to offset+30. The ordinal order must stay the same in
 * Properties, the CREATE TABLE column list, both bindValues overloads and both readEntity methods;
 * if any one of them is reordered, values land in the wrong columns or fields.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priratix.meal.db.PreItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "PRE_ITEM".
 */
public class PreItemDao extends AbstractDao<PreItem, Long> {

    /**
     * Table name as a plain constant; createTable and dropTable write the same name in double
     * quotes inside their SQL.
     */
    public static final String TABLENAME = "PRE_ITEM";

    /**
     * Properties of entity PreItem, with their column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal: it is the cursor column at offset+ordinal and the
         * bind index ordinal+1. Only Id has the primary-key flag set to true. Its boxed Long type
         * lets a null id mean the row has no key yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        /**
         * Fields with a primitive type, such as this long, match the NOT NULL columns in
         * createTable and are bound and read with no null check. Fields typed String or Long may
         * hold NULL.
         */
        public final static Property ProductId = new Property(2, long.class, "productId", false, "PRODUCT_ID");
        public final static Property ProductNumber = new Property(3, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
        public final static Property Pic = new Property(5, String.class, "pic", false, "PIC");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Title2 = new Property(7, String.class, "title2", false, "TITLE2");
        public final static Property Title3 = new Property(8, String.class, "title3", false, "TITLE3");
        public final static Property BasePrice = new Property(9, double.class, "basePrice", false, "BASE_PRICE");
        public final static Property SoPrice = new Property(10, double.class, "soPrice", false, "SO_PRICE");
        public final static Property Number = new Property(11, double.class, "number", false, "NUMBER");
        public final static Property BoxNumber = new Property(12, double.class, "boxNumber", false, "BOX_NUMBER");
        public final static Property BigBagNumber = new Property(13, double.class, "bigBagNumber", false, "BIG_BAG_NUMBER");
        public final static Property BagNumber = new Property(14, double.class, "bagNumber", false, "BAG_NUMBER");
        public final static Property UnitNumber = new Property(15, double.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property Memo = new Property(16, String.class, "memo", false, "MEMO");
        /**
         * The boolean is kept in an INTEGER NOT NULL column as 1 or 0 (see bindValues and
         * readEntity).
         */
        public final static Property NeedToPack = new Property(17, boolean.class, "needToPack", false, "NEED_TO_PACK");
        public final static Property Discount = new Property(18, double.class, "discount", false, "DISCOUNT");
        public final static Property Reduce = new Property(19, double.class, "reduce", false, "REDUCE");
        public final static Property Total = new Property(20, double.class, "total", false, "TOTAL");
        public final static Property CreateTime = new Property(21, String.class, "createTime", false, "CREATE_TIME");
        public final static Property SalerId = new Property(22, int.class, "salerId", false, "SALER_ID");
        public final static Property SalerName = new Property(23, String.class, "salerName", false, "SALER_NAME");
        public final static Property ReturnMark = new Property(24, int.class, "returnMark", false, "RETURN_MARK");
        public final static Property ReturnMemo = new Property(25, String.class, "returnMemo", false, "RETURN_MEMO");
        public final static Property ReturnTime = new Property(26, String.class, "returnTime", false, "RETURN_TIME");
        public final static Property DishCode = new Property(27, String.class, "dishCode", false, "DISH_CODE");
        public final static Property MainDishId = new Property(28, long.class, "mainDishId", false, "MAIN_DISH_ID");
        public final static Property PreDishId = new Property(29, long.class, "preDishId", false, "PRE_DISH_ID");
        public final static Property PreCreateTime = new Property(30, String.class, "preCreateTime", false, "PRE_CREATE_TIME");
    }


    /**
     * Builds the DAO from greenDAO's per-table configuration alone, with no session.
     */
    public PreItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the session to AbstractDao, which keeps it for work that spans DAOs.
     */
    public PreItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, the clause lets the statement run again on an existing table
        // without an error; with false, creating a table that already exists fails.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // The columns are listed in ordinal order, and the trailing comments give each ordinal.
        // The NOT NULL columns are exactly the ones whose Properties type is primitive.
        // AUTOINCREMENT on _id lets SQLite pick the key when the insert binds _id as NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 2: productId
                "\"PRODUCT_NUMBER\" TEXT," + // 3: productNumber
                "\"BARCODE\" TEXT," + // 4: barcode
                "\"PIC\" TEXT," + // 5: pic
                "\"TITLE\" TEXT," + // 6: title
                "\"TITLE2\" TEXT," + // 7: title2
                "\"TITLE3\" TEXT," + // 8: title3
                "\"BASE_PRICE\" REAL NOT NULL ," + // 9: basePrice
                "\"SO_PRICE\" REAL NOT NULL ," + // 10: soPrice
                "\"NUMBER\" REAL NOT NULL ," + // 11: number
                "\"BOX_NUMBER\" REAL NOT NULL ," + // 12: boxNumber
                "\"BIG_BAG_NUMBER\" REAL NOT NULL ," + // 13: bigBagNumber
                "\"BAG_NUMBER\" REAL NOT NULL ," + // 14: bagNumber
                "\"UNIT_NUMBER\" REAL NOT NULL ," + // 15: unitNumber
                "\"MEMO\" TEXT," + // 16: memo
                "\"NEED_TO_PACK\" INTEGER NOT NULL ," + // 17: needToPack
                "\"DISCOUNT\" REAL NOT NULL ," + // 18: discount
                "\"REDUCE\" REAL NOT NULL ," + // 19: reduce
                "\"TOTAL\" REAL NOT NULL ," + // 20: total
                "\"CREATE_TIME\" TEXT," + // 21: createTime
                "\"SALER_ID\" INTEGER NOT NULL ," + // 22: salerId
                "\"SALER_NAME\" TEXT," + // 23: salerName
                "\"RETURN_MARK\" INTEGER NOT NULL ," + // 24: returnMark
                "\"RETURN_MEMO\" TEXT," + // 25: returnMemo
                "\"RETURN_TIME\" TEXT," + // 26: returnTime
                "\"DISH_CODE\" TEXT," + // 27: dishCode
                "\"MAIN_DISH_ID\" INTEGER NOT NULL ," + // 28: mainDishId
                "\"PRE_DISH_ID\" INTEGER NOT NULL ," + // 29: preDishId
                "\"PRE_CREATE_TIME\" TEXT);"); // 30: preCreateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist throws from execSQL; with
        // true, the drop is skipped quietly.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRE_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Fills an Android SQLiteStatement from one entity for insert or update. Each parameter index
     * is the Properties ordinal plus one, because SQLite parameters count from 1.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PreItem entity) {
        // Resets every parameter to NULL first. A nullable field skipped below then binds as NULL,
        // and cannot keep a value from an earlier use of the same statement.
        stmt.clearBindings();
 
        // A null id leaves parameter 1 NULL, so an insert lets AUTOINCREMENT assign the key; a set
        // id writes that exact key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        // productId has ordinal 2, so it binds at index 3. Being a primitive, it is always bound,
        // and 0 is stored as 0, not NULL.
        stmt.bindLong(3, entity.getProductId());
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(4, productNumber);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String title2 = entity.getTitle2();
        if (title2 != null) {
            stmt.bindString(8, title2);
        }
 
        String title3 = entity.getTitle3();
        if (title3 != null) {
            stmt.bindString(9, title3);
        }
        // The REAL NOT NULL columns at ordinals 9 to 15 are bound with no null check, since the
        // getters return primitive doubles.
        stmt.bindDouble(10, entity.getBasePrice());
        stmt.bindDouble(11, entity.getSoPrice());
        stmt.bindDouble(12, entity.getNumber());
        stmt.bindDouble(13, entity.getBoxNumber());
        stmt.bindDouble(14, entity.getBigBagNumber());
        stmt.bindDouble(15, entity.getBagNumber());
        stmt.bindDouble(16, entity.getUnitNumber());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(17, memo);
        }
        // Writes true as 1 and false as 0. readEntity turns any non-zero value back into true.
        stmt.bindLong(18, entity.getNeedToPack() ? 1L: 0L);
        stmt.bindDouble(19, entity.getDiscount());
        stmt.bindDouble(20, entity.getReduce());
        stmt.bindDouble(21, entity.getTotal());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(22, createTime);
        }
        // salerId and returnMark (index 25) are ints, widened to long for bindLong.
        stmt.bindLong(23, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(24, salerName);
        }
        stmt.bindLong(25, entity.getReturnMark());
 
        String returnMemo = entity.getReturnMemo();
        if (returnMemo != null) {
            stmt.bindString(26, returnMemo);
        }
 
        String returnTime = entity.getReturnTime();
        if (returnTime != null) {
            stmt.bindString(27, returnTime);
        }
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(28, dishCode);
        }
        // Both dish ids are primitives, so a 0 is stored as 0 and cannot be told apart from an
        // unset id by a null check.
        stmt.bindLong(29, entity.getMainDishId());
        stmt.bindLong(30, entity.getPreDishId());
 
        // The last column, ordinal 30, binds at index 31; 31 is the total parameter count.
        String preCreateTime = entity.getPreCreateTime();
        if (preCreateTime != null) {
            stmt.bindString(31, preCreateTime);
        }
    }

    /**
     * Same mapping for greenDAO's Database-neutral statement type. A change to one bindValues
     * overload has to be made in the other too, or writes differ depending on which statement type
     * the base class uses.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PreItem entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        stmt.bindLong(3, entity.getProductId());
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(4, productNumber);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(6, pic);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String title2 = entity.getTitle2();
        if (title2 != null) {
            stmt.bindString(8, title2);
        }
 
        String title3 = entity.getTitle3();
        if (title3 != null) {
            stmt.bindString(9, title3);
        }
        stmt.bindDouble(10, entity.getBasePrice());
        stmt.bindDouble(11, entity.getSoPrice());
        stmt.bindDouble(12, entity.getNumber());
        stmt.bindDouble(13, entity.getBoxNumber());
        stmt.bindDouble(14, entity.getBigBagNumber());
        stmt.bindDouble(15, entity.getBagNumber());
        stmt.bindDouble(16, entity.getUnitNumber());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(17, memo);
        }
        stmt.bindLong(18, entity.getNeedToPack() ? 1L: 0L);
        stmt.bindDouble(19, entity.getDiscount());
        stmt.bindDouble(20, entity.getReduce());
        stmt.bindDouble(21, entity.getTotal());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(22, createTime);
        }
        stmt.bindLong(23, entity.getSalerId());
 
        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(24, salerName);
        }
        stmt.bindLong(25, entity.getReturnMark());
 
        String returnMemo = entity.getReturnMemo();
        if (returnMemo != null) {
            stmt.bindString(26, returnMemo);
        }
 
        String returnTime = entity.getReturnTime();
        if (returnTime != null) {
            stmt.bindString(27, returnTime);
        }
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(28, dishCode);
        }
        stmt.bindLong(29, entity.getMainDishId());
        stmt.bindLong(30, entity.getPreDishId());
 
        String preCreateTime = entity.getPreCreateTime();
        if (preCreateTime != null) {
            stmt.bindString(31, preCreateTime);
        }
    }

    /**
     * Reads only the key. offset is where this entity's columns start in the cursor, so the block
     * can follow other columns in a wider query. A NULL _id gives null, not 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public PreItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity, passing constructor arguments in ordinal order. Nullable columns
        // are checked with isNull so that NULL becomes null rather than a converted value.
        // Example: with offset 0, title comes from column 6; with offset 5, the same title comes
        // from column 11.
        PreItem entity = new PreItem(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.getLong(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // barcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pic
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title3
            cursor.getDouble(offset + 9), // basePrice
            cursor.getDouble(offset + 10), // soPrice
            cursor.getDouble(offset + 11), // number
            cursor.getDouble(offset + 12), // boxNumber
            cursor.getDouble(offset + 13), // bigBagNumber
            cursor.getDouble(offset + 14), // bagNumber
            cursor.getDouble(offset + 15), // unitNumber
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // memo
            cursor.getShort(offset + 17) != 0, // needToPack
            cursor.getDouble(offset + 18), // discount
            cursor.getDouble(offset + 19), // reduce
            cursor.getDouble(offset + 20), // total
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // createTime
            cursor.getInt(offset + 22), // salerId
            cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // salerName
            cursor.getInt(offset + 24), // returnMark
            cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25), // returnMemo
            cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26), // returnTime
            cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27), // dishCode
            cursor.getLong(offset + 28), // mainDishId
            cursor.getLong(offset + 29), // preDishId
            cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30) // preCreateTime
        );
        // The constructor call above reads all 31 columns, one for each ordinal.
        return entity;
    }
     
    /**
     * Refills an existing entity in place from the same column layout, through its setters instead
     * of the constructor. The per-column reads must stay in line with the constructor-based
     * readEntity above.
     */
    @Override
    public void readEntity(Cursor cursor, PreItem entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setProductId(cursor.getLong(offset + 2));
        entity.setProductNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBarcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPic(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setBasePrice(cursor.getDouble(offset + 9));
        entity.setSoPrice(cursor.getDouble(offset + 10));
        entity.setNumber(cursor.getDouble(offset + 11));
        entity.setBoxNumber(cursor.getDouble(offset + 12));
        entity.setBigBagNumber(cursor.getDouble(offset + 13));
        entity.setBagNumber(cursor.getDouble(offset + 14));
        entity.setUnitNumber(cursor.getDouble(offset + 15));
        entity.setMemo(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        // Mirrors the 1/0 write in bindValues: a stored 0 gives false, and any other integer gives
        // true.
        entity.setNeedToPack(cursor.getShort(offset + 17) != 0);
        entity.setDiscount(cursor.getDouble(offset + 18));
        entity.setReduce(cursor.getDouble(offset + 19));
        entity.setTotal(cursor.getDouble(offset + 20));
        entity.setCreateTime(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setSalerId(cursor.getInt(offset + 22));
        entity.setSalerName(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setReturnMark(cursor.getInt(offset + 24));
        entity.setReturnMemo(cursor.isNull(offset + 25) ? null : cursor.getString(offset + 25));
        entity.setReturnTime(cursor.isNull(offset + 26) ? null : cursor.getString(offset + 26));
        entity.setDishCode(cursor.isNull(offset + 27) ? null : cursor.getString(offset + 27));
        entity.setMainDishId(cursor.getLong(offset + 28));
        // Primitive columns are read directly, with no isNull check; the NOT NULL constraints keep
        // NULL out of these columns.
        entity.setPreDishId(cursor.getLong(offset + 29));
        entity.setPreCreateTime(cursor.isNull(offset + 30) ? null : cursor.getString(offset + 30));
     }
    
    /**
     * Called after an insert with the row id SQLite assigned. Storing it in the entity means a
     * later getKey or hasKey sees the key. Example: if an insert of an entity with a null id
     * yields rowId 42, the entity's id becomes 42 and 42 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(PreItem entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    /**
     * A null entity returns a null key instead of throwing. An entity that was never inserted and
     * had no id set also returns null.
     */
    @Override
    public Long getKey(PreItem entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Unlike getKey, this calls entity.getId() with no check, so the entity must not be null. It
     * returns true once an id was set directly or assigned by updateKeyAfterInsert.
     */
    @Override    
    public boolean hasKey(PreItem entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets this DAO run update operations on PRE_ITEM rows, binding values through
     * bindValues.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
