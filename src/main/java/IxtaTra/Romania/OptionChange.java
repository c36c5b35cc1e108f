package IxtaTra.Romania;

public enum OptionChange {

	With_Change("0"),
	Without_Change("1");

	private final String value;

	OptionChange(String value)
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
