/*
 * Manages a restaurant table's pending order (PreOrder with PreItem lines) and its scratch list of
 * picked dishes (PreSaleItem), then turns the pending lines into a real Order. A typical flow
 * picks dishes with insertOrReplacePreSale, commits them as a timestamped batch with appendItems,
 * and reads them back with the getPreItems queries or summed with getSalesTotal. createOrder then
 * copies PreItems into OrderItems and updates the desk, and clearPreOrder removes the pending
 * order and frees its desk. Multi-row writes run in one greenDAO transaction, so a failure inside
 * rolls them back together. The class keeps no state of its own beyond a log tag.
 */
package com.priratix.meal.db;

import android.database.Cursor;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.api.bean.OrderResult;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PreOrderStateEnum;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.AppSettings;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.AppSettingsDao;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.OrderDao;
import com.brivofen.pos.dao.generate.OrderItemDao;
import com.brivofen.pos.dao.generate.PreItemDao;
import com.brivofen.pos.dao.generate.PreOrderDao;
import com.brivofen.pos.dao.generate.PreSaleItemDao;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.meal.bean.SaleResult;
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * 餐饮的点单
 */
public class PreOrderHelper {

    /**
     * Log tag passed to Logger for the errors this helper reports.
     */
    private String TAG = "PreOrderHelper";


