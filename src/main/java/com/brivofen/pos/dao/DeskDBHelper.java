/*
 * Reads and updates point-of-sale desk records, and moves pre-sale basket items between desks,
 * hold orders and finished orders, through the greenDAO session from DaoManager. Desk queries
 * filter by room and by state, where the room "-1" means every room and a negative state means any
 * state, and they page through results ordered by the sort column. Taking an order or a desk's
 * pre-order first parks the current basket as a hold order when that basket's desk is waiting for
 * a pre-order, and then loads the new items. The helper keeps no fields besides its own instance,
 * so the state it works on lives in the database tables.
 */
package com.brivofen.pos.dao;

import android.database.Cursor;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.api.bean.PreOrderStateEnum;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.DaoSession;
import com.brivofen.pos.dao.generate.DeskDao;
import com.brivofen.pos.dao.generate.HoldOrderDao;
import com.brivofen.pos.dao.generate.PreSaleItemDao;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.HoldOrder;
import com.brivofen.pos.dao.sale.PreSaleItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.query.QueryBuilder;

public class DeskDBHelper {
    /**
     * Created on the first call to getInstance and reused afterwards; the private constructor
     * stops other code from making more.
     */
    public static DeskDBHelper mInstance;

    public static DeskDBHelper getInstance() {
        if (mInstance == null) {
            mInstance = new DeskDBHelper();
        }
        return mInstance;
    }

    private DeskDBHelper() {
    }

