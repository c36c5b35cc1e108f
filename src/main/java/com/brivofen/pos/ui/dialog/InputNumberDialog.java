/*
 * Centered dialog for entering a number on an on-screen custom keyboard. A static factory calls a
 * private constructor, which picks the keyboard layout, binds the views and handlers and shows the
 * dialog at once; the factory then fills the texts and stores the listener. The confirm, cancel,
 * whole and close handlers read the package-visible listener and input field. Each of them ends in
 * closeDialog, which dismisses the dialog and hides the soft input. The listener is assigned after
 * show, so it is only read on later clicks.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;

public final class InputNumberDialog extends Dialog {
    /**
     * Package-visible so the click handlers can read it. It may be null, and every handler checks
     * for that before calling it.
     */
    InputNumberListener listener;

    private MyKeyBoardView keyboard;

    private TextView titleView;

    private TextView unitView;

    EditText inputEdit;

    private Button confirmButton;

    private Button cancelButton;

    private Button wholeButton;

    private CustomKeyboardController keyboardHelper;

    private Context context;

    /**
     * Builds the dialog with the digit keyboard layout. Only createDigit uses this constructor.
     */
    private InputNumberDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        initViews(R.xml.keyboard_digit);
    }

    /**
     * The byte argument only tells this overload apart from the other one. It selects the number
     * keyboard layout used by createNumber.
     */
    private InputNumberDialog(Context context, byte b) {
        super(context, R.style.StandardDialog);
        this.context = context;
        initViews(R.xml.keyboard_number_k);
    }

    /**
     * Inflates the layout, binds views and handlers, and ends by showing the dialog. A factory
     * therefore returns a dialog that is already visible before its texts and listener are set.
     */
    private void initViews(int keyboardLayout) {
        setContentView(R.layout.dialog_input_number);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        this.keyboard = (MyKeyBoardView) findViewById(R.id.keyboard_view);
        this.titleView = (TextView) findViewById(R.id.tv_title);
        this.unitView = (TextView) findViewById(R.id.tv_input_unit);
        this.inputEdit = (EditText) findViewById(R.id.et_input);
        // The field starts at "0" with the cursor at the end and hidden. setTexts replaces this
        // only with a nonempty, non-zero value.
        this.inputEdit.setText("0");
        this.inputEdit.setSelection(this.inputEdit.length());
        this.inputEdit.setCursorVisible(false);
        // The context is cast to Activity here and in closeDialog, so creating the dialog from a
        // non-Activity context throws ClassCastException. The custom keyboard is attached to the
        // field before any buttons are wired.
        this.keyboardHelper = new CustomKeyboardController((Activity) this.context, this.keyboard, keyboardLayout, true);
        this.keyboardHelper.attachTo(this.inputEdit);
        this.confirmButton = (Button) findViewById(R.id.btn_ok);
        this.cancelButton = (Button) findViewById(R.id.btn_cancel);
        this.wholeButton = (Button) findViewById(R.id.btn_whole);
        this.confirmButton.setOnClickListener(new ConfirmKeyboardClickListener(this));
        this.cancelButton.setOnClickListener(new CancelKeyboardClickListener(this));
        this.wholeButton.setOnClickListener(new WholeClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        show();
    }

    /**
     * Button and title texts are always set. The input text is applied only when it is nonempty
     * and not "0" in any case, so "12" replaces the default while "0" or "" keeps it.
     */
    private void setTexts(CharSequence title, CharSequence confirmText, CharSequence cancelText, String inputText) {
        this.confirmButton.setText(confirmText);
        this.cancelButton.setText(cancelText);
        this.titleView.setText(title);
        if (!StringUtils.isEmpty(inputText) && !inputText.equalsIgnoreCase("0")) {
            this.inputEdit.setText(inputText);
        }
    }

    public static InputNumberDialog createDigit(Context context, CharSequence title, CharSequence confirmText, CharSequence cancelText, String inputText, InputNumberListener listener) {
        InputNumberDialog dialog = new InputNumberDialog(context);
        dialog.setTexts(title, confirmText, cancelText, inputText);
        dialog.listener = listener;
        return dialog;
    }

    public static InputNumberDialog createNumber(Context context, CharSequence title, CharSequence confirmText, CharSequence cancelText, String inputText, InputNumberListener listener) {
        InputNumberDialog dialog = new InputNumberDialog(context, (byte) 0);
        dialog.setTexts(title, confirmText, cancelText, inputText);
        dialog.listener = listener;
        return dialog;
    }

    /**
     * Dismisses only while showing, so a repeated call does not dismiss twice. It then hides the
     * soft input for the Activity on every call.
     */
    final void closeDialog() {
        if (isShowing()) {
            dismiss();
        }
        SoftInputUtils.hideSoftInput((Activity) this.context);
    }

    public final void setUnit(String text) {
        if (this.unitView != null) {
            this.unitView.setText(text);
        }
    }

    public final void setHint(String text) {
        if (this.inputEdit != null) {
            this.inputEdit.setHint(text);
        }
    }

    /**
     * The whole button stays hidden until this is called. Its click then reports the field text
     * with the whole flag true.
     */
    public final void showWholeButton(String text) {
        this.wholeButton.setVisibility(View.VISIBLE);
        this.wholeButton.setText(text);
    }
}