    /**
     * 追加点菜
     *
     * @param preOrder
     * @param itemsList
     * @return
     */
    public PreOrder appendItems(final PreOrder preOrder, final List<PreSaleItem> itemsList) {
        // An empty orderNo marks a brand-new pending order; this flag later chooses insert versus
        // update and whether totals are replaced or added to.
        final boolean isCreateOrder = StringUtils.isEmpty(preOrder.orderNo);
        // Keeps the yyyy-MM-dd part of dateTime; it feeds both the order number and the daily
        // serial setting key.
        String ymd = preOrder.dateTime.substring(0, 10);
        if (isCreateOrder) {
            // substring(2, 10) drops the century and the dashes are removed, giving a six-digit
            // yyMMdd that is combined with posId and diurnalNum; the "M" prefix sets pending meal
            // numbers apart from the "D" numbers made in createOrder.
            String no = OrderDBHelper.getInstance().generateOrderNo(
                    ymd.substring(2, 10).replace("-", ""), preOrder.posId,
                    preOrder.diurnalNum);
            preOrder.orderNo = "M" + no;
        }
        int loginUserID = KFTApplication.getInstance().getLoginUserID();
        String loginUser = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        // One timestamp is shared by every line in this call and by batchTime, which is how the
        // batch queries later find exactly the lines added together.
        String createDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        double total = 0;
        int qty = 0;
        final List<PreItem> preItems = new ArrayList<>();
        // Each picked dish becomes a new PreItem under the same orderNo; nothing is merged with
        // lines already stored.
        for (PreSaleItem preSaleItem : itemsList) {
            PreItem preItem = new PreItem();
            preItem.orderNo = preOrder.orderNo;

            preItem.productNumber = preSaleItem.productNumber;
            preItem.productId = preSaleItem.productId;
            preItem.title = preSaleItem.title;
            preItem.title2 = preSaleItem.title2;
            preItem.title3 = preSaleItem.title3;
            preItem.barcode = preSaleItem.barcode;
            preItem.pic = preSaleItem.pic;
            preItem.basePrice = preSaleItem.basePrice;
            // The scratch item's price becomes soPrice, which is what the line total and
            // getSalesTotal's money sum use.
            preItem.soPrice = preSaleItem.price;
            preItem.number = preSaleItem.number;
            preItem.unitNumber = preSaleItem.unitNumber;
            preItem.bagNumber = preSaleItem.bagNumber;
            preItem.bigBagNumber = preSaleItem.bigBagNumber;
            preItem.boxNumber = preSaleItem.boxNumber;
            preItem.memo = preSaleItem.memo;
            preItem.needToPack = preSaleItem.needToPack;
            preItem.discount = preSaleItem.discount;
            preItem.reduce = preSaleItem.reduce;

            // The line total is soPrice times number, rounded to the order's currency
            // decimals. For example, 12.5 × 3 = 37.5.
            preItem.total = MoneyFormat.formatDigit(preItem.soPrice * preItem.number, preOrder.currencyDecimals);
            preItem.salerId = loginUserID;
            preItem.salerName = loginUser;
            preItem.createTime = createDateTime;
            preItem.mainDishId = preSaleItem.mainDishId;
            // preDishId and preCreateTime keep a link to the source scratch item; they also drive
            // the sort order of the item queries.
            preItem.preDishId = preSaleItem.id;
            preItem.preCreateTime = preSaleItem.createTime;

            total += preItem.total;
            // qty counts quantities, not lines: two items of 3 each add 6.
            qty += preItem.number;

            preItems.add(preItem);
        }
        // items only holds this batch, not every line of the order.
        preOrder.items = preItems;
        preOrder.batchTime = createDateTime;
        // A new order takes this batch's sums; an existing one adds them, e.g. total 50 plus a
        // batch of 37.5 gives 87.5.
        if (isCreateOrder) {
            preOrder.total = total;
            preOrder.number = qty;
        } else {
            preOrder.total += total;
            preOrder.number += qty;
        }

        try {
            // The daily serial setting is read before the transaction and then overwritten or
            // created inside it.
            final AppSettings appSettingsByDailySerialNumber = OrderDBHelper.getInstance().getAppSettingsByDailySerialNumber(
                    "MealOrderDailySerialNumber", ymd);
            // The order row, the serial setting and the item rows are written together, so a
            // failure leaves none of them saved.
            DaoManager.getInstance().getSession().callInTx(new Callable() {
                @Override
                public Object call() throws Exception {
                    DaoSession daoSession = DaoManager.getInstance().getSession();
                    PreOrderDao dao = daoSession.getPreOrderDao();
                    PreItemDao itemDao = daoSession.getPreItemDao();
                    AppSettingsDao appSettingsDao = daoSession.getAppSettingsDao();
                    if (isCreateOrder) {
                        dao.insert(preOrder);

                        if (appSettingsByDailySerialNumber != null) {
                            // The stored serial becomes diurnalNum parsed as an int; a non-numeric
                            // diurnalNum throws here and rolls back the whole transaction.
                            appSettingsByDailySerialNumber.value = Integer.parseInt(preOrder.diurnalNum);
                            appSettingsDao.update(appSettingsByDailySerialNumber);
                        } else {
                            AppSettings settings = new AppSettings();
                            settings.ymd = ymd;
                            settings.value = Integer.parseInt(preOrder.diurnalNum);
                            settings.type = "MealOrderDailySerialNumber";
                            appSettingsDao.insert(settings);
                        }
                    } else {
                        // Appending to an existing order only rewrites the order row with its
                        // raised totals and new batchTime.
                        dao.update(preOrder);
                    }

                    if (ListUtils.isEmpty(preItems)) {
                        return null;
                    }

                    for (PreItem item : preItems) {
                        itemDao.insert(item);
                    }

                    return null;
                }
            });
            // The same object is returned with orderNo, items and totals filled in. preOrder's
            // fields are changed before the transaction, so after a failure they stay changed in
            // memory while null is returned below.
            return preOrder;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return null;
    }

    /**
     * 清空点单后删除点单
     *
     * @param preOrder
     */
    public boolean clearPreOrder(final PreOrder preOrder) {
        // The order row, all of its PreItem rows matched by orderNo, and the desk reset are done
        // in one transaction. A null preOrder writes nothing and the method still returns true.
        try {
            DaoManager.getInstance().getSession().callInTx(new Callable() {
                @Override
                public Object call() {
                    if (preOrder != null) {
                        DaoSession session = DaoManager.getInstance().getSession();
                        //删除点单实体记录
                        session.getPreOrderDao().delete(preOrder);
                        //删除预点单明细
                        session.getPreItemDao().queryBuilder().where(PreItemDao.Properties.OrderNo.eq(preOrder.orderNo))
                .buildDelete().executeDeleteWithoutDetachingEntities();

                        //清空桌子
                        Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(preOrder.deskId));
                        // A missing desk is skipped; otherwise its guest count and meal times are
                        // zeroed and it is marked FREE.
                        if (desk != null) {
                            desk.repastNumber = 0;
                            desk.repastBeginTime = 0;
                            desk.repastEndTime = 0;
                            desk.deskState = DeskStateEnum.FREE.ordinal();
                            session.getDeskDao().update(desk);
                        }
                    }
                    return null;
                }
            });
        } catch (Exception e) {
            Logger.e(TAG, "删除订单失败。orderNo:" + preOrder.orderNo);
            return false;
        }
        // true means the transaction committed; any exception is logged and reported as false.
        return true;
    }

