package IxtaTra.Romania;

public enum OptionQuantityType {

	Availability_not_monitored("0"),
	Disable_negative_quantity("1"),
	Enable_negative_quantity("2");

	private final String value;

	OptionQuantityType(String value)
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
