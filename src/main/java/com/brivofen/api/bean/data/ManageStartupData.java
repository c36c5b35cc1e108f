/*
 * Bundles what a management login starts with (managers, users, warehouses, coupon rules,
 * settings, sale reductions and memos) in one holder, together with the privileges object.
 */
package com.brivofen.api.bean.data;

import com.brivofen.api.bean.HandyMemoBean;
import com.brivofen.api.bean.LoginManagePrivileges;
import com.brivofen.api.bean.UserProfile;
import com.brivofen.pos.dao.coupon.CouponRule;
import com.brivofen.pos.db.product.PosManager;
import com.brivofen.pos.db.product.SaleReduction;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.db.product.Warehouse;

import java.util.List;

public class ManageStartupData {
    public List<PosManager> managers;
    public List<UserProfile> users;
    public List<Warehouse> warehouses;
    public List<CouponRule> couponRules;
    /**
     * Here settings is a list of Settings rows, unlike the grouped SettingData holder.
     */
    public List<Settings> settings;
    public List<SaleReduction> saleReductions;
    public List<HandyMemoBean> handyMemos;
    /** The logged-in manager's rights on back-office pages. */
    public LoginManagePrivileges privileges;
}
