/*
 * Routes fiscal printer operations to one of three device objects chosen by the static country
 * code RO, BG or GR. configure stores the activity and the country. It then has setServerAddress2
 * build a fresh device for that country and point it at the saved server address; the other
 * operations expect that device to exist. Most operations switch on the country, forward to that
 * country's device and turn an exception into a short toast, with the reading methods then
 * returning null or 0. A country outside the three cases makes each switch do nothing.
 */
package com.evbelor;

import IxtaTra.Romania.FP;
import IxtaTra.Romania.OptionZeroing;

import android.app.Activity;
import android.util.Log;

public class FiscalPrinterManager {
    /**
     * Each country's device stays null until setServerAddress2 runs for that country, and every
     * such call replaces it with a new object. These fields are static, so all callers share them.
     */
    public static IxtaTra.Bulgaria.FP bulgariaDevice;
    public static IxtaTra.Greece.FP greeceDevice;
    /**
     * Set only by configure. showToast posts through it, so configure must run before any failure
     * can be reported.
     */
    Activity activity;
    /**
     * Static, with RO as the default. configure writes it through the instance, which changes it
     * for every caller.
     */
    public static String country = "RO";

    private static FiscalPrinterManager instance;
    /**
     * Lazily creates the one shared manager. It checks again inside the class lock, so two threads
     * arriving together still create a single instance.
     */
    public static FiscalPrinterManager getInstance() {
        if (instance == null) {
            synchronized (FiscalPrinterManager.class) {
                if (instance == null) {
                    instance = new FiscalPrinterManager();
                }
            }
        }
        return instance;
    }

    public static String getCountry() {
        return country;
    }


    private String logTag = "FPManager";

    /**
     * Posting to the UI thread lets the toast appear even when the failure happens on a worker
     * thread, such as the one initAsync starts.
     */
    private void showToast(final String msg) {
        activity.runOnUiThread(new ManagerToastRunnable(this, msg));
    }
    public static FP romaniaDevice;

    public static FP getRomaniaDevice() {
        return romaniaDevice;
    }
    public static IxtaTra.Bulgaria.FP getBulgariaDevice() { return bulgariaDevice; }
    public static IxtaTra.Greece.FP getGreeceDevice() { return greeceDevice; }

