/*
 * Keeps the POS terminal's local sales records in a greenDAO SQLite database. It turns cart lines
 * into orders and order items, numbers new orders from a per-day serial counter, and folds settled
 * orders into report rows keyed by day, salesperson and currency. createOrUpdateOrder advances the
 * PosOrderDailySerialNumber setting, which getDailySerialNumber and generateTicketNo only read, so
 * a serial is consumed only when a new order is inserted. Other methods build day-end and shift
 * summaries, keep a running cash-drawer balance per currency, issue coupon releases from enabled
 * rules, and delete synced orders after a configured number of minutes. All database access goes
 * through DaoManager's session, by query builders or raw SQL read back by alias or column
 * position.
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
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.dao.coupon.CouponRule;
import com.brivofen.pos.dao.generate.AppSettingsDao;
import com.brivofen.pos.dao.generate.CashFlowDao;
import com.brivofen.pos.dao.generate.CouponReleaseDao;
import com.brivofen.pos.dao.generate.CouponRuleDao;
import com.brivofen.pos.dao.generate.DailySaleReportDao;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderDao;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.generate.PreSaleItemDao;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderDetail;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.report.DailySaleReport;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import org.greenrobot.greendao.query.Query;

/**
 * 数据库操作对象
 */
public class OrderDBHelper1 {
    private final static String TAG = "OrderDBHelper";
    /**
     * Single instance, created by getInstance on its first call and returned unchanged afterwards,
     * so the synchronized methods below all lock this one object.
     */
    public static OrderDBHelper1 mInstance;

    public static OrderDBHelper1 getInstance() {
        if (mInstance == null)
            mInstance = new OrderDBHelper1();
        return mInstance;
    }

    /**
     * Private so that instances come only from getInstance.
     */
    private OrderDBHelper1() {
    }

    /**
     * 订单释放代金券后累加日报中的代金券数量和金额
     */
    public void appendDailySaleReportAfterOrderReleaseVoucher(String dateStr, Order order) {
        // Looks up the report row for this date string, salesperson and currency; unique() expects
        // at most one such row. If the row exists, one voucher and the order's voucherPrice are
        // added to it. Otherwise a new row is inserted with the count at 1 and the amount equal to
        // voucherPrice, and every other counter keeps its default. Example: a row holding
        // voucherNum 2 and voucher 30, plus an order with voucherPrice 10, becomes 3 and 40.
        DailySaleReportDao dailySaleReportDao = DaoManager.getInstance().getSession().getDailySaleReportDao();
        DailySaleReport dailySaleReport = dailySaleReportDao.queryBuilder().where(
                DailySaleReportDao.Properties.Ymd.eq(dateStr),
                DailySaleReportDao.Properties.SalerId.eq(order.salerId),
                DailySaleReportDao.Properties.Currency.eq(order.currency)
        ).unique();
        if (dailySaleReport != null) {
            dailySaleReport.voucherNum += 1;
            dailySaleReport.voucher += order.voucherPrice;

            dailySaleReportDao.update(dailySaleReport);
        } else {
            // The new row copies salerName and currencyId from the order, and the update branch
            // never touches them, so later orders for the same key keep the name stored by the
            // first one.
            dailySaleReport = new DailySaleReport();
            dailySaleReport.salerId = order.salerId;
            dailySaleReport.salerName = order.salerName;
            dailySaleReport.ymd = dateStr;
            dailySaleReport.currency = order.currency;
            dailySaleReport.currencyId = order.currencyId;
            dailySaleReport.voucherNum = 1;
            dailySaleReport.voucher = order.voucherPrice;
            dailySaleReportDao.insert(dailySaleReport);
        }
    }

    public void appendDailySaleReportAfterSellReleaseVoucher(String dateStr, Order order) {
        // Same lookup and upsert as the method above, but it counts into pureVoucherNum and
        // pureVoucher instead of voucherNum and voucher. getDailySaleReport reads the two pairs
        // back as PureVoucher and OrderVoucher, and getDailySaleReportForVoucher sums only the
        // pure pair across salespeople.
        DailySaleReportDao dailySaleReportDao = DaoManager.getInstance().getSession().getDailySaleReportDao();
        DailySaleReport dailySaleReport = dailySaleReportDao.queryBuilder().where(
                DailySaleReportDao.Properties.Ymd.eq(dateStr),
                DailySaleReportDao.Properties.SalerId.eq(order.salerId),
                DailySaleReportDao.Properties.Currency.eq(order.currency)
        ).unique();
        if (dailySaleReport != null) {
            dailySaleReport.pureVoucherNum += 1;
            dailySaleReport.pureVoucher += order.voucherPrice;
            dailySaleReportDao.update(dailySaleReport);
        } else {
            dailySaleReport = new DailySaleReport();
            dailySaleReport.salerId = order.salerId;
            dailySaleReport.salerName = order.salerName;
            dailySaleReport.ymd = dateStr;
            dailySaleReport.currency = order.currency;
            dailySaleReport.currencyId = order.currencyId;
            dailySaleReport.pureVoucherNum = 1;
            dailySaleReport.pureVoucher = order.voucherPrice;
            dailySaleReportDao.insert(dailySaleReport);
        }
    }

