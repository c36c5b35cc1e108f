package IxtaTra.Bulgaria;

public enum OptionReceiptFormat {

	Brief("0"),
	Detailed("1");

	private final String value;

	OptionReceiptFormat(String value)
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
