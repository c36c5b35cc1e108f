/*
 * A dialog for entering a customer's fiscal details: VAT number, value, address and two free-text
 * lines. initViews must run first, because it finds every input and wires the click and editor
 * listeners, all of which call back into this class. The dialog does no lookup or saving itself.
 * Search, confirm, cancel and drawer actions are handed to the FiscalCallback through onError,
 * onFiscal, onConfirm and onCancel. The dialog can prefill from two app preference keys, and
 * resetAll removes both of them.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.EditText;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.widget.ClearEditText;
import com.priratix.fiscal.FiscalEntry;
import com.priratix.meal.callback.FiscalCallback;
import com.priratix.meal.widget.dialog.InputDialog;
import com.evbelor.zfpdemo.UsbActivity;

public final class CustomerVatDialog extends InputDialog {
    private RequestSubscriptions presenter;
    private CustomerVatDialog self;
    /**
     * Package-visible so the listener classes can call it. It may be null, and every caller checks
     * it first.
     */
    FiscalCallback listener;

    /**
     * This entry is edited by confirm and passed on. It stays null until setCustomerInfo,
     * loadSavedCustomer, clearCustomerInfo or resetAll assigns it.
     */
    private FiscalEntry customerInfo;

    private Button searchButton;
    EditText vatNumberInput;

    private ClearEditText addressInput;
    private ClearEditText freeText1Input;
    private ClearEditText freeText2Input;

    private Button confirmButton;
    Context context;

    public CustomerVatDialog(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_vat_num_ro;
    }

    /**
     * Puts model.value into the inherited inputView and model.unit into the address field. The
     * free-text fields are always emptied, whatever model holds, and vatNumberInput is never
     * touched.
     */
    public void setCustomerInfo(FiscalEntry model) {
        customerInfo = model;
        inputView.setText(model.value);
        addressInput.setText(model.unit);
        freeText1Input.setText("");
        freeText2Input.setText("");
    }

    public void setListener(FiscalCallback listener) {
        this.listener = listener;
    }

    public void setMessage(String msg) {
        if (titleView != null) {
            titleView.setText(msg);
        }
    }

    /**
     * Prefills the VAT number from preferences and selects it, then loads the stored customer
     * JSON.
     */
    public void loadSavedCustomer() {
        String vatNum = KFTApplication.getInstance().appPrefs().getString("CUSTOMER_VAT_NUM", "");
        vatNumberInput.setText(vatNum);
        vatNumberInput.setSelection(0, vatNumberInput.length());
        FiscalEntry customer = new FiscalEntry();
        try {
            String data = KFTApplication.getInstance().appPrefs().getString("CUSTOMER_DATA", "");
            // With no stored JSON, a blank entry is used whose label is the saved VAT number.
            if (!StringUtils.isEmpty(data)) {
                customer = Json2Bean.getT(data, FiscalEntry.class);
            } else {
                customer.label = vatNum;
            }
        } catch (Exception e) {
        }
        // If parsing throws, the exception is ignored and the blank entry created above is shown
        // instead.
        setCustomerInfo(customer);
    }

    @Override
    public void initViews() {
        // The lookups below must run before any setter, since those setters write straight into
        // these views.
        getWindow().setGravity(Gravity.CENTER);
        // This is created here and released in dismiss, so it exists only while the dialog is set
        // up.
        presenter = new RequestSubscriptions();
        self = this;
        // titleView and inputView are inherited fields. setMessage, setCustomerInfo, confirm and
        // closeDialog rely on them being found here.
        titleView = findViewById(R.id.tv);
        inputView = findViewById(R.id.et);
        inputView.setSelectAllOnFocus(true);
        findViewById(R.id.iv_close).setOnClickListener(new CustomerVatCloseClickListener(this));

        vatNumberInput = findViewById(R.id.et_vat_num);
        addressInput = findViewById(R.id.et_address);
        freeText1Input = findViewById(R.id.et_free_text1);
        freeText2Input = findViewById(R.id.et_free_text2);
        // The keyboard's submit action on the VAT field does the same job as the search button,
        // though it shows a different message when the field is empty.
        vatNumberInput.setOnEditorActionListener(new VatEditorActionListener(this));
        searchButton = findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new SearchClickListener(this));
        findViewById(R.id.iv_clear).setOnClickListener(new ClearClickListener(this));

        findViewById(R.id.iv_settings).setOnClickListener(new SettingsClickListener(this));
        findViewById(R.id.iv_drawer).setOnClickListener(new DrawerClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CustomerVatCancelClickListener(this));
        confirmButton = findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new CustomerVatConfirmClickListener(this));
    }

    /**
     * Selecting the whole text lets the next keystroke replace the number.
     */
    public void setVatNumber(String vatNumber) {
        vatNumberInput.setText(vatNumber);
        vatNumberInput.setSelection(0, vatNumberInput.length());
    }

    public void clearCustomerInfo() {
        setCustomerInfo(new FiscalEntry());
    }

    @Override
    public void dismiss() {
        // The presenter's subscriptions are cleared and the reference dropped before the base
        // dialog is dismissed.
        presenter.clear();
        presenter = null;
        super.dismiss();
    }

    @Override
    public void closeDialog() {
        // The soft keyboard is hidden even when the dialog is not showing. Only a showing dialog
        // goes on to dismiss.
        hideInput(context, inputView);
        if (!isShowing()) {
            return;
        }
        dismiss();
    }

    /**
     * Copies the trimmed value, address and free-text inputs into customerInfo and resets its
     * index to 0. It then passes the entry and the untrimmed VAT number to onFiscal. It does not
     * dismiss the dialog.
     */
    void confirm() {
        if (customerInfo != null) {
            customerInfo.index = 0;
        }
        customerInfo.value = inputView.getText().toString().trim();
        customerInfo.unit = addressInput.getText().toString().trim();
        customerInfo.note = freeText1Input.getText().toString().trim();
        customerInfo.extra = freeText2Input.getText().toString().trim();
        if (listener != null) {
            listener.onFiscal(customerInfo, vatNumberInput.getText().toString());
        }
    }

    void cancelInput() {
        if (listener != null) {
            listener.onConfirm();
        }
    }

    final void openUsbActivity() {
        UIHelper.jumpActivity(context, UsbActivity.class);
    }

    /**
     * Removes both customer preference keys, using commit so the write finishes before returning.
     * It then installs a blank entry.
     */
    final void resetAll() {
        KFTApplication.getInstance().appPrefs().remove("CUSTOMER_VAT_NUM").remove("CUSTOMER_DATA").commit();
        customerInfo = new FiscalEntry();
        // setCustomerInfo does not touch vatNumberInput, so the field is cleared here separately.
        vatNumberInput.getText().clear();
        setCustomerInfo(customerInfo);
    }

    final void onCloseClicked() {
        closeDialog();
    }
}
