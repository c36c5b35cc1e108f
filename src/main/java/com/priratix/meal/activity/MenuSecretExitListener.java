/*
 * Counts clicks on a MenuActivity view. The count is never reset, so the fourth click and every
 * later one open IndustryActivity and then terminate MenuActivity.
 */
package com.priratix.meal.activity;

import android.view.View;

import com.brivofen.core.util.UIHelper;

final class MenuSecretExitListener implements View.OnClickListener {
    int clickCount;
    final MenuActivity activity;

    MenuSecretExitListener(MenuActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        clickCount++;
        if (clickCount > 3) {
            UIHelper.jumpActivity(activity.mActivity, IndustryActivity.class);
            activity.terminate(null);
        }
    }
}
