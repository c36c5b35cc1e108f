package IxtaTra.Romania;

public enum OptionAddressType {

	IP_address("0"),
	Subnet_Mask("1"),
	Gateway_address("2"),
	DNS_address("3");

	private final String value;

	OptionAddressType(String value)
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
