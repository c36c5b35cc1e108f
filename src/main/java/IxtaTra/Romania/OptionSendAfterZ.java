package IxtaTra.Romania;

public enum OptionSendAfterZ {

	No("0"),
	Yes("1");

	private final String value;

	OptionSendAfterZ(String value)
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
