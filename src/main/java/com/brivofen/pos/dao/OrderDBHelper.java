/*
 * Keeps the POS terminal's local sales data in the greenDAO database reached through DaoManager:
 * orders and their items, per-day sale report rows, cash-box flow rows, coupon rules and releases,
 * fiscal marks and daily serial counters, plus raw SQL summaries for the daily, shift and
 * order-list screens. A sale enters through createOrUpdateOrder. It numbers the order with
 * getDailySerialNumber and generateOrderNo and copies the cart's PreSaleItem rows into OrderItem
 * rows. In one transaction it then stores them, clears those cart rows, advances the serial
 * counter and folds a newly paid order into the daily report. After upload, setOrderMarkUploaded
 * flags the order and passes it to removeOrderAfterUploaded, which deletes it through removeOrder
 * only when checkRemoveOrderCond allows. Database access goes through
 * DaoManager.getInstance().getSession() on each call, and several writes detach cached entities
 * afterwards so later queries read the tables rather than stale objects.
 */
package com.brivofen.pos.dao;

import android.database.Cursor;

import com.google.gson.Gson;
import com.brivofen.api.bean.CardPayInfo;
import com.brivofen.api.bean.CashCurrency;
import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.api.bean.OrderListInfo;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.api.bean.ReqCouponRelease;
import com.brivofen.api.bean.SaleBean;
import com.brivofen.api.bean.TicketData;
import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.api.bean.TicketViewType;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.coupon.CouponRule;
import com.brivofen.pos.dao.generate.AppCounterDao;
import com.brivofen.pos.dao.generate.AppSettingsDao;
import com.brivofen.pos.dao.generate.CashFlowDao;
import com.brivofen.pos.dao.generate.CouponReleaseDao;
import com.brivofen.pos.dao.generate.CouponRuleDao;
import com.brivofen.pos.dao.generate.DailySaleReportDao;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderDao;
import com.brivofen.pos.dao.generate.OrderFiscalDao;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.generate.PreSaleItemDao;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderDetail;
import com.brivofen.pos.dao.order.OrderFiscal;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.report.DailySaleReport;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.OrderFilter;
import com.brivofen.pos2.bean.VatRateGroup;
import com.priratix.fiscal.FiscalType;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.Query;

public class OrderDBHelper {
    /**
     * Log tag shared by every Logger call in this helper.
     */
    private static final String TAG = "OrderDBHelper";

    /**
     * Private so that callers go through getInstance; the helper keeps no per-instance state, only
     * the shared static instance.
     */
    private OrderDBHelper() {
    }

    /**
     * The shared instance; getInstance fills it on first use and returns the same object
     * afterwards.
     */
    public static OrderDBHelper mInstance;

    /**
     * Creates the helper lazily on the first call; later calls return the stored instance without
     * touching the database.
     */
    public static OrderDBHelper getInstance() {
        if (mInstance == null) mInstance = new OrderDBHelper();
        return mInstance;
    }

    /**
     * Decides whether an order already uploaded may be deleted from the local database. All of
     * these must hold: it is synced (isFinishSync 1), it is not a picking order (picking other
     * than 1), it has a server soId, it is not an SK fiscal order still waiting for its fiscal
     * upload (fiscalStatus 0), and it was created earlier than the retention window read from
     * settings. Any other case, and any exception while reading the setting or parsing dates,
     * gives false.
     */
    private boolean checkRemoveOrderCond(Order order) {
        if (order.getIsFinishSync() == 1 && order.getPicking() != 1) {
            // An order without a server soId is kept even if synced, since nothing else here links
            // it to the server copy.
            if (StringUtils.isEmpty(order.getSoId())) return false;
            // SK fiscal orders are kept until their fiscal status leaves 0;
            // removeOrderAfterUploaded repeats the same guard when called without validation.
            if (order.getFiscalType() == FiscalType.FISCAL_SK.getCode() && order.getFiscalStatus() == 0) {
                return false;
            }
            try {
                int deleteUploadedOrderBeforeMinutes = 0;
                KFTApplication.getInstance().getSettings();
                // The setting is text; a non-numeric value makes Integer.parseInt throw, which the
                // catch below turns into false, so the order is kept.
                String deleteUploadedOrderBeforeMinutesStr = SettingHelper.getSettingValue("PosDeleteUploadedOrderBeforeMinutes", "");
                if (StringUtils.isEmpty(deleteUploadedOrderBeforeMinutesStr)) {
                    deleteUploadedOrderBeforeMinutes = 0;
                } else {
                    deleteUploadedOrderBeforeMinutes = Integer.parseInt(deleteUploadedOrderBeforeMinutesStr);
                }
                // Maps the setting to a window in minutes: empty or "0" becomes 1440 (one day),
                // any negative value becomes 5, a positive value is used as it is. With "30" the
                // cutoff is now minus 30 minutes; with "-1" it is now minus 5 minutes.
                if (deleteUploadedOrderBeforeMinutes < 0) {
                    deleteUploadedOrderBeforeMinutes = 5;
                } else if (deleteUploadedOrderBeforeMinutes == 0) {
                    deleteUploadedOrderBeforeMinutes = 1440;
                }
                // The cutoff is the current time moved back by the window, built through Calendar
                // so that crossing midnight or a month end is handled.
                Calendar calendar = Calendar.getInstance();
                calendar.setTime(new Date());
                calendar.add(Calendar.MINUTE, -deleteUploadedOrderBeforeMinutes);
                // The creation time is parsed in the "yyyy-MM-dd HH:mm:ss" layout that
                // createOrUpdateOrder writes; a null or differently shaped value makes the parse
                // or compare fail and the catch returns false.
                int compareDate = DateUtil.compareDate(calendar.getTime(), DateUtil.str2Date(order.getCreateDateTime(), "yyyy-MM-dd HH:mm:ss"));
                // Only a result of exactly 1 from DateUtil.compareDate, with the cutoff as first
                // argument and the creation time as second, allows the delete; every other result
                // keeps the order.
                if (compareDate == 1) {
                    return true;
                }
            } catch (Exception e) {
                // A failure while reading the setting or comparing the times keeps the order.
                return false;
            }
        }
        return false;
    }

    /**
     * Deletes one order together with its item rows and coupon releases inside a single
     * transaction, so a failure leaves all three as they were. Rows are matched by the order
     * number, so every row sharing that number goes. Returns true after the transaction commits;
     * any exception is caught, logged with the order number and turned into false.
     */
    private boolean removeOrder(final Order order) {
        try {
            DaoManager.getInstance().getSession().callInTx(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // Items are deleted before the order row, both by bulk queries on the order
                    // number rather than by entity, so no entity needs to be loaded first.
                    DaoManager.getInstance().getSession().getOrderItemDao()
                            .queryBuilder().where(OrderItemDao.Properties.OrderNo.eq(order.getOrderNo()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    DaoManager.getInstance().getSession().getOrderDao()
                            .queryBuilder().where(OrderDao.Properties.OrderNo.eq(order.getOrderNo()))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // Coupon releases are removed by the POS order number, or by the server sale
                    // order id when there is no number.
                    deleteCouponReleases(order);
                    // The bulk deletes bypass greenDAO's identity scope, so cached Order and
                    // OrderItem objects would otherwise still be handed out by later loads;
                    // clearing both caches keeps later reads in step with the tables.
                    DaoManager.getInstance().getSession().getOrderDao().detachAll();
                    DaoManager.getInstance().getSession().getOrderItemDao().detachAll();
                    return true;
                }
            });
            // Sets the static Logger.debugMode flag before logging the deleted order as JSON; the
            // flag stays set for every later log call in the process.
            Logger.debugMode = true;
            Logger.i(TAG, "删除订单成功：order json:" + Json2Bean.toJsonFromBean(order));
            return true;
        } catch (Exception e) {
            // The exception itself is not logged, only the order number; the caller just sees
            // false.
            Logger.e(TAG, "删除订单失败。orderNo:" + order.getOrderNo());
        }
        return false;
    }

    /**
     * 凭证(折抵退还：报表退券)
     *
     * @param ymd
     * @param order
     */
    public void appendDailySaleReportAfterOrderReleaseVoucher(String ymd, Order order) {
        // Counts one voucher given back on an order, against the report row for this day, saler
        // and currency: voucherNum grows by one and voucher by the order's voucherPrice. The row
        // is looked up with unique(), which throws if more than one row matches the three keys.
        // The ymd string must use the same layout as the rows it should meet;
        // appendDailySaleReportAfterSettlement writes yyyyMMdd.
        DailySaleReportDao dailySaleReportDao = DaoManager.getInstance().getSession().getDailySaleReportDao();
        DailySaleReport dailySaleReport = dailySaleReportDao.queryBuilder()
                .where(DailySaleReportDao.Properties.Ymd.eq(ymd), DailySaleReportDao.Properties.SalerId.eq(order.getSalerId()), DailySaleReportDao.Properties.Currency.eq(order.getCurrency()))
                .unique();
        // Existing row: only the two voucher fields change and are written back with update,
        // leaving the sale totals untouched.
        if (dailySaleReport != null) {
            dailySaleReport.voucherNum += 1;
            dailySaleReport.voucher += order.getVoucherPrice();
            dailySaleReportDao.update(dailySaleReport);
        } else {
            // No row yet for this day, saler and currency: a new row is inserted holding only the
            // keys, the saler name and the voucher figures. Its currency id, code and
            // paid-currency fields stay at their defaults until another path fills them.
            dailySaleReport = new DailySaleReport();
            dailySaleReport.ymd = ymd;
            dailySaleReport.salerId = order.getSalerId();
            dailySaleReport.salerName = order.getSalerName();
            dailySaleReport.currency = order.getCurrency();
            dailySaleReport.voucherNum += 1;
            dailySaleReport.voucher += order.getVoucherPrice();
            dailySaleReportDao.insert(dailySaleReport);
        }
    }

    /**
     * 凭证(销售赠送)
     *
     * @param ymd
     * @param order
     */
    public void appendDailySaleReportAfterSellReleaseVoucher(String ymd, Order order) {
        // Counts one voucher handed out with a sale into pureVoucherNum and pureVoucher, using the
        // same day, saler and currency lookup as the returned-voucher method above. It has the
        // same unique() rule and the same minimal new row, and getDailySaleReportForVoucher reads
        // these two fields back.
        DailySaleReportDao dailySaleReportDao = DaoManager.getInstance().getSession().getDailySaleReportDao();
        DailySaleReport dailySaleReport = dailySaleReportDao.queryBuilder()
                .where(DailySaleReportDao.Properties.Ymd.eq(ymd), DailySaleReportDao.Properties.SalerId.eq(order.getSalerId()), DailySaleReportDao.Properties.Currency.eq(order.getCurrency()))
                .unique();
        // Only the pure-voucher pair changes on an existing row; other totals stay as they were.
        if (dailySaleReport != null) {
            dailySaleReport.pureVoucherNum += 1;
            dailySaleReport.pureVoucher += order.getVoucherPrice();
            dailySaleReportDao.update(dailySaleReport);
        } else {
            // A new row carries just the keys, the saler name and the first pure voucher; currency
            // metadata is not copied here.
            dailySaleReport = new DailySaleReport();
            dailySaleReport.ymd = ymd;
            dailySaleReport.salerId = order.getSalerId();
            dailySaleReport.salerName = order.getSalerName();
            dailySaleReport.currency = order.getCurrency();
            dailySaleReport.pureVoucherNum += 1;
            dailySaleReport.pureVoucher += order.getVoucherPrice();
            dailySaleReportDao.insert(dailySaleReport);
        }
    }