    /**
     * 创建订单
     *
     * @param order
     * @param itemList
     * @return
     */
    public OrderResult createOrder(final Order order, List<PreItem> itemList) {
        // The caller supplies the order header (status, total, deskId, packAll); this method fills
        // in seller, number and times, then saves it with its items.
        OrderResult orderResult = new OrderResult();

        int posId = ConfigManager.getInstance().getPosId();
        order.salerId = KFTApplication.getInstance().getLoginUserID();
        order.salerName = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        String createDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        String orderNoDate = createDateTime.substring(0, 10);
        // The next serial is taken from the "PosOrderDailySerialNumber" sequence for today's date,
        // separate from the meal sequence used by appendItems.
        order.diurnalNum = OrderDBHelper.getInstance().getDailySerialNumber(orderNoDate, "PosOrderDailySerialNumber");
        String no = OrderDBHelper.getInstance().generateOrderNo(
                orderNoDate.substring(2, 10).replace("-", ""), posId,
                order.diurnalNum);
        // Same yyMMdd plus posId plus serial scheme as appendItems, with a "D" prefix.
        order.orderNo = "D" + no;
        order.createDateTime = createDateTime;
        // createTime and updateTime start equal, both from one TimestampUtil reading.
        order.createTime = new TimestampUtil().getTimestamp();
        order.updateTime = order.createTime;

        List<OrderItem> items = new ArrayList<>();
        for (PreItem preItem : itemList) {
            OrderItem item = new OrderItem();
            item.orderNo = order.orderNo;
            item.productId = preItem.productId;
            item.productNumber = preItem.productNumber;
            item.barcode = preItem.barcode;
            item.title = preItem.title;
            item.title2 = preItem.title2;
            item.title3 = preItem.title3;
            item.pic = preItem.pic;
            item.basePrice = preItem.basePrice;
            item.price = preItem.soPrice;
            item.number = preItem.number;
            item.unitNumber = preItem.unitNumber;
            item.bagNumber = preItem.bagNumber;
            item.bigBagNumber = preItem.bigBagNumber;
            item.boxNumber = preItem.boxNumber;
            item.discount = preItem.discount;
            item.reduce = preItem.reduce;

            item.mainDishId = preItem.mainDishId;
            item.preDishId = preItem.preDishId;
            item.preCreateTime = preItem.preCreateTime;
            // packAll overrides the per-line flag: when it is set every line is packed, otherwise
            // each keeps its own needToPack.
            item.needToPack = order.packAll ? true : preItem.needToPack;

            item.total = preItem.total;
            item.memo = preItem.memo;
            items.add(item);
        }
        // QTY counts lines, not quantities: two lines of 3 each give 2, unlike PreOrder.number,
        // which would give 6.
        order.QTY = items.size();

        final AppSettings appSettingsByDailySerialNumber = OrderDBHelper.getInstance().getAppSettingsByDailySerialNumber(
                "PosOrderDailySerialNumber", orderNoDate);

        try {
            DaoManager.getInstance().getSession().callInTx(new Callable() {
                @Override
                public Object call() throws Exception {
                    DaoSession daoSession = DaoManager.getInstance().getSession();
                    OrderDao orderDao = daoSession.getOrderDao();
                    OrderItemDao orderItemDao = daoSession.getOrderItemDao();
                    AppSettingsDao appSettingsDao = daoSession.getAppSettingsDao();

                    //设置订单允许上传的期限，默认为7天内都允许。
                    Calendar calendar = Calendar.getInstance();
                    // The upload deadline is the creation date plus 7 days, formatted as
                    // yyyy-MM-dd.
                    calendar.setTime(DateUtil.str2Date(order.createDateTime));
                    calendar.add(Calendar.DATE, 7);
                    order.uploadEndDate = DateUtil.date2Str(calendar, "yyyy-MM-dd");
                    orderDao.insert(order);

                    // The serial setting is updated to the number just used, or created if today
                    // has none yet, so the next call to getDailySerialNumber can move past it.
                    if (appSettingsByDailySerialNumber != null) {
                        appSettingsByDailySerialNumber.value = Integer.parseInt(order.diurnalNum);
                        appSettingsDao.update(appSettingsByDailySerialNumber);
                    } else {
                        AppSettings settings = new AppSettings();
                        settings.ymd = orderNoDate;
                        settings.value = Integer.parseInt(order.diurnalNum);
                        settings.type = "PosOrderDailySerialNumber";
                        appSettingsDao.insert(settings);
                    }

                    // A paid order is saved a second time with its payment time, and the daily
                    // sales report for today is updated in the same transaction.
                    if (order.status == OrderStateEnum.PAID.ordinal()) {
                        order.paymentDateTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                        orderDao.update(order);

                        //更新统计
                        OrderDBHelper.getInstance().appendDailySaleReportAfterSettlement(
                                DateUtil.getCurDateStr("yyyyMMdd"), order);
                    }

                    // With no items the transaction ends here, so neither item rows nor the desk
                    // are touched.
                    if (ListUtils.isEmpty(items)) {
                        return null;
                    }
                    for (OrderItem item : items) {
                        orderItemDao.insert(item);
                    }

                    //如果该桌存在非已结账订单，则不释放餐位，否则默认为释放餐位
                    if (!StringUtils.isEmpty(order.deskId)) {
                        // The desk is loaded through this session so its update is part of the
                        // same transaction.
                        Desk desk1 = daoSession.getDeskDao().load(Long.valueOf(order.deskId));
                        if (desk1 != null) {
                            // An unpaid order adds its total to the desk, counts one more open
                            // order and puts the desk in WAIT_BALANCE.
                            if (order.status == OrderStateEnum.UNPAID.ordinal()) {
                                desk1.total += order.total;
                                desk1.orderNumber += 1;
                                desk1.deskState = DeskStateEnum.WAIT_BALANCE.ordinal();
                            }
                            // A paid order frees the desk only when it had at most one order. For
                            // example, orderNumber 1 plus a paid order resets every field to
                            // empty, while orderNumber 2 leaves the desk as it was. Statuses other
                            // than PAID or UNPAID save the desk unchanged.
                            if (desk1.orderNumber <= 1 && order.status == OrderStateEnum.PAID.ordinal()) {
                                desk1.deskState = DeskStateEnum.FREE.ordinal();
                                desk1.total = 0;
                                desk1.term = 0;
                                desk1.orderNo = "";
                                desk1.repastEndTime = 0;
                                desk1.repastBeginTime = 0;
                                desk1.repastNumber = 0;
                                desk1.memo = "";
                                desk1.orderNumber = 0;
                            }
                            daoSession.getDeskDao().update(desk1);
                        }
                    }
                    return null;
                }
            });

        } catch (Exception ex) {
            // Any failure, including one from inside the transaction, returns success false with
            // no orderNo or order set.
            ex.printStackTrace();
            orderResult.success = false;
            return orderResult;
        }
        // success is set only once the transaction has committed.
        orderResult.success = true;
        orderResult.orderNo = order.orderNo;
        orderResult.order = order;

        return orderResult;
    }

