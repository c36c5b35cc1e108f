/*
 * Maps text or numeric VAT inputs to the library's Romanian VAT classes.
 */
package com.evbelor.zfpdemo;

import IxtaTra.Romania.OptionVATClass;

public class ROVatClass {
	
    /**
     * An empty string becomes "D". "D" in any letter case gives class D, and any other text gives
     * class E.
     */
    public static OptionVATClass getVATClass(String c)
    {
        String defaultC = "D";    
        OptionVATClass ovatc = OptionVATClass.VAT_Class_A;
        if(c.isEmpty() || c.length()<=0)
            c=defaultC;        
        if(c.equalsIgnoreCase("D"))
            ovatc = OptionVATClass.VAT_Class_D;        
        else
            ovatc = OptionVATClass.VAT_Class_E;
        return ovatc;
    }

    /**
     * Only exact rates match: 19 gives A, 9 gives B, 5 gives C and 0 gives D. Any other rate, such
     * as 24, stays at the initial A.
     */
    public static OptionVATClass getVatClass(double d)
    {
     OptionVATClass ovatc = OptionVATClass.VAT_Class_A;
     if (d == 19.00) {
         ovatc = OptionVATClass.VAT_Class_A;
     }
     else if (d == 9) {
         ovatc = OptionVATClass.VAT_Class_B;
     }
     else if (d == 5) {
         ovatc = OptionVATClass.VAT_Class_C;
     }
     else if (d == 0) {
         ovatc = OptionVATClass.VAT_Class_D;
     }

     return ovatc;
 
    }
}
