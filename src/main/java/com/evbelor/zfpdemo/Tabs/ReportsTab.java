/*
 * Fragment for printing X and Z daily reports and for showing the ejRes text. Report commands run
 * inside a BackgroundTask behind a progress dialog. Buttons wired in InitVews call Execute with an
 * Operation. Success is reported with MainActivity.info, and failures show the exception message
 * through MainActivity.alert. The third button puts ejRes into a scrollable text view and scrolls
 * it to the bottom.
 */
package com.evbelor.zfpdemo.Tabs;

import progress.BackgroundTask;
import progress.ProgressRunner;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.evbelor.FiscalPrinterManager;
import com.evbelor.zfpdemo.MainActivity;
import com.evbelor.zfpdemo.MainActivity.Operation;
import com.evbelor.zfpdemo.R;

public class ReportsTab extends Fragment{

    View v;
    String ejRes;
    TextView readEjTxt;
    EditText  startNum, endNum;

    /** Executes fiscal printer report commands */
    final void Execute(final Operation operation) {
        ProgressRunner.execute(getActivity(),
                // Title:
                "Please wait...",
                // Message:
                "Execute a command",
                // Task:
                new BackgroundTask() {
                    @Override
                    public void run(ProgressRunner progress) {
                        try {
                            // Only PrintXReport and PrintZReport have cases, and other values
                            // finish without any message.
                            switch (operation) {
                                case PrintXReport:
                                    FiscalPrinterManager.getInstance().printDailyReportWithoutZeroing();
                                    MainActivity.info("Success");
                                    break;
                                case PrintZReport:
                                    // Differs from the X case only in calling the zeroing variant
                                    // of the daily report.
                                    FiscalPrinterManager.getInstance().printDailyReportWithZeroing();
                                    MainActivity.info("Success");
                                    break;
                            }

                        } catch (Exception e) {
                            // Unlike InfoTab, errors here show only the exception's message
                            // instead of going to handleException.
                            MainActivity.alert(e.getMessage());
                        }
                    }
                });
    }
    /**
     * Must be given the inflated reports layout, since it caches the text view and the two number
     * fields and attaches the click listeners.
     */
    private void InitVews(View v) {
        readEjTxt = (TextView) v.findViewById(R.id.respEjTxt);
        endNum = (EditText) v.findViewById(R.id.tbEndNum);
        startNum = (EditText) v.findViewById(R.id.tbStartNum);
        /** Button print X report */
        v.findViewById(R.id.btnPrintXreport).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Execute(Operation.PrintXReport);
            }
        });
        /** Button print Z report */
        v.findViewById(R.id.btnPrintZreport).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Execute(Operation.PrintZReport);
            }
        });

        v.findViewById(R.id.btnReadEj).setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Execute(Operation.ReadEJ);
                // The text view is made scrollable, filled with ejRes, then scrolled so that its
                // last line is visible.
                readEjTxt.setMovementMethod(new ScrollingMovementMethod());
                readEjTxt.setText(ejRes);
                // The top of the line just past the last one equals the full text height, and the
                // view height is taken from it. For example, 1200 px of text in a 400 px view
                // gives a scroll to y = 800.
                int scrollAmount = readEjTxt.getLayout().getLineTop(readEjTxt.getLineCount()) - readEjTxt.getHeight();
                // if there is no need to scroll, scrollAmount will be <=0
                if (scrollAmount > 0)
                    readEjTxt.scrollTo(0, scrollAmount);
            }
        });

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept in v and wired by InitVews before it is returned.
        v = inflater.inflate(R.layout.reports, container, false);
        InitVews(v);
        return v;
    }
}
