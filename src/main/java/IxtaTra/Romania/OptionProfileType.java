package IxtaTra.Romania;

public enum OptionProfileType {

	Standard("0"),
	Special("1");

	private final String value;

	OptionProfileType(String value)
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
