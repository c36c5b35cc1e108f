package com.priratix.meal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Third debounced forwarder. clickEvent tells the bound views apart by the view argument.
 */
final class MealClickListenerThree extends DebouncingOnClickListener {
    final MealActivity_ViewBinding binding;
    final MealActivity activity;

    MealClickListenerThree(MealActivity_ViewBinding binding, MealActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickEvent(view);
    }
}
