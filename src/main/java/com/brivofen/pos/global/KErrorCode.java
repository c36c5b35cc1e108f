/*
 * Integer error codes grouped by range: 10000 as a base, 1010xx for order, stock and upload
 * checks, and 900x for fiscal and ZFP codes.
 */
package com.brivofen.pos.global;

public class KErrorCode {
    public static final int ERR_CODE = 10000;

    public static final int ERR_ORDER_CHECK = 101001;
    public static final int ERR_STOCK_TRANSFER_CHECK = 101003;
    public static final int ERR_STOCK_CHECK_CHECK = 101004;
    public static final int ERR_UPLOAD_ORDER_DETAIL = 101005;
    public static final int ERR_UPLOAD_ORDER_MARK = 101006;

    public static final int ERR_FISCAL_MARK = 9003;            // 发票 标记
    public static final int ERR_FISCAL_RETURN = 9004;          // 发票 返回
    public static final int ERR_FISCAL_SK_RSP = 9005;          // 发票 SK 返回

    /**
     * 9001 and 9002 come before the fiscal codes 9003 to 9005 in the same range.
     */
    public static final int ERR_ZFP_RO = 9001;
    public static final int ERR_ZFP_BG = 9002;
}
