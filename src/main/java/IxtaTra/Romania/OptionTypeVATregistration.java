package IxtaTra.Romania;

public enum OptionTypeVATregistration {

	Not_registered("0"),
	Registered("1");

	private final String value;

	OptionTypeVATregistration(String value)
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
