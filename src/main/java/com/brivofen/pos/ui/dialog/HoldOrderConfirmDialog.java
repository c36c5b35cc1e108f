/*
 * Shows a dialog with a memo field and take and confirm buttons that report to
 * HoldOrderConfirmCallback, keeping the soft keyboard up while it is open. The constructor wires
 * the buttons and a show listener and shows the dialog, and show7 then sets the title and
 * callback. On show, the memo field takes focus and the keyboard is requested, and onStart asks
 * the window to keep it visible. Each button path hides the keyboard before dismissing. A touch
 * outside the window hides the keyboard and is still passed on to Dialog's normal handling.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.brivofen.pos.R;

/**
 * 挂单确认对话框
 */

public final class HoldOrderConfirmDialog extends Dialog {

    //上下文
    private Context context;

    //编辑框
    EditText input;

    //回调
    private HoldOrderConfirmCallback callback;

    /**
     * 构造器 初始化一些属性值
     * @param context 上下文
     */
    private HoldOrderConfirmDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;

        //页面加载
        setContentView(R.layout.dialog_hold_order_confirm);
        getWindow().setGravity(Gravity.CENTER);

        //编辑框
        input = (EditText) findViewById(R.id.et);

        //事件
        findViewById(R.id.iv_close).setOnClickListener(new HoldOrderCloseClickListener(this));
        findViewById(R.id.btn_take).setOnClickListener(new HoldOrderTakeClickListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new HoldOrderConfirmClickListener(this));
        //显示时调用事件
        setOnShowListener(new HoldOrderShowListener(this));

        show();
    }

    /**
     * 隐藏键盘
     * @param context 上下文
     * @param editText 编辑框
     */
    private static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * 显示键盘
     * @param editText 编辑框
     */
    public static void showKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * 创建并显示对话框
     * @param context 上下文
     * @param title 名称
     * @param callback 回调
     * @return 对话框
     */
    public static HoldOrderConfirmDialog show7(Context context, CharSequence title, HoldOrderConfirmCallback callback) {
        HoldOrderConfirmDialog dialog = new HoldOrderConfirmDialog(context);
        dialog.setTitle(title);
        dialog.callback = callback;
        return dialog;
    }

    /**
     * 隐藏对话框
     */
    private void dismissAndHideKeyboard() {
        // The keyboard goes first, while input is still attached to the window whose token
        // hideSoftInputFromWindow needs.
        hideKeyboard(context, input);
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * 当点击确定 回调函数
     */
    final void onConfirm() {
        // With no callback, the dialog stays open and the memo text is not read; onTake follows
        // the same rule.
        if (callback != null) {
            callback.onConfirm(input.getText().toString());
            dismissAndHideKeyboard();
        }
    }

    /**
     * 当点击接单 回调函数
     */
    final void onTake() {
        if (callback != null) {
            callback.onTake();
            dismissAndHideKeyboard();
        }
    }

    /**
     * 当点击取消 回调函数
     */
    final void onCancel() {
        dismissAndHideKeyboard();
    }

    /**
     * 启动时设置软键盘始终显示
     */
    @Override
    protected final void onStart() {
        super.onStart();
        // Keeps the keyboard shown whenever the dialog's window gains focus, alongside the
        // explicit request made by the show listener.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (!isShowing()) {
            return super.onTouchEvent(event);
        } else {
            Context context = getContext();
            // All three must hold: the press is just starting, it lands outside the window by more
            // than the touch slop, and a decor view exists.
            boolean shouldCloseKeyboard = event.getAction() == MotionEvent.ACTION_DOWN
                    && isOutOfBoundsTyped(context, event)
                    && (getWindow().peekDecorView() != null);
            if (shouldCloseKeyboard) {
                hideKeyboard(this.context, input);
            }
            // The event is always forwarded, so Dialog's own outside-touch handling still applies
            // after the keyboard is hidden.
            return super.onTouchEvent(event);
        }
    }

    private boolean isOutOfBoundsTyped(Context context, MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
        View decorView = getWindow().getDecorView();
        // Coordinates are relative to the dialog window. Example with a 400x300 decor and a slop
        // of 8: x = -9 or x = 409 is outside, while x = 405 is still inside.
        return (x < -slop) || (y < -slop) || (x > (decorView.getWidth() + slop)) || (y > (decorView.getHeight() + slop));
    }
}
