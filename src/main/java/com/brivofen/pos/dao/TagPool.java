/*
 * Holds one product tag entry as a mutable record: a nullable Long ID, product number, title,
 * product JSON, and creation and print times. Getters and setters pass fields through unchanged.
 */
package com.brivofen.pos.dao;

public class TagPool {

    public Long ID;
    public String productNumber;
    public String title;
    public String productJson;
    /**
     * Both times are plain strings; nothing here parses them or checks their format.
     */
    public String createTime;
    public String printTime;

    /**
     * Leaves every field null.
     */
    public TagPool() {
    }

    /**
     * Arguments follow field order, and productJson is stored as given, without parsing.
     */
    public TagPool(Long ID, String productNumber, String title, String productJson, String createTime, String printTime) {
        this.ID = ID;
        this.productNumber = productNumber;
        this.title = title;
        this.productJson = productJson;
        this.createTime = createTime;
        this.printTime = printTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public Long getID() {
        return this.ID;
    }

    public String getPrintTime() {
        return this.printTime;
    }

    public String getProductJson() {
        return this.productJson;
    }

    public String getProductNumber() {
        return this.productNumber;
    }

    public String getTitle() {
        return this.title;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setPrintTime(String printTime) {
        this.printTime = printTime;
    }

    public void setProductJson(String productJson) {
        this.productJson = productJson;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
