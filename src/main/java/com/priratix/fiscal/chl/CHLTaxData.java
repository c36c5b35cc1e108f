/*
 * Reply to a CHL tax or cancel call: id, Folio, status, XML and PDF links, and a message.
 */
package com.priratix.fiscal.chl;

import java.io.Serializable;

public class CHLTaxData implements Serializable {
    public long id;

    public String Folio;
    public String status;
    public String url_xml;
    public String url_pdf;
    public String message;
}
