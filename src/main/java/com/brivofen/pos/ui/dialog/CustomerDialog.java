/*
 * Modal form for a customer's name, phone, email and gender, saved through two server calls in a
 * row. Confirm fills the customer bean from the inputs and sends addCustomer.
 * AddCustomerSubscriber then passes the returned id to applyCustomerId, which sends
 * updateCustomer. UpdateCustomerSubscriber stores the server's bean, notifies the
 * CustomerSelectListener and dismisses the dialog. The gender radio group only sets a flag, which
 * becomes a text label in memo at confirm time, and the constructor shows the dialog itself, so
 * show2 sets the title and callback on a dialog already on screen.
 */
package com.brivofen.pos.ui.dialog;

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
import android.widget.RadioGroup;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.widget.ClearEditText;

public final class CustomerDialog extends Dialog {
    /**
     * Set by onGenderChanged and false until the male button is checked, so with no choice made,
     * memo gets the female label.
     */
    private boolean male;
    private Context context;

    private TextView title;
    ClearEditText nameInput;
    private ClearEditText phoneInput;
    private ClearEditText emailInput;
    /**
     * Created on the first confirm and reused on later confirms. applyCustomerId writes the new id
     * into it, and a successful update response replaces it with the server's bean.
     */
    CustomerBean customer;
    /**
     * May be null; UpdateCustomerSubscriber checks for that before calling it.
     */
    CustomerSelectListener callback;

    /**
     * @param context Dialog context
     */
    private CustomerDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;
        setContentView(R.layout.dialog_customer);
        title = (TextView) findViewById(R.id.tv);
        final Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.CENTER);

        nameInput = (ClearEditText) findViewById(R.id.et_vip_name);
        phoneInput = (ClearEditText) findViewById(R.id.et_vip_phone);
        emailInput = (ClearEditText) findViewById(R.id.et_email);

        RadioGroup genderGroup = (RadioGroup) findViewById(R.id.rg_sex);
        // A gender change only flips the male flag; nothing is sent until confirm.
        genderGroup.setOnCheckedChangeListener(new GenderCheckListener(this));

        findViewById(R.id.iv_close).setOnClickListener(new CustomerCloseListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new CustomerDismissListener(this));
        findViewById(R.id.btn_confirm).setOnClickListener(new CustomerConfirmListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CustomerCancelListener(this));
        // Focusing the name field and raising the keyboard wait for onShow, when the window is on
        // screen.
        setOnShowListener(new CustomerShowListener(this));

        // Showing here means show2 always returns a dialog that is already visible.
        show();
    }

    /**
     * The only way to build the dialog, since the constructor is private; title and callback are
     * set right after the constructor has shown it.
     */
    public static CustomerDialog show2(Context context, CharSequence title, CustomerSelectListener listener) {
        CustomerDialog dialog = new CustomerDialog(context);
        dialog.title.setText(title);
        dialog.callback = listener;
        return dialog;
    }

    /**
     * 隐藏虚拟键盘
     */
    private static void hideKeyboard(Context context, EditText editText) {
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // The keyboard is hidden only while an input method is active, and the name field's window
        // token stands for the whole dialog window.
        if (imm.isActive()) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }

    public static void showKeyboard(View editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, 0);
    }

    /**
     * Hide keyboard and dismiss dialog
     */
    public final void hideKeyboardAndDismiss() {
        hideKeyboard(context, nameInput);
        if (isShowing()) {
            dismiss();
        }
    }

    /**
     * Second step of the save. It runs after addCustomer returned a positive id, writes that id
     * into the same bean and sends updateCustomer. customer is not null here because
     * onConfirmClicked created it before the add request.
     */
    final void applyCustomerId(int id) {
        customer.id = id;
        OrderApi.getInstance().updateCustomer(customer)
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new UpdateCustomerSubscriber(this, getContext()));
    }

    final void onCancelClicked() {
        hideKeyboardAndDismiss();
    }

    final void onGenderChanged(int checkedId) {
        // Any other checked id leaves male unchanged.
        if (checkedId == R.id.rb_female) {
            male = false;
        } else if (checkedId == R.id.rb_male) {
            male = true;
        }
    }

    final void onConfirmClicked() {
        if (customer == null) {
            customer = new CustomerBean();
        }
        // An empty name stops the save and shows a toast joining the name hint and the not-empty
        // text; the bean is already created but stays unfilled.
        if (StringUtils.isEmpty(nameInput.getText().toString())) {
            final String msg = getContext().getString(R.string.vip_name_hint) + getContext().getString(R.string.vip_not_empty);
            ToastUtil.getInstance().showToast(getContext(), msg);
            return;
        }

        customer.name = nameInput.getText().toString();
        customer.phone = phoneInput.getText().toString();
        // Gender is kept as a localized label in memo rather than in a field of its own.
        customer.memo = male ? getContext().getString(R.string.vip_male) : getContext().getString(R.string.vip_female);
        customer.email = emailInput.getText().toString();

        if (customer != null) {
            OrderApi.getInstance().addCustomer(customer)
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new AddCustomerSubscriber(CustomerDialog.this, getContext()));
        }
    }

    final void onDismissClicked() {
        hideKeyboardAndDismiss();
    }

    final void onCloseClicked() {
        hideKeyboardAndDismiss();
    }

    @Override
    protected final void onStart() {
        super.onStart();
        // Asks for the soft keyboard to be visible when the dialog window takes focus, alongside
        // the explicit showKeyboard call in the show listener.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);

    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        if (isShowing()) {
            Context context = getContext();
            boolean isOutOfBounds = false;
            // Only the start of a press is tested, so moves and releases outside the window never
            // hide the keyboard.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                final int x = (int) event.getX();
                final int y = (int) event.getY();
                final int slop = ViewConfiguration.get(context).getScaledWindowTouchSlop();
                final View decorView = getWindow().getDecorView();
                // Coordinates are relative to the dialog window, so a touch counts as outside only
                // past an edge by more than the slop. For example, with slop 16 and width 400, x
                // of -10 or 410 is inside while -20 or 420 is outside.
                isOutOfBounds = x < -slop || y < -slop || x > (decorView.getWidth() + slop) || y > (decorView.getHeight() + slop);

                // Without a decor view there are no bounds to test, so the touch is treated as
                // inside.
                isOutOfBounds = isOutOfBounds && getWindow().peekDecorView() != null;
            }

            if (isOutOfBounds) {
                hideKeyboard(this.context, nameInput);
            }
        }
        // Even after the keyboard is hidden, the event still goes on to Dialog's own handling.
        return super.onTouchEvent(event);
    }
}
