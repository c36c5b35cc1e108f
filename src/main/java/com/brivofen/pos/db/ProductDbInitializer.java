/*
 * Switches LitePal to the product database of one store. It first ends any transaction the current
 * thread holds and closes the open database. It then registers a per-store database file with the
 * model classes it maps and makes it LitePal's active database. Failures in either step are only
 * logged, so callers get no signal and may keep using the previous database.
 */
package com.brivofen.pos.db;

import android.database.sqlite.SQLiteDatabase;

import com.brivofen.core.util.Logger;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.DeskServer;
import com.brivofen.pos.db.product.GiftGroup;
import com.brivofen.pos.db.product.HandyMemo;
import com.brivofen.pos.db.product.PosManager;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.PromoProduct;
import com.brivofen.pos.db.product.SaleReduction;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.db.product.Stock;
import com.brivofen.pos.db.product.StockSales;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.db.product.Warehouse;

import org.litepal.LitePal;
import org.litepal.LitePalDB;
import org.litepal.tablemanager.Connector;

/**
 * ProductDbInitializer - opens the product database of a store
 */
public final class ProductDbInitializer {

    public static void openStoreDatabase(String storeName) {
        try {
            // 关闭老的数据库
            SQLiteDatabase db = Connector.getWritableDatabase();
            // The close happens only when this thread holds the database lock, as inside a
            // transaction. Ending the transaction first and dropping the cached open helper makes
            // the next access build a fresh helper instead of reusing the closed connection.
            if (db != null && db.isDbLockedByCurrentThread()) {
                // 退出数据库事务
                db.endTransaction();
                // 释放SQLiteOpenHelper
                Connector.clearLitePalOpenHelperInstance();
                // 关闭
                db.close();
            }
        } catch (Exception ex) {
            Logger.e("LocalDB", "关闭数据库异常" + ex.getMessage());
        }

        try {
            // Each store gets its own folder: storeName "A1" gives store_A1/pos_product.db.
            // LitePal compares 63 with the stored schema version and upgrades the tables when it
            // is higher, so raise it whenever the mapped classes change.
            LitePalDB productDb = new LitePalDB("store_" + storeName + "/pos_product.db", 63);
            productDb.setExternalStorage(true);
            productDb.setStorage("external");
            // Only classes registered here get tables in this database; a model left out cannot be
            // saved or queried through it.
            productDb.addClassName(Category.class.getName());
            productDb.addClassName(Settings.class.getName());
            productDb.addClassName(DeskServer.class.getName());
            productDb.addClassName(User.class.getName());
            productDb.addClassName(Product.class.getName());
            productDb.addClassName(Stock.class.getName());
            productDb.addClassName(Warehouse.class.getName());
            productDb.addClassName(SaleReduction.class.getName());
            productDb.addClassName(StockSales.class.getName());
            productDb.addClassName(ProductSkuBarcode.class.getName());
            productDb.addClassName(SpecSkuBarcode.class.getName());
            productDb.addClassName(PosManager.class.getName());
            productDb.addClassName(GiftGroup.class.getName());
            productDb.addClassName(PromoProduct.class.getName());
            productDb.addClassName(HandyMemo.class.getName());
            // From here on, LitePal and DataSupport calls in the process go to this store's
            // database.
            LitePal.use(productDb);
        } catch (Exception e) {
            Logger.e("LocalDB", "init pos_product. " + e.getMessage());
        }
    }

}
