/*
 * Stateless click listener shared through one static instance; each click calls
 * VipBoxFragment.doNothing.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

final class VipBoxStaticClickListener implements View.OnClickListener {

    static final View.OnClickListener instance = new VipBoxStaticClickListener();

    private VipBoxStaticClickListener() {
    }

    @Override
    public void onClick(View v) {
        VipBoxFragment.doNothing();
    }

}
