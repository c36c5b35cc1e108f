package com.brivofen.pos.ui.activity.main;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Click listener that opens the sale options
 */
final class SaleOptionClickListener3 extends DebouncingOnClickListener {

    final SaleScanPriceActivity_ViewBinding binding;
    final SaleScanPriceActivity activity;

    /**
     * 构造函数
     * @param binding viewBinding
     * @param activity SaleScanPriceActivity
     */
    SaleOptionClickListener3(SaleScanPriceActivity_ViewBinding binding, SaleScanPriceActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    /**
     * 事件回调
     * @param view view
     */
    @Override
    public final void doClick(View view) {
        // Butterknife's debouncing means several taps in quick succession call showSaleOption
        // once, not once per tap.
        activity.showSaleOption(view);
    }
}
