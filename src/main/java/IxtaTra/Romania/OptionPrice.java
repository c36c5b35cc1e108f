package IxtaTra.Romania;

public enum OptionPrice {

	Programmed_price("0"),
	Free_price("1"),
	Limited_price("2");

	private final String value;

	OptionPrice(String value)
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
