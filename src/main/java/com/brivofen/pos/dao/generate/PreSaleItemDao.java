/*
 * Maps PreSaleItem objects to rows of the SQLite table PRE_SALE_ITEM and back, on top of
 * greenDAO's AbstractDao, keyed by a Long row id. The nested Properties class fixes each field's
 * ordinal and column name. createTable declares the columns in that same ordinal order, the two
 * bindValues overloads write an entity into an insert or update statement at position ordinal + 1,
 * and the readEntity methods read it back from cursor column offset + ordinal. The Properties
 * list, the CREATE TABLE column list, both bind sequences and both read sequences must stay in
 * step, because one shifted or missing field misplaces every column after it.
 */
package com.brivofen.pos.dao.generate;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.brivofen.pos.dao.sale.PreSaleItem;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;

/**
 * DAO for table "PRE_SALE_ITEM".
 */
public class PreSaleItemDao extends AbstractDao<PreSaleItem, Long> {

    /**
     * Table name exposed for code outside the DAO that builds raw SQL. It matches the quoted name
     * used in createTable and dropTable, so renaming the table means changing all three together.
     */
    public static final String TABLENAME = "PRE_SALE_ITEM";

    /**
     * Properties of entity PreSaleItem.<br/>
     */
    public static class Properties {

        /**
         * Each Property takes (ordinal, Java type, field name, primary-key flag, column name). Id
         * is the only one flagged as primary key, and its column is "_id" rather than an
         * upper-case form of the field name. Because it is declared as Long.class, the id can be
         * null, and a null id is what lets SQLite assign one on insert.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Ordinals run from 0 upwards with no gaps and equal the column's position in CREATE
         * TABLE, so a cursor reading a full row finds this field at offset + 1. String-typed
         * properties like this one map to nullable TEXT columns.
         */
        public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
        /**
         * Primitive Java types such as long, double, int and boolean map to columns declared NOT
         * NULL, and their values are bound on every write with no null check. Reference types such
         * as String map to nullable columns instead.
         */
        public final static Property ProductId = new Property(2, long.class, "productId", false, "PRODUCT_ID");
        public final static Property ProductNumber = new Property(3, String.class, "productNumber", false, "PRODUCT_NUMBER");
        public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
        public final static Property Barcode2 = new Property(5, String.class, "barcode2", false, "BARCODE2");
        public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
        public final static Property Title2 = new Property(7, String.class, "title2", false, "TITLE2");
        public final static Property Title3 = new Property(8, String.class, "title3", false, "TITLE3");
        public final static Property Unit = new Property(9, String.class, "unit", false, "UNIT");
        /**
         * From here on, every double.class property maps to a REAL NOT NULL column and is written
         * with bindDouble. It is read back with getDouble and no isNull test, so the column
         * constraint is what keeps SQL NULL out of these fields.
         */
        public final static Property UnitPrice = new Property(10, double.class, "unitPrice", false, "UNIT_PRICE");
        public final static Property CostPrice = new Property(11, double.class, "costPrice", false, "COST_PRICE");
        public final static Property CostCurrencyName = new Property(12, String.class, "costCurrencyName", false, "COST_CURRENCY_NAME");
        public final static Property PromoPrice = new Property(13, double.class, "promoPrice", false, "PROMO_PRICE");
        public final static Property PromoStartDate = new Property(14, String.class, "promoStartDate", false, "PROMO_START_DATE");
        public final static Property PromoEndDate = new Property(15, String.class, "promoEndDate", false, "PROMO_END_DATE");
        public final static Property Color = new Property(16, String.class, "color", false, "COLOR");
        public final static Property Size = new Property(17, String.class, "size", false, "SIZE");
        public final static Property Number = new Property(18, double.class, "number", false, "NUMBER");
        public final static Property DiscountPercent = new Property(19, double.class, "discountPercent", false, "DISCOUNT_PERCENT");
        public final static Property DiscountMoney = new Property(20, double.class, "discountMoney", false, "DISCOUNT_MONEY");
        public final static Property Total = new Property(21, double.class, "total", false, "TOTAL");
        public final static Property Pic = new Property(22, String.class, "pic", false, "PIC");
        /**
         * int.class properties such as this one are stored as INTEGER NOT NULL. They are written
         * with bindLong, which widens the int, and read back with getInt. For example, an isReturn
         * of 1 is stored as 1 and read back as 1.
         */
        public final static Property IsReturn = new Property(23, int.class, "isReturn", false, "IS_RETURN");
        public final static Property CreateTime = new Property(24, String.class, "createTime", false, "CREATE_TIME");
        public final static Property Price = new Property(25, double.class, "price", false, "PRICE");
        public final static Property PriceBeforeEdit = new Property(26, double.class, "priceBeforeEdit", false, "PRICE_BEFORE_EDIT");
        public final static Property BasePriceOld = new Property(27, double.class, "basePriceOld", false, "BASE_PRICE_OLD");
        public final static Property BasePrice = new Property(28, double.class, "basePrice", false, "BASE_PRICE");
        public final static Property VatPrice = new Property(29, double.class, "vatPrice", false, "VAT_PRICE");
        public final static Property TotalVatPrice = new Property(30, double.class, "totalVatPrice", false, "TOTAL_VAT_PRICE");
        public final static Property VipId = new Property(31, String.class, "vipId", false, "VIP_ID");
        public final static Property DeskId = new Property(32, String.class, "deskId", false, "DESK_ID");
        public final static Property IsHoldOrder = new Property(33, int.class, "isHoldOrder", false, "IS_HOLD_ORDER");
        /**
         * GuiGeType through PackingBag (ordinals 34 to 45) are all primitive, so none of them can
         * be null in the table. They are bound at positions 35 to 46.
         */
        public final static Property GuiGeType = new Property(34, int.class, "guiGeType", false, "GUI_GE_TYPE");
        public final static Property GuiGe = new Property(35, double.class, "guiGe", false, "GUI_GE");
        public final static Property BoxNumber = new Property(36, double.class, "boxNumber", false, "BOX_NUMBER");
        public final static Property BigBagNumber = new Property(37, double.class, "bigBagNumber", false, "BIG_BAG_NUMBER");
        public final static Property BagNumber = new Property(38, double.class, "bagNumber", false, "BAG_NUMBER");
        public final static Property UnitNumber = new Property(39, double.class, "unitNumber", false, "UNIT_NUMBER");
        public final static Property BoxPrice = new Property(40, double.class, "boxPrice", false, "BOX_PRICE");
        public final static Property BigBagPrice = new Property(41, double.class, "bigBagPrice", false, "BIG_BAG_PRICE");
        public final static Property BagPrice = new Property(42, double.class, "bagPrice", false, "BAG_PRICE");
        public final static Property PackingBox = new Property(43, double.class, "packingBox", false, "PACKING_BOX");
        public final static Property PackingBigBag = new Property(44, double.class, "packingBigBag", false, "PACKING_BIG_BAG");
        public final static Property PackingBag = new Property(45, double.class, "packingBag", false, "PACKING_BAG");
        public final static Property SecondPrice = new Property(46, double.class, "secondPrice", false, "SECOND_PRICE");
        public final static Property ThirdPrice = new Property(47, double.class, "thirdPrice", false, "THIRD_PRICE");
        public final static Property CurrencyType = new Property(48, int.class, "currencyType", false, "CURRENCY_TYPE");
        public final static Property Currency = new Property(49, String.class, "currency", false, "CURRENCY");
        public final static Property RelativeBaseRate = new Property(50, double.class, "relativeBaseRate", false, "RELATIVE_BASE_RATE");
        public final static Property PriceChangeability = new Property(51, String.class, "priceChangeability", false, "PRICE_CHANGEABILITY");
        public final static Property Salability = new Property(52, String.class, "salability", false, "SALABILITY");
        public final static Property ReturnBad = new Property(53, int.class, "returnBad", false, "RETURN_BAD");
        public final static Property IsGift = new Property(54, int.class, "isGift", false, "IS_GIFT");
        public final static Property NeedWeighted = new Property(55, int.class, "needWeighted", false, "NEED_WEIGHTED");
        public final static Property UnitWeight = new Property(56, double.class, "unitWeight", false, "UNIT_WEIGHT");
        /**
         * boolean.class properties have no boolean column type in SQLite. They are stored as
         * INTEGER NOT NULL holding 1 or 0, and they are read back by testing the stored value
         * against zero.
         */
        public final static Property ReturnBySoPrice = new Property(57, boolean.class, "returnBySoPrice", false, "RETURN_BY_SO_PRICE");
        public final static Property ReturnMaxNumber = new Property(58, double.class, "returnMaxNumber", false, "RETURN_MAX_NUMBER");
        public final static Property CurWeightOnBarcode = new Property(59, double.class, "curWeightOnBarcode", false, "CUR_WEIGHT_ON_BARCODE");
        public final static Property Memo = new Property(60, String.class, "memo", false, "MEMO");
        public final static Property GroupPriceCode = new Property(61, String.class, "groupPriceCode", false, "GROUP_PRICE_CODE");
        public final static Property GroupPriceName = new Property(62, String.class, "groupPriceName", false, "GROUP_PRICE_NAME");
        public final static Property EffectivePromo = new Property(63, int.class, "effectivePromo", false, "EFFECTIVE_PROMO");
        public final static Property CustomPrice = new Property(64, double.class, "customPrice", false, "CUSTOM_PRICE");
        public final static Property AuthSale = new Property(65, int.class, "authSale", false, "AUTH_SALE");
        public final static Property Stock = new Property(66, double.class, "stock", false, "STOCK");
        public final static Property CategoryId = new Property(67, int.class, "categoryId", false, "CATEGORY_ID");
        public final static Property VatRate0 = new Property(68, double.class, "vatRate0", false, "VAT_RATE0");
        public final static Property VatRate = new Property(69, double.class, "vatRate", false, "VAT_RATE");
        public final static Property DiscardHelix = new Property(70, boolean.class, "discardHelix", false, "DISCARD_HELIX");
        public final static Property PromoType = new Property(71, String.class, "promoType", false, "PROMO_TYPE");
        public final static Property PromoTypeName = new Property(72, String.class, "promoTypeName", false, "PROMO_TYPE_NAME");
        public final static Property PromoDiscount = new Property(73, double.class, "promoDiscount", false, "PROMO_DISCOUNT");
        public final static Property PromoPro = new Property(74, boolean.class, "promoPro", false, "PROMO_PRO");
        public final static Property PromoGift = new Property(75, boolean.class, "promoGift", false, "PROMO_GIFT");
        public final static Property PromoTag = new Property(76, String.class, "promoTag", false, "PROMO_TAG");
        public final static Property IsPromo = new Property(77, boolean.class, "isPromo", false, "IS_PROMO");
        /**
         * N1 and N2 are plain REAL NOT NULL columns at ordinals 78 and 79, so they are bound at
         * positions 79 and 80.
         */
        public final static Property N1 = new Property(78, double.class, "n1", false, "N1");
        public final static Property N2 = new Property(79, double.class, "n2", false, "N2");
        public final static Property NeedToPack = new Property(80, boolean.class, "needToPack", false, "NEED_TO_PACK");
        public final static Property Discount = new Property(81, double.class, "discount", false, "DISCOUNT");
        public final static Property Reduce = new Property(82, double.class, "reduce", false, "REDUCE");
        public final static Property DishCode = new Property(83, String.class, "dishCode", false, "DISH_CODE");
        public final static Property MainDishId = new Property(84, long.class, "mainDishId", false, "MAIN_DISH_ID");
        /**
         * Last property, at ordinal 85. The table therefore has 86 columns and the insert
         * statement has 86 parameters, so this field is bound at position 86 and read from cursor
         * column offset + 85.
         */
        public final static Property RefFiscalId = new Property(85, String.class, "refFiscalId", false, "REF_FISCAL_ID");
    }

