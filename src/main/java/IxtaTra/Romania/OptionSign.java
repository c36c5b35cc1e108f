package IxtaTra.Romania;

public enum OptionSign {

	Sale("+"),
	Correction("-");

	private final String value;

	OptionSign(String value)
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