    /**
     * 清除桌位上的
     *
     * @param desk_id
     */
    public void clearPreSaleByDeskOrder(String desk_id) {
        PreSaleItemDao preSaleItemDao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        // Only rows for this desk whose IsHoldOrder equals the PRE_SALE ordinal are selected, so
        // items already parked in hold orders stay in place.
        List<PreSaleItem> preSaleItems = preSaleItemDao.queryBuilder().where(PreSaleItemDao.Properties.DeskId.eq(desk_id), PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                .list();
        if (!ListUtils.isEmpty(preSaleItems)) {
            preSaleItemDao.deleteInTx(preSaleItems);
        }
    }

    /**
     * 桌位
     *
     * @param order_no
     */
    public Desk getDesk(String order_no) {
        if (StringUtils.isEmpty(order_no))
            return null;
        DaoSession daoSession = DaoManager.getInstance().getSession();
        // Only the first hold order with this number is used when several match.
        List<HoldOrder> holdOrders = daoSession.getHoldOrderDao().queryBuilder()
                .where(HoldOrderDao.Properties.OrderNo.eq(order_no)).list();
        HoldOrder holdOrder = (!ListUtils.isEmpty(holdOrders)) ? holdOrders.get(0) : null;
        if (holdOrder == null || StringUtils.isEmpty(holdOrder.deskId)) {
            return null;
        }

        // The hold order keeps the desk id as a string, so it is parsed to a Long here;
        // Long.valueOf throws NumberFormatException if it is not numeric.
        Desk desk = daoSession.getDeskDao().load(Long.valueOf(holdOrder.deskId));
        return desk;
    }

    /**
     * 根据id获取桌位
     *
     * @param id
     * @return
     */
    public Desk getDesk(Long id) {
        DaoSession daoSession = DaoManager.getInstance().getSession();
        // greenDAO load returns null when no desk has this key.
        Desk desk = daoSession.getDeskDao().load(id);
        return desk;
    }

    /**
     * 获取所有厅位的情况
     *
     * @return
     */
    public List<Desk> getDeskList(long org_id, String room, int deskstate, int pageIndex, int pageSize) {
        // A null or empty room becomes "", which then matches only desks whose room is "", not
        // every room.
        if (StringUtils.isEmpty(room))
            room = "";
        List<Desk> desks = new ArrayList<>();
        QueryBuilder<Desk> desks1 = DaoManager.getInstance().getSession().getDeskDao()
                .queryBuilder();
        // "-1" is the marker for all rooms and drops the room condition.
        boolean isAll = room.equalsIgnoreCase("-1");
        // A negative deskstate means no state filter, so with "-1" as the room the query has no
        // where clause at all.
        if (deskstate >= 0) {
            if (!isAll) {
                desks1 = desks1.where(DeskDao.Properties.DeskState.eq(deskstate),
                        DeskDao.Properties.Room.eq(room));
            } else {
                desks1 = desks1.where(DeskDao.Properties.DeskState.eq(deskstate));
            }
        } else {
            if (!isAll) {
                desks1 = desks1.where(
                        DeskDao.Properties.Room.eq(room));
            }
        }

        int startPosition = 0;

        // Pages are zero-based, so the offset is pageIndex times pageSize, e.g. pageIndex 2 with
        // pageSize 20 skips the first 40 desks.
        if (pageIndex != 0)
            startPosition = pageIndex * pageSize;

        return desks1.limit(pageSize).offset(startPosition).orderAsc(DeskDao.Properties.Sort// 排序字段
        ).list();
    }

    public Desk getPreDesk() {
        try {
            // The desk of the current basket is taken from its first pre-sale item; any exception,
            // including a non-numeric deskId, gives null.
            PreSaleItem preSaleItem = DBHelper.getInstance().getFirstPreSale();
            if (preSaleItem != null && !StringUtils.isEmpty(preSaleItem.deskId)) {

                Desk desk = DaoManager.getInstance().getSession().getDeskDao().load(Long.valueOf(preSaleItem.deskId));
                return desk;
            } else return null;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 获取所有的厅名
     *
     * @return
     */
    public List<String> getDeskRooms() {
        List<String> desks = new ArrayList<>();
        // Grouping by room yields one row for each distinct room value.
        String sql_desk = "select room from DESK group by room";
        Cursor cursor = null;
        try {
            cursor = DaoManager.getInstance().getSession().getDatabase()
                    .rawQuery(sql_desk, null);
            while (cursor.moveToNext()) {
                desks.add(cursor.getString(0));
            }
        } catch (Exception e) {
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return desks;
    }

    /**
     * 获取桌位数量
     *
     * @param room
     * @return
     */
    public Map<Integer, Integer> getDeskStateMapCount(String room) {
        // room must not be null, because equalsIgnoreCase is called on it.
        boolean isAll = room.equalsIgnoreCase("-1");
        Map<Integer, Integer> count_map = new HashMap<>();
        // The four known states are seeded with zero so that a state with no desks still appears
        // in the map.
        count_map.put(DeskStateEnum.FREE.ordinal(), 0);
        count_map.put(DeskStateEnum.WAIT_PRE_ORDER.ordinal(), 0);
        count_map.put(DeskStateEnum.WAIT_BALANCE.ordinal(), 0);
        count_map.put(DeskStateEnum.WAIT_CLEAR.ordinal(), 0);

        // Key -1 holds the total number of desks in the chosen room, or in all rooms.
        if (isAll)
            count_map.put(-1, (int) DaoManager.getInstance().getSession().getDeskDao().queryBuilder().count());
        else
            count_map.put(-1, (int) DaoManager.getInstance().getSession().getDeskDao().queryBuilder().where(DeskDao.Properties.Room.eq(room)).count());
        // Column names come from the generated properties so the raw SQL follows the schema.
        String countString = DeskDao.Properties.Id.columnName;
        String deskStateString = DeskDao.Properties.DeskState.columnName;

        String sql_desk = "";
        Cursor cursor = null;
        if (isAll) {
            sql_desk = String.format(" select count(%s),%s from %s group by %s ", countString, deskStateString, DeskDao.TABLENAME, deskStateString);
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql_desk, null);

        } else {
            sql_desk = String.format(" select count(%s),%s from %s where room=? group by %s ", countString, deskStateString, DeskDao.TABLENAME, deskStateString);
            cursor = DaoManager.getInstance().getSession().getDatabase().rawQuery(sql_desk, new String[]{room});
        }

        while (cursor.moveToNext()) {
            int state = cursor.getInt(1);
            // States outside the four seeded keys are ignored; e.g. three free desks and one
            // waiting for balance give FREE 3, WAIT_BALANCE 1, the other two 0, and -1 4.
            if (count_map.containsKey(state))
                count_map.put(state, cursor.getInt(0));
        }
        cursor.close();
        return count_map;
    }

    /**
     * 获取桌位上的预订单信息
     *
     * @param desk_id
     * @return
     */
    public HoldOrder getPreOrderByDesk(String desk_id) {
        // Returns the first hold order on this desk, or null when there is none.
        List<HoldOrder> deskPreOrders = DaoManager.getInstance().getSession().getHoldOrderDao().queryBuilder()
                .where(HoldOrderDao.Properties.DeskId.eq(desk_id)).list();
        if (!ListUtils.isEmpty(deskPreOrders)) {
            return deskPreOrders.get(0);
        }
        return null;
    }

    /**
     * 点击sort
     *
     * @param selectedDesks
     */
    public void sortDesks(List<Desk> selectedDesks) {
        // Each desk row is written whole in one transaction, so every field of the passed desks is
        // stored, not just the sort value.
        DaoManager.getInstance().getSession().getDeskDao().insertOrReplaceInTx(selectedDesks);
    }

    /**
     * 挂单取单
     *
     * @param order_no
     */
    public void takeOrder(String order_no) {
        // desk_id and vipId stay null when no order with this number is found.
        Order order = OrderDBHelper.getInstance().getOrderDetail(order_no);
        String desk_id = order != null ? order.deskId : null;
        String vipId = order != null ? order.vipId : null;
        PreSaleItem firstPreSale = DBHelper.getInstance().getFirstPreSale();
        // If the current basket belongs to a different desk that is waiting for a pre-order, it is
        // saved as a new hold order named after that desk before the basket is replaced.
        if (firstPreSale != null && !StringUtils.isEmpty(firstPreSale.deskId)) {
            String deskId = firstPreSale.deskId;
            String vipId_local = firstPreSale.vipId;
            if (!deskId.equals(desk_id)) {
                Desk desk = DaoManager.getInstance().getSession().getDeskDao().load(Long.valueOf(deskId));
                if (desk != null) {
                    if (desk.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()) {
                        String preNo = DBHelper.getInstance().generateHoldOrderNo();
                        String preName = CoreApp.getInstance().getString(R.string.desk) + "(" + desk.id + ")";
                        DBHelper.getInstance().holdOrder(preNo, preName, vipId_local, desk.id + "");
                    }
                }
            }
        }
        // clearChoice is called after the basket may have been parked and before the order's items
        // are inserted.
        DBHelper.getInstance().clearChoice();
        List<PreSaleItem> preSaleItems = new ArrayList<>();
        TimestampUtil timestampUtil = new TimestampUtil();
        // Each order item is copied into a pre-sale item tagged with the order's desk and vip.
        if (order != null && !ListUtils.isEmpty(order.items)) {
            for (OrderItem item : order.items) {
                PreSaleItem preSaleItem = new PreSaleItem();
                preSaleItem.deskId = desk_id;
                preSaleItem.vipId = vipId;
                preSaleItem.orderNo = item.orderNo;
                preSaleItem.productId = item.productId;
                preSaleItem.productNumber = item.productNumber;
                preSaleItem.barcode = item.barcode;
                preSaleItem.barcode2 = item.barcode2;
                preSaleItem.title = item.title;
                preSaleItem.unit = item.currency;
                preSaleItem.unitPrice = item.unitPrice;
                preSaleItem.price = item.price;
                preSaleItem.promoPrice = item.promoPrice;
                preSaleItem.color = item.color;
                preSaleItem.size = item.size;
                double guiGe = 1;
                // A guiGe of zero or less is treated as 1, which also keeps the division below
                // defined.
                if (item.guiGe > 0) {
                    guiGe = item.guiGe;
                }
                // number is held in base units, so dividing gives the package count while
                // unitNumber keeps the raw amount, e.g. number 12 with guiGe 6 gives 2 and
                // unitNumber 12.
                preSaleItem.number = item.number / guiGe;
                preSaleItem.discountPercent = item.discountPercent;
                preSaleItem.discountMoney = item.discountMoney;
                preSaleItem.total = item.total;
                preSaleItem.pic = item.pic;
                preSaleItem.isReturn = item.isReturn;
                preSaleItem.unit = item.currency;
                preSaleItem.unitNumber = item.number;
                preSaleItem.guiGeType = item.guiGeType;
                preSaleItem.guiGe = guiGe;
                preSaleItem.currency = item.currency;

                // createTime is converted only when it is positive; otherwise it is left unset.
                if (item.createTime > 0) {
                    preSaleItem.createTime = timestampUtil.stampToDate(item.createTime + "");
                }
                preSaleItems.add(preSaleItem);
            }
        }

        DaoSession mSession = DaoManager.getInstance().getSession();
        // All items go in one transaction; the list is empty when the order is missing or has no
        // items.
        mSession.getPreSaleItemDao().insertOrReplaceInTx(preSaleItems);
    }

    /**
     * 取桌位上的预订单
     *
     * @param vipId   新的vip
     * @param desk_id 新的桌位
     */
    public void takePreOrderByDesk(String vipId, String desk_id) {
        PreSaleItemDao preSaleItemDao = DaoManager.getInstance().getSession().getPreSaleItemDao();
        // Every PRE_SALE item is read regardless of desk, i.e. the whole current basket.
        List<PreSaleItem> preSaleItems = preSaleItemDao.queryBuilder()
                .where(PreSaleItemDao.Properties.IsHoldOrder.eq(PreOrderStateEnum.PRE_SALE.ordinal()))
                .list();
        if (!ListUtils.isEmpty(preSaleItems)) {
            // The first item's desk and vip stand for the whole basket.
            String deskId = preSaleItems.get(0).deskId;
            String vipId_local = preSaleItems.get(0).vipId;
            // A basket already on a desk is parked as a hold order when that desk waits for a
            // pre-order.
            if (!StringUtils.isEmpty(deskId)) {
                Desk desk = DaoManager.getInstance().getSession().getDeskDao().load(Long.valueOf(deskId));
                if (desk != null) {
                    if (desk.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()) {
                        String preNo = DBHelper.getInstance().generateHoldOrderNo();
                        String preName = CoreApp.getInstance().getString(R.string.desk) + "(" + desk.id + ")";
                        DBHelper.getInstance().holdOrder(preNo, preName, vipId_local, desk.id + "");
                    }
                }
            } else if (!StringUtils.isEmpty(desk_id)) {
                for (int i = 0; i < preSaleItems.size(); i++) {
                    if (StringUtils.isEmpty(preSaleItems.get(i).deskId))
                        preSaleItems.get(i).deskId = desk_id;
                    preSaleItems.get(i).vipId = vipId;
                }
                preSaleItemDao.updateInTx(preSaleItems);

                Map<String, Object> map = DBHelper.getInstance().getSubtotal();
                // getSubtotal's "count" and "subtotal" values are cast to Integer and Double;
                // Long.parseLong throws if desk_id is not numeric.
                updateDeskTermAndTotal(Long.parseLong(desk_id), (Integer) map.get("count"), (Double) map.get("subtotal"));
            }
        }

        // Whatever happened above, the new desk's hold order, if one exists, is then taken back
        // into the basket.
        HoldOrder holdOrder = getPreOrderByDesk(desk_id);
        if (holdOrder != null && !StringUtils.isEmpty(holdOrder.orderNo)) {
            DBHelper.getInstance().takeHoldOrder(holdOrder.orderNo);
        }
    }

    public void updateDesk(Desk desk) {
        try {
            // Any exception from the update is swallowed, so a failed update returns silently.
            DaoManager.getInstance().getSession().getDeskDao().update(desk);
        } catch (Exception e) {

        }
    }

    public void updateDeskTermAndTotal(Long deskid, int term, double total) {
        // deskid is unboxed here, so a null id throws NullPointerException; a missing desk leaves
        // everything unchanged.
        Desk desk = DaoManager.getInstance().getSession().getDeskDao().load(deskid.longValue());
        if (desk != null) {
            desk.term = term;
            desk.total = total;
            DaoManager.getInstance().getSession().getDeskDao().update(desk);
        }
    }
}
