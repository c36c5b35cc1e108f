/*
 * Holds an operator's id, login name and real name.
 */
package com.brivofen.api.bean;

public class OperatorBean {
    public long id;
    public String name;
    public String realName;
}
