package com.brivofen.pos.ui.dialog;

/**
 * 回调
 */

public interface DiscountCallback {

    /**
     * 该方法处理折扣按钮
     * @param scale 折扣按钮文字
     * @param deposit 输入框中的值
     */
    void onConfirm(String scale, String deposit);

    /**
     * Receives the signed input from the OK button, where isAdditional is always false.
     */
    void onConfirmWithFlag(String input, boolean isAdditional);
}
