/*
 * The overridden toString yields the code: Disabled gives "0" and Enabled gives "1".
 */
package IxtaTra.Bulgaria;

public enum OptionDHCPEnabled {

	Disabled("0"),
	Enabled("1");
	
	private final String value;
	    
	OptionDHCPEnabled(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
}
