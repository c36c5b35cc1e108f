/*
 * Shows the pre-sale items in a list and lets the user edit each row's quantity for the selected
 * package spec. Rows come from SalePresenter.loadData in pages of 2000, and binding sets prices,
 * icons, theme colours and a NumericEditor. Its listener writes the edited quantity into the item
 * and recomputes the total number. It then asks for authorisation, checks stock over the network,
 * confirms removal of a return, or reprices the row through printSaleItem. Loading and removals
 * send the refreshSubtotal broadcast, and host code tunes rows through setSpecIndex,
 * setDisplayMode, setAuthRequired and setShowSecondQty.
 */
package com.brivofen.pos.ui.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.GroupPriceBean;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.AuthHelper;
import com.brivofen.pos.ui.presenter.SalePresenter;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.widget.NumericEditor;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import com.bumptech.glide.Glide;
import net.RxObservable;

public class WholesaleFragment extends BaseListFragment<SalePresenter, PreSaleItem> {

    /**
     * Index of the package spec shown and edited in every row; it is compared against BarcodeType
     * type values minus one, and 0 hides the bracketed spec count.
     */
    int specIndex;
    /**
     * Passed to TitleHelper.combinedTitleForSaleItem to choose how the row title is built; it
     * stays 1 until setDisplayMode changes it.
     */
    private int displayMode = 1;
    public boolean showSaleImage;//显示销售图片
    public boolean showSecondQty;//显示第2数量
    private TitleHelper productNameFormatter;
    /**
     * When true, quantity edits go through AuthHelper with authorisation required, except for
     * items whose authSale is 1, which never require it.
     */
    private boolean authRequired = false;
    /**
     * Fixed once in newInstance; picks placeholders, text colours, line colour and the empty-list
     * icon.
     */
    private boolean darkMode;

    private GroupPriceBean groupPrice;
    /**
     * Receives taps on rows whose basePrice is not negative; while it is null such taps do
     * nothing.
     */
    private PreSaleItemCallback itemClickListener;

    /**
     * Its mSaleVerifyOverSale flag decides whether a confirmed quantity is checked against stock
     * over the network before repricing.
     */
    Conf saleConfig;

    public static WholesaleFragment newInstance() {
        // Create instances through this factory: saleConfig and darkMode are assigned only here,
        // and every confirmed edit reads saleConfig.
        Conf conf = Conf.getConf();
        WholesaleFragment fragment = new WholesaleFragment();
        fragment.saleConfig = conf;
        fragment.darkMode = KFTApplication.getInstance().isDark();
        return fragment;
    }

    @Override
    protected void lazyFetchData() {
        productNameFormatter = new TitleHelper();
        KFTApplication.getInstance().getSettings();
        // The sale-image setting (default true) is read before super.lazyFetchData runs, and the
        // refreshSubtotal broadcast is sent after it.
        showSaleImage = SettingHelper.getSettingBoolean("PosShowSaleImage", true);
        super.lazyFetchData();
        setEmptyIcon(darkMode ? R.mipmap.box_dark : R.mipmap.box_bright);
        sendRefreshBroadcast();
    }

    @Override
    public void onRefresh() {
        KFTApplication.getInstance().getSettings();

        // Re-reading PosShowSaleImage on each refresh lets a changed setting take effect without
        // recreating the fragment.
        showSaleImage = SettingHelper.getSettingBoolean("PosShowSaleImage", true);
        super.onRefresh();
    }

