/*
 * Holds one cash-flow record for a POS as a plain data object. Every value sits in a public field
 * and is also reachable through a matching getter and setter, so both routes read and write the
 * same state. It does no checks or arithmetic of its own: amounts, times and identifiers are
 * stored exactly as given.
 */
package com.brivofen.pos.dao.order;

public class CashFlow {

    /**
     * Boxed Long, so it can stay null until a key is assigned; every other numeric field is
     * primitive and starts at 0.
     */
    public Long id;
    /**
     * Date and time are kept as text, so no format is enforced here and sorting by this field
     * depends on the string format callers use.
     */
    public String createDateTime;
    public String currency;
    public long currencyId;
    /**
     * cashAmount, lastCash and money are stored independently; nothing here derives one from
     * another, so callers must keep them consistent.
     */
    public  double cashAmount;

    public double lastCash;
    public double money;

    public int type;
    public long posId;
    public long salerId;
    public String salerName;
    public String memo;
    public String orderNo;
    public String soId;
    public long saleOrderId;
    public long sid;

    public int isFinishSync; //同步服务器状态

    /**
     * Leaves every field at its default: null for id and the strings, 0 for the numbers including
     * isFinishSync.
     */
    public CashFlow() {

    }

    /**
     * Copies all seventeen arguments into the fields of the same name, in the order the fields are
     * declared; arguments are not validated, so null strings and zero amounts pass through
     * unchanged.
     */
    public CashFlow(Long id, String createDateTime, String currency, long currencyId,double cashAmount, double lastCash, double money, int type, long posId, long salerId, String salerName, String memo, String orderNo, String soId, long saleOrderId, long sid, int isFinishSync) {
        this.id = id;
        this.createDateTime = createDateTime;
        this.currency = currency;
        this.currencyId = currencyId;
        this.cashAmount = cashAmount;
        this.lastCash = lastCash;
        this.money = money;
        this.type = type;
        this.posId = posId;
        this.salerId = salerId;
        this.salerName = salerName;
        this.memo = memo;
        this.orderNo = orderNo;
        this.soId = soId;
        this.saleOrderId = saleOrderId;
        this.sid = sid;
        this.isFinishSync = isFinishSync;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public String getCurrency() {
        return currency;
    }

    public long getCurrencyId() {
        return currencyId;
    }

    public Long getId() {
        return id;
    }

    public int getIsFinishSync() {
        return isFinishSync;
    }

    public double getLastCash() {
        return lastCash;
    }

    public String getMemo() {
        return memo;
    }

    public double getMoney() {
        return money;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getPosId() {
        return posId;
    }

    public long getSaleOrderId() {
        return saleOrderId;
    }

    public long getSalerId() {
        return salerId;
    }

    public String getSalerName() {
        return salerName;
    }

    public long getSid() {
        return sid;
    }

    public String getSoId() {
        return soId;
    }

    public int getType() {
        return type;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyId(long currencyId) {
        this.currencyId = currencyId;
    }

    /**
     * Accepts null, which returns the record to the unkeyed state it has after the no-arg
     * constructor.
     */
    public void setId(Long id) {
        this.id = id;
    }

    public void setIsFinishSync(int isFinishSync) {
        this.isFinishSync = isFinishSync;
    }

    public void setLastCash(double lastCash) {
        this.lastCash = lastCash;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setMoney(double money) {
        this.money = money;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPosId(long posId) {
        this.posId = posId;
    }

    public void setSaleOrderId(long saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public void setSalerId(long salerId) {
        this.salerId = salerId;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setSoId(String soId) {
        this.soId = soId;
    }

    public void setType(int type) {
        this.type = type;
    }
}
