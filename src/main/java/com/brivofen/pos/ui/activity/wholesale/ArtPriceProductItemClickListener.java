/*
 * Handles a tap in the product search popup. Products of type 1 are ignored. Salable ones become
 * the selected product and close the popup, and products marked not salable only show a toast.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ArtPriceProductItemClickListener implements AdapterView.OnItemClickListener {
    final SaleArtPriceActivity activity;

    ArtPriceProductItemClickListener(SaleArtPriceActivity saleArtPriceActivity) {
        this.activity = saleArtPriceActivity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductBean product = this.activity.productSearchAdapter.getProduct(position);
        if (product.type == 1) {
            return;
        }
        // An empty salability counts as salable, and the match ignores case, so "notsalable" is
        // refused too.
        if (StringUtils.isEmpty(product.baseProduct.salability) || !product.baseProduct.salability.equalsIgnoreCase("NotSalable")) {
            this.activity.selectProduct(product.baseProduct);
            this.activity.popupWindow.dismiss();
            return;
        }
        // The popup stays open here, so another product can be picked.
        ToastUtil.getInstance().showToast(this.activity.mActivity, this.activity.getString(R.string.not_salable));
    }
}
