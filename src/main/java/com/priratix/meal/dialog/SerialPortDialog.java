/*
 * Serial-port settings dialog. It lists the device paths reported by SerialPortFinder in one
 * spinner, preselects an entry there and in the baud-rate spinner, and docks itself at the
 * bottom-left. Only the close button gets a listener, and neither spinner's selection is read in
 * this class.
 */
package com.priratix.meal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.brivofen.pos.R;
import com.brivofen.serialport.SerialPortFinder;

import java.util.ArrayList;
import java.util.List;

public class SerialPortDialog extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.ml_dlg_serial_port, null);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new SerialPortDismissClickListener(this));
        rootView.findViewById(R.id.tv);
        final Spinner mSpinner = (Spinner) rootView.findViewById(R.id.SpinnerCOMA);
        final Spinner  mSpinner2 = (Spinner) rootView.findViewById(R.id.SpinnerBaudRateCOMA);
        // Each path is copied into a list for the ArrayAdapter, and sim keeps the index of the
        // last entry that matches the comparison below, or 0 if none does.
        SerialPortFinder serialPortFinder = new SerialPortFinder();
        String[] entryValues = serialPortFinder.getAllDevicesPath();
        List<String> allDevicesPath = new ArrayList<String>();
        int sim = 0;
        for (int i = 0; i < entryValues.length; i++) {
            allDevicesPath.add(entryValues[i]);
            if(entryValues[i].equalsIgnoreCase("")){
                sim = i;
            }
        }
        ArrayAdapter<String> devPathAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_spinner_item, allDevicesPath);
        devPathAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        mSpinner.setAdapter(devPathAdapter);
        // With no devices found, setSelection is skipped and the spinner stays empty.
        if (allDevicesPath.size() > 0) {
            mSpinner.setSelection(sim);
        }
        // Selects position 3, the fourth entry of the baud-rate spinner.
        mSpinner2.setSelection(3);
        return rootView;
    }


    /**
     * Fixed width_sale width at full height, bottom-left; unlike the search dialogs it has no
     * right-side mode.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            int width = getResources().getDimensionPixelSize(R.dimen.width_sale);

            window.setGravity(Gravity.BOTTOM | Gravity.LEFT);
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