    /**
     * Builds the DAO from a DaoConfig alone, with no session. The superclass takes the table
     * metadata and statements it uses from the config.
     */
    public PreSaleItemDao(org.greenrobot.greendao.internal.DaoConfig config) {
        super(config);
    }
    
    /**
     * Variant that also records the owning DaoSession in the superclass. DaoSession is referenced
     * without an import, so it must live in this same package.
     */
    public PreSaleItemDao(org.greenrobot.greendao.internal.DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(org.greenrobot.greendao.database.Database db, boolean ifNotExists) {
        // With ifNotExists true, the statement becomes CREATE TABLE IF NOT EXISTS. That makes a
        // repeated call a no-op instead of an SQL error when the table is already present.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Column order here must equal the Property ordinals, because readEntity locates fields by
        // position rather than by name. _id is INTEGER PRIMARY KEY AUTOINCREMENT, so inserting
        // with it left NULL makes SQLite pick a new id greater than any used before. Every column
        // backed by a Java primitive carries NOT NULL, and the TEXT columns accept NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"PRE_SALE_ITEM\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ORDER_NO\" TEXT," + // 1: orderNo
                "\"PRODUCT_ID\" INTEGER NOT NULL ," + // 2: productId
                "\"PRODUCT_NUMBER\" TEXT," + // 3: productNumber
                "\"BARCODE\" TEXT," + // 4: barcode
                "\"BARCODE2\" TEXT," + // 5: barcode2
                "\"TITLE\" TEXT," + // 6: title
                "\"TITLE2\" TEXT," + // 7: title2
                "\"TITLE3\" TEXT," + // 8: title3
                "\"UNIT\" TEXT," + // 9: unit
                "\"UNIT_PRICE\" REAL NOT NULL ," + // 10: unitPrice
                "\"COST_PRICE\" REAL NOT NULL ," + // 11: costPrice
                "\"COST_CURRENCY_NAME\" TEXT," + // 12: costCurrencyName
                "\"PROMO_PRICE\" REAL NOT NULL ," + // 13: promoPrice
                "\"PROMO_START_DATE\" TEXT," + // 14: promoStartDate
                "\"PROMO_END_DATE\" TEXT," + // 15: promoEndDate
                "\"COLOR\" TEXT," + // 16: color
                "\"SIZE\" TEXT," + // 17: size
                "\"NUMBER\" REAL NOT NULL ," + // 18: number
                "\"DISCOUNT_PERCENT\" REAL NOT NULL ," + // 19: discountPercent
                "\"DISCOUNT_MONEY\" REAL NOT NULL ," + // 20: discountMoney
                "\"TOTAL\" REAL NOT NULL ," + // 21: total
                "\"PIC\" TEXT," + // 22: pic
                "\"IS_RETURN\" INTEGER NOT NULL ," + // 23: isReturn
                "\"CREATE_TIME\" TEXT," + // 24: createTime
                "\"PRICE\" REAL NOT NULL ," + // 25: price
                "\"PRICE_BEFORE_EDIT\" REAL NOT NULL ," + // 26: priceBeforeEdit
                "\"BASE_PRICE_OLD\" REAL NOT NULL ," + // 27: basePriceOld
                "\"BASE_PRICE\" REAL NOT NULL ," + // 28: basePrice
                "\"VAT_PRICE\" REAL NOT NULL ," + // 29: vatPrice
                "\"TOTAL_VAT_PRICE\" REAL NOT NULL ," + // 30: totalVatPrice
                "\"VIP_ID\" TEXT," + // 31: vipId
                "\"DESK_ID\" TEXT," + // 32: deskId
                "\"IS_HOLD_ORDER\" INTEGER NOT NULL ," + // 33: isHoldOrder
                "\"GUI_GE_TYPE\" INTEGER NOT NULL ," + // 34: guiGeType
                "\"GUI_GE\" REAL NOT NULL ," + // 35: guiGe
                "\"BOX_NUMBER\" REAL NOT NULL ," + // 36: boxNumber
                "\"BIG_BAG_NUMBER\" REAL NOT NULL ," + // 37: bigBagNumber
                "\"BAG_NUMBER\" REAL NOT NULL ," + // 38: bagNumber
                "\"UNIT_NUMBER\" REAL NOT NULL ," + // 39: unitNumber
                "\"BOX_PRICE\" REAL NOT NULL ," + // 40: boxPrice
                "\"BIG_BAG_PRICE\" REAL NOT NULL ," + // 41: bigBagPrice
                "\"BAG_PRICE\" REAL NOT NULL ," + // 42: bagPrice
                "\"PACKING_BOX\" REAL NOT NULL ," + // 43: packingBox
                "\"PACKING_BIG_BAG\" REAL NOT NULL ," + // 44: packingBigBag
                "\"PACKING_BAG\" REAL NOT NULL ," + // 45: packingBag
                "\"SECOND_PRICE\" REAL NOT NULL ," + // 46: secondPrice
                "\"THIRD_PRICE\" REAL NOT NULL ," + // 47: thirdPrice
                "\"CURRENCY_TYPE\" INTEGER NOT NULL ," + // 48: currencyType
                "\"CURRENCY\" TEXT," + // 49: currency
                "\"RELATIVE_BASE_RATE\" REAL NOT NULL ," + // 50: relativeBaseRate
                "\"PRICE_CHANGEABILITY\" TEXT," + // 51: priceChangeability
                "\"SALABILITY\" TEXT," + // 52: salability
                "\"RETURN_BAD\" INTEGER NOT NULL ," + // 53: returnBad
                "\"IS_GIFT\" INTEGER NOT NULL ," + // 54: isGift
                "\"NEED_WEIGHTED\" INTEGER NOT NULL ," + // 55: needWeighted
                "\"UNIT_WEIGHT\" REAL NOT NULL ," + // 56: unitWeight
                "\"RETURN_BY_SO_PRICE\" INTEGER NOT NULL ," + // 57: returnBySoPrice
                "\"RETURN_MAX_NUMBER\" REAL NOT NULL ," + // 58: returnMaxNumber
                "\"CUR_WEIGHT_ON_BARCODE\" REAL NOT NULL ," + // 59: curWeightOnBarcode
                "\"MEMO\" TEXT," + // 60: memo
                "\"GROUP_PRICE_CODE\" TEXT," + // 61: groupPriceCode
                "\"GROUP_PRICE_NAME\" TEXT," + // 62: groupPriceName
                "\"EFFECTIVE_PROMO\" INTEGER NOT NULL ," + // 63: effectivePromo
                "\"CUSTOM_PRICE\" REAL NOT NULL ," + // 64: customPrice
                "\"AUTH_SALE\" INTEGER NOT NULL ," + // 65: authSale
                "\"STOCK\" REAL NOT NULL ," + // 66: stock
                "\"CATEGORY_ID\" INTEGER NOT NULL ," + // 67: categoryId
                "\"VAT_RATE0\" REAL NOT NULL ," + // 68: vatRate0
                "\"VAT_RATE\" REAL NOT NULL ," + // 69: vatRate
                "\"DISCARD_HELIX\" INTEGER NOT NULL ," + // 70: discardHelix
                "\"PROMO_TYPE\" TEXT," + // 71: promoType
                "\"PROMO_TYPE_NAME\" TEXT," + // 72: promoTypeName
                "\"PROMO_DISCOUNT\" REAL NOT NULL ," + // 73: promoDiscount
                "\"PROMO_PRO\" INTEGER NOT NULL ," + // 74: promoPro
                "\"PROMO_GIFT\" INTEGER NOT NULL ," + // 75: promoGift
                "\"PROMO_TAG\" TEXT," + // 76: promoTag
                "\"IS_PROMO\" INTEGER NOT NULL ," + // 77: isPromo
                "\"N1\" REAL NOT NULL ," + // 78: n1
                "\"N2\" REAL NOT NULL ," + // 79: n2
                "\"NEED_TO_PACK\" INTEGER NOT NULL ," + // 80: needToPack
                "\"DISCOUNT\" REAL NOT NULL ," + // 81: discount
                "\"REDUCE\" REAL NOT NULL ," + // 82: reduce
                "\"DISH_CODE\" TEXT," + // 83: dishCode
                "\"MAIN_DISH_ID\" INTEGER NOT NULL ," + // 84: mainDishId
                "\"REF_FISCAL_ID\" TEXT);"); // 85: refFiscalId
    }

