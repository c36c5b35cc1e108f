/*
 * Warehouse record persisted by LitePal and Serializable, so it can also be passed as a serialized
 * object; Gson fills it from JSON.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Warehouse extends DataSupport implements Serializable {

    /**
     * Gson maps the server's "id" here, separate from the local row id of DataSupport.
     */
    @SerializedName("id")
    public long serverId;
    public String name;
    public String code;
    public String createTime;
    public String city;
    public String creatorId;
    public boolean deleted;
    public int updateTime;
    public String keepStock;
    public String forSale;
    public String manager;
    public int sort;

}
