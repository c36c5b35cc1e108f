/*
 * Callbacks a payment screen uses to report scanned codes, order changes, and the start, outcome
 * and reset of a payment.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.order.Order;

public interface PayActionCallback {
    void onCodeScanned(String code);

    void onOrderChanged(Order order);

    void onOrderCleared(Order order);

    void onOrderPaid(Order order);

    void onOrderSaved(Order order, boolean printed);

    void onPayResult(boolean success, boolean isBackground, String reply);

    void onPayStart();

    void onReset();
}
