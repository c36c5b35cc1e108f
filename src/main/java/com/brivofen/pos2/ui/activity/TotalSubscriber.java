/*
 * Shows the totals of the scanned rows in tvTotal. A non-null ScanReplenish result yields three
 * lines (record count, quantity and total price) and makes the view visible, while null hides the
 * view and clears its text.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;
import android.view.View;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.ScanReplenish;

final class TotalSubscriber extends ApiSubscriber{
    final ReplenishActivity activity;

    TotalSubscriber(ReplenishActivity activity,Context context,String loadTxt){
        super(context,loadTxt);
        this.activity=activity;
    }
    @Override
    protected final void _onError(String result) {

    }

    @Override
    protected final void _onNext(Object object, int ms) {
        ScanReplenish total= (ScanReplenish) object;

        String str="";
        if (total!=null){
            // count, number and totalPrice are read from one summary row and each is formatted
            // with MoneyFormat.formatDouble.
            str=activity.getString(R.string.total_record)+"："+ MoneyFormat.formatDouble(total.count)+"\n"
                    +activity.getString(R.string.total_number)+"："+ MoneyFormat.formatDouble(total.number)+"\n "
                    +activity.getString(R.string.total_price)+"："+ MoneyFormat.formatDouble(total.totalPrice);
            activity.tvTotal.setVisibility(View.VISIBLE);
        }else{
            activity.tvTotal.setVisibility(View.GONE);
        }
        // setText runs in both branches, so a null result leaves an empty, hidden view, and
        // PrintReceiptTask then prints no total.
        activity.tvTotal.setText(str);
    }
}
