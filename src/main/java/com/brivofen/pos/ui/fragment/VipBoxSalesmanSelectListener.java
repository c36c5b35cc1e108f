/*
 * Applies the salesperson chosen in the dialog to the fragment. It sets the prefix label and the
 * name label, and stores the user id as the sale layout's tag, where VipBoxSalesmanListCallback
 * reads it back for the next dialog.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.User;
import com.brivofen.pos.ui.dialog.OnSalespersonSelectedListener;

final class VipBoxSalesmanSelectListener implements OnSalespersonSelectedListener {

    final VipBoxSalesmanListCallback owner;

    VipBoxSalesmanSelectListener(final VipBoxSalesmanListCallback owner) {
        this.owner = owner;
    }

    @Override
    public void onSalespersonSelected(User username) {
        // A null user or a blank username is ignored, so the previous choice stays in place.
        if (username != null && !StringUtils.isEmpty(username.username)) {
            owner.fragment.salerPrefixView.setText(owner.fragment.getString(R.string.vip_box_salesperson));
            owner.fragment.salerView.setText(username.username);
            owner.fragment.saleLayout.setTag(username.id);
        }
    }
}
