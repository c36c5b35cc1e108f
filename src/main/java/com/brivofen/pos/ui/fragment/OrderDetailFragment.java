/*
 * Shows the lines of one sale order, all fetched in a single request. Each row can carry the
 * single highlight, and has a checkbox that belongs to a separate multi-selection set. newInstance
 * or setParams supply the order id, image flag and currency, which createRequest and
 * bindItemWithPosition read. Taps move the highlight and report the item and the checked count to
 * a DetailSelectionListener. selectAll and onRefresh change or empty the checked set, and
 * onRefresh also reports the new count of 0.
 */
package com.brivofen.pos.ui.fragment;

import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.baselist.RecycleViewAdapter;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.ColorDividerItemDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import net.RxObservable;
import com.brivofen.pos.ui.presenter.OrderDetailPresenter;

public class OrderDetailFragment extends BaseListFragment<OrderDetailPresenter, SaleOrderDetail> {
    //销售单id
    private long saleOrderId;
    private boolean showImage;

    //1：标题1，2标题2，3：标题1+标题2
    private int titleMode = 1;

    //是否可选
    private boolean selectable = true;

    //全部选中
    private boolean allSelected = false;

    TitleHelper productFormatter;

    DetailSelectionListener selectionListener;

    /**
     * Puts the order id and image flag into the arguments bundle and also straight into the fields
     * that are read later. Currency is not set here, so setParams or the public currency field
     * must supply it before rows bind, because binding reads currency.decimals.
     */
    public static OrderDetailFragment newInstance(long saleOrderId) {
        KFTApplication.getInstance().getSettings();
        boolean isShowImg = SettingHelper.getSettingBoolean("PosShowOrderImage", true);

        OrderDetailFragment f = new OrderDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("saleOrderId", saleOrderId);
        bundle.putBoolean("isShowImg", isShowImg);
        f.setArguments(bundle);
        f.saleOrderId = saleOrderId;
        f.showImage = isShowImg;
        f.productFormatter = new TitleHelper();
        return f;
    }

    /**
     * Swaps the order, currency and image flag, then reloads through onRefresh, which also empties
     * the checked set and reports 0.
     */
    public final void setParams(long saleOrderId, CurrencyBean currency, boolean showImg) {
        this.saleOrderId = saleOrderId;
        this.currency = currency;
        this.showImage = showImg;
        onRefresh();
    }

    public void setListener(DetailSelectionListener l) {
        selectionListener = l;
    }

