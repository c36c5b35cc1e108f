/*
 * Holds one flat row of sales figures. It covers a ymd string, a currency and a paid currency
 * (each with id, name, code, rate and decimal count), a seller, paid and unpaid order counts,
 * gross and discounted totals, voucher figures, per-method payment amounts and counts, grouped
 * payment figures and five VAT-rate totals. The class does no arithmetic. Each value is stored
 * exactly as passed to the 65-argument constructor or a setter, or written to the public field.
 * Each of the 65 fields has one getter and one setter on that same field, so all access paths
 * share state.
 */
package com.brivofen.pos.dao.report;

public class DailySaleReport {

	/**
	 * A boxed Long that is null after the no-argument constructor, unlike the primitive fields,
	 * which start at 0 or 0.0.
	 */
	public Long id;
	public String ymd;
	/**
	 * currencyType exists only for the base currency; the paid currency has no matching type
	 * field.
	 */
	public int currencyId;
	public String currency;
	public String currencyCode;
	/**
	 * Rates are stored but never applied here, so no amount field is converted between currency
	 * and paid currency by this class.
	 */
	public double currencyRate;
	/**
	 * The decimal counts are plain ints. This class never rounds any double amount to them.
	 */
	public int currencyDecimals;
	public int currencyType;
	public int paidCurrencyId;
	public String paidCurrencyName;
	public String paidCurrencyCode;
	public double paidCurrencyRate;
	public int paidCurrencyDecimals;
	public int salerId;
	public String salerName;
	/**
	 * Two independent ints with no stored sum and no check against negative values.
	 */
	public int paidOrderCount;
	public int unpaidOrderCount;
	/**
	 * total, the two wiped fields, totalAfterDiscount and realIncome sit side by side but are not
	 * linked by any computation here. Changing total leaves totalAfterDiscount and realIncome as
	 * they were.
	 */
	public double total;
	public double wipedChange; // 扣除找零
	public double wipedReduction; // 订单优惠
	public double totalAfterDiscount;
	public double cardPay;
	public double cash;
	public double changerCur;
	public double realIncome;
	public double coupon;
	/**
	 * Each voucher amount is followed by its own int count. The pair is not kept consistent, so an
	 * amount with a zero count is stored as given.
	 */
	public double voucherUsed; // 消耗购物券
	public int voucherUsedNum;
	public double voucher; // 产生购物券
	public int voucherNum;
	public double pureVoucher; // 纯购物券
	public int pureVoucherNum;
	/**
	 * Seven per-method totals run from cashTotal to otherTotal. No field holds their sum, and
	 * nothing compares them with total or realIncome.
	 */
	public double cashTotal;
	public double debitPayTotal;
	public double creditPayTotal;
	public double wxPayTotal;
	public double alipayTotal;
	public double vipCardTotal;
	public double otherTotal;
	/**
	 * The per-method counts are declared apart from the totals above. That placement fixes where
	 * they appear in the constructor's argument list.
	 */
	public int cashNum;
	public int debitNum;
	/**
	 * Debit, credit, vip card, alipay and wxpay each follow the same four-field pattern: plain
	 * count, group count, group total, group cash total. Cash has only cashNum.
	 */
	public int groupDebitNum;
	public double groupDebitTotal;
	public double groupDebitCashTotal;
	public int creditNum;
	public int groupCreditNum;
	public double groupCreditTotal;
	public double groupCreditCashTotal;
	public int vipCardNum;
	public int groupVipCardNum;
	public double groupVipCardTotal;
	public double groupVipCardCashTotal;
	public int alipayNum;
	public int groupAlipayNum;
	public double groupAlipayTotal;
	public double groupAlipayCashTotal;
	/**
	 * The lowercase p in wxpayNum differs from wxPayTotal and groupWXPayNum. Java names are
	 * case-sensitive, so name-based lookups must match each spelling exactly.
	 */
	public int wxpayNum;
	public int groupWXPayNum;
	public double groupWXPayTotal;
	public double groupWXPayCashTotal;
	/**
	 * These five are the only tax fields. A rate outside 27, 18, 10, 5 and 0 has nowhere to be
	 * stored in this class.
	 */
	public double vatRate27; // 27%税额合计
	public double vatRate18; // 18%税额合计
	public double vatRate10; // 10%税额合计
	public double vatRate5; // 5%税额合计
	public double vatRate0; // 0%税额合计

