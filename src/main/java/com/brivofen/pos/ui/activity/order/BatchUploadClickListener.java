/*
 * Handles the batch-upload button. After a debounce check it shows a confirm dialog with a tips
 * icon, and the dialog's positive button, through UploadConfirmListener, asks the order history
 * presenter to upload orders.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class BatchUploadClickListener implements View.OnClickListener {
    final OrderActivity activity;

    BatchUploadClickListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(final View v) {
        // Taps that come too close together are dropped, so repeated taps open only one confirm
        // dialog.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        final AlertDialog2 dialog2 = AlertDialog2.createConfirmDialog(activity.mActivity, "\u786e\u5b9a\u6279\u91cf\u4e0a\u4f20?", new UploadConfirmListener(this));
        dialog2.setStyle(0);
        dialog2.setIcon(R.mipmap.k_tips_32);
        dialog2.show();
    }
}
