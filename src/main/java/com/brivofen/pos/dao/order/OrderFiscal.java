/*
 * Holds one electronic invoice record tied to a POS order number, as a plain data object whose
 * public fields are also exposed through getters and setters. All times are stored as strings and
 * uploadStatus as an int, so no format or state rules are enforced here.
 */
package com.brivofen.pos.dao.order;

public class OrderFiscal {
    /**
     * Boxed Long, so it can be null before a key is assigned.
     */
    public Long    id;
    public String  posOrderId;//订单号
    public double  total;//总金额
    public String  fiscalType;//电子发票类型
    public String  fiscalId;//发票id
    public String  fiscalTime;//发票时间
    /**
     * expireTime is only stored; nothing here compares it with fiscalTime or the current time.
     */
    public String  expireTime;//过期时间
    /**
     * Only the int is stored; which values count as synced is not decided in this class.
     */
    public int     uploadStatus;//同步总部状态
    public String  uploadTime;//同步时间

    /**
     * Leaves id and the strings null, and total and uploadStatus at 0.
     */
    public OrderFiscal() {
    }

    /**
     * Copies the nine arguments into the matching fields, unchecked.
     */
    public OrderFiscal(Long id, String posOrderId, double total, String fiscalType, String fiscalId, String fiscalTime, String expireTime, int uploadStatus, String uploadTime) {
        this.id = id;
        this.posOrderId = posOrderId;
        this.total = total;
        this.fiscalType = fiscalType;
        this.fiscalId = fiscalId;
        this.fiscalTime = fiscalTime;
        this.expireTime = expireTime;
        this.uploadStatus = uploadStatus;
        this.uploadTime = uploadTime;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public String getFiscalId() {
        return fiscalId;
    }

    public String getFiscalTime() {
        return fiscalTime;
    }

    public String getFiscalType() {
        return fiscalType;
    }

    public Long getId() {
        return id;
    }

    public String getPosOrderId() {
        return posOrderId;
    }

    public double getTotal() {
        return total;
    }

    public int getUploadStatus() {
        return uploadStatus;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setFiscalId(String fiscalId) {
        this.fiscalId = fiscalId;
    }

    public void setFiscalTime(String fiscalTime) {
        this.fiscalTime = fiscalTime;
    }

    public void setFiscalType(String fiscalType) {
        this.fiscalType = fiscalType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setPosOrderId(String posOrderId) {
        this.posOrderId = posOrderId;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setUploadStatus(int uploadStatus) {
        this.uploadStatus = uploadStatus;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }
}
