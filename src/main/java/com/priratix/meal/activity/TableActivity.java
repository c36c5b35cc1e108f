/*
 * Table overview screen. When a second display exists, initView shows a FrontScreenPresentation on
 * it. It then adds NavFragment, builds the desk-state tabs and asks TablesPresenter to load the
 * tables. setupViewPager attaches the pager, its tabs and the search inputs. One broadcast
 * receiver handles desk and front-display actions. Printer and USB actions are added to it only
 * when AConst.MEAL_FAST is false. onDestroy tears down the presentation and unregisters the
 * receiver.
 */
package com.priratix.meal.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.ui.activity.FrontScreenPresentation;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.base.MealBaseActivity;
import com.priratix.meal.bean.MenuInfo;
import com.priratix.meal.fragment.NavFragment;
import com.priratix.meal.global.AConst;
import com.priratix.meal.list.TableListFragment;
import com.priratix.meal.presenter.TablesPresenter;
import com.priratix.meal.print3.ReceiptPrinter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.RxObservable;

public class TableActivity extends MealBaseActivity<TablesPresenter> implements TablesPresenter.View {

    @BindView(R.id.tab)
    TabLayout tab;
    @BindView(R.id.tab2)
    TabLayout tabState;
    @BindView(R.id.rv2)
    RecyclerView rv2;
    @BindView(R.id.btn_search)
    TextView btnSearch;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    /**
     * Assigned only inside the SDK 17 branch of initView, so it stays null on older systems.
     */
    private SharePreferenceUtils prefs;

    // Adds each id parsed from the text that the set does not contain yet
    static Set<String> addIds(Set<String> set, String text) {
        // Returns the same set it was given, changed in place. Example: {"A"} with a parsed list
        // of ["A","B"] becomes {"A","B"}. An empty list leaves the set as it was.
        List<String> ids = ReceiptPrinter.printerNames(text);
        if (ids.size() > 0) {
            for (String id : ids) {
                if (!set.contains(id)) {
                    set.add(id);
                }
            }
        }
        return set;
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_table;
    }

    @Override
    protected void initView() {
        super.initView();

        // DisplayManager.getDisplays needs API level 17.
        if (android.os.Build.VERSION.SDK_INT >= 17) {

            Display display[] = ((DisplayManager) getSystemService
                    (Context.DISPLAY_SERVICE)).getDisplays();

            prefs = KFTApplication.getInstance().getGlobalPrefs();
            boolean testFrontScreen = prefs.getBoolean("test_front_screen", false);

            // Example: with two displays the presentation goes on display[1]. Because of the null
            // check it is only created once.
            if (display.length > 1) {  //有多个显示屏则表示有副屏
                if (frontDisplay == null) {
                    frontDisplay = new FrontScreenPresentation(this, display[display.length - 1]);
                    frontDisplay.setPixelFontMode(testFrontScreen);
                    frontDisplay.getWindow().setType(WindowManager.LayoutParams
                            .TYPE_SYSTEM_ALERT);
                    frontDisplay.show();
                }
            }

        }
        // The filter is built in steps and registered only at the end, so actions added in the
        // MEAL_FAST branch are included.
        IntentFilter filter = new IntentFilter("action.desk.close");
        filter.addAction("action.desk.refresh");
        filter.addAction("action.front.display.refresh");
        filter.addAction("action.front.display.clear");
        getSupportFragmentManager().beginTransaction().add(R.id.frame_nav,
                new NavFragment()).commit();


        // The list order matches the tab indices that TableTabSelectListener receives. "All" uses
        // -1 and the other tabs use DeskStateEnum ordinals; for example, tab 2 carries
        // WAIT_PRE_ORDER.ordinal().
        List<MenuInfo> tabStateList = new ArrayList<>();
        tabStateList.add(new MenuInfo(getString(R.string.all), -1));
        tabStateList.add(new MenuInfo(getString(R.string.desk_idle), DeskStateEnum.FREE.ordinal()));
        tabStateList.add(new MenuInfo(getString(R.string.desk_open), DeskStateEnum.WAIT_PRE_ORDER.ordinal()));
        tabStateList.add(new MenuInfo(getString(R.string.desk_place_order), DeskStateEnum.WAIT_BALANCE.ordinal()));
        tabStateList.add(new MenuInfo(getString(R.string.desk_wait_clear), DeskStateEnum.WAIT_CLEAR.ordinal()));

        for (int i = 0; i < tabStateList.size(); i++) {
            tabState.addTab(tabState.newTab().setText(tabStateList.get(i).title));
        }

        // Removing old listeners first leaves TableTabSelectListener as the only one.
        tabState.clearOnTabSelectedListeners();

        tabState.addOnTabSelectedListener(new TableTabSelectListener(this, tabStateList));

        mPresenter.loadTables(getSupportFragmentManager());
        if (!AConst.MEAL_FAST) {
            filter.addAction("com.android.example.USB_PERMISSION");
            filter.addAction("action_connect_state");
            // Maps the "printers" source through TablePrinterLoader on the schedulers from
            // applySchedulers. The subscription is added to mRxManager.
            mRxManager.add(RxObservable.create("printers")
                    .map(new TablePrinterLoader(this))
                    .compose(RxSchedulers.applySchedulers())
                    .subscribe(new TablePrinterCallback(this, mActivity)));
        }
        registerReceiver(receiver, filter);
    }

    private BroadcastReceiver receiver = new TableActivityReceiver(this);

    /**
     * Resets the sale and cancels the presentation's subscriptions before dismissing it. It
     * unregisters the receiver before super.onDestroy.
     */
    @Override
    protected void onDestroy() {
        if (frontDisplay != null) {
            frontDisplay.resetSale();
            frontDisplay.cancelSubscriptions();
            frontDisplay.dismiss();
        }
        frontDisplay = null;
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }



    /**
     * Page-change listeners are cleared before setupWithViewPager adds the TabLayout's own.
     * TableDefaultTabListener is added afterwards. The keyboard action goes to
     * TableRefreshCallback and the button goes to onSearchClick.
     */
    @Override
    public void setupViewPager(GoodsFragmentPagerAdapter pagerAdapter) {
        viewPager.setAdapter(pagerAdapter);
        viewPager.clearOnPageChangeListeners();
        tab.setupWithViewPager(viewPager);
        tab.addOnTabSelectedListener(new TableDefaultTabListener(this));

        et.setOnEditorActionListener(new TableRefreshCallback(this));
        btnSearch.setOnClickListener(new SearchClickListener(this));
    }

    FrontScreenPresentation frontDisplay;

    private int selectedTab = 1;

    Set<String> selectedIds = new HashSet<>();

    /**
     * setCurrentItem(0) runs before getCurrentItem, so the search word always goes to the first
     * page's fragment, which must be a TableListFragment. Empty text is passed as "".
     */
    final void searchGoods() {
        et.selectAll();
        UIHelper.hideSystemKeyBoard(et);
        viewPager.setCurrentItem(0);
        GoodsFragmentPagerAdapter pagerAdapter = (GoodsFragmentPagerAdapter) viewPager.getAdapter();
        TableListFragment fragment = (TableListFragment) pagerAdapter.getItem(viewPager.getCurrentItem());
        String content = et.getText().toString();
        fragment.setSearchWord(content);
    }

    final void onSearchClick() {
        searchGoods();
    }
}
