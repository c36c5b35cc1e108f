package com.brivofen.pos.dao.generate;

import org.greenrobot.greendao.Property;

/**
 * Column metadata for CouponReleaseDao. Each ordinal equals the column's cursor position and is
 * one less than its bind index. The last argument must match the column name used in createTable.
 */
public class CouponReleaseDao$Properties {

    /**
     * This is the only property flagged as the primary key. It maps to _id, which SQLite uses as
     * the rowid.
     */
    public final static Property Id = new Property(0, Long.class, "Id", true, "_id");
    public final static Property CouponId = new Property(1, String.class, "couponId", false, "COUPON_ID");
    public final static Property CouponNo = new Property(2, String.class, "couponNo", false, "COUPON_NO");
    public final static Property Memo = new Property(3, String.class, "memo", false, "MEMO");
    public final static Property Used = new Property(4, boolean.class, "used", false, "USED");
    public final static Property Deleted = new Property(5, boolean.class, "deleted", false, "DELETED");
    public final static Property CouponRuleId = new Property(6, long.class, "couponRuleId", false, "COUPON_RULE_ID");
    public final static Property ReleaseOrderId = new Property(7, long.class, "releaseOrderId", false, "RELEASE_ORDER_ID");
    public final static Property ReleaseOrderSoId = new Property(8, String.class, "releaseOrderSoId", false, "RELEASE_ORDER_SO_ID");
    public final static Property ReleasePosOrderId = new Property(9, String.class, "releasePosOrderId", false, "RELEASE_POS_ORDER_ID");
    public final static Property CouponRuleTitle = new Property(10, String.class, "couponRuleTitle", false, "COUPON_RULE_TITLE");
    public final static Property CouponRuleMemo = new Property(11, String.class, "couponRuleMemo", false, "COUPON_RULE_MEMO");
    public final static Property CouponRulePrice = new Property(12, String.class, "couponRulePrice", false, "COUPON_RULE_PRICE");
    public final static Property CouponRuleDiscount = new Property(13, double.class, "couponRuleDiscount", false, "COUPON_RULE_DISCOUNT");
    public final static Property CouponRuleUseStartDate = new Property(14, String.class, "couponRuleUseStartDate", false, "COUPON_RULE_USE_START_DATE");
    public final static Property CouponRuleUseEndDate = new Property(15, String.class, "couponRuleUseEndDate", false, "COUPON_RULE_USE_END_DATE");
    public final static Property CouponRuleStatus = new Property(16, String.class, "couponRuleStatus", false, "COUPON_RULE_STATUS");
    /**
     * The column name is LOC_QRCODE_PATH, not a split of every capital in the field name, so refer
     * to it through this property rather than building the name.
     */
    public final static Property LocQRCodePath = new Property(17, String.class, "locQRCodePath", false, "LOC_QRCODE_PATH");
    public final static Property LocBarcodePath = new Property(18, String.class, "locBarcodePath", false, "LOC_BARCODE_PATH");
    public final static Property LocalRelease = new Property(19, boolean.class, "localRelease", false, "LOCAL_RELEASE");
    public final static Property CouponMultiple = new Property(20, int.class, "couponMultiple", false, "COUPON_MULTIPLE");
}