	/**
	 * Public Constructor
	 */
	public DailySaleReport() {
		// Leaves id, ymd and all String fields null and every int and double at zero.
		super();
	}

	/**
	 * @param id
	 * @param ymd
	 * @param currencyId
	 * @param currency
	 * @param currencyCode
	 * @param currencyRate
	 * @param currencyDecimals
	 * @param currencyType
	 * @param paidCurrencyId
	 * @param paidCurrencyName
	 * @param paidCurrencyCode
	 * @param paidCurrencyRate
	 * @param paidCurrencyDecimals
	 * @param salerId
	 * @param salerName
	 * @param paidOrderCount
	 * @param unpaidOrderCount
	 * @param total
	 * @param wipedChange
	 * @param wipedReduction
	 * @param totalAfterDiscount
	 * @param cardPay
	 * @param cash
	 * @param changerCur
	 * @param realIncome
	 * @param coupon
	 * @param voucherUsed
	 * @param voucherUsedNum
	 * @param voucher
	 * @param voucherNum
	 * @param pureVoucher
	 * @param pureVoucherNum
	 * @param cashTotal
	 * @param debitPayTotal
	 * @param creditPayTotal
	 * @param wxPayTotal
	 * @param alipayTotal
	 * @param vipCardTotal
	 * @param otherTotal
	 * @param cashNum
	 * @param debitNum
	 * @param groupDebitNum
	 * @param groupDebitTotal
	 * @param groupDebitCashTotal
	 * @param creditNum
	 * @param groupCreditNum
	 * @param groupCreditTotal
	 * @param groupCreditCashTotal
	 * @param vipCardNum
	 * @param groupVipCardNum
	 * @param groupVipCardTotal
	 * @param groupVipCardCashTotal
	 * @param alipayNum
	 * @param groupAlipayNum
	 * @param groupAlipayTotal
	 * @param groupAlipayCashTotal
	 * @param wxpayNum
	 * @param groupWXPayNum
	 * @param groupWXPayTotal
	 * @param groupWXPayCashTotal
	 * @param vatRate27
	 * @param vatRate18
	 * @param vatRate10
	 * @param vatRate5
	 * @param vatRate0
	 */
	public DailySaleReport(Long id, String ymd, int currencyId,
			String currency, String currencyCode, double currencyRate,
			int currencyDecimals, int currencyType, int paidCurrencyId,
			String paidCurrencyName, String paidCurrencyCode,
			double paidCurrencyRate, int paidCurrencyDecimals, int salerId,
			String salerName, int paidOrderCount, int unpaidOrderCount,
			double total, double wipedChange, double wipedReduction,
			double totalAfterDiscount, double cardPay, double cash,
			double changerCur, double realIncome, double coupon,
			double voucherUsed, int voucherUsedNum, double voucher,
			int voucherNum, double pureVoucher, int pureVoucherNum,
			double cashTotal, double debitPayTotal, double creditPayTotal,
			double wxPayTotal, double alipayTotal, double vipCardTotal,
			double otherTotal, int cashNum, int debitNum, int groupDebitNum,
			double groupDebitTotal, double groupDebitCashTotal,
			int creditNum, int groupCreditNum, double groupCreditTotal,
			double groupCreditCashTotal, int vipCardNum, int groupVipCardNum,
			double groupVipCardTotal, double groupVipCardCashTotal,
			int alipayNum, int groupAlipayNum, double groupAlipayTotal,
			double groupAlipayCashTotal, int wxpayNum, int groupWXPayNum,
			double groupWXPayTotal, double groupWXPayCashTotal,
			double vatRate27, double vatRate18, double vatRate10,
			double vatRate5, double vatRate0) {
		// All 65 arguments are copied in field declaration order. Positions 18 to 27 (total
		// through voucherUsed) are ten consecutive doubles. Positions 33 to 39 (cashTotal through
		// otherTotal) are seven more, and 61 to 65 are the five VAT totals. Swapping two of these
		// compiles silently, so callers must follow this order exactly.
		super();
		this.id = id;
		this.ymd = ymd;
		this.currencyId = currencyId;
		this.currency = currency;
		this.currencyCode = currencyCode;
		this.currencyRate = currencyRate;
		this.currencyDecimals = currencyDecimals;
		this.currencyType = currencyType;
		this.paidCurrencyId = paidCurrencyId;
		this.paidCurrencyName = paidCurrencyName;
		this.paidCurrencyCode = paidCurrencyCode;
		this.paidCurrencyRate = paidCurrencyRate;
		this.paidCurrencyDecimals = paidCurrencyDecimals;
		this.salerId = salerId;
		this.salerName = salerName;
		this.paidOrderCount = paidOrderCount;
		this.unpaidOrderCount = unpaidOrderCount;
		this.total = total;
		this.wipedChange = wipedChange;
		this.wipedReduction = wipedReduction;
		this.totalAfterDiscount = totalAfterDiscount;
		this.cardPay = cardPay;
		this.cash = cash;
		this.changerCur = changerCur;
		this.realIncome = realIncome;
		this.coupon = coupon;
		this.voucherUsed = voucherUsed;
		this.voucherUsedNum = voucherUsedNum;
		this.voucher = voucher;
		this.voucherNum = voucherNum;
		this.pureVoucher = pureVoucher;
		this.pureVoucherNum = pureVoucherNum;
		this.cashTotal = cashTotal;
		this.debitPayTotal = debitPayTotal;
		this.creditPayTotal = creditPayTotal;
		this.wxPayTotal = wxPayTotal;
		this.alipayTotal = alipayTotal;
		this.vipCardTotal = vipCardTotal;
		this.otherTotal = otherTotal;
		this.cashNum = cashNum;
		this.debitNum = debitNum;
		this.groupDebitNum = groupDebitNum;
		this.groupDebitTotal = groupDebitTotal;
		this.groupDebitCashTotal = groupDebitCashTotal;
		this.creditNum = creditNum;
		this.groupCreditNum = groupCreditNum;
		this.groupCreditTotal = groupCreditTotal;
		this.groupCreditCashTotal = groupCreditCashTotal;
		this.vipCardNum = vipCardNum;
		this.groupVipCardNum = groupVipCardNum;
		this.groupVipCardTotal = groupVipCardTotal;
		this.groupVipCardCashTotal = groupVipCardCashTotal;
		this.alipayNum = alipayNum;
		this.groupAlipayNum = groupAlipayNum;
		this.groupAlipayTotal = groupAlipayTotal;
		this.groupAlipayCashTotal = groupAlipayCashTotal;
		this.wxpayNum = wxpayNum;
		this.groupWXPayNum = groupWXPayNum;
		this.groupWXPayTotal = groupWXPayTotal;
		this.groupWXPayCashTotal = groupWXPayCashTotal;
		this.vatRate27 = vatRate27;
		this.vatRate18 = vatRate18;
		this.vatRate10 = vatRate10;
		this.vatRate5 = vatRate5;
		this.vatRate0 = vatRate0;
	}

