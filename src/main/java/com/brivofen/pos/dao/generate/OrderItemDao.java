/*
 * Maps OrderItem objects to and from rows of the 59-column ORDER_ITEM SQLite table through
 * greenDAO's AbstractDao, keyed by a Long row id. One column order runs through the whole class:
 * the Properties ordinals, the column list in createTable, the 1-based parameter indexes in both
 * bindValues methods and the cursor offsets in both readEntity methods, so a column added, removed
 * or moved must change every one of them in step. The base class calls bindValues to write an
 * item, readKey and readEntity to turn query rows into objects, and updateKeyAfterInsert after an
 * insert so the object receives the id SQLite chose. Text columns may be NULL and map to null
 * fields; every other column except the id is NOT NULL and maps to a primitive, with four booleans
 * stored as 1 or 0.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.order.OrderItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "ORDER_ITEM".
*/
public class OrderItemDao extends AbstractDao<OrderItem, Long> {

    /**
     * Read by DaoConfig to name this table; it must equal the quoted name written literally in
     * createTable and dropTable, or queries and schema changes would address different tables.
     */
    public static final String TABLENAME = "ORDER_ITEM";

    /**
     * Properties of entity OrderItem.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinals run from 0 to 58 without gaps and give each column's position: readEntity reads
         * a property at offset + ordinal and bindValues binds it at ordinal + 1, so IsPromo at 58
         * is read at offset + 58 and bound at index 59. Only Id is marked as the primary key,
         * under the column name _id, and QueryBuilder conditions built from these constants use
         * the column names given last.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        /**
         * A primitive long, so its column is NOT NULL and neither binding nor reading has a null
         * branch for it.
         */
        public final static Property ProductId = new Property(2, long.class, "productId", false, "PRODUCT_ID");
        public final static Property Title = new Property(3, String.class, "title", false, "TITLE");
        public final static Property Title2 = new Property(4, String.class, "title2", false, "TITLE2");
        public final static Property Title3 = new Property(5, String.class, "title3", false, "TITLE3");
        /**
         * Number and the other double properties are stored as REAL in binary floating point, so a
         * value such as 0.1 is kept approximately and sums of several can carry rounding error.
         */
        public final static Property Number = new Property(6, double.class, "number", false, "NUMBER");
        public final static Property Price = new Property(7, double.class, "price", false, "PRICE");
        public final static Property BasePrice = new Property(8, double.class, "basePrice", false, "BASE_PRICE");
        public final static Property CustomPrice = new Property(9, double.class, "customPrice", false, "CUSTOM_PRICE");
        public final static Property Color = new Property(10, String.class, "color", false, "COLOR");
        public final static Property Size = new Property(11, String.class, "size", false, "SIZE");
        public final static Property Total = new Property(12, double.class, "total", false, "TOTAL");
        public final static Property PromoPrice = new Property(13, double.class, "promoPrice", false, "PROMO_PRICE");
        public final static Property DiscountPercent = new Property(14, double.class, "discountPercent", false, "DISCOUNT_PERCENT");
        public final static Property DiscountMoney = new Property(15, double.class, "discountMoney", false, "DISCOUNT_MONEY");
        /**
         * Int flags such as this one are stored as INTEGER and read back with getInt unchanged, so
         * any int value survives a round trip, unlike the boolean properties, which collapse to 1
         * or 0.
         */
        public final static Property IsReturn = new Property(16, int.class, "isReturn", false, "IS_RETURN");
        public final static Property UnitPrice = new Property(17, double.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property ProductNumber = new Property(18, String.class, "productNumber", false, "PRODUCT_NUMBER");
        /**
         * Barcode, Barcode2 and the other String properties are the only nullable ones besides Id,
         * since their columns are TEXT without NOT NULL.
         */
        public final static Property Barcode = new Property(19, String.class, "barcode", false, "BARCODE");
        public final static Property Barcode2 = new Property(20, String.class, "barcode2", false, "BARCODE2");
        public final static Property Pic = new Property(21, String.class, "pic", false, "PIC");
        public final static Property Currency = new Property(22, String.class, "currency", false, "CURRENCY");
        /**
         * Declared as int, not long: bindValues widens it with bindLong and readEntity reads it
         * back with getInt, and UpdateTime is handled the same way.
         */
        public final static Property CreateTime = new Property(23, int.class, "createTime", false, "CREATE_TIME");
        public final static Property UpdateTime = new Property(24, int.class, "updateTime", false, "UPDATE_TIME");
        public final static Property GuiGeType = new Property(25, int.class, "guiGeType", false, "GUI_GE_TYPE");
        public final static Property GuiGe = new Property(26, double.class, "guiGe", false, "GUI_GE");
        public final static Property ReturnBad = new Property(27, int.class, "returnBad", false, "RETURN_BAD");
        public final static Property IsGift = new Property(28, int.class, "isGift", false, "IS_GIFT");
        public final static Property NeedWeighted = new Property(29, int.class, "needWeighted", false, "NEED_WEIGHTED");
        public final static Property UnitWeight = new Property(30, double.class, "unitWeight", false, "UNIT_WEIGHT");
        public final static Property BoxNumber = new Property(31, double.class, "boxNumber", false, "BOX_NUMBER");
        public final static Property BigBagNumber = new Property(32, double.class, "bigBagNumber", false, "BIG_BAG_NUMBER");
        public final static Property BagNumber = new Property(33, double.class, "bagNumber", false, "BAG_NUMBER");
        public final static Property UnitNumber = new Property(34, double.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property Memo = new Property(35, String.class, "memo", false, "MEMO");
        public final static Property GroupPriceCode = new Property(36, String.class, "groupPriceCode", false, "GROUP_PRICE_CODE");
        public final static Property GroupPriceName = new Property(37, String.class, "groupPriceName", false, "GROUP_PRICE_NAME");
        public final static Property PromoType = new Property(38, String.class, "promoType", false, "PROMO_TYPE");
        public final static Property PromoTypeName = new Property(39, String.class, "promoTypeName", false, "PROMO_TYPE_NAME");
        public final static Property PromoDiscount = new Property(40, double.class, "promoDiscount", false, "PROMO_DISCOUNT");
        /**
         * Boolean properties, this one, PromoGift, NeedToPack and IsPromo, have INTEGER columns;
         * bindValues writes 1 for true and 0 for false, and readEntity treats any nonzero value as
         * true.
         */
        public final static Property PromoPro = new Property(41, boolean.class, "promoPro", false, "PROMO_PRO");
        public final static Property PromoGift = new Property(42, boolean.class, "promoGift", false, "PROMO_GIFT");
        public final static Property PromoTag = new Property(43, String.class, "promoTag", false, "PROMO_TAG");
        public final static Property N1 = new Property(44, double.class, "n1", false, "N1");
        public final static Property N2 = new Property(45, double.class, "n2", false, "N2");
        public final static Property VatRate0 = new Property(46, double.class, "vatRate0", false, "VAT_RATE0");
        public final static Property VatRate = new Property(47, double.class, "vatRate", false, "VAT_RATE");
        public final static Property VatPrice = new Property(48, double.class, "vatPrice", false, "VAT_PRICE");
        public final static Property TotalVatPrice = new Property(49, double.class, "totalVatPrice", false, "TOTAL_VAT_PRICE");
        public final static Property NeedToPack = new Property(50, boolean.class, "needToPack", false, "NEED_TO_PACK");
        public final static Property Discount = new Property(51, double.class, "discount", false, "DISCOUNT");
        public final static Property Reduce = new Property(52, double.class, "reduce", false, "REDUCE");
        public final static Property DishCode = new Property(53, String.class, "dishCode", false, "DISH_CODE");
        /**
         * MainDishId and PreDishId are primitive longs, so a row always holds a number for them
         * and reading never yields null.
         */
        public final static Property MainDishId = new Property(54, long.class, "mainDishId", false, "MAIN_DISH_ID");
        public final static Property PreDishId = new Property(55, long.class, "preDishId", false, "PRE_DISH_ID");
        public final static Property PreCreateTime = new Property(56, String.class, "preCreateTime", false, "PRE_CREATE_TIME");
        public final static Property RefFiscalId = new Property(57, String.class, "refFiscalId", false, "REF_FISCAL_ID");
        /**
         * Last property; its ordinal 58 matches the final column of createTable and the final
         * parameter index 59 in bindValues.
         */
        public final static Property IsPromo = new Property(58, boolean.class, "isPromo", false, "IS_PROMO");
    }


    /**
     * Builds the DAO from configuration alone, without a session.
     */
    public OrderItemDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Also passes the owning session to the base class.
     */
    public OrderItemDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // True produces CREATE TABLE IF NOT EXISTS "ORDER_ITEM" (...), so repeating the call on an
        // existing schema does nothing; false makes SQLite report an error if the table is already
        // there.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here is the order the ordinals, bind indexes and cursor offsets assume; the
        // inline numbers give each column's ordinal. _id uses AUTOINCREMENT, so when an item
        // arrives without an id SQLite assigns an increasing one that is not reused after
        // deletions.
        db.execSQL("CREATE TABLE " + constraint + "\"ORDER_ITEM\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 2: productId
                "\"TITLE\" TEXT," + // 3: title
                "\"TITLE2\" TEXT," + // 4: title2
                "\"TITLE3\" TEXT," + // 5: title3
                "\"NUMBER\" REAL NOT NULL ," + // 6: number
                "\"PRICE\" REAL NOT NULL ," + // 7: price
                "\"BASE_PRICE\" REAL NOT NULL ," + // 8: basePrice
                "\"CUSTOM_PRICE\" REAL NOT NULL ," + // 9: customPrice
                "\"COLOR\" TEXT," + // 10: color
                "\"SIZE\" TEXT," + // 11: size
                "\"TOTAL\" REAL NOT NULL ," + // 12: total
                "\"PROMO_PRICE\" REAL NOT NULL ," + // 13: promoPrice
                "\"DISCOUNT_PERCENT\" REAL NOT NULL ," + // 14: discountPercent
                "\"DISCOUNT_MONEY\" REAL NOT NULL ," + // 15: discountMoney
                "\"IS_RETURN\" INTEGER NOT NULL ," + // 16: isReturn
                "\"UNIT_PRICE\" REAL NOT NULL ," + // 17: unitPrice
                "\"PRODUCT_NUMBER\" TEXT," + // 18: productNumber
                "\"BARCODE\" TEXT," + // 19: barcode
                "\"BARCODE2\" TEXT," + // 20: barcode2
                "\"PIC\" TEXT," + // 21: pic
                "\"CURRENCY\" TEXT," + // 22: currency
                "\"CREATE_TIME\" INTEGER NOT NULL ," + // 23: createTime
                "\"UPDATE_TIME\" INTEGER NOT NULL ," + // 24: updateTime
                "\"GUI_GE_TYPE\" INTEGER NOT NULL ," + // 25: guiGeType
                "\"GUI_GE\" REAL NOT NULL ," + // 26: guiGe
                "\"RETURN_BAD\" INTEGER NOT NULL ," + // 27: returnBad
                "\"IS_GIFT\" INTEGER NOT NULL ," + // 28: isGift
                "\"NEED_WEIGHTED\" INTEGER NOT NULL ," + // 29: needWeighted
                "\"UNIT_WEIGHT\" REAL NOT NULL ," + // 30: unitWeight
                "\"BOX_NUMBER\" REAL NOT NULL ," + // 31: boxNumber
                "\"BIG_BAG_NUMBER\" REAL NOT NULL ," + // 32: bigBagNumber
                "\"BAG_NUMBER\" REAL NOT NULL ," + // 33: bagNumber
                "\"UNIT_NUMBER\" REAL NOT NULL ," + // 34: unitNumber
                "\"MEMO\" TEXT," + // 35: memo
                "\"GROUP_PRICE_CODE\" TEXT," + // 36: groupPriceCode
                "\"GROUP_PRICE_NAME\" TEXT," + // 37: groupPriceName
                "\"PROMO_TYPE\" TEXT," + // 38: promoType
                "\"PROMO_TYPE_NAME\" TEXT," + // 39: promoTypeName
                "\"PROMO_DISCOUNT\" REAL NOT NULL ," + // 40: promoDiscount
                "\"PROMO_PRO\" INTEGER NOT NULL ," + // 41: promoPro
                "\"PROMO_GIFT\" INTEGER NOT NULL ," + // 42: promoGift
                "\"PROMO_TAG\" TEXT," + // 43: promoTag
                "\"N1\" REAL NOT NULL ," + // 44: n1
                "\"N2\" REAL NOT NULL ," + // 45: n2
                "\"VAT_RATE0\" REAL NOT NULL ," + // 46: vatRate0
                "\"VAT_RATE\" REAL NOT NULL ," + // 47: vatRate
                "\"VAT_PRICE\" REAL NOT NULL ," + // 48: vatPrice
                "\"TOTAL_VAT_PRICE\" REAL NOT NULL ," + // 49: totalVatPrice
                "\"NEED_TO_PACK\" INTEGER NOT NULL ," + // 50: needToPack
                "\"DISCOUNT\" REAL NOT NULL ," + // 51: discount
                "\"REDUCE\" REAL NOT NULL ," + // 52: reduce
                "\"DISH_CODE\" TEXT," + // 53: dishCode
                "\"MAIN_DISH_ID\" INTEGER NOT NULL ," + // 54: mainDishId
                "\"PRE_DISH_ID\" INTEGER NOT NULL ," + // 55: preDishId
                "\"PRE_CREATE_TIME\" TEXT," + // 56: preCreateTime
                "\"REF_FISCAL_ID\" TEXT," + // 57: refFiscalId
                "\"IS_PROMO\" INTEGER NOT NULL );"); // 58: isPromo
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist fails; true makes that case a
        // no-op.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"ORDER_ITEM\"";
        db.execSQL(sql);
    }

