package com.priratix.meal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Second debounced forwarder. clickEvent tells the bound views apart by the view argument.
 */
final class MealClickListenerTwo extends DebouncingOnClickListener {
    final MealActivity_ViewBinding binding;
    final MealActivity activity;

    MealClickListenerTwo(MealActivity_ViewBinding binding, MealActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickEvent(view);
    }
}
