/*
 * RxJava mapping step that deletes the stored pre-sale entry with the given Long id and emits
 * null.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.dao.DBHelper;

import rx.functions.Func1;

final class WholesaleDeletePreSaleFunc implements Func1 {

    final WholesaleRemoteDeleteListener owner;

    WholesaleDeletePreSaleFunc(WholesaleRemoteDeleteListener owner) {
        this.owner = owner;
    }

    @Override
    public Object call(Object id) {
        DBHelper.getInstance().deletePreSale((Long) id);
        return null;
    }
}
