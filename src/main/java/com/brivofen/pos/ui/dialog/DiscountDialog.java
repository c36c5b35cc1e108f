/*
 * Shows a centered numeric-entry dialog with a number keyboard, a +/- sign toggle, a unit label
 * and OK, cancel, discount and close controls. The constructor inflates and wires everything and
 * shows the dialog; show5 or showWithCallback then fill the title, button texts and an initial
 * amount through bindContent. Sign and amount live in separate views: the sign listener flips
 * signView, and getInputValue joins the two when OK is pressed. callback and autoDismiss are
 * package fields read by the click listeners at press time.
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
 * 通用对话框，按钮可处理两个回调事件
 */

public final class DiscountDialog extends Dialog {

    //上下文
    private Context context;

    //内置绑定的键盘视图
    private MyKeyBoardView keyboardView;

    //内置键盘对象
    private CustomKeyboardController keyboardHelper;

    //标题
    private TextView titleView;

    //输入框
    EditText inputField;

    //内置按钮对象
    Button discountButton;
    private Button okButton;
    private Button cancelButton;

    //用于标识按钮标志 正负
    private TextView signView;

    //单位
    private TextView unitView;

    //回调标示对话框是确认还是点击了折扣按钮
    DiscountCallback callback;

    //操作完成是否自主关闭对话框
    boolean autoDismiss = true;

    /**
     * 构造器
     * @param context 上下文
     */
    private DiscountDialog(Context context) {
        // context must be an Activity: it is cast here for the keyboard controller and again in
        // dismissAndHideKeyboard, and any other Context throws ClassCastException.
        super(context, R.style.StandardDialog);
        this.context = context;
        setContentView(R.layout.dialog_discount);

        //窗体属性
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);

        //绑定视图元素
        keyboardView = (MyKeyBoardView) findViewById(R.id.keyboard_view);
        signView = (TextView) findViewById(R.id.tv_symbol);
        //添加点击事件 主要是实现正负切换
        signView.setOnClickListener(new DiscountSignClickListener(this));
        titleView = (TextView) findViewById(R.id.tv_title);
        unitView = (TextView) findViewById(R.id.tv_unit);
        inputField = (EditText) findViewById(R.id.et_input);
        //设置光标在文本后面
        inputField.setSelection(inputField.length());
        //设置光标隐藏
        inputField.setCursorVisible(false);

        //键盘
        keyboardHelper = new CustomKeyboardController((Activity) context, keyboardView, R.xml.keyboard_number_k, true);
        keyboardHelper.attachTo(inputField);

        //按钮
        okButton = (Button) findViewById(R.id.btn_ok);
        cancelButton = (Button) findViewById(R.id.btn_cancel);
        //折扣按钮
        discountButton = (Button) findViewById(R.id.btn_discount);

        //添加点击事件
        okButton.setOnClickListener(new DiscountOkClickListener(this));
        cancelButton.setOnClickListener(new DiscountCancelClickListener(this));
        discountButton.setOnClickListener(new DiscountDiscountClickListener(this));

        findViewById(R.id.iv_close).setOnClickListener(new DiscountCloseClickListener(this));

        // show() runs before any content is bound, so the static factories fill the views of a
        // dialog that is already visible.
        show();
    }

    /**
     * 创建并显示对话框
     * @param context 上下文
     * @param title 标题
     * @param positiveButtonText 确认按钮文本
     * @param negativeButtonText 取消按钮文本
     * @param oriInput 原有金额
     * @return 对话框
     */
    public static DiscountDialog show5(Context context, CharSequence title, CharSequence positiveButtonText, CharSequence negativeButtonText, String oriInput) {
        DiscountDialog dialog = new DiscountDialog(context);
        dialog.bindContent(title, positiveButtonText, negativeButtonText, oriInput);
        return dialog;
    }

    /**
     * 依赖输入参数设置对话框各个元素值
     * @param title 标题
     * @param positiveButtonText 确认按钮文本
     * @param negativeButtonText 取消按钮文本
     * @param oriInput 原有金额
     */
    private void bindContent(CharSequence title, CharSequence positiveButtonText, CharSequence negativeButtonText, String oriInput) {
        okButton.setText(positiveButtonText);
        cancelButton.setText(negativeButtonText);
        titleView.setText(title);
        // An empty oriInput leaves the field and the sign untouched; otherwise it must parse as a
        // double, or parseDouble throws NumberFormatException.
        if (!StringUtils.isEmpty(oriInput)) {
            //负数时显示负号，输入框填入绝对值
            double value = Double.parseDouble(oriInput);
            // Example: "-8" puts "-" in signView and MoneyFormat.formatDouble(8.0) in the field;
            // "8" is placed as written, and the sign view keeps its current text.
            if (value < 0) {
                signView.setText("-");
                inputField.setText(MoneyFormat.formatDouble(Math.abs(value)));
            } else {
                inputField.setText(oriInput);
            }

        }
    }

    /**
     * After this call, OK and the discount button only run the callback and leave the dialog open;
     * cancel and close still dismiss it.
     */
    public final void disableAutoDismiss() {
        autoDismiss = false;
    }

    public final void setCallback(DiscountCallback callback) {
        this.callback = callback;
    }

    public final void setInputHint(String hint) {
        if (inputField != null) {
            inputField.setHint(hint);
        }
    }

    /**
     * Joins sign and digits: "+" is dropped, and any other sign text is prefixed. Example: sign
     * "-" with field "12.5" gives "-12.5"; sign "+" gives "12.5".
     */
    public final String getInputValue() {
        String sign = signView.getText().toString();
        return (sign.equals("+") ? "" : sign) + inputField.getText().toString();
    }

    public final void setUnit(String unit) {
        if (unitView != null) {
            unitView.setText(unit);
        }
    }

    public final void showSymbol() {
        signView.setVisibility(View.VISIBLE);
    }

    public final void hideDiscountButton() {
        if (discountButton != null) {
            discountButton.setVisibility(View.GONE);
        }
    }

    public static DiscountDialog showWithCallback(Context context, CharSequence title,
                                                  CharSequence positiveButtonText, CharSequence negativeButtonText,
                                                  String oriInput,
                                                  DiscountCallback callBack) {
        DiscountDialog dialog = new DiscountDialog(context);
        dialog.bindContent(title, positiveButtonText, negativeButtonText, oriInput);
        dialog.setCallback(callBack);
        return dialog;
    }

    /**
     * Dismisses only while showing, so a second call does not dismiss again, but it always asks
     * SoftInputUtils to hide the keyboard for the Activity.
     */
    public final void dismissAndHideKeyboard() {
        if (isShowing()) {
            dismiss();
        }
        SoftInputUtils.hideSoftInput((Activity) context);
    }

    /**
     * Only "+" turns into "-"; every other text, including "-" or an empty view, turns into "+".
     */
    final void toggleSign() {
        String sign = signView.getText().toString();
        if (sign.equalsIgnoreCase("+")) {
            sign = "-";
        } else
            sign = "+";

        signView.setText(sign);
    }
}
