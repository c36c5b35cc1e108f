/*
 * Callback interface receiving the PRTaxData from a successful tax invoice response.
 */
package com.brivofen.pos.label;

import com.priratix.fiscal.espr.PRTaxData;

public interface TaxDataCallback {

    void onTaxData(PRTaxData data);
}
