package IxtaTra.Bulgaria;

import IxtaTra.FPcore;

/**
 * FP, the Bulgarian fiscal printer command set: the commands the app sends. Each method passes Do
 * the command name and its key/value pairs; the read methods hand the result to CreateRes.
 */
public class FP extends FPcore {

    public StatusRes ReadStatus() throws Exception {
        return CreateRes(Do("ReadStatus"), StatusRes.class);
    }

    public SerialAndFiscalNumsRes ReadSerialAndFiscalNums() throws Exception {
        return CreateRes(Do("ReadSerialAndFiscalNums"), SerialAndFiscalNumsRes.class);
    }

    /**
     * UniqueReceiptNumber is the receipt's sale number (device prefix, operator and sequence), e.g.
     * "ZK000001-0001-0000345".
     */
    public void OpenReceipt(Double OperNum, String OperPass, OptionReceiptFormat OptionReceiptFormat, OptionPrintVAT OptionPrintVAT,
                            OptionFiscalRcpPrintType OptionFiscalRcpPrintType, String UniqueReceiptNumber) throws Exception {
        Do("OpenReceipt", "OperNum", OperNum, "OperPass", OperPass, "OptionReceiptFormat", OptionReceiptFormat,
                "OptionPrintVAT", OptionPrintVAT, "OptionFiscalRcpPrintType", OptionFiscalRcpPrintType, "UniqueReceiptNumber", UniqueReceiptNumber);
    }

    public void SellPLUwithSpecifiedVAT(String NamePLU, OptionVATClass OptionVATClass, Double Price, Double Quantity, Double DiscAddP, Double DiscAddV) throws Exception {
        Do("SellPLUwithSpecifiedVAT", "NamePLU", NamePLU, "OptionVATClass", OptionVATClass, "Price", Price, "Quantity", Quantity,
                "DiscAddP", DiscAddP, "DiscAddV", DiscAddV);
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
