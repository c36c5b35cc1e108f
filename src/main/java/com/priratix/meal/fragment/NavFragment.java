/*
 * Drives the side navigation panel of the meal POS screen. Its menu buttons open the settings
 * screen, exit the app, switch the display language, show online orders for payment, and run a
 * product sync. A changed language is saved to preferences, optionally merged with the server's
 * Pos settings, and ends in a restart prompt. The sync starts from a dialog whose seek bar picks
 * how many days back to fetch. syncProducts then loads categories and desks, pages through
 * products 200 at a time and updates a progress bar. The dialog's button and dismiss handlers
 * share mIsSync, mIsStop and mSubscription with the running sync, so dismissing the dialog stops
 * further paging.
 */
package com.priratix.meal.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.api.bean.LangBean;
import com.brivofen.api.bean.SaleOrder;
import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.api.bean.data.CategoryData;
import com.brivofen.api.bean.data.DeskData;
import com.brivofen.api.bean.data.ProductData;
import com.brivofen.api.bean.data.SystemSettingsData;
import com.brivofen.core.BaseFragment;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ResData;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.pos.EmptyResourceHolder;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTotalInfo;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.generate.DeskDao;
import com.brivofen.pos.dao.generate.DeskDao.Properties;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.DeskServer;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.adapter.LangAdapter;
import com.brivofen.pos.ui.dialog.SaleOrdersDialogFragment2;
import com.brivofen.widget.CommonDialog;
import com.brivofen.widget.DimPopupWindow;
import com.priratix.meal.activity.MenuActivity;
import com.priratix.meal.callback.PayCallback;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.dialog.PayDialog;

import rx.Observable;
import rx.Subscription;
import rx.functions.Func1;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * 菜单选择
 */

public class NavFragment extends BaseFragment {
    String TAG = NavFragment.class.getSimpleName();
    @BindView(R.id.menu_lang)
    RelativeLayout menuLang;
    @BindView(R.id.tv_user)
    TextView tvUser;
    /**
     * Cached in initView. The sync dialog and its toasts use this field, while the other paths
     * call getActivity() each time.
     */
    FragmentActivity mActivity;
    CommonDialog syncDialog1;
    /**
     * Optional HTML tip shown at the top of the sync dialog. When it is empty the tip view is made
     * INVISIBLE, which keeps its space in the layout.
     */
    private String mCheckProductResult;
    /**
     * Application preferences from KFTApplication. The sync start time is written here under
     * PREFS_UTC_TIME.
     */
    private SharePreferenceUtils appPrefs;
    /**
     * Global preferences from PreferenceManager. initView reads the signed-in user name from this
     * store.
     */
    SharePreferenceUtils prefs;
    /**
     * These views are reassigned each time showSyncDialog builds a dialog. The progress callbacks
     * null-check them before writing.
     */
    ProgressBar syncProgressBar1;
    TextView syncProgress1;
    // 是否处于同步产品中
    boolean mIsSync;
    // 是否手动停止
    boolean mIsStop;
    // 产品同步总数
    public long total;
    // 产品同步当前条数
    public long count;

