/*
 * Maps DeskOrder entities to the DESK_ORDER table through greenDAO's AbstractDao, covering table
 * creation and removal, statement binding for writes, and cursor reading for loads. The Properties
 * ordinals tie everything together: ordinal n is column n in createTable, bind parameter n+1 in
 * both bindValues overloads, and cursor column offset+n in both readEntity methods. The key _id
 * and deskId are nullable Longs. Every other non-text field is a primitive stored in a NOT NULL
 * column. After an insert, updateKeyAfterInsert copies SQLite's row id into the entity so later
 * updates and deletes can find the row.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.DeskOrder;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DESK_ORDER".
*/
public class DeskOrderDao extends AbstractDao<DeskOrder, Long> {

    public static final String TABLENAME = "DESK_ORDER";

    /**
     * Properties of entity DeskOrder.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The key property. Because it is a Long, null marks an entity that has no row yet.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * DeskId is a Long, so its column has no NOT NULL. An order without a desk stores NULL
         * here, not 0.
         */
        public final static Property DeskId = new Property(1, Long.class, "deskId", false, "DESK_ID");
        public final static Property SpellIndex = new Property(2, int.class, "spellIndex", false, "SPELL_INDEX");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property PersonLimit = new Property(4, int.class, "personLimit", false, "PERSON_LIMIT");
        public final static Property RepastNumber = new Property(5, int.class, "repastNumber", false, "REPAST_NUMBER");
        public final static Property RepastBeginTime = new Property(6, int.class, "repastBeginTime", false, "REPAST_BEGIN_TIME");
        public final static Property RepastEndTime = new Property(7, int.class, "repastEndTime", false, "REPAST_END_TIME");
        /**
         * Total is a double stored as REAL NOT NULL, so an unset total reads back as 0.0.
         */
        public final static Property Total = new Property(8, double.class, "total", false, "TOTAL");
        public final static Property Term = new Property(9, int.class, "term", false, "TERM");
        public final static Property OrderNo = new Property(10, String.class, "orderNo", false, "ORDER_NO");
        public final static Property Memo = new Property(11, String.class, "memo", false, "MEMO");
        public final static Property TheSame = new Property(12, String.class, "theSame", false, "THE_SAME");
        /**
         * Deleted is a boolean column. This DAO's reads and writes do not filter on it, so queries
         * must test it themselves if they want to skip such rows.
         */
        public final static Property Deleted = new Property(13, boolean.class, "deleted", false, "DELETED");
        /**
         * CreateTime and UpdateTime are long values in INTEGER columns. RepastBeginTime and
         * RepastEndTime above are int values.
         */
        public final static Property CreateTime = new Property(14, long.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(15, long.class, "updateTime", false, "UPDATE_TIME");
    }


    /**
     * The DaoConfig carries the table metadata that AbstractDao uses to build its statements.
     */
    public DeskOrderDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Like the first constructor, but it also passes a DaoSession to AbstractDao.
     */
    public DeskOrderDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // Produces either an empty prefix or IF NOT EXISTS. The "IF NOT EXISTS" form lets startup
        // code call this whether or not the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite never reuse the id of a deleted row in this table. The
        // sixteen columns here are in the same order as the sixteen Properties entries.
        db.execSQL("CREATE TABLE " + constraint + "\"DESK_ORDER\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"DESK_ID\" INTEGER," + // 1: deskId
                "\"SPELL_INDEX\" INTEGER NOT NULL ," + // 2: spellIndex
                "\"TITLE\" TEXT," + // 3: title
                "\"PERSON_LIMIT\" INTEGER NOT NULL ," + // 4: personLimit
                "\"REPAST_NUMBER\" INTEGER NOT NULL ," + // 5: repastNumber
                "\"REPAST_BEGIN_TIME\" INTEGER NOT NULL ," + // 6: repastBeginTime
                "\"REPAST_END_TIME\" INTEGER NOT NULL ," + // 7: repastEndTime
                "\"TOTAL\" REAL NOT NULL ," + // 8: total
                "\"TERM\" INTEGER NOT NULL ," + // 9: term
                "\"ORDER_NO\" TEXT," + // 10: orderNo
                "\"MEMO\" TEXT," + // 11: memo
                "\"THE_SAME\" TEXT," + // 12: theSame
                "\"DELETED\" INTEGER NOT NULL ," + // 13: deleted
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 14: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 15: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // The IF EXISTS form avoids an error when the table is already gone. Either way the
        // table's rows are lost.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DESK_ORDER\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, DeskOrder entity) {
        // Clearing first means the nullable fields skipped below end up NULL in the statement,
        // even if a previous entity bound a value at that position.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Only a non-null desk id is bound. Otherwise parameter 2 stays NULL from clearBindings.
        Long deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindLong(2, deskId);
        }
        stmt.bindLong(3, entity.getSpellIndex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getPersonLimit());
        stmt.bindLong(6, entity.getRepastNumber());
        stmt.bindLong(7, entity.getRepastBeginTime());
        stmt.bindLong(8, entity.getRepastEndTime());
        // total is ordinal 8, so it binds at parameter 9 as a double.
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
 
