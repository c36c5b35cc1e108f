/*
 * Builds and immediately shows a centred dialog from one layout with an icon, a message, a
 * replaceable content area, a left and a right button and two close icons. The constructor wires
 * default listeners. The close icons and the left button dismiss through dismissAndHideKeyboard.
 * The right button dismisses only while autoDismiss is true. Any dismissal hides the keyboard
 * again, and showing the dialog focuses inputField and raises the keyboard when that field is set.
 * The setter methods then change text, listeners, backgrounds or content on a dialog that is
 * already on screen. The helper listener classes read the package-private fields inputField and
 * autoDismiss.
 */
package com.brivofen.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.pos.R;

public final class CommonDialog extends Dialog {
    private View customView;
    EditText inputField;
    private Dialog dialog;
    private LinearLayout contentLayout;
    private Context context;
    private TextView rightButton;
    private TextView leftButton;
    private ImageView iconView;
    private TextView messageView;
    private ImageView closeIcon;
    private ImageView closeIconAlt;
    /**
     * Read in onStart; when true, the window requests an always-visible soft keyboard.
     */
    private boolean resizeForKeyboard;
    /**
     * Read at click time by the default right-button listener and by the listener from
     * setRightButton; ActionClickListener and the single-button listeners ignore it.
     */
    boolean autoDismiss = true;

    public CommonDialog(Context context) {
        super(context, R.style.StandardDialog);
        super.setContentView(R.layout.dialog_common);
        this.context = context;
        dialog = this;
        // These lookups rely on dialog_common having been set just above; looking up before that
        // would return null.
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        closeIconAlt = (ImageView) findViewById(R.id.iv_close2);
        iconView = (ImageView) findViewById(R.id.iv_icon);
        // The icon starts hidden, and nothing in this class makes it visible again.
        iconView.setVisibility(View.GONE);
        leftButton = (TextView) findViewById(R.id.btn_left);
        rightButton = (TextView) findViewById(R.id.btn_right);
        contentLayout = (LinearLayout) findViewById(R.id.ll_content);
        closeIcon.setOnClickListener(new CloseIconClickListener(this));
        closeIconAlt.setOnClickListener(new CloseButtonClickListener(this));
        // Defaults: the left button dismisses unconditionally, and the right button dismisses only
        // while autoDismiss is true. setLeftButton, setRightButton and the single-button setters
        // replace these.
        leftButton.setOnClickListener(new DismissClickListener(this));
        rightButton.setOnClickListener(new ConfirmClickListener(this));
        messageView = (TextView) findViewById(R.id.tv_message);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        // Every dismissal, however it is triggered, passes through dismissAndHideKeyboard so the
        // keyboard is hidden; its isShowing check stops a second dismiss.
        setOnDismissListener(new DialogDismissListener(this));
        setOnShowListener(new ShowKeyboardListener(this));
        Window window = getWindow();
        window.setGravity(Gravity.CENTER);
        // The dialog shows as soon as it is constructed, so later setters change a visible dialog
        // rather than prepare a hidden one.
        show();
    }

    private static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while the input method is active; the field's window token
        // identifies the window it is hidden from.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View view) {
        InputMethodManager imm = (InputMethodManager) view.getContext()
            .getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * Hides the keyboard if an input field exists, then dismisses only while showing. A repeated
     * call, or one from the dismiss listener, therefore only hides the keyboard.
     */
    public final void dismissAndHideKeyboard() {
        if (inputField != null) {
            hideKeyboard(context, inputField);
        }
        if (isShowing()) {
            dismiss();
        }
    }

    public final void setMessage(String text) {
        if (messageView != null) {
            messageView.setText(text);
        }
    }

    public final void setLeftButton(String text, final View.OnClickListener listener) {
        leftButton.setText(text);
        // Replaces the default left listener; the new one always dismisses after the callback and
        // ignores autoDismiss.
        leftButton.setOnClickListener(new ActionClickListener(this, listener));
    }

