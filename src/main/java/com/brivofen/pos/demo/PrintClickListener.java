package com.brivofen.pos.demo;

import android.view.View;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.Logger;

import rx.Observable;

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
        // The label is built in LabelPrintFunc, and results come back on the main thread before the
        // subscriber is attached.
        Observable.just("1").map(new LabelPrintFunc(printDemoActivity)).observeOn(RxSchedulers.mainThread()).subscribe(new PrintSubscriber(printDemoActivity, printDemoActivity.mActivity));
    }
}
