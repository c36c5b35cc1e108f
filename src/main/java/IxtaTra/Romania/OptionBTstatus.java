package IxtaTra.Romania;

public enum OptionBTstatus {

	Disabled("0"),
	Enabled("1");

	private final String value;

	OptionBTstatus(String value)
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
