/*
 * Shows the items of the current pre-sale as a list, one row per PreSaleItem, loaded by
 * SalePresenter in a single page of up to 2000. The cashier can change quantities, toggle a packed
 * mark, open an item for editing or remove it. Quantity changes go through each row's
 * NumericEditor: increases are written into the item's field for the selected unit and repriced
 * off the main thread by submitItem, while decreases first go through AuthHelper. Display switches
 * such as unitIndex, showNumSimple, packMode and the image setting live in fields that are read on
 * every bind. Deleting a row removes it from the local database and the adapter and then
 * broadcasts a subtotal refresh.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.presenter.SalePresenter;
import com.brivofen.widget.NumericEditor;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;
import net.RxObservable;

public class SaleFragment extends BaseListFragment<SalePresenter, PreSaleItem> {
    private TitleHelper priceFormatter;
    /**
     * Receives onItemUpdated when an ordinary row is tapped; while it is null such taps do
     * nothing.
     */
    private PreSaleItemListener listener;
    Conf conf;
    /**
     * Theme flag read once in newInstance; it selects the image placeholder and every text and
     * line color set in bindItemWithPosition.
     */
    private boolean dark;
    /**
     * Read once at creation from the EnableProductListShowStock setting, default false; later
     * changes to the setting are not seen by this instance.
     */
    public boolean showStock;
    /**
     * Re-read from the PosShowSaleImage setting, default true, in lazyFetchData and onRefresh, so
     * a changed setting shows after the next load or refresh.
     */
    public boolean showSaleImage;

    /**
     * Shows the pack toggle on each row; setPackMode does not re-bind rows, so a change appears
     * only on the next bind.
     */
    private boolean packMode;

    /**
     * The fields are assigned on the new object directly, so they hold only for this instance.
     */
    public static SaleFragment newInstance() {
        SaleFragment f = new SaleFragment();
        f.conf = Conf.getConf();
        f.dark = KFTApplication.getInstance().isDark();
        KFTApplication.getInstance().getSettings();
        f.showStock = com.brivofen.pos.db.SettingHelper.getSettingBoolean("EnableProductListShowStock", false);
        return f;
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_sale;
    }

    /**
     * Passed to TitleHelper when building each row's title; setPriceType changes it without
     * re-binding rows.
     */
    private int priceType = 1;
    /**
     * Whether a quantity decrease asks for authorization; rows whose authSale is 1 skip it
     * regardless.
     */
    private boolean needAuth = false;

    /**
     * Fills one recycled row. Every view whose state depends on the item is set on both branches,
     * so a reused holder does not keep anything from the item it showed before.
     */
    @Override
    protected void bindItemWithPosition(BaseViewHolder viewHolder, PreSaleItem data, int idx) {
        final PreSaleItem item = (PreSaleItem) data;
        final int position = idx;

        TextView returnTV = (TextView) viewHolder.getView(R.id.tv_return);
        returnTV.setVisibility(item.isReturn == 1 ? View.VISIBLE : View.GONE);

        //库存
        LinearLayout stockLayout = (LinearLayout) viewHolder.getView(R.id.ll_stock);
        TextView proStock = (TextView) viewHolder.getView(R.id.pro_stock);
        if (showStock) {
            stockLayout.setVisibility(View.VISIBLE);
            proStock.setText(MoneyFormat.formatDouble(item.stock));
        } else {
            stockLayout.setVisibility(View.GONE);
        }

        TextView tvIdx = (TextView) viewHolder.getView(R.id.tvIdx);
        // Rows are numbered counting down: with 5 items the row at index 0 shows "5." and the row
        // at index 4 shows "1.".
        tvIdx.setText((adapter.getItemCount() - idx) + ".");

        if (packMode) {
            FrameLayout fl_pack = (FrameLayout) viewHolder.getView(R.id.fl_pack);
            fl_pack.setVisibility(View.VISIBLE);
            final ImageView iv_pack = (ImageView) viewHolder.getView(R.id.iv_pack);
            final FrameLayout finalFl_pack = fl_pack;
            fl_pack.setOnClickListener(new PackClickListener(this, item, finalFl_pack, iv_pack, position));

            // A row counts as packed when its memo contains "pack"; a null or empty memo means
            // unpacked, and both views get the same selected state.
            if (!StringUtils.isEmpty(item.memo) && item.memo.contains("pack")) {//已包装
                iv_pack.setSelected(true);
                finalFl_pack.setSelected(true);
            } else {
                iv_pack.setSelected(false);
                finalFl_pack.setSelected(false);
            }
        } else {
            viewHolder.getView(R.id.fl_pack).setVisibility(View.GONE);
        }

        // The container is highlighted only for return items whose number is negative.
        if (item.number < 0 && item.isReturn == 1) {
            viewHolder.getView(R.id.container).setSelected(true);//选中颜色
        } else {
            viewHolder.getView(R.id.container).setSelected(false);//不选中颜色
        }


        ImageView icon = (ImageView) viewHolder.getView(R.id.pro_image);

        // The same drawable serves as both the loading image and the error image.
        int placeholdRes = R.drawable.placeholder2;
        if (dark) {
            placeholdRes = R.drawable.placeholder;
        }

        if (showSaleImage) {
            icon.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.pic)) {
                Glide.with(getActivity()).load(item.pic)
                        .placeholder(placeholdRes)
                        .error(placeholdRes)
                        .into(icon);
            } else {
                // Cancels any Glide load still pending on this recycled ImageView, so an earlier
                // row's picture cannot replace the placeholder later.
                Glide.clear(icon);
                icon.setImageResource(placeholdRes);
            }
        } else {
            icon.setVisibility(View.GONE);
        }


        //isGift 赠品图水印
        View iv_gift = viewHolder.getView(R.id.iv_gift);
        iv_gift.setVisibility(item.isGift == 1 ? View.VISIBLE : View.GONE);

        String productNumber = item.productNumber;
        // Returned items marked returnBad get "[x]" appended, so "A100" is shown as "A100[x]".
        if (item.isReturn == 1) {
            if (item.returnBad == 1) {
                productNumber += "[x]";
            }
        }

        TextView proTotal = (TextView) viewHolder.getView(R.id.pro_total);
        TextView tvPrice = (TextView) viewHolder.getView(R.id.pro_price);
        TextView proNumber = (TextView) viewHolder.getView(R.id.pro_product_number);
        TextView proName = (TextView) viewHolder.getView(R.id.pro_name);
        proName.setText(TitleHelper.combinedTitleForSaleItem(item, priceType, "\n"));
        tvPrice.setText(SaleCurrency.getInstance().formatAmount(item.price));
        proTotal.setText(SaleCurrency.getInstance().formatAmount(item.total));
        proNumber.setText(productNumber);

        TextView tv_unit_price = (TextView) viewHolder.getView(R.id.pro_unit_price);
        TextView tv_disc = (TextView) viewHolder.getView(R.id.pro_disc);
        tv_disc.setText("");
        // The discount label is emptied first and shown only while discountPercent is negative. It
        // gets text below only in the strike-through branch.
        tv_disc.setVisibility(item.discountPercent < 0 ? View.VISIBLE : View.GONE);
        // A struck-through reference price is shown when basePrice is not negative and the price
        // is below customPrice (when customPrice > 0) or below basePrice; customPrice takes
        // priority. Example: base 10, custom 12, price 9 shows 12; base 10, custom 0, price 8
        // shows 10; base 10, custom 0, price 10 hides it.
        if (!(item.basePrice < 0.0) && ((item.customPrice > 0.0 && item.price < item.customPrice) || item.price < item.basePrice)) {
            double dPrice = item.basePrice;
            if (item.customPrice > 0.0 && item.price < item.customPrice) {
                dPrice = item.customPrice;
            }

            tv_unit_price.setVisibility(View.VISIBLE);
            tv_unit_price.setText(SaleCurrency.getInstance().formatAmount(dPrice));
            tv_unit_price.getPaint().setAntiAlias(true);//抗锯齿
            // setFlags replaces all the paint's flags with exactly strike-through plus anti-alias.
            tv_unit_price.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

            if (item.discountPercent < 0) {//有折扣
                String discStr = "";
                // The percentage is written only when discountMoney is also negative; otherwise
                // the label stays visible but empty.
                if (item.discountMoney < 0) {
                    discStr = MoneyFormat.formatDigitToStr(item.discountPercent) + "%";
                }
                if (!StringUtils.isEmpty(discStr)) {
                    tv_disc.setText("[" + discStr + "]");
                    tv_disc.setTextColor(getResources().getColor(R.color.kRedColor));
                }
            }

        } else {
            tv_unit_price.setVisibility(View.GONE);
        }

        // Color and size are joined by a space only when a color is present: "Red" and "XL" give
        // "Red XL", a size alone gives "XL", and neither gives "".
        String colorAndSizeStr = "";
        if (!StringUtils.isEmpty(item.color) || !StringUtils.isEmpty(item.size)) {
            String colorStr = "";
            String sizeStr = "";
            if (!StringUtils.isEmpty(item.color)) {
                colorStr = item.color;
            }

            if (!StringUtils.isEmpty(colorStr)) {
                colorStr += " ";
            }

            if (!StringUtils.isEmpty(item.size)) {
                sizeStr = item.size;
            }

            colorAndSizeStr = colorStr + sizeStr;
        }

        TextView tv_color_size = (TextView) viewHolder.getView(R.id.pro_color_size);
        tv_color_size.setText(colorAndSizeStr);

        NumericEditor numberNE = (NumericEditor) viewHolder.getView(R.id.pro_num);
        boolean isEnable = true;

        // Editing is turned off for lines with a negative basePrice (the ones onItemClick offers
        // to cancel) and for gifts. Return rows ignore this and stay editable.
        if (item.basePrice < 0.0) {
            isEnable = false;
        }
        //赠品
        if (item.isGift == 1) {
            isEnable = false;
        }
        if (item.isReturn == 1) {
            numberNE.setInputEnabled(true);
            numberNE.setStepEnabled(true);
        } else {
            numberNE.setInputEnabled(isEnable);
            numberNE.setStepEnabled(isEnable);
        }

        //称重商品：可直接输入，不能加减数量
        if (item.needWeighted == 1) {
            numberNE.setInputEnabled(true);
            numberNE.setStepEnabled(false);
        }


        // BarcodeType constants are one-based, so the index is the constant minus 1. Any index
        // other than box, big bag or bag falls through to unitNumber.
        double specNumber = unitIndex == BarcodeType.BOX - 1 ? item.boxNumber : (unitIndex == BarcodeType.BIG_BAG - 1 ? item.bigBagNumber : (unitIndex == BarcodeType.BAG - 1 ? item.bagNumber : item.unitNumber));

        // This happens before setValue. Putting this row's value into a reused editor must not fire
        // the listener of the row it showed before.
        numberNE.clearListener();

        // The editor shows the quantity in the selected unit, not the combined item.number.
        numberNE.setValue(MoneyFormat.formatDouble(specNumber));
        {
            final NumericEditor finalNumberNE = numberNE;
            // unitIndex is a field and is read when the listener fires, not when the row was
            // bound. oldNumber is captured before applyNumber overwrites the field, so the dialog
            // and authorization handlers can restore it.
            numberNE.setValueListener((isAdd, nvalue) -> {
                double oldNumber = item.getSpecNumber(unitIndex);

                if (item.isReturn == 1) {
                    if (isAdd) {
                        finalNumberNE.setValue(MoneyFormat.formatDouble(nvalue));
                        finalNumberNE.getEditText().setSelection(finalNumberNE.getValue().length());

                        // Writes the new quantity at once and gets back the recalculated
                        // item.number, which decides the next step.
                        double qty = applyNumber(unitIndex, nvalue, item);
                        SoundHelper.playSoundForIndex(unitIndex);
                        // A return line keeps a negative number. If stepping up reaches zero or
                        // above, a returnBySoPrice item at exactly zero is deleted without asking.
                        // Any other item gets a non-cancelable dialog that either deletes the row
                        // or hands the old quantity to QuantityConfirmListener. Example: -3
                        // stepped to -2 is repriced directly, while -1 stepped to 0 opens the
                        // dialog.
                        if (qty >= 0) {
                            if (item.returnBySoPrice && qty == 0) {
                                deleteItem(position);
                                return;
                            }
                            final AlertDialog2 dialog = AlertDialog2.createConfirmWithListeners(
                                    getActivity(),
                                    getString(R.string.the_sales_quantity_are_you_sure_to_delete),
                                    new QuantityConfirmListener(this, finalNumberNE, oldNumber, item, position),
                                    new RemoveItemListener(this, position)
                            );
                            dialog.setCancelable(false);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.styleButton(2);
                            dialog.show();
                            return;
                        }
                        submitItem(item, position);
                    } else {//减
                        // Nothing is written to the item here; nvalue and the editor go to
                        // SaleItemResultCallback, which runs after AuthHelper.authorize.
                        AuthHelper authHelper = new AuthHelper();
                        authHelper.authorize(getActivity(),
                                mRxManager,
                                item.authSale == 1 ? false : needAuth,
                                new SaleItemResultCallback(this, item, position, nvalue, finalNumberNE));
                    }
                } else {
                    // On ordinary rows an increase needs no confirmation: it is written, sounded
                    // and repriced straight away.
                    if (isAdd) {
                        finalNumberNE.setValue(MoneyFormat.formatDouble(nvalue));
                        finalNumberNE.getEditText().setSelection(finalNumberNE.getValue().length());

                        applyNumber(unitIndex, nvalue, item);
                        SoundHelper.playSoundForIndex(unitIndex);
                        submitItem(item, position);
                    } else {//减
                        // Like the return case, but SaleQuantityConfirmListener also receives
                        // oldNumber so the earlier quantity is available after authorization.
                        AuthHelper authHelper = new AuthHelper();
                        authHelper.authorize(getActivity(),
                                mRxManager,
                                item.authSale == 1 ? false : needAuth,
                                new SaleQuantityConfirmListener(this, item, position, nvalue, finalNumberNE, oldNumber));
                    }
                }
            });
        }


        TextView proQty = (TextView) viewHolder.getView(R.id.pro_qty);
        proQty.setText("x" + MoneyFormat.formatDouble(item.number));
        // The text is set but the view is always hidden here; the visible count is proNumSimple,
        // controlled by showNumSimple.
        proQty.setVisibility(View.GONE);
        // The position is captured at bind time; deleteItem re-binds all rows, which refreshes
        // these positions after a removal.
        viewHolder.setRemoveListener(new SaleItemRemoveListener(this, position));


        TextView proNumSimple = (TextView) viewHolder.getView(R.id.pro_num_simple);
        proNumSimple.setText("x" + MoneyFormat.formatDouble(item.number));
        proNumSimple.setVisibility(showNumSimple ? View.VISIBLE : View.GONE);

        View tvLine = viewHolder.getView(R.id.theme_line);
        // Holds the theme's main text color so proStock can be colored after the branch.
        int textColor = 0;
        if (dark) {
            proName.setTextColor(getResources().getColor(R.color.dark_textColor));
            proNumber.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvPrice.setTextColor(getResources().getColor(R.color.dark_textColor));
            tv_color_size.setTextColor(getResources().getColor(R.color.dark_textColor));
            final NumericEditor finalNumberNE1 = numberNE;
            finalNumberNE1.getEditText().setTextColor(getResources().getColor(R.color.dark_textColor));
            proTotal.setTextColor(getResources().getColor(R.color.dark_textColor));
            proQty.setTextColor(getResources().getColor(R.color.dark_textColor));
            proNumSimple.setTextColor(getResources().getColor(R.color.dark_textColor));
            tv_unit_price.setTextColor(getResources().getColor(R.color.dark_textGreyColor));
            tvLine.setBackgroundResource(R.color.dark_lineColor);
            tvIdx.setBackgroundResource(R.drawable.shape_circle_dark);
            textColor = getResources().getColor(R.color.dark_textColor);
        } else {
            proName.setTextColor(getResources().getColor(R.color.bright_textColor));
            proNumber.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvPrice.setTextColor(getResources().getColor(R.color.bright_textColor));
            tv_color_size.setTextColor(getResources().getColor(R.color.bright_textColor));
            final NumericEditor finalNumberNE1 = numberNE;
            finalNumberNE1.getEditText().setTextColor(getResources().getColor(R.color.bright_textColor));
            proTotal.setTextColor(getResources().getColor(R.color.bright_textColor));
            proQty.setTextColor(getResources().getColor(R.color.bright_textColor));
            proNumSimple.setTextColor(getResources().getColor(R.color.bright_textColor));
            tv_unit_price.setTextColor(getResources().getColor(R.color.bright_textGreyColor));
            tvLine.setBackgroundResource(R.color.bright_lineColor);
            tvIdx.setBackgroundResource(R.drawable.shape_circle_bright);
            textColor = getResources().getColor(R.color.bright_textColor);
        }

        proStock.setTextColor(textColor);
    }

    /**
     * Reprices the edited item through PreSalePriceFunc and hands the result, with the row
     * position, to SaleItemTotalSubscriber. It is tracked by the presenter's rx manager.
     */
    public final void submitItem(PreSaleItem item, int position) {
        ((SalePresenter) mPresenter).getRxManage()
                .add(Observable.just(item)
                        .subscribeOn(Schedulers.newThread())
                        .map(new PreSalePriceFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new SaleItemTotalSubscriber(this, getContext(), position)));
    }

    /**
     * Stores qty in the field matching the unit index and recomputes item.number through calcQty.
     * It returns the total, not the per-unit value.
     */
    static double applyNumber(int index, double qty, PreSaleItem item) {
        if (index == BarcodeType.BOX - 1) {//箱
            item.boxNumber = qty;
        } else if (index == BarcodeType.BIG_BAG - 1) {//大包
            item.bigBagNumber = qty;
        } else if (index == BarcodeType.BAG - 1) {//小包
            item.bagNumber = qty;
        } else {//个
            item.unitNumber = qty;
        }
        item.number = item.calcQty();
        return item.number;
    }

    /**
     * Deletes the database record by id before removing the row at that position from the adapter
     * list. notifyDataSetChanged is needed because row numbers and the positions captured by
     * listeners shift once a row is removed.
     */
    final void deleteItem(int position) {
        KFTApplication.getInstance().playSoundError();
        PreSaleItem delItem = adapter.getItem(position);
        DBHelper.getInstance().deletePreSale(delItem.getId());
        adapter.getData().remove(position);
        adapter.notifyDataSetChanged();

        refreshSubtotal();
    }

    /**
     * Defaults to the single-unit quantity; it uses the same one-based-minus-one scheme as
     * applyNumber.
     */
    int unitIndex = BarcodeType.UNIT - 1;

    /**
     * Re-binds all rows so every editor shows the field for the new unit; before the adapter
     * exists only the field is set.
     */
    public final void setUnitIndex(int index) {
        unitIndex = index;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public boolean showNumSimple;

    public final void setPriceType(int price_type) {
        priceType = price_type;
    }

    public final void setShowNumSimple(boolean showNumSimple) {
        this.showNumSimple = showNumSimple;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected RxObservable createRequest() {
        // Uses one page of 2000, so a single load normally holds the whole pre-sale.
        return RxObservable.from(((SalePresenter) mPresenter).loadData(pageIndex, 2000));
    }

    @Override
    protected void lazyFetchData() {
        priceFormatter = new TitleHelper();

        KFTApplication.getInstance().getSettings();
        this.showSaleImage = com.brivofen.pos.db.SettingHelper.getSettingBoolean("PosShowSaleImage", true);
        super.lazyFetchData();
        setEmptyIcon(dark ? R.mipmap.box_dark : R.mipmap.box_bright);
        refreshSubtotal();
    }

    @Override
    public void onRefresh() {
        KFTApplication.getInstance().getSettings();
        this.showSaleImage = com.brivofen.pos.db.SettingHelper.getSettingBoolean("PosShowSaleImage", true);
        super.onRefresh();
    }

    public final void setNeedAuth(boolean needAuth) {
        this.needAuth = needAuth;
    }

    final void removeItem(int position) {
        deleteItem(position);
    }

    /**
     * The subtotal is not computed here; it only broadcasts the kft.act.refreshSubtotal action, so
     * it needs the fragment to be attached to an activity.
     */
    public final void refreshSubtotal() {
        Intent i = new Intent("kft.act.refreshSubtotal");
        getActivity().sendBroadcast(i);
    }


    public final void setListener(PreSaleItemListener listener) {
        this.listener = listener;
    }

    @Override
    protected final void onItemClick(int position) {
        PreSaleItem item = adapter.getItem(position);
        if (item.basePrice < 0.0) {
            String msg = getString(R.string.coupon_cancel) + "（" + item.productNumber + " " + SaleCurrency.getInstance().formatAmount(item.price) + "）";
            AlertDialog2.createWithButtonListeners(
                    getActivity(),
                    msg,
                    getString(R.string.close),
                    getString(R.string.confirm),
                    null,
                    new DeletePreSaleListener(this, item)
            ).show();
            return;
        }

        if (listener != null) {
            listener.onItemUpdated(item);
        }
    }

        /**
         * Any posted message, whatever its content, re-binds all visible rows.
         */
        public final void onEvent(Object message) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setPackMode(boolean packMode) {
        this.packMode = packMode;
    }

    /**
     * Returns at most the first 20 items. A longer list yields a subList view backed by the
     * adapter's list, so later changes to that list show through it; without an adapter an empty
     * list is returned.
     */
    public final List<PreSaleItem> getTopItems() {
        if (adapter != null) {
            if (adapter.getItemCount() > 20) {
                return adapter.getData().subList(0, 20);
            } else {
                return adapter.getData();
            }
        }
        return new ArrayList<>();
    }

}
