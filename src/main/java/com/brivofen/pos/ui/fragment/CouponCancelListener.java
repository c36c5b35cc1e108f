/*
 * Shows a two-button confirmation when an applied coupon is tapped; the confirm button hands the
 * tapped position to CouponCancelConfirmListener, which removes that coupon.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;

final class CouponCancelListener implements CouponItemClickCallback {
    final SaleBoxFragment saleBox;

    CouponCancelListener(SaleBoxFragment saleBox) {
        this.saleBox = saleBox;
    }

    @Override
    public final void onCouponClick(final CouponBean bean, final int position) {
        // The message is the rule title, then the currency and formatted price inside full-width
        // brackets, so a title "Gift" with currency "USD" gives "Gift【USD " plus the formatted
        // price plus "】".
        String content = bean.couponRule.title + "\u3010" + bean.currency + " " + MoneyFormat.formatDouble(bean.couponRule.price) + "\u3011";

        AlertDialog2 dialog = AlertDialog2.createWithTwoButtons(saleBox.getActivity(), content,
                saleBox.getString(R.string.close), saleBox.getString(R.string.confirm),
                new CouponCancelConfirmListener(this, position));
        dialog.setTitle(saleBox.getText(R.string.coupon_cancel));
        dialog.show();
    }
}
