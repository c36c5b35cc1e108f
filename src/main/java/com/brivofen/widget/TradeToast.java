/*
 * Shows a short toast at the top of the screen, built from a custom layout whose total and message
 * text views are filled from the arguments.
 */
package com.brivofen.widget;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.brivofen.pos.R;

public final class TradeToast {
    /**
     * Each call builds a new Toast. The layout must contain views with the ids message and total,
     * or the lookups return null and setText throws.
     */
    public static void showSuccessToast(Context context, String totalAmount, String message) {
        Toast toast = new Toast(context);
        toast.setDuration(Toast.LENGTH_SHORT);
        View toastView = View.inflate(context, R.layout.toast_trade_successful, null);
        toast.setView(toastView);
        TextView messageView = toast.getView().findViewById(R.id.message);
        messageView.setText(message);
        ((TextView) toast.getView().findViewById(R.id.total)).setText(totalAmount);
        // Zero offsets place the toast flush against the top edge, centred by default horizontally
        // only if the gravity allows it.
        toast.setGravity(Gravity.TOP, 0, 0);
        toast.show();
    }
}
