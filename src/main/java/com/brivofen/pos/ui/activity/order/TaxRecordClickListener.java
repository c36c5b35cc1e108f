/*
 * Click handler for one tax record row. It calls OrderListActivity.showCancelReasonDialog with the
 * adapter's activity, the record, and the row position captured when the row was bound. Moving the
 * row later does not update that position.
 */
package com.brivofen.pos.ui.activity.order;

import android.view.View;

import com.brivofen.pos.bean.TaxBean;

final class TaxRecordClickListener implements View.OnClickListener
{
    private final TaxRecordAdapter adapter;
    private final TaxBean bean;
    private final int position;
    
    TaxRecordClickListener(final TaxRecordAdapter adapter, final TaxBean bean, final int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }
    
    @Override
    public void onClick(final View view) {
        OrderListActivity.showCancelReasonDialog(this.adapter.activity, this.bean, this.position);
    }
}
