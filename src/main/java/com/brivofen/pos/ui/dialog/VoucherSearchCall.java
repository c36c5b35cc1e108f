/*
 * Runs the voucher lookup for the keyword and returns a new list that VoucherFetchCallback fills;
 * the mapped input is ignored. Without a network connection no request is made and the empty list
 * is returned, which leads to the not-found message.
 */
package com.brivofen.pos.ui.dialog;

import rx.functions.Func1;
import com.brivofen.api.OrderApi;
import com.brivofen.core.util.NetUtil;

import java.util.ArrayList;
import java.util.List;

final class VoucherSearchCall implements Func1 {
    final VoucherSearchClickListener owner;
    final String keyword;

    VoucherSearchCall(VoucherSearchClickListener voucherSearchClickListener, String keyword) {
        owner = voucherSearchClickListener;
        this.keyword = keyword;
    }

    public final Object call(Object obj) {
        List arrayList = new ArrayList();
        if (NetUtil.isNetworkAvailable(owner.fragment.getContext())) {
            OrderApi.getInstance().getVoucher(0L, keyword).subscribe(new VoucherFetchCallback(this, owner.fragment.getActivity(), arrayList));
        }

        return arrayList;
    }
}
