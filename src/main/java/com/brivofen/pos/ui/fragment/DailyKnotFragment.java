/*
 * Shows and prints daily knot summaries for a chosen date and runs fiscal-printer reports and
 * jobs. initView wires the date field, the print buttons and, when fiscal printing is on, the
 * report buttons that match the fiscal type; lazyFetchData then loads the shift summary for the
 * date shown. Most loading and printing runs as Rx pipelines whose map step runs off the main
 * thread and whose result reaches a subscriber on the main thread, each added to mRxManager. The
 * date text view is the shared input for every query and print, and fields such as saleTotal,
 * cashTotal, currency and fiscalReport are written here for the helper objects that receive the
 * fragment. Fiscal reports need a connected printer, so connectFiscalThenRun connects first and
 * then runs the report.
 */
package com.brivofen.pos.ui.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.api.bean.GermanDayItem;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.DailyKontsInfo;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.generate.DailyKontsRecordDao;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.adapter.DailySaleReportAdapter;
import com.brivofen.pos.ui.dialog.CashCheckDialog;
import com.brivofen.pos.ui.dialog.DrawerDialog;
import com.priratix.fiscal.FiscalHelper;
import com.priratix.fiscal.FiscalPrintInfo;
import com.priratix.fiscal.FiscalRequest;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.SkasaJobType;
import com.priratix.fiscal.sk.ISkasaReceiptType;
import com.priratix.fiscal.sk.ISkasaReportType;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.presenter.DailyKnotPresenter;
import com.evbelor.FiscalPrinterManager;
import com.evbelor.Links;
import com.evbelor.PrefsStore;
import com.evbelor.ZfpController;
import com.priratix.fiscal.FiscalCallback;
import com.evbelor.zfpdemo.MainActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The screen's state is kept in package-private fields so the helper listener, function and
 * subscriber classes, which each receive this fragment, can read and write it.
 */
public class DailyKnotFragment extends BaseFragment<DailyKnotPresenter> {

    /**
     * Set in initView, true only when the ConfigManager launch value equals "meal", ignoring case;
     * it picks the print path and the cash-check rule.
     */
    boolean mealMode;
    private boolean viewReady;
    FiscalPrintInfo fiscalReport;
    FragmentActivity activity;
    private Button fiscalReportButton;
    boolean isAdmin = false;

    /**
     * The arguments always ask for every saler (salerId 0, allSaler true), and enableVoucher is
     * read here, before any view exists.
     */
    public static DailyKnotFragment newInstance() {
        DailyKnotFragment fragment = new DailyKnotFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("salerId", 0);
        bundle.putBoolean("allSaler", true);
        fragment.setArguments(bundle);
        KFTApplication.getInstance().getSettings();
        fragment.enableVoucher = SettingHelper.getSettingBoolean("EnableVoucher", false);
        return fragment;
    }

    /**
     * Today's date from Calendar, set in initView; the month is zero-based, as both Calendar.MONTH
     * and DatePickerDialog use it.
     */
    int pickerYear;
    int pickerMonth;
    int pickerDay;
    LinearLayout selectDateLayout;
    /**
     * Today first, then the 15 days before it, newest first, all as yyyy-MM-dd: 16 entries.
     */
    List<String> dateList;

    ListView summaryListView;
    ListView summaryListView2;
    LinearLayout rightLayout;
    BytePrinter listener;
    RecyclerView tabRecyclerView;
    RecyclerView currencyRecyclerView;

    TextView dateTextView;
    private TextView totalTextView;
    private ImageView downImageView;
    DailyKnotAdapter summaryAdapter;
    GermanDayAdapter detailAdapter;
    DailySaleReportAdapter saleReportAdapter;
    int salerId;

    /**
     * Toggled only by handleHiddenClick; stays false until an admin makes five hidden clicks.
     */
    boolean allDailyMode;

    private int clickCount;
    /**
     * These fields are written by the static helpers and the pipeline objects: startDailyKnot
     * clears cashTotal, and loadDailyKnotDetail clears saleTotal and refreshes currency.
     */
    String shiftSummaryTitle;
    double cashTotal;
    String currency;
    DailyKontsInfo dailyKontsInfo;
    double saleTotal;
    boolean printWithoutPay;

