/*
 * Fragment that shows the ml_frag_nav layout and sets nothing up in initView.
 */
package com.priratix.meal.fragment;

import com.brivofen.core.BaseFragment;
import com.brivofen.pos.R;

public class TableFragment extends BaseFragment {
    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_nav;
    }

    @Override
    protected void initView() {
    }
}
