/*
 * Shows the switched_to_offline_mode string as a toast through ToastUtil on each click, using the
 * fragment's activity as context and the fragment to resolve the string.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

final class OfflineModeToastListener implements View.OnClickListener {
    final NavBarFragment fragment;

    OfflineModeToastListener(NavBarFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        ToastUtil.getInstance().showToast(this.fragment.activity, this.fragment.getString(R.string.switched_to_offline_mode));
    }
}
