/*
 * Maps PreOrder entities to the PRE_ORDER SQLite table through greenDAO's AbstractDao, with the
 * Long id as the key. createTable and dropTable manage the schema. The bindValues pair writes an
 * entity's fields into an insert or update statement, and the readEntity pair builds or refills an
 * entity from a cursor row. updateKeyAfterInsert copies the new row id back onto the entity. All
 * of these share one column order: Property ordinal n is schema column n, cursor column offset + n
 * and statement parameter n + 1, so adding, removing or reordering a field means changing every
 * one of these places together.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.priratix.meal.db.PreOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * The key type is Long rather than long so an entity with no id yet can be told apart, which
 * hasKey and the null-skipping bind of the id depend on.
 */
public class PreOrderDao extends AbstractDao<PreOrder, Long> {

    /**
     * createTable and dropTable repeat this name as a quoted literal, so a rename must touch all
     * three places.
     */
    public static final String TABLENAME = "PRE_ORDER";

    /**
     * Properties of entity PreOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first argument is the ordinal, which must equal the column position in createTable
         * and readEntity; the last is the SQL column name used when building queries. Only Id is
         * flagged as the primary key, and it maps to "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DiurnalNum = new Property(1, String.class, "diurnalNum", false, "DIURNAL_NUM");
        public final static Property OrderNo = new Property(2, String.class, "orderNo", false, "ORDER_NO");
        public final static Property DateTime = new Property(3, String.class, "dateTime", false, "DATE_TIME");
        public final static Property PosId = new Property(4, int.class, "posId", false, "POS_ID");
        public final static Property SalerId = new Property(5, int.class, "salerId", false, "SALER_ID");
        public final static Property SalerName = new Property(6, String.class, "salerName", false, "SALER_NAME");
        public final static Property CurrencyId = new Property(7, int.class, "currencyId", false, "CURRENCY_ID");
        public final static Property CurrencyCode = new Property(8, String.class, "currencyCode", false, "CURRENCY_CODE");
        public final static Property CurrencyName = new Property(9, String.class, "currencyName", false, "CURRENCY_NAME");
        public final static Property CurrencyDecimals = new Property(10, int.class, "currencyDecimals", false, "CURRENCY_DECIMALS");
        public final static Property DeskId = new Property(11, long.class, "deskId", false, "DESK_ID");
        public final static Property DeskTitle = new Property(12, String.class, "deskTitle", false, "DESK_TITLE");
        public final static Property VipId = new Property(13, long.class, "vipId", false, "VIP_ID");
        public final static Property VipName = new Property(14, String.class, "vipName", false, "VIP_NAME");
        public final static Property Number = new Property(15, double.class, "number", false, "NUMBER");
        public final static Property Total = new Property(16, double.class, "total", false, "TOTAL");
        public final static Property Memo = new Property(17, String.class, "memo", false, "MEMO");
        /**
         * Unlike the others, the Java property name here is "QTY" as it stands, matching the
         * getQTY and setQTY accessors.
         */
        public final static Property QTY = new Property(18, int.class, "QTY", false, "QTY");
        public final static Property DeliveryPhone = new Property(19, String.class, "deliveryPhone", false, "DELIVERY_PHONE");
        public final static Property DeliveryAddress = new Property(20, String.class, "deliveryAddress", false, "DELIVERY_ADDRESS");
    }


    /**
     * Creates a DAO without a session.
     */
    public PreOrderDao(DaoConfig config) {
        super(config);
    }

    /**
     * This variant is bound to a DaoSession, which is passed on to AbstractDao.
     */
    public PreOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it
        // against an existing table does nothing instead of raising an SQL error.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // String and Long fields become nullable columns, while every primitive field gets NOT
        // NULL, and readEntity relies on this by reading primitive columns without an isNull
        // check. AUTOINCREMENT on _id makes SQLite pick a fresh row id when none is bound.
        db.execSQL("CREATE TABLE " + constraint + "\"PRE_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DIURNAL_NUM\" TEXT," + // 1: diurnalNum
                "\"ORDER_NO\" TEXT," + // 2: orderNo
                "\"DATE_TIME\" TEXT," + // 3: dateTime
                "\"POS_ID\" INTEGER NOT NULL ," + // 4: posId
                "\"SALER_ID\" INTEGER NOT NULL ," + // 5: salerId
                "\"SALER_NAME\" TEXT," + // 6: salerName
                "\"CURRENCY_ID\" INTEGER NOT NULL ," + // 7: currencyId
                "\"CURRENCY_CODE\" TEXT," + // 8: currencyCode
                "\"CURRENCY_NAME\" TEXT," + // 9: currencyName
                "\"CURRENCY_DECIMALS\" INTEGER NOT NULL ," + // 10: currencyDecimals
                "\"DESK_ID\" INTEGER NOT NULL ," + // 11: deskId
                "\"DESK_TITLE\" TEXT," + // 12: deskTitle
                "\"VIP_ID\" INTEGER NOT NULL ," + // 13: vipId
                "\"VIP_NAME\" TEXT," + // 14: vipName
                "\"NUMBER\" REAL NOT NULL ," + // 15: number
                "\"TOTAL\" REAL NOT NULL ," + // 16: total
                "\"MEMO\" TEXT," + // 17: memo
                "\"QTY\" INTEGER NOT NULL ," + // 18: QTY
                "\"DELIVERY_PHONE\" TEXT," + // 19: deliveryPhone
                "\"DELIVERY_ADDRESS\" TEXT);"); // 20: deliveryAddress
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL throw; with true
        // it does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRE_ORDER\"";
        db.execSQL(sql);
    }

    /**
     * Fills a raw Android statement. The parameter index is the Property ordinal plus one because
     * SQLite binding is 1-based, so diurnalNum, ordinal 1, goes to index 2.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PreOrder entity) {
        // The statement object is reused across entities; without clearing, a null field would
        // keep the value bound for the previous entity instead of becoming NULL.
        stmt.clearBindings();

        // A null id is left unbound, so it is inserted as NULL and AUTOINCREMENT lets SQLite
        // assign the row id, for example 42, which updateKeyAfterInsert then stores in the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String diurnalNum = entity.getDiurnalNum();
        if (diurnalNum != null) {
            stmt.bindString(2, diurnalNum);
        }

        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
        // Primitive fields are always bound, matching the NOT NULL columns; a default of 0 in the
        // entity is stored as 0.
        stmt.bindLong(5, entity.getPosId());
        stmt.bindLong(6, entity.getSalerId());

        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(7, salerName);
        }
        stmt.bindLong(8, entity.getCurrencyId());

        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(9, currencyCode);
        }

        String currencyName = entity.getCurrencyName();
        if (currencyName != null) {
            stmt.bindString(10, currencyName);
        }
        stmt.bindLong(11, entity.getCurrencyDecimals());
        stmt.bindLong(12, entity.getDeskId());

        String deskTitle = entity.getDeskTitle();
        if (deskTitle != null) {
            stmt.bindString(13, deskTitle);
        }
        stmt.bindLong(14, entity.getVipId());

        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(15, vipName);
        }
        // Number and total go to REAL columns through bindDouble. currencyDecimals is stored as
        // its own column and is not applied to these values here.
        stmt.bindDouble(16, entity.getNumber());
        stmt.bindDouble(17, entity.getTotal());

        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(18, memo);
        }
        stmt.bindLong(19, entity.getQTY());

        String deliveryPhone = entity.getDeliveryPhone();
        if (deliveryPhone != null) {
            stmt.bindString(20, deliveryPhone);
        }

        String deliveryAddress = entity.getDeliveryAddress();
        if (deliveryAddress != null) {
            stmt.bindString(21, deliveryAddress);
        }
    }

    /**
     * Does the same binding as the SQLiteStatement version, but for greenDAO's DatabaseStatement
     * abstraction. The two must stay identical in order and null handling, or stored rows would
     * differ depending on which statement type the base class uses.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PreOrder entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        String diurnalNum = entity.getDiurnalNum();
        if (diurnalNum != null) {
            stmt.bindString(2, diurnalNum);
        }

        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(3, orderNo);
        }

        String dateTime = entity.getDateTime();
        if (dateTime != null) {
            stmt.bindString(4, dateTime);
        }
        stmt.bindLong(5, entity.getPosId());
        stmt.bindLong(6, entity.getSalerId());

        String salerName = entity.getSalerName();
        if (salerName != null) {
            stmt.bindString(7, salerName);
        }
        stmt.bindLong(8, entity.getCurrencyId());

        String currencyCode = entity.getCurrencyCode();
        if (currencyCode != null) {
            stmt.bindString(9, currencyCode);
        }

        String currencyName = entity.getCurrencyName();
        if (currencyName != null) {
            stmt.bindString(10, currencyName);
        }
        stmt.bindLong(11, entity.getCurrencyDecimals());
        stmt.bindLong(12, entity.getDeskId());

        String deskTitle = entity.getDeskTitle();
        if (deskTitle != null) {
            stmt.bindString(13, deskTitle);
        }
        stmt.bindLong(14, entity.getVipId());

        String vipName = entity.getVipName();
        if (vipName != null) {
            stmt.bindString(15, vipName);
        }
        stmt.bindDouble(16, entity.getNumber());
        stmt.bindDouble(17, entity.getTotal());

        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(18, memo);
        }
        stmt.bindLong(19, entity.getQTY());

        String deliveryPhone = entity.getDeliveryPhone();
        if (deliveryPhone != null) {
            stmt.bindString(20, deliveryPhone);
        }

        String deliveryAddress = entity.getDeliveryAddress();
        if (deliveryAddress != null) {
            stmt.bindString(21, deliveryAddress);
        }
    }

    /**
     * Returns null both for a null entity and for one not yet inserted.
     */
    @Override
    public Long getKey(PreOrder entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * A non-null id means the entity already has a row key. Unlike getKey, this dereferences the
     * entity, so callers must pass a non-null argument.
     */
    @Override
    public boolean hasKey(PreOrder entity) {
        return entity.getId() != null;
    }

    /**
     * Returning true lets AbstractDao run UPDATE statements for this entity type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * The offset is where this entity's first column sits in the cursor row, so the same code can
     * read rows whose columns start later. With offset 0, id is column 0 and deliveryAddress is
     * column 20. Arguments follow the PreOrder constructor's parameter order, which must match the
     * ordinals.
     */
    @Override
    public PreOrder readEntity(Cursor cursor, int offset) {
        // Nullable columns go through isNull so that SQL NULL becomes Java null; primitive columns
        // are read directly because the schema forbids NULL there.
        PreOrder entity = new PreOrder( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // diurnalNum
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // orderNo
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // dateTime
                cursor.getInt(offset + 4), // posId
                cursor.getInt(offset + 5), // salerId
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // salerName
                cursor.getInt(offset + 7), // currencyId
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // currencyCode
                cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // currencyName
                cursor.getInt(offset + 10), // currencyDecimals
                cursor.getLong(offset + 11), // deskId
                cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // deskTitle
                cursor.getLong(offset + 13), // vipId
                cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // vipName
                cursor.getDouble(offset + 15), // number
                cursor.getDouble(offset + 16), // total
                cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // memo
                cursor.getInt(offset + 18), // QTY
                cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // deliveryPhone
                cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20) // deliveryAddress
        );
        return entity;
    }

    /**
     * Refills an existing entity in place instead of allocating a new one, using the same offsets
     * and null rules as the constructor-based readEntity.
     */
    @Override
    public void readEntity(Cursor cursor, PreOrder entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDiurnalNum(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setOrderNo(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setDateTime(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPosId(cursor.getInt(offset + 4));
        entity.setSalerId(cursor.getInt(offset + 5));
        entity.setSalerName(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCurrencyId(cursor.getInt(offset + 7));
        entity.setCurrencyCode(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCurrencyName(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setCurrencyDecimals(cursor.getInt(offset + 10));
        entity.setDeskId(cursor.getLong(offset + 11));
        entity.setDeskTitle(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVipId(cursor.getLong(offset + 13));
        entity.setVipName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setNumber(cursor.getDouble(offset + 15));
        entity.setTotal(cursor.getDouble(offset + 16));
        entity.setMemo(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setQTY(cursor.getInt(offset + 18));
        entity.setDeliveryPhone(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setDeliveryAddress(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
    }

    /**
     * After an insert, the id from SQLite is written into the entity, so later update or delete
     * calls on that object find its row by key. The same value is returned as the key.
     */
    @Override
    protected final Long updateKeyAfterInsert(PreOrder entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    /**
     * Reads only the key column at offset + 0, returning null when it holds SQL NULL.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

}
