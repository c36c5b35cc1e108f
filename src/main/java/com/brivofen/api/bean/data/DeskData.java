/*
 * Desk list response: a total count with the DeskServer entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.db.product.DeskServer;

import java.util.List;

/**
 * 点餐桌列表封装类
 */
public class DeskData {
    public int total;
    public List<DeskServer> desks;

}
