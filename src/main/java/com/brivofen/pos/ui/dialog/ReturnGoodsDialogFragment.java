/*
 * Runs the standard return-goods dialog. The cashier picks a search type and enters an order
 * number, and searchOrder normalizes it and queries the order API on a background scheduler, with
 * OrderLoadCallback subscribed to the result. showOrderInfo fills a summary row for a loaded
 * order, and showOrderDetail fills a child OrderDetailFragment whose adapter holds the order lines
 * and the selected positions. To return goods, checkAndReturn finds a receipt id, either on the
 * order or in the local fiscal table, and returnItems turns the selected lines into a background
 * job. Both requests started here are kept in one RequestSubscriptions, which onDestroy clears.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.core.baselist.RecycleViewAdapter;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ArrayItem;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.OrderFiscal;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.adapter.ArrayItemAdapter;
import com.brivofen.pos.ui.fragment.OrderDetailFragment;
import com.brivofen.widget.ClearEditText;
import com.brivofen.widget.DimPopupWindow;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.global.ConfigManager;

import net.RxObservable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 标准退货功能
 */
public class ReturnGoodsDialogFragment extends DialogFragment {
    /**
     * Holds the order search and return-submit subscriptions so that onDestroy can clear them
     * together.
     */
    private RequestSubscriptions subscriptions = new RequestSubscriptions();

    SaleOrder saleOrder;

    /**
     * Order number to search for when the view is created
     */
    private String initialSoId;

    // Sale Items of the order
    OrderDetailFragment orderDetail;

    // Summary of the loaded order
    AutoFlowLayout orderInfoLayout;

    //订单检索部分
    TextView searchByView;

    //订单检索内容输入框
    ClearEditText searchInput;

    // Return order buttons
    Button confirmButton, returnFiscalButton;

    // Check all the return goods.
    CheckBox selectAllBox;

    // Callback set by the host
    ActionCallback listener;

