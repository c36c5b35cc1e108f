/*
 * SimpleCallback that ends MealActivity through terminate(null) once onComplete fires.
 */
package com.priratix.meal.activity;

import com.priratix.meal.callback.SimpleCallback;

final class MealTerminateListener implements SimpleCallback {
    final MealActivity activity;

    MealTerminateListener(MealActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onComplete() {
        activity.terminate(null);
    }
}
