/*
 * Receives the list of users and opens a SalespersonDialog preselected with the fragment's current
 * salesperson name and id. The dialog's choice comes back through VipBoxSalesmanSelectListener.
 * Errors are ignored, so no dialog opens.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.ui.dialog.SalespersonDialog;

import java.util.List;

final class VipBoxSalesmanListCallback extends ApiSubscriber {

    final VipBoxFragment fragment;

    VipBoxSalesmanListCallback(final VipBoxFragment fragment, Context context) {
        super(context);
        this.fragment = fragment;
    }

    @Override
    protected void _onError(String message) {

    }

    @Override
    protected void _onNext(Object data, int cmd) {
        List<User> users = (List<User>) data;

        String name = fragment.salerView.getText().toString();
        // The current id is read back from the sale layout's tag, which
        // VipBoxSalesmanSelectListener sets. With no tag this yields 0, and a non-numeric tag
        // would throw NumberFormatException.
        int userId = fragment.saleLayout.getTag() == null ? 0 : Integer.parseInt(fragment.saleLayout.getTag().toString());
        SalespersonDialog dialog = SalespersonDialog.create(
                fragment.getActivity(),
                fragment.getString(R.string.vip_box_select_sale),
                new VipBoxSalesmanSelectListener(this),
                users,
                name, userId);

        dialog.show();
    }
}
