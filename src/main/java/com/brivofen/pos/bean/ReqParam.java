/*
 * Query settings for one request: an id, search field and word, a date-time range as strings,
 * paging and customer and return filters.
 */
package com.brivofen.pos.bean;

/**
 * 请求参数
 */
public class ReqParam {

    public long id;
    public String searchBy;
    public String searchWord;
    public String startDateTime;
    public String endDateTime;
    public int page;
    public int customerId;
    public int size;
    public int onlyReturn;
}
