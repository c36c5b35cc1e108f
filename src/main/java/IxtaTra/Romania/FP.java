package IxtaTra.Romania;

import IxtaTra.FPcore;

import java.util.Date;

/*
 * FP, the Romanian fiscal printer command set. Each device command method sends a named command
 * with its parameters and, where the command answers, converts the response to a typed result.
 */

public class FP extends FPcore{

    /**
     * Commands with no arguments send only the command name. Like every void method here, it
     * discards whatever Do returns.
     */
    public void CancelReceipt() throws Exception
    {
        String command = "CancelReceipt";

        Do(command);
    }

    public void CashDrawerOpen() throws Exception
    {
        String command = "CashDrawerOpen";

        Do(command);
    }

    public void CashPayCloseReceipt() throws Exception
    {
        String command = "CashPayCloseReceipt";

        Do(command);
    }

    public void ClearDisplay() throws Exception
    {
        String command = "ClearDisplay";

        Do(command);
    }

    public void CloseNonFiscalReceipt() throws Exception
    {
        String command = "CloseNonFiscalReceipt";

        Do(command);
    }

    public void CloseReceipt() throws Exception
    {
        String command = "CloseReceipt";

        Do(command);
    }

    /**
     * The password string is passed under the name "Password" exactly as given. Neither this
     * method nor any other here checks or trims it.
     */
    public void ConfirmFiscalization(String Password) throws Exception
    {
        String command = "ConfirmFiscalization";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    /**
     * All four amounts are boxed Doubles passed without any check, so a null argument reaches Do
     * unchanged as the value of its pair.
     */
    public void CurrencyTransaction(String CurrencyName, Double Rate, Double PerCurrencyUnit, Double Quantity, Double Commission) throws Exception
    {
        String command = "CurrencyTransaction";
        String param1 = "CurrencyName";
        String param2 = "Rate";
        String param3 = "PerCurrencyUnit";
        String param4 = "Quantity";
        String param5 = "Commission";

        // The five pairs must stay aligned. If a name is dropped without its value, every later
        // value shifts under the wrong name.
        Do(command,
                 param1, CurrencyName,
                 param2, Rate,
                 param3, PerCurrencyUnit,
                 param4, Quantity,
                 param5, Commission);
    }

    public void CutPaper() throws Exception
    {
        String command = "CutPaper";

        Do(command);
    }

    /**
     * Input is forwarded untouched. The reply is not parsed here; CreateRes turns it into a
     * String.
     */
    public String DirectCommand(String Input) throws Exception
    {
        String command = "DirectCommand";
        String param1 = "Input";

        Object res = Do(command,
                 param1, Input);

        return CreateRes(res, String.class);
    }

    public void DisbleServiceContract(String Password) throws Exception
    {
        String command = "DisbleServiceContract";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    public void DisplayDateTime() throws Exception
    {
        String command = "DisplayDateTime";

        Do(command);
    }

    public void DisplayTextLine1(String Text) throws Exception
    {
        String command = "DisplayTextLine1";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    public void DisplayTextLine2(String Text) throws Exception
    {
        String command = "DisplayTextLine2";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    public void DisplayTextLines1and2(String Text) throws Exception
    {
        String command = "DisplayTextLines1and2";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    public void EraseAllPLUs(String Password) throws Exception
    {
        String command = "EraseAllPLUs";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    /**
     * This sends nine name/value pairs, with Text1..Text6 mapped one to one onto the six text
     * arguments. OperNum is a Double even though it identifies an operator, like the operator
     * numbers elsewhere in this class.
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
     * This mirrors OpenCurrencyBuyingReceipt pair for pair. Only the command name and the type of
     * the print-type option differ.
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
     * Operator number, operator password and print type are the only inputs. No receipt text is
     * sent when the receipt opens.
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
     * This sends ten pairs, the most of any command here. CustomerVATNum and the four InvFree
     * lines are separate strings, and Address goes last under the name "Address".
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

    public void PaperFeed() throws Exception
    {
        String command = "PaperFeed";

        Do(command);
    }

    /**
     * Only the payment type is sent. No amount is passed, so the amount paid is not chosen by the
     * caller.
     */
    public void PayExactSum(OptionPaymentType optionPaymentType) throws Exception
    {
        String command = "PayExactSum";
        String param1 = "OptionPaymentType";

        Do(command,
                 param1, optionPaymentType);
    }

    /**
     * Both Payment overloads send the same command name, "Payment". This form adds the change
     * option and change type around the amount.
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
     * The short form omits OptionChange and OptionChangeType entirely. No default for either is
     * supplied here; the pairs are simply absent.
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
     * The report commands that take OptionZeroing pass the enum value as it is. Which enum
     * constant the caller picks decides the zeroing choice.
     */
    public void PrintArticleReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintArticleReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    /**
     * CodeLen is sent separately and is never computed from CodeData, so the caller must keep the
     * two consistent. For example, "12345678" needs a CodeLen of 8.0.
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
     * The dates are sent as java.util.Date values under "StartDate" and "EndDate". Nothing here
     * checks that the start is not after the end, and the same holds for every range command
     * below.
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
     * Z-report numbers are sent as Doubles under "StartNum" and "EndNum". A range such as 5.0 to
     * 9.0 is passed as is, with no ordering check.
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

    public void PrintBriefFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintBriefFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    public void PrintBriefFMReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintBriefFMReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    public void PrintCurrentHeader() throws Exception
    {
        String command = "PrintCurrentHeader";

        Do(command);
    }

    public void PrintCustomerReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintCustomerReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    public void PrintDailyReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintDailyReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    public void PrintDepartmentReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintDepartmentReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }

    public void PrintDetailedDailyReport(OptionZeroing OptionZeroing) throws Exception
    {
        String command = "PrintDetailedDailyReport";
        String param1 = "OptionZeroing";

        Do(command,
                 param1, OptionZeroing);
    }
    public void PrintDetailedFMPaymentsReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintDetailedFMPaymentsReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    public void PrintDetailedFMPaymentsReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintDetailedFMPaymentsReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    public void PrintDetailedFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintDetailedFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    public void PrintDetailedFMReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintDetailedFMReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    public void PrintDiagnostics() throws Exception
    {
        String command = "PrintDiagnostics";

        Do(command);
    }

    /**
     * Both DiscAddV and DiscAddP are always sent, whichever one the caller fills. The device reply
     * is converted to a Double by CreateRes.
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

    public void PrintHourlyReport() throws Exception
    {
        String command = "PrintHourlyReport";

        Do(command);
    }

    public void PrintLastReceiptDuplicate() throws Exception
    {
        String command = "PrintLastReceiptDuplicate";

        Do(command);
    }

    /**
     * The logo number is a Double like the other numeric identifiers here and is sent under
     * "Number".
     */
    public void PrintLogo(Double Number) throws Exception
    {
        String command = "PrintLogo";
        String param1 = "Number";

        Do(command,
                 param1, Number);
    }

    /**
     * The operator number is sent under "Number", not "OperNum" as in the receipt commands.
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
     * One OptionReportStorage value chooses print or store. The ranged variants below send the
     * same option as their first pair.
     */
    public void PrintOrStoreEJ(OptionReportStorage option) throws Exception
    {
        String command = "PrintOrStoreEJ";
        String param1 = "OptionReportStorage";

        Do(command,
                 param1, option);
    }

    /**
     * The date range uses the names "StartRepFromDate" and "EndRepFromDate". repTo is sent under
     * "EndRepFromDate".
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
     * This sends the same "StartNum"/"EndNum" names as the Z-report variant. Only the command name
     * tells receipt numbers apart from Z-report numbers.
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
     * Only the command string distinguishes this from PrintOrStoreEJByReceiptNum. The parameter
     * names and value types are identical.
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

    public void PrintSpecialEventsFMReport() throws Exception
    {
        String command = "PrintSpecialEventsFMReport";

        Do(command);
    }

    public void PrintSpecialFMReportByDate(Date dateStart, Date dateEnd) throws Exception
    {
        String command = "PrintSpecialFMReportByDate";
        String param1 = "StartDate";
        String param2 = "EndDate";

        Do(command,
                 param1, dateStart,
                 param2, dateEnd);
    }

    public void PrintSpecialFMReportByZReportNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "PrintSpecialFMReportByZReportNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    public void PrintText(String Text) throws Exception
    {
        String command = "PrintText";
        String param1 = "Text";

        Do(command,
                 param1, Text);
    }

    /**
     * Number is a String here and in ReadAlteTaxe, unlike the Double identifiers used by most
     * other commands.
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

    public void ProgCIFNameMessage(String Password, String CIFName) throws Exception
    {
        String command = "ProgCIFNameMessage";
        String param1 = "Password";
        String param2 = "CIFName";

        Do(command,
                 param1, Password,
                 param2, CIFName);
    }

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
     * The wire names differ from the Java names: customerNumber goes as "CustomerNum", companyCode
     * as "VATNumber" and name as "CustomerCompanyName". The four free lines map one to one.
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

    public void ProgCustomerReceiptNameMessage(String CustRecieptName) throws Exception
    {
        String command = "ProgCustomerReceiptNameMessage";
        String param1 = "CustRecieptName";

        Do(command,
                 param1, CustRecieptName);
    }

    /**
     * The lower-case password argument is still sent under "Password". The VAT number travels as
     * "OwnerVATNum", not "CustomerVATNum".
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
     * Seven pairs are sent, with the VAT class and price option passed as enums. Category is a
     * Double and AdditionalName goes last.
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
     * The text is sent under "DisplayGreetingText", not "Text".
     */
    public void ProgDisplayGreetingMessage(String Text) throws Exception
    {
        String command = "ProgDisplayGreetingMessage";
        String param1 = "DisplayGreetingText";

        Do(command,
                 param1, Text);
    }

    /**
     * The count of duplicates is passed as a String, not a Double.
     */
    public void ProgDuplicatesNumber(String DuplicatesNumber) throws Exception
    {
        String command = "ProgDuplicatesNumber";
        String param1 = "DuplicatesNumber";

        Do(command,
                 param1, DuplicatesNumber);
    }

    public void ProgExtDisplay(String Password) throws Exception
    {
        String command = "ProgExtDisplay";
        String param1 = "Password";

        Do(command,
                 param1, Password);
    }

    /**
     * The line is chosen by the OptionFooterLine enum, and the text is sent under "FooterText".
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
     * The line is chosen by the OptionHeaderLine enum, and the text is sent under "HeaderText".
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
     * Operator number, name and password are sent as "Number", "Name" and "Password". There is no
     * "Oper" prefix on the wire.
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
     * The PLU number goes as "PLUNum" and the code string as "Barcode".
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
     * BelongToDepNum is a primitive int, unlike the other numeric arguments, so it can never be
     * null. AlteTaxNum and AlteTaxValue are sent together with the price and VAT data.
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
     * The price update also resends AlteTaxNum and AlteTaxValue. A caller changing only the price
     * still has to supply them.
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
     * The quantity is a Double and may be fractional. OptionQuantityType is sent as its own pair
     * after it.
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
     * This sends POSNum plus six enum switches in one call. There is no per-setting variant, so
     * every switch is sent each time.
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
     * The payment slot is chosen by the OptionPaymentNum enum, and Name and Rate are sent for that
     * slot.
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
     * The expiry date is a java.util.Date passed as is.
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

    public void ProgStornoNameMessage(String StornoName) throws Exception
    {
        String command = "ProgStornoNameMessage";
        String param1 = "StornoName";

        Do(command,
                 param1, StornoName);
    }

    /**
     * All four rates A to D are sent on every call. This method has no form that changes a single
     * rate.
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
     * Count is a Double and EndChar is a String. The raw reply comes back as a byte array through
     * CreateRes.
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
     * This method sends the array as given and does not copy it.
     */
    public void RawWrite(byte[] Bytes) throws Exception
    {
        String command = "RawWrite";
        String param1 = "Bytes";

        Do(command,
                 param1, Bytes);
    }

    /**
     * The reply is mapped to AlteTaxeRes by CreateRes, so the shape of the result is fixed by that
     * class.
     */
    public AlteTaxeRes ReadAlteTaxe(String Number) throws Exception
    {
        String command = "ReadAlteTaxe";
        String param1 = "Number";

        Object res = Do(command,
                 param1, Number);

        return CreateRes(res, AlteTaxeRes.class);
    }

    public Bluetooth_PasswordRes ReadBluetooth_Password() throws Exception
    {
        String command = "ReadBluetooth_Password";

        Object res = Do(command);

        return CreateRes(res, Bluetooth_PasswordRes.class);
    }

    /**
     * The status comes back directly as an OptionBTstatus enum value, not wrapped in a result
     * class.
     */
    public OptionBTstatus ReadBluetooth_Status() throws Exception
    {
        String command = "ReadBluetooth_Status";

        Object res = Do(command);

        return CreateRes(res, OptionBTstatus.class);
    }

    /**
     * Despite the Read prefix, this method returns nothing. Any value Do returns is discarded, as
     * in the other void Read...Report methods.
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
     * This sends the same "StartNum"/"EndNum" names as the print variants. Any response is
     * discarded.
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

    public String ReadCIFNameMessage() throws Exception
    {
        String command = "ReadCIFNameMessage";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    /**
     * OperNum is a String here, while every other by-operator read takes a Double.
     */
    public CurrencyAmountsByOperatorRes ReadCurrencyAmountsByOperator(String OperNum) throws Exception
    {
        String command = "ReadCurrencyAmountsByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, OperNum);

        return CreateRes(res, CurrencyAmountsByOperatorRes.class);
    }

    public CurrentReceiptInfoRes ReadCurrentReceiptInfo() throws Exception
    {
        String command = "ReadCurrentReceiptInfo";

        Object res = Do(command);

        return CreateRes(res, CurrentReceiptInfoRes.class);
    }

    public CustomerDataRes ReadCustomerData(Double CustomerNum) throws Exception
    {
        String command = "ReadCustomerData";
        String param1 = "CustomerNum";

        Object res = Do(command,
                 param1, CustomerNum);

        return CreateRes(res, CustomerDataRes.class);
    }

    public CustomerVATNumRes ReadCustomerVATNum() throws Exception
    {
        String command = "ReadCustomerVATNum";

        Object res = Do(command);

        return CreateRes(res, CustomerVATNumRes.class);
    }

    public OptionDhcpStatus ReadDHCP_Status() throws Exception
    {
        String command = "ReadDHCP_Status";

        Object res = Do(command);

        return CreateRes(res, OptionDhcpStatus.class);
    }

    public DailyAmountsByVATRes ReadDailyAmountsByVAT() throws Exception
    {
        String command = "ReadDailyAmountsByVAT";

        Object res = Do(command);

        return CreateRes(res, DailyAmountsByVATRes.class);
    }

    public DailyAvailableAmountsRes ReadDailyAvailableAmounts() throws Exception
    {
        String command = "ReadDailyAvailableAmounts";

        Object res = Do(command);

        return CreateRes(res, DailyAvailableAmountsRes.class);
    }

    public DailyCountersRes ReadDailyCounters() throws Exception
    {
        String command = "ReadDailyCounters";

        Object res = Do(command);

        return CreateRes(res, DailyCountersRes.class);
    }

    /**
     * The argument named Password is sent under "OperNum".
     */
    public DailyCountersByOperatorRes ReadDailyCountersByOperator(Double Password) throws Exception
    {
        String command = "ReadDailyCountersByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, Password);

        return CreateRes(res, DailyCountersByOperatorRes.class);
    }

    public DailyCurrencyRes ReadDailyCurrency() throws Exception
    {
        String command = "ReadDailyCurrency";

        Object res = Do(command);

        return CreateRes(res, DailyCurrencyRes.class);
    }

    /**
     * As with ReadDailyCountersByOperator, the Password argument is sent under "OperNum".
     */
    public DailyGeneralRegistersByOperatorRes ReadDailyGeneralRegistersByOperator(Double Password) throws Exception
    {
        String command = "ReadDailyGeneralRegistersByOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, Password);

        return CreateRes(res, DailyGeneralRegistersByOperatorRes.class);
    }

    public DailyPORes ReadDailyPO() throws Exception
    {
        String command = "ReadDailyPO";

        Object res = Do(command);

        return CreateRes(res, DailyPORes.class);
    }

    public DailyPObyOperatorRes ReadDailyPObyOperator(Double OperNum) throws Exception
    {
        String command = "ReadDailyPObyOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, OperNum);

        return CreateRes(res, DailyPObyOperatorRes.class);
    }

    public DailyRARes ReadDailyRA() throws Exception
    {
        String command = "ReadDailyRA";

        Object res = Do(command);

        return CreateRes(res, DailyRARes.class);
    }

    public DailyRAbyOperatorRes ReadDailyRAbyOperator(Double OperNum) throws Exception
    {
        String command = "ReadDailyRAbyOperator";
        String param1 = "OperNum";

        Object res = Do(command,
                 param1, OperNum);

        return CreateRes(res, DailyRAbyOperatorRes.class);
    }

    public DailyReceivedSalesAmountsRes ReadDailyReceivedSalesAmounts() throws Exception
    {
        String command = "ReadDailyReceivedSalesAmounts";

        Object res = Do(command);

        return CreateRes(res, DailyReceivedSalesAmountsRes.class);
    }

    /**
     * The Operator argument is sent under "OperNum".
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
     * The Operator argument is sent under "OperNum", as in the other by-operator reads.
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
     * The device time reaches the caller as a java.util.Date produced by CreateRes.
     */
    public Date ReadDateTime() throws Exception
    {
        String command = "ReadDateTime";

        Object res = Do(command);

        return CreateRes(res, Date.class);
    }

    /**
     * The setting is returned as the same enum that ProgDecimalPointPosition accepts.
     */
    public OptionDecimalPointPosition ReadDecimalPoint() throws Exception
    {
        String command = "ReadDecimalPoint";

        Object res = Do(command);

        return CreateRes(res, OptionDecimalPointPosition.class);
    }

    /**
     * The department number is sent under "DepNum".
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
     * Like the brief report read above, this void method discards any response from Do.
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

    public void ReadDetailedFMReportByZNum(Double numZstart, Double numZend) throws Exception
    {
        String command = "ReadDetailedFMReportByZNum";
        String param1 = "StartNum";
        String param2 = "EndNum";

        Do(command,
                 param1, numZstart,
                 param2, numZend);
    }

    public String ReadDeviceMAC_Address() throws Exception
    {
        String command = "ReadDeviceMAC_Address";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    public DeviceModuleSupportRes ReadDeviceModuleSupport() throws Exception
    {
        String command = "ReadDeviceModuleSupport";

        Object res = Do(command);

        return CreateRes(res, DeviceModuleSupportRes.class);
    }

    public DeviceModuleSupportByFirmwareRes ReadDeviceModuleSupportByFirmware() throws Exception
    {
        String command = "ReadDeviceModuleSupportByFirmware";

        Object res = Do(command);

        return CreateRes(res, DeviceModuleSupportByFirmwareRes.class);
    }

    public String ReadDisplayGreetingMessage() throws Exception
    {
        String command = "ReadDisplayGreetingMessage";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    public String ReadDuplicateInvoiceNumber() throws Exception
    {
        String command = "ReadDuplicateInvoiceNumber";

        Object res = Do(command);

        return CreateRes(res, String.class);
    }

    /**
     * The result is converted to a java.util.Date by CreateRes.
     */
    public Date ReadECRprofileActiveDate() throws Exception
    {
        String command = "ReadECRprofileActiveDate";

        Object res = Do(command);

        return CreateRes(res, Date.class);
    }

    /**
     * The period comes back as a Double. No unit conversion happens here.
     */
    public Double ReadECRprofileConnectionPeriod() throws Exception
    {
        String command = "ReadECRprofileConnectionPeriod";

        Object res = Do(command);

        return CreateRes(res, Double.class);
    }

}
