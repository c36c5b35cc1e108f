/*
 * Main ordering screen built around the global AConst.MEAL_FAST flag. initView registers a
 * broadcast receiver for device and display actions and adds the sale fragment. It also loads the
 * goods categories into a tab and pager through an Rx chain handled by MealPagerCreator and
 * MealCategoryCallback. Only in fast mode does it also load printer names, fetch the POS id and
 * show a presentation on a secondary display, and the back button behaves differently. onDestroy
 * tears down the presentation and the receiver that initView set up.
 */
package com.priratix.meal.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.ui.activity.FrontScreenPresentation;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.base.MealBaseActivity;
import com.priratix.meal.dialog.GoodsSearchDialog;
import com.priratix.meal.fragment.SaleFragment;
import com.priratix.meal.global.AConst;
import com.priratix.meal.presenter.MealPresenter;
import com.priratix.meal.print3.ReceiptPrinter;

import net.RxObservable;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class MealActivity extends MealBaseActivity<MealPresenter> {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.viewpager)
    ViewPager viewPager;
    private SharePreferenceUtils prefs;
    /**
     * Non-null only after initView found a second display in fast mode; onDestroy releases it and
     * sets it back to null.
     */
    FrontScreenPresentation customerDisplay;

    List<Category> categories;
    Set<String> printerNames = new HashSet<>();
    /**
     * Toggled by the category button and stored under GOODS_SHOW_MODE, so initView restores the
     * last choice.
     */
    private boolean goodsShowMode;//是否大格显示

    @BindView(R.id.iv_category)
    ImageView ivCategory;
    @BindView(R.id.iv_search)
    ImageView ivSearch;

    //把解析出的名字中还没有的加入集合
    static Set addPrinterNames(Set set, String s) {
        List<String> list = ReceiptPrinter.printerNames(s);
        if (list.size() > 0) {
            for (String name : list) {
                if (!set.contains(name)) {
                    set.add(name);
                }
            }
        }
        return set;
    }

    final void loadPrinters() {//标准获取所有打印机名字
        // In dinner mode no printer names are loaded at all.
        if (!AConst.MEAL_FAST) return;
        // The loader runs in the map step and its result goes to MealPrinterCallback; the
        // subscription is kept in mRxManager with the activity's other subscriptions.
        mRxManager.add(RxObservable.just("printers")
                .map(new MealPrinterLoader(this))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new MealPrinterCallback(this, mActivity)));
    }

    /**
     * Registered in initView and unregistered in onDestroy, so both must stay paired.
     */
    BroadcastReceiver deviceReceiver = new MealReceiver(this);

    final void setupPager(GoodsFragmentPagerAdapter adapter) {
        viewPager.setAdapter(adapter);
        // MealPagerCreator posts the category tabs before this runs; the listener is posted after
        // them, so adding the first tab (which selects it) does not filter a page not yet created.
        tab.post(() -> tab.addOnTabSelectedListener(new MealTabSelectListener(this, adapter)));
    }

    @Override
    protected void afterViewInit() {
        // The POS id is requested only in fast mode, after the views exist.
        if (AConst.MEAL_FAST) {
            mPresenter.getPosId(mActivity);
        }
    }

    @OnClick({R.id.iv_back, R.id.iv_search, R.id.iv_category})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // In fast mode back opens MenuActivity and keeps this screen; in dinner mode it
                // returns RESULT_OK to the caller and finishes.
                if (AConst.MEAL_FAST) {
                    UIHelper.jumpActivity(mActivity, MenuActivity.class);
                } else {
                    setResult(Activity.RESULT_OK);
                    terminate(null);
                }
                break;
            case R.id.iv_search:
                new GoodsSearchDialog().show(getSupportFragmentManager(), "search");
                break;
            case R.id.iv_category:
                // Flip, update the icon (ml_show1 when true) and persist immediately so the next
                // initView reads the same value.
                goodsShowMode = !goodsShowMode;
                ivCategory.setImageResource(goodsShowMode ? R.mipmap.ml_show1 : R.mipmap.ml_show2);
                PreferenceManager.getInstance().getAppGlobalPrefs().put("GOODS_SHOW_MODE", goodsShowMode).commit();
                break;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_meal;
    }

    @Override
    protected void initView() {
        super.initView();
        // The receiver listens for the USB permission action plus connection state, front display
        // refresh and clear, and device refresh actions.
        final IntentFilter intentFilter = new IntentFilter("com.android.example.USB_PERMISSION");
        intentFilter.addAction("action_connect_state");
        intentFilter.addAction("action.front.display.refresh");
        intentFilter.addAction("action.front.display.clear");
        intentFilter.addAction("action.front.display.clear");
        intentFilter.addAction("action.devices.refresh");
        registerReceiver(deviceReceiver, intentFilter);

        // System settings are initialised before printers are loaded.
        mPresenter.initSysSettings();

        loadPrinters();
        if (AConst.MEAL_FAST) {
            ivBack.setImageResource(R.mipmap.ml_nav_settings);

            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN_MR1) {//4.2 及以上才显示
                final DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
                Display[] displays = displayManager.getDisplays();

                prefs = KFTApplication.getInstance().getGlobalPrefs();
                boolean isTestPixelFont = prefs.getBoolean("test_front_screen", false);

                // The presentation goes on the last display and only when there is more than one
                // and none is shown yet; e.g. a built-in screen plus one external gives
                // displays[1].
                if (displays.length > 1 && customerDisplay == null) {
                    customerDisplay = new FrontScreenPresentation(this, displays[displays.length - 1]);
                    customerDisplay.setPixelFontMode(isTestPixelFont);
                    customerDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
                    customerDisplay.show();
                }
            }
        }

        final SaleFragment saleFragment = new SaleFragment();
        saleFragment.setCallback(new MealTerminateListener(this));

        getSupportFragmentManager().beginTransaction()
                .add(R.id.frame_sale, saleFragment)
                .commit();

        // Defaults to false, which shows the ml_show2 icon.
        goodsShowMode = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("GOODS_SHOW_MODE", false);

        ivCategory.setImageResource(goodsShowMode ? R.mipmap.ml_show1 : R.mipmap.ml_show2);

        final FragmentManager frgManager = getSupportFragmentManager();

        // MealPagerCreator builds the pager data using the fragment manager, and its result goes
        // to MealCategoryCallback.
        mRxManager.add(RxObservable.just("load")
                .map(new MealPagerCreator(this, frgManager))
                .compose(RxSchedulers.ioToMain())
                .subscribe(new MealCategoryCallback(this, mActivity)));
    }

    @Override
    protected void onDestroy() {
        // The presentation is reset, its subscriptions cancelled and then dismissed before the
        // receiver is unregistered, with super.onDestroy last.
        if (customerDisplay != null) {
            customerDisplay.resetSale();
            customerDisplay.cancelSubscriptions();
            customerDisplay.dismiss();
        }
        customerDisplay = null;
        unregisterReceiver(deviceReceiver);
        super.onDestroy();
    }
}
