/*
 * Click listener that opens SIIWebActivity from the NavBarFragment's hosting activity through
 * UIHelper.jumpActivity, passing only the target class.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.UIHelper;
import com.brivofen.pos2.ui.activity.SIIWebActivity;

final class SiiWebClickListener implements View.OnClickListener {
    final NavBarFragment fragment;

    SiiWebClickListener(final NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View v) {
        UIHelper.jumpActivity(this.fragment.getActivity(), SIIWebActivity.class);
    }
}
