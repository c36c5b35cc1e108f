/*
 * Describes one issued coupon together with the rule it was issued under, as a plain data object
 * mapped by LitePal. Most fields are persisted columns; the two local image paths carry
 * @Column(ignore = true), so LitePal leaves them out of storage and they live only on the
 * in-memory object. Getters and setters wrap the public fields directly, and boolean getters are
 * named getX rather than isX.
 */
package com.brivofen.pos.dao.order;

import org.litepal.annotation.Column;

public class CouponRelease {
    /**
     * The field is the capitalised Id while the accessors are getId and setId, so code that reads
     * the field directly must use the capital form.
     */
    public Long Id; //: 主键
    /**
     * couponId is a String here, unlike the Long couponId in Coupon.
     */
    public String couponId;//: 代金券ID,
    public String couponNo;//: 代金券代码,
    public String memo;//: 备注
    public boolean used;// : 是否使用,
    public boolean deleted;// : 是否删除,
    public long couponRuleId;// : 代金券规则Id,
    public long releaseOrderId;// : 发放代金券订单,
    public String releaseOrderSoId;// : 发放代金券订单订单号,
    public String releasePosOrderId;
    public String couponRuleTitle;// : 代金券规则标题,
    public String couponRuleMemo;// : 代金券规则备注,
    /**
     * The rule price is text while the discount below is a double, so the two must be converted
     * before they can be combined.
     */
    public String couponRulePrice;// :  卷的初始值,
    public double couponRuleDiscount;
    public String couponRuleUseStartDate;// : 使用开始日期,
    public String couponRuleUseEndDate;// : 使用结束日期,
    public String couponRuleStatus;// : 代金券规则状态,

    public boolean localRelease ;  //此为判断是否是本地生成的代金卷

    /**
     * The initializer gives 1 only to objects built with the no-arg constructor; the full
     * constructor overwrites it with its argument, so passing 0 there yields 0.
     */
    public int couponMultiple = 1; //倍数 默认为1

    /**
     * Because the path is not stored, an object reloaded from the database has this field null and
     * the path must be set again.
     */
    @Column(ignore = true)
    public String locQRCodePath; //本地QRCode 不创建数据库字段

    /**
     * Like the QR path, this is not stored, so it is only valid on the object it was set on.
     */
    @Column(ignore = true)
    public String locBarcodePath; //本地Barcode 不创建数据库字段

    /**
     * Leaves booleans false, numbers 0, strings null, and couponMultiple at 1 from its
     * initializer.
     */
    public CouponRelease() {

    }

    /**
     * Takes the two local paths before localRelease and couponMultiple, which differs from the
     * order the fields are declared in, so positional calls must follow this parameter list; each
     * argument is copied as given.
     */
    public CouponRelease(Long id, String couponId, String couponNo, String memo, boolean used, boolean deleted, long couponRuleId, long releaseOrderId, String releaseOrderSoId, String releasePosOrderId, String couponRuleTitle, String couponRuleMemo, String couponRulePrice, double couponRuleDiscount, String couponRuleUseStartDate, String couponRuleUseEndDate, String couponRuleStatus, String locQRCodePath, String locBarcodePath, boolean localRelease, int couponMultiple) {
        Id = id;
        this.couponId = couponId;
        this.couponNo = couponNo;
        this.memo = memo;
        this.used = used;
        this.deleted = deleted;
        this.couponRuleId = couponRuleId;
        this.releaseOrderId = releaseOrderId;
        this.releaseOrderSoId = releaseOrderSoId;
        this.releasePosOrderId = releasePosOrderId;
        this.couponRuleTitle = couponRuleTitle;
        this.couponRuleMemo = couponRuleMemo;
        this.couponRulePrice = couponRulePrice;
        this.couponRuleDiscount = couponRuleDiscount;
        this.couponRuleUseStartDate = couponRuleUseStartDate;
        this.couponRuleUseEndDate = couponRuleUseEndDate;
        this.couponRuleStatus = couponRuleStatus;
        this.locQRCodePath = locQRCodePath;
        this.locBarcodePath = locBarcodePath;
        this.localRelease = localRelease;
        this.couponMultiple = couponMultiple;
    }

