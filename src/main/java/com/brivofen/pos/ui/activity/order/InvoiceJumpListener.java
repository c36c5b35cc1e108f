/*
 * Click handler that opens InvoiceActivity on the invoice list URL built by ConfigManager, passing
 * the URL and the sk_tax string as title in a bundle. The arguments 1, 2 and "Bank" are fixed, so
 * every click opens the same list.
 */
package com.brivofen.pos.ui.activity.order;

import android.os.Bundle;
import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.invoice.InvoiceActivity;
import com.priratix.meal.global.ConfigManager;

final class InvoiceJumpListener implements View.OnClickListener
{
    final OrderListActivity activity;
    
    InvoiceJumpListener(final OrderListActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(final View view) {
        final String skInvoiceListUrl = ConfigManager.getInstance().getSKInvoiceListUrl(1, 2, "Bank");
        final Bundle bundle = new Bundle();
        bundle.putString("url", skInvoiceListUrl);
        bundle.putString("title", this.activity.getString(R.string.sk_tax));
        UIHelper.jumpActivityWithBundle(this.activity.mActivity, InvoiceActivity.class, bundle);
    }
}
