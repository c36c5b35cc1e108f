/*
 * Runs the startup download on the IntentService worker thread. It records local product counts,
 * then fetches system, management and sale-order settings and handy memos. After that it fetches
 * categories, coupon rules when coupons are enabled, and desks, handing each response to a
 * callback that receives this service. Progress goes to the caller's ResultReceiver as code 1 at
 * the start, code 2 for each of the three steps, and code 3 for text messages. The static helpers
 * reach globalPrefs and newGlobalPrefs through the service passed in, so onHandleIntent must
 * assign those first.
 */
package com.brivofen.pos.service;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.brivofen.api.OrderApi;
import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.api.bean.BannerBean;
import com.brivofen.api.bean.SystemBanner;
import com.brivofen.api.bean.SystemSettings.SystemSettingBoolean;
import com.brivofen.api.bean.SystemSettings.SystemSettingsBean;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.AppSettings;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.settings.PosSettingsMapper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 下载全局配置，参数，菜品分类
 *
 */

public class DownloadService extends IntentService {

    private final String tag = "DownloadService";

    /**
     * Number of progress steps reported to the receiver; sendProgress is called with 1 to 3.
     */
    private int stepCount = 3;
    /**
     * Taken from the "receiver" extra; when it is absent, every send is skipped.
     */
    ResultReceiver resultReceiver;
    private int downType = 0;
    private int count = 0;

    SharePreferenceUtils globalPrefs;
    SharePreferenceUtils newGlobalPrefs;
    AppSettings appSettings;
    double defaultTax;

    /**
     * 方法集
     */
    private RequestSubscriptions subscriptions = new RequestSubscriptions();

    public DownloadService() {
        super("DownloadService");
    }

