/*
 * Stock list response: a total count and a list of Stock entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.db.product.Stock;

import java.util.List;

public class StocksData {
    public int total;
    public List<Stock> stocks;
}
