/*
 * One requested product line: a product id, a quantity and optional color, size and zone.
 */
package com.brivofen.api.bean;

import java.io.Serializable;

public class ProductItemBean implements Serializable {
    public int productId;
    public double number;
    /**
     * 不传默认
     */
    public String color;
    /**
     * 不传默认
     */
    public String size;
    /**
     * 不传默认
     */
    public String houseZone;
}
