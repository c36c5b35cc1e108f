/*
 * Prints the ticket preview when clicked: a single "1" is emitted, mapped through PrintTicketTask
 * under the scheduling RxSchedulers.ioToMain applies, and ends in a PrintTicketSubscriber bound to
 * the fragment's activity.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;

import com.brivofen.core.rx.RxSchedulers;
import rx.Observable;

final class PrintTicketClickListener implements View.OnClickListener {
    final PrintSettingFragment fragment;

    PrintTicketClickListener(PrintSettingFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Observable.just("1").map(new PrintTicketTask(this)).compose(RxSchedulers.ioToMain()).subscribe(new PrintTicketSubscriber(this, this.fragment.getActivity()));
    }

}
