package com.priratix.meal.db;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;

/**
 * Pending order line kept as a mutable record, with public fields plus a getter and setter for
 * most of them. The long constructor fills every field from id to preCreateTime but leaves type,
 * header and index, which only direct field writes change. type is returned through
 * TypeBind.type() for a SimpleMultipleAdapter list. No method here computes anything: total,
 * prices and quantities are stored exactly as given.
 */
public class PreItem implements SimpleMultipleAdapter.TypeBind {

    /**
     * Row kind returned by type(); no constructor or setter sets it, so it stays 0 unless assigned
     * directly.
     */
    public int type;
    /**
     * Boxed so it can be null; getId and setId keep the wrapper type and never unbox it.
     */
    public Long id;
    public String orderNo;
    public long productId;
    public String productNumber;
    public String barcode;
    public String pic;
    public String title;
    public String title2;
    public String title3;
    /**
     * basePrice and soPrice are stored side by side; no method here compares or converts them.
     */
    public double basePrice;
    public double soPrice;
    /**
     * number, boxNumber, bigBagNumber, bagNumber and unitNumber are independent doubles; nothing
     * in this class keeps them consistent with each other.
     */
    public double number;
    public double boxNumber;
    public double bigBagNumber;
    public double bagNumber;
    public double unitNumber;
    public String memo;
    public boolean needToPack;
    /**
     * discount, reduce and total come from callers; total is not recomputed when price, number,
     * discount or reduce change.
     */
    public double discount;
    public double reduce;
    public double total;
    /**
     * createTime, returnTime and preCreateTime are plain strings; nothing here parses them or
     * checks their format.
     */
    public String createTime;
    public int salerId;
    public String salerName;
    /**
     * returnMark is an int with no range check; returnMemo and returnTime are stored beside it.
     */
    public int returnMark;
    public String returnMemo;
    public String returnTime;
    public String dishCode;
    /**
     * mainDishId and preDishId are primitive longs, so an absent link reads as 0, never null.
     */
    public long mainDishId;
    public long preDishId;
    public String preCreateTime;
    /**
     * header and index have no constructor parameters and no accessors; only direct field access
     * reads or writes them.
     */
    public boolean header;
    public int index;

    /**
     * Leaves every field at its Java default: id null, numbers 0, strings null and flags false.
     */
    public PreItem() {
    }

    @Override
    public int type() {
        return type;
    }

    /**
     * Copies each argument into its field with no validation. The argument order matches the field
     * declarations from id to preCreateTime, which skips type at the top and header and index at
     * the end.
     */
    public PreItem(Long id, String orderNo, long productId, String productNumber, String barcode, String pic, String title, String title2, String title3, double basePrice, double soPrice, double number, double boxNumber, double bigBagNumber, double bagNumber, double unitNumber, String memo, boolean needToPack, double discount, double reduce, double total, String createTime, int salerId, String salerName, int returnMark, String returnMemo, String returnTime, String dishCode, long mainDishId, long preDishId, String preCreateTime) {
        this.id = id;
        this.orderNo = orderNo;
        this.productId = productId;
        this.productNumber = productNumber;
        this.barcode = barcode;
        this.pic = pic;
        this.title = title;
        this.title2 = title2;
        this.title3 = title3;
        this.basePrice = basePrice;
        this.soPrice = soPrice;
        this.number = number;
        this.boxNumber = boxNumber;
        this.bigBagNumber = bigBagNumber;
        this.bagNumber = bagNumber;
        this.unitNumber = unitNumber;
        this.memo = memo;
        this.needToPack = needToPack;
        this.discount = discount;
        this.reduce = reduce;
        this.total = total;
        this.createTime = createTime;
        this.salerId = salerId;
        this.salerName = salerName;
        this.returnMark = returnMark;
        this.returnMemo = returnMemo;
        this.returnTime = returnTime;
        this.dishCode = dishCode;
        this.mainDishId = mainDishId;
        this.preDishId = preDishId;
        this.preCreateTime = preCreateTime;
    }

    /**
     * Each accessor below only reads or writes the matching public field, so writing a field
     * directly has the same effect as calling its setter.
     */
    public double getBagNumber() {
        return this.bagNumber;
    }

    public String getBarcode() {
        return this.barcode;
    }

    public double getBasePrice() {
        return this.basePrice;
    }

    public double getBigBagNumber() {
        return this.bigBagNumber;
    }

    public double getBoxNumber() {
        return this.boxNumber;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public double getDiscount() {
        return this.discount;
    }

    public String getDishCode() {
        return this.dishCode;
    }

    /**
     * Returns null when null was passed to the constructor or id was never set.
     */
    public Long getId() {
        return this.id;
    }

    public long getMainDishId() {
        return this.mainDishId;
    }

    public String getMemo() {
        return this.memo;
    }

    /**
     * Uses the get prefix, not is, for this boolean.
     */
    public boolean getNeedToPack() {
        return this.needToPack;
    }

    public double getNumber() {
        return this.number;
    }

    public String getOrderNo() {
        return this.orderNo;
    }

    public String getPic() {
        return this.pic;
    }

    public String getPreCreateTime() {
        return this.preCreateTime;
    }

    public long getPreDishId() {
        return this.preDishId;
    }

    public long getProductId() {
        return this.productId;
    }

    public String getProductNumber() {
        return this.productNumber;
    }

    public double getReduce() {
        return this.reduce;
    }

    public int getReturnMark() {
        return this.returnMark;
    }

    public String getReturnMemo() {
        return this.returnMemo;
    }

    public String getReturnTime() {
        return this.returnTime;
    }

    public int getSalerId() {
        return this.salerId;
    }

    public String getSalerName() {
        return this.salerName;
    }

    public double getSoPrice() {
        return this.soPrice;
    }

    public String getTitle() {
        return this.title;
    }

    public String getTitle2() {
        return this.title2;
    }

    public String getTitle3() {
        return this.title3;
    }

    public double getTotal() {
        return this.total;
    }

    public double getUnitNumber() {
        return this.unitNumber;
    }

    /**
     * Setters store the argument unchanged; none checks the sign or recomputes total.
     */
    public void setBagNumber(double bagNumber) {
        this.bagNumber = bagNumber;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setBigBagNumber(double bigBagNumber) {
        this.bigBagNumber = bigBagNumber;
    }

    public void setBoxNumber(double boxNumber) {
        this.boxNumber = boxNumber;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setMainDishId(long mainDishId) {
        this.mainDishId = mainDishId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNeedToPack(boolean needToPack) {
        this.needToPack = needToPack;
    }

    /**
     * Changing number leaves total as it was; total only changes through setTotal or a direct
     * write.
     */
    public void setNumber(double number) {
        this.number = number;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPreCreateTime(String preCreateTime) {
        this.preCreateTime = preCreateTime;
    }

    public void setPreDishId(long preDishId) {
        this.preDishId = preDishId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setReduce(double reduce) {
        this.reduce = reduce;
    }

    public void setReturnMark(int returnMark) {
        this.returnMark = returnMark;
    }

    public void setReturnMemo(String returnMemo) {
        this.returnMemo = returnMemo;
    }

    public void setReturnTime(String returnTime) {
        this.returnTime = returnTime;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setSoPrice(double soPrice) {
        this.soPrice = soPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUnitNumber(double unitNumber) {
        this.unitNumber = unitNumber;
    }
}
