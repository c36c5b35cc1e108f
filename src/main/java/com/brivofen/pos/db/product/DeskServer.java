/*
 * Table record persisted with LitePal and loaded from server JSON by Gson, carrying a title, area,
 * sort order, person limit and deleted flag. Two identifiers coexist: deskId receives the JSON
 * "id", while getId and setId read and write _id instead. Code that needs the server id must use
 * deskId directly.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * 桌子
 */
public class DeskServer extends DataSupport {

    public String title;
    /**
     * Only this field is filled from the JSON "id"; getId() does not return it.
     */
    @SerializedName("id")
    public long deskId;
    /**
     * Separate from deskId and the only field behind getId and setId; it stays 0 unless it is set
     * explicitly or the JSON carries an "_id" key.
     */
    public long _id;
    public int areaId;
    public String areaName;
    public int createTime;
    public String room;
    public int sort;
    public int updateTime;
    public String memo;

    public int personLimit;

    public boolean deleted;

    public int getAreaId() {
        return areaId;
    }

    public void setAreaId(int areaId) {
        this.areaId = areaId;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public long getId() {
        return this._id ;
    }

    public void setId(long id) {
        this._id = id;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public int getPersonLimit() {
        return personLimit;
    }

    public void setPersonLimit(int personLimit) {
        this.personLimit = personLimit;
    }

    public int getSort() {
        return sort;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }
}
