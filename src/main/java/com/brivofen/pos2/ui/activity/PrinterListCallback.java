/*
 * Receives the device list from an API call and installs it in the activity. It builds a new
 * PrinterListAdapter, sets it on the list view and gives it a PrinterSelectListener that reaches
 * the activity through this object. Errors are ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;

import java.util.List;

final class PrinterListCallback extends ApiSubscriber {
    final SerialPortActivity activity;

    PrinterListCallback(SerialPortActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void _onError(String errMsg) {
    }

    @Override
    protected void _onNext(Object response, int code) {
        List printers = (List) response;
        activity.portListAdapter = new PrinterListAdapter(activity, activity.mActivity, printers);
        activity.mListView.setAdapter(activity.portListAdapter);
        activity.portListAdapter.setSelectListener(new PrinterSelectListener(this));
    }
}
