/*
 * Hands every touch on the attached view to the decoration's gesture detector, whose return value
 * decides whether the touch is consumed.
 */
package com.brivofen.core.widget.decoration;

import android.view.MotionEvent;
import android.view.View;

/**
 * Sticky的点击事件
 *
 */

final class StickyTouchListener implements View.OnTouchListener {
    final StickyNormalDecoration decoration;

	StickyTouchListener(StickyNormalDecoration $this) {
		decoration = $this;
	}

	/**
     * 把触摸事件交给手势检测器处理
     */
	@Override
	public final boolean onTouch(View view, MotionEvent motionEvent) {
		return decoration.gestureDetector.onTouchEvent(motionEvent);
	}

}
