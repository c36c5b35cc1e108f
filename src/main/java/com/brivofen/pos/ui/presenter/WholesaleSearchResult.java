/*
 * Holds the outcome of one wholesale search: the products to show and, from the online product
 * search, an error flag and message.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductBean;

import java.util.List;

public class WholesaleSearchResult {
    public List<ProductBean> products;
    public boolean stateErr;
    public String stateMsg;
    final WholesalePresenter presenter;
    public WholesaleSearchResult(final WholesalePresenter presenter) {
        this.presenter = presenter;
    }
}
