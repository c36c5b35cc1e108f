/*
 * toString yields the stored code, not the constant name: No gives "0" and Yes gives "1".
 */
package IxtaTra.Bulgaria;

public enum OptionAutoCut {

	No("0"),
	Yes("1");
	
	private final String value;
	    
	OptionAutoCut(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
	
}
