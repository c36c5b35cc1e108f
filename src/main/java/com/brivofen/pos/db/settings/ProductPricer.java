/*
 * Works out pricing figures for one Product, held in a field set by the constructor or by
 * setProduct. getPackingRatio turns a barcode type into the pack size of box, big bag or bag.
 * getPriceInfo chooses a price column, member group price or promotion and returns it formatted to
 * the sale-order currency decimals.
 */
package com.brivofen.pos.db.settings;

import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.bean.PriceInfo;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.meal.global.ConfigManager;

/**
 * 商品计价
 */
public final class ProductPricer {
    /**
     * Null after the no-argument constructor until setProduct is called; getPackingRatio returns 0
     * in that case, and getPriceInfo expects it set.
     */
    private Product product;

    public ProductPricer() {
    }

    public ProductPricer(Product pro) {
        this.product = pro;
    }

    // getPackingRatio 获取对应的包装比例
    public final double getPackingRatio(int barcodeType) {
        if (product == null) return 0;
        // Other barcode types keep a ratio of 1, and a stored size of 0 or less also falls back to
        // 1: packingBox 12 gives 12 for the box type, while packingBox 0 gives 1.
        double r = 1;

        if (barcodeType == BarcodeType.BOX - 1) {
            r = product.packingBox;
        } else if (barcodeType == BarcodeType.BIG_BAG - 1) {
            r = product.packingBigBag;
        } else if (barcodeType == BarcodeType.BAG - 1) {
            r = product.packingBag;
        }
        if (r <= 0) {
            r = 1;
        }
        return r;
    }

    // 商品会员等级商品价格，如果没有会员，普通的商品价格等
    @Deprecated
    public final PriceInfo getPriceInfo(double number, int unitType, GroupPriceBean groupPriceBean) {

        PriceInfo priceInfo = new PriceInfo();
        Product p = product;
        // As in Product.toPreSale, the promotion is considered only for the first price column and
        // only when promo discounts are enabled.
        boolean isRetail = unitType == CurrencyType.FIRST - 1;
        double soPrice = p.promoPrice;
        if (isRetail && soPrice > 0 && !StringUtils.isEmpty(p.promoStartDate)
                && !StringUtils.isEmpty(p.promoEndDate)
                // 如果促销价格不为空,检查促销会员优惠
                && ConfigManager.getInstance().enablePromoDiscount()) {
            if (p.promoStartDate.startsWith("2000-01-01") && p.promoEndDate.startsWith("2000-01-01")) {
                priceInfo.soPrice = soPrice;
                priceInfo.hasPromo = true;
            } else {
                String date = DateUtil.getCurDateStr("yyyy-MM-dd");
                int d1 = DateUtil.twoDateDistance(p.promoStartDate, date);
                int d2 = DateUtil.twoDateDistance(date, p.promoEndDate);
                if (d1 >= 0 && d2 >= 0) {
                    priceInfo.soPrice = soPrice;
                    priceInfo.hasPromo = true;
                }
            }
        }
        // 售价第二列
        if (p.secondPrice > 0 && unitType == CurrencyType.SECOND - 1) {
            soPrice = p.secondPrice;
        } else if (p.thirdPrice > 0 && unitType == CurrencyType.THIRD - 1) {
            // 售价第三列
            soPrice = p.thirdPrice;
        } else {
            // The group names a packing price, matched ignoring case; an unknown name or a price
            // of 0 or less falls back to unitPrice, so "BOX" with boxPrice 0 gives unitPrice.
            if (groupPriceBean != null && !StringUtils.isEmpty(groupPriceBean.groupPrice)) {
                // 查找会员价格
                double v = 0;
                if (groupPriceBean.groupPrice.equalsIgnoreCase("box")) {
                    v = p.boxPrice;
                } else if (groupPriceBean.groupPrice.equalsIgnoreCase("bigBag")) {
                    v = p.bigBagPrice;
                } else if (groupPriceBean.groupPrice.equalsIgnoreCase("bag")) {
                    v = p.bagPrice;
                } else if (groupPriceBean.groupPrice.equalsIgnoreCase("unit")) {
                    v = p.unitPrice;
                }
                soPrice = v > 0 ? v : p.unitPrice;
            } else {
                soPrice = p.unitPrice;
            }

            // 转换货币
            soPrice = KFTApplication.getInstance().transferPrice(soPrice * number);
        }

        // basePrice comes from the column or group price rather than promoPrice; soPrice takes
        // basePrice only when no promotion was found, so a promotion leaves soPrice at promoPrice.
        priceInfo.basePrice = MoneyFormat.formatDigit(soPrice, Conf.getConf().mSaleOrderCurrencyDecimals);
        if (!priceInfo.hasPromo) {
            priceInfo.soPrice = priceInfo.basePrice;
        }
        return priceInfo;
    }

    public final void setProduct(Product product) {
        this.product = product;
    }

}
