/*
 * Shows a centered, cancellable dialog with three buttons and forwards each press to the matching
 * DeskOperCallback method, after which the dialog closes itself. The constructor inflates the
 * layout, wires one listener per button and shows the dialog at once. show4 then attaches the
 * callback, and the listeners read that field only when a button is pressed.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

import com.brivofen.pos.R;

/**
 * 桌台操作弹出窗，三个按钮分别回调{@link DeskOperCallback}
 */

public final class DeskOperDialog extends Dialog {

    //上下文
    private Context context;

    //按钮操作回调
    DeskOperCallback callback;

    //3个按钮对象
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;

    private DeskOperDialog(Context context) {
        super(context, R.style.StandardDialog);
        this.context = context;

        //加载视图
        setContentView(R.layout.dialog_desk_oper);

        //设置窗体属性
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        getWindow().setGravity(Gravity.CENTER);

        //绑定视图元素
        firstButton = (Button) findViewById(R.id.btn1);
        secondButton = (Button) findViewById(R.id.btn2);
        thirdButton = (Button) findViewById(R.id.btn3);

        //添加点击事件
        firstButton.setOnClickListener(new DeskOperFirstClickListener(this));
        secondButton.setOnClickListener(new DeskOperSecondClickListener(this));
        thirdButton.setOnClickListener(new DeskOperThirdClickListener(this));

        // The dialog is visible before show4 assigns callback; the listeners null-check it, so a
        // dialog without a callback just closes on any press.
        show();
    }

    /**
     * 公开接口，用于展示桌台操作弹出窗
     * @param context 上下文
     * @param callback 桌台操作回调
     * @return 桌台操作对话框
     */
    public static DeskOperDialog show4(Context context, DeskOperCallback callback) {
        DeskOperDialog dialog = new DeskOperDialog(context);
        dialog.callback = callback;
        return dialog;
    }

    final void dismissIfShowing() {
        if (isShowing())
            dismiss();
    }
}
