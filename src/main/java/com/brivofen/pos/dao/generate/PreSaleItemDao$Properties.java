package com.brivofen.pos.dao.generate;

import org.greenrobot.greendao.Property;

/**
 * Properties of entity PreSaleItem.<br/>
 */
public class PreSaleItemDao$Properties {

    /**
     * Arguments are ordinal, Java type, field name, primary-key flag and column name. The ordinal
     * is the cursor offset used in readEntity and equals the bind index minus one. Id is the only
     * key and maps to the "_id" column.
     */
    public final static Property Id = new Property(0, Long.class, "id", true, "_id");
    public final static Property OrderNo = new Property(1, String.class, "orderNo", false, "ORDER_NO");
    /**
     * A primitive type marks a NOT NULL column that bindValues always binds. Wrapper and String
     * types mark nullable columns.
     */
    public final static Property ProductId = new Property(2, long.class, "productId", false, "PRODUCT_ID");
    public final static Property ProductNumber = new Property(3, String.class, "productNumber", false, "PRODUCT_NUMBER");
    public final static Property Barcode = new Property(4, String.class, "barcode", false, "BARCODE");
    public final static Property Barcode2 = new Property(5, String.class, "barcode2", false, "BARCODE2");
    public final static Property Title = new Property(6, String.class, "title", false, "TITLE");
    public final static Property Title2 = new Property(7, String.class, "title2", false, "TITLE2");
    public final static Property Title3 = new Property(8, String.class, "title3", false, "TITLE3");
    public final static Property Unit = new Property(9, String.class, "unit", false, "UNIT");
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
     * IsReturn is an int property, not a boolean. The column holds whatever int the entity had, so
     * conditions on it compare integers.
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
     * Boolean properties are stored as 1 or 0 in an INTEGER column, and any non-zero value reads
     * back as true.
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
    /**
     * CategoryId is an int property, although bindValues writes it with bindLong.
     */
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
    public final static Property N1 = new Property(78, double.class, "n1", false, "N1");
    public final static Property N2 = new Property(79, double.class, "n2", false, "N2");
    public final static Property NeedToPack = new Property(80, boolean.class, "needToPack", false, "NEED_TO_PACK");
    public final static Property Discount = new Property(81, double.class, "discount", false, "DISCOUNT");
    public final static Property Reduce = new Property(82, double.class, "reduce", false, "REDUCE");
    public final static Property DishCode = new Property(83, String.class, "dishCode", false, "DISH_CODE");
    /**
     * MainDishId is a primitive long, so its column is NOT NULL and keeps the full long range.
     */
    public final static Property MainDishId = new Property(84, long.class, "mainDishId", false, "MAIN_DISH_ID");
    /**
     * 85 is the last ordinal. A new property takes 86 and needs matching entries in CREATE TABLE,
     * both bindValues overloads and both readEntity methods.
     */
    public final static Property RefFiscalId = new Property(85, String.class, "refFiscalId", false, "REF_FISCAL_ID");
}