    /**
     * Handle of the running sync chain. It is added to mRxManager when a sync starts and is
     * removed and cleared when the dialog is dismissed.
     */
    Subscription mSubscription;
    // First product page failure message, null when the request did not fail.
    String mSyncError;

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_nav;
    }

    @Override
    protected void initView() {
        // Both preference stores must be resolved here before any click handler or sync code runs,
        // since those read them without null checks.
        mActivity = getActivity();
        appPrefs = KFTApplication.getInstance().appPrefs();
        prefs = PreferenceManager.getInstance().getAppGlobalPrefs();
        // Shows the icon and label for the current locale. If no language matches, setLang returns
        // and the layout keeps its defaults.
        setLang(menuLang, KFTConst.getLanguage(CoreConst.LOCALE));
        // Falls back to an empty name when no user name has been stored.
        tvUser.setText(prefs.getString("Username", ""));
    }

    @OnClick({
            R.id.menu_settings,
            R.id.menu_user,
            R.id.menu_logout,
            R.id.menu_sync,
            R.id.menu_order_online,
            R.id.menu_lang
    })
    public void clickEvent(View v) {
        // Settings and user both open MenuActivity. Only the ids listed in @OnClick reach this
        // switch.
        switch (v.getId()) {
            case R.id.menu_settings:
            case R.id.menu_user:
                UIHelper.jumpActivity(getActivity(), MenuActivity.class);
                break;
            case R.id.menu_logout:
                // Exits the whole app through the app manager instead of finishing only this
                // activity.
                AppUtil.getAppManager().AppExit(getActivity());
                break;
            case R.id.menu_sync:
                showSyncDialog();
                break;
            case R.id.menu_order_online:
                showOnlineOrders();
                break;
            case R.id.menu_lang:
                changeLanguage(v);
                break;
        }
    }

    public void changeLanguage(View anchorView) {
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        // The popup is 150dp wide and half the screen tall, and it drops down under the tapped
        // menu item.
        View contentView = inflater.inflate(R.layout.popup_language, null);
        final DimPopupWindow popupWindow = new DimPopupWindow(getActivity(),
                contentView,
                DensityUtil.dip2px(getActivity(), 150f),
                DensityUtil.getScreenHeight(getActivity()) / 2);
        final LangAdapter langAdapter = new LangAdapter(getActivity());

        ListView listView = (ListView) contentView.findViewById(R.id.listView);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            LangBean langBean = langAdapter.getItem(position);
            setLang(menuLang, langBean);

            // A new store named APP_GLOBAL is opened here, shadowing the appPrefs field. The
            // stored locale defaults to zh_CN when none was saved.
            SharePreferenceUtils appPrefs = new SharePreferenceUtils(getActivity(), "APP_GLOBAL");
            String oldLocale = appPrefs.getString("locale", "zh_CN");
            // Picking the language already in use only relabels the menu and closes the popup. No
            // restart is offered, and the case is ignored in the comparison.
            if (!oldLocale.equalsIgnoreCase(langBean.Locale)) {
                String locale = langBean.Locale;
                // commit stores the new locale before initLang runs. locale is captured in a local
                // variable so the async settings callback below maps settings for this choice.
                appPrefs.put("locale", langBean.Locale).commit();
                KFTApplication.getInstance().initLang();
                // With a network, the Pos setting group is fetched so locale-dependent settings
                // can be rebuilt before the restart prompt. Offline, the prompt appears at once.
                if (NetUtil.isNetworkAvailable(getActivity())) {
                    mRxManager.add(SettingApi.getInstance().getGroupSettings("Pos")
                            .compose(RxSchedulers.ioToMain())
                            .subscribe(new ApiSubscriber(getActivity()) {

                                @Override
                                protected void _onError(String message) {
                                    // A failed settings request still leads to the restart prompt,
                                    // with the stored settings left as they were.
                                    resetActivities();
                                }

                                @Override
                                protected void _onNext(Object o, int index) {
                                    ResData<SystemSettingsData> resData = (ResData<SystemSettingsData>) o;
                                    // Settings are merged only for code 0 with non-null
                                    // settings. The restart prompt follows either way.
                                    if (resData.error.code == 0) {
                                        if (resData.data != null && resData.data.systemSettings != null) {
                                            SystemSettingsBean ssb = resData.data.systemSettings;
                                            SettingHelper settingHelper = KFTApplication.getInstance().getSettings();
                                            PosSettingsMapper posSettingsMapper = new PosSettingsMapper();
                                            // Builds Pos settings for the newly chosen locale from
                                            // the server values and merges them into the local
                                            // settings helper.
                                            settingHelper.mergeSettings(posSettingsMapper.buildPosSettings(getActivity(), locale, ssb));
                                        }
                                    }
                                    resetActivities();
                                }
                            }));
                } else {
                    resetActivities();
                }

            }
            // The popup closes after every pick, whether the language changed or not.
            popupWindow.dismiss();
        });
        listView.setAdapter(langAdapter);

        popupWindow.showAsDropDown(anchorView);
    }

    /**
     * Asks for a restart so the new language takes effect. Back and outside taps are disabled, so
     * one of the two buttons must be chosen. The later button has no listener and only closes the
     * dialog.
     */
    final void resetActivities() {
        AlertDialog2 dialog = AlertDialog2.createWithButtonListeners(getActivity(),
                getString(R.string.pos_switch_language),
                getString(R.string.later),
                getString(R.string.reboot),
                null,
                (dialogInterface, i) -> {

                    // If the restart throws, the error is only logged and the app keeps running.
                    try {
                        KFTApplication.getInstance().restartApp();
                    } catch (Exception e) {
                        Log.e("TAG", e.getMessage());
                    }

                });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.show();
    }


    /**
     * Merges the server's desk list into the local desk table inside one greenDAO transaction, so
     * an exception stops the writes from being committed. The exception is logged here instead of
     * being thrown to the caller.
     */
    final void saveDesks(final List<Desk> list) {
        try {
            DaoManager.getInstance().getSession().callInTx(new Callable<Object>() {
                @Override
                public Object call() {

                    DeskDao deskDao = DaoManager.getInstance().getSession().getDeskDao();
                    // 服务器中存在的id集合
                    Set<Long> serverHas = new HashSet<>();
                    for (Desk desk : list) {

                        // An existing row is updated field by field, so local-only fields such as
                        // deskState survive. A desk not stored yet is inserted as the caller built
                        // it.
                        Desk dao = deskDao.load(desk.id);
                        if (dao != null) {
                            dao.room = desk.room;
                            dao.title = desk.title;
                            dao.sort = desk.sort;
                            dao.personLimit = desk.personLimit;
                            dao.memo = desk.memo;
                            dao.areaId = desk.areaId;
                            dao.deleted = desk.deleted;

                            // covert one
                            desk = dao;
                        }

                        // Update if exist id, Insert otherwise
                        deskDao.insertOrReplace(desk);
                        // Collects every id the server still lists. The cleanup pass below checks
                        // against this set.
                        if (!serverHas.contains(desk.id)) {
                            serverHas.add(desk.id);
                        }
                    }

                    //删除标识为"deleted=>true"的
                    deskDao.queryBuilder()
                            .where(Properties.Deleted.eq(true))
                            .buildDelete().executeDeleteWithoutDetachingEntities();
                    // 考虑数据冗余，再次删除服务器中不存在的餐桌数据
                    // 删除条件为适用桌状态，并且不在服务器有了id中的
                    List<Desk> localDeskList = deskDao.loadAll();
                    // Rows the server flagged deleted were just removed. This pass also removes
                    // FREE desks whose ids the server no longer lists. For example, with server
                    // ids {1,2} and local desks 1, 2 and 3 free plus desk 4 occupied, only desk 3
                    // is deleted.
                    Set<Long> deleteIds = new HashSet<>();
                    if (localDeskList != null && localDeskList.size() > 0) {
                        for (int i = 0; i < localDeskList.size(); i++) {
                            Desk localDesk = localDeskList.get(i);
                            if (localDesk == null) {
                                continue;
                            }
                            Long deskId = localDesk.id;
                            // Desks in any state other than FREE are kept even when the server
                            // dropped them, so an occupied table is not removed mid-service.
                            if (localDesk.deskState != DeskStateEnum.FREE.ordinal()) {
                                continue;
                            }
                            if (!serverHas.contains(deskId)) {
                                if (!deleteIds.contains(deskId)) {
                                    deleteIds.add(deskId);
                                }
                            }
                        }
                    }
                    if (deleteIds.size() > 0) {
                        for (Long delId : deleteIds) {
                            deskDao.deleteByKey(delId);
                        }
                    }

                    return null;

                }
            });
        } catch (Exception e) {
            // Any failure in the transaction, such as a database error, ends here with its message
            // logged under the desk-list label.
            Logger.e(TAG, "餐桌列表：" + e.getMessage());
        }
    }


    /**
     * Writes the language's icon and text into the iv and tv children of the given layout. A null
     * bean leaves them unchanged.
     */
    private void setLang(RelativeLayout menuLang, LangBean langBean) {
        if (langBean == null)
            return;
        ImageView ivLang = menuLang.findViewById(R.id.iv);
        TextView tvLang = menuLang.findViewById(R.id.tv);
        ivLang.setImageResource(langBean.IconId);
        tvLang.setText(langBean.Text);
    }

    private void showOnlineOrders() {
        // The listener passes the chosen order on to getOrderDetails, which opens the payment
        // dialog for it.
        SaleOrdersDialogFragment2 saleOrdersDialogFragment = SaleOrdersDialogFragment2.newInstance();
        saleOrdersDialogFragment.setListener(saleOrder -> {
            getOrderDetails(saleOrder);
        });
        saleOrdersDialogFragment.show(getActivity().getSupportFragmentManager(), "saleOrders");
    }

    // 在线订单处理
    private void getOrderDetails(SaleOrder sOrder) {

        // The amount the payment dialog shows comes straight from the order's totalPrice.
        SaleTotalInfo saleTotalInfo = new SaleTotalInfo();
        saleTotalInfo.total = sOrder.totalPrice;

        // 打开支付弹窗
        PayDialog newFragment = new PayDialog();

        // A blank PreOrder is set alongside the sale order, and MODE_ORDER selects the dialog's
        // order mode.
        newFragment.setPreOrder(new PreOrder());

        newFragment.setSaleOrder(sOrder);
        newFragment.setMode(PayDialog.MODE_ORDER);

        newFragment.setSaleTotalInfo(saleTotalInfo);
        newFragment.setPayCallback(new PayCallback() {
            @Override
            public void onPay(Object message) {
                // After a payment, an action.desk.refresh broadcast is sent so that any registered
                // receiver can reload desk data.
                getActivity().sendBroadcast(new Intent("action.desk.refresh"));
            }

            @Override
            public void onPrint(Order order) {
                // Printing marks the printed order as no longer a pre-order.
                order.isPre = false;
            }
        });
        newFragment.show(getActivity().getSupportFragmentManager(), "pay");

    }

    /**
     * Builds and shows the sync dialog. The sync itself starts only when the dialog's button is
     * pressed. Without a network, a toast is shown and the method returns before the flags are
     * touched.
     */
    private void showSyncDialog() {
        if (!NetUtil.isNetworkAvailable(getActivity())) {
            ToastUtil.getInstance().showToast(mActivity, getString(R.string.no_network));
            return;
        }
        // Both flags are reset for each new dialog, so a stop left over from an earlier dialog
        // cannot cancel this sync.
        mIsSync = false;
        mIsStop = false;
        syncDialog1 = new CommonDialog(mActivity);
        View contentView = mActivity.getLayoutInflater().inflate(R.layout.dialog_sync_product2, null);

        TextView tvTip = (TextView) contentView.findViewById(R.id.tv_tip);
        if (!StringUtils.isEmpty(mCheckProductResult)) {
            tvTip.setText(Html.fromHtml(mCheckProductResult));
            tvTip.setVisibility(View.VISIBLE);
        } else
            tvTip.setVisibility(View.INVISIBLE);

        syncDialog1.setCustomView(contentView);
        syncDialog1.setAutoDismiss(false);
        syncDialog1.setCanceledOnTouchOutside(true);
        // The dialog can be closed by back or an outside tap. Every way of closing it runs the
        // dismiss listener below.
        syncDialog1.setCancelable(true);
        syncDialog1.showBottomClose();

        syncDialog1.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Dismissal is the one stop path. mIsStop ends the paging loop at its next check,
                // mIsSync blocks a first page that has not been requested yet, and the
                // subscription is dropped from mRxManager.
                mIsSync = false;
                mIsStop = true;
                if (mSubscription != null)
                    mRxManager.remove(mSubscription);
                mSubscription = null;
                dialog.dismiss();
            }
        });

        final RelativeLayout rlProgress = contentView.findViewById(R.id.rl_progress);
        syncProgressBar1 = contentView.findViewById(R.id.progressBar);
        syncProgress1 = (TextView) contentView.findViewById(R.id.tv_progress);

        final TextView tvAll = (TextView) contentView.findViewById(R.id.tv_all);
        final TextView tvNearby = (TextView) contentView.findViewById(R.id.tv_nearby);

        final SeekBar seekBar1 = (SeekBar) contentView.findViewById(R.id.seekBar);
        seekBar1.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // The label reads all at the bar's maximum and otherwise the day count formatted
                // into limit_days, for example progress 7 gives the seven-day text.
                String limitStr = getResources().getString(R.string.limit_days);
                String tvValue;
                if (seekBar.getProgress() == seekBar.getMax()) {
                    tvValue = getString(R.string.all);
                } else {
                    tvValue = String.format(limitStr, String.valueOf(progress));
                }
                if (tvNearby != null)
                    tvNearby.setText(tvValue);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        // The all label moves the bar to its maximum, which the start button treats as having no
        // day limit.
        tvAll.setOnClickListener(v -> seekBar1.setProgress(seekBar1.getMax()));
        // The initial label always uses the day-count format for the starting progress. Only later
        // changes go through the listener above.
        tvNearby.setText(String.format(getResources().getString(R.string.limit_days), seekBar1.getProgress() + ""));

        // One button both starts and stops the sync. While a sync runs, pressing it sets mIsStop
        // and dismisses the dialog, and the dismiss listener does the rest.
        syncDialog1.setSingleButtonDismiss(getString(R.string.sync_start), view -> {
            try {
                if (mIsSync) {
                    mIsStop = true;
                    syncDialog1.dismissAndHideKeyboard();
                    return;
                }

                if (!mIsSync) {
                    mIsSync = true;
                    syncDialog1.setRightButtonText(getString(R.string.sync_stop));

                    // The maximum position means all products and is passed on as 0 days. For
                    // example, with a maximum of 30, progress 30 becomes 0 and progress 7 stays 7.
                    int days = seekBar1.getProgress();
                    if (days == seekBar1.getMax()) {
                        days = 0;
                    }

                    // The current timestamp is saved under PREFS_UTC_TIME before any request is
                    // made.
                    appPrefs.put(KFTConst.PREFS_UTC_TIME, new TimestampUtil().getTimestamp()).commit();

                    // The day picker is hidden and the progress area shown, so the range cannot be
                    // changed once the sync starts.
                    seekBar1.setVisibility(View.GONE);
                    tvAll.setVisibility(View.GONE);
                    rlProgress.setVisibility(View.VISIBLE);

                    syncProducts(days);
                }
            } catch (Exception e){
                // Any exception while starting the sync is shown as a toast with its message.
                ToastUtil.getInstance().showToast(mActivity, e.getMessage());
            }
        });

    }

    /**
     * Performs the whole sync inside one map step: categories first, then desks, then products
     * page by page. The outer subscriber shows the result. The counters and the error are reset
     * first, so progress and the final message cover only this run.
     */
    private void syncProducts(final int days) {

        total = 0;
        count = 0;
        mSyncError = null;

        // Observable.just only seeds the chain. The work runs in map under the schedulers that
        // ioToMain applies, and the inner requests are subscribed directly without schedulers of
        // their own.
        mSubscription = Observable.just("syncProducts")
                .map(new Func1<String, EmptyResourceHolder>() {
                    @Override
                    public EmptyResourceHolder call(String s) {
                        long updateTime = 0;

                        try {
                            // Categories are requested with -1, 0, 0. They are saved only for code
                            // 0 with a non-empty list, and a failure is only logged.
                            ProductApi.getInstance()
                                    .getCategories(-1, 0, 0)
                                    .subscribe(new ApiSubscriber(getActivity()) {
                                        @Override
                                        protected void _onError(String message) {
                                            Logger.e(TAG, String.format("updateTime:%s,同步产品分类失败：%s", 0, message));
                                        }

                                        @Override
                                        protected void _onNext(Object model, int updateTime) {
                                            ResData<CategoryData> resData = (ResData<CategoryData>) model;
                                            if (resData.error.code == 0 && resData.data != null) {
                                                if (!ListUtils.isEmpty(resData.data.data))
                                                    ProductHelper.getInstance().saveCategories(resData.data.data);
                                            }
                                        }
                                    });

                            // Up to 1000 desks are requested in one call. The raw server rows go
                            // to syncDeskServers, and copies mapped to Desk go to saveDesks.
                            // Errors are ignored.
                            ProductApi.getInstance()
                                    .getDesks(null, 1000, 0)
                                    .subscribe(new ApiSubscriber<ResData<DeskData>>(mActivity) {

                                        @Override
                                        protected void _onError(String message) {
                                        }

                                        @Override
                                        protected void _onNext(ResData<DeskData> resData, int tag) {
                                            if (resData.error.code == 0 && resData.data != null) {
                                                if (!ListUtils.isEmpty(resData.data.desks)) {
                                                    // 保存服务器返回餐桌数据
                                                    SettingHelper.getInstance().syncDeskServers(resData.data.desks);
                                                    // 保存母版 - 餐桌列表
                                                    List<Desk> list = new ArrayList<>();
                                                    // Each DeskServer becomes a Desk keyed by deskId. No
                                                    // state is copied, so saveDesks keeps the local
                                                    // state of desks already stored.
                                                    for (int i = 0; i < resData.data.desks.size(); i++) {
                                                        Desk desk = new Desk();
                                                        DeskServer deskServer = resData.data.desks.get(i);
                                                        desk.id = deskServer.deskId;
                                                        desk.title = deskServer.title;
                                                        desk.room = deskServer.room;
                                                        desk.sort = deskServer.sort;
                                                        desk.personLimit = deskServer.personLimit;
                                                        desk.memo = deskServer.memo;
                                                        desk.areaId = deskServer.areaId;
                                                        desk.deleted = deskServer.deleted;
                                                        list.add(desk);
                                                    }
                                                    saveDesks(list);
                                                }
                                            }
                                        }
                                    });
                        } catch (Exception ex) {

                        }

                        // A failure in the category or desk step is swallowed above, so the
                        // product sync still runs.
                        try {
                            // For days above 0, updateTime is the timestamp of 00:00:00 on the day
                            // that many days before today. For example, 7 means the start of the
                            // day a week back. With 0 it stays 0 and all products are fetched.
                            if (days > 0) {
                                String beforeDate = DateUtil.getSpecifiedDayBefore(DateUtil.getCurDateStr("yyyy-MM-dd"), days, "yyyy-MM-dd");
                                updateTime = Long.parseLong(new TimestampUtil().dateToStamp(beforeDate + " 00:00:00"));
                            }

                            // The first page, with index 0, 200 per page and ascending updateTime,
                            // is requested only if the dialog was not dismissed in the meantime.
                            if (mIsSync)
                                ProductApi.getInstance()
                                        .getProducts(updateTime, "", 200, 0, true, "updateTime", "asc", days, false)
                                        .subscribe(new ApiSubscriber<ResData<ProductData>>(getActivity()) {
                                            @Override
                                            protected void _onError(String message) {
                                                // Only a failure of this first page is recorded. The
                                                // final toast then shows it instead of the completed
                                                // message.
                                                mSyncError = message;
                                            }

                                            @Override
                                            protected void _onNext(final ResData<ProductData> model, int tag) {
                                                if (model != null && model.data != null) {
                                                    // total comes from the server and sets both the
                                                    // number of pages fetched below and the progress
                                                    // bar's maximum.
                                                    total = model.data.total;
                                                    if (!ListUtils.isEmpty(model.data.products)) {
                                                        int size = model.data.products.size();
                                                        count += size;

                                                        // The progress views are touched only inside
                                                        // runOnUiThread. The product write below stays in
                                                        // the callback's own thread.
                                                        getActivity().runOnUiThread(new Runnable() {
                                                            @Override
                                                            public void run() {
                                                                if (syncProgress1 != null) {
                                                                    syncProgress1.setVisibility(View.VISIBLE);
                                                                    syncProgress1.setText(count + "/" + total);
                                                                }
                                                                if (syncProgressBar1 != null) {
                                                                    // The long counters are cast to int for the bar. For
                                                                    // example, after the first page of 450 products the
                                                                    // bar shows 200 of 450.
                                                                    syncProgressBar1.setMax((int) total);
                                                                    syncProgressBar1.setProgress((int) count);
                                                                }
                                                            }
                                                        });

                                                        ProductHelper.getInstance().replaceProductsSynced(model.data.products, true);
                                                    }
                                                }
                                            }
                                        });

                            // total is read right after the first subscribe call returns, so
                            // paging depends on that request having delivered by then. With total
                            // still 0, only the first page is loaded. For example, total 450 gives
                            // ceil(2.25) = 3 pages, so indices 1 and 2 are fetched here.
                            if (total > 200) {
                                int pages = (int) Math.ceil(total / (double) 200);
                                for (int i = 1; i < pages; i++) {
                                    // mIsStop is checked before each further page, so a dismiss
                                    // stops paging between requests.
                                    if (mIsStop) { // 手动停止了
                                        Log.e(TAG, "手动停止同步");
                                        break;
                                    }
                                    ProductApi.getInstance()
                                            .getProducts(updateTime, "", 200, i, true, "updateTime", "asc", days, false)
                                            .subscribe(new ApiSubscriber<ResData<ProductData>>(getActivity()) {
                                                @Override
                                                protected void _onError(String message) {

                                                }

                                                @Override
                                                protected void _onNext(final ResData<ProductData> model, int tag) {
                                                    if (model != null && model.data != null) {
                                                        if (!ListUtils.isEmpty(model.data.products)) {
                                                            int pageSize = model.data.products.size();

                                                            // count keeps adding up across pages. For a total of
                                                            // 450 it reads 200, then 400, then 450.
                                                            count += pageSize;

                                                            getActivity().runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    if (syncProgress1 != null) {
                                                                        syncProgress1.setVisibility(View.VISIBLE);
                                                                        syncProgress1.setText(count + "/" + total);
                                                                    }
                                                                    if (syncProgressBar1 != null) {
                                                                        syncProgressBar1.setMax((int) total);
                                                                        syncProgressBar1.setProgress((int) count);
                                                                    }
                                                                }
                                                            });
                                                            ProductHelper.getInstance().replaceProductsSynced(model.data.products, true);
                                                        }
                                                    }
                                                }
                                            });

                                }
                            }

                        } catch (Exception ex) {
                        }

                        // The map yields null because only its side effects matter. The outer
                        // subscriber still receives it through onNext.
                        return null;
                    }
                })
                .compose(RxSchedulers.<EmptyResourceHolder>ioToMain())
                .subscribe(new ApiSubscriber<EmptyResourceHolder>(getActivity(), getString(R.string.synchronizing)) {
                    @Override
                    protected void _onError(String message) {
                        // An error from the chain itself is only logged, and the dialog stays
                        // open.
                        Log.e(TAG, "_onError1");
                    }

                    @Override
                    protected void _onNext(EmptyResourceHolder emptyResourceHolder, int tag) {
                        // Shows the recorded first-page error if there is one, else the completed
                        // message. It then closes the dialog, which runs the dismiss listener and
                        // sets the flags to their stopped values.
                        ToastUtil.getInstance().showToast(mActivity, mSyncError != null ? mSyncError : getString(R.string.pos_sync_completed));
                        if (syncDialog1 != null) {
                            syncDialog1.dismissAndHideKeyboard();
                            syncDialog1 = null;
                        }
                    }
                });
        // Registering with mRxManager lets the dismiss listener remove this sync later.
        mRxManager.add(mSubscription);
    }

}