        String theSame = entity.getTheSame();
        if (theSame != null) {
            stmt.bindString(13, theSame);
        }
        // Stores deleted as 1 or 0. Reading turns any nonzero value back into true.
        stmt.bindLong(14, entity.getDeleted() ? 1L: 0L);
        // The long timestamps are bound as they are, with no narrowing.
        stmt.bindLong(15, entity.getCreateTime());
        stmt.bindLong(16, entity.getUpdateTime());
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, DeskOrder entity) {
        // Mirrors the SQLiteStatement overload index for index. A change to one overload needs the
        // same change in the other.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // The same null handling for deskId as in the other overload: a null leaves parameter 2 as
        // NULL.
        Long deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindLong(2, deskId);
        }
        stmt.bindLong(3, entity.getSpellIndex());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getPersonLimit());
        stmt.bindLong(6, entity.getRepastNumber());
        stmt.bindLong(7, entity.getRepastBeginTime());
        stmt.bindLong(8, entity.getRepastEndTime());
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
 
        String theSame = entity.getTheSame();
        if (theSame != null) {
            stmt.bindString(13, theSame);
        }
        stmt.bindLong(14, entity.getDeleted() ? 1L: 0L);
        stmt.bindLong(15, entity.getCreateTime());
        stmt.bindLong(16, entity.getUpdateTime());
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The NULL test keeps a missing key as null instead of the 0 that getLong would give.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public DeskOrder readEntity(Cursor cursor, int offset) {
        // Builds a new DeskOrder from sixteen consecutive columns starting at offset. For example,
        // with offset 0 createTime comes from column 14 and updateTime from column 15.
        DeskOrder entity = new DeskOrder( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // deskId
            cursor.getInt(offset + 2), // spellIndex
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getInt(offset + 4), // personLimit
            cursor.getInt(offset + 5), // repastNumber
            cursor.getInt(offset + 6), // repastBeginTime
            cursor.getInt(offset + 7), // repastEndTime
            cursor.getDouble(offset + 8), // total
            cursor.getInt(offset + 9), // term
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // orderNo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // memo
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // theSame
            cursor.getShort(offset + 13) != 0, // deleted
            cursor.getLong(offset + 14), // createTime
            cursor.getLong(offset + 15) // updateTime
        );
        // The caller gets a fresh instance. Loading the same row twice through this method gives
        // two separate objects unless AbstractDao's identity scope steps in.
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, DeskOrder entity, int offset) {
        // Refreshes an existing instance in place. Every field is overwritten, including those
        // that are NULL in the row.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // A NULL DESK_ID sets deskId to null rather than 0, which keeps "no desk" distinct from a
        // desk whose id is 0.
        entity.setDeskId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setSpellIndex(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonLimit(cursor.getInt(offset + 4));
        entity.setRepastNumber(cursor.getInt(offset + 5));
        entity.setRepastBeginTime(cursor.getInt(offset + 6));
        entity.setRepastEndTime(cursor.getInt(offset + 7));
        entity.setTotal(cursor.getDouble(offset + 8));
        entity.setTerm(cursor.getInt(offset + 9));
        entity.setOrderNo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMemo(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTheSame(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        // getShort(...) != 0 maps any nonzero stored value to true, not only 1.
        entity.setDeleted(cursor.getShort(offset + 13) != 0);
        entity.setCreateTime(cursor.getLong(offset + 14));
        entity.setUpdateTime(cursor.getLong(offset + 15));
     }

    @Override
    protected final Long updateKeyAfterInsert(DeskOrder entity, long rowId) {
        // The row id SQLite returns after the insert equals _id, so setting it here gives the
        // entity the key that getKey and hasKey report from then on.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(DeskOrder entity) {
        // A null entity yields null instead of throwing.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(DeskOrder entity) {
        // Reports whether the entity has been given an id, either by the caller or by
        // updateKeyAfterInsert. It dereferences the entity, so it must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true lets AbstractDao issue updates and refreshes for DESK_ORDER rows.
        return true;
    }
    
}
