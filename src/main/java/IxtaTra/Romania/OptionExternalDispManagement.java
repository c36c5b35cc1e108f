package IxtaTra.Romania;

public enum OptionExternalDispManagement {

	Auto("0"),
	Manual("1");

	private final String value;

	OptionExternalDispManagement(String value)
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
