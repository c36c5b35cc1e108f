package com.brivofen.printer.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

/**
 * A picked device row ("name\naddress") goes back to the caller as "bt_address" (the address)
 * and "bt_name"; the header row and a row without an address pick nothing.
 */
final class ItemClickHandler implements AdapterView.OnItemClickListener {
    final BTDevicesActivity activity;

    ItemClickHandler(BTDevicesActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        String item = activity.deviceAdapter.getItem(position);
        if (position == 0 || item == null || !item.contains("\n")) {
            return;
        }
        if (activity.bluetoothAdapter != null) {
            activity.bluetoothAdapter.cancelDiscovery();
        }
        Intent result = new Intent();
        result.putExtra("bt_name", item.substring(0, item.indexOf('\n')));
        result.putExtra("bt_address", item.substring(item.indexOf('\n') + 1));
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