    private final int firstTab = 0, secondTab = 1, thirdTab = 2, fourthTab = 3;
    private boolean enableVoucher;
    SharePreferenceUtils prefs;

    /**
     * Pads the text with spaces to a length of at least five characters.
     */
    static String padRight(String text) {
        // Longer text is returned unchanged and never cut, so the column widens; for example "ab"
        // becomes "ab   " and "abcdef" stays as it is.
        int length = text.length();
        if (length < 5) {
            int missing = 5 - length;
            for (int index = 0; index < missing; index++) {
                text = text + " ";
            }
        }
        return text;
    }

    /**
     * Appends the value to the text, right-aligned in an eight character column.
     */
    static String appendRightAligned(String text, String value) {
        // A null or empty value counts as length 0, so the text gets eight spaces and nothing
        // else.
        int valueLength = !StringUtils.isEmpty(value) ? value.length() : 0;
        // A value of eight or more characters gets no padding at all; "12.5", which has length 4,
        // gets four spaces and then "12.5".
        for (int index = 0; index < 8 - valueLength; index++) {
            text = text + " ";
        }
        return !StringUtils.isEmpty(value) ? text + value : text;
    }

    /**
     * Printer setup comes first, then the operation is mapped inside an Rx pipeline; failures go
     * to ErrorToastSubscriber with the submitting message.
     */
    static void runEvbelorOperation(DailyKnotFragment fragment, MainActivity.Operation operation) {
        // the Evbelor printer is set up only once
        if (!Links.serverChecked) {
            // The country comes from the ZFP_SETTINGS store and falls back to "RO" when no value
            // is saved.
            String country = new PrefsStore(fragment.getActivity(), "ZFP_SETTINGS").getString("ZFTLAB_COUNTRY", "RO");
            FiscalPrinterManager.getInstance().configure(fragment.getActivity(), country);
            FiscalPrinterManager.getInstance().initAsync(fragment.getActivity());
            ZfpController.getInstance().configureDevice((Activity) fragment.getActivity(), null);
            // The flag is set only after the three setup calls return, so if one of them throws,
            // the setup runs again on the next call.
            Links.serverChecked = true;
        }
        fragment.mRxManager.add(Observable.just("execute").map(new PrintOperationCall(fragment, operation)).compose(RxSchedulers.ioMain())
                .subscribe(new ErrorToastSubscriber(fragment, fragment.getActivity(), fragment.getString(R.string.submitting))));
    }

