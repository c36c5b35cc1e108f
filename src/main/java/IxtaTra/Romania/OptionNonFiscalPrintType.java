package IxtaTra.Romania;

public enum OptionNonFiscalPrintType {

	Step_by_step_printing("0"),
	Postponed_printing("1");

	private final String value;

	OptionNonFiscalPrintType(String value)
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
