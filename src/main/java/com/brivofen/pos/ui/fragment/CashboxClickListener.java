/*
 * Click handler for a popup-window entry that opens the cashbox screen from the navigation bar
 * fragment's activity.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.brivofen.pos.ui.activity.shift.CashboxActivity;
import com.brivofen.widget.DimPopupWindow;

final class CashboxClickListener implements View.OnClickListener {
    final NavBarFragment fragment;
    final DimPopupWindow dialog;

    CashboxClickListener(NavBarFragment fragment, DimPopupWindow dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.fragment.getActivity(), CashboxActivity.class);
        this.fragment.getActivity().startActivity(intent);
        // The popup is dismissed after the screen is started, so it is not left open behind it.
        this.dialog.dismiss();
    }
}