	/**
	 * Getters are sorted by name as strings, not by field order.
	 */
	public int getAlipayNum() {
		return alipayNum;
	}

	/**
	 * Each getter returns the field directly with no rounding or conversion.
	 */
	public double getAlipayTotal() {
		return alipayTotal;
	}

	public double getCardPay() {
		return cardPay;
	}

	public double getCash() {
		return cash;
	}

	public int getCashNum() {
		return cashNum;
	}

	public double getCashTotal() {
		return cashTotal;
	}

	public double getChangerCur() {
		return changerCur;
	}

	public double getCoupon() {
		return coupon;
	}

	/**
	 * Credit figures are spread across creditNum, creditPayTotal and the three group credit
	 * fields. Each getter reads only its own field.
	 */
	public int getCreditNum() {
		return creditNum;
	}

	public double getCreditPayTotal() {
		return creditPayTotal;
	}

	public String getCurrency() {
		return currency;
	}

	public String getCurrencyCode() {
		return currencyCode;
	}

	public int getCurrencyDecimals() {
		return currencyDecimals;
	}

	public int getCurrencyId() {
		return currencyId;
	}

	/**
	 * Returns the stored rate as given; this class never multiplies any amount by it.
	 */
	public double getCurrencyRate() {
		return currencyRate;
	}

