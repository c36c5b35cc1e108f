/*
 * An Rx Func1 that ignores its argument and fills a new SaleTicketInfo with the label prefixes
 * used on a sale ticket. It stores the result on the owning FrontScreenPresentation and returns
 * it. Each prefix is read from SettingHelper by its setting key. The debit, credit and club card
 * prefixes fall back to localized resource strings when empty, and Alipay and WeChat Pay always
 * come from resources. The other prefixes fall back to a literal.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTicketInfo;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import rx.functions.Func1;

final class TicketInfoLoader implements Func1 {

    final FrontScreenPresentation owner;

    TicketInfoLoader(FrontScreenPresentation owner) {
        this.owner = owner;
    }

    @Override
    public Object call(Object ignored) {
        SaleTicketInfo lastTicketData = new SaleTicketInfo();
        // The return value is discarded; the call is made before any SettingHelper lookup.
        KFTApplication.getInstance().getSettings();
        lastTicketData.totalPrefix = SettingHelper.getSettingValue("PosTicketTotal", "");
        // Each isEmpty check replaces a blank setting with the fallback on the following line.
        if (StringUtils.isEmpty(lastTicketData.totalPrefix)) {
            lastTicketData.totalPrefix = "";
        }
        lastTicketData.cashPrefix = SettingHelper.getSettingValue("PosTicketCash", "");
        if (StringUtils.isEmpty(lastTicketData.cashPrefix)) {
            lastTicketData.cashPrefix = "";
        }
        lastTicketData.wipedReductionPrefix = SettingHelper.getSettingValue("posTicketReduction", "");
        if (StringUtils.isEmpty(lastTicketData.wipedReductionPrefix)) {
            lastTicketData.wipedReductionPrefix = "";
        }
        lastTicketData.wipedChangePrefix = SettingHelper.getSettingValue("PosTicketWipedChange", "");
        if (StringUtils.isEmpty(lastTicketData.wipedChangePrefix)) {
            lastTicketData.wipedChangePrefix = "";
        }
        lastTicketData.shiPayPrefix = SettingHelper.getSettingValue("PosTicketPayable", "");
        if (StringUtils.isEmpty(lastTicketData.shiPayPrefix)) {
            lastTicketData.shiPayPrefix = "";
        }
        lastTicketData.debitPrefix = SettingHelper.getSettingValue("PosTicketDebitCardPay", "");
        if (StringUtils.isEmpty(lastTicketData.debitPrefix)) {
            // The card labels fall back to localized resources, so the ticket still names the
            // payment type when the setting is blank.
            lastTicketData.debitPrefix = KFTApplication.getInstance().getString(R.string.pay_debit_card);
        }
        lastTicketData.creditPrefix = SettingHelper.getSettingValue("PosTicketCreditCardPay", "");
        if (StringUtils.isEmpty(lastTicketData.creditPrefix)) {
            lastTicketData.creditPrefix = KFTApplication.getInstance().getString(R.string.pay_credit_card);
        }
        lastTicketData.clubCardPrefix = SettingHelper.getSettingValue("PosTicketVipCard", "");
        if (StringUtils.isEmpty(lastTicketData.clubCardPrefix)) {
            lastTicketData.clubCardPrefix = KFTApplication.getInstance().getString(R.string.pay_vip_card);
        }
        // The wallet labels have no setting key and always come from string resources.
        lastTicketData.alipayPrefix = KFTApplication.getInstance().getString(R.string.pay_alipay);
        lastTicketData.wxpayPrefix = KFTApplication.getInstance().getString(R.string.pay_wxpay);
        lastTicketData.changeCurPrefix = SettingHelper.getSettingValue("PosTicketChange", "");
        if (StringUtils.isEmpty(lastTicketData.changeCurPrefix)) {
            lastTicketData.changeCurPrefix = "";
        }
        // Stored on the owner as well as returned, so the presentation can read it without the Rx
        // result.
        this.owner.ticketInfo = lastTicketData;
        return lastTicketData;
    }
}
