/*
 * Saves the POS manager list returned by the API into ProductHelper when the response reports
 * error code 0 and carries a non-null nested list; otherwise nothing changes.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.api.bean.data.PosManagerData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.db.ProductHelper;

final class PosManagerCallback extends ApiSubscriber {
    final PromoSyncLoader outer;

    PosManagerCallback(PromoSyncLoader outer, Context context) {
        super(context);
        this.outer = outer;
    }

    @Override
    protected final void _onNext(Object data, int code) {
        // Any exception here, such as a failed cast or a null error field, is swallowed, and
        // _onError ignores failures as well.
        try {
            ResData resData = (ResData) data;
            if (resData.error.code == 0 && resData.data!= null && ((PosManagerData) resData.data).data != null) {
                ProductHelper.getInstance().replacePosManagers(((PosManagerData) resData.data).data);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected final void _onError(String errMsg) {
    }
}
