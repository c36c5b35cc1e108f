package IxtaTra.Romania;

public enum OptionCommunicationModule {

	GSM("0"),
	LAN_WiFi("1");

	private final String value;

	OptionCommunicationModule(String value)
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
