/*
 * Finishes the weighted flag change once the server replies. It shows a success toast when the
 * error code is 0 and a retry toast otherwise, then saves the dialog's sale item locally and, if
 * the product is in the local product table, writes the new needWeighted value to its row. Request
 * errors are ignored.
 */
package com.brivofen.pos.ui.dialog;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.db.ProductHelper;

import org.litepal.tablemanager.Connector;

final class WeightedSubmitCallback extends ApiSubscriber {
    final WeightedCheckedListener parent;
    final boolean needWeighted;

    WeightedSubmitCallback(WeightedCheckedListener parent, Context context, String title, boolean needWeighted) {
        super(context, title);
        this.parent = parent;
        this.needWeighted = needWeighted;
    }

    @Override
    protected final void _onError(String message) {

    }

    @Override
    protected final void _onNext(Object t, int cmd) {
        ResData<Object> resData = (ResData<Object>) t;
        // resData.error is read without a null check, so the reply must always carry it.
        if (resData.error.code == 0) {
            ToastUtil.getInstance().showToast(parent.dialog.getActivity(), parent.dialog.getString(R.string.submit_success));
        } else {
            ToastUtil.getInstance().showToast(parent.dialog.getActivity(), parent.dialog.getString(R.string.retry));
        }

        // The local save and product update run whatever the server answered.
        DBHelper.getInstance().insertOrReplacePreSale(parent.dialog.saleItem);

        ProductHelper helper = ProductHelper.getInstance();
        long productId = parent.dialog.saleItem.productId;
        boolean checked = needWeighted;
        try {
            // Only products already stored locally are updated; a missing one is skipped.
            if (helper.findByPid(productId) != null) {
                SQLiteDatabase db = Connector.getWritableDatabase();
                ContentValues cv = new ContentValues();
                // The boolean goes through ContentValues, which SQLite stores as 1 or 0.
                cv.put("needWeighted", checked);
                // Rows are matched on pid, with the product id bound as a string argument.
                db.update("product", cv, "pid = ?", new String[]{String.valueOf(productId)});
            }
        } catch (Exception e) {
            // Database failures are logged and otherwise ignored.
            Log.e("AAAA", e.getMessage());
        }
    }
}
