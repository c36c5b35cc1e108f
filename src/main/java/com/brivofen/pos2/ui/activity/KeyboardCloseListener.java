package com.brivofen.pos2.ui.activity;

import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.widget.DismissCallback;

/**
 * When the custom keyboard closes, gives autoTextView the system soft input back and then calls
 * loadTotal.
 */
final class KeyboardCloseListener implements DismissCallback{
    final ReplenishActivity activity;

    KeyboardCloseListener(ReplenishActivity activity){
        this.activity=activity;
    }

    @Override
    public final void onDismiss() {
        if (activity.autoTextView != null) {
            CustomKeyboardController.showSystemSoftInput(activity.mActivity, activity.autoTextView);
        }
        activity.loadTotal();
    }
}
