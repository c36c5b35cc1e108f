package IxtaTra.Bulgaria;

public enum OptionFiscalRcpPrintType {

	Step_by_step_printing("0"),
	Postponed_printing("2"),
	Buffered_printing("4");

	private final String value;

	OptionFiscalRcpPrintType(String value)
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
