/*
 * Maps a pay-type ordinal to its ticket name, preferring a name set in the sale preferences and
 * otherwise falling back to a string resource.
 */
package com.priratix.meal.payment;

import android.content.Context;

import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;

public final class PayTicketNames {
    public static String getTicketName(Context context, int payType) {
        SharePreferenceUtils saleGlobalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        String ticket = "";
        int resId;
        // Debit, credit and VIP card each check their own preference key first; AliPay and WXPay
        // always use their resource string.
        if (payType == PayTypeEnum.Debit.ordinal()) {
            ticket = saleGlobalPrefs.getString("TicketDebit", "");
            if (!StringUtils.isEmpty(ticket)) {
                return ticket;
            }
            resId = R.string.pay_debit_card;
        } else if (payType == PayTypeEnum.Credit.ordinal()) {
            ticket = saleGlobalPrefs.getString("TicketCredit", "");
            if (!StringUtils.isEmpty(ticket)) {
                return ticket;
            }
            resId = R.string.pay_credit_card;
        } else if (payType == PayTypeEnum.VipCard.ordinal()) {
            ticket = saleGlobalPrefs.getString("TicketVipCard", "");
            if (!StringUtils.isEmpty(ticket)) {
                return ticket;
            }
            resId = R.string.pay_vip_card;
        }else if (payType == PayTypeEnum.AliPay.ordinal()) {
            resId = R.string.pay_alipay;
        }else if (payType == PayTypeEnum.WXPay.ordinal()) {
            resId = R.string.pay_wxpay;
        } else {
            // Any other type returns the empty string, because ticket is still empty on this path.
            return ticket;
        }
        // For Credit with TicketCredit unset, this returns the pay_credit_card string.
        return context.getString(resId);
    }
}
