/*
 * Maps CurrencyItem entities to the CURRENCY_ITEM SQLite table for greenDAO's AbstractDao, which
 * calls these methods to create or drop the table, bind entity fields into insert and update
 * statements, and rebuild entities from cursor rows. Every method depends on one shared layout: a
 * field's Properties ordinal is its column position in createTable, its cursor index relative to
 * offset, and one less than its statement bind index. The _id column is the key and stays null on
 * a new entity until updateKeyAfterInsert writes the row id back.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.CurrencyItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CURRENCY_ITEM".
*/
public class CurrencyItemDao extends AbstractDao<CurrencyItem, Long> {

    public static final String TABLENAME = "CURRENCY_ITEM";

    /**
     * Properties of entity CurrencyItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 with the primary-key flag set. It is a Long so an unsaved entity can carry
         * null, which binding leaves as SQL NULL for SQLite to fill in.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Sid = new Property(1, long.class, "sid", false, "SID");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Code = new Property(3, String.class, "code", false, "CODE");
        public final static Property ExchangeRate = new Property(4, double.class, "exchangeRate", false, "EXCHANGE_RATE");
        public final static Property Decimals = new Property(5, int.class, "decimals", false, "DECIMALS");
        /**
         * Boolean fields, this one and Enable, are stored as INTEGER 1 or 0 because SQLite has no
         * separate boolean column type.
         */
        public final static Property ReverseExchangeRate = new Property(6, boolean.class, "reverseExchangeRate", false, "REVERSE_EXCHANGE_RATE");
        public final static Property Memo = new Property(7, String.class, "memo", false, "MEMO");
        public final static Property Enable = new Property(8, boolean.class, "enable", false, "ENABLE");
    }


    public CurrencyItemDao(DaoConfig config) {
        super(config);
    }
    
    public CurrencyItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement starts CREATE TABLE IF NOT EXISTS "CURRENCY_ITEM",
        // so running it against an existing table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order must match the Properties ordinals and the bind and read indexes below.
        // Primitive fields get NOT NULL columns because the entity always has a value for them.
        db.execSQL("CREATE TABLE " + constraint + "\"CURRENCY_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"SID\" INTEGER NOT NULL ," + // 1: sid
                "\"NAME\" TEXT," + // 2: name
                "\"CODE\" TEXT," + // 3: code
                "\"EXCHANGE_RATE\" REAL NOT NULL ," + // 4: exchangeRate
                "\"DECIMALS\" INTEGER NOT NULL ," + // 5: decimals
                "\"REVERSE_EXCHANGE_RATE\" INTEGER NOT NULL ," + // 6: reverseExchangeRate
                "\"MEMO\" TEXT," + // 7: memo
                "\"ENABLE\" INTEGER NOT NULL );"); // 8: enable
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"CURRENCY_ITEM\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, CurrencyItem entity) {
        // Clearing resets every parameter to NULL, so a null ID, name, code or memo that is
        // skipped below is written as NULL and not as a value left from the previous entity bound
        // to the same statement.
        stmt.clearBindings();
 
        // Bind indexes start at 1: ordinal n goes to parameter n+1, so sid (ordinal 1) binds at 2
        // and enable (ordinal 8) binds at 9.
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getSid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        stmt.bindDouble(5, entity.getExchangeRate());
        stmt.bindLong(6, entity.getDecimals());
        // true becomes 1 and false becomes 0. readEntity turns any nonzero value back into true.
        stmt.bindLong(7, entity.getReverseExchangeRate() ? 1L: 0L);
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(8, memo);
        }
        stmt.bindLong(9, entity.getEnable() ? 1L: 0L);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, CurrencyItem entity) {
        // Performs the same binding through greenDAO's DatabaseStatement type. The two overloads
        // must stay identical, or a row would be stored differently depending on which statement
        // type the write uses.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
        stmt.bindLong(2, entity.getSid());
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String code = entity.getCode();
        if (code != null) {
            stmt.bindString(4, code);
        }
        stmt.bindDouble(5, entity.getExchangeRate());
        stmt.bindLong(6, entity.getDecimals());
        stmt.bindLong(7, entity.getReverseExchangeRate() ? 1L: 0L);
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(8, memo);
        }
        stmt.bindLong(9, entity.getEnable() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The NULL check comes first because getLong returns 0 for a NULL column, and 0 would look
        // like a real key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public CurrencyItem readEntity(Cursor cursor, int offset) {
        // Arguments follow column order. With offset 0 the ID is read from cursor column 0; with
        // offset 5, meaning five columns of another table come first, it is read from column 5.
        CurrencyItem entity = new CurrencyItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.getLong(offset + 1), // sid
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // code
            cursor.getDouble(offset + 4), // exchangeRate
            cursor.getInt(offset + 5), // decimals
            cursor.getShort(offset + 6) != 0, // reverseExchangeRate
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // memo
            cursor.getShort(offset + 8) != 0 // enable
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, CurrencyItem entity, int offset) {
        // Overwrites every field of an existing instance from the row, using the same indexes and
        // null handling as the readEntity method that builds a new object.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSid(cursor.getLong(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCode(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setExchangeRate(cursor.getDouble(offset + 4));
        entity.setDecimals(cursor.getInt(offset + 5));
        entity.setReverseExchangeRate(cursor.getShort(offset + 6) != 0);
        entity.setMemo(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setEnable(cursor.getShort(offset + 8) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(CurrencyItem entity, long rowId) {
        // SQLite returns the new rowid, which for an INTEGER PRIMARY KEY column is the _id itself.
        // For example, the first insert into an empty table returns 1 and sets ID to 1.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(CurrencyItem entity) {
        // Returns null both for a null entity and for one that has not been inserted yet.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(CurrencyItem entity) {
        // Unlike getKey, this dereferences the entity directly, so callers must pass a non-null
        // one.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets AbstractDao update and refresh existing rows of this table.
        return true;
    }
    
}
