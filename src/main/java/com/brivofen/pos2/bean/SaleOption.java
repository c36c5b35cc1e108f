package com.brivofen.pos2.bean;

import com.brivofen.api.bean.SaleOptionBean;

import java.util.List;
import java.util.Set;

/** What the product dialog lets the cashier change, from the settings and the user's rights. */
public class SaleOption {
    public boolean changeSalePrice;
    public boolean changeDiscount;
    public boolean enableDiscount;
    public double defaultDiscount;
    public double maxSaleDiscount;
    public boolean enableColor;
    public boolean enableSize;
    public boolean enableHelixPrice;
    public boolean enableGroupPrice;
    public List<SaleOptionBean> priceGroups;
    public Set<String> priceGroupNames;
    public String priceGroupCode;
    public List<SaleOptionBean> specs;
}
