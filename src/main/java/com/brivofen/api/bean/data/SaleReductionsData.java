/*
 * Sale reduction list response, with its total held as a long.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.db.product.SaleReduction;

import java.util.List;

public class SaleReductionsData {
    public long total;
    public List<SaleReduction> saleReductions;
}
