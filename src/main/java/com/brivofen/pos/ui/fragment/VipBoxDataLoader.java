/*
 * Rx mapping step that ignores its input and returns the result of ProductHelper.getAllUsers from
 * the local database.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.ProductHelper;
import rx.functions.Func1;

final class VipBoxDataLoader implements Func1 {

    final VipBoxFragment fragment;

    VipBoxDataLoader(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object data) {
        return ProductHelper.getInstance().getAllUsers();
    }
}
