/*
 * Keeps the till's local product catalogue in the store's SQLite database. Simple reads go through
 * LitePal's DataSupport, and bulk writes go through the raw SQLiteDatabase from Connector. Static
 * finders serve the sale screens: lookups by pid, product number or barcode, searches, counts, and
 * the distinct colours and sizes of a product's stock or SKU barcode rows. The synchronized
 * instance methods take lists from their callers and replace or upsert products, stock, barcodes,
 * promotions, warehouses, users and POS managers, mostly inside one transaction per batch. One
 * shared instance is kept, and getInstance reopens the store database named by the application
 * before it is handed out.
 */
package com.brivofen.pos.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.db.product.PosManager;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.ProductSkuBarcode;
import com.brivofen.pos.db.product.PromoProduct;
import com.brivofen.pos.db.product.SpecSkuBarcode;
import com.brivofen.pos.db.product.Stock;
import com.brivofen.pos.db.product.StockSales;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.db.product.Warehouse;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.litepal.crud.DataSupport;
import org.litepal.tablemanager.Connector;

/**
 * 产品数据库操作集合
 */
public class ProductHelper {

    /**
     * Shared helper, null until the first getInstance call and again after resetInstance.
     */
    public static ProductHelper instance;

    /**
     * Opening the store database here means the first caller of getInstance gets a helper whose
     * Connector database points at the current store.
     */
    private ProductHelper() {
        ProductDbInitializer.openStoreDatabase(KFTApplication.getInstance().getStoreDBName());
    }

    /**
     * Every call reopens the store database named by the application. The helper itself is built
     * once and kept. The synchronized block guards both the construction and the reopening.
     */
    public static ProductHelper getInstance() {
        synchronized (ProductHelper.class) {
            // Only the first call, or the first call after resetInstance, builds a helper. Later
            // calls fall through to the reopen in the else branch, so the constructor's open and
            // this reopen never both run on one call.
            if (instance == null) {
                instance = new ProductHelper();
            } else {
                ProductDbInitializer.openStoreDatabase(KFTApplication.getInstance().getStoreDBName());
            }
            return instance;
        }
    }


    /** Empties the local catalogue: products with their stock and barcode rows. */
    public void deleteAll() {
        // Categories, users, warehouses, POS managers and promotions are left in place;
        // deleteAllCategories clears categories on their own.
        DataSupport.deleteAll(Product.class);
        DataSupport.deleteAll(Stock.class);
        DataSupport.deleteAll(ProductSkuBarcode.class);
        DataSupport.deleteAll(SpecSkuBarcode.class);
    }

    /**
     * The product that a sale by typed amount is booked on (price-only sale screens): the first
     * product of the local catalogue that is not deleted, or null when there is none.
     */
    public static Product getBaseProduct() {
        return DataSupport.where("deleted = 0").findFirst(Product.class);
    }

    /**
     * Unlike findByProductNumber, this has no deleted filter, so a row marked deleted can still be
     * returned.
     */
    public static Product findByPid(long pid) {
        return DataSupport.where("pid=?", String.valueOf(pid)).findFirst(Product.class);
    }

    public static Product upsertProduct(SimpleProduct simpleProduct) {
        // The lookup only sees non-deleted rows, so a deleted row with the same product number is
        // not reused and a fresh Product is built instead.
        Product p = findByProductNumber(simpleProduct.productNumber);
        if (p == null) {
            p = new Product();
        }

        p.pid = simpleProduct.id;
        p.productNumber = simpleProduct.productNumber;
        p.title1 = simpleProduct.title1;
        p.title2 = simpleProduct.title2;

        String barcode = simpleProduct.barcode1;
        String barcode2 = simpleProduct.barcode2;
        // Both barcodes end up non-null. For example, " 6901 " becomes "6901", and a null or empty
        // barcode becomes "".
        if (!StringUtils.isEmpty(barcode)) {
            barcode = barcode.trim();
        } else {
            barcode = "";
        }

        if (!StringUtils.isEmpty(barcode2)) {
            barcode2 = barcode2.trim();
        } else {
            barcode2 = "";
        }

        p.barcode1 = barcode;
        p.barcode2 = barcode2;
        p.costPrice = simpleProduct.costPrice;
        p.unitPrice = simpleProduct.unitPrice;

        p.promoPrice = simpleProduct.promoPrice;
        p.promoStartDate = simpleProduct.promoStartDate;
        p.promoEndDate = simpleProduct.promoEndDate;
        p.stockAlarm = simpleProduct.stockAlarm;

        p.categoryId = simpleProduct.categoryId;
        p.createTime = simpleProduct.createTime;
        p.updateTime = simpleProduct.updateTime;

        p.brand = simpleProduct.brand;
        p.memo = simpleProduct.memo;
        p.companyId = simpleProduct.companyId;
        p.imageId = simpleProduct.imageId;
        // A missing image stores an empty pic, and an empty or null image list stores an empty
        // imagesJson. replaceProducts writes pic but neither imageId nor imagesJson, so those two
        // travel only on the returned object.
        p.pic = simpleProduct.image != null ? simpleProduct.image.url : "";
        p.imagesJson = ListUtils.isEmpty(simpleProduct.images) ? "" : Json2Bean.toJsonFromBean(simpleProduct.images);
        // When the server sends no currency name, a reused row keeps the name it already had, and
        // a new Product leaves the field unset.
        if(simpleProduct.costCurrency != null && !StringUtils.isEmpty(simpleProduct.costCurrency.name)){
            p.costCurrencyName = simpleProduct.costCurrency.name;
        }

        // replaceProducts keys rows by pid, so a product made on the till (pid 0, localGoods) would
        // stay beside the server's copy and be uploaded again: its own row goes first.
        p.delete();
        List<Product> products = new ArrayList<>();
        products.add(p);
        // Going through getInstance reopens the store database before the write. replaceProducts
        // then stores the row with localGoods false and an empty lastSyncTime, and it recomputes
        // stockAll from p.stocks.
        ProductHelper.getInstance().replaceProducts(products);
        return p;
    }

