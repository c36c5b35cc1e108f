/*
 * Click handler for a ScreenSaleAdapter row that only records the row's position as selected. It
 * makes no redraw call and calls no listener, so the new selection appears only when the rows are
 * next redrawn.
 */
package com.brivofen.pos.ui.adapter;

import android.view.View;

import com.brivofen.pos.dao.sale.PreSaleItem;

final class ScreenSaleClickListener implements View.OnClickListener
{
    final PreSaleItem preSaleItem;
    final int    position;

    ScreenSaleClickListener(ScreenSaleAdapter adapter, int position, PreSaleItem preSaleItem)
    {
        this.adapter = adapter;
        this.position = position;
        this.preSaleItem = preSaleItem;
    }

    @Override
    public final void onClick(View view)
    {
        adapter.selectedPosition = position;
    }


    final ScreenSaleAdapter adapter;
}
