/*
 * Runnable that, when run, hides the soft input for the SaleArtNumActivity's mActivity through
 * SoftInputUtils.
 */
package com.brivofen.pos.ui.activity.wholesale;

import com.brivofen.core.util.SoftInputUtils;

final class HideKeyboardRunnable implements Runnable {
    final SaleArtNumActivity activity;

    HideKeyboardRunnable(SaleArtNumActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        SoftInputUtils.hideSoftInput(this.activity.mActivity);
    }
}
