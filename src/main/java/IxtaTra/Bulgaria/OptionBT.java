/*
 * toString yields each constant's code: No gives "0" and Yes gives "1".
 */
package IxtaTra.Bulgaria;

public enum OptionBT {
	
	No("0"),
	Yes("1");

	private final String value;
	    
	OptionBT(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
}
