package IxtaTra.Bulgaria;

/**
 * Zeroing gives the Z report (the day is closed), Without_zeroing the X report.
 */
public enum OptionZeroing {

	Zeroing("Z"),
	Without_zeroing("X");

	private final String value;

	OptionZeroing(String value)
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
