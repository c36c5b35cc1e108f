/*
 * toString returns the code instead of the name: Disabled gives "0" and Enabled gives "1".
 */
package IxtaTra.Bulgaria;

public enum OptionBTstatus {

	Disabled("0"),
	Enabled("1");
	
	private final String value;
	    
	OptionBTstatus(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
}
