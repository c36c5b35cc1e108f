package com.brivofen.pos.ui.dialog;

/**
 * 回调方法
 */

public interface DrawerCallback {

    /**
     * 确认按钮回调
     * @param number 输入金额
     * @param memo 备注
     */
    void onConfirm(double number, String memo);

    /**
     * 取消按钮回调，金额为输入金额的相反数
     * @param number 输入金额取负
     * @param memo 备注
     */
    void onCancel(double number, String memo);
}
