/*
 * On click, opens a money input dialog for a fixed price in the configured sale-order base
 * currency, prefilled with "0". The confirmed text goes to ImportPriceConfirmListener, which
 * reaches the activity through this click.
 */
package com.brivofen.pos.ui.activity.main;

import android.view.View;

import com.brivofen.pos.R;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.ui.dialog.MoneyInputDialog;

final class ImportPriceClick implements View.OnClickListener {
    final SaleScanPriceActivity activity;

    ImportPriceClick(SaleScanPriceActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        // Read on every click, so a changed base currency applies to the next dialog.
        String baseCurrency = Conf.getConf().mSaleOrderBaseCurrency;
        {
            // 金额输入框
            final MoneyInputDialog moneyInputDialog = MoneyInputDialog.create(
                    activity.mActivity
                    , activity.getString(R.string.import_price)
                    , activity.getString(R.string.confirm)
                    , baseCurrency
                    , "0"
                    , new ImportPriceConfirmListener(this));
            // The title is set after create and before show, so the dialog opens titled
            // pro_price_fixed.
            moneyInputDialog.setTitle(R.string.pro_price_fixed);
            moneyInputDialog.show();
        }
    }
}
