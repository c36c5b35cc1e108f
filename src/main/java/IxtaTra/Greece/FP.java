package IxtaTra.Greece;

import IxtaTra.FPcore;

/**
 * FP, the Greek fiscal printer command set: the commands the app sends. Each method passes Do the
 * command name and its key/value pairs; the read methods hand the result to CreateRes.
 */
public class FP extends FPcore {

    public StatusRes ReadStatus() throws Exception {
        return CreateRes(Do("ReadStatus"), StatusRes.class);
    }

    public String ReadSerialNum() throws Exception {
        return CreateRes(Do("ReadSerialNum"), String.class);
    }

    public void OpenReceipt(Double OperNum, String OperPass, OptionPrintVAT OptionPrintVAT, OptionReceiptPrintType OptionReceiptPrintType) throws Exception {
        Do("OpenReceipt", "OperNum", OperNum, "OperPass", OperPass, "OptionPrintVAT", OptionPrintVAT, "OptionReceiptPrintType", OptionReceiptPrintType);
    }

    /** Sells an article under the VAT group of department DepNum. */
    public void SellPLUfromDep(String NamePLU, int DepNum, Double Price, Double Quantity, Double DiscAddP, Double DiscAddV, Double DiscNamed) throws Exception {
        Do("SellPLUfromDep", "NamePLU", NamePLU, "DepNum", DepNum, "Price", Price, "Quantity", Quantity,
                "DiscAddP", DiscAddP, "DiscAddV", DiscAddV, "DiscNamed", DiscNamed);
    }

    public void Payment(OptionPaymentType OptionPaymentType, Double Amount) throws Exception {
        Do("Payment", "OptionPaymentType", OptionPaymentType, "Amount", Amount);
    }

    public void CashPayCloseReceipt() throws Exception {
        Do("CashPayCloseReceipt");
    }

    public void CancelReceipt() throws Exception {
        Do("CancelReceipt");
    }

    public void CashDrawerOpen() throws Exception {
        Do("CashDrawerOpen");
    }

    public void PrintDailyReport(OptionZeroing OptionZeroing) throws Exception {
        Do("PrintDailyReport", "OptionZeroing", OptionZeroing);
    }

    public void PaperFeed() throws Exception {
        Do("PaperFeed");
    }

    public void PrintDiagnostics() throws Exception {
        Do("PrintDiagnostics");
    }

    public void RawWrite(byte[] Bytes) throws Exception {
        Do("RawWrite", "Bytes", Bytes);
    }

    /** Reads Count bytes, or up to and with EndChar when Count is 0. */
    public byte[] RawRead(Double Count, String EndChar) throws Exception {
        return CreateRes(Do("RawRead", "Count", Count, "EndChar", EndChar), byte[].class);
    }
}
