package IxtaTra.Romania;

public enum OptionHeaderLine {

	Header_line_1("1"),
	Header_line_2("2"),
	Header_line_3("3"),
	Header_line_4("4"),
	Header_line_5("5"),
	Header_line_6("6");

	private final String value;

	OptionHeaderLine(String value)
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