    /**
     * True checks every current row, skipping indexes already in the set so none is added twice;
     * false empties the set. All rows are redrawn so the checkboxes follow, but the selection
     * listener is not told the new count here.
     */
    public void selectAll(boolean b) {
        allSelected = b;
        if (allSelected) {
            for (int i = 0; i < adapter.getItemCount(); i++) {
                if (!adapter.getSelectedPositions().contains(i)) {
                    adapter.addSelected(i);
                }
            }
        } else {
            adapter.getSelectedPositions().clear();
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_order_detail;
    }

    @Override
    protected void initLayoutManager() {
        super.initLayoutManager();
        getRecyclerView().addItemDecoration(new ColorDividerItemDecoration(getResources().getColor(R.color.lineColor)));
        getRecyclerView().setLoadMoreEnabled(false);
    }

    @Override
    protected RxObservable createRequest() {
        // Asks for up to 9999 lines on one pageIndex, so the whole order loads at once. That is why
        // load-more is turned off in initRecyclerView.
        return RxObservable.from(OrderApi.getInstance().getOrderDetails(saleOrderId, pageIndex, 9999));
    }

    /**
     * Left empty because rows are filled in bindItemWithPosition, which has the position that the
     * highlight and checkbox need.
     */
    @Override
    protected void bindItem(BaseViewHolder baseViewHolder, SaleOrderDetail o) {

    }

    public CurrencyBean currency;

    @Override
    protected void bindItemWithPosition(BaseViewHolder holder, SaleOrderDetail item, int pos) {
        SaleOrderDetail d = (SaleOrderDetail) item;
        // The background marks the single selected position, while the checkbox reflects the
        // separate checked set; both reads allow for a null adapter.
        holder.getView(R.id.container).setBackground(
                (adapter != null && pos == adapter.getSelectedPosition()) ? getResources().getDrawable(R.drawable.bg_keyboard_selected)
                        : getResources().getDrawable(R.drawable.bg_keyboard));

        CheckBox cb = (CheckBox) holder.getView(R.id.checkbox);
        cb.setVisibility(selectable ? View.VISIBLE : View.GONE);
        if (adapter != null) {
            cb.setChecked(adapter.getSelectedPositions().contains(pos));
        }

        String productNumber = "";
        if (d.product != null) {
            productNumber = d.product.productNumber;
        }
        // A negative quantity marks a return line and gets a "[x]" suffix, e.g. number -1 with
        // product number A12 shows A12[x]; a line with no product shows an empty number.
        holder.setText(R.id.pro_product_number, d.number < 0 ? productNumber + "[x]" : productNumber);

        String title = "";
        // titleMode is private and never reassigned in this class, so it stays 1 and case 1 runs.
        // In mode 3 both titles are joined by a newline when both are non-empty; otherwise
        // whichever is non-empty is used, e.g. title1 Tea with an empty title2 gives Tea.
        if (d.product != null) switch (titleMode) {
            case 1:
                title = d.product.title1;
                break;
            case 2:
                title = d.product.title2;
                break;
            case 3:
                if (StringUtils.isEmpty(d.product.title1) || StringUtils.isEmpty(d.product.title2)) {
                    title = StringUtils.isEmpty(d.product.title1) ? d.product.title2 : d.product.title1;
                } else {
                    title = d.product.title1 + "\n" + d.product.title2;
                }
                break;
        }
        if (StringUtils.isEmpty(title)) {
            title = "";
        }
        holder.setText(R.id.pro_name, title);
        holder.setText(R.id.pro_price, SaleCurrency.getInstance().formatTextWithSymbol(
                MoneyFormat.formatDigitToStr(d.soPrice, currency.decimals), ""));
        holder.setText(R.id.pro_num, "x" + MoneyFormat.formatDouble(d.number));

        //颜色 尺码
        TextView tvClr = (TextView) holder.getView(R.id.pro_color_size);
        tvClr.setVisibility(View.GONE);
        if (!StringUtils.isEmpty(d.color) || !StringUtils.isEmpty(d.size)) {
            String colorTxt = StringUtils.isEmpty(d.color) ? "" : d.color;
            String sizeTxt = StringUtils.isEmpty(d.size) ? "" : d.size;
            // Color and size are joined with a space only when size is present: Red and M give
            // "Red M", Red alone gives "Red", and M alone gives " M" with a leading space.
            colorTxt = StringUtils.isEmpty(sizeTxt) ? colorTxt : (colorTxt + " " + sizeTxt);
            tvClr.setText(colorTxt);
            tvClr.setVisibility(View.VISIBLE);
        }

        ImageView iv = (ImageView) holder.getView(R.id.pro_image);
        iv.setVisibility(showImage ? View.VISIBLE : View.GONE);
        // The default picture is set before any load so that a reused row does not keep the
        // previous line's image.
        iv.setImageResource(R.mipmap.ic_picture);

        if (d.product != null && d.product.image != null && !StringUtils.isEmpty(d.product.image.url)) {
            String url = d.product.image.url;
            holder.loadImage(getActivity(), url);//设置图片
        }

        TextView tvBasePrice = (TextView) holder.getView(R.id.pro_base_price);
        // The base price is shown struck through only when the sold price is below it, e.g.
        // soPrice 8 and basePrice 10 show 10 crossed out. setFlags replaces the paint flags with
        // just anti-alias and strike-through.
        if (d.soPrice < d.basePrice) {
            tvBasePrice.setText(SaleCurrency.getInstance().formatTextWithSymbol(
                    MoneyFormat.formatDigitToStr(d.basePrice, currency.decimals), ""));
            tvBasePrice.setVisibility(View.VISIBLE);
            tvBasePrice.getPaint().setAntiAlias(true);
            tvBasePrice.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG | Paint.STRIKE_THRU_TEXT_FLAG);
        } else {
            tvBasePrice.setVisibility(View.GONE);
        }
        //显示好/坏 退货
        TextView tvGoods = (TextView) holder.getView(R.id.pro_return_bad);
        tvGoods.setVisibility(View.GONE);
        if (d.number < 0) {
            tvGoods.setVisibility(View.VISIBLE);
            tvGoods.setText(getString(d.returnBad ? R.string.return_bad : R.string.return_intact));
        }

        CheckBox ckIsBad = (CheckBox) holder.getView(R.id.cb_is_bad);
        // The old listener is detached before setChecked, so restoring this row's state on a
        // reused view cannot fire the previous row's listener. A fresh listener tied to this line
        // and position is attached afterward; the box is checked when selectedReturnType is 1.
        ckIsBad.setOnCheckedChangeListener(null);
        ckIsBad.setChecked(d.selectedReturnType == 1);
        ckIsBad.setOnCheckedChangeListener(new ReturnCheckListener(this, d, pos));
    }

    @Override
    protected void onItemClick(int i) {
        // Moves the single highlight to the tapped row and reports that item. It then reports the
        // size of the checked set, which this tap does not change, and redraws every row so the
        // old highlight clears.
        adapter.setSelectedPosition(i);
        if (selectionListener != null) {
            selectionListener.onDetailSelected(adapter.getItem(i), i);
        }
        if (selectionListener != null) {
            selectionListener.onCountChanged(adapter.getSelectedPositions().size());
        }
        adapter.notifyDataSetChanged();
    }

    public RecycleViewAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void onRefresh() {
        //clear selection
        if (adapter != null) {
            adapter.getSelectedPositions().clear();
        }
        if (selectionListener != null) {
            selectionListener.onCountChanged(0);
        }
        super.onRefresh();
    }
}
