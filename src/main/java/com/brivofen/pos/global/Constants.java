/*
 * Holds the shared-preferences file names and a mutable global voucher flag.
 */
package com.brivofen.pos.global;

public class Constants {
    public static final String SP_NAME_AppGlobal = "SP_Name_AppGlobal";
    public static final String SP_NAME_SaleGlobal = "SP_Name_SaleGlobal";

    public static boolean VOUCHER_CANCEL = false; // 优惠劵封带撤消的标记
}
