/*
 * Carries one salesperson's id, name and avatar as public fields.
 */
package com.brivofen.api.bean;

//业务员
public class SalesPersonBean {
    public int salerId;
    public String salerName;
    public String avatar;
}
