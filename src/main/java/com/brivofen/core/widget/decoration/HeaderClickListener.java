package com.brivofen.core.widget.decoration;

/**
 * 标签View点击事件
 *
 */
public interface HeaderClickListener {
}
