/*
 * Passes the editor action id to onSearchAction and ignores the view and the key event; the
 * returned boolean tells Android whether the action was consumed.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.KeyEvent;
import android.widget.TextView;

final class HotelSaleEditorActionListener implements TextView.OnEditorActionListener {

    private final HotelSaleActivity activity;

    HotelSaleEditorActionListener(HotelSaleActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
        return activity.onSearchAction(actionId);
    }
}
