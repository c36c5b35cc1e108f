package com.brivofen.api.bean;

/** Rights of the logged-in manager on back-office pages (0 none). */
public class LoginManagePrivileges {
    public int page_SaleOrder;
    public int page_Marketing;
}
