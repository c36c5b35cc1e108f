package com.priratix.meal.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Debounced forwarder for iv_category, the second of three. clickEvent tells the bound views apart
 * by the view argument.
 */
final class MealCategoryClickListener extends DebouncingOnClickListener {
    final MealActivity_ViewBinding binding;
    final MealActivity activity;

    MealCategoryClickListener(MealActivity_ViewBinding binding, MealActivity activity) {
        this.binding = binding;
        this.activity = activity;
    }

    @Override
    public final void doClick(View view) {
        activity.clickEvent(view);
    }
}
