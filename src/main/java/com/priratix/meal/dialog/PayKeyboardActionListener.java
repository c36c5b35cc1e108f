/*
 * Acts on the pay keyboard's custom keys. Only the key whose code matches the action_next integer
 * resource reacts, and it shows that key code in a toast.
 */
package com.priratix.meal.dialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.priratix.meal.widget.keyboard.CustomKeyListener;

final class PayKeyboardActionListener implements CustomKeyListener {
    final PayDialog dialog;

    PayKeyboardActionListener(PayDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onCustomKey(int key) {
        if (key == this.dialog.keyboard.getIntegerRes(R.integer.action_next)) {
            ToastUtil.getInstance().showToast(this.dialog.getActivity(), String.valueOf(key));
        }
    }
}
