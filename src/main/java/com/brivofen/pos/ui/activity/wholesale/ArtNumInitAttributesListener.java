/*
 * Passes the pre-sale item chosen in a fragment straight to mPresenter.initAttributes of the
 * art-number sale screen.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.ui.fragment.PreSaleItemCallback;

final class ArtNumInitAttributesListener implements PreSaleItemCallback {
    final SaleArtNumActivity activity;

    ArtNumInitAttributesListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemSelected(PreSaleItem item) {
        this.activity.mPresenter.initAttributes(item);
    }
}
