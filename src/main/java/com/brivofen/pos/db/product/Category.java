/*
 * Category row that LitePal persists and Gson fills from server JSON. The JSON "id" lands in
 * serverId, which is kept apart from LitePal's own row id. Fields are public, and the accessors
 * read and write them with no checks, so either way of access gives the same result.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * 商品类别
 */
public class Category  extends DataSupport {
    public String name;
    public int imageId;
    public int createTime;
    public int level;
    public long productCount;
    /**
     * Gson writes the JSON "id" key into this field, so it holds the server-side identifier rather
     * than the LitePal row id.
     */
    @SerializedName("id")
    public long serverId;
    public boolean deleted;
    public int updateTime;
    /**
     * Times come in two forms, int createTime/updateTime and String lastUpdateTime/expireTime, and
     * both are stored as given with no conversion between them.
     */
    public String lastUpdateTime;
    public String expireTime;
    public int sort;
    public String name2;
    public String name3;
    public boolean getDeleted() {
        return deleted;
    }

    public long getServerId() {
        return serverId;
    }

    public void setServerId(long serverId) {
        this.serverId = serverId;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getProductCount() {
        return productCount;
    }

    public void setProductCount(long productCount) {
        this.productCount = productCount;
    }
}
