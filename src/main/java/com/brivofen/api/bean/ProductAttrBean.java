/*
 * Holds the sets of colors and sizes a product comes in.
 */
package com.brivofen.api.bean;

import java.io.Serializable;
import java.util.Set;

public class ProductAttrBean implements Serializable {
    public Set<String> colorSet;
    public Set<String> sizeSet;
}
