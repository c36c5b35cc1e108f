/*
 * Notified by the keyboard handler: onHide before each nonzero key while callbacks are enabled,
 * and onDone when the done key is pressed.
 */
package com.priratix.meal.widget.keyboard;

/**
 * 定义键盘输入完回调
 */
public interface KeyboardCallback {

	void onHide();

	void onDone();
}
