/*
 * Builds the label set for sale tickets on the front display presentation, as an Rx map function
 * that ignores its input. Each label comes from a ticket setting and falls back to a built-in
 * default when that setting is empty. Debit, credit and member-card labels fall back to string
 * resources, while the Alipay and WeChat Pay labels always come from resources. The result is
 * stored on the presentation and also returned down the stream.
 */
package com.brivofen.pos.ui.activity.main;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTicketInfo;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;

import rx.functions.Func1;

final class TicketInfoLoader implements Func1<Object, SaleTicketInfo> {
	final FrontDisplayPresentation presentation;

	TicketInfoLoader(FrontDisplayPresentation presentation) {
		this.presentation = presentation;
	}

	@Override
	public final SaleTicketInfo call(Object o) {
		SaleTicketInfo mSaleTicketInfo = new SaleTicketInfo();
		// The result of this call is not used here.
		KFTApplication.getInstance().getSettings();
		String mTotalPrefix = SettingHelper.getSettingValue("PosTicketTotal", "");
		// Fallback labels here are string literals rather than resources, so they do not change
		// with the device locale.
		mSaleTicketInfo.totalPrefix = StringUtils.isEmpty(mTotalPrefix) ? "总额" : mTotalPrefix;
		String mCashPrefix = SettingHelper.getSettingValue("PosTicketCash", "");
		mSaleTicketInfo.cashPrefix = StringUtils.isEmpty(mCashPrefix) ? "现金" : mCashPrefix;
		// Reads the key spelled posTicketReduction, with a lowercase first letter, unlike the
		// other ticket keys.
		String mWipedReductionPrefix = SettingHelper.getSettingValue("posTicketReduction", "");
		mSaleTicketInfo.wipedReductionPrefix = StringUtils.isEmpty(mWipedReductionPrefix)
				? "满减折扣:"
				: mWipedReductionPrefix;
		String mWipedChangePrefix = SettingHelper.getSettingValue("PosTicketWipedChange", "");
		mSaleTicketInfo.wipedChangePrefix = StringUtils.isEmpty(mWipedChangePrefix)
				? "减免:"
				: mWipedChangePrefix;
		String mShiPayPrefix = SettingHelper.getSettingValue("PosTicketPayable", "");
		mSaleTicketInfo.shiPayPrefix = StringUtils.isEmpty(mShiPayPrefix)
				? "应收:"
				: mShiPayPrefix;
		String mDebitPrefix = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
		mSaleTicketInfo.debitPrefix = StringUtils.isEmpty(mDebitPrefix)
				? KFTApplication.getInstance().getString(R.string.pay_debit_card)
				: mDebitPrefix;
		String mCreditPrefix = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
		mSaleTicketInfo.creditPrefix = StringUtils.isEmpty(mCreditPrefix)
				? KFTApplication.getInstance().getString(R.string.pay_credit_card)
				: mCreditPrefix;
		String mClubCardPrefix = SettingHelper.getSettingValue("PosTicketVipCard", "");
		mSaleTicketInfo.clubCardPrefix = StringUtils.isEmpty(mClubCardPrefix)
				? KFTApplication.getInstance().getString(R.string.pay_vip_card)
				: mClubCardPrefix;
		// These two labels have no setting that overrides them.
		mSaleTicketInfo.alipayPrefix = KFTApplication.getInstance()
				.getString(R.string.pay_alipay);
		mSaleTicketInfo.wxpayPrefix = KFTApplication.getInstance()
				.getString(R.string.pay_wxpay);
		String mChangeCurPrefix = SettingHelper.getSettingValue("PosTicketChange", "");
		mSaleTicketInfo.changeCurPrefix = StringUtils.isEmpty(mChangeCurPrefix)
				? "找零:"
				: mChangeCurPrefix;
		// Set on the presentation before returning, so the presentation already holds it when a
		// subscriber receives it.
		presentation.saleTicketInfo = mSaleTicketInfo;
		return mSaleTicketInfo;
	}
}
