/*
 * Click listener that closes MenuActivity with finish and does nothing else.
 */
package com.priratix.meal.activity;

import android.view.View;

final class MenuBackClickListener implements View.OnClickListener {
    private final MenuActivity activity;

    MenuBackClickListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.finish();
    }
}
