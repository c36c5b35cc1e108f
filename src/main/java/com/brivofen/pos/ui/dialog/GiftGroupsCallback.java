/*
 * Receives the gift group list for the gift store fragment: the data is handed to showGiftGroups,
 * and a failure shows the empty view with the check-network message.
 */
package com.brivofen.pos.ui.dialog;

import android.content.Context;
import android.view.View;

import com.brivofen.api.bean.data.GiftGroupsData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.pos.R;

final class GiftGroupsCallback extends ApiSubscriber {

    final SelectGiftStoreFragment fragment;

    GiftGroupsCallback(SelectGiftStoreFragment fragment, Context context, String message) {
        super(context, message, true, 0);
        this.fragment = fragment;
    }

    @Override
    protected final void _onNext(Object response, int state) {
        ResData<GiftGroupsData> giftGroupsData = (ResData<GiftGroupsData>) response;
        // A null response or null data changes nothing on screen.
        if (giftGroupsData != null && giftGroupsData.data != null) {
            fragment.showGiftGroups(giftGroupsData.data.giftGroups);
        }
    }

    @Override
    protected final void _onError(String errorMessage) {
        fragment.emptyView.setText(R.string.check_network_conn);
        fragment.emptyView.setVisibility(View.VISIBLE);
    }
}