    @Override
    protected final int getItemLayoutId() {
        return R.layout.item_wholesale;
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder holder, PreSaleItem obj, int position) {
        PreSaleItem item = (PreSaleItem) obj;

        TextView viewReturn = (TextView) holder.getView(R.id.tv_return);
        viewReturn.setVisibility((item.isReturn == 1 ? View.VISIBLE : View.GONE));

        TextView viewPosition = (TextView) holder.getView(R.id.tvIdx);
        if (adapter != null) {
            // Rows are numbered in reverse: with 5 items, position 0 shows "5." and position 4
            // shows "1.".
            viewPosition.setText((adapter.getItemCount() - position) + ".");
        }

        int iconResId = 0;
        // The package icon comes from groupPriceCode matched case-insensitively against the Bag,
        // BigBag and Box labels; an empty or unmatched code leaves iconResId at 0 and hides the
        // icon.
        if (!StringUtils.isEmpty(item.groupPriceCode)) {
            if (item.groupPriceCode.equalsIgnoreCase(PackageUnit.Bag.getLabel())) {
                iconResId = R.mipmap.bag;
            } else if (item.groupPriceCode.equalsIgnoreCase(PackageUnit.BigBag.getLabel())) {
                iconResId = R.mipmap.big_bag;
            } else if (item.groupPriceCode.equalsIgnoreCase(PackageUnit.Box.getLabel())) {
                iconResId = R.mipmap.box;
            }
        }
        ImageView iv = (ImageView) holder.getView(R.id.iv_spec_icon);
        if (iconResId == 0) {
            iv.setVisibility(View.GONE);
        } else {
            iv.setVisibility(View.VISIBLE);
            holder.setImageResource2(R.id.iv_spec_icon, iconResId);
        }

        // Only a return with a negative number marks the container as selected; every other row is
        // explicitly unselected so a reused holder does not keep an old state.
        if (item.number < 0D && item.isReturn == 1) {
            holder.getView(R.id.container).setSelected(true);
        } else {
            holder.getView(R.id.container).setSelected(false);
        }

        ImageView ivProImage = (ImageView) holder.getView(R.id.pro_image);
        int plcResourceId = (darkMode) ? R.drawable.placeholder : R.drawable.placeholder2;
        if (showSaleImage) {
            ivProImage.setVisibility(View.VISIBLE);
            if (!StringUtils.isEmpty(item.pic)) {
                Glide.with(getActivity()).load(item.pic)
                        .placeholder(plcResourceId)
                        .error(plcResourceId)
                        .into(ivProImage);
            } else {
                // Glide.clear cancels any load still pending for this reused ImageView, so an old
                // picture cannot replace the placeholder later.
                Glide.clear(ivProImage);
                ivProImage.setImageResource(plcResourceId);
            }
        } else {
            ivProImage.setVisibility(View.GONE);
        }

        View ivGift = holder.getView(R.id.iv_gift);
        ivGift.setVisibility(item.isGift == 1 ? View.VISIBLE : View.GONE);

        TextView tvProductTotal = (TextView) holder.getView(R.id.pro_total);
        TextView tvProductPrice = (TextView) holder.getView(R.id.pro_price);
        TextView tvProductNumber = (TextView) holder.getView(R.id.pro_product_number);

        TextView tvProductName = (TextView) holder.getView(R.id.pro_name);
        String title = TitleHelper.combinedTitleForSaleItem(item, displayMode, "\n");
        tvProductName.setText(title);

        SaleCurrency.getInstance();
        String itemPrice = SaleCurrency.formatAmount(item.price);
        tvProductPrice.setText(itemPrice);
        SaleCurrency.getInstance();
        String itemTotal = SaleCurrency.formatAmount(item.total);
        tvProductTotal.setText(itemTotal);

        String number = item.productNumber;
        // A return flagged returnBad gets "[x]" appended to its product number.
        if (item.isReturn == 1 && item.returnBad == 1) {
            number += "[x]";
        }
        tvProductNumber.setText(number);

        TextView tvUnitPrice = (TextView) holder.getView(R.id.pro_unit_price);
        TextView tvProDisc = (TextView) holder.getView(R.id.pro_disc);
        // The discount label is cleared on every bind and is visible whenever discountPercent is
        // negative, but it only gets text in the struck-through branch below.
        tvProDisc.setText("");
        tvProDisc.setVisibility(item.discountPercent < 0 ? View.VISIBLE : View.GONE);

        // A struck-through earlier price shows when basePrice is not negative and price is below
        // customPrice (when customPrice is positive) or below basePrice; e.g. basePrice 10,
        // customPrice 8, price 7 shows 8, and with customPrice 0 it shows 10.
        if (!(item.basePrice < 0)
                && ((item.customPrice > 0 && item.price < item.customPrice)
                    || (item.price < item.basePrice))) {
            double prePrice = item.customPrice > 0 && item.price < item.customPrice
                    ? item.customPrice
                    : item.basePrice;
            tvUnitPrice.setVisibility(View.VISIBLE);
            SaleCurrency.getInstance();
            tvUnitPrice.setText(SaleCurrency.formatAmount(prePrice));
            tvUnitPrice.getPaint().setAntiAlias(true);
            // setFlags replaces the paint flags, leaving only strike-through and anti-aliasing
            // set.
            tvUnitPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
            if (item.discountPercent < 0) {
                String disc = null;
                // The percentage is only filled in when discountMoney is also negative; otherwise
                // disc stays null and the label keeps its empty text.
                if (item.discountMoney < 0) {
                    disc = MoneyFormat.formatDigitToStr(item.discountPercent);
                    disc += "%";
                }
                if (!StringUtils.isEmpty(disc)) {
                    tvProDisc.setText("[" + disc + "]");
                    tvProDisc.setTextColor(getResources().getColor(R.color.kRedColor));
                }
            }
        } else {
            tvUnitPrice.setVisibility(View.GONE);
        }

        String color = "";
        // Colour and size are joined by one space, e.g. Red and L give "Red L"; a size alone gives
        // "L", and neither gives an empty string.
        if (!StringUtils.isEmpty(item.color) || !StringUtils.isEmpty(item.size)) {

            if (StringUtils.isEmpty(item.color)) {
                color = "";
            } else {
                color = item.color;
            }
            if (!StringUtils.isEmpty(color)) {
                color += " ";
            }
            if (!StringUtils.isEmpty(item.size)) {
                color += item.size;
            }
        }
        TextView tvColor = (TextView) holder.getView(R.id.pro_color_size);
        tvColor.setText(color);

        //规格数量
        TextView tvNumber = (TextView) holder.getView(R.id.pro_spec_number);
        // A non-zero specIndex shows the item's count for that spec in brackets.
        if (specIndex != 0) {
            tvNumber.setVisibility(View.VISIBLE);
            tvNumber.setText("[" + MoneyFormat.formatDouble(item.getSpecNumber(specIndex)) + "]");
        } else {
            tvNumber.setVisibility(View.GONE);
        }

        //数量编辑
        NumericEditor numEditor = (NumericEditor) holder.getView(R.id.pro_num);

        // Rows with a negative basePrice, gifts and returns are not editable.
        boolean canEdit = true;
        if (item.basePrice < 0) {
            canEdit = false;
        }
        if (item.isGift == 1) {
            canEdit = false;
        }
        if (item.isReturn == 1) {
            canEdit = false;
        }

        // Returns still get both buttons selected, unlike the canEdit path; weighed items then
        // override either state with minus selected and plus not.
        if (item.isReturn == 1) {
            numEditor.setMinusSelected(true);
            numEditor.setPlusSelected(true);
        } else {
            numEditor.setMinusSelected(canEdit);
            numEditor.setPlusSelected(canEdit);
        }

        if (item.needWeighted == 1) {
            numEditor.setMinusSelected(true);
            numEditor.setPlusSelected(false);
        }
        double value = 0D;
        // The shown value is the quantity field that matches specIndex, falling back to
        // unitNumber; this mapping must match setItemQuantity, which writes the same fields.
        if (specIndex == BarcodeType.boxType - 1) {
            value = item.boxNumber;
        } else if (specIndex == BarcodeType.bigBagType - 1) {
            value = item.bigBagNumber;
        } else if (specIndex == BarcodeType.bagType - 1) {
            value = item.bagNumber;
        } else {
            value = item.unitNumber;
        }
        numEditor.setAllowZero(true);
        numEditor.disableFocus();
        numEditor.setValue(MoneyFormat.formatDouble(value));
        // confirmed separates a finished entry from one that first goes through authorisation, and
        // return rows take a separate path from normal rows.
        numEditor.setValueListener((confirmed, quantity) -> {
            // Read before any write so the callbacks get the spec count as it was before this
            // edit.
            double oldSpecNumber = item.getSpecNumber(specIndex);
            if (item.isReturn == 1) {
                if (!confirmed) {
                    // Authorisation is skipped when the item's authSale is 1; otherwise
                    // authRequired decides.
                    boolean needAuth = item.authSale == 1 ? false : authRequired;
                    AuthHelper authHelper = new AuthHelper();
                    authHelper.authorize(getActivity(), mRxManager, needAuth,
                            new WholesaleQuantityInputCallback(this, item, position, quantity, numEditor));
                } else {
                    numEditor.setValue(MoneyFormat.formatDouble(quantity));
                    numEditor.getEditText().setSelection(numEditor.getValue().length());
                    double newValue = setItemQuantity(specIndex, quantity, item);
                    SoundHelper.playSoundForIndex(specIndex);

                    // For a return, a recomputed total of zero or more, e.g. a return cleared to
                    // 0, asks whether to delete the row; the dialog ignores back and outside taps,
                    // so the user must pick a button. A negative total is repriced instead.
                    if (newValue >= 0) {
                        AlertDialog2 alertDialog2 = AlertDialog2.createConfirmWithListeners(getActivity(),
                                getString(R.string.the_sales_quantity_are_you_sure_to_delete),
                                new WholesaleQuantityConfirmListener(this, numEditor, oldSpecNumber, item, position),
                                new WholesaleRemoveItemListener(this, position));
                        alertDialog2.setCancelable(false);
                        alertDialog2.setCanceledOnTouchOutside(false);
                        alertDialog2.styleButton(2);
                        alertDialog2.show();
                    } else {
                        printSaleItem(item, position);
                    }
                }
                // Return rows stop here and never reach the stock check below.
                return;
            }

            if (confirmed) {
                // With over-sale checking on and no network, an alert is shown and the quantity
                // stays unchanged, since setItemQuantity has not run yet.
                if (saleConfig.mSaleVerifyOverSale) {
                    if (!NetUtil.isNetworkAvailable(getActivity())) {
                        showAlert(getString(R.string.no_network));
                        return;
                    }
                }

                // The quantity is written before the stock check, which receives the new total.
                double newValue = setItemQuantity(specIndex, quantity, item);

                if (saleConfig.mSaleVerifyOverSale) {
                    long id = item.productId;
                    // specIndex is copied so the asynchronous check uses the spec of this edit
                    // even if setSpecIndex changes it in the meantime.
                    int specIdx = specIndex;
                    mRxManager.add(Observable.just(id)
                            .map(new StockQtyAdjustFunc(this, newValue, item, quantity, specIdx))
                            .compose(RxSchedulers.applySchedulers())
                            .subscribe(new VerifyOverSaleSubscriber(this, getContext(), getContext().getString(R.string.verifying_inventory))));
                } else {
                    // Without stock checking, the editor shows the typed value with the cursor at
                    // its end, a sound for the spec plays and the row is repriced.
                    numEditor.setValue(MoneyFormat.formatDouble(quantity));
                    numEditor.getEditText().setSelection(numEditor.getValue().length());
                    SoundHelper.playSoundForIndex(specIndex);

                    printSaleItem(item, position);
                }
            } else {
                // Unconfirmed edits of normal rows go through AuthHelper, and the callback gets
                // the old spec count along with the new quantity.
                boolean needAuth = item.authSale == 1 ? false : authRequired;
                AuthHelper authHelper = new AuthHelper();
                authHelper.authorize(getActivity(), mRxManager, needAuth,
                        new WholesaleQuantityCheckCallback(this, item, position, quantity, numEditor, oldSpecNumber));
            }
        });

        TextView tvQty = (TextView) holder.getView(R.id.pro_qty);
        // Both quantity labels show item.number, e.g. "[x3]" and "x3"; the second is shown only
        // when showSecondQty is set.
        tvQty.setText("[x" + MoneyFormat.formatDouble(item.number) + "]");

        TextView tvQty2 = (TextView) holder.getView(R.id.pro_qty2);
        tvQty2.setText("x" + MoneyFormat.formatDouble(item.number));
        tvQty2.setVisibility(showSecondQty ? View.VISIBLE : View.GONE);

        View themeLine = holder.getView(R.id.theme_line);

        // Theme colours are set on every bind in both branches, so reused holders never keep the
        // other theme's colours.
        int resId;
        if (darkMode) {
            tvProductName.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvProductNumber.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvProductPrice.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvNumber.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvColor.setTextColor(getResources().getColor(R.color.dark_textColor));
            numEditor.getEditText().setTextColor(getResources().getColor(R.color.dark_textColor));
            tvProductTotal.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvQty.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvQty2.setTextColor(getResources().getColor(R.color.dark_textColor));
            tvUnitPrice.setTextColor(getResources().getColor(R.color.dark_textGreyColor));
            themeLine.setBackgroundResource(R.color.dark_lineColor);
            resId = R.drawable.shape_circle_dark;
        } else {
            tvProductName.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvProductNumber.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvProductPrice.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvNumber.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvColor.setTextColor(getResources().getColor(R.color.bright_textColor));
            numEditor.getEditText().setTextColor(getResources().getColor(R.color.bright_textColor));
            tvProductTotal.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvQty.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvQty2.setTextColor(getResources().getColor(R.color.bright_textColor));
            tvUnitPrice.setTextColor(getResources().getColor(R.color.bright_textGreyColor));
            themeLine.setBackgroundResource(R.color.bright_lineColor);
            resId = R.drawable.shape_circle_bright;
        }
        viewPosition.setBackgroundResource(resId);
    }

