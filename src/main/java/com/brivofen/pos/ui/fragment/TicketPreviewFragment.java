/*
 * Builds an on-screen preview of a sales ticket as a list of typed rows. initView makes an Order
 * head, either from fixed sample values for a mock instance or from the fragment arguments, and
 * loadOrder stores it and asks the presenter to load data for it. The rows come back through
 * loadTicketStickyData, which creates a fresh TicketAdapter with them and an order-wide discount
 * rate. Each row's viewType picks a layout in onCreateViewHolder and a binding branch in
 * onBindViewHolder. The adapter reaches back into the fragment for strings, the activity and a
 * shared TextPadUtil padding helper that it creates on first use.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bumptech.glide.Glide;
import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.api.bean.TicketViewType;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.receipt.TextPadUtil;
import com.brivofen.pos.ui.presenter.TicketPreviewPresenter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import barcode.core.image.encode.BarcodeEncoder;

public class TicketPreviewFragment extends BaseFragment<TicketPreviewPresenter> implements TicketPreviewPresenter.TicketPreviewView {
    private RecyclerView recyclerView;
    private TicketAdapter mAdapter;
    private Order mTicketHead;
    /**
     * Padding helper shared by all item rows; it stays null until the first PreSaleItem or
     * OrderItem row is bound.
     */
    TextPadUtil formatter;
    List<TicketItemBean> tickets;
    /**
     * Set only by newMockInstance; initView and loadOrder branch on it to choose sample data or
     * the fragment arguments.
     */
    private boolean isMock;

    /**
     * The flag has to be set here, before the fragment is attached, because initView reads it to
     * decide where the Order head comes from.
     */
    public static TicketPreviewFragment newMockInstance() {
        TicketPreviewFragment instance = new TicketPreviewFragment();
        instance.isMock = true;
        return instance;
    }

    /**
     * In the mock path the presenter is called without a null check, while the normal path
     * silently loads nothing when the presenter is null; the normal path also reads ticketNo again
     * from the arguments, so getArguments must be non-null.
     */
    private void loadOrder(Order ticketHead) {
        mTicketHead = ticketHead;
        if (isMock) {
            mPresenter.loadMockData(ticketHead);
        } else {
            if (mPresenter == null)
                return;
            ticketHead.ticketNo = getArguments().getString("ticketNo");
            mPresenter.loadTicketHeadAndItems(ticketHead);
        }
    }

    /**
     * 小票样式
     */
    public final void fillMockOrder() {
        Order ticketHead = new Order();
        ticketHead.currency = "$";
        ticketHead.total = 150;
        ticketHead.wipedReduction = 0;
        ticketHead.couponPrice = 20;
        ticketHead.wipedChange = 0;
        ticketHead.finPay = 150;
        ticketHead.cardPay = 0;
        // Change is what was paid minus what was due after reductions: (150 + 0) - (150 - 20 - 0 -
        // 0) = 150 - 130 = 20.
        ticketHead.changerCur = (ticketHead.finPay + ticketHead.cardPay) - (ticketHead.total - ticketHead.couponPrice - ticketHead.wipedReduction - ticketHead.wipedChange);
        ticketHead.ticketNo = "2018010110000001";
        ticketHead.memo = "tu zi";
        ticketHead.totalNumber = 6;
        loadOrder(ticketHead);
    }

    /**
     * Returns null until the presenter has delivered rows and an adapter exists.
     */
    public final List<TicketItemBean> getTicketItems(){
        if (mAdapter != null) {
            return mAdapter.getItems();
        }
        return null;
    }

    public final Order getOrder() {
        return mTicketHead;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_ticket_preview;
    }

    @Override
    protected void initView() {
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycleView);
        // 设置布局管理器
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (isMock) {
            fillMockOrder();
        } else {
            Order ticketHead = new Order();
            ticketHead.deskId = getArguments().getString("deskId");
            ticketHead.couponPrice = getArguments().getDouble("couponPrice");
            ticketHead.currency = getArguments().getString("currency");
            // Unlike the other amounts, total arrives as a string and is parsed here, so a missing
            // or non-numeric value throws; absent double arguments read as 0.
            ticketHead.total = Double.parseDouble(getArguments().getString("total"));
            ticketHead.ticketNo = getArguments().getString("ticketNo");
            ticketHead.wipedChange = getArguments().getDouble("wipedChange");
            ticketHead.wipedReduction = getArguments().getDouble("wipedReduction");
            loadOrder(ticketHead);
        }
    }

    @Override
    protected void lazyFetchData() {

    }

    @Override
    public void loadTicketStickyData(List<TicketItemBean> tickets) {
        // After onDestroy the view is null, so a late delivery is dropped instead of touching a
        // dead view.
        if (recyclerView == null) return;
        this.tickets = tickets;
        // A new adapter replaces any earlier one on each delivery, so the list always shows only
        // the latest rows.
        mAdapter = new TicketAdapter(this, getActivity());
        double discountPrice = mTicketHead.wipedReduction;
        // The rate is one minus the reduction's share of the total, rounded by
        // MoneyFormat.formatDigit to 5 digits; for example a reduction of 15 on a total of 150
        // gives 1 - 0.1 = 0.9, and with no reduction the rate is 1.
        double discountRate = discountPrice > 0 ? 1 - MoneyFormat.formatDigit(mTicketHead.wipedReduction / mTicketHead.total, 5) : 1;

        mAdapter.setItems(tickets, discountRate);
        recyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        tickets = null;
        recyclerView = null;
        mAdapter = null;
        mTicketHead = null;
        super.onDestroy();
    }

    /**
     * Static adapter that holds an explicit fragment reference; its type constants are enum
     * ordinals and must match the viewType values stored in each TicketItemBean.
     */
    public static class TicketAdapter extends RecyclerView.Adapter {
        final TicketPreviewFragment fragment;
        public final int typeItem = TicketViewType.ITEM.ordinal();

        public final int typeText = TicketViewType.TEXT.ordinal();
        public final int typeTextWeight = TicketViewType.TEXT_WEIGHT.ordinal();
        public final int typeTextTwo = TicketViewType.TEXT_TWO.ordinal();
        public final int typeCoupon = TicketViewType.COUPON.ordinal();
        public final int typeVoucher = TicketViewType.VOUCHER.ordinal();
        public final int typeLine = TicketViewType.LINE.ordinal();
        public final int typeHead = TicketViewType.HEAD.ordinal();
        public final int typeTextDoubleHeightWidth = TicketViewType.TEXT_DOUBLE_HEIGHT_WIDTH.ordinal();
        /**
         * Starts empty so getItemCount is 0 before setItems; setItems then keeps the caller's list
         * object itself.
         */
        private List<TicketItemBean> items = new ArrayList<>();
        private final Context context;
        private double discountRate;

        public TicketAdapter(TicketPreviewFragment fragment, Context context) {
            this.fragment = fragment;
            this.context = context;
        }

        private TicketItemBean getItem(int position) {
            return items.get(position);
        }

        public final List<TicketItemBean> getItems(){
            return items;
        }

        public final void setItems(List<TicketItemBean> items, double discountRate) {
            this.items = items;
            this.discountRate = discountRate;
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        /**
         * The type comes straight from the bean, so onCreateViewHolder and onBindViewHolder must
         * agree on the same set of values.
         */
        @Override
        public int getItemViewType(int position) {
            TicketItemBean data = getItem(position);
            return data.viewType;
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The cast holds because onCreateViewHolder only returns TicketPreviewViewHolder.
            final TicketPreviewViewHolder viewHolder = (TicketPreviewViewHolder) holder;
            TicketItemBean item = getItem(position);

            if (item == null)
                return;
            int viewType = item.viewType;

            // The three text types bind the same way, with the value parsed as HTML; TEXT and
            // TEXT_WEIGHT share one layout and double height uses its own.
            if (viewType == typeText
                    || viewType == typeTextWeight
                    || viewType == typeTextDoubleHeightWidth) {
                viewHolder.nameView.setGravity(item.gravity);
                viewHolder.nameView.getPaint().setFakeBoldText(item.bold);
                viewHolder.nameView.setText(Html.fromHtml(item.value));
            } else if (viewType == typeCoupon) {
                CouponRelease couponRelease = (CouponRelease) item.obj;
                // The QR image is loaded from a local file only when a path is present; with an
                // empty path nothing is loaded into qrCodeImage.
                if (!StringUtils.isEmpty(couponRelease.locQRCodePath)) {
                    // 加载本地文件
                    Glide.with(fragment.getActivity()).load(new File(couponRelease.locQRCodePath)).into(viewHolder.qrCodeImage);
                }
                viewHolder.barcodeContentView.setText(couponRelease.couponId);
                // The barcode bitmap is encoded from the coupon id, with size argument 300, on
                // every bind.
                viewHolder.barcodeImage.setImageBitmap(
                        BarcodeEncoder.encode(couponRelease.couponId, 300)
                );
                viewHolder.nameView.setText(couponRelease.couponRuleTitle);

                // A multiple of 0 counts as 1: a rule price "10" with multiple 3 shows 30, and
                // with multiple 0 shows 10, each followed by the base currency; couponRulePrice is
                // parsed from a string, so a non-numeric value throws.
                int couponMultiple = couponRelease.couponMultiple;
                if (couponMultiple == 0) {
                    couponMultiple = 1;
                }
                viewHolder.totalView.setText(
                        MoneyFormat.formatDigitToStr(
                                Double.parseDouble(couponRelease.couponRulePrice) * couponMultiple) +
                        Conf.getConf().mSaleOrderBaseCurrency
                );
                viewHolder.priceView.setText(
                        fragment.getString(R.string.effective_date) + "：" +
                        couponRelease.couponRuleUseStartDate + "-" +
                        couponRelease.couponRuleUseEndDate
                );
            } else if (viewType == typeVoucher) {
                VoucherBean vocherRelease = (VoucherBean) item.obj;
                if (!StringUtils.isEmpty(vocherRelease.locQRCodePath)) {
                    // 加载本地文件
                    Glide.with(fragment.getActivity()).load(new File(vocherRelease.locQRCodePath)).into(viewHolder.qrCodeImage);
                }
                viewHolder.barcodeContentView.setText(vocherRelease.voucherId);
                viewHolder.barcodeImage.setImageBitmap(
                        BarcodeEncoder.encode(vocherRelease.voucherId, 300)
                );
                viewHolder.nameView.setText(fragment.getText(R.string.voucher));
                viewHolder.totalView.setText(MoneyFormat.formatDigitToStr(vocherRelease.price) + Conf.getConf().mSaleOrderBaseCurrency);
            } else if (viewType == typeLine) {
                // Line rows have nothing to bind; their layout is used as inflated.
                return;
            } else if (viewType == typeHead) {
                // For head rows, bold decides both the typeface and the size, fontSize_20 against
                // fontSize_16; the size is set in pixels because getDimension returns pixels.
                viewHolder.nameView.setGravity(item.gravity);
                viewHolder.nameView.setTypeface(
                        item.bold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL)
                );
                viewHolder.nameView.setTextSize(
                        TypedValue.COMPLEX_UNIT_PX,
                        context.getResources().getDimension(
                                item.bold ? R.dimen.fontSize_20 : R.dimen.fontSize_16
                        )
                );
                viewHolder.nameView.setText(Html.fromHtml(item.value));
            } else if (viewType == typeTextTwo) {
                viewHolder.nameView.setTypeface(
                        item.bold ? Typeface.defaultFromStyle(Typeface.BOLD) : Typeface.defaultFromStyle(Typeface.NORMAL)
                );
                viewHolder.nameView.setText(item.value);
                viewHolder.rightView.setText(item.value2);
            } else {
                // Default branch for product rows; when obj is neither a PreSaleItem nor an
                // OrderItem, every field stays null or empty and only the name line can show.
                String productNumber = null;
                String num = null;
                String price = null;
                String total = null;
                String discountPercentStr = "";
                double discountPercent = 0;

                if (item.obj instanceof PreSaleItem) {
                    PreSaleItem obj = (PreSaleItem) item.obj;
                    productNumber = obj.productNumber;
                    // A returned item marked bad gets "[X]", and a gift then also gets the gift
                    // label, in that order.
                    if (obj.isReturn == 1 && obj.returnBad == 1) {
                        productNumber += "[X]";
                    }
                    if (obj.isGift == 1) {
                        productNumber = productNumber + " " + fragment.getString(R.string.gift);
                    }

                    String currency = obj.currency;
                    if (StringUtils.isEmpty(currency)) {
                        currency = "";
                    }

                    // Total is price times quantity; for example price 12.5 and number 2 show "X
                    // 2" and a total of 25, each formatted with the row currency.
                    num = "X " + MoneyFormat.formatDouble(obj.number);
                    price = SaleCurrency.getInstance().formatDecimalWithSymbol(obj.price, currency);
                    total = SaleCurrency.getInstance().formatDecimalWithSymbol(obj.price * obj.number, currency);

                    discountPercent = obj.discountPercent;
                    double discountPrice = obj.basePrice;

                    // The reference price is basePrice, replaced by customPrice when one is set
                    // and the sold price is below it: base 20, custom 18, price 15 gives 18.
                    if (obj.customPrice > 0 && obj.price < obj.customPrice) {
                        discountPrice = obj.customPrice;
                    }
                    if (fragment.formatter == null) {
                        fragment.formatter = new TextPadUtil();
                    }

                    price = fragment.formatter.padRight(price, 14);
                    // The price is padded to 14 columns, and a negative percent is appended only
                    // when the reference price is non-zero.
                    if (discountPercent < 0 && discountPrice != 0) {
                        price += fragment.formatter.padLeft(MoneyFormat.formatDouble(discountPercent) + "%");
                    }

                    // 折前单价
                    if (discountPrice > 0) {
                        discountPercentStr = SaleCurrency.getInstance().formatDecimalWithSymbol(discountPrice, obj.currency);
                    }
                } else if (item.obj instanceof OrderItem) {
                    // Mirrors the PreSaleItem branch field by field, so a change to one branch has
                    // to be made in the other as well.
                    OrderItem orderItem = (OrderItem) item.obj;

                    String currency = orderItem.currency;
                    if (StringUtils.isEmpty(currency)) {
                        currency = "";
                    }

                    productNumber = orderItem.productNumber;
                    if (orderItem.isReturn == 1 && orderItem.returnBad == 1) {
                        productNumber += "[X]";
                    }
                    if (orderItem.isGift == 1) {
                        productNumber = productNumber + " " + fragment.getString(R.string.gift);
                    }

                    num = "X " + MoneyFormat.formatDouble(orderItem.number);
                    price = SaleCurrency.getInstance().formatDecimalWithSymbol(orderItem.price, currency);
                    total = SaleCurrency.getInstance().formatDecimalWithSymbol(orderItem.price * orderItem.number, currency);

                    discountPercent = orderItem.discountPercent;
                    double discountPrice = orderItem.basePrice;

                    if (orderItem.customPrice > 0 && orderItem.price < orderItem.customPrice) {
                        discountPrice = orderItem.customPrice;
                    }
                    if (fragment.formatter == null) {
                        fragment.formatter = new TextPadUtil();
                    }

                    price = fragment.formatter.padRight(price, 14);
                    if (discountPercent < 0 && discountPrice != 0) {
                        price += fragment.formatter.padLeft(MoneyFormat.formatDouble(discountPercent) + "%");
                    }

                    // 折前单价
                    if (discountPrice > 0) {
                        discountPercentStr = SaleCurrency.getInstance().formatDecimalWithSymbol(discountPrice, orderItem.currency);
                    }
                }

                // The name line is hidden for an empty value rather than shown blank.
                if (!StringUtils.isEmpty(item.value)) {
                    viewHolder.nameView.setText(Html.fromHtml(item.value));
                    viewHolder.nameView.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.nameView.setVisibility(View.GONE);
                }

                // formatter is non-null here because discountPercent can only be negative after
                // one of the branches above has created it; the product number is padded to 18
                // columns and followed by the reference price in parentheses.
                if (discountPercent < 0 && !StringUtils.isEmpty(discountPercentStr)) {
                    productNumber = fragment.formatter.padRight(productNumber, 18) + "(" + discountPercentStr + ")";
                }
                viewHolder.productNumberView.setText(productNumber);
                // The quantity is padded to 8 columns so that the price column lines up across
                // rows. A row with neither item has no quantity and shows no price line.
                viewHolder.priceView.setText(num == null ? "" : fragment.formatter.padRight(num, 8) + price);
                viewHolder.totalView.setText(total);
                // The discount view is hidden but still receives the padded price text.
                viewHolder.discountPercentView.setVisibility(View.GONE);
                viewHolder.discountPercentView.setText(price);
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            final View view;
            if (viewType == typeCoupon) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket_coupon, parent, false);
            } else if (viewType == typeVoucher) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket_voucher, parent, false);
            } else if (viewType == typeLine) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket_line, parent, false);
            } else if (viewType == typeHead) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket_head, parent, false);
            } else if (viewType == typeText || viewType == typeTextWeight) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket_text, parent, false);
            } else if (viewType == typeTextDoubleHeightWidth) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket_text_double, parent, false);
            } else if (viewType == typeTextTwo) {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket_text_two, parent, false);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_ticket, parent, false);
            }
            return new TicketPreviewViewHolder(this, view);
        }
    }
}
