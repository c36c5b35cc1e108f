/*
 * Lists the pre-sale lines of the current sale, loading up to 2000 rows per page through the
 * presenter and passing each loaded batch to a listener. Each row shows a countdown index, a title
 * built from the product number and the helper's combined title, an optional red colour/size tag,
 * the total and a signed quantity. Clicking a negative-base-price line asks for confirmation
 * through a dialog. Any other click hands the item to the listener and stores the selected
 * position. Settings are re-read on first load and on refresh so the image toggle follows stored
 * preferences.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.api.ResData;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.presenter.SalePresenter;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;
import net.RxObservable;

/**
 * Rows arrive as Object and are cast to PreSaleItem on bind and click, so the presenter's data
 * must hold only PreSaleItem instances.
 */
public class HotelSaleFragment extends BaseListFragment<SalePresenter, Object> {
    PreSaleListener callback;
    Conf conf;
    public boolean showImage;
    private TitleHelper helper;
    /**
     * Default of 3 applies only when the fragment is not built through newInstance, which
     * overwrites it with the application's title mode.
     */
    private int titleMode = 3;
    private boolean hasDiscount;
    private boolean loaded = false;
    /**
     * Unit modes are the BarcodeType constants minus one; the default selects the plain unit.
     */
    private int unitMode = BarcodeType.UNIT - 1;
    private boolean packEnabled;

    /**
     * Fields are assigned directly on the instance, so a fragment created any other way keeps conf
     * null and titleMode at 3.
     */
    public static HotelSaleFragment newInstance() {
        HotelSaleFragment fragment = new HotelSaleFragment();
        fragment.conf = Conf.getConf();
        fragment.helper = new TitleHelper();
        fragment.titleMode = KFTApplication.getInstance().getShowTitleMode();
        return fragment;
    }

    @Override
    protected void lazyFetchData() {
        helper = new TitleHelper();
        KFTApplication.getInstance().getSettings();
        // True is passed as the fallback, so images are shown unless the setting says otherwise.
        showImage = SettingHelper.getSettingBoolean("PosShowSaleImage", true);

        super.lazyFetchData();
        setEmptyIcon(R.mipmap.box_bright);

        // Broadcasts the subtotal refresh action after the list load is started.
        sendRefreshSubtotal();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_sale_hotel;
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();

        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
    }

    @Override
    protected RxObservable createRequest() {
        // Requests the current pageIndex with a page size of 2000.
        return RxObservable.from(((SalePresenter) mPresenter).loadData(pageIndex, 2000));
    }

    @Override
    public void onDataLoaded(Object obj) {
        ResData<PreSaleData> res = (ResData<PreSaleData>) obj;
        List<PreSaleItem> items = new ArrayList<>();
        // Missing or empty data yields an empty list and clears hasDiscount, so the callback
        // always receives a non-null list.
        if (res != null && res.data != null && !ListUtils.isEmpty(res.data.data)) {
            this.hasDiscount = res.data.hasDiscount;
            items = res.data.data;
        } else {
            this.hasDiscount = false;
        }

        if (callback != null) {
            callback.onItemsChanged(items);
        }

        // Adapter is redrawn after the callback so bindings read the updated hasDiscount.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Runs PreSaleSaveFunc on a new thread, then delivers its result on the main thread to
     * PreSaleTotalSubscriber with the row position; the subscription is registered with the
     * presenter's RxManage.
     */
    public void processItem(final PreSaleItem item, final int pos) {
        ((SalePresenter) mPresenter).getRxManage().add(Observable.just(item)
                .subscribeOn(Schedulers.newThread())
                .map(new PreSaleSaveFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PreSaleTotalSubscriber(this, getContext(), pos))
        );
    }

    @Override
    protected void bindItemWithPosition(BaseViewHolder holder, Object object, final int pos) {
        final PreSaleItem item = (PreSaleItem) object;

        // Index counts down: with 5 items, position 0 shows "5." and position 4 shows "1.".
        holder.setText(R.id.tvIdx, adapter.getItemCount() - pos + ".");
        holder.getView(R.id.container).setSelected((item.isReturn == 1));
        // The pack toggle is wired only if enablePackMode was called before binding.
        if (packEnabled) {
            final ImageView packImage = ((ImageView) holder.getView(R.id.iv_pack));
            packImage.setOnClickListener(new PackToggleClickListener(this, item, packImage, pos));

            // The pack icon is selected when the memo contains "pack", and it is reset otherwise
            // because views are recycled.
            if (!StringUtils.isEmpty(item.memo) && item.memo.contains("pack")) {
                packImage.setSelected(true);
            } else {
                packImage.setSelected(false);
            }
        }

        if (showImage) {
            holder.loadImage(getContext(), item.pic);
        }
        holder.getView(R.id.pro_image).setVisibility(showImage ? View.VISIBLE : View.GONE);

        // A non-empty pic URL loads through Glide with ic_picture as placeholder and error image;
        // an empty pic shows ic_picture directly.
        ImageView proImage = (ImageView) holder.getView(R.id.pro_image);
        if (showImage) {
            proImage.setVisibility(View.VISIBLE);

            if (!StringUtils.isEmpty(item.pic)) {
                Glide.with(getActivity())
                        .load(item.pic)
                        .placeholder(R.drawable.ic_picture)
                        .error(R.drawable.ic_picture)
                        .into(proImage);
            } else {
                proImage.setImageResource(R.drawable.ic_picture);
            }
        } else {
            proImage.setVisibility(View.GONE);
        }

        String proName = item.productNumber;

        // Lines that are both returned and bad get "[x]" appended, e.g. "A12" becomes "A12[x]"
        // before the "/" and combined title follow.
        if (item.isReturn == 1 && item.returnBad == 1) {
            proName = item.productNumber + "[x]";
        }

        proName += "/";
        proName += TitleHelper.combinedTitleForSaleItem(item, this.titleMode, "/");

        CharSequence text = proName;

        // Colour and size join with "/": colour "Red" and size "L" give "Red/L"; only size "L"
        // gives "L"; neither leaves an empty string and no tag.
        String extraTitle = StringUtils.isEmpty(item.color) ? "" : item.color;
        if (!StringUtils.isEmpty(item.size)) {
            if (!StringUtils.isEmpty(extraTitle)) {
                extraTitle += "/";
            }
            extraTitle += item.size;
        }

        TextView proNameTxv = (TextView) holder.getView(R.id.pro_name);
        if (extraTitle.length() > 0) {
            // The tag is prepended, so start is 0 and the red span covers just the brackets:
            // "[Red/L]" spans characters 0 to 7.
            String redTxt1 = "[" + extraTitle + "]";
            String s = redTxt1 + proName;
            int start = s.indexOf(redTxt1);
            int endPos = redTxt1.length() + start;
            Spannable spanText = new SpannableString(s);
            spanText.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.kRedColor)),
                    start, endPos, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

            text = spanText;
        }
        proNameTxv.setText(text);
        holder.setText(R.id.pro_total, SaleCurrency.getInstance().formatAmount(item.total));

