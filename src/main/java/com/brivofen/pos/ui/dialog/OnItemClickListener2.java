/*
 * Callback that receives the sale order the user acted on in an order list.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.api.bean.SaleOrder;

public interface OnItemClickListener2 {


    /**
     * 完成返回数据
     */
    void onItemClick(SaleOrder order);
}