    /**
     * A null product is returned as null with nothing saved. Otherwise the product is saved
     * through LitePal as a till-made product, with the configured sale-order currency filled in
     * when it has none.
     */
    public static Product saveLocalProduct(Product product){
        if(product != null){
            if(StringUtils.isEmpty(product.costCurrencyName)){
                product.costCurrencyName = KFTApplication.getConf().mSaleOrderCurrency;
            }
            product.localGoods = true;
            product.save();
        }
        return product;
    }

    /**
     * The three flags add specType values 1, 2 and 3 to an OR group that is ANDed with the barcode
     * match. With only the last two set, the query becomes "specBarcode = ? and ( specType = 2 or
     * specType = 3 )". With no flag set, any spec type matches.
     */
    public static SpecSkuBarcode findSpecSkuBarcode(String specBarcode, boolean containsNone, boolean containsSeason, boolean containsSale) {
        String condition = "";

        if (containsNone) {
            condition = condition + " specType = 1 ";
        }

        if (containsSeason) {
            condition = condition + (StringUtils.isEmpty(condition) ? "" : " or ") + " specType = 2 ";
        }

        if (containsSale) {
            condition = condition + (StringUtils.isEmpty(condition) ? "" : " or ") + " specType = 3 ";
        }

        String sql = "specBarcode = ? " + (StringUtils.isEmpty(condition) ? "" : (" and (" + condition + ")"));
        return DataSupport.where(sql,specBarcode).findFirst(SpecSkuBarcode.class);
    }

    public static List<Product> searchByCodeOrBarcode(String keyword) {
        // Matching is case-insensitive because both sides are lowercased. A null or empty keyword
        // becomes "" and so matches rows whose product number or first barcode is an empty string.
        if (StringUtils.isEmpty(keyword)) {
            keyword = "";
        } else {
            keyword = keyword.toLowerCase();
        }
        // Exact match only, newest updateTime first, and at most 30 rows from non-deleted
        // products.
        return DataSupport.where("(lower(productNumber) = ? or lower(barcode1) = ? ) and deleted = 0", keyword, keyword).offset(0).limit(30).order("updateTime desc").find(Product.class);
    }


    /**
     * Substring search over both titles, the product number and the first barcode, with no
     * ordering and at most disPlayNumber rows. Any % or _ typed by the user acts as a SQL
     * wildcard, and the second barcode is not searched here.
     */
    public static List<Product> searchByTitleOrCode(String keyword, int disPlayNumber){
        keyword = "%" + keyword + "%";
        return DataSupport.where("(lower(title1) like ? or lower(productNumber) like ? or lower(barcode1) like ?  or lower(title2) like ?) and deleted = 0", keyword, keyword, keyword, keyword).offset(0).limit(disPlayNumber).find(Product.class);
    }

