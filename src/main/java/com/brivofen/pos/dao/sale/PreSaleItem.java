/*
 * Holds one order line (product identity, counts entered per packing tier, and the prices,
 * discounts and VAT derived from them) and can be passed between Android components as a
 * Parcelable. The pricing methods share state. basePrice is the list price chosen for the current
 * tier, currency or price group. price is what is charged after a discount, promo or manual
 * override. basePriceOld keeps the previous basePrice so a change can be detected. The reset
 * methods recompute price in place, after which resetTotal, resetVatPrice and resetTotalVatPrice
 * derive the line amounts, while getPriceInfo and getHelixPrice report prices in a PriceInfo
 * (getPriceInfo also writes price back). Tiers (box, big bag, bag, unit) are addressed by
 * BarcodeType constants minus one and converted to units through the packing fields.
 */
package com.brivofen.pos.dao.sale;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.priratix.meal.global.ConfigManager;

public class PreSaleItem implements Parcelable {

    /**
     * Used by the Android framework to rebuild instances from a Parcel; it delegates to
     * PreSaleItemCreator, which calls the protected Parcel constructor below.
     */
    public static final Creator<PreSaleItem> CREATOR = new PreSaleItemCreator();

    public boolean needShowSpec;
    public double oldNumber;
    public boolean onlyUpdatePrice;
    public double tempNumber;

    /**
     * Neither written to nor read from the Parcel, so an item rebuilt through CREATOR has a null
     * id.
     */
    public Long id;
    /**
     * 订单号
     */
    public String orderNo;
    /**
     * 货品ID
     */
    public long productId;
    /**
     * 货品编号
     */
    public String productNumber;
    /**
     * 条形码
     */
    public String barcode;
    public String barcode2;
    /**
     * 货品标题（英文）
     */
    public String title;
    /**
     * 货品标题（中文1）
     */
    public String title2;
    /**
     * 货品标题（中文2）
     */
    public String title3;
    /**
     * 单位
     */
    public String unit;
    /**
     * 零售价
     */
    public double unitPrice;

    public double costPrice;

    public String costCurrencyName;

    /**
     * Counts as present only when positive; the reset methods, getPriceInfo and getHelixPrice also
     * require both promo dates to be non-empty before using it.
     */
    public double promoPrice;
    /**
     * 颜色属性（Color）
     */
    public String color;
    /**
     * 尺码属性（Size）
     */
    public String size;
    /**
     * 备货数量
     */
    public double number;
    /**
     * 折扣百分比
     */
    public double discountPercent;
    /**
     * 优惠金额
     */
    public double discountMoney;
    /**
     * 总计
     */
    public double total;
    /**
     * 图片
     */
    public String pic;
    /**
     * 是否退货
     */
    public int isReturn;
    /**
     * 下单时间
     */
    public String createTime;
    /**
     * 折扣价(打折后的零售价）
     */
    public double price;
    /**
     * 基础价格(以单品为基准的零售价）
     */
    public double basePrice;
    /**
     * 上一次计算前的基础价格
     */
    public double basePriceOld;
    /**
     * 会员ID
     */
    public String vipId;

    public String deskId;

    public double priceBeforeEdit;
    /**
     * 是否作为暂停单
     */
    public int isHoldOrder;
	/*
     * 每薄/袋货品的斤数或者重量
	 */
    public int guiGeType;
    /**
     * Starts at 1 for instances made with the no-argument constructor; the all-field and Parcel
     * constructors overwrite it with the value they are given.
     */
    public double guiGe = 1;
    /**
     * 箱数量
     */
    public double boxNumber;
    /**
     * 大包数量
     */
    public double bigBagNumber;
    /**
     * 包数量
     */
    public double bagNumber;
    /**
     * 个数数量
     */
    public double unitNumber;
    /**
     * 每箱数量
     */
    public double packingBox;
    /**
     * 每大包数量
     */
    public double packingBigBag;
    /**
     * 每包数量
     */
    public double packingBag;

    /**
     * Zero-based index compared against CurrencyType constants minus one: the PRIMARY index
     * enables promo checks in getPriceInfo and getHelixPrice, while the SECOND and THIRD indexes
     * select secondPrice or thirdPrice when those are positive.
     */
    public int currencyType = 0;

    public String currency;

    /**
     * Read through getRelativeBaseRate, which substitutes 1 for zero or negative values, so an
     * unset rate leaves calcPromoPrice results unscaled.
     */
    public double relativeBaseRate;

    /**
     * Used only when positive and currencyType matches the SECOND index (THIRD for thirdPrice);
     * such prices are taken as they are, without the rate multiplier that calcBasePrice and
     * getHelixPrice apply to the other price sources.
     */
    public double secondPrice;
    public double thirdPrice;

    /**
     * Compared case-insensitively: calcPriceDiscount applies a discount unless the value is
     * NotChangeable, so empty counts as changeable there, whereas helixPrice, resetGroupPrice and
     * resetPrice apply a discount only when the value is Changeable.
     */
    public String priceChangeability;
    public String salability;

    public int returnBad;

    public int isGift;

    public int needWeighted;

    public double unitWeight;

    public boolean returnBySoPrice;

    public double returnMaxNumber;

    public double curWeightOnBarcode;

    public String memo;

    public String groupPriceCode;
    public String groupPriceName;

    public int effectivePromo;

    /**
     * When positive, getPriceInfo forces price and the returned soPrice to this value;
     * getPriceInfo also resets it to 0 whenever the recalculated base price differs from
     * basePriceOld.
     */
    public double customPrice;
    //0:不受控制，1：需要授权，-1：不允许销售
    public int authSale;

    public double stock;

    public int categoryId;

    public double vatRate0;
    /**
     * Percentage, so 13 means 13%; vatPrice becomes rounded price × vatRate × 0.01 and
     * totalVatPrice becomes rounded vatPrice × number once the VAT reset methods run.
     */
    public double vatRate;
    public double vatPrice;
    public double totalVatPrice;
    public boolean discardHelix;

    //boxprice
    public double boxPrice;
    //bigbag
    public double bigBagPrice;
    //bag
    public double bagPrice;


    public String promoType;
    public String promoTypeName;
    public double promoDiscount;
    public boolean promoPro;
    public boolean promoGift;
    public String promoTag;
    /**
     * Set to true by the reset methods and helixPrice when a promo price is applied; apart from
     * setIsPromo, nothing here sets it back to false.
     */
    public boolean isPromo;
    /**
     * Promo dates are compared with today's yyyy-MM-dd date through DateUtil.twoDateDistance, from
     * start to today and from today to end; both distances may be 0, so the range is inclusive at
     * both ends.
     */
    public String promoStartDate;
    public String promoEndDate;
    public double n1 = 1.0;
    public double n2 = 1.0;
    public boolean needToPack;
    public double discount;
    public double reduce;

    //点菜下单,主菜对应的id
    public long mainDishId;
    //点菜下单时当前这一道菜的唯一id
    public String dishCode;
    public String refFiscalId;


    /**
     * Leaves every field at its declared default (guiGe, n1 and n2 at 1.0, numbers at 0,
     * references null); callers fill fields directly or through the setters.
     */
    public PreSaleItem() {}