    //按规格写入数量，返回重新计算的总数量
    static double setItemQuantity(int specIndex, double quantity, PreSaleItem item) {
        // E.g. specIndex equal to BarcodeType.boxType - 1 sets boxNumber; an index matching none
        // of the three types writes unitNumber. item.number is then replaced by calcQty's result.
        if (specIndex == BarcodeType.boxType - 1) {
            item.boxNumber = quantity;
        } else if (specIndex == BarcodeType.bigBagType - 1) {
            item.bigBagNumber = quantity;
        } else if (specIndex == BarcodeType.bagType - 1) {
            item.bagNumber = quantity;
        } else {
            item.unitNumber = quantity;
        }
        item.number = item.calcQty();
        return item.number;
    }

    static final void dismissDialog(DialogInterface dialog) {
        dialog.dismiss();
    }

    @Override
    protected final void onItemClick(int position) {
        PreSaleItem item = adapter.getItem(position);
        // A row with a negative basePrice opens a dialog with the coupon_cancel text, product
        // number and price, where confirm removes the row and close has no listener; other rows go
        // to itemClickListener if one is set.
        if (item.basePrice < 0) {
            String title = getString(R.string.coupon_cancel);
            String productNumber = item.productNumber;
            SaleCurrency.getInstance();
            String tips = title + "（" + productNumber + " " + SaleCurrency.formatAmount(item.price) + "）";
            AlertDialog2 alertDialog2 = AlertDialog2.createWithButtons(getActivity(),
                    tips,
                    getString(R.string.close),
                    getString(R.string.confirm),
                    null,
                    new WholesaleRemoveItemListener(this, position));
            alertDialog2.show();
        } else {
            if (itemClickListener != null) {
                itemClickListener.onItemSelected(item);
            }
        }
    }

