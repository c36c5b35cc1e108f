/*
 * Builds the goods area as a tabbed pager with one tab per product category. Categories are read
 * from local settings storage, and a synthetic "all" category with server id -1 is put in front of
 * them. The work runs in an Rx pipeline that uses the schedulers from RxSchedulers and is
 * registered with the presenter's Rx manager. The finished adapter goes to the view through
 * GoodsView.setupViewPager, and any error is shown as a toast.
 */
package com.priratix.meal.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.label.TitleHelper;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.list.GoodsListFragment;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc 商品区的数据
 */
public class GoodsPresenter extends BasePresenter<GoodsPresenter.GoodsView> {

    public GoodsPresenter() {
    }

    /**
     * fm is handed to the pager adapter so that it manages the fragments for the pager that the
     * view hosts.
     */
    public void loadCategory(final long categoryId, final FragmentManager fm) {
        getRxManage().add(Observable.just("load")
                .map(new Func1<String, GoodsFragmentPagerAdapter>() {
                    @Override
                    public GoodsFragmentPagerAdapter call(String s) {
                        // The fetched list is changed in place: the extra category is inserted at
                        // index 0 so that it becomes the first tab.
                        List<Category> cList = SettingHelper.getInstance().findAllCategories();
                        Category category = new Category();
                        // The -1 id reaches GoodsListFragment.newInstance like any real server id.
                        category.setServerId(Long.parseLong("-1"));
                        category.setName(getContext().getString(R.string.all));
                        cList.add(0, category);

                        List<Fragment> fragments = new ArrayList<Fragment>();
                        List<String> titles = new ArrayList<String>();
                        TitleHelper titleHelper = new TitleHelper();
                        // Titles and fragments are appended in the same loop, so index i of both
                        // lists refers to the same category. The adapter receives them as parallel
                        // lists.
                        for (int i = 0; i < cList.size(); i++) {
                            Category c = cList.get(i);
                            titles.add(titleHelper.localizedCategoryName(c));
                            fragments.add(GoodsListFragment.newInstance(c.serverId));
                        }

                        GoodsFragmentPagerAdapter adapter = new GoodsFragmentPagerAdapter(fm);
                        adapter.setFragmentsAndTitles(fragments, titles);
                        return adapter;
                    }
                })
                .compose(RxSchedulers.<GoodsFragmentPagerAdapter>applySchedulers())
                .subscribe(new ApiSubscriber<GoodsFragmentPagerAdapter>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), message);
                    }

                    @Override
                    protected void _onNext(GoodsFragmentPagerAdapter adapter, int loadType) {
                        // The view gets a new adapter on every successful load.
                        getView().setupViewPager(adapter);
                    }
                }));
    }

    /**
     * Implemented by the screen that owns the pager.
     */
    public interface GoodsView {
        void setupViewPager(GoodsFragmentPagerAdapter adapter);
    }
}
