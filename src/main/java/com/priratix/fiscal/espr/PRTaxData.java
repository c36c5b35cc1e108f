/*
 * Reply to a PR tax call; Gson maps tipo_de_comprobante onto perComprobante and the other fields
 * by name.
 */
package com.priratix.fiscal.espr;

import com.google.gson.annotations.SerializedName;

public class PRTaxData {
    public long id;
    public String enlace;
    @SerializedName("tipo_de_comprobante")
    public int perComprobante;
    public String enlace_del_pdf;
}
