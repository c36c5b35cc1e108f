package com.brivofen.api.bean;

/** Where a shop's server is: its address, the address for code login and the host to ping. */
public class DomainBean {
    public String url;
    public String codeUrl;
    public String pingHost;
}
