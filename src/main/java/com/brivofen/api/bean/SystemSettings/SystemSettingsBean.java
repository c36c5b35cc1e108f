/*
 * Groups the general system settings: ticket texts and printing switches, company data, upload
 * timing, front-screen banners, tax, the Hungarian tax printer connection, payment methods,
 * display toggles and barcode options. Each field is a typed setting wrapper, or a banner,
 * warehouse or AppMallInfo object, and stays null when its setting is absent, so reading value
 * needs a null check. Under Gson's default naming, field names double as JSON keys.
 */
package com.brivofen.api.bean.SystemSettings;

import com.brivofen.api.bean.AppMallInfo;
import com.brivofen.api.bean.SystemBanner;

public class SystemSettingsBean {

    public SystemSettingString BaseUrl;
    /**
     * Ticket labels and texts, each held as a text setting.
     */
    public SystemSettingString PosTicketCompanyName;
    public SystemSettingString PosTicketCompanyAddress;
    public SystemSettingString PosTicketPhone;
    public SystemSettingString PosTicketContact;
    public SystemSettingString PosTicketMemo;
    public SystemSettingString PosTicketEnd;
    public SystemSettingString PosTicketClubCardPay;
    public SystemSettingString PosTicketClubCardFinal;
    public SystemSettingString PosTicketClubCardBalance;
    public SystemSettingString PosTicketCash;
    public SystemSettingString PosTicketCard;
    public SystemSettingString PosTicketChange;
    public SystemSettingString PosTicketWipedChange;
    public SystemSettingString PosTicketCoupon;
    public SystemSettingString PosTicketCouponDate;
    public SystemSettingString PosTicketDebitCardPay;
    public SystemSettingString PosTicketWelcome;
    public SystemSettingString PosTicketNO;
    public SystemSettingString PosTicketTotal;
    public SystemSettingString PosTicketEscType;  //小票指令集类型
    public SystemSettingString PosTicketPayable;
    public SystemSettingString PosTicketSubItems;
    /**
     * Starts with a lower-case letter, unlike its neighbours; under default naming the key must
     * match this exact spelling.
     */
    public SystemSettingString posTicketReduction;
    public SystemSettingString PosTicketCreditCardPay;
    /**
     * A boolean among the text ticket settings.
     */
    public SystemSettingBoolean PosTicketBigNum;

    public SystemSettingBoolean BarcodeWeight;    //称重码
    public SystemSettingString BarcodeWeightPrefix;
    public SystemSettingBoolean PosDisplayDeskVersion;     //pos 是否显示版本号
    public SystemSettingString CompanyContactPhone1;
    public SystemSettingString CompanyContactAddress;
    /**
     * Holds only the int id, while BaseCurrencyID in SaleOrderSettingsBean also carries the
     * currency entity.
     */
    public SystemSettingInteger BaseCurrencyID;
    public SystemSettingString CompanyName;
    /**
     * PosDeleteUploadedOrderBeforeMinutes and PosAutoUploadInterval are plain ints with no range
     * check.
     */
    public SystemSettingInteger PosDeleteUploadedOrderBeforeMinutes;   //上传成功订单超出xx分钟后删除
    public SystemSettingInteger PosAutoUploadInterval; // 自动上传
    public SystemSettingBoolean PosAddProduct;
    /**
     * The images are five fixed fields rather than a list, each a SystemBanner with its own entity
     * and value, so a sixth image would need a new field.
     */
    public SystemBanner PosFrontSaleImage1ID; //前台屏第一张轮播图
    public SystemBanner PosFrontSaleImage2ID; //前台屏第二张轮播图
    public SystemBanner PosFrontSaleImage3ID; //前台屏第三张轮播图
    public SystemBanner PosFrontSaleImage4ID; //前台屏第四张轮播图
    public SystemBanner PosFrontSaleImage5ID; //前台屏第五张轮播图
    public SystemSettingBoolean PosCashDayInit;
    public SystemSettingBoolean PosOnlineSale;    //是否打开在线销售
    public SystemSettingBoolean PosPrintTicketWithoutPay;
    public SystemSettingBoolean PosUpdateSettingFromPos;    //pos允许更新设置
    public SystemSettingBoolean PosSwitchRMBpay;    //pos开启人民币付款
    public SystemSettingBoolean PosSwitchEURpay;    //pos开启欧元付款
    /**
     * A day count held as an int and read as it is, with no range check.
     */
    public SystemSettingInteger PosUploadUnpaidOrdersBeforeDays; //待付款单据超出x天自动上传
    public SystemSettingBoolean PosUploadOrderUnderWIFI;    //true表示优先wifi上传，false移动数据也可
    /**
     * An AppMallInfo object, not a setting wrapper.
     */
    public AppMallInfo AppMallLogoID;   //app商城启动加载的图片
    /**
     * Tax rates held as doubles; nothing here says whether they are fractions or percentages.
     */
    public SystemSettingDouble DefaultTax;
    public SystemSettingDouble VatRate;
    public SystemSettingBoolean PosShowProductDetailImage;   //是否显示商品详情大图
    public SystemSettingBoolean IsUseRatePrompt; // 是否使用汇率提示单
    public SystemSettingString PosFrontCopyright;    //设置pos正面屏底部版权信息
    public SystemSettingString PosFrontPropagandaUrl;  //设置正面屏 轮播图 底部url
    public SystemSettingString DefaultBrand;    //默认品牌
    public SystemSettingBoolean PosShowPrintBtn;
    public SystemSettingBoolean PosShowPrintA4Btn;
    public SystemSettingBoolean PosShowDelayPayBtn;
    public SystemSettingBoolean PosReturnByScan;
    public SystemSettingBoolean PosShowOpenCashBtn;
    public SystemSettingBoolean PosTicketAutoOpenCashBox;
    public SystemSettingBoolean PosTicketAutoCutPage;
    public SystemSettingBoolean PosTicketAutoPrintAfterPay;
    public SystemSettingString PosSaleType;    //销售类型
    /**
     * Carries the warehouse entity as well as its int id.
     */
    public WarehouseSettingBean DefaultWarehouseID;   //默认仓库
    public SystemSettingBoolean PosEnableChTax;
    public SystemSettingBoolean PosEnablePlTax;
    @Deprecated
    public SystemSettingBoolean PosEnableHuTax;

