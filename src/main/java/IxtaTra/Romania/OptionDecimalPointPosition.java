package IxtaTra.Romania;

public enum OptionDecimalPointPosition {

	Whole_numbers("0"),
	Fractions("2");

	private final String value;

	OptionDecimalPointPosition(String value)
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
