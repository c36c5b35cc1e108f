/*
 * Settings screen with a side menu and a content frame. The boolean "isMeal" extra picks either
 * the five print and sale entries or the four fiscal, drawer and scale entries. SysSettingsAdapter
 * draws the menu and highlights one row. When a row is chosen, its select listener notifies
 * SysSettingsMenuSelectListener, and showMenuFragment swaps the matching fragment into R.id.frame.
 * The first entry is shown when the screen opens. A broadcast receiver for "act.read.data" is
 * registered in initView and unregistered in onDestroy.
 */
package com.priratix.meal.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.UIHelper;
import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.setting.SettingActivity;
import com.priratix.meal.base.MealBaseActivity;
import com.priratix.meal.bean.SysMenu;
import com.priratix.meal.fragment.DrawerFragment;
import com.priratix.meal.fragment.EScaleFragment;
import com.priratix.meal.fragment.FiscalFragment;
import com.priratix.meal.fragment.PrintersFragment;
import com.priratix.meal.list.FiscalListFragment;
import com.priratix.meal.list.KitchenListFragment;
import com.priratix.meal.list.LabelListFragment;
import com.priratix.meal.list.SaleSettingsListFragment;
import com.priratix.meal.list.TicketListFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:系统设置  餐饮 商超
 */
