/*
 * Maps ScanProduct objects to and from rows of the SCAN_PRODUCT SQLite table through greenDAO's
 * AbstractDao, keyed by a nullable Long stored in the _id column. createTable and dropTable manage
 * the schema. Both bindValues methods copy an entity's 29 fields into statement parameters 1 to
 * 29, and the readEntity methods copy a cursor row back, starting at a caller-supplied column
 * offset. One ordering rule holds across the whole class: a field's Properties ordinal N is its
 * DDL column position, its bind index N+1 and its cursor column offset+N, so adding, removing or
 * reordering a column means editing every one of these places together.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.sale.ScanProduct;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * Has no fields of its own; the column metadata is in the static Properties constants and in the
 * parent AbstractDao, which drives the calls below for inserts, updates, loads and queries.
 */
public class ScanProductDao extends AbstractDao<ScanProduct, Long> {

    /**
     * Must match the quoted table name in createTable and dropTable, because those build their SQL
     * from literals rather than from this constant.
     */
    public static final String TABLENAME = "SCAN_PRODUCT";

    /**
     * Properties of entity ScanProduct.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, entity property name, primary-key flag and column
         * name; Id is the only property flagged as primary key, and it maps to the _id column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Primitive types such as long here pair with NOT NULL columns in createTable, while boxed
         * Long and String pair with nullable columns; keep the two in step when changing a type.
         */
        public final static Property ProductId = new Property(1, long.class, "productId", false, "PRODUCT_ID");
        public final static Property ProductNumber = new Property(2, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static Property Barcode = new Property(3, String.class, "barcode", false, "BARCODE");
        public final static Property Number = new Property(4, double.class, "number", false, "NUMBER");
        public final static Property SalerId = new Property(5, long.class, "salerId", false, "SALER_ID");
        public final static Property Type = new Property(6, int.class, "type", false, "TYPE");
        public final static Property ScanTime = new Property(7, String.class, "scanTime", false, "SCAN_TIME");
        public final static Property Price = new Property(8, double.class, "price", false, "PRICE");
        public final static Property Currency = new Property(9, String.class, "currency", false, "CURRENCY");
        public final static Property CurrencyDecimals = new Property(10, int.class, "currencyDecimals", false, "CURRENCY_DECIMALS");
        /**
         * Declared as boolean but stored in an INTEGER column, so bindValues writes 1 or 0 and
         * readEntity turns any nonzero value back into true.
         */
        public final static Property Deleted = new Property(11, boolean.class, "deleted", false, "DELETED");
        public final static Property PackingBox = new Property(12, double.class, "packingBox", false, "PACKING_BOX");
        public final static Property PackingBigBag = new Property(13, double.class, "packingBigBag", false, "PACKING_BIG_BAG");
        public final static Property PackingBag = new Property(14, double.class, "packingBag", false, "PACKING_BAG");
        public final static Property WarehouseId = new Property(15, long.class, "warehouseId", false, "WAREHOUSE_ID");
        public final static Property WarehouseName = new Property(16, String.class, "warehouseName", false, "WAREHOUSE_NAME");
        public final static Property WarehouseZone = new Property(17, String.class, "warehouseZone", false, "WAREHOUSE_ZONE");
        public final static Property Color = new Property(18, String.class, "color", false, "COLOR");
        public final static Property Size = new Property(19, String.class, "size", false, "SIZE");
        public final static Property ToWarehouseId = new Property(20, long.class, "toWarehouseId", false, "TO_WAREHOUSE_ID");
        public final static Property ToWarehouseName = new Property(21, String.class, "toWarehouseName", false, "TO_WAREHOUSE_NAME");
        public final static Property ToWarehouseZone = new Property(22, String.class, "toWarehouseZone", false, "TO_WAREHOUSE_ZONE");
        public final static Property BoxNo = new Property(23, String.class, "boxNo", false, "BOX_NO");
        public final static Property BoxNumber = new Property(24, double.class, "boxNumber", false, "BOX_NUMBER");
        public final static Property BigBagNumber = new Property(25, double.class, "bigBagNumber", false, "BIG_BAG_NUMBER");
        public final static Property BagNumber = new Property(26, double.class, "bagNumber", false, "BAG_NUMBER");
        public final static Property UnitNumber = new Property(27, double.class, "unitNumber", false, "UNIT_NUMBER");
        /**
         * Ordinal 28 is the last one, so rows span 29 columns; a new property would take ordinal
         * 29, bind index 30 and cursor column offset + 29.
         */
        public final static Property Memo = new Property(28, String.class, "memo", false, "MEMO");
    }


