/*
 * ListView adapter for the serial device list that tracks one selected row. A row click selects
 * that row, and the row's button both selects and connects, each reported through the optional
 * PrinterSelectionCallback. The selected row gets a highlighted background and its sub-container
 * shown, while the other rows are grey with the container hidden.
 */
package com.brivofen.pos2.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;

import java.util.List;

final class PrinterListAdapter extends BaseAdapter {
    private List<PrinterInfo> printers;
    final SerialPortActivity activity;
    private PrinterSelectionCallback selectListener;
    /**
     * Starts at 0, so the first row is highlighted before any click, even though no callback has
     * fired for it.
     */
    private int selectedIndex = 0;
    private Context context;

    public PrinterListAdapter(SerialPortActivity mSerialPortActivity, Context context, List<PrinterInfo> printers) {
        super();
        this.activity = mSerialPortActivity;
        this.context = context;
        this.printers = printers;
    }

    private PrinterInfo getPrinter(int position) {
        return printers.get(position);
    }

    final void onItemSelected(int position, PrinterInfo printer) {
        selectedIndex = position;
        if (selectListener != null) {
            selectListener.onSelected(printer);
        }
        notifyDataSetChanged();
    }

    public final void setSelectListener(PrinterSelectionCallback callback) {
        selectListener = callback;
    }

    /**
     * Redraws first, then reports onSelected before onConnect, so a listener sees the selection
     * before the connect request; with no listener only the redraw happens.
     */
    final void onItemConnect(int position, PrinterInfo printer) {
        selectedIndex = position;
        notifyDataSetChanged();
        if (selectListener != null) {
            selectListener.onSelected(printer);
            selectListener.onConnect(printer);
        }
    }

    @Override
    public int getCount() {
        return printers.size();
    }

    @Override
    public Object getItem(int position) {
        return getPrinter(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PrinterViewHolder holder;
        // Views are recycled: a row is inflated, and its child views are cached in a
        // PrinterViewHolder tag, only when no convertView is given.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_printer_setting, null);
            holder = new PrinterViewHolder(this);
            holder.container = convertView.findViewById(R.id.vw);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.typeView = (TextView) convertView.findViewById(R.id.tv_type);
            holder.connView = (TextView) convertView.findViewById(R.id.tv_conn);
            holder.deviceView = (TextView) convertView.findViewById(R.id.tv_device);
            holder.button = (Button) convertView.findViewById(R.id.btn);
            convertView.setTag(holder);
        } else {
            holder = (PrinterViewHolder) convertView.getTag();
        }
        holder.button.setText(R.string.select_serial_port);
        holder.connView.setVisibility(View.GONE);
        PrinterInfo target = getPrinter(position);
        // The device line is pathAndBaud, a space, then framing, with empty parts left blank; for
        // example, "/dev/ttyS1 9600" and "8N1" give "/dev/ttyS1 9600 8N1".
        String brandModel = (StringUtils.isEmpty(target.pathAndBaud) ? "" : target.pathAndBaud) + " ";
        String model = brandModel + (StringUtils.isEmpty(target.framing) ? "" : target.framing);
        String type = target.type;
        // An empty type is left unchanged; otherwise the length is appended, so type "Scale" with
        // length 12 becomes "Scale(B12)".
        if (!StringUtils.isEmpty(type)) {
            type = type + String.format("(B%d)", target.respByteLength);
        }
        holder.typeView.setText(type);
        holder.deviceView.setText(model);
        holder.nameView.setText(target.name);
        holder.connView.setText(target.connected ? activity.getString(R.string.printer_connected) : activity.getString(R.string.printer_unconnected));
        // Listeners are rebuilt on each bind so that a recycled view carries the current position
        // and device.
        holder.button.setOnClickListener(new PrinterButtonClickListener(this, position, target));
        convertView.setOnClickListener(new PrinterItemClickListener(this, position, target));
        int bgRes = selectedIndex == position ? R.drawable.bg_keyboard_selected : R.color.disableColor;
        convertView.setBackgroundResource(bgRes);
        int subVisible = selectedIndex == position ? View.VISIBLE : View.GONE;
        holder.container.setVisibility(subVisible);
        return convertView;
    }
}
