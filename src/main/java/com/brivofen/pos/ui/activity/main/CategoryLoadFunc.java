package com.brivofen.pos.ui.activity.main;

import com.brivofen.pos.bean.CategoryBean;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;

/**
 * Category list loader function
 * Fetches all categories and product count from local database
 */
final class CategoryLoadFunc implements rx.functions.Func1 {

    final HotelSaleActivity activity;

    /**
     * 构造函数
     * @param activity HotelSaleActivity instance
     */
    CategoryLoadFunc(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object call(Object obj) {
        // The input is ignored. Each call rereads the categories and the product count, so the
        // result matches the database at the time of the call.
        CategoryBean categoryBean = new CategoryBean();
        SettingHelper.getInstance();
        categoryBean.categories = SettingHelper.findAllCategories();
        ProductHelper.getInstance();
        categoryBean.categoryProductCount = ProductHelper.countProducts();
        return categoryBean;
    }
}
