package com.priratix.meal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder for iv_search, the third of three. clickEvent tells the bound views apart by
 * the view argument.
 */
final class MealSearchClickListener extends DebouncingOnClickListener {
    final MealActivity_ViewBinding binding;
    final MealActivity activity;

    MealSearchClickListener(MealActivity_ViewBinding binding, MealActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickEvent(view);
    }
}
