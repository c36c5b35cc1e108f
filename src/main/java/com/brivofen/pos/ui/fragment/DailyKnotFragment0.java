/*
 * Shows the day-end summary for one date, with date selection, a search that can first ask for a
 * cash-box amount, and printing of the loaded rows. initView must run first: it builds the views
 * and shows today's date, reads the print and cash-box settings into fields, and wires the buttons
 * to listener objects that call back into this fragment. lazyFetchData then resolves the saler id
 * from the arguments and loads the shift summary for the shown date. Each query or print job reads
 * the date from dateTextView on the main thread, does its work on a background thread, and returns
 * results to a subscriber on the main thread. Every subscription is registered with mRxManager.
 * The static helpers take the fragment as a parameter and reset its shared fields (total, amount,
 * currency) before they start work.
 */
package com.brivofen.pos.ui.fragment;

import android.app.DatePickerDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivofen.api.OrderApi;
import com.brivofen.api.bean.DailyKnotBean;
import com.brivofen.api.bean.GermanDayItem;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.DailyKontsInfo;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.generate.DailyKontsRecordDao;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.adapter.DailySaleReportAdapter;
import com.brivofen.pos.ui.dialog.CashInputDialog;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import rx.Observable;
import rx.schedulers.Schedulers;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 日结碎片
 */
public class DailyKnotFragment0 extends BaseFragment {

    LinearLayout selectDateLayout;

    /**
     * Today plus the 15 days before it, as yyyy-MM-dd strings, 16 entries in all, newest first;
     * filled in initView.
     */
    List<String> dateList;
    /**
     * True only when the configured admin role flag equals 1; when false, onTitleClick ignores
     * every tap.
     */
    boolean isAdmin = false;
    /**
     * Seeded from the current date in initView and passed to the DatePickerDialog; pickerMonth is
     * Calendar.MONTH, so it is zero-based (January is 0).
     */
    int pickerYear;
    int pickerMonth;
    int pickerDay;

    TextView dateTextView;
    private TextView totalTextView;
    private ImageView downImageView;
    ListView summaryListView;
    ListView summaryListView1;
    /**
     * Its items are what print() sends to the printer; searchDailyKonts clears it before every
     * search, so old rows never mix with a new date.
     */
    DailyKnotAdapter2 summaryAdapter;
    GermanDayAdapter2 currencyAdapter;
    DailySaleReportAdapter saleReportAdapter;
    LinearLayout rightLayout;
    private final int TAB_INDEX_0 = 0;
    private final int TAB_INDEX_1 = 1;
    private final int TAB_INDEX_2 = 2;
    private final int TAB_INDEX_3 = 3;
    RecyclerView tabRecyclerView;
    RecyclerView currencyRecyclerView;
    /**
     * Comes from the "salerId" argument, or 0 when "allSaler" is set, and is overwritten by each
     * searchDailyKonts call.
     */
    int salerId;
    /**
     * Flipped on every fifth admin tap in onTitleClick.
     */
    boolean allMode;
    BytePrinter searchFilter;

    // 不足 5 位时在右侧补空格
    static String padRight(String text) {
        // Pads only up to 5 characters; longer text comes back unchanged, e.g. "12" becomes "12"
        // plus three spaces, while "123456" stays as it is; null text throws from length().
        int length = text.length();
        if (length < 5) {
            int count = 5 - length;
            for (int i = 0; i < count; i++) {
                text = text + " ";
            }
        }
        return text;
    }

    // 在 text 后补空格，使 value 在 8 位内右对齐
    /**
     * A label wrapped in '*' marks double height; the marks are dropped for printing: "*Total*"
     * gives "Total".
     */
    static String unwrapText(String text) {
        // The length check stops a lone "*" from counting as wrapped, where substring(1, 0) would
        // throw.
        if (text.length() >= 2 && text.startsWith("*") && text.endsWith("*")) {
            return text.substring(1, text.length() - 1);
        }
        return text;
    }

    static String alignRight(String text, String value) {
        // Appends 8 minus the value's length in spaces, then the value: text "Cash" with value
        // "12.50" (5 chars) gets 3 spaces, giving "Cash" + "   12.50". A value of 8 or more
        // characters gets no spaces, and an empty value adds 8 spaces and no value.
        int length = !StringUtils.isEmpty(value) ? value.length() : 0;
        for (int i = 0; i < 8 - length; i++) {
            text = text + " ";
        }
        return !StringUtils.isEmpty(value) ? text + value : text;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.frag_daily_knot;
    }

