/*
 * Each button maps to an Operation through click, and Execute runs that operation inside a
 * ProgressRunner task shown with a wait message. The helpers read the EditText fields wired in
 * onCreateView, so the view must exist first. They branch on FiscalPrinterManager.getCountry to
 * call the Romanian, Bulgarian or Greek device, and any other country code does nothing.
 * Exceptions from any step go to MainActivity.handleException, so they do not escape the task.
 */
package com.evbelor.zfpdemo.Tabs;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.evbelor.FiscalPrinterManager;
import com.evbelor.zfpdemo.MainActivity;
import com.evbelor.zfpdemo.MainActivity.Operation;
import com.evbelor.zfpdemo.R;

import progress.BackgroundTask;
import progress.ProgressRunner;

/**
 * ReceiptTab drives a fiscal receipt by hand on the selected country's printer: open it with the
 * operator's password, sell articles, pay in cash and close, or cancel; also drawer and paper feed.
 */
public class ReceiptTab extends Fragment {

    /**
     * Input fields bound in onCreateView; null until the view exists.
     */
    EditText operPass, unp, artName, artPrice, artQty, discount;

    /** Executes receipt commands */
    final void Execute(final Operation operation) {
        // Every operation, including close-in-cash, which reads no field, goes through this one
        // task so errors are reported in one place.
        ProgressRunner.execute(getActivity(), "Please wait...", "Execute a command", new BackgroundTask() {
            @Override
            public void run(ProgressRunner progress) {
                try {
                    switch (operation) {
                        case OpenFiscReceipt:
                            openReceipt();
                            break;
                        case Sell:
                            sell();
                            break;
                        case CloseFiscReceiptInCash:
                            // Closing in cash is handled by FiscalPrinterManager itself, with no
                            // country switch here.
                            FiscalPrinterManager.closeReceipt();
                            break;
                        case CancelFiscalReceipt:
                            cancelReceipt();
                            break;
                        case CashDrawerOpen:
                            FiscalPrinterManager.getInstance().openCashDrawer();
                            break;
                        case PaperFeed:
                            paperFeed();
                            break;
                    }
                } catch (Exception e) {
                    // Any failure, including a NumberFormatException from a bad price, quantity or
                    // discount, is passed to handleException.
                    MainActivity.handleException(e);
                }
            }
        });
    }

    /**
     * Blank or whitespace-only text yields def, and any other text must parse as a double or
     * parseDouble throws; for example " 2.5 " gives 2.5, and "" with def 1 gives 1.
     */
    private static Double number(EditText field, double def) {
        String text = field.getText().toString().trim();
        return text.isEmpty() ? def : Double.parseDouble(text);
    }

    final void openReceipt() throws Exception {
        // The operator password is passed as typed, without trimming.
        String pass = operPass.getText().toString();
        switch (FiscalPrinterManager.getCountry()) {
            case "RO":
                // All three branches pass 1.0 as the first argument and step-by-step printing;
                // only the Bulgarian call also sends the UNP field text, along with brief format
                // and VAT printing.
                FiscalPrinterManager.getRomaniaDevice().OpenReceipt(1.0, pass,
                        IxtaTra.Romania.OptionFiscalReceiptPrintType.Step_by_step_printing);
                break;
            case "BG":
                FiscalPrinterManager.getBulgariaDevice().OpenReceipt(1.0, pass, IxtaTra.Bulgaria.OptionReceiptFormat.Brief,
                        IxtaTra.Bulgaria.OptionPrintVAT.Yes, IxtaTra.Bulgaria.OptionFiscalRcpPrintType.Step_by_step_printing,
                        unp.getText().toString());
                break;
            case "GR":
                FiscalPrinterManager.getGreeceDevice().OpenReceipt(1.0, pass, IxtaTra.Greece.OptionPrintVAT.Yes,
                        IxtaTra.Greece.OptionReceiptPrintType.Step_by_step_printing);
                break;
        }
    }

    final void sell() throws Exception {
        String name = artName.getText().toString();
        // An empty price sells at 0 and an empty quantity defaults to 1.
        Double price = number(artPrice, 0);
        Double qty = number(artQty, 1);
        // An empty discount is passed as null instead of 0, so the device call gets no discount
        // value.
        Double disc = discount.getText().toString().trim().isEmpty() ? null : number(discount, 0);
        switch (FiscalPrinterManager.getCountry()) {
            case "RO":
                // Each country uses its own sell call: Romania with VAT class A, Bulgaria with VAT
                // class 0, and Greece through SellPLUfromDep with 1 as the second argument; the
                // trailing null and empty arguments are fixed.
                FiscalPrinterManager.getRomaniaDevice().SellPLUwithSpecifiedVAT(name, IxtaTra.Romania.OptionVATClass.VAT_Class_A,
                        price, qty, disc, null, null, null, "", "");
                break;
            case "BG":
                FiscalPrinterManager.getBulgariaDevice().SellPLUwithSpecifiedVAT(name, IxtaTra.Bulgaria.OptionVATClass.VAT_Class_0,
                        price, qty, disc, null);
                break;
            case "GR":
                FiscalPrinterManager.getGreeceDevice().SellPLUfromDep(name, 1, price, qty, disc, null, null);
                break;
        }
    }

    final void cancelReceipt() throws Exception {
        switch (FiscalPrinterManager.getCountry()) {
            case "RO":
                FiscalPrinterManager.getRomaniaDevice().CancelReceipt();
                break;
            case "BG":
                FiscalPrinterManager.getBulgariaDevice().CancelReceipt();
                break;
            case "GR":
                FiscalPrinterManager.getGreeceDevice().CancelReceipt();
                break;
        }
    }

    final void paperFeed() throws Exception {
        switch (FiscalPrinterManager.getCountry()) {
            case "RO":
                FiscalPrinterManager.getRomaniaDevice().PaperFeed();
                break;
            case "BG":
                FiscalPrinterManager.getBulgariaDevice().PaperFeed();
                break;
            case "GR":
                FiscalPrinterManager.getGreeceDevice().PaperFeed();
                break;
        }
    }

    /**
     * Each listener captures its own operation, so one Execute serves all six buttons.
     */
    private void click(View v, int id, final Operation operation) {
        v.findViewById(id).setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Execute(operation);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The fields are looked up before the listeners are set, since a click reads them.
        View v = inflater.inflate(R.layout.receipt, container, false);
        operPass = (EditText) v.findViewById(R.id.tbOperator1pass);
        unp = (EditText) v.findViewById(R.id.tbUnp);
        artName = (EditText) v.findViewById(R.id.tbArtName);
        artPrice = (EditText) v.findViewById(R.id.tbArtPrice);
        artQty = (EditText) v.findViewById(R.id.tbArtQty);
        discount = (EditText) v.findViewById(R.id.tbDiscount);
        click(v, R.id.btnOpenFiscalReceipt, Operation.OpenFiscReceipt);
        click(v, R.id.btnSellArticle, Operation.Sell);
        click(v, R.id.btnCloseFiscalReceiptInCash, Operation.CloseFiscReceiptInCash);
        click(v, R.id.btnCancelFiscalReceipt, Operation.CancelFiscalReceipt);
        click(v, R.id.btnCashDrawerOpen, Operation.CashDrawerOpen);
        click(v, R.id.btnFeed, Operation.PaperFeed);
        return v;
    }
}
