/*
 * Request body for a cash drawer operation, linking it to an order, a seller, a POS and a
 * currency. cashBefore, cashMove and cashNow record the drawer amount before the move, the moved
 * amount and the amount after it.
 */
package com.brivofen.api.bean;

/**
 * 密封了钱箱请求类
 */

public class ReqCashBox {
    public long saleOrderId;
    public long salerId;
    public long posId;
    public String soId;
    public String posOrderId;
    public long currencyId;
    public String opType;
    public double cashNow;
    public double cashBefore;
    public double cashMove;
    public String memo;
    public String execDateTime;
}
