/*
 * Reacts to an order being selected or acted on. Selecting stores the order as the activity's
 * current order and sets the fiscal, settlement, sync and reprint buttons from its fields. It may
 * start a sync or a receipt-id upload, fills the header texts, and shows the items in an
 * OrderItemFragment that is created once and reused after that.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.fragment.OrderActionListener;
import com.brivofen.pos.ui.fragment.OrderItemFragment;
import com.priratix.fiscal.FiscalType;

final class OrderLoadedListener implements OrderActionListener {
    final OrderActivity activity;

    OrderLoadedListener(final OrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOrderSelected(final Order order) {
        activity.currentOrder = order;
        // A fiscal bill button is enabled only once the order has a sale order id above zero. Only
        // the button for the configured fiscal type is touched.
        if (activity.fiscalEnabled) {
            if (activity.fiscalType == FiscalType.FISCAL_PL.getCode()) {
                activity.btnPlBill.setEnabled(activity.currentOrder.saleOrderId > 0);
            } else if (activity.fiscalType == FiscalType.FISCAL_HU.getCode()) {
                activity.btnHuBill.setEnabled(activity.currentOrder.saleOrderId > 0);
            }
        }
        // For a synced order settlement is hidden, and sync stays visible only while the order has
        // no soId.
        if (activity.currentOrder.isFinishSync == 1) {
            activity.btnSettlement.setVisibility(View.GONE);
            activity.btnSync.setVisibility(View.GONE);
            if (StringUtils.isEmpty(activity.currentOrder.soId)) {
                activity.btnSync.setVisibility(View.VISIBLE);
            }
        } else {
            // An unsynced order offers settlement only if it is unpaid and was made under the
            // current POS sale type.
            final boolean showSettlement = activity.currentOrder.status == OrderStateEnum.UNPAID.ordinal() && activity.currentOrder.posSaleType == Conf.getConf().mPosSaleTypeIndex;
            activity.btnSettlement.setVisibility(showSettlement ? View.VISIBLE : View.GONE);
            activity.btnSync.setVisibility(View.VISIBLE);
        }
        activity.rlOrderInfo.setVisibility(View.VISIBLE);
        // This sync request fires again each time such an order is selected.
        if (order.status == 1 && order.isFinishSync == 0) {
            OrderActivity.requestSync(activity, "OrderActivity", order);
        }
        // An order with a fiscal id and a sale order id but fiscalStatus 0 is passed to
        // uploadOrderWithDialog, which sends its receipt id.
        if (!StringUtils.isEmpty(order.fiscalId) && order.saleOrderId > 0 && order.fiscalStatus == 0) {
            activity.uploadOrderWithDialog(order);
        }
        activity.btnPrintDeliveryNote.setVisibility(View.VISIBLE);
        activity.tvOrder.setText(activity.getString(R.string.order_no) + ":" + activity.currentOrder.orderNo);
        activity.tvOrderDate.setText(activity.getString(R.string.order_time) + ":" + activity.currentOrder.createDateTime);
        activity.tvSaler.setText(activity.getString(R.string.cashier) + ":" + activity.currentOrder.salerName);
        if (order.payType == PayTypeEnum.VipCard.ordinal() && order.isFinishSync == 1) {
            activity.btnReprint.setVisibility(View.VISIBLE);
            if (activity.isRestaurant) {
                activity.btnReprintKitchen.setVisibility(View.VISIBLE);
            }
        } else {
            activity.btnReprint.setVisibility(View.VISIBLE);
            if (activity.isRestaurant) {
                activity.btnReprintKitchen.setVisibility(View.VISIBLE);
            }
        }
        // reduceRate is the share left after the wiped reduction, rounded to five digits. For
        // example, a total of 20.00 with 0.50 wiped gives 1 - 0.025 = 0.975.
        double reduceRate = 1.0;
        if (order.wipedReduction > 0.0) {
            reduceRate -= MoneyFormat.formatDigit(order.wipedReduction / order.total, 5);
        }
        // The item fragment is added once. Later selections only update its price parameters and
        // order number.
        if (activity.orderItemFragment == null) {
            activity.orderItemFragment = OrderItemFragment.newInstance(order.orderNo);
            activity.orderItemFragment.setPriceParams(order.currency, order.currencyDecimals, reduceRate);
            activity.orderItemFragment.setUserVisibleHint(true);
            activity.orderItemFragment.setTitleMode(activity.showTitleMode);
            activity.getSupportFragmentManager().beginTransaction().add(R.id.frame_right, activity.orderItemFragment).commit();
        } else {
            activity.orderItemFragment.setPriceParams(order.currency, order.currencyDecimals, reduceRate);
            activity.orderItemFragment.setOrderNo(order.orderNo);
        }
        OrderActivity.showOrderInfo(activity, order);
        KFTApplication.getInstance().getSettings();
        // When returns need an original order, the return button is shown and rewired for the
        // selected order. Nothing in this method hides it again.
        if (SettingHelper.getSettingBoolean("EnableReturnNeedOldOrder", false)) {
            activity.btnFiscalReturn.setVisibility(View.VISIBLE);
            activity.btnFiscalReturn.setOnClickListener(new FiscalReturnClickListener(this, order));
        }
    }

    @Override
    public void onOrderAction(final Order order) {
        // The current order is set before the order is taken back to the sale screen.
        activity.currentOrder = order;
        activity.mPresenter.takeHangOrder(order.orderNo);
    }
}
