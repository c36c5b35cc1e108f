package IxtaTra.Romania;

public enum OptionStorageReport {

	To_PC("0"),
	To_USB("1"),
	To_SD_card("2");

	private final String value;

	OptionStorageReport(String value)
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
