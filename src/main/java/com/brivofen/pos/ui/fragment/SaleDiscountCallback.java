/*
 * Receives a confirmed discount and reduction, or a cancel.
 */
package com.brivofen.pos.ui.fragment;

public interface SaleDiscountCallback {
    void onConfirm(double discount, double reduction, boolean flag);

    void onCancel();
}
