/*
 * Customer list response: a total count plus one list of CustomerBean entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.CustomerBean;

import java.util.List;

/**
 * 客户列表分页
 */
public class CustomersData {
    public int total;
    public List<CustomerBean> customers;



}
