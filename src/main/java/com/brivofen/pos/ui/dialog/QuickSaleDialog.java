/*
 * Quick sale entry dialog: a quantity typed on a custom number keypad, a product number, and one
 * or two titles. The constructor builds and wires every view, attaches the keypad to the quantity
 * field and shows the dialog; create then sets the start amount, labels and listener. The helper
 * listeners in this package read its package-private fields to report either a cancel or a filled
 * QuickSaleResult.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;

public final class QuickSaleDialog extends Dialog {
    /**
     * Put in front of an auto-filled product number; loaded from preferences in the constructor
     * and changed by the prefix toggle.
     */
    String productPrefix = "K";
    private Context context;
    private TextView titleView;
    private TextView tipView;
    private TextView maxSaleMinusView;
    private TextView prefixView;
    private double total;
    private double amount;
    /**
     * Set by setProductNumber; while it is empty, the text watcher may fill the product number
     * from the quantity.
     */
    String productNo;
    boolean dismissOnConfirm = true;
    Button okButton;
    EditText quantityInput;
    EditText productNumberInput;
    EditText titleInput;
    EditText titleInput2;
    RelativeLayout root;
    private CustomKeyboardController keyBoardHelper;
    private MyKeyBoardView keyboardView;
    KeypadDialogListener listener;
    Dialog self;
    QuickSaleResult result;


    private QuickSaleDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        self = this;
        result = new QuickSaleResult(this);
        setContentView(R.layout.dialog_quick_sale);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        root = (RelativeLayout) findViewById(R.id.root);
        keyboardView = (MyKeyBoardView) findViewById(R.id.keyboard_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        maxSaleMinusView = (TextView) findViewById(R.id.tv_showMaxSaleMinus);
        prefixView = (TextView) findViewById(R.id.tv_prefix);
        productNumberInput = (EditText) findViewById(R.id.et_productNumber);
        quantityInput = (EditText) findViewById(R.id.et_input);
        titleInput = (EditText) findViewById(R.id.et_title);
        titleInput2 = (EditText) findViewById(R.id.et_title2);
        // The second title row shows only when QuickShowTitle2_v2 is true, and the same flag makes
        // the text watcher copy the quantity into it.
        boolean showTitle2 = KFTApplication.getInstance().appPrefs().getBoolean("QuickShowTitle2_v2", false);
        findViewById(R.id.fl_title2).setVisibility(showTitle2 ? View.VISIBLE : View.GONE);
        quantityInput.setSelection(quantityInput.length());
        quantityInput.addTextChangedListener(new QuickSaleTextWatcher(this, showTitle2));
        quantityInput.setOnClickListener(new QuickSaleInputClickListener(this));
        quantityInput.setOnKeyListener(new QuickSaleKeyListener(this));
        // The context must be an Activity, since it is cast here and again when the keyboard is
        // hidden; the keypad's done key cancels and closes.
        keyBoardHelper = new CustomKeyboardController((Activity) this.context, keyboardView, R.xml.keyboard_number_quick, false);
        keyBoardHelper.attachTo(quantityInput);
        keyBoardHelper.doneListener = new QuickSaleKeyboardListener(this);
        okButton = (Button) findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new QuickSaleConfirmListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new QuickSaleCloseListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new QuickSaleCancelListener(this));
        findViewById(R.id.tv_product_number).setOnClickListener(new ProductPrefixToggleListener(this));
        productPrefix = PreferenceManager.getInstance().getAppGlobalPrefs().getString("ProductPrefix", "K");
        show();
    }

    /**
     * categoryName is the start amount and must parse as a double when not empty. Example: "12.5"
     * puts 12.5 in the quantity field, which fires the text watcher, while "0" or an empty value
     * leaves the field blank.
     */
    public static QuickSaleDialog create(Context context, CharSequence title, CharSequence okText, String buttonEnabled, String categoryName, KeypadDialogListener listener) {
        QuickSaleDialog dialog = new QuickSaleDialog(context);
        if (!StringUtils.isEmpty(categoryName)) {
            dialog.amount = Double.parseDouble(categoryName);
        }
        if (dialog.amount != 0.0D) {
            dialog.quantityInput.setText(categoryName);
        }
        // total is reset to 0 here, so the max-sale label shows zero formatted by MoneyFormat.
        dialog.total = 0.0D;
        categoryName = MoneyFormat.formatDouble(dialog.total);
        dialog.maxSaleMinusView.setText(categoryName);
        if (dialog.prefixView != null) {
            dialog.prefixView.setText(buttonEnabled);
        }
        dialog.okButton.setText(okText);
        dialog.titleView.setText(title);
        dialog.listener = listener;
        return dialog;
    }

    public final EditText getQuantityInput() {
        return quantityInput;
    }

    /**
     * Once a product number is set, the text watcher stops rewriting the field.
     */
    public final void setProductNumber(String productNo) {
        this.productNo = productNo;
        if (productNumberInput != null) {
            productNumberInput.setText(productNo);
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent motionEvent) {
        // Example: a down event at x = -11, or at y = root height + 20, hides the system keyboard;
        // the bottom margin is 20 and the others are 10.
        if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && (motionEvent.getX() < -10.0F || motionEvent.getY() < -10.0F || motionEvent.getX() >= root.getWidth() + 10 || motionEvent.getY() >= root.getHeight() + 20)) {
            UIHelper.hideSystemKeyBoard(productNumberInput);
        }
        return super.onTouchEvent(motionEvent);
    }

    /**
     * The dialog is dismissed only if showing, but the activity's soft keyboard is hidden in every
     * case.
     */
    public final void dismissAndHideKeyboard() {
        if (isShowing()) {
            dismiss();
        }
        SoftInputUtils.hideSoftInput((Activity) context);
    }
}
