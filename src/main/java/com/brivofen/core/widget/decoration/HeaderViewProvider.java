/*
 * Supplies a caller-defined View to serve as the header label.
 */
package com.brivofen.core.widget.decoration;

import android.view.View;

/**
 * 获取用户自定义的标签view
 * 
 */
public interface HeaderViewProvider {
	View getHeaderView();
}
