/*
 * Adds a tapped product from the filter popup to the current sale. Type 1 rows do nothing, salable
 * products are added and close the popup, and products marked not salable only show a toast.
 */
package com.brivofen.pos.ui.activity.wholesale;

import android.view.View;
import android.widget.AdapterView;

import com.brivofen.api.bean.ProductBean;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class WholesaleProductItemClickListener implements AdapterView.OnItemClickListener {
    final WholesaleActivity activity;

    WholesaleProductItemClickListener(WholesaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ProductBean bean = this.activity.productAdapter.getProduct(position);
        if (bean.type != 1) {
            // An empty salability is treated as salable, and the match ignores case, so
            // "notsalable" is refused too.
            if (StringUtils.isEmpty(bean.baseProduct.salability) || !bean.baseProduct.salability.equalsIgnoreCase("NotSalable")) {
                this.activity.addProductToSale(bean.baseProduct);
                this.activity.filterPopup.dismiss();
                return;
            }
            ToastUtil.getInstance().showToast(this.activity.mActivity, this.activity.getString(R.string.not_salable));
        }
    }
}
