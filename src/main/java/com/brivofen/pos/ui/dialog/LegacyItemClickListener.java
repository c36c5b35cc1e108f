package com.brivofen.pos.ui.dialog;

import android.view.View;
import android.widget.AdapterView;


final class LegacyItemClickListener implements AdapterView.OnItemClickListener {

    final SelectVipDialogFragment0 fragment;

    LegacyItemClickListener(SelectVipDialogFragment0 fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the tapped row's customer. This listener does not close the dialog.
        fragment.customer = fragment.adapter.getItem(position);
    }
}