    /**
     * Returns the distinct non-empty sizes that non-deleted stock rows of this product have in the
     * given colour. An error while reading is logged, and the sizes read so far are still
     * returned.
     */
    public static Set<String> findSizes(long pid, String color) {

        Set<String> set = new HashSet<>();
        String skuSql = "select size from stock where productId =? and color=? and deleted=0 group by size ";
        String sql = skuSql;
        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(pid), color);
        try {
            while (cursor.moveToNext()) {
                String size = cursor.getString(0);
                // GROUP BY already removes duplicates; this check mainly drops empty and null
                // sizes so they never reach the picker.
                if (!StringUtils.isEmpty(size) && !set.contains(size)) {
                    set.add(size);
                }
            }
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * First manager row whose username matches exactly. Returns null when there is none.
     */
    public static PosManager findPosManager(String userName) {
        return DataSupport.where("username=?", userName).findFirst(PosManager.class);
    }

    /**
     * Exact, case-insensitive match on the two titles, the product number and both barcodes,
     * newest first and capped at disPlayNumber. A null keyword becomes "".
     */
    public static List<Product> findProductsByExactName(String keyword, int disPlayNumber){
        if (StringUtils.isEmpty(keyword)) {
            keyword = "";
        } else {
            keyword = keyword.toLowerCase();
        }
        return DataSupport.where("(lower(title1) = ? or lower(productNumber) = ? or lower(barcode1) = ? or lower(barcode2) = ? or lower(title2) = ?) and deleted = 0", keyword, keyword, keyword, keyword, keyword).offset(0).limit(disPlayNumber).order("updateTime desc").find(Product.class );
    }

    /**
     * Mirror of findSizes: the distinct non-empty colours that non-deleted stock rows of this
     * product have in the given size.
     */
    public static Set<String> findColors(long pid, String size) {

        Set<String> set = new HashSet<>();
        String skuSql = "select color from stock where productId =? and size = ? and deleted = 0 group by color ";
        String sql = skuSql;
        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(pid), size);
        try {
            while (cursor.moveToNext()) {
                String color = cursor.getString(0);
                if (!StringUtils.isEmpty(color) && !set.contains(color)) {
                    set.add(color);
                }
            }
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return set;
    }

    /**
     * The next getInstance call builds a new helper, and its constructor opens the store database
     * again.
     */
    public static void resetInstance() {
        instance = null;
    }

    /**
     * Removes the product and its stock rows by pid. SKU and spec barcode rows stay, and any
     * exception is dropped without a log.
     */
    public static void deleteProductById(long pid) {
        try {
            DataSupport.deleteAll("product", "pid=?", String.valueOf(pid));
            DataSupport.deleteAll("stock", "productId=?", String.valueOf(pid));
        } catch (Exception e) {
        }
    }

    /**
     * Writes only the stockAll column of every product row with this pid, leaving all other
     * columns untouched.
     */
    public static void updateStockAll(Product product) {
        ContentValues values = new ContentValues();
        values.put("stockAll", product.stockAll);
        Connector.getDatabase().update("product", values, "pid=?", new String[]{String.valueOf(product.pid)});
    }

    public static Product findByProductNumber(String productNumber) {
        // Deleted rows are skipped, so a product number whose only row is marked deleted gives
        // null.
        return DataSupport.where("productNumber=? and deleted = 0", productNumber).findFirst(Product.class);
    }

    /**
     * Clears the same four tables as the instance method deleteAll, without needing an instance.
     */
    public static void deleteAllProducts() {
        DataSupport.deleteAll(Product.class);
        DataSupport.deleteAll(Stock.class);
        DataSupport.deleteAll(ProductSkuBarcode.class);
        DataSupport.deleteAll(SpecSkuBarcode.class);
    }

    public static boolean hasColorOrSize(long pid) {
        // Comparing with <> '' drops rows where color and size are both empty. A NULL column also
        // fails the test, so a row with one NULL and one empty value is not counted.
        String sql = "select productId,color,size from stock where productId =? and deleted = 0  and (size <> '' or color <> '')";
        Cursor cursor = Stock.findBySQL(sql, String.valueOf(pid));
        boolean flag = false;
        try {
            // True only when such a row exists and its productId is positive. For example, a row
            // with color '' and size 'M' for pid 12 gives true.
            flag = (cursor.moveToNext() && cursor.getLong(0) > 0);
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return flag;
    }

    /**
     * Colours and sizes are collected by two separate queries, so the result lists each value once
     * but not which colour-size pairs exist. Read errors are swallowed, and whatever was gathered
     * is returned.
     */
    public static ProductAttrBean getStockAttributes(long pid) {
        String skuSql = "select color from stock where productId =? and deleted = 0 group by color";
        String sql = skuSql;
        Cursor cursor = DataSupport.findBySQL(sql, String.valueOf(pid));
        Set<String> colorSet = new HashSet<>();
        Set<String> sizeSet = new HashSet<>();
        try {
            while (cursor.moveToNext()) {
                String color = cursor.getString(0);
                if (!StringUtils.isEmpty(color) && !colorSet.contains(color)) {
                    colorSet.add(color);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        skuSql = "select size from stock where productId =? and deleted = 0 group by size";
        sql = skuSql;
        Cursor cursor2 = DataSupport.findBySQL(sql, String.valueOf(pid));
        try {
            while (cursor2.moveToNext()) {
                String size = cursor2.getString(0);
                if (!StringUtils.isEmpty(size) && !sizeSet.contains(size)) {
                    sizeSet.add(size);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        ProductAttrBean productAttrBean = new ProductAttrBean();
        productAttrBean.colorSet = colorSet;
        productAttrBean.sizeSet = sizeSet;
        return productAttrBean;
    }

    /**
     * First SKU barcode row whose barcode matches exactly, or null.
     */
    public static ProductSkuBarcode findSkuBarcode(String barcode) {
        return DataSupport.where("barcode=?", barcode).findFirst(ProductSkuBarcode.class);
    }

    public static void deleteAllCategories() {
        DataSupport.deleteAll(Category.class);
    }

    /**
     * Counts non-deleted products and returns 0 when the query fails or yields no row.
     */
    public static int countProducts() {
        int count = 0;
        String skuSql = "select count(pid) from product where deleted = 0";
        String sql = skuSql;
        Cursor cursor = DataSupport.findBySQL(sql);
        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Same shape as getStockAttributes but reads the SKU barcode table, which has no deleted
     * filter here, so every barcode row of the product counts.
     */
    public static ProductAttrBean getSkuBarcodeAttributes(long pid) {
        Set<String> colorSet = new HashSet<>();
        Set<String> sizeSet = new HashSet<>();
        String skuSql = "select color from productSkuBarcode where productId =? group by color";
        String sql1 = skuSql;
        Cursor cursor = DataSupport.findBySQL(sql1, String.valueOf(pid));
        try {
            while (cursor.moveToNext()) {
                String color = cursor.getString(0);
                if (!StringUtils.isEmpty(color) && !colorSet.contains(color)) {
                    colorSet.add(color);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        skuSql = "select size from productSkuBarcode where productId =? group by size";
        String sql = skuSql;
        Cursor cursor2 = DataSupport.findBySQL(sql, String.valueOf(pid));
        try {
            while (cursor2.moveToNext()) {
                String size = cursor2.getString(0);
                if (!StringUtils.isEmpty(size) && !sizeSet.contains(size)) {
                    sizeSet.add(size);
                }
            }
        } catch (Exception e) {

        } finally {
            if (cursor2 != null) {
                cursor2.close();
            }
        }
        ProductAttrBean productAttrBean = new ProductAttrBean();
        productAttrBean.colorSet = colorSet;
        productAttrBean.sizeSet = sizeSet;
        return productAttrBean;
    }

    /**
     * 根据productNumber查询促销产品表
     */
    public static PromoProduct findPromoProduct(String productNumber){
        // Any exception from the query is turned into null, the same result as no match.
        try{
            return DataSupport.where("productNumber=?", productNumber).findFirst(PromoProduct.class);
        }catch(Exception e){
            return null;
        }
    }

    /**
     * Deleted rows are included. The returned object is a new Product carrying only pid and
     * productNumber, with every other field at its default, so it cannot stand in for the stored
     * row.
     */
    public static Product findLatestProduct() {
        Product product = DataSupport.offset(0).limit(1).order("updateTime desc").findFirst(Product.class);
        if (product != null) {
            Product p = new Product();
            p.pid = product.pid;
            p.productNumber = product.productNumber;
            return p;
        }
        return null;
    }

    public static List<Product> findUpdatedSince(long updateTime) {
        // The timestamp is concatenated into the SQL as a number, and the comparison is strict.
        // Rows with exactly this updateTime are excluded.
        String cond = " updateTime > " + updateTime + " and deleted = 0";
        // At most 500 rows, with no ordering, so which 500 are returned when more match is left to
        // the database. countUpdatedSince counts the same set without the cap.
        return DataSupport.where(cond).offset(0).limit(500).find(Product.class);
    }

    public static int countUpdatedSince(long updateTime) {
        int count = 0;
        String skuSql = "select count(pid) from product where deleted = 0 and updateTime >" + updateTime;
        String sql = skuSql;
        Cursor cursor = DataSupport.findBySQL(sql);
        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    public static List<User> getAllUsers() {
        return DataSupport.findAll(User.class);
    }

    /**
     * For each order item whose product row exists, the stored displayIndex is raised by one, and
     * all found products are saved together. Items with no matching product are skipped. An
     * exception drops the whole batch unsaved and unlogged.
     */
    public static void incrementDisplayIndex(List<OrderItem> items) {
        try {
            List<Product> products = new ArrayList<>();

            for (int i = 0; i < items.size(); i++) {
                Product product = findByPid(items.get(i).productId);
                if (product != null) {
                    product.displayIndex++;
                    products.add(product);
                }
            }

            DataSupport.saveAll(products);
        } catch (Exception e) {

        }
    }

    public static long getLastUpdateTime() {
        KFTApplication prvdr = KFTApplication.getInstance();
        prvdr.getSettings();
        // The stored setting defaults to "0". A non-numeric value makes Long.parseLong throw
        // NumberFormatException to the caller.
        String timeStr = SettingHelper.getSettingValue("SYNC_PRODUCT_LAST_UPDATE_TIME", "0");
        long time = Long.parseLong(timeStr);
        return time;
    }

    /**
     * Adds each order item's quantity to the sales counter of its product, colour and size. Items
     * are only counted when a matching stock row exists, whether or not that row is marked
     * deleted.
     */
    public static void recordSales(List<OrderItem> items) {
        try {
            List<StockSales> stockSales = new ArrayList<StockSales>();

            for (int i = 0; i < items.size(); i++) {
                OrderItem item = items.get(i);
                String size = item.size;
                String color = item.color;

                // Null size or colour is turned into "", so the text comparisons below can match
                // stock rows stored with empty strings.
                if(StringUtils.isEmpty(size)){
                    size = "";
                }

                if(StringUtils.isEmpty(color)){
                    color = "";
                }

                Stock stock = DataSupport.where("productId=? and color=? and size =?", "" + item.productId, color, size).findFirst(Stock.class);
                if (stock != null) {
                    //sale number
                    StockSales st = DataSupport.where("productId=? and color=? and size =?", "" + item.productId, color, size).findFirst(StockSales.class);
                    if(st != null){
                        // An existing counter grows by the item quantity. For example, a stored 3
                        // plus an item of 2 saves 5.
                        st.saleNumber += item.number;
                    } else{
                        // A new counter takes the stock row's sid and a fresh creation timestamp,
                        // and starts from the item quantity.
                        st = new StockSales();
                        st.sid = stock.sid;
                        st.productId = item.productId;
                        st.size = size;
                        st.color = color;
                        st.saleNumber += item.number;
                        st.createTime = new TimestampUtil().getTimestamp();
                    }

                    stockSales.add(st);
                }
            }

            // Everything is saved in one call after the loop. An exception anywhere, including
            // here, is logged at debug level and leaves the counters as they were before the loop.
            DataSupport.saveAll(stockSales);
        } catch (Exception e) {
            Logger.d("ProductHelper", e.getMessage());
        }
    }

    public static List<Warehouse> findWarehouses() {
        return DataSupport.where("deleted = 0").find(Warehouse.class);
    }

    /**
     * 查询最新产品更新时间
     */
    public static long getLatestProductUpdateTime() {
        // Deleted rows are included. On an empty table, findFirst gives null, and the resulting
        // exception is caught and turned into 0.
        int updateTime = 0;
        try {
            updateTime = DataSupport.order("updateTime desc").findFirst(Product.class).updateTime;
        } catch (Exception e) {
            return 0;
        }
        return updateTime;
    }

    public static int countPromoProducts() {
        int count = 0;
        // Counts every promotion row; there is no deleted filter on this table.
        String skuSql = "select count(sid) from PromoProduct";
        String sql = skuSql;
        Cursor cursor = DataSupport.findBySQL(sql);
        try {
            if (cursor.moveToNext()) {
                count = cursor.getInt(0);
            }
        } catch (Exception e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return count;
    }

    /**
     * Opens the store database itself, so it works without a helper instance. All categories go
     * through one transaction, and the database is closed at the end.
     */
    public static void saveCategories(List<Category> categories) {

        try {
            ProductDbInitializer.openStoreDatabase(KFTApplication.getInstance().getStoreDBName());
            SQLiteDatabase db = Connector.getDatabase();
            db.beginTransaction();
            try {
                String preSql =  "select * from " + "category";
                String whereSql = " where serverId = ? ";
                String queryExistingSql = preSql + whereSql;
                // One lastUpdateTime and expireTime pair is computed per batch and stamped on
                // every category written.
                String[] val = KFTApplication.getInstance().getTimeAndExpire(10, 12);
                for (Category c : categories) {
                    // A category flagged deleted is removed by serverId and never inserted, so the
                    // table holds no deleted rows from this path.
                    if (c.deleted) {
                        db.delete("category" , "serverId=?", new String[]{String.valueOf(c.serverId)});
                    } else {
                        ContentValues values = new ContentValues();
                        values.put("name", c.name);
                        values.put("name2", c.name2);
                        values.put("name3", c.name3);
                        values.put("imageId", c.imageId);
                        values.put("sort", c.sort);
                        values.put("level", c.level);
                        values.put("productCount", c.productCount);
                        values.put("createTime", c.createTime);
                        values.put("updateTime", c.updateTime);
                        values.put("deleted", c.deleted);

                        values.put("lastUpdateTime", val[0]);
                        values.put("expireTime", val[1]);

                        Cursor cur = db.rawQuery(queryExistingSql, new String[] {String.valueOf(c.serverId)});
                        try {
                            // An existing serverId is updated in place; serverId is only added to
                            // the values for a fresh insert. An error here is logged, and the loop
                            // continues with the next category.
                            if (cur != null && cur.moveToNext()) {
                                db.update("category", values, "serverId=?", new String[]{String.valueOf(c.serverId)});
                            } else {
                                values.put("serverId", c.serverId);
                                db.insert("category", null, values);
                            }
                        } catch (Exception e) {
                            Logger.e("ProductHelper", e.getMessage());
                        } finally {
                            if (cur != null) {
                                cur.close();
                            }
                        }

                    }
                }

                // Reached only when the loop finished. An exception outside the per-row catch
                // skips this line, so endTransaction rolls back the whole batch.
                db.setTransactionSuccessful();
            } catch (Exception e) {
                Logger.e("ProductHelper", e.getMessage());
            }finally {
                db.endTransaction();
                db.close();
            }
            Logger.d("ProductHelper"  , "product category completed");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Writes as an unsynced batch, so every product gets an empty lastSyncTime.
     */
    public final synchronized void replaceProducts(List<Product> products) {
        replaceProductsSynced(products,false);
    }

    /**
     * Each product's row, stock rows and SKU barcode rows are rebuilt from the object by pid
     * inside one transaction. When isSynced is true, lastSyncTime records the product's own
     * updateTime. Any exception is logged and the whole batch is rolled back. The Connector
     * database is closed afterwards.
     */
    public final synchronized void replaceProductsSynced(List<Product> products, boolean isSynced) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db == null)
            return;

        db.beginTransaction();
        try {
            String sql = "delete from " + "productSkuBarcode" +
                    " where productId=?";
            String specSql = "delete from " + "specSkuBarcode"
                    + " where productId=?";
            // Runs on every call, even for an empty list, and removes all product rows whose
            // productNumber begins with '@'.
            db.execSQL("delete from product where productNumber like '@%'");

            String[] val = KFTApplication.getInstance().getTimeAndExpire(10, 168);
            for (Product p : products) {
                String[] pids = new String[1];
                String pid = String.valueOf(p.pid);
                pids[0] = pid;
                // delete old product
                db.delete("product", "pid=?", pids);
                db.delete("stock", "productId=?", pids);
                double number = 0.0;

                if (!p.deleted) {
                    // insert stocks
                    if (!p.deleted && !ListUtils.isEmpty(p.stocks)) {
                        for (Stock st : p.stocks) {
                            // stockAll is the sum of the incoming stock quantities. For example,
                            // stocks of 3 and 2.5 give 5.5, and a product with no stocks gets 0.
                            // The sum is also written back onto the Product object.
                            number += st.number;
                            ContentValues value = new ContentValues();
                            value.put("sid", st.sid);
                            value.put("productId", st.productId);
                            value.put("Number", st.number);
                            value.put("color", st.color);
                            value.put("size", st.size);
                            value.put("deleted", st.deleted);
                            value.put("createTime", st.createTime);
                            value.put("updateTime", st.updateTime);
                            // Stock rows keep the productId carried by each stock object rather
                            // than p.pid.
                            db.insert("stock", null, value);
                        }
                    }

                    ContentValues values = new ContentValues();
                    values.put("productNumber", p.productNumber);
                    // 条码前后 有空格 去除前后空格
                    String barcode = p.barcode1;
                    String barcode2 = p.barcode2;
                    if (!StringUtils.isEmpty(barcode)) {
                        barcode = barcode.trim();
                    } else {
                        barcode = "";
                    }
                    if (!StringUtils.isEmpty(barcode2)) {
                        barcode2 = barcode2.trim();
                    } else {
                        barcode2 = "";
                    }
                    values.put("barcode1", barcode);
                    values.put("barcode2", barcode2);
                    values.put("title1", p.title1);
                    values.put("title2", p.title2);
                    values.put("title3", p.title3);
                    values.put("costCurrencyName", p.costCurrencyName);

                    values.put("promoPrice", p.promoPrice);
                    values.put("promoStartDate", p.promoStartDate);
                    values.put("promoEndDate", p.promoEndDate);
                    values.put("pic", p.pic);
                    values.put("brand", p.brand);
                    values.put("stockAlarm", p.stockAlarm);
                    values.put("memo", p.memo);

                    values.put("deleted", p.deleted);
                    values.put("companyId", p.companyId);
                    values.put("createTime", p.createTime);
                    values.put("updateTime", p.updateTime);
                    values.put("unit", p.unit);


                    values.put("unitPrice", p.unitPrice);
                    values.put("costPrice", p.costPrice);
                    values.put("boxPrice", p.boxPrice);
                    values.put("bigBagPrice", p.bigBagPrice);
                    values.put("bagPrice", p.bagPrice);
                    values.put("secondPrice", p.secondPrice);
                    values.put("thirdPrice", p.thirdPrice);

                    values.put("packingBox", p.packingBox);
                    values.put("packingBigBag", p.packingBigBag);
                    values.put("packingBag", p.packingBag);

                    values.put("categoryId", p.categoryId);
                    values.put("categoryRootId", p.categoryRootId);

                    values.put("priceChangeability", p.priceChangeability);
                    values.put("salability", p.salability);

                    values.put("needWeighted", p.needWeighted);
                    values.put("unitWeight", p.unitWeight);
                    values.put("unitVolume", p.unitVolume);
                    values.put("vatRate", p.vatRate);
                    values.put("packingDb", p.packingDb);

                    if (isSynced) {
                        values.put("lastSyncTime", p.updateTime);
                    } else {
                        values.put("lastSyncTime", "");
                    }
                    p.stockAll = number;
                    values.put("stockAll", p.stockAll);
                    values.put("sumStock", p.sumStock);

                    // Every row written here is marked as not made on the till, whatever the
                    // incoming object said.
                    values.put("localGoods", false);
                    values.put("pid", p.pid);

                    values.put("lastUpdateTime", val[0]);
                    values.put("expireTime", val[1]);

                    long supplierId = 0;
                    String supplierName = "";
                    if (p.supplier != null) {
                        supplierId = p.supplier.id;
                        supplierName = p.supplier.name;
                    }
                    values.put("supplierId", supplierId);
                    values.put("supplierName", supplierName);

                    db.insert("product", null, values);

                    // 先删除
                    db.execSQL(sql, new String[]{p.pid + ""});
                    db.execSQL(specSql, new String[]{p.pid + ""});

                    // insert SkuBarcode
                    if (!ListUtils.isEmpty(p.skuBarcodes)) {
                        for (int j = 0; j < p.skuBarcodes.size(); j++) {
                            ProductSkuBarcode b = p.skuBarcodes.get(j);
                            ContentValues v = new ContentValues();
                            v.put("sid", b.sid);
                            v.put("productId", b.productId);
                            v.put("color", b.color);
                            v.put("size", b.size);
                            v.put("sizeNumber", b.sizeNumber);
                            v.put("barcode", b.barcode);
                            db.insert("productSkuBarcode", null, v);
                        }
                    }

                }

            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        } finally {
            // After a failure that closed the database or already ended the transaction, the guard
            // skips endTransaction.
            if (db.isOpen() && db.inTransaction())
                db.endTransaction();
            db.close();
        }
    }


    /**
     * Upserts by pid a narrower set of columns than replaceProductsSynced. Stock, barcode rows,
     * pic, cost price, category, supplier and stockAll are left as stored. Exceptions are
     * swallowed without a log and roll back the whole batch.
     */
    public final synchronized void updateProducts(List<Product> products ) {

        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {

            String[] val = KFTApplication.getInstance().getTimeAndExpire(10, 168);

            for (Product p : products) {

                Cursor cur = db.rawQuery("select * from product where pid = ?", new String[] {String.valueOf(p.pid)});

                ContentValues values = new ContentValues();
                values.put("productNumber", p.productNumber);
                // 条码前后 有空格 去除前后空格
                String barcode = p.barcode1;
                String barcode2 = p.barcode2;
                if (!StringUtils.isEmpty(barcode)) {
                    barcode = barcode.trim();
                } else {
                    barcode = "";
                }
                if (!StringUtils.isEmpty(barcode2)) {
                    barcode2 = barcode2.trim();
                } else {
                    barcode2 = "";
                }
                values.put("barcode1", barcode);
                values.put("barcode2", barcode2);

                values.put("title1", p.title1);
                values.put("title2", p.title2);

                values.put("promoPrice", p.promoPrice);
                values.put("promoStartDate", p.promoStartDate);
                values.put("promoEndDate", p.promoEndDate);
                values.put("brand", p.brand);
                values.put("memo", p.memo);

                values.put("deleted", p.deleted);
                values.put("companyId", p.companyId);
                values.put("createTime", p.createTime);
                values.put("updateTime", p.updateTime);
                values.put("unit", p.unit);

                values.put("unitPrice", p.unitPrice);
                values.put("boxPrice", p.boxPrice);
                values.put("bigBagPrice", p.bigBagPrice);
                values.put("bagPrice", p.bagPrice);
                values.put("secondPrice", p.secondPrice);
                values.put("thirdPrice", p.thirdPrice);

                values.put("packingBox", p.packingBox);
                values.put("packingBigBag", p.packingBigBag);
                values.put("packingBag", p.packingBag);


                values.put("priceChangeability", p.priceChangeability);
                values.put("salability", p.salability);

                values.put("lastUpdateTime", val[0]);
                values.put("expireTime", val[1]);

                // An existing pid is updated in place; a missing one is inserted with pid added. A
                // new row therefore holds only the columns listed above.
                if (cur != null && cur.moveToNext()) {
                    db.update("product", values, "pid" + "=?", new String[]{String.valueOf(p.pid)});
                } else {
                    values.put("pid", p.pid);
                    db.insert("product", null, values);
                }
                if (cur != null) {
                    cur.close();
                }

            }


            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            db.close();
        }
    }




    /**
     * Upserts SKU barcodes one by one by sid: each incoming sid is deleted and reinserted, and
     * rows with other sids are untouched. One transaction covers the list, so an error rolls it
     * all back.
     */
    public final synchronized void replaceSkuBarcodes(List<ProductSkuBarcode> skuBarcodes) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {

            for (ProductSkuBarcode b : skuBarcodes) {
                db.execSQL(
                        "delete from ProductSkuBarcode where sid=?",
                        new String[]{b.sid + ""});
                ContentValues v = new ContentValues();
                v.put("sid", b.sid);
                v.put("productId", b.productId);
                v.put("color", b.color);
                v.put("size", b.size);
                v.put("sizeNumber", b.sizeNumber);
                v.put("barcode", b.barcode);
                db.insert("ProductSkuBarcode", null, v);
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        } finally {
            if (db.isOpen() && db.inTransaction()) {
                db.endTransaction();
            }
            db.close();
        }
    }

    public final synchronized void replaceSpecSkuBarcodes(List<SpecSkuBarcode> specSkuBarcodes) {
        List<SpecSkuBarcode> skuBarcodes = new ArrayList<>();
        List<Long> skuSid = new ArrayList<>();
        // Each incoming record is expanded into one new record per non-empty barCode4, barCode5
        // and barCode6. The type passed is one less than the matching BarcodeType constant. For
        // example, a record with barCode4 and barCode6 set and barCode5 empty yields two records.
        for (int i = 0; i < specSkuBarcodes.size(); i++) {

            // Every incoming sid is collected, including records with none of the three barcodes.
            // Those are deleted below and not replaced.
            skuSid.add(specSkuBarcodes.get(i).sid);

            if(!StringUtils.isEmpty(specSkuBarcodes.get(i).barCode4)){
                SpecSkuBarcode specSkuBarcode = specSkuBarcodes.get(i).newSpecSkuBarcode(specSkuBarcodes.get(i).barCode4,
                        BarcodeType.barCode4Type-1);
                skuBarcodes.add(specSkuBarcode);
            }

            if(!StringUtils.isEmpty(specSkuBarcodes.get(i).barCode5)){
                SpecSkuBarcode specSkuBarcode = specSkuBarcodes.get(i).newSpecSkuBarcode(specSkuBarcodes.get(i).barCode5,
                        BarcodeType.barCode5Type-1);
                skuBarcodes.add(specSkuBarcode);
            }

            if(!StringUtils.isEmpty(specSkuBarcodes.get(i).barCode6)){
                SpecSkuBarcode specSkuBarcode = specSkuBarcodes.get(i).newSpecSkuBarcode(specSkuBarcodes.get(i).barCode6,
                        BarcodeType.barCode6Type-1);
                skuBarcodes.add(specSkuBarcode);
            }
        }

        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            // Old rows are removed by the incoming sids before the expanded records are saved
            // through LitePal.
            for( long id : skuSid) {
                db.execSQL("delete from specSkuBarcode where sid=?", new String[]{String.valueOf(id)});
            }
            DataSupport.saveAll(skuBarcodes);
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        } finally {
            if (db.isOpen() && db.inTransaction())
                db.endTransaction();
            db.close();
        }
    }

    /**
     * Deletes any stored user with the same userId, then saves the list. The deletions and the
     * save run with no enclosing transaction.
     */
    public final synchronized void replaceUsers(List<User> users) {
        try {
            for (User user : users) {
                DataSupport.deleteAll("user", "userId=?", String.valueOf(user.userId));
            }
            DataSupport.saveAll(users);
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        }
    }

    public final synchronized void replacePosManagers(List<PosManager> managers) {
        try {
            // Full replacement: the whole table is cleared, so a manager missing from the list is
            // gone afterwards.
            DataSupport.deleteAll("PosManager");
            DataSupport.saveAll(managers);
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        }
    }

    public final synchronized void replaceWarehouses(List<Warehouse> warehouses) {

        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();
        try {
            String sql = "select * from " + "Warehouse" + " where serverId = ? ";
            // The whole table is cleared first, so warehouses absent from the list disappear. A
            // failure rolls back both the clear and the inserts.
            db.delete("Warehouse",null,null);
            for (Warehouse w : warehouses) {
                ContentValues values = new ContentValues();
                values.put("name", w.name);
                values.put("code", w.code);
                values.put("city", w.city);
                values.put("manager", w.manager);
                values.put("keepStock", w.keepStock);
                values.put("forSale", w.forSale);
                values.put("createTime", w.createTime);
                values.put("updateTime", w.updateTime);
                values.put("creatorId", w.creatorId);
                values.put("sort", w.sort);
                values.put("deleted", w.deleted);

                Cursor cur = db.rawQuery(sql, new String[]{String.valueOf(w.serverId)});
                try {
                    values.put("serverId", w.serverId);
                    db.insert("Warehouse", null, values);
                } catch (Exception e) {
                    Logger.e("ProductHelper", e.getMessage());
                } finally {
                    if (cur != null) {
                        cur.close();
                    }
                }
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Upserts by pid like updateProducts, but also writes vatRate, sumStock and the colour and
     * size lists as JSON, and leaves brand untouched. Exceptions are swallowed without a log and
     * roll back the batch.
     */
    public final synchronized void updateProductDetails(List<Product> products) {
        SQLiteDatabase db = Connector.getDatabase();
        db.beginTransaction();

        try {

            String[] val = KFTApplication.getInstance().getTimeAndExpire(10, 168);

            for (Product p : products) {

                Cursor cur = db.rawQuery("select * from product where pid = ?", new String[] {String.valueOf(p.pid)});

                ContentValues values = new ContentValues();
                values.put("productNumber", p.productNumber);
                // 条码前后 有空格 去除前后空格
                String barcode = p.barcode1;
                String barcode2 = p.barcode2;
                if (!StringUtils.isEmpty(barcode)) {
                    barcode = barcode.trim();
                } else {
                    barcode = "";
                }
                if (!StringUtils.isEmpty(barcode2)) {
                    barcode2 = barcode2.trim();
                } else {
                    barcode2 = "";
                }
                values.put("barcode1", barcode);
                values.put("barcode2", barcode2);
                values.put("title1", p.title1);
                values.put("title2", p.title2);

                values.put("promoPrice", p.promoPrice);
                values.put("promoStartDate", p.promoStartDate);
                values.put("promoEndDate", p.promoEndDate);
                values.put("memo", p.memo);

                values.put("deleted", p.deleted);
                values.put("companyId", p.companyId);
                values.put("createTime", p.createTime);
                values.put("updateTime", p.updateTime);
                values.put("unit", p.unit);

                values.put("unitPrice", p.unitPrice);
                values.put("boxPrice", p.boxPrice);
                values.put("bigBagPrice", p.bigBagPrice);
                values.put("bagPrice", p.bagPrice);
                values.put("secondPrice", p.secondPrice);
                values.put("thirdPrice", p.thirdPrice);

                values.put("packingBox", p.packingBox);
                values.put("packingBigBag", p.packingBigBag);
                values.put("packingBag", p.packingBag);


                values.put("priceChangeability", p.priceChangeability);
                values.put("salability", p.salability);
                // 增值税率
                values.put("vatRate", p.vatRate);




                values.put("lastUpdateTime", val[0]);
                values.put("expireTime", val[1]);

                // The JSON columns are only written for non-empty lists. An empty or null list
                // leaves the stored JSON of an existing row as it was.
                if (!ListUtils.isEmpty(p.productColors)) {
                    values.put("productColorsJson", Json2Bean.toJsonFromBean(p.productColors));
                }
                if (!ListUtils.isEmpty(p.productSizes)) {
                    values.put("productSizesJson", Json2Bean.toJsonFromBean(p.productSizes));
                }

                values.put("sumStock", p.sumStock);
                // stockAll comes from the statistic block and is only overwritten when that block
                // is present.
                if (p.statistic != null) {
                    values.put("stockAll", p.statistic.sumStock);
                }
                //更新
                if (cur != null && cur.moveToNext()) {
                    db.update("product", values, "pid" + "=?", new String[]{String.valueOf(p.pid)});
                } else {
                    values.put("pid", p.pid);
                    db.insert("product", null, values);
                }
                if (cur != null) {
                    cur.close();
                }


            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
        } finally {
            db.endTransaction();
            db.close();
        }
    }

    /**
     * Replaces the whole promotion table with the list. When the database handle is null, nothing
     * happens.
     */
    public final synchronized void replacePromoProducts(List<PromoProduct> promoProducts) {
        SQLiteDatabase db = Connector.getDatabase();
        if (db == null)
            return;

        db.beginTransaction();
        try {
            String sql = "delete from " + "PromoProduct";
            String clearPrimaryKey = " update sqlite_sequence SET seq = 0 where name ='" + "PromoProduct" + "'";
            db.execSQL(sql);
            // Clearing the rows and resetting the table's sqlite_sequence entry lets autoincrement
            // ids start again from 1 for the new rows.
            db.execSQL(clearPrimaryKey);
            // 先删除本地数据, 添加新的数据

            if (!ListUtils.isEmpty(promoProducts)) {
                for(int i = 0; i < promoProducts.size(); i++){
                    PromoProduct promoProduct = promoProducts.get(i);

                    ContentValues values = new ContentValues();
                    values.put("sid", promoProduct.sid);
                    values.put("productId", promoProduct.productId);
                    values.put("productNumber", promoProduct.productNumber);
                    values.put("title1", promoProduct.title1);
                    values.put("title2", promoProduct.title2);
                    values.put("type", promoProduct.type);
                    values.put("n1", promoProduct.n1);
                    values.put("n2", promoProduct.n2);
                    values.put("discount", promoProduct.discount);
                    values.put("startDate", promoProduct.startDate);
                    values.put("endDate", promoProduct.endDate);
                    // The image is stored as JSON only when present; otherwise imageJson is not
                    // set for that row.
                    if (promoProduct.image != null) {
                        String imageJson = Json2Bean.toJsonFromBean(promoProduct.image);
                        values.put("imageJson", imageJson);
                    }
                    db.insert("promoProduct", null, values);
                }
            }

            db.setTransactionSuccessful();
        } catch (Exception e) {
            Logger.e("ProductHelper", e.getMessage());
        } finally {
            if (db.isOpen() && db.inTransaction())
                db.endTransaction();
            db.close();
        }
    }
}
