/*
 * Holds device parameters: a POS number and six switches, each stored as its own Option enum whose
 * toString gives 0 or 1. Enum fields that are never set stay null, so calling toString on the
 * value a getter returns then throws NullPointerException.
 */
package IxtaTra.Romania;

public class ParametersRes {

    public Double POSNum;
    public OptionPrintLogo OptionPrintLogo;
    public OptionAutoOpenDrawer OptionAutoOpenDrawer;
    public OptionAutoCut OptionAutoCut;
    /**
     * Auto gives the device value 0 and Manual gives 1.
     */
    public OptionExternalDispManagement OptionExternalDispManagement;
    public OptionEnableCurrency OptionEnableCurrency;
    public OptionUSBHost OptionUSBHost;

    public Double getPOSNum() {
        return POSNum;
    }

    public OptionPrintLogo getOptionPrintLogo() {
        return OptionPrintLogo;
    }

    public OptionAutoOpenDrawer getOptionAutoOpenDrawer() {
        return OptionAutoOpenDrawer;
    }

    public OptionAutoCut getOptionAutoCut() {
        return OptionAutoCut;
    }

    public OptionExternalDispManagement getOptionExternalDispManagement() {
        return OptionExternalDispManagement;
    }

    public OptionEnableCurrency getOptionEnableCurrency() {
        return OptionEnableCurrency;
    }

    public OptionUSBHost getOptionUSBHost() {
        return OptionUSBHost;
    }
}