    public ReturnGoodsDialogFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_return_goods, null);

        selectAllBox = (CheckBox) view.findViewById(R.id.cbCheckAll);
        // Listeners get this fragment in their constructors and call back into its package-private
        // methods, so those methods must keep their signatures.
        selectAllBox.setOnCheckedChangeListener(new ReturnGoodsCheckListener(this));

        // 订单查询条件按钮初始化
        searchByView = (TextView) view.findViewById(R.id.btn_search_by);
        searchByView.setOnClickListener(new ReturnGoodsPrimaryClickListener(this));

        confirmButton = (Button) view.findViewById(R.id.btn_confirm);
        returnFiscalButton = (Button) view.findViewById(R.id.btn_return_fiscal);
        // 关联订单条件输入框
        searchInput = (ClearEditText) view.findViewById(R.id.et_input);
        searchInput.setSelectAllOnFocus(true);

        searchInput.setOnKeyListener(new ReturnGoodsKeyListener(this));

        view.findViewById(R.id.btn_search).setOnClickListener(new ReturnGoodsSubmitListener(this));

        orderInfoLayout = (AutoFlowLayout) view.findViewById(R.id.auto_order_more);

        confirmButton.setOnClickListener(new ReturnGoodsConfirmListener(this));

        view.findViewById(R.id.iv_close).setOnClickListener(new ReturnGoodsDismissListener(this));

        // setInitialSoId must be called before the view is created for this automatic search to
        // run; searchOrder reads searchInput, so it can only run after the views are bound.
        if (!StringUtils.isEmpty(initialSoId)) {
            searchInput.setText(initialSoId);
            searchOrder();
        }

        return view;
    }

    @Override
    public void onDestroy() {
        subscriptions.clear();

        super.onDestroy();
    }

    final TextView createInfoView(String str) {
        TextView value = new TextView(getActivity());
        value.setPadding(0, 0, 10, 0);
        value.setText(str);

        return value;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Integer division runs first, so the size is three fifths of the screen plus 20 px;
            // for a 1080 px wide screen that is 1080 / 5 = 216, then 216 * 3 = 648, then 668 px.
            window.setLayout(DensityUtil.getScreenWidth(getContext()) / 5 * 3 + 20,
                    DensityUtil.getScreenHeight(getContext()) / 5 * 3 + 20);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }

    }

    final void searchOrder() {
        // Strips spaces and newlines and upper-cases the input, so an entry of "d 12\n" becomes
        // "D12".
        String orderNo = searchInput.getText().toString().replace(" ", "").replace("\n", "").toUpperCase();
        if (StringUtils.isEmpty(orderNo)) {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.soid_not_be_empty));
            return;
        }

        // Searches by POS order id until a type is chosen in the popup, which stores its code as
        // the view's tag.
        String by = "posOrderId";
        if (searchByView.getTag() != null) {
            by = (String) searchByView.getTag();
        }

        // Prefixes are only added when they are missing. With soId, "123" becomes "VS123". With
        // any other type, "123" becomes "D123", while "VS123" or "D123" are left unchanged.
        if (by.equalsIgnoreCase("soId")) {
            if (!orderNo.startsWith("VS")) {
                orderNo = "VS" + orderNo;
            }
        } else {
            if (!orderNo.startsWith("VS") && !orderNo.startsWith("D")) {
                orderNo = "D" + orderNo;
            }
        }

        // Writes the normalized number back into the field and moves the cursor to its end, so the
        // cashier sees exactly what was searched.
        searchInput.setText(orderNo);
        searchInput.setSelection(searchInput.length());

        subscriptions.add(OrderApi.getInstance().getPosOrder(by, orderNo).compose(
                RxSchedulers.io()).subscribe(new OrderLoadCallback(this, getActivity(), getString(R.string.vip_searching))));
    }

    void showOrderInfo(SaleOrder order) {
        orderInfoLayout.setVisibility(View.VISIBLE);
        // Clears the earlier rows first, so loading a second order does not add its rows to the
        // first order's summary.
        orderInfoLayout.clearViews();
        String currencyName = order.currency.name;
        orderInfoLayout.addView(createInfoView(getString(R.string.so_id) + "\uff1a" + order.soId));

        String totalLabel = getString(R.string.settlement_total_w);
        SaleCurrency.getInstance();
        orderInfoLayout.addView(createInfoView(totalLabel + "\uff1a" + SaleCurrency.formatAmountWithSymbol(order.totalPrice, currencyName)));

        // Shows at most one reduction row. A threshold reduction takes priority; otherwise the gap
        // between the total and the paid amount is shown, for example a total of 100 and a paid
        // amount of 90 give a row of 10. No row is shown when that gap is zero or negative.
        if (order.reductionThresholdReduction > 0.0) {
            String reductionLabel = getString(R.string.sale_rule_reduction);
            SaleCurrency.getInstance();
            String reductionInfo = reductionLabel + "\uff1a" + SaleCurrency.formatAmountWithSymbol(order.reductionThresholdReduction, currencyName);
            orderInfoLayout.addView(createInfoView(reductionInfo));
        } else {
            double reduced = order.totalPrice - order.finalPaid;
            if (reduced > 0.0) {
                String reducedLabel = getString(R.string.settlement_reduce_money);
                SaleCurrency.getInstance();
                orderInfoLayout.addView(createInfoView(reducedLabel + "\uff1a" + SaleCurrency.formatAmountWithSymbol(reduced, currencyName)));
            }
        }

        String paidLabel = getString(R.string.paid);
        SaleCurrency.getInstance();
        orderInfoLayout.addView(createInfoView(paidLabel + "\uff1a" + SaleCurrency.formatAmountWithSymbol(order.finalPaid, currencyName)));
    }

    void showOrderDetail(SaleOrder order) {
        // The first call creates and attaches the child fragment and returns. Later calls reuse it
        // through setParams, so only reloads read the PosShowOrderImage setting, which defaults to
        // true.
        if (orderDetail == null) {
            orderDetail = OrderDetailFragment.newInstance(order.id);
            orderDetail.setUserVisibleHint(true);
            orderDetail.setListener(new ReturnSelectionListener(this));
            orderDetail.currency = order.currency;
            getChildFragmentManager().beginTransaction().add(R.id.frame, orderDetail).commit();
            return;
        }

        KFTApplication.getInstance().getSettings();
        boolean showImage = SettingHelper.getSettingBoolean("PosShowOrderImage", true);
        orderDetail.setParams(order.id, order.currency, showImage);
    }

    void returnItems(String receiptId) {
        RecycleViewAdapter adapter = orderDetail.getAdapter();

        // With no line selected, nothing is submitted and the dialog simply closes.
        final Set ids = adapter.getSelectedPositions();
        if (ids.size() <= 0) {
            this.getDialog().dismiss();
            return;
        }

        // Passes the selected positions, the adapter's full data and the receipt id to
        // PreSaleItemsBuilder, which runs in map on the IO scheduler; ReturnGoodsSubmitCallback
        // receives what it produces.
        List list = adapter.getData();
        subscriptions.add(
                RxObservable.just(1).map(new PreSaleItemsBuilder(this, ids, list, receiptId))
                        .compose(RxSchedulers.io()).subscribe(new ReturnGoodsSubmitCallback(this, getActivity())));
    }

    void initFiscalButton(SaleOrder order) {
        Map<String, Object> fiscalInfo = ConfigManager.getInstance().getFiscalInfo(getActivity());
        // Expects the fiscal info map to hold an Integer under "type" and a String under "name"; a
        // missing "type" fails when it is unboxed to int.
        int type = (Integer) fiscalInfo.get("type");
        String fiscalName = (String) fiscalInfo.get("name");
        returnFiscalButton.setText(getString(R.string.return_goods) + "-" + fiscalName);
        // The button text is always set, but the button is only made visible and clickable for the
        // FISCAL_SK type; for other types its visibility is left unchanged.
        if (type == FiscalType.FISCAL_SK.getCode()) {
            returnFiscalButton.setVisibility(View.VISIBLE);
            returnFiscalButton.setOnClickListener(new ReturnGoodsOrderClickListener(this, order));
        }
    }

    void showSearchTypePopup() {
        // The popup is as wide as the search-type view and offers two codes, posOrderId and soId,
        // which are the values searchOrder compares against.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.popup_language, null);
        DimPopupWindow popupWindow = new DimPopupWindow(getActivity(), view, searchByView.getWidth(),
                ViewGroup.LayoutParams.WRAP_CONTENT);
        List<ArrayItem> items = new ArrayList<>();
        items.add(new ArrayItem("posOrderId", getString(R.string.pos_order_id)));
        items.add(new ArrayItem("soId", getString(R.string.order_id)));
        ArrayItemAdapter adapter = new ArrayItemAdapter(getActivity(), items);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        listView.setOnItemClickListener(new ReturnGoodsItemClickListener(this, adapter, popupWindow));
        listView.setAdapter(adapter);
        popupWindow.showAsDropDown(searchByView, 0, 1);
    }

    final void checkAndReturn(SaleOrder saleOrder) {
        // 没有票号且没有订单票据
        String receiptId = "";
        if (StringUtils.isEmpty(saleOrder.receiptId)) {
            OrderFiscal fiscal = OrderDBHelper.getInstance().getOrderFiscalForReturn(saleOrder.posOrderId);

            // 本机新增订单票据
            if (fiscal != null && !StringUtils.isEmpty(fiscal.fiscalId)) {
                receiptId = fiscal.fiscalId;
            }
        } else {
            receiptId = saleOrder.receiptId;
        }
        // A return is refused with a toast when neither source gives a receipt id.
        if (!StringUtils.isEmpty(receiptId)) {
            returnItems(receiptId);
        } else {
            ToastUtil.getInstance().showToast(getActivity(), getString(R.string.cannot_return_without_invoice));
        }
    }

    public final void setListener(ActionCallback listener) {
        this.listener = listener;
    }

    final void returnAll() {
        // returnItems reads orderDetail's adapter, so nothing is submitted until an order detail
        // has been shown.
        if (orderDetail != null) {
            returnItems("");
        }
    }

    final void onSearchTypeChosen(ArrayItemAdapter adapter, DimPopupWindow popupWindow, int position) {
        // The item's name becomes both the input hint and the button label, while its code is
        // stored as the tag that searchOrder reads.
        String info = adapter.getArrayItem(position).name;
        searchInput.setHint(info);
        searchByView.setText(info);
        searchByView.setTag(adapter.getArrayItem(position).code);
        popupWindow.dismiss();
    }

    /**
     * Stores the order number that onCreateView fills in and searches automatically.
     */
    public final void setInitialSoId(String initialSoId) {
        this.initialSoId = initialSoId;
    }
}
