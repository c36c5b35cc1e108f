/*
 * Holds one line of an order: the product it refers to, copied product text, quantity and packing
 * breakdown, prices, discounts, promotion and VAT data, and return, gift and weighing flags. Every
 * field is public and also has a plain getter and setter, so both routes change the same state,
 * and nothing is derived when a value is assigned. The only behaviour is resetDiscount, which
 * rebuilds discountPercent and discountMoney from price and basePrice. Callers must set both
 * prices before calling it, and must call it again after changing either one.
 */
package com.brivofen.pos.dao.order;

import com.brivofen.core.util.MathExtend;
import com.brivofen.core.util.MoneyFormat;

public class OrderItem {
	/**
	 * id is a boxed Long, so it can be null; the nine-argument and no-argument constructors leave
	 * it null, while primitive fields such as productId default to 0.
	 */
	public Long id;
	public String orderNo;
	public long productId;//productID
	//以下3个是复制产品的信息
	public String title;
	public String title2;
	public String title3;
	/**
	 * number is a double, so fractional quantities fit; nothing in this class links it to total or
	 * to the packing counts below.
	 */
	public double number;//数量
	/**
	 * resetDiscount reads price and basePrice, so after either changes, discountPercent and
	 * discountMoney stay stale until it runs again.
	 */
	public double price;//商品现价
	public double basePrice;//本身的基础价格
	public double customPrice;//自定义加价
	public String color;
	public String size;

	/**
	 * total is stored as given; no method here multiplies number by price to fill it.
	 */
	public double total;//itemTotal
	public double promoPrice;
	/**
	 * resetDiscount writes this as the difference over basePrice times 100, passed through
	 * MoneyFormat.formatDigit with 1.
	 */
	public double discountPercent;
	public double discountMoney;


	/**
	 * isReturn, returnBad, isGift and needWeighted are ints rather than booleans, and nothing here
	 * limits them to particular values.
	 */
	public int isReturn;//退货标识位
	public double unitPrice;
	public String productNumber;
	public String barcode;
	public String barcode2;
	public String pic;
	public String currency;
	public int createTime;
	public int updateTime;

	public int guiGeType;
	/**
	 * guiGe starts at 1, not 0, so the no-argument constructor keeps 1; the other two constructors
	 * overwrite it with whatever is passed, including 0.
	 */
	public double guiGe = 1;

	public int returnBad;//是否是坏货
	
	public int isGift;//是否是赠品
	
	public int needWeighted;//是否需要称重
	public double unitWeight;//一个的重量
	public double boxNumber; //箱
	public double bigBagNumber;//大包
	public double bagNumber;//包装个数
	public double unitNumber;//单个数量

	public String memo;

	public String groupPriceCode;
	public String groupPriceName;

	public String promoType;
	public String promoTypeName;
	public double promoDiscount;
	public boolean promoPro;
	public boolean promoGift;
	public String promoTag;
	/**
	 * n1 and n2 also start at 1; the no-argument and nine-argument constructors keep that, while
	 * the full constructor replaces both with its arguments.
	 */
	public double n1 = 1;
	public double n2 = 1;

    /**
     * The two VAT rates, vatPrice and totalVatPrice are stored side by side; no code here computes
     * one from another or from price.
     */
    public double vatRate0;
	public double vatRate;
	public double vatPrice; //未税价格
	public double totalVatPrice;  //总金额

	public boolean needToPack;

	public double discount;
	public double reduce;

    public String dishCode;
    public long mainDishId; //商品上的sku编号
    public long preDishId;
    public String preCreateTime;
    public String refFiscalId;
	
	/**
	 * isPromo is separate from promoPro, promoGift and promoType, and setting one never changes
	 * the others.
	 */
	public boolean isPromo;//是否是promo

	/**
	 * Leaves every field at its Java default except the initialised guiGe, n1 and n2; the line is
	 * then filled through the setters or public fields.
	 */
	public OrderItem(){
	}