	public int getCurrencyType() {
		return currencyType;
	}

	public int getDebitNum() {
		return debitNum;
	}

	public double getDebitPayTotal() {
		return debitPayTotal;
	}

	public double getGroupAlipayCashTotal() {
		return groupAlipayCashTotal;
	}

	public int getGroupAlipayNum() {
		return groupAlipayNum;
	}

	public double getGroupAlipayTotal() {
		return groupAlipayTotal;
	}

	public double getGroupCreditCashTotal() {
		return groupCreditCashTotal;
	}

	public int getGroupCreditNum() {
		return groupCreditNum;
	}

	public double getGroupCreditTotal() {
		return groupCreditTotal;
	}

	public double getGroupDebitCashTotal() {
		return groupDebitCashTotal;
	}

	public int getGroupDebitNum() {
		return groupDebitNum;
	}

	public double getGroupDebitTotal() {
		return groupDebitTotal;
	}

	public double getGroupVipCardCashTotal() {
		return groupVipCardCashTotal;
	}

	public int getGroupVipCardNum() {
		return groupVipCardNum;
	}

	public double getGroupVipCardTotal() {
		return groupVipCardTotal;
	}

	public double getGroupWXPayCashTotal() {
		return groupWXPayCashTotal;
	}

	/**
	 * JavaBeans decapitalization turns this getter into property groupWXPayNum, matching the field
	 * name.
	 */
	public int getGroupWXPayNum() {
		return groupWXPayNum;
	}

	public double getGroupWXPayTotal() {
		return groupWXPayTotal;
	}

	/**
	 * Can return null. A caller that unboxes the result to long then gets a NullPointerException.
	 */
	public Long getId() {
		return id;
	}

	public double getOtherTotal() {
		return otherTotal;
	}

	public String getPaidCurrencyCode() {
		return paidCurrencyCode;
	}

	public int getPaidCurrencyDecimals() {
		return paidCurrencyDecimals;
	}

	public int getPaidCurrencyId() {
		return paidCurrencyId;
	}

	public String getPaidCurrencyName() {
		return paidCurrencyName;
	}

	public double getPaidCurrencyRate() {
		return paidCurrencyRate;
	}

	public int getPaidOrderCount() {
		return paidOrderCount;
	}

	public double getPureVoucher() {
		return pureVoucher;
	}

	public int getPureVoucherNum() {
		return pureVoucherNum;
	}

	public double getRealIncome() {
		return realIncome;
	}

	public int getSalerId() {
		return salerId;
	}

	public String getSalerName() {
		return salerName;
	}

	/**
	 * Returns only what was stored; it is not recomputed from the per-method totals.
	 */
	public double getTotal() {
		return total;
	}

	public double getTotalAfterDiscount() {
		return totalAfterDiscount;
	}

	public int getUnpaidOrderCount() {
		return unpaidOrderCount;
	}

	/**
	 * String sorting puts getVatRate0, 10, 18, 27 and then 5 in that order, so getVatRate5 comes
	 * last.
	 */
	public double getVatRate0() {
		return vatRate0;
	}

	public double getVatRate10() {
		return vatRate10;
	}

	public double getVatRate18() {
		return vatRate18;
	}

	public double getVatRate27() {
		return vatRate27;
	}

	public double getVatRate5() {
		return vatRate5;
	}

	public int getVipCardNum() {
		return vipCardNum;
	}

	public double getVipCardTotal() {
		return vipCardTotal;
	}

	public double getVoucher() {
		return voucher;
	}

	public int getVoucherNum() {
		return voucherNum;
	}

	public double getVoucherUsed() {
		return voucherUsed;
	}

	public int getVoucherUsedNum() {
		return voucherUsedNum;
	}

	public double getWipedChange() {
		return wipedChange;
	}

	public double getWipedReduction() {
		return wipedReduction;
	}

	/**
	 * Sorts before getWxpayNum because uppercase P has a lower character code than lowercase p.
	 */
	public double getWxPayTotal() {
		return wxPayTotal;
	}

