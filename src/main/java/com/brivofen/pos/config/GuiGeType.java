package com.brivofen.pos.config;

/** Sale spec (pack unit) counted from 1, as in BarcodeType; callers compare the value minus one. */
public final class GuiGeType {
    public static final int UNIT = BarcodeType.UNIT;
    public static final int BAG = BarcodeType.BAG;
    public static final int BIG_BAG = BarcodeType.BIG_BAG;
    public static final int BOX = BarcodeType.BOX;

    private GuiGeType() {
    }
}
