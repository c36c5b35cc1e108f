package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductAttrBean;
import com.brivofen.pos.dao.sale.PreSaleItem;

/**
 * Pairs a sale item with its attribute data; both start null.
 */
class PosPresenter$CheckSpecResult {
    public ProductAttrBean attrs;
    public PreSaleItem saleItem;
    final PosPresenter presenter;

    PosPresenter$CheckSpecResult(PosPresenter paramPosPresenter) {
        this.presenter = paramPosPresenter;
    }
}
