/*
 * Collects a customer's NIP, name and address for a fiscal receipt, looks the NIP up remotely, and
 * reports the result to a PlNipListener. Listener classes in this package connect the controls to
 * the dialog. Search and the editor action call queryNip, confirm calls submit, the bill button
 * opens a copy prompt, and clear calls reset. The state they share is nipData, which lookups
 * replace and listeners edit before handing it to the callback. Every request is added to
 * subscriptions, which dismiss cancels.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.invoice.NipAddressFormatter;
import com.brivofen.widget.ClearEditText;
import com.priratix.fiscal.pl.PLApi;
import com.priratix.fiscal.pl.PLNipData;
import com.priratix.meal.fiscal2.FiscalReceipt;

import rx.Observable;

public final class NipDialog extends Dialog {
    /**
     * The current NIP record. fillNip, reset and queryNip replace it whole, and the listeners edit
     * it in place. submit and the bill listeners branch on its queried flag.
     */
    PLNipData nipData;
    /**
     * Result slot for NipCustomerCallFunc, which replaces it on each customer query and returns
     * it.
     */
    ErrData errData;
    /**
     * Receives nipData from the bill listeners. It must be set through setReceiptSender before a
     * bill path with all fields filled runs.
     */
    FiscalReceipt receiptSender;
    Context context;
    /**
     * Always this dialog; listeners pass it to the callback as the dialog argument.
     */
    NipDialog self;
    PlNipListener callback;

    EditText nipEdit;
    ClearEditText nameEdit;
    ClearEditText cityEdit;
    ClearEditText addressEdit;
    ClearEditText postcodeEdit;

    private Button confirmButton;
    private Button billButton;
    private Button searchButton;

    private TextView messageView;

    private RequestSubscriptions subscriptions;

    /**
     * The dialog is shown partway through construction. This happens before the editor, search and
     * clear listeners are attached, and before newInstance sets the title and callback.
     */
    private NipDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        this.self = this;
        subscriptions = new RequestSubscriptions();

        setContentView(R.layout.dialog_pl_nip);
        getWindow().setGravity(Gravity.CENTER);

        messageView = (TextView) findViewById(R.id.tv);

        nipEdit = (EditText) findViewById(R.id.et_nip);
        nameEdit = (ClearEditText) findViewById(R.id.et);
        cityEdit = (ClearEditText) findViewById(R.id.et_city);
        addressEdit = (ClearEditText) findViewById(R.id.et_address);
        postcodeEdit = (ClearEditText) findViewById(R.id.et_postcode);
        nameEdit.setSelectAllOnFocus(true);

        findViewById(R.id.iv_close).setOnClickListener(new NipCloseListener(this));
        confirmButton = (Button) findViewById(R.id.btn_confirm);
        confirmButton.setOnClickListener(new NipConfirmListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new NipCancelReceiptListener(this));
        billButton = (Button) findViewById(R.id.btn_bill);
        billButton.setOnClickListener(new NipPrintInvoiceListener(this));

        show();
        nipEdit.setOnEditorActionListener(new NipEditorActionListener(this));

        searchButton = (Button) findViewById(R.id.btn_search);
        searchButton.setOnClickListener(new NipSearchListener(this));

        findViewById(R.id.iv_clear).setOnClickListener(new NipClearListener(this));
    }

    public static NipDialog newInstance(android.content.Context context,
                                        CharSequence title, PlNipListener callback) {
        NipDialog dialog = new NipDialog(context);
        dialog.setTitle(title);
        dialog.callback = callback;
        return dialog;
    }

    private static void hideKeyboard(Context context, EditText editText) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isActive()) {
            inputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(),
                    0);
        }
    }

    /**
     * Uses nameEdit's window token to hide the keyboard. dismiss runs only while the dialog is
     * showing, so calling this again has no further effect.
     */
    public final void hideKeyboardAndDismiss() {
        hideKeyboard(context, nameEdit);
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Emits one item, maps it through NipCustomerCallFunc and composes the stream with
     * RxSchedulers.ioToMain(). NipQueryCallback receives the returned ErrData and calls the
     * listener only when its code is 0.
     */
    void queryCustomer(final PLNipData nipData) {
        subscriptions.add(Observable.just("customer")
                .map(new NipCustomerCallFunc(this, nipData))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new NipQueryCallback(this, context, context.getString(R.string.loading), nipData)));
    }

    void queryNip(String nip, boolean hide, int showSettings) {
        // Stores the given NIP under PlNIP_v2 and removes any saved PlNIP_Data_v2 before the new
        // lookup starts.
        KFTApplication.getInstance().appPrefs().put("PlNIP_v2", nip).remove("PlNIP_Data_v2").commit();
        // Blanks nipData and every field before the request, so anything typed into name, city,
        // postcode or address is lost; only the nip argument carries over.
        self.fillNip(new PLNipData());

        // The lookup server comes from the global login_server preference, or an empty string when
        // it is unset. hide and showSettings are passed unchanged to PlNipCallback.
        String server = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
        subscriptions.add(new PLApi(server)
                .nip(nip)
                .compose(RxSchedulers.ioToMain())
                .subscribe(new PlNipCallback(this, context, context.getString(R.string.vip_searching), nip, hide, showSettings)));
    }

    final void onCancelClick() {
        hideKeyboardAndDismiss();
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            Context context = getContext();

            // a touch down outside the window hides the keyboard
            boolean defaultResult;
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                int x = (int) event.getX();
                int y = (int) event.getY();

                // Touches up to slop pixels beyond any edge still count as inside. A decor view
                // must already exist for a touch to count as outside.
                int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                View decorView = getWindow().getDecorView();
                boolean outWindow = x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop);
                if (outWindow && getWindow().peekDecorView() != null) {
                    defaultResult = true;
                } else {
                    defaultResult = false;
                }
            } else {
                defaultResult = false;
            }

            if (defaultResult) {
                hideKeyboard(this.context, nameEdit);
            }
        }

        return super.onTouchEvent(event);
    }

    /**
     * Stores the record and mirrors it into the name, city, postcode and address fields.
     * NipAddressFormatter supplies the city, postcode and address parts.
     */
    public final void fillNip(PLNipData nipData) {
        this.nipData = nipData;

        nameEdit.setText(nipData.Nazwa);
        cityEdit.setText(NipAddressFormatter.getCity(nipData));
        postcodeEdit.setText(NipAddressFormatter.getPostalCode(nipData));
        String street = NipAddressFormatter.getStreet(nipData);
        String number = NipAddressFormatter.getBuildingNumber(nipData);
        String type = NipAddressFormatter.getType(nipData);
        String silos = NipAddressFormatter.getSilosId(nipData);
        // The parts are joined with single spaces even when empty. For example, if type and silos
        // come back empty, street Polna and number 3 give "Polna 3  " with two trailing spaces.
        String addr = street + " " + number + " " + type + " " + silos;
        addressEdit.setText(addr);
    }

    public final FiscalReceipt getReceiptSender() {
        return receiptSender;
    }

    public final void setReceiptSender(FiscalReceipt receiptSender) {
        this.receiptSender = receiptSender;
    }

    public final void setNipInput(String nip) {
        nipEdit.setText(nip);
        nipEdit.setSelection(0, nipEdit.length());
    }

    final void reset() {
        // Both stored preferences are cleared before the record is blanked, so nothing saved
        // remains for this dialog.
        KFTApplication.getInstance().appPrefs().remove("PlNIP_v2").remove("PlNIP_Data_v2").commit();
        nipData = new PLNipData();

        nipEdit.getText().clear();
        fillNip(nipData);
    }

    public final void setMessage(String message) {
        if (messageView != null) {
            messageView.setText(message);
        }
    }

    @Override
    public final void dismiss() {
        // Pending requests are cancelled so that no result reaches a closed dialog. After this,
        // subscriptions is a fresh, empty set, so dismiss may run again and later queries still work.
        subscriptions.clear();
        subscriptions = new RequestSubscriptions();
        super.dismiss();
    }

    public final void setSettingsVisible(boolean visible) {
        // The hide and hideSetting controls are always shown or hidden together.
        findViewById(R.id.hide).setVisibility(visible ? View.VISIBLE : View.GONE);
        findViewById(R.id.hideSetting).setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public final void setSettingsListener(final DialogActionListener settings) {
        // hide leads to settings.onConfirm and hideSetting to settings.onCancel, through
        // onHideClick and onHideSettingClick.
        findViewById(R.id.hide).setOnClickListener(new NipHideListener(settings));
        findViewById(R.id.hideSetting).setOnClickListener(new NipHideSettingListener(settings));
    }

    static final void onHideClick(DialogActionListener settings) {
        settings.onConfirm();
    }

    static final void onHideSettingClick(DialogActionListener settings) {
        settings.onCancel();
    }

    public final String getNipText() {
        // Reads the name field, not the NIP field. It returns null only when nameEdit is null.
        return nameEdit == null ? null : nameEdit.getText().toString();
    }

    public final void setNipText(String nip) {
        nipEdit.setText(nip);
        nipEdit.setSelection(0, nipEdit.length());
    }

    final void submit() {
        String nip = nipEdit.getText().toString();
        String name = nameEdit.getText().toString();
        if (nipData != null) {
            // receiptType 0 marks the plain confirm path; the bill listeners set 1 instead.
            nipData.receiptType = 0;
        }

        // Covers a record that is missing, not yet looked up, or has no Nip. When online with both
        // NIP and name typed, the user chooses between saving a customer first (NipSaveListener)
        // and continuing at once (NipContinueListener). Otherwise the callback gets the record as
        // it is, which may be null.
        if ((nipData == null || !nipData.queried || StringUtils.isEmpty(nipData.Nip))) {
            if (NetUtil.isNetworkAvailable(context) && !StringUtils.isEmpty(nip) && !StringUtils.isEmpty(name)) {
                AlertDialog2 m =  AlertDialog2.createWithButtonListeners(context
                        , (""
                        + context.getString(R.string.check_nip))
                        , context.getString(R.string.save)
                        , context.getString(R.string.continue_submit)
                        , new NipSaveListener(this, name)
                        , new NipContinueListener(this, name, nip));

                m.setIcon(R.mipmap.k_tips_32);
                m.show();
            } else if (callback != null) {
                callback.onNipSaved(self, nipData, nip);
            }
        } else if (NetUtil.isNetworkAvailable(context)) {
            queryCustomer(nipData);
        } else if (callback != null) {
            callback.onNipSaved(self, nipData, nip);
        }
    }
}