	/**
	 * The bean property is wxpayNum, spelled differently from the property wxPayTotal.
	 */
	public int getWxpayNum() {
		return wxpayNum;
	}

	public String getYmd() {
		return ymd;
	}

	/**
	 * Setters store the argument unchanged, with no range check, no rounding and no update to
	 * related totals or counts.
	 */
	public void setAlipayNum(int alipayNum) {
		this.alipayNum = alipayNum;
	}

	public void setAlipayTotal(double alipayTotal) {
		this.alipayTotal = alipayTotal;
	}

	public void setCardPay(double cardPay) {
		this.cardPay = cardPay;
	}

	public void setCash(double cash) {
		this.cash = cash;
	}

	public void setCashNum(int cashNum) {
		this.cashNum = cashNum;
	}

	public void setCashTotal(double cashTotal) {
		this.cashTotal = cashTotal;
	}

	public void setChangerCur(double changerCur) {
		this.changerCur = changerCur;
	}

	public void setCoupon(double coupon) {
		this.coupon = coupon;
	}

	public void setCreditNum(int creditNum) {
		this.creditNum = creditNum;
	}

	/**
	 * Sets only creditPayTotal; creditNum and the group credit fields keep their old values.
	 */
	public void setCreditPayTotal(double creditPayTotal) {
		this.creditPayTotal = creditPayTotal;
	}

	public void setCurrency(String currency) {
		this.currency = currency;
	}

	public void setCurrencyCode(String currencyCode) {
		this.currencyCode = currencyCode;
	}

	/**
	 * Stores the count only; amounts already held are not re-rounded.
	 */
	public void setCurrencyDecimals(int currencyDecimals) {
		this.currencyDecimals = currencyDecimals;
	}

	public void setCurrencyId(int currencyId) {
		this.currencyId = currencyId;
	}

	public void setCurrencyRate(double currencyRate) {
		this.currencyRate = currencyRate;
	}

	public void setCurrencyType(int currencyType) {
		this.currencyType = currencyType;
	}

	public void setDebitNum(int debitNum) {
		this.debitNum = debitNum;
	}

	public void setDebitPayTotal(double debitPayTotal) {
		this.debitPayTotal = debitPayTotal;
	}

	public void setGroupAlipayCashTotal(double groupAlipayCashTotal) {
		this.groupAlipayCashTotal = groupAlipayCashTotal;
	}

	public void setGroupAlipayNum(int groupAlipayNum) {
		this.groupAlipayNum = groupAlipayNum;
	}

	public void setGroupAlipayTotal(double groupAlipayTotal) {
		this.groupAlipayTotal = groupAlipayTotal;
	}

	public void setGroupCreditCashTotal(double groupCreditCashTotal) {
		this.groupCreditCashTotal = groupCreditCashTotal;
	}

	public void setGroupCreditNum(int groupCreditNum) {
		this.groupCreditNum = groupCreditNum;
	}

	public void setGroupCreditTotal(double groupCreditTotal) {
		this.groupCreditTotal = groupCreditTotal;
	}

	public void setGroupDebitCashTotal(double groupDebitCashTotal) {
		this.groupDebitCashTotal = groupDebitCashTotal;
	}

	public void setGroupDebitNum(int groupDebitNum) {
		this.groupDebitNum = groupDebitNum;
	}

	public void setGroupDebitTotal(double groupDebitTotal) {
		this.groupDebitTotal = groupDebitTotal;
	}

	public void setGroupVipCardCashTotal(double groupVipCardCashTotal) {
		this.groupVipCardCashTotal = groupVipCardCashTotal;
	}

	public void setGroupVipCardNum(int groupVipCardNum) {
		this.groupVipCardNum = groupVipCardNum;
	}

	public void setGroupVipCardTotal(double groupVipCardTotal) {
		this.groupVipCardTotal = groupVipCardTotal;
	}

	public void setGroupWXPayCashTotal(double groupWXPayCashTotal) {
		this.groupWXPayCashTotal = groupWXPayCashTotal;
	}

	public void setGroupWXPayNum(int groupWXPayNum) {
		this.groupWXPayNum = groupWXPayNum;
	}

