/*
 * Dialog that lists paired Bluetooth devices whose names start with a prefix from the Serials
 * string array, and hands out the chosen name. The spinner is bound in onCreateView and refilled
 * on every onResume, and getData reads its current selection.
 */
package com.evbelor.zfpdemo.Tabs;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.evbelor.zfpdemo.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class BluetoothConnTab extends DialogFragment {
    private String mText = "";
    private Spinner bluetoothDevs;

    public static BluetoothConnTab createInstance(String text){
        BluetoothConnTab btc = new BluetoothConnTab();
        btc.mText = text;
        return btc;
    }

    /**
     * Returns an empty string before the view exists or when nothing is selected. Otherwise each
     * space becomes %20, so "AB 12" becomes "AB%2012".
     */
    public String getData(){
        if(bluetoothDevs == null || bluetoothDevs.getSelectedItem() == null)
             return "";
        String data = bluetoothDevs.getSelectedItem().toString();
        return data.replaceAll(" ", "%20");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.bluetooth_con, container, false);
        bluetoothDevs = (Spinner) v.findViewById(R.id.tbDeviceDeviceNames);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The list is rebuilt from scratch on each resume, so it reflects the pairings at the time
        // the dialog is shown again.
        Set<BluetoothDevice> pairedList = BluetoothAdapter.getDefaultAdapter().getBondedDevices();
        String curDevName;
        List<String> btFiscalDevs = new ArrayList<>();

        for(BluetoothDevice curDevice:pairedList) {

            curDevName = curDevice.getName();
            // The prefix array is loaded again for each paired device.
            String[] validBluetoothDevicePrefixes = getResources().getStringArray(R.array.Serials);

            // A name is added once per matching prefix, so a name that matches two prefixes
            // appears twice in the spinner.
            for (String curPrefix : validBluetoothDevicePrefixes) {
                if (curDevName.startsWith(curPrefix))
                    btFiscalDevs.add(curDevName);
            }

        }
        ArrayAdapter bluetoothDevsAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_spinner_item, btFiscalDevs);
        bluetoothDevsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        bluetoothDevs.setAdapter(bluetoothDevsAdapter);
    }



}
