/*
 * Callback receiving the SaleBean of the sale row that was tapped.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.SaleBean;

public interface OnSaleSelectedListener
{
    void onSaleSelected(SaleBean sale);
}
