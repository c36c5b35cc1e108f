/*
 * Implements the sale box view callbacks for the price-only sale activity and turns each into
 * activity state or UI. showPayInfo formats the total and then, in an Rx chain, computes
 * reductions from the coupons with OnlyPriceReductionCalculator. It hands the result to
 * BalanceDialogCallback, which opens the balance dialog. The other callbacks switch return mode,
 * enable settlement, copy sale info to the secondary screen and category dialog, hang the order
 * under a desk-qualified name, save the selected unit type, and show the hold-order dialog.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.ui.dialog.HoldOrderSysDialogFragment;
import com.brivofen.pos.ui.fragment.SaleBoxView;
import com.brivofen.pos2.bean.PayInfo;

import rx.Observable;

import java.util.List;

final class SimpleSaleUiCallback implements SaleBoxView {
	final SaleOnlyPriceActivity activity;

	SimpleSaleUiCallback(SaleOnlyPriceActivity activity) {
		this.activity = activity;
	}
	@Override
	public final void setEnabled(boolean sign) { //切换为正单或退单模式
		activity.isReturn = sign;
		if (activity.isReturn) { //true 为退单
			// In return mode the goods button is disabled whenever returns are made by scanning.
			activity.btnShowGoods.setEnabled(!activity.returnByScan);

			activity.btnMultiple.setBackground(activity.getResources()
					.getDrawable(R.drawable.return_left_radius)); //设置背景
		} else { //正单
			activity.btnShowGoods.setEnabled(true);

			activity.btnMultiple.setBackground(activity.getResources()
					.getDrawable(R.drawable.sale_left_radius)); //设置背景
		}
	}
	@Override
	public final void setVisible(boolean sign) {
		activity.btnSettlement.setEnabled(sign);
	}
	//显示支付窗口
	@Override
	public final void showPayInfo(PayInfo payInfo, List<CouponBean> coupons, boolean itemSelected) {

		final String totalPay = MoneyFormat.formatDigitToStr(payInfo.totalPay);
		// A quick second tap returns before any ticket number is generated or any subscription is
		// added.
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		// Keeps the activity's order number when it is set; otherwise a new ticket number is
		// generated.
		final String ticketNo = StringUtils.isEmpty(activity.orderNo) ? OrderDBHelper.getInstance().generateTicketNo() : activity.orderNo;

		String tableNo = null;
		if (activity.desk != null) {
			// e.g. desk id 12 gives the desk string followed by "(12)"; without a desk, the label
			// passed on stays null.
			tableNo = activity.getString(R.string.desk)
					+ String.format("(%s)", activity.desk.id);
		}

		// The amount is parsed back from the formatted string, so the reduction step works from
		// the formatted total, not the raw payInfo value.
		Double amount = Double.parseDouble(totalPay);
		
		// Added to mRxManager so the activity tracks the subscription; the subscriber holds the
		// formatted total, ticket number and desk label for the dialog.
		activity.mRxManager.add(Observable.just(amount).map(new OnlyPriceReductionCalculator(this, coupons)).compose(RxSchedulers.applySchedulers()).subscribe(new BalanceDialogCallback(this, activity.mActivity, totalPay, ticketNo, tableNo, coupons)));
	}
	@Override
	public final void showSalesInfo(SalesInfo saleInfo) {

		if (activity.secondScreen != null) { //通知客显当前商品

			if (activity.saleFragment != null) {
				// The secondary screen gets the sale fragment's top items only when that fragment
				// exists.
				saleInfo.saleItems = activity.saleFragment.getTopItems();
			}
			activity.secondScreen.updateSaleInfo(saleInfo);
		}
		if (activity.categoryDialog != null) {
			activity.categoryDialog.updateTotal(saleInfo);
		}

	}
	@Override
	public final void showLoading() {
		// Only clears the presenter's current choice.
		activity.mPresenter.clearCurrentChoice();
	}
	//挂单
	@Override
	public final void showMessage(String tableName) {

		// Hangs the current order; with a desk set, the desk label is appended, e.g. name "A" and
		// desk 3 give "A" plus the desk string plus "(3)".
		String delayName = tableName;
		if (activity.desk != null) {
			delayName += String
					.format("%s(%s)", activity.getString(R.string.desk), activity.desk.id);
		}

		activity.mPresenter.hangOrder(delayName, activity.vipId, activity.deskId);
	}

	@Override
	public final void showError(int mode, String name) { //设置规格类型

		// mode is treated as the unit type: the unit name looked up for it is saved to the config
		// with the given name, and the config is then persisted.
		String guige = CurrencyUnitUtils.getUnitName(mode);
		activity.conf.mSaleOrderGuiGeType = mode; //设置规格类型

		activity.conf.mSaleOrderGuiGeName = name; //设置规格名称

		activity.conf.mSaleOrderGuiGeCode = guige; //设置规格单位

		activity.conf.save();
	}
	@Override
	public final void hideLoading() {

		// The hold-order dialog is created once and reused, and its selected index is set only
		// when it is created.
		if (activity.holdOrderDialog == null) {
			activity.holdOrderDialog = new HoldOrderSysDialogFragment();
			activity.holdOrderDialog
					.setSelectedIndex(KFTApplication.getInstance().getShowTitleMode());
		}
		activity.holdOrderDialog.show(activity.getSupportFragmentManager(),
				"hangOrderSys");
	}
	@Override
	public final void refresh() {
		// Passes straight to the activity's refreshSaleInfo.
		activity.refreshSaleInfo();
	}
}