	/**
	 * Copies each argument into the matching field, in declaration order, with no checks. Many
	 * neighbouring parameters share a type, so swapping two doubles still compiles.
	 */
	public OrderItem(Long id, String orderNo, long productId, String title, String title2, String title3, double number, double price, double basePrice, double customPrice, String color, String size, double total, double promoPrice, double discountPercent, double discountMoney, int isReturn, double unitPrice, String productNumber, String barcode, String barcode2, String pic, String currency, int createTime, int updateTime, int guiGeType, double guiGe, int returnBad, int isGift, int needWeighted, double unitWeight, double boxNumber, double bigBagNumber, double bagNumber, double unitNumber, String memo, String groupPriceCode, String groupPriceName, String promoType, String promoTypeName, double promoDiscount, boolean promoPro, boolean promoGift, String promoTag, double n1, double n2, double vatRate0, double vatRate, double vatPrice, double totalVatPrice, boolean needToPack, double discount, double reduce, String dishCode, long mainDishId, long preDishId, String preCreateTime, String refFiscalId, boolean isPromo) {
		this.id = id;
		this.orderNo = orderNo;
		this.productId = productId;
		this.title = title;
		this.title2 = title2;
		this.title3 = title3;
		this.number = number;
		this.price = price;
		this.basePrice = basePrice;
		this.customPrice = customPrice;
		this.color = color;
		this.size = size;
		this.total = total;
		this.promoPrice = promoPrice;
		this.discountPercent = discountPercent;
		this.discountMoney = discountMoney;
		this.isReturn = isReturn;
		this.unitPrice = unitPrice;
		this.productNumber = productNumber;
		this.barcode = barcode;
		this.barcode2 = barcode2;
		this.pic = pic;
		this.currency = currency;
		this.createTime = createTime;
		this.updateTime = updateTime;
		this.guiGeType = guiGeType;
		this.guiGe = guiGe;
		this.returnBad = returnBad;
		this.isGift = isGift;
		this.needWeighted = needWeighted;
		this.unitWeight = unitWeight;
		this.boxNumber = boxNumber;
		this.bigBagNumber = bigBagNumber;
		this.bagNumber = bagNumber;
		this.unitNumber = unitNumber;
		this.memo = memo;
		this.groupPriceCode = groupPriceCode;
		this.groupPriceName = groupPriceName;
		this.promoType = promoType;
		this.promoTypeName = promoTypeName;
		this.promoDiscount = promoDiscount;
		this.promoPro = promoPro;
		this.promoGift = promoGift;
		this.promoTag = promoTag;
		this.n1 = n1;
		this.n2 = n2;
		this.vatRate0 = vatRate0;
		this.vatRate = vatRate;
		this.vatPrice = vatPrice;
		this.totalVatPrice = totalVatPrice;
		this.needToPack = needToPack;
		this.discount = discount;
		this.reduce = reduce;
		this.dishCode = dishCode;
		this.mainDishId = mainDishId;
		this.preDishId = preDishId;
		this.preCreateTime = preCreateTime;
		this.refFiscalId = refFiscalId;
		this.isPromo = isPromo;
	}

	/**
	 * Builds a new line from product, title, guiGe settings, quantity, price and options only. id
	 * stays null, and money, discount, VAT and flag fields stay 0, while n1 and n2 keep 1.
	 * basePrice also stays 0, so resetDiscount on such an item clears both discount fields until
	 * basePrice is set.
	 */
	public OrderItem(String orderNo, long productId, String title, int guiGeType, double guiGe, double number, double price, String color, String size) {
		this.orderNo = orderNo;
		this.productId = productId;
		this.title = title;
		this.guiGeType = guiGeType;
		this.guiGe = guiGe;
		this.number = number;
		this.price = price;
		this.color = color;
		this.size = size;
	}

