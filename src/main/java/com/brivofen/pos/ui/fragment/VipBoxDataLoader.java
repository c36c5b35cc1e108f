package com.brivofen.pos.ui.fragment;

import com.brivofen.pos.db.ProductHelper;

/**
 * Returns all users from ProductHelper; the incoming value is ignored.
 */
final class VipBoxDataLoader implements f.c.c_2 {

    final VipBoxFragment fragment;

    VipBoxDataLoader(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Object call(Object data) {
        return ProductHelper.getInstance().getAllUsers();
    }
}
