package IxtaTra.Romania;

public enum OptionTCPAutoStart {

	No("0"),
	Yes("1");

	private final String value;

	OptionTCPAutoStart(String value)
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
