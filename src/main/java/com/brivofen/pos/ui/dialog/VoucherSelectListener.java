/*
 * Adds a picked voucher to the fragment's voucher list and updates the payable figures. A used
 * voucher only shows a toast. Otherwise voucherCodes, keyed by voucherId, stops a voucher from
 * being added twice. A duplicate shows a toast, but the adapter refresh, total recompute, payable
 * rebuild and dialog dismissal still run.
 */
package com.brivofen.pos.ui.dialog;

import android.view.View;

import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.VoucherCallback;

import java.util.ArrayList;
import java.util.HashSet;

final class VoucherSelectListener implements VoucherCallback {
    final VoucherSearchCallback owner;

    VoucherSelectListener(VoucherSearchCallback voucherSearchCallback) {
        owner = voucherSearchCallback;
    }

    @Override
    public final void onVoucherSelected(VoucherBean bean) {
        if (bean.used) {
            ToastUtil.getInstance().showToast(owner.owner.fragment.getActivity(), owner.owner.fragment.getString(R.string.coupon_used));
        } else {
            // An empty list, and not only a null one, is replaced by a new list here.
            if (ListUtils.isEmpty(owner.owner.fragment.vouchers)) {
                owner.owner.fragment.vouchers = new ArrayList();
            }

            // The code set is created on the first pick, and that first voucher is added without a
            // duplicate check.
            if (owner.owner.fragment.voucherCodes == null) {
                owner.owner.fragment.voucherCodes = new HashSet<>();
                owner.owner.fragment.voucherCodes.add(bean.voucherId);
                owner.owner.fragment.vouchers.add(bean);
            } else if (owner.owner.fragment.voucherCodes.contains(bean.voucherId)) {
                ToastUtil.getInstance().showToast(owner.owner.fragment.getActivity(), owner.owner.fragment.getString(R.string.pro_already_existed));
            } else {
                owner.owner.fragment.voucherCodes.add(bean.voucherId);
                owner.owner.fragment.vouchers.add(bean);
            }

            owner.owner.fragment.voucherAdapter.setVouchers(owner.owner.fragment.vouchers);
            // voucherTotal is always recomputed from the adapter total, never added to
            // incrementally.
            owner.owner.fragment.voucherTotal = owner.owner.fragment.voucherAdapter.getTotalPrice();
            owner.owner.fragment.buildPayableOrder(true);
            // The voucher section is shown only while the adapter holds at least one item.
            owner.owner.fragment.voucherLayout.setVisibility(owner.owner.fragment.voucherAdapter.getItemCount() > 0 ? View.VISIBLE : View.GONE);

            owner.owner.searchDialog.dismiss();
        }
    }
}
