/*
 * Shows a list of UsbDevice objects in a list-style view, one row per device, and reuses inflated
 * rows through a holder stored as each view's tag. The list is kept by reference, so count and
 * rows follow whatever the caller's list holds when the view asks for them.
 */
package com.evbelor.zfpdemo.Adapters;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evbelor.zfpdemo.R;

import java.util.List;

/**
 * Adapter for USB devices
 */
public class DeviceAdapter extends BaseAdapter {

    private List<UsbDevice> mDeviceList;
    private Context mContext;

    public DeviceAdapter(Context context, List<UsbDevice> deviceList){
        mContext = context;
        mDeviceList = deviceList;
    }

    @Override
    public int getCount() {
        return mDeviceList.size();
    }

    @Override
    public UsbDevice getItem(int position) {
        return mDeviceList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so the row is inflated and its
        // three text views are looked up once and cached in the tag. Recycled rows skip those
        // lookups.
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_device, null);
            holder = new ViewHolder();

            holder.name = convertView.findViewById(R.id.tv);
            holder.deviceName = convertView.findViewById(R.id.tv_device_name);
            holder.manufacturerName = convertView.findViewById(R.id.tv_manufacturer_name);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        UsbDevice device = getItem(position);
        // The ints are joined as decimal text, so product 8963 and vendor 1659 give "/8963/1659".
        holder.name.setText("/" + device.getProductId() + "/" + device.getVendorId());
        holder.deviceName.setText(device.getDeviceName());
        // getProductName exists only from API 21, so on older versions this view is never set and
        // a recycled row keeps its earlier text.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            holder.manufacturerName.setText(device.getProductName());
        }

        return convertView;
    }

    /**
     * Caches the row's text views so getView can avoid repeated findViewById calls on recycled
     * rows.
     */
    class ViewHolder {
        public TextView name;
        public TextView deviceName;
        public TextView manufacturerName;
    }

}
