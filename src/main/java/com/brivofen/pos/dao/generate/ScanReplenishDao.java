/*
 * Maps ScanReplenish objects to rows of the SCAN_REPLENISH SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. The Properties ordinals, the column order in createTable, the
 * bind indexes in bindValues (ordinal plus one) and the cursor offsets in readEntity (offset plus
 * ordinal) all describe one layout. Adding or moving a column means editing Properties, the CREATE
 * statement, both bindValues overloads and both readEntity methods together. An entity inserted
 * without an id gets the rowid SQLite assigns, which updateKeyAfterInsert writes back into it.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.ScanReplenish;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ScanReplenishDao extends AbstractDao<ScanReplenish, Long> {

	/**
	 * Must match the quoted table name in createTable and dropTable, which repeat it as a literal.
	 */
	public static final String TABLENAME = "SCAN_REPLENISH";

	/**
	 * The first Property argument is the ordinal, which is the column's position in createTable
	 * and readEntity; only Id passes true as primary key, and it maps to the "_id" column.
	 */
	public static class Properties {
		public static final Property Id = new Property(0, Long.class, "id",
				true, "_id");
		/**
		 * Primitive types such as long and double here pair with NOT NULL columns, while String
		 * and Long fields are nullable.
		 */
		public static final Property SId = new Property(1, long.class, "sId", false, "S_ID");
		public static final Property ProductId = new Property(2, long.class, "productId", false, "PRODUCT_ID");
		public static final Property Color = new Property(3, String.class, "color", false, "COLOR");
		public static final Property Size = new Property(4, String.class, "size", false, "SIZE");
		public static final Property BoxNumber = new Property(5, double.class, "boxNumber", false, "BOX_NUMBER");
		public static final Property BigBagNumber = new Property(6, double.class, "bigBagNumber", false, "BIG_BAG_NUMBER");
		public static final Property BagNumber = new Property(7, double.class, "bagNumber", false, "BAG_NUMBER");
		public static final Property UnitNumber = new Property(8, double.class, "unitNumber", false, "UNIT_NUMBER");
		public static final Property Memo = new Property(9, String.class, "memo", false, "MEMO");


		/**
		 * Ordinals continue at 10 with no gap, so cursor offsets and bind indexes stay contiguous.
		 */
		public static final Property Number = new Property(10, double.class, "number", false, "NUMBER");
		public static final Property RoPrice = new Property(11, double.class, "roPrice", false, "RO_PRICE");
		public static final Property TotalPrice = new Property(12, double.class, "totalPrice", false, "TOTAL_PRICE");
		public static final Property ProductNumber = new Property(13, String.class, "productNumber", false, "PRODUCT_NUMBER");
		public static final Property ImageUrl = new Property(14, String.class, "imageUrl", false, "IMAGE_URL");
		public static final Property Title1 = new Property(15, String.class, "title1", false, "TITLE1");
		public static final Property Title2 = new Property(16, String.class, "title2", false, "TITLE2");
		public static final Property Title3 = new Property(17, String.class, "title3", false, "TITLE3");

	};

	/**
	 * Builds the DAO without a session; the two-argument form also passes the DaoSession to
	 * AbstractDao.
	 */
	public ScanReplenishDao(DaoConfig config) {
		super(config);
	}

	public ScanReplenishDao(DaoConfig config, DaoSession daoSession) {
		super(config, daoSession);
	}

	/** Creates the underlying database table. */
	public static void createTable(Database db, boolean ifNotExists) {
		// With ifNotExists true, calling this on a database that already has the table does
		// nothing instead of failing.
		String constraint = ifNotExists ? "IF NOT EXISTS " : "";
		// AUTOINCREMENT makes SQLite hand out ids that are not reused after rows are deleted.
		db.execSQL("CREATE TABLE " + constraint + "\"SCAN_REPLENISH\" (" +
				"\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
				"\"S_ID\" INTEGER NOT NULL ," + // 1: sId
				"\"PRODUCT_ID\" INTEGER NOT NULL ," + // 2: productId
				"\"COLOR\" TEXT," + // 3: color
				"\"SIZE\" TEXT," + // 4: size
				"\"BOX_NUMBER\" REAL NOT NULL ," + // 5: boxNumber
				"\"BIG_BAG_NUMBER\" REAL NOT NULL ," + // 6: bigBagNumber
				"\"BAG_NUMBER\" REAL NOT NULL ," + // 7: bagNumber
				"\"UNIT_NUMBER\" REAL NOT NULL ," + // 8: unitNumber
				"\"MEMO\" TEXT," + // 9: memo
				"\"NUMBER\" REAL NOT NULL ," + // 10: number
				"\"RO_PRICE\" REAL NOT NULL ," + // 11: roPrice
				"\"TOTAL_PRICE\" REAL NOT NULL ," + // 12: totalPrice
				"\"PRODUCT_NUMBER\" TEXT," + // 13: productNumber
				"\"IMAGE_URL\" TEXT," + // 14: imageUrl
				"\"TITLE1\" TEXT," + // 15: title1
				"\"TITLE2\" TEXT," + // 16: title2
				"\"TITLE3\" TEXT);"); // 17: title3
	}

	/** Drops the underlying database table. */
	public static void dropTable(Database db, boolean ifExists) {
		// Without IF EXISTS, dropping a table that is not there makes execSQL fail with an SQL
		// error.
		String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SCAN_REPLENISH\"";
		db.execSQL(sql);
	}

	@Override
	protected final void bindValues(SQLiteStatement stmt, ScanReplenish entity) {
		// Clearing first matters because the statement is reused: a slot skipped below for a null
		// value would otherwise keep the previous entity's value. For example, after binding color
		// "red", a next entity with null color would still insert "red" in column 4.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			// A null id leaves parameter 1 as NULL, so SQLite assigns the next rowid on insert.
			stmt.bindLong(1, id);
		}
		// The bind index is the ordinal plus one: sId has ordinal 1 and is bound at index 2.
		stmt.bindLong(2, entity.getSId());
		stmt.bindLong(3, entity.getProductId());

		String color = entity.getColor();
		if (color != null) {
			stmt.bindString(4, color);
		}

		String size = entity.getSize();
		if (size != null) {
			stmt.bindString(5, size);
		}
		// Primitive getters cannot return null, so these four are bound on every call, matching
		// their NOT NULL columns.
		stmt.bindDouble(6, entity.getBoxNumber());
		stmt.bindDouble(7, entity.getBigBagNumber());
		stmt.bindDouble(8, entity.getBagNumber());
		stmt.bindDouble(9, entity.getUnitNumber());

		String memo = entity.getMemo();
		if (memo != null) {
			stmt.bindString(10, memo);
		}
		stmt.bindDouble(11, entity.getNumber());
		stmt.bindDouble(12, entity.getRoPrice());
		stmt.bindDouble(13, entity.getTotalPrice());

		String productNumber = entity.getProductNumber();
		if (productNumber != null) {
			stmt.bindString(14, productNumber);
		}

		String imageUrl = entity.getImageUrl();
		if (imageUrl != null) {
			stmt.bindString(15, imageUrl);
		}

		String title1 = entity.getTitle1();
		if (title1 != null) {
			stmt.bindString(16, title1);
		}

		String title2 = entity.getTitle2();
		if (title2 != null) {
			stmt.bindString(17, title2);
		}

		String title3 = entity.getTitle3();
		if (title3 != null) {
			stmt.bindString(18, title3);
		}
	}

	@Override
	protected final void bindValues(DatabaseStatement stmt, ScanReplenish entity) {
		// Same parameter layout as the SQLiteStatement overload above; a change to one must be
		// made in the other.
		stmt.clearBindings();

		Long id = entity.getId();
		if (id != null) {
			stmt.bindLong(1, id);
		}
		stmt.bindLong(2, entity.getSId());
		stmt.bindLong(3, entity.getProductId());

		String color = entity.getColor();
		if (color != null) {
			stmt.bindString(4, color);
		}

		String size = entity.getSize();
		if (size != null) {
			stmt.bindString(5, size);
		}
		stmt.bindDouble(6, entity.getBoxNumber());
		stmt.bindDouble(7, entity.getBigBagNumber());
		stmt.bindDouble(8, entity.getBagNumber());
		stmt.bindDouble(9, entity.getUnitNumber());

		String memo = entity.getMemo();
		if (memo != null) {
			stmt.bindString(10, memo);
		}
		stmt.bindDouble(11, entity.getNumber());
		stmt.bindDouble(12, entity.getRoPrice());
		stmt.bindDouble(13, entity.getTotalPrice());

		String productNumber = entity.getProductNumber();
		if (productNumber != null) {
			stmt.bindString(14, productNumber);
		}

		String imageUrl = entity.getImageUrl();
		if (imageUrl != null) {
			stmt.bindString(15, imageUrl);
		}

		String title1 = entity.getTitle1();
		if (title1 != null) {
			stmt.bindString(16, title1);
		}

		String title2 = entity.getTitle2();
		if (title2 != null) {
			stmt.bindString(17, title2);
		}

		String title3 = entity.getTitle3();
		if (title3 != null) {
			stmt.bindString(18, title3);
		}
	}

	@Override
	public Long getKey(ScanReplenish entity) {
		// A null entity gives a null key instead of throwing.
		if(entity != null) {
			return entity.getId();
		} else {
			return null;
		}
	}

	/** @inheritdoc */
	@Override
	public boolean hasKey(ScanReplenish entity) {
		// Unlike getKey, this does not check the entity for null, so a null argument throws
		// NullPointerException.
		return entity.getId() != null;
	}

	/** @inheritdoc */
	@Override
	protected final boolean isEntityUpdateable() {
		// Returning true lets the base class call updateKeyAfterInsert on entities after they are
		// inserted.
		return true;
	}

	/** @inheritdoc */
	@Override
	public ScanReplenish readEntity(Cursor cursor, int offset) {
		// offset is where this entity's columns begin in the cursor row, and column offset+k holds
		// the property with ordinal k; with offset 3, title3 is read from column 20. Nullable
		// columns are checked with isNull so they come back as null, while primitive fields are
		// read directly because their columns are NOT NULL.
		ScanReplenish entity = new ScanReplenish( //
				cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
				cursor.getLong(offset + 1), // sId
				cursor.getLong(offset + 2), // productId
				cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // color
				cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // size
				cursor.getDouble(offset + 5), // boxNumber
				cursor.getDouble(offset + 6), // bigBagNumber
				cursor.getDouble(offset + 7), // bagNumber
				cursor.getDouble(offset + 8), // unitNumber
				cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // memo
				cursor.getDouble(offset + 10), // number
				cursor.getDouble(offset + 11), // roPrice
				cursor.getDouble(offset + 12), // totalPrice
				cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // productNumber
				cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // imageUrl
				cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // title1
				cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // title2
				cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // title3
		);
		return entity;
	}

	/** @inheritdoc */
	@Override
	public void readEntity(Cursor cursor, ScanReplenish entity, int offset) {
		// Uses the same column layout as the constructor-based read, but overwrites all 18 fields
		// of an existing object in place.
		entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
		entity.setSId(cursor.getLong(offset + 1));
		entity.setProductId(cursor.getLong(offset + 2));
		entity.setColor(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
		entity.setSize(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
		entity.setBoxNumber(cursor.getDouble(offset + 5));
		entity.setBigBagNumber(cursor.getDouble(offset + 6));
		entity.setBagNumber(cursor.getDouble(offset + 7));
		entity.setUnitNumber(cursor.getDouble(offset + 8));
		entity.setMemo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
		entity.setNumber(cursor.getDouble(offset + 10));
		entity.setRoPrice(cursor.getDouble(offset + 11));
		entity.setTotalPrice(cursor.getDouble(offset + 12));
		entity.setProductNumber(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
		entity.setImageUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
		entity.setTitle1(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
		entity.setTitle2(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
		entity.setTitle3(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
	}

	/** @inheritdoc */
	@Override
	protected final Long updateKeyAfterInsert(ScanReplenish entity, long rowId) {
		// Stores the SQLite rowid as the entity's id so later update or delete calls can find the
		// row, and returns it as the key.
		entity.setId(rowId);
		return rowId;
	}
	
	/** @inheritdoc */
	@Override
	public Long readKey(Cursor cursor, int offset) {
		// Only the id column at ordinal 0 is read; a NULL there gives a null key.
		return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
	}
}
