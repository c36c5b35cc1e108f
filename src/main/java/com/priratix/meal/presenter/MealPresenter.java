/*
 * Handles device-level POS setup and writes system settings into preferences. getPosId looks up
 * the device's POS record on the server by its MAC address and app version, saves the returned id,
 * and wipes all local data when the server reports the device as "Applying". initSysSettings
 * extends the ConfigManager settings list with sales-unit, print and ticket entries and writes the
 * result to preferences. Both public methods wrap their work in Observable.just(...).map(...),
 * apply RxSchedulers, and add the subscription to the presenter's Rx manager. The pos* fields
 * carry interim results between getPosId and its nested callbacks.
 */
package com.priratix.meal.presenter;

import android.app.Activity;

import com.brivofen.api.DomainApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.data.PosData;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.LoadMoreSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ResData;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.generate.DaoMaster;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.meal.bean.SysSettings;
import com.priratix.meal.global.ConfigManager;

import rx.Observable;
import rx.functions.Func1;

import java.io.File;
import java.util.List;

import org.litepal.tablemanager.Connector;

public class MealPresenter extends BasePresenter {
    /**
     * The four pos* fields are reset at the start of each getPosId call and then filled from the
     * server response.
     */
    String posMacAddress;
    String posVersion;
    int posId;
    /**
     * Set to 0 before a request, 1 when the device status is "Applying", and 2 for any other
     * status with a valid id.
     */
    int posIdResult;
    /**
     * Assigned inside initSysSettings and read while that method builds the settings list.
     */
    SettingHelper helper;

