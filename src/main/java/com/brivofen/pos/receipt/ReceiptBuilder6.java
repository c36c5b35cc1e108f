/*
 * Builds a receipt as an ordered list of ReceiptInfo rows, each made by a ReceiptBuilder from
 * text, gravity, size and bold flag. buildReceipt looks up the order's desk through DeskDBHelper.
 * It then emits a centered title, a date and order-number row, and optional memo, soId and desk
 * rows. A blank row follows, then two rows per item, pre-sale items first and then order items.
 * Header text and the title display mode come from the PrintOptions given to the constructor, and
 * the item lists are fields that must be filled before buildReceipt runs.
 */
package com.brivofen.pos.receipt;

import android.view.Gravity;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.ReceiptBuilder;
import com.brivofen.pos.label.TitleHelper;

import java.util.ArrayList;
import java.util.List;

public final class ReceiptBuilder6 {

    /**
     * Supplies the title, orderNoLine, memo and titleShowMode that buildReceipt reads.
     */
    private PrintOptions data;

    /**
     * Printed before orderItems; a null or empty list produces no pre-sale rows.
     */
    List<PreSaleItem> preSaleItems;

    List<OrderItem> orderItems;

    public ReceiptBuilder6(PrintOptions data) {
        this.data = data;
    }

    public final List<ReceiptInfo> buildReceipt(Order order) {
        List<ReceiptInfo> texts = new ArrayList<ReceiptInfo>();
        String deskInfo = null;
        // Any exception here, including a non-numeric deskId rejected by Long.valueOf, is
        // swallowed and leaves deskInfo null, so no desk row is added.
        try {
            if (!StringUtils.isEmpty(order.deskId)) {
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null) {
                    // Example: desk id 5 titled "Hall" gives the localized desk label followed by
                    // ":5-Hall".
                    deskInfo = KFTApplication.getInstance().getString(R.string.desk) + ":" + desk.id + "-" + desk.title;
                }
            }
        } catch (Exception e) {

        }
        ReceiptBuilder builder = new ReceiptBuilder();
        texts.add(builder.fromTextStyled(data.title + "\n", Gravity.CENTER, 14, true));
        // Current time and orderNoLine share one row.
        texts.add(builder.fromTexts(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"),
                                    data.orderNoLine + "\n", null));

        if (!StringUtils.isEmpty(data.memo)) {
            texts.add(builder.fromTexts(data.memo + "\n", null, null));
        }
        if (order != null && !StringUtils.isEmpty(order.soId)) {
            texts.add(builder.fromTexts("soId：" + order.soId + "\n", null, null));
        }
        if (!StringUtils.isEmpty(deskInfo)) {
            texts.add(builder.fromTextStyled(deskInfo + "\n", Gravity.CENTER, 14, true));
        }

        // Blank row separating the header block from the item rows.
        texts.add(builder.emptyReceipt());

        TitleHelper titleHelper = new TitleHelper();

        if (!ListUtils.isEmpty(preSaleItems)) {
            for (PreSaleItem item : preSaleItems) {
                // Colour and size are joined with a space. If only size is set, the result keeps a
                // leading space, so size "L" is wrapped as "( L)".
                String size = StringUtils.isEmpty(item.color) ? "" : item.color;
                size += StringUtils.isEmpty(item.size) ? "" : " " + item.size;
                String title = titleHelper.combinedTitleForSaleItem(item, data.titleShowMode, "/");
                if (!StringUtils.isEmpty(size)) {
                    title = String.format("%s(%s)", title, size);
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    title = title + "【" + item.memo.trim() + "】";
                }
                // Example: product number P01, title Tea, colour Red, size L and memo "pack" give
                // "P01/Tea(Red L)【pack】".
                String number = item.productNumber + "/" + title;
                String amount = " x" + MoneyFormat.formatDouble(item.number);
                // The "pack" match is case-sensitive and may occur anywhere in the memo; when it
                // matches, the quantity text gets a "[T]" prefix.
                if(!StringUtils.isEmpty(item.memo) && item.memo.contains("pack")){
                    amount = "[T]" +amount;
                }
                // Each item takes two rows: the left-aligned name row, then the right-aligned
                // quantity row.
                texts.add(builder.fromTextStyled(number, Gravity.LEFT, 14, false));
                texts.add(builder.fromTextStyled(amount, Gravity.RIGHT, 14, false));

            }

        }
        // Same layout as the pre-sale loop, but the name comes from combinedTitleForOrderItem.
        if (!ListUtils.isEmpty(orderItems)) {
            for (OrderItem item : orderItems) {
                String size = StringUtils.isEmpty(item.color) ? "" : item.color;
                size += StringUtils.isEmpty(item.size) ? "" : " " + item.size;
                String title = titleHelper.combinedTitleForOrderItem(item, data.titleShowMode, "/");
                if (!StringUtils.isEmpty(size)) {
                    title = String.format("%s(%s)", title, size);
                }
                if (!StringUtils.isEmpty(item.memo)) {
                    title = title + "【" + item.memo.trim() + "】";
                }
                String number = item.productNumber + "/" + title;
                String amount = " x" + MoneyFormat.formatDouble(item.number);
                if(!StringUtils.isEmpty(item.memo) && item.memo.contains("pack")){
                    amount = "[T]" +amount;
                }
                texts.add(builder.fromTextStyled(number, Gravity.LEFT, 14, false));
                texts.add(builder.fromTextStyled(amount, Gravity.RIGHT, 14, false));

            }
        }

        return texts;
    }


    /**
     * Replaces the order-item list read by the next buildReceipt call.
     */
    public final void setOrderItems(List<OrderItem> orderItems) {
        this.orderItems = orderItems;
    }
}