    @Override
    protected void initView() {   //初始化View
        isAdmin = Conf.getConf().mUserIsAdminRole == 1;
        // Read here so checkCashBoxAndSearch can skip the cash-box dialog without reading the
        // settings again.
        printWithoutPay = KFTApplication.getInstance().getSettings().getSettingBoolean("PosPrintTicketWithoutPay", false);
        prefs = KFTApplication.getInstance().appPrefs();
        // set 当前年月 date 控件
        Calendar c = Calendar.getInstance();
        pickerYear = c.get(Calendar.YEAR);
        pickerMonth = c.get(Calendar.MONTH);
        pickerDay = c.get(Calendar.DAY_OF_MONTH);

        dateList = new ArrayList<>();
        String date = DateUtil.getCurDateStr("yyyy-MM-dd");
        dateList.add(date);
        // i runs from 1 to 15, adding the 15 days before today after today's entry.
        for (int i = 1; i <= 15; i++) {
            dateList.add(DateUtil.getSpecifiedDayBefore(date, i, "yyyy-MM-dd"));
        }
        rootView.findViewById(R.id.tv_date_tip).setOnClickListener(new DailyKnotFragment0ActionDClickListener(this));
        downImageView = (ImageView) rootView.findViewById(R.id.iv_down);
        // 当前日期
        dateTextView = (TextView) rootView.findViewById(R.id.tv_date);
        dateTextView.setText(date);

        //营业 总额
        totalTextView = (TextView) rootView.findViewById(R.id.tv_total);

        selectDateLayout = (LinearLayout) rootView.findViewById(R.id.select_date);
        selectDateLayout.setOnClickListener(new DailyKnotFragment0AccessClickListener(this));

        rootView.findViewById(R.id.btn_search).setOnClickListener(new DailyKnotFragment0ActionCClickListener(this));

        rootView.findViewById(R.id.btn_print).setOnClickListener(new DailyKnotFragment0ActionBClickListener(this));

        // If reading the setting throws, btn_print1 keeps its layout visibility, but its click
        // listener below is still attached.
        try {
            boolean isPrint = KFTApplication.getInstance().getSettings().getSettingBoolean("PrintWebDailyKont", false);
            rootView.findViewById(R.id.btn_print1).setVisibility(isPrint ? View.VISIBLE : View.GONE);
        } catch (Exception ex) {
        }
        rootView.findViewById(R.id.btn_print1).setOnClickListener(new DailyKnotFragment0ActionAClickListener(this));
        tabRecyclerView = (RecyclerView) rootView.findViewById(R.id.tab_recyclerView);
        // 创建一个线性布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        // 设置布局管理器
        tabRecyclerView.setLayoutManager(layoutManager);
        currencyRecyclerView = (RecyclerView) rootView.findViewById(R.id.rv_currency);

        // Both adapters hold a reference to this fragment.
        summaryAdapter = new DailyKnotAdapter2(this, getActivity());
        currencyAdapter = new GermanDayAdapter2(this, getActivity());
        rightLayout = (LinearLayout) rootView.findViewById(R.id.fl_right);
        summaryListView = (ListView) rootView.findViewById(R.id.lv_summary);
        summaryListView1 = (ListView) rootView.findViewById(R.id.lv_summary1);
        summaryListView.setAdapter(summaryAdapter);
        summaryListView1.setAdapter(currencyAdapter);

    }

    @Override
    protected void lazyFetchData() { //延时加载数据
        // Bundle.getInt returns 0 when the key is missing. A positive id is forced to 0 when
        // "allSaler" is true, e.g. salerId 7 with allSaler true becomes 0.
        salerId = getArguments().getInt("salerId");
        if (salerId > 0 && getArguments().getBoolean("allSaler")) {
            salerId = 0; // search daily with all saler
        }
        // Reads dateTextView, so it depends on initView having run first.
        loadShiftSummary();
    }

