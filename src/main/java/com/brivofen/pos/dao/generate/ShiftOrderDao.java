/*
 * Maps ShiftOrder objects to rows of the SHIFT_ORDER SQLite table through greenDAO's AbstractDao,
 * keyed by a Long id. It follows the same layout rule as the other DAO: the Properties ordinals,
 * the CREATE column order, the bind indexes (ordinal plus one) and the cursor offsets must all
 * agree. The int fields are stored in INTEGER columns; they are written with bindLong and read
 * back with getInt.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.ShiftOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ShiftOrderDao extends AbstractDao<ShiftOrder, Long> {

	/**
	 * Must match the quoted table name in createTable and dropTable.
	 */
	public static final String TABLENAME = "SHIFT_ORDER";

	/**
	 * The ordinals run from 0 to 14 with no gaps, and only Id passes true as the primary key. The
	 * property names OrderQTY, PeopleQTY and Orders begin with a capital letter, unlike the
	 * others.
	 */
	public static class Properties {
		public final static Property Id =  new Property(0, Long.class, "id", true, "_id");
		public final static Property ShiftTime =  new Property(1, String.class, "shiftTime", false, "SHIFT_TIME");
		public final static Property Currency =  new Property(2, String.class, "currency", false, "CURRENCY");
		public final static Property ActualTotal =  new Property(3, double.class, "actualTotal", false, "ACTUAL_TOTAL");
		public final static Property ReceiptCash =  new Property(4, double.class, "receiptCash", false, "RECEIPT_CASH");
		public final static Property CardPay =  new Property(5, double.class, "cardPay", false, "CARD_PAY");
		public final static Property WxPay =  new Property(6, double.class, "wxPay", false, "WX_PAY");
		public final static Property Alipay =  new Property(7, double.class, "alipay", false, "ALIPAY");
		public final static Property OrderQTY =  new Property(8, int.class, "OrderQTY", false, "ORDER_QTY");
		public final static Property PeopleQTY =  new Property(9, int.class, "PeopleQTY", false, "PEOPLE_QTY");
		public final static Property Orders =  new Property(10, String.class, "Orders", false, "ORDERS");
		public final static Property SalerId =  new Property(11, int.class, "salerId", false, "SALER_ID");
		public final static Property SalerName =  new Property(12, String.class, "salerName", false, "SALER_NAME");
		/**
		 * createTime and updateTime are int properties, so they hold 32-bit values even though
		 * SQLite INTEGER columns could store more.
		 */
		public final static Property CreateTime =  new Property(13, int.class, "createTime", false, "CREATE_TIME");
		public final static Property UpdateTime =  new Property(14, int.class, "updateTime", false, "UPDATE_TIME");
	};


	public ShiftOrderDao(DaoConfig config) {
		super(config);
	}
	
	public ShiftOrderDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, running this against an existing table does nothing instead of
		// failing.
		String constraint = ifNotExists? "IF NOT EXISTS ": "";
		db.execSQL("CREATE TABLE " + constraint + "\"SHIFT_ORDER\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"SHIFT_TIME\" TEXT," + // 1: shiftTime
				"\"CURRENCY\" TEXT," + // 2: currency
				"\"ACTUAL_TOTAL\" REAL NOT NULL ," + // 3: actualTotal
				"\"RECEIPT_CASH\" REAL NOT NULL ," + // 4: receiptCash
				"\"CARD_PAY\" REAL NOT NULL ," + // 5: cardPay
				"\"WX_PAY\" REAL NOT NULL ," + // 6: wxPay
				"\"ALIPAY\" REAL NOT NULL ," + // 7: alipay
				"\"ORDER_QTY\" INTEGER NOT NULL ," + // 8: OrderQTY
				"\"PEOPLE_QTY\" INTEGER NOT NULL ," + // 9: PeopleQTY
				"\"ORDERS\" TEXT," + // 10: Orders
				"\"SALER_ID\" INTEGER NOT NULL ," + // 11: salerId
				"\"SALER_NAME\" TEXT," + // 12: salerName
				"\"CREATE_TIME\" INTEGER NOT NULL ," + // 13: createTime
				"\"UPDATE_TIME\" INTEGER NOT NULL );"); // 14: updateTime
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Without IF EXISTS, a missing table makes execSQL fail with an SQL error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SHIFT_ORDER\"";
		db.execSQL(sql);
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(SQLiteStatement stmt, ShiftOrder entity) {
		// The statement is reused between entities, so clearing first keeps a null shiftTime,
		// currency, Orders or salerName from inheriting the previous entity's bound value.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			// A null id leaves parameter 1 as NULL, so SQLite assigns the rowid on insert.
			stmt.bindLong(1, id);
		}
 
		String shiftTime = entity.getShiftTime();
		if (shiftTime != null) {
			stmt.bindString(2, shiftTime);
		}
 
		String currency = entity.getCurrency();
		if (currency != null) {
			stmt.bindString(3, currency);
		}
		stmt.bindDouble(4, entity.getActualTotal());
		stmt.bindDouble(5, entity.getReceiptCash());
		stmt.bindDouble(6, entity.getCardPay());
		stmt.bindDouble(7, entity.getWxPay());
		stmt.bindDouble(8, entity.getAlipay());
		// These int values widen to long for bindLong; readEntity narrows them back with getInt.
		stmt.bindLong(9, entity.getOrderQTY());
		stmt.bindLong(10, entity.getPeopleQTY());
 
		String Orders = entity.getOrders();
		if (Orders != null) {
			stmt.bindString(11, Orders);
		}
		// salerId has ordinal 11, so it is bound at index 12.
		stmt.bindLong(12, entity.getSalerId());
 
		String salerName = entity.getSalerName();
		if (salerName != null) {
			stmt.bindString(13, salerName);
		}
		stmt.bindLong(14, entity.getCreateTime());
		stmt.bindLong(15, entity.getUpdateTime());
	}

	/** @inheritdoc */
	@Override
	protected final void bindValues(DatabaseStatement stmt, ShiftOrder entity) {
		// Same parameter layout as the SQLiteStatement overload; the two must be changed together.
		stmt.clearBindings();
 
		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
 
		String shiftTime = entity.getShiftTime();
		if (shiftTime != null) {
			stmt.bindString(2, shiftTime);
		}
 
		String currency = entity.getCurrency();
		if (currency != null) {
			stmt.bindString(3, currency);
		}
		stmt.bindDouble(4, entity.getActualTotal());
		stmt.bindDouble(5, entity.getReceiptCash());
		stmt.bindDouble(6, entity.getCardPay());
		stmt.bindDouble(7, entity.getWxPay());
		stmt.bindDouble(8, entity.getAlipay());
		stmt.bindLong(9, entity.getOrderQTY());
		stmt.bindLong(10, entity.getPeopleQTY());
 
		String Orders = entity.getOrders();
		if (Orders != null) {
			stmt.bindString(11, Orders);
		}
		stmt.bindLong(12, entity.getSalerId());
 
		String salerName = entity.getSalerName();
		if (salerName != null) {
			stmt.bindString(13, salerName);
		}
		stmt.bindLong(14, entity.getCreateTime());
		stmt.bindLong(15, entity.getUpdateTime());
	}

	@Override
	public Long getKey(ShiftOrder entity) {
		// A null entity gives a null key instead of throwing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(ShiftOrder entity) {
		// No null check here, so a null entity throws NullPointerException.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets the base class call updateKeyAfterInsert after an insert.
		return true;
	}

	/** @inheritdoc */
	@Override
	public ShiftOrder readEntity(Cursor cursor, int offset) {
		// Column offset+k holds the property with ordinal k; with offset 0, currency is column 2
		// and updateTime is column 14. The String and id columns are checked with isNull, and the
		// NOT NULL numeric columns are read directly.
		ShiftOrder entity = new ShiftOrder( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // shiftTime
				cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // currency
				cursor.getDouble(offset + 3), // actualTotal
				cursor.getDouble(offset + 4), // receiptCash
				cursor.getDouble(offset + 5), // cardPay
				cursor.getDouble(offset + 6), // wxPay
				cursor.getDouble(offset + 7), // alipay
				cursor.getInt(offset + 8), // OrderQTY
				cursor.getInt(offset + 9), // PeopleQTY
				cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // Orders
				cursor.getInt(offset + 11), // salerId
				cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // salerName
				cursor.getInt(offset + 13), // createTime
				cursor.getInt(offset + 14) // updateTime
		);
		return entity;
	}
	 
	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ShiftOrder entity, int offset) {
		// Refills an existing ShiftOrder in place from the same column layout, overwriting all 15
		// fields.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setShiftTime(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
		entity.setCurrency(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
		entity.setActualTotal(cursor.getDouble(offset + 3));
		entity.setReceiptCash(cursor.getDouble(offset + 4));
		entity.setCardPay(cursor.getDouble(offset + 5));
		entity.setWxPay(cursor.getDouble(offset + 6));
		entity.setAlipay(cursor.getDouble(offset + 7));
		entity.setOrderQTY(cursor.getInt(offset + 8));
		entity.setPeopleQTY(cursor.getInt(offset + 9));
		entity.setOrders(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
		entity.setSalerId(cursor.getInt(offset + 11));
		entity.setSalerName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
		entity.setCreateTime(cursor.getInt(offset + 13));
		entity.setUpdateTime(cursor.getInt(offset + 14));
	}
	
	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(ShiftOrder entity, long rowId) {
		// Writes the rowid SQLite assigned back into the entity so it can later be updated or
		// deleted by key.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// A NULL in the id column gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}
}
