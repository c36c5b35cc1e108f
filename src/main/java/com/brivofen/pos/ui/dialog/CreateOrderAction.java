/*
 * Fills an order with the settlement dialog's coupon, currency, customer, voucher and tax data,
 * then saves it with the pre-sale items as an Rx mapping step that returns an OrderResult. Values
 * come from the fragment, the app configuration and stored preferences. After the save, coupons
 * may be released for a newly created order. The fragment's submitting flag is cleared just before
 * returning.
 */
package com.brivofen.pos.ui.dialog;

import rx.functions.Func1;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.ReqVouchers;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.List;

final class CreateOrderAction implements Func1 {
    final String couponId;
    final int couponMultiple;
    final Order finalOrder;
    final long ruleId;
    final BalanceDialogFragment fragment;

    CreateOrderAction(BalanceDialogFragment fragment, int i, String str, long j, Order order) {
        this.fragment = fragment;
        this.couponMultiple = i;
        this.couponId = str;
        this.ruleId = j;
        this.finalOrder = order;
    }

    private OrderResult saveOrder(Order from) {
        // Pre-sale items are read from index 0 with a limit of 9999; these are the lines saved
        // with the order.
        List<PreSaleItem> list = DBHelper.getInstance().getPreSaleList(0, 9999).data;
        Conf conf = KFTApplication.getConf();
        from.couponMultiple = this.couponMultiple;
        from.couponId = this.couponId;
        from.ruleId = this.ruleId;
        from.releasePosOrderId = this.fragment.releaseOrderId;
        from.currencyId = conf.mSaleOrderCurrencyId;
        from.currencyDecimals = conf.mSaleOrderCurrencyDecimals;
        from.currency = conf.mSaleOrderCurrency;
        from.currencyCode = this.fragment.prefs.getString("SaleCurrencyCode_v2", "");
        from.currencyType = conf.mSaleOrderCurrencyType;
        from.hideOrder = this.fragment.printAfterPay ? 1 : 0;
        // Without a customer the balance is 0.
        from.balance = this.fragment.customer != null ? this.fragment.customer.bcCustomerPay : 0.0d;
        from.vipCurrencyName = this.fragment.prefs.getString("baseCurrencyName", "");
        from.vipCurrencyDecimals = this.fragment.prefs.getInt("baseCurrencyDecimals", 2);
        from.posSaleType = conf.mPosSaleTypeIndex;
        from.releaseVoucher = this.fragment.voucherPayMode;
        // In voucher pay mode the voucher price is the negated order total, e.g. a total of 30
        // gives -30.
        if (from.releaseVoucher == 1) {
            from.voucherPrice = -this.finalOrder.total;
        }
        if (!ListUtils.isEmpty(this.fragment.vouchers)) {
            ReqVouchers prepareVouchers = new ReqVouchers();
            prepareVouchers.voucherIds = new ArrayList();
            double price = 0.0d;
            for (int i = 0; i < this.fragment.vouchers.size(); i++) {
                VoucherBean bean = this.fragment.vouchers.get(i);
                price += bean.price;
                prepareVouchers.voucherIds.add(bean.voucherId);
            }
            // Amount paid beyond payableTotal, e.g. finPay 50 plus vouchers of 30 and 20 plus
            // cardPay 0 against payableTotal 80 gives 20; zero or below records nothing extra.
            double changed = ((this.finalOrder.finPay + price) + this.finalOrder.cardPay) - this.fragment.payableTotal;
            if (changed > 0.0d) {
                // The surplus either stays on the voucher as leftPrice and voucherPrice, or
                // becomes change on the order.
                if (this.fragment.showVoucherLeft) {
                    prepareVouchers.leftPrice = changed;
                    this.finalOrder.voucherPrice = changed;
                } else {
                    this.finalOrder.changerCur = changed;
                }
            }
            this.finalOrder.voucherPriceUsed = price;
            // The voucher IDs and any left price are stored on the order as JSON, with
            // voucherPriceUsed holding the summed voucher prices.
            this.finalOrder.useReqVouchers = Json2Bean.toJsonFromBean(prepareVouchers);
        }
        if (this.fragment.payInfo != null) {
            from.totalVatPrice = this.fragment.payInfo.totalVatPrice;
            from.vat = this.fragment.payInfo.vatRate;
            this.finalOrder.payInfoJson = Json2Bean.toJsonFromBean(this.fragment.payInfo);
        }
        // Only cash payments carry the rounding tail.
        if (this.finalOrder.payType == PayTypeEnum.Cash.ordinal()) {
            this.finalOrder.c_5cent = this.fragment.roundingTail;
        }
        OrderResult result = OrderDBHelper.getInstance().createOrUpdateOrder(from, list);
        boolean isCouponIgnore = false;
        // Coupon release needs coupons enabled, a newly created order, and, when gifts and coupons
        // exclude each other, no gift in the result.
        if (this.fragment.conf.mEnableCoupon && result.isCreateOrder && (!this.fragment.conf.mGiftVsCoupon || !result.hasGift)) {
            try {
                // Coupons are released only when coupon use is disabled or no couponId was given;
                // an exception is logged and leaves hasCouponRelease as it was.
                if (!ConfigManager.getInstance().enableCouponUse() || StringUtils.isEmpty(this.couponId)) {
                    isCouponIgnore = true;
                }
                if (isCouponIgnore) {
                    result.hasCouponRelease = !ListUtils.isEmpty(OrderDBHelper.getInstance().releaseCoupons(result.order));
                }
            } catch (Exception e) {
                Logger.e("BalanceDialogFragment", "结算时发放优惠券异常1:" + e.getMessage());
            }
        }
        // submitting is cleared here after a save; SettlementCallback clears it on error.
        this.fragment.submitting = false;
        return result;
    }

    @Override
    public final Object call(Object from) {
        return saveOrder((Order) from);
    }
}
