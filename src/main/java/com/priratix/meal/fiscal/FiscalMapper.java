/*
 * Converts order data into receipt items and payments for a fiscal receipt. Each order item
 * becomes one ReceiptItem2 with a sanitized combined title and a tax code, and the order's cash
 * and card amounts become payment entries.
 */
package com.priratix.meal.fiscal;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.fiscal.TextSanitizer;
import com.priratix.fiscal.receipt.ReceiptItem2;
import com.priratix.fiscal.receipt.ReceiptPayment;

import java.util.ArrayList;
import java.util.List;

public final class FiscalMapper {

    public static List<ReceiptItem2> toFiscalItems(int titleLevel, List<OrderItem> orderItems) {
        final List<ReceiptItem2> fiscalItems = new ArrayList();
        for (OrderItem orderItem : orderItems) {
        	String combinedTitle = TitleHelper.combinedTitleForOrderItem(orderItem, titleLevel, "/");
        	String sanitizedTitle = TextSanitizer.sanitize(combinedTitle);
            double price = orderItem.price;
            double number = orderItem.number;
            double vatRate = orderItem.vatRate;
            // The tax letter comes from exact double matches: 5.0 gives A, 18.0 gives B, and 0.0,
            // 27.0 or any other rate stay C. The code is the letter plus "00", so 18.0 yields
            // "B00" and 20.0 yields "C00".
            char taxLetter = 'C';
            if (vatRate != 0.0) {
                if (vatRate != 27.0) {
                    if (vatRate == 18.0) {
                        taxLetter = 'B';
                    } else if (vatRate == 5.0) {
                        taxLetter = 'A';
                    }
                }
                // taxLetter remains 'C' for 27.0 VAT or other values after specific checks
            }
            // For vatRate == 0.0, taxLetter is 'C'

            String taxRateCode = String.valueOf(taxLetter) + "00";
            fiscalItems.add(new ReceiptItem2(sanitizedTitle, price, number, taxRateCode));
        }
        return fiscalItems;
    }

    public static List<ReceiptPayment> toPayments(Order order) {
        String currency = order.currencyCode;
        // An empty currency code falls back to HUF.
        if (StringUtils.isEmpty(currency)) {
            currency = "HUF";
        }
        final List<ReceiptPayment> payments = new ArrayList();
        // Cash is listed before card. An amount of zero or less adds no entry, so an order with
        // neither amount gives an empty list.
        if (order.finPay > 0.0) {
            payments.add(new ReceiptPayment(currency, "CASH", order.finPay));
        }
        if (order.cardPay > 0.0) {
            payments.add(new ReceiptPayment(currency, "CARD", order.cardPay));
        }
        return payments;
    }
}
