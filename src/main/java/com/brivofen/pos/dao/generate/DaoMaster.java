/*
 * Defines the database schema at version 278 by listing the DAO classes for twenty-five tables. It
 * creates or drops all of them, registers each DAO's configuration, and opens sessions that share
 * one database and one configuration map. The open helpers tie SCHEMA_VERSION to Android's version
 * check and create every table on a new database. DevOpenHelper handles an upgrade by dropping all
 * tables and recreating them, which discards the stored rows.
 */
package com.brivofen.pos.dao.generate;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 278): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * The open helpers pass this value to Android's SQLiteOpenHelper, which compares it with the
     * version stored in the database file; a higher value here triggers onUpgrade on the next
     * open.
     */
    public static final int SCHEMA_VERSION = 278;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        // Each call runs one CREATE TABLE. With ifNotExists false, the first table that already
        // exists throws, the remaining calls do not run, and later tables stay uncreated.
        PreItemDao.createTable(db, ifNotExists);
        PreOrderDao.createTable(db, ifNotExists);
        PreSaleItemDao.createTable(db, ifNotExists);
        HoldOrderDao.createTable(db, ifNotExists);
        ScanProductDao.createTable(db, ifNotExists);
        OrderFiscalDao.createTable(db, ifNotExists);
        OrderDao.createTable(db, ifNotExists);
        ShiftOrderDao.createTable(db, ifNotExists);
        OrderItemDao.createTable(db, ifNotExists);
        CashFlowDao.createTable(db, ifNotExists);
        CouponReleaseDao.createTable(db, ifNotExists);
        CouponDao.createTable(db, ifNotExists);
        DeskOrderDao.createTable(db, ifNotExists);
        AppCounterDao.createTable(db, ifNotExists);
        DeskDao.createTable(db, ifNotExists);
        SpellDeskDao.createTable(db, ifNotExists);
        ScanReplenishDao.createTable(db, ifNotExists);
        UserDao.createTable(db, ifNotExists);
        CouponRuleDao.createTable(db, ifNotExists);
        AppSettingsDao.createTable(db, ifNotExists);
        DailyKontsRecordDao.createTable(db, ifNotExists);
        DailySaleReportDao.createTable(db, ifNotExists);
        DeviceSocketDao.createTable(db, ifNotExists);
        TagPoolDao.createTable(db, ifNotExists);
        CurrencyItemDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        // Each table is dropped by its own statement; with ifExists true a missing table is
        // skipped instead of stopping the remaining drops.
        PreItemDao.dropTable(db, ifExists);
        PreOrderDao.dropTable(db, ifExists);
        PreSaleItemDao.dropTable(db, ifExists);
        HoldOrderDao.dropTable(db, ifExists);
        ScanProductDao.dropTable(db, ifExists);
        OrderFiscalDao.dropTable(db, ifExists);
        OrderDao.dropTable(db, ifExists);
        ShiftOrderDao.dropTable(db, ifExists);
        OrderItemDao.dropTable(db, ifExists);
        CashFlowDao.dropTable(db, ifExists);
        CouponReleaseDao.dropTable(db, ifExists);
        CouponDao.dropTable(db, ifExists);
        DeskOrderDao.dropTable(db, ifExists);
        AppCounterDao.dropTable(db, ifExists);
        DeskDao.dropTable(db, ifExists);
        SpellDeskDao.dropTable(db, ifExists);
        ScanReplenishDao.dropTable(db, ifExists);
        UserDao.dropTable(db, ifExists);
        CouponRuleDao.dropTable(db, ifExists);
        AppSettingsDao.dropTable(db, ifExists);
        DailyKontsRecordDao.dropTable(db, ifExists);
        DailySaleReportDao.dropTable(db, ifExists);
        DeviceSocketDao.dropTable(db, ifExists);
        TagPoolDao.dropTable(db, ifExists);
        CurrencyItemDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all tables on upgrade.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // getWritableDb opens or creates the file and runs onCreate or onUpgrade as needed before
        // the master is built, so the session sees the current schema.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {        
        // Wraps the Android database in greenDAO's StandardDatabase so both constructors share one
        // code path.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        
        // Each registration adds a DaoConfig to daoConfigMap, and every session created below
        // reuses that map; a DAO class not registered here has no configuration in any session.
        registerDaoClass(PreItemDao.class);
        registerDaoClass(PreOrderDao.class);
        registerDaoClass(PreSaleItemDao.class);
        registerDaoClass(HoldOrderDao.class);
        registerDaoClass(ScanProductDao.class);
        registerDaoClass(OrderFiscalDao.class);
        registerDaoClass(OrderDao.class);
        registerDaoClass(ShiftOrderDao.class);
        registerDaoClass(OrderItemDao.class);
        registerDaoClass(CashFlowDao.class);
        registerDaoClass(CouponReleaseDao.class);
        registerDaoClass(CouponDao.class);
        registerDaoClass(DeskOrderDao.class);
        registerDaoClass(AppCounterDao.class);
        registerDaoClass(DeskDao.class);
        registerDaoClass(SpellDeskDao.class);
        registerDaoClass(ScanReplenishDao.class);
        registerDaoClass(UserDao.class);
        registerDaoClass(CouponRuleDao.class);
        registerDaoClass(AppSettingsDao.class);
        registerDaoClass(DailyKontsRecordDao.class);
        registerDaoClass(DailySaleReportDao.class);
        registerDaoClass(DeviceSocketDao.class);
        registerDaoClass(TagPoolDao.class);
        registerDaoClass(CurrencyItemDao.class);
    }
    
    @Override
    public DaoSession newSession() {
        // The Session identity scope caches loaded entities per session, so loading the same key
        // twice in one session returns the same object.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    @Override
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }

    /**
     * Open helper that creates all tables when the database is created.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, DaoMaster.SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, DaoMaster.SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            // Runs only when the database file is new, so a plain CREATE TABLE without IF NOT
            // EXISTS never meets an existing table.
            Log.i("greenDAO", "Creating tables for schema version " + DaoMaster.SCHEMA_VERSION);
            DaoMaster.createAllTables(db, false);
        }
    }

    /** WARNING: Drops all tables on upgrade. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            // Any upgrade, even by a single version, deletes all rows in all twenty-five tables
            // before recreating them empty.
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            DaoMaster.dropAllTables(db, true);
            onCreate(db);
        }
    }

}
