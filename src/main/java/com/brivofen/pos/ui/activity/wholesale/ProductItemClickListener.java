/*
 * Adds the tapped row's base product to the sale and closes the filter popup. Rows of type 1 are
 * ignored without a message. A base product whose salability equals NotSalable, ignoring case,
 * gets a toast instead, and the popup stays open.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class ProductItemClickListener implements AdapterView.OnItemClickListener {
    final SaleArtNumActivity activity;

    ProductItemClickListener(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductBean bean = activity.productAdapter.getProduct(position);
        // This check comes before the salability check, so a type 1 row never has its baseProduct
        // read.
        if (bean.type == 1)
            return;
        if (!StringUtils.isEmpty(bean.baseProduct.salability) && bean.baseProduct.salability.equalsIgnoreCase("NotSalable")) {
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.not_salable));
            return;
        }
        activity.addProduct(bean.baseProduct);
        activity.filterPopup.dismiss();
    }
}
