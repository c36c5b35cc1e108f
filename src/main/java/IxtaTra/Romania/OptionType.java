package IxtaTra.Romania;

public enum OptionType {

	Discount("0"),
	Surcharge("1");

	private final String value;

	OptionType(String value)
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
