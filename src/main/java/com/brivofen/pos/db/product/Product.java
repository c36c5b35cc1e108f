/*
 * Product record that LitePal persists and Gson fills from server JSON. Fields marked
 * @Column(ignore = true) hold per-sale selections and related objects in memory without adding
 * table columns. getStocksFromDB queries the Stock table by this product's pid. toPreSale copies
 * the product into a new PreSaleItem cart line, choosing unitPrice or promoPrice from the price
 * column, the promo-discount setting and the promotion dates, and then fills in quantity, return
 * flag, weighing data and the chosen color and size.
 */
package com.brivofen.pos.db.product;

import com.google.gson.annotations.SerializedName;
import com.brivofen.api.bean.CategoryInfo;
import com.brivofen.api.bean.ImageBean;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.bean.ProStatistic;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.bean.ImageInfo;
import com.brivofen.pos2.bean.SkuAttr;
import com.brivofen.pos2.bean.Supplier;
import com.priratix.meal.global.ConfigManager;

import java.io.Serializable;
import java.util.List;

import org.litepal.annotation.Column;
import org.litepal.crud.DataSupport;

/**
 * 产品
 */
public class Product extends DataSupport implements Serializable {
    /**
     * Server identifier from the JSON "id"; getProductId, getStocksFromDB and toPreSale all use it
     * as the product key.
     */
    @SerializedName("id")
    public long pid;
    public int categoryId;
    public int companyId;
    public String productNumber;
    /**
     * The JSON spells these keys barCode1 and barCode2, while the Java fields are lower-case.
     */
    @SerializedName("barCode1")
    public String barcode1;
    @SerializedName("barCode2")
    public String barcode2;
    public String title1;
    public String title2;
    public String title3;
    public String costCurrencyName;
    public double costPrice;
    public String memo;
    public double unitPrice;
    public double boxPrice;
    public double bigBagPrice;
    public double bagPrice;
    /**
     * toPreSale only copies these onto the cart line, while ProductPricer switches to secondPrice
     * or thirdPrice when that column is requested and the price is above zero.
     */
    public double secondPrice;
    public double thirdPrice;
    public String pic;
    public int imageId;
    /**
     * Pack sizes read by ProductPricer.getPackingRatio, where a value of 0 or less counts as a
     * ratio of 1.
     */
    public double packingBox;
    public double packingBigBag;
    public double packingBag;
    public double packingDb;
    public double stockAll;
    public boolean deleted;
    public int displayIndex;
    public int stockAlarm;
    public double sumStock;
    /**
     * Promotion window as date strings; toPreSale and ProductPricer compare them with today's
     * yyyy-MM-dd date, or skip the comparison when both begin with "2000-01-01".
     */
    public String promoStartDate;
    public String promoEndDate;
    public double promoPrice;
    public String productSizesJson;
    public String productColorsJson;
    public String skuColorsJson;
    public String unit;
    public double unitVolume;
    public double unitWeight;
    public double vatRate;
    public String priceChangeability;
    public String salability;
    public boolean needWeighted;
    public String imagesJson;
    public String imageIdsJson;
    public boolean localGoods;//是否为本地商品
    public long supplierId;
    public String supplierName;
    public String brand;
    public long categoryRootId;
    public int createTime;
    public int lastSyncTime;
    public int updateTime;
    public String lastUpdateTime;
    public String expireTime;
    /**
     * Ignored columns live only in memory: LitePal does not save them, so their values are lost
     * when the product is reloaded from the database.
     */
    @Column(ignore = true)
    public boolean isSelect;
    @Column(ignore = true)
    public int barcodeType;//多单位或者称重商品的单位（用于购物车显示规格），0默认单位，非0多单位商品的对应的条码类型
    /**
     * Gson fills this from the JSON "sizeGroups" key, but LitePal does not store it.
     */
    @SerializedName("sizeGroups")
    @Column(ignore = true)
    public List<SkuAttr> productSizes;
    @Column(ignore = true)
    public List<SkuAttr> productColors;
    /**
     * Not marked ignored, unlike the other list fields; getStocks returns this in-memory list,
     * while getStocksFromDB queries the table.
     */
    public List<Stock> stocks;

