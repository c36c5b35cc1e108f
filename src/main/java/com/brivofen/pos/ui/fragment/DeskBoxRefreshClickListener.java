/*
 * Click handler that, in the background, counts the desks in each state and then opens the desk
 * picker dialog with those counts on the main thread.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

final class DeskBoxRefreshClickListener
    implements android.view.View.OnClickListener
{
    private final DeskBoxFragment fragment;

    DeskBoxRefreshClickListener(DeskBoxFragment deskboxfragment)
    {
        fragment = deskboxfragment;
    }

    @Override
    public final void onClick(View view)
    {
        // Loads the desk state counts and then shows the desk picker dialog
        DeskBoxFragment deskboxfragment = fragment;
        // The value 0 only triggers the chain, because DeskStateCountFunc ignores its input. The
        // database query runs on a new thread, and DeskDialogSubscriber runs on the main thread
        // because it reads a view and shows a dialog.
        Observable.just(Integer.valueOf(0)).subscribeOn(Schedulers.newThread()).map(new DeskStateCountFunc(deskboxfragment, "")).observeOn(AndroidSchedulers.mainThread()).subscribe(new DeskDialogSubscriber(deskboxfragment, deskboxfragment.getContext()));
    }
}
