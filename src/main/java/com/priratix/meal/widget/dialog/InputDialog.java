/*
 * Base dialog with a title and a text field; it opens the soft keyboard when shown and hides it
 * when closed or touched outside. onCreate centres the window, inflates getLayoutId and applies
 * isCancelableDialog to both back-press and outside-touch cancelling. It then calls initViews,
 * which attaches the close and show listeners; subclasses can override any of these three hooks.
 */
package com.priratix.meal.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.pos.R;

/**
 * 弹出输入框
 */

public class InputDialog extends Dialog {
    public Context context;
    protected TextView titleView;
    public EditText inputView;

    public InputDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
    }

    /**
     * 隐藏键盘
     */
    public static void hideInput(Context context, EditText editText) {
        InputMethodManager inputManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if(inputManager.isActive()){
            inputManager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    //初始化布局
    public int getLayoutId() {
        return R.layout.dialog_input;
    }

    /**
     * The layout must contain iv_close, because its click listener is set without a null check;
     * the show listener is added only when an et field exists.
     */
    public void initViews() {
        titleView = (TextView) findViewById(R.id.tv);
        inputView = (EditText) findViewById(R.id.et);
        View closeImg = findViewById(R.id.iv_close);
        closeImg.setOnClickListener(new InputDialogCloseListener(this));
        if (inputView != null) {
            setOnShowListener(new InputDialogShowListener(this));
        }
    }

    public boolean isCancelableDialog() {
        return true;
    }

    /**
     * The keyboard is hidden before dismiss so that it does not stay up after the dialog closes.
     */
    public void closeDialog() {
        if (inputView != null) {
            hideInput(context, inputView);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    final void showKeyboard() {
        // Focus comes first so that the soft input is shown for this field.
        inputView.requestFocus();
        InputMethodManager inputManager =
                (InputMethodManager) inputView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(inputView, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        setContentView(getLayoutId());
        setCanceledOnTouchOutside(isCancelableDialog());
        setCancelable(isCancelableDialog());
        initViews();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            Context context = getContext();
            boolean isOutOfBounds = false;
            // Only a press-down counts; with a 400-pixel-wide window and a slop of 16, an x of 417
            // is outside and 416 is not.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final int slop = ViewConfiguration.get(context)
                        .getScaledWindowTouchSlop();
                final View decorView = getWindow().getDecorView();
                isOutOfBounds = x < -slop || y < -slop
                        || x > (decorView.getWidth() + slop)
                        || y > (decorView.getHeight() + slop);
            }
            if (isOutOfBounds && getWindow().peekDecorView() != null) {
                if (inputView != null)
                    hideInput(this.context, inputView);
            }
        }
        // The event still reaches the base Dialog, which applies the cancel-on-outside-touch
        // setting.
        return super.onTouchEvent(event);
    }
}
