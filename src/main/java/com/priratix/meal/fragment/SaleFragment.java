/*
 * Shows the pending sale items stored through DBHelper in a list, with an item count and a total,
 * and decides what the main button does. In fast mode the button opens payment. Otherwise it turns
 * the pending items into an order for the selected desk. Database and printer work runs in Rx
 * observables on the io scheduler, and the views are updated in the subscriber callbacks. The
 * chosen customer and desk are kept in the sale preference store, which resumeSale reads back into
 * the header and resetSale wipes. A broadcast receiver, registered in initView and unregistered in
 * onDestroy, reloads or patches the list when items change elsewhere and resets the sale after
 * payment.
 */
package com.priratix.meal.fragment;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.bean.CustomerBean;
import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.data.PreSaleData;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.dialog.DiscountListener;
import com.brivofen.pos.ui.dialog.QuickSaleDialog;
import com.brivofen.pos.ui.dialog.QuickSaleResult;
import com.brivofen.pos.ui.dialog.SaleOrdersDialogFragment2;
import com.priratix.meal.adapter.SaleAdapter;
import com.priratix.meal.adapter.SaleItemListener;
import com.priratix.meal.callback.CustomerSelectListener;
import com.priratix.meal.callback.PayCallback;
import com.priratix.meal.callback.SimpleCallback;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.db.PreOrderHelper;
import com.priratix.meal.dialog.CustomersDialog;
import com.priratix.meal.dialog.PayDialog;
import com.priratix.meal.dialog.SaleDialog;
import com.priratix.meal.dialog.TableDialog;
import com.priratix.meal.global.AConst;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print3.KitchenPrinter;
import com.priratix.meal.print3.LabelPrinter;
import com.priratix.meal.print3.PreOrderPrinter;
import com.priratix.meal.print3.ReceiptPrinter;

import rx.Observable;
import rx.functions.Func1;

import java.util.List;

