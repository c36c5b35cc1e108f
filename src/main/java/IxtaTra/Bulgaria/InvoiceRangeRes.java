/*
 * Holds a start number and an end number as nullable Doubles. Both stay null until set, and
 * nothing here checks that StartNum is at most EndNum.
 */
package IxtaTra.Bulgaria;

public class InvoiceRangeRes {

	public Double StartNum;
	public Double EndNum;
	
	public InvoiceRangeRes(){
		
	}
	
	
	public Double getEndNum(){
	    return this.EndNum;
	 }
	
	 public Double getStartNum(){
	    return this.StartNum;
	 }
	 
	 protected void setEndNum(Double newEndNum) 
	 {
	    this.EndNum = newEndNum;
	 }
	 
	 protected void setStartNum(Double newStartNum) 
	 {
	    this.StartNum = newStartNum;
	 }
}
