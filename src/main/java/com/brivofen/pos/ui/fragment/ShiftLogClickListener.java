/*
 * Popup-window click handler that opens the shift log screen from the navigation fragment's
 * activity. It then dismisses the popup that held the entry.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.brivofen.pos.ui.activity.shift.ShiftLogActivity;
import com.brivofen.widget.DimPopupWindow;

final class ShiftLogClickListener implements View.OnClickListener {
    final NavBarFragment fragment;
    final DimPopupWindow dialog;

    ShiftLogClickListener(NavBarFragment fragment, DimPopupWindow dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public void onClick(final View view) {
        final Intent intent = new Intent(this.fragment.getActivity(), ShiftLogActivity.class);
        this.fragment.getActivity().startActivity(intent);
        this.dialog.dismiss();
    }
}
