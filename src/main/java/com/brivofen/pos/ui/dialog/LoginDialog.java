/*
 * Login dialog with two modes: a typed account and password form, and a code field that takes
 * scanned codes ending in Enter. The constructor binds the views, wires the mode-switch, scan,
 * close and submit handlers and the show listener, then shows the dialog. create then sets the
 * title and the listener, so handlers read the listener only when they fire. submit validates both
 * fields before calling the listener's account login, while the scan key listener calls the scan
 * login. Keyboard visibility is driven by the show listener, the mode switches, closeDialog,
 * onStart and touches outside the window.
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.EditTextComponent;

public final class LoginDialog extends Dialog {
    /**
     * Read by submit and by the scan key listener, which both check for null. create assigns it
     * after the dialog is already on screen.
     */
    LoginListener listener;

    /**
     * Package-visible so the show listener can focus it. Its inner EditText also supplies the
     * window token used whenever the keyboard is hidden.
     */
    EditTextComponent accountInput;

    private EditTextComponent passwordInput;

    private TextView titleView;

    private TextView messageView;

    private TextView scanQrcodeView;

    private TextView inputCodeView;

    /**
     * The mode switches make one of these two layouts visible and set the other to GONE.
     */
    private LinearLayout scanQrcodeLayout;

    private LinearLayout inputCodeLayout;

    /**
     * Scan-mode field. The key listener reads and clears it, and a delayed runnable puts focus
     * back on it.
     */
    ClearEditText codeEdit;

    /**
     * Self-reference that the scan key listener passes to the listener as the dialog argument.
     */
    LoginDialog dialog;

    private Context context;

    /**
     * Order matters: views are bound and handlers wired before the show listener is registered and
     * show() is called last, so the first display focuses the account field.
     */
    private LoginDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        setContentView(R.layout.dialog_login);
        getWindow().setGravity(Gravity.CENTER);
        this.dialog = this;
        this.codeEdit = (ClearEditText) findViewById(R.id.et_code);
        this.scanQrcodeView = (TextView) findViewById(R.id.tv_scan_qrcode);
        this.inputCodeView = (TextView) findViewById(R.id.tv_input_code);
        this.scanQrcodeLayout = (LinearLayout) findViewById(R.id.ll_scan_qrcode);
        this.inputCodeLayout = (LinearLayout) findViewById(R.id.ll_input_code);
        this.inputCodeView.setOnClickListener(new InputModeClickListener(this));
        this.scanQrcodeView.setOnClickListener(new ScanModeClickListener(this));
        this.codeEdit.setOnKeyListener(new ScanKeyListener(this));
        this.titleView = (TextView) findViewById(R.id.tv);
        this.messageView = (TextView) findViewById(R.id.tv_msg);
        this.accountInput = (EditTextComponent) findViewById(R.id.et_account);
        this.passwordInput = (EditTextComponent) findViewById(R.id.et_pwd);
        // Starts hidden, the same input type the toggle below uses when the tag is false.
        this.passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // Toggle between visible and hidden password input
        this.passwordInput.setOnEyeClickListener(view -> {
            // The eye view's tag is read as a boolean: true gives visible password text, false
            // hidden. The text length is captured and the selection set to it after the type
            // change, which keeps the cursor at the end.
            this.passwordInput.setInputType((boolean) view.getTag() ? InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD : InputType.TYPE_TEXT_VARIATION_PASSWORD);
            int cursor = this.passwordInput.getText().length();
            this.passwordInput.requestFocus();
            this.passwordInput.getEditText().setSelection(cursor);
        });
        this.findViewById(R.id.iv_close).setOnClickListener(new LoginCloseClickListener(this));
        this.findViewById(R.id.btn_confirm).setOnClickListener(new SubmitClickListener(this));
        this.setOnShowListener(new FocusOnShowListener(this));
        this.show();
    }

    /**
     * A null title is passed through as null. Any other title goes through toString, so only its
     * plain characters reach the view.
     */
    public static LoginDialog create(Context context, CharSequence title, LoginListener listener) {
        LoginDialog dialog = new LoginDialog(context);
        // setTitleText writes to the tv view of the custom layout.
        dialog.setTitleText(title == null ? null : title.toString());
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Requests the soft keyboard for the given view with no flags. The show listener calls it
     * right after focusing the account field.
     */
    public static void showKeyboard(View view) {
        ((InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * Hides the keyboard through the account field's window token, but only while the input method
     * manager reports itself active.
     */
    private static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager.isActive()) {
            manager.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    /**
     * Hides the keyboard before dismissing. The dismiss happens only while showing, so a repeated
     * call just hides again.
     */
    public final void closeDialog() {
        hideKeyboard(this.context, this.accountInput.getEditText());
        if (isShowing()) {
            this.dismiss();
        }
    }

    public final void setTitleText(String title) {
        if (this.titleView != null) {
            this.titleView.setText(title);
        }
    }

    /**
     * Text that StringUtils reports empty sets the message view to GONE, so no blank row remains.
     * Any other text makes the view visible and sets the text.
     */
    public final void setMessage(String text) {
        if (this.messageView != null) {
            if (!StringUtils.isEmpty(text)) {
                this.messageView.setVisibility(View.VISIBLE);
                this.messageView.setText(text);
            } else {
                this.messageView.setVisibility(View.GONE);
            }
        }
    }

    public final void setAccount(String text) {
        if (this.accountInput != null) {
            this.accountInput.setText(text);
        }
    }

    public final void focusPassword() {
        if (this.passwordInput != null) {
            this.passwordInput.getEditText().requestFocus();
        }
    }

    /**
     * Checks the account first, then the password. The first empty field shows its own hint as a
     * toast and stops there. Only when both are filled and a listener is set is account login
     * called, with this dialog and the two strings.
     */
    final void submit() {
        if (StringUtils.isEmpty(this.accountInput.getText().toString())) {
            ToastUtil.getInstance().showToast(this.context, this.accountInput.getEditText().getHint().toString());
        } else if (StringUtils.isEmpty(this.passwordInput.getText().toString())) {
            ToastUtil.getInstance().showToast(this.context, this.passwordInput.getEditText().getHint().toString());
        } else if (this.listener != null) {
            this.listener.onAccountLogin(this, this.accountInput.getText().toString(), this.passwordInput.getText().toString());
        }
    }

    final void onCloseClick() {
        this.closeDialog();
    }

    /**
     * Shows the scan layout and hides the input layout, focuses the code field with the cursor at
     * its end, and hides the system keyboard for the account field.
     */
    final void showScanMode() {
        this.scanQrcodeLayout.setVisibility(View.VISIBLE);
        this.inputCodeLayout.setVisibility(View.GONE);
        this.codeEdit.requestFocus();
        this.codeEdit.setSelection(this.codeEdit.length());
        UIHelper.hideSystemKeyBoard(this.accountInput);
    }

    /**
     * Counterpart of showScanMode for typed login. The account field gets focus with the cursor at
     * its end, and the system keyboard is shown.
     */
    final void showInputMode() {
        this.inputCodeLayout.setVisibility(View.VISIBLE);
        this.scanQrcodeLayout.setVisibility(View.GONE);
        this.accountInput.requestFocus();
        this.accountInput.getEditText().setSelection(this.accountInput.getEditText().length());
        UIHelper.showSystemKeyBoard(this.accountInput);
    }

    /**
     * Every start asks the window to keep the soft keyboard visible. This runs after the show
     * listener is registered and before any mode switch.
     */
    @Override
    protected final void onStart() {
        super.onStart();
        this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Hide the keyboard when the touch lands outside the dialog window
        if (this.isShowing() && motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
            Context context = this.getContext();
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            // negativeSlop is the negative touch slop, which widens the bounds. With a slop of 16,
            // x below -16 or above width + 16 counts as outside.
            int negativeSlop = -ViewConfiguration.get(context).getScaledWindowTouchSlop();
            View decorView = this.getWindow().getDecorView();
            // The coordinates are relative to the dialog window, so they are compared with the
            // decor view's width and height, widened by the slop.
            boolean outsideDialog = x < negativeSlop || y < negativeSlop || x > decorView.getWidth() - negativeSlop || y > decorView.getHeight() - negativeSlop;
            // peekDecorView returns null when the window has no decor yet. In that case the
            // keyboard is left alone.
            if (outsideDialog && this.getWindow().peekDecorView() != null) {
                hideKeyboard(this.context, this.accountInput.getEditText());
            }
        }
        // The event is always passed on to Dialog, so its own outside-touch handling still runs
        // after the keyboard is hidden.
        return super.onTouchEvent(motionEvent);
    }
}