	/**
	 * Getters from here to getVatRate0 return their field unchanged; boolean ones use a get
	 * prefix, as in getIsPromo and getNeedToPack.
	 */
	public double getBagNumber() {
		return bagNumber;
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

    public double getBigBagNumber() {
		return bigBagNumber;
	}

	public double getBoxNumber() {
		return boxNumber;
	}

	public String getColor() {
		return color;
	}

	public int getCreateTime() {
		return createTime;
	}

	public String getCurrency() {
		return currency;
	}

    public double getCustomPrice() {
        return customPrice;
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

	public Long getId() {
		return id;
	}

	public int getIsGift() {
		return isGift;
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

	public String getPic() {
		return pic;
	}

	public String getPreCreateTime() {
		return preCreateTime;
	}

	public long getPreDishId() {
		return preDishId;
	}

	public double getPrice() {
		return price;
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

	public boolean getPromoGift() {
		return promoGift;
	}

	public double getPromoPrice() {
		return promoPrice;
	}

	public boolean getPromoPro() {
		return promoPro;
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

	public double getReduce() {
		return reduce;
	}

	public String getRefFiscalId() {
		return refFiscalId;
	}

	public int getReturnBad() {
		return returnBad;
	}

	public String getSize() {
		return size;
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

	public double getUnitNumber() {
		return unitNumber;
	}

	public double getUnitPrice() {
		return unitPrice;
	}

	public double getUnitWeight() {
		return unitWeight;
	}

	public int getUpdateTime() {
		return updateTime;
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

	/**
	 * Derives the discount from how far price sits from basePrice. When the difference from
	 * MathExtend.subtract is 0, or basePrice is 0, both discount fields become 0. Otherwise
	 * discountMoney takes the difference and discountPercent takes the difference divided by
	 * basePrice times 100, formatted with 1. The sign follows price minus basePrice: price 12 over
	 * basePrice 10 gives 2 and about 20, while price 8 gives -2 and about -20.
	 */
	public void resetDiscount() {
		//折扣为现价减去基础价格
		double discountPrice = MathExtend.subtract(this.price, this.basePrice);
		// Testing basePrice in this same condition means the divide below never gets a zero
		// divisor; a price equal to basePrice also ends here with 0 and 0.
		if (discountPrice == 0 || basePrice ==0) {
			this.discountPercent = 0;
			this.discountMoney = 0;
		} else {
			// Only the percentage is formatted; the money difference on the next line is stored as
			// returned by subtract.
			this.discountPercent = MoneyFormat.formatDigit(MathExtend.multiply(MathExtend.divide(discountPrice,basePrice),100),1);
			this.discountMoney = discountPrice;
		}
	}

	/**
	 * Setters from here on only assign, and none recalculates total, the discount fields or the
	 * VAT amounts.
	 */
	public void setBagNumber(double bagNumber) {
		this.bagNumber = bagNumber;
	}

	public void setBarcode(String barcode) {
		this.barcode = barcode;
	}

	public void setBarcode2(String barcode2) {
		this.barcode2 = barcode2;
	}

    /**
     * Neither this nor setPrice touches discountPercent or discountMoney; call resetDiscount after
     * changing either price.
     */
    public void setBasePrice(double basePrice) {
        this.basePrice = basePrice;
    }

    public void setBigBagNumber(double bigBagNumber) {
		this.bigBagNumber = bigBagNumber;
	}

	public void setBoxNumber(double boxNumber) {
		this.boxNumber = boxNumber;
	}

	public void setColor(String color) {
		this.color = color;
	}

	public void setCreateTime(int createTime) {
		this.createTime = createTime;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

    public void setCustomPrice(double customPrice) {
        this.customPrice = customPrice;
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

	public void setGroupPriceCode(String groupPriceCode) {
		this.groupPriceCode = groupPriceCode;
	}

	public void setGroupPriceName(String groupPriceName) {
		this.groupPriceName = groupPriceName;
	}

	/**
	 * Accepts any value, including 0, which replaces the default of 1.
	 */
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

	/**
	 * Overwrites the default of 1 with no range check; setN2 behaves the same way.
	 */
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

	public void setPic(String pic) {
		this.pic = pic;
	}

	public void setPreCreateTime(String preCreateTime) {
		this.preCreateTime = preCreateTime;
	}

	public void setPreDishId(long preDishId) {
		this.preDishId = preDishId;
	}

	/**
	 * Changing price alone leaves the discount fields describing the old price until resetDiscount
	 * runs.
	 */
	public void setPrice(double price) {
		this.price = price;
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

	public void setPromoGift(boolean promoGift) {
		this.promoGift = promoGift;
	}

	public void setPromoPrice(double promoPrice) {
		this.promoPrice = promoPrice;
	}

	public void setPromoPro(boolean promoPro) {
		this.promoPro = promoPro;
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

	public void setReturnBad(int returnBad) {
		this.returnBad = returnBad;
	}

	public void setSize(String size) {
		this.size = size;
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

	/**
	 * The amount is stored as passed and is not checked against number and price.
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	public void setTotalVatPrice(double totalVatPrice) {
		this.totalVatPrice = totalVatPrice;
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

	public void setUpdateTime(int updateTime) {
		this.updateTime = updateTime;
	}

	/**
	 * Stored on its own; vatRate, price and totalVatPrice are not recalculated from it.
	 */
	public void setVatPrice(double vatPrice) {
		this.vatPrice = vatPrice;
	}

	public void setVatRate(double vatRate) {
		this.vatRate = vatRate;
	}

	public void setVatRate0(double vatRate0) {
		this.vatRate0 = vatRate0;
	}
}
