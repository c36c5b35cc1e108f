/*
 * Shows a centered, fixed-width detail dialog for one cash-flow record when the cashbox list
 * reports a tap. The labels are filled from the record, and the amount is colored and prefixed
 * according to the flow type. The OK and close controls dismiss the dialog. The print control
 * passes the same record, together with this listener, to CashFlowClickListener.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.CashFlow;

final class CashFlowDialogListener implements CashFlowCallback {
    final CashboxFragment fragment;

    CashFlowDialogListener(CashboxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCashFlow(final CashFlow cashFlow) {
        // Taps that arrive in quick succession are dropped, so a double tap opens only one dialog.
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        final Dialog dialog = new Dialog(this.fragment.getActivity(), R.style.StandardDialog);
        final View viewGroup = this.fragment.getActivity().getLayoutInflater().inflate(R.layout.dialog_cash_flow, null);
        dialog.setContentView(viewGroup);
        // Touching outside the dialog does not close it, but the back key still does because the
        // dialog stays cancelable.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.getWindow().setGravity(Gravity.CENTER);
        final WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // The 360 dp width is converted to pixels for the device density, so the dialog keeps the
        // same physical size on any screen.
        attributes.width = DensityUtil.dip2px(this.fragment.getActivity(), 360.0f);
        dialog.getWindow().setAttributes(attributes);
        dialog.show();
        final TextView textView = (TextView) viewGroup.findViewById(R.id.tv_time);
        final TextView textView2 = (TextView) viewGroup.findViewById(R.id.tv_money);
        final TextView textView3 = (TextView) viewGroup.findViewById(R.id.tv_balance);
        final TextView textView4 = (TextView) viewGroup.findViewById(R.id.tv_remark);
        final TextView textView5 = (TextView) viewGroup.findViewById(R.id.tv_operator);
        final TextView textView6 = (TextView) viewGroup.findViewById(R.id.tv_order_no);
        textView.setText(cashFlow.createDateTime);
        // The balance is built by string concatenation, so it uses Java's default double
        // formatting rather than MoneyFormat.
        textView3.setText("" + cashFlow.cashAmount);
        textView4.setText(cashFlow.memo);
        textView5.setText(cashFlow.salerName);
        textView6.setText(cashFlow.orderNo);
        String s;
        int n;
        // The stored type is compared with enum ordinals, so it must match the declaration order
        // of CashFlowTypeEnum. Check uses the normal text color with no sign, PutIn is green with
        // "+", TakeOut is red with the amount as stored, and Exchange is blue with "±".
        if (cashFlow.type == CashFlowTypeEnum.Check.ordinal()) {
            s = MoneyFormat.formatDouble(cashFlow.money);
            n = R.color.textColor;
        } else if (cashFlow.type == CashFlowTypeEnum.PutIn.ordinal()) {
            n = R.color.kGreenColor;
            s = "+" + MoneyFormat.formatDouble(cashFlow.money);
        } else if (cashFlow.type == CashFlowTypeEnum.TakeOut.ordinal()) {
            n = R.color.kRedColor;
            s = MoneyFormat.formatDouble(cashFlow.money);
        } else if (cashFlow.type == CashFlowTypeEnum.Exchange.ordinal()) {
            n = R.color.kBlueColor;
            s = "±" + MoneyFormat.formatDouble(cashFlow.money);
        } else {
            n = ((cashFlow.money > 0.0) ? R.color.kGreenColor : R.color.kRedColor);
            s = ((cashFlow.money > 0.0) ? ("+" + MoneyFormat.formatDouble(cashFlow.money)) : MoneyFormat.formatDouble(cashFlow.money));
        }
        textView2.setText(s);
        // The color resource id chosen above is resolved through the fragment's resources.
        textView2.setTextColor(this.fragment.getResources().getColor(n));
        viewGroup.findViewById(R.id.btn_ok).setOnClickListener(new DialogDismissClickListener(dialog));
        viewGroup.findViewById(R.id.iv_close).setOnClickListener(new DismissClickListener(dialog));
        viewGroup.findViewById(R.id.btn_print).setOnClickListener(new CashFlowClickListener(this, cashFlow));
    }
}
