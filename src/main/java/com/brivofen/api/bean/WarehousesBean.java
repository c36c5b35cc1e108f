/*
 * Holds one warehouse; forSale, keepStock and creatorId are text, while defective and deleted are
 * booleans.
 */
package com.brivofen.api.bean;

public class WarehousesBean {
    public boolean defective;
    public int sort;
    public boolean deleted;
    public String forSale;
    public String city;
    public String creatorId;
    public int id;
    public String createTime;
    public String manager;
    public int updateTime;
    public String keepStock;
    public String name;
}
