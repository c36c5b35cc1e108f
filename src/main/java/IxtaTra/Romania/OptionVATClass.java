package IxtaTra.Romania;

public enum OptionVATClass {

	VAT_Class_A("A"),
	VAT_Class_B("B"),
	VAT_Class_C("C"),
	VAT_Class_D("D"),
	VAT_Class_E("E");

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
