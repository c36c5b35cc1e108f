package IxtaTra.Bulgaria;

public enum OptionVATClass {

	VAT_Class_0("0"),
	VAT_Class_1("1"),
	VAT_Class_2("2"),
	VAT_Class_3("3"),
	VAT_Class_4("4"),
	VAT_Class_5("5"),
	VAT_Class_6("6"),
	VAT_Class_7("7");

	private final String value;

	OptionVATClass(String value)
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
