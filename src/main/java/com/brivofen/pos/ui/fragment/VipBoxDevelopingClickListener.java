/*
 * Click handler whose only effect is a "developing" toast in the fragment's activity; no fragment
 * state changes.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.util.ToastUtil;

final class VipBoxDevelopingClickListener implements View.OnClickListener {

    final VipBoxFragment fragment;

    VipBoxDevelopingClickListener(final VipBoxFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        ToastUtil.getInstance().showToast(fragment.getActivity(), "developing");
    }
}
