package com.brivofen.pos.ui.dialog;

/**
 * onConfirm receives the raw memo text, which may be empty.
 */
public interface HoldOrderConfirmCallback {

    /**
     * 当点击接单时 处理该事件
     */
    void onTake();

    /**
     * 当点击确定按钮时 处理该事件
     * @param memo 备注说明
     */
    void onConfirm(String memo);
}
