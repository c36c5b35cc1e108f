package IxtaTra.Romania;

public enum OptionDhcpStatus {

	Disabled("0"),
	Enabled("1");

	private final String value;

	OptionDhcpStatus(String value)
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
