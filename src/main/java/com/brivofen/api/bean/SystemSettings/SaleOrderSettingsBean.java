/*
 * Groups the sale order settings; each field is one typed setting wrapper holding its value and
 * the shared setting fields. No field carries @SerializedName, so under Gson's default naming each
 * field name, capitals included, is its JSON key. A setting missing from the source leaves its
 * field null, so reading value needs a null check.
 */
package com.brivofen.api.bean.SystemSettings;

public class SaleOrderSettingsBean {

    /**
     * Each currency setting carries the int id in value and the currency itself in entity.
     */
    public CurrencySettingBean BaseCurrencyID;
    public CurrencySettingBean SecondCurrencyID;
    public CurrencySettingBean ThirdCurrencyID;
    /**
     * The unit, box, bag and big-bag unit names, each as a text setting.
     */
    public SystemSettingString UnitUnit;
    public SystemSettingString BoxUnit;
    public SystemSettingString BagUnit;
    public SystemSettingString BigBagUnit;
    public CurrencySettingBean CostCurrencyID;   //成本价币种

    public SystemSettingString SaleType;    //销售单类型
    public SystemSettingBoolean SaleEnableOverSale;   //销售单 启用超出本地库存销售的功能
    public SystemSettingString ShowNMinuteHiddenSaleOrder;   //显示N分钟前隐藏的销售单
    /**
     * Default and maximum discounts and minus amounts are plain doubles; nothing here checks a
     * default against its maximum.
     */
    public SystemSettingDouble DefaultSaleMinus;    //默认优惠
    public SystemSettingDouble DefaultSaleDiscount;   //默认折扣
    public SystemSettingDouble DefaultSaleDiscount2;   //默认二级折扣
    public SystemSettingDouble MaxSaleDiscount;   //最大折扣比例
    public SystemSettingDouble MaxSaleMinus;    //最大优惠额度
    public SystemSettingString DefaultPriceGroup;   //默认价格组
    public SystemSettingString DefaultSalePackageType;   //默认销售数量类型

    /**
     * EnableCouponUse and EnableCoupon are two separate fields, each read on its own.
     */
    public SystemSettingBoolean EnableCouponUse;    //使用优惠券
    public SystemSettingBoolean EnableGroupPrice;   //启用销售价分组,销售时可以选择不同价格组
    public SystemSettingBoolean EnableSaleOrderTax;   //启用销售单自动计算税额
    public SystemSettingBoolean EnablePreciseProductSearch;   //商品分组使用精确查询
    public SystemSettingBoolean EnableSaleChangeWarehouse;   //启用销售单改变仓库
    public SystemSettingBoolean EnableVoucher; //启用礼券
    public SystemSettingBoolean EnableCoupon; //启用优惠券
    public SystemSettingBoolean EnableReturnNeedOldOrder;   //退货时必须关联老单据
    public SystemSettingBoolean EnableReturnNeedGrant;   //退货时必须经过管理员授权
    public SystemSettingBoolean EnableSaleCostPrice;    //显示成本价和利润
    public SystemSettingBoolean EnableSaleMinus;   //优惠金额
    public SystemSettingBoolean MergeSaleOrderDetail;    //合并销售单商品
    public SystemSettingBoolean EnableSaleDiscount;   //折扣特权
    public SystemSettingBoolean EnableHelixPrice;   //启用销售价明细 阶梯价
    public SystemSettingBoolean EnableColor;   //启用销售单的colorID
    public SystemSettingBoolean EnableSize;  //启用销售单的sizeID
    public SystemSettingBoolean EnableSaleSamePrice;  //启用销售单的same价
    public SystemSettingBoolean EnableSaleOldPrice;  //启用销售单的old价
    public SystemSettingBoolean EnableSaleReductionThreshold;  //启用满金额优惠
    public SystemSettingBoolean EnableSaleDiscountThreshold;   //折扣门槛
    public SystemSettingBoolean EnableChangeSaleDiscount;      //是否销售折扣
    public SystemSettingBoolean GiftVsCoupon;                 //礼品券互斥优惠券
    public SystemSettingBoolean EnableChangeSaleOperator;   //是否销售操作员
    public SystemSettingBoolean PosCanChangeSalePrice;      //pos 是否能修改销售和退货的价格
    public SystemSettingBoolean PosCanShowStock;            //pos 是否能显示商品的库存
    public SystemSettingBoolean EnableGiftGroup;            //是否启用组合商品
    public SystemSettingBoolean EnableMustInputPayValue;     //销售单是否必须输入付款金额
    public SystemSettingBoolean EnableSalerDeleteSaleOrderDetail;     //是否允许业务员删除订单goods
    /**
     * The only integer setting in this class.
     */
    public SystemSettingInteger PosFrontScreenDefaultFontSize; //正面屏默认的画面缩放比例
    public SystemSettingBoolean EnableHideSaleOrderButton;

    @Deprecated
    public SystemSettingBoolean EnablePromoPriceDiscount;   //打开优惠开关

    @Deprecated
    public SystemSettingBoolean EnableProductListShowStock;   //是否显示库存数量

    public SystemSettingBoolean RestrictUserWarehouse;

}
