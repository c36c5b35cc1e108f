/*
 * Maps AppSettings objects to rows of APP_SETTINGS for greenDAO. Each row holds an int value, a
 * text second value, time strings and several settings blobs kept as JSON text. The fifteen
 * Properties fix ordinals 0 to 14, and that order must agree with the columns in createTable, the
 * bind indexes (ordinal plus one, since SQLite binds from 1) and the cursor offsets in both
 * readEntity forms. _id is an autoincrement key set after insert and VALUE is NOT NULL; all other
 * columns are nullable text.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.AppSettings;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "APP_SETTINGS".
*/
public class AppSettingsDao extends AbstractDao<AppSettings, Long> {

    public static final String TABLENAME = "APP_SETTINGS";

    /**
     * Properties of entity AppSettings.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * true marks ID as the primary key, which is stored in column _id rather than a column
         * named ID.
         */
        public final static Property ID = new Property(0, Long.class, "ID", true, "_id");
        public final static Property Type = new Property(1, String.class, "type", false, "TYPE");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        /**
         * value is the only primitive field, so it never reads or writes NULL; value2 next to it
         * is text and can be null.
         */
        public final static Property Value = new Property(3, int.class, "value", false, "VALUE");
        public final static Property Value2 = new Property(4, String.class, "value2", false, "VALUE2");
        public final static Property Ymd = new Property(5, String.class, "ymd", false, "YMD");
        /**
         * Times are kept as TEXT, so comparing or ordering by them in queries follows string
         * order.
         */
        public final static Property LastUpdateTime = new Property(6, String.class, "lastUpdateTime", false, "LAST_UPDATE_TIME");
        public final static Property CreateTime = new Property(7, String.class, "createTime", false, "CREATE_TIME");
        /**
         * The JSON properties, ordinals 8 to 14, are plain text to this DAO, which neither parses
         * nor checks their content.
         */
        public final static Property ProfileJson = new Property(8, String.class, "profileJson", false, "PROFILE_JSON");
        public final static Property PosSettingsJson = new Property(9, String.class, "posSettingsJson", false, "POS_SETTINGS_JSON");
        public final static Property SaleSettingsJson = new Property(10, String.class, "saleSettingsJson", false, "SALE_SETTINGS_JSON");
        public final static Property TicketSettingsJson = new Property(11, String.class, "ticketSettingsJson", false, "TICKET_SETTINGS_JSON");
        public final static Property CommonSettingsJson = new Property(12, String.class, "commonSettingsJson", false, "COMMON_SETTINGS_JSON");
        public final static Property DefaultSettingsJson = new Property(13, String.class, "defaultSettingsJson", false, "DEFAULT_SETTINGS_JSON");
        public final static Property WebShopSettingsJson = new Property(14, String.class, "webShopSettingsJson", false, "WEB_SHOP_SETTINGS_JSON");
    }


    public AppSettingsDao(DaoConfig config) {
        super(config);
    }
    
    public AppSettingsDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // IF NOT EXISTS is added only when ifNotExists is true. MigrationHelper passes true right
        // after renaming the old table away, so the table is created either way.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // A new column must take the next ordinal, 15, here and in Properties, both bindValues and
        // both readEntity forms. If the new column is NOT NULL, MigrationHelper fills the old rows
        // with 0, or '' for TEXT.
        db.execSQL("CREATE TABLE " + constraint + "\"APP_SETTINGS\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: ID
                "\"TYPE\" TEXT," + // 1: type
                "\"NAME\" TEXT," + // 2: name
                "\"VALUE\" INTEGER NOT NULL ," + // 3: value
                "\"VALUE2\" TEXT," + // 4: value2
                "\"YMD\" TEXT," + // 5: ymd
                "\"LAST_UPDATE_TIME\" TEXT," + // 6: lastUpdateTime
                "\"CREATE_TIME\" TEXT," + // 7: createTime
                "\"PROFILE_JSON\" TEXT," + // 8: profileJson
                "\"POS_SETTINGS_JSON\" TEXT," + // 9: posSettingsJson
                "\"SALE_SETTINGS_JSON\" TEXT," + // 10: saleSettingsJson
                "\"TICKET_SETTINGS_JSON\" TEXT," + // 11: ticketSettingsJson
                "\"COMMON_SETTINGS_JSON\" TEXT," + // 12: commonSettingsJson
                "\"DEFAULT_SETTINGS_JSON\" TEXT," + // 13: defaultSettingsJson
                "\"WEB_SHOP_SETTINGS_JSON\" TEXT);"); // 14: webShopSettingsJson
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there makes execSQL throw an
        // SQLException.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"APP_SETTINGS\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, AppSettings entity) {
        // Bindings are cleared first because each null field below binds nothing. Without this, a
        // reused statement would keep the previous entity's string at that index instead of NULL.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        // A null ID stays unbound, so an insert writes NULL and SQLite assigns the next
        // autoincrement rowid.
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // getValue is an int and is always bound, which matches the NOT NULL VALUE column; index 4
        // is ordinal 3 plus one.
        stmt.bindLong(4, entity.getValue());
 
        // From here on, each text field is bound only when it is non-null, and the earlier
        // clearBindings leaves the others NULL.
        String value2 = entity.getValue2();
        if (value2 != null) {
            stmt.bindString(5, value2);
        }
 
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(6, ymd);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(7, lastUpdateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
 
        // Each JSON text is bound as one string, however long, with no change to its content.
        String profileJson = entity.getProfileJson();
        if (profileJson != null) {
            stmt.bindString(9, profileJson);
        }
 
        String posSettingsJson = entity.getPosSettingsJson();
        if (posSettingsJson != null) {
            stmt.bindString(10, posSettingsJson);
        }
 
        String saleSettingsJson = entity.getSaleSettingsJson();
        if (saleSettingsJson != null) {
            stmt.bindString(11, saleSettingsJson);
        }
 
        String ticketSettingsJson = entity.getTicketSettingsJson();
        if (ticketSettingsJson != null) {
            stmt.bindString(12, ticketSettingsJson);
        }
 
        String commonSettingsJson = entity.getCommonSettingsJson();
        if (commonSettingsJson != null) {
            stmt.bindString(13, commonSettingsJson);
        }
 
        String defaultSettingsJson = entity.getDefaultSettingsJson();
        if (defaultSettingsJson != null) {
            stmt.bindString(14, defaultSettingsJson);
        }
 
        String webShopSettingsJson = entity.getWebShopSettingsJson();
        if (webShopSettingsJson != null) {
            // 15 is the last bind index, for ordinal 14; a new column would bind at 16.
            stmt.bindString(15, webShopSettingsJson);
        }
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, AppSettings entity) {
        // Same bindings as the SQLiteStatement form above, through greenDAO's Database statement.
        // Any change to the columns must be made to both forms.
        stmt.clearBindings();
 
        Long ID = entity.getID();
        if (ID != null) {
            stmt.bindLong(1, ID);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(2, type);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
        // As above, VALUE is bound unconditionally at index 4.
        stmt.bindLong(4, entity.getValue());
 
        String value2 = entity.getValue2();
        if (value2 != null) {
            stmt.bindString(5, value2);
        }
 
        String ymd = entity.getYmd();
        if (ymd != null) {
            stmt.bindString(6, ymd);
        }
 
        String lastUpdateTime = entity.getLastUpdateTime();
        if (lastUpdateTime != null) {
            stmt.bindString(7, lastUpdateTime);
        }
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(8, createTime);
        }
 
        String profileJson = entity.getProfileJson();
        if (profileJson != null) {
            stmt.bindString(9, profileJson);
        }
 
        String posSettingsJson = entity.getPosSettingsJson();
        if (posSettingsJson != null) {
            stmt.bindString(10, posSettingsJson);
        }
 
        String saleSettingsJson = entity.getSaleSettingsJson();
        if (saleSettingsJson != null) {
            stmt.bindString(11, saleSettingsJson);
        }
 
        String ticketSettingsJson = entity.getTicketSettingsJson();
        if (ticketSettingsJson != null) {
            stmt.bindString(12, ticketSettingsJson);
        }
 
        String commonSettingsJson = entity.getCommonSettingsJson();
        if (commonSettingsJson != null) {
            stmt.bindString(13, commonSettingsJson);
        }
 
        String defaultSettingsJson = entity.getDefaultSettingsJson();
        if (defaultSettingsJson != null) {
            stmt.bindString(14, defaultSettingsJson);
        }
 
        String webShopSettingsJson = entity.getWebShopSettingsJson();
        if (webShopSettingsJson != null) {
            // The last binding, for webShopSettingsJson at ordinal 14.
            stmt.bindString(15, webShopSettingsJson);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // offset is where this entity's columns begin in the cursor row. A NULL _id reads as null
        // rather than getLong's 0, so hasKey stays false for it.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public AppSettings readEntity(Cursor cursor, int offset) {
        // Arguments follow ordinal order, so the AppSettings constructor must take its fifteen
        // values in this order. Each nullable column is tested with isNull so that NULL reads back
        // as null, while VALUE is read with getInt alone.
        AppSettings entity = new AppSettings( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // ID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // type
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.getInt(offset + 3), // value
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // value2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // ymd
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // lastUpdateTime
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // createTime
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // profileJson
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // posSettingsJson
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // saleSettingsJson
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // ticketSettingsJson
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // commonSettingsJson
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // defaultSettingsJson
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14) // webShopSettingsJson
        );
        return entity;
    }

    @Override
    public void readEntity(Cursor cursor, AppSettings entity, int offset) {
        // Refills an existing entity in place with the same offsets as the constructor form, so
        // both readEntity forms must change together.
        entity.setID(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setType(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        // VALUE is NOT NULL, so it is read without an isNull test.
        entity.setValue(cursor.getInt(offset + 3));
        entity.setValue2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setYmd(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setLastUpdateTime(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setCreateTime(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setProfileJson(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setPosSettingsJson(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSaleSettingsJson(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTicketSettingsJson(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setCommonSettingsJson(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setDefaultSettingsJson(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        // Offset 14 is the last column; with a new column, offset 15 would follow here.
        entity.setWebShopSettingsJson(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
     }

    @Override
    protected final Long updateKeyAfterInsert(AppSettings entity, long rowId) {
        // Stores the insert's rowid in the entity, so hasKey and getKey see the new key from then
        // on.
        entity.setID(rowId);
        return rowId;
    }

    @Override
    public Long getKey(AppSettings entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getID();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(AppSettings entity) {
        // Expects a non-null entity; true once an ID has been read or set after insert.
        return entity.getID() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // true declares AppSettings rows updateable through this DAO.
        return true;
    }
    
}
