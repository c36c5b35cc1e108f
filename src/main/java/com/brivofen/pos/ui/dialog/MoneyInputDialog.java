/*
 * Shows a centered amount-entry dialog driven by an on-screen CustomKeyboardController. The
 * private constructor builds and shows the dialog, and create then fills in the prefilled amount,
 * prefix, button text, title and callback. Button clicks go through MoneyInputConfirmListener,
 * MoneyInputCloseListener and MoneyInputCancelListener. A focus listener on the repeat field moves
 * the custom keyboard between the amount and repeat fields. Optional extras are a repeat-count
 * field and a print-merchant checkbox whose state is kept in app preferences.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

public final class MoneyInputDialog extends Dialog {
    private Context context;
    private MyKeyBoardView keyboardView;
    private TextView titleView;
    private TextView tipView;
    private TextView maxSaleMinusView;
    private TextView prefixView;
    /**
     * Package-visible so MoneyInputConfirmListener can read the entered text.
     */
    EditText inputEditText;
    private EditText repeatEditText;
    private CheckBox printMerchantCheckBox;

    private double paidAmount;
    private double amount;

    private Button confirmButton;
    /**
     * callback, dismissOnConfirm and self are read by MoneyInputConfirmListener when confirm is
     * clicked.
     */
    MoneyInputCallback callback;
    boolean dismissOnConfirm = true;
    private CustomKeyboardController keyboardHelper;
    /**
     * Alias of this, passed to the callback as its Dialog argument.
     */
    Dialog self;


    private MoneyInputDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        self = this;
        setContentView(R.layout.dialog_input_money);
        // Outside touches and back cancel the dialog through Dialog's own dismiss. That path does
        // not go through close.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);

        keyboardView = findViewById(R.id.keyboard_view);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        maxSaleMinusView = findViewById(R.id.tv_showMaxSaleMinus);
        prefixView = findViewById(R.id.tv_prefix);
        inputEditText = findViewById(R.id.et_input);
        repeatEditText = findViewById(R.id.et_repeat);

        // The cursor is hidden and placed at the end, since entry is expected through the custom
        // keyboard attached below.
        inputEditText.setSelection(inputEditText.length());
        inputEditText.setCursorVisible(false);

        // The context must be an Activity for this cast. The keyboard starts attached to the
        // amount field.
        keyboardHelper = new CustomKeyboardController((Activity) this.context, keyboardView, R.xml.keyboard_number_k, true);
        keyboardHelper.attachTo(inputEditText);

        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new MoneyInputConfirmListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new MoneyInputCloseListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new MoneyInputCancelListener(this));
        printMerchantCheckBox = findViewById(R.id.cbPrintMerchant);
        // Shown before the repeat field's focus listener is set, so create runs on an already
        // visible dialog.
        show();
        repeatEditText.setOnFocusChangeListener(new MoneyInputFocusListener(this));
    }

    public static MoneyInputDialog create(Context context, CharSequence title,
                                          CharSequence okText, String prefix, String amount2Paid, MoneyInputCallback callback) {
        MoneyInputDialog dialog = new MoneyInputDialog(context);
        // Parses amount2Paid when it is non-empty; non-numeric text throws NumberFormatException.
        // Only a non-zero amount is copied into the field, so "0" or "0.00" leaves it empty with
        // the hint showing.
        if (!StringUtils.isEmpty(amount2Paid)) {
            dialog.amount = Double.parseDouble(amount2Paid);
        }
        if (dialog.amount != 0) {
            dialog.inputEditText.setText(amount2Paid);
        }
        // paidAmount is always 0 here, so the max-sale label shows MoneyFormat's rendering of
        // zero.
        dialog.paidAmount = 0;
        dialog.maxSaleMinusView.setText(MoneyFormat.formatDouble(dialog.paidAmount));
        if (dialog.prefixView != null)
            dialog.prefixView.setText(prefix);
        dialog.confirmButton.setText(okText);
        dialog.titleView.setText(title);
        dialog.callback = callback;

        return dialog;
    }

    public final void close() {
        // Dismisses only if the dialog is showing, then always hides the soft input for the owning
        // activity. The context must be an Activity.
        if (isShowing())
            dismiss();
        SoftInputUtils.hideSoftInput((Activity) context);
    }

    public final void setTipText(String tip) {
        if (!StringUtils.isEmpty(tip)) {
            tipView.setText(tip);
            tipView.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the tip keeps its space in the layout.
            tipView.setVisibility(View.INVISIBLE);
        }
    }

    // 设置键盘的目标
    final void setKeyboardTarget(boolean repeatInputFocused) {
        CustomKeyboardController kb = keyboardHelper;
        EditText editText = repeatInputFocused
                ? repeatEditText
                : inputEditText;
        kb.attachTo(editText);
    }

    public final void disableDismissOnConfirm() {
        dismissOnConfirm = false;
    }

    public final void setInputHint(String hintText) {
        if (inputEditText != null)
            inputEditText.setHint(hintText);
    }

    // 显示重复次数输入框
    public final void showRepeatInput() {
        repeatEditText.setVisibility(View.VISIBLE);
    }

    // 显示打印商家
    public final void showPrintMerchantOption() {
        printMerchantCheckBox.setVisibility(View.VISIBLE);
        // The checkbox starts from the stored preference and defaults to checked.
        // MoneyInputPrintCheckListener writes later toggles back under the same key.
        printMerchantCheckBox.setChecked(KFTApplication.getInstance().appPrefs().getBoolean("VoucherPrintMerchant_v2", true));
        printMerchantCheckBox.setOnCheckedChangeListener(new MoneyInputPrintCheckListener(this));
    }

    // 获得重复次数
    public final int getRepeatCount() {
        // An empty field means 1 repetition, and "3" gives 3. Non-digit text or a value beyond int
        // range throws NumberFormatException.
        String countString = repeatEditText.getText().toString();
        if (StringUtils.isEmpty(countString))
            return 1;
        else
            return Integer.parseInt(countString);
    }
}
