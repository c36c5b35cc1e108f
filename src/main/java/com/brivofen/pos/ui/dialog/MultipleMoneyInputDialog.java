/*
 * Shows an amount-entry dialog with a custom numeric keyboard and a RecyclerView of currencies.
 * The constructor seeds the list from up to three stored currency settings plus a trailing blank
 * CurrencyItem. It binds that list to an InputCurrencyAdapter whose events go to
 * CurrencyInputItemListener, posts a delayed focus task and shows the dialog. A currency picked
 * through that listener is inserted above the blank row, using the shared adapter and handler.
 * create then fills in the amount, prefix, button text, title and callback, the same way
 * MoneyInputDialog does.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.ui.adapter.InputCurrencyAdapter;

import java.util.ArrayList;
import java.util.List;

public final class MultipleMoneyInputDialog extends Dialog {
    /**
     * context, recyclerView, currencyAdapter, keyboardHelper, handler and currencies are
     * package-visible for CurrencyInputItemListener and CurrencySelectCallback.
     */
    Context context;
    private MyKeyBoardView keyboardView;
    private TextView titleView;
    private TextView tipView;
    RecyclerView recyclerView;
    private TextView maxSaleMinusView;
    private TextView prefixView;
    private EditText inputEditText;
    InputCurrencyAdapter currencyAdapter;

    private double paidAmount;
    private double amount;

    private Button confirmButton;
    CurrencySelectListener callback;
    boolean dismissOnConfirm = true;
    CustomKeyboardController keyboardHelper;
    private Dialog self;
    /**
     * Created lazily. CurrencySelectCallback reuses it for its own delayed focus task.
     */
    Handler handler;
    /**
     * The full set offered in the currency picker. It stays null until setCurrencies is called.
     */
    List<CurrencyItem> currencies;
    private List<CurrencyItem> selectedCurrencies;

    private MultipleMoneyInputDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        self = this;
        setContentView(R.layout.dialog_input_multiple_money);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);

        keyboardView = findViewById(R.id.keyboard_view);
        titleView = findViewById(R.id.tv_title);
        tipView = findViewById(R.id.tv_tip);
        recyclerView = findViewById(R.id.rv);
        maxSaleMinusView = findViewById(R.id.tv_showMaxSaleMinus);
        prefixView = findViewById(R.id.tv_prefix);
        inputEditText = findViewById(R.id.et_input);

        // The cursor is hidden at the end. The custom keyboard below attaches to this field first.
        inputEditText.setSelection(inputEditText.length());
        inputEditText.setCursorVisible(false);

        // The context must be an Activity for this cast.
        keyboardHelper = new CustomKeyboardController((Activity) this.context, keyboardView, R.xml.keyboard_number_k, true);
        keyboardHelper.attachTo(inputEditText);

        selectedCurrencies = new ArrayList<>();
        // 初始化原来的3个币种话
        KFTApplication.getInstance().getSettings();
        // Each of the three settings holds one CurrencyItem as JSON. Empty values are skipped, so
        // the list gets 0 to 3 configured currencies in base, second, third order.
        String baseCurrency = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
        if (!StringUtils.isEmpty(baseCurrency)) {
            CurrencyItem baseCurrencyItem = Json2Bean.getT(baseCurrency, CurrencyItem.class);
            selectedCurrencies.add(baseCurrencyItem);
        }
        String secondCurrency = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
        if (!StringUtils.isEmpty(secondCurrency)) {
            CurrencyItem secondCurrencyItem = Json2Bean.getT(secondCurrency, CurrencyItem.class);
            selectedCurrencies.add(secondCurrencyItem);
        }
        String thirdCurrency = SettingHelper.getSettingValue("THIRD_CURRENCY_JSON", "");
        if (!StringUtils.isEmpty(thirdCurrency)) {
            CurrencyItem thirdCurrencyItem = Json2Bean.getT(thirdCurrency, CurrencyItem.class);
            selectedCurrencies.add(thirdCurrencyItem);
        }
        // Trailing blank row. CurrencySelectCallback inserts at count - 1, so this row stays last.
        // With base and second configured there are 3 rows, and a pick lands at index 2.
        selectedCurrencies.add(new CurrencyItem());
        currencyAdapter = new InputCurrencyAdapter(context, selectedCurrencies);
        currencyAdapter.setOnItemClickListener(new CurrencyInputItemListener(this));
        recyclerView.setAdapter(currencyAdapter);

        if (handler == null) {
            handler = new Handler();
        }
        //延迟操作
        handler.postDelayed(new FocusFirstInputRunnable(this), 200);


        findViewById(R.id.iv_close).setOnClickListener(new CancelClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new DismissClickListener(this));
        // confirmButton is looked up after show, but before create sets its text, because create
        // runs after the constructor returns.
        show();
        confirmButton = findViewById(R.id.btn_ok);
        confirmButton.setOnClickListener(new ConfirmClickListener(this));
    }

    public final void setCurrencies(List<CurrencyItem> currencies) {
        this.currencies = currencies;
    }

    /**
     * Replaces the field only. The adapter built in the constructor keeps the list it was given.
     */
    public final void setSelectedCurrencies(List<CurrencyItem> selectedCurrencies) {
        this.selectedCurrencies = selectedCurrencies;
    }

    public static MultipleMoneyInputDialog create(Context context, CharSequence title,
                                                  CharSequence okText, String prefix, String amount2Paid, CurrencySelectListener callback) {
        MultipleMoneyInputDialog dialog = new MultipleMoneyInputDialog(context);
        // Parses like MoneyInputDialog: non-numeric text throws NumberFormatException, and a zero
        // amount leaves the field empty.
        if (!StringUtils.isEmpty(amount2Paid)) {
            dialog.amount = Double.parseDouble(amount2Paid);
        }
        if (dialog.amount != 0) {
            dialog.inputEditText.setText(amount2Paid);
        }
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
        // Dismisses only if the dialog is showing, then hides the soft input. The context must be
        // an Activity.
        if (isShowing())
            dismiss();
        SoftInputUtils.hideSoftInput((Activity) context);
    }
}
