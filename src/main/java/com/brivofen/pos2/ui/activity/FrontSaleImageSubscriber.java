/*
 * Consumes a FrontSaleData and rebuilds the front-screen sale list. It creates a new
 * ScreenSaleAdapter, styles it from the owner's font settings, attaches and fills it, and then
 * writes the total and item-count labels. The sale list and the banner are never visible together,
 * and with no items the owner switches to banner mode. Completion and errors are ignored.
 */
package com.brivofen.pos2.ui.activity;

import android.view.View;

import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.adapter.ScreenSaleAdapter;

import java.util.ArrayList;

import rx.Subscriber;

final class FrontSaleImageSubscriber extends Subscriber {
    final FrontScreenPresentation owner;
    final int index;

    FrontSaleImageSubscriber(FrontScreenPresentation owner, int index) {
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
        FrontSaleData result = (FrontSaleData) data;
        // Picks item_sale_front_img when showImage is true and item_sale_front otherwise.
        int adapterLayout = result.showImage ? R.layout.item_sale_front_img : R.layout.item_sale_front;
        owner.saleAdapter = new ScreenSaleAdapter(owner.context, new ArrayList(), adapterLayout);
        owner.saleAdapter.setSmallText(owner.usePixelFont);
        owner.saleAdapter.setBaseTextSize(owner.fontSize);
        owner.saleAdapter.setNumberOptions(result.showImage, result.titleMode);
        owner.saleAdapter.setFrontTitleMode(owner.isMealMode);
        owner.productList.attachAdapter(owner.saleAdapter);
        boolean hasItems = !ListUtils.isEmpty(result.data.data);
        // Stays 0 for an empty list, which hides the sale container and drives the banner branch
        // below; for example, 3 rows give the label "3 " followed by the item-name string.
        int savedCount = 0;
        if (hasItems) {
            owner.saleAdapter.replaceItems(result.data.data);
            savedCount = result.data.data.size();
        }
        owner.totalText.setText(MoneyFormat.formatDigitToStr2(result.subtotal, index, owner.priceDecimals) + " " + owner.currencySymbol);
        owner.selectCountText.setText(savedCount + " " + FrontScreenPresentation.getAppString(R.string.front_select_item_name));
        boolean shown = savedCount > 0;
        int visibility = shown ? View.VISIBLE : View.GONE;
        owner.saleContainer.setVisibility(visibility);
        int bannerVisibility = shown ? View.GONE : View.VISIBLE;
        owner.banner.setVisibility(bannerVisibility);
        if (!shown) {
            owner.showBannerMode();
        }
    }
}