public class SaleFragment extends BaseFragment {
    @BindView(R.id.rl_empty)
    RelativeLayout rlEmpty;
    @BindView(R.id.tv_table)
    TextView tvTable;
    @BindView(R.id.tv_customer)
    TextView tvCustomer;
    @BindView(R.id.iv_clearCustomer)
    ImageView ivClearCustomer;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout swipeRefreshLayout;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.btn)
    TextView btn;
    /**
     * Replaced by a new instance on every load(). refresh, stat and clearSale all dereference it,
     * so they rely on load having delivered at least once.
     */
    SaleAdapter mAdapter;
    private FragmentActivity mActivity;
    /**
     * These defaults hold only until initView reads the configured sale currency. The name is
     * appended to every total and the decimals set its precision.
     */
    String currencyName = "";
    int currencyDecimals = 2;
    /**
     * Set by selectCustomer, resumeSale (parsed from stored JSON) and placeOrder. Cleared by
     * clearCustomer and resetSale.
     */
    CustomerBean mCustomer;
    /**
     * Notified only from placeOrder's success path, after the sale has been cleared.
     */
    SimpleCallback callback;

    /**
     * The sale global preference store. It holds the CustomerName/CustomerID/CustomerJson and
     * DeskId/DeskTitle keys that placeOrder reads through the same PreferenceManager accessor.
     */
    SharePreferenceUtils prefs;

    /**
     * One handler serves seven views. The table picker opens only in fast mode. The main button
     * either totals and pays (fast mode) or places a desk order.
     */
    @OnClick({R.id.tv_table, R.id.tv_customer, R.id.iv_order, R.id.iv_clearCustomer, R.id.iv_quick, R.id.iv_clear, R.id.btn})
    public void clickEvent(View view) {
        switch (view.getId()) {
            case R.id.iv_quick:
                showQuickSale("", false);
                break;
            case R.id.iv_order:
                showOnlineOrders();
                break;
            case R.id.iv_clear:
                clearSale();
                break;
            case R.id.iv_clearCustomer:
                clearCustomer();
                break;
            case R.id.tv_customer:
                selectCustomer();
                break;
            case R.id.tv_table:
                if(AConst.MEAL_FAST){
                    TableDialog dialog = new TableDialog();
                    dialog.show(getActivity().getSupportFragmentManager(), "table");
                }
                break;
            case R.id.btn:
                if(AConst.MEAL_FAST) {
                    stat(true);
                }else {
                    // A DeskId of 0 is the default when no desk was chosen, so the order is
                    // refused with a toast instead of being placed.
                    long deskId = PreferenceManager.getInstance().getSaleGlobalPrefs().getLong("DeskId", 0);
                    if(deskId>0){
                        placeOrder(deskId);
                    }else {
                        ToastUtil.getInstance().showToast(getActivity(),getString(R.string.no_table_selected));
                    }
                }
                break;
        }
    }

    /**
     * Removes only the three customer keys and leaves the desk keys, unlike resetSale.
     */
    private void clearCustomer() {
        ivClearCustomer.setVisibility(View.GONE);
        mCustomer = null;
        tvCustomer.setText("");
        prefs.remove("CustomerName").remove("CustomerID").remove("CustomerJson").commit();
    }



    /**
     * Clears the stored pending choices first, then tells the front display to clear, then empties
     * the adapter and shows zero count and zero total in the sale currency. Customer and desk are
     * left untouched.
     */
    final void clearSale() {
        DBHelper.getInstance().clearChoice();
        //发送刷新广播
        getActivity().sendBroadcast(new Intent("action.front.display.clear"));
        mAdapter.getData().clear();
        mAdapter.notifyDataSetChanged();
        tvNumber.setText(String.format(getString(R.string.stat_number), "" + MoneyFormat.formatDouble(0.0)));
        tvTotal.setText(MoneyFormat.formatDigitToStr(0.0,currencyDecimals) + currencyName);
        rlEmpty.setVisibility(View.VISIBLE);
    }

    /**
     * Opens payment for an online order picked in showOnlineOrders. Only the order's total price
     * is copied into a fresh SaleTotalInfo, and an empty PreOrder is attached. No receipt is
     * printed here: onPrint only marks the order as not pre.
     */
    private void getOrderDetails(SaleOrder order) {
        SaleTotalInfo stat = new SaleTotalInfo();
        stat.total = order.totalPrice;
        final PayDialog dialog = new PayDialog();
        PreOrder preOrder = new PreOrder();
        dialog.setPreOrder(preOrder);
        dialog.setSaleOrder(order);
        dialog.setMode(PayDialog.MODE_ORDER);
        dialog.setSaleTotalInfo(stat);
        dialog.setPayCallback(new PayCallback() {
            @Override
            public void onPay(Object obj) {
                getActivity().sendBroadcast(new Intent("action.desk.refresh"));
            }

            @Override
            public void onPrint(Order order) {
                order.isPre = false;
            }
        });
        dialog.show(getActivity().getSupportFragmentManager(), "pay");
    }

    /**
     * 加载数据
     */
    final void load() {
        // Fetches up to 9999 pending items from offset 0 and the sale totals on the io thread. The
        // totals are attached to the result so one emission carries both the list and the stat.
        mRxManager.add(Observable.just("load").map(new Func1<String, PreSaleData>() {
            @Override
            public PreSaleData call(String arg) {
                PreSaleData result = DBHelper.getInstance().getPreSaleList(0, 9999);
                SaleTotalInfo info = DBHelper.getInstance().getSalesTotal();
                result.stat = info;
                return result;
            }
        }).compose(RxSchedulers.io()).subscribe(new ApiSubscriber<PreSaleData>(getActivity(), true) {
            @Override
            protected void _onError(String message) {
                ToastUtil.getInstance().showToast(getActivity(), new ErrData(message));
            }

            @Override
            protected void _onNext(PreSaleData preSaleData, int n) {
                swipeRefreshLayout.setRefreshing(false);
                // A new adapter is built and rebound on each load, so the listener below must be
                // attached again every time.
                mAdapter = new SaleAdapter(getActivity(), preSaleData.data);
                mAdapter.bindRecyclerView(rv);
                mAdapter.setListener(new SaleItemListener() {
                    @Override
                    public void onChange(PreSaleItem item, int position) {
                        // Inline edits and dialog edits both go through refresh with insert false,
                        // which saves the row at that position and recomputes totals.
                        refresh(false, item, position);
                    }

                    @Override
                    public void onItemClick(PreSaleItem item, int position) {
                        SaleDialog dialog = new SaleDialog();
                        dialog.setItem(item);
                        dialog.setListener(changedItem -> refresh(false, changedItem, position));
                        dialog.show(getActivity().getSupportFragmentManager(), "sale");
                    }
                });
                tvNumber.setText(String.format(getString(R.string.stat_number), "" + MoneyFormat.formatDouble(preSaleData.stat.number)));
                tvTotal.setText(MoneyFormat.formatDigitToStr(preSaleData.stat.total, currencyDecimals) + currencyName);
                // The empty placeholder is shown only when the new list has no rows.
                rlEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                //发送刷新广播
                sendRefreshFront();
            }

        }));
    }

    /**
     * Runs on the io thread. It reads every pending item and, if there are none, returns null
     * without writing or printing anything. Otherwise it either extends the desk's open PreOrder
     * or builds a new one from preferences, then appends the items, marks the desk as waiting for
     * balance and prints.
     */
    private void placeOrder(long deskId) {
        mRxManager.add(Observable.just("order").map(new Func1<String, Object>() {
            @Override
            public Object call(String obj) {
                PreOrderHelper helper = new PreOrderHelper();
                DBHelper dbHelper = DBHelper.getInstance();
                List<PreSaleItem> items = dbHelper.getPreSaleList(0, 9999).data;
                if(items.size()>0) {
                    // An existing order for this desk means the items are added dishes (isAdd
                    // true). Its header fields are kept as stored.
                    PreOrder order = helper.getOrderByDesk(deskId);
                    boolean isAdd = false;
                    if(order==null){
                        SharePreferenceUtils globalPrefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
                        int posId = ConfigManager.getInstance().getPosId();
                        String date = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                        // The first 10 characters of the yyyy-MM-dd HH:mm:ss string are the
                        // yyyy-MM-dd day part, which keys the daily serial number counter.
                        String d = date.substring(0, 10);
                        order = new PreOrder();
                        order.dateTime = date;
                        order.posId = posId;
                        order.salerId = KFTApplication.getInstance().getLoginUserID();
                        String loginAccount = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
                        order.salerName = loginAccount;
                        String diurnalNumber = OrderDBHelper.getInstance().getDailySerialNumber(d, "MealOrderDailySerialNumber");
                        order.diurnalNum = diurnalNumber;
                        //货币
                        order.currencyId = globalPrefs.getInt("SaleCurrencyID", 0);
                        order.currencyCode = globalPrefs.getString("SaleCurrencyCode", "");
                        order.currencyName = globalPrefs.getString("SaleCurrencyName", "");
                        order.currencyDecimals = globalPrefs.getInt("SaleCurrencyDecimals", 0);
                        //桌位
                        long deskID = globalPrefs.getLong("DeskId", 0);
                        if (deskID > 0) {
                            order.deskId = deskID;
                            String deskTitle = globalPrefs.getString("DeskTitle", "");
                            order.deskTitle = deskTitle;
                        }
                        //顾客
                        long vipId = globalPrefs.getLong("CustomerID", 0);
                        if (vipId > 0) {
                            order.vipId = vipId;
                            String vipName = globalPrefs.getString("CustomerName", "");
                            order.vipName = vipName;
                            String json = globalPrefs.getString("CustomerJson", "");
                            if (!StringUtils.isEmpty(json)) {
                                mCustomer = Json2Bean.getT(json, CustomerBean.class);
                                order.deliveryPhone = mCustomer.deliveryPhone;
                                order.deliveryAddress = mCustomer.deliveryAddress;
                            }
                        }
                    }else {
                        isAdd = true;
                    }
                    //外带/外卖桌位整单打包
                    if((!StringUtils.isEmpty(order.deskTitle)&&order.deskTitle.equalsIgnoreCase("外带")) || order.deskTitle.equalsIgnoreCase("外卖") || order.deskTitle.equalsIgnoreCase("Pack")
                            || order.deskTitle.equalsIgnoreCase("Takeout")){
                        order.packAll = true;
                    }
                    // Records whether this submission adds dishes to an order that already existed
                    // for the desk.
                    order.addDish = isAdd;
                    order = helper.appendItems(order,items);
                    // A null result from appendItems makes the map throw. The error toast then
                    // shows submit_fail, and the desk state and printing steps are skipped.
                    if (order == null) {
                        throw new RuntimeException(getString(R.string.submit_fail));
                    }
                    //更新桌位
                    Desk desk = DeskDBHelper.getInstance().getDesk(deskId);
                    // The desk state is stored as the enum's ordinal.
                    desk.deskState = DeskStateEnum.WAIT_BALANCE.ordinal();
                    DeskDBHelper.getInstance().updateDesk(desk);
                    //打印
                    if(PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppKitchenEnablePressPrint", true)) {
                        PreOrderPrinter printer = new PreOrderPrinter();
                        printer.print(getActivity(), 1, order);
                    }
                    if(PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppKitchenEnablePrint", true)) {
                        KitchenPrinter printer = new KitchenPrinter();
                        printer.print(getActivity(), 1, order, order.items);
                    }
                }
                return null;
            }
        }).compose(RxSchedulers.io()).subscribe(new ApiSubscriber<Object>(getActivity()) {
            @Override
            protected void _onError(String message) {
                ToastUtil.getInstance().showToast(getActivity(), message);
            }

            @Override
            protected void _onNext(Object obj, int n) {
                // On success the desk screens are told to refresh, the pending items are cleared,
                // and only then is the external callback notified.
                getActivity().sendBroadcast(new Intent("action.desk.refresh"));
                getActivity().sendBroadcast(new Intent("action.desk.order.refresh"));
                clearSale();
                if (callback != null) {
                    callback.onComplete();
                }
            }
        }));
    }

    /**
     * Prints after payment from stat's PayDialog. The receipt is always printed, with AppPrintCopy
     * copies (default 1). The kitchen ticket (default on) and the label (default off) follow, each
     * with its own copy count.
     */
    final void print(final Order order) {
        mRxManager.add(Observable.just(order).map(new Func1<Order, Object>() {
            @Override
            public Object call(Order order) {
                ReceiptPrinter printer = new ReceiptPrinter();
                int count = PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppPrintCopy", 1);
                printer.print(getActivity(), count, order, null);
                if(PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppKitchenEnablePrint", true)) {
                    KitchenPrinter kitchenPrinter = new KitchenPrinter();
                    count = PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppKitchenPrintCopy", 1);
                    kitchenPrinter.print(getActivity(), count, order);
                }
                if(PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppLabelEnablePrint", false)) {
                    LabelPrinter labelPrinter = new LabelPrinter();
                    count = PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppLabelCopy", 1);
                    labelPrinter.print(getActivity(), count, order);
                }
                return null;
            }
        }).compose(RxSchedulers.io()).subscribe(new ApiSubscriber<Object>(getActivity()) {
            @Override
            protected void _onError(String message) {
                ToastUtil.getInstance().showToast(getActivity(), message);
            }

            @Override
            protected void _onNext(Object obj, int n) {
            }
        }));
    }

    /**
     * 更新商品行并重新统计
     */
    final void refresh(final boolean insert, final PreSaleItem item, final int position) {
        if(item.number>0) {
            if (!insert) {
                item.unitNumber = item.number;
                new PreOrderHelper().insertOrReplacePreSale(item);
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyItemChanged(position);
            } else {
                mAdapter.getData().add(position, item);
                mAdapter.setSelectedPosition(position);
                mAdapter.notifyItemInserted(position);
                mAdapter.notifyDataSetChanged();
            }
        }else {
            new PreOrderHelper().deletePreSale(item.id);
            mAdapter.setSelectedPosition(position - 1);
            if (position < mAdapter.getItemCount()) {
                mAdapter.getData().remove(position);
                mAdapter.notifyItemRemoved(position);
                mAdapter.notifyDataSetChanged();
            }
        }
        stat(false);
    }

    /**
     * 重置订单
     */
    final void resetSale() {
        mCustomer = null;
        ivClearCustomer.setVisibility(View.GONE);
        tvCustomer.setText("");
        tvTable.setText("");
        prefs.remove("CustomerName")
                .remove("CustomerID")
                .remove("CustomerJson")
                .remove("DeskId")
                .remove("DeskTitle")
                .commit();
        clearSale();
    }

    /**
     * 恢复订单
     */
    final void resumeSale() {
        String customerName = prefs.getString("CustomerName", "");
        tvCustomer.setText(customerName);
        String customerJson = prefs.getString("CustomerJson", "");
        if(!StringUtils.isEmpty(customerJson)){
            mCustomer = Json2Bean.getT(customerJson, CustomerBean.class);
            ivClearCustomer.setVisibility(View.VISIBLE);
        }else {
            ivClearCustomer.setVisibility(View.GONE);
        }
        String title = prefs.getString("DeskTitle","");
        tvTable.setText(title);
    }




    /**
     * Stores the name, the id as a long and the customer as JSON. These are the keys resumeSale
     * and placeOrder read back.
     */
    private void selectCustomer() {
        final CustomersDialog dialog = new CustomersDialog();
        dialog.setListener(new CustomerSelectListener() {
            @Override
            public void onCustomer(CustomerBean customer) {
                mCustomer = customer;
                tvCustomer.setText(customer.name);
                ivClearCustomer.setVisibility(View.VISIBLE);
                //保存到系统
                prefs.put("CustomerName", mCustomer.name)
                        .put("CustomerID", (long) mCustomer.id)
                        .put("CustomerJson", Json2Bean.toJsonFromBean(mCustomer)).commit();
                dialog.dismiss();
            }
        });
        dialog.setLabels(getString(R.string.vip), getString(R.string.search), getString(R.string.search_customer));
        dialog.show(getActivity().getSupportFragmentManager(), "customers");
    }

    /**
     * Called after every load and stat so the front display shows the current list and totals.
     */
    final void sendRefreshFront(){
        getActivity().sendBroadcast(new Intent("action.front.display.refresh"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_sale;
    }

    /**
     * Picking an online order opens its payment dialog through getOrderDetails.
     */
    private void showOnlineOrders() {
        SaleOrdersDialogFragment2 orderFragment = SaleOrdersDialogFragment2.newInstance();
        orderFragment.setListener((SaleOrder order) -> {
            //打开支付窗口
            getOrderDetails(order);
        });
        orderFragment.show(getActivity().getSupportFragmentManager(), "saleOrders");
    }

    /**
     * pn pre-fills the product number, and isQuantity focuses the quantity input. The value typed
     * as quantity is parsed as the unit price. Empty input or a lone dot does nothing. For
     * example, entering 12.5 creates an ad-hoc product priced 12.5 with quantity 1.0, inserted at
     * the top of the list.
     */
    private void showQuickSale(String pn, boolean isQuantity) {
        QuickSaleDialog d = QuickSaleDialog.create(getActivity(), getString(R.string.quick_sale), getString(R.string.confirm),
                PreferenceManager.getInstance().getSaleGlobalPrefs().getString("baseCurrencyName", ""), "0", new DiscountListener() {

                    @Override
                    public void onCancelClick() {

                    }

                    @Override
                    public void onSelectClick(Dialog fragment, QuickSaleResult quickSaleResult) {
                        if (StringUtils.isEmpty(quickSaleResult.quantity) || quickSaleResult.quantity.equals(".")) {

                        } else {
                            if (StringUtils.isEmpty(quickSaleResult.quantity)) {
                                quickSaleResult.quantity = "0";
                            }
                            double price = Double.parseDouble(quickSaleResult.quantity);
                            if (price > 0) {
                                Product product = new Product();
                                product.productNumber = quickSaleResult.productNumber;
                                // Without a title, the product number is used as the display name.
                                product.title1 = StringUtils.isEmpty(quickSaleResult.title) ? quickSaleResult.productNumber : quickSaleResult.title;
                                product.unitPrice = price;
                                product.packingBox = 1;
                                product.packingBigBag = 1;
                                product.packingBag = 1;
                                product.priceChangeability = "Changeable";
                                product.salability = "Salable";
                                PreSaleItem preItem = product.toPreSale(1.0, CurrencyType.COUNT - 1);
                                // unitNumber mirrors number, as refresh does for edited rows.
                                preItem.unitNumber = preItem.number;
                                // Stored before refresh(true, ...) because refresh's insert path
                                // only updates the adapter.
                                DBHelper.getInstance().insertOrReplacePreSale(preItem);
                                refresh(true, preItem, 0);
                            }
                        }
                    }
                });
        d.setTitle(R.string.pro_price_fixed);
        d.show();
        d.setProductNumber(pn);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
            }
        });
        if (isQuantity) {
            d.getQuantityInput().requestFocus();
        }
    }

    /**
     * Recomputes totals on the io thread and updates the count, total, empty view and front
     * display. With payment true and a count above zero, it also opens PayDialog with those
     * totals. Pressing pay on an empty sale therefore only refreshes the labels.
     */
    private void stat(final boolean payment) {
        mRxManager.add(Observable.just("stat").map(new Func1<String, SaleTotalInfo>() {
            @Override
            public SaleTotalInfo call(String p) {
                SaleTotalInfo info = DBHelper.getInstance().getSalesTotal();
                return info;
            }
        }).compose(RxSchedulers.io()).subscribe(new ApiSubscriber<SaleTotalInfo>(getActivity()) {
            @Override
            protected void _onError(String message) {
                ToastUtil.getInstance().showToast(getActivity(), message);
            }

            @Override
            protected void _onNext(SaleTotalInfo info, int n) {
                tvNumber.setText(String.format(getString(R.string.stat_number), "" + MoneyFormat.formatDouble(info.number)));
                tvTotal.setText(MoneyFormat.formatDigitToStr(info.total,currencyDecimals) + currencyName);
                rlEmpty.setVisibility(mAdapter.getItemCount() > 0 ? View.GONE : View.VISIBLE);
                sendRefreshFront();
                if (payment && info.number > 0) {
                    PayDialog dialog = new PayDialog();
                    dialog.setSaleTotalInfo(info);
                    dialog.setPayCallback(new PayCallback() {
                        @Override
                        public void onPay(Object obj) {
                        }

                        @Override
                        public void onPrint(Order order) {
                           print(order);
                        }
                    });
                    dialog.show(getActivity().getSupportFragmentManager(), "pay");
                }
            }
        }));
    }


    @Override
    protected void initView() {
        // Preferences and currency are read before the first load so its totals use the configured
        // currency.
        mActivity = getActivity();
        prefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
        currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();

        swipeRefreshLayout.setOnRefreshListener(() -> {
            SaleFragment.this.load();
        });
        load();
        // In place-order mode the button reads place and the customer row is hidden.
        if(AConst.MEAL_FAST){
            btn.setText(R.string.pay);
        }else {
            btn.setText(R.string.place);
            rootView.findViewById(R.id.rl_customer).setVisibility(View.GONE);
        }

        // Listens for five sale actions. The receiver is unregistered in onDestroy, which pairs
        // with this registration.
        IntentFilter filter = new IntentFilter("action.sale.item.add");
        filter.addAction("action.sale.item.update");
        filter.addAction("action.sale.items.add");
        filter.addAction("action.sale.paymentCompleted");
        filter.addAction("action.sale.option.desk");
        getActivity().registerReceiver(receiver, filter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumeSale();
    }

    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            Log.e("QSFGY",action);
            // A bulk add reloads the whole list. A single add fetches the stored item by id and
            // inserts it on top. An update reloads the list too, so the changed row (at any
            // position) and the totals show what is stored.
            if (action.equalsIgnoreCase("action.sale.items.add")) {
                load();
            }  else if (action.equalsIgnoreCase("action.sale.item.update")) {
                load();
            } else if (action.equalsIgnoreCase("action.sale.item.add")) {
                // The id defaults to 0 when the extra is missing. The stored item is inserted at
                // position 0.
                long id = intent.getLongExtra("id", 0l);
                PreSaleItem item = DBHelper.getInstance().getPreSale(id);
                refresh(true, item, 0);
            } else if (action.equalsIgnoreCase("action.sale.paymentCompleted")) {
               // Payment finished elsewhere, so the customer, the desk and the pending items are
               // all cleared.
               resetSale();
            }else if (action.equalsIgnoreCase("action.sale.option.desk")) {
                // Only the header is re-read, to show a newly chosen desk.
                resumeSale();
            }
        }
    };

    /**
     * The callback runs only after a successful placeOrder.
     */
    public void setCallback(SimpleCallback callback){
        this.callback = callback;
    }
}
