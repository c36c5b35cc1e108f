/*
 * Gathers the app's local database work in a lazily created singleton that takes a greenDAO
 * session from DaoManager on each call and keeps no other state. Most methods act on PreSaleItem
 * rows whose hold flag marks the current sale. Holding an order stamps those rows with an order
 * number and the hold state under a new HoldOrder header; taking it back reverses that and deletes
 * the header. Insert methods recompute quantity, totals, VAT and discount before insertOrReplace,
 * and some fold a scan into a matching row. Repricing methods rewrite the whole current sale and
 * save it with one updateInTx.
 */
package com.brivofen.pos.dao;

import android.database.Cursor;

import com.brivofen.api.bean.PreOrderStateEnum;
import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.api.bean.data.ScanReplenishData;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GiftsInfo;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.bean.SaleStat;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.HoldOrderDao;
import com.brivofen.pos.dao.generate.PreSaleItemDao;
import com.brivofen.pos.dao.generate.ScanReplenishDao;
import com.brivofen.pos.dao.generate.TagPoolDao;
import com.brivofen.pos.dao.lan.DeviceSocket;
import com.brivofen.pos.dao.sale.HoldOrder;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos2.bean.TaxInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.greenrobot.greendao.query.QueryBuilder;

public class DBHelper {
    public static String TAG = DBHelper.class.getSimpleName();
    /**
     * Filled on the first getInstance call and returned unchanged afterwards; the private
     * constructor leaves getInstance as the only way to create an instance.
     */
    public static DBHelper mInstance;

    private DBHelper() {

    }

