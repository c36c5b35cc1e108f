/*
 * Holds a user's account, contact, VAT, language, position, warehouse and privilege data as public
 * fields.
 */
package com.brivofen.api.bean;

import java.util.List;

public class UserProfile {
    public int id;
    public String role;
    public int roleId;
    public String vatId;
    public Privilege privilege;
    /**
     * Page privileges come as a list, alongside the single privilege object.
     */
    public List<PrivilegeBean> pagePrivileges;
    public double discount;
    public String username;
    public String cellphone;
    public String address;
    public String realName;
    public String email;
    public String phone;
    public String vatCompany;
    public AvatarBean avatar;
    public String vatAddress;
    public String language;
    public int languageId;
    public String shopName;
    public PositionBean userPosition;
    public int userPositionId;
    public List<WarehousesBean> warehouse;
    public int systemSettingTime;
    public int systemTimeZone;

    /**
     * An inner class, so building one with new needs an enclosing UserProfile; edit rights come as
     * text and the working window as two ints.
     */
    public class Privilege {

        public String priceChangeability;
        public String saleOrderEditability;
        public String costPriceAccessibility;
        public boolean canGrantPrivileges;
        public boolean deleted;
        public int workingTimeStart;
        public int workingTimeEnd;
        public String fianceEditability;
        public String productEditability;
    }
}
