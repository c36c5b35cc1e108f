/*
 * Wraps each named device command in a typed Java method on top of the inherited FPcore helpers.
 * Every method makes exactly one call to the inherited Do, passing the command name and then, when
 * the command takes arguments, alternating key and value pairs. Methods with a return type pass
 * Do's result and a target class to the inherited CreateRes, and that conversion decides what
 * comes back. Void methods ignore Do's result. No method keeps state, checks its arguments or
 * catches anything, so whatever Do or CreateRes throws reaches the caller unchanged. The earlier
 * methods stage the names in locals and the later ones pass literals inline, but both shapes make
 * the same kind of call.
 */
package IxtaTra.Romania;

import IxtaTra.FPcore;

import java.util.Date;

/*
 * FP, the Romanian fiscal printer command set. Each device command method sends a named command
 * with its parameters and, where the command answers, converts the response to a typed result.
 */

public class FP extends FPcore{

    /**
     * Sends the bare command name with no key/value pairs and discards Do's return value. A
     * failure can only show up as an exception thrown out of Do.
     */
    public void CancelReceipt() throws Exception
    {
        String command = "CancelReceipt";

        Do(command);
    }

    /**
     * No arguments travel with this command, and the method returns as soon as Do returns.
     */
    public void CashDrawerOpen() throws Exception
    {
        String command = "CashDrawerOpen";

        Do(command);
    }

    /**
     * Sends one command name with no payment type or amount. Compare the Payment overloads, which
     * carry an OptionPaymentType and, in both forms, an Amount.
     */
    public void CashPayCloseReceipt() throws Exception
    {
        String command = "CashPayCloseReceipt";

        Do(command);
    }

    /**
     * Parameterless command; nothing about the current display text is read or kept here.
     */
    public void ClearDisplay() throws Exception
    {
        String command = "ClearDisplay";

        Do(command);
    }

    /**
     * This class keeps no record of whether OpenNonFiscalReceipt was called, so nothing here
     * enforces that the two are paired.
     */
    public void CloseNonFiscalReceipt() throws Exception
    {
        String command = "CloseNonFiscalReceipt";

        Do(command);
    }

    /**
     * Like CloseNonFiscalReceipt, this sends only the command name. No local state ties it to an
     * earlier OpenReceipt, OpenSpecialDocumentReceipt or currency-receipt call.
     */
    public void CloseReceipt() throws Exception
    {
        String command = "CloseReceipt";

        Do(command);
    }

