/*
 * Builds the category list from locally stored categories. Subscribing to loadData reads all
 * categories, puts a synthetic leading entry in front that carries the total product count, and
 * emits the list wrapped in a ResData. parseListData unwraps that list again for the base list
 * presenter.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.api.bean.data.CategoryData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListPresenter;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;

import rx.Observable;
import rx.Subscriber;

import java.util.ArrayList;
import java.util.List;

public class CategoryPresenter extends BaseListPresenter {

    @Override
    protected List parseListData(int requestId, Object o) {

        ResData<CategoryData> rst = (ResData<CategoryData>)o;

        // Returns null when the response, its data or its list is missing or empty.
        if(rst != null) {
            if(rst.data != null && !ListUtils.isEmpty(rst.data.data)) return rst.data.data;
        }

        return null;
    }

    public Observable loadData(long pid, String searchValue, int page, int size){

        // The arguments are not passed on; each subscription reads the full category set.
        return Observable.create(new CategoriesOnSubscribe(this));
    }

    static class CategoriesOnSubscribe implements Observable.OnSubscribe<ResData<CategoryData>> {

        final CategoryPresenter presenter;

        CategoriesOnSubscribe(CategoryPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void call(Subscriber<? super ResData<CategoryData>> subscriber) {

            ResData<CategoryData> mresData = new ResData<>();
            CategoryData data = new CategoryData();
            data.data = SettingHelper.getInstance().findAllCategories();

            // A null or empty list is replaced by a new one so the leading entry can always be
            // inserted.
            if(ListUtils.isEmpty(data.data)) data.data = new ArrayList<>();

            long totalNumber = ProductHelper.getInstance().countProducts();

            // leading entry that stands for all products
            Category category = new Category();
            // Server id -1 identifies this entry, and its count is the total of all products: with
            // 3 stored categories and 120 products the list has 4 entries, the first counting 120.
            category.setServerId(Long.parseLong("-1"));
            category.setName(presenter.getContext().getString(R.string.category));
            category.setProductCount(totalNumber);

            // Index 0 puts the entry ahead of the stored categories.
            data.data.add(0, category);

            mresData.data = data;

            subscriber.onNext(mresData);

        }
    }
}
