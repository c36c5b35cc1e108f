package com.priratix.meal.widget.keyboard;

/**
 * 键盘标记接口
 */
public interface KeyboardTag {

}
