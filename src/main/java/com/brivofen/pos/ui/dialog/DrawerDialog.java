/*
 * Shows a centered amount-entry dialog with a number keyboard on the amount field, a memo field, a
 * prefix text and OK, cancel and close controls. The constructor inflates, wires and shows the
 * dialog, and show6 then seeds the amount, labels and callback. The listeners read amountInput,
 * memoInput, callback and autoDismiss directly. They turn the amount text into a double through
 * extractInputAmount, and cancel reports the negated value.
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

import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SoftInputUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.core.widget.keyboard.MyKeyBoardView;
import com.brivofen.pos.R;

/**
 * 钱柜金额弹出框
 */

public final class DrawerDialog extends Dialog {

    //上下文
    private Context context;

    //键盘视图
    private MyKeyBoardView keyboardView;

    //键盘处理对象
    private CustomKeyboardController keyboardHelper;

    //标题
    private TextView titleView;

    //前缀提示文字
    private TextView prefixView;

    //输入框
    EditText amountInput;

    //确定按钮
    private Button okButton;

    //提示信息
    private TextView tipView;

    //备注输入框
    EditText memoInput;

    //回调
    DrawerCallback callback;

    //tv_showMaxSaleMinus对应的金额显示
    private TextView maxSaleMinusView;

    //是否支持自动关闭
    boolean autoDismiss = true;

    //基础金额，初始化为0
    private double baseAmount;

    //传入的原有金额
    private double originalAmount;

    //记录dialog本身
    private Dialog self;

    /**
     * 构造器，初始化一些内部变量和内部类
     * @param context 上下文
     */
    private DrawerDialog(Context context) {
        // context must be an Activity; it is cast for the keyboard controller and again in
        // dismissAndHideKeyboard.
        super(context, R.style.StandardDialog);
        this.context = context;

        self = this;

        setContentView(R.layout.dialog_drawer);

        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);

        //视图
        keyboardView = (MyKeyBoardView) findViewById(R.id.keyboard_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        tipView = (TextView) findViewById(R.id.tv_tip);
        maxSaleMinusView = (TextView) findViewById(R.id.tv_showMaxSaleMinus);
        prefixView = (TextView) findViewById(R.id.tv_prefix);
        amountInput = (EditText) findViewById(R.id.et_input);
        memoInput = (EditText) findViewById(R.id.et_memo);

        //设置光标在文本后面
        amountInput.setSelection(amountInput.length());
        //设置光标隐藏
        amountInput.setCursorVisible(false);

        //键盘
        keyboardHelper = new CustomKeyboardController((Activity) context, keyboardView, R.xml.keyboard_number_k, true);
        keyboardHelper.attachTo(amountInput);

        //按钮
        okButton = (Button) findViewById(R.id.btn_ok);

        //添加事件
        okButton.setOnClickListener(new DrawerConfirmClickListener(this));
        findViewById(R.id.iv_close).setOnClickListener(new DrawerCloseClickListener(this));
        findViewById(R.id.btn_cancel).setOnClickListener(new DrawerCancelClickListener(this));

        show();
    }

    /**
     * 将字符串转化成double类型，空串或"."视为0
     * @param input 输入字符串
     * @return 输入金额
     */
    static double extractInputAmount(String input) {
        double amountInput;
        // Empty text and a lone "." map to 0; anything else must parse as a double, so other text
        // throws NumberFormatException. Example: "12.5" returns 12.5.
        if (StringUtils.isEmpty(input) || input.equals(".")) {
            amountInput = 0;
        } else {
            amountInput = Double.parseDouble(StringUtils.isEmpty(input) ? "0" : input);
        }
        return amountInput;
    }

    /**
     * 用于显示钱柜金额弹出框
     * @param context 上下文
     * @param title 标题
     * @param okButtonText 确认按钮文字
     * @param prefix 说明性语句
     * @param assignedAmount 设定金额
     * @param callback 回调
     * @return 对话框
     */
    public static DrawerDialog show6(Context context, CharSequence title, CharSequence okButtonText, String prefix, String assignedAmount, DrawerCallback callback) {
        DrawerDialog dialog = new DrawerDialog(context);
        //原有金额若不为空
        if (!StringUtils.isEmpty(assignedAmount)) {
            // A non-empty assignedAmount must be numeric; an empty one keeps originalAmount at its
            // default of 0.
            dialog.originalAmount = Double.parseDouble(assignedAmount);
        }

        //原有金额不为0时填入输入框
        if (dialog.originalAmount != 0) {
            // Only a non-zero amount is shown, and it is shown as the caller's own text: "50"
            // appears as "50", while "0" or "0.00" leaves the field empty.
            dialog.amountInput.setText(assignedAmount);
        }

        //顶层视图初始化
        dialog.baseAmount = 0;
        dialog.maxSaleMinusView.setText(MoneyFormat.formatDouble(0.0));

        //显示说明
        if (dialog.prefixView != null) {
            dialog.prefixView.setText(prefix);
        }
        //显示确定文字
        dialog.okButton.setText(okButtonText);
        //设置类型显示标题
        dialog.titleView.setText(title);
        //设置回调
        dialog.callback = callback;
        // The callback is set after the dialog is already showing; the listeners null-check it
        // before use.
        return dialog;
    }

    /**
     * 隐藏备注输入框
     */
    public final void hideMemo() {
        // Only hides the view; the listeners still read memoInput's text and pass it to the
        // callback.
        memoInput.setVisibility(View.GONE);
    }

    /**
     * Dismisses only while showing, then always hides the soft keyboard through the Activity.
     */
    public final void dismissAndHideKeyboard() {
        if (isShowing()) {
            dismiss();
        }
        SoftInputUtils.hideSoftInput((Activity) context);
    }
}
