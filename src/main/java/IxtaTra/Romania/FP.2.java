package IxtaTra.Romania;

import IxtaTra.FPcore;

import java.util.Date;

/**
 * Every public method here is a one-call wrapper. It passes Do a command name followed by
 * alternating key/value arguments, and the read methods hand that result to CreateRes along with
 * the class to build. The key strings, not the Java parameter names, are what accompany each
 * value. Renaming a parameter is therefore harmless, but editing a key string changes the
 * arguments Do receives.
 */
public class FP extends FPcore {

	public OptionProfileType ReadECRprofileType() throws Exception{
		return CreateRes(Do("ReadECRprofileType"), OptionProfileType.class);
	}

	public OptionSendAfterZ ReadECRprofileZreportSending() throws Exception{
		return CreateRes(Do("ReadECRprofileZreportSending"), OptionSendAfterZ.class);
	}

	/**
	 * The result of Do is discarded, so whatever the command yields never reaches the caller. The
	 * same holds for every void method in this class.
	 */
	public void ReadEJ() throws Exception{
		Do("ReadEJ");
	}

	/**
	 * Both dates are forwarded unchanged. Nothing here checks that the start does not fall after
	 * the end.
	 */
	public void ReadEJByDate(Date StartRepFromDate, Date EndRepFromDate) throws Exception{
		Do("ReadEJByDate", "StartRepFromDate", StartRepFromDate, "EndRepFromDate", EndRepFromDate);
	}

