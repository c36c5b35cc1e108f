/*
 * Handles the reply to a product lookup on the detail screen. On a success code it stores the
 * product on the activity and fills the info panel with numbers, barcodes, titles, packing spec,
 * totals and prices, while a null product hides the panel and shows the empty view. Second and
 * third prices are labelled with currency names taken from stored JSON settings. A product with
 * stocks is passed on to loadProductStock, and errors reported through _onError appear as a toast.
 */
package com.brivofen.pos.ui.activity.products;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.Glide;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SimpleProduct;
import com.brivofen.core.api.ResData;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;

final class ProductDetailCallback extends ApiSubscriber{
    final ProductDetailActivity activity;

    ProductDetailCallback(ProductDetailActivity activitya, Context context){
        super(context, true);
        activity = activitya;
    }

    @Override
    protected final void _onError(String message)
    {
        // Errors appear only as a toast; the current views and the product field are left as they
        // are.
        ToastUtil.getInstance().showToast(this.activity.mActivity, message);
    }

    @Override
    protected final void _onNext(Object result, int tag)
    {
        ResData resData = (ResData)result;
        // The product is cleared before the checks, so a null reply or a non-zero error code
        // leaves product null and the views untouched.
        this.activity.product = null;
        if (resData != null && resData.error.code == 0)
        {
            // The payload is cast to SimpleProduct, so a reply carrying another type would throw
            // ClassCastException here.
            SimpleProduct simpleProduct = (SimpleProduct)resData.data;
            this.activity.product = simpleProduct;
            // A success with no product switches to the empty view and stops, and product stays
            // null.
            if (simpleProduct == null) {
                this.activity.llProInfo.setVisibility(View.GONE);
                this.activity.tvEmpty.setVisibility(View.VISIBLE);
                return;
            }
            this.activity.llProInfo.setVisibility(View.VISIBLE);
            this.activity.tvEmpty.setVisibility(View.GONE);
            // Without an image the previous picture stays in ivImg; Glide shows the ic_picture
            // drawable while loading and when loading fails.
            if (simpleProduct.image != null) {
                Glide.with(activity.mActivity)
                        .load(simpleProduct.image.url)
                        .placeholder(R.drawable.ic_picture)
                        .error(R.drawable.ic_picture)
                        .into(this.activity.ivImg);
            }
            this.activity.tvProductNumber.setText(simpleProduct.productNumber);
            // Each optional barcode and title line is hidden first and shown only when its text is
            // non-empty, so a line from a previous product does not linger.
            this.activity.tvBarcode1.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(simpleProduct.barcode1))
            {
                this.activity.tvBarcode1.setVisibility(View.VISIBLE);
                this.activity.tvBarcode1.setText(this.activity.getString(R.string.barcode1) + "：" + simpleProduct.barcode1);
            }
            this.activity.tvBarcode2.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(simpleProduct.barcode2))
            {
                this.activity.tvBarcode2.setVisibility(View.VISIBLE);
                this.activity.tvBarcode2.setText(this.activity.getString(R.string.barcode2) + "：" + simpleProduct.barcode2);
            }
            this.activity.tvTitle1.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(simpleProduct.title1))
            {
                this.activity.tvTitle1.setVisibility(View.VISIBLE);
                this.activity.tvTitle1.setText(this.activity.getString(R.string.title1) + "：" + simpleProduct.title1);
            }
            this.activity.tvTitle2.setVisibility(View.GONE);
            if (!StringUtils.isEmpty(simpleProduct.title2))
            {
                this.activity.tvTitle2.setVisibility(View.VISIBLE);
                this.activity.tvTitle2.setText(this.activity.getString(R.string.title2) + "：" + simpleProduct.title2);
            }
            // Builds the packing spec from the box, big bag and bag counts, in that order, joined
            // by '、', and leaves out any count that is zero or negative. For example, box 12 and
            // bag 6 give "12.0/" plus the box name, then '、', then "6.0/" plus the bag name,
            // because a double concatenated into a string keeps its ".0".
            String spec = "";
            if (simpleProduct.packingBox > 0.0D)
            {
                String unitName = this.activity.getString(R.string.box);
                int unit = BarcodeType.BOX;
                // A unit name from guiGeInfoMap replaces the string resource when the map has the
                // key unit - 1, so the map is keyed one below the BarcodeType constant.
                if ((this.activity.guiGeInfoMap != null) && (this.activity.guiGeInfoMap.containsKey(Integer.valueOf(unit - 1)))) {
                    unitName = this.activity.guiGeInfoMap.get(Integer.valueOf(unit - 1)).guiGeName;
                }
                spec = "" + simpleProduct.packingBox + "/" + unitName;
            }
            if (simpleProduct.packingBigBag > 0.0D)
            {
                String unitName = this.activity.getString(R.string.big_bag);
                int unit = BarcodeType.BIG_BAG;
                if ((this.activity.guiGeInfoMap != null) && (this.activity.guiGeInfoMap.containsKey(Integer.valueOf(unit - 1)))) {
                    unitName = this.activity.guiGeInfoMap.get(Integer.valueOf(unit - 1)).guiGeName;
                }
                // The separator is added only when an earlier part exists, so a product with only
                // a big bag count gets no leading '、'.
                spec = spec + (StringUtils.isEmpty(spec) ? "" : "、") + simpleProduct.packingBigBag + "/" + unitName;
            }
            if (simpleProduct.packingBag > 0.0D)
            {
                String unitName = this.activity.getString(R.string.bag);
                int unit = BarcodeType.BAG;
                if ((this.activity.guiGeInfoMap != null) && (this.activity.guiGeInfoMap.containsKey(Integer.valueOf(unit - 1)))) {
                    unitName = this.activity.guiGeInfoMap.get(Integer.valueOf(unit - 1)).guiGeName;
                }
                spec = spec + (StringUtils.isEmpty(spec) ? "" : "、") + simpleProduct.packingBag + "/" + unitName;
            }
            // When there is no positive packing count, the spec line is hidden.
            if (!StringUtils.isEmpty(spec))
            {
                this.activity.tvSpec.setText(this.activity.getString(R.string.stock_guiGe) + spec);
                this.activity.tvSpec.setVisibility(View.VISIBLE);
            }
            else
            {
                this.activity.tvSpec.setVisibility(View.GONE);
            }
            // Each total falls back to 0 when statistic is null, so all four lines always show a
            // number.
            double d = simpleProduct.statistic != null ? simpleProduct.statistic.sumPurchase : 0.0D;
            this.activity.tvSumPurchase.setText(this.activity.getString(R.string.purchase) + ":" + MoneyFormat.formatDouble(d));
            d = simpleProduct.statistic != null ? simpleProduct.statistic.sumSale : 0.0D;
            this.activity.tvSumSale.setText(this.activity.getString(R.string.sale) + ":" + MoneyFormat.formatDouble(d));
            d = simpleProduct.statistic != null ? simpleProduct.statistic.sumStock : 0.0D;
            this.activity.tvSumStock.setText(this.activity.getString(R.string.stock) + ":" + MoneyFormat.formatDouble(d));
            d = simpleProduct.statistic != null ? simpleProduct.statistic.sumBadStock : 0.0D;
            this.activity.tvSumBadStock.setText(this.activity.getString(R.string.bad_stock) + ":" + MoneyFormat.formatDouble(d));
            // The promo, unit, box, big bag and bag prices all use the base sale-order currency
            // from Conf, and showPrice receives the view, amount, label and currency name.
            String baseCurrency = Conf.getConf().mSaleOrderBaseCurrency;
            ProductDetailActivity.showPrice(this.activity.tvPromoPrice, simpleProduct.promoPrice, this.activity.getString(R.string.group_promo_price), baseCurrency);
            ProductDetailActivity.showPrice(this.activity.tvUnitPrice, simpleProduct.unitPrice, this.activity.getString(R.string.add_unit_price_w), baseCurrency);
            ProductDetailActivity.showPrice(this.activity.tvBoxPrice, simpleProduct.boxPrice, this.activity.getString(R.string.group_box_price), baseCurrency);
            ProductDetailActivity.showPrice(this.activity.tvBigBagPrice, simpleProduct.bigBagPrice, this.activity.getString(R.string.group_big_bag_price), baseCurrency);
            ProductDetailActivity.showPrice(this.activity.tvBagPrice, simpleProduct.bagPrice, this.activity.getString(R.string.group_bag_price), baseCurrency);
            // A second price of exactly 0 hides its line, and any other value, negative included,
            // is shown. Its currency name comes from the SECOND_CURRENCY_JSON setting parsed as
            // CurrencyBean, or from the base currency when that setting is empty.
            if (simpleProduct.secondPrice != 0.0D)
            {
                KFTApplication.getInstance().getSettings();
                String currencyJson = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
                String secondCurrency = baseCurrency;
                if (!StringUtils.isEmpty(currencyJson)) {
                    secondCurrency = Json2Bean.getT(currencyJson, CurrencyBean.class).name;
                }
                ProductDetailActivity.showPrice(this.activity.tvSecondPrice, simpleProduct.secondPrice, this.activity.getString(R.string.second_price), secondCurrency);
            }
            else
            {
                this.activity.tvSecondPrice.setVisibility(View.GONE);
            }
            if (simpleProduct.thirdPrice != 0.0D)
            {
                KFTApplication.getInstance().getSettings();
                String currencyJson = SettingHelper.getSettingValue("THIRD_CURRENCY_JSON", "");
                // The third price follows the same rule as the second price but reads
                // THIRD_CURRENCY_JSON.
                String thirdCurrency = !StringUtils.isEmpty(currencyJson) ? Json2Bean.getT(currencyJson, CurrencyBean.class).name : baseCurrency;
                ProductDetailActivity.showPrice(this.activity.tvThirdPrice, simpleProduct.thirdPrice, this.activity.getString(R.string.third_price), thirdCurrency);
            }
            else
            {
                this.activity.tvThirdPrice.setVisibility(View.GONE);
            }
            // The stock list is loaded only when the product has at least one stock entry.
            if (!ListUtils.isEmpty(simpleProduct.stocks)) {
                ProductDetailActivity.loadProductStock(this.activity, simpleProduct.stocks, simpleProduct);
            }
            return;
        }
    }

    /**
     * Throwables are passed straight to ApiSubscriber's own handling.
     */
    @Override
    public void onError(Throwable throwable)
    {
        super.onError(throwable);
    }

}
