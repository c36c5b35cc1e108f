/*
 * Supplies the ml_frag_category layout to the base fragment and performs no view setup of its own.
 */
package com.priratix.meal.fragment;

import com.brivofen.core.BaseFragment;
import com.brivofen.pos.R;

public class CategoryFragment extends BaseFragment {

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_category;
    }

    @Override
    protected void initView() {

    }
}
