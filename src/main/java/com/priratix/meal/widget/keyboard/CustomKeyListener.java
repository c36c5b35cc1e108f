/*
 * Receives key codes from 9000 to 9099, which the keyboard handler forwards without editing text.
 */
package com.priratix.meal.widget.keyboard;

/**
 * 自定义键盘监听
 */
public interface CustomKeyListener {

    void onCustomKey(int primaryCode);

}
