/*
 * Stand-in for the DevicesFragment of the simple_usb_terminal sample (de.kai_morich), which no
 * registry serves: lists the attached USB serial devices (one row a port, with its state) and tells
 * the listener which one the user picked. Its views are built in code.
 */
package de.kai_morich.simple_usb_terminal;

import android.content.Context;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.hoho.android.usbserial.driver.UsbSerialDriver;
import com.hoho.android.usbserial.driver.UsbSerialProber;

import java.util.ArrayList;
import java.util.List;

public class DevicesFragment extends Fragment {

    /** Told which port the user picked, and when the list asks to be closed. */
    public interface ConnectSerialListener {
        void connect(int position, int deviceId, int portNum, int baudRate);

        void close();
    }

    static final class Row {
        final UsbDevice device;
        final int port;
        String status = "";

        Row(UsbDevice device, int port) {
            this.device = device;
            this.port = port;
        }
    }

    private final List<Row> rows = new ArrayList<>();
    private ArrayAdapter<String> adapter;
    private TextView paramView;
    private String serialParam = "";
    private int baudRate = 9600;
    private int deviceId;
    private ConnectSerialListener listener;

    public void setSerialParam(String serialParam) {
        this.serialParam = serialParam;
        if (paramView != null) paramView.setText(serialParam);
    }

    public void setBaudRate(int baudRate) {
        this.baudRate = baudRate;
    }

    /** The device shown as the chosen one. */
    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public void setListener(ConnectSerialListener listener) {
        this.listener = listener;
    }

    public void connectStatus(int index, String status) {
        if (index >= 0 && index < rows.size()) rows.get(index).status = status;
    }

    public void refreshUI() {
        if (adapter == null) return;
        adapter.clear();
        for (Row row : rows) {
            String mark = row.device.getDeviceId() == deviceId ? "* " : "";
            adapter.add(mark + row.device.getDeviceName() + " port " + row.port
                    + " (" + row.device.getVendorId() + "/" + row.device.getProductId() + ") " + row.status);
        }
        adapter.notifyDataSetChanged();
    }

    /** Finds the attached devices that a prober takes, one row a port. */
    void refreshDevices() {
        rows.clear();
        UsbManager manager = (UsbManager) getActivity().getSystemService(Context.USB_SERVICE);
        UsbSerialProber defaultProber = UsbSerialProber.getDefaultProber();
        UsbSerialProber customProber = CustomProber.getCustomProber();
        for (UsbDevice device : manager.getDeviceList().values()) {
            UsbSerialDriver driver = defaultProber.probeDevice(device);
            if (driver == null) driver = customProber.probeDevice(device);
            if (driver != null) {
                for (int port = 0; port < driver.getPorts().size(); port++) {
                    rows.add(new Row(device, port));
                }
            }
        }
        refreshUI();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        paramView = new TextView(context);
        paramView.setText(serialParam);
        root.addView(paramView);
        ListView list = new ListView(context);
        adapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            Row row = rows.get(position);
            if (listener != null) listener.connect(position, row.device.getDeviceId(), row.port, baudRate);
        });
        root.addView(list, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        refreshDevices();
    }
}