    /**
     * Stores the saler id, clears both result adapters, then runs DailyKnotQueryCall for the shown
     * date on a new thread; the results go to DailyKnotSearchSubscriber on the main thread along
     * with the date.
     */
    final void searchDailyKonts(int _saleId) {
        this.salerId = _saleId;
        if (saleReportAdapter != null)
            saleReportAdapter.clear();
        if (summaryAdapter != null)
            summaryAdapter.clearItems();
        //get daily tab 汇总
        final String date = dateTextView.getText().toString();
        mRxManager.add(Observable.just(date)
                .subscribeOn(Schedulers.newThread())
                .map(new DailyKnotQueryCall(this, _saleId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DailyKnotSearchSubscriber(this, getContext(), getContext().getString(R.string.knot_search_daily_knots_data), date)));

    }

    static void showDatePicker(DailyKnotFragment0 fragment) {
        // The dialog opens on the pickerYear/Month/Day fields, not on the date currently shown.
        DatePickerDialog dialog = new DatePickerDialog(fragment.getContext(), new DailyKnotDateSetListener2(fragment),
                fragment.pickerYear, fragment.pickerMonth, fragment.pickerDay);
        dialog.show();
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    static void loadDailyKnot(DailyKnotFragment0 fragment, String label, DailyKnotBean bean) {
        // Resets amount and currency before DailyKnotItemsFunc runs, so each load starts from zero
        // and the configured currency, not from values left by an earlier load.
        fragment.amount = 0.0;
        fragment.currency = Conf.getConf().mSaleOrderCurrency;
        fragment.mRxManager.add(Observable.just(bean)
                .subscribeOn(Schedulers.newThread())
                .map(new DailyKnotItemsFunc(fragment, label, bean))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new KnotSearchSubscriber2(fragment, fragment.getContext(),
                        fragment.getContext().getString(R.string.knot_search_daily_knots_data))));
    }

    boolean printWithoutPay; //打印不支付
    SharePreferenceUtils prefs;
    String currency;

    private void loadShiftSummary() {
        // The title is set before the query starts, so it is in place when SaleListCallback
        // handles the results on the main thread.
        shiftSummaryTitle = getString(R.string.shift_summary);

        mRxManager.add(Observable.just(dateTextView.getText().toString())
                .subscribeOn(Schedulers.newThread())
                .map(new SalesByDateFunc(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SaleListCallback(this, getContext(), getContext().getString(R.string.knot_search_daily_knots_data))));
    }

    // 未开启免钱箱检查时先输入钱箱金额，再查询日结
    static void checkCashBoxAndSearch(DailyKnotFragment0 fragment, int salerId) {
        // total is reset on both paths, before the dialog and before a direct search.
        fragment.total = 0.0;
        // The dialog appears unless printing without payment is on or the CloseCheckCashBox_v2
        // preference is true. In the dialog path no search starts here; DailyKnotSaveCallback2
        // receives the fragment and the saler id instead.
        if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
            CashInputDialog dialog = CashInputDialog.create(fragment.getActivity(),
                    fragment.getString(R.string.daily_kont), fragment.getString(R.string.commit),
                    Conf.getConf().mSaleOrderCurrency, "0", new DailyKnotSaveCallback2(fragment, salerId));
            dialog.show();
            dialog.setCurrency(Conf.getConf().mSaleOrderCurrency);
            return;
        }
        fragment.searchDailyKonts(salerId);
    }

    // 查询当前登录用户在所选日期的日结记录
    static List queryDailyKontsRecords(DailyKnotFragment0 fragment) {
        // Filters by the displayed date string and by the logged-in user's id, not by the salerId
        // field. Rows come back oldest first by CreateTime.
        return DaoManager.getInstance().getSession().getDailyKontsRecordDao().queryBuilder()
                .where(DailyKontsRecordDao.Properties.Ymd.eq((Object) fragment.dateTextView.getText().toString()),
                        DailyKontsRecordDao.Properties.SalerId.eq(KFTApplication.getInstance().getLoginUserID()))
                .orderAsc(DailyKontsRecordDao.Properties.CreateTime).list();
    }

    /**
     * Reloads the summary for whatever date dateTextView shows now.
     */
    final void refreshSummary() {
        loadShiftSummary();
    }

    String shiftSummaryTitle;

    double total;

    DailyKontsInfo kontsInfo;

    double amount;

    /**
     * Does nothing, and shows no message, when summaryAdapter is null or empty. The same Conf
     * instance goes to both the builder and the subscriber.
     */
    private void print() {
        Conf conf = KFTApplication.getConf();
        if (summaryAdapter != null && summaryAdapter.getCount() > 0) {
            mRxManager.add(Observable.just(summaryAdapter.getItems()).subscribeOn(Schedulers.newThread())
                    .map(new DailyKnotPrintBuilder(this, conf))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new DailyKnotPrintSubscriber2(this, getContext(), getContext()
                            .getString(R.string.knot_ready_print_data), conf)));
        }
    }

    /**
     * Observable.just("print1") starts the chain; the items to print come from data, which is held
     * by GermanDayPrintBuilder.
     */
    final void print(List<GermanDayItem> data) {
        mRxManager.add(Observable.just("print1")
                .map(new GermanDayPrintBuilder(this, data))
                .compose(RxSchedulers.ioMain())
                .subscribe(new DailyKnotPrintCallback(this, getActivity())));
    }

    /**
     * Repeated fast taps are dropped before any request is made; the request uses the date
     * currently shown.
     */
    final void fetchGermanDay() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        final String date = dateTextView.getText().toString();

        mRxManager.add(OrderApi.getInstance().germanDay(date)
                .compose(RxSchedulers.ioMain())
                .subscribe(new DailyKnotDataCallback(this, getActivity())));
    }

    // 打印button
    final void onPrintClick() {
        if (FastDoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        print();
    }

    /**
     * Counts admin taps on the title; it restarts at 0 after every fifth tap.
     */
    private int clickCount;

    final void onTitleClick() {
        if (!isAdmin) return;
        clickCount++;

        ToastUtil.getInstance().showToast(getActivity(), "click" + clickCount);
        // Taps 1 to 4 toast "click1" to "click4". Tap 5 toasts "click5", resets the count to 0,
        // flips allMode, then toasts the new mode.
        if (clickCount % 5 == 0) {
            clickCount = 0;
            allMode = !allMode;
            String modeMsg = allMode ? "all daily" : "daily";
            ToastUtil.getInstance().showToast(getActivity(), modeMsg);
        }
    }

    @Override
    public void onDestroy() {
        // References are cleared before super.onDestroy; code that runs after this must not assume
        // these fields are still set.
        selectDateLayout = null;
        dateList = null;
        dateTextView = null;
        downImageView = null;
        summaryListView = null;
        summaryAdapter = null;
        searchFilter = null;
        tabRecyclerView = null;
        super.onDestroy();
    }
}
