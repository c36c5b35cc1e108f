package com.lorvatia.core.callback;

/**
 * 标记接口
 */
public interface Selectable {
}
