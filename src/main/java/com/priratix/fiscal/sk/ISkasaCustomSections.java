package com.priratix.fiscal.sk;

import java.util.List;

/**
 * Free text lines printed on the receipt after the payment lines (the change due).
 */
public class ISkasaCustomSections {
    public List<String> linesAfterPayment;
}
