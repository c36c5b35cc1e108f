/*
 * Receives a category list from a reactive call and passes it to the presenter's view with an
 * extra "all" entry at the front. Load errors are ignored.
 */
package com.brivofen.pos.ui.presenter;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Category;

import java.util.List;

class WholesaleCategoriesSubscriber extends ApiSubscriber<List<Category>> {

    final WholesalePresenter presenter;

    WholesaleCategoriesSubscriber(WholesalePresenter wholesalePresenter, Context context) {
        super(context);
        this.presenter = wholesalePresenter;
    }

    @Override
    protected void _onError(String str) {
    }

    @Override
    protected void _onNext(List<Category> list, int i) {
        Category category = new Category();
        category.setServerId(Long.parseLong("-1"));
        category.setName(this.presenter.getContext().getString(R.string.all));
        // The added entry has server id -1 and the localized "all" label, and the view receives it
        // at index 0. list.add(0, …) needs a mutable list.
        list.add(0, category);
        this.presenter.getView().showCategory(list);
    }
}