    static void loadDailyKnotDetail(DailyKnotFragment fragment, String date, DailyKnotBean bean) {
        // saleTotal and currency are reset before the pipeline starts, because the mapping step
        // gets this fragment and runs later on a new thread.
        fragment.saleTotal = 0.0;
        fragment.currency = Conf.getConf().mSaleOrderCurrency;
        fragment.mRxManager.add(Observable.just(bean).subscribeOn(Schedulers.newThread()).map(new DailyKnotPrintFunc(fragment, date, bean)).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KnotSearchSubscriber(fragment, fragment.getContext(),
                        fragment.getContext().getString(R.string.knot_search_daily_knots_data))));
    }

    /**
     * Either loads the daily knots at once or first asks for the counted cash. For example,
     * outside meal mode with printWithoutPay false and CloseCheckCashBox_v2 unset, the cash dialog
     * is shown.
     */
    static void startDailyKnot(DailyKnotFragment fragment, int salerId) {
        fragment.cashTotal = 0.0;
        // In meal mode the knots load directly when printing without pay is on or
        // EnableCheckCashBox is off; otherwise the checks below apply.
        if (fragment.mealMode && (fragment.printWithoutPay
                || !PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("EnableCheckCashBox", false))) {
            fragment.loadDailyKnots(salerId);
            return;
        }
        // ask for the counted cash before the daily knot is made
        if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
            // The dialog starts at "0" in the sale currency, and its callback receives salerId so
            // it can continue with that saler after the amount is entered.
            CashCheckDialog dialog = CashCheckDialog.create(fragment.getActivity(),
                    fragment.getString(R.string.daily_kont), fragment.getString(R.string.commit),
                    Conf.getConf().mSaleOrderCurrency, "0", new DailyKnotSaveCallback(fragment, salerId));
            dialog.show();
            // The currency is set again after show(), once the dialog is on screen.
            dialog.setCurrency(Conf.getConf().mSaleOrderCurrency);
            return;
        }
        // Reached when printing without pay is on, or when the CloseCheckCashBox_v2 preference
        // skips the cash count.
        fragment.loadDailyKnots(salerId);
    }

    /**
     * Returns the saved records for the date in the date field and the logged-in user, oldest
     * CreateTime first. It needs initView to have run, and the date text must be in the yyyy-MM-dd
     * form that Ymd is matched against.
     */
    static List queryDailyKontsRecords(DailyKnotFragment fragment) {
        return DaoManager.getInstance().getSession().getDailyKontsRecordDao().queryBuilder()
                .where(DailyKontsRecordDao.Properties.Ymd.eq((Object) fragment.dateTextView.getText().toString()),
                        DailyKontsRecordDao.Properties.SalerId.eq(Integer.valueOf(KFTApplication.getInstance().getLoginUserID())))
                .orderAsc(DailyKontsRecordDao.Properties.CreateTime).list();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_daily_knot;
    }

    public final void setListener(BytePrinter listener) {
        this.listener = listener;
    }

    @Override
    protected void initView() {

        activity = getActivity();
        // Admin role code 1 is the only value that lets handleHiddenClick count clicks.
        isAdmin = Conf.getConf().mUserIsAdminRole == 1;

        KFTApplication.getInstance().getSettings();
        // Read once per view creation; startDailyKnot relies on this value to skip the cash check.
        printWithoutPay = SettingHelper.getSettingBoolean("PosPrintTicketWithoutPay", false);

        prefs = KFTApplication.getInstance().appPrefs();

        Calendar calendar = Calendar.getInstance();
        pickerYear = calendar.get(Calendar.YEAR);
        pickerMonth = calendar.get(Calendar.MONTH);
        pickerDay = calendar.get(Calendar.DAY_OF_MONTH);

        dateList = new ArrayList<>();
        //获取当前系统时间
        String currentDate = DateUtil.getCurDateStr("yyyy-MM-dd");
        dateList.add(currentDate);
        //日期列表
        for (int i = 1; i <= 15; i++) {
            String specifyDate = DateUtil.getSpecifiedDayBefore(currentDate, i, "yyyy-MM-dd");
            dateList.add(specifyDate);
        }

        // A tap on the date label goes to the hidden click listener, which is separate from the
        // date picker on select_date.
        rootView.findViewById(R.id.tv_date_tip).setOnClickListener(new DailyKnotHiddenClickListener(this));
        downImageView = (ImageView) rootView.findViewById(R.id.iv_down);
        dateTextView = (TextView) rootView.findViewById(R.id.tv_date);
        dateTextView.setText(currentDate);
        totalTextView = (TextView) rootView.findViewById(R.id.tv_total);
        selectDateLayout = (LinearLayout) rootView.findViewById(R.id.select_date);
        selectDateLayout.setOnClickListener(new DailyKnotPrintClick(this));

        rootView.findViewById(R.id.btn_search).setOnClickListener(new DailyKnotReloadClickListener(this));

        // Marked ready before mealMode is worked out just below.
        viewReady = true;

        mealMode = false;
        if (ConfigManager.getInstance().getLaunch().equalsIgnoreCase("meal")) {
            mealMode = true;
        }
        // The print button is wired after mealMode is set, because printAction picks its path from
        // mealMode.
        rootView.findViewById(R.id.btn_print).setOnClickListener(new DailyKnotPrintClickListener(this));
        // Errors here are swallowed, so a failed settings read or missing view leaves btn_print1
        // as laid out and the rest of initView still runs.
        try {
            KFTApplication.getInstance().getSettings();
            boolean printWebDaily = SettingHelper.getSettingBoolean("PrintWebDailyKont", false);
            Button btnPrint1 = (Button) rootView.findViewById(R.id.btn_print1);
            btnPrint1.setVisibility(printWebDaily ? View.VISIBLE : View.GONE);
            btnPrint1.setOnClickListener(new DailyKnotGermanDayClickListener(this));
            // Meal mode always hides btn_print1, whatever the PrintWebDailyKont setting says.
            if (mealMode) {
                btnPrint1.setVisibility(View.GONE);
            }
        } catch (Exception ex) {
        }


        tabRecyclerView = (RecyclerView) rootView.findViewById(R.id.tab_recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        tabRecyclerView.setLayoutManager(layoutManager);

        currencyRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_currency);

        summaryAdapter = new DailyKnotAdapter(this, getActivity());
        detailAdapter = new GermanDayAdapter(this, getActivity());
        rightLayout = (LinearLayout) rootView.findViewById(R.id.fl_right);
        summaryListView = (ListView) rootView.findViewById(R.id.lv_summary);
        summaryListView2 = (ListView) rootView.findViewById(R.id.lv_summary1);
        summaryListView.setAdapter(summaryAdapter);
        summaryListView2.setAdapter(detailAdapter);

        fiscalReportButton = (Button) rootView.findViewById(R.id.btn_fiscal_report);
        boolean enableFiscal = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("APP_EnableFiscal", false);
        // Hidden by default; only PL and SK types show it below. RO, BG and GR show separate X and
        // Z buttons, and any other type shows neither.
        fiscalReportButton.setVisibility(View.GONE);
        if (enableFiscal) {
            Map<String, Object> fInfo = ConfigManager.getInstance().getFiscalInfo(getActivity());
            int fType = (int) fInfo.get("type");
            String fName = (String) fInfo.get("name");
            // The text is set even when the button stays hidden, and showFiscalReportDialog reuses
            // it as the dialog title.
            fiscalReportButton.setText(fName);
            if (fType == FiscalType.FISCAL_RO.getCode() ||
                    fType == FiscalType.FISCAL_BG.getCode() ||
                    fType == FiscalType.FISCAL_GR.getCode()) {
                Button xbutton = (Button) rootView.findViewById(R.id.btn_report_x);
                Button zbutton = (Button) rootView.findViewById(R.id.btn_report_z);
                xbutton.setVisibility(View.VISIBLE);
                zbutton.setVisibility(View.VISIBLE);
                xbutton.setOnClickListener(new PrintXReportClickListener(this));
                zbutton.setOnClickListener(new PrintZReportClickListener(this));
            } else if (fType == FiscalType.FISCAL_PL.getCode() ||
                    fType == FiscalType.FISCAL_SK.getCode()) {
                fiscalReportButton.setVisibility(View.VISIBLE);
                fiscalReportButton.setOnClickListener(new DailyKnotIndexClickListener(this, fType));
            }

        }
    }

    /**
     * Every fifth click of an admin toggles the all-daily mode.
     */
    final void handleHiddenClick() {

        // Clicks by non-admins are neither counted nor shown.
        if (!isAdmin) return;

        ++clickCount;
        String content = "click" + clickCount;
        ToastUtil.getInstance().showToast(getActivity(), content);
        // For example, clicks one to five show "click1" to "click5", and the fifth also shows "all
        // daily" and resets the counter so the next cycle starts again.
        if (clickCount % 5 == 0) {
            clickCount = 0;
            allDailyMode = !allDailyMode;
            content = allDailyMode ? "all daily" : "daily";
            ToastUtil.getInstance().showToast(getActivity(), content);
        }
    }

    @Override
    protected void lazyFetchData() {
        salerId = getArguments().getInt("salerId");
        boolean allSaler = getArguments().getBoolean("allSaler");
        // An all-saler fragment always queries with salerId 0, even if a positive id was passed
        // in.
        if (salerId > 0 && allSaler) {
            salerId = 0;
        }
        loadShiftSummary();
    }

    private void loadShiftSummary() {
        shiftSummaryTitle = getString(R.string.shift_summary);

        // The date is read here on the main thread, so the background step gets a fixed string
        // rather than touching the view.
        String date = dateTextView.getText().toString();

        mRxManager.add(
                Observable.just(date)
                        .subscribeOn(Schedulers.newThread())
                        .map(new SalesmanByDateFunc(this))
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DailySaleLoadSubscriber(this, getContext(), getContext().getString(R.string.knot_search_daily_knots_data))));
    }

    /**
     * Stores the saler, empties both adapters so old rows don't show while loading, then runs
     * DailyKnotReportFunc for the date shown off the main thread.
     */
    void loadDailyKnots(int salerId) {
        this.salerId = salerId;

        if (saleReportAdapter != null) {
            saleReportAdapter.clear();
        }

        // Checked for null because onDestroy clears summaryAdapter and this can still be reached
        // afterwards.
        if (summaryAdapter != null) {
            summaryAdapter.clearItems();
        }

        String date = dateTextView.getText().toString();

        mRxManager.add(Observable.just(date)
                .subscribeOn(Schedulers.newThread())
                .map(new DailyKnotReportFunc(this, salerId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DailyKnotSubscriber(this, getContext(), getContext().getString(R.string.knot_search_daily_knots_data), date)));
    }

    /**
     * If there is no connected serial printer, it connects and calls itself again only when the
     * callback reports success; a failed connect ends silently. The report details travel in the
     * fiscalReport field, not as an argument, so callers must set that field before calling.
     */
    private void connectFiscalThenRun(int fiscalType) {
        if (SerialFiscalPrinter.getInstance() == null || !SerialFiscalPrinter.getInstance().isConnected()) {
            FiscalHelper.connectFiscal(getContext(), new FiscalCallback() {
                @Override
                public void call(boolean connected) {
                    if (connected) {
                        connectFiscalThenRun(fiscalType);
                    }
                }
            });
            return;
        }

        mRxManager.add(
                Observable.just("open").map(new FiscalReportCall(this, fiscalType)).compose(RxSchedulers.ioMain())
                        .subscribe(new SubmitResultSubscriber(this, getActivity()))
        );
    }

    private void showDatePicker(TextView tv) {
        // The picker opens on the pickerYear, pickerMonth and pickerDay stored in initView, and
        // the listener gets the target text view to update.
        DatePickerDialog datePickerDialog = new DatePickerDialog(getContext(), new DailyKnotDateSetListener(this, tv), pickerYear, pickerMonth, pickerDay);
        datePickerDialog.show();
        Window window = datePickerDialog.getWindow();
        window.setGravity(Gravity.CENTER);
    }

    @Override
    public void onDestroy() {
        // Because summaryAdapter is cleared here, the load and print paths check it for null
        // before use.
        selectDateLayout = null;
        dateList = null;
        dateTextView = null;
        downImageView = null;
        summaryListView = null;
        summaryAdapter = null;
        listener = null;
        tabRecyclerView = null;
        super.onDestroy();
    }

    final void onSelectDate(TextView tv) {
        showDatePicker(tv);
    }

    /**
     * Fills fiscalReport with the daily report and the date shown, then sends it as a PL fiscal
     * job.
     */
    final void printDailyReport() {
        fiscalReport = new FiscalPrintInfo();
        fiscalReport.name = "DailyReport";
        fiscalReport.title = dateTextView.getText().toString();
        connectFiscalThenRun(FiscalType.FISCAL_PL.getCode());
    }

    final void reloadSummary() {
       loadShiftSummary();
    }

    final void printAction() {
        // Repeated fast taps are dropped so one press starts only one print.
        if (FastDoubleClickUtil.isFastDoubleClick()) return;
            if (mealMode) {
                Conf conf = KFTApplication.getConf();

                // With no summary rows nothing is printed in either mode.
                if (summaryAdapter != null && summaryAdapter.getCount() > 0) {
                    mRxManager.add(Observable.just(summaryAdapter.getItems())
                            .subscribeOn(Schedulers.newThread())
                            .map(new DailyKnotPrintMapper(this, conf))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new DailyKnotErrorCallback(this, getContext(), getContext().getString(R.string.knot_ready_print_data))));
                }

            } else {
                // Outside meal mode the rows are turned into a ticket by DailyKnotEscPosMapper
                // instead of the meal mapper.
                this.printKnotTicket();
            }

    }

    private void printKnotTicket() {

        Conf conf = KFTApplication.getConf();

        if (summaryAdapter != null && summaryAdapter.getCount() > 0) {
            mRxManager.add(Observable.just(summaryAdapter.getItems())
                    .subscribeOn(Schedulers.newThread())
                    .map(new DailyKnotEscPosMapper(this, conf))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DailyKnotPrintSubscriber(this, getContext(), getContext().getString(R.string.knot_ready_print_data))));
        }
    }

    /**
     * Fetches the germanDay data for the date shown from OrderApi; DailyKnotDataObserver handles
     * the reply, and repeated fast taps are ignored.
     */
    final void requestGermanDay() {
        if (FastDoubleClickUtil.isFastDoubleClick()) return;
        String date = dateTextView.getText().toString();
        mRxManager.add(OrderApi.getInstance().germanDay(date).compose(RxSchedulers.ioMain())
                .subscribe(new DailyKnotDataObserver(this, getActivity())));
    }

    /**
     * The ticket is built from the given list inside the pipeline's map step, not on the calling
     * thread.
     */
    final void printGermanDay(List<GermanDayItem> list) {
        mRxManager.add(Observable.just("print1")
                .map(new DailyKnotTicketBuilder(this, list))
                .compose(RxSchedulers.ioMain())
                .subscribe(new DailyKnotPrintObserver(this, getActivity())));
    }

    /**
     * Z and X reports both go to the SK fiscal device through the presenter, with job type and
     * report type matched (SK_Z with Z, SK_X with X).
     */
    final void printZReport() {
        FiscalRequest data = new FiscalRequest(FiscalType.FISCAL_SK.getCode(), SkasaJobType.SK_Z);
        data.reportType = ISkasaReportType.Z;
        mPresenter.sendToISkasa(getActivity(), data);
    }

    final void printXReport() {
        FiscalRequest data = new FiscalRequest(FiscalType.FISCAL_SK.getCode(), SkasaJobType.SK_X);
        data.reportType = ISkasaReportType.X;
        mPresenter.sendToISkasa(getActivity(), data);
    }

    final void onPickDate(TextView v) {
        showDatePicker(v);
    }

    /**
     * Builds a 400dp-wide centred dialog for PL or SK; any other type opens nothing.
     */
    final void showFiscalReportDialog(int fType) {
        if (fType == FiscalType.FISCAL_PL.getCode()) {
            final Dialog dialog = new Dialog(getActivity(), R.style.StandardDialog);
            View parentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_report_pl, null);
            dialog.setContentView(parentView);
            Window window = dialog.getWindow();
            window.setLayout(DensityUtil.dip2px(getContext(), 400), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.show();

            TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
            tv_title.setText(fiscalReportButton.getText());
            TextView startDate_text = (TextView) parentView.findViewById(R.id.tv_startDate);
            TextView endDate_text = (TextView) parentView.findViewById(R.id.tv_endDate);
            // Both ends of the PL range start at today and can be changed through the date picker.
            String date = DateUtil.getCurDateStr("yyyy-MM-dd");
            startDate_text.setText(date);
            endDate_text.setText(date);

            startDate_text.setOnClickListener(new DailyKnotTextClickListener(this, startDate_text));
            endDate_text.setOnClickListener(new DailyKnotTextViewClickListener(this, endDate_text));

            Spinner type_text = (Spinner) parentView.findViewById(R.id.spinner);
            parentView.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissListener(this, dialog));
            parentView.findViewById(R.id.btn_report_day).setOnClickListener(new DailyKnotRefreshClick(this));
            // The month button gets both date views and the spinner so the values are read when it
            // is tapped, not when the dialog opens.
            parentView.findViewById(R.id.btn_report_month).setOnClickListener(new DailyKnotMonthReportClick(this, startDate_text, endDate_text, type_text));
        } else if (fType == FiscalType.FISCAL_SK.getCode()) {
            final Dialog dialog = new Dialog(getActivity(), R.style.StandardDialog);
            View parentView = getActivity().getLayoutInflater().inflate(R.layout.dialog_report_sk, null);
            dialog.setContentView(parentView);
            Window window = dialog.getWindow();
            window.setLayout(DensityUtil.dip2px(getContext(), 400), ViewGroup.LayoutParams.WRAP_CONTENT);
            window.setGravity(Gravity.CENTER);
            dialog.show();
            parentView.findViewById(R.id.iv_close).setOnClickListener(new DialogDismissListener2(this, dialog));
            TextView tv_title = (TextView) parentView.findViewById(R.id.tv_title);
            tv_title.setText(fiscalReportButton.getText());
            parentView.findViewById(R.id.btn_report_z).setOnClickListener(new DailyKnotReloadClick(this));
            parentView.findViewById(R.id.btn_report_x).setOnClickListener(new DailyKnotXReportClickListener(this));
            parentView.findViewById(R.id.btn_drawer).setOnClickListener(new DailyKnotCashBoxPutInClickListener(this));
            parentView.findViewById(R.id.btn_invoice).setOnClickListener(new DailyKnotSkasaInvoiceClickListener(this));
            parentView.findViewById(R.id.btn_receipt).setOnClickListener(new PrintReceiptCopyClickListener(this));

            // The 5-cent card checkbox starts from the saved Sp_SKEnableCard5Cent value, and its
            // listener gets the same preference store to write changes.
            SharePreferenceUtils prefrences = PreferenceManager.getInstance().getAppGlobalPrefs();
            EditText tv = (EditText) parentView.findViewById(R.id.et_total);
            CheckBox enableCard = (CheckBox) parentView.findViewById(R.id.cb_enableCard5Cent);
            enableCard.setChecked(prefrences.getBoolean("Sp_SKEnableCard5Cent", false));
            enableCard.setOnCheckedChangeListener(new Card5CentCheckedListener(this, prefrences));

            CheckBox cb = (CheckBox) parentView.findViewById(R.id.cb);
            // Both test buttons get the amount field and checkbox, so the values are read at tap
            // time.
            parentView.findViewById(R.id.btn_test).setOnClickListener(new AmountLimitClickListener(this, tv, cb));
            parentView.findViewById(R.id.btn_demo1).setOnClickListener(new DailyKnotMealClick(this, tv, cb));
            parentView.findViewById(R.id.btn_demo2).setOnClickListener(new DailyKnotNoOpClick(this));
        }
    }

    final void showCashBoxPutIn() {
        // The cash-box dialog starts with an empty memo and amount "0"; the memo field is hidden
        // after show, and SkasaDrawerDialogCallback handles the result.
        DrawerDialog dialog = DrawerDialog.show6(activity, activity.getString(R.string.cash_box), activity.getString(R.string.cash_box_put_in),
                "", "0", new SkasaDrawerDialogCallback(this));
        dialog.show();
        dialog.hideMemo();
    }

    /**
     * title carries the start date and data the end date; code is 1 only when the spinner's second
     * entry (position 1) is selected. Position 0 or 2 gives 0.
     */
    final void sendPeriodicalReport(TextView startdate, TextView enddate, Spinner spinner) {
        fiscalReport = new FiscalPrintInfo();
        fiscalReport.name = "PeriodicalReport";
        fiscalReport.title = startdate.getText().toString();
        fiscalReport.data = enddate.getText().toString();
        fiscalReport.code = spinner.getSelectedItemPosition() == 1 ? 1 : 0;
        connectFiscalThenRun(FiscalType.FISCAL_PL.getCode());
    }

    /**
     * Sends a fixed SK invoice request: receipt type UF, amount 1.0, count 1 and a constant note,
     * whatever the screen shows.
     */
    final void sendSkasaInvoice(){
        FiscalRequest data = new FiscalRequest(FiscalType.FISCAL_SK.getCode(), SkasaJobType.SK_Invoice);
        data.receiptType = ISkasaReceiptType.UF;
        data.amount = 1.0;
        data.note = "INVOICEO001";
        data.count = 1;
        mPresenter.sendToISkasa(getActivity(), data);
    }

}
