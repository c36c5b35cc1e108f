/*
 * Order screen for one desk. initView reads "DeskId" from the sale preferences, loads that Desk
 * and its PreOrder, and adds TableSaleFragment and SaleDetailFragment, which share that same
 * PreOrder. It also registers a receiver for "action.desk.order.refresh", which onDestroy
 * unregisters. afterViewInit asks the presenter for the POS id, and the back button returns
 * RESULT_OK.
 */
package com.priratix.meal.activity;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.base.MealBaseActivity;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.db.PreOrderHelper;
import com.priratix.meal.fragment.SaleDetailFragment;
import com.priratix.meal.fragment.TableSaleFragment;
import com.priratix.meal.presenter.TableOrderPresenter;

/**
 * Description:销售
 */
public class TableOrderActivity extends MealBaseActivity<TableOrderPresenter> implements TableOrderPresenter.View {

    TableSaleFragment saleFragment;
    SaleDetailFragment detailFragment;

    /**
     * initView adds the sale and detail fragments, built with the desk's order, each time the
     * screen is made; they take that order only through their constructors, so the fragments a
     * turned or restored screen saved are not rebuilt from the saved state.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_table_order;
    }

    @Override
    protected void initView() {
        super.initView();
        prefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // Falls back to 0 when no desk is stored. The desk and order found for that id are used
        // without a null check.
        long deskId = prefs.getLong("DeskId", 0);
        Desk desk = DeskDBHelper.getInstance().getDesk(deskId);
        preOrder = new PreOrderHelper().getOrderByDesk(deskId);
        saleFragment = new TableSaleFragment(desk, preOrder);
        // TableOrderTerminateListener is the callback the sale fragment is given to reach this
        // activity.
        saleFragment.setCallback(new TableOrderTerminateListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id
                .frame_sale, saleFragment).commit();
        detailFragment = new SaleDetailFragment(preOrder);
        getSupportFragmentManager().beginTransaction().add(R.id
                .container, detailFragment).commit();
        IntentFilter filter = new IntentFilter("action.desk.order.refresh");
        registerReceiver(receiver, filter);
    }

    @Override
    protected void afterViewInit() {
        mPresenter.getPosId(mActivity);
    }

    private BroadcastReceiver receiver = new TableOrderReceiver(this);
    private SharePreferenceUtils prefs;
    private PreOrder preOrder;

    @Override
    protected void onDestroy() {
        // Unregisters before super.onDestroy and then drops the receiver reference.
        unregisterReceiver(receiver);
        receiver = null;
        super.onDestroy();
    }

    /**
     * Sets RESULT_OK before terminate(null), so the caller gets that result.
     */
    @OnClick(R.id.iv_back)
    public void clickEvent(View view) {
        if (view.getId() == R.id.iv_back) {
            setResult(RESULT_OK);
            terminate(null);
        }
    }

    /**
     * The presenter's view interface requires this method, and this screen does nothing with the
     * adapter.
     */
    @Override
    public void setupViewPager(GoodsFragmentPagerAdapter pagerAdapter) {

    }

}
