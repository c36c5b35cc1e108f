package IxtaTra.Romania;

public enum OptionCodeType {

	EAN8("0"),
	EAN13("1"),
	Code128("2"),
	ITF("3"),
	ITF14("4");

	private final String value;

	OptionCodeType(String value)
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
