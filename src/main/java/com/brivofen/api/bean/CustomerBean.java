/*
 * Customer record with its contact, delivery, VAT and address details, its balance currency, its
 * group pricing and its avatar. It is Serializable, so each nested field type also has to be
 * serializable for Java serialization to succeed.
 */
package com.brivofen.api.bean;

import com.google.gson.annotations.SerializedName;
import com.brivofen.pos.bean.GroupPriceBean;

import java.io.Serializable;

public class CustomerBean implements Serializable {
    public int id;
    public int vipCurrencyDecimals;
    public String name;
    public String onlineName;
    public String accountNumber;
    public String vipCurrencyName;
    public CurrencyBean balanceCurrency;
    public String deliveryPhone;
    public String deliveryAddress;
    public String phone;
    public String vatId;
    public String vatCompany;
    public String vatAddress;
    public String email;
    public String postcode;
    public String city;
    public String address;
    /**
     * Gson maps the JSON key group onto groupPrice.
     */
    @SerializedName("group")
    public GroupPriceBean groupPrice;
    public String memo;
    public AvatarBean avatar;
    public double bcCustomerPay;
}
