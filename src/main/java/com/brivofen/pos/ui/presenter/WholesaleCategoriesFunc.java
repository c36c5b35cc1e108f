/*
 * Rx Func1 step that maps each emitted Integer to the category list, the same list type that
 * WholesaleCategoriesSubscriber consumes.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;

import rx.functions.Func1;

import java.util.List;

/**
 * Loads every category through SettingHelper. The Integer argument is not used.
 */
class WholesaleCategoriesFunc implements Func1<Integer, List<Category>> {

    final WholesalePresenter presenter;

    WholesaleCategoriesFunc(WholesalePresenter wholesalePresenter) {
        this.presenter = wholesalePresenter;
    }

    @Override
    public List<Category> call(Integer num) {
        // The returned instance is discarded, since findAllCategories is called statically on the
        // next line.
        SettingHelper.getInstance();
        return SettingHelper.findAllCategories();
    }
}
