package com.priratix.meal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * First of three debounced forwarders. clickEvent tells the bound views apart by the view
 * argument.
 */
final class MealClickListenerOne extends DebouncingOnClickListener {
    final MealActivity_ViewBinding binding;
    final MealActivity activity;

    MealClickListenerOne(MealActivity_ViewBinding binding, MealActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickEvent(view);
    }
}
