/*
 * Screen built from the act_rest layout that ends itself as soon as the view with id tv is tapped.
 */
package com.priratix.meal.activity.rest;

import com.brivofen.pos.R;
import com.priratix.meal.base.MealBaseActivity;

public class RestActivity extends MealBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.act_rest;
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.tv).setOnClickListener(new TerminateClickListener(this));
    }
}
