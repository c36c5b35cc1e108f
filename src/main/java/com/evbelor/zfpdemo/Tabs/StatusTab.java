package com.evbelor.zfpdemo.Tabs;

import IxtaTra.Bulgaria.StatusRes;

import progress.BackgroundTask;
import progress.ProgressRunner;

import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.TextView;

import com.evbelor.FiscalPrinterManager;
import com.evbelor.zfpdemo.MainActivity;
import com.evbelor.zfpdemo.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * StatusTab.java -- class StatusTab
 * This is a demo class - it will be used to show contents of status class in GridView
 */

public class StatusTab extends Fragment {

    /**
     * One status object per country. Only the one matching the selected country is filled by its
     * read method.
     */
    StatusRes status;   
    IxtaTra.Greece.StatusRes statusGR;
    IxtaTra.Romania.StatusRes statusRO;
    GridView statusGridView;
    ArrayList<String> listItems = new ArrayList<String>();
    ArrayAdapter<String> adapter;
    /**
     * Kept parallel to listItems: index i holds the flag for label i. Both lists are cleared and
     * appended together.
     */
    ArrayList<Boolean> boolListItems = new ArrayList<Boolean>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, 
            Bundle savedInstanceState)
    {
        View view = inflater.inflate(R.layout.status, container, false);
        statusGridView = (GridView) view.findViewById(R.id.statusGridView);

        // ReadStatus button on click event handler
        view.findViewById(R.id.readStatusBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FiscalPrinterManager.getInstance();
                // Only "BG", "RO" and "GR" trigger a read. Any other code leaves the grid
                // unchanged.
                switch  (FiscalPrinterManager.getCountry()) {
                    case "BG":
                        readStatus();
                        break;
                    case "RO":
                        readStatus_RO();
                        break;
                    case "GR":
                        readStatus_GR();
                        break;                      
                }
            }
        });

        
        adapter = new ArrayAdapter<String>(getActivity(),
                android.R.layout.simple_list_item_1, listItems) {

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {

                View view = super.getView(position, convertView, parent);

                TextView textView = (TextView) view.findViewById(android.R.id.text1);
                // Before the first read there are no flags, so cells keep the default style.
                // Afterwards true shows green and false shows grey.
                if (!boolListItems.isEmpty()) {
                    // position indexes both lists, so they must stay the same length.
                    if (boolListItems.get(position))
                        textView.setBackgroundColor(getResources().getColor(R.color.green));
                    else {
                        textView.setBackgroundColor(getResources().getColor(R.color.grey));
                    }

                    textView.setTextSize(12);
                    textView.setTypeface(textView.getTypeface(), Typeface.BOLD);
                    return view;
                }
                else {
                    return view;
                }

            }
        };
        statusGridView.setAdapter(adapter);
        return view;
    }

    // read status
    public void readStatus() {
        ProgressRunner.execute(getActivity(), "Please wait...", "Status reading", new BackgroundTask() {
            @Override
            public void run(ProgressRunner progress_dialog) {
                // read status from the fp
                try {
                    FiscalPrinterManager.getInstance();
                    status = FiscalPrinterManager.getBulgariaDevice().ReadStatus();  // returns object of StatusRes class
                }
                catch (Exception ex) {
                    // The field is only assigned on success, so after a failure it still holds the
                    // previous status and that is listed again.
                    MainActivity.alert(ex.getMessage());
                }
            }
        });

        // we have status object
        if (status != null) {
            // list of all properties of StatusRes.java class and their corresponding values
            if (!listItems.isEmpty()) {
                listItems.clear();
                boolListItems.clear();
            }

            // read the declared fields of status class via reflection
            Class cls = status.getClass();
            // getDeclaredFields returns only fields declared on this class, in no guaranteed
            // order, so grid order may differ from source order.
            for (Field fld : cls.getDeclaredFields()) {
                // skip static fields
                if (!Modifier.isStatic(fld.getModifiers())) {
                    String fldName = fld.getName();
                    // The flag is added before its label, so both lists grow in step.
                    boolListItems.add((getProperty(status, fldName)));
                    // Underscores become spaces for display, e.g. "Some_flag" shows as "Some
                    // flag".
                    listItems.add(fldName.replace('_', ' '));
                }
            }
            // Refresh the grid only after both lists are fully rebuilt.
            adapter.notifyDataSetChanged();
        }
    }

    
    /**
     * Same steps as readStatus, but for the Greek device and statusGR.
     */
    public void readStatus_GR() {
        ProgressRunner.execute(getActivity(), "Please wait...", "Status reading", new BackgroundTask() {
            @Override
            public void run(ProgressRunner progress_dialog) {
                // read status from the fp
                try {
                    FiscalPrinterManager.getInstance();
                    statusGR = FiscalPrinterManager.getGreeceDevice().ReadStatus();  // returns object of StatusRes class
                }
                catch (Exception ex) {
                    MainActivity.alert(ex.getMessage());
                }
            }
        });

        // we have status object
        if (statusGR != null) {
            // list of all properties of StatusRes.java class and their corresponding values
            if (!listItems.isEmpty()) {
                listItems.clear();
                boolListItems.clear();
            }

            // read the declared fields of status class via reflection
            Class cls = statusGR.getClass();
            for (Field fld : cls.getDeclaredFields()) {
                // skip static fields
                if (!Modifier.isStatic(fld.getModifiers())) {
                    String fldName = fld.getName();
                    boolListItems.add((getProperty(statusGR, fldName)));
                    listItems.add(fldName.replace('_', ' '));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    
    
    /**
     * Same steps as readStatus, but for the Romanian device and statusRO.
     */
    public void readStatus_RO() {
        ProgressRunner.execute(getActivity(), "Please wait...", "Status reading", new BackgroundTask() {
            @Override
            public void run(ProgressRunner progress_dialog) {
                // read status from the fp
                try {
                    FiscalPrinterManager.getInstance();
                    statusRO = FiscalPrinterManager.getRomaniaDevice().ReadStatus();  // returns object of StatusRes class
                }
                catch (Exception ex) {
                    MainActivity.alert(ex.getMessage());
                }
            }
        });

        // we have status object
        if (statusRO != null) {
            // list of all properties of StatusRes.java class and their corresponding values
            if (!listItems.isEmpty()) {
                listItems.clear();
                boolListItems.clear();
            }

            // read the declared fields of status class via reflection
            Class cls = statusRO.getClass();
            for (Field fld : cls.getDeclaredFields()) {
                // skip static fields
                if (!Modifier.isStatic(fld.getModifiers())) {
                    String fldName = fld.getName();
                    boolListItems.add((getProperty(statusRO, fldName)));
                    listItems.add(fldName.replace('_', ' '));
                }
            }
            adapter.notifyDataSetChanged();
        }
    }
    
    
    // get the boolean value of wanted property
    public static boolean getProperty(Object status, String methodName) {
        // we call getProperty() method with parameters: status object and
        // its property name (String with the field name, which
        // we want to get its value)
        // using *reflection* we can called them
        try {
            // Builds the getter name from the field name, e.g. "some_flag" becomes "getSome_flag".
            // An empty name throws here and yields false.
            methodName = "get" + methodName.substring(0, 1).toUpperCase() + methodName.substring(1);
            // getMethod finds only public methods, including inherited ones.
            Method method = status.getClass().getMethod(methodName);
            // A non-Boolean result throws ClassCastException and a null result throws
            // NullPointerException. Both are caught below.
            return (boolean) method.invoke(status);
        }
        catch (Exception ex) {
            // some error occured
        }
        // Any failure, such as a missing getter or a non-boolean value, is shown as false (grey).
        return false;
    }
}
