/*
 * Loads the product categories and the stock-display setting, then hands both to the view on the
 * main thread. loadCategories reads the setting and the category list inside a map step, prepends
 * an "all" entry in the subscriber and passes the list with the showStock flag to
 * ProductListView.loadCategory. The flag is a field written in the map step and read in the
 * subscriber, so the two stages share it.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.global.KFTApplication;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

public class ProductListPresenter extends BasePresenter<ProductListPresenter.ProductListView> {

    /**
     * Starts as true and is overwritten from the stored setting on each category load, before the
     * view receives it.
     */
    boolean showStock = true;

    public ProductListPresenter() {
    }

    @Override
    protected void onSuccess(int what, Object obj) {
    }

    public void loadCategories() {

        getRxManage().add(Observable.just(0).map(new Func1<Integer, List<Category>>() {
            @Override
            public List<Category> call(Integer integer) {
                // The return value of getSettings is not used here.
                KFTApplication.getInstance().getSettings();
                // True is passed as the second argument, the default for this setting.
                showStock = SettingHelper.getSettingBoolean("EnableProductListShowStock", true);
                return SettingHelper.getInstance().findAllCategories();
            }
        }).observeOn(RxSchedulers.mainThread()).subscribe(new ApiSubscriber<List<Category>>(getContext()) {
            @Override
            protected void _onNext(List<Category> categoryList, int id) {
                // 在列表的首位添加一个“全部”的分类
                Category category = new Category();
                // The server id -1 sets the prepended entry apart from real categories.
                category.setServerId(Long.parseLong("-1"));
                category.setName(ProductListPresenter.this.getContext().getString(R.string.category_all));
                // Inserting at index 0 changes the list returned by findAllCategories, so that
                // list must be modifiable; the view then sees the "all" entry first.
                categoryList.add(0, category);
                getView().loadCategory(categoryList, showStock);
            }

            @Override
            protected void _onError(String message) {
            }
        }));


    }

    public interface ProductListView {
        void loadCategory(List<Category> categories, boolean showStock);
    }

}
