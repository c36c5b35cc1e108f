/*
 * Receives the loaded category list, puts a synthetic "all" entry first, and passes the list to
 * the activity for display.
 */
package com.brivofen.pos.ui.activity.main;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.CategoryBean;
import com.brivofen.pos.db.product.Category;

final class CategoryLoadSubscriber extends ApiSubscriber {

    final HotelSaleActivity activity;

    CategoryLoadSubscriber(HotelSaleActivity saleActivity, Context appContext) {
        super(appContext);
        this.activity = saleActivity;
    }

    @Override
    protected void _onNext(Object obj, int i) {
        CategoryBean categoryBean = (CategoryBean) obj;
        Category category = new Category();
        // The "all" entry gets server id -1 and the total product count, and it is inserted at
        // index 0 so it comes first; load errors are ignored.
        category.setServerId(Long.parseLong("-1"));
        category.setName(this.activity.getString(R.string.all));
        category.setProductCount(categoryBean.categoryProductCount);
        categoryBean.categories.add(0, category);
        this.activity.showCategory(categoryBean.categories);
    }

    @Override
    protected void _onError(String str) {
    }
}
