/*
 * Maps Desk objects to rows of the DESK table and back for greenDAO. Properties fixes each field's
 * ordinal and column name. createTable lays the columns out in that order, bindValues writes each
 * field to statement parameter ordinal plus one, and readEntity reads it from cursor column offset
 * plus ordinal, so all four must change together. A null id leaves the key to SQLite's
 * autoincrement, and updateKeyAfterInsert writes the new row id back into the entity.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.desk.Desk;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "DESK".
*/
public class DeskDao extends AbstractDao<Desk, Long> {

    /**
     * Same name that createTable and dropTable put into their SQL.
     */
    public static final String TABLENAME = "DESK";

    /**
     * Properties of entity Desk.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The arguments are ordinal, Java type, field name, primary-key flag and column name. Id
         * is the only key column, stored as "_id", and its ordinal 0 is the cursor offset readKey
         * uses.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property AreaId = new Property(1, int.class, "areaId", false, "AREA_ID");
        public final static Property Sort = new Property(2, int.class, "sort", false, "SORT");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property PersonLimit = new Property(4, int.class, "personLimit", false, "PERSON_LIMIT");
        public final static Property Room = new Property(5, String.class, "room", false, "ROOM");
        public final static Property DeskState = new Property(6, int.class, "deskState", false, "DESK_STATE");
        public final static Property RepastNumber = new Property(7, int.class, "repastNumber", false, "REPAST_NUMBER");
        public final static Property RepastBeginTime = new Property(8, int.class, "repastBeginTime", false, "REPAST_BEGIN_TIME");
        public final static Property RepastEndTime = new Property(9, int.class, "repastEndTime", false, "REPAST_END_TIME");
        /**
         * The one floating-point field, stored as REAL and bound with bindDouble.
         */
        public final static Property Total = new Property(10, double.class, "total", false, "TOTAL");
        public final static Property Term = new Property(11, int.class, "term", false, "TERM");
        public final static Property Memo = new Property(12, String.class, "memo", false, "MEMO");
        public final static Property OrderNo = new Property(13, String.class, "orderNo", false, "ORDER_NO");
        public final static Property TheSame = new Property(14, String.class, "theSame", false, "THE_SAME");
        public final static Property OrderNumber = new Property(15, int.class, "orderNumber", false, "ORDER_NUMBER");
        /**
         * Stored as INTEGER 1 or 0; SQLite has no boolean column type.
         */
        public final static Property Deleted = new Property(16, boolean.class, "deleted", false, "DELETED");
        public final static Property CreateTime = new Property(17, int.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(18, int.class, "updateTime", false, "UPDATE_TIME");
    }

    /**
     * Builds the DAO without a session, so it has no link back to a DaoSession.
     */
    public DeskDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * DaoSession calls this form, so the DAO shares the session's database and the cache held in
     * config.
     */
    public DeskDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists set, calling this on a database that already has DESK does nothing
        // instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id, TITLE, ROOM, MEMO, ORDER_NO and THE_SAME accept NULL. Every other column is
        // NOT NULL and maps to a Java primitive, so it always gets a value.
        db.execSQL("CREATE TABLE " + constraint + "\"DESK\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"AREA_ID\" INTEGER NOT NULL ," + // 1: areaId
                "\"SORT\" INTEGER NOT NULL ," + // 2: sort
                "\"TITLE\" TEXT," + // 3: title
                "\"PERSON_LIMIT\" INTEGER NOT NULL ," + // 4: personLimit
                "\"ROOM\" TEXT," + // 5: room
                "\"DESK_STATE\" INTEGER NOT NULL ," + // 6: deskState
                "\"REPAST_NUMBER\" INTEGER NOT NULL ," + // 7: repastNumber
                "\"REPAST_BEGIN_TIME\" INTEGER NOT NULL ," + // 8: repastBeginTime
                "\"REPAST_END_TIME\" INTEGER NOT NULL ," + // 9: repastEndTime
                "\"TOTAL\" REAL NOT NULL ," + // 10: total
                "\"TERM\" INTEGER NOT NULL ," + // 11: term
                "\"MEMO\" TEXT," + // 12: memo
                "\"ORDER_NO\" TEXT," + // 13: orderNo
                "\"THE_SAME\" TEXT," + // 14: theSame
                "\"ORDER_NUMBER\" INTEGER NOT NULL ," + // 15: orderNumber
                "\"DELETED\" INTEGER NOT NULL ," + // 16: deleted
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 17: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL );"); // 18: updateTime
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // Deletes the table and all of its rows. With ifExists set, a missing table is not an
        // error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"DESK\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Desk entity) {
        // Clearing first matters because statements are reused: a null title skipped below must
        // not keep the previous row's value but be written as NULL.
        stmt.clearBindings();
 
        // Parameters start at 1 while ordinals start at 0, so id is parameter 1 and, for example,
        // title with ordinal 3 is parameter 4. An unbound null id lets AUTOINCREMENT choose the
        // key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAreaId());
        stmt.bindLong(3, entity.getSort());
 
