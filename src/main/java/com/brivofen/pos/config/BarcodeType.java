package com.brivofen.pos.config;

/**
 * Pack units of a barcode, counted from 1; callers store and compare the value minus one, which is
 * PackageUnit's code (unit 0, bag 1, big bag 2, box 3). barCode4, barCode5 and barCode6 of a
 * SpecSkuBarcode are the bag, big bag and box codes. A weighed line is sold by the unit (its weight
 * is its unit number), so WEIGHT is UNIT. The lower-case and *Code/*Type names are the
 * same units under the names that callers use.
 */
public final class BarcodeType {
    public static final int UNIT = 1;
    public static final int BAG = 2;
    public static final int BIG_BAG = 3;
    public static final int BOX = 4;
    public static final int WEIGHT = UNIT;

    public static final int DEFAULT = UNIT, COMMODITY = UNIT, UnitCode = UNIT, unit = UNIT, piece = UNIT;
    public static final int BagCode = BAG, bag = BAG, bagType = BAG;
    public static final int BigBagCode = BIG_BAG, bigBag = BIG_BAG, bigBagType = BIG_BAG, BID_BAG = BIG_BAG, PACK = BIG_BAG;
    public static final int BoxCode = BOX, box = BOX, boxType = BOX;
    public static final int BARCODE4 = BAG, BARCODE_4 = BAG, BAR4 = BAG, barcode4Type = BAG, barCode4Type = BAG;
    public static final int BARCODE5 = BIG_BAG, BARCODE_5 = BIG_BAG, BAR5 = BIG_BAG, barcode5Type = BIG_BAG, barCode5Type = BIG_BAG;
    public static final int BARCODE6 = BOX, BARCODE_6 = BOX, BAR6 = BOX, barcode6Type = BOX, barCode6Type = BOX;
    public static final int PRODUCT_BAG_STYLE = BAG, PRODUCT_BIGBAG_STYLE = BIG_BAG, PRODUCT_BOX_STYLE = BOX, PRODUCT_WEIGHT_STYLE = WEIGHT;

    private BarcodeType() {
    }
}
