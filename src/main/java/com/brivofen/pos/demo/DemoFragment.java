/*
 * Fragment that only inflates a layout; its view setup and lazy data loading are left empty.
 */
package com.brivofen.pos.demo;

import com.brivofen.core.BaseFragment;
import com.brivofen.pos.R;

public class DemoFragment extends BaseFragment {


    @Override
    protected int getLayoutId() {
        return R.layout.activity_transfter;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void lazyFetchData() {

    }
}
