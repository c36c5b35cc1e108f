/*
 * Carries one search's outcome back to the presenter: matched products, error flag and message,
 * and the decoded weight.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.ProductBean;

import java.util.List;

public class PosSearchResult {
    public List<ProductBean> products;
    public boolean stateErr;
    public String stateMsg;
    public int type;
    public double weightKG;
    final PosPresenter presenter;

    public PosSearchResult(PosPresenter presenter) {
        this.presenter = presenter;

    }
}
