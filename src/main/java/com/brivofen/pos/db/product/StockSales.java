/*
 * Stock quantity row for a product in one colour, size, warehouse and zone, saved through LitePal
 * and deserialized by Gson. It keeps sale and min/max quantities next to the stock count and adds
 * accessors for the variant key and number.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

public class StockSales extends DataSupport {

    /**
     * Filled from the JSON key "id" so it does not collide with the row id that DataSupport
     * manages.
     */
    @SerializedName("id")
    public long sid;
    public long productId;
    public String color;
    public String size;
    public double number; // 库存数量
    public int createTime;
    public int updateTime;
    /**
     * saleNumber, minNumber and maxNumber are plain values here. No method in this class reads or
     * checks them against number.
     */
    public double saleNumber;
    public double minNumber;
    public double maxNumber;
    public long warehouseId; // 仓库的id
    public String warehouseZone; // 仓库区位

    public String getColor() {
        return color;
    }

    public double getNumber() {
        return number;
    }

    public long getProductId() {
        return productId;
    }

    public String getSize() {
        return size;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setSize(String size) {
        this.size = size;
    }
}
