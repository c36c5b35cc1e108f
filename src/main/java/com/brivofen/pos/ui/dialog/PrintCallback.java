/*
 * Passes a ready receipt bitmap to printImage on the activity hosting the owner's fragment. That
 * activity must be a PrintTicketBaseActivity for the cast to succeed.
 */
package com.brivofen.pos.ui.dialog;

import android.graphics.Bitmap;

import com.brivofen.pos.label.BitmapCallback;
import com.brivofen.pos.ui.PrintTicketBaseActivity;

final class PrintCallback implements BitmapCallback {
    private final PrintOrderCall owner;

    PrintCallback(PrintOrderCall owner) {
        this.owner = owner;
    }

    @Override
    public final void onBitmapReady(Bitmap bitmap) {
        ((PrintTicketBaseActivity) owner.fragment.getActivity()).printImage(bitmap);
    }
}
