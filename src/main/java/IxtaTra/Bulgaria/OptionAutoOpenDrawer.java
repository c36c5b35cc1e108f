/*
 * The overridden toString returns the code, not the name: No gives "0" and Yes gives "1".
 */
package IxtaTra.Bulgaria;

public enum OptionAutoOpenDrawer {
	
	No("0"),
	Yes("1");
	
	private final String value;
	    
	OptionAutoOpenDrawer(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
	
}
