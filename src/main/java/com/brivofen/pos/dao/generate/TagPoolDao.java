/*
 * Maps TagPool objects to rows of the SQLite table TAG_POOL through greenDAO, with an
 * auto-increment _id key and five nullable text columns. The column order is repeated in four
 * places and they must all agree: the Properties ordinals, the CREATE TABLE column list, the
 * 1-based parameters in both bindValues methods, and the cursor offsets in both readEntity
 * methods. On insert, bindValues fills a statement from the entity's getters, and
 * updateKeyAfterInsert writes the new row id back through setID.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.TagPool;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "TAG_POOL".
*/
public class TagPoolDao extends AbstractDao<TagPool, Long> {

    public static final String TABLENAME = "TAG_POOL";

    /**
     * Properties of entity TagPool.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the primary key. Each ordinal is also the cursor offset in readEntity, and
         * the ordinal plus 1 is the statement parameter in bindValues.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property ProductNumber = new Property(1, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static Property Title = new Property(2, String.class, "title", false, "TITLE");
        public final static Property ProductJson = new Property(3, String.class, "productJson", false, "PRODUCT_JSON");
        public final static Property CreateTime = new Property(4, String.class, "createTime", false, "CREATE_TIME");
        public final static Property PrintTime = new Property(5, String.class, "printTime", false, "PRINT_TIME");
    }


    public TagPoolDao(DaoConfig config) {
        super(config);
    }
    
    public TagPoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true, creating a table that already exists does nothing instead of
        // failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No text column is declared NOT NULL, so every field except the key may be stored as
        // NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"TAG_POOL\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"PRODUCT_NUMBER\" TEXT," + // 1: productNumber
                "\"TITLE\" TEXT," + // 2: title
                "\"PRODUCT_JSON\" TEXT," + // 3: productJson
                "\"CREATE_TIME\" TEXT," + // 4: createTime
                "\"PRINT_TIME\" TEXT);"); // 5: printTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"TAG_POOL\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, TagPool entity) {
        // Null fields are skipped below rather than bound. Clearing first makes those parameters
        // NULL, so a reused statement cannot keep a value from the previous entity.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        // A null ID leaves parameter 1 as NULL, so SQLite assigns a new row id on insert.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(2, productNumber);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String productJson = entity.getProductJson();
        if (productJson != null) {
            stmt.bindString(4, productJson);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String printTime = entity.getPrintTime();
        if (printTime != null) {
            stmt.bindString(6, printTime);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, TagPool entity) {
        // Same binding as the SQLiteStatement overload above, through greenDAO's Database
        // abstraction; a column change must be made in both.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(2, productNumber);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(3, title);
        }
 
        String productJson = entity.getProductJson();
        if (productJson != null) {
            stmt.bindString(4, productJson);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(5, createTime);
        }
 
        String printTime = entity.getPrintTime();
        if (printTime != null) {
            stmt.bindString(6, printTime);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor. For example, with offset 3
        // the key is read from column 3.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public TagPool readEntity(Cursor cursor, int offset) {
        // Constructor arguments follow the Properties ordinals; reordering columns means
        // reordering these.
        TagPool entity = new TagPool( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // productNumber
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // title
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productJson
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // createTime
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // printTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, TagPool entity, int offset) {
        // Fills an existing instance in place instead of creating a new one, using the same column
        // order as the constructor path above.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setProductNumber(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTitle(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setProductJson(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateTime(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setPrintTime(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }

    @Override
    protected final Long updateKeyAfterInsert(TagPool entity, long rowId) {
        // After an insert with a null ID that returns rowId 7, the entity's ID becomes 7 and 7 is
        // returned as the key.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(TagPool entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(TagPool entity) {
        // Unlike getKey, this dereferences entity, so a null argument throws NullPointerException.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