    /**
     * Binds one item's fields to the prepared insert or update statement, column by column; a null
     * text field is left unbound and so written as NULL.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, OrderItem entity) {
        // The base class reuses prepared statements, so without this call a skipped null field
        // would keep the value bound for the previous item instead of NULL.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // A null id leaves parameter 1 NULL on insert, letting SQLite pick the id that
        // updateKeyAfterInsert later copies into the item.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        // Each nullable text field follows this pattern: bind when present, otherwise leave the
        // cleared parameter as NULL.
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        // Primitive fields are bound unconditionally because their columns are NOT NULL; here
        // parameter 3 carries ordinal 2.
        stmt.bindLong(3, entity.getProductId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String title2 = entity.getTitle2();
        if (title2 != null) {
            stmt.bindString(5, title2);
        }
 
        String title3 = entity.getTitle3();
        if (title3 != null) {
            stmt.bindString(6, title3);
        }
        // Parameters 7 to 10 hold ordinals 6 to 9, all doubles stored as REAL.
        stmt.bindDouble(7, entity.getNumber());
        stmt.bindDouble(8, entity.getPrice());
        stmt.bindDouble(9, entity.getBasePrice());
        stmt.bindDouble(10, entity.getCustomPrice());
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(11, color);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(12, size);
        }
        stmt.bindDouble(13, entity.getTotal());
        stmt.bindDouble(14, entity.getPromoPrice());
        stmt.bindDouble(15, entity.getDiscountPercent());
        stmt.bindDouble(16, entity.getDiscountMoney());
        // Int flag widened to long; the value is stored as given, with no 0/1 normalisation.
        stmt.bindLong(17, entity.getIsReturn());
        stmt.bindDouble(18, entity.getUnitPrice());
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(19, productNumber);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(20, barcode);
        }
 
        String barcode2 = entity.getBarcode2();
        if (barcode2 != null) {
            stmt.bindString(21, barcode2);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(22, pic);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(23, currency);
        }
        // The int time fields and the int values after them go through bindLong, which accepts
        // them by widening to long.
        stmt.bindLong(24, entity.getCreateTime());
        stmt.bindLong(25, entity.getUpdateTime());
        stmt.bindLong(26, entity.getGuiGeType());
        stmt.bindDouble(27, entity.getGuiGe());
        // returnBad, isGift and needWeighted are int flags bound as numbers, so unlike the
        // booleans they keep values other than 0 and 1.
        stmt.bindLong(28, entity.getReturnBad());
        stmt.bindLong(29, entity.getIsGift());
        stmt.bindLong(30, entity.getNeedWeighted());
        stmt.bindDouble(31, entity.getUnitWeight());
        stmt.bindDouble(32, entity.getBoxNumber());
        stmt.bindDouble(33, entity.getBigBagNumber());
        stmt.bindDouble(34, entity.getBagNumber());
        stmt.bindDouble(35, entity.getUnitNumber());
 
        // From memo to refFiscalId each text field keeps the bind-if-present pattern, and its
        // index is its ordinal plus one.
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(36, memo);
        }
 
        String groupPriceCode = entity.getGroupPriceCode();
        if (groupPriceCode != null) {
            stmt.bindString(37, groupPriceCode);
        }
 
        String groupPriceName = entity.getGroupPriceName();
        if (groupPriceName != null) {
            stmt.bindString(38, groupPriceName);
        }
 
        String promoType = entity.getPromoType();
        if (promoType != null) {
            stmt.bindString(39, promoType);
        }
 
        String promoTypeName = entity.getPromoTypeName();
        if (promoTypeName != null) {
            stmt.bindString(40, promoTypeName);
        }
        stmt.bindDouble(41, entity.getPromoDiscount());
        // Booleans become 1L or 0L, because SQLite has no separate boolean type and the columns
        // are declared INTEGER.
        stmt.bindLong(42, entity.getPromoPro() ? 1L: 0L);
        stmt.bindLong(43, entity.getPromoGift() ? 1L: 0L);
 
        // promoTag sits between the boolean pair and the following doubles, at parameter 44 for
        // ordinal 43.
        String promoTag = entity.getPromoTag();
        if (promoTag != null) {
            stmt.bindString(44, promoTag);
        }
        stmt.bindDouble(45, entity.getN1());
        stmt.bindDouble(46, entity.getN2());
        stmt.bindDouble(47, entity.getVatRate0());
        stmt.bindDouble(48, entity.getVatRate());
        stmt.bindDouble(49, entity.getVatPrice());
        stmt.bindDouble(50, entity.getTotalVatPrice());
        // needToPack is the third of the four booleans and uses the same 1/0 encoding at parameter
        // 51.
        stmt.bindLong(51, entity.getNeedToPack() ? 1L: 0L);
        stmt.bindDouble(52, entity.getDiscount());
        stmt.bindDouble(53, entity.getReduce());
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(54, dishCode);
        }
        // mainDishId and preDishId are primitive longs bound unconditionally at 55 and 56.
        stmt.bindLong(55, entity.getMainDishId());
        stmt.bindLong(56, entity.getPreDishId());
 
        String preCreateTime = entity.getPreCreateTime();
        if (preCreateTime != null) {
            stmt.bindString(57, preCreateTime);
        }
 
        String refFiscalId = entity.getRefFiscalId();
        if (refFiscalId != null) {
            stmt.bindString(58, refFiscalId);
        }
        // The last parameter, index 59, pairs with the 59th column, IS_PROMO; adding a column
        // means appending a binding here and in the overload below.
        stmt.bindLong(59, entity.getIsPromo() ? 1L: 0L);
    }

    /**
     * Mirrors the method above against greenDAO's DatabaseStatement wrapper rather than Android's
     * SQLiteStatement; any change to one must be made to the other at the same positions.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, OrderItem entity) {
        // Cleared for the same reason as above: a reused statement would otherwise keep the
        // previous item's values in parameters skipped for null fields.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        stmt.bindLong(3, entity.getProductId());
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(4, title);
        }
 
        String title2 = entity.getTitle2();
        if (title2 != null) {
            stmt.bindString(5, title2);
        }
 
        String title3 = entity.getTitle3();
        if (title3 != null) {
            stmt.bindString(6, title3);
        }
        stmt.bindDouble(7, entity.getNumber());
        stmt.bindDouble(8, entity.getPrice());
        stmt.bindDouble(9, entity.getBasePrice());
        stmt.bindDouble(10, entity.getCustomPrice());
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(11, color);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(12, size);
        }
        stmt.bindDouble(13, entity.getTotal());
        stmt.bindDouble(14, entity.getPromoPrice());
        stmt.bindDouble(15, entity.getDiscountPercent());
        stmt.bindDouble(16, entity.getDiscountMoney());
        stmt.bindLong(17, entity.getIsReturn());
        stmt.bindDouble(18, entity.getUnitPrice());
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(19, productNumber);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(20, barcode);
        }
 
        String barcode2 = entity.getBarcode2();
        if (barcode2 != null) {
            stmt.bindString(21, barcode2);
        }
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(22, pic);
        }
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(23, currency);
        }
        // Same widening as in the SQLiteStatement overload: the int values of createTime and the
        // flags are passed to bindLong.
        stmt.bindLong(24, entity.getCreateTime());
        stmt.bindLong(25, entity.getUpdateTime());
        stmt.bindLong(26, entity.getGuiGeType());
        stmt.bindDouble(27, entity.getGuiGe());
        stmt.bindLong(28, entity.getReturnBad());
        stmt.bindLong(29, entity.getIsGift());
        stmt.bindLong(30, entity.getNeedWeighted());
        stmt.bindDouble(31, entity.getUnitWeight());
        stmt.bindDouble(32, entity.getBoxNumber());
        stmt.bindDouble(33, entity.getBigBagNumber());
        stmt.bindDouble(34, entity.getBagNumber());
        stmt.bindDouble(35, entity.getUnitNumber());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(36, memo);
        }
 
        String groupPriceCode = entity.getGroupPriceCode();
        if (groupPriceCode != null) {
            stmt.bindString(37, groupPriceCode);
        }
 
        String groupPriceName = entity.getGroupPriceName();
        if (groupPriceName != null) {
            stmt.bindString(38, groupPriceName);
        }
 
        String promoType = entity.getPromoType();
        if (promoType != null) {
            stmt.bindString(39, promoType);
        }
 
        String promoTypeName = entity.getPromoTypeName();
        if (promoTypeName != null) {
            stmt.bindString(40, promoTypeName);
        }
        stmt.bindDouble(41, entity.getPromoDiscount());
        // Booleans again map to 1L or 0L here, matching the getShort != 0 check used when reading.
        stmt.bindLong(42, entity.getPromoPro() ? 1L: 0L);
        stmt.bindLong(43, entity.getPromoGift() ? 1L: 0L);
 
        String promoTag = entity.getPromoTag();
        if (promoTag != null) {
            stmt.bindString(44, promoTag);
        }
        stmt.bindDouble(45, entity.getN1());
        stmt.bindDouble(46, entity.getN2());
        stmt.bindDouble(47, entity.getVatRate0());
        stmt.bindDouble(48, entity.getVatRate());
        stmt.bindDouble(49, entity.getVatPrice());
        stmt.bindDouble(50, entity.getTotalVatPrice());
        stmt.bindLong(51, entity.getNeedToPack() ? 1L: 0L);
        stmt.bindDouble(52, entity.getDiscount());
        stmt.bindDouble(53, entity.getReduce());
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(54, dishCode);
        }
        stmt.bindLong(55, entity.getMainDishId());
        stmt.bindLong(56, entity.getPreDishId());
 
        String preCreateTime = entity.getPreCreateTime();
        if (preCreateTime != null) {
            stmt.bindString(57, preCreateTime);
        }
 
        String refFiscalId = entity.getRefFiscalId();
        if (refFiscalId != null) {
            stmt.bindString(58, refFiscalId);
        }
        // Final binding at index 59, kept aligned with the last binding of the other overload.
        stmt.bindLong(59, entity.getIsPromo() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the _id column at the given offset, e.g. offset 0 for a plain query; a NULL
        // there returns a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public OrderItem readEntity(Cursor cursor, int offset) {
        // Creates a new item through the all-fields constructor, whose 59 arguments must follow
        // the column order. Text columns are null-checked, other columns are read directly as
        // their NOT NULL declaration allows, and the four booleans come from getShort(...) != 0,
        // so with offset 10 promoPro would be read from column 51.
        OrderItem entity = new OrderItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.getLong(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // title
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // title2
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // title3
            cursor.getDouble(offset + 6), // number
            cursor.getDouble(offset + 7), // price
            cursor.getDouble(offset + 8), // basePrice
            cursor.getDouble(offset + 9), // customPrice
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // color
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // size
            cursor.getDouble(offset + 12), // total
            cursor.getDouble(offset + 13), // promoPrice
            cursor.getDouble(offset + 14), // discountPercent
            cursor.getDouble(offset + 15), // discountMoney
            cursor.getInt(offset + 16), // isReturn
            cursor.getDouble(offset + 17), // unitPrice
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // productNumber
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19), // barcode
            cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20), // barcode2
            cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21), // pic
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // currency
            cursor.getInt(offset + 23), // createTime
            cursor.getInt(offset + 24), // updateTime
            cursor.getInt(offset + 25), // guiGeType
            cursor.getDouble(offset + 26), // guiGe
            cursor.getInt(offset + 27), // returnBad
            cursor.getInt(offset + 28), // isGift
            cursor.getInt(offset + 29), // needWeighted
            cursor.getDouble(offset + 30), // unitWeight
            cursor.getDouble(offset + 31), // boxNumber
            cursor.getDouble(offset + 32), // bigBagNumber
            cursor.getDouble(offset + 33), // bagNumber
            cursor.getDouble(offset + 34), // unitNumber
            cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35), // memo
            cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36), // groupPriceCode
            cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37), // groupPriceName
            cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38), // promoType
            cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39), // promoTypeName
            cursor.getDouble(offset + 40), // promoDiscount
            cursor.getShort(offset + 41) != 0, // promoPro
            cursor.getShort(offset + 42) != 0, // promoGift
            cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43), // promoTag
            cursor.getDouble(offset + 44), // n1
            cursor.getDouble(offset + 45), // n2
            cursor.getDouble(offset + 46), // vatRate0
            cursor.getDouble(offset + 47), // vatRate
            cursor.getDouble(offset + 48), // vatPrice
            cursor.getDouble(offset + 49), // totalVatPrice
            cursor.getShort(offset + 50) != 0, // needToPack
            cursor.getDouble(offset + 51), // discount
            cursor.getDouble(offset + 52), // reduce
            cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53), // dishCode
            cursor.getLong(offset + 54), // mainDishId
            cursor.getLong(offset + 55), // preDishId
            cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56), // preCreateTime
            cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57), // refFiscalId
            cursor.getShort(offset + 58) != 0 // isPromo
        );
        // The cursor stays on its current row; moving it is left to the caller.
        return entity;
    }

    /**
     * Refills an existing item in place from the same positions the constructor-based readEntity
     * uses, overwriting every field including the id.
     */
    @Override
    public void readEntity(Cursor cursor, OrderItem entity, int offset) {
        // A NULL _id is copied in as null, so hasKey reports false afterwards.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // productId is read with getLong without a null check, relying on the column's NOT NULL
        // constraint.
        entity.setProductId(cursor.getLong(offset + 2));
        entity.setTitle(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTitle2(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setTitle3(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        // Doubles are read with getDouble; their NOT NULL columns leave no NULL case to handle.
        entity.setNumber(cursor.getDouble(offset + 6));
        entity.setPrice(cursor.getDouble(offset + 7));
        entity.setBasePrice(cursor.getDouble(offset + 8));
        entity.setCustomPrice(cursor.getDouble(offset + 9));
        entity.setColor(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setSize(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setTotal(cursor.getDouble(offset + 12));
        entity.setPromoPrice(cursor.getDouble(offset + 13));
        entity.setDiscountPercent(cursor.getDouble(offset + 14));
        entity.setDiscountMoney(cursor.getDouble(offset + 15));
        // isReturn and the other int flags come back through getInt exactly as stored.
        entity.setIsReturn(cursor.getInt(offset + 16));
        entity.setUnitPrice(cursor.getDouble(offset + 17));
        entity.setProductNumber(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setBarcode(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
        entity.setBarcode2(cursor.isNull(offset + 20) ? null : cursor.getString(offset + 20));
        entity.setPic(cursor.isNull(offset + 21) ? null : cursor.getString(offset + 21));
        entity.setCurrency(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // createTime and updateTime are read back with getInt, the type their fields are declared
        // with.
        entity.setCreateTime(cursor.getInt(offset + 23));
        entity.setUpdateTime(cursor.getInt(offset + 24));
        entity.setGuiGeType(cursor.getInt(offset + 25));
        entity.setGuiGe(cursor.getDouble(offset + 26));
        entity.setReturnBad(cursor.getInt(offset + 27));
        entity.setIsGift(cursor.getInt(offset + 28));
        entity.setNeedWeighted(cursor.getInt(offset + 29));
        entity.setUnitWeight(cursor.getDouble(offset + 30));
        entity.setBoxNumber(cursor.getDouble(offset + 31));
        entity.setBigBagNumber(cursor.getDouble(offset + 32));
        entity.setBagNumber(cursor.getDouble(offset + 33));
        entity.setUnitNumber(cursor.getDouble(offset + 34));
        entity.setMemo(cursor.isNull(offset + 35) ? null : cursor.getString(offset + 35));
        entity.setGroupPriceCode(cursor.isNull(offset + 36) ? null : cursor.getString(offset + 36));
        entity.setGroupPriceName(cursor.isNull(offset + 37) ? null : cursor.getString(offset + 37));
        entity.setPromoType(cursor.isNull(offset + 38) ? null : cursor.getString(offset + 38));
        entity.setPromoTypeName(cursor.isNull(offset + 39) ? null : cursor.getString(offset + 39));
        entity.setPromoDiscount(cursor.getDouble(offset + 40));
        // Any nonzero stored value reads as true, so a stored 2 comes back as true and is
        // rewritten as 1 on the next update.
        entity.setPromoPro(cursor.getShort(offset + 41) != 0);
        entity.setPromoGift(cursor.getShort(offset + 42) != 0);
        entity.setPromoTag(cursor.isNull(offset + 43) ? null : cursor.getString(offset + 43));
        entity.setN1(cursor.getDouble(offset + 44));
        entity.setN2(cursor.getDouble(offset + 45));
        entity.setVatRate0(cursor.getDouble(offset + 46));
        entity.setVatRate(cursor.getDouble(offset + 47));
        entity.setVatPrice(cursor.getDouble(offset + 48));
        entity.setTotalVatPrice(cursor.getDouble(offset + 49));
        // needToPack uses the same nonzero-is-true rule.
        entity.setNeedToPack(cursor.getShort(offset + 50) != 0);
        entity.setDiscount(cursor.getDouble(offset + 51));
        entity.setReduce(cursor.getDouble(offset + 52));
        entity.setDishCode(cursor.isNull(offset + 53) ? null : cursor.getString(offset + 53));
        entity.setMainDishId(cursor.getLong(offset + 54));
        entity.setPreDishId(cursor.getLong(offset + 55));
        entity.setPreCreateTime(cursor.isNull(offset + 56) ? null : cursor.getString(offset + 56));
        entity.setRefFiscalId(cursor.isNull(offset + 57) ? null : cursor.getString(offset + 57));
        // Last field, at offset + 58, matching the last column.
        entity.setIsPromo(cursor.getShort(offset + 58) != 0);
     }

    @Override
    protected final Long updateKeyAfterInsert(OrderItem entity, long rowId) {
        // Stores the row id SQLite assigned on insert, e.g. 17, in the item and returns it as the
        // key, so a later update or delete finds the row.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(OrderItem entity) {
        // A null item yields a null key instead of an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(OrderItem entity) {
        // True once the item carries an id, set either by the caller or by updateKeyAfterInsert;
        // the item itself must not be null.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Reports that items are mutable, which lets the base class write keys back and refill
        // instances in place through the setters above.
        return true;
    }
    
}
