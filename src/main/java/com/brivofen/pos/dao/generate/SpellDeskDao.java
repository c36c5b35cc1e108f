/*
 * Maps SpellDesk objects to and from rows of the SPELL_DESK SQLite table for greenDAO's
 * AbstractDao. createTable and dropTable manage the schema. The two bindValues methods copy an
 * entity's fields into statement parameters 1 to 14. readKey and the two readEntity methods read
 * them back from a cursor starting at a given offset, and updateKeyAfterInsert copies the
 * generated row id onto the entity. The Properties ordinals, the CREATE TABLE column order, the
 * bind indices (ordinal + 1) and the cursor offsets (offset + ordinal) must all stay in the same
 * order, or values land in the wrong fields.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.desk.SpellDesk;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "SPELL_DESK".
*/
public class SpellDeskDao extends AbstractDao<SpellDesk, Long> {

    /**
     * Same name as the quoted table name in createTable and dropTable, so a rename has to change
     * all three.
     */
    public static final String TABLENAME = "SPELL_DESK";

    /**
     * Properties of entity SpellDesk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The first Property argument is the ordinal that readEntity adds to its offset, and the
         * fourth (true only here) marks the primary key, stored in column "_id".
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property DeskId = new Property(1, Long.class, "deskId", false, "DESK_ID");
        /**
         * Properties typed int or double map to NOT NULL columns and primitive entity fields.
         * Those typed Long or String map to nullable columns and are null-checked when bound and
         * read.
         */
        public final static Property SpellIndex = new Property(2, int.class, "spellIndex", false, "SPELL_INDEX");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property DeskState = new Property(4, int.class, "deskState", false, "DESK_STATE");
        public final static Property PersonLimit = new Property(5, int.class, "personLimit", false, "PERSON_LIMIT");
        public final static Property RepastNumber = new Property(6, int.class, "repastNumber", false, "REPAST_NUMBER");
        public final static Property RepastTime = new Property(7, int.class, "repastTime", false, "REPAST_TIME");
        /**
         * Total is a double stored as REAL, so it is bound with bindDouble and read with getDouble
         * instead of the integer calls.
         */
        public final static Property Total = new Property(8, double.class, "total", false, "TOTAL");
        public final static Property Term = new Property(9, int.class, "term", false, "TERM");
        public final static Property OrderNo = new Property(10, String.class, "orderNo", false, "ORDER_NO");
        public final static Property Memo = new Property(11, String.class, "memo", false, "MEMO");
        public final static Property CreateTime = new Property(12, int.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(13, int.class, "updateTime", false, "UPDATE_TIME");
    }


    /**
     * Builds the DAO from its DaoConfig alone, passing no DaoSession to AbstractDao.
     */
    public SpellDeskDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also hands AbstractDao the owning DaoSession.
     */
    public SpellDeskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS "SPELL_DESK"
        // (...), so a repeated call does not fail on an existing table.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // _id is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when the insert leaves it
        // NULL. The NOT NULL columns line up with the primitive fields, which can never bind a
        // null.
        db.execSQL("CREATE TABLE " + constraint + "\"SPELL_DESK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DESK_ID\" INTEGER," + // 1: deskId
                "\"SPELL_INDEX\" INTEGER NOT NULL ," + // 2: spellIndex
                "\"TITLE\" TEXT," + // 3: title
                "\"DESK_STATE\" INTEGER NOT NULL ," + // 4: deskState
                "\"PERSON_LIMIT\" INTEGER NOT NULL ," + // 5: personLimit
                "\"REPAST_NUMBER\" INTEGER NOT NULL ," + // 6: repastNumber
                "\"REPAST_TIME\" INTEGER NOT NULL ," + // 7: repastTime
                "\"TOTAL\" REAL NOT NULL ," + // 8: total
                "\"TERM\" INTEGER NOT NULL ," + // 9: term
                "\"ORDER_NO\" TEXT," + // 10: orderNo
                "\"MEMO\" TEXT," + // 11: memo
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 12: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 13: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist makes execSQL fail.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"SPELL_DESK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, SpellDesk entity) {
        // Null fields are skipped rather than bound. Without clearing first, a reused statement
        // would keep the previous entity's value in those parameters instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // An unset id leaves parameter 1 NULL, which lets SQLite generate the key on insert.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindLong(2, deskId);
        }
        // Primitive int fields widen to long for bindLong and are bound without a null check.
        stmt.bindLong(3, entity.getSpellIndex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getDeskState());
        stmt.bindLong(6, entity.getPersonLimit());
        stmt.bindLong(7, entity.getRepastNumber());
        stmt.bindLong(8, entity.getRepastTime());
        stmt.bindDouble(9, entity.getTotal());
        stmt.bindLong(10, entity.getTerm());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(11, orderNo);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(12, memo);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
    }

    /**
     * Same binding as the SQLiteStatement overload, for greenDAO's Database abstraction. The two
     * must change together so both statement paths write identical rows.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, SpellDesk entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindLong(2, deskId);
        }
        stmt.bindLong(3, entity.getSpellIndex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getDeskState());
        stmt.bindLong(6, entity.getPersonLimit());
        stmt.bindLong(7, entity.getRepastNumber());
        stmt.bindLong(8, entity.getRepastTime());
        stmt.bindDouble(9, entity.getTotal());
        stmt.bindLong(10, entity.getTerm());
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(11, orderNo);
        }
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(12, memo);
        }
        stmt.bindLong(13, entity.getCreateTime());
        stmt.bindLong(14, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column after offset. A NULL _id is returned as null rather than 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public SpellDesk readEntity(Cursor cursor, int offset) {
        // Column i of the entity is read at offset + i, so a row where the entity's columns start
        // at offset 3 reads title from cursor column 6. Nullable columns are checked with isNull
        // first so they come back as null.
        SpellDesk entity = new SpellDesk( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deskId
            cursor.getInt(offset + 2), // spellIndex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getInt(offset + 4), // deskState
            cursor.getInt(offset + 5), // personLimit
            cursor.getInt(offset + 6), // repastNumber
            cursor.getInt(offset + 7), // repastTime
            cursor.getDouble(offset + 8), // total
            cursor.getInt(offset + 9), // term
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // memo
            cursor.getInt(offset + 12), // createTime
            cursor.getInt(offset + 13) // updateTime
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, SpellDesk entity, int offset) {
        // Refreshes an existing instance in place from the same column layout as the constructing
        // overload, keeping object identity.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setDeskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpellIndex(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setDeskState(cursor.getInt(offset + 4));
        entity.setPersonLimit(cursor.getInt(offset + 5));
        entity.setRepastNumber(cursor.getInt(offset + 6));
        entity.setRepastTime(cursor.getInt(offset + 7));
        entity.setTotal(cursor.getDouble(offset + 8));
        entity.setTerm(cursor.getInt(offset + 9));
        entity.setOrderNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCreateTime(cursor.getInt(offset + 12));
        entity.setUpdateTime(cursor.getInt(offset + 13));
     }

    @Override
    protected final Long updateKeyAfterInsert(SpellDesk entity, long rowId) {
        // Because _id is an INTEGER PRIMARY KEY, the row id returned by the insert is the _id
        // value. Storing it here lets later updates and deletes find the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(SpellDesk entity) {
        // A null entity yields a null key instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(SpellDesk entity) {
        // An id that is still null, as before the first insert assigns one, counts as having no
        // key.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Tells AbstractDao that SpellDesk instances may be changed in place, as
        // updateKeyAfterInsert and the in-place readEntity do.
        return true;
    }
    
}