    /**
     * Static and usable without configure's activity. A failure here is printed as a stack trace
     * instead of being shown as a toast.
     */
    public static void closeReceipt() {
        try {
            switch (country) {
                case "RO": romaniaDevice.CashPayCloseReceipt(); break;
                case "BG": bulgariaDevice.CashPayCloseReceipt(); break;
                case "GR": greeceDevice.CashPayCloseReceipt(); break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    // --- Inicialização assíncrona ---
    public final void initAsync(final Activity activity) {
        // Returns at once while the setup runs on a new thread. The activity given here goes only
        // to the task and does not replace the one showToast uses.
        new Thread(new ClientInitTask(this,activity)).start();
    }

    // --- Configuração de país e servidor ---
    public final void configure(Activity activity, String country) {
        // The activity and the country must be stored before setServerAddress2, which picks the
        // device by country and reports failures through the activity.
        this.activity = activity;
        this.country = country;
        // Reads the server address saved under ZFTLAB_SERVER_ADDRESS in the ZFP_SETTINGS store and
        // falls back to a local default when none is saved.
        setServerAddress2(new PrefsStore(activity, "ZFP_SETTINGS")
                .getString("ZFTLAB_SERVER_ADDRESS", "http://localhost:4444/"));
    }

    // --- Métodos de endereçamento ---
    public final void setServerAddress2(String address) {
        // Builds a new device for the current country on every call, discarding the one held
        // before. Failures are both toasted and logged.
        try {
            switch (country) {
                case "RO":
                    romaniaDevice = new FP();
                    romaniaDevice.setServerAddress(address);
                    break;
                case "BG":
                    bulgariaDevice = new IxtaTra.Bulgaria.FP();
                    bulgariaDevice.setServerAddress(address);
                    break;
                case "GR":
                    greeceDevice = new IxtaTra.Greece.FP();
                    greeceDevice.setServerAddress(address);
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
            Log.e(logTag, ex.getMessage());
        }
    }

    /**
     * Needs setServerAddress2 to have built the current country's device. Otherwise the call
     * reaches a null device, and the resulting exception becomes a toast.
     */
    public final void setDeviceTcpSettings(String ipAddr, int tcpPort, String timeout) {
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.ServerSetDeviceTcpSettings(ipAddr, tcpPort, timeout);
                    break;
                case "BG":
                    bulgariaDevice.ServerSetDeviceTcpSettings(ipAddr, tcpPort, timeout);
                    break;
                case "GR":
                    greeceDevice.ServerSetDeviceTcpSettings(ipAddr, tcpPort, timeout);
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    // --- Comunicação direto ---
    public final void rawWrite(byte[] data) {
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.RawWrite(data);
                    break;
                case "BG":
                    bulgariaDevice.RawWrite(data);
                    break;
                case "GR":
                    greeceDevice.RawWrite(data);
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    /**
     * Returns the device's bytes, or null when the call fails or the country matches none of the
     * cases.
     */
    public final byte[] rawRead(Double timeout, String message) {
        try {
            switch (country) {
                case "RO":
                    return romaniaDevice.RawRead(timeout, message);
                case "BG":
                    return bulgariaDevice.RawRead(timeout, message);
                case "GR":
                    return greeceDevice.RawRead(timeout, message);
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
        return null;
    }

    // --- Configuração de porta serial ---
    public final void setSerialPortSettings(String strPortName) {
        // Passes 0 as the second argument for every country.
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.ServerSetDeviceSerialPortSettings(strPortName, 0);
                    break;
                case "BG":
                    bulgariaDevice.ServerSetDeviceSerialPortSettings(strPortName, 0);
                    break;
                case "GR":
                    greeceDevice.ServerSetDeviceSerialPortSettings(strPortName, 0);
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    // --- Definições internas ---
    public final void applyClientLibraryDefinitions() {
        // Errors are caught here and toasted. So when initAsync runs this, the task's own catch
        // sees only a failure that escapes while the toast is being shown.
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.ApplyClientLibraryDefinitions();
                    break;
                case "BG":
                    bulgariaDevice.ApplyClientLibraryDefinitions();
                    break;
                case "GR":
                    greeceDevice.ApplyClientLibraryDefinitions();
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    // --- Ações da impressora ---
    public final void openCashDrawer() {
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.CashDrawerOpen();
                    break;
                case "BG":
                    bulgariaDevice.CashDrawerOpen();
                    break;
                case "GR":
                    greeceDevice.CashDrawerOpen();
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    /**
     * The zeroing option comes from each country's own enum. Romania's value is named Not_zeroing,
     * the others Without_zeroing.
     */
    public final void printDailyReportWithoutZeroing() {
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.PrintDailyReport(OptionZeroing.Not_zeroing);
                    break;
                case "BG":
                    bulgariaDevice.PrintDailyReport(IxtaTra.Bulgaria.OptionZeroing.Without_zeroing);
                    break;
                case "GR":
                    greeceDevice.PrintDailyReport(IxtaTra.Greece.OptionZeroing.Without_zeroing);
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    public final void printDailyReportWithZeroing() {
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.PrintDailyReport(OptionZeroing.Zeroing);
                    break;
                case "BG":
                    bulgariaDevice.PrintDailyReport(IxtaTra.Bulgaria.OptionZeroing.Zeroing);
                    break;
                case "GR":
                    greeceDevice.PrintDailyReport(IxtaTra.Greece.OptionZeroing.Zeroing);
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    public final void printDiagnostics() {
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.PrintDiagnostics();
                    break;
                case "BG":
                    bulgariaDevice.PrintDiagnostics();
                    break;
                case "GR":
                    greeceDevice.PrintDiagnostics();
                    break;
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
    }

    // --- Informação ---
    // versão fixa da biblioteca; falha se o dispositivo ainda não existir
    public final String getLibraryVersion() {
        try {
            switch (country) {
                case "RO":
                    romaniaDevice.getClass();
                    return "1.0.1.3";
                case "BG":
                    bulgariaDevice.getClass();
                    return "1.0.1.3";
                case "GR":
                    greeceDevice.getClass();
                    return "1.0.1.3";
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
        // Reached after a failure or for a country outside the three cases.
        return null;
    }

    /**
     * Returns the device's definition version, or 0 after a failure or for a country outside the
     * three cases.
     */
    public final int getVersionDefinition() {
        try {
            switch (country) {
                case "RO":
                    return romaniaDevice.getVersionDef();
                case "BG":
                    return bulgariaDevice.getVersionDef();
                case "GR":
                    return greeceDevice.getVersionDef();
            }
        } catch (Exception ex) {
            showToast(ex.getMessage());
        }
        return 0;
    }
}
