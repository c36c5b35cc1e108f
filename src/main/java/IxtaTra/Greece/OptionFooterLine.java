package IxtaTra.Greece;

public enum OptionFooterLine {

	Footer_line_1("1"),
	Footer_line_2("2");

	private final String value;

	OptionFooterLine(String value)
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
