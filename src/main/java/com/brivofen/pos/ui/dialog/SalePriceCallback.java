/*
 * Result handler for a price-change permission check: success goes on to the fragment's item
 * check, and refusal restores the original price.
 */
package com.brivofen.pos.ui.dialog;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.ui.LoginResultListener;

final class SalePriceCallback implements LoginResultListener {
    final SaleProductDialogFragment fragment;

    SalePriceCallback(SaleProductDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showMessage(String msg) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), msg);
    }

    @Override
    public void onResult(boolean success) {
        if (success) {
            fragment.checkItem();
        } else {
            // 不允许修改，恢复原值
            fragment.saleItem.price = fragment.originalPrice;
            // The total is recomputed from the restored price, e.g. 3 × 9.5 gives 28.5.
            fragment.saleItem.total = fragment.saleItem.number * fragment.saleItem.price;
        }
    }
}
