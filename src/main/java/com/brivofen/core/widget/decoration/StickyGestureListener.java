/*
 * Handles gestures for a StickyNormalDecoration and reports whether a single tap lands on any
 * sticky header. stickyHeaderPosArray maps header positions (keys) to the y coordinate of each
 * header's bottom edge (values). headerHeight gives the band above that edge, and both are read
 * from the decoration on every tap. All other gesture callbacks decline the event.
 */
package com.brivofen.core.widget.decoration;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 点击监听
 *
 */

final class StickyGestureListener implements GestureDetector.OnGestureListener {
	final StickyNormalDecoration decoration;

    StickyGestureListener(StickyNormalDecoration $this) {
		decoration = $this;
	}

	/**
     * 判断是否点击的是sticky view
     */
	@Override
	public final boolean onSingleTapUp(MotionEvent motionEvent) {
		for (int i = 0; i < decoration.stickyHeaderPosArray.size(); i++) {
			int pos = decoration.stickyHeaderPosArray.valueAt(i);
			// Example: a value of 300 with headerHeight 80 makes any y from 220 to 300 inclusive a
			// hit, which consumes the tap.
			if (motionEvent.getY() >= (pos - decoration.headerHeight) && motionEvent.getY() <= pos) {
				if (null != decoration.headerClickEvent) {
					int headerPos = decoration.stickyHeaderPosArray.keyAt(i);//真正的header位置
				}
				return true;
			}
		}
		return false;
	}

	@Override
	public final boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}

	@Override
	public final void onLongPress(MotionEvent e) {

	}

	@Override
	public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		return false;
	}

	@Override
	public final void onShowPress(MotionEvent e) {

	}

}
