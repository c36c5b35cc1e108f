/*
 * Renders like FrontSaleImageSubscriber, except the adapter always uses the item_sale_front2
 * layout and the image flag reaches it only through setNumberOptions. It replaces the owner's
 * adapter, fills it, and writes the total and the "count plus label" text. It then shows either
 * the sale container or the banner, entering banner mode when the list is empty.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.ScreenSaleAdapter;

import java.util.ArrayList;

import rx.Subscriber;

final class FrontSaleSubscriber extends Subscriber {
    final FrontScreenPresentation owner;
    final int index;

    FrontSaleSubscriber(FrontScreenPresentation owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onNext(Object data) {
        FrontSaleData saleData = (FrontSaleData) data;
        owner.saleAdapter = new ScreenSaleAdapter(owner.context, new ArrayList(), R.layout.item_sale_front2);
        owner.saleAdapter.setSmallText(owner.usePixelFont);
        owner.saleAdapter.setBaseTextSize(owner.fontSize);
        owner.saleAdapter.setNumberOptions(saleData.showImage, saleData.titleMode);
        owner.saleAdapter.setFrontTitleMode(owner.isMealMode);
        owner.productList.attachAdapter(owner.saleAdapter);
        // saleData.data is dereferenced before the emptiness check, so the loader must have
        // returned a non-null PreSaleData.
        boolean hasItems = !ListUtils.isEmpty(saleData.data.data);
        int savedCount = 0;
        if (hasItems) {
            owner.saleAdapter.replaceItems(saleData.data.data);
            savedCount = saleData.data.data.size();
        }
        owner.totalText.setText(MoneyFormat.formatDigitToStr2(saleData.subtotal, index, owner.priceDecimals) + " " + owner.currencySymbol);
        owner.selectCountText.setText(savedCount + " " + FrontScreenPresentation.getAppString(R.string.front_select_item_name));
        boolean shown = savedCount > 0;
        int visibility = shown ? View.VISIBLE : View.GONE;
        int bannerVisibility = shown ? View.GONE : View.VISIBLE;
        owner.saleContainer.setVisibility(visibility);
        owner.banner.setVisibility(bannerVisibility);
        if (!shown) {
            owner.showBannerMode();
        }
    }
}
