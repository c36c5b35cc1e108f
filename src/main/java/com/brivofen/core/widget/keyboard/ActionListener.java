package com.brivofen.core.widget.keyboard;

/**
 * 键盘事件回调接口
 * 
 * 
 */
public interface ActionListener {
    /**
     * 按键输入事件
     */
    void onKeyInput();

    /**
     * "Send"按钮后的消除事件，如模态对话框的消除事件
     */
    void onDismiss();
}
