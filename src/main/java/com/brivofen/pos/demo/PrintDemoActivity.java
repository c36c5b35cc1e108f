/*
 * Print demo screen built on PrintBaseActivity; its single button hands this activity to a print
 * click listener.
 */
package com.brivofen.pos.demo;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.PrintBaseActivity;

public class PrintDemoActivity extends PrintBaseActivity {

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_demo;
    }

    @Override
    protected void initView() {
        findViewById(R.id.btn).setOnClickListener(new PrintClickListener(this));
    }


    /**
     * Package-visible counter starting at 0; no code in this class reads or changes it.
     */
    int clickCount = 0;

}
