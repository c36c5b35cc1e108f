/*
 * Runnable that CouponFetchCallback posts to the UI thread to show the error message carried by a
 * failed server coupon response, which is cast to ResData.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;

final class ErrorToastTask implements Runnable {
    final CouponFetchCallback owner;
    final Object response;

    ErrorToastTask(CouponFetchCallback owner, Object response) {
        this.owner = owner;
        this.response = response;
    }

    @Override
    public final void run() {
        ToastUtil.getInstance().showToast(owner.owner.owner.owner.saleBox.getActivity(),
                ((ResData) response).error.message);
    }
}