    /**
     * Copies every argument into the field of the same name and derives nothing, so price,
     * basePrice and the totals are stored as given; run the reset methods afterwards if they must
     * be recomputed.
     */
    public PreSaleItem(Long id, String orderNo, long productId,
                       String productNumber, String barcode, String barcode2,
                       String title, String title2, String title3, String unit,
                       double unitPrice, double costPrice, String costCurrencyName,
                       double promoPrice, String promoStartDate,
                       String promoEndDate, String color, String size,
                       double number, double discountPercent,
                       double discountMoney, double total, String pic,
                       int isReturn, String createTime, double price,
                       double priceBeforeEdit, double basePriceOld,
                       double basePrice, double vatPrice,
                       double totalVatPrice, String vipId,
                       String deskId, int isHoldOrder, int guiGeType,
                       double guiGe, double boxNumber, double bigBagNumber,
                       double bagNumber, double unitNumber, double boxPrice,
                       double bigBagPrice, double bagPrice, double packingBox,
                       double packingBigBag, double packingBag,
                       double secondPrice, double thirdPrice,
                       int currencyType, String currency,
                       double relativeBaseRate,
                       String priceChangeability, String salability,
                       int returnBad, int isGift, int needWeighted,
                       double unitWeight, boolean returnBySoPrice,
                       double returnMaxNumber, double curWeightOnBarcode,
                       String memo, String groupPriceCode,
                       String groupPriceName, int effectivePromo, double customPrice, int authSale,
                       double stock, int categoryId, double vatRate0, double vatRate,
                       boolean discardHelix, String promoType, String promoTypeName,
                       double promoDiscount, boolean promoPro,
                       boolean promoGift, String promoTag,
                       boolean isPromo, double n1, double n2,
                       boolean needToPack, double discount,
                       double reduce, String dishCode, long mainDishId, String refFiscalId) {
        this.id = id;
        this.orderNo = orderNo;
        this.productId = productId;
        this.productNumber = productNumber;
        this.barcode = barcode;
        this.barcode2 = barcode2;
        this.title = title;
        this.title2 = title2;
        this.title3 = title3;
        this.unit = unit;
        this.unitPrice = unitPrice;
        this.costPrice = costPrice;
        this.costCurrencyName = costCurrencyName;
        this.promoPrice = promoPrice;
        this.promoStartDate = promoStartDate;
        this.promoEndDate = promoEndDate;
        this.color = color;
        this.size = size;
        this.number = number;
        this.discountPercent = discountPercent;
        this.discountMoney = discountMoney;
        this.total = total;
        this.pic = pic;
        this.isReturn = isReturn;
        this.createTime = createTime;
        this.price = price;
        this.priceBeforeEdit = priceBeforeEdit;
        this.basePriceOld = basePriceOld;
        this.basePrice = basePrice;
        this.vatPrice = vatPrice;
        this.totalVatPrice = totalVatPrice;
        this.vipId = vipId;
        this.deskId = deskId;
        this.isHoldOrder = isHoldOrder;
        this.guiGeType = guiGeType;
        this.guiGe = guiGe;
        this.boxNumber = boxNumber;
        this.bigBagNumber = bigBagNumber;
        this.bagNumber = bagNumber;
        this.unitNumber = unitNumber;
        this.boxPrice = boxPrice;
        this.bigBagPrice = bigBagPrice;
        this.bagPrice = bagPrice;
        this.packingBox = packingBox;
        this.packingBigBag = packingBigBag;
        this.packingBag = packingBag;
        this.secondPrice = secondPrice;
        this.thirdPrice = thirdPrice;
        this.currencyType = currencyType;
        this.currency = currency;
        this.relativeBaseRate = relativeBaseRate;
        this.priceChangeability = priceChangeability;
        this.salability = salability;
        this.returnBad = returnBad;
        this.isGift = isGift;
        this.needWeighted = needWeighted;
        this.unitWeight = unitWeight;
        this.returnBySoPrice = returnBySoPrice;
        this.returnMaxNumber = returnMaxNumber;
        this.curWeightOnBarcode = curWeightOnBarcode;
        this.memo = memo;
        this.groupPriceCode = groupPriceCode;
        this.groupPriceName = groupPriceName;
        this.effectivePromo = effectivePromo;
        this.customPrice = customPrice;
        this.authSale = authSale;
        this.stock = stock;
        this.categoryId = categoryId;
        this.vatRate0 = vatRate0;
        this.vatRate = vatRate;
        this.discardHelix = discardHelix;
        this.promoType = promoType;
        this.promoTypeName = promoTypeName;
        this.promoDiscount = promoDiscount;
        this.promoPro = promoPro;
        this.promoGift = promoGift;
        this.promoTag = promoTag;
        this.isPromo = isPromo;
        this.n1 = n1;
        this.n2 = n2;
        this.needToPack = needToPack;
        this.discount = discount;
        this.reduce = reduce;
        this.dishCode = dishCode;
        this.mainDishId = mainDishId;
        this.refFiscalId = refFiscalId;
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them; changing one side without the
     * other shifts every later value. Fields not carried, such as id, title3, currency, the tier
     * prices, the VAT fields and the promo dates, keep their declared defaults.
     */
    protected PreSaleItem(Parcel in) {
        this.orderNo = in.readString();
        this.productId = in.readLong();
        this.productNumber = in.readString();
        this.barcode = in.readString();
        this.barcode2 = in.readString();
        this.title = in.readString();
        this.title2 = in.readString();
        this.unit = in.readString();
        this.unitPrice = in.readDouble();
        this.costCurrencyName = in.readString();
        this.costPrice = in.readDouble();
        this.promoPrice = in.readDouble();
        this.color = in.readString();
        this.size = in.readString();
        this.number = in.readDouble();
        this.discountPercent = in.readDouble();
        this.discountMoney = in.readDouble();
        this.total = in.readDouble();
        this.pic = in.readString();
        this.isReturn = in.readInt();
        this.createTime = in.readString();
        this.price = in.readDouble();
        this.basePrice = in.readDouble();
        this.vipId = in.readString();
        this.deskId = in.readString();
        this.isHoldOrder = in.readInt();
        this.guiGeType = in.readInt();
        this.guiGe = in.readDouble();
        this.boxNumber = in.readDouble();
        this.bigBagNumber = in.readDouble();
        this.bagNumber = in.readDouble();
        this.unitNumber = in.readDouble();
        this.packingBox = in.readDouble();
        this.packingBigBag = in.readDouble();
        this.packingBag = in.readDouble();
        this.secondPrice = in.readDouble();
        this.thirdPrice = in.readDouble();
        this.currencyType = in.readInt();
        this.relativeBaseRate = in.readDouble();
        this.priceChangeability = in.readString();
        this.salability = in.readString();
        this.returnBad = in.readInt();
        this.isGift = in.readInt();
        this.needWeighted = in.readInt();
        this.unitWeight = in.readDouble();
        this.curWeightOnBarcode = in.readDouble();
        this.memo = in.readString();
        this.groupPriceCode = in.readString();
        this.groupPriceName = in.readString();
        this.authSale = in.readInt();
        this.stock = in.readDouble();
        this.categoryId = in.readInt();
    }

    /**
     * Chooses the list price for the current pricing context, stores it in basePrice and returns
     * it. The order of precedence is: secondPrice or thirdPrice for a matching currency index,
     * then the selected price group, then for non-helix items the first non-zero of unit, bag, big
     * bag and box price, or for helix items the quantity tier from helixPrice. Despite its name,
     * userPriceDiscount is used as a multiplier here: unitPrice 0, bagPrice 5 and 1.2 give
     * transferPrice(6).
     */
    private double calcBasePrice(boolean isHelix, double totalInputNumber, double userPriceDiscount, GroupPriceBean selPriceBean) {
        // Must happen before basePrice changes, because calcPriceDiscount and getPriceInfo compare
        // basePriceOld with the new basePrice to decide whether price needs recomputing.
        basePriceOld = basePrice;
        double priceDouble = 0d;
        // A matching currency index whose secondPrice or thirdPrice is zero falls through to the
        // group and tier logic below.
        if (secondPrice > 0 && currencyType == (CurrencyType.SECOND - 1)) {
            priceDouble = secondPrice;
        } else if (thirdPrice > 0 && currencyType == (CurrencyType.THIRD - 1)) {
            priceDouble = thirdPrice;
        } else {
            // A selected price group takes precedence over quantity tiers; its price is scaled by
            // the multiplier and passed through transferPrice in the same way as tier prices.
            if (selPriceBean != null && !StringUtils.isEmpty(selPriceBean.groupPrice)) {
                priceDouble = groupPrice(selPriceBean);
                priceDouble = KFTApplication.getInstance().transferPrice(priceDouble * userPriceDiscount);
            } else {
                // Non-helix items ignore the quantity and take the first non-zero price, checking
                // unit before bag, big bag and box; if all four are zero the base stays 0.
                if (!isHelix) {
                    double base_price = 0d;
                    if (unitPrice != 0) {
                        base_price = unitPrice;
                    } else if (bagPrice != 0) {
                        base_price = bagPrice;
                    } else if (bigBagPrice != 0) {
                        base_price = bigBagPrice;
                    } else if (boxPrice != 0) {
                        base_price = boxPrice;
                    }
                    priceDouble = KFTApplication.getInstance().transferPrice(base_price * userPriceDiscount);
                    Log.e("ssss3", "basePrice:" + priceDouble + "---rate:" + userPriceDiscount);
                } else {
                    priceDouble = helixPrice(totalInputNumber);
                    priceDouble = KFTApplication.getInstance().transferPrice(priceDouble * userPriceDiscount);
                }
            }
        }
        // Every branch ends here, so basePrice carries SaleCurrency rounding whichever source was
        // chosen.
        basePrice = SaleCurrency.getInstance().roundAmount(priceDouble);
        return basePrice;
    }

    /**
     * Turns basePrice into price with a percentage discount; for example, basePrice 10 and a
     * discount of 15 give 10 × 0.85 = 8.5. It returns the current price untouched when the last
     * calcBasePrice left basePrice unchanged. A NotChangeable item keeps its price, and a zero or
     * negative discount sets price to basePrice. The result is not rounded.
     */
    public double calcPriceDiscount(double userPriceDiscount) {
        if (basePriceOld == basePrice) {
            return price;
        }
        if (StringUtils.isEmpty(priceChangeability) || !priceChangeability.equalsIgnoreCase("NotChangeable")) {
            if (userPriceDiscount > 0) {
                price = basePrice * ((100 - userPriceDiscount) * 0.01);
            } else {
                price = basePrice;
            }
        }
        return price;
    }

    /**
     * Same as the one-argument form, but the base comes from the argument instead of basePrice.
     * Its else branch also covers NotChangeable items, so for them price becomes calcBasePrice
     * rather than staying as it was.
     */
    public double calcPriceDiscount(double calcBasePrice, double userPriceDiscount) {
        if (basePriceOld == calcBasePrice) {
            return price;
        }
        if ((StringUtils.isEmpty(priceChangeability) || !priceChangeability.equalsIgnoreCase("NotChangeable"))
                && userPriceDiscount > 0) {
            price = calcBasePrice * ((100 - userPriceDiscount) * 0.01);
        } else {
            price = calcBasePrice;
        }
        return price;
    }

    /**
     * Picks the tier price for a quantity, checking box, then big bag, then bag, so the largest
     * tier whose packing size is reached wins. With packingBox 24 and boxPrice 40, packingBag 6
     * and bagPrice 11, and unitPrice 2: 30 gives 40, 8 gives 11 and 3 gives 2. A tier is skipped
     * when its price or packing size is zero.
     */
    private double helixPrice(double totalInputNumber) {
        // When isReturn is 1 a negative quantity is made positive, so returning 30 reaches the
        // same tier as selling 30.
        if (isReturn == 1 && totalInputNumber < 0) {
            totalInputNumber = -totalInputNumber;
        }
        double base_price = 0d;
        if (boxPrice > 0 && packingBox > 0 && totalInputNumber >= packingBox) {
            base_price = boxPrice;
        } else if (bigBagPrice > 0 && packingBigBag > 0 && totalInputNumber >= packingBigBag) {
            base_price = bigBagPrice;
        } else if (bagPrice > 0 && packingBag > 0 && totalInputNumber >= packingBag) {
            base_price = bagPrice;
        } else {
            base_price = unitPrice;
        }
        if (base_price > 0)
            return base_price;
        return unitPrice;
    }

    /**
     * Writes price and basePrice directly for a quantity. An active promo wins: positive
     * promoPrice, both dates set, promo discount enabled in ConfigManager, and dates either at the
     * 2000-01-01 marker or covering today. In that case price becomes promoPrice, basePrice
     * becomes unitPrice, isPromo is set, resetDiscount derives the discount fields, and the method
     * returns. Otherwise the tier price becomes basePrice, and a positive discount on a Changeable
     * item reduces and rounds price.
     */
    private void helixPrice(double userPriceDiscount, double totalInputNumber) {
        if (promoPrice > 0
                && !StringUtils.isEmpty(promoEndDate)
                && !StringUtils.isEmpty(promoStartDate) && ConfigManager.getInstance().enablePromoDiscount()) {

            //如果开始时间和结束时间都是2000-01-01，表示促销时间一直有效。
            if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith("2000-01-01")) {
                price = promoPrice;
                basePrice = unitPrice;
                isPromo = true;
                resetDiscount();
                return;
            } else {
                String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
                int daysSinceStart = DateUtil.twoDateDistance(promoStartDate,
                        currentDate);
                int daysUntilEnd = DateUtil.twoDateDistance(currentDate,
                        promoEndDate);
                if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                    price = promoPrice;
                    basePrice = unitPrice;
                    isPromo = true;
                    resetDiscount();
                    return;
                }
            }
        }
        // Stored as a negative percentage, so a 10% user discount is kept as -10, matching the
        // sign resetDiscount uses for reductions. The promo path returns before this line, so a
        // promo keeps the percentage that resetDiscount computed.
        discountPercent = -userPriceDiscount;
        // pick the package price matching the entered quantity
        if (packingBox > 0 && boxPrice > 0 && totalInputNumber >= packingBox) {
            basePrice = boxPrice;
        } else if (packingBigBag > 0 && bigBagPrice > 0 && totalInputNumber >= packingBigBag) {
            basePrice = bigBagPrice;
        } else if (packingBag > 0 && bagPrice > 0 && totalInputNumber >= packingBag) {
            basePrice = bagPrice;
        } else {
            basePrice = unitPrice;
        }
        // basePrice can be zero here only when unitPrice is zero, so this fallback in effect keeps
        // the current price as the base.
        if (basePrice == 0) {
            basePrice = unitPrice != 0 ? unitPrice : price;
        }
        if (userPriceDiscount > 0 && !StringUtils.isEmpty(priceChangeability)
                && priceChangeability.equalsIgnoreCase("Changeable")) {
            // For example, basePrice 40 and a discount of 10 give round(40 × 0.9) = 36.
            price = SaleCurrency.getInstance().roundAmount(
                    basePrice * (1 - userPriceDiscount * 0.01));
        } else {
            price = basePrice;
        }
        if (price == 0) {
            price = unitPrice;
        }
    }

    /**
     * Maps a price-group code (box, bigBag, bag or unit, case-insensitive) to the matching tier
     * price. An unknown code, or a tier price that is not positive, falls back to unitPrice; for
     * example, bag with bagPrice 0 gives unitPrice. bean and its groupPrice must be non-null, and
     * calcBasePrice and getHelixPrice check both before calling.
     */
    public double groupPrice(GroupPriceBean bean) {
        double base_price = 0d;
        if (bean.groupPrice.equalsIgnoreCase("box")) {
            base_price = boxPrice;
        } else if (bean.groupPrice.equalsIgnoreCase("bigBag")) {
            base_price = bigBagPrice;
        } else if (bean.groupPrice.equalsIgnoreCase("bag")) {
            base_price = bagPrice;
        } else if (bean.groupPrice.equalsIgnoreCase("unit")) {
            base_price = unitPrice;
        }
        if (base_price > 0)
            return base_price;
        return unitPrice;
    }

    /**
     * Returns today's selling price scaled by getRelativeBaseRate: promoPrice when today lies
     * within the promo dates, otherwise unitPrice. The value goes through transferPrice and is
     * formatted to the configured sale-order decimals, so promoPrice 5 with rate 2 gives
     * transferPrice(10). It writes no fields, and unlike the reset methods it ignores the promo
     * config switch and the 2000-01-01 marker.
     */
    public double calcPromoPrice() {
        double priceDouble = 0;
        double rate = getRelativeBaseRate();
        String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
        int daysSinceStart = DateUtil.twoDateDistance(promoStartDate, currentDate);
        int daysUntilEnd = DateUtil.twoDateDistance(currentDate, promoEndDate);
        if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
            priceDouble = KFTApplication.getInstance().transferPrice(promoPrice * rate);
        } else {
            priceDouble = KFTApplication.getInstance().transferPrice(unitPrice * rate);
        }
        return MoneyFormat.formatDigit(priceDouble, Conf.getConf().mSaleOrderCurrencyDecimals);
    }

    /**
     * Converts the tier counts to base units and stores the sum in number, with a zero packing
     * size counting as 1. For example, 2 boxes of 12, 1 bag of 6 and 3 units give 24 + 6 + 3 = 33.
     * The tier setters and setSpecQty do not update number, so call this after changing them.
     */
    public double calcQty() {
        number = boxNumber * (packingBox > 0 ? packingBox : 1) + bigBagNumber * (packingBigBag > 0 ? packingBigBag : 1) + bagNumber * (packingBag > 0 ? packingBag : 1) + unitNumber;
        return number;
    }

    /**
     * Reports whether a positive promo price is in force today using only the date range; it
     * changes no fields, and unlike the reset methods it consults neither the promo config switch
     * nor the 2000-01-01 marker.
     */
    public boolean checkExistPromo() {
        boolean hasPromo = false;
        if (promoPrice > 0 && !StringUtils.isEmpty(promoStartDate) && !StringUtils.isEmpty(promoEndDate)) {
            String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
            int daysSinceStart = DateUtil.twoDateDistance(promoStartDate, currentDate);
            int daysUntilEnd = DateUtil.twoDateDistance(currentDate, promoEndDate);
            if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                hasPromo = true;
            }
        }
        return hasPromo;
    }

    /**
     * The Parcel holds only plain values, so no special content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public int getAuthSale() {
        return authSale;
    }

    public double getBagNumber() {
        return bagNumber;
    }

    public double getBagPrice() {
        return bagPrice;
    }

    public String getBarcode() {
        return barcode;
    }

    public String getBarcode2() {
        return barcode2;
    }

    public double getBasePrice() {
        return basePrice;
    }

    public double getBasePriceOld() {
        return basePriceOld;
    }

    public double getBigBagNumber() {
        return bigBagNumber;
    }

    public double getBigBagPrice() {
        return bigBagPrice;
    }

    public double getBoxNumber() {
        return boxNumber;
    }

    public double getBoxPrice() {
        return boxPrice;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public String getColor() {
        return color;
    }

    public String getCostCurrencyName() {
        return costCurrencyName;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public String getCreateTime() {
        return createTime;
    }

    public double getCurWeightOnBarcode() {
        return curWeightOnBarcode;
    }

    public String getCurrency() {
        return currency;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public double getCustomPrice() {
        return customPrice;
    }

    public String getDeskId() {
        return deskId;
    }

    public boolean getDiscardHelix() {
        return discardHelix;
    }

    public double getDiscount() {
        return discount;
    }

    public double getDiscountMoney() {
        return discountMoney;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public String getDishCode() {
        return dishCode;
    }

    public int getEffectivePromo() {
        return effectivePromo;
    }

    public String getGroupPriceCode() {
        return groupPriceCode;
    }

    public String getGroupPriceName() {
        return groupPriceName;
    }

    public double getGuiGe() {
        return guiGe;
    }

    public int getGuiGeType() {
        return guiGeType;
    }

	/*
	保存原有的设定，getHelixPrice()不修改原有的price和promo的值，
	*/
    public PriceInfo getHelixPrice(double totalInputNumber,
                                   boolean checkPromo, boolean isHelix,
                                   double rate, boolean isOffLine, GroupPriceBean selPriceBean) {

        // Builds a PriceInfo for a given quantity without writing price or the promo fields. A
        // primary-currency promo that is valid today, or carries the 2000-01-01 marker, sets
        // hasPromo and soPrice. For helix items the base comes from secondPrice, thirdPrice, the
        // price group or the quantity tier. For non-helix items it is the promo price when
        // checkPromo holds, and calcBasePrice otherwise, which does update basePrice and
        // basePriceOld.
        PriceInfo priceInfo = new PriceInfo();
        double priceDouble = 0d;

        // Promos apply only in the primary currency index, so lines priced in the second or third
        // currency never get hasPromo here.
        if (currencyType == (CurrencyType.PRIMARY - 1)
                && promoPrice > 0
                && !StringUtils.isEmpty(promoStartDate)
                && !StringUtils.isEmpty(promoEndDate)) {
            //如果开始时间和结束时间都是2000-01-01，表示促销时间一直有效。
            if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith("2000-01-01")) {
                priceInfo.hasPromo = true;
                priceInfo.soPrice = promoPrice;
            } else {
                String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
                int daysSinceStart = DateUtil.twoDateDistance(promoStartDate,
                        currentDate);
                int daysUntilEnd = DateUtil.twoDateDistance(currentDate,
                        promoEndDate);
                if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                    priceInfo.soPrice = promoPrice;
                    priceInfo.hasPromo = true;
                }
            }
        }
        if (isHelix) {
            if (secondPrice > 0 && currencyType == (CurrencyType.SECOND - 1)) {
                priceDouble = secondPrice;
            } else if (thirdPrice > 0
                    && currencyType == (CurrencyType.THIRD - 1)) {
                priceDouble = thirdPrice;
            } else {
                if (selPriceBean != null && !StringUtils.isEmpty(selPriceBean.groupPrice)) {
                    priceDouble = groupPrice(selPriceBean);
                } else {
                    if (isHelix) {
                        priceDouble = helixPrice(totalInputNumber);
                    } else {
                        if (unitPrice != 0) {
                            priceDouble = unitPrice;
                        } else if (bagPrice != 0) {
                            priceDouble = bagPrice;
                        } else if (bigBagPrice != 0) {
                            priceDouble = bigBagPrice;
                        } else if (boxPrice != 0) {
                            priceDouble = boxPrice;
                        }
                    }
                }
                // Only group and tier prices are scaled by rate and passed through transferPrice;
                // secondPrice and thirdPrice were assigned in the earlier branches and bypass this
                // step.
                priceDouble = KFTApplication.getInstance().transferPrice(priceDouble * rate);
            }
            // keep the lower of promo price and base price
            if (checkPromo && priceInfo.hasPromo) {
                priceInfo.basePrice = priceDouble;
                // For example, a promo of 9 with a base of 8 gives soPrice 8, while a promo of 7
                // with a base of 8 keeps soPrice 7; basePrice is 8 in both cases.
                if (priceDouble < priceInfo.soPrice) {
                    priceInfo.soPrice = priceDouble;
                }
            } else {
                priceInfo.basePrice = priceDouble;
            }
        } else {
            // With an applicable promo, the promo price also becomes the base, so basePrice and
            // soPrice are equal in the result.
            if (priceInfo.hasPromo && checkPromo) {
                priceDouble = priceInfo.soPrice;
            } else {
                priceDouble = calcBasePrice(isHelix, totalInputNumber, rate, selPriceBean);
            }
            priceInfo.basePrice = priceDouble;
        }
        // Without a promo, soPrice mirrors basePrice, so callers can read soPrice as the selling
        // price in either case.
        if (!priceInfo.hasPromo) {
            priceInfo.soPrice = priceInfo.basePrice;
        }

        // Both values are formatted to the sale-order decimal setting only at the end, so the
        // comparison above works on the unformatted values.
        int DecimalPoint = Conf.getConf().mSaleOrderCurrencyDecimals;
        priceInfo.soPrice = MoneyFormat.formatDigit(priceInfo.soPrice, DecimalPoint);
        priceInfo.basePrice = MoneyFormat.formatDigit(priceInfo.basePrice, DecimalPoint);
        return priceInfo;
    }

    public Long getId() {
        return id;
    }

    public int getIsGift() {
        return isGift;
    }

    public int getIsHoldOrder() {
        return isHoldOrder;
    }

    public boolean getIsPromo() {
        return isPromo;
    }

    public int getIsReturn() {
        return isReturn;
    }

    public long getMainDishId() {
        return mainDishId;
    }

    public String getMemo() {
        return memo;
    }

    public double getN1() {
        return n1;
    }

    public double getN2() {
        return n2;
    }

    public boolean getNeedToPack() {
        return needToPack;
    }

    public int getNeedWeighted() {
        return needWeighted;
    }

    public double getNumber() {
        return number;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns how many units one package of the given tier holds: 1 for UNIT, the matching packing
     * field for box, bag and big bag, and 0 for any other code.
     */
    public double getPacking(int currentChangeTo) {
        double result = 0.0;
        if (currentChangeTo == BarcodeType.UNIT - 1) {
            result = 1;
        } else if (currentChangeTo == BarcodeType.BOX - 1) {
            result = packingBox;
        } else if (currentChangeTo == BarcodeType.BAG - 1) {
            result = packingBag;
        } else if (currentChangeTo == BarcodeType.BIG_BAG - 1) {
            result = packingBigBag;
        }
        return result;
    }

    public double getPackingBag() {
        return packingBag;
    }

    public double getPackingBigBag() {
        return packingBigBag;
    }

    public double getPackingBox() {
        return packingBox;
    }

    public String getPic() {
        return pic;
    }

    public double getPrice() {
        return price;
    }

    public double getPriceBeforeEdit() {
        return priceBeforeEdit;
    }

    public String getPriceChangeability() {
        return priceChangeability;
    }

    /*
        保存原有的设定，并且设定后的price会被保存。
	 */
    public PriceInfo getPriceInfo(boolean checkPromo, boolean isHelix,
                                  double rate, boolean isOffLine, GroupPriceBean selPriceBean) {

        // Works like getHelixPrice, but takes the quantity from the database for this
        // productNumber and writes the outcome back into the item. calcBasePrice runs in the helix
        // branch and on the non-promo path, updating basePrice and basePriceOld. When the new base
        // differs from basePriceOld, price is reset to it and customPrice is cleared. Any positive
        // customPrice that remains then overrides both price and soPrice.
        PriceInfo priceInfo = new PriceInfo();
        double priceDouble = 0d;

        if (currencyType == (CurrencyType.PRIMARY - 1)
                && promoPrice > 0
                && !StringUtils.isEmpty(promoStartDate)
                && !StringUtils.isEmpty(promoEndDate)) {
            //如果开始时间和结束时间都是2000-01-01，表示促销时间一直有效。
            if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith("2000-01-01")) {
                priceInfo.hasPromo = true;
                priceInfo.soPrice = promoPrice;
            } else {
                String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
                int daysSinceStart = DateUtil.twoDateDistance(promoStartDate,
                        currentDate);
                int daysUntilEnd = DateUtil.twoDateDistance(currentDate,
                        promoEndDate);
                if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                    priceInfo.soPrice = promoPrice;
                    priceInfo.hasPromo = true;
                }
            }
        }
        // Helix tier selection uses the quantity DBHelper returns for this productNumber, not this
        // item's number; calcBasePrice ignores the quantity for non-helix items.
        double totalInputNumber = DBHelper.getInstance().getQTYByProductNumber(productNumber);
        if (isHelix) {
            // Unlike getHelixPrice, the helix branch here goes through calcBasePrice, so it stores
            // the new basePrice and moves the old one into basePriceOld.
            priceDouble = calcBasePrice(isHelix, totalInputNumber, rate, selPriceBean);
            // keep the lower of promo price and base price
            if (checkPromo && priceInfo.hasPromo) {
                priceInfo.basePrice = priceDouble;
                if (priceDouble < priceInfo.soPrice) {
                    priceInfo.soPrice = priceDouble;
                }
            } else {
                priceInfo.basePrice = priceDouble;
            }
        } else {
            if (priceInfo.hasPromo && checkPromo) {
                priceDouble = priceInfo.soPrice;
            } else {
                priceDouble = calcBasePrice(isHelix, totalInputNumber, rate, selPriceBean);
            }
            priceInfo.basePrice = priceDouble;
        }
        // On the promo path calcBasePrice is skipped, so basePriceOld still holds the earlier
        // base, and a promo price that differs from it also counts as a change. Because
        // customPrice is cleared here, a manual price survives only while the base price stays the
        // same.
        if (basePriceOld != priceInfo.basePrice) {
            customPrice = 0;
            price = priceInfo.basePrice;
        }
        if (!priceInfo.hasPromo) {
            priceInfo.soPrice = priceInfo.basePrice;
        }
        // A surviving manual price takes precedence over both promo and base; for example,
        // customPrice 7 with a base of 8 yields price 7 and soPrice 7, while the returned
        // basePrice stays 8.
        if (customPrice > 0) {
            price = customPrice;
            priceInfo.soPrice = price;
        }
        int DecimalPoint = Conf.getConf().mSaleOrderCurrencyDecimals;
        priceInfo.soPrice = MoneyFormat.formatDigit(priceInfo.soPrice, DecimalPoint);
        priceInfo.basePrice = MoneyFormat.formatDigit(priceInfo.basePrice, DecimalPoint);
        return priceInfo;
    }

    public long getProductId() {
        return productId;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public double getPromoDiscount() {
        return promoDiscount;
    }

    public String getPromoEndDate() {
        return promoEndDate;
    }

    public boolean getPromoGift() {
        return promoGift;
    }

    public double getPromoPrice() {
        return promoPrice;
    }

    public boolean getPromoPro() {
        return promoPro;
    }

    public String getPromoStartDate() {
        return promoStartDate;
    }

    public String getPromoTag() {
        return promoTag;
    }

    public String getPromoType() {
        return promoType;
    }

    public String getPromoTypeName() {
        return promoTypeName;
    }

    /**
     * Computes the same sum as calcQty but leaves out the tier given by ignoreSpecType and does
     * not write number. With 2 boxes of 12, 1 bag of 6 and 3 units, ignoring BOX gives 6 + 3 = 9.
     * An unrecognised code excludes nothing.
     */
    public double getQtyNoSpec(int ignoreSpecType) {
        double qty = 0.0;
        if (ignoreSpecType != BarcodeType.BOX - 1) {
            qty += boxNumber * (packingBox > 0 ? packingBox : 1);

        }
        if (ignoreSpecType != BarcodeType.BIG_BAG - 1) {
            qty += bigBagNumber * (packingBigBag > 0 ? packingBigBag : 1);
        }
        if (ignoreSpecType != BarcodeType.BAG - 1) {
            qty += bagNumber * (packingBag > 0 ? packingBag : 1);

        }
        if (ignoreSpecType != BarcodeType.UNIT - 1) {
            qty += unitNumber;
        }
        return qty;
    }

    public double getReduce() {
        return reduce;
    }

    public String getRefFiscalId() {
        return refFiscalId;
    }

    /**
     * Zero or negative rates are treated as 1, so callers can multiply by the result without a
     * guard.
     */
    public double getRelativeBaseRate() {
        if (relativeBaseRate <= 0) {
            return 1;
        }
        return relativeBaseRate;
    }

    public int getReturnBad() {
        return returnBad;
    }

    public boolean getReturnBySoPrice() {
        return returnBySoPrice;
    }

    public double getReturnMaxNumber() {
        return returnMaxNumber;
    }

    public String getSalability() {
        return salability;
    }

    public double getSecondPrice() {
        return secondPrice;
    }

    public String getSize() {
        return size;
    }

    /**
     * Packing size for a tier code; UNIT and unrecognised codes return 1, unlike getPacking, which
     * returns 0 for unrecognised codes. A tier whose packing field is 0 returns 0.
     */
    public double getSpecNumber(int type) {
        double result = 1.0;
        if (type == BarcodeType.BOX - 1) {
            result = packingBox;
        } else if (type == BarcodeType.BIG_BAG - 1) {
            result = packingBigBag;
        } else if (type == BarcodeType.BAG - 1) {
            result = packingBag;
        }
        return result;
    }

    /**
     * Count entered for the given tier; UNIT and any unrecognised code both return unitNumber.
     */
    public double getSpecQty(int changeType) {
        if (changeType == BarcodeType.BOX - 1) {
            return boxNumber;
        }
        if (changeType == BarcodeType.BIG_BAG - 1) {
            return bigBagNumber;
        }
        if (changeType == BarcodeType.BAG - 1) {
            return bagNumber;
        }
        return unitNumber;
    }

    public double getStock() {
        return stock;
    }

    public double getThirdPrice() {
        return thirdPrice;
    }

    public String getTitle() {
        return title;
    }

    public String getTitle2() {
        return title2;
    }

    public String getTitle3() {
        return title3;
    }

    public double getTotal() {
        return total;
    }

    public double getTotalVatPrice() {
        return totalVatPrice;
    }

    public String getUnit() {
        return unit;
    }

    public double getUnitNumber() {
        return unitNumber;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public double getUnitWeight() {
        return unitWeight;
    }

    public double getVatPrice() {
        return vatPrice;
    }

    public double getVatRate() {
        return vatRate;
    }

    public double getVatRate0() {
        return vatRate0;
    }

    public String getVipId() {
        return vipId;
    }

    /**
     * Derives discountPercent and discountMoney from price relative to basePrice, so a reduction
     * gives negative values. For example, price 8 and basePrice 10 give -2 as money and (-2 / 10)
     * × 100 = -20.0 as percent, rounded to one decimal. Equal prices, or a zero basePrice, set
     * both fields to 0.
     */
    public void resetDiscount() {
        double dis = 0.0;
        double discountP = 0.0;
        double discountM = 0.0;
        dis = MathExtend.subtract(price, basePrice);
        if (dis != 0 && basePrice != 0) {
            discountP = MathExtend.divide(dis, basePrice);
            discountP = MathExtend.multiply(discountP, 100.0);
            discountP = MoneyFormat.formatDigit(discountP, 1);
            discountM = dis;
        }
        discountPercent = discountP;
        discountMoney = discountM;
    }

    /**
     * Reprices for the named tier with no manual price, then refreshes VAT, which happens only
     * when tax is enabled in ConfigManager.
     */
    public void resetGroupPrice(double userPriceDiscount, String selectedGroupPriceName) {
        resetGroupPrice(userPriceDiscount, selectedGroupPriceName, 0);
        resetVatPrice();
    }

    /**
     * Sets basePrice from the tier named by the label, then price from the user discount, then
     * lets an active promo override both. An empty name means the Unit tier, and a name matching
     * no tier keeps the current basePrice. Unlike helixPrice, applying a promo does not end the
     * method, so the last line still runs.
     */
    public void resetGroupPrice(double userPriceDiscount, String selectedGroupPriceName, double customPrice) {
        if (StringUtils.isEmpty(selectedGroupPriceName)) {
            selectedGroupPriceName = PackageUnit.Unit.getLabel();
        }
        if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.Box.getLabel())) {
            basePrice = boxPrice;
        } else if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.BigBag.getLabel())) {
            basePrice = bigBagPrice;
        } else if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.Bag.getLabel())) {
            basePrice = bagPrice;
        } else if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.Unit.getLabel())) {
            basePrice = unitPrice;
        }
        // Applies when the chosen tier, or the kept basePrice for an unmatched name, is zero; the
        // fallback prefers unitPrice and otherwise keeps the current price as the base.
        if (basePrice == 0) {
            basePrice = unitPrice != 0 ? unitPrice : price;
        }
        // The discounted price is rounded by SaleCurrency; for example, basePrice 12.5 and a
        // discount of 20 give 10.
        if (userPriceDiscount > 0 && priceChangeability.equalsIgnoreCase("Changeable")) {
            price = SaleCurrency.getInstance().roundAmount(
                    basePrice * (1 - 0.01 * userPriceDiscount));
        } else {
            price = basePrice;
        }
        // The promo replaces the tier and discount just computed, and basePrice is reset to
        // unitPrice so resetDiscount measures the promo against the unit price; unitPrice 10 and
        // promoPrice 8 give -20.0 percent.
        if (promoPrice > 0
                && !StringUtils.isEmpty(promoEndDate)
                && !StringUtils.isEmpty(promoStartDate) && ConfigManager.getInstance().enablePromoDiscount()) {

            //如果开始时间和结束时间都是2000-01-01，表示促销时间一直有效。
            if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith("2000-01-01")) {
                price = promoPrice;
                basePrice = unitPrice;
                isPromo = true;
                resetDiscount();
            } else {
                String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
                int daysSinceStart = DateUtil.twoDateDistance(promoStartDate,
                        currentDate);
                int daysUntilEnd = DateUtil.twoDateDistance(currentDate,
                        promoEndDate);
                if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                    price = promoPrice;
                    basePrice = unitPrice;
                    isPromo = true;
                    resetDiscount();
                }
            }
        }
        // Runs after any promo, so it replaces the percentage resetDiscount derived there with the
        // negated user discount, while discountMoney keeps the promo amount; a discount of 10 is
        // stored as -10.
        discountPercent = -userPriceDiscount;
    }

    /**
     * Uses the item's own tier counts as the quantity; calcQty also rewrites number as a side
     * effect.
     */
    public void resetHelixPrice(double userPriceDiscount) {
        resetHelixPrice(userPriceDiscount, calcQty());
    }

    /**
     * Reprices for a quantity through helixPrice. When tax is enabled and vatRate is positive, it
     * rounds price and sets vatPrice from the stored vatRate, so price 36 and vatRate 13 give
     * 4.68. Unlike resetVatPrice, it keeps the current vatRate and leaves vatPrice untouched when
     * the rate is not positive.
     */
    public void resetHelixPrice(double userPriceDiscount,
                                double totalInputNumber) {
        helixPrice(userPriceDiscount, totalInputNumber);
        if (ConfigManager.getInstance().getEnableTax()) {
            if (vatRate > 0) {
                price = SaleCurrency.getInstance().roundAmount(price);
                vatPrice = SaleCurrency.getInstance().roundAmount(
                        (price * vatRate * 0.01));
            }
        }
    }

    /**
     * Lowers price by a fixed amount and recomputes the discount fields against basePrice; zero or
     * negative amounts change nothing. For example, price 10, basePrice 10 and minus 1.5 give
     * price 8.5 and -15.0 percent. The new price is not rounded.
     */
    public void resetMinus(double minus) {
        if (minus > 0) {
            price = price - minus;
            resetDiscount();
        }
    }

    /**
     * Applies a percentage to basePrice without checking priceChangeability or promos and without
     * updating discountPercent; basePrice 40 and 10 give 36 after rounding.
     */
    public void resetPrice(double userPriceDiscount) {
        price = SaleCurrency.getInstance().roundAmount(
                basePrice * (1 - 0.01 * userPriceDiscount));
    }

    /**
     * Same flow as the two-argument resetGroupPrice: reprices from the named tier with no manual
     * price, then refreshes VAT.
     */
    public void resetPrice(double userPriceDiscount, String selectedGroupPriceName) {
        resetPrice(userPriceDiscount, selectedGroupPriceName, 0);
        resetVatPrice();
    }

    /**
     * Follows the same steps as the three-argument resetGroupPrice: tier label to basePrice,
     * discount to price, promo override, and finally the negated discount in discountPercent.
     */
    public void resetPrice(double userPriceDiscount, String selectedGroupPriceName, double customPrice) {
        if (StringUtils.isEmpty(selectedGroupPriceName)) {
            selectedGroupPriceName = PackageUnit.Unit.getLabel();
        }
        if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.Box.getLabel())) {
            basePrice = boxPrice;
        } else if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.BigBag.getLabel())) {
            basePrice = bigBagPrice;
        } else if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.Bag.getLabel())) {
            basePrice = bagPrice;
        } else if (selectedGroupPriceName.equalsIgnoreCase(PackageUnit.Unit.getLabel())) {
            basePrice = unitPrice;
        }
        if (basePrice == 0) {
            basePrice = unitPrice != 0 ? unitPrice : price;
        }
        if (userPriceDiscount > 0 && priceChangeability.equalsIgnoreCase("Changeable")) {
            price = SaleCurrency.getInstance().roundAmount(
                    basePrice * (1 - 0.01 * userPriceDiscount));
        } else {
            price = basePrice;
        }
        // Same promo override as in resetGroupPrice, replacing the tier-based basePrice with
        // unitPrice before resetDiscount runs.
        if (promoPrice > 0
                && !StringUtils.isEmpty(promoEndDate)
                && !StringUtils.isEmpty(promoStartDate) && ConfigManager.getInstance().enablePromoDiscount()) {

            //如果开始时间和结束时间都是2000-01-01，表示促销时间一直有效。
            if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith("2000-01-01")) {
                price = promoPrice;
                basePrice = unitPrice;
                isPromo = true;
                resetDiscount();
            } else {
                String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
                int daysSinceStart = DateUtil.twoDateDistance(promoStartDate,
                        currentDate);
                int daysUntilEnd = DateUtil.twoDateDistance(currentDate,
                        promoEndDate);
                if (daysSinceStart >= 0 && daysUntilEnd >= 0) {
                    price = promoPrice;
                    basePrice = unitPrice;
                    isPromo = true;
                    resetDiscount();
                }
            }
        }
        discountPercent = -userPriceDiscount;
    }

    /**
     * Price is rounded first, so total is computed from the same rounded price that stays stored
     * on the item.
     */
    public void resetTotal() {
        price = SaleCurrency.getInstance().roundAmount(price);
        total = SaleCurrency.getInstance().roundAmount((price * number));
    }

    /**
     * Same pattern for VAT: round the per-unit VAT, then multiply by number. Run resetVatPrice or
     * resetHelixPrice first so vatPrice is current.
     */
    public void resetTotalVatPrice() {
        vatPrice = SaleCurrency.getInstance().roundAmount(vatPrice);
        totalVatPrice = SaleCurrency.getInstance().roundAmount(
                (vatPrice * number));
    }

    /**
     * Reloads vatRate from the application tax setting before recomputing; when tax is disabled
     * nothing changes, including an existing vatPrice.
     */
    public void resetVatPrice() {
        if (ConfigManager.getInstance().getEnableTax()) {
            vatRate = KFTApplication.getInstance().getAppTax();
            resetVatPrice(vatRate);
        }
    }

    /**
     * Stores the rate and sets vatPrice to rounded price × rate × 0.01, rounding price too; a zero
     * or negative rate clears vatPrice. For example, price 20 and a rate of 6 give 1.2.
     */
    public void resetVatPrice(double vatRt) {
        vatRate = vatRt;
        if (vatRate > 0) {
            price = SaleCurrency.getInstance().roundAmount(price);
            vatPrice = SaleCurrency.getInstance().roundAmount(
                    (price * vatRate * 0.01));
        } else {
            vatPrice = 0;
        }
    }

    public void setAuthSale(int authSale) {
        this.authSale = authSale;
    }

    public void setBagNumber(double bagNumber) {
        this.bagNumber = bagNumber;
    }

    public void setBagPrice(double bagPrice) {
        this.bagPrice = bagPrice;
    }

    public void setBarcode(String barcode) {
        this.barcode = barcode;
    }

    public void setBarcode2(String barcode2) {
        this.barcode2 = barcode2;
    }

    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setBasePriceOld(double basePriceOld) {
        this.basePriceOld = basePriceOld;
    }

    public void setBigBagNumber(double bigBagNumber) {
        this.bigBagNumber = bigBagNumber;
    }

    public void setBigBagPrice(double bigBagPrice) {
        this.bigBagPrice = bigBagPrice;
    }

    public void setBoxNumber(double boxNumber) {
        this.boxNumber = boxNumber;
    }

    public void setBoxPrice(double boxPrice) {
        this.boxPrice = boxPrice;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setCostCurrencyName(String costCurrencyName) {
        this.costCurrencyName = costCurrencyName;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setCurWeightOnBarcode(double curWeightOnBarcode) {
        this.curWeightOnBarcode = curWeightOnBarcode;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public void setCustomPrice(double customPrice) {
        this.customPrice = customPrice;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public void setDiscardHelix(boolean discardHelix) {
        this.discardHelix = discardHelix;
    }

    public void setDiscount(double discount) {
        this.discount = discount;
    }

    public void setDiscountMoney(double discountMoney) {
        this.discountMoney = discountMoney;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    public void setDishCode(String dishCode) {
        this.dishCode = dishCode;
    }

    public void setEffectivePromo(int effectivePromo) {
        this.effectivePromo = effectivePromo;
    }

    public void setGroupPriceCode(String groupPriceCode) {
        this.groupPriceCode = groupPriceCode;
    }

    public void setGroupPriceName(String groupPriceName) {
        this.groupPriceName = groupPriceName;
    }

    public void setGuiGe(double guiGe) {
        this.guiGe = guiGe;
    }

    public void setGuiGeType(int guiGeType) {
        this.guiGeType = guiGeType;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public void setIsGift(int isGift) {
        this.isGift = isGift;
    }

    public void setIsHoldOrder(int isHoldOrder) {
        this.isHoldOrder = isHoldOrder;
    }

    public void setIsPromo(boolean isPromo) {
        this.isPromo = isPromo;
    }

    public void setIsReturn(int isReturn) {
        this.isReturn = isReturn;
    }

    public void setMainDishId(long mainDishId) {
        this.mainDishId = mainDishId;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public void setN1(double n1) {
        this.n1 = n1;
    }

    public void setN2(double n2) {
        this.n2 = n2;
    }

    public void setNeedToPack(boolean needToPack) {
        this.needToPack = needToPack;
    }

    public void setNeedWeighted(int needWeighted) {
        this.needWeighted = needWeighted;
    }

    public void setNumber(double number) {
        this.number = number;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setPackingBag(double packingBag) {
        this.packingBag = packingBag;
    }

    public void setPackingBigBag(double packingBigBag) {
        this.packingBigBag = packingBigBag;
    }

    public void setPackingBox(double packingBox) {
        this.packingBox = packingBox;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setPriceBeforeEdit(double priceBeforeEdit) {
        this.priceBeforeEdit = priceBeforeEdit;
    }

    public void setPriceChangeability(String priceChangeability) {
        this.priceChangeability = priceChangeability;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public void setPromoDiscount(double promoDiscount) {
        this.promoDiscount = promoDiscount;
    }

    public void setPromoEndDate(String promoEndDate) {
        this.promoEndDate = promoEndDate;
    }

    public void setPromoGift(boolean promoGift) {
        this.promoGift = promoGift;
    }

    public void setPromoPrice(double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setPromoPro(boolean promoPro) {
        this.promoPro = promoPro;
    }

    public void setPromoStartDate(String promoStartDate) {
        this.promoStartDate = promoStartDate;
    }

    public void setPromoTag(String promoTag) {
        this.promoTag = promoTag;
    }

    public void setPromoType(String promoType) {
        this.promoType = promoType;
    }

    public void setPromoTypeName(String promoTypeName) {
        this.promoTypeName = promoTypeName;
    }

    public void setReduce(double reduce) {
        this.reduce = reduce;
    }

    public void setRefFiscalId(String refFiscalId) {
        this.refFiscalId = refFiscalId;
    }

    public void setRelativeBaseRate(double relativeBaseRate) {
        this.relativeBaseRate = relativeBaseRate;
    }

    public void setReturnBad(int returnBad) {
        this.returnBad = returnBad;
    }

    public void setReturnBySoPrice(boolean returnBySoPrice) {
        this.returnBySoPrice = returnBySoPrice;
    }

    public void setReturnMaxNumber(double returnMaxNumber) {
        this.returnMaxNumber = returnMaxNumber;
    }

    public void setSalability(String salability) {
        this.salability = salability;
    }

    public void setSecondPrice(double secondPrice) {
        this.secondPrice = secondPrice;
    }

    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Writes one tier count by code and ignores unrecognised codes; number is not recalculated
     * until calcQty runs.
     */
    public void setSpecQty(int changeType, double qty) {
        if (changeType == BarcodeType.UNIT - 1) {
            unitNumber = qty;
        } else if (changeType == BarcodeType.BOX - 1) {
            boxNumber = qty;
        } else if (changeType == BarcodeType.BAG - 1) {
            bagNumber = qty;
        } else if (changeType == BarcodeType.BIG_BAG - 1) {
            bigBagNumber = qty;
        }
    }

    public void setStock(double stock) {
        this.stock = stock;
    }

    public void setThirdPrice(double thirdPrice) {
        this.thirdPrice = thirdPrice;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public void setTitle3(String title3) {
        this.title3 = title3;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public void setTotalVatPrice(double totalVatPrice) {
        this.totalVatPrice = totalVatPrice;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public void setUnitNumber(double unitNumber) {
        this.unitNumber = unitNumber;
    }

    public void setUnitPrice(double unitPrice) {
        this.unitPrice = unitPrice;
    }

    public void setUnitWeight(double unitWeight) {
        this.unitWeight = unitWeight;
    }

    public void setVatPrice(double vatPrice) {
        this.vatPrice = vatPrice;
    }

    public void setVatRate(double vatRate) {
        this.vatRate = vatRate;
    }

    public void setVatRate0(double vatRate0) {
        this.vatRate0 = vatRate0;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    /**
     * Any field added here must be read at the same position in the Parcel constructor, otherwise
     * every later field is read into the wrong member.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.orderNo);
        dest.writeLong(this.productId);
        dest.writeString(this.productNumber);
        dest.writeString(this.barcode);
        dest.writeString(this.barcode2);
        dest.writeString(this.title);
        dest.writeString(this.title2);
        dest.writeString(this.unit);
        dest.writeDouble(this.unitPrice);
        dest.writeString(this.costCurrencyName);
        dest.writeDouble(this.costPrice);
        dest.writeDouble(this.promoPrice);
        dest.writeString(this.color);
        dest.writeString(this.size);
        dest.writeDouble(this.number);
        dest.writeDouble(this.discountPercent);
        dest.writeDouble(this.discountMoney);
        dest.writeDouble(this.total);
        dest.writeString(this.pic);
        dest.writeInt(this.isReturn);
        dest.writeString(this.createTime);
        dest.writeDouble(this.price);
        dest.writeDouble(this.basePrice);
        dest.writeString(this.vipId);
        dest.writeString(this.deskId);
        dest.writeInt(this.isHoldOrder);
        dest.writeInt(this.guiGeType);
        dest.writeDouble(this.guiGe);
        dest.writeDouble(this.boxNumber);
        dest.writeDouble(this.bigBagNumber);
        dest.writeDouble(this.bagNumber);
        dest.writeDouble(this.unitNumber);
        dest.writeDouble(this.packingBox);
        dest.writeDouble(this.packingBigBag);
        dest.writeDouble(this.packingBag);
        dest.writeDouble(this.secondPrice);
        dest.writeDouble(this.thirdPrice);
        dest.writeInt(this.currencyType);
        dest.writeDouble(this.relativeBaseRate);
        dest.writeString(this.priceChangeability);
        dest.writeString(this.salability);
        dest.writeInt(this.returnBad);
        dest.writeInt(this.isGift);
        dest.writeInt(this.needWeighted);
        dest.writeDouble(this.unitWeight);
        dest.writeDouble(this.curWeightOnBarcode);
        dest.writeString(this.memo);
        dest.writeString(this.groupPriceCode);
        dest.writeString(this.groupPriceName);
        dest.writeInt(this.authSale);
        dest.writeDouble(this.stock);
        dest.writeInt(this.categoryId);
    }
}
