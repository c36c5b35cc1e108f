/*
 * Pairs a header text with an OptionHeaderLine value. Both start null from the empty constructor
 * and are filled by the protected setters.
 */
package IxtaTra.Bulgaria;

public class HeaderRes {
	
	public String  HeaderText;
	public OptionHeaderLine  OptionHeaderLine;
		
	public HeaderRes(){		
	}
	
	public String getHeaderText(){      
	    return this.HeaderText;
	 }
	
	public OptionHeaderLine getOptionHeaderLine(){      
	    return this.OptionHeaderLine;
	 }
	
	protected void setHeaderText(String value) 
	 {
	    this.HeaderText = value;
	 }
	
	protected void setOptionHeaderLine(OptionHeaderLine value) 
	 {
	    this.OptionHeaderLine = value;
	 }
	
	
}