    /**
     * 结算、直接付款
     *
     * @param ymd
     * @param order
     */
    public void appendDailySaleReportAfterSettlement(String ymd, Order order) {
        // Folds one newly paid order into the daily report row for its day, saler and currency,
        // creating the row if none exists. Order totals are added as they are, and the payment is
        // split by pay type. For every card-like type, a positive finPay marks the order as mixed
        // payment: the card part goes to the group total and the cash part to the group cash
        // total. Otherwise it counts as a pure card payment. createOrUpdateOrder calls it inside
        // its order transaction, so a failure here also undoes the order insert.
        DailySaleReportDao dailySaleReportDao = DaoManager.getInstance().getSession().getDailySaleReportDao();
        DailySaleReport dailySaleReport;

        // Matching uses the order currency, which a new row also stores in that column.
        List<DailySaleReport> dailySaleReportList = dailySaleReportDao.queryBuilder()
                .where(DailySaleReportDao.Properties.Ymd.eq(ymd), DailySaleReportDao.Properties.SalerId.eq(order.getSalerId()), DailySaleReportDao.Properties.Currency.eq(order.getCurrency()))
                .list();
        // A list and its first element are used rather than unique(), so several rows with the
        // same keys do not throw; only the first one returned is updated.
        if (!ListUtils.isEmpty(dailySaleReportList)) {
            dailySaleReport = dailySaleReportList.get(0);
        } else {
            dailySaleReport = null;
        }
        if (dailySaleReport != null) {
            // paidOrderCount counts orders, not items; unpaidOrderCount is never changed by this
            // method.
            dailySaleReport.paidOrderCount += 1;
            dailySaleReport.coupon += order.getCouponPrice();
            // Only orders that actually used a voucher add to the used-voucher count, so an order
            // with voucherPriceUsed 0 adds nothing there.
            if (order.getVoucherPriceUsed() > 0) {
                dailySaleReport.voucherUsed += order.getVoucherPriceUsed();
                dailySaleReport.voucherUsedNum += 1;
            }
            dailySaleReport.vatRate27 += order.getVatRate27();
            dailySaleReport.vatRate18 += order.getVatRate18();
            dailySaleReport.vatRate10 += order.getVatRate10();
            dailySaleReport.vatRate5 += order.getVatRate5();
            dailySaleReport.vatRate0 += order.getVatRate0();
            dailySaleReport.total += order.getTotal();
            dailySaleReport.wipedChange += order.getWipedChange();
            dailySaleReport.wipedReduction += order.getWipedReduction();
            // Worked example: total 100, wipedChange 0.3 and wipedReduction 5 add 94.7 to
            // totalAfterDiscount while total itself grows by the full 100.
            dailySaleReport.totalAfterDiscount += (order.getTotal() - order.getWipedChange() - order.getWipedReduction());
            dailySaleReport.cardPay += order.getCardPay();
            // cash takes the cash handed over before change. realIncome below subtracts the
            // change: a cash order with finPay 100 and changerCur 15 adds 100 to cash and to
            // cashTotal, but 85 to realIncome.
            dailySaleReport.cash += order.getFinPay();
            dailySaleReport.changerCur += order.getChangerCur();
            /* 实际收入=现金-找零 */
            dailySaleReport.realIncome += order.getFinPay() - order.getChangerCur();
            // Pay types are compared with PayTypeEnum ordinals, so the stored payType must hold
            // the ordinal; reordering that enum would move past orders into other buckets.
            if (order.getPayType() == PayTypeEnum.Cash.ordinal()) {
                dailySaleReport.cashTotal += order.getFinPay();
                dailySaleReport.cashNum += 1;
            } else if (order.getPayType() == PayTypeEnum.Debit.ordinal()) {
                //混合付款
                if (order.getFinPay() > 0) {
                    // Mixed debit example: cardPay 80 and finPay 20 add 80 to groupDebitTotal, 1
                    // to groupDebitNum and 20 to groupDebitCashTotal. The same order with finPay 0
                    // would instead add 80 to debitPayTotal and 1 to debitNum.
                    dailySaleReport.groupDebitTotal += order.getCardPay();
                    dailySaleReport.groupDebitNum += 1;
                    dailySaleReport.groupDebitCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.debitPayTotal += order.getCardPay();
                    dailySaleReport.debitNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.Credit.ordinal()) {
                if (order.getFinPay() > 0) {//混合付款
                    dailySaleReport.groupCreditTotal += order.getCardPay();
                    dailySaleReport.groupCreditNum += 1;
                    dailySaleReport.groupCreditCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.creditPayTotal += order.getCardPay();
                    dailySaleReport.creditNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.WXPay.ordinal()) {
                if (order.getFinPay() > 0) {
                    dailySaleReport.groupWXPayTotal += order.getCardPay();
                    dailySaleReport.groupWXPayNum += 1;
                    //现金付款
                    dailySaleReport.groupWXPayCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.wxPayTotal += order.getCardPay();
                    dailySaleReport.wxpayNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.AliPay.ordinal()) {
                if (order.getFinPay() > 0) {
                    dailySaleReport.groupAlipayTotal += order.getCardPay();
                    dailySaleReport.groupAlipayNum += 1;
                    //现金付款
                    dailySaleReport.groupAlipayCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.alipayTotal += order.getCardPay();
                    dailySaleReport.alipayNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.VipCard.ordinal()) {
                if (order.getFinPay() > 0) {
                    dailySaleReport.groupVipCardTotal += order.getCardPay();
                    dailySaleReport.groupVipCardNum += 1;
                    //现金付款
                    dailySaleReport.groupVipCardCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.vipCardTotal += order.getCardPay();
                    dailySaleReport.vipCardNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.OTHER.ordinal()) {
                // OTHER payments only add their card amount; no count field is kept for them, and
                // any pay type not listed here adds to none of the per-type fields.
                dailySaleReport.otherTotal += order.getCardPay();
            }
            // The row came from this DAO's query, so update writes it back in place by its id.
            dailySaleReportDao.update(dailySaleReport);
        } else {
            // First paid order of the day for this saler and currency: the row also stores the
            // order's currency and paid-currency metadata, which the update branch never changes
            // afterwards.
            dailySaleReport = new DailySaleReport();
            dailySaleReport.salerId = order.getSalerId();
            dailySaleReport.salerName = order.getSalerName();
            dailySaleReport.ymd = ymd;
            dailySaleReport.currencyId = order.getCurrencyId();
            dailySaleReport.currency = order.getCurrency();
            dailySaleReport.currencyCode = order.getCurrencyCode();
            dailySaleReport.currencyDecimals = order.getCurrencyDecimals();
            dailySaleReport.currencyRate = order.getCurrencyRate();

            dailySaleReport.paidCurrencyId = order.getPaidCurrencyId();
            dailySaleReport.paidCurrencyName = order.getPaidCurrencyName();
            dailySaleReport.paidCurrencyCode = order.getPaidCurrencyCode();
            dailySaleReport.paidCurrencyDecimals = order.getPaidCurrencyDecimals();
            dailySaleReport.paidCurrencyRate = order.getPaidCurrencyRate();

            // The counts start from this single order; unpaid orders are never counted by this
            // method.
            dailySaleReport.paidOrderCount = 1;
            dailySaleReport.unpaidOrderCount = 0;

            // The totals are assigned from the order here, while the pay-type fields below use +=
            // on the new object, so they start from whatever DailySaleReport initialises them to.
            dailySaleReport.coupon = order.getCouponPrice();
            if (order.getVoucherPriceUsed() > 0) {
                dailySaleReport.voucherUsed += order.getVoucherPriceUsed();
                dailySaleReport.voucherUsedNum += 1;
            }
            dailySaleReport.vatRate27 = order.getVatRate27();
            dailySaleReport.vatRate18 = order.getVatRate18();
            dailySaleReport.vatRate10 = order.getVatRate10();
            dailySaleReport.vatRate5 = order.getVatRate5();
            dailySaleReport.vatRate0 = order.getVatRate0();
            dailySaleReport.total = order.getTotal();
            dailySaleReport.wipedChange = order.getWipedChange();
            dailySaleReport.wipedReduction = order.getWipedReduction();
            dailySaleReport.totalAfterDiscount = (order.getTotal() - order.getWipedChange() - order.getWipedReduction());
            dailySaleReport.cardPay = order.getCardPay();
            dailySaleReport.cash = order.getFinPay();
            dailySaleReport.changerCur = order.getChangerCur();
            /* 实际收入=现金-找零 */
            dailySaleReport.realIncome = order.getFinPay() - order.getChangerCur();
            if (order.getPayType() == PayTypeEnum.Cash.ordinal()) {
                //现金付款
                dailySaleReport.cashTotal += order.getFinPay();
                dailySaleReport.cashNum += 1;
            } else if (order.getPayType() == PayTypeEnum.Debit.ordinal()) {
                //银行卡付款or混合付款
                if (order.getFinPay() > 0) {//混合付款
                    dailySaleReport.groupDebitTotal += order.getCardPay();
                    dailySaleReport.groupDebitNum += 1;
                    dailySaleReport.groupDebitCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.debitPayTotal += order.getCardPay();
                    dailySaleReport.debitNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.Credit.ordinal()) {
                //现金卡付款
                if (order.getFinPay() > 0) {//混合付款
                    dailySaleReport.groupCreditTotal += order.getCardPay();
                    dailySaleReport.groupCreditNum += 1;
                    dailySaleReport.groupCreditCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.creditPayTotal += order.getCardPay();
                    dailySaleReport.creditNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.WXPay.ordinal()) {
                //微信付款
                if (order.getFinPay() > 0) {
                    dailySaleReport.groupWXPayTotal += order.getCardPay();
                    dailySaleReport.groupWXPayNum += 1;
                    //现金付款
                    dailySaleReport.groupWXPayCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.wxPayTotal += order.getCardPay();
                    dailySaleReport.wxpayNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.AliPay.ordinal()) {
                //支付宝付款
                if (order.getFinPay() > 0) {
                    dailySaleReport.groupAlipayTotal += order.getCardPay();
                    dailySaleReport.groupAlipayNum += 1;
                    //现金付款
                    dailySaleReport.groupAlipayCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.alipayTotal += order.getCardPay();
                    dailySaleReport.alipayNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.VipCard.ordinal()) {
                //会员卡
                if (order.getFinPay() > 0) {
                    dailySaleReport.groupVipCardTotal += order.getCardPay();
                    dailySaleReport.groupVipCardNum += 1;
                    //现金付款
                    dailySaleReport.groupVipCardCashTotal += order.getFinPay();
                } else {
                    dailySaleReport.vipCardTotal += order.getCardPay();
                    dailySaleReport.vipCardNum += 1;
                }
            } else if (order.getPayType() == PayTypeEnum.OTHER.ordinal()) {
                //其他方式
                dailySaleReport.otherTotal += order.getCardPay();
            }
            // save inserts the new row because it has no id yet; the update branch above uses
            // update instead.
            dailySaleReportDao.save(dailySaleReport);
        }
    }

    /**
     * 删除早于指定天数的税务记录
     *
     * @param days
     */
    public void clearOrderFiscals(int days) {
        // Deletes fiscal marks whose fiscalTime sorts before a cutoff of now moved back by the
        // given number of days through DateUtil.getSpecifiedTime. The comparison is on text, so it
        // needs fiscalTime stored in a layout that sorts like "yyyy-MM-dd HH:mm:ss". With days 14,
        // marks older than fourteen days go.
        String expireTime = DateUtil.getSpecifiedTime(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), 5, -days, "yyyy-MM-dd HH:mm:ss");
        // The bulk delete does not detach cached OrderFiscal objects, so one already loaded in
        // memory can outlive its row.
        DaoManager.getInstance().getSession().getOrderFiscalDao().queryBuilder()
                .where(OrderFiscalDao.Properties.FiscalTime.lt(expireTime)).buildDelete().executeDeleteWithoutDetachingEntities();
    }

    /**
     * 创建或结算订单
     *
     * @param order
     * @param orderItems
     * @return
     */
    public synchronized OrderResult createOrUpdateOrder(Order order, List<PreSaleItem> orderItems) {
        // Saves an order and its lines from the cart. An empty order number means a new order: it
        // gets a fresh serial and number, VAT totals taken from the cart, creation times and an
        // upload end date. Otherwise the stored order with that number is settled again, which is
        // only allowed while it is still UNPAID. Lines, cart cleanup, the serial counter and the
        // daily report are written in one transaction. The method is synchronized on the shared
        // helper, so two saves cannot read the same serial at once. The returned OrderResult has
        // success set only after that transaction commits.
        final int posId = KFTApplication.getInstance().getGlobalPosId();
        OrderResult orderResult = new OrderResult();
        // The caller signals a new order by leaving the order number empty; any non-empty number
        // means the stored order is to be settled.
        boolean isCreate = StringUtils.isEmpty(order.getOrderNo());
        orderResult.isCreateOrder = isCreate;
        // Creation time of a new order, in the layout checkRemoveOrderCond and the date queries
        // expect; its first ten characters give the day "yyyy-MM-dd".
        String createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        final String date = createTime.substring(0, 10);
        // The saler is always the logged-in user at save time, also when settling an order held by
        // someone else.
        order.setSalerId(KFTApplication.getInstance().getLoginUserID());
        order.setSalerName(KFTApplication.getInstance().getGlobalPrefs().getString("login_account", ""));
        double totalPrice = 0;
        if (isCreate) {
            order.setCreateDateTime(createTime);
            // The serial is the next one for today from getDailySerialNumber, such as "008" when
            // the counter holds 7.
            order.setDiurnalNum(getDailySerialNumber(date, "PosOrderDailySerialNumber"));
            // substring(2, 10) turns "yyyy-MM-dd" into "yy-MM-dd" and the dashes are removed,
            // giving yyMMdd. With POS 7 and serial "012" the number is yyMMdd + "07" + "012",
            // eleven characters, and the prefix makes it twelve.
            String orderNo = generateOrderNo(date.substring(2, 10).replace("-", ""), posId, order.getDiurnalNum());
            // "D" marks an order saved as PAID and "P" any other status, so a held order and a
            // paid order with the same serial still get different numbers.
            String prifix = order.getStatus() == OrderStateEnum.PAID.ordinal() ? "D" : "P";
            order.setOrderNo(prifix + orderNo);
            // Creation and update timestamps start equal for a new order.
            order.setCreateTime(new TimestampUtil().getTimestamp());
            order.setUpdateTime(order.getCreateTime());
            // The one-key upload retries an unsent order until this date, seven days after its
            // creation, as SaveOrderCallable and the restaurant orders set it.
            Calendar uploadEnd = Calendar.getInstance();
            uploadEnd.setTime(DateUtil.str2Date(createTime));
            uploadEnd.add(Calendar.DAY_OF_MONTH, 7);
            order.setUploadEndDate(DateUtil.date2Str(uploadEnd, "yyyy-MM-dd"));
            //税率分组设置
            List<VatRateGroup> preVatRateGroups = preVatRateGroups();
            if (!ListUtils.isEmpty(preVatRateGroups)) {
                for (int i = 0; i < preVatRateGroups.size(); i++) {
                    VatRateGroup vatRateGroup = preVatRateGroups.get(i);
                    if (vatRateGroup.vatRate == 0) {
                        order.setVatRate0(vatRateGroup.total);
                    } else if (vatRateGroup.vatRate == 5) {
                        order.setVatRate5(vatRateGroup.total);
                    } else if (vatRateGroup.vatRate == 10) {
                        order.setVatRate10(vatRateGroup.total);
                    } else if (vatRateGroup.vatRate == 18) {
                        order.setVatRate18(vatRateGroup.total);
                    } else if (vatRateGroup.vatRate == 27) {
                        order.setVatRate27(vatRateGroup.total);
                    }
                }
            }
        } else {
            // Settling: the stored order is loaded with its items, matched by the number the
            // caller passed.
            Order oldOrder = getOrderDetail(order.getOrderNo());
            order.setUpdateTime(new TimestampUtil().getTimestamp());//更新时间
            if (oldOrder != null && order.getOrderNo().equals(oldOrder.getOrderNo())) {
                // Only a held (UNPAID) order may be settled again. Its id, items, creation times
                // and serial are kept, so the rewrite replaces the same row instead of adding one.
                if (oldOrder.getStatus() == OrderStateEnum.UNPAID.ordinal()) {
                    order.setId(oldOrder.getId());
                    order.items = oldOrder.items;
                    //覆盖createTime生成orderNo
                    order.setCreateTime(oldOrder.getCreateTime());
                    order.setCreateDateTime(oldOrder.getCreateDateTime());
                    order.setDiurnalNum(oldOrder.getDiurnalNum());
                    // The number is rebuilt from the original creation day and serial, so only the
                    // prefix can change. A held "P" order settled as PAID gets the same digits
                    // with "D" in front.
                    order.setOrderNo(generateOrderNo(order.getCreateDateTime().substring(2, 10).replace("-", ""), posId, order.getDiurnalNum()));
                    String prifix = order.getStatus() == OrderStateEnum.PAID.ordinal() ? "D" : "P";
                    order.setOrderNo(prifix + order.getOrderNo());
                } else {
                    // A stored order that is no longer UNPAID is not touched; the result goes back
                    // without success and without a number.
                    Logger.e(TAG, "结算订单结算异常：" + new Gson().toJson(order));
                    return orderResult;
                }
            } else {
                // No stored order with that number: nothing is written and the result goes back
                // without success.
                Logger.e(TAG, "结算订单结算异常：" + new Gson().toJson(order));
                return orderResult;
            }
        }
        //判断旧数据
        if (order.getOrderNo().length() <= 9) {
            try {
                Logger.e(TAG, "验证orderNo旧数据:" + Json2Bean.toJsonFromBean(order));
                if (order.getOrderNo().startsWith("D")) {
                    order.setOrderNo(order.getStatus() == OrderStateEnum.PAID.ordinal() ? order.getTicketNo().replace("T", "D").substring(0, 12) : order.getTicketNo().replace("T", "P").substring(0, 12));
                }
                Logger.e(TAG, "验证orderNo新数据:" + Json2Bean.toJsonFromBean(order));
            } catch (Exception e) {
                // When the ticket number is shorter than twelve characters, substring throws and
                // the whole ticket number is used with its "T" swapped instead.
                order.setOrderNo(order.getStatus() == OrderStateEnum.PAID.ordinal() ? order.getTicketNo().replace("T", "D") : order.getTicketNo().replace("T", "P"));
            }
        }

        // hasGift becomes true at the first gift line and stays true; non-gift lines after it do
        // not reset it.
        boolean hasGift = false;
        final List<OrderItem> orderItemsObj = new ArrayList<>();
        // totalNumber adds each cart line's calcQty, while QTY below counts lines: two lines of 3
        // and 2 units give QTY 2.
        int totalNumber = 0;
        if (!ListUtils.isEmpty(orderItems)) {
            order.setQTY(orderItems.size());
            TimestampUtil timestampUtil = new TimestampUtil();
            for (PreSaleItem item : orderItems) {
                // Each line is copied field by field from the cart row and tied to the final order
                // number, which has already been settled above.
                OrderItem orderItem = new OrderItem(order.getOrderNo(), item.getProductId(), item.getTitle(), item.getGuiGeType(), item.getGuiGe(), item.getNumber(), item.getPrice(), item.getColor(), item.getSize());
                orderItem.setRefFiscalId(item.getRefFiscalId());
                orderItem.setMainDishId(item.getMainDishId());
                // The cart row's id and creation time are kept on the line (preDishId,
                // preCreateTime); the transaction below uses preCreateTime to find and delete the
                // cart row.
                orderItem.setPreDishId(item.getId());
                orderItem.setPreCreateTime(item.getCreateTime());
                orderItem.setMainDishId(item.getMainDishId());
                // When the whole order is packed, every line is marked for packing whatever the
                // cart row says.
                if (order.getPackAll()) {
                    orderItem.setNeedToPack(true);
                } else {
                    orderItem.setNeedToPack(item.getNeedToPack());
                }

                orderItem.setDiscount(item.getDiscount());
                orderItem.setReduce(item.getReduce());
                orderItem.setVatRate0(item.getVatRate0());
                orderItem.setVatRate(item.getVatRate());
                orderItem.setVatPrice(item.getVatPrice());
                orderItem.setTotalVatPrice(item.getTotalVatPrice());
                if (!hasGift) {
                    if (item.getIsGift() == 1) {
                        hasGift = true;
                    } else {
                        hasGift = false;
                    }
                }
                orderItem.setUnitNumber(item.getUnitNumber());
                orderItem.setBagNumber(item.getBagNumber());
                orderItem.setBigBagNumber(item.getBigBagNumber());
                orderItem.setBoxNumber(item.getBoxNumber());
                totalNumber += item.calcQty();
                orderItem.setBasePrice(item.getBasePrice());
                orderItem.setCustomPrice(item.getCustomPrice());
                orderItem.setTitle2(item.getTitle2());
                orderItem.setUnitPrice(item.getUnitPrice());
                orderItem.setPrice(item.getPrice());
                orderItem.setProductNumber(item.getProductNumber());
                orderItem.setBarcode(item.getBarcode());
                orderItem.setBarcode2(item.getBarcode2());
                orderItem.setPic(item.getPic());
                orderItem.setPromoPrice(item.getPromoPrice());
                orderItem.setTotal(item.getTotal());
                orderItem.setDiscountPercent(item.getDiscountPercent());
                orderItem.setDiscountMoney(item.getDiscountMoney());
                orderItem.setIsReturn(item.getIsReturn());
                orderItem.setCurrency(item.getCurrency());
                orderItem.setReturnBad(item.getReturnBad());
                orderItem.setIsGift(item.getIsGift());
                orderItem.setNeedWeighted(item.getNeedWeighted());
                // The cart keeps its creation time as text; it is turned into an integer
                // timestamp. A value that does not parse throws here, outside the try below, so
                // the exception reaches the caller.
                if (!StringUtils.isEmpty(item.getCreateTime())) {
                    orderItem.setCreateTime(Integer.parseInt(timestampUtil.dateToStamp(item.getCreateTime())));
                }
                orderItem.setMemo(item.getMemo());
                orderItem.setPromoType(item.getPromoType());
                orderItem.setPromoTypeName(item.getPromoTypeName());
                orderItem.setPromoDiscount(item.getPromoDiscount());
                orderItem.setPromoPro(item.getPromoPro());
                orderItem.setPromoGift(item.getPromoGift());
                orderItem.setPromoTag(item.getPromoTag());
                orderItem.setIsPromo(item.getIsPromo());
                orderItem.setN1(item.getN1());
                orderItem.setN2(item.getN2());
                // The sum of line totals is only used for orders saved without payment, where it
                // becomes the order total.
                totalPrice += orderItem.getTotal();
                orderItemsObj.add(orderItem);
            }
            order.setTotalNumber(totalNumber);
        }

        // From here on, any failure, including a rolled-back transaction, ends in errMsg with
        // success left unset.
        try {
            /* 暂挂不进行支付过程 */
            if (order.withoutPay) {
                // A held order has no payment step, so its total and payable amount are both set
                // to the sum of its lines.
                order.setTotal(totalPrice);
                order.setTotalPayable(totalPrice);
            }
            /* pos_id、warehousesId */
            order.setPosId(posId);
            try {
                // The stored warehouse id is a long; a value that does not fit an int fails to
                // parse and the warehouse id stays as it was.
                order.setWarehousesId(Integer.parseInt(KFTApplication.getInstance().getGlobalPrefs().getLong("saleWarehousesId", 0) + ""));
            } catch (Exception e) {
            }
            /* 币种 */
            if (order.getCurrencyId() <= 0) {
                // An order with no currency takes the base currency id, name and decimals from the
                // "NEW_APP_GLOBAL" preferences; its code and rate are not set here.
                SharePreferenceUtils globalPrefs = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
                order.setCurrencyId(globalPrefs.getInt("baseCurrencyId", 0));
                order.setCurrency(globalPrefs.getString("baseCurrencyName", ""));
                order.setCurrencyDecimals(globalPrefs.getInt("baseCurrencyDecimals", 2));
            }
            // With no paid currency, it defaults to the order currency.
            if (order.getPaidCurrencyId() <= 0) {
                // The copy runs after the base-currency default above, so an order with neither
                // currency set ends up with the base currency in both.
                order.setPaidCurrencyId(order.getCurrencyId());
                order.setPaidCurrencyName(order.getCurrency());
                order.setPaidCurrencyCode(order.getCurrencyCode());
                order.setPaidCurrencyDecimals(order.getCurrencyDecimals());
                order.setPaidCurrencyRate(order.getCurrencyRate());
            }
            /* 单号 */
            final AppSettings appSettings = getAppSettingsByDailySerialNumber("PosOrderDailySerialNumber", date);
            final boolean finalIsCreate = isCreate;

            final Order finalOrder = order;
            DaoManager.getInstance().getSession().callInTx(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // insertOrReplace adds a new order row, or replaces the stored one when
                    // settling, since the id was copied from it.
                    DaoManager.getInstance().getSession().getOrderDao().insertOrReplace(finalOrder);
                    Logger.i(TAG, "订单 : " + new Gson().toJson(finalOrder));
                    // New orders move their lines out of the cart; a settled order's lines are
                    // written with insertOrReplaceInTx and no cart rows are deleted.
                    if (finalIsCreate) {
                        for (int i = 0; i < orderItemsObj.size(); i++) {
                            OrderItem item = orderItemsObj.get(i);
                            // Cart rows are found by their creation time, so the items leave the
                            // cart in the same transaction as the order; of rows that share a creation
                            // time (a return's lines) one leaves for each item.
                            if (!StringUtils.isEmpty(item.getPreCreateTime())) {
                                PreSaleItem preSaleItem = DaoManager.getInstance().getSession().getPreSaleItemDao()
                                        .queryBuilder().where(PreSaleItemDao.Properties.CreateTime.eq(item.getPreCreateTime())).limit(1).unique();
                                if (preSaleItem != null) {
                                    DaoManager.getInstance().getSession().getPreSaleItemDao().delete(preSaleItem);
                                    DaoManager.getInstance().getSession().getPreSaleItemDao().detachAll();
                                }
                            }
                        }
                        // Lines of a new order are inserted in one batch after their cart rows are
                        // gone, still inside the same transaction.
                        DaoManager.getInstance().getSession().getOrderItemDao().insertInTx(orderItemsObj);
                    } else {
                        DaoManager.getInstance().getSession().getOrderItemDao().insertOrReplaceInTx(orderItemsObj);
                    }
                    // Clears the OrderItem cache so later reads of these lines come from the
                    // table.
                    DaoManager.getInstance().getSession().getOrderItemDao().detachAll();
                    // Only a new PAID order advances the stored serial. A new held order takes the
                    // next serial without advancing it, so the next order may get the same serial,
                    // and the P and D prefixes keep the two numbers apart.
                    if (finalIsCreate && finalOrder.getStatus() == OrderStateEnum.PAID.ordinal() && appSettings != null) {
                        appSettings.value = appSettings.value + 1;
                        // Stores the increased counter, replacing the day's row by its key.
                        insertOrReplace(appSettings);
                    }
                    if (finalIsCreate && finalOrder.getStatus() == OrderStateEnum.PAID.ordinal()) {
                        // Report days are stored as yyyyMMdd, the "yyyy-MM-dd" day with its dashes
                        // removed. Only new paid orders are counted, so settling a held order
                        // never reaches the report through this call.
                        appendDailySaleReportAfterSettlement(date.replace("-", ""), finalOrder);
                    }
                    return true;
                }
            });

            // Success and the final number are set only after the transaction has committed.
            orderResult.success = true;
            orderResult.orderNo = order.getOrderNo();
            if (order.withoutPay) {
                // A held order goes back as the in-memory object with its line count; a paid one
                // is read back from the table through getOrder.
                order.itemCount = getOrderItemCount(order.getOrderNo());
                orderResult.order = order;
            } else {
                orderResult.order = getOrder(order.getOrderNo());
            }
            // hasGift reflects the cart lines passed in, whether or not the transaction changed
            // anything.
            orderResult.hasGift = hasGift;

        } catch (Exception e) {
            // The error text carries the exception message; the order object may already hold the
            // new number and times even though nothing was stored.
            orderResult.errMsg = "结算异常：" + e.getMessage();
            Logger.e(TAG, orderResult.errMsg);
            e.printStackTrace();
        }

        return orderResult;
    }

    /**
     * 删除优惠券
     *
     * @param orderId
     */
    public void deleteCouponReleases(long orderId) {
        // Releases are matched by server sale order id.
        CouponReleaseDao couponReleaseDao = DaoManager.getInstance().getSession().getCouponReleaseDao();
        // Loads every release with this server sale order id and deletes them in one batch; when
        // there are none nothing is deleted.
        List<CouponRelease> couponReleases = couponReleaseDao.queryBuilder()
                .where(CouponReleaseDao.Properties.ReleaseOrderId.eq(orderId)).list();
        if (!ListUtils.isEmpty(couponReleases)) {
            couponReleaseDao.deleteInTx(couponReleases);
        }
    }

    /**
     * 删除优惠券
     *
     * @param order
     */
    public void deleteCouponReleases(Order order) {
        // getCouponReleases returns null both when the order has neither a number nor a positive
        // sale order id and when its query fails; either way nothing is deleted.
        List<CouponRelease> couponReleases = getCouponReleases(order);
        if (ListUtils.isEmpty(couponReleases)) return;
        DaoManager.getInstance().getSession().getCouponReleaseDao().deleteInTx(couponReleases);
    }

    public boolean existCategory(int outerCategoryId) {
        // Counts cart rows of the category and reports whether any exist; a failed query is
        // treated as none.
        try {
            PreSaleItemDao preSaleItemDao = DaoManager.getInstance().getSession().getPreSaleItemDao();
            long number = preSaleItemDao.queryBuilder()
                    .where(PreSaleItemDao.Properties.CategoryId.eq(outerCategoryId))
                    .count();
            if (number > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 优惠券编号：POS终端号(两位) + yyMMddHHmm + 订单流水号 + 序号
     *
     * @param diurnalNum the order's daily serial, which keeps apart two orders of one minute
     * @param currentCount
     * @return
     */
    public String genCouponId(String diurnalNum, int currentCount) {
        // The coupon id uses the current minute, so two calls with the same serial and count in
        // one minute give the same id.
        int globalPosId = KFTApplication.getInstance().getGlobalPosId();
        // POS ids below 10 get a leading zero and the count is not padded. POS 3 with serial "007"
        // and count 2 gives "03" + yyMMddHHmm + "007" + "2".
        String posNo = globalPosId < 10 ? "0" + globalPosId : String.valueOf(globalPosId);
        return posNo + DateUtil.getCurDateStr("yyMMddHHmm") + diurnalNum + currentCount;
    }

    /**
     * 生成orderNo
     *
     * @return
     */
    public String generateOrderNo(String ymd, int posId, String diurnalNum) {
        // POS ids below 10 get a leading zero, others are used as they are: 3 gives "03", 12 gives
        // "12", 123 gives "123". With ymd yyMMdd, POS 3 and serial "045" the result is yyMMdd +
        // "03" + "045". An empty or null serial adds nothing.
        String posNo = posId < 10 ? String.format("%02d", posId) : String.valueOf(posId);
        return ymd + posNo + (StringUtils.isEmpty(diurnalNum) ? "" : diurnalNum);
    }

    /**
     * 生成ticketNo
     *
     * @return
     */
    public String generateTicketNo() {
        // Builds a ticket number from "T", the yyMMdd day, the two-digit POS id, the next daily
        // serial and the logged-in user id. With POS 5, serial "008" and user 42 it is "T" +
        // yyMMdd + "05" + "008" + "42". The serial is only read, not reserved, so it matches the
        // serial the next saved order takes unless another order is saved in between.
        try {
            int posId = KFTApplication.getInstance().getGlobalPosId();
            // The day and the yyMMdd part both come from this one reading of the clock, so they
            // cannot disagree.
            String createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
            final String date = createTime.substring(0, 10);
            String preffix = "T";
            String numstr = createTime.substring(2, 10).replace("-", "");
            // %02d pads POS ids below 10 and leaves longer ones as they are, the same result
            // generateOrderNo gives.
            String posIdstr = String.format("%02d", posId);
            // The same "PosOrderDailySerialNumber" counter and day as createOrUpdateOrder, so the
            // first twelve characters of a ticket line up with the paid order number once "T"
            // becomes "D".
            String dailySerialNumber = getInstance().getDailySerialNumber(date, "PosOrderDailySerialNumber");
            String loginID = KFTApplication.getInstance().getLoginUserID() + "";
            return preffix + numstr + posIdstr + dailySerialNumber + loginID;
        } catch (Exception e) {
            // Any failure, such as an unavailable application instance, gives an empty ticket
            // number rather than an exception.
            return "";
        }
    }

    /**
     * 当同一个key出现多次时
     *
     * @param type
     * @param key
     * @param batch
     * @return
     */
    public AppCounter getAppCounter(String type, String key, int batch) {
        // Finds the counter row for an exact type, key and batch; limit(1) before unique() makes a
        // duplicate row give one result instead of throwing, and no match gives null.
        return DaoManager.getInstance().getSession().getAppCounterDao()
                .queryBuilder()
                .where(AppCounterDao.Properties.Type.eq(type), AppCounterDao.Properties.Key.eq(key), AppCounterDao.Properties.Batch.eq(batch))
                .orderDesc(AppCounterDao.Properties.Batch)
                .limit(1)
                .unique();
    }

    /**
     * 获取AppSettings
     *
     * @param type
     * @return
     */
    public AppSettings getAppSettings(String type) {
        // First settings row of this type, or null when there is none or the query fails.
        try {
            AppSettings appSettings = DaoManager.getInstance().getSession().getAppSettingsDao()
                    .queryBuilder()
                    .where(AppSettingsDao.Properties.Type.eq(type))
                    .limit(1).unique();
            return appSettings;
        } catch (Exception e) {
            return null;
        }
    }

    public AppSettings getAppSettingsByDailySerialNumber(String type, String ymd) {
        // Settings row for a type on one day; createOrUpdateOrder passes the day as "yyyy-MM-dd".
        // Returns null when there is none or the query fails.
        try {
            AppSettings appSettings = DaoManager.getInstance().getSession().getAppSettingsDao()
                    .queryBuilder()
                    .where(AppSettingsDao.Properties.Type.eq(type), AppSettingsDao.Properties.Ymd.eq(ymd))
                    .limit(1).unique();
            return appSettings;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 钱箱
     *
     * @return
     */
    public int getCashBoxPages(int pageSize) {
        // Number of pages of cash-box rows not yet synced, rounded up: 45 rows with pageSize 20
        // give 2 full pages plus 1, so 3. No rows give 0; a pageSize of 0 with rows present throws
        // ArithmeticException.
        CashFlowDao cashFlowDao = DaoManager.getInstance().getSession().getCashFlowDao();
        long count = cashFlowDao.queryBuilder()
                .where(CashFlowDao.Properties.IsFinishSync.eq("0"))
                .count();
        int page = 0;
        if (count > 0) {
            page = (int) (count / pageSize);
            if (count % pageSize > 0) {
                page += 1;
            }
        }
        return page;
    }

    public List<CashFlow> getCashBoxes(int page, int pageSize) {
        // Reads one page of unsynced cash-box rows, oldest first; pages count from 0, so page 2
        // with pageSize 20 skips 40 rows. Because the filter is on the sync flag, marking one page
        // synced before reading the next shifts the remaining rows toward offset 0.
        int offset = 0;
        if (page != 0) {
            offset = page * pageSize;
        }
        CashFlowDao cashFlowDao = DaoManager.getInstance().getSession().getCashFlowDao();
        return cashFlowDao.queryBuilder()
                .where(CashFlowDao.Properties.IsFinishSync.eq("0"))
                .limit(pageSize)
                .offset(offset)
                .orderAsc(CashFlowDao.Properties.CreateDateTime).list();
    }

    /**
     * 币种钱箱金额(查询现金币余额)
     *
     * @return
     */
    public List<CashCurrency> getCashCurrencyGroup() {
        DaoSession session = DaoManager.getInstance().getSession();
        // max(id) makes SQLite take the other selected columns from the row with the highest id in
        // each currency group, so each result row is that currency's latest cash-box row.
        String sql = "select create_date_time,currency,currency_id,cash_amount,last_cash,money,type,saler_id,saler_name,pos_id," +
                "memo,order_no,IS_FINISH_SYNC,so_id,sale_order_id,max(" + CashFlowDao.Properties.Id.columnName + ") " +
                " from cash_flow ";
        sql += " group by currency ";
        Cursor c = null;
        List<CashCurrency> data = new ArrayList<>();
        // Only the currency, current balance and previous balance are copied out, read by position
        // in the select list.
        try {
            c = session.getDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                CashCurrency cashCurrency = new CashCurrency();
                cashCurrency.Currency = c.getString(1);
                cashCurrency.CashAmount = c.getDouble(3);
                cashCurrency.LastCash = c.getDouble(4);
                data.add(cashCurrency);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    public AppCounter getCounter(String type, String key, int limit) {
        // Reads the counter for this type, key and batch, adds one or starts a new one at 1, and
        // writes it back through setAppCounter. The first call gives 1, the next 2. The returned
        // object holds the value just stored.
        AppCounter appCounter = getAppCounter(type, key, limit);
        if (appCounter != null) {
            appCounter.setCounter(appCounter.getCounter() + 1);
        } else {
            appCounter = new AppCounter();
            appCounter.setType(type);
            appCounter.setKey(key);
            appCounter.setBatch(limit);
            appCounter.setCounter(1);
        }
        // setAppCounter inserts when the counter has no id yet and updates otherwise, so the new
        // counter becomes a row here.
        getInstance().setAppCounter(appCounter);
        return appCounter;
    }

    /**
     * 优惠券
     *
     * @param order
     * @return
     */
    public List<CouponRelease> getCouponReleases(Order order) {
        // Looks up the releases of an order by its POS number when it has one, otherwise by its
        // server sale order id when that is positive. Returns null when neither applies or the
        // query fails, and an empty list when nothing matches.
        try {
            if (!StringUtils.isEmpty(order.getOrderNo())) {
                return DaoManager.getInstance().getSession().getCouponReleaseDao().queryBuilder()
                        .where(CouponReleaseDao.Properties.ReleasePosOrderId.eq(order.getOrderNo())).list();
            } else if (order.getSaleOrderId() > 0) {
                // Used for orders known only by their server id, such as ones without a local POS
                // number.
                return DaoManager.getInstance().getSession().getCouponReleaseDao().queryBuilder()
                        .where(CouponReleaseDao.Properties.ReleaseOrderId.eq(order.getSaleOrderId())).list();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public CouponRule getCouponRule(long ruleId) {
        // Returns the rule with this id, or null; limit(1) makes duplicates give the first row
        // instead of throwing.
        return DaoManager.getInstance().getSession().getCouponRuleDao().queryBuilder()
                .where(CouponRuleDao.Properties.RuleId.eq(ruleId)).limit(1).unique();
    }

    /**
     * 日报：已付款订单按付款币种汇总
     *
     * @param showAllSaleDailyReport
     * @param date
     * @param salerId
     * @return
     */
    public List<DailyKnotBean> getDailyKnot(boolean showAllSaleDailyReport, String date, int salerId) {
        // Sums the day's paid orders (status 1) per paid currency for the daily report, straight
        // from the order table. Unlike the stored report, cash figures here are net of change:
        // CashTotal and the group cash totals subtract changer_cur, and ChangerCur counts only pay
        // type 0. The pay-type codes 0 to 5 in the SQL are compared directly with PAY_TYPE. A
        // query error is logged and whatever was read so far is returned.
        Cursor c = null;
        List<DailyKnotBean> data = new ArrayList<>();
        try {
            String sql = "select paid_currency_id,paid_currency_name,paid_currency_decimals,currency_type \n" +
                    ",count(*) as QTY\n" +
                    ",sum(total) as Total\n" +
                    ",sum(TOTAL_VAT_PRICE) as TotalVatPrice\n" +
                    ",sum(wiped_change) as WipedChange\n" +
                    ",sum(COUPON_PRICE) as Coupon\n" +
                    ",sum(VOUCHER_PRICE_USED) as VOUCHER_USED\n" +
                    ",sum(case when (VOUCHER_PRICE_USED > 0) then 1 else 0 end) VOUCHER_USED_NUM\n" +
                    ",sum(VOUCHER_PRICE) as VOUCHER\n" +
                    ",sum(case when (VOUCHER_PRICE > 0) then 1 else 0 end) VOUCHER_NUM\n" +
                    ",sum(WIPED_REDUCTION) as WipedReduction\n" +
                    ",sum(case when PAY_TYPE = 0 then changer_cur else 0 end) ChangerCur\n" +
                    ",sum(fin_pay) as Cash\n" +
                    ",sum(card_pay) as CardPay\n" +
                    ",sum(case when is_finish_sync=0 then 1 else 0 end) NotUpNum \n" +
                    ",sum(case when is_finish_sync=0 then total else 0 end) NotUpTotal\n" +
                    ",sum(case when PAY_TYPE = 0 then 1 else 0 end) CashNum\n" +
                    ",sum(case when PAY_TYPE = 0 then (fin_pay-changer_cur) else 0 end) CashTotal\n" +
                    "\n" +
                    ",sum(case when (PAY_TYPE = 1 and fin_pay <= 0) then 1 else 0 end) DebitNum\n" +
                    ",sum(case when (PAY_TYPE = 1 and fin_pay > 0) then 1 else 0 end) GroupDebitNum\n" +
                    ",sum(case when PAY_TYPE = 1 and fin_pay <= 0 then card_pay else 0 end) DebitTotal\n" +
                    ",sum(case when PAY_TYPE = 1 and fin_pay > 0 then card_pay else 0 end) GroupDebitTotal\n" +
                    ",sum(case when PAY_TYPE = 1 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupDebitCashTotal\n" +
                    "\n" +
                    ",sum(case when (PAY_TYPE = 2 and fin_pay <= 0) then 1 else 0 end) CreditNum\n" +
                    ",sum(case when (PAY_TYPE = 2 and fin_pay > 0) then 1 else 0 end) GroupCreditNum\n" +
                    ",sum(case when PAY_TYPE = 2 and fin_pay <= 0 then card_pay else 0 end) CreditTotal\n" +
                    ",sum(case when PAY_TYPE = 2 and fin_pay > 0 then card_pay else 0 end) GroupCreditTotal\n" +
                    ",sum(case when PAY_TYPE = 2 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupCreditCashTotal\n" +
                    "\n" +
                    "\n" +
                    ",sum(case when (PAY_TYPE = 3 and fin_pay <= 0) then 1 else 0 end) VipCardNum\n" +
                    ",sum(case when (PAY_TYPE = 3 and fin_pay > 0) then 1 else 0 end) GroupVipCardNum\n" +
                    ",sum(case when PAY_TYPE = 3 and fin_pay <= 0 then card_pay else 0 end) VipCardTotal\n" +
                    ",sum(case when PAY_TYPE = 3 and fin_pay > 0 then card_pay else 0 end) GroupVipCardTotal\n" +
                    ",sum(case when PAY_TYPE = 3 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupVipCardCashTotal\n" +
                    "\n" +
                    ",sum(case when (PAY_TYPE = 4 and fin_pay <= 0) then 1 else 0 end) AlipayNum\n" +
                    ",sum(case when (PAY_TYPE = 4 and fin_pay > 0) then 1 else 0 end) GroupAlipayNum\n" +
                    ",sum(case when PAY_TYPE = 4 and fin_pay <= 0 then card_pay else 0 end) AlipayTotal\n" +
                    ",sum(case when PAY_TYPE = 4 and fin_pay > 0 then card_pay else 0 end) GroupAlipayTotal\n" +
                    ",sum(case when PAY_TYPE = 4 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupAlipayCashTotal\n" +
                    "\n" +
                    ",sum(case when (PAY_TYPE = 5 and fin_pay <= 0) then 1 else 0 end) WXPayNum\n" +
                    ",sum(case when (PAY_TYPE = 5 and fin_pay > 0) then 1 else 0 end) GroupWXPayNum\n" +
                    ",sum(case when PAY_TYPE = 5 and fin_pay <= 0 then card_pay else 0 end) WXPayTotal\n" +
                    ",sum(case when PAY_TYPE = 5 and fin_pay > 0 then card_pay else 0 end) GroupWXPayTotal\n" +
                    ",sum(case when PAY_TYPE = 5 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupWXPayCashTotal,sum(fin_pay - changer_cur) saleCashTotal\n" +
                    ",sum(case when PAY_TYPE = 1 then card_pay else 0 end) saleDebitTotal\n" +
                    ",sum(case when PAY_TYPE = 2 then card_pay else 0 end) saleCreditTotal\n" +
                    ",sum(case when PAY_TYPE = 3 then card_pay else 0 end) saleVipTotal\n" +
                    ",sum(VAT_RATE0) vatRate0Total\n" +
                    ",sum(VAT_RATE5) vatRate5Total\n" +
                    ",sum(VAT_RATE10) vatRate10Total\n" +
                    ",sum(VAT_RATE18) vatRate18Total\n" +
                    ",sum(VAT_RATE27) vatRate27Total\n" +
                    ",currency_id,currency,currency_decimals\n" +
                    " from t_order where create_date_time like ? and status=1 ";
            // date is matched as a prefix of create_date_time, so "yyyy-MM-dd" selects one day and
            // "yyyy-MM" a whole month.
            String[] params = new String[]{date + "%"};
            // Without a saler, every saler's orders are summed and held orders are not filtered
            // out; with a saler, held orders are also left out unless showAllSaleDailyReport is
            // set.
            if (salerId > 0) {
                sql += " and saler_id =? ";//指定收银员
                if (!showAllSaleDailyReport)
                    sql += " and hide_order = 0 ";//注意：挂单看不到日报
                params = new String[]{date + "%", String.valueOf(salerId)};
            }
            // Grouping is by the paid currency's name. The currency id, decimals and type columns
            // come from one row of each group, so rows sharing a name but differing in id are
            // merged into one result.
            sql += " group by paid_currency_name ";
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, params);
            while (c.moveToNext()) {
                DailyKnotBean bean = new DailyKnotBean();
                // The first four values are read by position, in the order of the select list.
                bean.CurrencyId = c.getInt(0);
                bean.Currency = c.getString(1);
                bean.CurrencyDecimals = c.getInt(2);
                bean.CurrencyType = c.getInt(3);

                // Sums over an empty group read back as 0 through getDouble, since SQLite returns
                // NULL for them.
                bean.PaidOrderNum = c.getInt(c.getColumnIndex("QTY"));//已收款订单数目
                bean.PaidOrderTotal = c.getDouble(c.getColumnIndex("Total"));

                bean.PaidOrderTotalVatPrice = c.getDouble(c.getColumnIndex("TotalVatPrice"));

                bean.NotUploadPaidOrderNum = c.getInt(c.getColumnIndex("NotUpNum"));//未提交收款订单
                bean.NotUploadPaidOrderTotal = c.getDouble(c.getColumnIndex("NotUpTotal"));
                bean.CardPay = c.getDouble(c.getColumnIndex("CardPay"));
                bean.Cash = c.getDouble(c.getColumnIndex("Cash"));
                bean.WipedChange = c.getDouble(c.getColumnIndex("WipedChange"));
                bean.WipedReduction = c.getDouble(c.getColumnIndex("WipedReduction"));
                bean.ChangerCur = c.getDouble(c.getColumnIndex("ChangerCur"));

                bean.Coupon = c.getDouble(c.getColumnIndex("Coupon"));
                bean.OrderVoucher = c.getDouble(c.getColumnIndex("VOUCHER"));
                bean.OrderVoucherNum = c.getInt(c.getColumnIndex("VOUCHER_NUM"));

                bean.VoucherUsedNum = c.getInt(c.getColumnIndex("VOUCHER_USED_NUM"));
                bean.VoucherUsed = c.getDouble(c.getColumnIndex("VOUCHER_USED"));

                //paytype
                bean.cashTotal = c.getDouble(c.getColumnIndex("CashTotal"));
                bean.cashNum = c.getInt(c.getColumnIndex("CashNum"));
                bean.debitNum = c.getInt(c.getColumnIndex("DebitNum"));
                bean.groupDebitNum = c.getInt(c.getColumnIndex("GroupDebitNum"));
                bean.debitPayTotal = c.getDouble(c.getColumnIndex("DebitTotal"));
                bean.groupDebitTotal = c.getDouble(c.getColumnIndex("GroupDebitTotal"));//刷卡付款
                bean.groupDebitCashTotal = c.getDouble(c.getColumnIndex("GroupDebitCashTotal"));//现金付款

                bean.creditNum = c.getInt(c.getColumnIndex("CreditNum"));
                bean.groupCreditNum = c.getInt(c.getColumnIndex("GroupCreditNum"));
                bean.creditPayTotal = c.getDouble(c.getColumnIndex("CreditTotal"));
                bean.groupCreditTotal = c.getDouble(c.getColumnIndex("GroupCreditTotal"));//刷卡付款
                bean.groupCreditCashTotal = c.getDouble(c.getColumnIndex("GroupCreditCashTotal"));//现金付款

                bean.vipCardNum = c.getInt(c.getColumnIndex("VipCardNum"));
                bean.groupVipCardNum = c.getInt(c.getColumnIndex("GroupVipCardNum"));
                bean.vipCardTotal = c.getDouble(c.getColumnIndex("VipCardTotal"));
                bean.groupVipCardTotal = c.getDouble(c.getColumnIndex("GroupVipCardTotal"));//刷卡付款
                bean.groupVipCardCashTotal = c.getDouble(c.getColumnIndex("GroupVipCardCashTotal"));//现金付款

                bean.alipayNum = c.getInt(c.getColumnIndex("AlipayNum"));
                bean.groupAlipayNum = c.getInt(c.getColumnIndex("GroupAlipayNum"));
                bean.alipayTotal = c.getDouble(c.getColumnIndex("AlipayTotal"));
                bean.groupAlipayTotal = c.getDouble(c.getColumnIndex("GroupAlipayTotal"));//支付宝付款
                bean.groupAlipayCashTotal = c.getDouble(c.getColumnIndex("GroupAlipayCashTotal"));//现金付款

                bean.wxpayNum = c.getInt(c.getColumnIndex("WXPayNum"));
                bean.groupWXPayNum = c.getInt(c.getColumnIndex("GroupWXPayNum"));
                bean.wxPayTotal = c.getDouble(c.getColumnIndex("WXPayTotal"));
                bean.groupWXPayTotal = c.getDouble(c.getColumnIndex("GroupWXPayTotal"));//微信付款
                bean.groupWXPayCashTotal = c.getDouble(c.getColumnIndex("GroupWXPayCashTotal"));//现金付款

                // saleCash nets change over every order whatever its pay type, while CashTotal
                // above counts pay type 0 only.
                bean.saleCash = c.getDouble(c.getColumnIndex("saleCashTotal"));
                bean.saleDebit = c.getDouble(c.getColumnIndex("saleDebitTotal"));
                bean.saleCredit = c.getDouble(c.getColumnIndex("saleCreditTotal"));
                bean.saleVip = c.getDouble(c.getColumnIndex("saleVipTotal"));

                bean.vatRate0 = c.getDouble(c.getColumnIndex("vatRate0Total"));
                bean.vatRate5 = c.getDouble(c.getColumnIndex("vatRate5Total"));
                bean.vatRate10 = c.getDouble(c.getColumnIndex("vatRate10Total"));
                bean.vatRate18 = c.getDouble(c.getColumnIndex("vatRate18Total"));
                bean.vatRate27 = c.getDouble(c.getColumnIndex("vatRate27Total"));

                // Currency of the orders themselves, next to the paid currency used for grouping;
                // with mixed order currencies in one group, one row's values are shown.
                bean.saleCurrencyId = c.getInt(c.getColumnIndex("CURRENCY_ID"));
                bean.saleCurrency = c.getString(c.getColumnIndex("CURRENCY"));
                bean.saleCurrencyDecimals = c.getInt(c.getColumnIndex("CURRENCY_DECIMALS"));

                data.add(bean);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * 支付记录明细
     *
     * @param date
     * @param salerId
     * @return
     */
    public List<CardPayInfo> getDailyKnotCardPay(boolean showAllSaleDailyReport, String date, int salerId) {
        // Sums card and cash amounts of the day's paid orders per pay type and currency, ordered
        // by currency, with the same date prefix and saler rules as getDailyKnot. Cash here is
        // fin_pay before change. Errors are logged and the rows read so far are returned.
        Cursor c = null;
        List<CardPayInfo> data = new ArrayList<>();
        try {
            String sql = "select pay_type as PayType ,currency,currency_id,sum(card_pay) as CardTotal,sum(fin_pay) CashTotal  from t_order where create_date_time like ? and status=1 ";
            String[] params = new String[]{date + "%"};
            if (salerId > 0) {
                sql += " and saler_id =? ";//指定收银员
                if (!showAllSaleDailyReport)
                    sql += " and hide_order = 0 ";//注意：挂单看不到日报
                params = new String[]{date + "%", String.valueOf(salerId)};
            }
            sql += " group by pay_type,currency order by currency";
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, params);
            while (c.moveToNext()) {
                CardPayInfo bean = new CardPayInfo();
                bean.payType = c.getInt(0);
                bean.currency = c.getString(1);
                bean.currencyId = c.getInt(2);
                bean.cardTotal = c.getDouble(3);
                bean.cashTotal = c.getDouble(4);
                data.add(bean);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * 未付款订单统计(按币种)
     */
    public DailyKnotBean getDailyKnotNoPay(boolean showAllSaleDailyReport, String date, int salerId, int currencyId) {
        // Counts the unpaid orders of one currency created on the date prefix and sums their
        // totals. The aggregate query has no grouping, so it yields exactly one row and the bean
        // is filled even when nothing matches, with a count of 0 and a null currency name. Unlike
        // the paid queries, held orders are left out whenever showAllSaleDailyReport is false,
        // with or without a saler. A query error returns null.
        Cursor c = null;
        DailyKnotBean bean = null;
        try {
            String sql = "select currency,currency_type,currency_id \n" +
                    ",count(*) as QTY\n" +
                    ",sum(total) as Total\n" +
                    " from t_order where create_date_time like ? and status=0 ";
            List<String> params = new ArrayList<>();
            params.add(date + "%");
            if (salerId > 0) {
                sql += " and saler_id = ? ";//指定收银员
                params.add(String.valueOf(salerId));
            }
            if (!showAllSaleDailyReport)
                sql += " and hide_order = 0 ";//注意：挂单看不到日报
            // The currency filter is always added, so callers ask once per currency id.
            sql += " and currency_id = ? ";//nopay统计按照币种进行分组
            params.add(String.valueOf(currencyId));
            String[] array = params.toArray(new String[params.size()]);
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, array);
            while (c.moveToNext()) {
                bean = new DailyKnotBean();
                bean.Currency = c.getString(0);
                bean.CurrencyType = c.getInt(1);
                bean.CurrencyId = c.getInt(2);
                bean.UnpaidOrderNum = c.getInt(c.getColumnIndex("QTY"));
                bean.UnpaidOrderTotal = c.getDouble(c.getColumnIndex("Total"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            // Returns null on error, so callers must handle a missing bean as well as a zero
            // count.
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bean;
    }

    /**
     * 计算退货单数量及金额
     * @param date
     * @param salerId
     * @return
     */
    public DailyKnotBean getDailyKnotReturnOrder(boolean showAllSaleDailyReport, String date, int salerId, int currencyId) {
        // Finds the day's returns among paid orders: orders with at least one line of negative
        // quantity. Orders are matched by number, "D" plus yyMMdd, so the day comes from the order
        // number rather than create_date_time; "yyyy-MM-dd" becomes "yyMMdd" here. It returns the
        // count of such orders and the sum of only their negative lines. Errors are logged and
        // leave the fields at their defaults.
        date = date.substring(2, date.length()).replace("-", "");
        // The filter on t.status turns the left join into an inner one: lines whose order row is
        // gone are not counted.
        String sql = " from ORDER_ITEM as o left join t_order t on o.order_no = t.order_no  where t.order_no like ? and o.number < 0 and t.status = 1";
        List<String> params = new ArrayList<>();
        // Only numbers with the paid "D" prefix match, so held "P" orders never count as returns.
        params.add("D" + date + "%");
        if (salerId > 0) {
            sql += " and t.saler_id = ? ";
            params.add(String.valueOf(salerId));
        }
        if (!showAllSaleDailyReport)
            sql += " and t.hide_order = 0 ";
        // The currency filter is always applied, as in getDailyKnotNoPay.
        sql += " and t.currency_id = ? ";
        params.add(String.valueOf(currencyId));
        //求数量
        String sql1 = "select count(DISTINCT o.order_no) as Count " + sql;
        //求总金额
        String sql2 = "select sum(o.total) as Total " + sql;
        //存放结果的bean
        DailyKnotBean returnOrder = new DailyKnotBean();
        // Both queries share one parameter array built above, so their conditions must stay the
        // same.
        try {
            String[] array = params.toArray(new String[params.size()]);
            /* 退货单数量 */
            Cursor c1 = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql1, array);
            // count(DISTINCT ...) counts an order once however many return lines it has: two
            // negative lines on one order give 1.
            while (c1.moveToNext()) {
                returnOrder.returnOrderNum = c1.getInt(c1.getColumnIndex("Count"));
            }
            if (c1 != null) {
                c1.close();
            }
            /* 退货单金额 */
            Cursor c2 = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql2, array);
            // The total only adds the negative lines, so it is itself negative or, with no
            // matching lines, a NULL sum read as 0.
            while (c2.moveToNext()) {
                returnOrder.returnOrderTotal = c2.getDouble(c2.getColumnIndex("Total"));
            }
            if (c2 != null) {
                c2.close();
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
        return returnOrder;
    }

    /**
     * 生成新的销售日报表
     *
     * @param ymd
     * @return
     */
    public List<DailyKnotBean> getDailySaleReport(String ymd, int salerId) {
        // Builds the daily report from the stored report rows that
        // appendDailySaleReportAfterSettlement and the voucher methods keep, rather than from the
        // orders. Rows of one day are summed per currency across salers, or for one saler when
        // salerId is positive. ymd must match the stored layout, yyyyMMdd for rows written by
        // createOrUpdateOrder. A query error is logged and the rows read so far are returned.
        Cursor c = null;
        List<DailyKnotBean> data = new ArrayList<>();
        try {
            String sql = "select CURRENCY,sum(PAID_ORDER_COUNT) PAID_ORDER_COUNT,sum(TOTAL) TOTAL,sum(COUPON) COUPON" +
                    ",sum(PURE_VOUCHER) PURE_VOUCHER,sum(PURE_VOUCHER_NUM) PURE_VOUCHER_NUM,sum(VOUCHER) VOUCHER,sum(VOUCHER_NUM) VOUCHER_NUM" +
                    ",sum(VOUCHER_USED) VOUCHER_USED,sum(VOUCHER_USED_NUM) VOUCHER_USED_NUM,sum(CARD_PAY) CARD_PAY,sum(CASH) CASH" +
                    ",sum(WIPED_CHANGE) WIPED_CHANGE,sum(WIPED_REDUCTION) WIPED_REDUCTION,sum(CHANGER_CUR) CHANGER_CUR" +
                    ",sum(CASH_TOTAL) CASH_TOTAL,sum(CASH_NUM) CASH_NUM" +
                    ",sum(DEBIT_NUM) DEBIT_NUM,sum(GROUP_DEBIT_NUM) GROUP_DEBIT_NUM,sum(DEBIT_PAY_TOTAL) DEBIT_PAY_TOTAL" +
                    ",sum(GROUP_DEBIT_TOTAL) GROUP_DEBIT_TOTAL,sum(GROUP_DEBIT_CASH_TOTAL) GROUP_DEBIT_CASH_TOTAL" +
                    ",sum(CREDIT_NUM) CREDIT_NUM,sum(GROUP_CREDIT_NUM) GROUP_CREDIT_NUM,sum(CREDIT_PAY_TOTAL) CREDIT_PAY_TOTAL" +
                    ",sum(GROUP_CREDIT_TOTAL) GROUP_CREDIT_TOTAL,sum(GROUP_CREDIT_CASH_TOTAL) GROUP_CREDIT_CASH_TOTAL" +
                    ",sum(VIP_CARD_NUM) VIP_CARD_NUM,sum(GROUP_VIP_CARD_NUM) GROUP_VIP_CARD_NUM,sum(VIP_CARD_TOTAL) VIP_CARD_TOTAL" +
                    ",sum(GROUP_VIP_CARD_TOTAL) GROUP_VIP_CARD_TOTAL,sum(GROUP_VIP_CARD_CASH_TOTAL) GROUP_VIP_CARD_CASH_TOTAL" +
                    ",sum(ALIPAY_NUM) ALIPAY_NUM,sum(GROUP_ALIPAY_NUM) GROUP_ALIPAY_NUM,sum(ALIPAY_TOTAL) ALIPAY_TOTAL" +
                    ",sum(GROUP_ALIPAY_TOTAL) GROUP_ALIPAY_TOTAL,sum(GROUP_ALIPAY_CASH_TOTAL) GROUP_ALIPAY_CASH_TOTAL" +
                    ",sum(WXPAY_NUM) WXPAY_NUM,sum(GROUP_WXPAY_NUM) GROUP_WXPAY_NUM,sum(WX_PAY_TOTAL) WX_PAY_TOTAL" +
                    ",sum(GROUP_WXPAY_TOTAL) GROUP_WXPAY_TOTAL,sum(GROUP_WXPAY_CASH_TOTAL) GROUP_WXPAY_CASH_TOTAL" +
                    ",sum(VAT_RATE27) VAT_RATE27,sum(VAT_RATE18) VAT_RATE18,sum(VAT_RATE10) VAT_RATE10" +
                    ",sum(VAT_RATE5) VAT_RATE5,sum(VAT_RATE0) VAT_RATE0" +
                    " from daily_sale_report where ymd=? ";
            String[] params = new String[]{ymd};
            // A saler id of 0 or below sums every saler of that day.
            if (salerId > 0) {
                sql += " and SALER_ID = ? ";//指定收银员
                params = new String[]{ymd, String.valueOf(salerId)};
            }
            // One result per currency name; salers with different currency ids but the same name
            // are merged.
            sql += " group by CURRENCY ";
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, params);
            while (c.moveToNext()) {
                DailyKnotBean bean = new DailyKnotBean();
                bean.Currency = c.getString(c.getColumnIndex("CURRENCY"));
                bean.PaidOrderNum = c.getInt(c.getColumnIndex("PAID_ORDER_COUNT"));//已收款订单数目
                bean.PaidOrderTotal = c.getDouble(c.getColumnIndex("TOTAL"));

                bean.Coupon = c.getDouble(c.getColumnIndex("COUPON"));

                bean.PureVoucher = c.getDouble(c.getColumnIndex("PURE_VOUCHER"));//赠送
                bean.PureVoucherNum = c.getInt(c.getColumnIndex("PURE_VOUCHER_NUM"));

                bean.OrderVoucher = c.getDouble(c.getColumnIndex("VOUCHER"));//退换
                bean.OrderVoucherNum = c.getInt(c.getColumnIndex("VOUCHER_NUM"));

                bean.VoucherUsed = c.getDouble(c.getColumnIndex("VOUCHER_USED"));//使用
                bean.VoucherUsedNum = c.getInt(c.getColumnIndex("VOUCHER_USED_NUM"));

                bean.CardPay = c.getDouble(c.getColumnIndex("CARD_PAY"));
                bean.Cash = c.getDouble(c.getColumnIndex("CASH"));
                bean.WipedChange = c.getDouble(c.getColumnIndex("WIPED_CHANGE"));
                bean.WipedReduction = c.getDouble(c.getColumnIndex("WIPED_REDUCTION"));
                bean.ChangerCur = c.getDouble(c.getColumnIndex("CHANGER_CUR"));

                bean.cashTotal = c.getDouble(c.getColumnIndex("CASH_TOTAL"));
                bean.cashNum = c.getInt(c.getColumnIndex("CASH_NUM"));
                bean.debitNum = c.getInt(c.getColumnIndex("DEBIT_NUM"));
                bean.groupDebitNum = c.getInt(c.getColumnIndex("GROUP_DEBIT_NUM"));
                bean.debitPayTotal = c.getDouble(c.getColumnIndex("DEBIT_PAY_TOTAL"));
                bean.groupDebitTotal = c.getDouble(c.getColumnIndex("GROUP_DEBIT_TOTAL"));//刷卡付款
                bean.groupDebitCashTotal = c.getDouble(c.getColumnIndex("GROUP_DEBIT_CASH_TOTAL"));//现金付款

                bean.creditNum = c.getInt(c.getColumnIndex("CREDIT_NUM"));
                bean.groupCreditNum = c.getInt(c.getColumnIndex("GROUP_CREDIT_NUM"));
                bean.creditPayTotal = c.getDouble(c.getColumnIndex("CREDIT_PAY_TOTAL"));
                bean.groupCreditTotal = c.getDouble(c.getColumnIndex("GROUP_CREDIT_TOTAL"));//刷卡付款
                bean.groupCreditCashTotal = c.getDouble(c.getColumnIndex("GROUP_CREDIT_CASH_TOTAL"));//现金付款

                bean.vipCardNum = c.getInt(c.getColumnIndex("VIP_CARD_NUM"));
                bean.groupVipCardNum = c.getInt(c.getColumnIndex("GROUP_VIP_CARD_NUM"));
                bean.vipCardTotal = c.getDouble(c.getColumnIndex("VIP_CARD_TOTAL"));
                bean.groupVipCardTotal = c.getDouble(c.getColumnIndex("GROUP_VIP_CARD_TOTAL"));//刷卡付款
                bean.groupVipCardCashTotal = c.getDouble(c.getColumnIndex("GROUP_VIP_CARD_CASH_TOTAL"));//现金付款

                bean.alipayNum = c.getInt(c.getColumnIndex("ALIPAY_NUM"));
                bean.groupAlipayNum = c.getInt(c.getColumnIndex("GROUP_ALIPAY_NUM"));
                bean.alipayTotal = c.getDouble(c.getColumnIndex("ALIPAY_TOTAL"));
                bean.groupAlipayTotal = c.getDouble(c.getColumnIndex("GROUP_ALIPAY_TOTAL"));//支付宝付款
                bean.groupAlipayCashTotal = c.getDouble(c.getColumnIndex("GROUP_ALIPAY_CASH_TOTAL"));//现金付款

                bean.wxpayNum = c.getInt(c.getColumnIndex("WXPAY_NUM"));
                bean.groupWXPayNum = c.getInt(c.getColumnIndex("GROUP_WXPAY_NUM"));
                bean.wxPayTotal = c.getDouble(c.getColumnIndex("WX_PAY_TOTAL"));
                bean.groupWXPayTotal = c.getDouble(c.getColumnIndex("GROUP_WXPAY_TOTAL"));//微信付款
                bean.groupWXPayCashTotal = c.getDouble(c.getColumnIndex("GROUP_WXPAY_CASH_TOTAL"));//现金付款

                bean.vatRate27 = c.getDouble(c.getColumnIndex("VAT_RATE27"));
                bean.vatRate18 = c.getDouble(c.getColumnIndex("VAT_RATE18"));
                bean.vatRate10 = c.getDouble(c.getColumnIndex("VAT_RATE10"));
                bean.vatRate5 = c.getDouble(c.getColumnIndex("VAT_RATE5"));
                bean.vatRate0 = c.getDouble(c.getColumnIndex("VAT_RATE0"));

                data.add(bean);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * 凭证
     *
     * @param ymd
     * @param order
     * @return
     */
    public DailySaleReport getDailySaleReportForVoucher(String ymd, Order order) {
        // The dashes are removed, so "yyyy-MM-dd" and "yyyyMMdd" both reach the stored yyyyMMdd
        // layout.
        ymd = ymd.replace("-", "");
        // With a saler, returns that saler's stored row for the day and order currency, or null
        // when none exists; unique() throws if several rows match.
        if (order.getSalerId() > 0) {
            return DaoManager.getInstance().getSession().getDailySaleReportDao().queryBuilder()
                    .where(DailySaleReportDao.Properties.Ymd.eq(ymd), DailySaleReportDao.Properties.SalerId.eq(order.getSalerId()), DailySaleReportDao.Properties.Currency.eq(order.getCurrency()))
                    .unique();
        }
        // Without a saler, the pure-voucher figures of all salers for the day and currency are
        // summed into a new object that is not stored. With no matching rows the sums read back as
        // 0 and ymd is null.
        DailySaleReport dailySaleReport = new DailySaleReport();
        Cursor c = null;
        try {
            // The aggregate query without grouping returns exactly one row, so the loop runs once.
            String sql = "select sum(PURE_VOUCHER) PURE_VOUCHER,sum(PURE_VOUCHER_NUM) PURE_VOUCHER_NUM,YMD from daily_sale_report where ymd=? and currency=? ";
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, new String[]{ymd, order.getCurrency()});
            while (c.moveToNext()) {
                dailySaleReport.pureVoucher = c.getDouble(0);
                dailySaleReport.pureVoucherNum = c.getInt(1);
                dailySaleReport.ymd = c.getString(2);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return dailySaleReport;
    }

    /**
     * 当天流水号
     *
     * @param date
     * @param type
     * @return
     */
    public String getDailySerialNumber(String date, String type) {
        // Gives the next serial for a day and type as text. It starts from the stored counter when
        // one exists for the day, otherwise from the highest serial among that day's orders, and
        // adds one. Below 100 it is padded to three digits: a counter at 7 gives "008". At 99 it
        // becomes "100" and above 999 it grows to four digits. The number is not stored here;
        // createOrUpdateOrder advances the counter.
        AppSettings appSettings = getAppSettingsByDailySerialNumber(type, date);
        int dailySaleNumber = 0;
        if (appSettings != null) {
            dailySaleNumber = appSettings.value;
        } else {
            // The fallback orders by the stored serial text, which matches numeric order while all
            // serials of the day have three digits.
            List<Order> orders = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                    .where(OrderDao.Properties.CreateDateTime.like(date + "%"))
                    .orderDesc(OrderDao.Properties.DiurnalNum)
                    .limit(1).list();
            // No orders that day, or an empty serial on the latest one, start from 0, so the first
            // serial is "001". A non-numeric stored serial makes parseInt throw to the caller.
            dailySaleNumber = ListUtils.isEmpty(orders) || StringUtils.isEmpty(orders.get(0).getDiurnalNum()) ? 0 : Integer.parseInt(orders.get(0).getDiurnalNum());
        }
        dailySaleNumber += 1;
        // %03d pads values below 100; 100 to 999 already have three digits.
        return dailySaleNumber < 100 ? String.format("%03d", dailySaleNumber) : String.valueOf(dailySaleNumber);
    }

    public List<Order> getDeletedOrders(String createDateTime) {
        // Lists synced, non-picking orders created before the given time, compared as text in the
        // "yyyy-MM-dd HH:mm:ss" layout. Only picking exactly 0 matches here, while
        // checkRemoveOrderCond accepts any value other than 1.
        List<Order> orders = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(
                        OrderDao.Properties.IsFinishSync.eq(1),
                        OrderDao.Properties.Picking.eq(0),
                        OrderDao.Properties.CreateDateTime.lt(createDateTime)
                ).list();
        return orders;
    }

    /**
     * 优惠券规则：激活状态,日期范围内
     *
     * @return
     */
    public List<CouponRule> getEffectiveCouponRules() {
        // Today's "yyyy-MM-dd" is compared as text with the rule's release dates, so a rule is
        // active from its start day through its end day inclusive, provided those are stored in a
        // layout that sorts the same way.
        String createDateTime = DateUtil.getCurDateStr("yyyy-MM-dd");
        return DaoManager.getInstance().getSession().getCouponRuleDao().queryBuilder()
                .where(CouponRuleDao.Properties.Status.eq("Enabled"))
                .where(
                        CouponRuleDao.Properties.ReleaseStartDate.le(createDateTime),//yyyy-MM-dd
                        CouponRuleDao.Properties.ReleaseEndDate.ge(createDateTime)
                )
                .list();
    }

    public long getFiscalCountNotUpload() {
        // Counts orders with a server id, fiscal status 0 and a fiscal id, the same filter
        // getFiscalOrders lists.
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(
                        OrderDao.Properties.SaleOrderId.gt(0),
                        OrderDao.Properties.FiscalStatus.eq(0),
                        OrderDao.Properties.FiscalId.isNotNull()
                )
                .count();
    }

    /**
     * 获取SK税务订单
     *
     * @return
     */
    public List<Order> getFiscalOrders() {
        // Lists the same orders getFiscalCountNotUpload counts, newest first, with their items not
        // loaded.
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(
                        OrderDao.Properties.SaleOrderId.gt(0),
                        OrderDao.Properties.FiscalStatus.eq(0),//成功上税后改变status值
                        OrderDao.Properties.FiscalId.isNotNull()
                ).orderDesc(OrderDao.Properties.CreateDateTime)
                .list();
    }

    /**
     * 指定币种的最后一条钱箱记录
     *
     * @param currency
     * @return
     */
    public CashFlow getLastCashFlow(String currency) {
        // Latest cash-box row for a currency by id; its cashAmount is the current balance, which
        // insertCashFlow carries forward. Null when the currency has no rows.
        return DaoManager.getInstance().getSession().getCashFlowDao().queryBuilder()
                .where(CashFlowDao.Properties.Currency.eq(currency))
                .orderDesc(CashFlowDao.Properties.Id).limit(1).unique();
    }

    public Order getNotUploadedPaidOrderByOrderNo(String orderNo) {
        // Returns the order with this number if it is paid, still unsynced and within its upload
        // window (end date not before today). unique() without a limit throws if several rows
        // match.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.OrderNo.eq(orderNo))
                .where(
                        OrderDao.Properties.IsFinishSync.eq(0),
                        OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()),
                        OrderDao.Properties.UploadEndDate.ge(DateUtil.getCurDateStr("yyyy-MM-dd"))
                ).orderAsc(OrderDao.Properties.Id).unique();
        // Fills the line count for display without loading the lines.
        if (order != null) {
            order.itemCount = getOrderItemCount(order.getOrderNo());
        }
        return order;
    }

    /**
     * 同步支付未成功的订单(需要重试提交服务器)
     *
     * @param limit
     * @param maxErrorCount
     * @return
     */
    public List<Order> getNotUploadedPaidOrders(int limit, int maxErrorCount) {
        // Paid orders still waiting to be synced, oldest first, up to limit. Orders whose error
        // count has reached maxErrorCount, or whose upload end date is before today, are left out;
        // with maxErrorCount 10, an order that failed 10 times is skipped.
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.IsFinishSync.eq(0))
                .where(OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()))
                .where(OrderDao.Properties.MaxUploadErrorCount.lt(maxErrorCount))
                .where(OrderDao.Properties.UploadEndDate.ge(DateUtil.getCurDateStr("yyyy-MM-dd")))
                .orderAsc(OrderDao.Properties.Id).limit(limit).list();
    }

    /**
     * 默认不查询订单项
     *
     * @param orderNo
     * @return
     */
    public Order getOrder(String orderNo) {
        // Loads the order header with its line count only; the lines themselves stay unloaded,
        // which is why createOrUpdateOrder uses it for the result.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.OrderNo.eq(orderNo))
                .limit(1).unique();
        if (order != null) {
            order.itemCount = getOrderItemCount(order.getOrderNo());
        }
        return order;
    }

    /**
     * Same as the two-argument form with the lines loaded.
     */
    public Order getOrderDetail(String orderNo) {
        return getOrderDetail(orderNo, true);
    }

    public Order getOrderDetail(String orderNo, boolean isFetchItems) {
        Order order = null;
        // Query errors are swallowed and leave the order null; when several rows share the number,
        // the first one returned is used.
        try {
            List<Order> olrders = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                    .where(OrderDao.Properties.OrderNo.eq(orderNo))
                    .list();
            if (!ListUtils.isEmpty(olrders) && olrders.size() > 0) {
                order = olrders.get(0);
            }
        } catch (Exception e) {
        }
        // Lines are loaded in id order, the order in which they were inserted.
        if (isFetchItems) {
            if (order != null) {
                order.items = DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(OrderItemDao.Properties.OrderNo.eq(order.getOrderNo()))
                        .orderAsc(OrderItemDao.Properties.Id).list();
            }
        }
        return order;
    }

    public List<OrderDetail> getOrderDetails(int warehouseId, String orderNo, int offset, int limit, double discount, boolean discountForItem) {
        // Turns one page of an order's lines into OrderDetail objects. offset is a page index,
        // scaled by limit in getOrderItems. The discount argument is not read here.
        List<OrderItem> orderItems = getOrderItems(orderNo, offset, limit);
        List<OrderDetail> orderDetails = new ArrayList<>();
        for (OrderItem item : orderItems) {
            OrderDetail detail = new OrderDetail();
            detail.productId = item.productId;
            detail.size = item.size;
            detail.color = item.color;
            detail.unitNumber = item.unitNumber;
            detail.bagNumber = item.bagNumber;
            detail.bigBagNumber = item.bigBagNumber;
            detail.boxNumber = item.boxNumber;
            detail.soPrice = item.price;
            detail.basePrice = item.basePrice;
            detail.warehouseId = warehouseId;
            // A line counts as a bad return only when it is both a return and marked bad.
            detail.returnBad = item.isReturn == 1 && item.returnBad == 1;
            detail.isGift = item.isGift == 1;
            // With per-line discounts, the sale price replaces the base price, so the discount is
            // carried by the price itself.
            if (discountForItem) {
                detail.basePrice = item.price;
            }
            // Lines without a product id carry their own titles, since there is no product record
            // to name them.
            if (detail.productId == 0) {
                detail.title1 = item.title;
                detail.title2 = item.title2;
            }
            detail.memo = item.memo;
            detail.productNumber = item.productNumber;
            // A line without a product number is shown by its price instead: "#" followed by the
            // price formatted by MoneyFormat.
            if (StringUtils.isEmpty(detail.productNumber)) {//若无商品编码，则取金额显示
                detail.productNumber = "#" + MoneyFormat.formatDouble(detail.soPrice);
            }
            detail.vatRate = item.vatRate;
            detail.isPromo = item.isPromo;
            orderDetails.add(detail);
        }
        return orderDetails;
    }

    public OrderFiscal getOrderFiscal(String orderNo) {
        try {
            // Latest fiscal mark for a POS order by fiscal time; null when there is none or the
            // query fails.
            return DaoManager.getInstance().getSession().getOrderFiscalDao().queryBuilder()
                    .where(OrderFiscalDao.Properties.PosOrderId.eq(orderNo))
                    .orderDesc(OrderFiscalDao.Properties.FiscalTime)
                    .limit(1).unique();
        } catch (Exception e) {
            return null;
        }
    }

    public OrderFiscal getOrderFiscalForReturn(String orderNo) {
        // A fiscal mark with a positive total and a fiscal id, the kind a return can refer to;
        // null when there is none or on error.
        try {
            return DaoManager.getInstance().getSession().getOrderFiscalDao().queryBuilder()
                    .where(OrderFiscalDao.Properties.PosOrderId.eq(orderNo), OrderFiscalDao.Properties.Total.gt(0), OrderFiscalDao.Properties.FiscalId.isNotNull())
                    .limit(1).unique();
        } catch (Exception e) {
            return null;
        }
    }

    public long getOrderItemCount(String orderNo) {
        // Counts an order's lines without loading them.
        return DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder()
                .where(OrderItemDao.Properties.OrderNo.eq(orderNo))
                .count();
    }

    /**
     * 订单中的退货商品项
     *
     * @param orderNo
     * @return
     */
    public List<OrderItem> getOrderItemForReturns(String orderNo) {
        // Only the lines flagged as returns.
        return DaoManager.getInstance().getSession().getOrderItemDao()
                .queryBuilder()
                .where(OrderItemDao.Properties.OrderNo.eq(orderNo))
                .where(OrderItemDao.Properties.IsReturn.eq(1))
                .list();
    }

    /**
     * 生成票据
     *
     * @param orderNo
     * @return
     */
    public List<OrderItem> getOrderItemForTicket(String orderNo) {
        // Page 0 with a limit of 9999 reads all lines of any order up to that size in one go.
        return getOrderItems(orderNo, 0, 9999);
    }

    /**
     * 查看票据
     *
     * @param orderNo
     * @param offset
     * @param limit
     * @return
     */
    public List<OrderItem> getOrderItems(String orderNo, int offset, int limit) {
        // offset arrives as a page index and becomes a row offset: page 2 with limit 10 skips 20
        // lines. Lines come newest first by creation time, then by cart time, then by main dish.
        if (offset != 0) {
            offset = offset * limit;
        }
        return DaoManager.getInstance().getSession().getOrderItemDao()
                .queryBuilder()
                .where(OrderItemDao.Properties.OrderNo.eq(orderNo))
                .limit(limit).offset(offset)
                .orderDesc(OrderItemDao.Properties.CreateTime)
                .orderDesc(OrderItemDao.Properties.PreCreateTime).orderDesc(OrderItemDao.Properties.MainDishId)
                .list();
    }

    /**
     * 查看订单列表
     * 1.未上传的
     * 2.已上传的(已上传、已同步完成)
     *
     * @param orderFilter
     * @param deskId
     * @param createDateTime
     * @param syncCompleteTime
     * @param filterSaleHoldOutOrderinterval 挂单显示的分钟数
     * @param status         -1为所有
     * @param page
     * @param limit
     * @return
     */
    public List<Order> getOrderList(OrderFilter orderFilter, String deskId, String createDateTime, String syncCompleteTime, int filterSaleHoldOutOrderinterval, int status, int page, int limit) {
        // Lists the logged-in user's orders for the order screen, newest id first, one page at a
        // time. Held orders (hide_order 1) appear only while created within the last
        // filterSaleHoldOutOrderinterval minutes: with 30 only those of the last half hour show. A
        // query error gives an empty list.
        int offset = 0;
        if (page != 0) {
            offset = page * limit;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MINUTE, -filterSaleHoldOutOrderinterval);
        // The cutoff is written in the same "yyyy-MM-dd HH:mm:ss" layout as create_date_time so
        // the text comparison orders correctly.
        String hideOrderExpireDate = DateUtil.date2Str(calendar, "yyyy-MM-dd HH:mm:ss");
        List<Order> data = new ArrayList<>();
        try {
            Query<Order> orderQuery;
            // The desk branch limits to one desk and to orders created since createDateTime; the
            // other branch shows unsynced orders, orders synced since syncCompleteTime, and recent
            // held orders.
            if (!StringUtils.isEmpty(deskId)) {
                StringBuffer whereCauseBuffer = new StringBuffer(" WHERE T.SALER_ID = ? ");
                whereCauseBuffer.append(" AND T.DESK_ID = ? ");
                // status is an int, so it is written into the SQL directly; -1 or any negative
                // value drops the filter.
                if (status >= 0) {
                    whereCauseBuffer.append(" AND T.STATUS = " + status + " ");
                }
                // isSync 0 in the filter shows only unsynced orders.
                if (orderFilter != null && orderFilter.isSync == 0)
                    whereCauseBuffer.append(" AND T.IS_Finish_Sync = 0 ");
                whereCauseBuffer.append(" AND T.CREATE_DATE_TIME >= ? ")
                        .append(" AND (T.HIDE_ORDER = 0 OR (T.HIDE_ORDER = 1 AND T.CREATE_DATE_TIME >= ?))")
                        .append(" ORDER BY _ID DESC ")
                        .append(" LIMIT " + limit + " OFFSET " + offset);
                // The arguments fill the placeholders in order: saler, desk, earliest creation
                // time and held-order cutoff.
                orderQuery = DaoManager.getInstance().getSession()
                        .getOrderDao()
                        .queryRawCreate(whereCauseBuffer.toString(), KFTApplication.getInstance().getLoginUserID(), deskId, createDateTime, hideOrderExpireDate);
            } else {
                StringBuffer whereCauseBuffer = new StringBuffer(" WHERE T.SALER_ID = ? ");
                if (status >= 0) {
                    whereCauseBuffer.append(" AND T.STATUS = " + status + " ");
                }
                if (orderFilter != null && orderFilter.isSync == 0)
                    whereCauseBuffer.append(" AND T.IS_Finish_Sync = 0 ");
                // Parentheses matter here: held recent orders are shown even if they fail the sync
                // condition, but they still need the saler and status filters.
                whereCauseBuffer.append(" AND (( T.IS_Finish_Sync = 0 OR (T.IS_Finish_Sync = 1 and T.SYNC_COMPLETE_TIME >= ? ))")
                        .append(" OR (T.HIDE_ORDER = 1 AND T.CREATE_DATE_TIME >= ? ))")
                        .append(" ORDER BY _ID DESC ")
                        .append(" LIMIT " + limit + " OFFSET " + offset);
                // Arguments: saler, earliest sync completion time and held-order cutoff, matching
                // the placeholder order.
                orderQuery = DaoManager.getInstance().getSession()
                        .getOrderDao()
                        .queryRawCreate(whereCauseBuffer.toString(), KFTApplication.getInstance().getLoginUserID(), syncCompleteTime, hideOrderExpireDate);
            }
            data = orderQuery.list();
        } catch (Exception e) {
        }
        return data;
    }

    public OrderListInfo getOrderStatistics(int salerId) {
        Cursor c = null;
        // Totals over all stored orders of every status, for one saler or for everyone; the
        // aggregate query always returns one row. The currency columns come from one of those
        // rows, so mixed currencies show just one of them.
        String sql = "select sum(total) as total,count(*) as num,min(create_date_time) as earliestOrderTime,max(upload_time) as latelyUploadTime," +
                "currency,currency_type,currency_decimals from t_order ";
        String[] params = null;
        if (salerId > 0) {
            sql += " where saler_id = ? ";
            params = new String[]{String.valueOf(salerId)};
        }
        OrderListInfo orderListInfo = new OrderListInfo();
        try {
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, params);
            if (c.moveToNext()) {
                orderListInfo.total = c.getDouble(0);
                orderListInfo.number = c.getInt(1);
                orderListInfo.earliestOrderTime = c.getString(2);
                // upload_time is multiplied by 1000 before TimestampUtil.stampToDate; a null or
                // zero value leaves latelyUploadTime unset.
                long latelyUploadStamp = c.getLong(3);
                if (latelyUploadStamp > 0) {
                    orderListInfo.latelyUploadTime = new TimestampUtil().stampToDate(String.valueOf(latelyUploadStamp * 1000));
                }
                orderListInfo.currency = c.getString(4);
                orderListInfo.currencyType = c.getInt(5);
                orderListInfo.currencyDecimals = c.getInt(6);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return orderListInfo;
    }

    /**
     * 获取订单票据
     *
     * @param pageSize
     * @param ticketNo
     * @return
     */
    public TicketData getOrderTicket(int pageSize, String ticketNo) {
        TicketData ticketData = new TicketData();
        // Finds the order by ticket number with unique(), which throws if several orders share it;
        // an unknown ticket gives an empty TicketData.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(OrderDao.Properties.TicketNo.eq(ticketNo)).unique();
        if (order != null) {
            List<OrderItem> orderItems = getOrderItemForTicket(order.getOrderNo());
            return getOrderTicket(pageSize, orderItems);
        }
        return ticketData;
    }

    /**
     * 普通商品、套餐商品、修饰商品、分时点商品
     *
     * @param pageSize
     * @param orderItems
     * @return
     */
    public synchronized TicketData getOrderTicket(int pageSize, List<OrderItem> orderItems) {
        // Builds the printable ticket from stored lines. The total is price times quantity summed
        // over the lines, not the lines' stored totals, so line discounts do not lower it.
        // Synchronized on the helper like the other ticket builder.
        double total = 0;
        int number = 0;
        List<TicketItemBean> data = new ArrayList<>();
        TitleHelper titleHelper = new TitleHelper();
        if (!ListUtils.isEmpty(orderItems)) {
            for (OrderItem orderItem : orderItems) {
                total += orderItem.getPrice() * orderItem.getNumber();
                number += orderItem.getNumber();
                // Colour and size are joined with a space and added in brackets: title "Tea",
                // colour "Red", size "L" and memo "no ice" give "Tea(Red L) 【no ice】".
                String color = StringUtils.isEmpty(orderItem.getColor()) ? "" : orderItem.getColor();
                color = color + (StringUtils.isEmpty(orderItem.getSize()) ? "" : " " + orderItem.getSize());
                String title = TitleHelper.combinedTitleForOrderItem(orderItem, pageSize, "/");
                //style+color+size
                if (!StringUtils.isEmpty(color)) {
                    title = String.format("%s(%s)", title, color);
                }
                if (!StringUtils.isEmpty(orderItem.getMemo())) {
                    title = title + " 【" + orderItem.getMemo() + "】";
                }
                // The product number fills the second column of the ticket row, and the line
                // itself travels with it in obj.
                String guiGe = orderItem.getProductNumber();
                TicketItemBean ticketItemBean = new TicketItemBean(TicketViewType.ITEM.ordinal(), title, guiGe);

                ticketItemBean.obj = orderItem;
                data.add(ticketItemBean);
            }
        }
        TicketData ticketData = new TicketData();
        ticketData.total = total;
        ticketData.data = data;
        ticketData.totalNumber = number;
        return ticketData;
    }

    /**
     * 已付款订单列表
     *
     * @param isFetchItems 是否获取订单商品项
     * @return
     */
    public List<Order> getOrders(boolean isFetchItems) {
        // All paid orders; with isFetchItems each gets its lines sorted by product number, which
        // costs one extra query per order.
        List<Order> orders = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal())).list();
        if (isFetchItems) {
            if (!ListUtils.isEmpty(orders)) {
                for (Order order : orders) {
                    order.items = DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(OrderItemDao.Properties.OrderNo.eq(order.getOrderNo()))
                            .orderAsc(OrderItemDao.Properties.ProductNumber).list();
                }
            }
        }
        return orders;
    }

    public Order getPaidOrder() {
        // Latest paid order by id, with its line count only.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()))
                .orderDesc(OrderDao.Properties.Id).limit(1).unique();
        if (order != null) {
            order.itemCount = getOrderItemCount(order.getOrderNo());
        }
        return order;
    }

    public long getPaidOrderCount() {
        // Counts paid orders still waiting to be synced.
        long count = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.IsFinishSync.eq(0))
                .where(OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()))
                .orderAsc(OrderDao.Properties.Id).count();
        return count;
    }

    /**
     * 购物车中的退货商品
     *
     * @return
     */
    public List<PreSaleItem> getPreSaleForReturns() {
        // Cart rows flagged as returns.
        return DaoManager.getInstance().getSession().getPreSaleItemDao()
                .queryBuilder()
                .where(PreSaleItemDao.Properties.IsReturn.eq(1))
                .list();
    }

    /**
     * 默认不含暂挂商品
     *
     * @return
     */
    public TicketData getPreTicket(int pageSize) {
        // Passes false as isHoldOrder to DBHelper.getPreSaleList.
        return getPreTicket(pageSize, false);
    }

    public synchronized TicketData getPreTicket(int pageSize, List<PreSaleItem> preSaleItemList) {
        // Same layout as the stored-order ticket, but for cart rows: the memo is trimmed and
        // follows the title without a space, so "Tea" with memo " hot " becomes "Tea【hot】".
        double total = 0;
        int number = 0;
        TitleHelper titleHelper = new TitleHelper();
        List<TicketItemBean> data = new ArrayList<>();
        if (!ListUtils.isEmpty(preSaleItemList)) {
            for (PreSaleItem preSaleItem : preSaleItemList) {
                total += preSaleItem.getPrice() * preSaleItem.getNumber();
                String title;
                number += preSaleItem.getNumber();
                String color = StringUtils.isEmpty(preSaleItem.getColor()) ? "" : preSaleItem.getColor();
                color = color + (StringUtils.isEmpty(preSaleItem.getSize()) ? "" : " " + preSaleItem.getSize());
                title = TitleHelper.combinedTitleForSaleItem(preSaleItem, pageSize, "/");
                if (!StringUtils.isEmpty(color)) {
                    title = String.format("%s(%s)", title, color);
                }
                if (!StringUtils.isEmpty(preSaleItem.getMemo())) {
                    title = title + "【" + preSaleItem.getMemo().trim() + "】";
                }
                String guiGe = preSaleItem.getProductNumber();
                TicketItemBean ticketItemBean = new TicketItemBean(TicketViewType.ITEM.ordinal(), title, guiGe);
                ticketItemBean.obj = preSaleItem;
                data.add(ticketItemBean);
            }
        }
        TicketData ticketData = new TicketData();
        ticketData.total = total;
        ticketData.data = data;
        ticketData.totalNumber = number;
        return ticketData;
    }

    /**
     * 预售票据
     *
     * @param pageSize
     * @param isHoldOrder hod_order
     * @return
     */
    public TicketData getPreTicket(int pageSize, boolean isHoldOrder) {
        // Reads the cart rows through DBHelper.getPreSaleList with the given hold flag, then lays
        // them out as above.
        List<PreSaleItem> preSaleItemList = DBHelper.getInstance().getPreSaleList(isHoldOrder);
        return getPreTicket(pageSize, preSaleItemList);
    }

    public DailyKnotBean getPrueVourcher(boolean showAllSaleDailyReport, String date, int salerId, int currencyId) {
        // Counts the unpaid orders of one currency created on the date prefix and sums their
        // totals, with the same query, filters and error handling as getDailyKnotNoPay; the result
        // fills the unpaid-order fields.
        Cursor c = null;
        DailyKnotBean bean = null;
        try {
            String sql = "select currency,currency_type,currency_id \n" +
                    ",count(*) as QTY\n" +
                    ",sum(total) as Total\n" +
                    " from t_order where create_date_time like ? and status=0 ";
            List<String> params = new ArrayList<>();
            params.add(date + "%");
            if (salerId > 0) {
                sql += " and saler_id = ? ";//指定收银员
                params.add(String.valueOf(salerId));
            }
            if (!showAllSaleDailyReport)
                sql += " and hide_order = 0 ";//注意：挂单看不到日报
            sql += " and currency_id = ? ";
            params.add(String.valueOf(currencyId));
            String[] array = params.toArray(new String[params.size()]);
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, array);
            while (c.moveToNext()) {
                bean = new DailyKnotBean();
                bean.Currency = c.getString(0);
                bean.CurrencyType = c.getInt(1);
                bean.CurrencyId = c.getInt(2);
                bean.UnpaidOrderNum = c.getInt(c.getColumnIndex("QTY"));
                bean.UnpaidOrderTotal = c.getDouble(c.getColumnIndex("Total"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return null;
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return bean;
    }

    /**
     * @param order
     * @return
     */
    public List<ReqCouponRelease> getReqCouponReleases(Order order) {
        // Turns an order's coupon releases into request beans; with none, or when the lookup
        // fails, the list is empty rather than null.
        List<CouponRelease> couponReleases = getCouponReleases(order);
        List<ReqCouponRelease> reqCouponReleases = new ArrayList<>();
        if (!ListUtils.isEmpty(couponReleases)) {
            for (CouponRelease couponRelease : couponReleases) {
                ReqCouponRelease reqCouponRelease = new ReqCouponRelease();
                reqCouponRelease.couponRuleId = couponRelease.couponRuleId;
                reqCouponRelease.couponId = couponRelease.couponId;
                reqCouponRelease.posOrderId = couponRelease.releasePosOrderId;
                reqCouponRelease.multiple = couponRelease.couponMultiple;
                reqCouponReleases.add(reqCouponRelease);
            }
        }
        return reqCouponReleases;
    }

    public List<SaleBean> getSaleByDate(int salerId, String date) {
        // Counts paid orders per saler. The date prefix filter is used only when a date is given,
        // and the saler and held-order filters only with a date and a positive saler. The
        // logged-in user is always in the list, with 0 when they have no orders.
        Cursor cursor = null;
        String sql = "select saler_id,saler_name,count(*) as Number from t_order where status = 1 ";
        List<SaleBean> data = new ArrayList<>();
        try {
            String[] params = null;
            // With an empty date no parameters are bound and every paid order in the table is
            // counted, whatever salerId is.
            if (!StringUtils.isEmpty(date)) {
                sql += "and create_date_time like ? ";
                if (salerId > 0) {
                    sql += " and saler_id = ? and hide_order = 0  ";
                    params = new String[]{date + "%", String.valueOf(salerId)};
                } else {
                    params = new String[]{date + "%"};
                }
            }
            sql += " group by saler_id ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, params);
            int loginUserId = KFTApplication.getInstance().getLoginUserID();
            boolean exist = false;
            while (cursor.moveToNext()) {
                SaleBean saleBean = new SaleBean();
                saleBean.SaleId = cursor.getInt(0);
                saleBean.SaleName = cursor.getString(1);
                saleBean.Number = cursor.getInt(2);
                // Remembers whether the logged-in user already has a row, so the placeholder below
                // is only added once.
                if (!exist && saleBean.SaleId == loginUserId) {
                    exist = true;
                }
                data.add(saleBean);
            }
            // The added row is appended after the query rows, so the current user may appear last.
            if (!exist) {//当前登录用户没有订单时也加入列表
                SaleBean saleBean = new SaleBean();
                saleBean.SaleId = loginUserId;
                saleBean.SaleName = KFTApplication.getInstance().getLoginUserName();
                saleBean.Number = 0;
                data.add(saleBean);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 未交班的已付款订单按销售员汇总
     *
     * @return
     */
    public List<SaleBean> getSaleShift() {
        Cursor c = null;
        // Sums paid orders not yet handed over, per saler. Total subtracts wiped change: orders of
        // 100 and 50 with 0.2 and 0.3 wiped give 149.5. ReceiptCash is cash taken minus change.
        // The currency shown is one row's currency per saler.
        String sql = "select saler_id,saler_name,count(*) as Number" +
                ",sum(total) as Total" +
                ",sum(wiped_change) as WipedChange" +
                ",currency" +
                ",sum(fin_pay) Cash" +
                ", sum(changer_cur) as ChangerCur " +
                ",sum(card_pay) CardPay" +
                ",currency_type" +
                " from t_order where status = 1 and is_shift = 0 ";
        sql += " group by saler_id ";
        List<SaleBean> data = new ArrayList<>();
        try {
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                SaleBean saleBean = new SaleBean();
                saleBean.SaleId = c.getInt(0);
                saleBean.SaleName = c.getString(1);
                saleBean.Number = c.getInt(2);
                saleBean.Total = (c.getDouble(3) - c.getDouble(4));
                saleBean.Currency = c.getString(5);
                saleBean.ReceiptCash = (c.getDouble(6) - c.getDouble(7));//注意：减去了找零
                saleBean.CardPay = c.getDouble(8);
                saleBean.CurrencyType = c.getInt(9);
                data.add(saleBean);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return data;
    }

    /**
     * 交接班付款明细(面向现金钱箱)
     *
     * @param salerId
     * @return
     */
    public DailyKnotBean getSaleShiftPayDetail(int salerId) {
        Cursor c = null;
        // One-row summary of paid orders not yet handed over, for one saler or for all. Unlike
        // getSaleShift, the sums stay raw, so the caller subtracts ChangerCur from Cash for the
        // money kept.
        String sql = "select count(*) as OrderNum" +
                ",sum(total) as OrderTotal" +
                ",sum(wiped_change) as WipedChange" +
                ",currency" +
                ",sum(fin_pay) Cash" +
                ", sum(changer_cur) as ChangerCur" +
                ",sum(card_pay) as CardPay" +
                " from t_order where status = 1 and is_shift = 0 ";
        String[] params = null;
        if (salerId > 0) {
            sql += " and saler_id = ? ";
            params = new String[]{String.valueOf(salerId)};
        }
        DailyKnotBean dailyKnotBean = new DailyKnotBean();
        try {
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, params);
            while (c.moveToNext()) {
                dailyKnotBean.PaidOrderNum = c.getInt(0);
                dailyKnotBean.PaidOrderTotal = c.getDouble(1);
                dailyKnotBean.WipedChange = c.getDouble(2);
                dailyKnotBean.Currency = c.getString(3);
                dailyKnotBean.Cash = c.getDouble(4);
                dailyKnotBean.ChangerCur = c.getDouble(5);//注意：Cash - ChangerCur = 实收金额
                dailyKnotBean.CardPay = c.getDouble(6);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return dailyKnotBean;
    }

    /**
     * 销售员
     *
     * @param date
     * @return
     */
    public List<SaleBean> getSalesmanByDate(String date) {
        Cursor cursor = null;
        List<SaleBean> data = new ArrayList<>();
        try {
            // Salers of one day from the stored report rows; date must use the stored yyyyMMdd
            // layout. Number is the paid order count, and the unpaid sum is not read.
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery("select SALER_ID,SALER_NAME,sum(PAID_ORDER_COUNT) PAID_ORDER_COUNT,sum(UNPAID_ORDER_COUNT) from daily_sale_report where ymd=? group by SALER_ID ", new String[]{date});
            while (cursor.moveToNext()) {
                SaleBean saleBean = new SaleBean();
                saleBean.SaleId = cursor.getInt(0);
                saleBean.SaleName = cursor.getString(1);
                saleBean.Number = cursor.getInt(2);
                data.add(saleBean);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return data;
    }

    /**
     * 获取暂挂未上传成功的单
     *
     * @param orderNo
     * @return
     */
    public Order getUnpaidOrderByOrderNo(String orderNo) {
        // Held order with this number that is still unsynced; unique() without a limit throws if
        // several match.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(OrderDao.Properties.IsFinishSync.eq(0)
                        , OrderDao.Properties.OrderNo.eq(orderNo)
                        , OrderDao.Properties.Status.eq(OrderStateEnum.UNPAID.ordinal()))//暂挂
                .orderAsc(OrderDao.Properties.Id).unique();
        if (order != null) {//仅用于界面展示
            order.itemCount = getOrderItemCount(order.getOrderNo());
        }
        return order;
    }

    public List<Order> getUnpaidOrders(String createDateTime, int limit) {
        // Held, unsynced orders created before the given time, oldest first, up to limit.
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder()
                .where(
                        OrderDao.Properties.IsFinishSync.eq(0)
                        , OrderDao.Properties.CreateDateTime.lt(createDateTime)
                        , OrderDao.Properties.Status.eq(OrderStateEnum.UNPAID.ordinal()))//未支付
                .orderAsc(OrderDao.Properties.Id).limit(limit).list();
    }

    public long insertCashFlow(CashFlow cashFlow) {
        // Clearing the id forces save to insert a new row even when the object came from a
        // previous one. The row id is set on the passed object by the insert; the method returns 0
        // in every case.
        cashFlow.setId(null);
        cashFlow.posId = KFTApplication.getInstance().getGlobalPosId();

        cashFlow.createDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        cashFlow.salerId = KFTApplication.getInstance().getLoginUserID();
        cashFlow.salerName = KFTApplication.getInstance().getLoginUserName();
        DaoManager.getInstance().getSession().getCashFlowDao().save(cashFlow);
        // Detaches the cash-box cache so later reads of the latest row come from the table.
        DaoManager.getInstance().getSession().getCashFlowDao().detachAll();

        return 0;
    }

    /**
     * 在上一条钱箱记录基础上累加并新增一条钱箱记录
     *
     * @param lastCashFlow 为null时取该币种最后一条记录
     * @param orderNo
     * @param type
     * @param amount
     * @param currency
     * @param currencyId
     * @param memo
     * @return
     */
    public CashFlow insertCashFlow(CashFlow lastCashFlow, String orderNo, int type, double amount, String currency, long currencyId, String memo) {
        // Appends a cash-box row that carries the running balance forward. With no row passed it
        // starts from the latest row for the currency, and with none at all from a new empty row.
        // The object is reused as the new row, so a caller's lastCashFlow is changed and becomes
        // that new row.
        if (lastCashFlow == null) {
            lastCashFlow = getLastCashFlow(currency);
        }
        if (lastCashFlow == null) {
            lastCashFlow = new CashFlow();
        }
        // Clearing the id turns the reused object into a new row, so the previous row itself is
        // never changed.
        lastCashFlow.setId(null);//如果有id的情况下则走update,否则走insert
        lastCashFlow.money = amount;
        // The previous balance is recorded before the amount is added: a last balance of 200 and
        // an amount of -50 give lastCash 200, cashAmount 150 and money -50.
        lastCashFlow.lastCash = lastCashFlow.cashAmount;
        lastCashFlow.cashAmount += amount;
        lastCashFlow.currency = currency;
        lastCashFlow.currencyId = currencyId;
        lastCashFlow.type = type;
        lastCashFlow.orderNo = orderNo;
        lastCashFlow.memo = memo;
        lastCashFlow.posId = KFTApplication.getInstance().getGlobalPosId();

        lastCashFlow.createDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        lastCashFlow.salerId = KFTApplication.getInstance().getLoginUserID();
        lastCashFlow.salerName = KFTApplication.getInstance().getLoginUserName();
        // The id was cleared above, so the insert branch runs and the new id is stored back on the
        // object.
        if (lastCashFlow.getId() == null) {
            lastCashFlow.id = DaoManager.getInstance().getSession().getCashFlowDao().insert(lastCashFlow);
        } else {
            DaoManager.getInstance().getSession().getCashFlowDao().update(lastCashFlow);
        }
        // Detaching means the next getLastCashFlow reads the fresh row from the table instead of a
        // cached object.
        DaoManager.getInstance().getSession().getCashFlowDao().detachAll();
        return lastCashFlow;
    }

    /**
     * 保存AppSettings
     *
     * @param appSettings
     */
    public void insertOrReplace(AppSettings appSettings) {
        // Inserts the settings row or replaces the one with the same key.
        DaoManager.getInstance().getSession().getAppSettingsDao().insertOrReplace(appSettings);
    }

    /**
     * 交班：将未交班的已付款订单标记为已交班
     */
    public boolean makeShiftOrder() {
        // Marks every paid order not yet handed over as handed over, in one transaction, so a
        // failure leaves all of them unmarked. Returns true when nothing needed marking and when
        // the transaction commits, false only when it fails.
        DaoSession session = DaoManager.getInstance().getSession();
        final OrderDao orderDao = session.getOrderDao();
        // The orders are read once before the transaction; orders paid after this read stay
        // unmarked until the next hand-over.
        final List<Order> orders = orderDao.queryBuilder()
                .where(OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()), OrderDao.Properties.IsShift.eq(0))
                .list();
        if (!ListUtils.isEmpty(orders)) {
            try {
                List<SaleBean> saleBeans = getSaleShift();
                int shiftSalerCount = 0;
                int shiftNumber = 0;
                double shiftTotal = 0;
                double shiftCash = 0;
                double shiftCard = 0;
                String shiftCurrency = null;
                if (!ListUtils.isEmpty(saleBeans)) {
                    shiftSalerCount = saleBeans.size();
                    shiftCurrency = saleBeans.get(0).Currency;
                    for (int i = 0; i < saleBeans.size(); i++) {
                        shiftNumber += saleBeans.get(i).Number;
                        shiftTotal += saleBeans.get(i).Total;
                        shiftCash += saleBeans.get(i).ReceiptCash;
                        shiftCard += saleBeans.get(i).CardPay;
                    }
                }
                // Each order is updated one by one inside the transaction; greenDAO rolls all of
                // them back if any update throws.
                Callable<Boolean> callable = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        for (Order order : orders) {
                            order.setIsShift(1);
                            orderDao.update(order);
                        }
                        return true;
                    }
                };
                session.callInTx(callable);
            } catch (Exception e) {
                Logger.e(TAG, e.getMessage());
                return false;
            }
        }
        return true;
    }

    /**
     * 标记已发送至税务打印机的订单
     *
     * @param posOrderId
     * @param total
     * @param fiscalType
     * @param fiscalId
     */
    public OrderFiscal markFiscal(String posOrderId, double total, String fiscalType, String fiscalId) {
        // Records a send to the fiscal printer. When the order already has a mark, its latest mark
        // is reused as a template with its id cleared, so every send adds a new row and keeps the
        // earlier ones. Time and expiry come from KFTApplication.getTimeAndExpire.
        OrderFiscal orderFiscal = getOrderFiscal(posOrderId);
        if (orderFiscal == null) {
            orderFiscal = new OrderFiscal();
            orderFiscal.posOrderId = posOrderId;
        } else {
            // Clearing the id is what makes the insert below add a row instead of colliding with
            // the existing one.
            orderFiscal.setId(null);
        }
        String[] timeAndExpire = KFTApplication.getInstance().getTimeAndExpire(10, 14 * 24);
        orderFiscal.fiscalType = fiscalType;
        orderFiscal.total = total;
        orderFiscal.fiscalId = fiscalId;
        orderFiscal.fiscalTime = timeAndExpire[0];
        orderFiscal.expireTime = timeAndExpire[1];
        // The insert gives the object its new id, so the update that follows addresses the row
        // just added.
        DaoManager.getInstance().getSession().getOrderFiscalDao().insert(orderFiscal);
        DaoManager.getInstance().getSession().getOrderFiscalDao().update(orderFiscal);
        return orderFiscal;
    }

    /**
     * 标记已上传至税务服务端的订单
     *
     * @param posOrderId
     * @param total
     * @param fiscalType
     * @param fiscalId
     */
    public void markFiscalUpload(String posOrderId, double total, String fiscalType, String fiscalId) {
        // Records that a fiscal mark reached the fiscal server. The latest mark for the order is
        // changed in place, keeping its id, or a new one is made; save then updates or inserts
        // accordingly. Upload status becomes 1 with the current time.
        OrderFiscal orderFiscal = getOrderFiscal(posOrderId);
        if (orderFiscal == null) {
            orderFiscal = new OrderFiscal();
            orderFiscal.posOrderId = posOrderId;
        }
        orderFiscal.fiscalType = fiscalType;
        orderFiscal.total = total;
        orderFiscal.fiscalId = fiscalId;
        orderFiscal.uploadStatus = 1;
        orderFiscal.uploadTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        DaoManager.getInstance().getSession().getOrderFiscalDao().save(orderFiscal);
    }

    /**
     * 购物车商品按照税码分组
     *
     * @return
     */
    public List<VatRateGroup> preVatRateGroups() {
        // Sums the current cart (rows not held) per VAT rate, highest rate first;
        // createOrUpdateOrder copies these sums onto a new order. A query error is logged and the
        // groups read so far are returned.
        Cursor c = null;
        List<VatRateGroup> vatRateGroups = new ArrayList<>();
        try {
            String sql = "select VAT_RATE,sum(TOTAL) TOTAL from PRE_SALE_ITEM where IS_HOLD_ORDER = 0 group by VAT_RATE order by vat_rate desc";
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                VatRateGroup vatRateGroup = new VatRateGroup();
                vatRateGroup.vatRate = c.getDouble(0);
                vatRateGroup.total = c.getDouble(1);
                vatRateGroups.add(vatRateGroup);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return vatRateGroups;
    }

    /**
     * 按有效的优惠券规则为订单发放优惠券
     *
     * @param order
     * @return
     */
    public List<CouponRelease> releaseCoupons(Order order) {
        // Issues coupons for an order from the rules active today and saves them in one batch. A
        // rule with a discount always issues one coupon. A category rule issues one coupon whose
        // multiple is the cart quantity in that category, when that quantity is above zero. Other
        // rules issue when the order total lies within their price range, bounds included. Coupon
        // ids take the rule's position in the list plus one, so rules that issue nothing leave
        // gaps in the numbering.
        List<CouponRelease> releases = new ArrayList<>();
        List<CouponRule> couponRules = getEffectiveCouponRules();
        if (!ListUtils.isEmpty(couponRules)) {
            for (int i = 0; i < couponRules.size(); i++) {
                CouponRule rule = couponRules.get(i);
                boolean release = false;
                int multiple = 1;
                // Rules without a discount must match the order's currency id; discount rules
                // apply whatever the currency.
                if (rule.discount <= 0 && order.getCurrencyId() != rule.currencyId) continue;
                // The category quantity is read from the cart table, not from the order's lines,
                // so it depends on what is still in the cart when this runs.
                if (rule.productCategoryId > 0) {
                    multiple = sumNumberByCategory(rule.productCategoryId);
                }
                // A discount rule always resets the multiple to 1, even if it also names a
                // category.
                if (rule.discount > 0) {
                    release = true;
                    multiple = 1;
                } else if (rule.productCategoryId > 0 && multiple > 0) {
                    // Example: three units of category 7 in the cart give one coupon with multiple
                    // 3.
                    release = true;
                } else if (rule.productCategoryId <= 0 && rule.releaseMinPrice <= order.getTotal() && order.getTotal() <= rule.releaseMaxPrice) {
                    // Example: an order total of 120 meets a rule from 50 to 200; at exactly 200
                    // it still issues.
                    release = true;
                }
                if (release) {
                    CouponRelease couponRelease = new CouponRelease();
                    couponRelease.couponMultiple = multiple;
                    // With rules A (price range) and B (category) both issuing for serial "012",
                    // A's id ends in "0121" and B's in "0122".
                    couponRelease.couponId = genCouponId(order.getDiurnalNum(), i + 1);
                    couponRelease.couponRuleId = rule.ruleId;
                    // The release keeps the server sale order id, the server order number and the
                    // POS number, so getCouponReleases can find it by either the POS number or the
                    // server id.
                    couponRelease.releaseOrderId = order.getSaleOrderId();
                    couponRelease.releaseOrderSoId = order.getSoId();
                    couponRelease.releasePosOrderId = order.getOrderNo();
                    couponRelease.memo = rule.memo;

                    // Marks the coupon as issued on this terminal.
                    couponRelease.localRelease = true;
                    couponRelease.couponRuleTitle = rule.title;
                    couponRelease.couponRuleMemo = rule.memo;
                    couponRelease.couponRulePrice = MoneyFormat.formatDouble(rule.price);
                    couponRelease.couponRuleUseStartDate = rule.useStartDate;
                    couponRelease.couponRuleUseEndDate = rule.useEndDate;
                    couponRelease.couponRuleStatus = rule.status;
                    couponRelease.couponRuleDiscount = rule.discount;
                    releases.add(couponRelease);
                }
            }
        }
        if (!ListUtils.isEmpty(releases)) {
            // Saved in one batch only when at least one rule issued; the same list is returned
            // either way.
            DaoManager.getInstance().getSession().getCouponReleaseDao().saveInTx(releases);
        }
        return releases;
    }

    /**
     * 合单后删除子单
     *
     * @param subOrder
     */
    public void removeOrderAfterDeskMergeOrder(Order subOrder) {
        // Removes a merged sub-order with no retention or fiscal checks.
        removeOrder(subOrder);
    }

    /**
     * 上传后删除本地订单(需满足删除条件)
     */
    public boolean removeOrderAfterUploaded(Order order) {
        // Removes the order only if every condition of checkRemoveOrderCond holds.
        return removeOrderAfterUploaded(order, true);
    }

    public boolean removeOrderAfterUploaded(Order order, boolean valiFiscal) {
        // With validation, all of checkRemoveOrderCond's conditions apply; without it, only the
        // pending SK fiscal order is kept and anything else is removed at once.
        if (valiFiscal) {
            if (checkRemoveOrderCond(order)) {
                return removeOrder(order);
            }
            return false;
        } else {
            if (order.getFiscalType() == FiscalType.FISCAL_SK.getCode() && order.getFiscalStatus() == 0) {
                return false;
            } else {
                return removeOrder(order);
            }
        }
    }

    /**
     * 编辑订单
     *
     * @param order
     * @param orderItems
     * @return
     */
    public synchronized OrderResult reorder(Order order, List<PreSaleItem> orderItems) {
        // Rewrites a stored order with new payment fields and new lines from the cart. Lines are
        // matched by order number and product id: the first stored line for a product is updated,
        // unmatched products are inserted, and stored lines missing from the new list stay. Two
        // new lines of the same product both land on one stored line, the later one winning.
        // Returns success with the changed in-memory order, or an empty result when the order is
        // missing or the transaction fails.
        OrderResult orderResult = new OrderResult();
        final Order oldOrder = getOrderDetail(order.getOrderNo());
        // An unknown order number ends here with nothing written.
        if (oldOrder == null) {
            return orderResult;
        }
        // Only the currency id is copied; the currency name and other currency fields keep their
        // old values.
        oldOrder.setCurrencyId(order.getCurrencyId());
        oldOrder.setFinPay(order.getFinPay());
        oldOrder.setPayType(order.getPayType());
        oldOrder.setCardPay(order.getCardPay());
        oldOrder.setChangerCur(order.getChangerCur());
        oldOrder.setWipedChange(order.getWipedChange());
        oldOrder.setWipedReduction(order.getWipedReduction());
        oldOrder.setMemo(order.getMemo());
        oldOrder.setUpdateTime(new TimestampUtil().getTimestamp());//更新时间
        // The new total is the sum of the new lines only, so lines kept from before but not passed
        // again do not count toward it.
        double totalPrice = 0;
        final List<OrderItem> orderItemsObj = new ArrayList<>();
        if (!ListUtils.isEmpty(orderItems)) {
            // QTY becomes the number of new lines, whatever lines remain stored.
            oldOrder.setQTY(orderItems.size());
            for (PreSaleItem item : orderItems) {
                OrderItem orderItem = new OrderItem(oldOrder.getOrderNo(), item.getProductId(), item.getTitle(), item.getGuiGeType(), item.getGuiGe(), item.getNumber(), item.getPrice(), item.getColor(), item.getSize());
                orderItem.setUnitNumber(item.getUnitNumber());
                orderItem.setBagNumber(item.getBagNumber());
                orderItem.setBigBagNumber(item.getBigBagNumber());
                orderItem.setBoxNumber(item.getBoxNumber());
                orderItem.setBasePrice(item.getBasePrice());
                orderItem.setTitle2(item.getTitle2());
                orderItem.setUnitPrice(item.getUnitPrice());
                orderItem.setPrice(item.getPrice());
                orderItem.setProductNumber(item.getProductNumber());
                orderItem.setBarcode(item.getBarcode());
                orderItem.setBarcode2(item.getBarcode2());
                orderItem.setPic(item.getPic());
                orderItem.setPromoPrice(item.getPromoPrice());
                orderItem.setTotal(item.getTotal());
                orderItem.setDiscountPercent(item.getDiscountPercent());
                orderItem.setDiscountMoney(item.getDiscountMoney());
                orderItem.setIsReturn(item.getIsReturn());
                orderItem.setCurrency(item.getCurrency());
                orderItem.setReturnBad(item.getReturnBad());
                orderItem.setIsGift(item.getIsGift());
                orderItem.setNeedWeighted(item.getNeedWeighted());
                totalPrice += orderItem.getTotal();
                orderItemsObj.add(orderItem);
            }
        }
        try {
            // The total is set before the transaction so the order update inside it stores the new
            // value.
            oldOrder.setTotal(totalPrice);
            DaoManager.getInstance().getSession().callInTx(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // The order row is updated before its lines, all in one transaction, so a
                    // failure on any line rolls back the order too.
                    DaoManager.getInstance().getSession().getOrderDao().update(oldOrder);
                    Logger.i(TAG, "订单 : " + new Gson().toJson(oldOrder));
                    for (OrderItem orderItem : orderItemsObj) {
                        // limit(1) lets the lookup take the first stored line of a product without
                        // throwing when there are several.
                        OrderItem oldOrderItem = DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder()
                                .where(OrderItemDao.Properties.OrderNo.eq(orderItem.orderNo), OrderItemDao.Properties.ProductId.eq(orderItem.productId))
                                .limit(1).unique();
                        if (oldOrderItem != null) {
                            oldOrderItem.setUnitNumber(orderItem.getUnitNumber());
                            oldOrderItem.setBagNumber(orderItem.getBagNumber());
                            oldOrderItem.setBigBagNumber(orderItem.getBigBagNumber());
                            oldOrderItem.setBoxNumber(orderItem.getBoxNumber());
                            oldOrderItem.setBasePrice(orderItem.getBasePrice());
                            oldOrderItem.setTitle2(orderItem.getTitle2());
                            oldOrderItem.setUnitPrice(orderItem.getUnitPrice());
                            oldOrderItem.setPrice(orderItem.getPrice());
                            oldOrderItem.setProductNumber(orderItem.getProductNumber());
                            oldOrderItem.setBarcode(orderItem.getBarcode());
                            oldOrderItem.setBarcode2(orderItem.getBarcode2());
                            oldOrderItem.setPic(orderItem.getPic());
                            oldOrderItem.setPromoPrice(orderItem.getPromoPrice());
                            oldOrderItem.setTotal(orderItem.getTotal());
                            oldOrderItem.setDiscountPercent(orderItem.getDiscountPercent());
                            oldOrderItem.setDiscountMoney(orderItem.getDiscountMoney());
                            oldOrderItem.setIsReturn(orderItem.getIsReturn());
                            oldOrderItem.setCurrency(orderItem.getCurrency());
                            oldOrderItem.setReturnBad(orderItem.getReturnBad());
                            oldOrderItem.setIsGift(orderItem.getIsGift());
                            oldOrderItem.setNeedWeighted(orderItem.getNeedWeighted());
                            DaoManager.getInstance().getSession().getOrderItemDao().update(oldOrderItem);
                            // Detaching the updated line stops the next lookup from handing back
                            // this cached object.
                            DaoManager.getInstance().getSession().getOrderItemDao().detach(oldOrderItem);
                        } else {
                            // A product not on the order yet gets a new line, and the OrderItem
                            // cache is cleared after the insert.
                            DaoManager.getInstance().getSession().getOrderItemDao().insert(orderItem);
                            DaoManager.getInstance().getSession().getOrderItemDao().detachAll();//清除缓存
                        }
                    }
                    return true;
                }
            });

            // The returned order is the object loaded before the edit; its items list still holds
            // the lines as they were loaded then.
            orderResult.success = true;
            orderResult.orderNo = oldOrder.getOrderNo();
            orderResult.order = oldOrder;
            return orderResult;

        } catch (Exception e) {
        }
        return orderResult;
    }

    /**
     * 最大错误上传数
     */
    public void resetMaxUploadPaidOrders() {
        try {
            // Orders that are paid, unsynced and have failed more than nine times get a fixed
            // upload end date. Once that date is before today, getNotUploadedPaidOrders and
            // getNotUploadedPaidOrderByOrderNo no longer return them. Errors are only logged.
            DaoManager.getInstance().getSession().getOrderDao().getDatabase().execSQL("update t_order set UPLOAD_END_DATE ='2019-09-15' where IS_FINISH_SYNC=0  and STATUS=1 and MAX_UPLOAD_ERROR_COUNT>9 ");
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * 重置订单编号：在原编号后追加创建时间的秒数，并同步更新订单项
     *
     * @param order
     */
    public void resetOrderNo(Order order) {
        // Renames an order by adding the seconds of its creation time to the number, and its lines
        // with it, in one transaction. The upload time is set to now. On failure the in-memory
        // number is put back and the error logged; the stored rows are unchanged because the
        // transaction rolls back.
        final String oldOrderNo = order.getOrderNo();
        try {
            // substring(17) of "yyyy-MM-dd HH:mm:ss" is the two-digit seconds: a number ending in
            // "012" created at second 42 becomes "...01242". A creation time shorter than
            // seventeen characters throws here and is handled by the catch.
            order.setOrderNo(order.getOrderNo() + order.getCreateDateTime().substring(17));
            order.setUploadTime(new TimestampUtil().getTimestamp());
            final Order finalOrder = order;
            // Item rows are renamed by raw SQL after the order update, in the same transaction.
            DaoManager.getInstance().getSession().callInTx(new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    DaoManager.getInstance().getSession().getOrderDao().update(finalOrder);
                    String sql = "update order_item set ORDER_NO=? where ORDER_NO =?";
                    DaoManager.getInstance().getSession().getOrderDao().getDatabase().execSQL(sql, new Object[]{finalOrder.getOrderNo(), oldOrderNo});
                    return true;
                }
            });
        } catch (Exception e) {
            // Restores the number on the object so the caller keeps a number that matches the
            // stored rows.
            order.setOrderNo(oldOrderNo);
            Logger.e(TAG, "重置订单编号失败。orderNo:" + oldOrderNo + " " + e.getMessage());
        }
    }

    public void saveCouponRules(List<CouponRule> couponRules) {
        // Replaces every stored coupon rule with the given list; an empty list leaves no rules.
        CouponRuleDao couponRuleDao = DaoManager.getInstance().getSession().getCouponRuleDao();
        // The delete and the batch save run as separate steps, so a failure in the save leaves the
        // table already emptied.
        couponRuleDao.deleteAll();
        couponRuleDao.saveInTx(couponRules);
    }

    /**
     * 更新
     *
     * @param appCounter
     */
    public void setAppCounter(AppCounter appCounter) {
        // A counter whose id is null or 0 is treated as new and inserted; any other id is updated.
        if (appCounter.getID() != null && appCounter.getID() != 0) {
            DaoManager.getInstance().getSession().getAppCounterDao().update(appCounter);
        } else {
            DaoManager.getInstance().getSession().getAppCounterDao().insert(appCounter);
        }
    }

    public void setOrderMarkUploaded(Order order) {
        // Marks an order as synced, clears its upload error, stamps the upload and completion
        // times, stores it, and then tries to remove it locally. The flag must be set before
        // removeOrderAfterUploaded runs, because checkRemoveOrderCond requires isFinishSync 1.
        order.setIsFinishSync(1);
        order.setUploadTime(new TimestampUtil().getTimestamp());
        order.setSyncCompleteTime(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
        order.setUploadErrMsg("");
        order.setUploadErrCode(0);
        // The update is stored before the removal attempt, so an order that is kept still carries
        // its synced state.
        DaoManager.getInstance().getSession().getOrderDao().update(order);
        // Removal goes through all of checkRemoveOrderCond's conditions, so a newly created order
        // usually stays until its retention window has passed.
        removeOrderAfterUploaded(order);
    }

    /**
     * 统计数量
     *
     * @param categoryId
     * @return
     */
    public int sumNumberByCategory(int categoryId) {
        // Sums the quantity of cart rows in a category that are not held, not gifts and not
        // returns; releaseCoupons uses it as the coupon multiple. A fractional sum is cut to an
        // integer when read: 2.5 and 1.2 give 3.7, read as 3. With no matching rows the sum is
        // NULL and reads as 0; a query error is logged and gives 0 as well.
        Cursor c = null;
        double number = 0;
        try {
            // categoryId is an int, so writing it straight into the SQL yields a plain number.
            String sql = "select sum(NUMBER) as sumNumber " +
                    " from PRE_SALE_ITEM " +
                    " where IS_HOLD_ORDER = 0 and IS_GIFT = 0 and IS_RETURN = 0 and CATEGORY_ID = " + categoryId;
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                number = c.getInt(0);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        // The value was already read as an integer, so floor leaves it unchanged.
        return (int) Math.floor(number);
    }

    /**
     * 更新现金钱箱是否同步
     *
     * @param cashFlowList
     */
    public void updateCashBoxSyncState(List<CashFlow> cashFlowList) {
        // Writes the given cash-box rows back in one batch, with whatever sync flags the caller
        // set on them.
        DaoManager.getInstance().getSession().getCashFlowDao().updateInTx(cashFlowList);
    }

    public void updateOrder(Order order) {
        // Writes the order back by its id; every changed field is stored.
        DaoManager.getInstance().getSession().getOrderDao().update(order);
    }

    /**
     * 已提交订单商品按照税码分组
     *
     * @return
     */
    public List<VatRateGroup> vatRateGroups(String orderNo) {
        // Sums one stored order's line totals per VAT rate. Unlike preVatRateGroups it reads saved
        // lines rather than the cart and applies no ordering. A query error is logged and the
        // groups read so far are returned.
        Cursor c = null;
        List<VatRateGroup> vatRateGroups = new ArrayList<>();
        try {
            // Return lines count with their negative totals, so a rate group can fall below its
            // sales.
            String sql = "select VAT_RATE,sum(TOTAL) TOTAL from ORDER_ITEM where ORDER_NO = ? group by VAT_RATE ";
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, new String[]{orderNo});
            while (c.moveToNext()) {
                VatRateGroup vatRateGroup = new VatRateGroup();
                vatRateGroup.vatRate = c.getDouble(0);
                vatRateGroup.total = c.getDouble(1);
                vatRateGroups.add(vatRateGroup);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return vatRateGroups;
    }
}