    /**
     * 删除点餐销售记录
     *
     * @param singleId 销售id
     */
    public void deletePreSale(long singleId) {
        // Bulk delete by id; entities already loaded in the session cache are not detached, so
        // in-memory copies stay attached.
        DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder().where(PreSaleItemDao.Properties.Id.eq(singleId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public PreOrder getOrderByDesk(long deskId) {
        PreOrder preOrder = null;
        try {
            // unique() fails when more than one row matches; that, like any other exception,
            // returns null, the same as when no order exists for the desk.
            preOrder = DaoManager.getInstance().getSession().getPreOrderDao().queryBuilder().where(PreOrderDao.Properties.DeskId.eq(deskId)).unique();
        } catch (Exception ex) {
            return null;
        }
        return preOrder;
    }

    /**
     * 根据订单号获取点单信息
     *
     * @param preOrder
     * @return
     */
    public List<PreItem> getPreItems(PreOrder preOrder) {
        // All lines of the order, returned or not, with the newest batch first, then by source
        // item time, then by main dish id.
        return DaoManager.getInstance().getSession().getPreItemDao().queryBuilder()
                .where(PreItemDao.Properties.OrderNo.eq(preOrder.orderNo))
                .orderDesc(PreItemDao.Properties.CreateTime)
                .orderDesc(PreItemDao.Properties.PreCreateTime)
                .orderDesc(PreItemDao.Properties.MainDishId)
                .list();
    }

    /**
     * 根据订单号获取点单信息(点单加时间判断)
     *
     * @param preOrder 订单
     * @return
     */
    public List<PreItem> getPreItemsByBatch(PreOrder preOrder) {
        // Only the live lines of the latest batch, matched by the order's batchTime and returnMark
        // 0.
        return DaoManager.getInstance().getSession().getPreItemDao().queryBuilder()
                .where(PreItemDao.Properties.OrderNo.eq(preOrder.orderNo),
                        PreItemDao.Properties.CreateTime.eq(preOrder.batchTime),
                        PreItemDao.Properties.ReturnMark.eq(0))
                .orderDesc(PreItemDao.Properties.CreateTime)
                .orderDesc(PreItemDao.Properties.PreCreateTime)
                .orderDesc(PreItemDao.Properties.MainDishId)
                .list();
    }


    /**
     * 查询待结账的产品
     *
     * @param preOrder
     * @return
     */
    public List<PreItem> getPreItemsForPay(PreOrder preOrder) {
        // Live lines (returnMark 0) across all batches, as used when settling the bill.
        return DaoManager.getInstance().getSession().getPreItemDao().queryBuilder()
                .where(PreItemDao.Properties.OrderNo.eq(preOrder.orderNo),
                        PreItemDao.Properties.ReturnMark.eq(0))
                .orderDesc(PreItemDao.Properties.CreateTime)
                .orderDesc(PreItemDao.Properties.PreCreateTime)
                .orderDesc(PreItemDao.Properties.MainDishId)
                .list();
    }

    /**
     * 查询待退菜的产品
     *
     * @param preOrder
     * @return
     */
    public List<PreItem> getPreItemsForReturn(PreOrder preOrder) {
        // Only returned lines (returnMark 1), newest batch first, without the secondary sort keys
        // of the other queries.
        return DaoManager.getInstance().getSession().getPreItemDao().queryBuilder()
                .where(PreItemDao.Properties.OrderNo.eq(preOrder.orderNo),
                        PreItemDao.Properties.ReturnMark.eq(1))
                .orderDesc(PreItemDao.Properties.CreateTime)
                .list();
    }

    /**
     * 获取点菜的合计信息
     *
     * @param preOrder
     * @return
     */
    public SaleTotalInfo getSalesTotal(PreOrder preOrder) {
        SaleTotalInfo totalInfo = new SaleTotalInfo();
        Cursor c = null;
        try {
            // Aggregates run over live lines only; the money total is number times so_price per
            // line, and baseTotal uses base_price the same way.
            String sql = "select sum(unit_number),sum(bag_number),sum(big_bag_number),sum(box_number),sum(number),sum(number*so_price) as total," +
                    "sum(number*base_price) as baseTotal,count(*) as itemCount from PRE_ITEM where order_no = ? and return_mark = 0";
            String[] bindArgs = {preOrder.orderNo};
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, bindArgs);
            // An aggregate query without GROUP BY returns one row even with no matches; count(*)
            // is then 0 and the sums are SQL NULL.
            if (c.moveToNext()) {
                totalInfo.unitNumber = c.getDouble(0);
                totalInfo.bagNumber = c.getDouble(1);
                totalInfo.bigBagNumber = c.getDouble(2);
                totalInfo.boxNumber = c.getDouble(3);
                totalInfo.number = c.getDouble(4);
                totalInfo.total = c.getDouble(5);
                totalInfo.baseTotal = c.getDouble(6);
                totalInfo.itemCount = c.getInt(7);
            }
        } catch (Exception ex) {
            // On error the partly filled or all-zero SaleTotalInfo is still returned, and the
            // cursor is closed in finally.
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return totalInfo;
    }

    /**
     * 获取每批次点单数量、金额
     *
     * @param preOrder
     * @return
     */
    public SaleTotalInfo getSalesTotalByBatch(PreOrder preOrder) {
        SaleTotalInfo totalInfo = new SaleTotalInfo();
        Cursor c = null;
        try {
            // Unlike getPreItemsByBatch, this filters only on orderNo and batchTime, so returned
            // lines of that batch are also counted.
            String sql = "select sum(unit_number),sum(bag_number),sum(big_bag_number),sum(box_number),sum(number),sum(number*so_price) as total," +
                    "sum(number*base_price) as baseTotal,count(*) as itemCount from PRE_ITEM where order_no = ? and create_time = ? ";
            String[] bindArgs = {preOrder.orderNo, preOrder.batchTime};
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, bindArgs);
            if (c.moveToNext()) {
                totalInfo.unitNumber = c.getDouble(0);
                totalInfo.bagNumber = c.getDouble(1);
                totalInfo.bigBagNumber = c.getDouble(2);
                totalInfo.boxNumber = c.getDouble(3);
                totalInfo.number = c.getDouble(4);
                totalInfo.total = c.getDouble(5);
                totalInfo.baseTotal = c.getDouble(6);
                totalInfo.itemCount = c.getInt(7);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return totalInfo;
    }


    /**
     * 插入或替换点餐记录到本地。
     *
     * @param preSaleItem 点餐Item
     * @return
     */
    public long insertOrReplacePreSale(PreSaleItem preSaleItem) {
        // Only a missing createTime is filled in, so re-saving an existing item keeps its original
        // time.
        if (StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        return DaoManager.getInstance().getSession().getPreSaleItemDao().insertOrReplace(preSaleItem);
    }


    /**
     * 扫商品货号或条码插入或替换点餐记录到本地。
     *
     * @param saleItem 点餐Item
     * @param barCode  条码类型，根据条码类型对销售数量累加
     * @return
     */
    public SaleResult insertOrReplacePreSale(PreSaleItem saleItem, int barCode) {
        SaleResult saleResult = new SaleResult();

        // A null or empty memo becomes "" so the equalsIgnoreCase comparison below works on both
        // sides.
        saleItem.memo = StringUtils.isEmpty(saleItem.memo) ? "" : saleItem.memo;
        PreSaleItemDao preSaleItemDao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        // Only the single most recent scratch item (highest id) in the PRE_SALE state is compared.
        // Scanning A, A adds to one line, but A, B, A creates a new second A line.
        List<PreSaleItem> list = preSaleItemDao.queryBuilder()
                .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                .orderDesc(PreSaleItemDao.Properties.Id)
                .limit(1)
                .list();

        if (list.size() > 0) {
            PreSaleItem item = list.get(0);
            item.memo = StringUtils.isEmpty(item.memo) ? "" : item.memo;
            //货号和备注相同，数量累加
            if (item.productNumber.equalsIgnoreCase(saleItem.productNumber) &&
                    item.memo.equalsIgnoreCase(saleItem.memo)) {
                // A match needs barCode to equal the BarcodeType constant minus one; only the
                // counter for that packing level grows, e.g. unitNumber 2 plus a scanned 1 gives
                // 3. An unmatched barCode adds nothing.
                if (barCode == BarcodeType.COMMODITY - 1) {
                    item.unitNumber += saleItem.unitNumber;//常规条码
                } else if (barCode == BarcodeType.BOX - 1) {
                    item.boxNumber += saleItem.boxNumber;//箱码
                } else if (barCode == BarcodeType.BID_BAG - 1) {
                    item.bigBagNumber += saleItem.bigBagNumber;//大包码
                } else if (barCode == BarcodeType.BAG - 1) {
                    item.bagNumber += saleItem.bagNumber;//小包码
                }
                // calcQty recomputes number from the level counters before the total is rebuilt as
                // number times price.
                item.calcQty();
                item.total = MoneyFormat.formatDigit(item.number * item.price);
                saleResult.item = item;
                //更新
                saleResult.id = preSaleItemDao.insertOrReplace(item);
            } else {
                // Product or memo differs, so the scanned item is stored as its own line.
                saleResult.newAddItem = true;
            }
        } else {
            saleResult.newAddItem = true;
        }

        if (saleResult.newAddItem) {
            //新增商品
            saleItem.calcQty();
            saleItem.total = MoneyFormat.formatDigit(saleItem.number * saleItem.price);
            // As in the single-argument overload, an existing createTime is kept and an empty one
            // becomes the current time.
            if (StringUtils.isEmpty(saleItem.createTime)) {
                saleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
            }
            saleResult.id = preSaleItemDao.insertOrReplace(saleItem);
            saleResult.item = saleItem;
        }

        return saleResult;
    }


    /**
     * 更新点单
     *
     * @param preOrder
     */
    public void updateOrder(PreOrder preOrder) {
        // Writes all fields of preOrder back to its row by key, outside any transaction.
        DaoManager.getInstance().getSession().getPreOrderDao().update(preOrder);
    }

    /**
     * 更新点单项
     *
     * @param item
     */
    public void updatePreItem(PreItem item) {
        // Writes all fields of a single line back by key, for example after its returnMark
        // changes.
        DaoManager.getInstance().getSession().getPreItemDao().update(item);
    }


}
