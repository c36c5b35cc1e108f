package IxtaTra.Romania;

public enum OptionDepPrice {

	Free_price_disabled("0"),
	Free_price_enabled("1"),
	Limited_price("2");

	private final String value;

	OptionDepPrice(String value)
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
