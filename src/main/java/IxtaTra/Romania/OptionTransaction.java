package IxtaTra.Romania;

public enum OptionTransaction {

	Inactive("0"),
	Active("1");

	private final String value;

	OptionTransaction(String value)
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
