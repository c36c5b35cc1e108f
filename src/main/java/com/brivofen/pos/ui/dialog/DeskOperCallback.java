package com.brivofen.pos.ui.dialog;

/**
 * 针对弹出窗3个按钮需要处理的按钮动作回调
 */

public interface DeskOperCallback {

    /**
     * 事件处理1
     */
    void onFirstAction();

    /**
     * 事件处理2
     */
    void onSecondAction();

    /**
     * 事件处理3
     */
    void onThirdAction();
}
