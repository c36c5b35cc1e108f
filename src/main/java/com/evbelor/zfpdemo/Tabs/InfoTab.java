/*
 * Fragment whose buttons run printer information commands through the shared FiscalPrinterManager
 * instance. Each command runs inside a BackgroundTask behind a progress dialog. Click listeners
 * set in InitVews call Execute with an Operation, which is switched on inside the task. Results
 * are shown with MainActivity.alert and exceptions go to MainActivity.handleException. Reading the
 * serial number dispatches on the printer's country code to the matching device-specific call.
 */
package com.evbelor.zfpdemo.Tabs;

import progress.BackgroundTask;
import progress.ProgressRunner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evbelor.FiscalPrinterManager;
import com.evbelor.zfpdemo.MainActivity;
import com.evbelor.zfpdemo.MainActivity.Operation;
import com.evbelor.zfpdemo.R;

/**
 * InfoTab tryes to read library and fiscal printer information
 * */
public class InfoTab extends Fragment {

    /**
     * Root view inflated in onCreateView and passed to InitVews so the buttons can be wired.
     */
    View v;

    /** Executes printer info commands */
    final void Execute(final Operation operation)
    {
        // The command runs inside the task handed to ProgressRunner, which gets the title and
        // message shown here.
        ProgressRunner.execute(getActivity(), "Моля изчакайте...", "Изпълняване на команда", new BackgroundTask() {
            @Override
            public void run(ProgressRunner progress) {
                try {
                    // Any Operation value without a case here finishes the task without doing
                    // anything.
                    switch (operation) {
                        case PrintDiagnostics:
                            FiscalPrinterManager.getInstance().printDiagnostics();
                            break;
                        case ReadSN:
                            readSN();
                            break;
                        case ReadGSinfo:
                            /* ESC/POS GS I - request printer information */
                            FiscalPrinterManager.getInstance().rawWrite(new byte[]{0x1D, 0x49});
                            // The reply bytes are decoded as UTF-8 before they are shown.
                            byte[] data = FiscalPrinterManager.getInstance().rawRead(0d, "\n");
                            MainActivity.alert(new String(data, "UTF-8"));
                            break;
                        case GetLibVersions:
                            // Shows the library version and the definitions version on two lines.
                            MainActivity.alert(
                                    "Version FPcore " + FiscalPrinterManager.getInstance().getLibraryVersion() + "\n" +
                                            "Definitions " + Integer.toString(FiscalPrinterManager.getInstance().getVersionDefinition())
                            );
                            break;
                    }

                } catch (Exception e) {
                    // An exception from any branch, including text decoding, goes to
                    // handleException.
                    MainActivity.handleException(e);
                }
            }
        });
    }

    /**
     * Needs the inflated info layout, since it looks up each button by id and attaches a listener
     * that calls Execute.
     */
    private void InitVews(View v) {

        /** Button call method for reading Fiscal Printer's Serial number */
        v.findViewById(R.id.btnReadSN).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Execute(Operation.ReadSN);
            }
        });
        /** Button triggers ESC/POS command for reading Fiscal Printer's information */
        v.findViewById(R.id.btnReadGsInfo).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Execute(Operation.ReadGSinfo);
            }
        });
        /** Button prints diagnostic receipt */
        v.findViewById(R.id.btnPrintDiagnostics).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Execute(Operation.PrintDiagnostics);
            }
        });

    }

    /** Obtains and displays Serial number based on fiscal memory content */
    final void readSN()
    {
        try {
            String serialNum = null;
            // The switch on a String compares with equals. A country code other than BG, RO or GR
            // leaves serialNum null, and that null is what alert receives.
            switch (FiscalPrinterManager.getInstance().getCountry()) {
                case "BG":
                    // The Bulgarian device returns the serial and fiscal numbers together, and
                    // only SerialNumber is used.
                    serialNum = FiscalPrinterManager.getInstance().getBulgariaDevice().ReadSerialAndFiscalNums().SerialNumber;
                    break;
                case "RO":
                    serialNum = FiscalPrinterManager.getInstance().getRomaniaDevice().ReadSerialNum();
                    break;
                case "GR":
                    serialNum = FiscalPrinterManager.getInstance().getGreeceDevice().ReadSerialNum();
                    break;
            }


            MainActivity.alert(serialNum);
        } catch (Exception e) {
            // Exceptions here are passed to handleException.
            MainActivity.handleException(e);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // InitVews must run after inflation because it finds the buttons inside v.
        v = inflater.inflate(R.layout.info, container, false);
        InitVews(v);
        return v;
    }

}
