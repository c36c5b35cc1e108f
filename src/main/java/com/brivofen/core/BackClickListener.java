/*
 * Finishes the given activity on a click; showTitleBack sets it as the toolbar navigation
 * listener.
 */
package com.brivofen.core;

import android.view.View;

final class BackClickListener implements View.OnClickListener {
    final BaseActivity activity;
    BackClickListener(BaseActivity activity) {
        this.activity = activity;
    }
    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
