/*
 * toString returns the code, not the name: With_Change gives "0" and Without_Change gives "1".
 */
package IxtaTra.Bulgaria;

public enum OptionChange {
	
	With_Change("0"),
	Without_Change("1");
	
	private final String value;
	    
	OptionChange(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
	
}
