package IxtaTra.Romania;

public enum OptionStorage {

	Printing("0"),
	USB_storage("1"),
	SD_card_storage("2");

	private final String value;

	OptionStorage(String value)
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