    //region 匈牙利税相关设置
    public SystemSettingBoolean CsxTaxEnable;    //启用匈牙利tax小票打印
    /**
     * Every connection detail is text, so turning CsxTaxPort into a number with Integer.parseInt
     * throws NumberFormatException on non-digit text.
     */
    public SystemSettingString CsxTaxPassword;
    public SystemSettingString CsxTaxUser;
    public SystemSettingString CsxTaxHost;
    public SystemSettingString CsxTaxPort;
    public SystemSettingString CsxTaxRegisterCode;
    public SystemSettingBoolean HuTaxPayAutoPrint;     //自动打印小票
    public SystemSettingBoolean HuTaxPrintOnlySum;    //只打印税金
    /**
     * A price limit held as a double.
     */
    public SystemSettingDouble HuTax5PriceLimit;    //5%税率，价格限制
    /**
     * One text header per tax rate, with one field each for 5, 18, 27 and 0.
     */
    public SystemSettingString HuTaxPre5;   //小票抬头 5%
    public SystemSettingString HuTaxPre18;   //小票抬头 18%
    public SystemSettingString HuTaxPre27;   //小票抬头 27%
    public SystemSettingString HuTaxPre0;   //小票抬头 0

    //endregion

    public SystemSettingBoolean EnableUnionPay;    //是否启用银联
    public SystemSettingBoolean EnableMastercard;    //是否启用Mastercard
    public SystemSettingBoolean EnableVISA;    //是否启用VISA
    public SystemSettingBoolean EnableAlipay;    //是否启用支付宝
    public SystemSettingBoolean EnableWXPay;    //是否启用微信

    /**
     * Display toggles, one boolean each.
     */
    public SystemSettingBoolean PosShowProductImageForFilter;    //是否根据图片设置显示商品图片
    public SystemSettingBoolean PosShowFrontSaleImage;            //PoS前台屏是否可见轮播图
    public SystemSettingBoolean PosShowOrderImage; // 后台订单是否显示图
    public SystemSettingBoolean MenuShowOrderClear;    //设置清空订单按钮是否显示
    public SystemSettingBoolean PosShowProductImage; // 后台商品是否显示图片
    public SystemSettingBoolean PosShowProductTitle1;
    public SystemSettingBoolean PosHUFTailCut; //匈牙利forint尾数四舍五入开关
    public SystemSettingBoolean PosShowProductTitle2;

    public SystemSettingBoolean PosShowDebitPay;    //use POS, 借记卡
    public SystemSettingBoolean PosShowCreditPay;   //use POS, 信用卡
    public SystemSettingBoolean PosShowSaleImage;   //是否显示前台过度页
    /**
     * Barcode options, one switch for each numbered barcode kind.
     */
    public SystemSettingBoolean EnableColorSizeBarcode3;
    public SystemSettingBoolean EnableBagBarcode4;
    public SystemSettingBoolean EnableBigBagBarcode5;
    public SystemSettingBoolean EnableBoxBarcode6;
    public SystemSettingString DefaultReceptType; //默认进货类型
    /**
     * A decimal count kept as text, so it must be parsed into a number before it can be used for
     * rounding.
     */
    public SystemSettingString RateKeepDecimal;  //汇率保留小数位数

}
