/*
 * Sale-order screen: it lists orders and acts on the selected one (`saleOrder`). initView reads
 * unit, sale type, transport and fiscal settings and adds the order list fragment. releasePrinter
 * then shows the selected order in one of two modes. With transport enabled it requests the
 * order's print data. Otherwise it shows totals and tax records and wires the fiscal buttons for
 * the configured fiscal type (PR, RO, or SK with wholesale). Printed bytes reach the USB printer
 * through sendData, on the connection that onResume opens. Most order actions dereference
 * `saleOrder` without a check, so an order must be selected before they run.
 */
package com.brivofen.pos.ui.activity.order;

import android.app.Dialog;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;

import com.torravo.util.ByteConverter;
import com.printer.usb.PrinterHelper;
import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.brivofen.api.OrderApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.SaleOrderDetail;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos.bean.TaxBean;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TaxInvoicePresenter;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.PrintTicketBaseActivity;
import com.brivofen.pos.ui.dialog.InputDialog;
import com.brivofen.pos.ui.fragment.SaleOrderListFragment;
import com.brivofen.pos.ui.fragment.TsportOrderLabelFragment;
import com.brivofen.pos.ui.presenter.OrderListPresenter;
import com.brivofen.widget.ClearEditText;
import com.priratix.fiscal.FiscalRequest;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.SkasaJobType;
import com.priratix.fiscal.sk.ISkasaReceiptType;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.presenter.DailyKnotPresenter;

import rx.Observable;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;

public class OrderListActivity extends PrintTicketBaseActivity<OrderListPresenter> implements OrderListPresenter.OrderListView {