public class SysSettingsActivity extends MealBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Stays true unless the launching intent carries "isMeal" set to false.
     */
    boolean isMeal = true;
    @Override
    public int getLayoutId() {
        return R.layout.act_sys_settings;
    }

    @Override
    protected void initView() {
        Intent intent = getIntent();
        if (intent != null) {
            isMeal = intent.getBooleanExtra("isMeal", true);
        }
        setToolbar(mToolbar, true, isMeal ? getString(R.string.sys_setting) : getString(R.string
                .serial_port_manage));
        // Only the meal variant gets the meal theme colour on the toolbar and the status bar
        // setup.
        if (isMeal) {
            mToolbar.setBackgroundColor(getResources().getColor(R.color.theme_meal));
            initStatusBar();
        }
        // Each code must equal a case in showMenuFragment; a code without one selects nothing and
        // leaves the old fragment shown.
        List<SysMenu> menuList = new ArrayList<>();
        if (isMeal) {
            menuList.add(new SysMenu("Printer", getString(R.string.print_manager)));
            menuList.add(new SysMenu("TicketPrint", getString(R.string.cashier_print_settings)));
            menuList.add(new SysMenu("KitchenPrint", getString(R.string.kitchen_print_settings)));
            menuList.add(new SysMenu("LabelPrint", getString(R.string.label_print_settings)));
            menuList.add(new SysMenu("SaleSettings", getString(R.string.sale_settings)));
        } else {
            menuList.add(new SysMenu("Fiscal", getString(R.string.fiscal_manager)));
            menuList.add(new SysMenu("FiscalSettings", getString(R.string.settings_fiscal)));
            menuList.add(new SysMenu("Drawer", getString(R.string.drawer_settings)));
            menuList.add(new SysMenu("ElectWeigher", getString(R.string.e_scale_settings)));
        }

        // The adapter's selectedPosition starts at 0, so the highlighted row already matches the
        // first entry that is shown below. Both lists are non-empty, so get(0) is always valid.
        adapter = new SysSettingsAdapter(this, menuList);
        adapter.setSelectListener(new SysSettingsMenuSelectListener(this));
        adapter.bindRecyclerView(rv);
        SysMenu menu = menuList.get(0);
        selectedCode = menu.code;
        showMenuFragment(menu);

        findViewById(R.id.tv_devices).setOnClickListener(new SysSettingsDevicesListener(this));

        // Writes "NewSerialPort" as true into the global app preferences each time this screen is
        // built.
        PreferenceManager.getInstance().getAppGlobalPrefs().put("NewSerialPort", true).commit();
        findViewById(R.id.tv_serialPortVer).setOnClickListener(new SysSettingsSerialPortListener(this));

        // receiver is set at construction by its field initializer, so it is non-null here;
        // onDestroy undoes this registration.
        IntentFilter filter = new IntentFilter("act.read.data");
        registerReceiver(receiver, filter);
    }


    SysSettingsAdapter adapter;
    /**
     * Holds the code of the menu entry shown when the screen opens.
     */
    String selectedCode;

    /**
     * Same white-title, white-back-icon toolbar as MenuActivity, but back clicks go to
     * SysSettingsBackListener.
     */
    @Override
    protected void setToolbar(Toolbar toolbar, boolean canBack, String title) {
        if (toolbar != null) {
            if (title != null) {
                toolbar.setTitle(title);
                toolbar.setTitleTextColor(Color.WHITE);
            }
            if (canBack) {
                Drawable backDrawable = getResources().getDrawable(R.mipmap.ic_back_gray);
                toolbar.setNavigationIcon(getTintedDrawable(backDrawable, Color.WHITE));
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new SysSettingsBackListener(this));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    /**
     * Uses replace on R.id.frame, so only one settings fragment sits in the frame at a time. List
     * fragments are marked user-visible before they are committed; PrintersFragment,
     * FiscalFragment, DrawerFragment and EScaleFragment are not.
     */
    final void showMenuFragment(SysMenu menu) {
        BaseFragment fragment = null;
        switch (menu.code) {
            case "Printer":
                fragment = new PrintersFragment();
                break;
            case "TicketPrint":
                fragment = new TicketListFragment();
                fragment.setUserVisibleHint(true);
                break;
            case "KitchenPrint":
                fragment = new KitchenListFragment();
                fragment.setUserVisibleHint(true);
                break;
            case "LabelPrint":
                fragment = new LabelListFragment();
                fragment.setUserVisibleHint(true);
                break;
            case "SaleSettings":
                fragment = new SaleSettingsListFragment();
                fragment.setUserVisibleHint(true);
                break;
            case "Fiscal":
                fragment = new FiscalFragment();
                break;
            case "FiscalSettings":
                fragment = new FiscalListFragment();
                fragment.setUserVisibleHint(true);
                break;
            case "Drawer":
                fragment = new DrawerFragment();
                break;
            case "ElectWeigher":
                // Keeps a reference to the scale fragment. Nothing here clears it when another
                // entry replaces it.
                fragment = eScaleFragment = new EScaleFragment();
                break;
        }
        if (fragment != null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.frame, fragment).commit();
        }
    }

    EScaleFragment eScaleFragment;
    private BroadcastReceiver receiver = new SysSettingsWeightReceiver(this);

    /**
     * The unregister matches the registerReceiver call in initView.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
    }

    /**
     * Jumps to SettingActivity and then calls terminate(null). The id check always passes for the
     * only view bound to this method.
     */
    @OnClick(R.id.iv_settings)
    public void clickEvent(View view) {
        if (view.getId() == R.id.iv_settings) {
            UIHelper.jumpActivity(mActivity, SettingActivity.class);
            terminate(null);
        }
    }

    /**
     * Single-selection adapter where selectedPosition is the one highlighted row.
     */
    static class SysSettingsAdapter extends SimpleRecyclerAdapter<SysMenu> {
        private int selectedPosition;
        private SysMenuSelectListener selectListener;
        final SysSettingsActivity activity;

        /**
         * Stores the new position and redraws every row before telling the listener, so the
         * highlight has already moved when the fragment is swapped.
         */
        final void onItemSelected(int position, SysMenu sysMenu) {
            selectedPosition = position;
            notifyDataSetChanged();
            if (this.selectListener != null) {
                this.selectListener.onMenuSelected(sysMenu);
            }
        }

        public void setSelectListener(SysMenuSelectListener selectListener) {
            this.selectListener = selectListener;
        }

        SysSettingsAdapter(SysSettingsActivity activity, List<SysMenu> data) {
            super(R.layout.ml_item_sys_settings, data);
            this.activity = activity;
        }

        /**
         * Each bind attaches a fresh listener that captures this row's position and item. Example:
         * with selectedPosition 2, row 2's text is selected and its vw shows, while the other rows
         * hide vw with GONE.
         */
        @Override
        protected void bind(SimpleViewHolder holder, SysMenu item, int position) {
            TextView tv = (TextView) holder.getView(R.id.tv);
            tv.setText(item.name);
            tv.setOnClickListener(new SysSettingsItemClickListener(this, position, item));
            tv.setSelected(selectedPosition == position);
            View vw = holder.getView(R.id.vw);
            vw.setVisibility(selectedPosition == position ? View.VISIBLE : View.GONE);
        }
    }
}