	/**
	 * FlagsReceipts and FlagsReports are signed Java bytes, so a mask with the top bit set has to
	 * be written as a cast: (byte)0x80 holds -128.
	 */
	public void ReadEJByDateCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports, Date StartRepFromDate, Date EndRepFromDate) throws Exception{
		Do("ReadEJByDateCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports, "StartRepFromDate", StartRepFromDate, "EndRepFromDate", EndRepFromDate);
	}

	/**
	 * Receipt numbers travel as Double. Whole numbers are exact up to 2^53
	 * (9,007,199,254,740,992), so any count an int could hold passes unchanged.
	 */
	public void ReadEJByReceiptNum(Double StartNum, Double EndNum) throws Exception{
		Do("ReadEJByReceiptNum", "StartNum", StartNum, "EndNum", EndNum);
	}

	public void ReadEJByReceiptNumCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports, Double StartRcpNum, Double EndRcpNum) throws Exception{
		Do("ReadEJByReceiptNumCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports, "StartRcpNum", StartRcpNum, "EndRcpNum", EndRcpNum);
	}

	public void ReadEJByZBlocksCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports, Double StartZNum, Double EndZNum) throws Exception{
		Do("ReadEJByZBlocksCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports, "StartZNum", StartZNum, "EndZNum", EndZNum);
	}

	public void ReadEJByZReportNum(Double StartNum, Double EndNum) throws Exception{
		Do("ReadEJByZReportNum", "StartNum", StartNum, "EndNum", EndNum);
	}

	public void ReadEJCustom(OptionStorageReport OptionStorageReport, byte FlagsReceipts, byte FlagsReports) throws Exception{
		Do("ReadEJCustom", "OptionStorageReport", OptionStorageReport, "FlagsReceipts", FlagsReceipts, "FlagsReports", FlagsReports);
	}

	public void ReadFMcontent() throws Exception{
		Do("ReadFMcontent");
	}

	/**
	 * The value comes back as a String rather than a number, so the caller must parse it before
	 * doing any arithmetic.
	 */
	public String ReadFMfreeRecords() throws Exception{

		return CreateRes( Do("ReadFMfreeRecords"), String.class);
	}

	/**
	 * Returns the number as a Double built by CreateRes. The matching method
	 * ReadLastZReportNumFromDate takes the same single date.
	 */
	public Double ReadFirstZReportNumFromDate(Date DateFrom) throws Exception{
		return CreateRes( Do("ReadFirstZReportNumFromDate", "DateFrom", DateFrom), Double.class);
	}

	public FooterRes ReadFooter(OptionFooterLine OptionFooterLine) throws Exception{
		return CreateRes( Do("ReadFooter", "OptionFooterLine", OptionFooterLine), FooterRes.class);
	}

	public GPRS_APNRes ReadGPRS_APN() throws Exception{
		return CreateRes( Do("ReadGPRS_APN"), GPRS_APNRes.class);
	}

	public GPRS_PasswordRes ReadGPRS_Password() throws Exception{
		return CreateRes( Do("ReadGPRS_Password"), GPRS_PasswordRes.class);
	}

	public String ReadGPRS_Signal() throws Exception{

		return CreateRes( Do("ReadGPRS_Signal"), String.class);
	}

	public GPRS_UsernameRes ReadGPRS_Username() throws Exception{
		return CreateRes( Do("ReadGPRS_Username"), GPRS_UsernameRes.class);
	}

	public GeneralDailyRegistersRes ReadGeneralDailyRegisters() throws Exception{
		return CreateRes( Do("ReadGeneralDailyRegisters"), GeneralDailyRegistersRes.class);
	}

	public HeaderRes ReadHeader(OptionHeaderLine OptionHeaderLine) throws Exception{
		return CreateRes( Do("ReadHeader", "OptionHeaderLine", OptionHeaderLine), HeaderRes.class);
	}

	public LastAndTotalReceiptNumRes ReadLastAndTotalReceiptNum() throws Exception{
		return CreateRes( Do("ReadLastAndTotalReceiptNum"), LastAndTotalReceiptNumRes.class);
	}

	public LastCurrencyReceiptNumRes ReadLastCurrencyReceiptNum() throws Exception{
		return CreateRes( Do("ReadLastCurrencyReceiptNum"), LastCurrencyReceiptNumRes.class);
	}

	public LastDailyReportInfoRes ReadLastDailyReportInfo() throws Exception{
		return CreateRes( Do("ReadLastDailyReportInfo"), LastDailyReportInfoRes.class);
	}

	public Double ReadLastZReportNumFromDate(Date DateFrom) throws Exception{
		return CreateRes( Do("ReadLastZReportNumFromDate", "DateFrom", DateFrom), Double.class);
	}

	public Double ReadOdometer() throws Exception{
		return CreateRes( Do("ReadOdometer"), Double.class);
	}

	public OperatorNamePasswordRes ReadOperatorNamePassword(Double Number) throws Exception{
		return CreateRes( Do("ReadOperatorNamePassword", "Number", Number), OperatorNamePasswordRes.class);
	}

	public PLUallDataRes ReadPLUallData(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUallData", "PLUNum", PLUNum), PLUallDataRes.class);
	}

	public PLUbarcodeRes ReadPLUbarcode(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUbarcode", "PLUNum", PLUNum), PLUbarcodeRes.class);
	}

	public PLUcategoryRes ReadPLUcategory(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUcategory", "PLUNum", PLUNum), PLUcategoryRes.class);
	}

	public PLUgeneralRes ReadPLUgeneral(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUgeneral", "PLUNum", PLUNum), PLUgeneralRes.class);
	}

	public PLUpriceRes ReadPLUprice(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUprice", "PLUNum", PLUNum), PLUpriceRes.class);
	}

	public PLUqtyRes ReadPLUqty(Double PLUNum) throws Exception{
		return CreateRes( Do("ReadPLUqty", "PLUNum", PLUNum), PLUqtyRes.class);
	}

	public ParametersRes ReadParameters() throws Exception{
		return CreateRes( Do("ReadParameters"), ParametersRes.class);
	}

	public PaymentsRes ReadPayments() throws Exception{
		return CreateRes( Do("ReadPayments"), PaymentsRes.class);
	}

	public String ReadSerialNum() throws Exception{

		return CreateRes( Do("ReadSerialNum"), String.class);
	}

	public ServerAddressRes ReadServerAddress() throws Exception{
		return CreateRes( Do("ReadServerAddress"), ServerAddressRes.class);
	}

	public ServerPasswordECRSRes ReadServerPasswordECRS() throws Exception{
		return CreateRes( Do("ReadServerPasswordECRS"), ServerPasswordECRSRes.class);
	}

	public ServiceContractDateRes ReadServiceContractDate(String Password) throws Exception{
		return CreateRes( Do("ReadServiceContractDate", "Password", Password), ServiceContractDateRes.class);
	}

	public ServiceWarningMessagesRes ReadServiceWarningMessages(String Password) throws Exception{
		return CreateRes( Do("ReadServiceWarningMessages", "Password", Password), ServiceWarningMessagesRes.class);
	}

	public StatusRes ReadStatus() throws Exception{
		return CreateRes( Do("ReadStatus"), StatusRes.class);
	}

	public String ReadStornoNameMessage() throws Exception{

		return CreateRes( Do("ReadStornoNameMessage"), String.class);
	}

	/**
	 * Takes the same OptionAddressType as SetDeviceTCP_Addresses, which selects which address is
	 * read.
	 */
	public TCP_AddressesRes ReadTCP_Addresses(OptionAddressType OptionAddressType) throws Exception{
		return CreateRes( Do("ReadTCP_Addresses", "OptionAddressType", OptionAddressType), TCP_AddressesRes.class);
	}

	/**
	 * Returns the same OptionTCPAutoStart type that SetTCP_AutoStart accepts, so a value read here
	 * can be passed straight back.
	 */
	public OptionTCPAutoStart ReadTCP_AutoStartStatus() throws Exception{
		return CreateRes( Do("ReadTCP_AutoStartStatus"), OptionTCPAutoStart.class);
	}

	public TCP_PasswordRes ReadTCP_Password() throws Exception{
		return CreateRes( Do("ReadTCP_Password"), TCP_PasswordRes.class);
	}

	/**
	 * Returns the OptionUsedModule type taken by SetTCP_ActiveModule, so the result can be passed
	 * back to it directly.
	 */
	public OptionUsedModule ReadTCP_UsedModule() throws Exception{
		return CreateRes( Do("ReadTCP_UsedModule"), OptionUsedModule.class);
	}

	/**
	 * Returns the OptionCommunicationModule type taken by SetServerCommunicationModule, so the
	 * result can be passed back to it directly.
	 */
	public OptionCommunicationModule ReadUsedComModule() throws Exception{
		return CreateRes( Do("ReadUsedComModule"), OptionCommunicationModule.class);
	}

	public VATNumRes ReadVATNum() throws Exception{
		return CreateRes( Do("ReadVATNum"), VATNumRes.class);
	}

	public VATratesRes ReadVATrates() throws Exception{
		return CreateRes( Do("ReadVATrates"), VATratesRes.class);
	}

	public String ReadVersion() throws Exception{

		return CreateRes( Do("ReadVersion"), String.class);
	}

	public WiFi_NetworkNameRes ReadWiFi_NetworkName() throws Exception{
		return CreateRes( Do("ReadWiFi_NetworkName"), WiFi_NetworkNameRes.class);
	}

	public WiFi_PasswordRes ReadWiFi_Password() throws Exception{
		return CreateRes( Do("ReadWiFi_Password"), WiFi_PasswordRes.class);
	}

	/**
	 * Reads the value set by SetIdle_Timeout. Both sides use Double.
	 */
	public Double Read_IdleTimeout() throws Exception{
		return CreateRes( Do("Read_IdleTimeout"), Double.class);
	}

	public void ReceivedOnAccount_PaidOut(Double OperNum, String OperPass, Double Amount, String Text) throws Exception{
		Do("ReceivedOnAccount_PaidOut", "OperNum", OperNum, "OperPass", OperPass, "Amount", Amount, "Text", Text);
	}

	public void ResetOdometer(String Password) throws Exception{
		Do("ResetOdometer", "Password", Password);
	}

	public void RestorePreviousHeader() throws Exception{
		Do("RestorePreviousHeader");
	}

	public void SaveNetworkSettings() throws Exception{
		Do("SaveNetworkSettings");
	}

	public void ScanAndPrintWiFiNetworks() throws Exception{
		Do("ScanAndPrintWiFiNetworks");
	}

	/**
	 * Quantity is a String here, while SellPLUfromDep takes a Double. The text reaches Do as
	 * given, with no parsing or rounding in this method.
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
	 * Same arguments and order as SellPLUwithSpecifiedVAT, except that Quantity is a String passed
	 * through unchanged.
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
	 * Quantity is a String, as in the other fractional variants. DepNum is a primitive int, so
	 * passing a null Integer throws NullPointerException on unboxing before Do is reached.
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
	 * No name, price, VAT class or department is passed. Only the sign, PLU number, quantity and
	 * the three discount values reach Do.
	 */
	public void SellPLUFromFD_DB(OptionSign OptionSign, Double PLUNum, Double Quantity, Double DiscAddP, Double DiscAddV, Double DiscNamed) throws Exception{
		Do("SellPLUFromFD_DB", "OptionSign", OptionSign, "PLUNum", PLUNum, "Quantity", Quantity, "DiscAddP", DiscAddP, "DiscAddV", DiscAddV, "DiscNamed", DiscNamed);
	}

	/**
	 * DepNum is a primitive int, while every other numeric argument is a nullable Double, so a
	 * missing department number cannot be expressed through this signature.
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
	 * Unlike SellPLUfromDep, this variant puts DepNum second, takes a VAT class and orders
	 * Category before DiscNamed. Callers switching between the two must reorder their arguments,
	 * because swapped Double positions compile without error.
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
		// The VAT parameter goes under the key "OptionVATClass", the same key the other selling
		// methods use, even though the Java parameter here is named VAT.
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
	 * Despite its name, this variant takes no VAT class and passes none to Do. Like
	 * SellPLUfromDep_, it places DepNum second and Category before DiscNamed.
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

	public void SetActiveLogo(String LogoNumber) throws Exception{
		Do("SetActiveLogo", "LogoNumber", LogoNumber);
	}

	/**
	 * The length is a separate argument and is never computed from Password here. Both values
	 * reach Do exactly as the caller supplies them, even if they disagree.
	 */
	public void SetBluetooth_Password(Double PassLength, String Password) throws Exception{
		Do("SetBluetooth_Password", "PassLength", PassLength, "Password", Password);
	}

	public void SetBluetooth_Status(OptionBTstatus OptionBTstatus) throws Exception{
		Do("SetBluetooth_Status", "OptionBTstatus", OptionBTstatus);
	}

	public void SetDHCP_Enabled(OptionDhcpStatus OptionDhcpStatus) throws Exception{
		Do("SetDHCP_Enabled", "OptionDhcpStatus", OptionDhcpStatus);
	}

	public void SetDateTime(Date DateTime) throws Exception{
		Do("SetDateTime", "DateTime", DateTime);
	}

	public void SetDeviceMAC_Address(String DeviceMAC) throws Exception{
		Do("SetDeviceMAC_Address", "DeviceMAC", DeviceMAC);
	}

	public void SetDeviceTCP_Addresses(OptionAddressType OptionAddressType, String DeviceAddress) throws Exception{
		Do("SetDeviceTCP_Addresses", "OptionAddressType", OptionAddressType, "DeviceAddress", DeviceAddress);
	}

	public void SetFiscalNum(String Password, String VATNum, String FMNum, OptionTypeVATregistration OptionTypeVATregistration) throws Exception{
		Do("SetFiscalNum", "Password", Password, "VATNum", VATNum, "FMNum", FMNum, "OptionTypeVATregistration", OptionTypeVATregistration);
	}

	/**
	 * Same length-plus-text pairing as SetBluetooth_Password. The length is not derived from APN
	 * here.
	 */
	public void SetGPRS_APN(Double GPRS_APN_Len, String APN) throws Exception{
		Do("SetGPRS_APN", "GPRS_APN_Len", GPRS_APN_Len, "APN", APN);
	}

	/**
	 * Same length-plus-text pairing as SetBluetooth_Password.
	 */
	public void SetGPRS_Password(Double PassLength, String Password) throws Exception{
		Do("SetGPRS_Password", "PassLength", PassLength, "Password", Password);
	}

	/**
	 * Same length-plus-text pairing. The length is not derived from Username here.
	 */
	public void SetGPRS_Username(Double GPRS_Username_Len, String Username) throws Exception{
		Do("SetGPRS_Username", "GPRS_Username_Len", GPRS_Username_Len, "Username", Username);
	}

	public void SetIdle_Timeout(Double IdleTimeout) throws Exception{
		Do("SetIdle_Timeout", "IdleTimeout", IdleTimeout);
	}

	public void SetSerialNum(String Password, String SerialNum) throws Exception{
		Do("SetSerialNum", "Password", Password, "SerialNum", SerialNum);
	}

	public void SetServerCommunicationModule(OptionCommunicationModule OptionCommunicationModule) throws Exception{
		Do("SetServerCommunicationModule", "OptionCommunicationModule", OptionCommunicationModule);
	}

	/**
	 * Same length-plus-text pairing. ParamLength is not derived from ServerPassword here.
	 */
	public void SetServerPasswordECRS(Double ParamLength, String ServerPassword) throws Exception{
		Do("SetServerPasswordECRS", "ParamLength", ParamLength, "ServerPassword", ServerPassword);
	}

	public void SetTCP_ActiveModule(OptionUsedModule OptionUsedModule) throws Exception{
		Do("SetTCP_ActiveModule", "OptionUsedModule", OptionUsedModule);
	}

	public void SetTCP_AutoStart(OptionTCPAutoStart OptionTCPAutoStart) throws Exception{
		Do("SetTCP_AutoStart", "OptionTCPAutoStart", OptionTCPAutoStart);
	}

	/**
	 * Same length-plus-text pairing as SetBluetooth_Password.
	 */
	public void SetTCPpassword(Double PassLength, String Password) throws Exception{
		Do("SetTCPpassword", "PassLength", PassLength, "Password", Password);
	}

	/**
	 * Same length-plus-text pairing. WiFiNameLength is not derived from WiFiNetworkName here.
	 */
	public void SetWiFi_NetworkName(Double WiFiNameLength, String WiFiNetworkName) throws Exception{
		Do("SetWiFi_NetworkName", "WiFiNameLength", WiFiNameLength, "WiFiNetworkName", WiFiNetworkName);
	}

	/**
	 * Same length-plus-text pairing as SetBluetooth_Password.
	 */
	public void SetWiFi_Password(Double PassLength, String Password) throws Exception{
		Do("SetWiFi_Password", "PassLength", PassLength, "Password", Password);
	}

	public void SoftwareReset(String Password) throws Exception{
		Do("SoftwareReset", "Password", Password);
	}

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
	 * As with the journal reads, the dates are forwarded unchanged and their order is not checked
	 * here. OptionStorage comes last in all four Store*FMReport methods.
	 */
	public void StoreBriefFMReportByDate(Date StartDate, Date EndDate, OptionStorage OptionStorage) throws Exception{
		Do("StoreBriefFMReportByDate", "StartDate", StartDate, "EndDate", EndDate, "OptionStorage", OptionStorage);
	}

	public void StoreBriefFMReportByNum(Double StartNum, Double EndNum, OptionStorage OptionStorage) throws Exception{
		Do("StoreBriefFMReportByNum", "StartNum", StartNum, "EndNum", EndNum, "OptionStorage", OptionStorage);
	}

	public void StoreCurrentHeaderInFM(String Password) throws Exception{
		Do("StoreCurrentHeaderInFM", "Password", Password);
	}

	public void StoreDetailedFMReportByDate(Date StartDate, Date EndDate, OptionStorage OptionStorage) throws Exception{
		Do("StoreDetailedFMReportByDate", "StartDate", StartDate, "EndDate", EndDate, "OptionStorage", OptionStorage);
	}

	public void StoreDetailedFMReportByZNum(Double StartNum, Double EndNum, OptionStorage OptionStorage) throws Exception{
		Do("StoreDetailedFMReportByZNum", "StartNum", StartNum, "EndNum", EndNum, "OptionStorage", OptionStorage);
	}

	/**
	 * Unlike the Store*FMReport methods, this one takes its storage option first, followed by the
	 * range.
	 */
	public void StoreEJByZReportNum(OptionRecieptXmlStorage OptionRecieptXmlStorage, Double StartNum, Double EndNum) throws Exception{
		Do("StoreEJByZReportNum", "OptionRecieptXmlStorage", OptionRecieptXmlStorage, "StartNum", StartNum, "EndNum", EndNum);
	}

	/**
	 * Takes the same arguments, in the same order and under the same keys, as
	 * SellPLUwithSpecifiedVAT.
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
	 * Takes the same arguments, in the same order and under the same keys, as SellPLUfromDep.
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
	 * Takes the same arguments, in the same order and under the same keys, as
	 * SellPLUwithSpecifiedVATfromDep.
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
	 * DiscAddV comes before DiscAddP here, the reverse of the selling methods. A positional call
	 * copied from those methods would swap the value and the percentage.
	 */
	public Double Subtotal(OptionPrinting OptionPrinting, OptionDisplay OptionDisplay, Double DiscAddV, Double DiscAddP) throws Exception{

		return  CreateRes(Do("Subtotal", "OptionPrinting", OptionPrinting, "OptionDisplay", OptionDisplay, "DiscAddV", DiscAddV, "DiscAddP", DiscAddP), Double.class);
	}

	/**
	 * This variant has no DiscAddP, and the VAT class takes the last position instead.
	 */
	public Double SubtotalWithSpecifiedVAT(OptionPrinting OptionPrinting, OptionDisplay OptionDisplay, Double DiscAddV, OptionVATClass OptionVATClass) throws Exception{

		return  CreateRes(Do("SubtotalWithSpecifiedVAT", "OptionPrinting", OptionPrinting, "OptionDisplay", OptionDisplay, "DiscAddV", DiscAddV, "OptionVATClass", OptionVATClass), Double.class);
	}

	public void UnlockDeviceforUpdate(String Password) throws Exception{
		Do("UnlockDeviceforUpdate", "Password", Password);
	}

	public void UnpairAllDevices() throws Exception{
		Do("UnpairAllDevices");
	}

}
