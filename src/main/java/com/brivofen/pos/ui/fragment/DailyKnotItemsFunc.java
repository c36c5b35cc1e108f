/*
 * Turns one day's DailyKnotBean summary into the ordered list of label, amount and count rows that
 * make up the daily knot report, as an Rx mapping function. Besides the bean, it reads the
 * "PosKnotPrintData" setting, which lets zero-valued optional rows drop out. It also queries
 * OrderDBHelper for unpaid orders, voucher-only sales and returns for the same date, saler and
 * currency. It writes two values back onto DailyKnotFragment0: currency, the display prefix used
 * by later rows, and amount, the grand total of all payment methods. The fragment's isAdmin and
 * salerId therefore need to be set before it runs, and a null input yields an empty list.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.report.DailySaleReport;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;

import java.util.ArrayList;
import rx.functions.Func1;

final class DailyKnotItemsFunc implements Func1 {
	final DailyKnotFragment0 fragment;
	/**
	 * Date key passed unchanged to every OrderDBHelper query below.
	 */
	final String date;
	/**
	 * Only checked for null, where it gates the unpaid-orders row; every amount in the report
	 * comes from the call argument instead.
	 */
	final DailyKnotBean bean;

	DailyKnotItemsFunc(final DailyKnotFragment0 fragment, final String date, final DailyKnotBean bean) {
		super();
		this.fragment = fragment;
		this.date = date;
		this.bean = bean;
	}

	@Override
	public final Object call(final Object result) {
		final DailyKnotBean dailyKnotBean = (DailyKnotBean)result;
		KFTApplication.getInstance().getSettings();

		// when set, totals that are zero are left out of the knot
		final boolean knotPrintData = SettingHelper.getSettingBoolean("PosKnotPrintData", false);
		// Filled in place and returned as the mapped value; stays empty when the incoming bean is
		// null.
		final ArrayList<DailyKnotItem> list = new ArrayList<DailyKnotItem>();
		if (dailyKnotBean != null) {
			// Two formatting pairs are used: payment-method and VAT rows use CurrencyDecimals with
			// fragment.currency, while order-level rows use saleCurrencyDecimals with
			// saleCurrency.
			final int currencyDecimals = dailyKnotBean.CurrencyDecimals;
			final int saleCurrencyDecimals = dailyKnotBean.saleCurrencyDecimals;
			final String saleCurrency = dailyKnotBean.saleCurrency;
			// A missing, empty or literal "null" currency becomes empty, and a trailing space is
			// then added. So "EUR" becomes "EUR " and a missing one becomes " "; this padded
			// string is the prefix handed to the formatter for later rows.
			this.fragment.currency = (StringUtils.isEmpty(dailyKnotBean.Currency) ? "" : dailyKnotBean.Currency);
			if (this.fragment.currency.toLowerCase().equalsIgnoreCase("null")) {
				this.fragment.currency = "";
			}
			this.fragment.currency = this.fragment.currency + " ";
			// Unpaid orders are read from the local database for the same admin flag, date, saler
			// and currency id as the report.
			final DailyKnotBean dailyKnotNoPay = OrderDBHelper.getInstance().getDailyKnotNoPay(this.fragment.isAdmin, this.date, this.fragment.salerId, dailyKnotBean.CurrencyId);
			// The unpaid row appears only when a bean was given to the constructor and at least
			// one unpaid order exists; its count column holds the number of unpaid orders.
			if (this.bean != null && dailyKnotNoPay.UnpaidOrderNum > 0) {
				final String noPaidLabel = this.fragment.getString(R.string.no_paid_order);
				SaleCurrency.getInstance();
				// Unlike the other rows, this amount goes through formatAmountWithSymbol, which
				// takes no decimals argument.
				final String noPaidText = SaleCurrency.formatAmountWithSymbol(dailyKnotNoPay.UnpaidOrderTotal, this.fragment.currency);
				final StringBuilder noPaidCount = new StringBuilder();
				noPaidCount.append(dailyKnotNoPay.UnpaidOrderNum);
				list.add(new DailyKnotItem(noPaidLabel, noPaidText, noPaidCount.toString()));
			}

			final double cashTotal = dailyKnotBean.cashTotal;
			final double groupDebitCashTotal = dailyKnotBean.groupDebitCashTotal;
			final double groupCreditCashTotal = dailyKnotBean.groupCreditCashTotal;
			final double groupVipCardCashTotal = dailyKnotBean.groupVipCardCashTotal;

			final double debitPayTotal = dailyKnotBean.debitPayTotal;
			final double groupDebitTotal = dailyKnotBean.groupDebitTotal;
			final double creditPayTotal = dailyKnotBean.creditPayTotal;
			final double groupCreditTotal = dailyKnotBean.groupCreditTotal;
			final double vipCardTotal = dailyKnotBean.vipCardTotal;
			final double groupVipCardTotal = dailyKnotBean.groupVipCardTotal;

			// Cash sums the plain cash total and the three group cash totals; each card type sums
			// its own plain and group totals. Example: cash 100 with group cash parts 20, 10 and 0
			// gives 130, and debit 50 plus group debit 30 gives 80.
			final double cashSum = cashTotal + groupDebitCashTotal + groupCreditCashTotal + groupVipCardCashTotal;
			final double debitSum = debitPayTotal + groupDebitTotal;
			final double creditSum = creditPayTotal + groupCreditTotal;
			final double vipCardSum = vipCardTotal + groupVipCardTotal;
			// The grand total adds the four method sums, e.g. 130 + 80 + 40 + 0 = 250. It is also
			// stored on the fragment as amount, so later fragment code sees the value from the
			// most recent call.
			final double total = cashSum + debitSum + creditSum + vipCardSum;
			this.fragment.amount = total;
			// The four income rows are always added and show the bean's sale* fields, not the sums
			// computed above; their count column stays empty.
			final String cashInLabel = this.fragment.getString(R.string.cash_in);
			SaleCurrency.getInstance();
			final String cashInText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.saleCash, currencyDecimals, this.fragment.currency);
			final StringBuilder cashInCount = new StringBuilder();
			cashInCount.append("");
			list.add(new DailyKnotItem(cashInLabel, cashInText, cashInCount.toString()));
			final String debitInLabel = this.fragment.getString(R.string.debit_card_in);
			SaleCurrency.getInstance();
			final String debitInText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.saleDebit, currencyDecimals, this.fragment.currency);
			final StringBuilder debitInCount = new StringBuilder();
			debitInCount.append("");
			list.add(new DailyKnotItem(debitInLabel, debitInText, debitInCount.toString()));
			final String creditInLabel = this.fragment.getString(R.string.credit_card_in);
			SaleCurrency.getInstance();
			final String creditInText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.saleCredit, currencyDecimals, this.fragment.currency);
			final StringBuilder creditInCount = new StringBuilder();
			creditInCount.append("");
			list.add(new DailyKnotItem(creditInLabel, creditInText, creditInCount.toString()));
			final String vipInLabel = this.fragment.getString(R.string.vip_card_in);
			SaleCurrency.getInstance();
			final String vipInText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.saleVip, currencyDecimals, this.fragment.currency);
			final StringBuilder vipInCount = new StringBuilder();
			vipInCount.append("");
			list.add(new DailyKnotItem(vipInLabel, vipInText, vipInCount.toString()));
			// A single-argument item built with 3 is placed between groups of rows, here and at
			// each later point where it is added.
			list.add(new DailyKnotItem(3));
			final String cashTotalLabel = this.fragment.getString(R.string.cash_total);
			SaleCurrency.getInstance();
			final String cashTotalText = SaleCurrency.formatAmountWithSeparator(cashSum, currencyDecimals, this.fragment.currency);
			final StringBuilder cashTotalCount = new StringBuilder();
			cashTotalCount.append("");
			// Summary rows use the four-argument constructor, whose first argument is a fixed key
			// string. The cash total and the grand total rows are always included, whatever the
			// setting.
			list.add(new DailyKnotItem("cashTotal", cashTotalLabel, cashTotalText, cashTotalCount.toString()));
			// With the setting off every method total is shown; with it on, only non-zero sums
			// appear, e.g. a creditSum of 0 hides the credit total row.
			if (!knotPrintData || creditSum != 0.0) {
				final String creditTotalLabel = this.fragment.getString(R.string.credit_total);
				SaleCurrency.getInstance();
				final String creditTotalText = SaleCurrency.formatAmountWithSeparator(creditSum, currencyDecimals, this.fragment.currency);
				final StringBuilder creditTotalCount = new StringBuilder();
				creditTotalCount.append("");
				list.add(new DailyKnotItem("creditTotal", creditTotalLabel, creditTotalText, creditTotalCount.toString()));
			}
			if (!knotPrintData || debitSum != 0.0) {
				final String debitTotalLabel = this.fragment.getString(R.string.debit_total);
				SaleCurrency.getInstance();
				final String debitTotalText = SaleCurrency.formatAmountWithSeparator(debitSum, currencyDecimals, this.fragment.currency);
				final StringBuilder debitTotalCount = new StringBuilder();
				debitTotalCount.append("");
				list.add(new DailyKnotItem("debitTotal", debitTotalLabel, debitTotalText, debitTotalCount.toString()));
			}
			if (!knotPrintData || vipCardSum != 0.0) {
				final String vipCardTotalLabel = this.fragment.getString(R.string.vip_card_total);
				SaleCurrency.getInstance();
				final String vipCardTotalText = SaleCurrency.formatAmountWithSeparator(vipCardSum, currencyDecimals, this.fragment.currency);
				final StringBuilder vipCardTotalCount = new StringBuilder();
				vipCardTotalCount.append("");
				list.add(new DailyKnotItem("vipCardTotal", vipCardTotalLabel, vipCardTotalText, vipCardTotalCount.toString()));
			}
			final String sumLabel = this.fragment.getString(R.string.money_sum);
			SaleCurrency.getInstance();
			final String sumText = SaleCurrency.formatAmountWithSeparator(total, currencyDecimals, this.fragment.currency);
			final StringBuilder sumCount = new StringBuilder();
			sumCount.append("");
			list.add(new DailyKnotItem("total", sumLabel, sumText, sumCount.toString()));
			list.add(new DailyKnotItem(3));
			final String paidOrderLabel = this.fragment.getString(R.string.kont_order_total);
			SaleCurrency.getInstance();
			// From here, order-level rows format with the sale currency and its decimals, not the
			// display prefix used for the payment rows.
			final String paidOrderText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.PaidOrderTotal, saleCurrencyDecimals, saleCurrency);
			final StringBuilder paidOrderCount = new StringBuilder();
			paidOrderCount.append("");
			// The count column holds the number of paid orders, next to their total.
			paidOrderCount.append(dailyKnotBean.PaidOrderNum);
			list.add(new DailyKnotItem(paidOrderLabel, paidOrderText, paidOrderCount.toString()));
			// Tax is shown only when non-zero, independent of the PosKnotPrintData setting.
			if (dailyKnotBean.PaidOrderTotalVatPrice != 0.0) {
				final String taxLabel = this.fragment.getString(R.string.tax);
				SaleCurrency.getInstance();
				final String taxText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.PaidOrderTotalVatPrice, saleCurrencyDecimals, saleCurrency);
				final StringBuilder taxCount = new StringBuilder();
				taxCount.append("");
				list.add(new DailyKnotItem(taxLabel, taxText, taxCount.toString()));
			}
			// The wiped amount is change plus reduction, e.g. 0.30 + 1.00 = 1.30. The row is
			// hidden only when the setting is on and that sum is exactly zero.
			if (!knotPrintData || (dailyKnotBean.WipedChange + dailyKnotBean.WipedReduction) != 0.0) {
				final String wipedLabel = this.fragment.getString(R.string.knot_minus_money);
				SaleCurrency.getInstance();
				final String wipedText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.WipedChange + dailyKnotBean.WipedReduction, saleCurrencyDecimals, saleCurrency);
				final StringBuilder wipedCount = new StringBuilder();
				wipedCount.append("");
				list.add(new DailyKnotItem(wipedLabel, wipedText, wipedCount.toString()));
			}
			if (!knotPrintData || dailyKnotBean.Coupon != 0.0) {
				final String couponLabel = this.fragment.getString(R.string.coupon);
				SaleCurrency.getInstance();
				final String couponText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.Coupon, saleCurrencyDecimals, saleCurrency);
				final StringBuilder couponCount = new StringBuilder();
				couponCount.append("");
				list.add(new DailyKnotItem(couponLabel, couponText, couponCount.toString()));
			}
			if (!knotPrintData || dailyKnotBean.VoucherUsed != 0.0) {
				final String voucherUsedLabel = this.fragment.getString(R.string.voucher_use);
				SaleCurrency.getInstance();
				final String voucherUsedText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.VoucherUsed, saleCurrencyDecimals, saleCurrency);
				final StringBuilder voucherUsedCount = new StringBuilder();
				voucherUsedCount.append("");
				// Voucher rows put the voucher count in the third column alongside the amount.
				voucherUsedCount.append(dailyKnotBean.VoucherUsedNum);
				list.add(new DailyKnotItem(voucherUsedLabel, voucherUsedText, voucherUsedCount.toString()));
			}
			if (!knotPrintData || dailyKnotBean.OrderVoucher != 0.0) {
				final String orderVoucherLabel = this.fragment.getString(R.string.voucher_order);
				SaleCurrency.getInstance();
				final String orderVoucherText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.OrderVoucher, saleCurrencyDecimals, saleCurrency);
				final StringBuilder orderVoucherCount = new StringBuilder();
				orderVoucherCount.append("");
				orderVoucherCount.append(dailyKnotBean.OrderVoucherNum);
				list.add(new DailyKnotItem(orderVoucherLabel, orderVoucherText, orderVoucherCount.toString()));
			}
			// A new Order carries the saler and the currency with every space stripped, e.g. "EUR
			// " back to "EUR", as the filter for the voucher report lookup.
			final Order order = new Order();
			order.salerId = this.fragment.salerId;
			order.currency = this.fragment.currency.replace(" ", "");
			final DailySaleReport dailySaleReportForVoucher = OrderDBHelper.getInstance().getDailySaleReportForVoucher(this.date, order);
			// A missing report leaves both values at zero, so with the setting on the pure voucher
			// row is then hidden.
			double pureVoucher = 0.0;
			int pureVoucherNum = 0;
			if (dailySaleReportForVoucher != null) {
				pureVoucher = dailySaleReportForVoucher.pureVoucher;
				pureVoucherNum = dailySaleReportForVoucher.pureVoucherNum;
			}
			if (!knotPrintData || pureVoucher != 0.0) {
				final String pureVoucherLabel = this.fragment.getString(R.string.voucher_pure);
				SaleCurrency.getInstance();
				final String pureVoucherText = SaleCurrency.formatAmountWithSeparator(pureVoucher, saleCurrencyDecimals, saleCurrency);
				final StringBuilder pureVoucherCount = new StringBuilder();
				pureVoucherCount.append("");
				pureVoucherCount.append(pureVoucherNum);
				list.add(new DailyKnotItem(pureVoucherLabel, pureVoucherText, pureVoucherCount.toString()));
			}
			list.add(new DailyKnotItem(3));
			final String actualTotalLabel = this.fragment.getString(R.string.actual_total);
			SaleCurrency.getInstance();
			// The actual total comes from the bean's getActualTotal(), not from the sums above,
			// and is always shown.
			final String actualTotalText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.getActualTotal(), saleCurrencyDecimals, saleCurrency);
			final StringBuilder actualTotalCount = new StringBuilder();
			actualTotalCount.append("");
			list.add(new DailyKnotItem(actualTotalLabel, actualTotalText, actualTotalCount.toString()));
			// Single-method rows show only the plain totals, without any group part, together with
			// that method's transaction count.
			if (!knotPrintData || dailyKnotBean.cashTotal != 0.0) {
				final String onlyCashLabel = this.fragment.getString(R.string.only_cash_total);
				SaleCurrency.getInstance();
				final String onlyCashText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.cashTotal, currencyDecimals, this.fragment.currency);
				final StringBuilder onlyCashCount = new StringBuilder();
				onlyCashCount.append("");
				onlyCashCount.append(dailyKnotBean.cashNum);
				list.add(new DailyKnotItem(onlyCashLabel, onlyCashText, onlyCashCount.toString()));
			}
			if (!knotPrintData || dailyKnotBean.creditPayTotal != 0.0) {
				final String onlyCreditLabel = this.fragment.getString(R.string.only_credit_total);
				SaleCurrency.getInstance();
				final String onlyCreditText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.creditPayTotal, currencyDecimals, this.fragment.currency);
				final StringBuilder onlyCreditCount = new StringBuilder();
				onlyCreditCount.append("");
				onlyCreditCount.append(dailyKnotBean.creditNum);
				list.add(new DailyKnotItem(onlyCreditLabel, onlyCreditText, onlyCreditCount.toString()));
			}
			if (!knotPrintData || dailyKnotBean.debitPayTotal != 0.0) {
				final String onlyDebitLabel = this.fragment.getString(R.string.only_debit_total);
				SaleCurrency.getInstance();
				final String onlyDebitText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.debitPayTotal, currencyDecimals, this.fragment.currency);
				final StringBuilder onlyDebitCount = new StringBuilder();
				onlyDebitCount.append("");
				onlyDebitCount.append(dailyKnotBean.debitNum);
				list.add(new DailyKnotItem(onlyDebitLabel, onlyDebitText, onlyDebitCount.toString()));
			}
			if (!knotPrintData || dailyKnotBean.vipCardTotal != 0.0) {
				final String onlyVipLabel = this.fragment.getString(R.string.only_vip_card_total);
				SaleCurrency.getInstance();
				final String onlyVipText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.vipCardTotal, currencyDecimals, this.fragment.currency);
				final StringBuilder onlyVipCount = new StringBuilder();
				onlyVipCount.append("");
				onlyVipCount.append(dailyKnotBean.vipCardNum);
				list.add(new DailyKnotItem(onlyVipLabel, onlyVipText, onlyVipCount.toString()));
			}
			// A combined row appears only when its group count is positive. Its amount column
			// joins the card part and the cash part with "/", e.g. group credit 30 and group
			// credit cash 10 become the two formatted amounts as 30/10, and the count column holds
			// the group count.
			if (dailyKnotBean.groupCreditNum > 0) {
				final String creditCashLabel = this.fragment.getString(R.string.credit_cash_combine);
				SaleCurrency.getInstance();
				final String groupCreditText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.groupCreditTotal, currencyDecimals, this.fragment.currency);
				final StringBuilder creditCashBuilder = new StringBuilder();
				SaleCurrency.getInstance();
				creditCashBuilder.append(groupCreditText);
				creditCashBuilder.append("/");
				creditCashBuilder.append(SaleCurrency.formatAmountWithSeparator(dailyKnotBean.groupCreditCashTotal, currencyDecimals, this.fragment.currency));
				final String cash_credit_total = creditCashBuilder.toString();
				final StringBuilder creditCashCount = new StringBuilder();
				creditCashCount.append("");
				creditCashCount.append(dailyKnotBean.groupCreditNum);
				list.add(new DailyKnotItem(creditCashLabel, cash_credit_total, creditCashCount.toString(), 2));
			}
			// Same layout as the credit combined row, for debit card and cash.
			if (dailyKnotBean.groupDebitNum > 0) {
				final String debitCashLabel = this.fragment.getString(R.string.debit_cash_combine);
				SaleCurrency.getInstance();
				final String groupDebitText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.groupDebitTotal, currencyDecimals, this.fragment.currency);
				final StringBuilder debitCashBuilder = new StringBuilder();
				SaleCurrency.getInstance();
				debitCashBuilder.append(groupDebitText);
				debitCashBuilder.append("/");
				debitCashBuilder.append(SaleCurrency.formatAmountWithSeparator(dailyKnotBean.groupDebitCashTotal, currencyDecimals, this.fragment.currency));
				final String cash_debit_total = debitCashBuilder.toString();
				final StringBuilder debitCashCount = new StringBuilder();
				debitCashCount.append("");
				debitCashCount.append(dailyKnotBean.groupDebitNum);
				list.add(new DailyKnotItem(debitCashLabel, cash_debit_total, debitCashCount.toString(), 2));
			}
			// Same layout again, for VIP card and cash.
			if (dailyKnotBean.groupVipCardNum > 0) {
				final String vipCashLabel = this.fragment.getString(R.string.vip_cash_combine);
				SaleCurrency.getInstance();
				final String groupVipCardText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.groupVipCardTotal, currencyDecimals, this.fragment.currency);
				final StringBuilder vipCashBuilder = new StringBuilder();
				SaleCurrency.getInstance();
				vipCashBuilder.append(groupVipCardText);
				vipCashBuilder.append("/");
				vipCashBuilder.append(SaleCurrency.formatAmountWithSeparator(dailyKnotBean.groupVipCardCashTotal, currencyDecimals, this.fragment.currency));
				final String vip_cash_total = vipCashBuilder.toString();
				final StringBuilder vipCashCount = new StringBuilder();
				vipCashCount.append("");
				vipCashCount.append(dailyKnotBean.groupVipCardNum);
				list.add(new DailyKnotItem(vipCashLabel, vip_cash_total, vipCashCount.toString(), 2));
			}
			// Returns are queried separately for the same admin flag, date, saler and currency id;
			// a null result or a zero count leaves the row out.
			final DailyKnotBean dailyKnotReturnOrder = OrderDBHelper.getInstance().getDailyKnotReturnOrder(this.fragment.isAdmin, this.date, this.fragment.salerId, dailyKnotBean.CurrencyId);
			if (dailyKnotReturnOrder != null && dailyKnotReturnOrder.returnOrderNum > 0) {
				final String returnLabel = this.fragment.getString(R.string.return_goods);
				SaleCurrency.getInstance();
				final String returnText = SaleCurrency.formatAmountWithSeparator(dailyKnotReturnOrder.returnOrderTotal, saleCurrencyDecimals, saleCurrency);
				final StringBuilder returnCount = new StringBuilder();
				returnCount.append("");
				returnCount.append(dailyKnotReturnOrder.returnOrderNum);
				list.add(new DailyKnotItem(returnLabel, returnText, returnCount.toString()));
			}
			// Unuploaded paid orders get their own separator and row only when their count is
			// positive, formatted in the sale currency.
			if (dailyKnotBean.NotUploadPaidOrderNum > 0) {
				list.add(new DailyKnotItem(3));
				final String unUploadedLabel = this.fragment.getString(R.string.un_uploaded_total);
				SaleCurrency.getInstance();
				final String unUploadedText = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.NotUploadPaidOrderTotal, saleCurrencyDecimals, saleCurrency);
				final StringBuilder unUploadedCount = new StringBuilder();
				unUploadedCount.append("");
				unUploadedCount.append(dailyKnotBean.NotUploadPaidOrderNum);
				list.add(new DailyKnotItem(unUploadedLabel, unUploadedText, unUploadedCount.toString()));
			}
			list.add(new DailyKnotItem(3));
			// The VAT group header row is always added, with an empty amount and count.
			final String vatGroupLabel = this.fragment.getString(R.string.vat_rate_group);
			final StringBuilder vatGroupCount = new StringBuilder();
			vatGroupCount.append("");
			list.add(new DailyKnotItem(vatGroupLabel, "", vatGroupCount.toString()));
			// Each rate row is added only when its amount is non-zero, whatever the setting, in
			// the fixed order 27, 18, 10, 5, 0 percent. The labels are literal strings, not
			// resources.
			if (dailyKnotBean.vatRate27 != 0.0) {
				SaleCurrency.getInstance();
				final String vat27Text = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.vatRate27, currencyDecimals, this.fragment.currency);
				final StringBuilder vat27Count = new StringBuilder();
				vat27Count.append("");
				list.add(new DailyKnotItem("27%", vat27Text, vat27Count.toString()));
			}
			if (dailyKnotBean.vatRate18 != 0.0) {
				SaleCurrency.getInstance();
				final String vat18Text = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.vatRate18, currencyDecimals, this.fragment.currency);
				final StringBuilder vat18Count = new StringBuilder();
				vat18Count.append("");
				list.add(new DailyKnotItem("18%", vat18Text, vat18Count.toString()));
			}
			if (dailyKnotBean.vatRate10 != 0.0) {
				SaleCurrency.getInstance();
				final String vat10Text = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.vatRate10, currencyDecimals, this.fragment.currency);
				final StringBuilder vat10Count = new StringBuilder();
				vat10Count.append("");
				list.add(new DailyKnotItem("10%", vat10Text, vat10Count.toString()));
			}
			if (dailyKnotBean.vatRate5 != 0.0) {
				SaleCurrency.getInstance();
				final String vat5Text = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.vatRate5, currencyDecimals, this.fragment.currency);
				final StringBuilder vat5Count = new StringBuilder();
				vat5Count.append("");
				list.add(new DailyKnotItem("5%", vat5Text, vat5Count.toString()));
			}
			if (dailyKnotBean.vatRate0 != 0.0) {
				SaleCurrency.getInstance();
				final String vat0Text = SaleCurrency.formatAmountWithSeparator(dailyKnotBean.vatRate0, currencyDecimals, this.fragment.currency);
				final StringBuilder vat0Count = new StringBuilder();
				vat0Count.append("");
				list.add(new DailyKnotItem("0%", vat0Text, vat0Count.toString()));
			}
			return list;
		}
		// A null input skips every section and returns the empty list.
		return list;
	}
}
