/*
 * Builds the rows of the daily knot report from the DailyKnotBean handed to call and adds figures
 * read from the local order databases: unpaid orders, pure vouchers, returned orders and held
 * orders. As an RxJava Func1 it is used as a mapping step. It returns a list of DailyKnotItem
 * rows, which is empty when the bean is null. call also writes the currency label and the sales
 * total into the fragment, and later fragment code reads them. Each row is marked printable only
 * when its amount or count is nonzero, and the "PosKnotPrintData" setting drops many zero-amount
 * rows entirely.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleStat;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.report.DailySaleReport;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;

import java.util.ArrayList;
import java.util.List;
import rx.functions.Func1;

/**
 * Holds the fragment whose fields are read and written, the date the local database queries use,
 * and a bean supplied at construction.
 */
final class DailyKnotPrintFunc implements Func1 {
	final DailyKnotFragment fragment;
	final String knotDate;
	final DailyKnotBean knotBean;
	
	DailyKnotPrintFunc(DailyKnotFragment fragment, String knotDate, DailyKnotBean knotBean) {
		this.fragment = fragment;
		this.knotDate = knotDate;
		this.knotBean = knotBean;
	}
	
	@Override
	public final Object call(Object bean) {
		DailyKnotBean knotBean = (DailyKnotBean) bean;
		KFTApplication.getInstance().getSettings();
		// When this is true, the optional rows guarded below are added only if their amount is
		// nonzero. When it is false, they are always added and setPrint alone decides whether they
		// print. The guard `(p && x != 0) || !p` therefore reduces to `!p || x != 0`.
		boolean printDataPblus = SettingHelper.getSettingBoolean("PosKnotPrintData", false);
		List<DailyKnotItem> dataList = new ArrayList<DailyKnotItem>();
		// With a null bean nothing is added, and the caller gets an empty list.
		if (knotBean != null) {
			// Payment-method rows use currencyDecimals with fragment.currency, while order-level
			// rows (orders, tax, discounts, vouchers, returns) use saleCurrencyDecimals with
			// saleCurrency.
			int currencyDecimals = knotBean.CurrencyDecimals;
			int saleCurrencyDecimals = knotBean.saleCurrencyDecimals;
			String saleCurrency = knotBean.saleCurrency;

			// A missing currency, or the literal text "null", becomes empty. A space is then
			// appended in every case, so "EUR" becomes "EUR " and a missing value becomes " ".
			// Other fragment code reads this field as well.
			fragment.currency = StringUtils.isEmpty(knotBean.Currency) ? "" : knotBean.Currency;
			// 避免在接口返回的时候返回的currency字段为"null"
			if (fragment.currency.toLowerCase().equalsIgnoreCase("null")) {
				fragment.currency = "";
			}
			fragment.currency += " ";
			// Unpaid orders are counted from the local database for the same admin flag, date,
			// saler and currency id. Their total is formatted without an explicit decimal count.
			DailyKnotBean knotNoPay =
							OrderDBHelper.getInstance().getDailyKnotNoPay(fragment.isAdmin, knotDate, fragment.salerId, knotBean.CurrencyId);

			// This test reads the bean given to the constructor, not the one passed to call.
			if (this.knotBean != null && knotNoPay.UnpaidOrderNum > 0) {
				dataList.add(new DailyKnotItem(fragment.getString(R.string.no_paid_order), SaleCurrency.getInstance().formatAmountWithSeparator(knotNoPay.UnpaidOrderTotal, fragment.currency),
						knotNoPay.UnpaidOrderNum + ""));
			}

			// The cash total also includes the cash parts of combined card+cash and VIP+cash
			// payments. For example, cashTotal 100, groupDebitCashTotal 20, groupCreditCashTotal 0
			// and groupVipCardCashTotal 5 give 125.
			double cashTotal = knotBean.cashTotal + knotBean.groupDebitCashTotal + knotBean.groupCreditCashTotal + knotBean.groupVipCardCashTotal;

			// Each card total adds the card part of its combined payments to the single-method
			// total.
			double debitTotal = knotBean.debitPayTotal + knotBean.groupDebitTotal;

			double creditTotal = knotBean.creditPayTotal + knotBean.groupCreditTotal;

			double vipCardTotal = knotBean.vipCardTotal + knotBean.groupVipCardTotal;
			double total = cashTotal + debitTotal + creditTotal + vipCardTotal;
			// The grand total is kept on the fragment for its own later use.
			fragment.saleTotal = total;
			// These four sales rows are always added and print only when nonzero.
			dataList.add(new DailyKnotItem(fragment.getString(R.string.cash_in), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.saleCash, currencyDecimals, fragment.currency), "")
					.setPrint(knotBean.saleCash != 0));
			dataList.add(new DailyKnotItem(fragment.getString(R.string.debit_card_in), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.saleDebit, currencyDecimals, fragment.currency), "")
					.setPrint(knotBean.saleDebit != 0));
			dataList.add(new DailyKnotItem(fragment.getString(R.string.credit_card_in), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.saleCredit, currencyDecimals, fragment.currency), "")
					.setPrint(knotBean.saleCredit != 0));
			dataList.add(new DailyKnotItem(fragment.getString(R.string.vip_card_in), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.saleVip, currencyDecimals, fragment.currency), "")
					.setPrint(knotBean.saleVip != 0));
			dataList.add(new DailyKnotItem(3));
			dataList.add(new DailyKnotItem("cashTotal", fragment.getString(R.string.cash_total), SaleCurrency.getInstance().formatAmountWithSeparator(cashTotal, currencyDecimals, fragment.currency), "")
					.setPrint(
							cashTotal != 0));
			// With the setting off, this row is always added. With it on, a zero credit total
			// leaves the row out.
			if ((printDataPblus && creditTotal != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem("creditTotal", fragment.getString(R.string.credit_total), SaleCurrency.getInstance().formatAmountWithSeparator(creditTotal, currencyDecimals, fragment.currency), "")
						.setPrint(
								creditTotal != 0));
			if ((printDataPblus && debitTotal != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem("debitTotal", fragment.getString(R.string.debit_total), SaleCurrency.getInstance().formatAmountWithSeparator(debitTotal, currencyDecimals, fragment.currency), "")
						.setPrint(
								debitTotal != 0));
			if ((printDataPblus && vipCardTotal != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem("vipCardTotal", fragment.getString(R.string.vip_card_total), SaleCurrency.getInstance().formatAmountWithSeparator(vipCardTotal, currencyDecimals, fragment.currency), "")
						.setPrint(
								vipCardTotal != 0));
			dataList.add(new DailyKnotItem("total", fragment.getString(R.string.money_sum), SaleCurrency.getInstance().formatAmountWithSeparator(total, currencyDecimals, fragment.currency), "")
					.setPrint(
							total != 0));
			dataList.add(new DailyKnotItem(3));
			// The paid-order row uses the sale currency and prints if either the amount or the
			// order count is nonzero.
			dataList.add(new DailyKnotItem(fragment.getString(R.string.kont_order_total), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.PaidOrderTotal, saleCurrencyDecimals, saleCurrency),
					knotBean.PaidOrderNum + "").setPrint(
					(knotBean.PaidOrderTotal != 0 || knotBean.PaidOrderNum != 0)));

			// The tax row exists only for a nonzero tax, so its print flag is always true here.
			if (knotBean.PaidOrderTotalVatPrice != 0) {
				dataList.add(new DailyKnotItem(fragment.getString(R.string.tax), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.PaidOrderTotalVatPrice, saleCurrencyDecimals, saleCurrency), "")
						.setPrint(knotBean.PaidOrderTotalVatPrice != 0));
			}

			// Wiped change and reductions are shown as one figure. For example, 0.30 of change and
			// 2.00 of reductions appear as 2.30.
			double wiped = knotBean.WipedChange + knotBean.WipedReduction;
			if ((printDataPblus && wiped != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem(fragment.getString(R.string.knot_minus_money), SaleCurrency.getInstance().formatAmountWithSeparator(wiped, saleCurrencyDecimals, saleCurrency), "0")
						.setPrint(
								wiped != 0));
			if ((printDataPblus && knotBean.Coupon != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem(fragment.getString(R.string.coupon), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.Coupon, saleCurrencyDecimals, saleCurrency), "0")
						.setPrint(
								knotBean.Coupon != 0));

			if ((printDataPblus && knotBean.VoucherUsed != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem(fragment.getString(R.string.voucher_use), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.VoucherUsed, saleCurrencyDecimals, saleCurrency), knotBean.VoucherUsedNum + "")
						.setPrint(
								(knotBean.VoucherUsed != 0 || knotBean.VoucherUsedNum != 0)));
			if ((printDataPblus && knotBean.OrderVoucher != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem(fragment.getString(R.string.voucher_order), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.OrderVoucher, saleCurrencyDecimals, saleCurrency), knotBean.OrderVoucherNum + "")
						.setPrint(
								(knotBean.OrderVoucher != 0 || knotBean.OrderVoucherNum != 0)));

			// Pure voucher figures default to zero when the local report returns null.
			double pureVoucher = 0;
			int pureVoucherNum = 0;
			// The Order serves only as a query filter. The currency has the appended space removed
			// so it matches the stored code again, so "EUR " becomes "EUR".
			Order vOrder = new Order();
			vOrder.salerId = fragment.salerId;
			vOrder.currency = fragment.currency.replace(" ", "");
			DailySaleReport pureVoucherReport = OrderDBHelper.getInstance().getDailySaleReportForVoucher(knotDate, vOrder);
			if (pureVoucherReport != null) {
				pureVoucher = pureVoucherReport.pureVoucher;
				pureVoucherNum = pureVoucherReport.pureVoucherNum;
			}
			if ((printDataPblus && pureVoucher != 0) || !printDataPblus)
				dataList.add(
						new DailyKnotItem(fragment.getString(R.string.voucher_pure), SaleCurrency.getInstance().formatAmountWithSeparator(pureVoucher, saleCurrencyDecimals, saleCurrency),
								String.valueOf(pureVoucherNum))
								.setPrint((pureVoucher != 0 || pureVoucherNum != 0)));

			dataList.add(new DailyKnotItem(3));
			// The actual total is computed by the bean itself and is evaluated once for the amount
			// and again for the print flag.
			dataList.add(
					new DailyKnotItem(fragment.getString(R.string.actual_total), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.getActualTotal(), saleCurrencyDecimals, saleCurrency), "")
							.setPrint(
									knotBean.getActualTotal() != 0));

			// These rows show each payment method on its own, without the combined-payment parts
			// that the totals above include.
			if ((printDataPblus && knotBean.cashTotal != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem(fragment.getString(R.string.only_cash_total), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.cashTotal, currencyDecimals, fragment.currency),
						knotBean.cashNum + "")
						.setPrint(
								(knotBean.cashTotal != 0 || knotBean.cashNum != 0)));

			if ((printDataPblus && knotBean.creditPayTotal != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem(fragment.getString(R.string.only_credit_total), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.creditPayTotal, currencyDecimals, fragment.currency),
						knotBean.creditNum + "")
						.setPrint(
								(knotBean.creditPayTotal != 0 || knotBean.creditNum != 0)));

			if ((printDataPblus && knotBean.debitPayTotal != 0) || !printDataPblus)
				dataList.add(new DailyKnotItem(fragment.getString(R.string.only_debit_total), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.debitPayTotal, currencyDecimals, fragment.currency),
						knotBean.debitNum + "")
						.setPrint(
								(knotBean.debitPayTotal != 0 || knotBean.debitNum != 0)));

			if ((printDataPblus && knotBean.vipCardTotal != 0) || !printDataPblus)
				dataList.add(
						new DailyKnotItem(fragment.getString(R.string.only_vip_card_total), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.vipCardTotal, currencyDecimals, fragment.currency),
								knotBean.vipCardNum + "")
								.setPrint((knotBean.vipCardTotal != 0 || knotBean.vipCardNum != 0)));

			// Each combined-payment row shows the card part and the cash part joined by "/", such
			// as "50.00/20.00", with the count of such payments. It is added only when that count
			// is positive.
			if (knotBean.groupCreditNum > 0) {
				dataList.add(
						new DailyKnotItem(fragment.getString(R.string.credit_cash_combine),
								SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.groupCreditTotal, currencyDecimals, fragment.currency) + "/" +
										SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.groupCreditCashTotal, currencyDecimals, fragment.currency),
								knotBean.groupCreditNum + "",
								2)
								.setPrint((knotBean.groupCreditNum != 0)));
			}
			if (knotBean.groupDebitNum > 0) {
				dataList.add(
						new DailyKnotItem(fragment.getString(R.string.debit_cash_combine),
								SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.groupDebitTotal, currencyDecimals, fragment.currency) + "/" +
										SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.groupDebitCashTotal, currencyDecimals, fragment.currency),
								knotBean.groupDebitNum + "",
								2)
								.setPrint((knotBean.groupDebitNum != 0)));
			}
			if (knotBean.groupVipCardNum > 0) {
				dataList.add(
						new DailyKnotItem(fragment.getString(R.string.vip_cash_combine),
								SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.groupVipCardTotal, currencyDecimals, fragment.currency) + "/" +
										SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.groupVipCardCashTotal, currencyDecimals, fragment.currency),
								knotBean.groupVipCardNum + "",
								2)
								.setPrint((knotBean.groupVipCardNum != 0)));
			}
			// Returned orders are counted from the local database with the same filters as the
			// unpaid orders. The row appears only for a positive count.
			DailyKnotBean returnOrderBean =
							OrderDBHelper.getInstance().getDailyKnotReturnOrder(fragment.isAdmin, knotDate, fragment.salerId, knotBean.CurrencyId);
			if (returnOrderBean != null && returnOrderBean.returnOrderNum > 0) {
				dataList.add(new DailyKnotItem(fragment.getString(R.string.return_goods),
						SaleCurrency.getInstance().formatAmountWithSeparator(returnOrderBean.returnOrderTotal, saleCurrencyDecimals, saleCurrency),
						returnOrderBean.returnOrderNum + "")
						.setPrint((returnOrderBean.returnOrderNum != 0)));
			}
			// Paid orders that have not been uploaded get their own group of rows, added only when
			// there is at least one.
			if (knotBean.NotUploadPaidOrderNum > 0) {
				dataList.add(new DailyKnotItem(3));
				dataList.add(
						new DailyKnotItem(fragment.getString(R.string.un_uploaded_total), SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.NotUploadPaidOrderTotal, saleCurrencyDecimals, saleCurrency),
								String.valueOf(knotBean.NotUploadPaidOrderNum))
								.setPrint((knotBean.NotUploadPaidOrderNum != 0)));
			}
			SharePreferenceUtils appPrefs = KFTApplication.getInstance().appPrefs();
			// This preference defaults to true. When it is on, a VAT heading row is always added,
			// followed by one row for each nonzero rate amount among 27, 18, 10, 5 and 0 percent.
			// These rows never call setPrint.
			if (appPrefs.getBoolean("DailyPrintVatGroup_v2", true)) {
				dataList.add(new DailyKnotItem(3));

				dataList.add(new DailyKnotItem(fragment.getString(R.string.vat_rate_group), "", ""));
				if (knotBean.vatRate27 != 0) {
					dataList.add(new DailyKnotItem("27%", SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.vatRate27, currencyDecimals, fragment.currency), ""));
				}
				if (knotBean.vatRate18 != 0) {
					dataList.add(new DailyKnotItem("18%", SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.vatRate18, currencyDecimals, fragment.currency), ""));
				}
				if (knotBean.vatRate10 != 0) {
					dataList.add(new DailyKnotItem("10%", SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.vatRate10, currencyDecimals, fragment.currency), ""));
				}
				if (knotBean.vatRate5 != 0) {
					dataList.add(new DailyKnotItem("5%", SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.vatRate5, currencyDecimals, fragment.currency), ""));
				}
				if (knotBean.vatRate0 != 0) {
					dataList.add(new DailyKnotItem("0%", SaleCurrency.getInstance().formatAmountWithSeparator(knotBean.vatRate0, currencyDecimals, fragment.currency), ""));
				}
			}
			// Held orders come from a separate database and are filtered by saler id only, not by
			// date or currency.
			SaleStat stat = DBHelper.getInstance().stat(fragment.salerId);
			if (stat != null && stat.count > 0) {
				double htotal = stat.total;
				// The count is held as a double, so MoneyFormat.formatDouble renders it for the
				// count column.
				double hcount = stat.count;
				dataList.add(new DailyKnotItem(3));
				dataList.add(
						new DailyKnotItem(fragment.getString(R.string.hold_order), SaleCurrency.getInstance().formatAmountWithSeparator(htotal, currencyDecimals, fragment.currency),
								MoneyFormat.formatDouble(hcount) + "")
								.setPrint(((htotal != 0 || hcount != 0))));
				// This early return gives the same list as the final return below.
				return dataList;
			}
		}
		return dataList;
	}
}
