/*
 * toString returns a digit code rather than the pattern-like name: NNNNcWWWWW gives "0" and
 * NNNNNWWWWW gives "1".
 */
package IxtaTra.Bulgaria;

public enum OptionBarcodeFormat {

	NNNNcWWWWW("0"),
	NNNNNWWWWW("1");
	
	
	private final String value;
	    
	OptionBarcodeFormat(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
}
