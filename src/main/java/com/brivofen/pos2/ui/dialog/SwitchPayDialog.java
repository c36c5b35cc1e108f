/*
 * Amount-entry dialog for switching payment. The private constructor inflates the layout, attaches
 * a custom number keyboard to the input, wires the OK, close and cancel handlers, and shows the
 * dialog. The showSwitchPay factory then fills in the amount, prefix, receivable line, button
 * text, title and listener. ConfirmClickListener reads confirmListener, inputView and
 * dismissOnConfirm from this instance.
 */
package com.brivofen.pos2.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;

public final class SwitchPayDialog extends Dialog
{
    private Button okButton;
    /**
     * Refers to this same instance and is handed to OnConfirmListener as its Dialog argument.
     */
    Dialog dialog;
    private double paidAmount;
    private double receivableAmount;

    private MyKeyBoardView keyboardView;
    private TextView tipView;
    private TextView titleView;
    private TextView prefixView;
    private CustomKeyboardController keyboardHelper;
    OnConfirmListener confirmListener;
    EditText inputView;
    private Context context;
    private TextView maxSaleMinusView;
    /**
     * Starts as true; disableDismissOnConfirm clears it so the dialog stays open after OK is
     * pressed.
     */
    boolean dismissOnConfirm = true;

    private SwitchPayDialog(Context context){
        super(context, R.style.StandardDialog);
        this.context = context;
        this.dialog = this;
        setContentView(R.layout.dialog_switch_pay);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);
        keyboardView = findViewById(R.id.keyboard_view);
        titleView = findViewById(R.id.tv_title);
        tipView=findViewById(R.id.tv_tip);
        //挂帐剩余余额
        maxSaleMinusView = findViewById(R.id.tv_showMaxSaleMinus);
        prefixView = findViewById(R.id.tv_prefix);
        inputView = findViewById(R.id.et_input);
        inputView.setSelection(inputView.length());//dialog 窗口已获得价格，光标已移动到最后
        inputView.setCursorVisible(false);//显示时不显示闪烁光标
        // The context is cast to Activity here and again in closeDialog, so a context that is not
        // an Activity throws ClassCastException.
        this.keyboardHelper = new CustomKeyboardController((Activity)this.context, this.keyboardView, R.xml.keyboard_number_k, true);
        keyboardHelper.attachTo(inputView);
        okButton = findViewById(R.id.btn_ok);
        okButton.setOnClickListener(new ConfirmClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new CloseClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
        // show() runs here, so everything showSwitchPay sets afterwards updates a dialog that is
        // already visible.
        show();
    }

    public static SwitchPayDialog showSwitchPay(Context context,CharSequence title,CharSequence confirmText,String prefix,String paidAmount,double receivableAmount,OnConfirmListener confirmListener){
        SwitchPayDialog dialog = new SwitchPayDialog(context);
        // An empty paidAmount leaves the amount at 0.0; non-numeric text makes parseDouble throw
        // NumberFormatException.
        if(!StringUtils.isEmpty(paidAmount)){
            dialog.paidAmount = Double.parseDouble(paidAmount);
        }

        // Only a non-zero amount is put in the field, so "0" or "0.00" leave the input blank.
        if(dialog.paidAmount != 0){
            dialog.inputView.setText(paidAmount);
        }
        if(dialog.prefixView != null){
            dialog.prefixView.setText(prefix);
        }

        dialog.receivableAmount = receivableAmount;
        //剩余可收金额
        dialog.maxSaleMinusView.setText(dialog.context.getString(R.string.settlement_receivable_w)+":"+ MoneyFormat.formatDouble(receivableAmount)+dialog.prefixView.getText().toString());
        dialog.okButton.setText(confirmText);
        dialog.titleView.setText(title);
        dialog.confirmListener = confirmListener;

        return dialog;
    }

    public final void closeDialog()
    {
        // The isShowing check avoids dismissing a dialog that is already gone; the keyboard is
        // hidden in every case.
        if (isShowing()) {
            this.dismiss();
        }
        // 隐藏键盘
        SoftInputUtils.hideSoftInput((Activity)this.context);
    }

    public final void setTip(String tip)
    {
        // An empty tip hides the view with INVISIBLE, so the view still takes up its layout space.
        if (!StringUtils.isEmpty(tip)) {
            this.tipView.setText(tip);
            this.tipView.setVisibility(View.VISIBLE);
        } else {
            this.tipView.setVisibility(View.INVISIBLE);
        }
    }

    public final void disableDismissOnConfirm()
    {
        this.dismissOnConfirm = false;
    }
}
