/*
 * Holds one scanned replenishment line as a mutable record: product references, colour and size,
 * quantities at several pack levels, prices, display titles and an image URL. Fields are public,
 * and each getter and setter reads or writes its field directly, with no checks and no derived
 * values. The full constructor fills every field except count.
 */
package com.brivofen.pos.dao;

public class ScanReplenish {

    /**
     * id is a nullable Long, unlike sId and productId, which are primitives that default to 0.
     */
    public Long id;
    public long sId;
    public long productId;
    public String color;
    public String size;
    public double boxNumber;
    public double bigBagNumber;
    public double bagNumber;
    public double unitNumber;
    public String memo;
    /**
     * Nothing here links number, roPrice and totalPrice; changing one through a setter leaves the
     * others as they were.
     */
    public double number;
    public double roPrice;
    public double totalPrice;
    public String productNumber;
    public String imageUrl;
    public String title1;
    public String title2;
    public String title3;



    public double getBagNumber() {
        return this.bagNumber;
    }

    public double getBigBagNumber() {
        return this.bigBagNumber;
    }

    public double getBoxNumber() {
        return this.boxNumber;
    }

    public String getColor() {
        return this.color;
    }

    /**
     * Returns the stored Long as is, so it can be null on an object built with the no-arg
     * constructor.
     */
    public Long getId() {
        return this.id;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public String getMemo() {
        return this.memo;
    }

    public double getNumber() {
        return this.number;
    }

    public long getProductId() {
        return this.productId;
    }

    public String getProductNumber() {
        return this.productNumber;
    }

    public double getRoPrice() {
        return this.roPrice;
    }

    /**
     * getSId and setSId use a capital S for the sId field.
     */
    public long getSId() {
        return this.sId;
    }

    public String getSize() {
        return this.size;
    }

    public String getTitle1() {
        return this.title1;
    }

    public String getTitle2() {
        return this.title2;
    }

    public String getTitle3() {
        return this.title3;
    }

    public double getTotalPrice() {
        return this.totalPrice;
    }

    public double getUnitNumber() {
        return this.unitNumber;
    }

    public void setBagNumber(double bagNumber) {
        this.bagNumber = bagNumber;
    }

    public void setBigBagNumber(double bigBagNumber) {
        this.bigBagNumber = bigBagNumber;
    }

    public void setBoxNumber(double boxNumber) {
        this.boxNumber = boxNumber;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setRoPrice(double roPrice) {
        this.roPrice = roPrice;
    }

    public void setSId(long sId) {
        this.sId = sId;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public void setUnitNumber(double unitNumber) {
        this.unitNumber = unitNumber;
    }


    /**
     * count has no getter, setter or constructor parameter, so it stays 0 unless assigned
     * directly.
     */
    public double count;

    /**
     * Leaves object fields null and numeric fields 0.
     */
    public ScanReplenish() {
    }

    /**
     * Arguments follow the field declaration order, minus count. Swapping two adjacent double
     * arguments still compiles, so call sites must keep this exact order.
     */
    public ScanReplenish(Long id, long sId, long productId, String color, String size, double boxNumber, double bigBagNumber, double bagNumber, double unitNumber, String memo, double number, double roPrice, double totalPrice, String productNumber, String imageUrl, String title1, String title2, String title3) {
        this.id = id;
        this.sId = sId;
        this.productId = productId;
        this.color = color;
        this.size = size;
        this.boxNumber = boxNumber;
        this.bigBagNumber = bigBagNumber;
        this.bagNumber = bagNumber;
        this.unitNumber = unitNumber;
        this.memo = memo;
        this.number = number;
        this.roPrice = roPrice;
        this.totalPrice = totalPrice;
        this.productNumber = productNumber;
        this.imageUrl = imageUrl;
        this.title1 = title1;
        this.title2 = title2;
        this.title3 = title3;
    }
}
