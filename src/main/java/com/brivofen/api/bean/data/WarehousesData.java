/*
 * Warehouse list response: a total count and Warehouse entries.
 */
package com.brivofen.api.bean.data;

import com.brivofen.pos.db.product.Warehouse;

import java.util.List;

public class WarehousesData {
    public int total;
    public List<Warehouse> warehouses;

}