	public void setGroupWXPayTotal(double groupWXPayTotal) {
		this.groupWXPayTotal = groupWXPayTotal;
	}

	/**
	 * Accepts null, which getId then returns.
	 */
	public void setId(Long id) {
		this.id = id;
	}

	public void setOtherTotal(double otherTotal) {
		this.otherTotal = otherTotal;
	}

	public void setPaidCurrencyCode(String paidCurrencyCode) {
		this.paidCurrencyCode = paidCurrencyCode;
	}

	public void setPaidCurrencyDecimals(int paidCurrencyDecimals) {
		this.paidCurrencyDecimals = paidCurrencyDecimals;
	}

	public void setPaidCurrencyId(int paidCurrencyId) {
		this.paidCurrencyId = paidCurrencyId;
	}

	public void setPaidCurrencyName(String paidCurrencyName) {
		this.paidCurrencyName = paidCurrencyName;
	}

	public void setPaidCurrencyRate(double paidCurrencyRate) {
		this.paidCurrencyRate = paidCurrencyRate;
	}

	/**
	 * Does not adjust unpaidOrderCount.
	 */
	public void setPaidOrderCount(int paidOrderCount) {
		this.paidOrderCount = paidOrderCount;
	}

	public void setPureVoucher(double pureVoucher) {
		this.pureVoucher = pureVoucher;
	}

	public void setPureVoucherNum(int pureVoucherNum) {
		this.pureVoucherNum = pureVoucherNum;
	}

	public void setRealIncome(double realIncome) {
		this.realIncome = realIncome;
	}

	public void setSalerId(int salerId) {
		this.salerId = salerId;
	}

	public void setSalerName(String salerName) {
		this.salerName = salerName;
	}

	/**
	 * Leaves totalAfterDiscount, realIncome and the per-method totals unchanged.
	 */
	public void setTotal(double total) {
		this.total = total;
	}

	public void setTotalAfterDiscount(double totalAfterDiscount) {
		this.totalAfterDiscount = totalAfterDiscount;
	}

	public void setUnpaidOrderCount(int unpaidOrderCount) {
		this.unpaidOrderCount = unpaidOrderCount;
	}

	/**
	 * Writes only the 0% total; the other four VAT fields are untouched.
	 */
	public void setVatRate0(double vatRate0) {
		this.vatRate0 = vatRate0;
	}

	public void setVatRate10(double vatRate10) {
		this.vatRate10 = vatRate10;
	}

	public void setVatRate18(double vatRate18) {
		this.vatRate18 = vatRate18;
	}

	public void setVatRate27(double vatRate27) {
		this.vatRate27 = vatRate27;
	}

	public void setVatRate5(double vatRate5) {
		this.vatRate5 = vatRate5;
	}

	public void setVipCardNum(int vipCardNum) {
		this.vipCardNum = vipCardNum;
	}

	public void setVipCardTotal(double vipCardTotal) {
		this.vipCardTotal = vipCardTotal;
	}

	/**
	 * Does not update voucherNum; call setVoucherNum separately to keep the pair matched.
	 */
	public void setVoucher(double voucher) {
		this.voucher = voucher;
	}

	public void setVoucherNum(int voucherNum) {
		this.voucherNum = voucherNum;
	}

	public void setVoucherUsed(double voucherUsed) {
		this.voucherUsed = voucherUsed;
	}

	public void setVoucherUsedNum(int voucherUsedNum) {
		this.voucherUsedNum = voucherUsedNum;
	}

	public void setWipedChange(double wipedChange) {
		this.wipedChange = wipedChange;
	}

	public void setWipedReduction(double wipedReduction) {
		this.wipedReduction = wipedReduction;
	}

	public void setWxPayTotal(double wxPayTotal) {
		this.wxPayTotal = wxPayTotal;
	}

	/**
	 * Changes only the count; wxPayTotal and the group wxpay fields keep their values.
	 */
	public void setWxpayNum(int wxpayNum) {
		this.wxpayNum = wxpayNum;
	}

	/**
	 * Stores the string as passed, with no parsing or format check.
	 */
	public void setYmd(String ymd) {
		this.ymd = ymd;
	}
}
