/*
 * Dialog for the VIP selection fragment, using the standard dialog style, that hides the system
 * keyboard tied to the search input before closing.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;

final class KeyboardHidingDialog extends Dialog {

    final SelectVipDialogFragment fragment;

    KeyboardHidingDialog(SelectVipDialogFragment fragment, Context context) {
        super(context, R.style.StandardDialog);
        this.fragment = fragment;
    }

    @Override
    public final void dismiss() {
        // The search input may be null when the dialog is dismissed, and in that case the keyboard
        // step is skipped and only the dialog closes.
        if (fragment.searchInput != null) {
            UIHelper.hideSystemKeyBoard(fragment.searchInput);
        }
        super.dismiss();
    }
}