    /**
     * 结算后按日期、导购员、币种累加日报数据
     */
    public void appendDailySaleReportAfterSettlement(String dateStr, Order order) {
        // Folds one settled order into the report row for its date, salesperson and currency,
        // updating the row when it exists and creating it otherwise. Both branches apply the same
        // arithmetic; the new-row branch simply starts from zeros.
        DailySaleReportDao dailySaleReportDao = DaoManager.getInstance().getSession().getDailySaleReportDao();
        DailySaleReport dailySaleReport = dailySaleReportDao.queryBuilder().where(
                DailySaleReportDao.Properties.Ymd.eq(dateStr),
                DailySaleReportDao.Properties.SalerId.eq(order.salerId),
                DailySaleReportDao.Properties.Currency.eq(order.currency)
        ).unique();

        if (dailySaleReport != null) {
            dailySaleReport.paidOrderCount++;
            dailySaleReport.coupon += order.couponPrice;
            // Only orders that actually used a voucher count toward voucherUsedNum, so an order
            // with voucherPriceUsed 0 changes neither voucher field.
            if (order.voucherPriceUsed > 0) {
                dailySaleReport.voucherUsed += order.voucherPriceUsed;
                dailySaleReport.voucherUsedNum++;
            }

            dailySaleReport.total += order.total;
            dailySaleReport.wipedChange += order.wipedChange;
            dailySaleReport.wipedReduction += order.wipedReduction;
            // Worked example: total 100, wipedChange 0.5 and wipedReduction 2 add 97.5 to
            // totalAfterDiscount.
            dailySaleReport.totalAfterDiscount += (order.total - order.wipedChange - order.wipedReduction);
            dailySaleReport.cardPay += order.cardPay;
            dailySaleReport.cash += order.finPay;
            dailySaleReport.changerCur += order.changerCur;
            // realIncome is the cash handed over minus the change given back: finPay 100 and
            // changerCur 2.5 add 97.5.
            dailySaleReport.realIncome += (order.finPay - order.changerCur);

            // The branch is picked by comparing the stored payType with PayTypeEnum ordinals, so
            // the enum's order is part of the stored data; getDailyKnot's SQL makes the same split
            // with literal PAY_TYPE numbers. For a cash order, cashTotal grows by the full finPay.
            if (order.payType == PayTypeEnum.Cash.ordinal()) {
                dailySaleReport.cashTotal += order.finPay;
                dailySaleReport.cashNum++;
            } else if (order.payType == PayTypeEnum.Debit.ordinal()) {
                // A card-type order that also took cash (finPay above 0) counts as a mixed
                // payment. Its card part goes to the group total, its cash part to the group cash
                // total, and it is counted under the group count instead of the plain one.
                // Example: a debit order with cardPay 80 and finPay 20 adds 80 to groupDebitTotal,
                // 20 to groupDebitCashTotal and 1 to groupDebitNum.
                if (order.finPay > 0) {
                    dailySaleReport.groupDebitTotal += order.cardPay;
                    dailySaleReport.groupDebitNum++;
                    dailySaleReport.groupDebitCashTotal += order.finPay;
                } else {
                    dailySaleReport.debitPayTotal += order.cardPay;
                    dailySaleReport.debitNum++;
                }
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupCreditTotal += order.cardPay;
                    dailySaleReport.groupCreditNum++;
                    dailySaleReport.groupCreditCashTotal += order.finPay;
                } else {
                    dailySaleReport.creditPayTotal += order.cardPay;
                    dailySaleReport.creditNum++;
                }
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupWXPayTotal += order.cardPay;
                    dailySaleReport.groupWXPayNum++;
                    dailySaleReport.groupWXPayCashTotal += order.finPay;
                } else {
                    dailySaleReport.wxPayTotal += order.cardPay;
                    dailySaleReport.wxpayNum++;
                }
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupAlipayTotal += order.cardPay;
                    dailySaleReport.groupAlipayNum++;
                    dailySaleReport.groupAlipayCashTotal += order.finPay;
                } else {
                    dailySaleReport.alipayTotal += order.cardPay;
                    dailySaleReport.alipayNum++;
                }
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupVipCardTotal += order.cardPay;
                    dailySaleReport.groupVipCardNum++;
                    dailySaleReport.groupVipCardCashTotal += order.finPay;
                } else {
                    dailySaleReport.vipCardTotal += order.cardPay;
                    dailySaleReport.vipCardNum++;
                }
            } else if (order.payType == PayTypeEnum.OTHER.ordinal()) {
                dailySaleReport.otherTotal += order.cardPay;
            }
            dailySaleReportDao.update(dailySaleReport);
        } else {
            // First settlement for this key: the counters start from one paid order,
            // unpaidOrderCount is set to 0 explicitly, and the payment split below runs on fresh
            // zeros.
            dailySaleReport = new DailySaleReport();
            dailySaleReport.salerId = order.salerId;
            dailySaleReport.salerName = order.salerName;
            dailySaleReport.ymd = dateStr;
            dailySaleReport.currency = order.currency;
            dailySaleReport.currencyId = order.currencyId;
            dailySaleReport.paidOrderCount = 1;
            dailySaleReport.unpaidOrderCount = 0;
            dailySaleReport.coupon = order.couponPrice;
            if (order.voucherPriceUsed > 0) {
                dailySaleReport.voucherUsed += order.voucherPriceUsed;
                dailySaleReport.voucherUsedNum++;
            }

            dailySaleReport.total = order.total;
            dailySaleReport.wipedChange = order.wipedChange;
            dailySaleReport.wipedReduction = order.wipedReduction;
            dailySaleReport.totalAfterDiscount = (order.total - order.wipedChange - order.wipedReduction);
            dailySaleReport.cardPay = order.cardPay;
            dailySaleReport.cash = order.finPay;
            dailySaleReport.changerCur = order.changerCur;
            dailySaleReport.realIncome = (order.finPay - order.changerCur);

            if (order.payType == PayTypeEnum.Cash.ordinal()) {
                dailySaleReport.cashTotal += order.finPay;
                dailySaleReport.cashNum++;
            } else if (order.payType == PayTypeEnum.Debit.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupDebitTotal += order.cardPay;
                    dailySaleReport.groupDebitNum++;
                    dailySaleReport.groupDebitCashTotal += order.finPay;
                } else {
                    dailySaleReport.debitPayTotal += order.cardPay;
                    dailySaleReport.debitNum++;
                }
            } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupCreditTotal += order.cardPay;
                    dailySaleReport.groupCreditNum++;
                    dailySaleReport.groupCreditCashTotal += order.finPay;
                } else {
                    dailySaleReport.creditPayTotal += order.cardPay;
                    dailySaleReport.creditNum++;
                }
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupWXPayTotal += order.cardPay;
                    dailySaleReport.groupWXPayNum++;
                    dailySaleReport.groupWXPayCashTotal += order.finPay;
                } else {
                    dailySaleReport.wxPayTotal += order.cardPay;
                    dailySaleReport.wxpayNum++;
                }
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupAlipayTotal += order.cardPay;
                    dailySaleReport.groupAlipayNum++;
                    dailySaleReport.groupAlipayCashTotal += order.finPay;
                } else {
                    dailySaleReport.alipayTotal += order.cardPay;
                    dailySaleReport.alipayNum++;
                }
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                if (order.finPay > 0) {
                    dailySaleReport.groupVipCardTotal += order.cardPay;
                    dailySaleReport.groupVipCardNum++;
                    dailySaleReport.groupVipCardCashTotal += order.finPay;
                } else {
                    dailySaleReport.vipCardTotal += order.cardPay;
                    dailySaleReport.vipCardNum++;
                }
            } else if (order.payType == PayTypeEnum.OTHER.ordinal()) {
                dailySaleReport.otherTotal += order.cardPay;
            }
            // save inserts an entity that has no key yet, which is the case for this freshly built
            // row.
            dailySaleReportDao.save(dailySaleReport);
        }
    }

    /**
     * Persists a cart as an order. An empty orderNo creates a new order with the next daily
     * serial. A non-empty one rewrites an existing unpaid order: it keeps that order's id,
     * creation times and serial, but rebuilds its number and replaces all its items. success in
     * the returned OrderResult is set only after the transaction commits. The method is
     * synchronized so that two callers on the shared instance cannot both read the same serial
     * before either stores it.
     */
    public synchronized OrderResult createOrUpdateOrder(final Order order, List<PreSaleItem> preSaleItems) {
        final int posId = KFTApplication.getInstance().getGlobalPosId();

        boolean hasGift = false;
        final OrderResult result = new OrderResult();
        // Creation versus update is decided only by whether the incoming orderNo is empty.
        boolean isOrderCreate = StringUtils.isEmpty(order.orderNo);
        // Captured before the number is regenerated below. An update can change the prefix, for
        // example P to D when the order becomes paid, and the old items must be deleted under the
        // number they were stored with.
        final String oldOrderNo = order.orderNo;
        result.isCreateOrder = isOrderCreate;

        // Read once, so the creation time, the serial lookup and the counter update all use the
        // same day; ymd holds the first ten characters, the yyyy-MM-dd part.
        final String ymd_hms = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        final String ymd = ymd_hms.substring(0, 10);

        // The current login always becomes the order's salesperson, on updates as well as new
        // orders, replacing whatever the caller set.
        order.salerId = KFTApplication.getInstance().getLoginUserID();
        order.salerName = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");

        if (isOrderCreate) {// 新订单
            // Turns yyyy-MM-dd into yyMMdd by dropping the century and then the dashes.
            final String orderDate = ymd.substring(2, 10).replace("-", "");

            order.createDateTime = ymd_hms;
            // getDailySerialNumber only reads the counter; the counter is advanced inside the
            // transaction below, after the order row is inserted.
            order.diurnalNum = getDailySerialNumber(ymd);
            order.orderNo = generateOrderNo(orderDate, posId, order.diurnalNum);
            // Paid orders get a D prefix and all others a P. The number then reads as prefix, six
            // date digits, pos digits and serial.
            order.orderNo = order.status == OrderStateEnum.PAID.ordinal() ? "D" + order.orderNo : "P" + order.orderNo;
            order.createTime = new TimestampUtil().getTimestamp();
            order.updateTime = order.createTime;
        } else {// 订单更新
            // The stored order is loaded with its items. The update goes ahead only if that order
            // exists, has the same number and is still unpaid, so a paid order can never be
            // rewritten through this path.
            Order oldOrder = getOrderDetail(order.orderNo);// 获取原订单
            order.updateTime = new TimestampUtil().getTimestamp();
            if (oldOrder != null && order.orderNo.equals(oldOrder.orderNo) && oldOrder.status == OrderStateEnum.UNPAID.ordinal()) {
                order.id = oldOrder.id;
                order.items = oldOrder.items;
                order.createTime = oldOrder.createTime;
                order.createDateTime = oldOrder.createDateTime;
                order.diurnalNum = oldOrder.diurnalNum;

                // The date part is rebuilt from the original creation time rather than today, so
                // an order edited on a later day keeps its original date and serial in its number.
                final String orderDate = order.createDateTime.substring(2, 10).replace("-", "");
                order.orderNo = generateOrderNo(orderDate, posId, order.diurnalNum);
                if (order.status == OrderStateEnum.PAID.ordinal()) {
                    order.orderNo = "D" + order.orderNo;
                } else {
                    order.orderNo = "P" + order.orderNo;
                }
            } else {
                // A missing or already paid order ends here: it is logged as JSON and the result
                // returns before anything is written.
                Logger.e(TAG, "结算订单结算异常：" + new Gson().toJson(order));
                return result;
            }
        }
        // Reached when the number has nine characters or fewer; with an empty serial, the
        // one-letter prefix, six date digits and two pos digits make exactly nine. In that case a
        // number starting with D is rebuilt from ticketNo: T becomes D or P, and the first twelve
        // characters are kept, which are prefix, date, two pos digits and three serial digits. If
        // ticketNo is shorter than twelve, substring throws and the catch uses the whole converted
        // ticketNo instead.
        if (order.orderNo.length() <= 9) {// 旧orderNo生成机制
            try {
                Logger.e(TAG, "验证orderNo旧数据:" + Json2Bean.toJsonFromBean(order));
                if (order.orderNo.startsWith("D")) {
                    order.orderNo = order.status == OrderStateEnum.PAID.ordinal() ? order.ticketNo.replace("T", "D").substring(0, 12) : order.ticketNo.replace("T", "P").substring(0, 12);
                }
                Logger.e(TAG, "验证orderNo新数据:" + Json2Bean.toJsonFromBean(order));
            } catch (Exception e) {
                order.orderNo = order.status == OrderStateEnum.PAID.ordinal() ? order.ticketNo.replace("T", "D") : order.ticketNo.replace("T", "P");
            }
        }

        // The order total is recomputed from the item totals, and it replaces any total the caller
        // set on the order.
        double orderTotal = 0;

        final List<OrderItem> orderItems = new ArrayList<>();
        if (!ListUtils.isEmpty(preSaleItems)) {
            // QTY is the number of cart lines, while totalNumber below is the summed quantity: two
            // lines of 3 and 2 give QTY 2 and totalNumber 5.
            order.QTY = preSaleItems.size();

            TimestampUtil timestampUtil = new TimestampUtil();
            int totalNumber = 0;
            OrderItem orderItem;
            for (PreSaleItem item : preSaleItems) {
                orderItem = new OrderItem(order.orderNo, item.productId, item.title, item.guiGeType, item.guiGe, item.number, item.price, item.color, item.size);

                // hasGift turns true at the first gift line and then stays true; it is passed back
                // to the caller in the result.
                if (!hasGift) {
                    hasGift = item.isGift == 1;
                }
                orderItem.unitNumber = item.unitNumber;
                orderItem.bagNumber = item.bagNumber;
                orderItem.bigBagNumber = item.bigBagNumber;
                orderItem.boxNumber = item.boxNumber;
                totalNumber += orderItem.number;

                orderItem.basePrice = item.basePrice;
                orderItem.customPrice = item.customPrice;

                orderItem.title2 = item.title2;
                orderItem.unitPrice = item.unitPrice;
                orderItem.price = item.price;
                orderItem.productNumber = item.productNumber;
                orderItem.barcode = item.barcode;
                orderItem.barcode2 = item.barcode2;
                orderItem.pic = item.pic;
                orderItem.promoPrice = item.promoPrice;
                orderItem.total = item.total;
                orderItem.discountPercent = item.discountPercent;
                orderItem.discountMoney = item.discountMoney;
                orderItem.isReturn = item.isReturn;
                orderItem.currency = item.currency;
                orderItem.returnBad = item.returnBad;
                orderItem.isGift = item.isGift;
                orderItem.needWeighted = item.needWeighted;
                // The item's creation time string goes through dateToStamp and Integer.parseInt.
                // This runs before the try below, so a NumberFormatException here leaves the
                // method with nothing written.
                if (!StringUtils.isEmpty(item.createTime)) {
                    orderItem.createTime = Integer.parseInt(timestampUtil.dateToStamp(item.createTime));
                }
                orderItem.memo = item.memo;
                orderItems.add(orderItem);

                // Adds the item total as stored on the cart line, not price times number.
                orderTotal += orderItem.total;
            }
            order.totalNumber = totalNumber;
        }

        try {
            order.total = orderTotal;
            order.posId = posId;
            try {
                // The warehouse id is stored as a long preference and narrowed through its decimal
                // string. A value outside int range makes parseInt throw; the exception is
                // swallowed and warehousesId keeps the value the order already had.
                order.warehousesId = Integer.parseInt(KFTApplication.getInstance().getGlobalPrefs().getLong("saleWarehousesId", 0) + "");
            } catch (Exception e) {
            }
            // An order without a positive currencyId takes the base sale currency's id, name and
            // decimals from Conf.
            if (order.currencyId <= 0) {
                Conf conf = KFTApplication.getConf();
                order.currencyId = conf.mSaleOrderBaseCurrencyId;
                order.currency = conf.mSaleOrderBaseCurrency;
                order.currencyDecimals = conf.mSaleOrderBaseCurrencyDecimals;
            }
            // Read before the transaction and handed in as a final variable; null means no counter
            // row exists yet for today.
            AppSettings appSettings = getAppSettingsByDailySerialNumber("PosOrderDailySerialNumber", ymd);

            final boolean finalIsOrderCreate = isOrderCreate;
            final AppSettings finalAppSettings = appSettings;
            // Everything inside callInTx runs in one transaction. If any insert, update or delete
            // throws, the order row, the counter and the items are rolled back together, and the
            // exception reaches the catch below.
            DaoManager.getInstance().getSession().callInTx(new Callable<Boolean>() {

                @Override
                public Boolean call() throws Exception {
                    if (finalIsOrderCreate) {
                        // insert returns the new row key, which is copied back so the order object
                        // carries its id.
                        order.id = DaoManager.getInstance().getSession().getOrderDao().insert(order);

                        //更新下次单号顺序值
                        if (finalAppSettings == null) {
                            // With no counter row for today, one is created that holds the serial
                            // just used, so the next getDailySerialNumber returns that serial plus
                            // one. diurnalNum is a zero-padded decimal string, so "007" is stored
                            // as 7.
                            AppSettings appSettings = new AppSettings();
                            appSettings.type = "PosOrderDailySerialNumber";
                            appSettings.ymd = ymd;
                            appSettings.value = Integer.parseInt(order.diurnalNum);
                            DaoManager.getInstance().getSession().getAppSettingsDao().insert(appSettings);
                        } else {
                            // An existing counter moves up by one. From 41 it becomes 42, which is
                            // the serial getDailySerialNumber handed to this order as "042".
                            finalAppSettings.value++;
                            DaoManager.getInstance().getSession().getAppSettingsDao().update(finalAppSettings);
                        }
                    } else {
                        // On an update the order row is rewritten and every item row stored under
                        // oldOrderNo is deleted; the items inserted next carry the current
                        // orderNo.
                        DaoManager.getInstance().getSession().getOrderDao().update(order);
                        DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(
                                OrderItemDao.Properties.OrderNo.eq(oldOrderNo)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                    }

                    // 插入订单项
                    for (int i = 0; i < orderItems.size(); i++) {
                        // Clearing the id makes insert assign a fresh key to each item.
                        orderItems.get(i).id = null;
                        DaoManager.getInstance().getSession().getOrderItemDao().insert(orderItems.get(i));
                    }
                    return true;
                }
            });

            result.success = true;
            result.orderNo = order.orderNo;
            // The order is read back by its final number, so the result carries the stored row
            // with itemCount filled in.
            result.order = getOrder(order.orderNo);
            result.hasGift = hasGift;
        } catch (Exception e) {
            // Any exception raised inside this try lands here, including one from the transaction.
            // success stays unset and errMsg carries the message.
            result.errMsg = "结算异常：" + e.getMessage();
            Logger.e(TAG, result.errMsg);
            e.printStackTrace();
        }

        return result;
    }

    /**
     * 按订单id删除优惠券的释放记录
     */
    public void deleteCouponReleases(long orderIdOfRelease) {
        // Deletes, in one transaction, every coupon release whose ReleaseOrderId equals the given
        // id; when none match, nothing is deleted.
        CouponReleaseDao couponReleaseDao = DaoManager.getInstance().getSession().getCouponReleaseDao();
        List<CouponRelease> couponReleaseList = couponReleaseDao.queryBuilder().where(
                CouponReleaseDao.Properties.ReleaseOrderId.eq(orderIdOfRelease)
        ).list();
        if (ListUtils.isEmpty(couponReleaseList)) {
            return;
        }
        couponReleaseDao.deleteInTx(couponReleaseList);
    }

    /**
     * 删除优惠券的释放记录
     */
    public void deleteCouponReleases(Order order) {
        // 查询优惠券关联该订单的对象
        List<CouponRelease> couponReleaseList = getCouponReleases(order);
        // getCouponReleases matches by orderNo first and falls back to saleOrderId; it returns
        // null when neither is set or the query fails.
        if (ListUtils.isEmpty(couponReleaseList)) {
            return;
        }
        DaoManager.getInstance().getSession().getCouponReleaseDao().deleteInTx(couponReleaseList);
    }

    /**
     * 判断是否存在类目
     */
    public boolean existCategory(int categoryId) {
        // True when at least one pre-sale cart line belongs to the category; a query error is
        // swallowed and reported as false.
        try {
            // 查询类目
            long count = DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder().where(PreSaleItemDao.Properties.CategoryId.eq(categoryId)).count();
            if (count > 0) {
                return true;
            }
        } catch (Exception e) {
        }
        return false;
    }

    /**
     * 生成优惠券id
     */
    public String genCouponId(String diurnalNum, int i) {
        // Two-digit pos + "yyMMddHHmm" + the order's daily serial + i. For pos 3, serial "007" and
        // i 2 this is "03", ten date digits, "007", then "2". The serial keeps apart the orders of
        // one POS within one minute, and an i of 10 or more makes the id longer.
        int posId = KFTApplication.getInstance().getGlobalPosId();
        String couponId = (posId < 10 ? "0" + posId : String.valueOf(posId)) + DateUtil.getCurDateStr("yyMMddHHmm") + diurnalNum + i;
        return couponId;
    }

    /**
     * Joins the day, a pos id padded to at least two digits, and the serial. Example: posId 3 with
     * serial "007" gives the six date digits, then "03", then "007"; posId 12 gives "12" and posId
     * 123 gives "123". An empty serial is dropped, which leaves only the date and the pos id.
     */
    public String generateOrderNo(String day, int posId, String diurnalNum) {
        String _posId = posId < 10 ? String.format("%02d", posId) : String.valueOf(posId);
        return day + _posId + (StringUtils.isEmpty(diurnalNum) ? "" : diurnalNum);
    }
    /**
     * Builds T, then yyMMdd, the pos id in at least two digits, the next daily serial and the
     * login user id. The serial is only peeked, since getDailySerialNumber does not advance the
     * counter. It therefore matches the serial the next new order receives, provided no other
     * order is created first. createOrUpdateOrder depends on this layout when it cuts the first
     * twelve characters back into an order number. Any exception yields an empty string.
     */
    public String generateTicketNo() {
        try {
            int posId = KFTApplication.getInstance().getGlobalPosId();
            String ymd = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
            String orderDate = ymd.substring(2, 10).replace("-", "");
            String ticketNo = "T" + orderDate + String.format("%02d", posId) + getInstance().getDailySerialNumber(ymd.substring(0, 10)) + KFTApplication.getInstance().getLoginUserID();
            return ticketNo;
        } catch (Exception e) {
        }
        return "";
    }

    /**
     * Returns the first settings row of the given type, whatever its day, or null when none exists
     * or the query throws.
     */
    public AppSettings getAppSettings(String type) {
        try {
            AppSettings appSettings = DaoManager.getInstance().getSession().getAppSettingsDao().queryBuilder()
                    .where(
                            AppSettingsDao.Properties.Type.eq(type)
                    ).limit(1).unique();
            return appSettings;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * Returns the settings row for one type and one day. The numbering code passes
     * PosOrderDailySerialNumber and a yyyy-MM-dd string, so each day has its own counter row.
     * Errors are swallowed as null, which callers treat as having no counter yet.
     */
    private AppSettings getAppSettingsByDailySerialNumber(String type, String ymd) {
        try {
            AppSettings appSettings = DaoManager.getInstance().getSession().getAppSettingsDao().queryBuilder()
                    .where(
                            AppSettingsDao.Properties.Type.eq(type),
                            AppSettingsDao.Properties.Ymd.eq(ymd)
                    ).limit(1).unique();
            return appSettings;
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * 获取现金流水的页数
     */
    public int getCashBoxPages(int size) {
        // Counts the cash-flow rows not yet synced and rounds up to whole pages. Example: 45 rows
        // at size 20 make 2 full pages plus 5 left over, so 3. No rows gives 0. A size of 0 with
        // rows present throws ArithmeticException from the division.
        long count = DaoManager.getInstance().getSession().getCashFlowDao().queryBuilder().where(
                CashFlowDao.Properties.IsFinishSync.eq("0")
        ).count();
        int pages = 0;
        if (count > 0) {
            pages = (int) (count / size);
            if (count % size > 0) {
                pages += 1;
            }
        }
        return pages;
    }

    /**
     * 获取现金流水
     */
    public List<CashFlow> getCashBoxes(int limit, int pageIndex) {
        int pageSize = limit == 0 ? 0 : limit * pageIndex;
        // Unsynced rows are returned oldest first by creation time.
        return DaoManager.getInstance().getSession().getCashFlowDao().queryBuilder().where(
                CashFlowDao.Properties.IsFinishSync.eq("0")
        ).limit(pageIndex).offset(pageSize).orderAsc(CashFlowDao.Properties.CreateDateTime).list();
    }

    /**
     * 获取本地现金流水货币分组
     */
    public List<com.brivofen.api.bean.CashCurrency> getCashCurrencyGroup() {
        List<com.brivofen.api.bean.CashCurrency> cashCurrencys = new ArrayList<>();
        Cursor cursor = null;
        try {
            // One row per currency. With max(id), SQLite fills the other columns from the latest
            // row of each group. The indices read are 1 currency, 3
            // cash_amount and 4 last_cash. On error, the rows read so far are returned.
            String sql = "select create_date_time,currency,currency_id,cash_amount,last_cash,money,type,saler_id,saler_name,pos_id,memo,order_no,IS_FINISH_SYNC,so_id,sale_order_id,max(" + CashFlowDao.Properties.Id.columnName + ")  from cash_flow " +
                    " group by currency ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                com.brivofen.api.bean.CashCurrency cc = new com.brivofen.api.bean.CashCurrency();
                cc.Currency = cursor.getString(1);
                cc.CashAmount = cursor.getDouble(3);
                cc.LastCash = cursor.getDouble(4);
                cashCurrencys.add(cc);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return cashCurrencys;
    }

    /**
     * 根据orderNo查找
     */
    public List<CouponRelease> getCouponReleases(Order order) {
        // orderNo takes priority: when it is set, only ReleasePosOrderId is matched, even if
        // saleOrderId is also positive. With neither set, or on a query error, the result is null,
        // not an empty list.
        try {
            if (!StringUtils.isEmpty(order.orderNo)) {
                return DaoManager.getInstance().getSession().getCouponReleaseDao().queryBuilder().where(
                        CouponReleaseDao.Properties.ReleasePosOrderId.eq(order.orderNo)
                ).list();
            } else if (order.saleOrderId > 0) {
                return DaoManager.getInstance().getSession().getCouponReleaseDao().queryBuilder().where(
                        CouponReleaseDao.Properties.ReleaseOrderId.eq(order.saleOrderId)
                ).list();
            }
        } catch (Exception e) {
        }
        return null;
    }

    /**
     * unique() returns the matching rule or null; limit(1) keeps a duplicated rule id from raising
     * an error.
     */
    public CouponRule getCouponRule(long couponRuleId) {
        return DaoManager.getInstance().getSession().getCouponRuleDao().queryBuilder().where(
                CouponRuleDao.Properties.RuleId.eq(couponRuleId)
        ).limit(1).unique();
    }

    /**
     * 日结
     */
    public List<DailyKnotBean> getDailyKnot(boolean isSync, String dateStr, int salerId) {
        // Produces one aggregate row per currency over paid orders (status=1) whose creation time
        // starts with dateStr. Each sum uses CASE to split by PAY_TYPE and by whether cash was
        // also taken: fin_pay <= 0 counts as a pure card-type payment and fin_pay > 0 as a mixed
        // one. Cash figures here are net of change (fin_pay-changer_cur), and ChangerCur sums
        // change only on PAY_TYPE 0 orders.
        String sql = "select currency,currency_type,currency_id \n" +
                ",count(*) as QTY\n" +
                ",sum(total) as Total\n" +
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
                ",sum(case when PAY_TYPE = 0 then (fin_pay-changer_cur) else 0 end) CashTotal\n\n" +

                ",sum(case when (PAY_TYPE = 1 and fin_pay <= 0) then 1 else 0 end) DebitNum\n" +
                ",sum(case when (PAY_TYPE = 1 and fin_pay > 0) then 1 else 0 end) GroupDebitNum\n" +
                ",sum(case when PAY_TYPE = 1 and fin_pay <= 0 then card_pay else 0 end) DebitTotal\n" +
                ",sum(case when PAY_TYPE = 1 and fin_pay > 0 then card_pay else 0 end) GroupDebitTotal\n" +
                ",sum(case when PAY_TYPE = 1 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupDebitCashTotal\n\n" +

                ",sum(case when (PAY_TYPE = 2 and fin_pay <= 0) then 1 else 0 end) CreditNum\n" +
                ",sum(case when (PAY_TYPE = 2 and fin_pay > 0) then 1 else 0 end) GroupCreditNum\n" +
                ",sum(case when PAY_TYPE = 2 and fin_pay <= 0 then card_pay else 0 end) CreditTotal\n" +
                ",sum(case when PAY_TYPE = 2 and fin_pay > 0 then card_pay else 0 end) GroupCreditTotal\n" +
                ",sum(case when PAY_TYPE = 2 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupCreditCashTotal\n\n" +

                "\n" +
                ",sum(case when (PAY_TYPE = 3 and fin_pay <= 0) then 1 else 0 end) VipCardNum\n" +
                ",sum(case when (PAY_TYPE = 3 and fin_pay > 0) then 1 else 0 end) GroupVipCardNum\n" +
                ",sum(case when PAY_TYPE = 3 and fin_pay <= 0 then card_pay else 0 end) VipCardTotal\n" +
                ",sum(case when PAY_TYPE = 3 and fin_pay > 0 then card_pay else 0 end) GroupVipCardTotal\n" +
                ",sum(case when PAY_TYPE = 3 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupVipCardCashTotal\n\n" +

                ",sum(case when (PAY_TYPE = 4 and fin_pay <= 0) then 1 else 0 end) AlipayNum\n" +
                ",sum(case when (PAY_TYPE = 4 and fin_pay > 0) then 1 else 0 end) GroupAlipayNum\n" +
                ",sum(case when PAY_TYPE = 4 and fin_pay <= 0 then card_pay else 0 end) AlipayTotal\n" +
                ",sum(case when PAY_TYPE = 4 and fin_pay > 0 then card_pay else 0 end) GroupAlipayTotal\n" +
                ",sum(case when PAY_TYPE = 4 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupAlipayCashTotal\n\n" +

                ",sum(case when (PAY_TYPE = 5 and fin_pay <= 0) then 1 else 0 end) WXPayNum\n" +
                ",sum(case when (PAY_TYPE = 5 and fin_pay > 0) then 1 else 0 end) GroupWXPayNum\n" +
                ",sum(case when PAY_TYPE = 5 and fin_pay <= 0 then card_pay else 0 end) WXPayTotal\n" +
                ",sum(case when PAY_TYPE = 5 and fin_pay > 0 then card_pay else 0 end) GroupWXPayTotal\n" +
                ",sum(case when PAY_TYPE = 5 and fin_pay > 0 then (fin_pay-changer_cur) else 0 end) GroupWXPayCashTotal" +
                " from t_order where create_date_time like ? and status=1 ";

        Cursor cursor = null;
        List<DailyKnotBean> mList = new ArrayList<>();
        try {
            // dateStr plus % matches create_date_time by prefix. A yyyy-MM-dd value selects one
            // day of yyyy-MM-dd HH:mm:ss stamps, and a yyyy-MM value would select a whole month.
            String[] param1 = new String[]{dateStr + "%"};
            // The salesperson filter and the hidden-order filter go together: hidden orders are
            // left out only when a positive salerId is given and isSync is false. With salerId 0,
            // every salesperson's orders are summed, hidden ones included. The parameter array is
            // replaced so it matches the added placeholder.
            if (salerId > 0) {
                sql += " and saler_id =? ";
                if (!isSync) {
                    sql += " and hide_order = 0 ";
                }
                param1 = new String[]{
                        dateStr + "%",
                        String.valueOf(salerId)
                };
            }
            // GROUP BY is appended last because every filter above must come before it in the SQL.
            sql += " group by currency ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);

            while (cursor.moveToNext()) {
                DailyKnotBean knotBean = new DailyKnotBean();
                // The first three columns are read by position and the aggregates by alias.
                // Reordering the aliased sums is harmless; moving currency, currency_type or
                // currency_id is not.
                knotBean.Currency = cursor.getString(0);
                knotBean.CurrencyType = cursor.getInt(1);
                knotBean.CurrencyId = cursor.getInt(2);

                knotBean.PaidOrderNum = cursor.getInt(cursor.getColumnIndex("QTY"));
                knotBean.PaidOrderTotal = cursor.getDouble(cursor.getColumnIndex("Total"));

                knotBean.NotUploadPaidOrderNum = cursor.getInt(cursor.getColumnIndex("NotUpNum"));
                knotBean.NotUploadPaidOrderTotal = cursor.getDouble(cursor.getColumnIndex("NotUpTotal"));

                knotBean.CardPay = cursor.getDouble(cursor.getColumnIndex("CardPay"));
                knotBean.Cash = cursor.getDouble(cursor.getColumnIndex("Cash"));

                knotBean.WipedChange = cursor.getDouble(cursor.getColumnIndex("WipedChange"));
                knotBean.WipedReduction = cursor.getDouble(cursor.getColumnIndex("WipedReduction"));
                knotBean.ChangerCur = cursor.getDouble(cursor.getColumnIndex("ChangerCur"));

                knotBean.Coupon = cursor.getDouble(cursor.getColumnIndex("Coupon"));
                knotBean.OrderVoucher = cursor.getDouble(cursor.getColumnIndex("VOUCHER"));
                knotBean.OrderVoucherNum = cursor.getInt(cursor.getColumnIndex("VOUCHER_NUM"));
                knotBean.VoucherUsedNum = cursor.getInt(cursor.getColumnIndex("VOUCHER_USED_NUM"));
                knotBean.VoucherUsed = cursor.getDouble(cursor.getColumnIndex("VOUCHER_USED"));

                knotBean.cashTotal = cursor.getDouble(cursor.getColumnIndex("CashTotal"));
                knotBean.cashNum = cursor.getInt(cursor.getColumnIndex("CashNum"));

                knotBean.debitNum = cursor.getInt(cursor.getColumnIndex("DebitNum"));
                knotBean.groupDebitNum = cursor.getInt(cursor.getColumnIndex("GroupDebitNum"));

                knotBean.debitPayTotal = cursor.getDouble(cursor.getColumnIndex("DebitTotal"));
                knotBean.groupDebitTotal = cursor.getDouble(cursor.getColumnIndex("GroupDebitTotal"));
                knotBean.groupDebitCashTotal = cursor.getDouble(cursor.getColumnIndex("GroupDebitCashTotal"));

                knotBean.creditNum = cursor.getInt(cursor.getColumnIndex("CreditNum"));
                knotBean.groupCreditNum = cursor.getInt(cursor.getColumnIndex("GroupCreditNum"));

                knotBean.creditPayTotal = cursor.getDouble(cursor.getColumnIndex("CreditTotal"));
                knotBean.groupCreditTotal = cursor.getDouble(cursor.getColumnIndex("GroupCreditTotal"));
                knotBean.groupCreditCashTotal = cursor.getDouble(cursor.getColumnIndex("GroupCreditCashTotal"));

                knotBean.vipCardNum = cursor.getInt(cursor.getColumnIndex("VipCardNum"));
                knotBean.groupVipCardNum = cursor.getInt(cursor.getColumnIndex("GroupVipCardNum"));

                knotBean.vipCardTotal = cursor.getDouble(cursor.getColumnIndex("VipCardTotal"));
                knotBean.groupVipCardTotal = cursor.getDouble(cursor.getColumnIndex("GroupVipCardTotal"));
                knotBean.groupVipCardCashTotal = cursor.getDouble(cursor.getColumnIndex("GroupVipCardCashTotal"));

                knotBean.alipayNum = cursor.getInt(cursor.getColumnIndex("AlipayNum"));
                knotBean.groupAlipayNum = cursor.getInt(cursor.getColumnIndex("GroupAlipayNum"));

                knotBean.alipayTotal = cursor.getDouble(cursor.getColumnIndex("AlipayTotal"));
                knotBean.groupAlipayTotal = cursor.getDouble(cursor.getColumnIndex("GroupAlipayTotal"));
                knotBean.groupAlipayCashTotal = cursor.getDouble(cursor.getColumnIndex("GroupAlipayCashTotal"));

                knotBean.wxpayNum = cursor.getInt(cursor.getColumnIndex("WXPayNum"));
                knotBean.groupWXPayNum = cursor.getInt(cursor.getColumnIndex("GroupWXPayNum"));

                knotBean.wxPayTotal = cursor.getDouble(cursor.getColumnIndex("WXPayTotal"));
                knotBean.groupWXPayTotal = cursor.getDouble(cursor.getColumnIndex("GroupWXPayTotal"));
                knotBean.groupWXPayCashTotal = cursor.getDouble(cursor.getColumnIndex("GroupWXPayCashTotal"));

                mList.add(knotBean);
            }
            // On success the full list is returned; an exception is logged and the rows built
            // before it are returned.
            return mList;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return mList;
    }

    /**
     * Groups the day's paid orders by pay_type and currency and returns the raw card and cash sums
     * for each pair, ordered by currency. The same salesperson and hide_order rules as in
     * getDailyKnot apply. CashTotal here is the plain sum of fin_pay, with no change subtracted.
     */
    public List<CardPayInfo> getDailyKnotCardPay(boolean isSync, String dateStr, int salerId) {
        String sql = "select pay_type as PayType ,currency,currency_id,sum(card_pay) as CardTotal,sum(fin_pay) CashTotal " +
                " from t_order where create_date_time like ? and status=1 ";


        Cursor cursor = null;
        List<CardPayInfo> mList = new ArrayList<>();
        try {
            String[] param1 = new String[]{dateStr + "%"};
            if (salerId > 0) {
                sql += " and saler_id =? ";
                if (!isSync) {
                    sql += " and hide_order = 0 ";
                }
                String salerid = String.valueOf(salerId);
                param1 = new String[]{
                        dateStr + "%",
                        salerid
                };
            }
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql + " group by pay_type,currency order by currency", param1);
            while (cursor.moveToNext()) {
                CardPayInfo cardPayInfo = new CardPayInfo();
                cardPayInfo.payType = cursor.getInt(0);
                cardPayInfo.currency = cursor.getString(1);
                cardPayInfo.currencyId = cursor.getInt(2);
                cardPayInfo.cardTotal = cursor.getDouble(3);
                cardPayInfo.cashTotal = cursor.getDouble(4);
                mList.add(cardPayInfo);
            }
            return mList;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return mList;
    }

    /**
     * 日结-未结算订单
     */
    public DailyKnotBean getDailyKnotNoPay(boolean isSync, String dateStr, int salerId, int currencyId) {
        // Counts and totals the day's unpaid orders (status=0) in one currency. Unlike
        // getDailyKnot, hidden orders are left out whenever isSync is false, with or without a
        // salesperson. Without GROUP BY, the aggregate returns one row even when nothing matches,
        // so a bean is returned unless the query throws, and QTY is then 0.
        Cursor cursor = null;
        try {
            String sql = "select currency,currency_type,currency_id \n" +
                    ",count(*) as QTY\n" +
                    ",sum(total) as Total\n" +
                    " from t_order where create_date_time like ? and status=0 ";

            // Parameters are added in the same order as the placeholders: date pattern, optional
            // salerId, then currencyId.
            List<String> params = new ArrayList<>();
            params.add(dateStr + "%");
            if (salerId > 0) {
                sql += " and saler_id = ? ";
                params.add(String.valueOf(salerId));
            }
            if (!isSync) {
                sql += " and hide_order = 0 ";
            }

            sql += " and currency_id = ? ";
            params.add(String.valueOf(currencyId));

            String[] param1 = params.toArray(new String[params.size()]);

            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);
            DailyKnotBean knotBean = null;

            while (cursor.moveToNext()) {
                knotBean = new DailyKnotBean();
                knotBean.Currency = cursor.getString(0);
                knotBean.CurrencyType = cursor.getInt(1);
                knotBean.CurrencyId = cursor.getInt(2);
                knotBean.UnpaidOrderNum = cursor.getInt(cursor.getColumnIndex("QTY"));
                knotBean.UnpaidOrderTotal = cursor.getDouble(cursor.getColumnIndex("Total"));
            }
            return knotBean;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Counts the day's paid orders that hold return lines (item number below 0) in one currency,
     * and sums the totals of those lines. The order_no pattern comes from dateStr: yyyy-MM-dd
     * loses its first two characters and its dashes to become yyMMdd, then D and % are added. That
     * matches the paid-order numbers built by generateOrderNo. The date is written into the SQL
     * text; only salerId and currencyId are bound.
     */
    public DailyKnotBean getDailyKnotReturnOrder(boolean isSync, String dateStr, int salerId, int currencyId) {
        String where = " from ORDER_ITEM as o left join t_order t on o.order_no = t.order_no " +
                " where t.order_no like 'D" + dateStr.substring(2, dateStr.length()).replace("-", "") + "%' and o.number < 0 and t.status = 1";

        List<String> params = new ArrayList<>();
        // Placeholders are added in the same order as params: salerId when positive, then
        // currencyId.
        if (salerId > 0) {
            where += " and t.saler_id = ? ";
            params.add(String.valueOf(salerId));
        }
        if (!isSync) {
            where += " and t.hide_order = 0 ";
        }

        where += " and t.currency_id = ? ";
        params.add(String.valueOf(currencyId));
        // Both queries share the same WHERE text and parameter array. The count uses DISTINCT, so
        // an order with three return lines counts once.
        String queryReturnNum = "select count(DISTINCT o.order_no) as Count " + where;
        String queryReturnTotal = "select sum(o.total) as Total " + where;
        Cursor cursor = null;
        DailyKnotBean knotBean = new DailyKnotBean();
        try {
            String[] param1 = params.toArray(new String[params.size()]);
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(queryReturnNum, param1);

            while (cursor.moveToNext()) {
                knotBean.returnOrderNum = cursor.getInt(cursor.getColumnIndex("Count"));
            }
            // The first cursor is closed before the variable is reused for the second query,
            // because the finally only closes whichever cursor is open last.
            if (cursor != null) cursor.close();
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(queryReturnTotal, param1);
            while (cursor.moveToNext()) {
                knotBean.returnOrderTotal = cursor.getDouble(cursor.getColumnIndex("Total"));
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        // The bean is returned even when a query throws, carrying whatever was read before the
        // error.
        return knotBean;
    }

    /**
     * 日结-已提交的结算单
     */
    public List<DailyKnotBean> getDailySaleReport(String dateStr, int salerId) {
        // Sums one day's stored report rows per currency, for one salesperson or, with salerId 0,
        // for all of them. The data comes from daily_sale_report, which the append methods fill,
        // so the figures are whatever those methods accumulated rather than a fresh scan of
        // t_order. ymd is matched exactly, not by prefix.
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
                " from daily_sale_report where ymd=? ";
        Cursor cursor = null;
        List<DailyKnotBean> mList = new ArrayList<>();
        try {
            String[] param1 = new String[]{dateStr};
            if (salerId > 0) {
                sql += " and SALER_ID = ? ";
                param1 = new String[]{
                        dateStr,
                        String.valueOf(salerId)
                };
            }
            sql += " group by CURRENCY ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);

            while (cursor.moveToNext()) {
                DailyKnotBean knotBean = new DailyKnotBean();
                // Every column in this loop is read by alias, so the select list can be reordered
                // freely.
                knotBean.Currency = cursor.getString(cursor.getColumnIndex("CURRENCY"));
                knotBean.PaidOrderNum = cursor.getInt(cursor.getColumnIndex("PAID_ORDER_COUNT"));//state=1
                knotBean.PaidOrderTotal = cursor.getDouble(cursor.getColumnIndex("TOTAL"));
                knotBean.Coupon = cursor.getDouble(cursor.getColumnIndex("COUPON"));

                knotBean.PureVoucher = cursor.getDouble(cursor.getColumnIndex("PURE_VOUCHER"));
                knotBean.PureVoucherNum = cursor.getInt(cursor.getColumnIndex("PURE_VOUCHER_NUM"));
                knotBean.OrderVoucher = cursor.getDouble(cursor.getColumnIndex("VOUCHER"));
                knotBean.OrderVoucherNum = cursor.getInt(cursor.getColumnIndex("VOUCHER_NUM"));
                knotBean.VoucherUsed = cursor.getDouble(cursor.getColumnIndex("VOUCHER_USED"));
                knotBean.VoucherUsedNum = cursor.getInt(cursor.getColumnIndex("VOUCHER_USED_NUM"));

                knotBean.CardPay = cursor.getDouble(cursor.getColumnIndex("CARD_PAY"));
                knotBean.Cash = cursor.getDouble(cursor.getColumnIndex("CASH"));
                knotBean.WipedChange = cursor.getDouble(cursor.getColumnIndex("WIPED_CHANGE"));
                knotBean.WipedReduction = cursor.getDouble(cursor.getColumnIndex("WIPED_REDUCTION"));
                knotBean.ChangerCur = cursor.getDouble(cursor.getColumnIndex("CHANGER_CUR"));

                knotBean.cashTotal = cursor.getDouble(cursor.getColumnIndex("CASH_TOTAL"));
                knotBean.cashNum = cursor.getInt(cursor.getColumnIndex("CASH_NUM"));

                knotBean.debitNum = cursor.getInt(cursor.getColumnIndex("DEBIT_NUM"));
                knotBean.groupDebitNum = cursor.getInt(cursor.getColumnIndex("GROUP_DEBIT_NUM"));

                knotBean.debitPayTotal = cursor.getDouble(cursor.getColumnIndex("DEBIT_PAY_TOTAL"));
                knotBean.groupDebitTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_DEBIT_TOTAL"));
                knotBean.groupDebitCashTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_DEBIT_CASH_TOTAL"));

                knotBean.creditNum = cursor.getInt(cursor.getColumnIndex("CREDIT_NUM"));
                knotBean.groupCreditNum = cursor.getInt(cursor.getColumnIndex("GROUP_CREDIT_NUM"));

                knotBean.creditPayTotal = cursor.getDouble(cursor.getColumnIndex("CREDIT_PAY_TOTAL"));
                knotBean.groupCreditTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_CREDIT_TOTAL"));
                knotBean.groupCreditCashTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_CREDIT_CASH_TOTAL"));

                knotBean.vipCardNum = cursor.getInt(cursor.getColumnIndex("VIP_CARD_NUM"));
                knotBean.groupVipCardNum = cursor.getInt(cursor.getColumnIndex("GROUP_VIP_CARD_NUM"));

                knotBean.vipCardTotal = cursor.getDouble(cursor.getColumnIndex("VIP_CARD_TOTAL"));
                knotBean.groupVipCardTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_VIP_CARD_TOTAL"));
                knotBean.groupVipCardCashTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_VIP_CARD_CASH_TOTAL"));

                knotBean.alipayNum = cursor.getInt(cursor.getColumnIndex("ALIPAY_NUM"));
                knotBean.groupAlipayNum = cursor.getInt(cursor.getColumnIndex("GROUP_ALIPAY_NUM"));

                knotBean.alipayTotal = cursor.getDouble(cursor.getColumnIndex("ALIPAY_TOTAL"));
                knotBean.groupAlipayTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_ALIPAY_TOTAL"));
                knotBean.groupAlipayCashTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_ALIPAY_CASH_TOTAL"));

                knotBean.wxpayNum = cursor.getInt(cursor.getColumnIndex("WXPAY_NUM"));
                knotBean.groupWXPayNum = cursor.getInt(cursor.getColumnIndex("GROUP_WXPAY_NUM"));

                knotBean.wxPayTotal = cursor.getDouble(cursor.getColumnIndex("WX_PAY_TOTAL"));
                knotBean.groupWXPayTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_WXPAY_TOTAL"));
                knotBean.groupWXPayCashTotal = cursor.getDouble(cursor.getColumnIndex("GROUP_WXPAY_CASH_TOTAL"));
                mList.add(knotBean);
            }
            return mList;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            cursor.close();
        }
        return mList;
    }

    /**
     * 提交的结算单
     */
    public List<DailyKnotBean> getDailySaleReportByPayType(String dateStr, int salerId) {
        // Sums only the headline money fields of the day's report rows per currency: counts,
        // total, wiped change, discounted total, card, cash, change and real income. None of the
        // per-pay-type columns is selected.
        String sql = "select CURRENCY,sum(PAID_ORDER_COUNT) as PAID_ORDER_COUNT,sum(UNPAID_ORDER_COUNT) UNPAID_ORDER_COUNT,sum(TOTAL) TOTAL,sum(WIPED_CHANGE) WIPED_CHANGE" +
                ",sum(TOTAL_AFTER_DISCOUNT) TOTAL_AFTER_DISCOUNT,sum(CARD_PAY) CARD_PAY,sum(CASH) CASH,sum(CHANGER_CUR) CHANGER_CUR,sum(REAL_INCOME) REAL_INCOME " +
                "from daily_sale_report where ymd=? ";
        Cursor cursor = null;
        List<DailyKnotBean> mList = new ArrayList<>();
        try {
            String[] param1 = new String[]{dateStr};
            if (salerId > 0) {
                sql += " and SALER_ID = ? ";
                param1 = new String[]{
                        dateStr,
                        String.valueOf(salerId)
                };
            }
            sql += " group by currency ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);

            while (cursor.moveToNext()) {
                DailyKnotBean knotBean = new DailyKnotBean();
                knotBean.Currency = cursor.getString(cursor.getColumnIndex("CURRENCY"));
                knotBean.PaidOrderNum = cursor.getInt(cursor.getColumnIndex("PAID_ORDER_COUNT"));//state=1
                knotBean.UnpaidOrderNum = cursor.getInt(cursor.getColumnIndex("UNPAID_ORDER_COUNT"));
                knotBean.PaidOrderTotal = cursor.getDouble(cursor.getColumnIndex("TOTAL"));
                knotBean.WipedChange = cursor.getDouble(cursor.getColumnIndex("WIPED_CHANGE"));
                knotBean.TotalAfterDiscount = cursor.getDouble(cursor.getColumnIndex("TOTAL_AFTER_DISCOUNT"));
                knotBean.CardPay = cursor.getDouble(cursor.getColumnIndex("CARD_PAY"));
                knotBean.Cash = cursor.getDouble(cursor.getColumnIndex("CASH"));
                knotBean.ChangerCur = cursor.getDouble(cursor.getColumnIndex("CHANGER_CUR"));
                knotBean.RealIncome = cursor.getDouble(cursor.getColumnIndex("REAL_INCOME"));
                mList.add(knotBean);
            }
            return mList;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            cursor.close();
        }
        return mList;
    }

    /**
     * 代金券-按天、币种从新统计
     */
    public DailySaleReport getDailySaleReportForVoucher(String dateStr, Order order) {
        // Dashes are removed first, so a yyyy-MM-dd date is looked up as yyyyMMdd, and only report
        // rows written with that form of the date are found. With a positive salerId, the single
        // row for that salesperson and currency is returned, possibly null. Otherwise the pure
        // voucher count and amount are summed over all salespeople for that date and currency into
        // a new DailySaleReport that is never saved.
        dateStr = dateStr.replace("-", "");
        if (order.salerId > 0) {
            DailySaleReport dailySaleReport = DaoManager.getInstance().getSession().getDailySaleReportDao().queryBuilder().where(
                    DailySaleReportDao.Properties.Ymd.eq(dateStr),
                    DailySaleReportDao.Properties.SalerId.eq(order.salerId),
                    DailySaleReportDao.Properties.Currency.eq(order.currency)
            ).unique();
            return dailySaleReport;
        } else {
            String sql = "select sum(PURE_VOUCHER) PURE_VOUCHER,sum(PURE_VOUCHER_NUM) PURE_VOUCHER_NUM," +
                    "YMD from daily_sale_report where ymd=? and currency=? ";
            Cursor cursor = null;
            DailySaleReport dailySaleReport = new DailySaleReport();
            try {
                // Both the date and the currency are bound, and the order must match the two
                // placeholders.
                String[] param1 = new String[]{dateStr, order.currency};
                cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);
                while (cursor.moveToNext()) {
                    dailySaleReport.pureVoucher = cursor.getDouble(0);
                    dailySaleReport.pureVoucherNum = cursor.getInt(1);
                    dailySaleReport.ymd = cursor.getString(2);
                }
                return dailySaleReport;
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
            return dailySaleReport;
        }
    }

    /**
     * 日期变化下的流水序号
     */
    public String getDailySerialNumber(String ymd) {
        // Returns the next serial for a day without storing it. The base is the day's counter row
        // if one exists, else the highest DiurnalNum among that day's orders, else 0; the result
        // is the base plus one.
        int dailySerialNumber = 0;
        AppSettings appSettings = getAppSettingsByDailySerialNumber("PosOrderDailySerialNumber", ymd);
        if (appSettings != null) {
            dailySerialNumber = appSettings.value;
        } else {
            // This fallback covers a day with orders but no counter row. DiurnalNum is parsed as
            // an int, so a non-numeric stored value throws out of this method.
            List<Order> orders = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                    OrderDao.Properties.CreateDateTime.like(ymd + "%")
            ).orderDesc(OrderDao.Properties.DiurnalNum).limit(1).list();
            if (!ListUtils.isEmpty(orders) && !StringUtils.isEmpty(orders.get(0).diurnalNum)) {
                dailySerialNumber = Integer.parseInt(orders.get(0).diurnalNum);
            }
        }
        dailySerialNumber += 1;
        // Values under 100 are padded to three digits. Counter 41 gives "042", 99 gives "100", no
        // counter and no orders give "001", and 1234 gives "1235".
        if (dailySerialNumber < 100) {
            return String.format("%03d", dailySerialNumber);
        }
        return String.valueOf(dailySerialNumber);
    }

    /**
     * 获取已同步、非拣货中且创建时间早于指定时间的订单
     */
    public List<Order> getDeletedOrders(String createTime) {
        // Creation times are yyyy-MM-dd HH:mm:ss strings compared as text. Every field is
        // zero-padded, so text order equals time order, and createTime has to use the same format.
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.IsFinishSync.eq(1),
                OrderDao.Properties.Picking.eq(0),
                OrderDao.Properties.CreateDateTime.lt(createTime)
        ).list();
    }

    /**
     * 获取有效的优惠券规则-启用的优惠券
     */
    public List<CouponRule> getEffectiveCouponRules() {
        // Returns rules whose status is Enabled and whose release window contains today, both ends
        // included, with the dates compared as yyyy-MM-dd text.
        String curDateStr = DateUtil.getCurDateStr("yyyy-MM-dd");
        return DaoManager.getInstance().getSession().getCouponRuleDao().queryBuilder().where(
                CouponRuleDao.Properties.Status.eq("Enabled"),//启用
                CouponRuleDao.Properties.ReleaseStartDate.le(curDateStr),
                CouponRuleDao.Properties.ReleaseEndDate.ge(curDateStr)
        ).list();
    }

    // 获取最近一条的现金流水
    public CashFlow getLastCashFlow(String currency) {
        // The highest id is the row inserted last for the currency, and insertCashFlow uses it as
        // the starting balance. The result is null when the currency has no rows.
        return DaoManager.getInstance().getSession().getCashFlowDao().queryBuilder().where(
                CashFlowDao.Properties.Currency.eq(currency)
        ).orderDesc(CashFlowDao.Properties.Id).limit(1).unique();
    }

    /**
     * 按订单号获取未同步、已付款且上传截止日期不早于今天的订单
     */
    public Order getNotUploadedPaidOrderByOrderNo(String orderNo) {
        // Matches only an order that is still unsynced, paid, and has an upload deadline of today
        // or later; unique() gives null when none match. itemCount is filled by a separate count
        // query.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.OrderNo.eq(orderNo),
                OrderDao.Properties.IsFinishSync.eq(0),
                OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()),
                OrderDao.Properties.UploadEndDate.ge(DateUtil.getCurDateStr("yyyy-MM-dd"))
        ).orderAsc(OrderDao.Properties.Id).unique();

        if (order != null)
            order.itemCount = getOrderItemCount(order.orderNo);

        return order;
    }

    /**
     * 获取未同步、已付款且上传截止日期不早于今天的订单
     */
    public List<Order> getNotUploadedPaidOrders(int size, int pageIndex) {
        // Returns at most size such orders, lowest id first.
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.IsFinishSync.eq(0),
                OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()),
                OrderDao.Properties.UploadEndDate.ge(DateUtil.getCurDateStr("yyyy-MM-dd"))
        ).orderAsc(OrderDao.Properties.Id).limit(size).list();
    }

    /**
     * 按照订单流水号获取订单
     */
    public Order getOrder(String orderNo) {
        // limit(1) makes a duplicated orderNo return one row rather than fail; getOrderDetail
        // calls unique() without a limit.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.OrderNo.eq(orderNo)
        ).limit(1).unique();

        if (order != null)
            order.itemCount = getOrderItemCount(order.orderNo);

        return order;
    }

    /**
     * 按照订单流水号获取订单及订单项列表
     */
    public Order getOrderDetail(String orderNo) {
        return getOrderDetail(orderNo, true);
    }

    /**
     * Loads the order by number and, when asked, its items ordered by id, that is, in insertion
     * order. Items stay unloaded when the order is missing or includeItems is false.
     * createOrUpdateOrder uses this to fetch the original before an update.
     */
    public Order getOrderDetail(String orderNo, boolean includeItems) {
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.OrderNo.eq(orderNo)
        ).unique();
        if (includeItems) {
            if (order != null) {
                order.items = DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(
                        OrderItemDao.Properties.OrderNo.eq(order.orderNo)
                ).orderAsc(OrderItemDao.Properties.Id).list();
            }
        }
        return order;
    }

    /**
     * Turns one page of items into upload details. soPrice is converted by currencyRate, and the
     * multiplication is skipped at rate 1: price 10 at rate 0.5 gives 5. basePrice is the item's
     * basePrice unless isBasePrice is true, in which case it becomes the unconverted price.
     * returnBad is set only for a return line whose returnBad flag is also 1.
     */
    public List<OrderDetail> getOrderDetails(int warehousesId, String orderNo, int pageSize, int pageIndex, double currencyRate, boolean isBasePrice) {
        List<OrderItem> orderItems = getOrderItems(orderNo, pageSize, pageIndex);
        List<OrderDetail> orderDetails = new ArrayList<>();
        for (OrderItem item : orderItems) {
            OrderDetail orderDetail = new OrderDetail();
            orderDetail.productId = item.productId;
            orderDetail.size = item.size;
            orderDetail.color = item.color;
            orderDetail.unitNumber = item.unitNumber;
            orderDetail.bagNumber = item.bagNumber;
            orderDetail.bigBagNumber = item.bigBagNumber;
            orderDetail.boxNumber = item.boxNumber;

            orderDetail.soPrice = (currencyRate == 1 ? item.price : item.price * currencyRate);
            orderDetail.basePrice = item.basePrice;

            orderDetail.warehouseId = warehousesId;
            orderDetail.returnBad = item.isReturn == 1 && item.returnBad == 1;
            orderDetail.isGift = item.isGift == 1;
            orderDetail.productNumber = item.productNumber;
            if (isBasePrice) {
                orderDetail.basePrice = item.price;
            }
            orderDetail.memo = item.memo;
            orderDetails.add(orderDetail);
        }
        return orderDetails;
    }

    public long getOrderItemCount(String orderNo) {
        return DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(
                OrderItemDao.Properties.OrderNo.eq(orderNo)
        ).count();
    }

    /**
     * 获取订单项，只包含退货的商品
     */
    public List<OrderItem> getOrderItemForReturns(String orderNo) {
        return DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(
                OrderItemDao.Properties.OrderNo.eq(orderNo),
                OrderItemDao.Properties.IsReturn.eq(1)
        ).list();
    }

    /**
     * 获取订单项，用于小票显示
     */
    public List<OrderItem> getOrderItemForTicket(String orderNo) {
        // Size 0 makes the offset 0 in getOrderItems and 9999 becomes the row limit, so this
        // returns up to 9999 items in creation-time order.
        return getOrderItems(orderNo, 0, 9999);
    }

    public List<OrderItem> getOrderItems(String orderNo, int size, int pageIndex) {
        int pageSize = size == 0 ? 0 : size * pageIndex;
        return DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(
                OrderItemDao.Properties.OrderNo.eq(orderNo)
        ).limit(pageIndex).offset(pageSize).orderAsc(OrderItemDao.Properties.CreateTime).list();
    }

    /**
     * 获取订单列表
     */
    public List<Order> getOrderList(String deskId, String createDateTime, int hide_order_cache_time, int state, int pageIndex, int pageSize) {
        // The offset is pageIndex times pageSize: page 2 of 20 skips 40 rows.
        int offset = pageIndex == 0 ? 0 : pageIndex * pageSize;

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        // The cut-off is now minus hide_order_cache_time minutes. A hidden order is listed only if
        // it was created at or after the cut-off, while orders that are not hidden always qualify.
        calendar.add(Calendar.MINUTE, -hide_order_cache_time);//隐藏订单保留定时间

        List<Order> mList = new ArrayList<>();
        try {
            Query<Order> rd = null;
            // With a desk id, the list is narrowed to that desk and to orders created at or after
            // createDateTime. Both branches keep only the logged-in salesperson's orders and list
            // the newest id first.
            if (!StringUtils.isEmpty(deskId)) {
                StringBuffer sql = new StringBuffer(" WHERE T.SALER_ID = ? ");
                sql.append(" AND T.DESK_ID = ? ");
                // A negative state means any status; otherwise the value is written into the SQL
                // text directly.
                if (state >= 0) {
                    sql.append(" AND T.STATUS = " + state + " ");
                }
                sql.append(" AND T.CREATE_DATE_TIME >= ? ")
                        .append(" AND (T.HIDE_ORDER = 0 OR (T.HIDE_ORDER = 1 AND T.CREATE_DATE_TIME >= ?))")
                        .append(" ORDER BY _ID DESC ")
                        .append(" LIMIT " + pageSize + " OFFSET " + offset);
                // Bound values must follow the placeholder order: salesperson, desk,
                // createDateTime, then the hidden-order cut-off.
                rd = DaoManager.getInstance().getSession().getOrderDao().queryRawCreate(sql.toString(), KFTApplication.getInstance().getLoginUserID(), deskId, createDateTime, DateUtil.date2Str(calendar, "yyyy-MM-dd HH:mm:ss"));
            } else {
                StringBuffer sql = new StringBuffer(" WHERE T.SALER_ID = ? ");
                if (state >= 0) {
                    sql.append(" AND T.STATUS = " + state + " ");
                }
                sql.append(" AND (T.HIDE_ORDER = 0 OR (T.HIDE_ORDER = 1 AND T.CREATE_DATE_TIME >= ?))")
                        .append(" ORDER BY _ID DESC ")
                        .append(" LIMIT " + pageSize + " OFFSET " + offset);
                rd = DaoManager.getInstance().getSession().getOrderDao().queryRawCreate(sql.toString(), KFTApplication.getInstance().getLoginUserID(), DateUtil.date2Str(calendar, "yyyy-MM-dd HH:mm:ss"));
            }
            // Any failure while building or running the query is swallowed and yields the empty
            // list.
            mList = rd.list();
            return mList;
        } catch (Exception ex) {
        }
        return mList;
    }

    /**
     * 获取本地订单统计数据
     */
    public OrderListInfo getOrderStatistics(int salerId) {
        // Runs one aggregate over all orders, or over one salesperson's, giving summed total,
        // count, earliest creation time and latest upload time. The currency columns are not
        // aggregated, so SQLite takes them from one of the matched rows.
        String sql = "select sum(total) as total,count(*) as num,min(create_date_time) as earliestOrderTime,max(upload_time) as latelyUploadTime,currency,currency_type,currency_decimals from t_order ";
        OrderListInfo orderListInfo = new OrderListInfo();
        Cursor cursor = null;
        try {
            String[] param1 = null;
            if (salerId > 0) {
                sql += " where saler_id = ? ";
                param1 = new String[]{
                        String.valueOf(salerId)
                };
            }
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);
            // An if rather than a loop, because the aggregate has no GROUP BY and yields a single
            // row.
            if (cursor.moveToNext()) {
                orderListInfo.total = cursor.getDouble(0);
                orderListInfo.number = cursor.getInt(1);
                orderListInfo.earliestOrderTime = cursor.getString(2);

                // upload_time is treated as seconds and multiplied by 1000 before formatting; a
                // value of 0 or below leaves latelyUploadTime unset.
                long latelyUploadTime = cursor.getLong(3);
                if (latelyUploadTime > 0) {
                    orderListInfo.latelyUploadTime = new TimestampUtil().stampToDate(String.valueOf(latelyUploadTime * 1000));
                }

                orderListInfo.currency = cursor.getString(4);
                orderListInfo.currencyType = cursor.getInt(5);
                orderListInfo.currencyDecimals = cursor.getInt(6);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return orderListInfo;
    }

    /**
     * Finds the order by its ticket number and builds the ticket from its items; an unknown ticket
     * number returns an empty TicketData.
     */
    public TicketData getOrderTicket(int titleModeGlobal, String ticketNo) {
        TicketData ticketData = new TicketData();
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.TicketNo.eq(ticketNo)
        ).unique();
        if (order != null) {
            List<OrderItem> orderItems = getOrderItemForTicket(order.orderNo);
            ticketData = getOrderTicket(titleModeGlobal, orderItems);
        }
        return ticketData;
    }

    /**
     * Builds one ticket row per item. total sums price times number, not the stored item totals,
     * and totalNumber sums the quantities. Each row shows the title, then color and size in
     * parentheses, then the memo in 【】; the row's second text is the product number. Example:
     * title T, color Red, size L and memo gift give "T(Red L) 【gift】".
     */
    public synchronized TicketData getOrderTicket(int titleModeGlobal, List<OrderItem> itemList) {
        double orderTotal = 0;
        int itemCount = 0;
        TicketData mData = new TicketData();

        List<TicketItemBean> ticketItems = new ArrayList<>();
        TitleHelper titleHelper = new TitleHelper();
        if (!ListUtils.isEmpty(itemList)) {
            TicketItemBean bean;
            for (OrderItem item : itemList) {
                orderTotal += item.price * item.number;
                itemCount += item.number;

                String color = item.color;
                if (StringUtils.isEmpty(color)) {
                    color = "";
                }
                // When color is empty but size is set, the text becomes a space followed by the
                // size, so the row reads like "T( L)".
                color += StringUtils.isEmpty(item.size) ? "" : " " + item.size;
                String proName = TitleHelper.combinedTitleForOrderItem(item, titleModeGlobal, "/");
                if (!StringUtils.isEmpty(color)) {
                    proName = String.format("%s(%s)", proName, color);
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    proName = proName + " 【" + item.memo + "】";
                }
                String price = item.productNumber;

                bean = new TicketItemBean(TicketViewType.ITEM.ordinal(), proName, price);
                bean.obj = item;

                ticketItems.add(bean);
            }

        }
        mData.total = orderTotal;
        mData.data = ticketItems;
        mData.totalNumber = itemCount;
        return mData;
    }

    /**
     * 获取付款了的订单
     */
    public List<Order> getOrders(boolean isLoadOrderItems) {
        // Returns all paid orders. When items are requested, they are loaded with one query per
        // order and sorted by product number.
        List<Order> orders = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal())
        ).list();
        if (isLoadOrderItems) {
            if (!ListUtils.isEmpty(orders)) {
                for (Order order : orders) {
                    order.items = DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(
                            OrderItemDao.Properties.OrderNo.eq(order.orderNo)
                    ).orderAsc(OrderItemDao.Properties.ProductNumber).list();
                }
            }
        }
        return orders;
    }

    /**
     * 获取最后一条付款了的订单
     */
    public Order getPaidOrder() {
        // The highest id among paid orders, which is the paid order inserted last.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal())
        ).orderDesc(OrderDao.Properties.Id).limit(1).unique();

        if (order != null)
            order.itemCount = getOrderItemCount(order.orderNo);

        return order;
    }

    /**
     * 获取未同步的付款了的订单数量
     */
    public long getPaidOrderCount() {
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.IsFinishSync.eq(0),
                OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal())
        ).orderAsc(OrderDao.Properties.Id).count();
    }

    /**
     * 获取预售商品列表只包含退货项
     */
    public List<PreSaleItem> getPreSaleForReturns() {
        return DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder().where(
                PreSaleItemDao.Properties.IsReturn.eq(1)
        ).list();
    }

    /**
     * 获取预售生成的订单项小票，不包含已挂单的商品
     */
    public TicketData getPreTicket(int titleModeGlobal) {
        // Shortcut that leaves out lines belonging to held orders.
        return getPreTicket(titleModeGlobal, false);
    }

    /**
     * Same row layout as getOrderTicket, but for cart lines. The title comes from
     * combinedTitleForSaleItem, and the memo is trimmed and joined without a leading space.
     */
    public synchronized TicketData getPreTicket(int titleModeGlobal, List<PreSaleItem> itemList) {
        double orderTotal = 0;
        int itemCount = 0;

        TitleHelper titleHelper = new TitleHelper();
        List<TicketItemBean> data = new ArrayList<>();
        if (!ListUtils.isEmpty(itemList)) {
            TicketItemBean bean;
            for (PreSaleItem item : itemList) {
                orderTotal += item.price * item.number;
                itemCount += item.number;

                String color = item.color;
                if (StringUtils.isEmpty(color)) {
                    color = "";
                }
                color += StringUtils.isEmpty(item.size) ? "" : " " + item.size;
                String proName = TitleHelper.combinedTitleForSaleItem(item, titleModeGlobal, "/");
                if (!StringUtils.isEmpty(color)) {
                    proName = String.format("%s(%s)", proName, color);
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    proName = proName + "【" + item.memo.trim() + "】";
                }
                String price = item.productNumber;

                bean = new TicketItemBean(TicketViewType.ITEM.ordinal(), proName, price);
                bean.obj = item;
                data.add(bean);
            }
        }

        TicketData mData = new TicketData();
        mData.total = orderTotal;
        mData.data = data;
        mData.totalNumber = itemCount;
        return mData;
    }

    /**
     * 获取预售生成的订单项小票
     *
     * @param isIncludeHoldOrder 是否包含已挂单的商品
     */
    public TicketData getPreTicket(int titleModeGlobal, boolean isIncludeHoldOrder) {
        // The cart lines come from DBHelper, and isIncludeHoldOrder decides whether lines of held
        // orders appear on the ticket.
        List<PreSaleItem> itemList = DBHelper.getInstance().getPreSaleList(isIncludeHoldOrder);
        return getPreTicket(titleModeGlobal, itemList);
    }

    /**
     * 代金券-未提交的订单
     */
    public DailyKnotBean getPrueVourcher(boolean isSync, String dateStr, int salerId, int currencyId) {
        // Runs the same query as getDailyKnotNoPay and fills the same fields: the day's unpaid
        // orders in one currency, with hidden orders left out whenever isSync is false. The
        // aggregate always yields one row, so a bean comes back unless the query throws.
        Cursor cursor = null;
        try {
            String sql = "select currency,currency_type,currency_id \n" +
                    ",count(*) as QTY\n" +
                    ",sum(total) as Total\n" +
                    " from t_order where create_date_time like ? and status=0 ";

            List<String> params = new ArrayList<>();
            params.add(dateStr + "%");
            if (salerId > 0) {
                sql += " and saler_id = ? ";
                params.add(String.valueOf(salerId));
            }
            if (!isSync) {
                sql += " and hide_order = 0 ";
            }

            sql += " and currency_id = ? ";
            params.add(String.valueOf(currencyId));

            String[] param1 = params.toArray(new String[params.size()]);

            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);
            DailyKnotBean knotBean = null;

            while (cursor.moveToNext()) {
                knotBean = new DailyKnotBean();
                knotBean.Currency = cursor.getString(0);
                knotBean.CurrencyType = cursor.getInt(1);
                knotBean.CurrencyId = cursor.getInt(2);
                knotBean.UnpaidOrderNum = cursor.getInt(cursor.getColumnIndex("QTY"));
                knotBean.UnpaidOrderTotal = cursor.getDouble(cursor.getColumnIndex("Total"));
            }
            return knotBean;
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return null;
    }

    /**
     * Maps an order's stored releases to request beans carrying the rule id, the coupon id, the
     * POS order number and the multiple. When no releases are found, the result is an empty list,
     * not null.
     */
    public List<ReqCouponRelease> getReqCouponReleases(Order order) {
        // 查询优惠券关联该订单的对象
        List<CouponRelease> couponReleaseList = getCouponReleases(order);
        List<ReqCouponRelease> list = new ArrayList<>();
        if (!ListUtils.isEmpty(couponReleaseList)) {
            for (CouponRelease couponRelease : couponReleaseList) {
                ReqCouponRelease reqCouponRelease = new ReqCouponRelease();
                reqCouponRelease.couponRuleId = couponRelease.couponRuleId;
                reqCouponRelease.couponId = couponRelease.couponId;
                reqCouponRelease.posOrderId = couponRelease.releasePosOrderId;
                reqCouponRelease.multiple = couponRelease.couponMultiple;
                list.add(reqCouponRelease);
            }
        }
        return list;
    }

    /**
     * Counts paid orders per salesperson. With a date, only orders created on that date count, and
     * a positive loginUserId narrows the rows to that salesperson and leaves out hidden orders.
     * With an empty date, neither filter applies and param1 stays null.
     */
    public List<SaleBean> getSaleByDate(int loginUserId, String date) {
        List<SaleBean> mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select saler_id,saler_name,count(*) as Number from t_order where status = 1 ";
            String[] param1 = null;
            if (!StringUtils.isEmpty(date)) {
                sql += "and create_date_time like ? ";
                if (loginUserId > 0) {
                    sql += " and saler_id = ? and hide_order = 0  ";
                    param1 = new String[]{
                            date + "%",
                            String.valueOf(loginUserId)
                    };
                } else {
                    param1 = new String[]{date + "%"};
                }
            }
            sql += " group by saler_id ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);

            // The logged-in salesperson always appears in the list: when no row belongs to them,
            // an entry with Number 0 is added at the end.
            int saleId = KFTApplication.getInstance().getLoginUserID();
            boolean flag = false;// 登录用户是否已在导购员列表中
            while (cursor.moveToNext()) {
                SaleBean mSaleBean = new SaleBean();
                mSaleBean.SaleId = cursor.getInt(0);
                mSaleBean.SaleName = cursor.getString(1);
                mSaleBean.Number = cursor.getInt(2);
                if (!flag) {
                    flag = ((mSaleBean.SaleId == saleId));
                }

                mList.add(mSaleBean);
            }
            if (!flag) {
                SaleBean mSaleBean = new SaleBean();
                mSaleBean.SaleId = saleId;
                mSaleBean.SaleName = KFTApplication.getInstance().getLoginUserName();
                mSaleBean.Number = 0;
                mList.add(mSaleBean);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return mList;
    }

    /**
     * 交班
     */
    public List<SaleBean> getSaleShift() {
        // Gives per-salesperson totals of paid orders not yet shifted. Total is net of wiped
        // change and ReceiptCash is net of change given: sums of 300 and 1 give 299, and cash 250
        // with change 20 gives 230. currency and currency_type are not grouped, so each row
        // carries a value SQLite takes from one of that salesperson's orders.
        List<SaleBean> mList = new ArrayList<>();
        String sql = "select saler_id,saler_name,count(*) as Number,sum(total) as Total" +
                ",sum(wiped_change) as WipedChange,currency" +
                ",sum(fin_pay) Cash, sum(changer_cur) as ChangerCur " +
                ",sum(card_pay) CardPay" +
                ",currency_type from t_order where status = 1 and is_shift = 0 ";
        Cursor cursor = null;
        try {
            sql += " group by saler_id ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, null);
            while (cursor.moveToNext()) {
                SaleBean saleBean = new SaleBean();
                saleBean.SaleId = cursor.getInt(0);
                saleBean.SaleName = cursor.getString(1);
                saleBean.Number = cursor.getInt(2);
                saleBean.Total = cursor.getDouble(3) - cursor.getDouble(4);
                saleBean.Currency = cursor.getString(5);
                saleBean.ReceiptCash = cursor.getDouble(6) - cursor.getDouble(7);
                saleBean.CardPay = cursor.getDouble(8);
                saleBean.CurrencyType = cursor.getInt(9);
                mList.add(saleBean);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return mList;
    }

    // 汇总支付方式
    public DailyKnotBean getSaleShiftPayDetail(int salerId) {
        // Totals paid, unshifted orders for one salesperson or for all. The aggregate yields one
        // row, so the bean holds that row's values, with Currency taken from one of the matched
        // orders.
        String sql = "select count(*) as OrderNum,sum(total) as OrderTotal" +
                ",sum(wiped_change) as WipedChange,currency" +
                ",sum(fin_pay) Cash, sum(changer_cur) as ChangerCur" +
                ",sum(card_pay) as CardPay" +
                " from t_order where status = 1 and is_shift = 0 ";

        DailyKnotBean knotBean = new DailyKnotBean();
        Cursor cursor = null;
        try {
            String[] param1 = null;
            if (salerId > 0) {
                sql += " and saler_id = ? ";
                param1 = new String[]{
                        String.valueOf(salerId)
                };
            }
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, param1);
            while (cursor.moveToNext()) {
                knotBean.PaidOrderNum = cursor.getInt(0);
                knotBean.PaidOrderTotal = cursor.getDouble(1);
                knotBean.WipedChange = cursor.getDouble(2);
                knotBean.Currency = cursor.getString(3);
                knotBean.Cash = cursor.getDouble(4);
                knotBean.ChangerCur = cursor.getDouble(5);
                knotBean.CardPay = cursor.getDouble(6);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return knotBean;
    }

    /**
     * Lists each salesperson who has a report row on that date, with their summed paid-order
     * count; the unpaid sum is selected but not read.
     */
    public List<SaleBean> getSalesmanByDate(String date) {
        List<SaleBean> mList = new ArrayList<>();
        Cursor cursor = null;
        try {
            String sql = "select SALER_ID,SALER_NAME,sum(PAID_ORDER_COUNT) PAID_ORDER_COUNT,sum(UNPAID_ORDER_COUNT) from daily_sale_report where ymd=? group by SALER_ID ";
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, new String[]{date});
            while (cursor.moveToNext()) {
                SaleBean mSaleBean = new SaleBean();
                mSaleBean.SaleId = cursor.getInt(0);
                mSaleBean.SaleName = cursor.getString(1);
                mSaleBean.Number = cursor.getInt(2);

                mList.add(mSaleBean);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (cursor != null) cursor.close();
        }
        return mList;
    }

    /**
     * 获取未付款的订单
     */
    public Order getUnpaidOrderByOrderNo(String orderNo) {
        // Matches only an unsynced, unpaid order with that number, and fills itemCount by a
        // separate count query.
        Order order = DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.IsFinishSync.eq(0),
                OrderDao.Properties.OrderNo.eq(orderNo),
                OrderDao.Properties.Status.eq(OrderStateEnum.UNPAID.ordinal())
        ).orderAsc(OrderDao.Properties.Id).unique();

        if (order != null)
            order.itemCount = getOrderItemCount(order.orderNo);

        return order;
    }

    /**
     * 获取未付款的订单
     */
    public List<Order> getUnpaidOrders(String pageSize, int pageIndex) {
        // pageSize is compared with CreateDateTime as an upper time bound, and pageIndex is the
        // row limit. Unsynced unpaid orders created before that time come back lowest id first.
        return DaoManager.getInstance().getSession().getOrderDao().queryBuilder().where(
                OrderDao.Properties.IsFinishSync.eq(0),
                OrderDao.Properties.CreateDateTime.lt(pageSize),
                OrderDao.Properties.Status.eq(OrderStateEnum.UNPAID.ordinal())
        ).orderAsc(OrderDao.Properties.Id).limit(pageIndex).list();
    }

    /**
     * 新增现金流水
     */
    public long insertCashFlow(CashFlow cashFlow) {
        // Stamps the row with the pos id, the current time and the logged-in salesperson, then
        // stores it as a new row: the id is cleared first so that save inserts rather than
        // updates. detachAll then empties the session cache for cash flows. The return value is
        // always 0, not the new id.
        cashFlow.id = null;
        cashFlow.posId = KFTApplication.getInstance().getGlobalPosId();
        cashFlow.createDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        cashFlow.salerId = KFTApplication.getInstance().getLoginUserID();
        cashFlow.salerName = KFTApplication.getInstance().getLoginUserName();
        DaoManager.getInstance().getSession().getCashFlowDao().save(cashFlow);
        DaoManager.getInstance().getSession().getCashFlowDao().detachAll();
        return 0;
    }

    /**
     * Appends a money movement to the currency's running drawer balance. The base is oldCashFlow
     * when given, else the latest row for the currency, else a blank row starting at 0. Example: a
     * previous balance of 500 and money of -120 store lastCash 500 and cashAmount 380.
     */
    public CashFlow insertCashFlow(CashFlow oldCashFlow, final String orderNo, final int type, final double money, final String currency, long currencyId, final String memo) {
        CashFlow cashFlow = oldCashFlow == null ? getLastCashFlow(currency) : oldCashFlow;
        if (cashFlow == null) {
            cashFlow = new CashFlow();
        }
        // 插入现金流水
        cashFlow.id = null;
        // The base object is reused with its id cleared, so the insert below writes a new row and
        // leaves the previous one unchanged.
        cashFlow.money = money;
        // lastCash has to be copied before cashAmount is overwritten on the next line.
        cashFlow.lastCash = cashFlow.cashAmount;
        cashFlow.cashAmount = cashFlow.cashAmount + cashFlow.money;
        cashFlow.currency = currency;
        cashFlow.currencyId = currencyId;
        cashFlow.type = type;
        cashFlow.orderNo = orderNo;
        cashFlow.memo = memo;
        cashFlow.posId = KFTApplication.getInstance().getGlobalPosId();
        cashFlow.createDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        cashFlow.salerId = KFTApplication.getInstance().getLoginUserID();
        cashFlow.salerName = KFTApplication.getInstance().getLoginUserName();

        if (cashFlow.id == null) {
            cashFlow.id = DaoManager.getInstance().getSession().getCashFlowDao().insert(cashFlow);
        } else {
            DaoManager.getInstance().getSession().getCashFlowDao().update(cashFlow);
        }

        // The object loaded as the previous row now holds the new row in memory. detachAll clears
        // the session cache, so a later query reloads the previous row from the database instead
        // of returning this changed object.
        DaoManager.getInstance().getSession().getCashFlowDao().detachAll();
        return cashFlow;
    }

    public void insertOrReplace(AppSettings appSetting) {
        // Replaces the row with the same key, or adds a new row when none exists.
        DaoManager.getInstance().getSession().getAppSettingsDao().insertOrReplace(appSetting);
    }

    /**
     * 交班-生成一张交班订单，并将已付款未交班的订单标记为已交班
     */
    public boolean makeShiftOrder() {
        // Closes a shift. When any paid order is not yet shifted, one shift order summing them is
        // inserted and every one of them is flagged as shifted, both in a single transaction. With
        // nothing to shift it returns true without writing anything; a failure rolls back and
        // returns false.
        DaoSession daoSession = DaoManager.getInstance().getSession();
        OrderDao orderDao = daoSession.getOrderDao();
        final List<Order> orderList = orderDao.queryBuilder().where(
                OrderDao.Properties.Status.eq(OrderStateEnum.PAID.ordinal()),
                OrderDao.Properties.IsShift.eq(0)
        ).list();
        final String curDateStr = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        if (!ListUtils.isEmpty(orderList)) {
            try {
                // The figures come from getSaleShift, which applies the same paid, unshifted
                // filter in SQL. Its per-salesperson rows are added into one set of totals, and
                // QTY receives the number of salespeople.
                List<SaleBean> statisticsSaleList = getSaleShift();
                String currency = null;
                int salerCount = 0;
                int shiftOrderTotalNum = 0;
                double shiftOrderTotal = 0;
                double shiftOrderCash = 0;
                double shiftOrderCardPay = 0;
                if (!ListUtils.isEmpty(statisticsSaleList)) {
                    salerCount = statisticsSaleList.size();
                    currency = statisticsSaleList.get(0).Currency;

                    for (int index = 0; index < statisticsSaleList.size(); index++) {
                        shiftOrderTotalNum += statisticsSaleList.get(index).Number;
                        shiftOrderTotal += statisticsSaleList.get(index).Total;
                        shiftOrderCash += statisticsSaleList.get(index).ReceiptCash;
                        shiftOrderCardPay += statisticsSaleList.get(index).CardPay;
                    }
                }
                final String finalCurrency = currency;
                final int finalSalerCount = salerCount;
                final int finalShiftOrderTotalNum = shiftOrderTotalNum;
                final double finalShiftOrderTotal = shiftOrderTotal;
                final double finalShiftOrderCash = shiftOrderCash;
                final double finalShiftOrderCardPay = shiftOrderCardPay;
                Callable<Boolean> callback = new Callable<Boolean>() {
                    @Override
                    public Boolean call() throws Exception {
                        // 交班订单
                        Order shiftOrder = new Order();
                        shiftOrder.QTY = finalSalerCount;
                        shiftOrder.itemCount = finalShiftOrderTotalNum;
                        shiftOrder.total = finalShiftOrderTotal;
                        shiftOrder.createDateTime = curDateStr;
                        // 找零
                        shiftOrder.changerCur = 0;
                        // 实付现金
                        shiftOrder.finPay = finalShiftOrderCash;
                        // 刷卡支付
                        shiftOrder.cardPay = finalShiftOrderCardPay;
                        shiftOrder.salerId = KFTApplication.getInstance().getLoginUserID();
                        shiftOrder.salerName = KFTApplication.getInstance().getLoginUserName();
                        shiftOrder.posId = KFTApplication.getInstance().getGlobalPosId();
                        shiftOrder.isFinishSync = 0;
                        shiftOrder.status = 1;
                        // The shift order is itself paid and flagged as shifted, so the next shift
                        // does not pick it up.
                        shiftOrder.isShift = 1;
                        shiftOrder.warehousesId = 1;
                        shiftOrder.currency = finalCurrency;
                        shiftOrder.currencyId = KFTApplication.getConf().mSaleOrderBaseCurrencyId;
                        shiftOrder.currency = KFTApplication.getConf().mSaleOrderBaseCurrency;
                        shiftOrder.currencyDecimals = KFTApplication.getConf().mSaleOrderBaseCurrencyDecimals;
                        shiftOrder.updateTime = new TimestampUtil().getTimestamp();
                        shiftOrder.createTime = shiftOrder.updateTime;
                        // The ticket number, reused as the order number, is Q, then the current
                        // time with every separator removed (yyyyMMddHHmmss), then the currency
                        // id.
                        shiftOrder.ticketNo = "Q" + curDateStr.replace("-", "").replace(" ", "").replace(":", "") + shiftOrder.currencyId;
                        shiftOrder.orderNo = shiftOrder.ticketNo;
                        orderDao.insert(shiftOrder);
                        //将交班订单包含的数据修改为已交班
                        for (Order order : orderList) {
                            order.isShift = 1;
                        }
                        // Every order loaded at the start is written back with isShift 1 in one
                        // batch.
                        orderDao.updateInTx(orderList);
                        return true;
                    }
                };
                daoSession.callInTx(callback);
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
                return false;
            }
        }
        return true;
    }

    // 增加一组优惠券记录
    public List<CouponRelease> releaseCoupons(Order order) {
        // Creates a release for each effective rule in the order's currency that the order
        // qualifies for, saves them all in one transaction and returns them. A rule with a
        // category qualifies when the cart has at least one counted unit in that category, and its
        // multiple is that quantity. A rule without a category qualifies when releaseMinPrice <
        // total <= releaseMaxPrice, and its multiple is 1.
        List<CouponRelease> couponReleaseList = new ArrayList<>();
        // 获取有效状态的优惠券
        List<CouponRule> couponRuleList = getEffectiveCouponRules();
        if (!ListUtils.isEmpty(couponRuleList)) {
            CouponRelease couponRelease = null;

            for (int index = 0; index < couponRuleList.size(); index++) {
                // 优惠券
                CouponRule couponRule = couponRuleList.get(index);
                // Rules in another currency are skipped before any quantity query runs.
                if (order.currencyId == couponRule.currencyId) {// 相同币种
                    int moxColumn = 1;
                    if (couponRule.productCategoryId > 0) {// 类目
                        moxColumn = sumNumberByCategory(couponRule.productCategoryId);
                    }
                    // Example: a category rule with 3 matching units gets multiple 3 whatever the
                    // price. A price rule with bounds 100 and 500 releases nothing for a total of
                    // exactly 100, but releases for 100.01 and for 500.
                    if (couponRule.productCategoryId <= 0 || moxColumn > 0) {// 不为类目或者该类目下有商品
                        if (couponRule.productCategoryId > 0 ||// 有类目
                                (couponRule.releaseMinPrice < order.total && order.total <= couponRule.releaseMaxPrice)) {// 价格在有效价格中
                            couponRelease = new CouponRelease();
                            couponRelease.couponMultiple = moxColumn;// 倍率：类目下的商品数量，无类目时为1
                            // The suffix is the rule's position in the effective list plus one.
                            // Skipped rules are counted too, so the suffixes within one order can
                            // have gaps.
                            couponRelease.couponId = genCouponId(order.diurnalNum, index + 1);// 释放一个票据id
                            couponRelease.couponRuleId = couponRule.ruleId;
                            couponRelease.releaseOrderId = order.saleOrderId;
                            couponRelease.releaseOrderSoId = order.soId;
                            couponRelease.releasePosOrderId = order.orderNo;
                            couponRelease.memo = couponRule.memo;
                            couponRelease.localRelease = true;
                            couponRelease.couponRuleTitle = couponRule.title;
                            couponRelease.couponRuleMemo = couponRule.memo;
                            couponRelease.couponRulePrice = MoneyFormat.formatDouble(couponRule.price);
                            couponRelease.couponRuleUseStartDate = couponRule.useStartDate;
                            couponRelease.couponRuleUseEndDate = couponRule.useEndDate;
                            couponRelease.couponRuleStatus = couponRule.status;

                            couponReleaseList.add(couponRelease);
                        }
                    }
                }
            }
        }

        if (!ListUtils.isEmpty(couponReleaseList)) {
            DaoManager.getInstance().getSession().getCouponReleaseDao().saveInTx(couponReleaseList);
        }
        return couponReleaseList;
    }

    /**
     * Removes the order with no age check. removeOrder still deletes it only if the stored row is
     * synced.
     */
    public void removeOrderAfterDeskMergeOrder(Order order) {
        removeOrder(order);
    }

    /**
     * An order may be removed only when it is synced, not being picked, and created before the
     * retention cut-off. The cut-off is now minus the PosDeleteUploadedOrderBeforeMinutes setting:
     * an empty value or 0 means 1440 minutes, a negative value means 5, and anything else is used
     * as given. The final test is DateUtil.compareDate of the cut-off against the creation time
     * returning 1.
     */
    private boolean checkRemoveOrderCond(Order order) {
        if (order.isFinishSync == 1) {
            if (order.picking == 1) {// 拣货中的订单不移除
                return false;
            }
            try {
                KFTApplication.getInstance().getSettings();
                String Key = "PosDeleteUploadedOrderBeforeMinutes";//删除订单间隔分钟
                String settingValue = SettingHelper.getSettingValue(Key, "");
                int deleteUploadedOrderMinutes = StringUtils.isEmpty(settingValue) ? 0 : Integer.parseInt(settingValue);

                if (deleteUploadedOrderMinutes < 0) {
                    deleteUploadedOrderMinutes = 5;// 默认5分钟以前的订单删除
                } else if (deleteUploadedOrderMinutes == 0) {
                    deleteUploadedOrderMinutes = 60 * 24;// 默认1天
                }
                Calendar now = Calendar.getInstance();
                now.setTime(new Date());
                now.add(Calendar.MINUTE, -deleteUploadedOrderMinutes);

                // The creation time must parse as yyyy-MM-dd HH:mm:ss. A parse failure or a
                // non-numeric setting is swallowed, and the order is kept.
                if (DateUtil.compareDate(now.getTime(), DateUtil.str2Date(order.createDateTime, "yyyy-MM-dd HH:mm:ss")) == 1) {
                    return true;
                }
            } catch (Exception ex) {
            }
        }
        return false;
    }

    public boolean removeOrderAfterUploaded(Order order) {
        return removeOrderAfterUploaded(order, true);
    }

    /**
     * needCheck false skips the age and picking checks and goes straight to removeOrder.
     */
    public boolean removeOrderAfterUploaded(Order order, boolean needCheck) {
        if (needCheck) {
            if (checkRemoveOrderCond(order)) {
                return removeOrder(order);
            }
            return false;
        } else {
            return removeOrder(order);
        }
    }

    /**
     * Deletes inside one transaction and returns true once the transaction completes, whether or
     * not any row was found.
     */
    private boolean removeOrder(final Order order) {
        boolean result = false;
        try {
            DaoSession daoSession = DaoManager.getInstance().getSession();
            Callable<Boolean> callback = new Callable<Boolean>() {
                @Override
                public Boolean call() throws Exception {
                    // 查询订单以及子项是否存在，存在就删除
                    if (StringUtils.isEmpty(order.orderNo)) {// 异常状态的删除为空订单号的数据
                        // With an empty order number, every synced order not being picked is
                        // deleted in one statement, whatever its age; their item rows are left in
                        // place.
                        daoSession.getOrderDao().queryBuilder()
                                .where(OrderDao.Properties.IsFinishSync.eq(1),
                                        OrderDao.Properties.Picking.eq(0)
                                )
                                .buildDelete()
                                .executeDeleteWithoutDetachingEntities();
                        return true;
                    } else {
                        Order dbOrder = daoSession.getOrderDao().queryBuilder().where(
                                OrderDao.Properties.OrderNo.eq(order.orderNo)
                        ).unique();

                        if (dbOrder != null) {
                            // The stored copy decides, not the object passed in: items and then
                            // the order are deleted only if the stored row is synced.
                            if (dbOrder.isFinishSync == 1) {
                                daoSession.getOrderItemDao().queryBuilder().where(
                                        OrderItemDao.Properties.OrderNo.eq(order.orderNo)
                                ).buildDelete().executeDeleteWithoutDetachingEntities();

                                daoSession.getOrderDao().queryBuilder().where(
                                        OrderDao.Properties.OrderNo.eq(order.orderNo)
                                ).buildDelete().executeDeleteWithoutDetachingEntities();
                            }
                        }
                        return true;
                    }
                }
            };
            daoSession.callInTx(callback);
            // Logger.debugMode is switched on globally before the info log and stays on after this
            // call.
            Logger.debugMode = true;
            Logger.i(TAG, "删除订单成功：order json:" + Json2Bean.toJsonFromBean(order));
            result = true;
        } catch (Exception ex) {
            Logger.e(TAG, "删除订单失败。orderNo:" + order.orderNo);
        }
        return result;
    }

    // 如果点击重新下单-不会重新生成流水号，只会更新数据
    public synchronized OrderResult reorder(final Order order, List<PreSaleItem> preSaleItems) {
        // Rewrites an existing order in place. Payment fields, memo and update time come from the
        // given order and the items are replaced from the cart, while orderNo, serial and creation
        // data stay as stored. If the number is unknown, nothing happens and success stays unset;
        // a failure in the transaction is swallowed the same way.
        OrderResult result = new OrderResult();

        final Order localOrder = getOrderDetail(order.orderNo);
        if (localOrder != null) {
            localOrder.currencyId = order.currencyId;
            localOrder.finPay = order.finPay;
            localOrder.payType = order.payType;
            localOrder.cardPay = order.cardPay;
            localOrder.changerCur = order.changerCur;
            localOrder.wipedChange = order.wipedChange;
            localOrder.wipedReduction = order.wipedReduction;
            localOrder.memo = order.memo;
            localOrder.updateTime = new TimestampUtil().getTimestamp();

            double orderTotal = 0;

            final List<OrderItem> orderItems = new ArrayList<>();
            if (!ListUtils.isEmpty(preSaleItems)) {
                // As in createOrUpdateOrder, QTY is the number of cart lines and the total is the
                // sum of the item totals.
                localOrder.QTY = preSaleItems.size();

                for (PreSaleItem mItem : preSaleItems) {
                    OrderItem orderItem = new OrderItem(localOrder.orderNo, mItem.productId, mItem.title, mItem.guiGeType, mItem.guiGe, mItem.number, mItem.price, mItem.color, mItem.size);
                    orderItem.unitNumber = mItem.unitNumber;
                    orderItem.bagNumber = mItem.bagNumber;
                    orderItem.bigBagNumber = mItem.bigBagNumber;
                    orderItem.boxNumber = mItem.boxNumber;

                    orderItem.basePrice = mItem.basePrice;
                    orderItem.title2 = mItem.title2;
                    orderItem.unitPrice = mItem.unitPrice;
                    orderItem.price = mItem.price;
                    orderItem.productNumber = mItem.productNumber;
                    orderItem.barcode = mItem.barcode;
                    orderItem.barcode2 = mItem.barcode2;
                    orderItem.pic = mItem.pic;
                    orderItem.promoPrice = mItem.promoPrice;
                    orderItem.total = mItem.total;
                    orderItem.discountPercent = mItem.discountPercent;
                    orderItem.discountMoney = mItem.discountMoney;
                    orderItem.isReturn = mItem.isReturn;
                    orderItem.currency = mItem.currency;

                    orderItem.returnBad = mItem.returnBad;
                    orderItem.isGift = mItem.isGift;
                    orderItem.needWeighted = mItem.needWeighted;

                    orderItems.add(orderItem);

                    orderTotal += orderItem.total;
                }
            }

            try {
                localOrder.total = orderTotal;

                DaoManager.getInstance().getSession().callInTx(new Callable<Boolean>() {

                    @Override
                    public Boolean call() throws Exception {
                        // The order update, the deletion of the old items and the inserts share
                        // one transaction, so a failure leaves the previous items in place.
                        DaoManager.getInstance().getSession().getOrderDao().update(localOrder);
                        DaoManager.getInstance().getSession().getOrderItemDao().queryBuilder().where(
                                OrderItemDao.Properties.OrderNo.eq(localOrder.orderNo)
                        ).buildDelete().executeDeleteWithoutDetachingEntities();
                        // 插入订单项
                        for (int i = 0; i < orderItems.size(); i++) {
                            orderItems.get(i).id = null;
                            DaoManager.getInstance().getSession().getOrderItemDao().insert(orderItems.get(i));
                        }
                        return true;
                    }
                });

                result.success = true;
                result.orderNo = localOrder.orderNo;
                result.order = localOrder;
            } catch (Exception e) {
            }
        }
        return result;
    }

    public void resetMaxUploadPaidOrders() {
        try {
            // Moves the upload deadline of unsynced paid orders whose MAX_UPLOAD_ERROR_COUNT is
            // above 9 to a fixed constant date. Once today is past that date, the UploadEndDate >=
            // today test keeps them out of getNotUploadedPaidOrders and
            // getNotUploadedPaidOrderByOrderNo.
            String sql = "update t_order set UPLOAD_END_DATE ='2019-09-15' where IS_FINISH_SYNC=0 " +
                    " and STATUS=1 " +
                    "and MAX_UPLOAD_ERROR_COUNT>9 ";
            DaoManager.getInstance().getSession().getOrderDao().getDatabase().execSQL(sql);
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        }
    }

    /**
     * Replaces an order's releases: existing rows with that ReleaseOrderId are deleted first, then
     * the list is inserted or replaced by key. The two steps run as separate transactions.
     */
    public void saveCouponReleases(long orderId, List<CouponRelease> couponReleaseList) {
        deleteCouponReleases(orderId);
        DaoManager.getInstance().getSession().getCouponReleaseDao().insertOrReplaceInTx(couponReleaseList);
    }

    /**
     * Fully replaces the local rule table: every row is deleted first, then the given list is
     * saved in one transaction.
     */
    public void saveCouponRules(List<CouponRule> couponRuleList) {
        CouponRuleDao couponRuleDao = DaoManager.getInstance().getSession().getCouponRuleDao();
        couponRuleDao.deleteAll();
        couponRuleDao.saveInTx(couponRuleList);
    }

    // 设置订单为已同步状态
    public void setOrderMarkUploaded(Order order) {
        // Marks the order as synced with the current upload time and writes it. It then goes to
        // removeOrderAfterUploaded, which deletes it only if it is not being picked and is older
        // than the retention cut-off.
        order.isFinishSync = 1;
        order.uploadTime = new TimestampUtil().getTimestamp();
        DaoManager.getInstance().getSession().getOrderDao().update(order);

        removeOrderAfterUploaded(order);
    }

    /**
     * Sums the quantity of cart lines in a category, leaving out held, gift and return lines.
     * releaseCoupons uses the result both to test a category rule and as its multiple. The sum is
     * read with getInt, so fractional quantities are truncated, and any error gives 0.
     */
    public int sumNumberByCategory(int categoryId) {
        double n = 0;
        try {
            String sql = "select sum(NUMBER) as sumNumber  from PRE_SALE_ITEM  where IS_HOLD_ORDER = 0 and IS_GIFT = 0 and IS_RETURN = 0 " +
                    "and CATEGORY_ID = " + categoryId;
            Cursor cursor = null;
            try {
                cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, null);
                while (cursor.moveToNext()) {
                    n = cursor.getInt(0);
                }
            } catch (Exception ex) {
                Logger.e(TAG, ex.getMessage());
            } finally {
                if (cursor != null) cursor.close();
            }
        } catch (Exception ex) {
        }
        return (int) Math.floor(n);
    }

    public void updateCashBoxSyncState(List<CashFlow> list) {
        // Writes the given rows back as they are, in one transaction.
        DaoManager.getInstance().getSession().getCashFlowDao().updateInTx(list);
    }

    public void updateOrder(Order order) {
        DaoManager.getInstance().getSession().getOrderDao().update(order);
    }
}