    public String getCouponId() {
        return couponId;
    }

    public int getCouponMultiple() {
        return couponMultiple;
    }

    public String getCouponNo() {
        return couponNo;
    }

    public double getCouponRuleDiscount() {
        return couponRuleDiscount;
    }

    public long getCouponRuleId() {
        return couponRuleId;
    }

    public String getCouponRuleMemo() {
        return couponRuleMemo;
    }

    public String getCouponRulePrice() {
        return couponRulePrice;
    }

    public String getCouponRuleStatus() {
        return couponRuleStatus;
    }

    public String getCouponRuleTitle() {
        return couponRuleTitle;
    }

    public String getCouponRuleUseEndDate() {
        return couponRuleUseEndDate;
    }

    public String getCouponRuleUseStartDate() {
        return couponRuleUseStartDate;
    }

    /**
     * getDeleted and getUsed return the stored flags only; nothing here filters out deleted or
     * used coupons.
     */
    public boolean getDeleted() {
        return deleted;
    }

    public Long getId() {
        return Id;
    }

    public String getLocBarcodePath() {
        return locBarcodePath;
    }

    public String getLocQRCodePath() {
        return locQRCodePath;
    }

    public boolean getLocalRelease() {
        return localRelease;
    }

    public String getMemo() {
        return memo;
    }

    public long getReleaseOrderId() {
        return releaseOrderId;
    }

    public String getReleaseOrderSoId() {
        return releaseOrderSoId;
    }

    public String getReleasePosOrderId() {
        return releasePosOrderId;
    }

    public boolean getUsed() {
        return used;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public void setCouponMultiple(int couponMultiple) {
        this.couponMultiple = couponMultiple;
    }

    public void setCouponNo(String couponNo) {
        this.couponNo = couponNo;
    }

    public void setCouponRuleDiscount(double couponRuleDiscount) {
        this.couponRuleDiscount = couponRuleDiscount;
    }

    public void setCouponRuleId(long couponRuleId) {
        this.couponRuleId = couponRuleId;
    }

    public void setCouponRuleMemo(String couponRuleMemo) {
        this.couponRuleMemo = couponRuleMemo;
    }

    public void setCouponRulePrice(String couponRulePrice) {
        this.couponRulePrice = couponRulePrice;
    }

    public void setCouponRuleStatus(String couponRuleStatus) {
        this.couponRuleStatus = couponRuleStatus;
    }

    public void setCouponRuleTitle(String couponRuleTitle) {
        this.couponRuleTitle = couponRuleTitle;
    }

    public void setCouponRuleUseEndDate(String couponRuleUseEndDate) {
        this.couponRuleUseEndDate = couponRuleUseEndDate;
    }

    public void setCouponRuleUseStartDate(String couponRuleUseStartDate) {
        this.couponRuleUseStartDate = couponRuleUseStartDate;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    /**
     * Writes the capitalised Id field; null is accepted.
     */
    public void setId(Long id) {
        Id = id;
    }

    public void setLocBarcodePath(String locBarcodePath) {
        this.locBarcodePath = locBarcodePath;
    }

    public void setLocQRCodePath(String locQRCodePath) {
        this.locQRCodePath = locQRCodePath;
    }

    public void setLocalRelease(boolean localRelease) {
        this.localRelease = localRelease;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setReleaseOrderId(long releaseOrderId) {
        this.releaseOrderId = releaseOrderId;
    }

    public void setReleaseOrderSoId(String releaseOrderSoId) {
        this.releaseOrderSoId = releaseOrderSoId;
    }

    public void setReleasePosOrderId(String releasePosOrderId) {
        this.releasePosOrderId = releasePosOrderId;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }
}