    /**
     * 发送当前步骤的进度
     */
    private void sendProgress(int step) {
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putInt("stepCount", stepCount);
            bundle.putInt("step", step);
            // The percentage is truncated: with stepCount 3, steps 1, 2 and 3 give 33, 66 and 100.
            bundle.putInt("progress", (int) (Double.parseDouble(String.valueOf(step)) / stepCount * 100.0));
            resultReceiver.send(2, bundle);
        }
    }

    /**
     * 保存小票的文本设置
     */
    static void putTicketSettings(SharePreferenceUtils prefs, SystemSettingsBean bean) {
        // A missing field is skipped; the others are still written and committed. The
        // "PosTicketVipCard" key stores PosTicketClubCardPay.
        if (bean.PosTicketWelcome != null) prefs.put("PosTicketWelcome", bean.PosTicketWelcome.value);
        if (bean.PosTicketEnd != null) prefs.put("PosTicketEnd", bean.PosTicketEnd.value);
        if (bean.PosTicketCompanyName != null) prefs.put("PosTicketCompanyName", bean.PosTicketCompanyName.value);
        if (bean.PosTicketCompanyAddress != null) prefs.put("PosTicketCompanyAddress", bean.PosTicketCompanyAddress.value);
        if (bean.PosTicketContact != null) prefs.put("PosTicketContact", bean.PosTicketContact.value);
        if (bean.PosTicketPhone != null) prefs.put("PosTicketPhone", bean.PosTicketPhone.value);
        if (bean.PosTicketNO != null) prefs.put("PosTicketNO", bean.PosTicketNO.value);
        if (bean.PosTicketTotal != null) prefs.put("PosTicketTotal", bean.PosTicketTotal.value);
        if (bean.PosTicketCash != null) prefs.put("PosTicketCash", bean.PosTicketCash.value);
        if (bean.PosTicketSubItems != null) prefs.put("PosTicketSubItems", bean.PosTicketSubItems.value);
        if (bean.PosTicketWipedChange != null) prefs.put("PosTicketWipedChange", bean.PosTicketWipedChange.value);
        if (bean.PosTicketChange != null) prefs.put("PosTicketChange", bean.PosTicketChange.value);
        if (bean.PosTicketCard != null) prefs.put("PosTicketCard", bean.PosTicketCard.value);
        if (bean.PosTicketMemo != null) prefs.put("PosTicketMemo", bean.PosTicketMemo.value);
        if (bean.PosTicketPayable != null) prefs.put("PosTicketPayable", bean.PosTicketPayable.value);
        if (bean.PosTicketCreditCardPay != null) prefs.put("PosTicketCreditCardPay", bean.PosTicketCreditCardPay.value);
        if (bean.PosTicketDebitCardPay != null) prefs.put("PosTicketDebitCardPay", bean.PosTicketDebitCardPay.value);
        if (bean.PosTicketClubCardPay != null) prefs.put("PosTicketVipCard", bean.PosTicketClubCardPay.value);
        if (bean.PosTicketCouponDate != null) prefs.put("PosTicketCouponDate", bean.PosTicketCouponDate.value);
        if (bean.PosTicketCoupon != null) prefs.put("PosTicketCoupon", bean.PosTicketCoupon.value);
        if (bean.PosTicketClubCardBalance != null) prefs.put("PosTicketClubCardBalance", bean.PosTicketClubCardBalance.value);
        if (bean.PosTicketClubCardFinal != null) prefs.put("PosTicketClubCardFinal", bean.PosTicketClubCardFinal.value);
        if (bean.posTicketReduction != null) prefs.put("posTicketReduction", bean.posTicketReduction.value);
        // A single commit after all puts persists the fields that were present.
        prefs.commit();
    }

    void sendMessage(String msg) {
        if (resultReceiver != null) {
            Bundle bundle = new Bundle();
            bundle.putString("msg", msg);
            resultReceiver.send(3, bundle);
        }
    }

    /**
     * 保存横幅图片的下载地址，地址变化时清除本地缓存
     */
    static void downloadBanner(DownloadService service, String key, SystemBanner banner) {
        banner.entity = new BannerBean();
        // entity is always set just above, so the test below depends only on a non-zero value; the
        // URL points at the resource download path of the stored login server.
        banner.entity.url = "http://" + service.globalPrefs.getString("login_server", "") + "/be/api/resource/download?id="
                + banner.value;
        if (banner != null && banner.entity != null && banner.value != 0) {
            String url = banner.entity.url;
            if (banner.deleted) {
                url = "";
            }
            // A changed URL, including one blanked because the banner is deleted, clears the old
            // cached file; the put is not committed in this method.
            if (!url.equalsIgnoreCase(service.globalPrefs.getString(key, ""))) {
                service.removeBannerCache(key);
            }
            service.globalPrefs.put(key, url);
            return;
        }
        // A zero value removes both the URL key and its local copy.
        service.removeBannerCache(key);
    }

    static void putBooleanSetting(DownloadService service, String key, SystemSettingBoolean setting) {
        // A null setting leaves the stored value untouched; nothing is committed here.
        if (setting != null) {
            service.newGlobalPrefs.put(key, setting.value);
        }
    }

    /**
     * 在事务中保存桌台列表
     */
    void saveDesks(List list) {
        try {
            // callInTx runs SaveDesksTask in one database transaction; a failure is logged and not
            // rethrown.
            DaoManager.getInstance().getSession().callInTx(new SaveDesksTask(this, list));
            return;
        } catch (Exception e) {
            Logger.e("DownloadService", "\u9910\u684c\u5217\u8868\uff1a" + e.getMessage());
            return;
        }
    }

    /**
     * 清除横幅图片的本地缓存
     */
    private void removeBannerCache(String key) {
        // The local path is read before the keys are removed, because it names the file to delete.
        // Only the file name is kept and looked up in the banner directory, and deletion errors
        // are ignored.
        String localPath = globalPrefs.getString(key + "_LOCAL", "");
        globalPrefs.remove(key).remove(key + "_LOCAL");
        try {
            if (!StringUtils.isEmpty(localPath)) {
                String fileName = localPath.substring(localPath.lastIndexOf("/") + 1);
                File file = new File(PathUtil.getInstance().getBannerPath(), fileName);
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        // Only the category and desk requests are added to subscriptions, so those are the ones
        // cancelled here.
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A SYNC_LOCAL_PRODUCT value of 1 ends the call before anything is sent to a receiver.
        boolean syncProduct = intent.getIntExtra("SYNC_LOCAL_PRODUCT", 0) == 1;
        if (syncProduct) {
            return;
        }

        /**接受主线程传过来的ResultReceiver*/
        resultReceiver = intent.getParcelableExtra("receiver");
        downType = intent.getIntExtra("downType", 0);
        final Bundle bundle = new Bundle();
        bundle.putInt("stepCount", stepCount);
        /**发送开始*/
        if (resultReceiver != null) {
            // Code 1 carries stepCount, so the receiver knows how many steps follow.
            resultReceiver.send(1, bundle);
        }

        /**检查网络状况*/
        if (!NetUtil.isNetworkAvailable(this)) {
            /**发送进度*/
            bundle.putInt("progress", 100);
            // When offline, the caller gets progress 100 at once and no download runs.
            if (resultReceiver != null) {
                resultReceiver.send(2, bundle);
            }
            return;
        }


        try {
            // 同步时间
            long lastTime = 0L;
            int countNum = 0;
            // Only downType 0 reads the local product time and count; other types broadcast 0 for
            // both.
            if (downType == 0) {
                lastTime = ProductHelper.getInstance().getLastUpdateTime();
                countNum = ProductHelper.getInstance().countProducts();
                KFTApplication.getInstance().getSettings();
                SettingHelper.saveSettingValue("SYNC_PRODUCT_LOCAL_COUNT", String.valueOf(countNum));
            }
            Intent intentReceiver = new Intent("kft.act.download.products.lastUpdateTime");
            intentReceiver.putExtra("time", lastTime);
            intentReceiver.putExtra("count", countNum);
            sendBroadcast(intentReceiver);

            /**发送进度*/
            sendProgress(1);

            if (NetUtil.isNetworkAvailable(this)) {
                globalPrefs = new SharePreferenceUtils(this, "APP_GLOBAL");
                newGlobalPrefs = new SharePreferenceUtils(this, "NEW_APP_GLOBAL");
                PosSettingsMapper global = new PosSettingsMapper();//用来缓存配置

                // The locale is read from the APP_GLOBAL instance built above, before globalPrefs
                // is replaced by the application's shared instance two lines below.
                String localName = globalPrefs.getString("locale", "zh_CN");
                KFTApplication zhApp = KFTApplication.getInstance();
                globalPrefs = zhApp.getGlobalPrefs();
                Conf conf = Conf.getConf();
				/* -------------------缓存设置信息到数据库存 Start--------------------------*/
                String  serverStr = globalPrefs.getString("login_server", "");
                // Settings are looked up per login server; a new AppSettings gets the server as
                // its type and is saved by insertOrReplace below.
                appSettings = OrderDBHelper.getInstance().getAppSettings(serverStr);
                if (appSettings == null) {
                    appSettings = new AppSettings();
                    appSettings.type = serverStr;
                }

                // 获取系统的配置信息
                final List<Settings> settings = new ArrayList<Settings>();
                SettingApi.getInstance().getSysStartup()
                        .subscribe(new DownloadSettingsCallback(this, getApplication(), settings, global, localName,
                                serverStr));

                // 管理后台需上传的配置
                SettingApi.getInstance().getManageStartup()
                        .subscribe(new DownloadManageCallback(this, getApplication(), serverStr));

                // 销售订单的配置
                SettingApi.getInstance().getSaleOrderSettings()
                        .subscribe(new SaleSettingsCallback(this, getApplication(), settings, global));

                // 获取白名单和备忘录的配置
                String filed = "WeightBarcodePrefix,SaleOrderPayMethod,SaleOrderMemo";
                // Meal mode also requests the ProductColorOption and ProductSizeOption fields.
                boolean isMeal = PreferenceManager.getInstance().getAppGlobalPrefs().getString("launch", "").equalsIgnoreCase("meal");
                if (isMeal) {
                    filed = filed + ",ProductColorOption" + ",ProductSizeOption";
                }
                SettingApi.getInstance().getHandyMemos(filed, 0, 1000)
                        .subscribe(new HandyMemoCallback(this, isMeal, conf));

                /* -------------------缓存设置信息到数据库存 End--------------------------*/
                OrderDBHelper.getInstance().insertOrReplace(appSettings);
                //初始化数据
                if (!ListUtils.isEmpty(settings)) {
                    // Server settings are initialised only when at least one setting was
                    // collected.
                    SettingHelper settingHelper = SettingHelper.getInstance();
                    getApplication();
                    settingHelper.initServerSettings(settings);
                }

                // The sync time is stored as yyyyMMddHHmmss and committed with this put.
                newGlobalPrefs.put("lastSyncTime", DateUtil.getCurDateStr("yyyyMMddHHmmss")).commit();
            }

            /**发送进度*/
            sendProgress(2);
            /* -------------------缓存菜品分类 Start--------------------------*/
            if (NetUtil.isNetworkAvailable(this)) {
                // Categories and desks are fetched only if the network is still up at that point;
                // each is checked separately.
                subscriptions.add(ProductApi.getInstance().getCategories(-1, 0l, 0)
                        .subscribe(new CategoryCallback(this, this)));
            }
            /* -------------------缓存菜品分类 End--------------------------*/

            /* -------------------缓存优惠券规则 Start--------------------------*/
            // 一次性获取所有的优惠券规则
            if (Conf.getConf().mEnableCoupon) {
                // Coupon rules are requested without a network check, unlike categories and desks.
                OrderApi.getInstance().getCouponRules(null, null, null, 99999, 0)
                        .subscribe(new DownloadCouponRulesCallback(this, this));
            }
            /* -------------------缓存优惠券规则 End--------------------------*/

            /**发送进度*/
            sendProgress(3);
			/* -------------------同步桌台数据 Start--------------------------*/
            Logger.d(tag, "desk start");
            if (NetUtil.isNetworkAvailable(this)) {
                subscriptions.add(ProductApi.getInstance().getDesks(null, 1000, 0)
                        .subscribe(new DeskCallback(this, this)));
            }
			/* -------------------同步桌台数据 End--------------------------*/
        } catch (Exception e) {
            // Any exception skips the remaining steps, including later progress and requests; only
            // the message is logged.
            Logger.e(tag, e.getMessage());
        }

    }

}
