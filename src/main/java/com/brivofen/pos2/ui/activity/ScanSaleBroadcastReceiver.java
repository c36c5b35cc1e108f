/*
 * Dispatches broadcast intents for the sale screen by action, compared ignoring case. Refresh
 * actions reload the grid, the sale box and the front data. The take-weight action extracts a
 * number from its weight extra for the open sale option dialog. The drawer action prints an
 * open-drawer ESC command, and the money action speaks a positive amount. act.read.data passes raw
 * data to the sale option dialog, and other actions are ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.torravo.command.EscCommand;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class ScanSaleBroadcastReceiver extends BroadcastReceiver {
    final ScanSaleActivity activity;

    ScanSaleBroadcastReceiver(ScanSaleActivity scanSaleActivity) {
        this.activity = scanSaleActivity;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        if (intent.getAction().equalsIgnoreCase("kft.act.refreshSales") || intent.getAction().equalsIgnoreCase("kft.act.refreshSale")) {
            activity.refreshSaleGrid();
            activity.refreshSaleBox();
            activity.loadFrontData();
        } else if (intent.getAction().equalsIgnoreCase("kft.act.take.weight")) {
            // Without a weight extra, a no-data toast is shown; with one but no digits, or with no
            // open dialog, nothing happens.
            if (intent.hasExtra("weight")) {
                String weight = intent.getStringExtra("weight");
                // Takes the first decimal number in the extra, e.g. " 1.250kg" gives "1.250", else
                // the first whole number, e.g. "2kg" gives "2"; with no number nothing is done.
                Matcher matcher = Pattern.compile("\\d+\\.\\d+").matcher(weight == null ? "" : weight);
                if (!matcher.find()) {
                    matcher = Pattern.compile("\\d+").matcher(weight == null ? "" : weight);
                    if (!matcher.find()) {
                        return;
                    }
                }
                String group = matcher.group();
                if (activity.saleOptionDialog != null) {
                    activity.saleOptionDialog.onWeightReceived(group);
                    return;
                }
                return;
            }
            ToastUtil.getInstance().showToast(activity.mActivity, activity.getString(R.string.no_data));
        } else if (intent.getAction().equalsIgnoreCase("kft.act.drawer.open")) {
            EscCommand escCommand = new EscCommand();
            escCommand.openDrawer();
            activity.printEscTicketBytes(escCommand.getBuffer(), 1);
        } else if (intent.getAction().equalsIgnoreCase("kft.act.play.money")) {
            // A missing money extra defaults to 0 and is not spoken; only amounts above zero are
            // announced.
            double amount = intent.getDoubleExtra("money", 0.0d);
            if (amount > 0.0d) {
                ScanSaleActivity.speakAmount(activity, amount);
            }
        } else if (intent.getAction().equalsIgnoreCase("act.read.data")) {
            // Unlike the take-weight action, this data is passed unparsed and may be null.
            String data = intent.getStringExtra("data");
            if (activity.saleOptionDialog != null) {
                activity.saleOptionDialog.onWeightReceived(data);
            }
        }
    }
}
