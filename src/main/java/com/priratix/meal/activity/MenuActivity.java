/*
 * Settings menu screen for the meal module. It shows four fixed entries in a RecyclerView and
 * opens a different screen for each one. initView builds the list, each with an icon, a code and a
 * label. The click handler matches the code to choose a target class and hands it to
 * UIHelper.jumpActivity. setToolbar is overridden to give a white title and a white back icon.
 */
package com.priratix.meal.activity;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.activity.order.OrderActivity;
import com.brivofen.pos.ui.activity.setting.SettingActivity;
import com.brivofen.pos.ui.activity.shift.ShiftLogActivity;
import com.priratix.meal.base.MealBaseActivity;
import com.priratix.meal.bean.MenuInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Description:菜单
 */
public class MenuActivity extends MealBaseActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    @BindView(R.id.rv)
    RecyclerView rv;

    private SimpleRecyclerAdapter<MenuInfo> adapter;

    /**
     * Runs after the views are ready and attaches MenuSecretExitListener to the tv_fast view.
     */
    @Override
    protected void afterViewInit() {
        findViewById(R.id.tv_fast).setOnClickListener(new MenuSecretExitListener(this));
    }

    @Override
    public int getLayoutId() {
        return R.layout.act_menu;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.settings));
        initStatusBar();

        // The second MenuInfo argument is the code that the click switch below matches, so a new
        // entry needs a matching case. Without one, a click on that entry does nothing.
        List<MenuInfo> menuList = new ArrayList<>();
        menuList.add(new MenuInfo(R.mipmap.k_settings, "sysSettings", getString(R.string.sys_settings)));
        menuList.add(new MenuInfo(R.mipmap.k_settings, "posSettings", getString(R.string.pos_settings)));
        menuList.add(new MenuInfo(R.mipmap.k_order, "order", getString(R.string.order2)));
        menuList.add(new MenuInfo(R.mipmap.k_kont, "knot", getString(R.string.daily_kont2)));

        adapter = new MenuAdapter(this, menuList);
        adapter.setOnItemClickListener((view, position) -> {
            MenuInfo info = adapter.getItem(position);
            Activity activity = null;
            Class cls = null;
            // Example: tapping the third row gives code "order", so cls becomes OrderActivity. A
            // code with no case returns at default before jumpActivity, so a null activity or
            // class is never passed on.
            switch (info.code) {
                case "sysSettings":
                    activity = mActivity;
                    cls = SettingActivity.class;
                    break;
                case "posSettings":
                    activity = mActivity;
                    cls = SysSettingsActivity.class;
                    break;
                case "order":
                    activity = mActivity;
                    cls = OrderActivity.class;
                    break;
                // This case jumps and returns on its own rather than falling through to the shared
                // jumpActivity call below.
                case "knot":
                    UIHelper.jumpActivity(mActivity, ShiftLogActivity.class);
                    return;
                default:
                    return;
            }
            UIHelper.jumpActivity(activity, cls);
        });
        adapter.bindRecyclerView(rv);
    }

    /**
     * A null toolbar makes this do nothing, and a null title leaves the current title unchanged.
     * setSupportActionBar must run before getSupportActionBar, or there would be no action bar for
     * setDisplayHomeAsUpEnabled to act on.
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
                toolbar.setNavigationOnClickListener(new MenuBackClickListener(this));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

}
