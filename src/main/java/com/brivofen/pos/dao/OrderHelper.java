/*
 * Builds a paid cash order from a checkout result and hands it to OrderDBHelper for storage,
 * together with the local pre-sale cart. Totals and memo come from PayInfo, currency details from
 * saved app preferences, member details from the customer when one is given, and coupon figures
 * from the first coupon in the list. The returned result carries the stored order with the same
 * PayInfo object attached.
 */
package com.brivofen.pos.dao;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.CouponRuleBean;
import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.PayInfo;

import java.util.List;

public class OrderHelper {
    /**
     * 订单支付
     *
     * @param conf        小票配置信息
     * @param payInfo     支付结算
     * @param ticketNo    小票号
     * @param customer    会员信息
     * @param releaseList 使用的优惠券，取第一张
     * @return 创建订单的结果
     */
    public OrderResult orderPay(Conf conf, PayInfo payInfo, String ticketNo, CustomerBean customer, List<CouponBean> releaseList) {

        Order order = new Order();
        SharePreferenceUtils appPrefs = KFTApplication.getInstance().appPrefs();

        order.totalVatPrice = payInfo.totalVatPrice;
        order.vat = payInfo.vatRate;
        order.total = payInfo.total;
        // Payable and tail both start equal to the total, so a total of 120.0 gives totalPayable
        // and totalTail of 120.0. The coupon price is kept in its own field and is not subtracted
        // here.
        order.totalPayable = order.total;
        order.totalTail = order.totalPayable;
        order.memo = payInfo.memo;
        order.ticketNo = ticketNo;

        // Missing preferences fall back to currency id 0, 0 decimals, and an empty name and code.
        order.currencyId = appPrefs.getInt("SaleCurrencyID_v2", 0);
        order.currencyDecimals = appPrefs.getInt("SaleCurrencyDecimals_v2", 0);
        order.currency = appPrefs.getString("SaleCurrencyName_v2", "");
        order.currencyCode = appPrefs.getString("SaleCurrencyCode_v2", "");
        order.currencyType = conf.mSaleOrderCurrencyType;

        order.posSaleType = conf.mPosSaleTypeIndex;
        if (customer != null) {
            order.vipId = customer.id + "";
            order.vipName = customer.name;
            order.vipPhone = customer.phone;
            order.vipTaxCertificate = customer.vatId;
            order.vipAccountNumber = customer.accountNumber;
        }

        //优惠券数据处理
        String releasePosOrderId = "";
        // Without coupons these defaults are stored: an empty release id, rule 0, a null coupon
        // id, price 0 and multiple 1.
        long couponRuleId = 0;
        String couponId = null;
        double couponPrice = 0;
        int couponMultiple = 1;
        if (!ListUtils.isEmpty(releaseList)) {
            couponId = releaseList.get(0).couponId;
            couponMultiple = releaseList.get(0).couponMultiple;
            // A multiple of 0 counts as 1, so a fixed-price coupon is worth its price once rather
            // than nothing.
            if (couponMultiple == 0) {
                couponMultiple = 1;
            }
            releasePosOrderId = releaseList.get(0).releasePosOrderId;
            couponRuleId = releaseList.get(0).couponRuleId;
            // rule and rule.type are dereferenced without a null check, so the first coupon must
            // carry a rule.
            CouponRuleBean rule = releaseList.get(0).couponRule;
            //折扣力度转换
            if (rule.type.equalsIgnoreCase("Discount")) {
                // The discount is taken as a percentage of the total: a total of 200.0 with
                // discount 15 gives 30.0.
                couponPrice = order.total * rule.discount * 0.01;
            } else {
                // Other rule types give price times multiple, so price 5.0 with multiple 2 gives
                // 10.0.
                couponPrice = (couponMultiple != 0 ? couponMultiple : 1) * rule.price;
            }
        }
        order.couponPrice = couponPrice;
        order.couponMultiple = couponMultiple;
        order.couponId = couponId;
        order.ruleId = couponRuleId;
        order.releasePosOrderId = releasePosOrderId;

        // set pay information
        order.payType = PayTypeEnum.Cash.ordinal();
        order.withoutPay = true;

        //本地售卖购物车
        List<PreSaleItem> preSaleItems = DBHelper.getInstance().getPreSaleList(0, 9999).data;

        order.status = OrderStateEnum.PAID.ordinal();
        //记录支付信息
        order.payInfoJson = Json2Bean.toJsonFromBean(payInfo);

        //更新本地数据
        OrderResult orderResult = OrderDBHelper.getInstance().createOrUpdateOrder(order, preSaleItems);
        // The JSON copy above is what gets stored; this attaches the live PayInfo object only to
        // the returned order.
        orderResult.order.payInfo = payInfo;

        return orderResult;
    }
}
