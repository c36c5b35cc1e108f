/*
 * Renders a kitchen ticket for an order as a bitmap, sends it to the activity's image printer and
 * returns the bitmap, for use as a map step. It reads paper size, feed lines and ticket prefix
 * from settings. Orders whose number starts with "D" take their lines from stored order items;
 * other orders take them from the pre-sale list. Nothing is printed, and null is returned, when no
 * items are found or the saved sale type is not the restaurant label.
 */
package com.brivofen.pos.ui.activity.order;

import android.graphics.Bitmap;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.printer.esc.PaperSize;

import java.util.ArrayList;
import java.util.List;

final class KitchenTicketBuilder implements rx.functions.Func1 {
    final OrderActivity activity;

    KitchenTicketBuilder(OrderActivity activity) {
        this.activity = activity;
    }

    /**
     * Only restaurant activities write the desk label back onto order.deskTitle; the ticket itself
     * uses the label computed again below, whatever the activity type.
     */
    private Bitmap buildKitchenTicket(Order order) {
        if (this.activity.isRestaurant) {
            String deskTitle;
            try {
                if (!StringUtils.isEmpty(order.deskId)) {
                    // A deskId that is not a number makes Long.valueOf throw, and the catch leaves
                    // the label null.
                    Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                    if (desk != null) {
                        deskTitle = KFTApplication.getInstance().getString(com.brivofen.pos.R.string.desk) + ":" + desk.id + "-" + desk.title;
                    } else {
                        deskTitle = null;
                    }
                } else {
                    deskTitle = null;
                }
            } catch (Exception e) {
                deskTitle = null;
            }
            order.deskTitle = deskTitle;
        }

        KFTApplication.getInstance().getSettings();
        // A non-numeric PrintFeedPager setting throws NumberFormatException out of call; the
        // default is 2 blank lines.
        int feedLines = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
        String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
        // Only "58MM", ignoring case, selects 58 mm paper; an empty or any other value gives 80
        // mm.
        PaperSize paperSize = !StringUtils.isEmpty(escType) && escType.equalsIgnoreCase("58MM") ? PaperSize.ESC_58MM
                : PaperSize.ESC_80MM;
        int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
        String ticketPrefix = SettingHelper.getSettingValue("PosTicketNO", "");
        if (StringUtils.isEmpty(ticketPrefix)) {
            ticketPrefix = "NO.";
        }

        String account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        // orders whose number starts with "D" are printed from their stored items, others from the pre-sale list
        boolean fromPreSale = true;
        if (!StringUtils.isEmpty(order.orderNo) && order.orderNo.toUpperCase().startsWith("D")) {
            fromPreSale = false;
        }

        List<PreSaleItem> preSaleItems = new ArrayList<>();
        List<OrderItem> orderItems = new ArrayList<>();
        // Exactly one of the two lists is filled from the database; the other stays empty, which
        // the item loops below rely on.
        if (fromPreSale) {
            preSaleItems = DBHelper.getInstance().getPreSaleList(true);
        } else {
            orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
        }

        String deskTitle;
        try {
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null) {
                    deskTitle = KFTApplication.getInstance().getString(com.brivofen.pos.R.string.desk) + ":" + desk.id + "-" + desk.title;
                } else {
                    deskTitle = null;
                }
            } else {
                deskTitle = null;
            }
        } catch (Exception e) {
            deskTitle = null;
        }

        String saleType = KFTApplication.getInstance().getGlobalPrefs().getString("SALE_TYPE", "");
        // The ticket is built only when there are items and the globally saved sale type equals
        // the restaurant label.
        if (ListUtils.isEmpty(orderItems) && ListUtils.isEmpty(preSaleItems)
                || !saleType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
            return null;
        }

        String title = this.activity.getString(com.brivofen.pos.R.string.kitchen_ticket);
        // With the default prefix and ticketNo 12 this gives "NO.:12"; for "D" orders the next
        // step replaces it with the bare order number.
        String ticketLine = new StringBuilder().append(StringUtils.isEmpty(ticketPrefix) ? "NO." : ticketPrefix).append(":")
                .append(order.ticketNo).toString();
        if (!fromPreSale) {
            ticketLine = order.orderNo;
        }

        // Six lines are added for the header and footer. For example, 3 items give 9 lines, so the
        // canvas is 9*4*24+2000 = 2864 high.
        int lineCount;
        if (fromPreSale && !ListUtils.isEmpty(preSaleItems)) {
            lineCount = preSaleItems.size();
        } else if (!ListUtils.isEmpty(orderItems)) {
            lineCount = orderItems.size();
        } else {
            lineCount = 0;
        }
        lineCount += 6;

        int width;
        // The canvas is 360 wide on 58 mm paper and 480 wide on 80 mm paper.
        if (paperSize == PaperSize.ESC_58MM) {
            width = 360;
        } else {
            width = 480;
        }

        // canvas height is estimated from the number of lines
        ReceiptBuilder receipt = new ReceiptBuilder(width, lineCount * 4 * 24 + 2000);
        receipt.addTextOfSize("", 24);
        receipt.addCenteredLineOfSize(title, 45);
        receipt.addTwoColumnLine(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), account);
        if (!StringUtils.isEmpty(ticketLine)) {
            receipt.addLeftLine(ticketLine);
        }

        if (!StringUtils.isEmpty(order.soId)) {
            receipt.addLeftLine("soId:" + order.soId);
        }

        if (!StringUtils.isEmpty(deskTitle)) {
            receipt.addLeftLineOfSize(deskTitle, 30);
        }

        receipt.addDashedLine();
        if (!ListUtils.isEmpty(preSaleItems)) {
            receipt.setHeaderTextSize();
            for (PreSaleItem item : preSaleItems) {
                // With color "Red" and size "L" the suffix is "Red L". An empty color with size
                // "L" gives " L", with a leading space.
                String color = StringUtils.isEmpty(item.color) ? "" : item.color;
                String colorSize = new StringBuilder().append(color).append(StringUtils.isEmpty(item.size) ? "" : " " + item.size)
                        .toString();
                String itemTitle = TitleHelper.combinedTitleForSaleItem(item, showTitleMode, "/");
                if (!StringUtils.isEmpty(colorSize)) {
                    // For example, "Soup" becomes "Soup(Red L)", and a memo of " spicy " then
                    // makes it "Soup(Red L)【spicy】".
                    itemTitle = String.format("%s(%s)", itemTitle, colorSize);
                }

                if (!StringUtils.isEmpty(item.memo)) {
                    itemTitle = itemTitle + "【" + item.memo.trim() + "】";
                }

                // The left column holds product number and title, and the right holds "x" plus the
                // quantity. The width argument is 4/5 of the canvas, 384 on 80 mm and 288 on 58
                // mm.
                receipt.addTwoColumnLineWithWidth(item.productNumber + "/" + itemTitle, "x" + MoneyFormat.formatDouble(item.number), width * 4 / 5);
                receipt.addTextOfSize(" ", 24);
            }
        } else if (!ListUtils.isEmpty(orderItems)) {
            receipt.setHeaderTextSize();
            for (OrderItem item : orderItems) {
                String color = StringUtils.isEmpty(item.color) ? "" : item.color;
                String colorSize = new StringBuilder().append(color).append(StringUtils.isEmpty(item.size) ? "" : " " + item.size)
                        .toString();
                String itemTitle = TitleHelper.combinedTitleForOrderItem(item, showTitleMode, "/");
                if (!StringUtils.isEmpty(colorSize)) {
                    itemTitle = String.format("%s(%s)", itemTitle, colorSize);
                }

                if (!StringUtils.isEmpty(item.memo)) {
                    itemTitle = itemTitle + "【" + item.memo.trim() + "】";
                }

                receipt.addTwoColumnLineWithWidth(item.productNumber + "/" + itemTitle, "x" + MoneyFormat.formatDouble(item.number), width * 4 / 5);
                receipt.addTextOfSize(" ", 24);
            }
        }

        receipt.addBlankLines(feedLines);
        // mActivity must be a PrintTicketBaseActivity, or this cast throws a ClassCastException.
        PrintTicketBaseActivity printActivity = (PrintTicketBaseActivity) this.activity.mActivity;
        Bitmap bitmap = receipt.getBitmap();
        // The ticket is printed here, as a side effect, before the bitmap is returned to the
        // stream.
        printActivity.printImage(bitmap);
        return bitmap;
    }

    @Override
    public Object call(Object input) {
        // The input must be an Order.
        return buildKitchenTicket((Order) input);
    }
}
