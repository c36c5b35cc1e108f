/*
 * Holds one stock-check line: a product in a warehouse and zone, with its counts kept as doubles
 * for each packing level.
 */
package com.brivofen.api.bean.check;

public class StockCheckDetail {
    /** 尺码 */
    public String size;
    /** 颜色 */
    public String color;
    public long productId;
    public long warehouseId;
    public String warehouseZone;
    /** 散 */
    public double unit;
    /** 小包 */
    public double bag;
    /** 大包 */
    public double bigBag;

    public double box;
}
