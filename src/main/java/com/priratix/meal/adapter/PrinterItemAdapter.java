/*
 * Binds printer indexes, each held as a decimal string, to rows showing connection color, a stored
 * device label, a title and a save button. Printers come from Printer.getPrinters() and strings
 * from the outer adapter's preferences, keyed by that index.
 */
package com.priratix.meal.adapter;

import android.widget.TextView;

import com.lorvatia.core.widget.smartrefresh.adapter.BaseRecyclerAdapter;
import com.lorvatia.core.widget.smartrefresh.adapter.SmartViewHolder;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.printer.Printer;
import com.priratix.meal.bean.SysMenu;

import java.util.List;

final class PrinterItemAdapter extends BaseRecyclerAdapter {
    final PrintersAdapter adapter;
    final SysMenu menu;

    PrinterItemAdapter(PrintersAdapter adapter, List list, SysMenu menu) {
        super(list, R.layout.ml_item_printer);
        this.adapter = adapter;
        this.menu = menu;
    }

    @Override
    protected final void onBindViewHolder(SmartViewHolder holder, Object printerObj, int position) {
        // Each item is a printer index as a decimal string; it must parse and lie within
        // Printer.getPrinters().
        final int printer = Integer.parseInt((String) printerObj);
        //打印机
        final Printer info = Printer.getPrinters()[printer];
        if (info != null) {
            // Green when connected, the area color otherwise; when the slot is null the background
            // is not set, so the row keeps whatever color it had.
            holder.getView(R.id.root).setBackgroundColor(adapter.context.getResources().getColor(info.isConnected() ? R.color.kGreenColor : R.color.ml_area_color));
        }

        // For index 2 the key is "DeviceInfo2"; a missing key shows an empty label.
        String printerSn = adapter.preferences.getString("DeviceInfo" + printer, "");
        ((TextView) holder.getView(R.id.tv1)).setText(printerSn);

        // the title is only shown for an error-free printer that has an address
        String printerTitle = "";
        if (info == null || info.getError() == null) {
            if (info != null && !StringUtils.isEmpty(info.getAddress())) {
                printerTitle = adapter.preferences.getString("DeviceTitle" + printer, "");
            }
        }
        holder.setMoreText(printerTitle);

        // The row position is used for the redraw, while the parsed printer index goes to onSave.
        holder.getView(R.id.iv).setOnClickListener(new PrinterSaveClickListener(this, position, printer, this.menu));
    }


}
