/*
 * Cashbox screen that hosts CashboxFragment and feeds it the currency list. initView first creates
 * prefs3, then runs CurrencyLoader on an io thread, which fills the shared currencies field from
 * the server or from cached JSON. CurrencyLoadSubscriber then hands that list to the fragment.
 * When fiscal printing is enabled for a matching device type, the drawer icon opens the put-in
 * dialog. print() runs ticket bytes through PrintCall in the same way.
 */
package com.brivofen.pos.ui.activity.shift;

import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.CurrencyItem;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.fragment.CashboxFragment;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;

import java.util.List;
import java.util.Vector;

public class CashboxActivity extends PrintTicketBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.iv_drawer)
    ImageView iv_drawer;
    /**
     * CurrencyLoadSubscriber reads this field, so it must be set before that callback runs;
     * onDestroy clears it.
     */
    CashboxFragment cashboxFragment;
    /**
     * Written by CurrencyLoader and CurrenciesResponseSubscriber; stays null when neither the
     * network nor the cache yields a list.
     */
    List<CurrencyItem> currencies;
    /**
     * Holds the cached currency JSON and the EUR/CNY pay switches; it is created before the loader
     * starts because CurrencyLoader reads it.
     */
    SharePreferenceUtils prefs3;

    @Override
    public int getLayoutId() {
        return R.layout.activity_cashbox;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.cash_box));
        prefs3 = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");
        mRxManager.add(
            Observable.just("currencies")
                .map(new CurrencyLoader(this))
                .compose(RxSchedulers.io())
                .subscribe(new CurrencyLoadSubscriber(this, mActivity)));
        cashboxFragment = new CashboxFragment();
        cashboxFragment.setUserVisibleHint(true);
        getSupportFragmentManager()
            .beginTransaction()
            .replace(R.id.fl, cashboxFragment)
            .commit();
        final boolean enableFiscal = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnableFiscal", false);
        // Hidden by default, so the icon shows only when fiscal is enabled and the device type
        // matches.
        iv_drawer.setVisibility(View.GONE);
        if (enableFiscal) {
            // the drawer button is only offered for RO, BG and GR fiscal devices
            int type = (Integer) ConfigManager.getInstance().getFiscalInfo(mActivity).get("type");
            if (type == FiscalType.FISCAL_RO.getCode()
                || type == FiscalType.FISCAL_BG.getCode()
                || type == FiscalType.FISCAL_GR.getCode()) {
                iv_drawer.setVisibility(View.VISIBLE);
                iv_drawer.setOnClickListener(new CashPutInListener(this));
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (cashboxFragment != null) {
            cashboxFragment.onDestroy();
            cashboxFragment = null;
        }
        super.onDestroy();
    }

    /**
     * Prints raw ticket bytes through printDataRepeated on an io thread. The result comes back on
     * the main thread.
     */
    public void print(Vector<Byte> bs, int mode) {
        mRxManager.add(Observable.just("print")
            .map(new PrintCall(this, bs, mode))
            .compose(RxSchedulers.io())
            .subscribe(new PrintResultSubscriber(this, mActivity)));
    }
}