    /**
     * The caller's string goes under the fixed key "Password" with no trimming, length check or
     * null check done in this method.
     */
    public void ConfirmFiscalization(String Password) throws Exception
    {
        String command = "ConfirmFiscalization";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    /**
     * Five keys are paired with the arguments in declaration order. The four numeric values are
     * boxed Doubles that this method never does arithmetic with: for example, Rate 4.9 and
     * Quantity 100.0 reach Do as those same Double objects.
     */
    public void CurrencyTransaction(String CurrencyName, Double Rate, Double PerCurrencyUnit, Double Quantity, Double Commission) throws Exception
    {
        String command = "CurrencyTransaction";
        String param1 = "CurrencyName";
        String param2 = "Rate";
        String param3 = "PerCurrencyUnit";
        String param4 = "Quantity";
        String param5 = "Commission";

        Do(command,
                 param1, CurrencyName,
                 param2, Rate,
                 param3, PerCurrencyUnit,
                 param4, Quantity,
                 param5, Commission);
    }

    /**
     * Carries no length or mode argument, only the command name.
     */
    public void CutPaper() throws Exception
    {
        String command = "CutPaper";

        Do(command);
    }

    /**
     * Input goes under the key "Input", and Do's result is converted by CreateRes with
     * String.class as the target. So the returned text is whatever that conversion makes of the
     * response.
     */
    public String DirectCommand(String Input) throws Exception
    {
        String command = "DirectCommand";
        String param1 = "Input";

        Object res = Do(command,
                 param1, Input);

        // How an empty or missing response is handled is decided inside CreateRes. This method
        // returns its result as is.
        return CreateRes(res, String.class);
    }

    /**
     * The command string is a separate literal from the method name. Renaming the method leaves
     * the sent string as it is, while editing the literal changes what Do receives.
     */
    public void DisbleServiceContract(String Password) throws Exception
    {
        String command = "DisbleServiceContract";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    /**
     * No date or time is supplied with this command. Compare SetDateTime, which carries a Date
     * under the key "DateTime".
     */
    public void DisplayDateTime() throws Exception
    {
        String command = "DisplayDateTime";

        Do(command);
    }

    /**
     * The text is sent unmodified under the key "Text"; nothing here shortens it to a display
     * width.
     */
    public void DisplayTextLine1(String Text) throws Exception
    {
        String command = "DisplayTextLine1";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    /**
     * Uses the same key as DisplayTextLine1; only the command name selects the second line.
     */
    public void DisplayTextLine2(String Text) throws Exception
    {
        String command = "DisplayTextLine2";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    /**
     * One Text value serves both lines, and this method does not split it.
     */
    public void DisplayTextLines1and2(String Text) throws Exception
    {
        String command = "DisplayTextLines1and2";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    /**
     * No confirmation step or local check comes before the call. The Password pair is the only
     * argument sent.
     */
    public void EraseAllPLUs(String Password) throws Exception
    {
        String command = "EraseAllPLUs";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    /**
     * Always sends nine pairs in a fixed order: operator number, operator password, the print-type
     * option, then six free text lines keyed Text1 to Text6. Java requires every argument, so
     * unused lines still need a value (null or empty) from the caller.
     */
    public void OpenCurrencyBuyingReceipt(Double OperNum, String OperPass, OptionCurrencyBuyingRcpPrintType OptionCurrencyBuyingRcpPrintType, String Text1, String Text2, String Text3, String Text4, String Text5, String Text6) throws Exception
    {
        String command = "OpenCurrencyBuyingReceipt";
        String param1 = "OperNum";
        String param2 = "OperPass";
        String param3 = "OptionCurrencyBuyingRcpPrintType";
        String param4 = "Text1";
        String param5 = "Text2";
        String param6 = "Text3";
        String param7 = "Text4";
        String param8 = "Text5";
        String param9 = "Text6";

        // OperNum is a Double, so operator 1 is passed as 1.0. How it is formatted for the command
        // is left to Do.
        Do(command,
                 param1, OperNum,
                 param2, OperPass,
                 param3, OptionCurrencyBuyingRcpPrintType,
                 param4, Text1,
                 param5, Text2,
                 param6, Text3,
                 param7, Text4,
                 param8, Text5,
                 param9, Text6);
    }

    /**
     * Same nine keys and order as OpenCurrencyBuyingReceipt except the third. That key is
     * "OptionCurrencySaleRcpPrintType" and takes the sale-side enum type.
     */
    public void OpenCurrencySaleReceipt(Double OperNum, String OperPass, OptionCurrencySaleRcpPrintType OptionCurrencySaleRcpPrintType, String Text1, String Text2, String Text3, String Text4, String Text5, String Text6) throws Exception
    {
        String command = "OpenCurrencySaleReceipt";
        String param1 = "OperNum";
        String param2 = "OperPass";
        String param3 = "OptionCurrencySaleRcpPrintType";
        String param4 = "Text1";
        String param5 = "Text2";
        String param6 = "Text3";
        String param7 = "Text4";
        String param8 = "Text5";
        String param9 = "Text6";

        Do(command,
                 param1, OperNum,
                 param2, OperPass,
                 param3, OptionCurrencySaleRcpPrintType,
                 param4, Text1,
                 param5, Text2,
                 param6, Text3,
                 param7, Text4,
                 param8, Text5,
                 param9, Text6);
    }

    /**
     * Three pairs: operator number, operator password and the non-fiscal print-type option. There
     * are no text lines, unlike the currency receipt openers.
     */
    public void OpenNonFiscalReceipt(Double OperNum, String OperPass, OptionNonFiscalPrintType OptionNonFiscalPrintType) throws Exception
    {
        String command = "OpenNonFiscalReceipt";
        String param1 = "OperNum";
        String param2 = "OperPass";
        String param3 = "OptionNonFiscalPrintType";

        Do(command,
                 param1, OperNum,
                 param2, OperPass,
                 param3, OptionNonFiscalPrintType);
    }

    /**
     * Uses the same first two keys as the other Open methods; only the third key and its enum type
     * differ, here "OptionFiscalReceiptPrintType".
     */
    public void OpenReceipt(Double OperNum, String OperPass, OptionFiscalReceiptPrintType OptionFiscalReceiptPrintType) throws Exception
    {
        String command = "OpenReceipt";
        String param1 = "OperNum";
        String param2 = "OperPass";
        String param3 = "OptionFiscalReceiptPrintType";

        Do(command,
                 param1, OperNum,
                 param2, OperPass,
                 param3, OptionFiscalReceiptPrintType);
    }

    /**
     * Ten pairs. The operator pair and the print-type option come first, then the customer VAT
     * number, the recipient, four free lines keyed InvFree1 to InvFree4, and finally Address.
     */
    public void OpenSpecialDocumentReceipt(Double OperNum, String OperPass, OptionCustomerReceiptPrintType OptionCustomerReceiptPrintType, String CustomerVATNum, String InvRecipient, String InvFree1, String InvFree2, String InvFree3, String InvFree4, String Address) throws Exception
    {
        String command = "OpenSpecialDocumentReceipt";
        String param1 = "OperNum";
        String param2 = "OperPass";
        String param3 = "OptionCustomerReceiptPrintType";
        String param4 = "CustomerVATNum";
        String param5 = "InvRecipient";
        String param6 = "InvFree1";
        String param7 = "InvFree2";
        String param8 = "InvFree3";
        String param9 = "InvFree4";
        String param10 = "Address";

        Do(command,
                 param1, OperNum,
                 param2, OperPass,
                 param3, OptionCustomerReceiptPrintType,
                 param4, CustomerVATNum,
                 param5, InvRecipient,
                 param6, InvFree1,
                 param7, InvFree2,
                 param8, InvFree3,
                 param9, InvFree4,
                 param10, Address);
    }

    /**
     * Sends no line count, so how far the paper feeds is not set from here.
     */
    public void PaperFeed() throws Exception
    {
        String command = "PaperFeed";

        Do(command);
    }

    /**
     * Carries only the payment type. No "Amount" key is sent, unlike both Payment overloads.
     */
    public void PayExactSum(OptionPaymentType optionPaymentType) throws Exception
    {
        String command = "PayExactSum";
        String param1 = "OptionPaymentType";

        Do(command,
                 param1, optionPaymentType);
    }

    /**
     * Full form of the Payment command with four keys in this order: payment type, change option,
     * amount, change type. For example, Payment(type, change, 50.0, changeType) places "Amount" ->
     * 50.0 between the two change-related keys.
     */
    public void Payment(OptionPaymentType optionPaymentType, OptionChange optionChange, Double Amount, OptionChangeType optionChangeType) throws Exception
    {
        String command = "Payment";
        String param1 = "OptionPaymentType";
        String param2 = "OptionChange";
        String param3 = "Amount";
        String param4 = "OptionChangeType";

        Do(command,
                 param1, optionPaymentType,
                 param2, optionChange,
                 param3, Amount,
                 param4, optionChangeType);
    }

    /**
     * Shorter overload under the same command name "Payment". It leaves out OptionChange and
     * OptionChangeType completely rather than sending default values for them. Java picks this
     * overload when exactly a payment type and an amount are given.
     */
    public void Payment(OptionPaymentType optionPaymentType, Double Amount) throws Exception
    {
        String command = "Payment";
        String param1 = "OptionPaymentType";
        String param2 = "Amount";

        Do(command,
                 param1, optionPaymentType,
                 param2, Amount);
    }

    /**
     * The single argument goes under "OptionZeroing". PrintCustomerReport, PrintDailyReport,
     * PrintDepartmentReport, PrintDetailedDailyReport and PrintOperatorReport use the same key and
     * enum type.
     */
    public void PrintArticleReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintArticleReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    /**
     * CodeLen is sent as given and is never derived from CodeData. A caller printing "12345" must
     * supply 5.0 itself, and a mismatched length is passed along as is.
     */
    public void PrintBarcode(OptionCodeType OptionCodeType, Double CodeLen, String CodeData) throws Exception
    {
        String command = "PrintBarcode";
        String param1 = "OptionCodeType";
        String param2 = "CodeLen";
        String param3 = "CodeData";

        Do(command,
                 param1, OptionCodeType,
                 param2, CodeLen,
                 param3, CodeData);
    }

    /**
     * The Java names dateStart and dateEnd are sent under the keys "StartDate" and "EndDate".
     * Nothing here checks that the start comes before the end, so a reversed range reaches Do
     * unchanged.
     */
    public void PrintBriefFMPaymentReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintBriefFMPaymentReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    /**
     * Z-report numbers travel as Doubles under "StartNum" and "EndNum". For example, reports 10
     * through 12 are passed as 10.0 and 12.0, with no check that the first is not larger.
     */
    public void PrintBriefFMPaymentsReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintBriefFMPaymentsReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    /**
     * Same two date keys as the payment report by date; only the command name differs.
     */
    public void PrintBriefFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintBriefFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    /**
     * Same StartNum/EndNum pair as the other by-number fiscal-memory reports; only the command
     * name selects this report.
     */
    public void PrintBriefFMReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintBriefFMReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    /**
     * No arguments. Compare RestorePreviousHeader and StoreCurrentHeaderInFM, which work on the
     * header under their own command names.
     */
    public void PrintCurrentHeader() throws Exception
    {
        String command = "PrintCurrentHeader";

        Do(command);
    }

    /**
     * Same single OptionZeroing pair as the other report commands.
     */
    public void PrintCustomerReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintCustomerReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    /**
     * This method does not branch on the enum constant. The constant is simply forwarded under
     * "OptionZeroing".
     */
    public void PrintDailyReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintDailyReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    /**
     * Identical shape to PrintDailyReport apart from the command name.
     */
    public void PrintDepartmentReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintDepartmentReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    /**
     * One OptionZeroing pair, as in PrintDailyReport; only the command string distinguishes the
     * detailed form.
     */
    public void PrintDetailedDailyReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintDetailedDailyReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }
    /**
     * Date-range form using the "StartDate" and "EndDate" keys, matching the other by-date
     * fiscal-memory reports.
     */
    public void PrintDetailedFMPaymentsReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintDetailedFMPaymentsReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    /**
     * Number-range form with "StartNum" and "EndNum" as Doubles, with no ordering or range check
     * here.
     */
    public void PrintDetailedFMPaymentsReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintDetailedFMPaymentsReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    /**
     * Same date keys as the brief variant; only the command name selects the detailed report.
     */
    public void PrintDetailedFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintDetailedFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    /**
     * Same StartNum/EndNum keys as PrintBriefFMReportByZNum.
     */
    public void PrintDetailedFMReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintDetailedFMReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    /**
     * Parameterless command with nothing returned to the caller.
     */
    public void PrintDiagnostics() throws Exception
    {
        String command = "PrintDiagnostics";

        Do(command);
    }

    /**
     * Returns a Double made by CreateRes from Do's result. DiscAddV is sent before DiscAddP, the
     * same order as Subtotal and the reverse of the Sell and Storno methods. This method does not
     * choose between the two values; both are always sent.
     */
    public Double PrintDiscountOrAddition(OptionType OptionType, OptionDisplay OptionDisplay, Double DiscAddV, Double DiscAddP) throws Exception
    {
        String command = "PrintDiscountOrAddition";
        String param1 = "OptionType";
        String param2 = "OptionDisplay";
        String param3 = "DiscAddV";
        String param4 = "DiscAddP";

        Object res = Do(command,
                 param1, OptionType,
                 param2, OptionDisplay,
                 param3, DiscAddV,
                 param4, DiscAddP);

        return CreateRes(res, Double.class);
    }

    /**
     * No arguments and no result.
     */
    public void PrintHourlyReport() throws Exception
    {
        String command = "PrintHourlyReport";

        Do(command);
    }

    /**
     * Sends only the command name. The receipt to duplicate is not chosen by any argument here.
     */
    public void PrintLastReceiptDuplicate() throws Exception
    {
        String command = "PrintLastReceiptDuplicate";

        Do(command);
    }

    /**
     * Takes the logo number as a Double under the key "Number". SetActiveLogo, by contrast, takes
     * its logo number as a String.
     */
    public void PrintLogo(Double Number) throws Exception
    {
        String command = "PrintLogo";
        String param1 = "Number";

        Do(command,
                 param1, Number);
    }

    /**
     * The Java parameter OperatorNumber goes under the key "Number". For example,
     * PrintOperatorReport(option, 3.0) sends "OptionZeroing" -> option and then "Number" -> 3.0.
     */
    public void PrintOperatorReport(OptionZeroing option, Double OperatorNumber) throws Exception
    {
        String command = "PrintOperatorReport";
        String param1 = "OptionZeroing";
        String param2 = "Number";

        Do(command,
                 param1, option,
                 param2, OperatorNumber);
    }

    /**
     * The single OptionReportStorage value is forwarded under its type name as key. There is no
     * range, so this covers whatever the command treats as its default scope.
     */
    public void PrintOrStoreEJ(OptionReportStorage option) throws Exception
    {
        String command = "PrintOrStoreEJ";
        String param1 = "OptionReportStorage";

        Do(command,
                 param1, option);
    }

    /**
     * The end date goes under "EndRepFromDate". Both keys contain "From", and this key pair must
     * stay as written for the end of the range to be sent.
     */
    public void PrintOrStoreEJByDate(OptionReportStorage option, Date repFrom, Date repTo) throws Exception
    {
        String command = "PrintOrStoreEJByDate";
        String param1 = "OptionReportStorage";
        String param2 = "StartRepFromDate";
        String param3 = "EndRepFromDate";

        Do(command,
                 param1, option,
                 param2, repFrom,
                 param3, repTo);
    }

    /**
     * Receipt numbers use the keys "StartNum" and "EndNum" here. ReadEJByReceiptNumCustom sends
     * its receipt range under "StartRcpNum" and "EndRcpNum" instead.
     */
    public void PrintOrStoreEJByReceiptNum(OptionReportStorage option, Double startRcpNum, Double endRcpNum) throws Exception
    {
        String command = "PrintOrStoreEJByReceiptNum";
        String param1 = "OptionReportStorage";
        String param2 = "StartNum";
        String param3 = "EndNum";

        Do(command,
                 param1, option,
                 param2, startRcpNum,
                 param3, endRcpNum);
    }

    /**
     * Same three-pair shape as PrintOrStoreEJByReceiptNum; only the command name decides that the
     * range counts Z reports.
     */
    public void PrintOrStoreEJByZReportNum(OptionReportStorage option, Double startZRepNum, Double endZRepNum) throws Exception
    {

        String command = "PrintOrStoreEJByZReportNum";

        String param1 = "OptionReportStorage";
        String param2 = "StartNum";
        String param3 = "EndNum";

        Do(command,
                 param1, option,
                 param2, startZRepNum,
                 param3, endZRepNum);
    }

    /**
     * Parameterless. The date and number variants below carry ranges, while this one sends none.
     */
    public void PrintSpecialEventsFMReport() throws Exception
    {
        String command = "PrintSpecialEventsFMReport";

        Do(command);
    }

    /**
     * Date range under "StartDate" and "EndDate", like the other fiscal-memory reports by date.
     */
    public void PrintSpecialFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintSpecialFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    /**
     * Z-report range under "StartNum" and "EndNum", passed as Doubles without checks.
     */
    public void PrintSpecialFMReportByZReportNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintSpecialFMReportByZReportNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    /**
     * The text goes under "Text" without wrapping or truncation done here.
     */
    public void PrintText(String Text) throws Exception
    {
        String command = "PrintText";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    /**
     * Number is a String here, while most numbered program commands take a Double. ReadAlteTaxe
     * also takes a String number under the same key.
     */
    public void ProgAlteTaxe(String Number, String Name) throws Exception
    {
        String command = "ProgAlteTaxe";
        String param1 = "Number";
        String param2 = "Name";

        Do(command,
                 param1, Number,
                 param2, Name);
    }

    /**
     * Sends the password before the text. ReadCIFNameMessage reads the value back as a String with
     * no password.
     */
    public void ProgCIFNameMessage(String Password, String CIFName) throws Exception
    {
        String command = "ProgCIFNameMessage";
        String param1 = "Password";
        String param2 = "CIFName";

        Do(command,
                 param1, Password,
                 param2, CIFName);
    }

    /**
     * Three text lines follow the password, keyed Line1 to Line3. ReadServiceWarningMessages reads
     * them back with a password argument.
     */
    public void ProgContractWarningMessages(String Password, String Line1, String Line2, String Line3) throws Exception
    {
        String command = "ProgContractWarningMessages";
        String param1 = "Password";
        String param2 = "Line1";
        String param3 = "Line2";
        String param4 = "Line3";

        Do(command,
                 param1, Password,
                 param2, Line1,
                 param3, Line2,
                 param4, Line3);
    }

    /**
     * Several Java names differ from their keys: customerNumber goes as "CustomerNum", companyCode
     * as "VATNumber", name as "CustomerCompanyName" and address as "Address". ReadCustomerData
     * uses the same "CustomerNum" key.
     */
    public void ProgCustomerData(Double customerNumber, String companyCode, String name, String address, String freeLine1, String freeLine2, String freeLine3, String freeLine4) throws Exception
    {
        String command = "ProgCustomerData";
        String param1 = "CustomerNum";
        String param2 = "VATNumber";
        String param3 = "CustomerCompanyName";
        String param4 = "Address";
        String param5 = "FreeLine1";
        String param6 = "FreeLine2";
        String param7 = "FreeLine3";
        String param8 = "FreeLine4";

        Do(command,
                 param1, customerNumber,
                 param2, companyCode,
                 param3, name,
                 param4, address,
                 param5, freeLine1,
                 param6, freeLine2,
                 param7, freeLine3,
                 param8, freeLine4);
    }

    /**
     * No password is sent with this one, unlike ProgCIFNameMessage. ProgStornoNameMessage has the
     * same one-key shape.
     */
    public void ProgCustomerReceiptNameMessage(String CustRecieptName) throws Exception
    {
        String command = "ProgCustomerReceiptNameMessage";
        String param1 = "CustRecieptName";

        Do(command,
                 param1, CustRecieptName);
    }

    /**
     * The lower-case password parameter is sent under the capitalised key "Password", followed by
     * the owner VAT number and the registration-type enum.
     */
    public void ProgCustomerVATNum(String password, String OwnerVATNum, OptionTypeVATregistration OptionTypeVATregistration) throws Exception
    {
        String command = "ProgCustomerVATNum";
        String param1 = "Password";
        String param2 = "OwnerVATNum";
        String param3 = "OptionTypeVATregistration";

        Do(command,
                 param1, password,
                 param2, OwnerVATNum,
                 param3, OptionTypeVATregistration);
    }

    /**
     * ReadDecimalPoint returns the same OptionDecimalPointPosition type through CreateRes, so a
     * value read back can be passed straight in here.
     */
    public void ProgDecimalPointPosition(String Password, OptionDecimalPointPosition OptionDecimalPointPosition) throws Exception
    {
        String command = "ProgDecimalPointPosition";
        String param1 = "Password";
        String param2 = "OptionDecimalPointPosition";

        Do(command,
                 param1, Password,
                 param2, OptionDecimalPointPosition);
    }

    /**
     * Seven pairs in declaration order. The department Number goes under "Number" here, while
     * ReadDepartment sends its department number under "DepNum".
     */
    public void ProgDepartment(Double Number, String Name, OptionVATClass optionVATClass, Double Price, OptionDepPrice optionDepPrice, Double Category, String AdditionalName) throws Exception
    {
        String command = "ProgDepartment";
        String param1 = "Number";
        String param2 = "Name";
        String param3 = "OptionVATClass";
        String param4 = "Price";
        String param5 = "OptionDepPrice";
        String param6 = "Category";
        String param7 = "AdditionalName";

        Do(command,
                 param1, Number,
                 param2, Name,
                 param3, optionVATClass,
                 param4, Price,
                 param5, optionDepPrice,
                 param6, Category,
                 param7, AdditionalName);
    }

    /**
     * The Java parameter Text is sent under "DisplayGreetingText". ReadDisplayGreetingMessage
     * returns the stored text as a String.
     */
    public void ProgDisplayGreetingMessage(String Text) throws Exception
    {
        String command = "ProgDisplayGreetingMessage";
        String param1 = "DisplayGreetingText";

        Do(command,
                 param1, Text);
    }

    /**
     * The count is passed as a String, not a Double, so any number formatting is the caller's.
     */
    public void ProgDuplicatesNumber(String DuplicatesNumber) throws Exception
    {
        String command = "ProgDuplicatesNumber";
        String param1 = "DuplicatesNumber";

        Do(command,
                 param1, DuplicatesNumber);
    }

    /**
     * The only argument is the password; no display settings travel with it.
     */
    public void ProgExtDisplay(String Password) throws Exception
    {
        String command = "ProgExtDisplay";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    /**
     * The Java parameter lineNumber goes under "OptionFooterLine", the same key ReadFooter uses.
     * The text goes under "FooterText".
     */
    public void ProgFooter(OptionFooterLine lineNumber, String Text) throws Exception
    {
        String command = "ProgFooter";
        String param1 = "OptionFooterLine";
        String param2 = "FooterText";

        Do(command,
                 param1, lineNumber,
                 param2, Text);
    }

    /**
     * Header counterpart of ProgFooter, with keys "OptionHeaderLine" and "HeaderText". ReadHeader
     * reads one line back by the same enum.
     */
    public void ProgHeader(OptionHeaderLine optionHeaderLine, String Text) throws Exception
    {
        String command = "ProgHeader";
        String param1 = "OptionHeaderLine";
        String param2 = "HeaderText";

        Do(command,
                 param1, optionHeaderLine,
                 param2, Text);
    }

    /**
     * operNum, operName and operPass go under "Number", "Name" and "Password".
     * ReadOperatorNamePassword reads them back using the same "Number" key.
     */
    public void ProgOperator(Double operNum, String operName, String operPass) throws Exception
    {
        String command = "ProgOperator";
        String param1 = "Number";
        String param2 = "Name";
        String param3 = "Password";

        Do(command,
                 param1, operNum,
                 param2, operName,
                 param3, operPass);
    }

    /**
     * pluNumber is sent under "PLUNum", the key that every PLU read and program command in this
     * class shares.
     */
    public void ProgPLUbarcode(Double pluNumber, String barCode) throws Exception
    {
        String command = "ProgPLUbarcode";
        String param1 = "PLUNum";
        String param2 = "Barcode";

        Do(command,
                 param1, pluNumber,
                 param2, barCode);
    }

    /**
     * Category is a Double, as in ProgDepartment and the Sell methods.
     */
    public void ProgPLUcategory(Double pluNumber, Double category) throws Exception
    {
        String command = "ProgPLUcategory";
        String param1 = "PLUNum";
        String param2 = "Category";

        Do(command,
                 param1, pluNumber,
                 param2, category);
    }

    /**
     * Nine pairs in declaration order. BelongToDepNum is a primitive int, so it cannot be null,
     * while the other numeric arguments are nullable Doubles.
     */
    public void ProgPLUgeneral(Double PLUNum, String Name, Double Price, OptionPrice optionPrice, OptionVATClass optionVATClass, int BelongToDepNum, Double AlteTaxNum, Double AlteTaxValue, OptionTransaction optionTransaction) throws Exception
    {
        String command = "ProgPLUgeneral";
        String param1 = "PLUNum";
        String param2 = "Name";
        String param3 = "Price";
        String param4 = "OptionPrice";
        String param5 = "OptionVATClass";
        String param6 = "BelongToDepNum";
        String param7 = "AlteTaxNum";
        String param8 = "AlteTaxValue";
        String param9 = "OptionTransaction";

        Do(command,
                 param1, PLUNum,
                 param2, Name,
                 param3, Price,
                 param4, optionPrice,
                 param5, optionVATClass,
                 param6, BelongToDepNum,
                 param7, AlteTaxNum,
                 param8, AlteTaxValue,
                 param9, optionTransaction);
    }

    /**
     * Sends a subset of ProgPLUgeneral's keys: "PLUNum", "Price", "OptionPrice", "AlteTaxNum" and
     * "AlteTaxValue". Name, VAT class and department are left out.
     */
    public void ProgPLUprice(Double pluNumber, Double price, OptionPrice optionPrice, Double AlteTaxNum, Double AlteTaxValue) throws Exception
    {
        String command = "ProgPLUprice";
        String param1 = "PLUNum";
        String param2 = "Price";
        String param3 = "OptionPrice";
        String param4 = "AlteTaxNum";
        String param5 = "AlteTaxValue";

        Do(command,
                 param1, pluNumber,
                 param2, price,
                 param3, optionPrice,
                 param4, AlteTaxNum,
                 param5, AlteTaxValue);
    }

    /**
     * Three pairs: PLU number, quantity and the quantity-type option. ReadPLUqty reads it back by
     * "PLUNum".
     */
    public void ProgPLUqty(Double PLUNum, Double AvailableQuantity, OptionQuantityType optionQuantityType) throws Exception
    {
        String command = "ProgPLUqty";
        String param1 = "PLUNum";
        String param2 = "AvailableQuantity";
        String param3 = "OptionQuantityType";

        Do(command,
                 param1, PLUNum,
                 param2, AvailableQuantity,
                 param3, optionQuantityType);
    }

    /**
     * Seven pairs. Each option enum is sent under a key equal to its type name, with the POS
     * number first. ReadParameters returns the settings as a ParametersRes.
     */
    public void ProgParameters(Double POSNum, OptionPrintLogo optionPrintLogo, OptionAutoOpenDrawer optionAutoOpenDrawer, OptionAutoCut optionAutoCut,
                               OptionExternalDispManagement optionExternalDispManagement, OptionEnableCurrency optionEnableCurrency, OptionUSBHost optionUSBHost) throws Exception
    {
        String command = "ProgParameters";
        String param1 = "POSNum";
        String param2 = "OptionPrintLogo";
        String param3 = "OptionAutoOpenDrawer";
        String param4 = "OptionAutoCut";
        String param5 = "OptionExternalDispManagement";
        String param6 = "OptionEnableCurrency";
        String param7 = "OptionUSBHost";

        Do(command,
                 param1, POSNum,
                 param2, optionPrintLogo,
                 param3, optionAutoOpenDrawer,
                 param4, optionAutoCut,
                 param5, optionExternalDispManagement,
                 param6, optionEnableCurrency,
                 param7, optionUSBHost);
    }

    /**
     * The payment slot is chosen by the OptionPaymentNum enum rather than a number. Name and Rate
     * follow in that order.
     */
    public void ProgPayment(OptionPaymentNum optionPaymentNum, String Name, Double Rate) throws Exception
    {
        String command = "ProgPayment";
        String param1 = "OptionPaymentNum";
        String param2 = "Name";
        String param3 = "Rate";

        Do(command,
                 param1, optionPaymentNum,
                 param2, Name,
                 param3, Rate);
    }

    /**
     * The expiry date is passed as a java.util.Date under "ExpiryDate". ReadServiceContractDate
     * reads it back with the password.
     */
    public void ProgServiceContractDate(String Password, Date ExpiryDate) throws Exception
    {
        String command = "ProgServiceContractDate";
        String param1 = "Password";
        String param2 = "ExpiryDate";

        Do(command,
                 param1, Password,
                 param2, ExpiryDate);
    }

    /**
     * One key, with no password. ReadStornoNameMessage returns the text as a String.
     */
    public void ProgStornoNameMessage(String StornoName) throws Exception
    {
        String command = "ProgStornoNameMessage";
        String param1 = "StornoName";

        Do(command,
                 param1, StornoName);
    }

    /**
     * Password first, then four rates A to D in order. Passing 19.0 for VATrateA sends exactly
     * that Double, and nothing here rounds it or checks its range.
     */
    public void ProgVATrates(String Password, Double VATrateA, Double VATrateB, Double VATrateC, Double VATrateD) throws Exception
    {
        String command = "ProgVATrates";
        String param1 = "Password";
        String param2 = "VATrateA";
        String param3 = "VATrateB";
        String param4 = "VATrateC";
        String param5 = "VATrateD";

        Do(command,
                 param1, Password,
                 param2, VATrateA,
                 param3, VATrateB,
                 param4, VATrateC,
                 param5, VATrateD);
    }

    /**
     * One of the methods that return raw bytes: CreateRes converts Do's result with byte[].class.
     * Both Count and EndChar are always sent and neither is checked here.
     */
    public byte[] RawRead(Double Count, String EndChar) throws Exception
    {
        String command = "RawRead";
        String param1 = "Count";
        String param2 = "EndChar";

        Object res = Do(command,
                 param1, Count,
                 param2, EndChar);

        return CreateRes(res, byte[].class);
    }

    /**
     * The whole array goes as a single value under "Bytes". Nothing is framed or encoded here, and
     * Do's result is ignored.
     */
    public void RawWrite(byte[] Bytes) throws Exception
    {
        String command = "RawWrite";
        String param1 = "Bytes";

        Do(command,
                 param1, Bytes);
    }

    /**
     * Takes the number as a String under "Number", matching ProgAlteTaxe, and converts the result
     * into an AlteTaxeRes.
     */
    public AlteTaxeRes ReadAlteTaxe(String Number) throws Exception
    {
        String command = "ReadAlteTaxe";
        String param1 = "Number";

        Object res = Do(command,
                 param1, Number);

        return CreateRes(res, AlteTaxeRes.class);
    }

    /**
     * No arguments; the response is converted into a Bluetooth_PasswordRes by CreateRes.
     */
    public Bluetooth_PasswordRes ReadBluetooth_Password() throws Exception
    {
        String command = "ReadBluetooth_Password";

        Object res = Do(command);

        return CreateRes(res, Bluetooth_PasswordRes.class);
    }

    /**
     * Returns the enum produced by CreateRes directly. SetBluetooth_Status takes the same
     * OptionBTstatus type, so a value read here can be written back unchanged.
     */
    public OptionBTstatus ReadBluetooth_Status() throws Exception
    {
        String command = "ReadBluetooth_Status";

        Object res = Do(command);

        return CreateRes(res, OptionBTstatus.class);
    }

    /**
     * Declared void despite the Read prefix, so Do's result is discarded and the caller gets
     * nothing back.
     */
    public void ReadBriefFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "ReadBriefFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    /**
     * Also void. The range goes under "StartNum" and "EndNum" as Doubles.
     */
    public void ReadBriefFMReportByNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "ReadBriefFMReportByNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    /**
     * Returns the text converted by CreateRes to String.
     */
    public String ReadCIFNameMessage() throws Exception
    {
        String command = "ReadCIFNameMessage";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    /**
     * The operator number is a String here. The other by-operator reads below take a Double under
     * the same "OperNum" key.
     */
    public CurrencyAmountsByOperatorRes ReadCurrencyAmountsByOperator(String OperNum) throws Exception
    {
        String command = "ReadCurrencyAmountsByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, OperNum);

        return CreateRes(res, CurrencyAmountsByOperatorRes.class);
    }

    /**
     * No arguments; the result becomes a CurrentReceiptInfoRes.
     */
    public CurrentReceiptInfoRes ReadCurrentReceiptInfo() throws Exception
    {
        String command = "ReadCurrentReceiptInfo";

        Object res = Do(command);

        return CreateRes(res, CurrentReceiptInfoRes.class);
    }

    /**
     * Uses the "CustomerNum" key shared with ProgCustomerData, so the same Double picks the same
     * record in both.
     */
    public CustomerDataRes ReadCustomerData(Double CustomerNum) throws Exception
    {
        String command = "ReadCustomerData";
        String param1 = "CustomerNum";

        Object res = Do(command,
                 param1, CustomerNum);

        return CreateRes(res, CustomerDataRes.class);
    }

    /**
     * Result type CustomerVATNumRes. Compare ReadVATNum, which returns a separate VATNumRes.
     */
    public CustomerVATNumRes ReadCustomerVATNum() throws Exception
    {
        String command = "ReadCustomerVATNum";

        Object res = Do(command);

        return CreateRes(res, CustomerVATNumRes.class);
    }

    /**
     * Returns an OptionDhcpStatus. SetDHCP_Enabled accepts that same type.
     */
    public OptionDhcpStatus ReadDHCP_Status() throws Exception
    {
        String command = "ReadDHCP_Status";

        Object res = Do(command);

        return CreateRes(res, OptionDhcpStatus.class);
    }

    /**
     * No arguments; the response is converted into a DailyAmountsByVATRes.
     */
    public DailyAmountsByVATRes ReadDailyAmountsByVAT() throws Exception
    {
        String command = "ReadDailyAmountsByVAT";

        Object res = Do(command);

        return CreateRes(res, DailyAmountsByVATRes.class);
    }

    /**
     * Parameterless read into DailyAvailableAmountsRes.
     */
    public DailyAvailableAmountsRes ReadDailyAvailableAmounts() throws Exception
    {
        String command = "ReadDailyAvailableAmounts";

        Object res = Do(command);

        return CreateRes(res, DailyAvailableAmountsRes.class);
    }

    /**
     * Parameterless read into DailyCountersRes. ReadDailyCountersByOperator is the per-operator
     * form.
     */
    public DailyCountersRes ReadDailyCounters() throws Exception
    {
        String command = "ReadDailyCounters";

        Object res = Do(command);

        return CreateRes(res, DailyCountersRes.class);
    }

    /**
     * The Double argument, whatever its Java name, is sent under the key "OperNum".
     */
    public DailyCountersByOperatorRes ReadDailyCountersByOperator(Double Password) throws Exception
    {
        String command = "ReadDailyCountersByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, Password);

        return CreateRes(res, DailyCountersByOperatorRes.class);
    }

    /**
     * Parameterless read into DailyCurrencyRes.
     */
    public DailyCurrencyRes ReadDailyCurrency() throws Exception
    {
        String command = "ReadDailyCurrency";

        Object res = Do(command);

        return CreateRes(res, DailyCurrencyRes.class);
    }

    /**
     * As in ReadDailyCountersByOperator, the Double argument goes under "OperNum".
     */
    public DailyGeneralRegistersByOperatorRes ReadDailyGeneralRegistersByOperator(Double Password) throws Exception
    {
        String command = "ReadDailyGeneralRegistersByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, Password);

        return CreateRes(res, DailyGeneralRegistersByOperatorRes.class);
    }

    /**
     * Parameterless read into DailyPORes. ReadDailyPObyOperator adds an "OperNum" pair.
     */
    public DailyPORes ReadDailyPO() throws Exception
    {
        String command = "ReadDailyPO";

        Object res = Do(command);

        return CreateRes(res, DailyPORes.class);
    }

    /**
     * One "OperNum" pair; the result is converted to DailyPObyOperatorRes.
     */
    public DailyPObyOperatorRes ReadDailyPObyOperator(Double OperNum) throws Exception
    {
        String command = "ReadDailyPObyOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, OperNum);

        return CreateRes(res, DailyPObyOperatorRes.class);
    }

    /**
     * Parameterless read into DailyRARes.
     */
    public DailyRARes ReadDailyRA() throws Exception
    {
        String command = "ReadDailyRA";

        Object res = Do(command);

        return CreateRes(res, DailyRARes.class);
    }

    /**
     * Per-operator form of ReadDailyRA, keyed by "OperNum".
     */
    public DailyRAbyOperatorRes ReadDailyRAbyOperator(Double OperNum) throws Exception
    {
        String command = "ReadDailyRAbyOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, OperNum);

        return CreateRes(res, DailyRAbyOperatorRes.class);
    }

    /**
     * Parameterless read into DailyReceivedSalesAmountsRes.
     */
    public DailyReceivedSalesAmountsRes ReadDailyReceivedSalesAmounts() throws Exception
    {
        String command = "ReadDailyReceivedSalesAmounts";

        Object res = Do(command);

        return CreateRes(res, DailyReceivedSalesAmountsRes.class);
    }

    /**
     * The Java parameter Operator goes under "OperNum".
     */
    public DailyReceivedSalesAmountsByOperatorRes ReadDailyReceivedSalesAmountsByOperator(Double Operator) throws Exception
    {
        String command = "ReadDailyReceivedSalesAmountsByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, Operator);

        return CreateRes(res, DailyReceivedSalesAmountsByOperatorRes.class);
    }

    /**
     * Same "OperNum" key as the other per-operator reads; the result is a
     * DailyReturnedChangeAmountsByOperatorRes.
     */
    public DailyReturnedChangeAmountsByOperatorRes ReadDailyReturnedChangeAmountsByOperator(Double Operator) throws Exception
    {
        String command = "ReadDailyReturnedChangeAmountsByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, Operator);

        return CreateRes(res, DailyReturnedChangeAmountsByOperatorRes.class);
    }

    /**
     * CreateRes is asked for Date.class, so the device time comes back as a java.util.Date.
     * SetDateTime sends the same type.
     */
    public Date ReadDateTime() throws Exception
    {
        String command = "ReadDateTime";

        Object res = Do(command);

        return CreateRes(res, Date.class);
    }

    /**
     * Returns the OptionDecimalPointPosition enum that ProgDecimalPointPosition sends.
     */
    public OptionDecimalPointPosition ReadDecimalPoint() throws Exception
    {
        String command = "ReadDecimalPoint";

        Object res = Do(command);

        return CreateRes(res, OptionDecimalPointPosition.class);
    }

    /**
     * The Java parameter Department is sent under "DepNum".
     */
    public DepartmentRes ReadDepartment(Double Department) throws Exception
    {
        String command = "ReadDepartment";
        String param1 = "DepNum";

        Object res = Do(command,
                 param1, Department);

        return CreateRes(res, DepartmentRes.class);
    }

    /**
     * Void read. The date range goes under "StartDate" and "EndDate", and Do's result is ignored.
     */
    public void ReadDetailedFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "ReadDetailedFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    /**
     * Void read with a "StartNum"/"EndNum" range.
     */
    public void ReadDetailedFMReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "ReadDetailedFMReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    /**
     * Returns the address as a String. SetDeviceMAC_Address takes a String under "DeviceMAC".
     */
    public String ReadDeviceMAC_Address() throws Exception
    {
        String command = "ReadDeviceMAC_Address";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    /**
     * Parameterless read into DeviceModuleSupportRes.
     */
    public DeviceModuleSupportRes ReadDeviceModuleSupport() throws Exception
    {
        String command = "ReadDeviceModuleSupport";

        Object res = Do(command);

        return CreateRes(res, DeviceModuleSupportRes.class);
    }

    /**
     * Same shape as ReadDeviceModuleSupport; only the command name and result class differ.
     */
    public DeviceModuleSupportByFirmwareRes ReadDeviceModuleSupportByFirmware() throws Exception
    {
        String command = "ReadDeviceModuleSupportByFirmware";

        Object res = Do(command);

        return CreateRes(res, DeviceModuleSupportByFirmwareRes.class);
    }

    /**
     * Returns the text that ProgDisplayGreetingMessage stores.
     */
    public String ReadDisplayGreetingMessage() throws Exception
    {
        String command = "ReadDisplayGreetingMessage";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    /**
     * The number is returned as a String, not a Double.
     */
    public String ReadDuplicateInvoiceNumber() throws Exception
    {
        String command = "ReadDuplicateInvoiceNumber";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    /**
     * Returns a Date converted by CreateRes.
     */
    public Date ReadECRprofileActiveDate() throws Exception
    {
        String command = "ReadECRprofileActiveDate";

        Object res = Do(command);

        return CreateRes(res, Date.class);
    }

    /**
     * Returns a Double. The unit is not set by anything in this method.
     */
    public Double ReadECRprofileConnectionPeriod() throws Exception
    {
        String command = "ReadECRprofileConnectionPeriod";

        Object res = Do(command);

        return CreateRes(res, Double.class);
    }


	/**
	 * Compact form of the same pattern: Do's result is handed straight to CreateRes with the enum
	 * class as target.
	 */
	public OptionProfileType ReadECRprofileType() throws Exception{
		return CreateRes(Do("ReadECRprofileType"), OptionProfileType.class);
	}

	/**
	 * Returns an OptionSendAfterZ enum with no arguments sent.
	 */
	public OptionSendAfterZ ReadECRprofileZreportSending() throws Exception{
		return CreateRes(Do("ReadECRprofileZreportSending"), OptionSendAfterZ.class);
	}

	/**
	 * Void. The whole-journal form has no range and no storage option.
	 */
	public void ReadEJ() throws Exception{
		Do("ReadEJ");
	}

	/**
	 * The Java parameter names equal the keys, "StartRepFromDate" and "EndRepFromDate", as in
	 * PrintOrStoreEJByDate.
	 */
	public void ReadEJByDate(Date StartRepFromDate, Date EndRepFromDate) throws Exception{
		Do("ReadEJByDate", "StartRepFromDate", StartRepFromDate, "EndRepFromDate", EndRepFromDate);
	}

	/**
	 * The two flag arguments are primitive bytes, so they cannot be null. Each goes under its own
	 * key between the storage option and the dates.
	 */
	public void ReadEJByDateCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports, Date StartRepFromDate, Date EndRepFromDate) throws Exception{
		Do("ReadEJByDateCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports, "StartRepFromDate", StartRepFromDate, "EndRepFromDate", EndRepFromDate);
	}

	/**
	 * Receipt-number range under "StartNum" and "EndNum".
	 */
	public void ReadEJByReceiptNum(Double StartNum, Double EndNum) throws Exception{
		Do("ReadEJByReceiptNum", "StartNum", StartNum, "EndNum", EndNum);
	}

	/**
	 * The custom form sends its receipt range under "StartRcpNum" and "EndRcpNum", unlike
	 * ReadEJByReceiptNum.
	 */
	public void ReadEJByReceiptNumCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports, Double StartRcpNum, Double EndRcpNum) throws Exception{
		Do("ReadEJByReceiptNumCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports, "StartRcpNum", StartRcpNum, "EndRcpNum", EndRcpNum);
	}

	/**
	 * Z range under "StartZNum" and "EndZNum", after the storage option and the two byte flags.
	 */
	public void ReadEJByZBlocksCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports, Double StartZNum, Double EndZNum) throws Exception{
		Do("ReadEJByZBlocksCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports, "StartZNum", StartZNum, "EndZNum", EndZNum);
	}

	/**
	 * Same keys as ReadEJByReceiptNum; only the command name makes the range count Z reports.
	 */
	public void ReadEJByZReportNum(Double StartNum, Double EndNum) throws Exception{
		Do("ReadEJByZReportNum", "StartNum", StartNum, "EndNum", EndNum);
	}

	/**
	 * Custom form with no range: the storage option plus the two byte flags only.
	 */
	public void ReadEJCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports) throws Exception{
		Do("ReadEJCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports);
	}

	/**
	 * Void. Nothing from the response is returned.
	 */
	public void ReadFMcontent() throws Exception{
		Do("ReadFMcontent");
	}

	/**
	 * The count comes back as a String, not a number, so callers must parse it themselves.
	 */
	public String ReadFMfreeRecords() throws Exception{

		return CreateRes( Do("ReadFMfreeRecords"), String.class);
	}

	/**
	 * Returns a Double converted by CreateRes. The date goes under "DateFrom".
	 */
	public Double ReadFirstZReportNumFromDate(Date DateFrom) throws Exception{
		return CreateRes( Do("ReadFirstZReportNumFromDate", "DateFrom", DateFrom), Double.class);
	}

	/**
	 * Reads one footer line, selected by the same enum type and key that ProgFooter uses.
	 */
	public FooterRes ReadFooter(OptionFooterLine OptionFooterLine) throws Exception{
		return CreateRes( Do("ReadFooter", "OptionFooterLine", OptionFooterLine), FooterRes.class);
	}

	/**
	 * Parameterless read into GPRS_APNRes. SetGPRS_APN writes it with an explicit length.
	 */
	public GPRS_APNRes ReadGPRS_APN() throws Exception{
		return CreateRes( Do("ReadGPRS_APN"), GPRS_APNRes.class);
	}

	/**
	 * Parameterless read into GPRS_PasswordRes.
	 */
	public GPRS_PasswordRes ReadGPRS_Password() throws Exception{
		return CreateRes( Do("ReadGPRS_Password"), GPRS_PasswordRes.class);
	}

	/**
	 * Signal is returned as a String rather than a number.
	 */
	public String ReadGPRS_Signal() throws Exception{

		return CreateRes( Do("ReadGPRS_Signal"), String.class);
	}

	/**
	 * Parameterless read into GPRS_UsernameRes.
	 */
	public GPRS_UsernameRes ReadGPRS_Username() throws Exception{
		return CreateRes( Do("ReadGPRS_Username"), GPRS_UsernameRes.class);
	}

	/**
	 * Parameterless read into GeneralDailyRegistersRes.
	 */
	public GeneralDailyRegistersRes ReadGeneralDailyRegisters() throws Exception{
		return CreateRes( Do("ReadGeneralDailyRegisters"), GeneralDailyRegistersRes.class);
	}

	/**
	 * Reads one header line, selected by OptionHeaderLine under the same key ProgHeader uses.
	 */
	public HeaderRes ReadHeader(OptionHeaderLine OptionHeaderLine) throws Exception{
		return CreateRes( Do("ReadHeader", "OptionHeaderLine", OptionHeaderLine), HeaderRes.class);
	}

	/**
	 * Parameterless read into LastAndTotalReceiptNumRes.
	 */
	public LastAndTotalReceiptNumRes ReadLastAndTotalReceiptNum() throws Exception{
		return CreateRes( Do("ReadLastAndTotalReceiptNum"), LastAndTotalReceiptNumRes.class);
	}

	/**
	 * Parameterless read into LastCurrencyReceiptNumRes.
	 */
	public LastCurrencyReceiptNumRes ReadLastCurrencyReceiptNum() throws Exception{
		return CreateRes( Do("ReadLastCurrencyReceiptNum"), LastCurrencyReceiptNumRes.class);
	}

	/**
	 * Parameterless read into LastDailyReportInfoRes.
	 */
	public LastDailyReportInfoRes ReadLastDailyReportInfo() throws Exception{
		return CreateRes( Do("ReadLastDailyReportInfo"), LastDailyReportInfoRes.class);
	}

	/**
	 * Same "DateFrom" key and Double result as ReadFirstZReportNumFromDate; only the command name
	 * differs.
	 */
	public Double ReadLastZReportNumFromDate(Date DateFrom) throws Exception{
		return CreateRes( Do("ReadLastZReportNumFromDate", "DateFrom", DateFrom), Double.class);
	}

	/**
	 * Returns a Double. ResetOdometer sends a password under the same command family.
	 */
	public Double ReadOdometer() throws Exception{
		return CreateRes( Do("ReadOdometer"), Double.class);
	}

	/**
	 * Sends the operator number under "Number", as ProgOperator does.
	 */
	public OperatorNamePasswordRes ReadOperatorNamePassword(Double Number) throws Exception{
		return CreateRes( Do("ReadOperatorNamePassword", "Number", Number), OperatorNamePasswordRes.class);
	}

	/**
	 * Every PLU read sends a single "PLUNum" pair and differs only in the command name and result
	 * class.
	 */
	public PLUallDataRes ReadPLUallData(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUallData", "PLUNum", PLUNum), PLUallDataRes.class);
	}

	/**
	 * Returns PLUbarcodeRes for the value ProgPLUbarcode writes.
	 */
	public PLUbarcodeRes ReadPLUbarcode(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUbarcode", "PLUNum", PLUNum), PLUbarcodeRes.class);
	}

	/**
	 * Returns PLUcategoryRes for the value ProgPLUcategory writes.
	 */
	public PLUcategoryRes ReadPLUcategory(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUcategory", "PLUNum", PLUNum), PLUcategoryRes.class);
	}

	/**
	 * Returns PLUgeneralRes for the fields ProgPLUgeneral writes.
	 */
	public PLUgeneralRes ReadPLUgeneral(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUgeneral", "PLUNum", PLUNum), PLUgeneralRes.class);
	}

	/**
	 * Returns PLUpriceRes for the fields ProgPLUprice writes.
	 */
	public PLUpriceRes ReadPLUprice(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUprice", "PLUNum", PLUNum), PLUpriceRes.class);
	}

	/**
	 * Returns PLUqtyRes for the fields ProgPLUqty writes.
	 */
	public PLUqtyRes ReadPLUqty(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUqty", "PLUNum", PLUNum), PLUqtyRes.class);
	}

	/**
	 * Parameterless read into ParametersRes.
	 */
	public ParametersRes ReadParameters() throws Exception{
		return CreateRes( Do("ReadParameters"), ParametersRes.class);
	}

	/**
	 * Parameterless read into PaymentsRes.
	 */
	public PaymentsRes ReadPayments() throws Exception{
		return CreateRes( Do("ReadPayments"), PaymentsRes.class);
	}

	/**
	 * Returns the serial number as a String. SetSerialNum writes it with a password.
	 */
	public String ReadSerialNum() throws Exception{

		return CreateRes( Do("ReadSerialNum"), String.class);
	}

	/**
	 * Parameterless read into ServerAddressRes.
	 */
	public ServerAddressRes ReadServerAddress() throws Exception{
		return CreateRes( Do("ReadServerAddress"), ServerAddressRes.class);
	}

	/**
	 * Read counterpart of SetServerPasswordECRS, returning ServerPasswordECRSRes.
	 */
	public ServerPasswordECRSRes ReadServerPasswordECRS() throws Exception{
		return CreateRes( Do("ReadServerPasswordECRS"), ServerPasswordECRSRes.class);
	}

	/**
	 * Needs the password even for reading; it is sent under "Password".
	 */
	public ServiceContractDateRes ReadServiceContractDate(String Password) throws Exception{
		return CreateRes( Do("ReadServiceContractDate", "Password", Password), ServiceContractDateRes.class);
	}

	/**
	 * Also password-gated, under the same "Password" key.
	 */
	public ServiceWarningMessagesRes ReadServiceWarningMessages(String Password) throws Exception{
		return CreateRes( Do("ReadServiceWarningMessages", "Password", Password), ServiceWarningMessagesRes.class);
	}

	/**
	 * Parameterless read into StatusRes.
	 */
	public StatusRes ReadStatus() throws Exception{
		return CreateRes( Do("ReadStatus"), StatusRes.class);
	}

	/**
	 * Returns the text that ProgStornoNameMessage stores.
	 */
	public String ReadStornoNameMessage() throws Exception{

		return CreateRes( Do("ReadStornoNameMessage"), String.class);
	}

	/**
	 * The enum chooses which address is read and goes under "OptionAddressType", the same key
	 * SetDeviceTCP_Addresses uses.
	 */
	public TCP_AddressesRes ReadTCP_Addresses(OptionAddressType OptionAddressType) throws Exception{
		return CreateRes( Do("ReadTCP_Addresses", "OptionAddressType", OptionAddressType), TCP_AddressesRes.class);
	}

	/**
	 * Returns the OptionTCPAutoStart enum that SetTCP_AutoStart accepts.
	 */
	public OptionTCPAutoStart ReadTCP_AutoStartStatus() throws Exception{
		return CreateRes( Do("ReadTCP_AutoStartStatus"), OptionTCPAutoStart.class);
	}

	/**
	 * Parameterless read into TCP_PasswordRes.
	 */
	public TCP_PasswordRes ReadTCP_Password() throws Exception{
		return CreateRes( Do("ReadTCP_Password"), TCP_PasswordRes.class);
	}

	/**
	 * Returns the OptionUsedModule enum that SetTCP_ActiveModule accepts.
	 */
	public OptionUsedModule ReadTCP_UsedModule() throws Exception{
		return CreateRes( Do("ReadTCP_UsedModule"), OptionUsedModule.class);
	}

	/**
	 * Returns the OptionCommunicationModule enum that SetServerCommunicationModule accepts.
	 */
	public OptionCommunicationModule ReadUsedComModule() throws Exception{
		return CreateRes( Do("ReadUsedComModule"), OptionCommunicationModule.class);
	}

	/**
	 * Parameterless read into VATNumRes.
	 */
	public VATNumRes ReadVATNum() throws Exception{
		return CreateRes( Do("ReadVATNum"), VATNumRes.class);
	}

	/**
	 * Returns the four rates in a VATratesRes; ProgVATrates writes them.
	 */
	public VATratesRes ReadVATrates() throws Exception{
		return CreateRes( Do("ReadVATrates"), VATratesRes.class);
	}

	/**
	 * Returns the version as a String.
	 */
	public String ReadVersion() throws Exception{

		return CreateRes( Do("ReadVersion"), String.class);
	}

	/**
	 * Parameterless read into WiFi_NetworkNameRes.
	 */
	public WiFi_NetworkNameRes ReadWiFi_NetworkName() throws Exception{
		return CreateRes( Do("ReadWiFi_NetworkName"), WiFi_NetworkNameRes.class);
	}

	/**
	 * Parameterless read into WiFi_PasswordRes.
	 */
	public WiFi_PasswordRes ReadWiFi_Password() throws Exception{
		return CreateRes( Do("ReadWiFi_Password"), WiFi_PasswordRes.class);
	}

	/**
	 * Returns a Double. SetIdle_Timeout writes the value as a Double under "IdleTimeout".
	 */
	public Double Read_IdleTimeout() throws Exception{
		return CreateRes( Do("Read_IdleTimeout"), Double.class);
	}

	/**
	 * No option chooses between the two directions in the command name. Only operator number,
	 * password, Amount and Text are sent, in that order.
	 */
	public void ReceivedOnAccount_PaidOut(Double OperNum, String OperPass, Double Amount, String Text) throws Exception{
		Do("ReceivedOnAccount_PaidOut", "OperNum", OperNum, "OperPass", OperPass, "Amount", Amount, "Text", Text);
	}

	/**
	 * The only argument is the password.
	 */
	public void ResetOdometer(String Password) throws Exception{
		Do("ResetOdometer", "Password", Password);
	}

	/**
	 * Parameterless. No header text is supplied here.
	 */
	public void RestorePreviousHeader() throws Exception{
		Do("RestorePreviousHeader");
	}

	/**
	 * Parameterless. The settings it acts on come from the earlier Set calls, not from arguments.
	 */
	public void SaveNetworkSettings() throws Exception{
		Do("SaveNetworkSettings");
	}

	/**
	 * Parameterless, and no scan result is returned to the caller.
	 */
	public void ScanAndPrintWiFiNetworks() throws Exception{
		Do("ScanAndPrintWiFiNetworks");
	}

	/**
	 * Quantity is a String here, as in every SellFractQty method, while SellPLUfromDep takes a
	 * Double. The department number is a primitive int.
	 */
	public void SellFractQtyPLUfromDep(
			String NamePLU,
			Double Price,
			String Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			int DepNum,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		// Ten pairs. DiscAddP comes before DiscAddV and DiscNamed, and this order is repeated
		// across the Sell and Storno methods.
		Do("SellFractQtyPLUfromDep",
				"NamePLU", NamePLU,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"DepNum", DepNum,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Fractional-quantity sale with an explicit OptionVATClass and no department. Quantity is
	 * again a String.
	 */
	public void SellFractQtyPLUwithSpecifiedVAT(
			String NamePLU,
			OptionVATClass OptionVATClass,
			Double Price,
			String Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("SellFractQtyPLUwithSpecifiedVAT",
				"NamePLU", NamePLU,
				"OptionVATClass", OptionVATClass,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Combines both variants: an explicit VAT class, a String quantity and an int department
	 * number.
	 */
	public void SellFractQtyPLUwithSpecifiedVATfromDep(
			String NamePLU,
			OptionVATClass OptionVATClass,
			Double Price,
			String Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			int DepNum,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("SellFractQtyPLUwithSpecifiedVATfromDep",
				"NamePLU", NamePLU,
				"OptionVATClass", OptionVATClass,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"DepNum", DepNum,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Sells by PLU number instead of by name and price. OptionSign goes first, and Quantity is a
	 * Double.
	 */
	public void SellPLUFromFD_DB(OptionSign OptionSign, Double PLUNum, Double Quantity, Double DiscAddP, Double DiscAddV, Double DiscNamed) throws Exception{
		Do("SellPLUFromFD_DB", "OptionSign", OptionSign, "PLUNum", PLUNum, "Quantity", Quantity, "DiscAddP", DiscAddP, "DiscAddV", DiscAddV, "DiscNamed", DiscNamed);
	}

	/**
	 * Sends ten pairs with no VAT class; the department is given by the int DepNum.
	 */
	public void SellPLUfromDep(
			String NamePLU,
			Double Price,
			Double Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			int DepNum,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("SellPLUfromDep",
				"NamePLU", NamePLU,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"DepNum", DepNum,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * The order differs from SellPLUfromDep: DepNum is second, the VAT parameter is sent under
	 * "OptionVATClass", and "Category" comes before "DiscNamed".
	 */
	public void SellPLUfromDep_(
			String NamePLU,
			int DepNum,
			Double Price,
			Double Quantity,
			OptionVATClass VAT,
			Double DiscAddP,
			Double DiscAddV,
			Double Category,
			Double DiscNamed,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("SellPLUfromDep_",
				"NamePLU", NamePLU,
				"DepNum", DepNum,
				"Price", Price,
				"Quantity", Quantity,
				"OptionVATClass", VAT,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"Category", Category,
				"DiscNamed", DiscNamed,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * VAT class given explicitly; there is no department key.
	 */
	public void SellPLUwithSpecifiedVAT(
			String NamePLU,
			OptionVATClass OptionVATClass,
			Double Price,
			Double Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("SellPLUwithSpecifiedVAT",
				"NamePLU", NamePLU,
				"OptionVATClass", OptionVATClass,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Eleven pairs: the explicit VAT class plus the int department, with Category before DepNum.
	 */
	public void SellPLUwithSpecifiedVATfromDep(
			String NamePLU,
			OptionVATClass OptionVATClass,
			Double Price,
			Double Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			int DepNum,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("SellPLUwithSpecifiedVATfromDep",
				"NamePLU", NamePLU,
				"OptionVATClass", OptionVATClass,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"DepNum", DepNum,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Sends no OptionVATClass pair. Its ten keys match SellPLUfromDep_ without the VAT pair,
	 * including Category before DiscNamed.
	 */
	public void SellPLUwithSpecifiedVATfromDep_(
			String NamePLU,
			int DepNum,
			Double Price,
			Double Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double Category,
			Double DiscNamed,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("SellPLUwithSpecifiedVATfromDep_",
				"NamePLU", NamePLU,
				"DepNum", DepNum,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"Category", Category,
				"DiscNamed", DiscNamed,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * The logo number is a String here, while PrintLogo takes a Double.
	 */
	public void SetActiveLogo(String LogoNumber) throws Exception{
		Do("SetActiveLogo", "LogoNumber", LogoNumber);
	}

	/**
	 * PassLength is sent as given and never computed from Password. A four-character password
	 * needs 4.0 from the caller.
	 */
	public void SetBluetooth_Password(Double PassLength, String Password) throws Exception{
		Do("SetBluetooth_Password", "PassLength", PassLength, "Password", Password);
	}

	/**
	 * Forwards the enum under a key equal to its type name.
	 */
	public void SetBluetooth_Status(OptionBTstatus OptionBTstatus) throws Exception{
		Do("SetBluetooth_Status", "OptionBTstatus", OptionBTstatus);
	}

	/**
	 * Forwards the DHCP enum read back by ReadDHCP_Status.
	 */
	public void SetDHCP_Enabled(OptionDhcpStatus OptionDhcpStatus) throws Exception{
		Do("SetDHCP_Enabled", "OptionDhcpStatus", OptionDhcpStatus);
	}

	/**
	 * The Date object goes under "DateTime". ReadDateTime returns the same type.
	 */
	public void SetDateTime(Date DateTime) throws Exception{
		Do("SetDateTime", "DateTime", DateTime);
	}

	/**
	 * The address is sent as a String, with its format left to the caller.
	 */
	public void SetDeviceMAC_Address(String DeviceMAC) throws Exception{
		Do("SetDeviceMAC_Address", "DeviceMAC", DeviceMAC);
	}

	/**
	 * The enum selects which address is set, and the String value follows under "DeviceAddress".
	 */
	public void SetDeviceTCP_Addresses(OptionAddressType OptionAddressType, String DeviceAddress) throws Exception{
		Do("SetDeviceTCP_Addresses", "OptionAddressType", OptionAddressType, "DeviceAddress", DeviceAddress);
	}

	/**
	 * Four pairs: password, VAT number, fiscal-memory number, then the registration-type enum.
	 */
	public void SetFiscalNum(String Password, String VATNum, String FMNum, OptionTypeVATregistration OptionTypeVATregistration) throws Exception{
		Do("SetFiscalNum", "Password", Password, "VATNum", VATNum, "FMNum", FMNum, "OptionTypeVATregistration", OptionTypeVATregistration);
	}

	/**
	 * Same explicit-length pattern as SetBluetooth_Password: GPRS_APN_Len is not derived from APN.
	 */
	public void SetGPRS_APN(Double GPRS_APN_Len, String APN) throws Exception{
		Do("SetGPRS_APN", "GPRS_APN_Len", GPRS_APN_Len, "APN", APN);
	}

	/**
	 * Explicit PassLength again, supplied by the caller.
	 */
	public void SetGPRS_Password(Double PassLength, String Password) throws Exception{
		Do("SetGPRS_Password", "PassLength", PassLength, "Password", Password);
	}

	/**
	 * Length and username travel as separate pairs, and no link between them is checked here.
	 */
	public void SetGPRS_Username(Double GPRS_Username_Len, String Username) throws Exception{
		Do("SetGPRS_Username", "GPRS_Username_Len", GPRS_Username_Len, "Username", Username);
	}

	/**
	 * A single Double under "IdleTimeout", as ReadIdle_Timeout returns.
	 */
	public void SetIdle_Timeout(Double IdleTimeout) throws Exception{
		Do("SetIdle_Timeout", "IdleTimeout", IdleTimeout);
	}

	/**
	 * Password-gated write of the serial number as a String.
	 */
	public void SetSerialNum(String Password, String SerialNum) throws Exception{
		Do("SetSerialNum", "Password", Password, "SerialNum", SerialNum);
	}

	/**
	 * The enum goes under its type name as key.
	 */
	public void SetServerCommunicationModule(OptionCommunicationModule OptionCommunicationModule) throws Exception{
		Do("SetServerCommunicationModule", "OptionCommunicationModule", OptionCommunicationModule);
	}

	/**
	 * Uses "ParamLength" instead of "PassLength", but the caller still supplies the length.
	 */
	public void SetServerPasswordECRS(Double ParamLength, String ServerPassword) throws Exception{
		Do("SetServerPasswordECRS", "ParamLength", ParamLength, "ServerPassword", ServerPassword);
	}

	/**
	 * Forwards OptionUsedModule under its type name.
	 */
	public void SetTCP_ActiveModule(OptionUsedModule OptionUsedModule) throws Exception{
		Do("SetTCP_ActiveModule", "OptionUsedModule", OptionUsedModule);
	}

	/**
	 * Forwards OptionTCPAutoStart under its type name.
	 */
	public void SetTCP_AutoStart(OptionTCPAutoStart OptionTCPAutoStart) throws Exception{
		Do("SetTCP_AutoStart", "OptionTCPAutoStart", OptionTCPAutoStart);
	}

	/**
	 * Explicit PassLength pair before the password.
	 */
	public void SetTCPpassword(Double PassLength, String Password) throws Exception{
		Do("SetTCPpassword", "PassLength", PassLength, "Password", Password);
	}

	/**
	 * WiFiNameLength is sent as given. For example, a seven-letter network name needs 7.0.
	 */
	public void SetWiFi_NetworkName(Double WiFiNameLength, String WiFiNetworkName) throws Exception{
		Do("SetWiFi_NetworkName", "WiFiNameLength", WiFiNameLength, "WiFiNetworkName", WiFiNetworkName);
	}

	/**
	 * Explicit PassLength pair, as in the other Set password methods.
	 */
	public void SetWiFi_Password(Double PassLength, String Password) throws Exception{
		Do("SetWiFi_Password", "PassLength", PassLength, "Password", Password);
	}

	/**
	 * The only argument is the password, and nothing is returned.
	 */
	public void SoftwareReset(String Password) throws Exception{
		Do("SoftwareReset", "Password", Password);
	}

	/**
	 * Each StartTest method sends only its command name and returns no result.
	 */
	public void StartTest_Bluetooth() throws Exception{
		Do("StartTest_Bluetooth");
	}

	public void StartTest_GPRS() throws Exception{
		Do("StartTest_GPRS");
	}

	public void StartTest_Lan() throws Exception{
		Do("StartTest_Lan");
	}

	public void StartTest_WiFi() throws Exception{
		Do("StartTest_WiFi");
	}

	/**
	 * Date range plus OptionStorage, with the storage option sent last.
	 */
	public void StoreBriefFMReportByDate(Date StartDate, Date EndDate, OptionStorage OptionStorage) throws Exception{
		Do("StoreBriefFMReportByDate", "StartDate", StartDate, "EndDate", EndDate, "OptionStorage", OptionStorage);
	}

	/**
	 * Number range as Doubles under "StartNum" and "EndNum", followed by the storage option.
	 */
	public void StoreBriefFMReportByNum(Double StartNum, Double EndNum, OptionStorage OptionStorage) throws Exception{
		Do("StoreBriefFMReportByNum", "StartNum", StartNum, "EndNum", EndNum, "OptionStorage", OptionStorage);
	}

	/**
	 * The only argument is the password; the header content itself is not passed.
	 */
	public void StoreCurrentHeaderInFM(String Password) throws Exception{
		Do("StoreCurrentHeaderInFM", "Password", Password);
	}

	/**
	 * Same keys as StoreBriefFMReportByDate; only the command name differs.
	 */
	public void StoreDetailedFMReportByDate(Date StartDate, Date EndDate, OptionStorage OptionStorage) throws Exception{
		Do("StoreDetailedFMReportByDate", "StartDate", StartDate, "EndDate", EndDate, "OptionStorage", OptionStorage);
	}

	/**
	 * Same keys as StoreBriefFMReportByNum; only the command name differs.
	 */
	public void StoreDetailedFMReportByZNum(Double StartNum, Double EndNum, OptionStorage OptionStorage) throws Exception{
		Do("StoreDetailedFMReportByZNum", "StartNum", StartNum, "EndNum", EndNum, "OptionStorage", OptionStorage);
	}

	/**
	 * The storage option comes first here, unlike the other Store methods, where it comes last.
	 */
	public void StoreEJByZReportNum(OptionRecieptXmlStorage OptionRecieptXmlStorage, Double StartNum, Double EndNum) throws Exception{
		Do("StoreEJByZReportNum", "OptionRecieptXmlStorage", OptionRecieptXmlStorage, "StartNum", StartNum, "EndNum", EndNum);
	}

	/**
	 * Same ten keys and order as SellPLUwithSpecifiedVAT; only the command name differs.
	 */
	public void StornoPLU(
			String NamePLU,
			OptionVATClass OptionVATClass,
			Double Price,
			Double Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("StornoPLU",
				"NamePLU", NamePLU,
				"OptionVATClass", OptionVATClass,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Same ten keys and order as SellPLUfromDep; only the command name differs.
	 */
	public void StornoPLUfromDep(
			String NamePLU,
			Double Price,
			Double Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			int DepNum,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("StornoPLUfromDep",
				"NamePLU", NamePLU,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"DepNum", DepNum,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Same eleven keys and order as SellPLUwithSpecifiedVATfromDep; only the command name differs.
	 */
	public void StornoPLUwithSpecifiedVATfromDep(
			String NamePLU,
			OptionVATClass OptionVATClass,
			Double Price,
			Double Quantity,
			Double DiscAddP,
			Double DiscAddV,
			Double DiscNamed,
			Double Category,
			int DepNum,
			String NamePLUextension,
			String AdditionalNamePLU
	) throws Exception{
		Do("StornoPLUwithSpecifiedVATfromDep",
				"NamePLU", NamePLU,
				"OptionVATClass", OptionVATClass,
				"Price", Price,
				"Quantity", Quantity,
				"DiscAddP", DiscAddP,
				"DiscAddV", DiscAddV,
				"DiscNamed", DiscNamed,
				"Category", Category,
				"DepNum", DepNum,
				"NamePLUextension", NamePLUextension,
				"AdditionalNamePLU", AdditionalNamePLU);
	}

	/**
	 * Returns a Double made by CreateRes. DiscAddV is sent before DiscAddP, the same order as
	 * PrintDiscountOrAddition.
	 */
	public Double Subtotal(OptionPrinting OptionPrinting, OptionDisplay OptionDisplay, Double DiscAddV, Double DiscAddP) throws Exception{

		return  CreateRes(Do("Subtotal", "OptionPrinting", OptionPrinting, "OptionDisplay", OptionDisplay, "DiscAddV", DiscAddV, "DiscAddP", DiscAddP), Double.class);
	}

	/**
	 * Swaps the DiscAddP pair for an OptionVATClass pair; DiscAddV is still sent.
	 */
	public Double SubtotalWithSpecifiedVAT(OptionPrinting OptionPrinting, OptionDisplay OptionDisplay, Double DiscAddV, OptionVATClass OptionVATClass) throws Exception{

		return  CreateRes(Do("SubtotalWithSpecifiedVAT", "OptionPrinting", OptionPrinting, "OptionDisplay", OptionDisplay, "DiscAddV", DiscAddV, "OptionVATClass", OptionVATClass), Double.class);
	}

	/**
	 * Password-gated, and nothing is returned.
	 */
	public void UnlockDeviceforUpdate(String Password) throws Exception{
		Do("UnlockDeviceforUpdate", "Password", Password);
	}

	/**
	 * Parameterless. No device list is passed or returned.
	 */
	public void UnpairAllDevices() throws Exception{
		Do("UnpairAllDevices");
	}
}
