/*
 * Rx mapping step that casts its input to a Long id, deletes that pre-sale row through the
 * DBHelper singleton and emits null.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class DeletePreSaleFunc implements Func1 {
    final DeletePreSaleListener listener;

    DeletePreSaleFunc(DeletePreSaleListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object call(Object object) {
        Long id = (Long) object;
        DBHelper.getInstance().deletePreSale(id);
        return null;
    }
}
