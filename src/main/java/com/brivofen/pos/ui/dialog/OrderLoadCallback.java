/*
 * Receives the result of looking up a sale order for the return-goods dialog. A found order is
 * stored on the dialog, then drives its detail list, info panel and fiscal button. A missing order
 * clears and hides the info panel, empties the detail list and shows a not-found toast.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brivofen.api.bean.SaleOrder;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import java.util.ArrayList;

final class OrderLoadCallback extends ApiSubscriber {

    final ReturnGoodsDialogFragment dialog;

    OrderLoadCallback(ReturnGoodsDialogFragment dialog, Context context, String code) {
        super(context, code, true, 0);
        this.dialog = dialog;
    }

    @Override
    protected final void _onError(String msg) {
        ToastUtil.getInstance().showToast(dialog.getActivity(), msg);
    }

    @Override
    protected final void _onNext(Object t, int cmd) {
        ResData res = (ResData) t;
        // A null reply and a reply without data are both treated as order not found.
        if (res == null || res.data == null) {
            dialog.orderInfoLayout.clearViews();
            dialog.orderInfoLayout.setVisibility(View.GONE);
            // orderDetail may not exist yet, so it is checked before the list is cleared.
            if (dialog.orderDetail != null) {
                dialog.orderDetail.getAdapter().setData(new ArrayList());
            }
            _onError(dialog.getString(R.string.orders_not_exist));
            return;
        }
        // Stored before the show calls so later steps, such as building return items from the
        // order's currency, read this same order.
        dialog.saleOrder = (SaleOrder) res.data;

        dialog.showOrderDetail(dialog.saleOrder);
        dialog.showOrderInfo((SaleOrder) res.data);
        dialog.initFiscalButton(dialog.saleOrder);
    }
}
