/*
 * A search dialog that turns the typed text into a single delivery memo. Empty text shows a
 * no-data toast and keeps the dialog open. Otherwise a one-item HandyMemo list goes to the
 * listener and the dialog closes.
 */
package com.priratix.meal.dialog;

import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.db.product.HandyMemo;
import com.priratix.meal.callback.SelectCallback;

import java.util.ArrayList;
import java.util.List;

public class DeliveryDialog extends SearchDialog {
    int mode;
    private SelectCallback listener;

    public DeliveryDialog() {
        this.mode = 2;
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ml_dlg_delivery;
    }

    public final void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    /**
     * No setup is needed beyond inflating the layout.
     */
    @Override
    public final void onSearchReady() {
    }

    @Override
    public final void onSearch(String search) {
        if (StringUtils.isEmpty(search)) {
            ToastUtil.getInstance().showToast(this.getActivity(), this.getString(R.string.no_data));
            return;
        }
        List datas = new ArrayList<>();
        HandyMemo memo = new HandyMemo();
        memo.memo = search;
        datas.add(memo);
        if (this.listener != null) {
            this.listener.onSelect(datas);
        }
        // The dialog is dismissed even when no listener is set, in which case the text is dropped.
        this.getDialog().dismiss();
    }
}
