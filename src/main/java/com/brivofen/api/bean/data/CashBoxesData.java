/*
 * Wraps a list of ReqCashBox entries in a single holder object with no logic.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.ReqCashBox;

import java.util.List;

/**
 * 钱柜信息内部别
 */
public class CashBoxesData {

    public List<ReqCashBox> cashBoxes;


}
