/*
 * toString returns each constant's code instead of its name: Brief gives "0" and Detailed gives
 * "1".
 */
package IxtaTra.Bulgaria;

public enum  OptionArticleReportType {
	
	Brief("0"),
	Detailed("1");	
	private final String value;
	    
	OptionArticleReportType(String value) 
	{
	   this.value = value;
	}

	@Override
	public final String toString() 
	{
	    return this.value;
	}
	
}
