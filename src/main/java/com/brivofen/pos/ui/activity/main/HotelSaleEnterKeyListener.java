/*
 * Key listener for the activity's search field. Enter handling happens only on key-down; key-up
 * and other keys are ignored.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.view.View;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;

final class HotelSaleEnterKeyListener implements View.OnKeyListener {
	final HotelSaleActivity activity;

	HotelSaleEnterKeyListener(HotelSaleActivity activity) {
		this.activity = activity;
	}

	@Override
	public final boolean onKey(View view, int keyCode, KeyEvent ke) {
		if (ke.getAction() == KeyEvent.ACTION_DOWN
				&& keyCode == KeyEvent.KEYCODE_ENTER) {
			// The soft keyboard is hidden even when the field is empty.
			CustomKeyboardController.hideSystemSoftInput(activity.mActivity,
					activity.etSearch);
			String content = activity.etSearch.getText().toString();
			if (!StringUtils.isEmpty(content)) {
				// Non-empty text is stored as the field's tag and fully selected, so typing next
				// replaces it. It is then searched with true as the first argument, where the text
				// watcher passes the mEnablePreciseSearch setting instead.
				activity.etSearch.setTag(content);
				activity.etSearch.setSelection(0, activity.etSearch.length());
				activity.scrollAndShowResult(true, content);
			}
		}
		// Returning false leaves the event unconsumed, so other handling of the Enter key still
		// runs.
		return false;
	}
}
