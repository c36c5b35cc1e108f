/*
 * Holds one coupon as a plain data object with public fields plus getters and setters over the
 * same state; face value and expiry date are kept as strings, so parsing and comparison are left
 * to callers.
 */
package com.brivofen.pos.dao.order;

public class Coupon  {

    public Long couponId;// 代金券ID,
    public String couponCode;// 代金券代码,
    public String money;// 代金券面值,
    public String finalDate;// 代金券过期时间,
    public int isFinishSync; // 本地下单同步服务器状态

    /**
     * Leaves couponId and all strings null and isFinishSync at 0.
     */
    public Coupon() {
    }

    /**
     * Copies the five arguments as given, with no parsing of money or finalDate.
     */
    public Coupon(Long couponId, String couponCode, String money, String finalDate, int isFinishSync) {
        this.couponId = couponId;
        this.couponCode = couponCode;
        this.money = money;
        this.finalDate = finalDate;
        this.isFinishSync = isFinishSync;
    }

    public String getCouponCode() {
        return couponCode;
    }

    public Long getCouponId() {
        return couponId;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public int getIsFinishSync() {
        return isFinishSync;
    }

    public String getMoney() {
        return money;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setCouponId(Long couponId) {
        this.couponId = couponId;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    public void setIsFinishSync(int isFinishSync) {
        this.isFinishSync = isFinishSync;
    }

    public void setMoney(String money) {
        this.money = money;
    }
}
