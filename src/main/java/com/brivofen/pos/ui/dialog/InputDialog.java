/*
 * A centered text-input dialog with a title, an optional tip, an input field, and close and
 * confirm buttons. The constructor inflates the layout and wires InputDialogCloseListener and
 * InputDialogConfirmListener, which call back into onCancel and onConfirm. It also shows the
 * dialog at once, so callers configure it while it is already visible. On show,
 * InputDialogShowListener focuses the field and raises the soft keyboard, and onStart keeps the
 * window's soft input mode in line with autoShowKeyboard. Confirm hands the text to an
 * OnConfirmListener and by default dismisses the dialog and hides the keyboard.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.InputType;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public class InputDialog extends Dialog {
    private Context context;
    private TextView titleView;
    TextView tipView;
    /**
     * Package-visible because InputDialogShowListener focuses this field and raises the keyboard
     * for it.
     */
    ClearEditText inputEditText;
    private Button confirmButton;
    /**
     * When true, onConfirm rejects empty input with a toast and keeps the dialog open.
     */
    private boolean required;
    private OnConfirmListener listener;
    private boolean autoShowKeyboard = true; // 是否自动弹出键盘
    private boolean dismissAfterConfirm = true; // 点确认后是否消失

    /**
     * The constructor returns with the dialog already showing, so every setter below acts on a
     * visible dialog.
     */
    public InputDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        setContentView(R.layout.dialog_input);
        getWindow().setGravity(Gravity.CENTER);
        titleView = findViewById(R.id.tv);
        tipView = findViewById(R.id.tv1);
        inputEditText = findViewById(R.id.et);
        // Selects all text when the field gains focus, so typing replaces a prefilled value.
        inputEditText.setSelectAllOnFocus(true);
        // 关闭按钮
        findViewById(R.id.iv_close).setOnClickListener(new InputDialogCloseListener(this));
        // 确认按钮
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new InputDialogConfirmListener(this));

        // 对话框弹出后要立刻弹出软键盘
        if (autoShowKeyboard)
            setOnShowListener(new InputDialogShowListener(this));
        // 展示对话框
        show();
    }

    // 创建对话框并且设置标题以及回调监听器
    public static InputDialog create(Context context, CharSequence title, OnConfirmListener listener) {
        InputDialog dialog = new InputDialog(context);
        // This is Dialog's own setTitle. setTitleText is the method that writes titleView.
        dialog.setTitle(title);
        dialog.listener = listener;
        return dialog;
    }

    // 隐藏软键盘
    private static void hideKeyboard(Context context, EditText inputEditText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard only when the input method manager reports it is active.
        if (imm.isActive())
            imm.hideSoftInputFromWindow(inputEditText.getWindowToken(), 0);
    }

    // 显示软键盘
    public static void showKeyboard(View focusView) {
        // Static so InputDialogShowListener can call it. The view should already hold focus,
        // because showSoftInput targets the focused view.
        InputMethodManager imm = (InputMethodManager) focusView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(focusView, 0);
    }

    private void dismissWithKeyboard() {
        // Hides the keyboard first, while the field still has a window token, then dismisses only
        // if the dialog is showing.
        hideKeyboard(context, inputEditText);
        if (isShowing())
            dismiss();
    }

    // 输入内容不可为空
    public final void setRequired() {
        required = true;
    }

    // 设置监听器
    public final void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    // 设置提示语句内容
    public final void setTipText(String tip) {
        if (tipView != null) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        }
    }

    // 点确认后不消失（默认会消失）
    public final void disableDismissOnConfirm() {
        dismissAfterConfirm = false;
    }

    // 设置标题内容
    public final void setTitleText(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    // 隐藏提示语句
    public final void hideTip() {
        if (tipView != null)
            tipView.setVisibility(View.GONE);
    }

    // 设置输入框提示文本
    public final void setInputHint(String hint) {
        if (inputEditText != null)
            inputEditText.setHint(hint);
    }

    // 设置为只能输入数字（数字键盘）
    public final void setNumericInput() {
        if (inputEditText != null)
            inputEditText.setInputType(InputType.TYPE_CLASS_NUMBER);
    }

    // 设置输入框文本
    public final void setInputText(String text) {
        if (inputEditText != null) {
            inputEditText.setText(text);
            // Selects the whole new text so the next key replaces it; for example, "12.5" selects
            // 0 to 4. Skipped for null or empty text.
            if (!StringUtils.isEmpty(text))
                inputEditText.setSelection(0, text.length());
        }
    }


    final void onConfirm() {
        String trimmed = inputEditText.getText().toString();
        // The required check runs first and returns early, so the listener never sees empty input
        // while required is set.
        if (required && StringUtils.isEmpty(trimmed)) {
            ToastUtil.getInstance().showToast(context, context.getString(R.string.required_input));
            return;
        }

        // Without a listener nothing is reported and the dialog stays open, even when
        // dismissAfterConfirm is true.
        if (listener != null) {
            listener.onConfirmClick(inputEditText.getText().toString());
            if (dismissAfterConfirm)
                dismissWithKeyboard();
        }
    }

    /**
     * Called by InputDialogCloseListener. It dismisses without notifying the listener.
     */
    final void onCancel() {
        dismissWithKeyboard();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Reapplied each time the dialog starts, so the keyboard state follows autoShowKeyboard.
        if (autoShowKeyboard)
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        else
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    /**
     * Treats a down-press beyond the window edge plus the scaled touch slop as outside, and only
     * hides the keyboard. With slop 16 and a decor width of 600, x = 620 counts as outside and x =
     * 610 does not.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            boolean outOfBounds = false;
            Context aContext = getContext();
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final int slop = ViewConfiguration.get(aContext).getScaledWindowTouchSlop();
                final View decorView = getWindow().getDecorView();
                if (x < -slop || y < -slop
                        || x > (decorView.getWidth() + slop)
                        || y > (decorView.getHeight() + slop))
                    outOfBounds = true;
            }

            // peekDecorView returns null instead of creating a decor view just for this check.
            if (outOfBounds && getWindow().peekDecorView() != null)
                hideKeyboard(context, inputEditText);
        }
        // Always delegates, so Dialog still applies its own outside-touch handling.
        return super.onTouchEvent(event);
    }
}
