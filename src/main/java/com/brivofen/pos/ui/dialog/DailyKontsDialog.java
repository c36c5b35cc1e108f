/*
 * Dialog for daily figures: a cashbox amount, cash, debit and credit amounts, and debit and credit
 * counts. show3 builds the dialog, which shows itself at once, and fill then parses the starting
 * amount, prefills the cash field when that amount is nonzero, and sets the title, currency
 * prefix, button text and callback. The dialog watches the cash, debit and credit fields and keeps
 * the total label at their sum. collectInfo turns every field into numbers for the confirm
 * listener, reading empty fields as zero.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.DailyKontsInfo;
import com.brivofen.pos.global.KFTApplication;

public class DailyKontsDialog extends Dialog implements TextWatcher {
    /**
     * Read by DailyKontsConfirmListener; when true, the dialog dismisses itself after the callback
     * has run.
     */
    boolean autoDismiss = true;
    private Context context;
    private Dialog selfDialog;
    private TextView title;
    private TextView currency1;
    private TextView currency2;
    private TextView currency3;
    private TextView currency4;
    private TextView prefix1;
    private TextView prefix2;
    private TextView saler;
    private TextView tip;
    private TextView total;
    private TextView operator;
    private TextView prefix;
    private EditText cashboxInput;
    private EditText cashInput;
    private EditText debitInput;
    private EditText debitNumInput;
    private EditText creditInput;
    private EditText creditNumInput;
    private Button okButton;
    /**
     * Parsed from the string given to fill and used only to decide whether the cash field is
     * prefilled.
     */
    private double originalAmount;
    /**
     * May be null, in which case the confirm listener skips the call.
     */
    DailyKontsCallback callback;

    /**
     * @param context Dialog context
     */
    DailyKontsDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        selfDialog = DailyKontsDialog.this;
        setContentView(R.layout.dialog_daily_konts);
        // Touching outside the dialog or pressing back cancels it through Dialog itself, not
        // through dismissDialog.
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        title = (TextView) findViewById(R.id.tv_title);
        currency1 = (TextView) findViewById(R.id.tv_currency1);
        currency2 = (TextView) findViewById(R.id.tv_currency2);
        currency3 = (TextView) findViewById(R.id.tv_currency3);
        currency4 = (TextView) findViewById(R.id.tv_currency4);
        prefix1 = (TextView) findViewById(R.id.tv_order_prefix1);
        prefix2 = (TextView) findViewById(R.id.tv_order_prefix2);
        saler = (TextView) findViewById(R.id.tv_saler);
        tip = (TextView) findViewById(R.id.tv_tip);
        total = (TextView) findViewById(R.id.tv_total);
        operator = (TextView) findViewById(R.id.tv_operator);
        prefix = (TextView) findViewById(R.id.tv_prefix);
        cashboxInput = (EditText) findViewById(R.id.et_cashbox);
        cashInput = (EditText) findViewById(R.id.et_cash);
        debitInput = (EditText) findViewById(R.id.et_debit);
        debitNumInput = (EditText) findViewById(R.id.et_debit_num);
        creditInput = (EditText) findViewById(R.id.et_credit);
        creditNumInput = (EditText) findViewById(R.id.et_credit_num);
        cashInput.setSelection(cashInput.length());
        // Only the three amount fields recompute the total; edits to the cashbox or count fields
        // do not trigger afterTextChanged.
        cashInput.addTextChangedListener(this);
        debitInput.addTextChangedListener(this);
        creditInput.addTextChangedListener(this);

        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new DailyKontsConfirmListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new DailyKontsCloseListener(this));

        // The operator label shows the logged-in user's name, taken from the application object.
        operator.setText(KFTApplication.getInstance().getLoginUserName());

        // The dialog is shown from the constructor, so fill updates a dialog that is already
        // visible.
        show();
    }

    public static DailyKontsDialog show3(Context context, CharSequence title, CharSequence okButtonText,
                                         String originalCurrency, String originalAmount, DailyKontsCallback listener) {
        return fill(new DailyKontsDialog(context), title, okButtonText, originalCurrency, originalAmount, listener);
    }

    static DailyKontsDialog fill(DailyKontsDialog dialog, CharSequence title, CharSequence okButtonText,
                                 String originalCurrency, String originalAmount, DailyKontsCallback listener) {
        // originalAmount must be numeric text: Double.parseDouble throws NumberFormatException for
        // non-numbers and NullPointerException for null. For example, "0" or "0.00" leaves the
        // cash field empty, while "150.5" fills it with that exact text.
        dialog.originalAmount = Double.parseDouble(originalAmount);
        if (dialog.originalAmount != 0) {
            // The cash watcher is already registered, so this setText fires afterTextChanged and
            // the total shows the amount at once.
            dialog.cashInput.setText(originalAmount);
        }
        // findViewById returns null when the layout has no tv_prefix view, which this check
        // covers.
        if (dialog.prefix != null) {
            dialog.prefix.setText(originalCurrency);
        }
        dialog.okButton.setText(okButtonText);
        dialog.title.setText(title);
        dialog.callback = listener;
        return dialog;
    }

    /**
     * Lets empty fields parse as zero; any other text is returned unchanged, so non-numeric text
     * makes the caller's parse throw.
     */
    private static String getTextOrZero(EditText editText) {
        String text = editText.getText().toString();
        if (StringUtils.isEmpty(text)) {
            text = "0";
        }
        return text;
    }

    /**
     * Builds a new info object from the current field texts. Amounts parse as double and counts as
     * int, so a count of "2.5" throws NumberFormatException.
     */
    final DailyKontsInfo collectInfo() {
        DailyKontsInfo inputInfo = new DailyKontsInfo();
        inputInfo.inputCashbox = Double.parseDouble(getTextOrZero(cashboxInput));
        inputInfo.inputCash = Double.parseDouble(getTextOrZero(cashInput));
        inputInfo.inputDebit = Double.parseDouble(getTextOrZero(debitInput));
        inputInfo.inputDebitNum = Integer.parseInt(getTextOrZero(debitNumInput));
        inputInfo.inputCredit = Double.parseDouble(getTextOrZero(creditInput));
        inputInfo.inputCreditNum = Integer.parseInt(getTextOrZero(creditNumInput));
        return inputInfo;
    }

    /**
     * Dismisses only when showing, but always hides the soft keyboard; context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public final void dismissDialog() {
        if (isShowing()) {
            dismiss();
        }
        SoftInputUtils.hideSoftInput((Activity) context);
    }

    /**
     * Puts the same currency text on all four currency labels.
     */
    public final void setCurrencyText(String text) {
        currency1.setText(text);
        currency2.setText(text);
        currency3.setText(text);
        currency4.setText(text);
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public final void afterTextChanged(Editable s) {
        DailyKontsInfo info;
        try {
            // collectInfo also parses the count fields, so a non-integer count stops the update
            // here as well.
            info = collectInfo();
        } catch (NumberFormatException e) {
            // Partial input such as "." or "-" does not parse yet; keep the last total.
            return;
        }
        // The sum covers the three watched amounts and leaves the cashbox out. For example, cash
        // "100", debit "" and credit "25.5" read debit as 0 and give 125.5, which MoneyFormat then
        // formats.
        double sum = info.inputCash + info.inputCredit + info.inputDebit;
        total.setText(MoneyFormat.formatDouble(sum));
    }
}
