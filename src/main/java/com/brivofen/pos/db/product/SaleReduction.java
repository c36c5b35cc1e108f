/*
 * Reduction rule record stored by LitePal, holding a price range, a value, active and deleted
 * flags and a type string.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 满减规则
 */
public class SaleReduction extends DataSupport implements Serializable {
    @SerializedName("id")
    public long serverId;
    public double minPrice;
    public double maxPrice;
    public double value;
    public boolean deleted;
    public boolean active;//是否有效
    /**
     * Defaults to "Reduction"; only the second constructor replaces it.
     */
    public String reductionType="Reduction";
    public String memo;

    /**
     * Both constructors mark the rule active and leave deleted false and memo null.
     */
    public SaleReduction(long serverId, double minPrice, double maxPrice,
                         double value){
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.value = value;
        this.active = true;
        this.serverId = serverId;
    }

    public SaleReduction(long serverId,String reductionType, double minPrice, double maxPrice,
        double value){
        this.reductionType = reductionType;
        this.minPrice = minPrice;
        this.maxPrice = maxPrice;
        this.value = value;
        this.active = true;
        this.serverId = serverId;
    }
}