    @Column(ignore = true)
    public int curSpecType;//当次选中的sku的类型
    @Column(ignore = true)
    public String curSize;//当次选中的规格
    @Column(ignore = true)
    public String curColor;//当次选中的颜色
    @Column(ignore = true)
    public double curWeight;//临时称重处理，记录商品的kg重量；
    @Column(ignore = true)
    public List<ProductSkuBarcode> skuBarcodes;
    @Column(ignore = true)
    public List<ImageBean> images;// 商品显示的图片信息
    @Column(ignore = true)
    public ImageInfo image;// 附加属性，用于参数传递

    @Column(ignore = true)
    public Supplier supplier; // 供应商
    @Column(ignore = true)
    public CategoryInfo category; //所属分类
    @Column(ignore = true)
    public ProStatistic statistic;//统计信息

    public String getCostCurrencyName() {
        return costCurrencyName;
    }

    public void setCostCurrencyName(String costCurrencyName) {
        this.costCurrencyName = costCurrencyName;
    }

    public int getDisplayIndex() {
        return displayIndex;
    }

    public void setDisplayIndex(int displayIndex) {
        this.displayIndex = displayIndex;
    }

    public String getBarcode1() {
        return barcode1;
    }

    public void setBarcode1(String barcode1) {
        this.barcode1 = barcode1;
    }

    public String getBarcode2() {
        return barcode2;
    }

    public void setBarcode2(String barcode2) {
        this.barcode2 = barcode2;
    }

    public int getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(int categoryId) {
        this.categoryId = categoryId;
    }

    public double getCostPrice() {
        return costPrice;
    }

    public void setCostPrice(double costPrice) {
        this.costPrice = costPrice;
    }

    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public boolean isDeleted() {
        return deleted;
    }

