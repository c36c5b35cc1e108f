/*
 * Holds a supplier's numeric id and display name, with no behaviour.
 */
package com.brivofen.pos2.bean;

import java.io.Serializable;

/** A product's supplier. */
public class Supplier implements Serializable {
    public long id;
    public String name;
}