        if (!(item.basePrice < 0) && item.price < item.basePrice && this.hasDiscount) {
            String discountStr = null;
            if (item.discountMoney < 0) {
                discountStr = SaleCurrency.getInstance().formatAmount(item.discountMoney) + "\n" + MoneyFormat.formatDigitToStr(item.discountPercent) + "%";
            }

            if (!StringUtils.isEmpty(discountStr)) {
            }
        }

        double price = item.basePrice;
        int ratio = item.needWeighted;
        if (unitMode == BarcodeType.BOX - 1) {
            price = (double) item.boxNumber;
        } else if (unitMode == BarcodeType.BIG_BAG - 1) {
            price = (double) item.bigBagNumber;
        } else if (unitMode == BarcodeType.BAG - 1) {
            price = (double) item.bagNumber;
        } else {
            price = (double) item.unitNumber;
        }

        // Quantity shows as "x" plus the formatted number, in red when negative, e.g. a return of
        // -2.
        TextView qtyView = (TextView) holder.getView(R.id.pro_qty);
        qtyView.setText("x" + MoneyFormat.formatDouble(item.number));
        qtyView.setTextColor(getResources().getColor(item.number < 0 ? R.color.colorRed : R.color.textColor));
    }

    public void setCallback(PreSaleListener callback) {
        this.callback = callback;
    }

    @Override
    protected void onItemClick(int position) {
        final PreSaleItem item = (PreSaleItem) adapter.getItem(position);

        // A negative base price marks a coupon-style line; the message appends its product number
        // and formatted price in full-width brackets. Only the confirm button has a listener,
        // which deletes the item.
        if (item.basePrice < 0) {
            String dialogMessage = getString(R.string.coupon_cancel);
            dialogMessage = dialogMessage + "（" + item.productNumber + " " + SaleCurrency.getInstance().formatAmount(item.price) + "）";

            AlertDialog2 dialog = AlertDialog2.createWithButtonListeners(getActivity(),
                    dialogMessage,
                    getString(R.string.close),
                    getString(R.string.confirm),
                    null,
                    new PreSaleDeleteDialogListener(this, item)
            );
            dialog.show();
        } else {
            if (callback != null) {
                callback.onItemChanged(item);
            }

            // Other lines notify the listener, and the whole list is redrawn after the selected
            // position is stored.
            selectedPosition = position;
            adapter.notifyDataSetChanged();
        }
    }

    public void enablePackMode() {
        packEnabled = true;
    }

    /**
     * Stays -1 until a non-coupon row is clicked.
     */
    private int selectedPosition = -1;

    public void sendRefreshSubtotal() {
        Intent intent = new Intent("kft.act.refreshSubtotal");
        // Needs an attached activity; getActivity returns null once the fragment is detached.
        getActivity().sendBroadcast(intent);
    }

    public List<PreSaleItem> getItems() {
        // Returns the adapter's own data list, not a copy, when the adapter exists.
        if (adapter != null)
            return adapter.getData();

        return new ArrayList<>();
    }

    @Override
    public void onRefresh() {
        // Settings are reloaded before super.onRefresh so a changed image setting applies when
        // rows are rebound.
        KFTApplication.getInstance().getSettings();

        showImage = SettingHelper.getSettingBoolean("PosShowSaleImage", true);

        super.onRefresh();
    }
}