    public static DBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DBHelper();
        }
        return mInstance;
    }

    /**
     * Two phases: first each held order's item rows are found by order number and deleted, then
     * every HoldOrder header is removed in one bulk delete. Nothing happens when there are no
     * headers, so item rows are reached only through the headers found here.
     */
    public void clearHoldOrders() {
        DaoSession session = DaoManager.getInstance().getSession();
        List<HoldOrder> holdOrders = session.getHoldOrderDao().queryBuilder()
                .list();
        if (!ListUtils.isEmpty(holdOrders)) {
            for (int i = 0; i < holdOrders.size(); i++) {
                List<PreSaleItem> preSaleItems = session.getPreSaleItemDao().queryBuilder()
                        .where(PreSaleItemDao.Properties.OrderNo.eq(holdOrders.get(i).orderNo))
                        .list();
                if (!ListUtils.isEmpty(preSaleItems)) {
                    session.getPreSaleItemDao().deleteInTx(preSaleItems);
                }
            }
            // executeDeleteWithoutDetachingEntities removes the rows in SQL but leaves any
            // HoldOrder objects already cached in the session's identity scope in place.
            session.getHoldOrderDao().queryBuilder()
                    .buildDelete().executeDeleteWithoutDetachingEntities();
        }
    }

    /**
     * 获取还没入库的商品
     */
    public PreSaleItem getFirstPreSale() {
        // When no row has hold flag 0, list() is empty and get(0) throws; the catch turns that
        // into a null return. No ordering is set, so which current row comes back is up to the
        // database.
        try {
            return DaoManager.getInstance().getSession().getPreSaleItemDao()
                    .queryBuilder()
                    .where(PreSaleItemDao.Properties.IsHoldOrder.eq(0))
                    .limit(1)
                    .list()
                    .get(0);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 清除选中继续收银
     */
    public void clearChoice() {
        // Raw SQL removes every row whose hold-flag column is 0 and leaves held rows untouched; it
        // runs on the database directly, so the DAO's identity scope is not updated.
        PreSaleItemDao preSaleItemDao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        String sql = String.format("delete from %s where %s=0", PreSaleItemDao.TABLENAME, PreSaleItemDao.Properties.IsHoldOrder.columnName);
        preSaleItemDao.getDatabase().execSQL(sql);
    }

    /**
     * 查询促销产品数量和金额
     */
    public GiftsInfo getGiftsInfo() {
        // Sums unitPrice times number, not the sale price, over gift rows of the current sale.
        // Example: gift rows of 2 at 5 and 1 at 3 give total 13 and number 3. With no gift rows,
        // the GiftsInfo fields keep their defaults.
        GiftsInfo giftsInfo = new GiftsInfo();
        List<PreSaleItem> preSaleItems = DaoManager.getInstance().getSession().getPreSaleItemDao()
                .queryBuilder()
                .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                        , PreSaleItemDao.Properties.IsGift.eq(1))
                .orderDesc(PreSaleItemDao.Properties.Id)
                .list();
        if (!ListUtils.isEmpty(preSaleItems)) {
            double giftTotal = 0;
            double giftNumber = 0;
            for (int i = 0; i < preSaleItems.size(); i++) {
                PreSaleItem preSaleItem = preSaleItems.get(i);
                giftTotal += preSaleItem.unitPrice * preSaleItem.number;
                giftNumber += preSaleItem.number;
            }
            giftsInfo.total = giftTotal;
            giftsInfo.number = giftNumber;
        }
        return giftsInfo;
    }

    public PreSaleItem getLastPreSaleItem(){
        // The row with the highest Id is the most recently inserted one; unique() gives null when
        // the current sale is empty.
        return DaoManager.getInstance().getSession().getPreSaleItemDao()
                .queryBuilder()
                .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                .orderDesc(PreSaleItemDao.Properties.Id).limit(1).unique();
    }

    public List<PreSaleItem> getPreSaleList() {
        // Passing false sorts by Id descending, so index 0 is the newest row; the holdOrder
        // overloads and the repricing methods rely on this list.
        return getPreSaleList(false);
    }


    public void insertOrReplaceInTx(List<PreSaleItem> preSaleItems) {
        // The whole list is written in one transaction, inserting rows without a key and replacing
        // rows whose key exists.
        DaoManager.getInstance().getSession().getPreSaleItemDao()
                .insertOrReplaceInTx(preSaleItems);
    }

    //获取以及存在这个数据的尺码和颜色
    public PreSaleItem compareSpecProduct(PreSaleItem preSaleItem) {

        // Null or empty color and size are replaced with an empty string on the caller's own
        // object, so the bound arguments are never null and the equalsIgnoreCase checks in
        // insertOrReplacePreSale_merge compare against an empty string.
        preSaleItem.color = StringUtils.isEmpty(preSaleItem.color) ? "" : preSaleItem.color;
        preSaleItem.size = StringUtils.isEmpty(preSaleItem.size) ? "" : preSaleItem.size;

        // queryRaw appends this clause to the DAO's own select, whose table alias is T. A stored
        // null size or color matches any value. Price and return flag are bound in their string
        // form, so a price of 12.5 is compared as "12.5".
        String sql = " Where T.IS_HOLD_ORDER = 0 "
                + "AND T.PRODUCT_NUMBER = ? "
                + "AND (T.SIZE is null OR T.SIZE=?) "
                + " and (T.COLOR is NULL or T.COLOR=?)"
                + " AND T.PRICE = ? AND T.IS_RETURN=?";
        List<PreSaleItem> preSaleItems = DaoManager.getInstance().getSession().getPreSaleItemDao()
                .queryRaw(sql, preSaleItem.productNumber, preSaleItem.size, preSaleItem.color, preSaleItem.price + "", preSaleItem.isReturn + "");
        //比较是否用一个产品
        if (!ListUtils.isEmpty(preSaleItems)) {
            // Several rows can match; the first one the database returns is used.
            return preSaleItems.get(0);
        }

        return null;
    }

    //获取以及存在这个数据的尺码和颜色
    public PreSaleItem compareSpecProduct1(PreSaleItem preSaleItem) {

        // Same normalisation as compareSpecProduct, and it also changes the caller's object.
        preSaleItem.color = StringUtils.isEmpty(preSaleItem.color) ? "" : preSaleItem.color;
        preSaleItem.size = StringUtils.isEmpty(preSaleItem.size) ? "" : preSaleItem.size;

        // Matches product, size, color and return flag but ignores price, so rows of one product
        // at different prices also count as the same product.
        String sql = " Where T.IS_HOLD_ORDER = 0 "
                + "AND T.PRODUCT_NUMBER = ? "
                + "AND (T.SIZE is null OR T.SIZE=?) "
                + " and (T.COLOR is NULL or T.COLOR=?)"
                + " AND T.IS_RETURN=?";
        List<PreSaleItem> preSaleItems = DaoManager.getInstance().getSession().getPreSaleItemDao()
                .queryRaw(sql, preSaleItem.productNumber, preSaleItem.size, preSaleItem.color, preSaleItem.isReturn + "");
        //比较是否用一个产品
        if (!ListUtils.isEmpty(preSaleItems)) {
            return preSaleItems.get(0);
        }

        return null;
    }

    public PreSaleItem comparePrevProduct(PreSaleItem preSaleItem) {

        // Only the newest current row by Id is checked, so a match further back in the sale is not
        // found here.
        PreSaleItem prevSaleItem = DaoManager.getInstance().getSession().getPreSaleItemDao()
                .queryBuilder()
                .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                .orderDesc(PreSaleItemDao.Properties.Id)
                .limit(1)
                .unique();


        if (prevSaleItem != null) {
            String color;
            String size;
            String prevColor;
            String prevSize;
            // Color and size are normalised into locals, so the caller's object is left unchanged,
            // unlike in compareSpecProduct.
            color = preSaleItem.color;
            color = StringUtils.isEmpty(color) ? "" : color;
            size = preSaleItem.size;
            size = StringUtils.isEmpty(size) ? "" : size;

            if (prevSaleItem.productNumber.equals(preSaleItem.productNumber)) {
                prevColor = prevSaleItem.color;
                prevColor = StringUtils.isEmpty(prevColor) ? "" : prevColor;
                prevSize = prevSaleItem.size;
                prevSize = StringUtils.isEmpty(prevSize) ? "" : prevSize;
                //比较是否用一个产品
                if (prevSaleItem.isReturn == preSaleItem.isReturn
                        && prevColor.equals(color)
                        && prevSize.equals(size)
                        && prevSaleItem.price == preSaleItem.price) {
                    return prevSaleItem;
                }
            }
        }
        return null;
    }

    public void autoHoldOrder(HoldOrder lastOrder) {
        // lastDeskId stays null when there is no previous order, which keeps the default
        // description below.
        String lastDeskId = null;
        if (lastOrder != null) {
            lastDeskId = lastOrder.deskId;
        }

        // The desk and customer of one current row stand for the whole sale; nothing is held when
        // the current sale is empty.
        PreSaleItem preSaleItem = getFirstPreSale();
        if (preSaleItem != null) {
            String deskId = preSaleItem.deskId;
            String vipId = preSaleItem.vipId;
            // The default label is AUTO followed by the minutes and seconds of the current time,
            // for example AUTO0712.
            String desc = "AUTO" + DateUtil.getCurDateStr("mmss");
            // The desk label replaces the default only when both desk ids are set and they differ.
            // Long.valueOf needs a numeric desk id, and the desk must exist, because desk.id is
            // read straight away.
            if (deskId != null && lastDeskId != null && !deskId.equals(lastDeskId)) {
                Desk desk = DaoManager.getInstance().getSession().getDeskDao()
                        .load(Long.valueOf(deskId));
                desc = CoreApp.getInstance().getString(R.string.desk) + "(" + desk.id + ")";
            }
            // A fresh order number comes from generateHoldOrderNo; the four-argument overload
            // moves the rows and writes the header.
            holdOrder(getInstance().generateHoldOrderNo(), desc, vipId, deskId);
        }
    }


    public void holdOrder(String orderNo, String description, String currency, int currencyType, String vipId) {
        // The header fields are filled first, but the header is saved only when the current sale
        // has rows; otherwise the call has no effect on the database.
        HoldOrder holdOrder = new HoldOrder();
        holdOrder.orderNo = orderNo;
        holdOrder.memo = description;
        holdOrder.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        holdOrder.total = 0;
        holdOrder.vipId = vipId;

        List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();

        if (!ListUtils.isEmpty(preSaleItems)) {
            double total = 0;
            // Each row gets the new order number, the hold state and the customer id, which moves
            // it out of the current sale. The header total is the sum of the row totals, so rows
            // of 10 and 5.5 give a header total of 15.5.
            for (PreSaleItem item : preSaleItems) {
                total += item.total;
                item.orderNo = holdOrder.orderNo;
                item.isHoldOrder = PreOrderStateEnum.HOLD_ORDER.ordinal();
                item.vipId = vipId;
            }

            holdOrder.currencyType = currencyType;
            holdOrder.currency = currency;
            holdOrder.total = total;
            holdOrder.salerId = KFTApplication.getInstance().getLoginUserID();

            // The header and the rows are written in two separate calls, with the rows in a
            // transaction of their own.
            DaoManager.getInstance().getSession().getHoldOrderDao().insertOrReplace(holdOrder);

            DaoManager.getInstance().getSession().getPreSaleItemDao()
                    .insertOrReplaceInTx(preSaleItems);

        }
    }


    public void holdOrder(String orderNo, String description, String vipId, String deskId) {
        // Like the currency overload, but also stamps the desk id and takes the currency from the
        // rows rather than from arguments.
        HoldOrder holdOrder = new HoldOrder();
        holdOrder.orderNo = orderNo;
        holdOrder.memo = description;
        holdOrder.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        holdOrder.total = 0;
        holdOrder.vipId = vipId;
        holdOrder.deskId = deskId;

        List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();

        if (!ListUtils.isEmpty(preSaleItems)) {
            double total = 0;
            for (PreSaleItem item : preSaleItems) {
                total += item.total;
                item.orderNo = holdOrder.orderNo;
                item.isHoldOrder = PreOrderStateEnum.HOLD_ORDER.ordinal();
                item.vipId = vipId;
                item.deskId = deskId;
            }

            // The list is sorted newest first, so the currency of the most recently added row is
            // stored on the header.
            holdOrder.currencyType = preSaleItems.get(0).currencyType;
            holdOrder.currency = preSaleItems.get(0).currency;
            holdOrder.total = total;
            holdOrder.salerId = KFTApplication.getInstance().getLoginUserID();

            DaoManager.getInstance().getSession().getHoldOrderDao().insertOrReplace(holdOrder);

            DaoManager.getInstance().getSession().getPreSaleItemDao()
                    .insertOrReplaceInTx(preSaleItems);

        }
    }

    /**
     * A relative rate of 0 is treated as 1, so prices are then converted without scaling.
     */
    public void switchGuiGeAndCurrency(int productCodeType, final String currency, final int boxNumbers, final int currencyType, final double relativeBaseRate) {
        final double rate;
        if (relativeBaseRate == 0) {
            rate = 1;
        } else {
            rate = relativeBaseRate;
        }

        try {
            //单位变换价格的波动
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {
                    // Rows already in the target currency type keep their price; only the others
                    // are repriced through getWholesalePrice, and their basePrice is reset to the
                    // new price, which clears any earlier gap between base and sale price.
                    if (preSaleItem.currencyType != currencyType) {
                        preSaleItem.currency = currency;
                        preSaleItem.currencyType = currencyType;
                        preSaleItem.relativeBaseRate = rate;
                        preSaleItem.price = getWholesalePrice(preSaleItem, productCodeType, currencyType, rate);
                        preSaleItem.basePrice = preSaleItem.price;
                        preSaleItem.resetTotal();
                    }
                }
                // Any exception is logged and the batch update is skipped, so the database keeps
                // the rows as they were before the call.
                DaoManager.getInstance().getSession().getPreSaleItemDao()
                        .updateInTx(preSaleItems);

            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * 按条码单位和币种取批发价格
     */
    public double getWholesalePrice(PreSaleItem preSaleItem, int productCodeType, int currencyType, double rate) {
        // Currency-specific prices win when they are positive; the currency and barcode constants
        // are compared minus 1, which turns them into the zero-based type values passed in.
        // Otherwise the price of the scanned unit is used, falling back to unitPrice when that
        // price is 0 or less.
        try {
            double price;
            if (currencyType == CurrencyType.SecondCurrency - 1 && preSaleItem.secondPrice > 0) {
                price = preSaleItem.secondPrice;
            } else if (currencyType == CurrencyType.ThirdCurrency - 1 && preSaleItem.thirdPrice > 0) {
                price = preSaleItem.thirdPrice;
            } else {
                double unitPrice;
                if (productCodeType == BarcodeType.BoxCode - 1) {
                    unitPrice = preSaleItem.boxPrice;
                } else if (productCodeType == BarcodeType.BigBagCode - 1) {
                    unitPrice = preSaleItem.bigBagPrice;
                } else if (productCodeType == BarcodeType.BagCode - 1) {
                    unitPrice = preSaleItem.bagPrice;
                } else {
                    unitPrice = preSaleItem.unitPrice;
                }
                //单位价格没有设置时用统一码价格
                double basePrice = unitPrice <= 0 ? preSaleItem.unitPrice : unitPrice;
                price = KFTApplication.getInstance().transferPrice(basePrice * rate);
            }
            // Rounding follows SaleCurrency; any exception on the way returns 0 as the price.
            return SaleCurrency.getInstance().roundAmount(price);
        } catch (Exception e) {
            return 0;
        }
    }

    public long insertOrReplacePreSale3(PreSaleItem preSaleItem) {
        // The steps run in order: calcQty, VAT unit price, line total, total VAT. The total VAT
        // step is last, so it sees the fresh total. createTime is set only when missing, which
        // keeps the row's place in lists sorted by creation time.
        preSaleItem.calcQty();
        preSaleItem.resetVatPrice();
        preSaleItem.resetTotal();
        preSaleItem.resetTotalVatPrice();
        if (StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        return DaoManager.getInstance().getSession().getPreSaleItemDao().insertOrReplace(preSaleItem);
    }

    public long insertOrReplacePreSale2(PreSaleItem preSaleItem, int productCodeType) {
        PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        // Only the newest current row by Id is a candidate for merging.
        List<PreSaleItem> items = dao
                .queryBuilder()
                .where(
                        PreSaleItemDao.Properties.
                                IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                ).orderDesc(PreSaleItemDao.Properties.Id).limit(1).list();
        //取出列表最后一个数据
        if (items.size() > 0) {
            PreSaleItem item = items.get(0);
            //最后只填入了促销的商品，不能更新进去
            if (!item.promoPro &&
                    item.productNumber.equalsIgnoreCase(preSaleItem.productNumber) &&
                    item.color.equalsIgnoreCase(preSaleItem.color) &&
                    item.size.equalsIgnoreCase(preSaleItem.size)) {
                //重复产品录入更新数量进去
                if (productCodeType == BarcodeType.UnitCode - 1) {
                    item.unitNumber = item.unitNumber + preSaleItem.unitNumber;
                } else if (productCodeType == BarcodeType.BoxCode - 1) {
                    item.boxNumber = item.boxNumber + preSaleItem.boxNumber;
                } else if (productCodeType == BarcodeType.BigBagCode - 1) {
                    item.bigBagNumber = item.bigBagNumber + preSaleItem.bigBagNumber;
                } else if (productCodeType == BarcodeType.BagCode - 1) {
                    item.bagNumber = item.bagNumber + preSaleItem.bagNumber;
                }
                item.calcQty();
                item.resetTotal();
                item.resetVatPrice();
                item.resetTotalVatPrice();
                // The merged row keeps its discount fields, while a new row below has its discount
                // reset from its price.
                return dao.insertOrReplace(item);
            }
        }

        preSaleItem.calcQty();
        preSaleItem.resetTotal();
        preSaleItem.resetDiscount();
        preSaleItem.resetVatPrice();
        preSaleItem.resetTotalVatPrice();
        if (StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        return dao.insertOrReplace(preSaleItem);
    }


    /**
     * 登一次计算一次阶梯价格
     * 插入新值计算当前库存，
     * 如果当前尺码存在，就加进去，计算所有相同产品的阶梯价格的产品
     * 如果尺码不存在的尺码就直接计算，并插入
     */
    public long insertOrReplacePreSale2_helix0(PreSaleItem preSaleItem, int productCodeType) {
        // All non-return current rows of this product are loaded, newest createTime first, because
        // one price from resetHelixPrice is shared by every row of the product.
        PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        List<PreSaleItem> items = dao
                .queryBuilder()
                .where(
                        PreSaleItemDao.Properties.
                                IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                        , PreSaleItemDao.Properties.IsReturn.eq(0)
                        , PreSaleItemDao.Properties.ProductNumber.eq(preSaleItem.productNumber)
                ).orderDesc(PreSaleItemDao.Properties.CreateTime).list();
        //取出列表全部产品（用于阶梯价格）
        if (items.size() > 0) {
            boolean exist = false;
            // The quantity passed is the stored quantity plus the scanned one, read before any
            // merge. Example: 3 already in the sale plus 2 scanned gives 5.
            preSaleItem.resetHelixPrice(0, getInstance().getQTYByProductNumber(preSaleItem.productNumber) + preSaleItem.calcQty());

            // The price worked out on the scanned item is kept in locals and copied onto every
            // stored row and, when needed, the new row.
            double price = preSaleItem.price;
            double basePrice = preSaleItem.basePrice;
            for (PreSaleItem item : items) {
                // The exist flag lets only the first row with the same color and size take the
                // scanned count; later rows just get the new price.
                if (!exist && item.color.equalsIgnoreCase(preSaleItem.color) &&
                        item.size.equalsIgnoreCase(preSaleItem.size)) {
                    //重复产品录入更新数量进去
                    item.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                    if (productCodeType == BarcodeType.UnitCode - 1) {
                        item.unitNumber = item.unitNumber + preSaleItem.unitNumber;
                    } else if (productCodeType == BarcodeType.BoxCode - 1) {
                        item.boxNumber = item.boxNumber + preSaleItem.boxNumber;
                    } else if (productCodeType == BarcodeType.BigBagCode - 1) {
                        item.bigBagNumber = item.bigBagNumber + preSaleItem.bigBagNumber;
                    } else if (productCodeType == BarcodeType.BagCode - 1) {
                        item.bagNumber = item.bagNumber + preSaleItem.bagNumber;
                    }
                    item.calcQty();
                    exist = true;
                }
                item.price = price;
                item.basePrice = basePrice;
                item.resetTotal();
                item.resetVatPrice();
                item.resetTotalVatPrice();
                item.resetDiscount();
                item.vatRate0 = preSaleItem.vatRate0;
            }

            // With no matching color and size, the scanned item is inserted as a new row at the
            // shared price.
            if (!exist) {
                //新的尺码颜色，设置好价格后插入
                preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                preSaleItem.price = price;
                preSaleItem.basePrice = basePrice;
                preSaleItem.total = MoneyFormat.formatDigit(preSaleItem.number * preSaleItem.price);
                preSaleItem.resetVatPrice();
                preSaleItem.resetTotalVatPrice();
                preSaleItem.resetDiscount();
                dao.insertOrReplace(preSaleItem);
            }

            // Stored rows are updated after any insert; this path returns -1 instead of a row id.
            dao.updateInTx(items);
            return -1;
        }

        // First row of this product: the total is number times price formatted by MoneyFormat, and
        // the new row id is returned.
        preSaleItem.calcQty();
        preSaleItem.total = MoneyFormat.formatDigit(preSaleItem.number * preSaleItem.price);
        preSaleItem.resetVatPrice();
        preSaleItem.resetTotalVatPrice();
        preSaleItem.resetDiscount();
        if (StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        return dao.insertOrReplace(preSaleItem);
    }

    public void insertOrReplacePreSale2_helix1(PreSaleItem preSaleItem) {
        PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        // Used after a stored row changed: every other non-return current row of the same product
        // is loaded, the row itself being excluded by id.
        List<PreSaleItem> items = dao
                .queryBuilder()
                .where(
                        PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                        , PreSaleItemDao.Properties.IsReturn.eq(0)
                        , PreSaleItemDao.Properties.ProductNumber.eq(preSaleItem.productNumber)
                        , PreSaleItemDao.Properties.Id.notEq(preSaleItem.id)
                )
                .orderDesc(PreSaleItemDao.Properties.CreateTime)
                .list();
        //取出列表全部产品（用于阶梯价格）
        if (items.size() > 0) {
            // The quantity is the other rows' sum plus this row's own quantity. Example: others 4
            // and this row 3 give 7.
            preSaleItem.resetHelixPrice(0, getInstance().getQTYByProductNumber(preSaleItem.productNumber, preSaleItem.id) + preSaleItem.calcQty());

            preSaleItem.resetTotal();
            for (PreSaleItem item : items) {
                item.price = preSaleItem.price;
                item.basePrice = preSaleItem.basePrice;

                item.resetTotal();
                item.resetVatPrice();
                item.resetTotalVatPrice();
            }
            // The changed row joins the list so all rows of the product are saved in one
            // transaction.
            items.add(preSaleItem);
            dao.updateInTx(items);
            return;
        }
        //只是一个普通的更新价格的产品,设置好价格后再update
        preSaleItem.resetHelixPrice(0);
        preSaleItem.resetTotal();
        preSaleItem.resetVatPrice();
        preSaleItem.resetTotalVatPrice();
        if (StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        dao.update(preSaleItem);
    }

    /**
     * 按产品编号重新计算阶梯价格
     */
    public void insertOrReplacePreSale2_helix2(String productNumber) {
        // Reprices every non-return current row of a product, for example after a row is removed.
        // Any exception is swallowed without logging.
        try {
            PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
            List<PreSaleItem> items = dao
                    .queryBuilder()
                    .where(
                            PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                            , PreSaleItemDao.Properties.IsReturn.eq(0)
                            , PreSaleItemDao.Properties.ProductNumber.eq(productNumber)
                    )
                    .orderDesc(PreSaleItemDao.Properties.CreateTime)
                    .list();
            //取出列表全部产品（用于阶梯价格）
            if (items.size() > 0) {
                double number = getInstance().getQTYByProductNumber(productNumber);
                // The newest row by createTime is priced against the whole stored quantity; the
                // other rows copy its price and basePrice, and each total is number times price
                // formatted by MoneyFormat.
                PreSaleItem preSaleItem = items.get(0);
                preSaleItem.resetHelixPrice(0, number);
                preSaleItem.total = MoneyFormat.formatDigit(preSaleItem.number * preSaleItem.price);
                for (int i = 1; i < items.size(); i++) {
                    PreSaleItem item = items.get(i);
                    item.price = preSaleItem.price;
                    item.basePrice = preSaleItem.basePrice;
                    item.total = MoneyFormat.formatDigit(item.number * item.price);
                }
                dao.updateInTx(items);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 通用阶梯价格计算方法
     * 新增插入时数据计算
     */
    public long insertOrReplacePreSale2_helix3(PreSaleItem preSaleItem, boolean unit) {
        // isHelix defaults to true.
        return insertOrReplacePreSale2_helix3(preSaleItem, unit, true);
    }

    public long insertOrReplacePreSale2_helix3(PreSaleItem preSaleItem, boolean unit, boolean isHelix) {
        preSaleItem.calcQty();
        // Rows flagged discardHelix keep their price. The SaleDiscount float preference defaults
        // to 0, and a failure while repricing is ignored, so the row is still saved with its
        // current price.
        if (!preSaleItem.discardHelix) {
            try {
                preSaleItem.resetHelixPrice(KFTApplication.getInstance().appPrefs().getFloat("SaleDiscount", 0));
            } catch (Exception e) {

            }
        }
        preSaleItem.resetTotal();
        preSaleItem.resetVatPrice();
        preSaleItem.resetTotalVatPrice();
        // unit set to true forces a fresh createTime even when one exists, which puts the row
        // first in lists sorted by creation time.
        if (unit || StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        return DaoManager.getInstance().getSession().getPreSaleItemDao().insertOrReplace(preSaleItem);
    }

    /**
     * 登一次计算一次阶梯价格
     * 如果当前尺码颜色存在，就加进去
     * 如果不存在就直接计算，并插入
     */
    public long insertOrReplacePreSale2_helix4(PreSaleItem preSaleItem, int productCodeType) {
        // Matches product, color and size with SQL equality, which is case-sensitive, unlike the
        // equalsIgnoreCase checks used elsewhere.
        PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        List<PreSaleItem> items = dao
                .queryBuilder()
                .where(
                        PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                        , PreSaleItemDao.Properties.IsReturn.eq(0)
                        , PreSaleItemDao.Properties.ProductNumber.eq(preSaleItem.productNumber)
                        , PreSaleItemDao.Properties.Color.eq(preSaleItem.color)
                        , PreSaleItemDao.Properties.Size.eq(preSaleItem.size)
                )
                .orderDesc(PreSaleItemDao.Properties.CreateTime)
                .limit(1)
                .list();
        //取出列表最后一个数据，尺码颜色对应
        if (items.size() > 0) {

            PreSaleItem item = items.get(0);

            //重复产品录入更新数量进去
            if (productCodeType == BarcodeType.UnitCode - 1) {
                item.unitNumber = item.unitNumber + preSaleItem.unitNumber;
            } else if (productCodeType == BarcodeType.BoxCode - 1) {
                item.boxNumber = item.boxNumber + preSaleItem.boxNumber;
            } else if (productCodeType == BarcodeType.BigBagCode - 1) {
                item.bigBagNumber = item.bigBagNumber + preSaleItem.bigBagNumber;
            } else if (productCodeType == BarcodeType.BagCode - 1) {
                item.bagNumber = item.bagNumber + preSaleItem.bagNumber;
            }
            // The merged row's price is recomputed from its new quantity unless discardHelix is
            // set, then totals, discount and VAT follow in that order.
            item.calcQty();

            if (!item.discardHelix) {
                item.resetHelixPrice(0);
            }
            item.resetTotal();
            item.resetDiscount();
            item.resetVatPrice();
            item.resetTotalVatPrice();
            item.createTime = (DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
            item.vatRate0 = (preSaleItem.vatRate0);
            dao.update(item);
            // The merge path returns 0 rather than the row id; the insert path below returns the
            // new id.
            return 0;
        }

        preSaleItem.calcQty();

        if (!preSaleItem.discardHelix) {
            preSaleItem.resetHelixPrice(0);
        }
        preSaleItem.resetTotal();
        preSaleItem.resetDiscount();
        preSaleItem.resetVatPrice();
        preSaleItem.resetTotalVatPrice();
        preSaleItem.createTime = (DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
        return dao.insertOrReplace(preSaleItem);
    }

    /**
     * 促销处理
     *
     * @param preSaleItem 当前保存的数据
     */
    public long insertOrReplacePreSalePromo(PreSaleItem preSaleItem, int unit) {
        // All current rows of the product are loaded, returns included, newest Id first. They are
        // deleted and rebuilt as one paid row and one gift row.
        PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        List<PreSaleItem> items = dao
                .queryBuilder()
                .where(
                        PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                        , PreSaleItemDao.Properties.ProductNumber.eq(preSaleItem.productNumber)
                )
                .orderDesc(PreSaleItemDao.Properties.Id)
                .list();
        // The quantity on the item being saved.
        preSaleItem.calcQty(); //当前数量

        //计算当前总数量
        double number = preSaleItem.number;
        try {
            String sql = "select sum(number) from PRE_SALE_ITEM where PRODUCT_NUMBER=? and IS_HOLD_ORDER =0";
            Cursor c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql,
                    new String[]{preSaleItem.productNumber});
            if (c.moveToNext()) {
                // oldNumber is taken off because the stored sum may already include this row's
                // earlier quantity. Example: stored sum 5 including an old 2, and a new quantity
                // of 3, give 3 + 5 - 2 = 6. A failed query leaves number at the item's own
                // quantity.
                number += c.getDouble(0) - preSaleItem.oldNumber;
            }
            c.close();
        } catch (Exception e) {

        }

        //取出原来列表数据
        if (!ListUtils.isEmpty(items)) {
            //寻找最原始数据
            for (int i = 0; i < items.size(); i++) {
                // The newest non-gift row replaces the argument as the template, so its price,
                // promotion type and names drive the rebuilt rows. If every row is a gift, the
                // argument stays the template.
                if (!items.get(i).promoGift) {
                    preSaleItem = items.get(i);
                    break;
                }
            }
            //清空原来所有数据,这里面有包含当前数据的情况
            dao.deleteInTx(items);
        }
        //设置新的促销数据

        double gift = 0;
        double total = 0;
        double discount = 0;
        // For N1N2, each group is n1 paid and n2 free. With fewer than one full group, up to n1
        // units are paid and the rest are gifts. Example: n1 3 and n2 2 with 4 units give 3 paid
        // and 1 gift.
        if (preSaleItem.promoType.equalsIgnoreCase("N1N2")) {
            //n1 是下单时打折计算、n2是赠送
            double n1 = preSaleItem.n1;
            double n2 = preSaleItem.n2;
            double group = n1 + n2;
            int count = (int) Math.floor(number / group);
            double surplus;
            if (count == 0) {

                if (number <= n1) {
                    gift = 0;
                    total = number;
                } else {
                    total = n1;
                    gift = number - n1;
                }

            } else {

                total = 0;
                gift = 0;
                // Each pass overwrites total and gift, so only the last pass, with i + 1 equal to
                // count, counts. Example: n1 2, n2 1, 7 units give count 2 and surplus 1, so 5
                // paid and 2 gifts; 8 units give 6 paid and 2 gifts.
                for (int i = 0; i < count; i++) {
                    surplus = number - (i + 1) * group;
                    if (surplus <= n1) {
                        total = (i + 1) * n1 + surplus;
                        gift = (i + 1) * n2;
                    } else {
                        total = (i + 2) * n1;
                        gift = number - total;
                    }
                }
            }

        } else if (preSaleItem.promoType.equalsIgnoreCase("N1Discount")) {
            discount = preSaleItem.promoDiscount;
            gift = (int) Math.floor(number / 2.0);
            total = (int) number - gift;
        }

        List<PreSaleItem> preSaleItems = new ArrayList<>();
        //设置原来的促销产品数据
        String createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        if (total > 0) {
            PreSaleItem buyItem = newPromoPreSale(preSaleItem, createTime, total);
            buyItem.n1 = preSaleItem.n1;
            buyItem.n2 = preSaleItem.n2;
            buyItem.resetDiscount();
            buyItem.resetTotal();
            buyItem.resetTotalVatPrice();
            preSaleItems.add(buyItem);
        }
        if (gift > 0) {
            PreSaleItem buyItem = newPromoPreSale(preSaleItem, createTime, gift);
            buyItem.n1 = preSaleItem.n1;
            buyItem.n2 = preSaleItem.n2;
            buyItem.promoGift = true;
            // A discounted gift row is priced at price times (1 - discount/100). Example: price 10
            // and discount 50 give 5, discountPercent -50 and discountMoney -5. With no discount
            // the gift row is free at price 0.
            if (discount > 0) {
                //如果是赠送则计算实际价格，和折扣，如果不是就是免费赠品
                buyItem.price = MoneyFormat.formatDigit(preSaleItem.price * (1 - 0.01 * discount));
                buyItem.resetTotal();
                buyItem.discountPercent = (-discount);
                buyItem.discountMoney = -MoneyFormat.formatDigit(preSaleItem.price - buyItem.price);
                buyItem.promoTypeName = preSaleItem.promoTypeName + "-" + MoneyFormat.formatDouble(discount) + "%";
            } else {
                buyItem.total = 0;
                buyItem.price = 0;
                buyItem.resetTotal();
                buyItem.promoTypeName = preSaleItem.promoTypeName + "-" + KFTApplication.getInstance().getString(R.string.gift);
            }
            buyItem.resetTotalVatPrice();
            preSaleItems.add(buyItem);
        }
        //重新插入更新
        dao.insertOrReplaceInTx(preSaleItems);

        return 0;
    }

    /**
     * A simpler split than insertOrReplacePreSalePromo: for both promotion types every second unit
     * is the gift or discounted one, and n1 and n2 on the item are not read.
     */
    public long insertOrReplacePreSalePromo_n1n2(PreSaleItem preSaleItem, int unit) {
        PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        List<PreSaleItem> items = dao
                .queryBuilder()
                .where(
                        PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                        , PreSaleItemDao.Properties.ProductNumber.eq(preSaleItem.productNumber)
                )
                .orderDesc(PreSaleItemDao.Properties.Id)
                .list();
        preSaleItem.calcQty(); //当前数量

        //计算折扣和赠送fanwei
        double discount = 0;
        int n2 = 0;
        int total;
        boolean n1n2 = preSaleItem.promoType.equalsIgnoreCase("N1N2");
        if (n1n2) {
            // n2 here is the group size, not the item's n2 field.
            n2 = 2;
        } else if (preSaleItem.promoType.equalsIgnoreCase("N1Discount")) {
            discount = preSaleItem.promoDiscount;
            n2 = 2;
        }

        //计算当前总数量
        double number = preSaleItem.number;
        try {
            String sql = "select sum(number) from PRE_SALE_ITEM where PRODUCT_NUMBER=? and IS_HOLD_ORDER =0";
            Cursor c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql,
                    new String[]{preSaleItem.productNumber});
            if (c.moveToNext()) {
                // Same adjustment as in insertOrReplacePreSalePromo: oldNumber removes this row's
                // stored quantity from the sum, so it is not counted twice.
                number += c.getDouble(0) - preSaleItem.oldNumber;
            }
            c.close();
        } catch (Exception e) {

        }

        //取出原来列表数据
        if (!ListUtils.isEmpty(items)) {
            //寻找最原始数据
            for (int i = 0; i < items.size(); i++) {
                if (!items.get(i).promoGift) {
                    preSaleItem = items.get(i);
                    break;
                }
            }
            //清空原来所有数据,这里面有包含当前数据的情况
            dao.deleteInTx(items);
        }
        //设置新的促销数据
        String createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");

        // Example: 5 units give count 2 gift units and total 3 paid units; 1 unit gives count 0,
        // so only a paid row is built.
        int count = (int) Math.floor(number / n2);
        total = (int) number - count;

        List<PreSaleItem> preSaleItems = new ArrayList<>();
        //设置原来的促销产品数据
        if (total > 0) {
            PreSaleItem buyItem = newPromoPreSale(preSaleItem, createTime, total);
            buyItem.resetDiscount();
            buyItem.resetTotal();
            buyItem.resetTotalVatPrice();
            preSaleItems.add(buyItem);
        }
        if (count > 0) {
            PreSaleItem buyItem = newPromoPreSale(preSaleItem, createTime, count);
            buyItem.promoGift = true;
            if (discount > 0) {
                //如果是赠送则计算实际价格，和折扣，如果不是就是免费赠品
                buyItem.price = MoneyFormat.formatDigit(preSaleItem.price * (1 - 0.01 * discount));
                buyItem.resetTotal();
                buyItem.discountPercent = (-discount);
                buyItem.discountMoney = -MoneyFormat.formatDigit(preSaleItem.price - buyItem.price);
                buyItem.promoTypeName = preSaleItem.promoTypeName + "-" + MoneyFormat.formatDouble(discount) + "%";
            } else {
                buyItem.total = 0;
                buyItem.price = 0;
                buyItem.resetTotal();
                buyItem.promoTypeName = preSaleItem.promoTypeName + "-" + KFTApplication.getInstance().getString(R.string.gift);
            }
            buyItem.resetTotalVatPrice();
            preSaleItems.add(buyItem);
        }
        //重新插入更新
        dao.insertOrReplaceInTx(preSaleItems);
        return 0;
    }

    public PreSaleItem newPromoPreSale(PreSaleItem preSaleItem, String createTime, double number) {
        // The quantity goes straight into unitNumber and number without calcQty. promoPro is set
        // so the merge paths skip these rows. Fields not copied here keep the new object's default
        // values.
        PreSaleItem buyItem = new PreSaleItem();
        buyItem.vatRate0 = preSaleItem.vatRate0;
        buyItem.productId = preSaleItem.productId;
        buyItem.productNumber = preSaleItem.productNumber;
        buyItem.title = preSaleItem.title;
        buyItem.title2 = preSaleItem.title2;
        buyItem.price = preSaleItem.price;
        buyItem.basePrice = preSaleItem.basePrice;
        buyItem.createTime = createTime;
        buyItem.unitNumber = number;
        buyItem.number = buyItem.unitNumber;
        buyItem.promoPro = true;
        buyItem.promoType = preSaleItem.promoType;
        buyItem.promoTypeName = preSaleItem.promoTypeName;
        buyItem.promoDiscount = preSaleItem.promoDiscount;
        buyItem.pic = preSaleItem.pic;
        buyItem.size = preSaleItem.size;
        buyItem.color = preSaleItem.color;

        return buyItem;
    }

    public long insertOrReplacePreSale_merge(PreSaleItem preSaleItem, int productCodeType) {
        PreSaleItemDao dao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        // Unlike insertOrReplacePreSale2, the merge target is any current row with the same
        // product, spec, price and return flag, found by compareSpecProduct. That call also turns
        // a null color or size on the argument into an empty string.
        PreSaleItem item = getInstance().compareSpecProduct(preSaleItem);
        //取出已存在的同规格数据
        if (item != null) {

            //最后只填入了促销的商品，不能更新进去
            if (!item.promoPro &&
                    item.productNumber.equalsIgnoreCase(preSaleItem.productNumber) &&
                    item.color.equalsIgnoreCase(preSaleItem.color) &&
                    item.size.equalsIgnoreCase(preSaleItem.size)) {
                //重复产品录入更新数量进去
                if (productCodeType == BarcodeType.UnitCode - 1) {
                    item.unitNumber = item.unitNumber + preSaleItem.unitNumber;
                } else if (productCodeType == BarcodeType.BoxCode - 1) {
                    item.boxNumber = item.boxNumber + preSaleItem.boxNumber;
                } else if (productCodeType == BarcodeType.BigBagCode - 1) {
                    item.bigBagNumber = item.bigBagNumber + preSaleItem.bigBagNumber;
                } else if (productCodeType == BarcodeType.BagCode - 1) {
                    item.bagNumber = item.bagNumber + preSaleItem.bagNumber;
                }
                item.calcQty();
                item.resetTotal();
                item.resetVatPrice();
                item.resetTotalVatPrice();
                // The merged row gets a fresh createTime, so it moves to the top of lists sorted
                // by creation time.
                item.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                return dao.insertOrReplace(item);
            }
        }

        preSaleItem.calcQty();
        preSaleItem.resetTotal();
        preSaleItem.resetDiscount();
        preSaleItem.resetVatPrice();
        preSaleItem.resetTotalVatPrice();
        if (StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        return dao.insertOrReplace(preSaleItem);
    }


    public long insertOrReplacePreSale(PreSaleItem preSaleItem) {
        // Recomputes quantity, total and total VAT but not the VAT unit price or discount before
        // saving.
        preSaleItem.calcQty();
        preSaleItem.resetTotal();
        preSaleItem.resetTotalVatPrice();
        if (StringUtils.isEmpty(preSaleItem.createTime)) {
            preSaleItem.createTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        }
        return DaoManager.getInstance().getSession().getPreSaleItemDao().insertOrReplace(preSaleItem);
    }

    public SaleTotalInfo getSalesTotal() {
        SaleTotalInfo result = new SaleTotalInfo();
        Cursor c = null;
        try {

            // One aggregate row over the current sale. currency_type is not aggregated, so SQLite
            // takes it from one of the rows.
            c = DaoManager.getInstance()
                    .getSession()
                    .getDatabase()
                    .rawQuery("select " +
                            "sum(unit_number)," +
                            "sum(bag_number)," +
                            "sum(big_bag_number)," +
                            "sum(box_number)," +
                            "sum(number)," +
                            "sum(total) as total," +
                            "sum(total_vat_price) as totalVat," +
                            "currency_type," +
                            "count(*) as itemCount" +
                            " from PRE_SALE_ITEM where IS_HOLD_ORDER = 0 ", null);
            if (c.moveToNext()) {
                result.unitNumber = c.getDouble(0);
                result.bagNumber = c.getDouble(1);
                result.bigBagNumber = c.getDouble(2);
                result.boxNumber = c.getDouble(3);
                result.number = c.getDouble(4);
                result.total = c.getDouble(5);
                result.totalVat = c.getDouble(6);
                result.currencyType = c.getInt(7);
                result.itemCount = c.getInt(8);
            }
        } catch (Exception e) {
            // On failure the error is logged and a SaleTotalInfo with default values is returned;
            // the cursor is closed in finally in both cases.
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null)
                c.close();
        }
        return result;
    }

    /**
     * 按税率分组统计金额
     */
    public List<TaxInfo> getTaxGroups() {
        List<TaxInfo> taxInfos = new ArrayList<>();
        Cursor c = null;
        try {
            // One TaxInfo per distinct VAT_RATE, highest rate first. Example: totals 10 and 5 at
            // rate 13 and 8 at rate 0 give [13: 15, 0: 8].
            c = DaoManager.getInstance().getSession().getDatabase()
                    .rawQuery("select sum(total),VAT_RATE from PRE_SALE_ITEM where IS_HOLD_ORDER = 0 group by VAT_RATE ORDER BY VAT_RATE desc", null);
            while (c.moveToNext()) {
                TaxInfo taxInfo = new TaxInfo();
                taxInfo.total = c.getDouble(0);
                taxInfo.vatRate = c.getDouble(1);
                taxInfos.add(taxInfo);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null)
                c.close();
        }
        return taxInfos;
    }

    public long getPreSaleCount() {
        // The ordering has no effect on the count.
        return DaoManager.getInstance().getSession()
                .getPreSaleItemDao()
                .queryBuilder()
                .where(
                        PreSaleItemDao.Properties.
                                IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal())
                )
                .orderDesc(PreSaleItemDao.Properties.CreateTime).count();
    }

    /**
     * 标记客户ID
     */
    public void markVipAndDesk(String vipId, String deskId) {
        try {
            // The customer and desk ids are bound as arguments, while the hold-state number is put
            // into the SQL text; every current row gets both ids, null ones included.
            String sql = "update " + PreSaleItemDao.TABLENAME + " set "
                    + PreSaleItemDao.Properties.VipId.columnName + "=?," + PreSaleItemDao.Properties.DeskId.columnName + "=? where "
                    + PreSaleItemDao.Properties.IsHoldOrder.columnName + "=" + PreOrderStateEnum.PRE_SALE.ordinal();
            DaoManager.getInstance().getSession().getPreSaleItemDao().getDatabase().execSQL(sql,
                    new String[]{vipId, deskId});
        } catch (Exception e) {
            // A failure is only logged, so callers cannot tell whether the rows were marked.
            Logger.e(TAG, "销售产品标记会员和餐桌异常：" + e.getMessage());
        }
    }

    public void removeHoldOrder(String orderNo) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        // unique() expects at most one header with this number.
        HoldOrder holdOrder = daoSession.getHoldOrderDao()
                .queryBuilder()
                .where(
                        HoldOrderDao.Properties.OrderNo.eq(orderNo)
                )
                .build()
                .unique();
        if (holdOrder != null)
            daoSession.getHoldOrderDao().deleteByKey(holdOrder.getId());
        // The item rows are deleted by order number whatever their hold state, even when no header
        // was found.
        List<PreSaleItem> items = daoSession.getPreSaleItemDao()
                .queryBuilder()
                .where(PreSaleItemDao.Properties.OrderNo.eq(orderNo))
                .list();

        daoSession.getPreSaleItemDao().deleteInTx(items);
    }

    public void takeHoldOrder(String orderNo) {
        // The number must belong to an existing hold order, because the header is used without a
        // null check in the overload.
        HoldOrder holdOrder = getHoldOrder(orderNo);
        takeHoldOrder(holdOrder);
    }

    public void takeHoldOrder(HoldOrder hOrder) {
        Logger.e("wwwwwwww", "orderNo:" + "========================" + hOrder.orderNo + "===============");
        String deskId = hOrder.deskId;
        String vipId = hOrder.vipId;
        // Only rows still in the hold state and carrying this order number are restored.
        List<PreSaleItem> items = getHoldOrderItems(hOrder.orderNo);
        if (!ListUtils.isEmpty(items)) {
            for (PreSaleItem item : items) {
                // Restored rows go back to the current sale, losing their order number and taking
                // the header's desk and customer. Rows already in the sale stay, so both sets end
                // up together.
                item.isHoldOrder = PreOrderStateEnum.PRE_SALE.ordinal();
                item.orderNo = null;
                item.deskId = deskId;
                item.vipId = vipId;
            }
            DaoManager.getInstance().getSession()
                    .getPreSaleItemDao().insertOrReplaceInTx(items);
        }

        // The header is deleted even when it had no rows.
        DaoManager.getInstance().getSession().getHoldOrderDao().delete(hOrder);
    }

    public List<HoldOrder> getHoldOrders(int userId) {
        // Newest first, so the latest held order of this seller comes first.
        return DaoManager.getInstance().getSession().getHoldOrderDao().queryBuilder()
                .where(HoldOrderDao.Properties.SalerId.eq(userId))
                .orderDesc(HoldOrderDao.Properties.CreateTime)
                .list();
    }

    public HoldOrder getHoldOrder(String orderNo) {
        List<HoldOrder> holdOrders = DaoManager.getInstance().getSession().getHoldOrderDao().queryBuilder()
                .where(HoldOrderDao.Properties.OrderNo.eq(orderNo))
                .list();

        if (!ListUtils.isEmpty(holdOrders)) {
            // If several headers share the number, the first one the database returns is used;
            // null when none match.
            return holdOrders.get(0);
        }

        return null;
    }

    public List<PreSaleItem> getHoldOrderItems(String orderNo) {
        return DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder()
                .where(PreSaleItemDao.Properties.OrderNo.eq(orderNo),
                        PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.HOLD_ORDER.ordinal()))
                .list();
    }

    public PreSaleItem getPreSale(long preId) {
        // load returns null when no row has this key.
        return DaoManager.getInstance().getSession().getPreSaleItemDao().load(preId);
    }

    public PreSaleItem getPreSale(String productNumber) {
        // Unlike getFirstPreSale there is no catch here: when the product is not in the current
        // sale, get(0) throws, so callers need to know it is present.
        PreSaleItem item = DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder()
                .where(PreSaleItemDao.Properties.ProductNumber.eq(productNumber),
                        PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                .limit(1)
                .list()
                .get(0);
        return item;
    }

    public void deletePreSale(long preId) {
        // A bulk delete by key that does nothing when the id is absent; cached entities stay in
        // the identity scope.
        DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder()
                .where(PreSaleItemDao.Properties.Id.eq(preId))
                .buildDelete().executeDeleteWithoutDetachingEntities();
    }

    public List<PreSaleItem> getPreSaleItemByProductNumber(String productNumber) {
        // Oldest first, by insertion Id.
        return DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder()
                .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()),
                        PreSaleItemDao.Properties.ProductNumber.eq(productNumber))
                .orderAsc(PreSaleItemDao.Properties.Id)
                .list();
    }

    public List<TagPool> getTagPools(int page, int pageSize) {

        // Pages start at 0 and rows are sorted newest first; page 2 with size 20 skips 40 rows and
        // returns up to 20.
        List<TagPool> tagPools = DaoManager.getInstance().getSession().getTagPoolDao().queryBuilder()
                .orderDesc(TagPoolDao.Properties.CreateTime)
                .offset(page * pageSize)
                .limit(pageSize)
                .list();

        return tagPools;
    }

    public void deleteAllTagPools() {
        DaoManager.getInstance().getSession().getTagPoolDao().deleteAll();
    }

    public void deleteTagPool(TagPool tagPool) {
        DaoManager.getInstance().getSession().getTagPoolDao().delete(tagPool);
    }

    public void updateScanReplenish(ScanReplenish scanReplenish) {

        // Written as given, without merging into a row of the same spec, unlike insertOrReplace
        // below.
        DaoManager.getInstance().getSession().getScanReplenishDao().insertOrReplace(scanReplenish);
    }


    public void insertOrReplace(ScanReplenish scanReplenish) {
        ScanReplenishDao dao = DaoManager.getInstance().getSession().getScanReplenishDao();
        ScanReplenish temp;

        try {
            // unique() throws when more than one row matches; the catch then saves the incoming
            // object as given.
            temp = dao.queryBuilder().where(ScanReplenishDao.Properties.ProductNumber.eq(scanReplenish.productNumber),
                    ScanReplenishDao.Properties.Color.eq(scanReplenish.color),
                    ScanReplenishDao.Properties.Size.eq(scanReplenish.size)
            ).unique();
            if (temp != null) {
                // Counts are added to the stored row, and the reorder price is replaced by the
                // newest one. Example: 2 units stored plus 3 scanned give 5. The stored row then
                // replaces the argument, so that row is updated in place.
                temp.boxNumber += scanReplenish.boxNumber;
                temp.bigBagNumber += scanReplenish.bigBagNumber;
                temp.bagNumber += scanReplenish.bagNumber;
                temp.unitNumber += scanReplenish.unitNumber;
                temp.number += scanReplenish.number;
                temp.roPrice = scanReplenish.roPrice;
                scanReplenish = temp;
            }
        } catch (Exception e) {
        }
        DaoManager.getInstance().getSession().getScanReplenishDao().insertOrReplace(scanReplenish);
    }

    public void deleteScanReplenish(ScanReplenish scanReplenish) {
        DaoManager.getInstance().getSession().getScanReplenishDao().delete(scanReplenish);
    }

    public ScanReplenish getScanReplenishInfo() {
        ScanReplenish result = null;
        Cursor c = null;
        try {
            // An aggregate without GROUP BY returns one row, so result is set whenever the query
            // runs and stays null only when it fails.
            String sql = "select sum(NUMBER),count(*),sum(number*RO_PRICE) from SCAN_REPLENISH";

            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, null);
            while (c.moveToNext()) {
                result = new ScanReplenish();
                result.number = c.getDouble(0);
                result.count = c.getDouble(1);
                result.totalPrice = c.getDouble(2);
            }
        } catch (Exception ex) {
            Logger.e(TAG, ex.getMessage());
        } finally {
            if (c != null) {
                c.close();
            }
        }
        return result;

    }

    public ScanReplenishData getScanReplenish(int pageIndex, int pageSize) {

        // A negative page index is treated as 0; page 2 with size 20 starts at row 40.
        int start = pageIndex <= 0 ? 0 : pageIndex * pageSize;
        ScanReplenishData result = new ScanReplenishData();
        QueryBuilder<ScanReplenish> queryBuilder = DaoManager.getInstance().getSession().getScanReplenishDao().queryBuilder();
        result.data = (List) queryBuilder.limit(pageSize)
                .offset(start)
                .orderDesc(ScanReplenishDao.Properties.Id)
                .list();
        // The total is counted only for the first page, so later pages leave it at its default.
        if (pageIndex == 0) {
            result.total = (int) queryBuilder.count();
        }
        return result;
    }

    public void deleteAllScanReplenish() {
        DaoManager.getInstance().getSession().getScanReplenishDao().deleteAll();
    }

    public long getAllScanReplenishCount() {
        long count = DaoManager.getInstance().getSession().getScanReplenishDao().count();
        return count;
    }

    public PreSaleData getPreSaleList(int pageIndex, int pageSize) {
        // Same paging as getScanReplenish, limited to the current sale and sorted by creation
        // time, then MainDishId, both descending.
        int start = pageIndex <= 0 ? 0 : pageIndex * pageSize;
        PreSaleData result = new PreSaleData();
        QueryBuilder<PreSaleItem> queryBuilder = DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder();
        result.data = queryBuilder.where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                .limit(pageSize)
                .offset(start)
                .orderDesc(PreSaleItemDao.Properties.CreateTime)
                .orderDesc(PreSaleItemDao.Properties.MainDishId)
                .list();
        if (pageIndex == 0) {
            // The first page also reports the row count and whether any current row has a negative
            // discount amount.
            result.total = (int) queryBuilder.count();

            List<PreSaleItem> preSales = DaoManager.getInstance().getSession().getPreSaleItemDao().queryRaw(" Where T.IS_HOLD_ORDER=0 and T.DISCOUNT_MONEY<0");
            result.hasDiscount = preSales.size() > 0;
        }
        return result;
    }


    public List<PreSaleItem> getPreSaleList(boolean isAsc) {
        QueryBuilder<PreSaleItem> qb;
        if (isAsc) {
            qb = DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder()
                    .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                    .orderAsc(PreSaleItemDao.Properties.Id);

        } else {
            qb = DaoManager.getInstance().getSession().getPreSaleItemDao().queryBuilder()
                    .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                    .orderDesc(PreSaleItemDao.Properties.Id);
        }

        return qb.list();
    }

    public double getQTYByProductNumber(String productNumber) {
        // Sums quantity over non-return current rows of the product. The loop reads the single
        // aggregate row, and 0 is returned when the query fails.
        String sql = "select sum(number) as QTY from PRE_SALE_ITEM where PRODUCT_NUMBER =? and IS_RETURN=0 and IS_HOLD_ORDER =0 ";
        double number = 0;
        Cursor c = null;
        try {
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, new String[]{productNumber});
            while (c.moveToNext()) {
                number = c.getDouble(c.getColumnIndex("QTY"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null)
                c.close();
        }
        return number;
    }

    public double getQTYByProductNumber(String productNumber, long id) {
        // Same sum as above but leaving out one row; the id is put into the SQL as a number.
        String sql = "select sum(number) as QTY from PRE_SALE_ITEM where PRODUCT_NUMBER =? and IS_RETURN=0 and IS_HOLD_ORDER =0 and _id !=" + id;
        double number = 0;
        Cursor c = null;
        try {
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, new String[]{productNumber});
            while (c.moveToNext()) {
                number = c.getDouble(c.getColumnIndex("QTY"));
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        } finally {
            if (c != null)
                c.close();
        }
        return number;
    }

    public String generateHoldOrderNo() {
        StringBuilder sb = new StringBuilder();
        sb.append("H");
        // The prefix H is followed by the time to the second and a random number below 999999.
        sb.append(DateUtil.getCurDateStr("yyyyMMddHHmmss"));
        Random r = new Random();
        int rr = r.nextInt(999999);
        // The %04d format pads to at least four digits, so 42 becomes 0042 while 123456 stays six
        // digits; the order number is 19 to 21 characters long.
        sb.append(String.format("%04d", rr));
        return sb.toString();
    }


    public Map<String, Object> getSubtotal() {

        // Map keys are subtotal, the unrounded sum of number times price, and count, the number of
        // rows; both are 0 for an empty sale.
        List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();

        int count = 0;
        double subtotal = 0;
        if (!ListUtils.isEmpty(preSaleItems)) {
            count = preSaleItems.size();
            for (PreSaleItem preSaleItem : preSaleItems) {
                subtotal += preSaleItem.number * preSaleItem.price;
            }
        }

        Map<String, Object> map = new HashMap<>();
        map.put("subtotal", subtotal);
        map.put("count", count);
        return map;
    }

    public void syncCurrencies(List<CurrencyItem> data) {
        if (ListUtils.isEmpty(data)) {

        } else {

        }
    }

    @Deprecated
    public void switchCurrency(final String currency, final int currencyType, double relativeBaseRate,
                               final double rate) {
        // The new price is the current price times rate, not a price recomputed from the product,
        // so each call scales the previous result; relativeBaseRate is only stored on the row.
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {
                    if (preSaleItem.isGift == 1) //赠品则不处理
                        continue;

                    preSaleItem.relativeBaseRate = relativeBaseRate;
                    preSaleItem.currencyType = currencyType;
                    preSaleItem.currency = currency;
                    preSaleItem.price = SaleCurrency.getInstance().roundAmount(preSaleItem.price * rate);
                    preSaleItem.total = SaleCurrency.getInstance().roundAmount(preSaleItem.number * preSaleItem.price);
                    preSaleItem.resetVatPrice();
                    preSaleItem.resetTotalVatPrice();

                    // Discounts are cleared, then set again only when the new price is below
                    // getBasePrice. Example: base 10 and price 10 with rate 0.5 give price 5,
                    // discountMoney -5 and discountPercent -50.
                    preSaleItem.discountMoney = 0;
                    preSaleItem.discountPercent = 0;
                    double basePrice = preSaleItem.getBasePrice();
                    if (preSaleItem.price < basePrice) {
                        preSaleItem.discountMoney = MathExtend.subtract(preSaleItem.price, basePrice);
                        preSaleItem.discountPercent = MoneyFormat.formatDigit(MathExtend.multiply(MathExtend.divide(preSaleItem.discountMoney, basePrice), 100.0));
                    }
                }
            }
            // The batch is written even when the loop skipped every row.
            DaoManager.getInstance().getSession().getPreSaleItemDao()
                    .updateInTx(preSaleItems);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    public void switchGroupPrice(GroupPriceBean bean, Conf conf) {
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {
                    if (preSaleItem.isGift == 1)
                        continue;
                    /** 可议价或者 议价时若报名并审批参加活动，则不可议价 */
                    if (!StringUtils.isEmpty(preSaleItem.priceChangeability) && preSaleItem.priceChangeability.equalsIgnoreCase("NotChangeable") || !conf.mSaleEnablePromoPriceDiscount && preSaleItem.effectivePromo == 1)
                        continue;
                    // Price and base price come from the group in bean; the group code is stored
                    // on the row so useDiscount can reprice from the same group later.
                    PriceInfo priceInfo = preSaleItem.getPriceInfo(conf.mSaleEnablePromoPriceDiscount, conf.mSaleEnableHelixPrice, conf.mSaleOrderCurrencyRelativeBaseRate, true, bean);
                    preSaleItem.price = priceInfo.soPrice;
                    preSaleItem.basePrice = priceInfo.basePrice;
                    preSaleItem.groupPriceCode =bean.groupPrice;
                    // Discounts are cleared because price and base price both come from the group
                    // price.
                    preSaleItem.total = SaleCurrency.getInstance().roundAmount(preSaleItem.number * preSaleItem.price);
                    preSaleItem.resetVatPrice();
                    preSaleItem.resetTotalVatPrice();

                    preSaleItem.discountMoney = 0;
                    preSaleItem.discountPercent = 0;
                }
            }
            DaoManager.getInstance().getSession().getPreSaleItemDao()
                    .updateInTx(preSaleItems);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    /**
     * @param isBuy 以新活动为准
     */
    public boolean useDiscount(boolean isBuy, double discountPercent, GroupPriceBean bean) {
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {
                    //赠品不算在内
                    if (preSaleItem.isGift == 1 || preSaleItem.unitPrice < 0) {
                        continue;
                    }
                    /** 可议价或者 议价时若报名并审批参加活动，则不可议价 */
                    if (!StringUtils.isEmpty(preSaleItem.priceChangeability) && preSaleItem.priceChangeability.equalsIgnoreCase("NotChangeable") || !isBuy && preSaleItem.effectivePromo == 1)
                        continue;
                    double percent = (1 - 0.01 * discountPercent);
                    PriceInfo priceInfo;
                    Conf conf = Conf.getConf();
                    // A row that already has a group code is repriced from that group rather than
                    // from bean.
                    if(StringUtils.isEmpty(preSaleItem.groupPriceCode)){
                        priceInfo = preSaleItem.getPriceInfo(conf.mSaleEnablePromoPriceDiscount, conf.mSaleEnableHelixPrice, conf.mSaleOrderCurrencyRelativeBaseRate, false, bean);
                    }else {
                        GroupPriceBean b=new GroupPriceBean();
                        b.groupPrice=preSaleItem.groupPriceCode;
                        priceInfo = preSaleItem.getPriceInfo(conf.mSaleEnablePromoPriceDiscount, conf.mSaleEnableHelixPrice, conf.mSaleOrderCurrencyRelativeBaseRate, false, b);
                    }
                    preSaleItem.calcQty();

                    // A positive customPrice takes priority over the base price as the starting
                    // point.
                    double oldPrice = preSaleItem.customPrice > 0 ? preSaleItem.customPrice : priceInfo.basePrice;//使用可度价或者原有底价
                    // Example: base price 12.5 and 20 percent give percent 0.8 and a new price of
                    // 10, with discountPercent -20 and discountMoney -2.5.
                    double price = oldPrice * percent;

                    // The price goes through MoneyFormat.subToStr at the currency's decimal count
                    // and is parsed back.
                    preSaleItem.price =Double.parseDouble(MoneyFormat.subToStr(price,SaleCurrency.getInstance().getDecimals()));//保持四舍五入和值精度位保持一致
                    preSaleItem.total = SaleCurrency.getInstance().roundAmount(preSaleItem.number*preSaleItem.price);
                    preSaleItem.resetVatPrice();
                    preSaleItem.resetTotalVatPrice();
                    preSaleItem.discountPercent = -discountPercent;
                    preSaleItem.discountMoney =  (preSaleItem.price - oldPrice);

                }
            }
            // An exception in the loop returns false before this write, so no row is saved.
            DaoManager.getInstance().getSession().getPreSaleItemDao().updateInTx(preSaleItems);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    public void newUseGroupPrice(Conf conf, String groupPrice) {
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {
                    //赠品不算在内
                    if (preSaleItem.isGift == 1) {
                        continue;
                    }

                    /** 可议价或者 议价时若报名并审批参加活动，则不可议价 */
                    if (!StringUtils.isEmpty(preSaleItem.priceChangeability) &&
                            preSaleItem.priceChangeability.equalsIgnoreCase("NotChangeable") ||
                            !conf.mSaleEnablePromoPriceDiscount && preSaleItem.effectivePromo == 1)
                        continue;

                    // Each eligible row is reset to the price of the given group with no discount;
                    // resetTotal and resetTotalVatPrice then follow the new price.
                    preSaleItem.resetPrice(0,groupPrice);
                    preSaleItem.resetTotal();
                    preSaleItem.resetTotalVatPrice();
                    preSaleItem.groupPriceCode = groupPrice;
                    preSaleItem.discountMoney =  0 ;
                    preSaleItem.discountPercent = 0;
                }
            }
            DaoManager.getInstance().getSession().getPreSaleItemDao().updateInTx(preSaleItems);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
        }
    }

    public boolean newUseSubtract(Conf conf, String groupPrice,double subtractMoney, boolean isAssign) {
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {
                    //赠品不算在内
                    if (preSaleItem.isGift == 1) {
                        continue;
                    }
                    /** 可议价或者 议价时若报名并审批参加活动，则不可议价 */
                    if (!StringUtils.isEmpty(preSaleItem.priceChangeability) && preSaleItem.priceChangeability.equalsIgnoreCase("NotChangeable") || !conf.mSaleEnablePromoPriceDiscount  && preSaleItem.effectivePromo == 1)
                        continue;

                    // The row is first reset to the group price so basePrice is current, and
                    // customPrice is cleared before the new price is set.
                    preSaleItem.resetPrice(0,groupPrice);
                    preSaleItem.resetTotalVatPrice();
                    preSaleItem.customPrice =0;
                    // isAssign sets the price directly, otherwise the amount is taken off the
                    // base. Example: base 20 with 3 gives 17; assigning 15 gives 15. resetDiscount
                    // then derives the discount from the new price.
                    preSaleItem.price = isAssign ? subtractMoney : preSaleItem.basePrice - subtractMoney;
                    preSaleItem.resetTotal();
                    preSaleItem.resetVatPrice();
                    // This second total VAT reset reflects the final price; the earlier one ran
                    // before the price change.
                    preSaleItem.resetTotalVatPrice();

                    preSaleItem.resetDiscount();

                }
            }
            DaoManager.getInstance().getSession().getPreSaleItemDao().updateInTx(preSaleItems);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    public boolean newUseDiscount(Conf conf, String groupPrice, double discountPercent) {
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {

                    // Gift rows are not skipped here, unlike in the other repricing methods.
                    if (!StringUtils.isEmpty(preSaleItem.priceChangeability) && preSaleItem.priceChangeability.equalsIgnoreCase("NotChangeable"))
                        continue;

                    if (!conf.mSaleEnablePromoPriceDiscount  && preSaleItem.effectivePromo == 1) {
                        continue;
                    }
                    // The pricing mode is chosen from the settings: tier pricing first, then price
                    // groups (the row's own group code, else the passed one), then a plain reset
                    // with the passed group. Tier pricing also clears discardHelix, so later
                    // inserts reprice the row again.
                    if(conf.mSaleEnableHelixPrice){
                        preSaleItem.resetPrice(discountPercent);
                        preSaleItem.discardHelix = false;
                    }else if(conf.mSaleEnablePriceGroup){
                        if(!StringUtils.isEmpty(preSaleItem.groupPriceCode)){
                            preSaleItem.resetGroupPrice(discountPercent,preSaleItem.groupPriceCode);
                        }else {
                            preSaleItem.resetGroupPrice(discountPercent, groupPrice);
                        }
                    }else{
                        preSaleItem.resetPrice(discountPercent, groupPrice);
                    }
                    preSaleItem.customPrice = 0;

                    // customPrice is cleared and the price is rounded before totals, VAT and
                    // discount are derived from it.
                    preSaleItem.price = SaleCurrency.getInstance().roundAmount(preSaleItem.price);
                    preSaleItem.resetTotal();
                    preSaleItem.resetVatPrice();
                    preSaleItem.resetTotalVatPrice();

                    preSaleItem.resetDiscount();

                }
            }
            DaoManager.getInstance().getSession().getPreSaleItemDao().updateInTx(preSaleItems);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }



    public boolean useSubtract(boolean isBuy, double subtractMoney, boolean isAssign) {
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                double discountMoney = 0;
                double discountPercent = 0;
                for (PreSaleItem preSaleItem : preSaleItems) {
                    //赠品不算在内
                    if (preSaleItem.isGift == 1) {
                        continue;
                    }
                    /** 可议价或者 议价时若报名并审批参加活动，则不可议价 */
                    if (!StringUtils.isEmpty(preSaleItem.priceChangeability) && preSaleItem.priceChangeability.equalsIgnoreCase("NotChangeable") || !isBuy && preSaleItem.effectivePromo == 1)
                        continue;

                    // getBasePrice is the reference, so repeated calls do not build on an earlier
                    // subtraction.
                    double basePrice = preSaleItem.getBasePrice();
                    double price = isAssign ? subtractMoney : basePrice - subtractMoney;
                    preSaleItem.price = price;
                    preSaleItem.total = SaleCurrency.getInstance().roundAmount(preSaleItem.number * price);
                    preSaleItem.resetVatPrice();
                    preSaleItem.resetTotalVatPrice();

                    discountMoney = 0;
                    discountPercent = 0;

                    // Discount fields are set only when the new price is below base. Example: base
                    // 20 with 5 taken off gives price 15, discountMoney -5 and discountPercent
                    // -25; an assigned price above base clears both.
                    if (price < basePrice) {
                        discountMoney = MathExtend.subtract(price, basePrice);
                        if (discountMoney != 0)
                            discountPercent = MoneyFormat.formatDigit(MathExtend.multiply(MathExtend.divide(discountMoney, basePrice), 100.0));
                    }

                    preSaleItem.discountPercent = discountPercent;
                    preSaleItem.discountMoney = discountMoney;
                }
            }
            DaoManager.getInstance().getSession().getPreSaleItemDao().updateInTx(preSaleItems);
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    public boolean useVat(double taxPercent) {
        try {
            List<PreSaleItem> preSaleItems = getInstance().getPreSaleList();
            if (!ListUtils.isEmpty(preSaleItems)) {
                for (PreSaleItem preSaleItem : preSaleItems) {
                    //赠品不算在内
                    if (preSaleItem.isGift == 1) {
                        continue;
                    }

                    // Every non-gift row gets the new tax percent; the batch is written only when
                    // the sale has rows.
                    preSaleItem.resetVatPrice(taxPercent);
                    preSaleItem.resetTotalVatPrice();
                }
                DaoManager.getInstance().getSession().getPreSaleItemDao().updateInTx(preSaleItems);
            }
        } catch (Exception e) {
            Logger.e(TAG, e.getMessage());
            return false;
        }
        return true;
    }

    public SaleStat stat(long userId) {
        SaleStat saleStat = new SaleStat();
        Cursor c = null;
        // Counts held orders and sums their totals for one seller; the id is bound as a string.
        String sql = "select count(*),sum(total) from HOLD_ORDER WHERE SALER_ID = ? ";

        try {
            c = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql, new String[]{
                    String.valueOf(userId)});
            while (c.moveToNext()) {
                saleStat = new SaleStat();
                saleStat.count = c.getInt(0);
                saleStat.total = c.getDouble(1);
            }
        } catch (Exception e) {
            Logger.e("STAT", e.getMessage());
        } finally {
            if (c != null)
                c.close();
        }
        // When the query fails, the SaleStat created at the start is returned with its default
        // values.
        return saleStat;
    }

    public List<DeviceSocket> getLan() {
        return DaoManager.getInstance().getSession().getDeviceSocketDao().queryBuilder().list();
    }

    public void removeDeviceSocket(DeviceSocket deviceSocket) {
        DaoManager.getInstance().getSession().getDeviceSocketDao().delete(deviceSocket);
    }

    public void saveDeviceSockets(List<DeviceSocket> deviceSockets) {
        // saveInTx inserts entities without a key and updates those that have one, all in one
        // transaction.
        DaoManager.getInstance().getSession().getDeviceSocketDao().saveInTx(deviceSockets);
    }


}
