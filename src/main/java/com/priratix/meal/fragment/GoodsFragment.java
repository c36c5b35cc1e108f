/*
 * Goods screen: a tab strip over a ViewPager of goods pages, a display-mode toggle and a search
 * button. initView restores the mode flag from app preferences and asks the presenter to load
 * categories starting from id 0, using the child fragment manager. setupViewPager is the GoodsView
 * callback that receives a ready adapter, attaches it and links the tabs to the pager.
 */
package com.priratix.meal.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.core.BaseFragment;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.dialog.GoodsSearchDialog;
import com.priratix.meal.presenter.GoodsPresenter;
import com.priratix.meal.presenter.GoodsPresenter.GoodsView;

public class GoodsFragment extends BaseFragment<GoodsPresenter> implements GoodsView {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.viewpager)
    ViewPager viewPager;

    boolean show;

    /**
     * The category icon flips the mode flag, swaps its image and commits GOODS_SHOW_MODE at once;
     * this method only stores the flag. The search icon opens a new search dialog on each tap.
     */
    @OnClick({R.id.iv_search, R.id.iv_category})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_category:
                show = !show;
                ivCategory.setImageResource(show ? R.mipmap.ml_show1 : R.mipmap.ml_show2);
                PreferenceManager.getInstance().getAppGlobalPrefs().put("GOODS_SHOW_MODE", show).commit();
                break;
            case R.id.iv_search:
                GoodsSearchDialog goodsSearchDialog = new GoodsSearchDialog();
                goodsSearchDialog.show(getActivity().getSupportFragmentManager(), "search");
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_goods;
    }

    @Override
    protected void initView() {
        show = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("GOODS_SHOW_MODE", false);
        ivCategory.setImageResource(show ? R.mipmap.ml_show1 : R.mipmap.ml_show2);
        // The child fragment manager is passed because the pages are fragments nested inside this
        // one.
        mPresenter.loadCategory(0L, getChildFragmentManager());
    }

    @Override
    public void setupViewPager(GoodsFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // Old page listeners are cleared before the tabs are linked, so repeated setups do not
        // leave earlier listeners on the pager.
        viewPager.clearOnPageChangeListeners();
        tab.setupWithViewPager(viewPager);
        tab.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Only logs the selected tab's title; a tab with null text would make toString
                // throw here.
                Log.e("QSFGY", tab.getText().toString());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }
}
