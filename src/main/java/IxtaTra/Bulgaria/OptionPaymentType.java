package IxtaTra.Bulgaria;

/**
 * Payment_0 is cash. The ordinal equals the payment number.
 */
public enum OptionPaymentType {

	Payment_0("0"),
	Payment_1("1"),
	Payment_2("2"),
	Payment_3("3"),
	Payment_4("4"),
	Payment_5("5"),
	Payment_6("6"),
	Payment_7("7"),
	Payment_8("8"),
	Payment_9("9"),
	Payment_10("10"),
	Payment_11("11");

	private final String value;

	OptionPaymentType(String value)
	{
	   this.value = value;
	}

	/**
	 * The device value, which Do sends and CreateRes matches.
	 */
	@Override
	public final String toString()
	{
	    return this.value;
	}
}