    @Override
    protected RxObservable createRequest() {
        // Requests 2000 items for the current pageIndex.
        return RxObservable.from(((SalePresenter) mPresenter).loadData(pageIndex, 2000));
    }

    public final void setItemClickListener(PreSaleItemCallback listener) {
        itemClickListener = listener;
    }

    //布局显示修改
    public final void setDisplayMode(int displayMode) {
        // The new mode is only used when rows are next bound; unlike setSpecIndex, no rebind is
        // triggered here.
        this.displayMode = displayMode;
    }

    //设置规格显示
    public final void setSpecIndex(int specIndex) {
        this.specIndex = specIndex;
        // Rebinding all rows switches every row to the new spec's value; before the adapter exists
        // only the field is stored.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void setAuthRequired(boolean authRequired) {
        this.authRequired = authRequired;
    }

    public final void setGroupPrice(GroupPriceBean groupPrice) {
        this.groupPrice = groupPrice;
    }

    public final void setShowSecondQty(boolean showQty) {
        showSecondQty = showQty;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void printSaleItem(PreSaleItem item, int position) {
        ((SalePresenter) mPresenter).getRxManage()
                .add(Observable.just(item)
                        .subscribeOn(Schedulers.newThread())
                        .map(new PreSaleItemPriceFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new WholesaleItemTotalSubscriber(this, getContext(), position)));
    }


    public final void sendRefreshBroadcast() {
        // Broadcasts kft.act.refreshSubtotal so receivers registered for that action can recompute
        // the subtotal.
        getActivity().sendBroadcast(new Intent("kft.act.refreshSubtotal"));
    }

    public final List<PreSaleItem> getItemList() {
        // Returns the adapter's own list, the one removeItem removes from, or a new empty list
        // before the adapter exists.
        if (adapter != null) {
            return adapter.getData();
        }
        return new ArrayList<>();
    }

    @Override
    public final void onDataLoaded(Object o) {
        ResData response = (ResData) o;
        if (response != null && response.data != null
                && !ListUtils.isEmpty(((PreSaleData) response.data).data)) {
            if (itemClickListener != null) {
                return;
            }
        } else if (itemClickListener != null) {
            new ArrayList<>();
        }
    }

    static void removeItem(WholesaleFragment fragment, int position) {
        // Plays the error sound, has the presenter remove the item, then drops it from the adapter
        // list; the item must be read before the list removal shifts later positions, and the
        // refresh broadcast is sent even when there is no adapter.
        KFTApplication.getInstance().playSoundError();
        if (fragment.adapter != null) {
            ((SalePresenter) fragment.mPresenter).removePreSale(fragment.adapter.getItem(position));
            fragment.adapter.getData().remove(position);
            fragment.adapter.notifyDataSetChanged();
        }
        fragment.sendRefreshBroadcast();
    }

    static void showAlertFor(WholesaleFragment fragment, String message) {
        // Static entry point that lets static code show an alert on a given fragment.
        fragment.showAlert(message);
    }

    void showAlert(String message) {
        // Shows the message in a dialog with a single yes button handled by
        // WholesaleDismissListener.instance.
        AlertDialog2 alertDialog = AlertDialog2.createWithButton(getActivity(),
                message,
                getString(R.string.yes),
                WholesaleDismissListener.instance);
        alertDialog.setMessage(message);
        alertDialog.show();
    }


}
