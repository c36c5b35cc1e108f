/*
 * Rx mapping step that replaces a sale item with whatever the database helper's comparePrevProduct
 * returns for it; the fragment field is stored but not read.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;

import rx.functions.Func1;

final class PrevProductFunc implements Func1<PreSaleItem, PreSaleItem> {
    final SaleProductDialogFragment fragment;

    PrevProductFunc(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public PreSaleItem call(PreSaleItem saleItem) {
        return DBHelper.getInstance().comparePrevProduct(saleItem);
    }
}
