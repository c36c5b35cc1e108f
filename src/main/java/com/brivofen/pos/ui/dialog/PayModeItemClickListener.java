/*
 * Handles a tap on a pay mode. If the order is already settled, it refuses. Otherwise it
 * highlights the tapped row and branches on the PayId: vouchers, member card, cash, AliPay and
 * WXPay, two currency-switch types, and all others. Branches that finish normally notify
 * settlementCallback with the chosen id. A refusal, or the voucher dialog path, returns before
 * that notification.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.PayModeBean;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class PayModeItemClickListener implements AdapterView.OnItemClickListener {
    final BalanceDialogFragment fragment;
    /**
     * The payable amount captured when the listener is created. Only the voucher branch reads it.
     */
    final double amount;

    PayModeItemClickListener(BalanceDialogFragment dialog, double payable) {
        this.fragment = dialog;
        this.amount = payable;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // A positive saleOrderId blocks any change of pay mode and shows the settled message.
        if (fragment.saleOrderId > 0L) {
            ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.settled));
            return;
        }
        // This is reset on every tap. Only a voucher tap with a negative amount sets it back to 1.
        fragment.voucherPayMode = 0;
        PayModeBean bean = fragment.payModeAdapter.getItem(position);
        PayModeAdapter adapter = fragment.payModeAdapter;
        // The row is highlighted before the checks below, so it stays highlighted even when a
        // check returns early.
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
        if (bean.PayId == PayTypeEnum.Voucher.ordinal()) {
            // With a negative amount, voucher mode 1 is set and the order rebuilt. Otherwise the
            // voucher dialog opens and the method returns without the final callback.
            if (amount < 0.0) {
                fragment.voucherPayMode = 1;
                fragment.buildPayableOrder(true);
            } else {
                fragment.showVoucherDialog();
                return;
            }
        } else if (bean.PayId == PayTypeEnum.VipCard.ordinal()) {
            // On a member-card tap that passes every check, the callback runs twice: here and
            // again at the end.
            if (fragment.settlementCallback != null) {
                fragment.settlementCallback.onIndexSelected(bean.PayId);
            }
            if (fragment.customer == null) {
                ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.vip_box_chose));
                return;
            } else {
                // The member card is refused when the order's currency id differs from the stored
                // base currency id, which defaults to 0.
                int defaultId = fragment.prefs.getInt("baseCurrencyId", 0);
                int orderId = fragment.conf.mSaleOrderCurrencyId;
                if (defaultId != orderId) {
                    ToastUtil.getInstance().showToast(fragment.getActivity(), "非基础货币不能使用会员卡结算");
                    return;
                }
                // A balance of 0 or less is refused.
                if (fragment.customer.bcCustomerPay <= 0.0) {
                    ToastUtil.getInstance().showToast(fragment.getActivity(), fragment.getString(R.string.insufficient_balance));
                    return;
                }
                // Cash is cleared, and the card field gets focus and the whole total. Focus is
                // requested before the text is set, so focus listeners have already run by the
                // time the text changes.
                fragment.finPayInput.getText().clear();
                fragment.cardPayInput.requestFocus();
                fragment.cardPayInput.setText(fragment.totalView.getText());
                fragment.cardPayInput.selectAll();
                fragment.selectPayType(bean.PayId);
                // The order is rebuilt so that it carries the customer's card balance.
                fragment.buildPayableOrder(true);
            }
        } else if (bean.PayId == PayTypeEnum.Cash.ordinal()) {
            fragment.resetCashPay();
        } else if (bean.PayId != PayTypeEnum.AliPay.ordinal() && bean.PayId != PayTypeEnum.WXPay.ordinal()) {
            if (bean.PayId == PayTypeEnum.EUR_PAY.ordinal() || bean.PayId == PayTypeEnum.CNY_PAY.ordinal()) {
                fragment.showSwitchPayDialog(bean);
            } else {
                fragment.selectPayType(bean.PayId);
            }
        } else {
            fragment.selectPayType(bean.PayId);
        }
        // Reached by every branch that did not return early.
        if (fragment.settlementCallback != null) {
            fragment.settlementCallback.onIndexSelected(bean.PayId);
        }
    }
}