    public void setDeleted(boolean deleted) {
        this.deleted = deleted;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public long getProductId() {
        return pid;
    }

    public String getBrand() {
        return brand;
    }

    public void setBrand(String brand) {
        this.brand = brand;
    }

    public String getPromoStartDate() {
        return promoStartDate;
    }

    public void setPromoStartDate(String promoStartDate) {
        this.promoStartDate = promoStartDate;
    }

    public String getPromoEndDate() {
        return promoEndDate;
    }

    public void setPromoEndDate(String promoEndDate) {
        this.promoEndDate = promoEndDate;
    }

    public double getPromoPrice() {
        return promoPrice;
    }

    public void setPromoPrice(double promoPrice) {
        this.promoPrice = promoPrice;
    }

    public void setProductNumber(String productNumber) {
        this.productNumber = productNumber;
    }

    public String getProductNumber() {
        return productNumber;
    }

    public int getStockAlarm() {
        return stockAlarm;
    }

    public void setStockAlarm(int stockAlarm) {
        this.stockAlarm = stockAlarm;
    }

    public String getTitle1() {
        return title1;
    }

    public void setTitle1(String title1) {
        this.title1 = title1;
    }

    public String getTitle2() {
        return title2;
    }

    public void setTitle2(String title2) {
        this.title2 = title2;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(double stock2) {
        this.unitPrice = stock2;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public List<Stock> getStocks() {
        return stocks;
    }

    public void setStocks(List<Stock> stocks) {
        this.stocks = stocks;
    }

    /**
     * Reads the Stock rows whose productId column equals this pid, passed as a string for the
     * placeholder; the stocks field is left untouched.
     */
    public List<Stock> getStocksFromDB() {
        return DataSupport.where("productId = ?", String.valueOf(pid))
            .find(Stock.class);
    }

    /**
     * Shortcut for a normal sale line that forwards unitType as the price-column argument, with
     * isReturn false.
     */
    public PreSaleItem toPreSale(double k, int unitType) {
        return toPreSale(k, unitType, false);
    }

    /**
     * Builds a new cart line and leaves the product unchanged. price, unitPrice and basePrice all
     * start at unitPrice, and the promotion branch may then replace price with promoPrice.
     */
    public PreSaleItem toPreSale(double k, int currencyType, boolean isReturn) {
        PreSaleItem psi = new PreSaleItem();
        psi.vatRate0 = vatRate;
        psi.vatRate = vatRate;
        psi.categoryId = categoryId;
        psi.currencyType = currencyType;

        psi.productId = pid;
        psi.productNumber = productNumber;
        psi.barcode = barcode1;
        psi.barcode2 = barcode2;
        psi.title = title1;
        psi.title2 = title2;
        psi.price = unitPrice;
        psi.unit = unit;
        psi.unitPrice = unitPrice;
        psi.basePrice = unitPrice;
        psi.boxPrice = boxPrice;
        psi.bigBagPrice = bigBagPrice;
        psi.bagPrice = bagPrice;
        psi.secondPrice = secondPrice;
        psi.thirdPrice = thirdPrice;
        psi.packingBox = packingBox;
        psi.packingBigBag = packingBigBag;
        psi.packingBag = packingBag;

        // Promotions are considered only for the first price column, whose index is
        // CurrencyType.FIRST minus one; other columns keep unitPrice here.
        boolean isRetail = currencyType == CurrencyType.FIRST - 1;
        double soPrice = promoPrice;
        // Every condition must hold: first column, promoPrice above zero, and both dates non-empty
        // per StringUtils.isEmpty. Otherwise the else branch runs.
        if (isRetail && soPrice > 0 && !StringUtils.isEmpty(promoEndDate) && !StringUtils.isEmpty(
            promoStartDate)) {
            // 如果促销价格不为空,检查促销折扣
            if (ConfigManager.getInstance().enablePromoDiscount()) {
                // When both dates begin with "2000-01-01", the promotion applies with no check
                // against today's date.
                if (promoStartDate.startsWith("2000-01-01") && promoEndDate.startsWith(
                    "2000-01-01")) {
                    psi.price = soPrice;
                    psi.basePrice = unitPrice;
                    psi.isPromo = true;
                    // After a promotion, price and basePrice differ: for example, unitPrice 10 and
                    // promoPrice 8 give price 8 and basePrice 10.
                    psi.resetDiscount();
                } else {
                    // d1 is measured from the start date to today and d2 from today to the end
                    // date, and the promotion applies only when both are zero or more.
                    String date = DateUtil.getCurDateStr("yyyy-MM-dd");
                    int d1 = DateUtil.twoDateDistance(promoStartDate, date);
                    int d2 = DateUtil.twoDateDistance(date, promoEndDate);
                    if (d1 >= 0 && d2 >= 0) {
                        psi.price = soPrice;
                        psi.basePrice = unitPrice;
                        psi.isPromo = true;
                        psi.resetDiscount();
                    }
                }
            }
        } else {
            // Reached only when the outer condition fails; when the promo setting is off or the
            // date is outside the window, basePrice keeps its earlier unitPrice value instead.
            psi.basePrice = psi.unitPrice;
        }
        // The promotion fields are copied whether or not the promotion was applied, so the cart
        // line always carries promoPrice and both dates.
        psi.promoStartDate = promoStartDate;
        psi.promoEndDate = promoEndDate;
        psi.promoPrice = promoPrice;
        psi.pic = pic;
        // A quantity of 0 becomes 1: k = 0 yields number 1.0, while k = 2.5 stays 2.5.
        psi.number = k == 0 ? 1.0 : k;
        psi.isReturn = isReturn ? 1 : 0;
        psi.priceChangeability = priceChangeability;
        psi.salability = salability;
        psi.needWeighted = needWeighted ? 1 : 0;
        psi.unitWeight = unitWeight;
        psi.stock = stockAll;
        // When StringUtils.isEmpty reports curColor or curSize empty, an empty string is written
        // instead of the raw value.
        psi.color = StringUtils.isEmpty(curColor) ? "" : curColor;
        psi.size = StringUtils.isEmpty(curSize) ? "" : curSize;
        return psi;
    }

}
