package IxtaTra.Romania;

public enum OptionRecieptXmlStorage {

	To_USB("0"),
	To_SD_card("1");

	private final String value;

	OptionRecieptXmlStorage(String value)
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
