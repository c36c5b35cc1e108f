/*
 * Callback interface that hands a selected SaleHeadBean to its implementer.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.pos.bean.SaleHeadBean;

public interface OnSaleHeadSelectedListener
{
    void onSaleHeadSelected(SaleHeadBean saleHeadBean);
}
