package com.priratix.meal.base;

import com.brivofen.core.BaseActivity;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.util.StatusBarCompat;
import com.brivofen.pos.R;

/**
 * Base of the restaurant screens: a BaseActivity whose status bar takes the meal theme colour.
 */
public abstract class MealBaseActivity<T extends BasePresenter> extends BaseActivity<T> {

    /**
     * Screens that call super.initView() get the meal status bar.
     */
    @Override
    protected void initView() {
        initStatusBar();
    }

    protected void initStatusBar() {
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.theme_meal));
    }

    /**
     * Hook for screens that load their data before building their lists; nothing by default.
     */
    protected void initData() {
    }
}