    /** Drops the underlying database table. */
    public static void dropTable(org.greenrobot.greendao.database.Database db, boolean ifExists) {
        // With ifExists false, dropping a table that does not exist raises an SQL error. With
        // true, the call silently does nothing. For example, dropTable(db, true) runs DROP TABLE
        // IF EXISTS "PRE_SALE_ITEM".
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"PRE_SALE_ITEM\"";
        db.execSQL(sql);
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(SQLiteStatement stmt, PreSaleItem entity) {
        // Statements are compiled once and reused for many entities. Clearing first matters
        // because nullable fields below are skipped rather than bound when null. Without this
        // step, a null field would keep the previous entity's value instead of becoming SQL NULL.
        stmt.clearBindings();
 
        // Parameter positions are 1-based, so position = Property ordinal + 1. A null id is left
        // unbound and arrives as NULL, which lets AUTOINCREMENT assign the key on insert.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Every nullable String follows this same pattern. It is bound only when non-null and
        // otherwise left as the NULL that clearBindings produced.
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        // productId is a primitive long, so it is always bound. A never-set value is stored as 0
        // rather than NULL, which satisfies the NOT NULL constraint.
        stmt.bindLong(3, entity.getProductId());
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(4, productNumber);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
 
        String barcode2 = entity.getBarcode2();
        if (barcode2 != null) {
            stmt.bindString(6, barcode2);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String title2 = entity.getTitle2();
        if (title2 != null) {
            stmt.bindString(8, title2);
        }
 
        String title3 = entity.getTitle3();
        if (title3 != null) {
            stmt.bindString(9, title3);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(10, unit);
        }
        // unitPrice and costPrice go to positions 11 and 12, which are ordinals 10 and 11. Like
        // every double here, they are bound unconditionally.
        stmt.bindDouble(11, entity.getUnitPrice());
        stmt.bindDouble(12, entity.getCostPrice());
 
        String costCurrencyName = entity.getCostCurrencyName();
        if (costCurrencyName != null) {
            stmt.bindString(13, costCurrencyName);
        }
        stmt.bindDouble(14, entity.getPromoPrice());
 
        String promoStartDate = entity.getPromoStartDate();
        if (promoStartDate != null) {
            stmt.bindString(15, promoStartDate);
        }
 
        String promoEndDate = entity.getPromoEndDate();
        if (promoEndDate != null) {
            stmt.bindString(16, promoEndDate);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(17, color);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(18, size);
        }
        // Positions 19 to 22 carry number, discountPercent, discountMoney and total. No value is
        // computed here; whatever the entity holds is stored as-is.
        stmt.bindDouble(19, entity.getNumber());
        stmt.bindDouble(20, entity.getDiscountPercent());
        stmt.bindDouble(21, entity.getDiscountMoney());
        stmt.bindDouble(22, entity.getTotal());
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(23, pic);
        }
        // getIsReturn returns an int, which Java widens to long for bindLong. The int fields
        // stored this way are therefore never truncated on the way in.
        stmt.bindLong(24, entity.getIsReturn());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(25, createTime);
        }
        // Positions 26 to 31 carry the six price and VAT doubles in ordinal order, with no
        // derivation between them.
        stmt.bindDouble(26, entity.getPrice());
        stmt.bindDouble(27, entity.getPriceBeforeEdit());
        stmt.bindDouble(28, entity.getBasePriceOld());
        stmt.bindDouble(29, entity.getBasePrice());
        stmt.bindDouble(30, entity.getVatPrice());
        stmt.bindDouble(31, entity.getTotalVatPrice());
 
        String vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindString(32, vipId);
        }
 