    /**
     * 申领pos机时先清除本地数据
     */
    final void clearPos(final Activity activity) {
        // The LitePal database file is deleted first, and then every greenDAO table is dropped and
        // recreated. Each step has its own catch, so a failure in the first does not stop the
        // second.
        try {
            String databasePath = Connector.getDatabase().getPath();
            File orderDb = new File(databasePath);
            //判断是否存在,删除
            if (orderDb.exists()) {
                orderDb.delete();
            }
        } catch (Exception e) {
        }
        try {
            // Dropping and then recreating leaves the full schema in place with every table empty.
            DaoMaster.dropAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
            DaoMaster.createAllTables(DaoManager.getInstance().getSession().getDatabase(), true);
        } catch (Exception e) {
        }
        // The clear must come before the put: in the reverse order, the WASTE_EQUIPMENT flag would
        // be erased.
        KFTApplication.getInstance().getGlobalPrefs().clear().commit();
        KFTApplication.getInstance().getGlobalPrefs().put("WASTE_EQUIPMENT", 1).commit();
        Conf.getConf().clearConf();
        // Login credentials and the auth token are removed on the UI thread. The app restart comes
        // last, after all clearing is done.
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                KFTApplication.getInstance().getGlobalPrefs().remove("login_account").remove("login_pwd").remove(KFTConst.PREFS_AUTH_TOKEN).commit();
                KFTApplication.getInstance().restartApp();
            }
        });
    }

    /**
     * Looks the key up through the static SettingHelper, passing defaultV as the fallback.
     */
    private String getValue(String key, String defaultV) {
        return SettingHelper.getSettingValue(key, defaultV);
    }

    /**
     * Builds a STRING entry in the "settings_ticket" group. Its value is looked up under keyName,
     * not key; for example, keyName "TicketSerialNumber" reads that setting and falls back to
     * defaultV.
     */
    final SysSettings ticketItem(String type, String key, String keyName, String defaultV) {
        return new SysSettings(ValueType.STRING, "settings_ticket", type, key, keyName, getValue(keyName, defaultV));
    }

    /**
     * Same shape as ticketItem, but the value is used exactly as passed, with no lookup.
     */
    private SysSettings ticketItem2(String type, String key, String keyName, String value) {
        return new SysSettings(ValueType.STRING, "settings_ticket", type, key, keyName, value);
    }


    public void getPosId(final Activity activity) {
        MacAddressReader macAddressReader = new MacAddressReader();
        // getBuild runs before the checks below, so it is called even when the method then returns
        // early.
        final String macAddress = macAddressReader.getMacAddress(getContext());
        final String versionName = Conf.getVersionName(getContext());
        KFTApplication.getInstance().getBuild(versionName);

        // With no MAC address or no network, the method returns without touching the fields or
        // sending a request.
        if (StringUtils.isEmpty(macAddress)) {
            return;
        }
        if (!NetUtil.isNetworkAvailable(getContext())) {
            return;
        }
        // Clearing the fields keeps values from an earlier call from carrying into this one.
        posId = 0;
        posVersion = "";
        posMacAddress = "";
        posIdResult = 0;
        getRxManage().add(Observable.just("getPosId")
                .map(new Func1<String, Integer>() {
                    @Override
                    public Integer call(String s) {
                        // The version is sent with a "v" prefix; for example, version name 2.3.1
                        // is sent as "v2.3.1", with device type "pos".
                        SettingApi.getInstance().getPosId(macAddress, "v" + versionName, "pos")
                                .subscribe(new ApiSubscriber<ResData<PosData>>(getContext()) {
                                    @Override
                                    protected void _onError(String message) {
                                    }

                                    @Override
                                    protected void _onNext(ResData<PosData> t, int loadType) {
                                        // Only a response with a positive id is acted on. The id
                                        // is then stored twice, under "POS_ID" and under "PosId",
                                        // in two preference stores.
                                        if (t != null && t.data != null && t.data.id > 0) {
                                            new SharePreferenceUtils(getContext(), "APP_GLOBAL").put("POS_ID", t.data.id).commit();
                                            posMacAddress = t.data.macAddress;
                                            posVersion = t.data.version;
                                            posId = t.data.id;
                                            PreferenceManager.getInstance().getAppGlobalPrefs().put("PosId", posId).commit();
                                            // A status of "Applying", in any letter case, wipes
                                            // local data through clearPos and restarts the app.
                                            // Any other status, including an empty one, counts as
                                            // result 2.
                                            if (!StringUtils.isEmpty(t.data.status) && t.data.status.equalsIgnoreCase("Applying")) {
                                                posIdResult = 1;
                                                clearPos(activity);
                                            } else {
                                                posIdResult = 2;
                                            }
                                        }
                                    }

                                });
                        // For result 2, a second request sends the saved MAC address and version
                        // with a name built from the login_server preference. For example, server
                        // "shop" with id 12 gives "shop_pos_12", and a missing preference gives
                        // "null_pos_12" by Java string concatenation.
                        if (posIdResult == 2) {
                            String posName = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
                            new DomainApi("api.example", false).getPosId(posMacAddress, posVersion, posName + "_pos_" + posId, "")
                                    .subscribe(new LoadMoreSubscriber<ResData<PosData>>(getContext()) {
                                        @Override
                                        protected void _onError(String message) {

                                        }

                                        @Override
                                        protected void _onNext(ResData<PosData> t, int loadType) {

                                        }

                                    });
                        }
                        // The result is emitted to the outer subscriber, whose callbacks do
                        // nothing with it.
                        return posIdResult;
                    }
                })
                .compose(RxSchedulers.<Integer>applySchedulers())
                .subscribe(new ApiSubscriber<Integer>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(final Integer msg, int loadType) {

                    }
                }));

    }


    /**
     * Starts from ConfigManager's list, appends fixed sales, print and ticket entries, and then
     * writes the whole list to preferences in order.
     */
    public void initSysSettings() {

        getRxManage().add(Observable.just("init")
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        helper = KFTApplication.getInstance().getSettings();
                        List<SysSettings> settings = ConfigManager.getInstance().getSysSettings();
                        // The four sales-unit entries read settings with the same names and
                        // default to an empty string.
                        settings.add(new SysSettings(ValueType.STRING, "settings_sale", "销售设置", "箱单位", "BoxUnit",
                                helper.getSettingValue("BoxUnit", "")));
                        settings.add(new SysSettings(ValueType.STRING, "settings_sale", "销售设置", "大包单位", "BigBagUnit",
                                helper.getSettingValue("BigBagUnit", "")));
                        settings.add(new SysSettings(ValueType.STRING, "settings_sale", "销售设置", "包单位", "BagUnit",
                                helper.getSettingValue("BagUnit", "")));
                        settings.add(new SysSettings(ValueType.STRING, "settings_sale", "销售设置", "散件单位", "UnitUnit",
                                helper.getSettingValue("UnitUnit", "")));
                        // The boolean read from PosTicketAutoPrintAfterPay is stored as the text
                        // "true" or "false" under PrintAfterPay.
                        settings.add(new SysSettings(ValueType.BOOLEAN, "settings_print", "打印设置", "支付后自动/才能打票", "PrintAfterPay",
                                helper.getSettingBoolean("PosTicketAutoPrintAfterPay", false) + ""));
                        // Each ticket entry's default is either a localized string resource or
                        // another stored setting. For example, TicketNO falls back to PosTicketNO,
                        // which in turn falls back to the serial_pos resource.
                        settings.add(ticketItem("小票设置", "流水号", "TicketSerialNumber", getContext().getString(R.string.serial)));
                        settings.add(ticketItem("小票设置", "POS单号", "TicketNO", helper.getSettingValue("PosTicketNO", getContext().getString(R.string.serial_pos))));
                        settings.add(ticketItem("小票设置", "销售单号", "TicketSoId", getContext().getString(R.string.soid)));
                        settings.add(ticketItem("小票设置", "操作员", "TicketSaler", getContext().getString(R.string.operator)));
                        settings.add(ticketItem("小票设置", "打印时间", "TicketPrint", getContext().getString(R.string.print_time)));
                        settings.add(ticketItem("小票设置", "打印小计", "TicketSubItems", helper.getSettingValue("PosTicketSubItems", "Items")));
                        settings.add(ticketItem("小票设置", "打印总件", "TicketQTY", getContext().getString(R.string.total_number)));
                        settings.add(ticketItem("小票设置", "打印总额", "TicketTotal", helper.getSettingValue("PosTicketTotal", "Total")));
                        settings.add(ticketItem("小票设置", "打印优惠", "TicketDiscount", getContext().getString(R.string.sale_discount)));
                        settings.add(ticketItem("小票设置", "打印抹零", "TicketWipedZero", helper.getSettingValue("PosTicketWipedChange", "Wiped Zero")));
                        settings.add(ticketItem("小票设置", "打印应付", "TicketPayable", helper.getSettingValue("PosTicketPayable", "Payable")));
                        settings.add(ticketItem("小票设置", "打印现金", "TicketCash", helper.getSettingValue("PosTicketCash", "Cash")));
                        settings.add(ticketItem("小票设置", "打印储蓄卡", "TicketDebit", helper.getSettingValue("PosTicketDebitCardPay", "Debit")));
                        settings.add(ticketItem("小票设置", "打印信用卡", "TicketCredit", helper.getSettingValue("PosTicketCreditCardPay", "Credit")));
                        settings.add(ticketItem("小票设置", "打印微信", "TicketWXPay", getContext().getString(R.string.wxpay)));
                        settings.add(ticketItem("小票设置", "打印支付宝", "TicketAlipay", getContext().getString(R.string.alipay)));
                        settings.add(ticketItem("小票设置", "打印优惠券", "TicketCoupon", helper.getSettingValue("PosTicketCoupon", "Coupon")));
                        settings.add(ticketItem("小票设置", "打印代金券", "TicketVoucher", helper.getSettingValue("PosTicketVOUCHER", "Voucher")));
                        settings.add(ticketItem("小票设置", "打印会员卡支付", "TicketVipCard", helper.getSettingValue("PosTicketVipCard", "Card Pay")));
                        settings.add(ticketItem("小票设置", "打印会员卡金额", "TicketVipBalance", helper.getSettingValue("PosTicketClubCardBalance", "Card Balance")));
                        settings.add(ticketItem("小票设置", "打印会员卡结余", "TicketVipBalanceFinal", helper.getSettingValue("PosTicketClubCardFinal", "Card Final")));
                        settings.add(ticketItem("小票设置", "找零", "TicketChangerCur", helper.getSettingValue("PosTicketChange", "Change")));
                        // The title, company, welcome, footer and memo texts default to an empty
                        // string.
                        settings.add(ticketItem("小票设置", "小票标题", "TicketTitle", helper.getSettingValue("PosTicketCompanyName", "")));
                        settings.add(ticketItem("小票设置", "公司信息", "TicketCompany", helper.getSettingValue("PosTicketCompanyAddress", "")));
                        settings.add(ticketItem("小票设置", "小票欢迎词", "TicketWelcome", helper.getSettingValue("PosTicketWelcome", "")));
                        settings.add(ticketItem("小票设置", "小票结尾", "TicketFooter", helper.getSettingValue("PosTicketEnd", "")));
                        settings.add(ticketItem("小票设置", "小票备注", "TicketMemo", helper.getSettingValue("PosTicketMemo", "")));

                        // Entries are written in the order they were added: first the
                        // ConfigManager entries, then the ones appended above.
                        ConfigManager.getInstance().settingsToPrefs(settings);
                        // The emitted value carries no data, and _onNext below ignores it.
                        return null;
                    }
                })
                .compose(RxSchedulers.applySchedulers())
                .subscribe(new ApiSubscriber<Object>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(Object t, int loadType) {

                    }
                }));


    }

}