        // Nullable text fields are bound only when present and otherwise stay NULL after
        // clearBindings; the same rule holds for room, memo, orderNo and theSame.
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getPersonLimit());
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(6, room);
        }
        stmt.bindLong(7, entity.getDeskState());
        stmt.bindLong(8, entity.getRepastNumber());
        stmt.bindLong(9, entity.getRepastBeginTime());
        stmt.bindLong(10, entity.getRepastEndTime());
        stmt.bindDouble(11, entity.getTotal());
        stmt.bindLong(12, entity.getTerm());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(13, memo);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(14, orderNo);
        }
 
        String theSame = entity.getTheSame();
        if (theSame != null) {
            stmt.bindString(15, theSame);
        }
        stmt.bindLong(16, entity.getOrderNumber());
        // true becomes 1 and false becomes 0, matching how readEntity turns any non-zero value
        // back into true.
        stmt.bindLong(17, entity.getDeleted() ? 1L: 0L);
        stmt.bindLong(18, entity.getCreateTime());
        stmt.bindLong(19, entity.getUpdateTime());
    }

    /**
     * Same binding for greenDAO's Database statement wrapper instead of Android's SQLiteStatement.
     * The two methods must keep the same parameter order.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Desk entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
        stmt.bindLong(2, entity.getAreaId());
        stmt.bindLong(3, entity.getSort());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
        stmt.bindLong(5, entity.getPersonLimit());
 
        String room = entity.getRoom();
        if (room != null) {
            stmt.bindString(6, room);
        }
        stmt.bindLong(7, entity.getDeskState());
        stmt.bindLong(8, entity.getRepastNumber());
        stmt.bindLong(9, entity.getRepastBeginTime());
        stmt.bindLong(10, entity.getRepastEndTime());
        stmt.bindDouble(11, entity.getTotal());
        stmt.bindLong(12, entity.getTerm());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(13, memo);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(14, orderNo);
        }
 
        String theSame = entity.getTheSame();
        if (theSame != null) {
            stmt.bindString(15, theSame);
        }
        stmt.bindLong(16, entity.getOrderNumber());
        stmt.bindLong(17, entity.getDeleted() ? 1L: 0L);
        stmt.bindLong(18, entity.getCreateTime());
        stmt.bindLong(19, entity.getUpdateTime());
    }

    @Override
    public Long getKey(Desk entity) {
        // Returns null for a null entity rather than failing, and for an entity not yet inserted
        // returns its null id.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(Desk entity) {
        // A non-null id marks the entity as already stored, so greenDAO's save() updates it
        // instead of inserting it. Unlike getKey, this reads the id without a null check on
        // entity.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Allows greenDAO to write values back into existing Desk objects, as updateKeyAfterInsert
        // and the in-place readEntity do.
        return true;
    }
    
    @Override
    public Desk readEntity(Cursor cursor, int offset) {
        // offset is where DESK's columns start in the cursor, 0 for a plain table query and larger
        // when a join puts other columns first. Nullable columns are checked with isNull so NULL
        // becomes null. Primitive columns are read directly, so a NULL there would come back as 0.
        Desk entity = new Desk( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.getInt(offset + 1), // areaId
            cursor.getInt(offset + 2), // sort
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.getInt(offset + 4), // personLimit
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // room
            cursor.getInt(offset + 6), // deskState
            cursor.getInt(offset + 7), // repastNumber
            cursor.getInt(offset + 8), // repastBeginTime
            cursor.getInt(offset + 9), // repastEndTime
            cursor.getDouble(offset + 10), // total
            cursor.getInt(offset + 11), // term
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // memo
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // orderNo
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // theSame
            cursor.getInt(offset + 15), // orderNumber
            cursor.getShort(offset + 16) != 0, // deleted
            cursor.getInt(offset + 17), // createTime
            cursor.getInt(offset + 18) // updateTime
        );
        // The new object is not put into the identity cache here.
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Desk entity, int offset) {
        // Overwrites every field of an existing object in place, using the same offsets and null
        // handling as the constructor form above.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setAreaId(cursor.getInt(offset + 1));
        entity.setSort(cursor.getInt(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setPersonLimit(cursor.getInt(offset + 4));
        entity.setRoom(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDeskState(cursor.getInt(offset + 6));
        entity.setRepastNumber(cursor.getInt(offset + 7));
        entity.setRepastBeginTime(cursor.getInt(offset + 8));
        entity.setRepastEndTime(cursor.getInt(offset + 9));
        entity.setTotal(cursor.getDouble(offset + 10));
        entity.setTerm(cursor.getInt(offset + 11));
        entity.setMemo(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setOrderNo(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setTheSame(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setOrderNumber(cursor.getInt(offset + 15));
        // Any non-zero value becomes true, so values other than 1 also read as deleted.
        entity.setDeleted(cursor.getShort(offset + 16) != 0);
        entity.setCreateTime(cursor.getInt(offset + 17));
        entity.setUpdateTime(cursor.getInt(offset + 18));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(Desk entity, long rowId) {
        // rowId is the key SQLite gave the new row. Storing it lets later update or delete calls
        // through hasKey and getKey find that row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at offset, so a key can be taken from a cursor without
        // building a whole Desk.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }
    

}
