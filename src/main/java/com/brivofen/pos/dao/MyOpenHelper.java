/*
 * Upgrades the local order database schema when the stored version is older than the app's.
 * onUpgrade walks a chain of version thresholds and, for each DAO whose table is affected, hands
 * its class to MigrationHelper.migrate through the upgrade wrapper. A few tables are instead
 * created outright with greenDAO's createTable, where true adds IF NOT EXISTS, and the settings
 * table is once dropped and recreated. The checks are independent ifs, not else-ifs, so every step
 * above oldVersion runs in ascending order within one call.
 */
package com.brivofen.pos.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivofen.core.util.Logger;
import com.brivofen.pos.dao.generate.AppCounterDao;
import com.brivofen.pos.dao.generate.AppSettingsDao;
import com.brivofen.pos.dao.generate.CouponReleaseDao;
import com.brivofen.pos.dao.generate.CouponRuleDao;
import com.brivofen.pos.dao.generate.CurrencyItemDao;
import com.brivofen.pos.dao.generate.DailySaleReportDao;
import com.brivofen.pos.dao.generate.DaoMaster;
import com.brivofen.pos.dao.generate.DeskDao;
import com.brivofen.pos.dao.generate.DeviceSocketDao;
import com.brivofen.pos.dao.generate.OrderDao;
import com.brivofen.pos.dao.generate.OrderFiscalDao;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.generate.PreItemDao;
import com.brivofen.pos.dao.generate.PreOrderDao;
import com.brivofen.pos.dao.generate.PreSaleItemDao;
import com.brivofen.pos.dao.generate.ScanReplenishDao;
import com.brivofen.pos.dao.generate.TagPoolDao;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.StandardDatabase;

public class MyOpenHelper extends DaoMaster.OpenHelper {

    private String TAG = MyOpenHelper.class.getName();

    public MyOpenHelper(Context context, String name) {
        super(context, name);
    }

    /**
     * Thin wrapper so each step reads as one call; it passes the DAO classes straight to
     * MigrationHelper.migrate on the raw SQLiteDatabase and checks no version itself.
     */
    private void upgrade(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>>... daoClasses) {
        MigrationHelper.migrate(db, daoClasses);
    }

