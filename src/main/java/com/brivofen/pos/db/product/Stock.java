/*
 * Local stock record for one product variant (colour, size, warehouse, zone), stored through
 * LitePal and filled from JSON by Gson. Each spec field has an "Old" twin. setInitData copies the
 * current values into the twins. is_new then compares the twins with the current values to tell
 * whether the variant's specification was edited. newStock makes a detached copy of the identity,
 * quantity, current and old spec fields.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.api.bean.WarehousesBean;
import com.brivofen.core.util.StringUtils;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

public class Stock extends DataSupport {

    /**
     * Gson fills this from the JSON key "id", keeping it apart from the row id that DataSupport
     * manages.
     */
    @SerializedName("id")
    public long sid;

    public String productNumber;
    public long productId; // 产品id
    public double number; // 数量
    public String color;
    /**
     * The *Old fields hold the values captured by setInitData and are the baseline that is_new
     * compares against.
     */
    public String colorOld; // 原有的颜色
    public String size;
    public String sizeOld; //原有的尺码
    public int createTime;
    public int updateTime;
    public boolean deleted;
    public long warehouseId; // 仓库id
    public String warehouseName; // 仓库名
    public String warehouseNameOld; // 原有的仓库名
    public long warehouseIdOld; //原有的仓库id
    public double numberOld; // 原有的数量
    public double saleNumber; // 库存剩余可销售数量
    public String warehouseZone; // 仓库区位
    public String warehouseZoneOld; // 原有的仓库区位
    public long imageId;

    // 包装规格
    public double packingBox; // 中箱
    public double packingBag; // 单品包
    public double packingBigBag; // 大件/大包

    public double stockAlarm; // 库存预警
    public double minNumber; //  最小库存
    public double maxNumber; // 最大库存


    /**
     * Marked ignore, so LitePal does not persist it; it only carries the linked product in memory.
     */
    @Column(ignore = true)
    public SimpleProduct product;

    /**
     * Also not persisted; it holds the warehouse object only for the lifetime of this instance.
     */
    @Column(ignore = true)
    public WarehousesBean warehouse;

    /**
     * Unlike product and warehouse, this flag has no ignore annotation, so LitePal persists it as
     * a column.
     */
    public boolean checked;

    public String getColor() {
        return color;
    }

    public int getCreateTime() {
        return createTime;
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

    public int getUpdateTime() {
        return updateTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    /**
     * 是否是新规格,拼接后判断是否一样
     */
    public boolean is_new() {
        // color字段为空时会导致结果不一致，所以重新赋值
        productNumber = StringUtils.isEmpty(productNumber) ? "" : productNumber;
        // Empty or null values are normalized to "" before the comparison. Without this, a null
        // would concatenate as "null" and would not match an empty value, so is_new would report a
        // change. This method also writes the normalized values back into the fields.
        colorOld = StringUtils.isEmpty(colorOld) ? "" : colorOld;
        sizeOld = StringUtils.isEmpty(sizeOld) ? "" : sizeOld;
        warehouseNameOld = StringUtils.isEmpty(warehouseNameOld) ? "" : warehouseNameOld;
        // 仓库区位
        warehouseZoneOld = StringUtils.isEmpty(warehouseZoneOld) ? "" : warehouseZoneOld;
        color = StringUtils.isEmpty(color) ? "" : color;
        size = StringUtils.isEmpty(size) ? "" : size;
        warehouseName = StringUtils.isEmpty(warehouseName) ? "" : warehouseName;
        warehouseZone = StringUtils.isEmpty(warehouseZone) ? "" : warehouseZone;
        // Compares productNumber|color|size|warehouseId|zone with the Old versions, ignoring case.
        // The warehouse name is not part of the key. Example: colorOld "red", color "RED", size M
        // on both sides, warehouse 3 on both sides gives "A1|red|M|3|" against "A1|RED|M|3|",
        // which is equal, so the result is false. If warehouseId becomes 4, the result is true.
        return !(productNumber + "|" + colorOld + "|" + sizeOld + "|" + warehouseIdOld + "|" + warehouseZoneOld).equalsIgnoreCase(productNumber + "|" + color + "|" + size + "|" + warehouseId + "|" + warehouseZone);
    }


    /**
     * Copies only the listed fields. numberOld, saleNumber, imageId, packing sizes, alarm and
     * min/max limits, product, warehouse and checked keep their defaults in the copy.
     */
    public Stock newStock() {
        Stock stock = new Stock();
        stock.sid = sid;
        stock.productId = productId;
        stock.productNumber = productNumber;
        stock.number = number;
        stock.color = color;
        stock.size = size;
        stock.deleted = deleted;
        stock.createTime = createTime;
        stock.updateTime = updateTime;

        stock.warehouseId = warehouseId;
        stock.warehouseName = warehouseName;
        stock.warehouseZone = warehouseZone;

        stock.colorOld = colorOld;
        stock.sizeOld = sizeOld;
        stock.warehouseIdOld = warehouseIdOld;
        stock.warehouseNameOld = warehouseNameOld;
        stock.warehouseZoneOld = warehouseZoneOld;
        return stock;
    }


    public void setColor(String color) {
        this.color = color;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Snapshots the current values as the baseline, so is_new returns false until colour, size,
     * warehouseId or zone change afterwards. numberOld is captured here but is_new does not use
     * it.
     */
    public void setInitData() {
        numberOld = number;
        colorOld = color;
        sizeOld = size;
        warehouseIdOld = warehouseId;
        warehouseNameOld = warehouseName;
        // 仓库区位
        warehouseZoneOld = warehouseZone;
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

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

}
