/*
 * Callback handed the sale order chosen in an order selection dialog.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.SaleOrder;

public interface OnOrderSelectedListener {


    /**
     * 完成返回数据
     */
    void onOrderSelected(SaleOrder order);
}
