package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.pos.dao.sale.PreSaleItem;

/**
 * Pairs a pending sale item with its attributes so the spec dialog can be shown when needed.
 */
class WholesalePresenter$CheckSpecResult {
    public ProductAttrBean attrs;
    public PreSaleItem saleItem;
    final WholesalePresenter presenter;
    WholesalePresenter$CheckSpecResult(final WholesalePresenter presenter) {
        this.presenter = presenter;
    }
}
