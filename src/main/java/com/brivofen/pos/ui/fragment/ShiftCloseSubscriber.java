/*
 * Receives the Boolean result of closing a shift in the shift log fragment. On success it hides
 * the confirm and cancel buttons, shows the result panel and wires that panel's close button to
 * ShiftResultCloseListener, which reverses these changes. A false result shows the shift error
 * toast, and an error shows the same text followed by a bar and the message.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ShiftCloseSubscriber extends ApiSubscriber {
    final ShiftLogFragment fragment;

    ShiftCloseSubscriber(ShiftLogFragment fragment, Context context,
                         String dialogMessage) {
        super(context, dialogMessage, true, 0);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object data, int successCode) {
        //判断当日结单是否成功
        boolean isShiftSuccess = (Boolean) data;
        // The cast unboxes a Boolean, so a null value throws here.
        if (isShiftSuccess) {
            //隐藏确认返回
            fragment.confirmButton.setVisibility(View.GONE);
            fragment.cancelButton.setVisibility(View.GONE);
            fragment.rootView.findViewById(R.id.rl_shift_result).setVisibility(View.VISIBLE);
            //关闭按钮监听
            fragment.rootView.findViewById(R.id.btn_shift_close).setOnClickListener(new
                                                                                            ShiftResultCloseListener
                                                                                            (this));
        } else {
            // A false result gives no detail, so only the fixed shift error text is shown.
            ToastUtil.getInstance().showToast(fragment.getContext(), fragment.getContext()
                    .getString(R.string.shift_error));
        }
    }

    @Override
    protected final void _onError(String message) {
        // Each error toast joins the fixed text and the message with a bar, e.g. "<shift
        // error>|timeout".
        ToastUtil.getInstance().showToast(fragment.getContext(), fragment.getContext()
                .getString(R.string.shift_error) + "|" + message);
    }
}
