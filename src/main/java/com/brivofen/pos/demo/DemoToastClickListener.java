/*
 * On click, shows a toast with the current text of the activity's scan input, using the activity's
 * own activity field as the context.
 */
package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.core.util.ToastUtil;

final class DemoToastClickListener implements View.OnClickListener {
    final DemoActivity activity;
    
    DemoToastClickListener(DemoActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public final void onClick(final View view) {
        ToastUtil.getInstance().showToast(activity.activity, activity.scanInput.getText().toString());
    }
}
