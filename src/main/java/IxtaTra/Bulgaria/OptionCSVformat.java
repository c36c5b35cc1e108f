/*
 * Unlike the digit-coded options, toString yields a letter: No gives "X" and Yes gives "C".
 */
package IxtaTra.Bulgaria;

public enum OptionCSVformat{

	No("X"),
	Yes("C");
	
	private final String value;
	    
	OptionCSVformat(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
}
