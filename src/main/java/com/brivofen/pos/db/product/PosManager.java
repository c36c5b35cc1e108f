/*
 * Manager account record stored by LitePal, with login, contact and VAT fields; the JSON "id"
 * fills the int pid.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import org.litepal.crud.DataSupport;

/**
 * Pos管理员
 */
public class PosManager extends DataSupport {

    @SerializedName("id")
    public int pid;
    public String passwordHash;
    public String phone;
    public String username;
    public String email;
    public String realName;
    public String address;
    public String vatCompany;
    public String vatId;
    public String vatAddress;
}
