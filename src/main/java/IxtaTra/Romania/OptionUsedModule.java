package IxtaTra.Romania;

public enum OptionUsedModule {

	LAN("1"),
	WiFi("2");

	private final String value;

	OptionUsedModule(String value)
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