    @BindView(R.id.et_keyword)
    ClearEditText etKeyword;
    @BindView(R.id.tv_total)
    TextView tvTotal;
    @BindView(R.id.tv_number)
    TextView tvNumber;
    @BindView(R.id.tv_soId)
    TextView tvSoId;
    SaleOrderListFragment saleOrderFragment;
    TsportOrderLabelFragment transportLabelFragment;
    /**
     * Currently selected order. releasePrinter, the invoice methods and submitInvoice read it
     * without a null check; only loadRoVatInvoice guards against null.
     */
    SaleOrder saleOrder;
    /**
     * Replaced with a new empty list each time loadOrderDetails runs.
     */
    List<SaleOrderDetail> saleOrderDetails;
    private String unitName;
    SimpleRecyclerAdapter<TaxBean> taxAdapter;
    @BindView(R.id.btn_fiscal)
    Button btnFiscal;
    @BindView(R.id.btn_invoice_records)
    Button btn_invoice_records;
    @BindView(R.id.btn_invoice_records2)
    Button btn_invoice_records2;
    @BindView(R.id.rl_settings)
    RelativeLayout rl_settings;
    @BindView(R.id.btn_ticket)
    Button btnTicket;
    /**
     * Mirrors the "EnableTransport" global preference and picks the mode releasePrinter uses.
     */
    private boolean enableTransport;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.checkbox)
    CheckBox checkBox;
    @BindView(R.id.frame1)
    FrameLayout frame1;
    private boolean fiscalEnabled;
    /**
     * Left at its default 0 unless fiscal printing is enabled in the app preferences.
     */
    int fiscalType;
    private String fiscalName;//设置名称
    private TaxInvoicePresenter taxPresenter;
    ErrData errData;
    private String saleType;

    /**
     * Created in onCreate, reconnected in each onResume and closed in onDestroy.
     */
    PrinterHelper printer2=null;
    UsbDevice usbDevice=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The printer helper must exist before onResume runs, because onResume uses it to find and
        // connect the device.
        printer2 = new PrinterHelper(this,new Handler());
    }

    @Override
    protected void onDestroy() {
        if(printer2 != null)
            printer2.close();
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The stored address is split on '/': part 2 is the first findDevice argument and part 1
        // the second. For example, "a/10/20" gives findDevice(20, 10). Too few parts or
        // non-numeric parts throw, and the catch below swallows the error, leaving usbDevice as it
        // was.
        String usbAddress = KFTApplication.getInstance().getGlobalPrefs().getString("PRINT_KEY1","");
        try {
            String[] params=usbAddress.split("/");
            usbDevice = printer2.findDevice(Integer.parseInt(params[2]),Integer.parseInt(params[1]));
            if (usbDevice != null){
                // Any earlier connection is closed before the new one is opened.
                printer2.close();
                printer2.connect(usbDevice);
            }

        }catch (Exception e){

        }

    }

    @Override
    public void sendData(byte[] data, int defaultCopy) {
        try{
            // A null or empty payload writes nothing.
            if (data == null || data.length <=0){
                return;
            }
            // Bytes are sent in chunks of at most 2048. A chunk is flushed when the buffer already
            // holds 2048 bytes before the next byte is added. For example, 5000 bytes are written
            // as 2048, 2048 and then 904. An exception stops the rest of the payload and is only
            // printed.
            Vector Byte = new Vector();
            for (int k = 0; k < data.length; k++) {
                if(Byte.size() >= 2048){
                    printer2.write(ByteConverter.toByteArray(Byte),usbDevice);
                    Byte.clear();
                }
                Byte.add(data[k]);
            }
            if (Byte.size() > 0){
                printer2.write(ByteConverter.toByteArray(Byte),usbDevice);
            }
            Byte.clear();
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initView() {
        setToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.sale_order));
        etKeyword.setOnEditorActionListener(new OrderSearchCallback(this));
        // Settings are loaded before SettingHelper is queried for the unit name; the unit defaults
        // to "unit".
        KFTApplication.getInstance().getSettings();
        unitName = SettingHelper.getSettingValue("UnitUnit","unit");
        saleOrderFragment = SaleOrderListFragment.newInstance();
        saleOrderFragment.setUserVisibleHint(true);
        saleOrderFragment.setUnit(unitName);
        // Order selection is handled by OrderSelectionListener, which receives this activity.
        saleOrderFragment.setListener(new OrderSelectionListener(this));
        getSupportFragmentManager().beginTransaction().add(R.id.frame, saleOrderFragment).commit();

        // The settings icon is shown and made clickable only for admin users.
        if (KFTApplication.getInstance().isAdmin()) {
            ImageView iv_settings = (ImageView) findViewById(R.id.tv);
            iv_settings.setVisibility(View.VISIBLE);
            iv_settings.setOnClickListener(new ActivityClickListener(this));
        }
        try {
            KFTApplication.getInstance().getSettings();
            // An empty sale type falls back to the retail label. If an exception is thrown,
            // saleType keeps its previous value.
            String saleType = SettingHelper.getSettingValue("SaleType","");
            this.saleType = StringUtils.isEmpty(saleType) ? ShopType.RETAIL.getLabel() : saleType;
        } catch (Exception e) {
        }
        enableTransport = KFTApplication.getInstance().getGlobalPrefs().getBoolean("EnableTransport", false);
        // The check box is restored from the saved preference before its listener is attached, so
        // restoring it does not write the preference back.
        checkBox.setChecked(enableTransport);
        checkBox.setOnCheckedChangeListener(new OrderListCheckListener(this));

        //开启打印发票
        fiscalEnabled = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnableFiscal", false);
        // The fiscal button starts hidden; releasePrinter decides whether to show it.
        btnFiscal.setVisibility(View.GONE);
        if (fiscalEnabled) {
            Map<String, Object> settings = ConfigManager.getInstance().getFiscalInfo(mActivity);
            // The fiscal info map must hold an Integer under "type", because the cast unboxes it.
            fiscalType = (int) settings.get("type");
            fiscalName = (String) settings.get("name");
        }

        // The tax presenter prints through this activity's sendData, so its tickets go to the same
        // USB printer.
        taxPresenter = new TaxInvoicePresenter(mRxManager, mActivity, this::sendData);
        mRxManager.add(SettingApi.getInstance()
                .getCurrencies(100)
                .compose(RxSchedulers.ioMain())
                .subscribe(new CurrenciesCallback(this,mActivity)));
        // For SK fiscal in wholesale mode, the transport check box is hidden, so transport mode
        // cannot be switched here.
        if (fiscalType == FiscalType.FISCAL_SK.getCode() && saleType.equalsIgnoreCase(ShopType.WHOLESALE.getLabel())) {
            checkBox.setVisibility(View.GONE);
        }
    }

    /**
     * Saves the new mode right away, toggles the label frame, and redraws the selected order in
     * that mode.
     */
    final void setTransportEnabled(boolean enabled) {
        enableTransport = enabled;
        KFTApplication.getInstance().getGlobalPrefs().put("EnableTransport", enableTransport).commit();
        frame1.setVisibility(enableTransport ? View.VISIBLE : View.GONE);
        releasePrinter();
    }

    /**
     * Needs a non-null saleOrder. In transport mode it fetches the order's print data for
     * OrderLabelPrintCallback. Otherwise it fills the summary, the tax list and the fiscal
     * buttons.
     */
    final void releasePrinter() {
        if (enableTransport) {
            long id = saleOrder.id;
            final ReqParam param=new ReqParam();
            param.id=id;
            mRxManager.add(OrderApi.getInstance().getOrderPrint(param)
                    .compose(RxSchedulers.ioMain())
                    .subscribe(new OrderLabelPrintCallback(this,mActivity)));
        } else {
            tvSoId.setVisibility(View.VISIBLE);
            String currencyName = saleOrder.currencyName;
            int currencyDecimals = saleOrder.currencyDecimals;
            // The pay total is formatted with the order's own currency decimals, and the currency
            // name is appended with no space.
            String total = MoneyFormat.formatDigitToStr(saleOrder.totalPayPrice, currencyDecimals);
            tvTotal.setText(total + currencyName);
            tvNumber.setText(MoneyFormat.formatDouble(saleOrder.sumNumber) + unitName);
            tvSoId.setText(getString(R.string.order_id) + "：" + saleOrder.soId+"   "+getString(R.string.order_datetime)+"："+saleOrder.orderDateTime);
            // A null tax list is replaced so the adapter and the add(0, ...) calls in
            // issuePrInvoice and issuePrTicket always have a list to use.
            if (ListUtils.isEmpty(saleOrder.taxs)) {
                saleOrder.taxs = new ArrayList<>();
            }
            // A new adapter is bound on every call, so the list always shows the current order's
            // tax records.
            taxAdapter = new TaxRecordAdapter(this, saleOrder.taxs);
            taxAdapter.bindRecyclerView(rv);
            // Only PR, RO and SK-wholesale get buttons here. For any other fiscal type, the
            // buttons keep whatever visibility earlier calls gave them.
            if (fiscalType == FiscalType.FISCAL_PR.getCode()) {
                btnFiscal.setText(R.string.pr_invoice);
                btnTicket.setText(R.string.pr_ticket);
                btnFiscal.setVisibility(View.VISIBLE);//PR
                btnTicket.setVisibility(View.VISIBLE);

                btnFiscal.setOnClickListener(new PrInvoiceClickListener(this));

                btnTicket.setOnClickListener(new PrTicketClickListener(this));
            } else if (fiscalType == FiscalType.FISCAL_RO.getCode()) {
                btnFiscal.setText(R.string.ro_ro);
                btnFiscal.setVisibility(View.VISIBLE);//RO

                btnFiscal.setOnClickListener(new RoInvoiceClickListener(this));
            } else if (fiscalType == FiscalType.FISCAL_SK.getCode() && saleType.equalsIgnoreCase(ShopType.WHOLESALE.getLabel())) {//SK   开发票
                btnFiscal.setVisibility(View.VISIBLE);
                btnFiscal.setText(getString(R.string.invoice) + "-" + fiscalName);

                btnFiscal.setOnClickListener(new EKasaInvoiceClickListener(this));

                btnTicket.setVisibility(View.VISIBLE);
                btnTicket.setText(getString(R.string.invoice) + "-银行转账");
                btnTicket.setOnClickListener(new BankTransferInvoiceClickListener(this));

                btn_invoice_records.setVisibility(View.VISIBLE);
                btn_invoice_records.setOnClickListener(new InvoiceJumpListener(this));

                btn_invoice_records2.setVisibility(View.VISIBLE);
                btn_invoice_records2.setOnClickListener(new OrderListButtonListener(this));
                rl_settings.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Orders with a total of zero or less, such as refunds, are refused with a toast before any
     * dialog opens. isPending passes through the submit listener to submitInvoice and selects
     * which DailyKnotPresenter call is made.
     */
    private void showInvoiceDialog(boolean isPending) {
        if (saleOrder.totalPrice <= 0) {
            ToastUtil.getInstance().showToast(mActivity, "销售退单不可开发票");
            return;
        }

        Dialog dialog = new Dialog(mActivity, R.style.StandardDialog);
        View content = mActivity.getLayoutInflater().inflate(R.layout.dialog_invoice_sk, null);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        // The dialog is 400dp wide, converted to pixels for this screen, and only as tall as its
        // content.
        window.setLayout(DensityUtil.dip2px(mActivity, 400), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();

        content.findViewById(R.id.iv_close).setOnClickListener(new DialogCloseClickListener(dialog));
        TextView tvTitle = (TextView) content.findViewById(R.id.tv_title);
        tvTitle.setText(btnFiscal.getText());
        CheckBox cbEx = (CheckBox) content.findViewById(R.id.cb_ex);
        CheckBox cbTax = (CheckBox) content.findViewById(R.id.cb_tax);
        SharePreferenceUtils spu = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // Both check boxes default to checked. Each change is saved straight to the sale
        // preferences by its listener.
        cbEx.setChecked(spu.getBoolean("EKASA_EX", true));
        cbTax.setChecked(spu.getBoolean("EKASA_TAX", true));
        cbEx.setOnCheckedChangeListener(new EkasaExemptSwitchListener(spu));
        cbTax.setOnCheckedChangeListener(new EkasaTaxSwitchListener(spu));

        View btn = content.findViewById(R.id.btn);
        btn.setOnClickListener(new InvoiceSubmitClickListener(this,dialog,cbEx,cbTax,isPending));
    }

    // Same dialog layout as the invoice dialog, reused with the two filter spinners instead of the check boxes
    static void showInvoiceFilterDialog(OrderListActivity activity) {
        Dialog dialog = new Dialog(activity.mActivity, R.style.StandardDialog);
        View content = activity.mActivity.getLayoutInflater().inflate(R.layout.dialog_invoice_sk, null);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setLayout(DensityUtil.dip2px(activity.mActivity, 400), WindowManager.LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        dialog.show();

        content.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissClickListener(dialog));
        TextView tvTitle = (TextView) content.findViewById(R.id.tv_title);
        tvTitle.setText(R.string.invoice_filter);
        content.findViewById(R.id.cb_ex).setVisibility(View.GONE);
        content.findViewById(R.id.cb_tax).setVisibility(View.GONE);
        Spinner spinnerEx = (Spinner) content.findViewById(R.id.spinner_ex);
        Spinner spinnerTax = (Spinner) content.findViewById(R.id.spinner_tax);
        content.findViewById(R.id.rl1).setVisibility(View.VISIBLE);
        content.findViewById(R.id.rl2).setVisibility(View.VISIBLE);
        SharePreferenceUtils spu = PreferenceManager.getInstance().getSaleGlobalPrefs();
        // Both spinners default to position 1. Their listeners save each new choice, and the
        // button listener reads both spinners when pressed.
        spinnerEx.setSelection(spu.getInt("EKASA_EX_FILTER", 1));
        spinnerEx.setOnItemSelectedListener(new EkasaExFilterListener(activity, spu));
        spinnerTax.setSelection(spu.getInt("EKASA_TAX_FILTER", 1));
        spinnerTax.setOnItemSelectedListener(new EkasaTaxFilterListener(activity, spu));

        View btn = content.findViewById(R.id.btn);
        btn.setOnClickListener(new InvoiceListClickListener(activity, spinnerEx, spinnerTax, dialog));
    }

    /**
     * Runs OrderPrintTask on the io scheduler through map. The same task object is handed to
     * OrderDetailsCallback so it can read what the task produced.
     */
    static void loadOrderDetails(OrderListActivity activity) {
        activity.saleOrderDetails = new ArrayList<>();
        OrderPrintTask task = new OrderPrintTask(activity);
        activity.mRxManager.add(Observable.just("order")
                .map(task)
                .compose(RxSchedulers.ioMain())
                .subscribe(new OrderDetailsCallback(task, activity.mActivity)));
    }

    /**
     * The reason is required. Once it is entered, submitReason cancels the tax record at the given
     * adapter position.
     */
    static void showCancelReasonDialog(OrderListActivity activity, TaxBean taxBean, int position) {
        InputDialog dialog = new InputDialog(activity.mActivity);
        dialog.setRequired();
        dialog.setTitleText(activity.getString(R.string.reason));
        dialog.setInputText("");
        dialog.setListener(reason -> activity.submitReason(taxBean, dialog, position, reason));
        dialog.show();
    }

    /**
     * Builds an SK invoice request from the selected order. The order number goes into reference
     * and the order id into endTime. The "ex" box sets cancelled and the "tax" box sets printed,
     * and the order total goes into discount. The dialog is dismissed right after the request is
     * handed off, whatever its outcome.
     */
    final void submitInvoice(Dialog dialog, CheckBox cbEx, CheckBox cbTax,boolean isPending) {
        boolean cancelled = cbEx.isChecked();
        boolean printed = cbTax.isChecked();

        FiscalRequest invoiceSK = new FiscalRequest(FiscalType.FISCAL_SK.getCode(), SkasaJobType.SK_Invoice);
        invoiceSK.receiptType = ISkasaReceiptType.UF;
        invoiceSK.reference = saleOrder.soId;
        invoiceSK.endTime = saleOrder.id;
        invoiceSK.count=1;
        invoiceSK.cancelled = cancelled;
        invoiceSK.printed = printed;
        invoiceSK.discount = saleOrder.totalPrice;
        // A pending invoice goes through invoice_sk; a bank-transfer invoice (isPending false)
        // goes through invoice_sk2.
        if (isPending) {
            new DailyKnotPresenter().invoice_sk(mActivity, invoiceSK);
        } else {
            new DailyKnotPresenter().invoice_sk2(mActivity, invoiceSK);
        }

        dialog.dismiss();
    }

    /**
     * Requests kind 1 for the order. On success the new record is added at the top of the order's
     * tax list, and the adapter is refreshed if it exists.
     */
    final void issuePrInvoice() {

        taxPresenter.issueTaxInvoice(this, saleOrder.id, 1, data -> {
            TaxBean taxBean = new TaxBean();
            taxBean.id = data.id;
            taxBean.perComprobante = data.perComprobante;
            saleOrder.taxs.add(0, taxBean);
            if (null != taxAdapter) {
                taxAdapter.notifyDataSetChanged();
            }
        });
    }

    final void issuePrTicket() {
        // Same as issuePrInvoice but with kind 2.
        taxPresenter.issueTaxInvoice(this, saleOrder.id, 2, data -> {
            TaxBean taxBean = new TaxBean();
            taxBean.id = data.id;
            taxBean.perComprobante = data.perComprobante;
            saleOrder.taxs.add(0, taxBean);
            if (null != taxAdapter) {
                taxAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Opened from the SK invoice button; uses the pending path.
     */
    final void showEKasaInvoiceDialog() {
        showInvoiceDialog(true);
    }

    /**
     * Opened from the SK bank-transfer button; uses the non-pending path.
     */
    final void showBankTransferInvoiceDialog() {
        showInvoiceDialog(false);
    }

    /**
     * Does nothing without a selected order. Orders whose status is not "Paid" (case-insensitive)
     * only get an unpaid toast. Paid orders are loaded by OrderLoadTask off the main thread and
     * handed to VatInvoiceCallback.
     */
    final void loadRoVatInvoice() {
        if(saleOrder!=null){
            if (saleOrder.orderStatus.equalsIgnoreCase("Paid")) {
                long saleOrderId = saleOrder.id;
                mRxManager.add(Observable.just("ro")
                        .map(new OrderLoadTask(this, saleOrderId))
                        .compose(RxSchedulers.ioMain())
                        .subscribe(new VatInvoiceCallback(this, mActivity)));
            } else {
                ToastUtil.getInstance().showToast(mActivity, getString(R.string.order_status_unpaid));
            }
        }

    }

    /**
     * On success, the row at `position` is removed, so `position` must still point at the same row
     * when the callback runs. The order list is then refreshed so it reflects the cancellation.
     */
    final void submitReason(TaxBean taxBean, InputDialog dialog, int position, String reason) {
        taxPresenter.cancelInvoice(mActivity, taxBean.id, reason, dialog, success -> {
            if (success) {
                taxAdapter.getData().remove(position);
                taxAdapter.notifyDataSetChanged();
                if (null != saleOrderFragment) {
                    saleOrderFragment.refresh();
                }
            }
        });
    }

    static final void dismissDialog(Dialog dialog) {
        dialog.dismiss();
    }

    static final void saveEkasaTax(SharePreferenceUtils spu, boolean isChecked) {
        // commit writes the choice at once, so it is reused the next time the invoice dialog
        // opens.
        spu.put("EKASA_TAX", isChecked).commit();
    }

    static final void dismissFilterDialog(Dialog dialog) {
        dialog.dismiss();
    }

    static final void saveEkasaExempt(SharePreferenceUtils spu, boolean isChecked) {
        spu.put("EKASA_EX", isChecked).commit();
    }
}
