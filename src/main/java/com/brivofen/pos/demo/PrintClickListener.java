package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.Logger;

import f.h_2;

final class PrintClickListener implements View.OnClickListener {
    final PrintDemoActivity activity;

    PrintClickListener(PrintDemoActivity printDemoActivity) {
        activity = printDemoActivity;
    }

    @Override
    public final void onClick(View view) {

        PrintDemoActivity printDemoActivity = activity;
        // Turns on debug logging before the print starts.
        Logger.debugMode = true;
        // The label is built in LabelPrintFunc, and RxSchedulers.mainThread() is passed before the
        // subscriber is attached.
        h_2.a("1").a(new LabelPrintFunc(printDemoActivity)).a(RxSchedulers.mainThread()).b(new PrintSubscriber(printDemoActivity, printDemoActivity.mActivity));
    }
}
