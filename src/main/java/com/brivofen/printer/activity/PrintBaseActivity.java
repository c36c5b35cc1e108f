package com.brivofen.printer.activity;

import com.brivofen.core.BaseActivity;

/**
 * Base of the printer package's screens: core's BaseActivity, titled with the string that
 * getTitleRes() names.
 */
public abstract class PrintBaseActivity extends BaseActivity {

    protected abstract int getTitleRes();

    @Override
    protected void initView() {
        setTitle(getTitleRes());
    }
}
