/*
 * Sends the fragment's rendered label bitmap to the hosting PrintTicketBaseActivity when the
 * button is clicked. Clicks do nothing while no bitmap has been built or the fragment has no
 * activity.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.pos.ui.PrintTicketBaseActivity;

final class TsportOrderLabelPrintClickListener implements View.OnClickListener {

    final TsportOrderLabelFragment fragment;

    TsportOrderLabelPrintClickListener(final TsportOrderLabelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        try {
            // If the host is another activity type, this cast throws ClassCastException. The catch
            // turns that, like any printing exception, into a toast showing the exception message.
            PrintTicketBaseActivity activity = (PrintTicketBaseActivity) fragment.getActivity();
            if(activity != null && fragment.labelBitmap != null){
                activity.printLabel(fragment.labelBitmap);
            }
        }catch (Exception e){

            com.brivofen.core.util.ToastUtil.getInstance().showToast(fragment.getActivity(), e.getMessage());
        }
    }
}