    /**
     * The parent keeps the config, which carries the table name, column metadata and database
     * handle.
     */
    public ScanProductDao(DaoConfig config) {
        super(config);
    }

    /**
     * Also hands the parent a DaoSession, which it keeps alongside the config; use this form when
     * the DAO is created as part of a session.
     */
    public ScanProductDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so calling it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // Columns appear in ordinal order. Every primitive field is declared NOT NULL, which lets
        // readEntity read those columns without an isNull check, and _id is INTEGER PRIMARY KEY
        // AUTOINCREMENT, so inserting a NULL id makes SQLite pick the next key.
        db.execSQL("CREATE TABLE " + constraint + "\"SCAN_PRODUCT\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 1: productId
                "\"PRODUCT_NUMBER\" TEXT," + // 2: productNumber
                "\"BARCODE\" TEXT," + // 3: barcode
                "\"NUMBER\" REAL NOT NULL ," + // 4: number
                "\"SALER_ID\" INTEGER NOT NULL ," + // 5: salerId
                "\"TYPE\" INTEGER NOT NULL ," + // 6: type
                "\"SCAN_TIME\" TEXT," + // 7: scanTime
                "\"PRICE\" REAL NOT NULL ," + // 8: price
                "\"CURRENCY\" TEXT," + // 9: currency
                "\"CURRENCY_DECIMALS\" INTEGER NOT NULL ," + // 10: currencyDecimals
                "\"DELETED\" INTEGER NOT NULL ," + // 11: deleted
                "\"PACKING_BOX\" REAL NOT NULL ," + // 12: packingBox
                "\"PACKING_BIG_BAG\" REAL NOT NULL ," + // 13: packingBigBag
                "\"PACKING_BAG\" REAL NOT NULL ," + // 14: packingBag
                "\"WAREHOUSE_ID\" INTEGER NOT NULL ," + // 15: warehouseId
                "\"WAREHOUSE_NAME\" TEXT," + // 16: warehouseName
                "\"WAREHOUSE_ZONE\" TEXT," + // 17: warehouseZone
                "\"COLOR\" TEXT," + // 18: color
                "\"SIZE\" TEXT," + // 19: size
                "\"TO_WAREHOUSE_ID\" INTEGER NOT NULL ," + // 20: toWarehouseId
                "\"TO_WAREHOUSE_NAME\" TEXT," + // 21: toWarehouseName
                "\"TO_WAREHOUSE_ZONE\" TEXT," + // 22: toWarehouseZone
                "\"BOX_NO\" TEXT," + // 23: boxNo
                "\"BOX_NUMBER\" REAL NOT NULL ," + // 24: boxNumber
                "\"BIG_BAG_NUMBER\" REAL NOT NULL ," + // 25: bigBagNumber
                "\"BAG_NUMBER\" REAL NOT NULL ," + // 26: bagNumber
                "\"UNIT_NUMBER\" REAL NOT NULL ," + // 27: unitNumber
                "\"MEMO\" TEXT);"); // 28: memo
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error instead of
        // being ignored.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_PRODUCT\"";
        db.execSQL(sql);
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, ScanProduct entity) {
        // The statement object can be reused for several entities. Null strings below are skipped
        // instead of bound, so without this reset a skipped parameter would keep the previous
        // entity's value instead of becoming NULL.
        stmt.clearBindings();

        // A null id leaves parameter 1 NULL, so an insert lets SQLite assign the key, which
        // updateKeyAfterInsert then copies back into the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        // Parameter indexes are 1-based, one above the Properties ordinal: productId has ordinal 1
        // and binds at index 2.
        stmt.bindLong(2, entity.getProductId());

        // Each nullable String follows the same pattern: bind when non-null, otherwise leave the
        // parameter NULL after clearBindings.
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(3, productNumber);
        }

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(4, barcode);
        }
        // Primitive getters cannot return null, so these are bound unconditionally and always
        // satisfy the column's NOT NULL constraint.
        stmt.bindDouble(5, entity.getNumber());
        stmt.bindLong(6, entity.getSalerId());
        stmt.bindLong(7, entity.getType());

        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(8, scanTime);
        }
        stmt.bindDouble(9, entity.getPrice());

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(10, currency);
        }
        stmt.bindLong(11, entity.getCurrencyDecimals());
        // Encodes the flag as 1 or 0 for the INTEGER DELETED column, matching the != 0 test used
        // when reading it back.
        stmt.bindLong(12, entity.getDeleted() ? 1L : 0L);
        stmt.bindDouble(13, entity.getPackingBox());
        stmt.bindDouble(14, entity.getPackingBigBag());
        stmt.bindDouble(15, entity.getPackingBag());
        stmt.bindLong(16, entity.getWarehouseId());

        String warehouseName = entity.getWarehouseName();
        if (warehouseName != null) {
            stmt.bindString(17, warehouseName);
        }

        String warehouseZone = entity.getWarehouseZone();
        if (warehouseZone != null) {
            stmt.bindString(18, warehouseZone);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(19, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(20, size);
        }
        stmt.bindLong(21, entity.getToWarehouseId());

        String toWarehouseName = entity.getToWarehouseName();
        if (toWarehouseName != null) {
            stmt.bindString(22, toWarehouseName);
        }

        String toWarehouseZone = entity.getToWarehouseZone();
        if (toWarehouseZone != null) {
            stmt.bindString(23, toWarehouseZone);
        }

        String boxNo = entity.getBoxNo();
        if (boxNo != null) {
            stmt.bindString(24, boxNo);
        }
        stmt.bindDouble(25, entity.getBoxNumber());
        stmt.bindDouble(26, entity.getBigBagNumber());
        stmt.bindDouble(27, entity.getBagNumber());
        // Index 28 holds unitNumber (ordinal 27); only memo, at index 29, comes after it.
        stmt.bindDouble(28, entity.getUnitNumber());

        // Memo is the last parameter. A statement built for these 29 columns expects exactly this
        // many bindings.
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(29, memo);
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, ScanProduct entity) {
        // Same mapping as the SQLiteStatement overload but written against greenDAO's Database
        // statement wrapper. Any change to one overload has to be repeated in the other, or writes
        // will differ depending on which statement type the parent uses.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getProductId());

        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(3, productNumber);
        }

        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(4, barcode);
        }
        stmt.bindDouble(5, entity.getNumber());
        stmt.bindLong(6, entity.getSalerId());
        stmt.bindLong(7, entity.getType());

        String scanTime = entity.getScanTime();
        if (scanTime != null) {
            stmt.bindString(8, scanTime);
        }
        stmt.bindDouble(9, entity.getPrice());

        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(10, currency);
        }
        stmt.bindLong(11, entity.getCurrencyDecimals());
        // Must stay identical to the SQLiteStatement overload's encoding of deleted.
        stmt.bindLong(12, entity.getDeleted() ? 1L : 0L);
        stmt.bindDouble(13, entity.getPackingBox());
        stmt.bindDouble(14, entity.getPackingBigBag());
        stmt.bindDouble(15, entity.getPackingBag());
        stmt.bindLong(16, entity.getWarehouseId());

        String warehouseName = entity.getWarehouseName();
        if (warehouseName != null) {
            stmt.bindString(17, warehouseName);
        }

        String warehouseZone = entity.getWarehouseZone();
        if (warehouseZone != null) {
            stmt.bindString(18, warehouseZone);
        }

        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(19, color);
        }

        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(20, size);
        }
        stmt.bindLong(21, entity.getToWarehouseId());

        String toWarehouseName = entity.getToWarehouseName();
        if (toWarehouseName != null) {
            stmt.bindString(22, toWarehouseName);
        }

        String toWarehouseZone = entity.getToWarehouseZone();
        if (toWarehouseZone != null) {
            stmt.bindString(23, toWarehouseZone);
        }

        String boxNo = entity.getBoxNo();
        if (boxNo != null) {
            stmt.bindString(24, boxNo);
        }
        stmt.bindDouble(25, entity.getBoxNumber());
        stmt.bindDouble(26, entity.getBigBagNumber());
        stmt.bindDouble(27, entity.getBagNumber());
        stmt.bindDouble(28, entity.getUnitNumber());

        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(29, memo);
        }
    }

    /**
     * Used when only the key is needed from a row. It reads the same column as the id in
     * readEntity, offset + 0.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Returns null when _id is NULL, since the key type is a boxed Long.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * @inheritdoc
     */
    @Override
    public ScanProduct readEntity(Cursor cursor, int offset) {
        // Offset is the index of this entity's first column in the cursor, which matters when a
        // query returns other columns first. With offset 0, memo is read from column 28; with
        // offset 5, id comes from column 5 and memo from column 33. Only the nullable columns (id
        // and the Strings) are checked with isNull. The NOT NULL columns are read directly as
        // primitives, and their argument order must match the ScanProduct constructor's parameter
        // order.
        ScanProduct entity = new ScanProduct( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.getLong(offset + 1), // productId
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // productNumber
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // barcode
                cursor.getDouble(offset + 4), // number
                cursor.getLong(offset + 5), // salerId
                cursor.getInt(offset + 6), // type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // scanTime
                cursor.getDouble(offset + 8), // price
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // currency
                cursor.getInt(offset + 10), // currencyDecimals
                cursor.getShort(offset + 11) != 0, // deleted
                cursor.getDouble(offset + 12), // packingBox
                cursor.getDouble(offset + 13), // packingBigBag
                cursor.getDouble(offset + 14), // packingBag
                cursor.getLong(offset + 15), // warehouseId
                cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // warehouseName
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // warehouseZone
                cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // color
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // size
                cursor.getLong(offset + 20), // toWarehouseId
                cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // toWarehouseName
                cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // toWarehouseZone
                cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23), // boxNo
                cursor.getDouble(offset + 24), // boxNumber
                cursor.getDouble(offset + 25), // bigBagNumber
                cursor.getDouble(offset + 26), // bagNumber
                cursor.getDouble(offset + 27), // unitNumber
                cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28) // memo
        );
        // Returns a new instance for each call. The overload below fills an existing instance
        // instead.
        return entity;
    }

    /**
     * @inheritdoc
     */
    @Override
    public void readEntity(Cursor cursor, ScanProduct entity, int offset) {
        // Overwrites every field of the given entity from the row, using the same offsets as the
        // constructor-based readEntity. This is how an object already held in memory gets
        // refreshed from the database.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductId(cursor.getLong(offset + 1));
        entity.setProductNumber(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setBarcode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setNumber(cursor.getDouble(offset + 4));
        entity.setSalerId(cursor.getLong(offset + 5));
        entity.setType(cursor.getInt(offset + 6));
        entity.setScanTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setPrice(cursor.getDouble(offset + 8));
        entity.setCurrency(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCurrencyDecimals(cursor.getInt(offset + 10));
        // Reads the 1/0 stored by bindValues; any nonzero value becomes true.
        entity.setDeleted(cursor.getShort(offset + 11) != 0);
        entity.setPackingBox(cursor.getDouble(offset + 12));
        entity.setPackingBigBag(cursor.getDouble(offset + 13));
        entity.setPackingBag(cursor.getDouble(offset + 14));
        entity.setWarehouseId(cursor.getLong(offset + 15));
        entity.setWarehouseName(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setWarehouseZone(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setColor(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setSize(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setToWarehouseId(cursor.getLong(offset + 20));
        entity.setToWarehouseName(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setToWarehouseZone(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        entity.setBoxNo(cursor.isNull(offset + 23) ? null : cursor.getString(offset + 23));
        entity.setBoxNumber(cursor.getDouble(offset + 24));
        entity.setBigBagNumber(cursor.getDouble(offset + 25));
        entity.setBagNumber(cursor.getDouble(offset + 26));
        entity.setUnitNumber(cursor.getDouble(offset + 27));
        // Nulls are copied as well, so a field that was set in memory becomes null here when the
        // row's column is NULL.
        entity.setMemo(cursor.isNull(offset + 28) ? null : cursor.getString(offset + 28));
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final Long updateKeyAfterInsert(ScanProduct entity, long rowId) {
        // rowId is the id SQLite returned from the insert. Because _id is an INTEGER PRIMARY KEY,
        // the row id and the key are the same value, so storing it makes the entity's id match its
        // row. For example, inserting an entity with a null id into a table whose largest id is 41
        // gives rowId 42.
        entity.setId(rowId);
        return rowId;
    }

    /**
     * @inheritdoc
     */
    @Override
    public Long getKey(ScanProduct entity) {
        // Tolerates a null entity and returns a null key for it.
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * @inheritdoc
     */
    @Override
    public boolean hasKey(ScanProduct entity) {
        // Unlike getKey, this calls getId on the argument with no null check, so the entity passed
        // in must be non-null. A false result means the entity has no id yet and still needs to be
        // inserted.
        return entity.getId() != null;
    }

    /**
     * @inheritdoc
     */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that ScanProduct rows may be changed through its update
        // operations, which rewrite a row by binding its values and matching its key.
        return true;
    }

}
