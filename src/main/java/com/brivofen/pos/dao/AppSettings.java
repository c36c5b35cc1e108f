/*
 * Data holder for one settings record. It keeps an identifying type and name, an int value with a
 * string companion, date and time stamps stored as strings, and several settings groups each
 * stored as a JSON string. There is no logic. Every field is public and also has a getter and
 * setter pair, so callers may read or write it either way with the same effect.
 */
package com.brivofen.pos.dao;

public class AppSettings {
    public Long ID;
    public String type;
    public String name;
    /**
     * A primitive int, so a record built with the no-argument constructor reads 0 here rather than
     * null, unlike the String fields.
     */
    public int value;
    public String value2;
    /**
     * Date and time values are kept as plain strings, and nothing in this class parses them or
     * checks their format.
     */
    public String ymd;
    public String createTime;
    public String lastUpdateTime;
    /**
     * Each field ending in Json holds a serialized settings block as raw text. This class never
     * parses it, so malformed content only shows up in whatever code later decodes the string.
     */
    public String profileJson;
    public String posSettingsJson;
    public String saleSettingsJson;
    public String ticketSettingsJson;
    public String commonSettingsJson;
    public String defaultSettingsJson;
    public String webShopSettingsJson;

    /**
     * Leaves every reference field null and value at 0.
     */
    public AppSettings() {
    }

    /**
     * The parameter order puts lastUpdateTime before createTime, the reverse of the field
     * declarations. Callers passing arguments by position must follow this order, or the two
     * timestamps end up swapped.
     */
    public AppSettings(Long ID, String type, String name, int value, String value2, String ymd, String lastUpdateTime, String createTime, String profileJson, String posSettingsJson, String saleSettingsJson, String ticketSettingsJson, String commonSettingsJson, String defaultSettingsJson, String webShopSettingsJson) {
        this.ID = ID;
        this.type = type;
        this.name = name;
        this.value = value;
        this.value2 = value2;
        this.ymd = ymd;
        this.lastUpdateTime = lastUpdateTime;
        this.createTime = createTime;
        this.profileJson = profileJson;
        this.posSettingsJson = posSettingsJson;
        this.saleSettingsJson = saleSettingsJson;
        this.ticketSettingsJson = ticketSettingsJson;
        this.commonSettingsJson = commonSettingsJson;
        this.defaultSettingsJson = defaultSettingsJson;
        this.webShopSettingsJson = webShopSettingsJson;
    }

    public String getCommonSettingsJson() {
        return this.commonSettingsJson;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public String getDefaultSettingsJson() {
        return this.defaultSettingsJson;
    }

    public Long getID() {
        return this.ID;
    }

    public String getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    public String getName() {
        return this.name;
    }

    public String getPosSettingsJson() {
        return this.posSettingsJson;
    }

    public String getProfileJson() {
        return this.profileJson;
    }

    public String getSaleSettingsJson() {
        return this.saleSettingsJson;
    }

    public String getTicketSettingsJson() {
        return this.ticketSettingsJson;
    }

    public String getType() {
        return this.type;
    }

    public int getValue() {
        return this.value;
    }

    public String getValue2() {
        return this.value2;
    }

    public String getWebShopSettingsJson() {
        return this.webShopSettingsJson;
    }

    public String getYmd() {
        return this.ymd;
    }

    public void setCommonSettingsJson(String commonSettingsJson) {
        this.commonSettingsJson = commonSettingsJson;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDefaultSettingsJson(String defaultSettingsJson) {
        this.defaultSettingsJson = defaultSettingsJson;
    }

    public void setID(Long ID) {
        this.ID = ID;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosSettingsJson(String posSettingsJson) {
        this.posSettingsJson = posSettingsJson;
    }

    public void setProfileJson(String profileJson) {
        this.profileJson = profileJson;
    }

    public void setSaleSettingsJson(String saleSettingsJson) {
        this.saleSettingsJson = saleSettingsJson;
    }

    public void setTicketSettingsJson(String ticketSettingsJson) {
        this.ticketSettingsJson = ticketSettingsJson;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setValue(int value) {
        this.value = value;
    }

    public void setValue2(String value2) {
        this.value2 = value2;
    }

    public void setWebShopSettingsJson(String webShopSettingsJson) {
        this.webShopSettingsJson = webShopSettingsJson;
    }

    public void setYmd(String ymd) {
        this.ymd = ymd;
    }
}
