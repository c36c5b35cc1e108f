/*
 * Builds the table pager: one page listing all tables, followed by one page per desk room read
 * from DeskDBHelper. loadTables creates the fragments and the adapter inside a mapped observable.
 * It then hands the adapter to the view's setupViewPager, or shows the error message as a toast if
 * that fails.
 */
package com.priratix.meal.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.list.TableListFragment;

import rx.Observable;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.List;

/**
 * 开台
 */

public class TablesPresenter extends BasePresenter<TablesPresenter.View> {

    public interface View {
        void setupViewPager(GoodsFragmentPagerAdapter adapter);
    }

    public void loadTables(final FragmentManager fm) {

        getRxManage().add(Observable.just("load")
                .map(new Func1<String, GoodsFragmentPagerAdapter>() {
                    @Override
                    public GoodsFragmentPagerAdapter call(String param) {
                        // The insert below changes the room list in place, so it must be mutable;
                        // three rooms give four pages, and the first page carries the all string
                        // as its title.
                        List<String> titles = DeskDBHelper.getInstance().getDeskRooms();
                        titles.add(0, getContext().getString(R.string.all));
                        List<Fragment> fragments = new ArrayList<>();
                        List<String> pageTitles = new ArrayList<>();
                        for (int i = 0; i < titles.size(); i++) {
                            String type = titles.get(i);
                            pageTitles.add(type);
                            // Each page receives its title as its type, and every page receives
                            // the same -1.
                            fragments.add(TableListFragment.newInstance(type, -1));
                        }
                        // The adapter receives its fragments and titles together, so index i in
                        // each list describes the same page.
                        GoodsFragmentPagerAdapter pagerAdapter = new GoodsFragmentPagerAdapter(fm);
                        pagerAdapter.setFragmentsAndTitles(fragments, pageTitles);
                        return pagerAdapter;
                    }
                }).compose(RxSchedulers.<GoodsFragmentPagerAdapter>io_main())
                .subscribe(new ApiSubscriber<GoodsFragmentPagerAdapter>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), message);
                    }

                    @Override
                    protected void _onNext(GoodsFragmentPagerAdapter adapter, int count) {
                        getView().setupViewPager(adapter);
                    }
                }));

    }

}