        String deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindString(33, deskId);
        }
        // Positions 34 to 49 are all primitive fields, bound in one unbroken run because none of
        // them needs a null check.
        stmt.bindLong(34, entity.getIsHoldOrder());
        stmt.bindLong(35, entity.getGuiGeType());
        stmt.bindDouble(36, entity.getGuiGe());
        stmt.bindDouble(37, entity.getBoxNumber());
        stmt.bindDouble(38, entity.getBigBagNumber());
        stmt.bindDouble(39, entity.getBagNumber());
        stmt.bindDouble(40, entity.getUnitNumber());
        stmt.bindDouble(41, entity.getBoxPrice());
        stmt.bindDouble(42, entity.getBigBagPrice());
        stmt.bindDouble(43, entity.getBagPrice());
        stmt.bindDouble(44, entity.getPackingBox());
        stmt.bindDouble(45, entity.getPackingBigBag());
        stmt.bindDouble(46, entity.getPackingBag());
        stmt.bindDouble(47, entity.getSecondPrice());
        stmt.bindDouble(48, entity.getThirdPrice());
        // currencyType is an int stored in an INTEGER column at position 49. The String currency
        // name follows at position 50.
        stmt.bindLong(49, entity.getCurrencyType());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(50, currency);
        }
        stmt.bindDouble(51, entity.getRelativeBaseRate());
 
        String priceChangeability = entity.getPriceChangeability();
        if (priceChangeability != null) {
            stmt.bindString(52, priceChangeability);
        }
 
        String salability = entity.getSalability();
        if (salability != null) {
            stmt.bindString(53, salability);
        }
        stmt.bindLong(54, entity.getReturnBad());
        stmt.bindLong(55, entity.getIsGift());
        stmt.bindLong(56, entity.getNeedWeighted());
        stmt.bindDouble(57, entity.getUnitWeight());
        // A boolean becomes 1 for true and 0 for false. readEntity turns any non-zero value back
        // into true, so 1 and 0 round-trip exactly.
        stmt.bindLong(58, entity.getReturnBySoPrice() ? 1L: 0L);
        stmt.bindDouble(59, entity.getReturnMaxNumber());
        stmt.bindDouble(60, entity.getCurWeightOnBarcode());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(61, memo);
        }
 
        String groupPriceCode = entity.getGroupPriceCode();
        if (groupPriceCode != null) {
            stmt.bindString(62, groupPriceCode);
        }
 
        String groupPriceName = entity.getGroupPriceName();
        if (groupPriceName != null) {
            stmt.bindString(63, groupPriceName);
        }
        // Positions 64 to 71 mix int, double and boolean fields. Each one uses the bind call that
        // matches its column type.
        stmt.bindLong(64, entity.getEffectivePromo());
        stmt.bindDouble(65, entity.getCustomPrice());
        stmt.bindLong(66, entity.getAuthSale());
        stmt.bindDouble(67, entity.getStock());
        stmt.bindLong(68, entity.getCategoryId());
        stmt.bindDouble(69, entity.getVatRate0());
        stmt.bindDouble(70, entity.getVatRate());
        // discardHelix uses the same 1/0 encoding as the other booleans and sits at position 71,
        // which is ordinal 70.
        stmt.bindLong(71, entity.getDiscardHelix() ? 1L: 0L);
 
        String promoType = entity.getPromoType();
        if (promoType != null) {
            stmt.bindString(72, promoType);
        }
 
        String promoTypeName = entity.getPromoTypeName();
        if (promoTypeName != null) {
            stmt.bindString(73, promoTypeName);
        }
        stmt.bindDouble(74, entity.getPromoDiscount());
        // Two booleans in a row, at positions 75 and 76, each stored as 1 or 0.
        stmt.bindLong(75, entity.getPromoPro() ? 1L: 0L);
        stmt.bindLong(76, entity.getPromoGift() ? 1L: 0L);
 
        String promoTag = entity.getPromoTag();
        if (promoTag != null) {
            stmt.bindString(77, promoTag);
        }
        // isPromo at position 78 and needToPack at position 81 both use the 1/0 encoding. The
        // doubles n1, n2, discount and reduce fill the positions around them.
        stmt.bindLong(78, entity.getIsPromo() ? 1L: 0L);
        stmt.bindDouble(79, entity.getN1());
        stmt.bindDouble(80, entity.getN2());
        stmt.bindLong(81, entity.getNeedToPack() ? 1L: 0L);
        stmt.bindDouble(82, entity.getDiscount());
        stmt.bindDouble(83, entity.getReduce());
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(84, dishCode);
        }
        // mainDishId is a primitive long, so it is stored as 0 when unset rather than as NULL.
        stmt.bindLong(85, entity.getMainDishId());
 
        String refFiscalId = entity.getRefFiscalId();
        if (refFiscalId != null) {
            // Final parameter, at position 86, matching the 86 columns of the table. Any field
            // added to the entity needs a bind here at the next position, plus matching entries in
            // Properties, createTable and both readEntity methods.
            stmt.bindString(86, refFiscalId);
        }
    }

    /** @inheritdoc */
    @Override
    protected final void bindValues(DatabaseStatement stmt, PreSaleItem entity) {
        // Same binding as the SQLiteStatement overload, but through greenDAO's DatabaseStatement
        // wrapper, so it works with whichever database implementation the session uses. The two
        // overloads must stay identical, position for position, or rows would differ depending on
        // which path wrote them.
        stmt.clearBindings();
 
        // Same rule as the other overload: positions are ordinal + 1, and a null id is left
        // unbound so that AUTOINCREMENT supplies the key.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        // Nullable strings are bound only when present. The clearBindings call above is what turns
        // a skipped field into NULL.
        String orderNo = entity.getOrderNo();
        if (orderNo != null) {
            stmt.bindString(2, orderNo);
        }
        stmt.bindLong(3, entity.getProductId());
 
        String productNumber = entity.getProductNumber();
        if (productNumber != null) {
            stmt.bindString(4, productNumber);
        }
 
        String barcode = entity.getBarcode();
        if (barcode != null) {
            stmt.bindString(5, barcode);
        }
 
        String barcode2 = entity.getBarcode2();
        if (barcode2 != null) {
            stmt.bindString(6, barcode2);
        }
 
        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(7, title);
        }
 
        String title2 = entity.getTitle2();
        if (title2 != null) {
            stmt.bindString(8, title2);
        }
 
        String title3 = entity.getTitle3();
        if (title3 != null) {
            stmt.bindString(9, title3);
        }
 
        String unit = entity.getUnit();
        if (unit != null) {
            stmt.bindString(10, unit);
        }
        stmt.bindDouble(11, entity.getUnitPrice());
        stmt.bindDouble(12, entity.getCostPrice());
 
        String costCurrencyName = entity.getCostCurrencyName();
        if (costCurrencyName != null) {
            stmt.bindString(13, costCurrencyName);
        }
        stmt.bindDouble(14, entity.getPromoPrice());
 
        String promoStartDate = entity.getPromoStartDate();
        if (promoStartDate != null) {
            stmt.bindString(15, promoStartDate);
        }
 
        String promoEndDate = entity.getPromoEndDate();
        if (promoEndDate != null) {
            stmt.bindString(16, promoEndDate);
        }
 
        String color = entity.getColor();
        if (color != null) {
            stmt.bindString(17, color);
        }
 
        String size = entity.getSize();
        if (size != null) {
            stmt.bindString(18, size);
        }
        // Doubles at positions 19 to 22 are bound unconditionally, just as in the other overload.
        stmt.bindDouble(19, entity.getNumber());
        stmt.bindDouble(20, entity.getDiscountPercent());
        stmt.bindDouble(21, entity.getDiscountMoney());
        stmt.bindDouble(22, entity.getTotal());
 
        String pic = entity.getPic();
        if (pic != null) {
            stmt.bindString(23, pic);
        }
        stmt.bindLong(24, entity.getIsReturn());
 
        String createTime = entity.getCreateTime();
        if (createTime != null) {
            stmt.bindString(25, createTime);
        }
        stmt.bindDouble(26, entity.getPrice());
        stmt.bindDouble(27, entity.getPriceBeforeEdit());
        stmt.bindDouble(28, entity.getBasePriceOld());
        stmt.bindDouble(29, entity.getBasePrice());
        stmt.bindDouble(30, entity.getVatPrice());
        stmt.bindDouble(31, entity.getTotalVatPrice());
 
        String vipId = entity.getVipId();
        if (vipId != null) {
            stmt.bindString(32, vipId);
        }
 
        String deskId = entity.getDeskId();
        if (deskId != null) {
            stmt.bindString(33, deskId);
        }
        stmt.bindLong(34, entity.getIsHoldOrder());
        stmt.bindLong(35, entity.getGuiGeType());
        stmt.bindDouble(36, entity.getGuiGe());
        stmt.bindDouble(37, entity.getBoxNumber());
        stmt.bindDouble(38, entity.getBigBagNumber());
        stmt.bindDouble(39, entity.getBagNumber());
        stmt.bindDouble(40, entity.getUnitNumber());
        stmt.bindDouble(41, entity.getBoxPrice());
        stmt.bindDouble(42, entity.getBigBagPrice());
        stmt.bindDouble(43, entity.getBagPrice());
        stmt.bindDouble(44, entity.getPackingBox());
        stmt.bindDouble(45, entity.getPackingBigBag());
        stmt.bindDouble(46, entity.getPackingBag());
        stmt.bindDouble(47, entity.getSecondPrice());
        stmt.bindDouble(48, entity.getThirdPrice());
        stmt.bindLong(49, entity.getCurrencyType());
 
        String currency = entity.getCurrency();
        if (currency != null) {
            stmt.bindString(50, currency);
        }
        stmt.bindDouble(51, entity.getRelativeBaseRate());
 
        String priceChangeability = entity.getPriceChangeability();
        if (priceChangeability != null) {
            stmt.bindString(52, priceChangeability);
        }
 
        String salability = entity.getSalability();
        if (salability != null) {
            stmt.bindString(53, salability);
        }
        stmt.bindLong(54, entity.getReturnBad());
        stmt.bindLong(55, entity.getIsGift());
        stmt.bindLong(56, entity.getNeedWeighted());
        stmt.bindDouble(57, entity.getUnitWeight());
        // Booleans are encoded as 1L or 0L, the same as in the SQLiteStatement version.
        stmt.bindLong(58, entity.getReturnBySoPrice() ? 1L: 0L);
        stmt.bindDouble(59, entity.getReturnMaxNumber());
        stmt.bindDouble(60, entity.getCurWeightOnBarcode());
 
        String memo = entity.getMemo();
        if (memo != null) {
            stmt.bindString(61, memo);
        }
 
        String groupPriceCode = entity.getGroupPriceCode();
        if (groupPriceCode != null) {
            stmt.bindString(62, groupPriceCode);
        }
 
        String groupPriceName = entity.getGroupPriceName();
        if (groupPriceName != null) {
            stmt.bindString(63, groupPriceName);
        }
        stmt.bindLong(64, entity.getEffectivePromo());
        stmt.bindDouble(65, entity.getCustomPrice());
        stmt.bindLong(66, entity.getAuthSale());
        stmt.bindDouble(67, entity.getStock());
        stmt.bindLong(68, entity.getCategoryId());
        stmt.bindDouble(69, entity.getVatRate0());
        stmt.bindDouble(70, entity.getVatRate());
        stmt.bindLong(71, entity.getDiscardHelix() ? 1L: 0L);
 
        String promoType = entity.getPromoType();
        if (promoType != null) {
            stmt.bindString(72, promoType);
        }
 
        String promoTypeName = entity.getPromoTypeName();
        if (promoTypeName != null) {
            stmt.bindString(73, promoTypeName);
        }
        stmt.bindDouble(74, entity.getPromoDiscount());
        stmt.bindLong(75, entity.getPromoPro() ? 1L: 0L);
        stmt.bindLong(76, entity.getPromoGift() ? 1L: 0L);
 
        String promoTag = entity.getPromoTag();
        if (promoTag != null) {
            stmt.bindString(77, promoTag);
        }
        stmt.bindLong(78, entity.getIsPromo() ? 1L: 0L);
        stmt.bindDouble(79, entity.getN1());
        stmt.bindDouble(80, entity.getN2());
        stmt.bindLong(81, entity.getNeedToPack() ? 1L: 0L);
        stmt.bindDouble(82, entity.getDiscount());
        stmt.bindDouble(83, entity.getReduce());
 
        String dishCode = entity.getDishCode();
        if (dishCode != null) {
            stmt.bindString(84, dishCode);
        }
        stmt.bindLong(85, entity.getMainDishId());
 
        String refFiscalId = entity.getRefFiscalId();
        if (refFiscalId != null) {
            // Last binding, at position 86, which must match the other overload and the column
            // count.
            stmt.bindString(86, refFiscalId);
        }
    }

    /** @inheritdoc */
    @Override
    public Long getKey(PreSaleItem entity) {
        // Returns the entity's id, or null either when the entity itself is null or when it has
        // not yet been inserted. Callers cannot tell those two cases apart from the result alone.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /** @inheritdoc */
    @Override    
    public boolean hasKey(PreSaleItem entity) {
        // Unlike getKey, this reads the id without a null check, so the entity passed in must be
        // non-null. It answers true only once an id has been set, either by hand or by
        // updateKeyAfterInsert.
        return entity.getId() != null;
    }

    /** @inheritdoc */
    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true allows the superclass to run UPDATE statements for this entity type
        // instead of treating rows as insert-only.
        return true;
    }
    
    /** @inheritdoc */
    @Override
    public PreSaleItem readEntity(Cursor cursor, int offset) {
        // Builds a new entity from the row that starts at column offset. A non-zero offset lets
        // this row sit after other columns in the same cursor, since column offset + i holds
        // ordinal i. Argument order must match the PreSaleItem constructor exactly. Nullable
        // columns are tested with isNull and passed as null. For example, a NULL ORDER_NO at
        // offset + 1 becomes a null orderNo, while a stored 2.5 in NUMBER at offset + 18 becomes
        // number 2.5.
        PreSaleItem entity = new PreSaleItem( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // orderNo
            cursor.getLong(offset + 2), // productId
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // productNumber
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // barcode
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // barcode2
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // title
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // title2
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // title3
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // unit
            cursor.getDouble(offset + 10), // unitPrice
            cursor.getDouble(offset + 11), // costPrice
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // costCurrencyName
            cursor.getDouble(offset + 13), // promoPrice
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // promoStartDate
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // promoEndDate
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // color
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // size
            cursor.getDouble(offset + 18), // number
            cursor.getDouble(offset + 19), // discountPercent
            cursor.getDouble(offset + 20), // discountMoney
            cursor.getDouble(offset + 21), // total
            cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22), // pic
            cursor.getInt(offset + 23), // isReturn
            cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24), // createTime
            cursor.getDouble(offset + 25), // price
            cursor.getDouble(offset + 26), // priceBeforeEdit
            cursor.getDouble(offset + 27), // basePriceOld
            cursor.getDouble(offset + 28), // basePrice
            cursor.getDouble(offset + 29), // vatPrice
            cursor.getDouble(offset + 30), // totalVatPrice
            cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31), // vipId
            cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32), // deskId
            cursor.getInt(offset + 33), // isHoldOrder
            cursor.getInt(offset + 34), // guiGeType
            cursor.getDouble(offset + 35), // guiGe
            cursor.getDouble(offset + 36), // boxNumber
            cursor.getDouble(offset + 37), // bigBagNumber
            cursor.getDouble(offset + 38), // bagNumber
            cursor.getDouble(offset + 39), // unitNumber
            cursor.getDouble(offset + 40), // boxPrice
            cursor.getDouble(offset + 41), // bigBagPrice
            cursor.getDouble(offset + 42), // bagPrice
            cursor.getDouble(offset + 43), // packingBox
            cursor.getDouble(offset + 44), // packingBigBag
            cursor.getDouble(offset + 45), // packingBag
            cursor.getDouble(offset + 46), // secondPrice
            cursor.getDouble(offset + 47), // thirdPrice
            cursor.getInt(offset + 48), // currencyType
            cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49), // currency
            cursor.getDouble(offset + 50), // relativeBaseRate
            cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51), // priceChangeability
            cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52), // salability
            cursor.getInt(offset + 53), // returnBad
            cursor.getInt(offset + 54), // isGift
            cursor.getInt(offset + 55), // needWeighted
            cursor.getDouble(offset + 56), // unitWeight
            cursor.getShort(offset + 57) != 0, // returnBySoPrice
            cursor.getDouble(offset + 58), // returnMaxNumber
            cursor.getDouble(offset + 59), // curWeightOnBarcode
            cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60), // memo
            cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61), // groupPriceCode
            cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62), // groupPriceName
            cursor.getInt(offset + 63), // effectivePromo
            cursor.getDouble(offset + 64), // customPrice
            cursor.getInt(offset + 65), // authSale
            cursor.getDouble(offset + 66), // stock
            cursor.getInt(offset + 67), // categoryId
            cursor.getDouble(offset + 68), // vatRate0
            cursor.getDouble(offset + 69), // vatRate
            cursor.getShort(offset + 70) != 0, // discardHelix
            cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71), // promoType
            cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72), // promoTypeName
            cursor.getDouble(offset + 73), // promoDiscount
            cursor.getShort(offset + 74) != 0, // promoPro
            cursor.getShort(offset + 75) != 0, // promoGift
            cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76), // promoTag
            cursor.getShort(offset + 77) != 0, // isPromo
            cursor.getDouble(offset + 78), // n1
            cursor.getDouble(offset + 79), // n2
            cursor.getShort(offset + 80) != 0, // needToPack
            cursor.getDouble(offset + 81), // discount
            cursor.getDouble(offset + 82), // reduce
            cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83), // dishCode
            cursor.getLong(offset + 84), // mainDishId
            cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85) // refFiscalId
        );
        // The entity is returned without any identity-scope handling. Caching a loaded entity, if
        // any, is left to the superclass.
        return entity;
    }
     
    /** @inheritdoc */
    @Override
    public void readEntity(Cursor cursor, PreSaleItem entity, int offset) {
        // Overwrites every field of an existing entity from the row at offset, which refreshes an
        // instance in place instead of creating a new one. Each setter reads the same column as
        // the matching constructor argument in the other readEntity, so the two methods must
        // change together.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOrderNo(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        // Primitive columns are read with no isNull test. They rely on the NOT NULL constraints
        // from createTable to always hold a value.
        entity.setProductId(cursor.getLong(offset + 2));
        entity.setProductNumber(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setBarcode(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBarcode2(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setTitle(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setTitle2(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setTitle3(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setUnit(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setUnitPrice(cursor.getDouble(offset + 10));
        entity.setCostPrice(cursor.getDouble(offset + 11));
        entity.setCostCurrencyName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPromoPrice(cursor.getDouble(offset + 13));
        entity.setPromoStartDate(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setPromoEndDate(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setColor(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setSize(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setNumber(cursor.getDouble(offset + 18));
        entity.setDiscountPercent(cursor.getDouble(offset + 19));
        entity.setDiscountMoney(cursor.getDouble(offset + 20));
        entity.setTotal(cursor.getDouble(offset + 21));
        entity.setPic(cursor.isNull(offset + 22) ? null : cursor.getString(offset + 22));
        // Int columns are read with getInt, which mirrors the bindLong used on the write path.
        entity.setIsReturn(cursor.getInt(offset + 23));
        entity.setCreateTime(cursor.isNull(offset + 24) ? null : cursor.getString(offset + 24));
        entity.setPrice(cursor.getDouble(offset + 25));
        entity.setPriceBeforeEdit(cursor.getDouble(offset + 26));
        entity.setBasePriceOld(cursor.getDouble(offset + 27));
        entity.setBasePrice(cursor.getDouble(offset + 28));
        entity.setVatPrice(cursor.getDouble(offset + 29));
        entity.setTotalVatPrice(cursor.getDouble(offset + 30));
        entity.setVipId(cursor.isNull(offset + 31) ? null : cursor.getString(offset + 31));
        entity.setDeskId(cursor.isNull(offset + 32) ? null : cursor.getString(offset + 32));
        entity.setIsHoldOrder(cursor.getInt(offset + 33));
        entity.setGuiGeType(cursor.getInt(offset + 34));
        entity.setGuiGe(cursor.getDouble(offset + 35));
        entity.setBoxNumber(cursor.getDouble(offset + 36));
        entity.setBigBagNumber(cursor.getDouble(offset + 37));
        entity.setBagNumber(cursor.getDouble(offset + 38));
        entity.setUnitNumber(cursor.getDouble(offset + 39));
        entity.setBoxPrice(cursor.getDouble(offset + 40));
        entity.setBigBagPrice(cursor.getDouble(offset + 41));
        entity.setBagPrice(cursor.getDouble(offset + 42));
        entity.setPackingBox(cursor.getDouble(offset + 43));
        entity.setPackingBigBag(cursor.getDouble(offset + 44));
        entity.setPackingBag(cursor.getDouble(offset + 45));
        entity.setSecondPrice(cursor.getDouble(offset + 46));
        entity.setThirdPrice(cursor.getDouble(offset + 47));
        entity.setCurrencyType(cursor.getInt(offset + 48));
        entity.setCurrency(cursor.isNull(offset + 49) ? null : cursor.getString(offset + 49));
        entity.setRelativeBaseRate(cursor.getDouble(offset + 50));
        entity.setPriceChangeability(cursor.isNull(offset + 51) ? null : cursor.getString(offset + 51));
        entity.setSalability(cursor.isNull(offset + 52) ? null : cursor.getString(offset + 52));
        entity.setReturnBad(cursor.getInt(offset + 53));
        entity.setIsGift(cursor.getInt(offset + 54));
        entity.setNeedWeighted(cursor.getInt(offset + 55));
        entity.setUnitWeight(cursor.getDouble(offset + 56));
        // Reads the stored 1 or 0 back as a boolean. Any non-zero value gives true.
        entity.setReturnBySoPrice(cursor.getShort(offset + 57) != 0);
        entity.setReturnMaxNumber(cursor.getDouble(offset + 58));
        entity.setCurWeightOnBarcode(cursor.getDouble(offset + 59));
        entity.setMemo(cursor.isNull(offset + 60) ? null : cursor.getString(offset + 60));
        entity.setGroupPriceCode(cursor.isNull(offset + 61) ? null : cursor.getString(offset + 61));
        entity.setGroupPriceName(cursor.isNull(offset + 62) ? null : cursor.getString(offset + 62));
        entity.setEffectivePromo(cursor.getInt(offset + 63));
        entity.setCustomPrice(cursor.getDouble(offset + 64));
        entity.setAuthSale(cursor.getInt(offset + 65));
        entity.setStock(cursor.getDouble(offset + 66));
        entity.setCategoryId(cursor.getInt(offset + 67));
        entity.setVatRate0(cursor.getDouble(offset + 68));
        entity.setVatRate(cursor.getDouble(offset + 69));
        // discardHelix, promoPro, promoGift, isPromo and needToPack all decode the same way, as
        // the column value compared against zero.
        entity.setDiscardHelix(cursor.getShort(offset + 70) != 0);
        entity.setPromoType(cursor.isNull(offset + 71) ? null : cursor.getString(offset + 71));
        entity.setPromoTypeName(cursor.isNull(offset + 72) ? null : cursor.getString(offset + 72));
        entity.setPromoDiscount(cursor.getDouble(offset + 73));
        entity.setPromoPro(cursor.getShort(offset + 74) != 0);
        entity.setPromoGift(cursor.getShort(offset + 75) != 0);
        entity.setPromoTag(cursor.isNull(offset + 76) ? null : cursor.getString(offset + 76));
        entity.setIsPromo(cursor.getShort(offset + 77) != 0);
        entity.setN1(cursor.getDouble(offset + 78));
        entity.setN2(cursor.getDouble(offset + 79));
        entity.setNeedToPack(cursor.getShort(offset + 80) != 0);
        entity.setDiscount(cursor.getDouble(offset + 81));
        entity.setReduce(cursor.getDouble(offset + 82));
        entity.setDishCode(cursor.isNull(offset + 83) ? null : cursor.getString(offset + 83));
        // mainDishId is read as a primitive long, so a row written with an unset value comes back
        // as 0.
        entity.setMainDishId(cursor.getLong(offset + 84));
        // Last field, at column offset + 85. An entity refreshed here ends up with every one of
        // its 86 persisted fields replaced.
        entity.setRefFiscalId(cursor.isNull(offset + 85) ? null : cursor.getString(offset + 85));
     }
    
    /** @inheritdoc */
    @Override
    protected final Long updateKeyAfterInsert(PreSaleItem entity, long rowId) {
        // After an insert, the superclass passes in the SQLite rowid. Because _id is declared
        // INTEGER PRIMARY KEY, the rowid equals _id, so storing it gives the entity its key.
        // hasKey then returns true, and later updates or deletes can address the row.
        entity.setId(rowId);
        return rowId;
    }
    
    /** @inheritdoc */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column of the row at offset, which is column offset + 0, or ordinal
        // 0. A NULL there gives a null Long instead of 0, so a missing key stays distinguishable
        // from id 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

}