    public final void setTitleAndMessage(String title, String message) {
        // Looks up tv_title and tv_message inside the custom view, not in the dialog's own message
        // view. Does nothing before setCustomView, and throws if the custom view lacks either id.
        if (customView != null) {
            TextView titleView = (TextView) customView.findViewById(R.id.tv_title);
            TextView msgView = (TextView) customView.findViewById(R.id.tv_message);
            titleView.setText(title);
            msgView.setText(message);
        }
    }

    public final void setAutoDismiss(boolean autoDismiss) {
        this.autoDismiss = autoDismiss;
    }

    public final View getCustomView() {
        return customView;
    }

    public final void setCustomView(View view) {
        customView = view;
        // Any previous content view is removed first, so the content area holds exactly one child.
        contentLayout.removeAllViews();
        contentLayout.addView(view);
    }

    public final void setRightButtonText(String text) {
        rightButton.setText(text);
    }

    public final void setRightButton(String text, final View.OnClickListener listener) {
        rightButton.setText(text);
        // Unlike the default right listener, this calls plain dismiss(); the dismiss listener
        // still hides the keyboard.
        rightButton.setOnClickListener(v -> {
            if (listener != null) {
                listener.onClick(v);
            }
            if (autoDismiss) {
                dismiss();
            }
        });
    }

    public final void setRightButtonStyle() {
        if (rightButton != null) {
            rightButton.setBackgroundResource(R.drawable.selector_dl_right_btn);
        }
    }

    /**
     * Turns the pair into one button: the left button is hidden and the right one takes the
     * single-button background, keeping its current listener.
     */
    public final void setSingleButton(String text) {
        leftButton.setVisibility(View.GONE);
        rightButton.setText(text);
        rightButton.setBackgroundResource(R.drawable.selector_dl_single_btn);
    }

    public final void setSingleButtonAction(String text, final View.OnClickListener listener) {
        leftButton.setVisibility(View.GONE);
        rightButton.setText(text);
        // The caller's listener runs, then the dialog is dismissed regardless of autoDismiss.
        rightButton.setOnClickListener(new DismissAfterClickListener(this, listener));
        rightButton.setBackgroundResource(R.drawable.selector_dl_single_btn_blue);
    }

    public final void setLeftButtonStyle() {
        if (leftButton != null) {
            leftButton.setBackgroundResource(R.drawable.selector_dl_left_btn);
        }
    }

    public final void setSingleButtonDismiss(String text, final View.OnClickListener listener) {
        leftButton.setVisibility(View.GONE);
        rightButton.setText(text);
        // ConditionalDismissListener is built with its dismiss flag false, so this button runs the
        // callback and leaves the dialog open.
        rightButton.setOnClickListener(new ConditionalDismissListener(this, listener));
        rightButton.setBackgroundResource(R.drawable.selector_dl_single_btn_blue);
    }

    public final void showTopClose() {
        if (closeIcon != null) {
            closeIcon.setVisibility(View.VISIBLE);
        }
    }

    public final void showBottomClose() {
        if (closeIconAlt != null) {
            closeIconAlt.setVisibility(View.VISIBLE);
        }
    }

    final void onCloseIconClick() {
        dismissAndHideKeyboard();
    }

    final void onCloseButtonClick() {
        dismissAndHideKeyboard();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        if (resizeForKeyboard) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            Context context = getContext();
            boolean shouldHideKeyboard = false;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                int touchSlop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                View decorView = getWindow().getDecorView();
                // Example with a decor 600 px wide and a slop of 16: x = -20 or x = 620 counts as
                // outside, while x = -10 or x = 610 does not.
                boolean outsideTouchArea = x < -touchSlop || y < -touchSlop
                    || x > decorView.getWidth() + touchSlop || y > decorView.getHeight() + touchSlop;
                if (outsideTouchArea && getWindow().peekDecorView() != null) {
                    shouldHideKeyboard = true;
                }
            }
            if (shouldHideKeyboard && inputField != null) {
                hideKeyboard(context, inputField);
            }
        }
        return super.onTouchEvent(event);
    }
}
