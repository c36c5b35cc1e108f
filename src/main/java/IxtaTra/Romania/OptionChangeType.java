package IxtaTra.Romania;

public enum OptionChangeType {

	Change_In_Cash("0"),
	Same_As_The_payment("1"),
	Change_In_Currency("2");

	private final String value;

	OptionChangeType(String value)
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