    /**
     * Each block fires when oldVersion is below its threshold, so a database several versions
     * behind replays every later block in order. For example, oldVersion 270 runs the two
     * unconditional AppSettings steps, then the blocks for 271 through 278: AppCounter creation,
     * two AppCounter migrations, then the OrderItem, PreSaleItem and Order migrations. newVersion
     * is only logged, never compared.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Logger.d(TAG, "pos_order.db upgrade.[ oldVersion:" + oldVersion + " => newVersion:" + newVersion + "]");
        // Tables named by several blocks, such as OrderDao, are migrated again for each threshold
        // passed; the steps are not merged.
        if (oldVersion < 177) {
            upgrade(db, PreSaleItemDao.class);
        }
        if (oldVersion < 179) {
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 182) {
            upgrade(db, CouponRuleDao.class);
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 183) {
            upgrade(db, CouponReleaseDao.class);
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 184) {
            upgrade(db, PreSaleItemDao.class);
        }
        if (oldVersion < 186) {
            upgrade(db, OrderItemDao.class);
        }
        // Dropping before creating discards every stored AppSettings row for databases older than
        // 189; the true flags let the drop and create tolerate a missing or existing table.
        if (oldVersion < 189) {
            upgrade(db, OrderDao.class);
            AppSettingsDao.dropTable(new StandardDatabase(db), true);
            AppSettingsDao.createTable(new StandardDatabase(db), true);
        }
        if (oldVersion < 190) {
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, OrderItemDao.class);
        }
        if (oldVersion < 192) {
            upgrade(db, DailySaleReportDao.class);
        }
        if (oldVersion < 194) {
            upgrade(db, DailySaleReportDao.class);
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 195) {
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, DailySaleReportDao.class);
            upgrade(db, OrderDao.class);
            upgrade(db, OrderItemDao.class);
        }

        // Runs on every upgrade whatever oldVersion is: the IF NOT EXISTS create makes sure the
        // settings table exists, so the migration on the next line always has a table to work on.
        AppSettingsDao.createTable(new StandardDatabase(db), true);
        upgrade(db, AppSettingsDao.class);
        if (oldVersion < 199) {
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 200) {
            upgrade(db, AppSettingsDao.class);
        }
        if (oldVersion < 201) {
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 203) {
            upgrade(db, CouponReleaseDao.class);
        }
        if (oldVersion < 204) {
            upgrade(db, DailySaleReportDao.class);
        }
        if (oldVersion < 205) {
            upgrade(db, DailySaleReportDao.class);
        }
        if (oldVersion < 206) {
            upgrade(db, OrderDao.class);
        }

        if (oldVersion < 207) {
            upgrade(db, OrderDao.class);
        }
        // DeviceSocket, TagPool, PreOrder, PreItem, OrderFiscal and AppCounter are first added
        // with createTable rather than migrated; later blocks then pass some of them to migrate.
        if (oldVersion < 208) {
            DeviceSocketDao.createTable(new StandardDatabase(db), true);
        }

        if (oldVersion < 210) {
            upgrade(db, DeskDao.class);
        }
        // This if has no braces, so only the single following statement belongs to it.
        if (oldVersion < 211)
            upgrade(db, PreSaleItemDao.class);
        if (oldVersion < 212) {
            upgrade(db, PreSaleItemDao.class);
        }
        if (oldVersion < 213) {
            upgrade(db, CurrencyItemDao.class);
        }
        if (oldVersion < 214) {
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 219) {
            upgrade(db, OrderDao.class);
            upgrade(db, DailySaleReportDao.class);
        }

        if (oldVersion < 222) {
            upgrade(db, OrderDao.class);
        }

        if (oldVersion < 223) {
            TagPoolDao.createTable(new StandardDatabase(db), true);
        }

        if (oldVersion < 224) {
            upgrade(db, OrderItemDao.class);
        }

        if (oldVersion < 225) {
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 227) {
            upgrade(db, DailySaleReportDao.class);
        }
        if (oldVersion < 231) {
            upgrade(db, PreSaleItemDao.class);
        }
        if (oldVersion < 235) {
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, OrderDao.class);
            upgrade(db, OrderItemDao.class);
        }
        if (oldVersion < 236) {
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 239) {
            upgrade(db, ScanReplenishDao.class);
        }
        if (oldVersion < 240) {
            upgrade(db, ScanReplenishDao.class);
        }
        if (oldVersion < 241) {
            upgrade(db, CouponReleaseDao.class);
        }
        if (oldVersion < 242) {
            upgrade(db, OrderDao.class);
        }
        if (oldVersion < 246) {
            upgrade(db, OrderDao.class);
        }
        if(oldVersion < 249){
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, OrderItemDao.class);
        }
        // PreOrder and PreItem must exist before the blocks for 255 and 256 migrate them; for
        // older databases this block runs first within the same call.
        if(oldVersion < 254){
            PreOrderDao.createTable(new StandardDatabase(db), true);
            PreItemDao.createTable(new StandardDatabase(db), true);
        }
        if(oldVersion < 255){
            upgrade(db, OrderDao.class);
            upgrade(db, PreOrderDao.class);
        }
        if(oldVersion < 256){
            upgrade(db, PreItemDao.class);
        }
        if(oldVersion < 257){
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, OrderItemDao.class);
        }
        if(oldVersion < 262){
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, OrderItemDao.class);
            upgrade(db, PreItemDao.class);
        }
        // Same create-then-migrate pattern for OrderFiscal: created here, migrated by the 265 and
        // 267 blocks.
        if(oldVersion < 263){
            OrderFiscalDao.createTable(new StandardDatabase(db), true);
        }
        if(oldVersion < 264){
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, OrderItemDao.class);
        }
        if(oldVersion < 265){
            upgrade(db, OrderFiscalDao.class);
        }
        if(oldVersion < 266){
            upgrade(db,OrderDao.class);
        }
        if(oldVersion < 267){
            upgrade(db, OrderFiscalDao.class);
        }
        if(oldVersion < 268){
            upgrade(db,OrderDao.class);
        }
        if(oldVersion < 269){
            upgrade(db, OrderItemDao.class);
        }
        if(oldVersion < 270){
            upgrade(db,PreSaleItemDao.class);
            upgrade(db,OrderItemDao.class);
        }
        // Created for databases below 271, then migrated by the 272 and 273 blocks, which also run
        // on their own for databases already at 271 or 272.
        if(oldVersion < 271){
            AppCounterDao.createTable(new StandardDatabase(db), true);
        }
        if(oldVersion < 272){
            upgrade(db,AppCounterDao.class);
        }
        if(oldVersion < 273){
            upgrade(db,AppCounterDao.class);
        }
        if (oldVersion < 274) {
            upgrade(db, OrderItemDao.class);
        }

        if (oldVersion < 275) {
            upgrade(db, OrderItemDao.class);
        }

        if (oldVersion < 276) {
            upgrade(db, PreSaleItemDao.class);
            upgrade(db, OrderItemDao.class);
        }

        if (oldVersion < 277) {
            upgrade(db, OrderDao.class);
        }
        // A new schema step belongs in a new block below with a higher threshold, since blocks may
        // rely on tables set up by earlier ones.
        if (oldVersion < 278) {
            upgrade(db, OrderDao.class);
        }
    }
}
