/*
 * Acts as the Android Application object of the POS app. onCreate stores the instance in a static
 * field and sets up LitePal, the preferences, the language, the update checker and the image
 * picker, then registers a connectivity receiver, so other code reaches the rest through
 * getInstance(). initLocalSettings seeds and migrates the local settings table. The getters cache
 * values read from the APP_GLOBAL and NEW_APP_GLOBAL preference files in fields that resetApp
 * clears again. Syncing and order uploads are handed to services through intents, most of them
 * skipped when the network is down. The class also scans USB devices into three printer slots,
 * runs a TCP server or a framed TCP client that exchanges products and settings, and rebroadcasts
 * weights read from a serial port.
 */
package com.brivofen.pos.global;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbInterface;
import android.hardware.usb.UsbManager;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.support.v7.content.res.AppCompatResources;
import android.util.Log;

import com.brivofen.api.LoginApi;
import com.brivofen.api.OrderApi;
import com.brivofen.api.ProductApi;
import com.brivofen.api.SettingApi;
import com.brivofen.core.api.Api;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.net.MessageCallback;
import com.brivofen.net.TcpServer;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrinterBean;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.PrintOptions;
import com.brivofen.pos.config.SaleAction;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.db.ProductHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.helper.MacAddressReader;
import com.brivofen.pos.image.PickerImageLoader;
import com.brivofen.pos.label.SoundHelper;
import com.brivofen.pos.service.SyncDataService;
import com.brivofen.pos.service.UploadOrderService;
import com.brivofen.pos.service.UploadService;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.login.LoginActivity;
import com.brivofen.pos.ui.front.PropagandaPresentation;
import com.brivofen.print.bluetooth.BluetoothService;
import com.brivofen.serialport.ByteUtil;
import com.brivofen.serialport.OnDataReceiveListener;
import com.brivofen.serialport.SerialPortManager;
import com.brivofen.sync.SyncMessage;
import com.brivofen.update.api.UpdateApi;
import com.brivofen.update.model.UpdateEntity;
import com.brivofen.update.utils.DownloadService;
import com.brivofen.update.utils.UpdateOptions;
import com.brivofen.update.utils.UpdateUtils;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.priratix.meal.global.ConfigManager;
import com.evbelor.PrefsStore;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.litepal.LitePal;
import org.litepal.tablemanager.Connector;

/**
 * Description:自定义的应用数据类
 */

public class KFTApplication extends CoreApp {
    public static final String TAG = "KFTApplication";

    /**
     * Static and shared by every caller. getSettings fills it lazily and resetApp sets it back to
     * null, after which the next getSettings call fetches SettingHelper.getInstance() again.
     */
    public static SettingHelper mSettingHelper;
    /**
     * Wrapper over the APP_GLOBAL preference file. It is created on the first getGlobalPrefs call
     * and dropped by resetApp, so the next call builds a fresh wrapper.
     */
    private SharePreferenceUtils mGlobalPrefs;
    /**
     * Process-wide set of order numbers. In this class it is only reached through
     * getUploadingOrderSet, which creates a new empty set if the field has been set to null.
     */
    public static Set<String> uploadingOrderSet = new HashSet<>();

    /**
     * Assigned first thing in onCreate, after super.onCreate, so getInstance works for the rest of
     * start-up. Any call before that returns null.
     */
    private static KFTApplication kftInstance;
    /**
     * Wrapper over the NEW_APP_GLOBAL preference file, created on the first appPrefs call. Unlike
     * mGlobalPrefs, resetApp does not clear it, so it lives for the whole process.
     */
    SharePreferenceUtils mAppPrefs;
    private Drawable placeholder;
    /**
     * Cached SALE_TYPE preference. getSaleType fills it and resetApp clears it so that the next
     * read reloads the preference.
     */
    private String saleType;
    /**
     * Cached device MAC address. getMacAddr only fills it once a non-empty value has been read.
     */
    private String macAddr;
    private BluetoothService mBluetoothService;
    /**
     * Printer candidates from the most recent getPrinterUsbDevice scan, keyed by the system USB
     * device name. getUsableUsbDevice looks devices up here, so it only sees devices found by that
     * last scan.
     */
    HashMap<String, UsbDevice> mPrinterUsbDeviceList;
    /**
     * Cache from a packing index to its unit label. getGuiGeCache fills it and resetApp clears it,
     * so labels changed in settings show up only after a reset.
     */
    private Map<Integer, String> guiGeMap;
    /**
     * Set by openSerialPort, or set to null when opening the port throws, so getSerialPortManager
     * can return null.
     */
    private SerialPortManager serialPortManager;
    // 音效
    public static final int sound_sku = 1;
    public static final int sound_notify = 2;
    public static final int sound_error = 3;
    public static final int sound_sale = 4;
    public static final int sound_sale_minus = 5;
    /**
     * Zero means not yet loaded. getSoundVolume then reads SoundVolume from NEW_APP_GLOBAL, with
     * 50 as the default.
     */
    private int mSoundVolume = 0;
    /**
     * Static POS id. Zero means not loaded: getGlobalPosId reads POS_ID while it stays zero, and
     * resetApp puts it back to zero.
     */
    public static int posId;
    /**
     * Static cache of the login account. getLoginUserName reloads it while it is empty, and
     * resetApp sets it to null.
     */
    public static String loginUserName;
    /**
     * Only a copy of the last answer from isDark(), which re-reads the skin preference on every
     * call.
     */
    private boolean isDark = true;
    /** Whether the update check found a newer version to install. */
    private boolean needUpdate;

    /**
     * Returns the instance stored by onCreate, or null before the application has been created.
     */
    public static KFTApplication getInstance() {
        return kftInstance;
    }

    public static Conf getConf() {
        return Conf.getConf();
    }

    /**
     * Configures the shared ImagePicker to pick a single image with the camera option shown.
     * Cropping is on, with a rectangular frame of 800 by 800 and a saved output of 1000 by 1000,
     * and setSaveRectangle keeps the cropped result rectangular.
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setMultiMode(false);
        imagePicker.setImageLoader(new PickerImageLoader());
        imagePicker.setShowCamera(true);
        imagePicker.setCrop(true);
        imagePicker.setSaveRectangle(true);

        imagePicker.setSelectLimit(1);
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);
        imagePicker.setFocusWidth(800);
        imagePicker.setFocusHeight(800);
        imagePicker.setOutPutX(1000);
        imagePicker.setOutPutY(1000);
    }

    /**
     * Copies the saved "locale" string into CoreConst.LOCALE, which is null when none is stored,
     * and then calls changeAppLanguage. The order matters because changeAppLanguage runs after the
     * field is set.
     */
    public void initLang() {
        CoreConst.LOCALE = getGlobalPrefs().getString("locale", null);
        changeAppLanguage();
    }

    /**
     * Opens the store database through DaoManager with the given database name and password. It
     * must run before DAO-based code touches store data.
     */
    public void initDb(String storeDbName, String storePassword) {
        DaoManager.getInstance().init(this, storeDbName, storePassword);
    }

    /**
     * Double-checked lazy creation of the static helper, with SettingHelper.class as the lock. The
     * inner null test stops two threads that both saw null from each fetching the instance.
     */
    public SettingHelper getSettings() {
        if (mSettingHelper == null) {
            synchronized (SettingHelper.class) {
                if (mSettingHelper == null) {
                    mSettingHelper = SettingHelper.getInstance();
                }
            }
        }
        return mSettingHelper;
    }

    /**
     * One-time SQL delete. codes must already be a comma-separated list of quoted codes, because
     * it is pasted as is into the IN clause. mark names a boolean flag in the app-global prefs.
     * After the delete runs and the flag is committed, later calls with the same mark do nothing,
     * so every new migration needs a new mark.
     */
    private void removeSettings(String mark, String codes) {
        SharePreferenceUtils appGlobalPrefs = PreferenceManager.getInstance().getAppGlobalPrefs();
        if (!appGlobalPrefs.getBoolean(mark, false)) {
            String sql = "delete from settings where code in( " + codes + ")";
            Connector.getDatabase().execSQL(sql);
            // The flag is written only after execSQL returns. If the delete throws, the flag stays
            // unset and the delete is tried again on the next call.
            appGlobalPrefs.put(mark, true).commit();
        }
    }

    /**
     * Builds the app-local settings list. For each code it looks up the stored row, creates a
     * default with toLocalSetting when the row is absent, and for some existing rows rewrites the
     * category, name, field type or hide flag. The collected list goes to
     * SettingHelper.initLocalSettings at the end. Every lookup goes through getSettings, so the
     * settings database must be usable before this runs.
     */
    public void initLocalSettings() {
        List<Settings> localSettings = new ArrayList<>();
        Settings settings;
        // Pattern used throughout: a default row is added only when its code is missing. A value
        // the user has already set is left untouched and is not added to the list.
        if (getSettings().findSettingByCode("PosUsePrintOldVersion") == null) {
            Settings oldPrintVersion = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "PosUsePrintOldVersion",
                    "使用旧版打印",
                    "false");
            // The hide flag is set on the new row before it is queued, so this entry is created
            // already hidden.
            oldPrintVersion.hide = true;
            localSettings.add(oldPrintVersion);
        }

        if (getSettings().findSettingByCode("ResetWarehouseAfterSale") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "ResetWarehouseAfterSale",
                    "每开一单后恢复默认仓库",
                    "false"));
        }

        if (getSettings().findSettingByCode("PrintWebDailyKont") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "PrintWebDailyKont",
                    "显示Web日结单打印按钮",
                    "false"));
        }

        if (getSettings().findSettingByCode("useOldRestaurant") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "useOldRestaurant",
                    "使用旧版餐馆",
                    "false"));
        }

        // For codes handled this way, an existing row is also queued, here with hide set. The flag
        // change then travels to initLocalSettings together with the new rows. New rows keep the
        // default visibility from the constructor.
        settings = getSettings().findSettingByCode("useSamePrinter");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "useSamePrinter",
                    "收银打印机打印厨房小票",
                    "true");
        } else {
            settings.hide = true;
        }
        localSettings.add(settings);

        if (getSettings().findSettingByCode("IntervalAfterPay") == null) {
            localSettings.add(toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "IntervalAfterPay",
                    "结算后同步产品空闲间隔（分钟）",
                    "15"));
        }
        // An existing row gets its category, display name and BOOLEAN field type rewritten each
        // time, so rows stored with other values are brought back into the base group.
        settings = getSettings().findSettingByCode("ScanGunMode");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "ScanGunMode",
                    "新扫描模式（废弃）",
                    "true");
        } else {
            settings.category = getString(R.string.set_base);
            settings.name = "新扫描模式（废弃）";
            settings.fieldType = ValueType.BOOLEAN.getLabel();
        }
        localSettings.add(settings);
        settings = getSettings().findSettingByCode("CompatScanMode");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "CompatScanMode",
                    "兼容扫描模式",
                    "false");
        } else {
            settings.category = getString(R.string.set_base);
            settings.fieldType = ValueType.BOOLEAN.getLabel();
        }
        localSettings.add(settings);
        settings = getSettings().findSettingByCode("showHoldOrder");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "showHoldOrder",
                    "显示挂单按钮",
                    "true");
        } else {
            settings.category = getString(R.string.set_base);
            settings.fieldType = ValueType.BOOLEAN.getLabel();
        }
        localSettings.add(settings);

        if (getSettings().findSettingByCode("useColorBarcode3") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "useColorBarcode3",
                    "产品启用颜色属性",
                    "false"));
        }
        if (getSettings().findSettingByCode("EnableWeighingMark") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableWeighingMark",
                    "启用称重标记",
                    "false"));
        }

        // New installs get a visible EnableSound row defaulting to true. An existing row keeps its
        // value but is marked hidden.
        settings = getSettings().findSettingByCode("EnableSound");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableSound",
                    "启用扫描声音",
                    "true");
        } else {
            settings.hide = true;
        }
        localSettings.add(settings);
        if (getSettings().findSettingByCode("EnableTaxSplitOrderTotal") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableTaxSplitOrderTotal",
                    "匈牙利税控按订单总额拆分",
                    "false"));
        }


        if (getSettings().findSettingByCode("EnableAddRecords_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableAddRecords_v2",
                    "扫码销售追加模式",
                    "false"));
        }
        if (getSettings().findSettingByCode("CloseCheckCashBox_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "CloseCheckCashBox_v2",
                    "日结单关闭钱箱核对",
                    "false"));
        }

        if (getSettings().findSettingByCode("EnablePaperMoney_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnablePaperMoney_v2",
                    "启用选择钞票",
                    "false"));
        }

        if (getSettings().findSettingByCode("PaperMoneyType_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.STRING.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "PaperMoneyType_v2",
                    "选择钞票类型",
                    "HUF"));
        }

        if (getSettings().findSettingByCode("PrintTicketNoPrice_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "PrintTicketNoPrice_v2",
                    "打印无价格小票",
                    "false"));
        }
        // The reverse of the hidden cases: an existing row is moved to the base category and hide
        // is set to false, so the entry is shown again.
        settings = getSettings().findSettingByCode("EnableEBoleta_v2");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableEBoleta_v2",
                    "POS启用e-Boleta",
                    "false");
        } else {
            settings.category = getString(R.string.set_base);
            settings.hide = false;
        }
        localSettings.add(settings);

        if (getSettings().findSettingByCode("EnablePrintMinSplit_v2") == null) {
            Settings enablePlPrintSplit_v2 = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnablePrintMinSplit_v2",
                    "开启打印机缓冲最小分割",
                    "false");
            enablePlPrintSplit_v2.hide = false;
            localSettings.add(enablePlPrintSplit_v2);
        }
        if (getSettings().findSettingByCode("EnableEpsonPrintSplit_v2") == null) {
            Settings enablePlPrintSplit_v2 = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableEpsonPrintSplit_v2",
                    "Epson开启打印分割",
                    "false");
            enablePlPrintSplit_v2.hide = false;
            localSettings.add(enablePlPrintSplit_v2);
        }
        // An existing row keeps its value but is forced to the base category and BOOLEAN type, the
        // same treatment used for the next three codes.
        settings = getSettings().findSettingByCode("ConfirmSaleDialog_v2");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "ConfirmSaleDialog_v2",
                    "开启加购弹窗",
                    "false");
        } else {
            settings.category = getString(R.string.set_base);
            settings.fieldType = ValueType.BOOLEAN.getLabel();
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("EnableExchangeRatePlTicket_v2");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableExchangeRatePlTicket_v2",
                    "开启汇率折算(波兰小票)",
                    "false");
        } else {
            settings.category = getString(R.string.set_base);
            settings.fieldType = ValueType.BOOLEAN.getLabel();
        }
        localSettings.add(settings);
        settings = getSettings().findSettingByCode("EnableSecondTotalPrice_v2");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableSecondTotalPrice_v2",
                    "客显显示第二货币总额",
                    "false");
        } else {
            settings.category = getString(R.string.set_base);
            settings.fieldType = ValueType.BOOLEAN.getLabel();
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("EnableHelixPriceByProductNumber");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "EnableHelixPriceByProductNumber",
                    "新零售按货号螺旋",
                    "false");
        } else {
            settings.category = getString(R.string.set_base);
            settings.fieldType = ValueType.BOOLEAN.getLabel();
        }
        localSettings.add(settings);

        // Besides the table row, the default is mirrored into NEW_APP_GLOBAL and committed. This
        // happens only when the row is first created; later edits to the row are not copied by
        // this method.
        if (getSettings().findSettingByCode("FrontNotDisplayPrice_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "FrontNotDisplayPrice_v2",
                    "客显不显示售价",
                    "false"));
            appPrefs().put("FrontNotDisplayPrice_v2", false).commit();
        }

        if (getSettings().findSettingByCode("KeyboardDisplay00_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "KeyboardDisplay00_v2",
                    "结算键盘显示00键",
                    "false"));
            appPrefs().put("KeyboardDisplay00_v2", false).commit();
        }

        if (getSettings().findSettingByCode("KeyboardDisplay00_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "KeyboardDisplay00_v2",
                    "结算键盘显示00键",
                    "false"));
            appPrefs().put("KeyboardDisplay00_v2", false).commit();
        }

        // The default here is true, and the same true value is written to NEW_APP_GLOBAL when the
        // row is created.
        if (getSettings().findSettingByCode("LabelPrintDate_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_base),
                    "LabelPrintDate_v2",
                    "\"3_定制模板\"打印日期",
                    "true"));
            appPrefs().put("LabelPrintDate_v2", true).commit();
        }
        //前屏
        settings = getSettings().findSettingByCode("PosFrontScreenDefaultFontSize");
        // Start of the front-screen group. An existing font-size row keeps its value but is moved
        // to the front-screen category and unhidden.
        if (settings == null) {
            settings = toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_front_screen),
                    "PosFrontScreenDefaultFontSize",
                    "客显字体大小",
                    "16");
        } else {
            settings.category = getString(R.string.set_front_screen);
            settings.hide = false;
        }
        localSettings.add(settings);

        if (getSettings().findSettingByCode("PosFrontScreenSpanCount") == null) {
            localSettings.add(toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_front_screen),
                    "PosFrontScreenSpanCount",
                    "客显显示列数",
                    "3"));
        }
        // The five payment-display toggles below follow one rule. A new row is created visible
        // with true as its default; an existing row keeps its value but gets its fixed display
        // name back and is hidden.
        settings = getSettings().findSettingByCode("EnableAlipay");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_front_screen),
                    "EnableAlipay",
                    "显示支付宝支付",
                    "true");
        } else {
            settings.name = "显示支付宝支付";
            settings.hide = true;
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("EnableWXPay");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_front_screen),
                    "EnableWXPay",
                    "显示微信支付",
                    "true");
        } else {
            settings.name = "显示微信支付";
            settings.hide = true;
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("EnableUnionPay");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_front_screen),
                    "EnableUnionPay",
                    "显示Union pay",
                    "true");
        } else {
            settings.name = "显示Union pay";
            settings.hide = true;
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("EnableVISA");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_front_screen),
                    "EnableVISA",
                    "显示Visa",
                    "true");
        } else {
            settings.name = "显示Visa";
            settings.hide = true;
        }
        localSettings.add(settings);
        settings = getSettings().findSettingByCode("EnableMastercard");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_front_screen),
                    "EnableMastercard",
                    "显示Master card",
                    "true");
        } else {
            settings.name = "显示Master card";
            settings.hide = true;
        }
        localSettings.add(settings);

        //分类
        settings = getSettings().findSettingByCode("ShowArtNum");
        // Start of the category group. Existing rows here only get their category reset, and their
        // name and value stay as stored.
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_category),
                    "ShowArtNum",
                    "商品分类显示货号",
                    "false");
        } else {
            settings.category = getString(R.string.set_category);
        }
        localSettings.add(settings);
        settings = getSettings().findSettingByCode("ShowSingleCategory");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_category),
                    "ShowSingleCategory",
                    "商品分类显示单分类",
                    "false");
        } else {
            settings.category = getString(R.string.set_category);
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("ShowProductSpanCount");
        if (settings == null) {
            settings = toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_category),
                    "ShowProductSpanCount",
                    "商品列表显示列数",
                    "3");
        } else {
            settings.category = getString(R.string.set_category);
        }
        localSettings.add(settings);
        // Width and height rows store plain integers in dp. Their defaults of 260 and 130 give a
        // 2:1 tile when neither has been changed.
        settings = getSettings().findSettingByCode("ShowProductSpanWidth");
        if (settings == null) {
            settings = toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_category),
                    "ShowProductSpanWidth",
                    "商品列表宽(dp)",
                    "260");
        } else {
            settings.category = getString(R.string.set_category);
            settings.name = "商品列表宽(dp)";
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("ShowProductSpanHeight");
        if (settings == null) {
            settings = toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_category),
                    "ShowProductSpanHeight",
                    "商品列表高(dp)",
                    "130");
        } else {
            settings.category = getString(R.string.set_category);
            settings.name = "商品列表高(dp)";
        }
        localSettings.add(settings);
        // Default of 2 extra feed lines at the end of a ticket for new rows. The branch below can
        // also reset the value of an existing row.
        settings = getSettings().findSettingByCode("PrintFeedPager");
        if (settings == null) {
            settings = toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PrintFeedPager",
                    "小票结尾多走纸行数",
                    "2");
        } else {
            // On builds with versionCode up to 262, an existing value is forced back to 2 once.
            // The PrintFeedPager_onlyInit flag, saved as a setting, stops the reset from repeating
            // on later starts. On higher builds the stored value is left alone.
            if (getVersionCode() <= 262) {
                if (!getSettings().getSettingBoolean("PrintFeedPager_onlyInit", false)) {
                    settings.value = "2";
                    getSettings().saveSettingValue("PrintFeedPager_onlyInit", "true");
                }
            }
            settings.category = getString(R.string.set_print);
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("PosDefaultPrintNumber");
        if (settings == null) {
            settings = toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PosDefaultPrintNumber",
                    "小票打印张数",
                    "1");
        } else {
            settings.category = getString(R.string.set_print);
        }
        localSettings.add(settings);

        // A default of 0 is stored for a new row; this method gives that 0 no special meaning.
        if (getSettings().findSettingByCode("CustomPrintWidth_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "CustomPrintWidth_v2",
                    "自定义图打图片宽度",
                    "0"));
        }

        if (getSettings().findSettingByCode("PosPrintSerNo") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PosPrintSerNo",
                    "打印产品序号",
                    "false"));
        }

        if (getSettings().findSettingByCode("PosKnotPrintData") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PosKnotPrintData",
                    "隐藏日结单没有用到的数据",
                    "false"));
        }
        if (getSettings().findSettingByCode("AUTO_IDENTIFY_PRINTER") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "AUTO_IDENTIFY_PRINTER",
                    "自动识别打印机品牌",
                    "true"));
        }


        // Unlike most entries, this preference is written on every run. It is copied from the
        // stored row when one exists, where Boolean.parseBoolean gives true only for "true" in any
        // case, or set to true along with a newly created row.
        settings = getSettings().findSettingByCode("EnablePrintTicketBarcode");
        if (settings == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "EnablePrintTicketBarcode",
                    "打印小票流水号",
                    "true"));
            appPrefs().put("EnablePrintTicketBarcode", true);
        } else {
            appPrefs().put("EnablePrintTicketBarcode", Boolean.parseBoolean(settings.value));
        }


        // The preference mirror here and in the next three blocks is written with put alone,
        // without the commit that the base-group blocks use.
        if (getSettings().findSettingByCode("EnablePlPromptNIP_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "EnablePlPromptNIP_v2",
                    "结算后提示输入波兰NIP",
                    "false"));
            appPrefs().put("EnablePlPromptNIP_v2", false);
        }

        if (getSettings().findSettingByCode("PlMultiVat_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PlMultiVat_v2",
                    "波兰发票启用多税率",
                    "false"));
            appPrefs().put("PlMultiVat_v2", false);
        }

        if (getSettings().findSettingByCode("PT_TICKET_PREFIX_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PT_TICKET_PREFIX_v2",
                    "启用葡萄牙税前缀",
                    "false"));
            appPrefs().put("PT_TICKET_PREFIX_v2", false);
        }

        if (getSettings().findSettingByCode("EnableNewHuFiscal_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "EnableNewHuFiscal_v2",
                    "启用匈牙利新税控",
                    "true"));
            appPrefs().put("EnableNewHuFiscal_v2", true);
        }

        if (getSettings().findSettingByCode("KitchenCashPrint_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "KitchenCashPrint_v2",
                    "厨房共享收银打印机",
                    "false"));
        }



        if (getSettings().findSettingByCode("PRINT_SO_ID") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PRINT_SO_ID",
                    "打印销售流水单号(必须联网)",
                    "false"));
        }

        settings = getSettings().findSettingByCode("PosPrintAfterPayment");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PosPrintAfterPayment",
                    "支付后才可打印小票",
                    "false");
        } else {
            settings.category = getString(R.string.set_order);
            settings.hide = true;
        }
        localSettings.add(settings);

        // A STRING setting whose default is a single comma. A user can store any other separator
        // text in it.
        settings = getSettings().findSettingByCode("PosDefaultThousands");
        if (settings == null) {
            settings = toLocalSetting(ValueType.STRING.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PosDefaultThousands",
                    "金额千分位(默认\",\")",
                    ",");
        } else {
            settings.category = getString(R.string.set_print);
        }
        localSettings.add(settings);

        // An existing row gets its category reset and its code assigned again, the same code it
        // was found under.
        settings = getSettings().findSettingByCode("PRINT_PRODUCT_NUMBER");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PRINT_PRODUCT_NUMBER",
                    "小票打印货号",
                    "true");
        } else {
            settings.category = getString(R.string.set_print);
            settings.code = "PRINT_PRODUCT_NUMBER";
        }
        localSettings.add(settings);
        if (getSettings().findSettingByCode("PosPrintByOrderList") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PosPrintByOrderList",
                    "按订单列表打印",
                    "false"));
        }


        if (getSettings().findSettingByCode("CompatEscBarcode_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "CompatEscBarcode_v2",
                    "条码兼容指令",
                    "false"));
            appPrefs().put("CompatEscBarcode_v2", false).commit();
        }

        if (getSettings().findSettingByCode("PrintBarcodeTotal_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "PrintBarcodeTotal_v2",
                    "小票末尾打印总额条码",
                    "true"));
            appPrefs().put("PrintBarcodeTotal_v2", true).commit();
        }

        if (getSettings().findSettingByCode("DailyPrintVatGroup_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_print),
                    "DailyPrintVatGroup_v2",
                    "日结打印税率分组",
                    "true"));
            appPrefs().put("DailyPrintVatGroup_v2", true).commit();
        }
        // New rows default to true and are visible. An existing row is moved to the order category
        // and hidden.
        settings = getSettings().findSettingByCode("PosTicketPrintDeputyTicket");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PosTicketPrintDeputyTicket",
                    "退货打印副票",
                    "true");
        } else {
            settings.category = getString(R.string.set_order);
            settings.hide = true;
        }
        localSettings.add(settings);

        // The if and else have no braces on the if side. Only the toLocalSetting assignment
        // belongs to the if, and localSettings.add runs in both cases.
        settings = getSettings().findSettingByCode("PosPayTypeLinkage");
        if (settings == null)
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PosPayTypeLinkage",
                    "启用现金和刷卡联动",
                    "false");
        else {
            settings.name = "启用现金和刷卡联动";
            settings.category = getString(R.string.set_order);
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("PosPayQuickInput");
        if (settings == null)
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PosPayQuickInput",
                    "启用支付快捷输入",
                    "false");
        else {
            settings.name = "启用支付快捷输入";
            settings.category = getString(R.string.set_order);
        }
        localSettings.add(settings);

        // Integer setting defaulting to 50. Existing rows keep their number but get their name and
        // order category restored.
        settings = getSettings().findSettingByCode("PosMaxUploadErrorCount");
        if (settings == null) {
            settings = toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PosMaxUploadErrorCount",
                    "订单上传最大失败次数",
                    "50");
        } else {
            settings.name = "订单上传最大失败次数";
            settings.category = getString(R.string.set_order);
        }
        localSettings.add(settings);

        settings = getSettings().findSettingByCode("PosShowDebitPay");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PosShowDebitPay",
                    "显示储蓄卡支付",
                    "true");
        } else {
            settings.name = "显示储蓄卡支付";
            settings.category = getString(R.string.set_order);
        }
        localSettings.add(settings);
        settings = getSettings().findSettingByCode("PosShowCreditPay");
        if (settings == null) {
            settings = toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.set_order),
                    "PosShowCreditPay",
                    "显示信用卡支付",
                    "true");
        } else {
            settings.name = "显示信用卡支付";
            settings.category = getString(R.string.set_order);
        }
        localSettings.add(settings);
        // Builds a quoted, comma-separated list for the SQL IN clause:
        // 'EnableTaxPos_v2','CalcTaxPoint_v2','PrintTaxPoint_v2','EnableChileIva_v2'. The last
        // entry has no trailing comma, so the SQL stays valid.
        String deleteCodes = "";
        deleteCodes += "'" + "EnableTaxPos_v2" + "',";
        deleteCodes += "'" + "CalcTaxPoint_v2" + "',";
        deleteCodes += "'" + "PrintTaxPoint_v2" + "',";
        deleteCodes += "'" + "EnableChileIva_v2" + "'";
        // Each call has its own mark, so a code that appears under several marks (CalcTaxPoint_v2
        // appears under three) is deleted once for each new mark. The deletes run after the
        // lookups above and before the list is saved, and they act on the table only, not on
        // localSettings.
        removeSettings("RESET_GROUP2200831", "'" + "EnablePlPromptNIP_v2" + "'");
        removeSettings("RESET_GROUP2200902", "'" + "CouponRule_v2" + "'");
        removeSettings("RESET_GROUP220315", deleteCodes);
        removeSettings("RESET_GROUP220316", "'" + "ROPrintCompat_v2" + "'");
        removeSettings("RESET_GROUP220317", "'" + "CalcTaxPoint_v2" + "'");
        removeSettings("RESET_GROUP220731", "'" + "EnableChileIva_v2" + "'");
        removeSettings("RESET_GROUP220731-1", "'" + "CalcTaxPoint_v2" + "'");
        removeSettings("RESET_GROUP220731-2", "'" + "EnableTaxPos_v2" + "'");
        // The same three codes are removed from NEW_APP_GLOBAL on every run, not only once. The
        // chained removes are written by a single commit.
        appPrefs().remove("EnableChileIva_v2").remove("CalcTaxPoint_v2").remove("EnableTaxPos_v2").commit();


        // setSort is chained onto the new row, so the object added to the list already carries
        // sort order 3.
        if (getSettings().findSettingByCode("QuickShowTitle2_v2") == null) {
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.sale_settings),
                    "QuickShowTitle2_v2",
                    "快捷销售显示品名2",
                    "false").setSort(3));
            appPrefs().put("QuickShowTitle2_v2", false).commit();
        }

        //价格固定小数位
        if (getSettings().findSettingByCode("PriceFixedDecimals_v2") == null) {
            // The mirror stores the string "0" rather than an integer, matching the INTEGER
            // setting's text value.
            localSettings.add(toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.sale_settings),
                    "PriceFixedDecimals_v2",
                    "价格固定小数位",
                    "0"));
            appPrefs().put("PriceFixedDecimals_v2", "0").commit();
        }

        //螺旋可改价
        if (getSettings().findSettingByCode("HelixPriceChangeability_v2") == null) {
            // Default true with sort order 4. The preference mirror is committed together with the
            // new row.
            localSettings.add(toLocalSetting(ValueType.BOOLEAN.getLabel(),
                    "Pos",
                    getString(R.string.sale_settings),
                    "HelixPriceChangeability_v2",
                    "螺旋可改价",
                    "true").setSort(4));
            appPrefs().put("HelixPriceChangeability_v2", true).commit();
        }

        //销售追加模式
        if (getSettings().findSettingByCode("SaleAppendMode_v2") == null) {
            // Integer-typed mode whose name text lists 0 as the default and 1 as merge-all. It is
            // mirrored as the string "0".
            localSettings.add(toLocalSetting(ValueType.INTEGER.getLabel(),
                    "Pos",
                    getString(R.string.sale_settings),
                    "SaleAppendMode_v2",
                    "销售追加模式。0默认、1合并所有",
                    "0"));
            appPrefs().put("SaleAppendMode_v2", "0").commit();
        }


        // Saves the collected list. Up to this point, only the removeSettings deletes and the
        // preference writes have touched storage.
        getSettings().initLocalSettings(localSettings);

        // Three more one-shot migrations, each guarded by its own flag in the app-global prefs.
        // Any exception, such as a failing SQL statement, is swallowed. The flag of a failed step
        // stays unset, so that step runs again on the next call.
        try {
            SharePreferenceUtils appGlobalPrefs = PreferenceManager.getInstance().getAppGlobalPrefs();
            // 删除配置FISCAL6
            if (!appGlobalPrefs.getBoolean("RESET_FISCAL6", false)) {
                // Same quoted-list technique as deleteCodes: seven codes are joined with commas
                // and the last one is left without a comma.
                String fields = "";
                fields += "'" + "EnablePlPrintTitle" + "',";
                fields += "'" + "EnablePlPriorityPrintTitle2_v2" + "',";
                fields += "'" + "APP_FiscalType1" + "',";
                fields += "'" + "APP_FiscalType" + "',";
                fields += "'" + "APP_EnableFiscal" + "',";
                fields += "'" + "APP_FiscalPrintTitle1" + "',";
                fields += "'" + "APP_FiscalPrintTitle2" + "'";
                String sql = "delete from settings where code in( " + fields + ")";
                Connector.getDatabase().execSQL(sql);
                appGlobalPrefs.put("RESET_FISCAL6", true).commit();
            }
            if (!appGlobalPrefs.getBoolean("DELETE_PL_SETTINGS", false)) {
                String updateCode = "";
                updateCode += "'" + "PlCharset_v2" + "',";
                updateCode += "'" + "DefaultProductTitle" + "',";
                updateCode += "'" + "EnablePlPrintSunMi_v2" + "',";
                updateCode += "'" + "EnablePlFilterCharset_v2" + "',";
                updateCode += "'" + "EnablePlPrintWay_v2" + "'";
                String sql = "delete from settings where code in( " + updateCode + ")";
                Connector.getDatabase().execSQL(sql);
                appGlobalPrefs.put("DELETE_PL_SETTINGS", true).commit();
            }
            // Moves the three tax switch rows into the print category. Here the flag is read and
            // written through PreferenceManager directly, not through the appGlobalPrefs local
            // variable.
            if (!PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("SPLIT_FISCAL_GROUP4", false)) {
                String updateCode = "";
                updateCode += "'" + "PosEnablePlTax" + "',";
                updateCode += "'" + "PosEnableChTax" + "',";
                updateCode += "'" + "PosEnableHuTax" + "'";
                // the localized category name is bound as an argument so quotes in it cannot break the statement
                String sql = "update settings set category=? where code in( " + updateCode + ")";
                Connector.getDatabase().execSQL(sql, new Object[]{getString(R.string.set_print)});
                PreferenceManager.getInstance().getAppGlobalPrefs().put("SPLIT_FISCAL_GROUP4", true).commit();
            }
        } catch (Exception ignored) {
        }
    }


    /**
     * The argument order differs from the constructor's. Callers pass the type first, but the
     * constructor receives the literal "local" first, then category, c, code, name and value, and
     * the type last. In this class category is always "Pos" and c is the displayed category.
     */
    private Settings toLocalSetting(String type, String category, String c, String code, String name, String value) {
        return new Settings("local", category, c, code, name, value, type);
    }

    /**
     * Both wrappers pass a SaleAction constant to SoundHelper.playSoundType, which picks the sound
     * to play.
     */
    public void playSoundSaleMinus() {
        SoundHelper.playSoundType(SaleAction.SALE_MINUS);
    }

    public void playSoundError() {
        SoundHelper.playSoundType(SaleAction.ERROR);
    }

    /**
     * Lazily creates the APP_GLOBAL wrapper. resetApp nulls the field, so after a reset the next
     * call creates a new wrapper.
     */
    public SharePreferenceUtils getGlobalPrefs() {
        if (mGlobalPrefs == null)
            mGlobalPrefs = new SharePreferenceUtils(this, "APP_GLOBAL");
        return mGlobalPrefs;
    }

    /**
     * Creates a new APP_GLOBAL wrapper on each call instead of using the cached one. It returns a
     * fixed default date string when no service time has been stored.
     */
    public String getServiceTime() {
        String serviceTime = new SharePreferenceUtils(this, "APP_GLOBAL").getString(KFTConst.PREFS_SERVICE_TIME, "2020-11-11");
        return serviceTime;
    }

    /**
     * Clears per-login state so the getters reload from preferences. It drops the settings helper
     * (resetInstance runs only if one was created), resets the product helper and cached paths,
     * and clears the cached prefs wrapper, unit-label cache, sale type, POS id and user name
     * before clearLoginData. mAppPrefs, macAddr, the sockets and the server are left as they are.
     */
    public void resetApp() {
        if (mSettingHelper != null)
            SettingHelper.resetInstance();
        // Puts the scheme prefix back to https in case another value was set during the session.
        Api.HTTP = "https://";
        mSettingHelper = null;
        ProductHelper.getInstance();
        ProductHelper.resetInstance();
        PathUtil.getInstance().clear();
        mGlobalPrefs = null;
        guiGeMap = null;
        saleType = null;
        posId = 0;
        loginUserName = null;
        clearLoginData();
    }

    public void setNeedUpdate(boolean needUpdate) {
        this.needUpdate = needUpdate;
    }

    /**
     * After a login: points the servers' Api clients at the server logged in to (login_server).
     * shop is the shop code typed at login, "" when there is none.
     */
    public void setupLoginAppServerIP(String shop) {
        // The shop argument is not used here. When no login_server has been stored, BASE_URL and
        // the API roots stay as they were.
        String server = getGlobalPrefs().getString("login_server", "");
        if (!StringUtils.isEmpty(server)) {
            Api.BASE_URL = server;
            resetRoot(server);
        }
    }

    /**
     * Points the five API clients at root. setupLoginAppServerIP calls this right after setting
     * Api.BASE_URL, so the shared base URL and each client's root agree.
     */
    public void resetRoot(String root) {
        LoginApi.getInstance().resetRoot(root);
        UpdateApi.getInstance().resetRoot(root);
        OrderApi.getInstance().resetRoot(root);
        ProductApi.getInstance().resetRoot(root);
        SettingApi.getInstance().resetRoot(root);
    }

    /**
     * Stops the upload, download and presentation services and ignores any failure. The finally
     * block always asks the app manager to exit, so shutdown goes ahead even if a stopService call
     * throws.
     */
    @Override
    public void destroy() {
        try {
            stopService(new Intent(this, UploadOrderService.class));
            stopService(new Intent(this, UploadService.class));
            stopService(new Intent(this, DownloadService.class));
            stopService(new Intent(this, PropagandaPresentation.class));
        } catch (Exception ignored) {
        } finally {
            AppUtil.getAppManager().AppExit(this);
        }
    }

    /**
     * Start-up order matters. The instance is stored first so later steps can use getInstance,
     * LitePal is initialised before any Connector or settings access, and the prefs are created
     * before initLang reads the locale from them.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        kftInstance = this;
        LitePal.initialize(this);
        mGlobalPrefs = getGlobalPrefs();
        // Installs the app-wide uncaught exception handler early, so failures in the later
        // start-up steps reach it.
        AppUncaughtExceptionHandler.getInstance().init(this);
        initLang();
        // Builds the update-checker options once and applies them globally with
        // UpdateUtils.applyConfig. An empty UpdateEntity is attached as the extra.
        UpdateOptions options = new UpdateOptions()
                .setCheckUrl("https://one.posvendor.example")
                .enableIgnoreButton()
                .setDialogType()
                .setIcon()
                .enableSilent()
                .setLayoutMode()
                .setExtra(new UpdateEntity());
        UpdateUtils.applyConfig(options);
        initImagePicker();
        // Registers NetReceiver for connectivity and Wi-Fi changes. The receiver is attached to
        // the application context, so it lives as long as the process.
        wifiChangeListen();
    }

    /**
     * Lazily creates the NEW_APP_GLOBAL wrapper that the settings mirror and the tax and currency
     * getters read.
     */
    public SharePreferenceUtils appPrefs() {
        if (mAppPrefs == null) {
            mAppPrefs = new SharePreferenceUtils(this, "NEW_APP_GLOBAL");
        }
        return mAppPrefs;
    }

    /**
     * Loads the placeholder drawable once through AppCompatResources and reuses the same instance
     * afterwards.
     */
    public Drawable getPlaceholder() {
        if (placeholder == null) {
            placeholder = AppCompatResources.getDrawable(this, R.drawable.placeholder2);
        }
        return placeholder;
    }

    /**
     * Reads the sale-order tax stored as a float and widens it to double. It returns 0 when none
     * is stored.
     */
    public double getAppTax() {
        double tax = getInstance().appPrefs().getFloat("SaleOrderTax", 0f);
        return tax;
    }

    /**
     * Uses 0 as the "not loaded" marker. If POS_ID is missing, the stored default of 0 keeps the
     * marker, so every call reads the preference again.
     */
    public int getGlobalPosId() {
        if (posId == 0) {
            posId = getGlobalPrefs().getInt("POS_ID", 0);
        }
        return posId;
    }

    /**
     * True only for a non-empty stored role equal to root or admin, ignoring case. For example,
     * "Admin" gives true, while "" or "cashier" gives false.
     */
    public boolean isAdmin() {
        String role = getInstance().getGlobalPrefs().getString("userProfile_role", "");
        return !StringUtils.isEmpty(role) && (role.equalsIgnoreCase("root") || role.equalsIgnoreCase("admin"));
    }

    /**
     * Reads login_account through a new APP_GLOBAL wrapper built on CoreApp's instance. An empty
     * stored value is cached as empty, so the next call reads it again.
     */
    public String getLoginUserName() {
        if (StringUtils.isEmpty(loginUserName)) {
            loginUserName = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL").getString("login_account", "");
        }
        return loginUserName;
    }

    /**
     * Shortcut for syncData with mode 0.
     */
    public void syncData(final int flag) {
        syncData(flag, 0);
    }

    /**
     * Does nothing when the network is down. Otherwise it starts SyncDataService with flag in the
     * "type" extra and mode in the "mode" extra; the meaning of those values is decided by that
     * service.
     */
    public void syncData(final int flag, int mode) {
        if (!NetUtil.isNetworkAvailable(getInstance())) {
            return;
        }
        Intent intent = new Intent(getInstance(), SyncDataService.class);
        intent.putExtra("type", flag);
        intent.putExtra("mode", mode);
        startService(intent);
    }

    /**
     * Closes every tracked activity except the last one, so the current screen stays open.
     */
    public void restart() {
        AppUtil.getAppManager().finishALLExceptLastActivity();
    }

    /**
     * Closes all activities and opens LoginActivity with a restart extra. FLAG_ACTIVITY_NEW_TASK
     * is required because the activity is started from the application context, not from an
     * activity.
     */
    public void restartApp() {
        AppUtil.getAppManager().finishAllActivity();
        Intent intent = new Intent(getInstance(), LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("restart", true);
        startActivity(intent);
    }

    /**
     * The store database name comes from the serverAndShopMD5 preference. "demo" is used when none
     * is stored.
     */
    public String getStoreDBName() {
        String storeDbName = getInstance().getGlobalPrefs().getString("serverAndShopMD5", "demo");
        return storeDbName;
    }

    /**
     * Returns a two-element array. Element 0 is the current time and element 1 is that time
     * shifted by DateUtil.getSpecifiedTime using to and mode, both formatted as yyyy-MM-dd
     * HH:mm:ss.
     */
    public String[] getTimeAndExpire(int to, int mode) {
        String[] fromTo = new String[2];
        String curTime = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
        fromTo[0] = curTime;
        String specifiedTime = DateUtil.getSpecifiedTime(curTime, to, mode, "yyyy-MM-dd HH:mm:ss");
        fromTo[1] = specifiedTime;
        return fromTo;
    }

    /**
     * Recreates the shared set if the static field has been set to null, so callers never get
     * null.
     */
    public Set<String> getUploadingOrderSet() {
        if (uploadingOrderSet == null) {
            uploadingOrderSet = new HashSet<>();
        }
        return uploadingOrderSet;
    }

    /**
     * Unlike uploadPaidOrder(String), this starts the upload service for one order number without
     * checking the network first.
     */
    public void uploadOrder(String orderNo) {
        Intent intent = new Intent(this, UploadOrderService.class);
        intent.putExtra("orderNo", orderNo);
        startService(intent);
    }

    /**
     * Same intent as uploadOrder, but it returns silently when the network is down.
     */
    public void uploadPaidOrder(String orderNo) {
        if (!NetUtil.isNetworkAvailable(getInstance())) {
            return;
        }
        Intent intent = new Intent(getInstance(), UploadOrderService.class);
        intent.putExtra("orderNo", orderNo);
        startService(intent);
    }

    /**
     * The four methods below share one pattern. Each returns silently when offline, and otherwise
     * starts UploadOrderService with a different "mode" extra: the whole paid-order upload, cash
     * boxes, unpaid orders, or order removal.
     */
    public void uploadPaidOrder() {
        if (!NetUtil.isNetworkAvailable(getInstance())) {
            return;
        }
        Intent intent = new Intent(getInstance(), UploadOrderService.class);
        intent.putExtra("mode", "oneKeyUpload");
        startService(intent);
    }

    public void uploadCashBoxes() {
        if (!NetUtil.isNetworkAvailable(getInstance())) {
            return;
        }
        Intent intent = new Intent(getInstance(), UploadOrderService.class);
        intent.putExtra("mode", "oneKeyUploadCashBox");
        startService(intent);
    }

    public void uploadUnpaidOrder() {
        if (!NetUtil.isNetworkAvailable(getInstance())) {
            return;
        }
        Intent intent = new Intent(getInstance(), UploadOrderService.class);
        intent.putExtra("mode", "oneKeyUploadUnpaidOrder");
        startService(intent);
    }

    public void removeUploadOrder() {
        if (!NetUtil.isNetworkAvailable(getInstance())) {
            return;
        }
        Intent intent = new Intent(getInstance(), UploadOrderService.class);
        intent.putExtra("mode", "oneKeyRemoveOrders");
        startService(intent);
    }

    /**
     * Reads versionCode from CoreApp's package info. It falls back to 1 when that info is
     * unavailable, which also means 1 is at or below the 262 threshold used in initLocalSettings.
     */
    public int getVersionCode() {
        PackageInfo packageInfo = CoreApp.getInstance().getLocalPackageInfo();
        if (packageInfo != null) {
            return packageInfo.versionCode;
        }
        return 1;
    }

    /**
     * Returns a bit mask: 1 when product title 1 is shown and 2 when title 2 is shown, both
     * defaulting to true. For example, both on gives 1 + 2 = 3 and only title 2 gives 2. It
     * returns 1 if reading the settings throws.
     */
    public int getShowTitleMode() {
        try {
            int i = 0;
            if (getSettings().getSettingBoolean("PosShowProductTitle1", true)) {
                i = 1;
            }
            if (getSettings().getSettingBoolean("PosShowProductTitle2", true)) {
                i += 2;
            }
            return i;
        } catch (Exception e) {
            return 1;
        }
    }

    /**
     * Reads PosFrontPropagandaUrl from the settings. A failed read is logged and treated as empty.
     * An empty or null URL is replaced by the built-in default address.
     */
    public String getPropagandaUrl() {
        String url;
        try {
            url = getSettings().getSettingValue("PosFrontPropagandaUrl", "");
        } catch (Exception e) {
            Logger.w("KFTApplication", "获取propagandaUrl失败：" + e.getMessage());
            url = null;
        }
        return StringUtils.isEmpty(url) ? "https://www.shopvendor.example/" : url;
    }

    /**
     * Divides by the AppBaseCurrencyRate string when one is stored, so basePrice 100 with rate "4"
     * gives 25. With no stored rate the price is returned unchanged. A non-numeric rate makes
     * Double.parseDouble throw to the caller.
     */
    public double transferPrice(double basePrice) {
        double price = 0f;
        String rate = getInstance().appPrefs().getString("AppBaseCurrencyRate", "");
        if (!StringUtils.isEmpty(rate)) {
            price = basePrice / Double.parseDouble(rate);
        } else {
            price = basePrice;
        }
        return price;
    }

    /**
     * Takes the number after the first underscore, so "2.1.0_57" gives 57. A name with no
     * underscore, with non-numeric text there, or null throws inside the try, and the default of 1
     * is returned.
     */
    public int getBuild(String versionName) {
        int build = 1;
        try {
            String[] s = versionName.split("_");
            build = Integer.parseInt(s[1]);
        } catch (Exception ignore) {
        }
        return build;
    }

    /**
     * Explicit intent for a screen service in a separate assistant package. It only resolves when
     * that package is installed, which is why startAssistant catches failures.
     */
    public Intent getServiceIntent() {
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.brivofen.pos.assistant", "com.brivofen.pos.assistant.MyScreenService"));
        return intent;
    }

    /**
     * Re-reads the skin preference on every call. Only "dark", in any case, or a missing value
     * counts as dark.
     */
    public boolean isDark() {
        isDark = getGlobalPrefs().getString(KFTConst.PREFS_SKIN, "dark").equalsIgnoreCase("dark");
        return isDark;
    }

    /**
     * Reads the MAC address once and caches it. An empty result is not kept, so the read is
     * repeated on the next call.
     */
    public String getMacAddr() {
        if (StringUtils.isEmpty(macAddr)) {
            macAddr = MacAddressReader.getMacAddress(this);
        }
        return macAddr;
    }

    /**
     * Starts the assistant service. Any failure, such as the package being absent, is logged and
     * not rethrown.
     */
    public void startAssistant() {
        try {
            startService(getServiceIntent());
        } catch (Exception e) {
            Logger.e("Assistant ERROR", e.getMessage());
        }
    }

    /**
     * Stops the assistant service and logs any failure instead of throwing.
     */
    public void stopAssistant() {
        try {
            stopService(getInstance().getServiceIntent());
        } catch (Exception e) {
            Logger.e("Assistant ERROR", e.getMessage());
        }
    }

    /**
     * Asks DownloadService to fetch the assistant APK into the root of external storage. The
     * notifyId, type and icRes extras are values that DownloadService interprets.
     */
    public void downloadAssistant() {
        String localAPK = Environment.getExternalStorageDirectory().getAbsolutePath() + "/assistant.posvendor.apk";
        String downloadApk = "https://be.posvendor.example/download/assistant.posvendor.apk";
        Intent intent = new Intent(getInstance(), DownloadService.class);
        intent.putExtra("notifyId", 1001);
        intent.putExtra("downUrl", downloadApk);
        intent.putExtra("appName", "兔子收银助手");
        intent.putExtra("type", 1);
        intent.putExtra("localPath", localAPK);
        intent.putExtra("icRes", 0);
        startService(intent);
    }

    /**
     * Main-sale TCP server. startMainSale creates it and stopMainSale tears it down and sets it
     * back to null.
     */
    public TcpServer server;
    /**
     * Client connection opened by openSocket. It is set to null when the peer closes the stream or
     * stopSocket runs, which also ends the reader thread's loop.
     */
    public Socket socket;
    BufferedReader in = null;
    /**
     * Autoflush writer on the client socket that sendTcpCmd uses. It is null until openSocket
     * connects.
     */
    PrintWriter out = null;
    /**
     * Set to true once openSocket's connection succeeds.
     */
    boolean connFlag;

    /**
     * Closes the writer, the reader and then the socket, and sets only the socket to null. An
     * IOException from one close skips the remaining closes and is only printed.
     */
    public void stopSocket() {
        try {
            if (out != null) {
                out.close();
            }
            if (in != null) {
                in.close();
            }
            if (socket != null) {
                socket.close();
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    String content;

    /**
     * Connects to ip and port on a new thread and keeps reading messages framed by =HEADER= and
     * =FOOTER=. Product and settings payloads are applied locally, and every complete message is
     * passed to callback.receive. callback.closeSocket is called when the connection fails or
     * ends.
     */
    public void openSocket(final String ip, final String port, final KFTApplication.OpenSocketCallback callback) {
        try {
            // A call for the host already connected returns without doing anything, because only
            // the address is compared and not the port. A different host first closes the old
            // connection. Any exception during this check aborts without calling back.
            if (socket != null) {
                String host = socket.getInetAddress().getHostAddress();
                if (host.equalsIgnoreCase(ip)) {
                    return;
                }
                stopSocket();
            }
        } catch (Exception e) {
            return;
        }
        // Socket connect and reads block, and Android does not allow network I/O on the main
        // thread, so both run on this worker thread.
        new Thread() {
            boolean threadExit;

            @Override
            public void run() {
                try {
                    // A port that is not a number makes Integer.parseInt throw here, before any
                    // connection is made.
                    socket = new Socket(ip, Integer.parseInt(port));
                    in = new BufferedReader(new InputStreamReader(socket.getInputStream(), "UTF-8"));
                    out = new PrintWriter(new BufferedWriter(new OutputStreamWriter(socket.getOutputStream())), true);
                    connFlag = true;
                    // Reads go straight to the socket's input stream in chunks of up to 1024
                    // bytes. The reader in is not used by this loop.
                    byte[] buff = new byte[1024];
                    StringBuffer buffer = new StringBuffer();
                    while (!threadExit) {
                        try {
                            // The socket becomes null when stopSocket runs from elsewhere. The
                            // loop then ends and reports the close through the callback.
                            if (socket == null) {
                                threadExit = true;
                                content = "客户端关闭";
                                callback.closeSocket(threadExit);
                                return;
                            }
                            int read = socket.getInputStream().read(buff);
                            // A return of -1 means the peer closed its side. The socket field is
                            // set to null so sendTcpCmd stops writing to it.
                            if (read == -1) {
                                Log.e("KFTApplication", "客户端1。read read -1");
                                socket = null;
                                threadExit = true;
                                content = "客户端关闭";
                                callback.closeSocket(threadExit);
                                return;
                            } else {
                                String s = new String(buff, 0, read);
                                // A chunk that starts with the header marker throws away anything
                                // already buffered, so each message starts fresh. Chunks without
                                // the marker are appended to the message in progress.
                                if (s.startsWith("=HEADER=")) {
                                    buffer = new StringBuffer();
                                }
                                buffer.append(s);
                                // "=FOOTER=\n" is 9 characters long, so the last nine characters
                                // cover the footer with or without a trailing newline. For
                                // example, a buffer ending in "}=FOOTER=\n" has that tail and
                                // matches. Math.max keeps the start index at 0 for buffers shorter
                                // than nine characters.
                                String tail = buffer.substring(Math.max(0, buffer.length() - 9));
                                if (tail.endsWith("=FOOTER=") || tail.endsWith("=FOOTER=\n")) {
                                    // Removes the markers, including the newline form written by
                                    // sendTcpCmd's println, to leave the JSON payload.
                                    String cmd = buffer.toString().replace("=HEADER=", "").replace("=FOOTER=\n", "").replace("=FOOTER=", "");
                                    try {
                                        // Parses the payload as a SyncMessage. Parse failures and
                                        // unknown actions are ignored, but the payload is still
                                        // passed to callback.receive below.
                                        SyncMessage syncMessage = Json2Bean.getT(cmd, SyncMessage.class);
                                        // down_products replaces local products when the list is
                                        // non-empty. If hasMore is set, it broadcasts
                                        // kft.act.pullNextProducts so that a listener can ask for
                                        // the next page.
                                        if (syncMessage.action.equalsIgnoreCase("down_products")) {
                                            if (syncMessage.products != null) {
                                                List<Product> products = syncMessage.products;
                                                if (!ListUtils.isEmpty(products)) {
                                                    ProductHelper.getInstance().replaceProducts(products);
                                                }
                                            }
                                            if (syncMessage.hasMore) {
                                                Intent intent = new Intent("kft.act.pullNextProducts");
                                                sendBroadcast(intent);
                                            }
                                        } else if (syncMessage.action.equalsIgnoreCase("down_settings")) {
                                            // down_settings merges the received rows into the
                                            // stored settings, and only when the list is
                                            // non-empty.
                                            if (!ListUtils.isEmpty(syncMessage.settings)) {
                                                KFTApplication.getInstance().getSettings().mergeSettings(syncMessage.settings);
                                            }
                                        }
                                    } catch (Exception ignored) {
                                    }
                                    // Called for every complete message, whether or not it parsed.
                                    // The buffer is not cleared here, so the next message relies
                                    // on its leading header marker to start a fresh buffer.
                                    callback.receive(cmd);
                                }
                            }
                        } catch (IOException e) {
                            // A read error sets threadExit, which ends the loop after the close is
                            // reported through the callback.
                            Log.e("KFTApplication", "客户端1主动断开。");
                            threadExit = true;
                            callback.closeSocket(threadExit);
                        }
                    }
                } catch (IOException e) {
                    // Reached when connecting or opening the streams fails. The callback still
                    // gets closeSocket, so callers learn that no connection exists.
                    threadExit = true;
                    callback.closeSocket(threadExit);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Kept in a field so the registered receiver stays referenced for the life of the application.
     */
    private NetReceiver mNetReceiver;

    /**
     * Reads the volume from a new NEW_APP_GLOBAL wrapper only while the cached value is 0. A
     * stored volume of 0 is therefore read again on every call.
     */
    public int getSoundVolume() {
        if (mSoundVolume == 0) {
            SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(this, "NEW_APP_GLOBAL");
            mSoundVolume = sharePreferenceUtils.getInt("SoundVolume", 50);
        }
        return mSoundVolume;
    }

    /**
     * Only changes the in-memory value and does not write to the preferences. Setting it to 0
     * makes the next getSoundVolume read the stored value again.
     */
    public void setSoundVolume(int soundVolume) {
        this.mSoundVolume = soundVolume;
    }

    /**
     * Broadcasts action.devices.refresh to any receiver listening for device list changes.
     */
    public void sendDevicesRefresh() {
        sendBroadcast(new Intent("action.devices.refresh"));
    }


    public BluetoothService getBluetoothService() {
        return mBluetoothService;
    }

    /**
     * Rebuilds the candidate map on every call. Each attached device is checked except the one
     * whose "/productId/vendorId" key equals ZFTLAB_FP_USB_DEVICE from ZFP_SETTINGS, compared
     * ignoring case. A checked device is kept when its first interface has class 7 or 2, or when
     * its manufacturer name passes isEpsonPrinter.
     */
    @TargetApi(12)
    public HashMap<String, UsbDevice> getPrinterUsbDevice() {
        String printerUSBDeviceName = new PrefsStore(KFTApplication.getInstance(), "ZFP_SETTINGS").getString("ZFTLAB_FP_USB_DEVICE", "/22336/1155");
        mPrinterUsbDeviceList = new HashMap<String, UsbDevice>();
        UsbManager mUsbManager = (UsbManager) getSystemService(Context.USB_SERVICE);
        if (mUsbManager.getDeviceList().size() > 0) {
            for (UsbDevice usbDevice : mUsbManager.getDeviceList().values()) {
                // Key format is product id then vendor id. For example, product 20 and vendor 1208
                // give "/20/1208". refreshDevice builds its slot keys the same way.
                String description = "/" + usbDevice.getProductId() + "/" + usbDevice.getVendorId();
                if (!description.equalsIgnoreCase(printerUSBDeviceName)) {
                    UsbInterface usbInterface;
                    usbInterface = usbDevice.getInterface(0);
                    String deviceName = "";
                    // Manufacturer names can only be read on API 21 and later. On older systems
                    // only the interface-class test can select a device.
                    if (Build.VERSION.SDK_INT >= 21) {
                        deviceName = usbDevice.getManufacturerName();
                    }
                    if (StringUtils.isEmpty(deviceName)) {
                        deviceName = "";
                    }
                    Log.e("Print", deviceName + "-" + usbInterface.getInterfaceClass());
                    if (usbInterface.getInterfaceClass() == 7
                            || usbInterface.getInterfaceClass() == 2
                            || (!StringUtils.isEmpty(deviceName) && isEpsonPrinter(deviceName, usbDevice))) {
                        mPrinterUsbDeviceList.put(usbDevice.getDeviceName(), usbDevice);
                    }
                } else {
                    continue;
                }
            }
        }
        return mPrinterUsbDeviceList;
    }

    /**
     * Looks only in the map from the last getPrinterUsbDevice scan. It returns null before the
     * first scan or when the key was not found by that scan.
     */
    public UsbDevice getUsableUsbDevice(String usbKey) {
        if (mPrinterUsbDeviceList != null) {
            if (mPrinterUsbDeviceList.containsKey(usbKey)) {
                return mPrinterUsbDeviceList.get(usbKey);
            }
        }
        return null;
    }

    /**
     * Returns the unit label for a packing index and caches it per index. Both branches pick the
     * label the same way: the first call creates the map, and later calls fill in missing indexes.
     */
    public String getGuiGeCache(int guigeType) {
        if (guiGeMap == null) {
            guiGeMap = new HashMap<>();
            getSettings();
            String guige = SettingHelper.getSettingValue("UnitUnit", "");
            // Packing indexes are BarcodeType constants minus one. Box, big bag and bag map to
            // their own settings, and every other index, for example BarcodeType.BOX itself, gets
            // UnitUnit.
            if (guigeType == BarcodeType.BOX - 1) {
                guige = SettingHelper.getSettingValue("BoxUnit", "");
            } else if (guigeType == BarcodeType.BIG_BAG - 1) {
                guige = SettingHelper.getSettingValue("BigBagUnit", "");
            } else if (guigeType == BarcodeType.BAG - 1) {
                guige = SettingHelper.getSettingValue("BagUnit", "");
            }
            // An empty configured label falls back to the literal "unit", so the cache never holds
            // an empty string.
            if (StringUtils.isEmpty(guige)) {
                guige = "unit";
            }
            // The map is new at this point, so this check always passes. The put stores the first
            // entry.
            if (!guiGeMap.containsKey(guigeType)) {
                guiGeMap.put(guigeType, guige);
            }
        } else {
            if (!guiGeMap.containsKey(guigeType)) {
                getSettings();
                String guige = SettingHelper.getSettingValue("UnitUnit", "");
                if (guigeType == BarcodeType.BOX - 1) {
                    guige = SettingHelper.getSettingValue("BoxUnit", "");
                } else if (guigeType == BarcodeType.BIG_BAG - 1) {
                    guige = SettingHelper.getSettingValue("BigBagUnit", "");
                } else if (guigeType == BarcodeType.BAG - 1) {
                    guige = SettingHelper.getSettingValue("BagUnit", "");
                }
                if (StringUtils.isEmpty(guige)) {
                    guige = "unit";
                }
                guiGeMap.put(guigeType, guige);
            }
        }
        return guiGeMap.get(guigeType);
    }

    /**
     * 刷新设备列表
     */
    public List<PrinterBean> refreshDevice() {
        // Builds the printer list for the cash (PRINT_KEY1), kitchen (PRINT_KEY2) and label
        // (PRINT_KEY3) slots from stored preferences and the current USB scan. Device names and
        // types detected during the scan are written back to the global prefs.
        List<PrinterBean> printerList = new ArrayList<>();
        // The flag is reset so that only this scan decides it. It ends up true only when the last
        // device processed for the cash slot passes isEpsonPrinter while AUTO_IDENTIFY_PRINTER is
        // on.
        KFTConst.DEV_EPSON_PRINT = false;
        HashMap<String, UsbDevice> usbDeviceList = getPrinterUsbDevice();
        // USB host APIs exist from API 12. On older systems the method returns an empty list.
        if (Build.VERSION.SDK_INT >= 12) {
            SharePreferenceUtils sharePreferenceUtils = KFTApplication.getInstance().getGlobalPrefs();
            boolean autoIdentifyPrinter = sharePreferenceUtils.getBoolean("AUTO_IDENTIFY_PRINTER", true);
            // Each slot is built from its stored device name and stored type. Types are stored as
            // PrintOptions constants minus one, and USB is the default when no type has been
            // saved.
            PrinterBean printerBean = new PrinterBean("PRINT_KEY1", getString(R.string.default_cash_printer),
                    sharePreferenceUtils.getString("PRINT_KEY1", ""),
                    sharePreferenceUtils.getInt("PRINT_KEY1_IS_TYPE", PrintOptions.TYPE_USB - 1));
            PrinterBean printerBeanTwo = new PrinterBean("PRINT_KEY2", getString(R.string.kitchen_printer),
                    sharePreferenceUtils.getString("PRINT_KEY2", ""),
                    sharePreferenceUtils.getInt("PRINT_KEY2_IS_TYPE", PrintOptions.TYPE_USB - 1));

            PrinterBean printerBeanThree = new PrinterBean("PRINT_KEY3", getString(R.string.label_printer),
                    sharePreferenceUtils.getString("PRINT_KEY3", ""),
                    sharePreferenceUtils.getInt("PRINT_KEY3_IS_TYPE", PrintOptions.TYPE_USB - 1));
            if (usbDeviceList.size() > 0) {
                //实体打印机的发现
                for (Map.Entry<String, UsbDevice> map : usbDeviceList.entrySet()) {
                    UsbDevice usbDevice = map.getValue();
                    String usbKey = "/" + usbDevice.getProductId() + "/" + usbDevice.getVendorId();
                    // Classifies a stored cash-printer name. A name containing "." is treated as a
                    // network address and one containing ":" as a serial port, tested in that
                    // order. Anything else is a USB key; it is marked connected, and its system
                    // device name is saved only when it matches this device's key.
                    if (!StringUtils.isEmpty(printerBean.deviceName)) {
                        String key = usbDevice.getDeviceName();
                        if (printerBean.deviceName.contains(".")) {
                            printerBean.printerType = PrintOptions.TYPE_NETWORK - 1;
                            key = printerBean.deviceName;
                            sharePreferenceUtils.put("PRINT_KEY1_DEVICE_NAME", key);
                        } else if (printerBean.deviceName.contains(":")) {
                            printerBean.printerType = PrintOptions.TYPE_SERIAL - 1;
                            key = printerBean.deviceName;
                            sharePreferenceUtils.put("PRINT_KEY1_DEVICE_NAME", key);
                        } else {
                            printerBean.conn = true;
                            printerBean.printerType = PrintOptions.TYPE_USB - 1;
                            if (usbKey.equalsIgnoreCase(printerBean.deviceName)) {
                                sharePreferenceUtils.put("PRINT_KEY1_DEVICE_NAME", key);
                            }
                        }
                        // The detected type is committed for every device visited, so the last
                        // device processed before a break decides what is stored.
                        sharePreferenceUtils.put("PRINT_KEY1_IS_TYPE", printerBean.printerType).commit();
                        if (!autoIdentifyPrinter) {
                            KFTConst.DEV_EPSON_PRINT = false;
                        } else
                            KFTConst.DEV_EPSON_PRINT = isEpsonPrinter(null, usbDevice);
                    } else {
                        // With no stored cash printer, this device is claimed for slot 1.
                        // printerBean.deviceName itself stays empty, so each later device in the
                        // loop overwrites these prefs, and the last device reached before a break
                        // keeps the slot.
                        printerBean.conn = true;
                        printerBean.printerType = PrintOptions.TYPE_USB - 1;
                        sharePreferenceUtils.put("PRINT_KEY1", usbKey);
                        sharePreferenceUtils.put("PRINT_KEY1_DEVICE_NAME", usbDevice.getDeviceName())
                                .put("PRINT_KEY1_IS_TYPE", printerBean.printerType).commit();
                        if (!autoIdentifyPrinter) {
                            KFTConst.DEV_EPSON_PRINT = false;
                        } else
                            KFTConst.DEV_EPSON_PRINT = isEpsonPrinter(null, usbDevice);
                    }


                    // When a label printer is configured, its type follows the same dot/colon
                    // rule. The matching name, or this device's system name for USB, is committed,
                    // and the loop stops after the first device, so the kitchen slot is never
                    // examined in that case.
                    if (!StringUtils.isEmpty(printerBeanThree.deviceName)) {
                        String key = usbDevice.getDeviceName();
                        if (printerBeanThree.deviceName.contains(".")) {
                            printerBeanThree.printerType = PrintOptions.TYPE_NETWORK - 1;
                            key = printerBeanThree.deviceName;
                        } else if (printerBeanThree.deviceName.contains(":")) {
                            printerBeanThree.printerType = PrintOptions.TYPE_SERIAL - 1;
                            key = printerBeanThree.deviceName;
                        } else {
                            printerBeanThree.conn = true;
                            printerBeanThree.printerType = PrintOptions.TYPE_USB - 1;
                        }
                        sharePreferenceUtils.put("PRINT_KEY3_DEVICE_NAME", key)
                                .put("PRINT_KEY3_IS_TYPE", printerBeanThree.printerType).commit();
                        break;
                    } else if (!StringUtils.isEmpty(printerBeanTwo.deviceName)) {
                        // Reached only when no label printer is set. A USB key equal to this
                        // device's key marks slot 2 as connected and moves on to the next device.
                        // A network or serial name is saved as is and ends the loop, and a USB key
                        // that does not match ends the loop without saving.
                        String key = usbDevice.getDeviceName();
                        if (usbKey.equalsIgnoreCase(printerBeanTwo.deviceName)) {
                            printerBeanTwo.printerType = PrintOptions.TYPE_USB - 1;
                            printerBeanTwo.conn = true;
                            sharePreferenceUtils.put("PRINT_KEY2_DEVICE_NAME", key);
                            sharePreferenceUtils.put("PRINT_KEY2_IS_TYPE", printerBeanTwo.printerType).commit();
                            continue;
                        }
                        if (printerBeanTwo.deviceName.contains(".")) {
                            printerBeanTwo.printerType = PrintOptions.TYPE_NETWORK - 1;
                        } else if (printerBeanTwo.deviceName.contains(":")) {
                            printerBeanTwo.printerType = PrintOptions.TYPE_SERIAL - 1;
                        } else {
                            printerBeanTwo.printerType = PrintOptions.TYPE_USB - 1;
                            if (usbKey.equalsIgnoreCase(printerBeanTwo.deviceName)) {
                                printerBeanTwo.conn = true;
                                sharePreferenceUtils.put("PRINT_KEY2_DEVICE_NAME", key);
                            }
                            break;
                        }
                        sharePreferenceUtils.put("PRINT_KEY2_DEVICE_NAME", printerBeanTwo.deviceName);
                        sharePreferenceUtils.put("PRINT_KEY2_IS_TYPE", printerBeanTwo.printerType).commit();
                        break;
                    }
                }

            }
            // The list order is cash, then label with type 2, and the kitchen slot with type 1 is
            // added only in restaurant mode.
            printerList.add(printerBean);
            printerBeanThree.type = 2;
            printerList.add(printerBeanThree);
            // In restaurant mode an empty kitchen slot inherits the cash printer's name and
            // connection state. PRINT_KEY1_DEVICE_NAME is copied into PRINT_KEY2_DEVICE_NAME only
            // when the latter is blank.
            if (getInstance().getGlobalPrefs().getString("SALE_TYPE", "").equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
                printerBeanTwo.type = 1;
                if (!StringUtils.isEmpty(printerBean.deviceName) && StringUtils.isEmpty(printerBeanTwo.deviceName)) {
                    printerBeanTwo.deviceName = printerBean.deviceName;
                    printerBeanTwo.conn = printerBean.conn;
                    if (StringUtils.isEmpty(sharePreferenceUtils.getString("PRINT_KEY2_DEVICE_NAME", ""))) {
                        sharePreferenceUtils.put("PRINT_KEY2_DEVICE_NAME", sharePreferenceUtils.getString("PRINT_KEY1_DEVICE_NAME", ""))
                                .commit();
                    }
                }
                printerList.add(printerBeanTwo);
            }
        }
        return printerList;
    }

    /**
     * Uses the manufacturer argument when it is non-empty, and otherwise reads the name from
     * usbDevice on API 21 and later. It returns true when the name equals one brand ignoring case,
     * or contains a second marker; failing that, it looks for the marker in the product name. A
     * null name with a null device gives false.
     */
    public boolean isEpsonPrinter(String manufacturer, UsbDevice usbDevice) {
        if (StringUtils.isEmpty(manufacturer)) {
            if (usbDevice == null) {
                return false;
            }
            if (Build.VERSION.SDK_INT >= 21) {
                manufacturer = usbDevice.getManufacturerName();
            }
        }
        if (StringUtils.isEmpty(manufacturer)) {
            manufacturer = "";
        }
        if (manufacturer.equalsIgnoreCase("EPSON") || manufacturer.contains("ZHU HAI")) {
            return true;
        } else if (usbDevice != null && Build.VERSION.SDK_INT >= 21) {
            String productName = usbDevice.getProductName();
            if (!StringUtils.isEmpty(productName)) {
                return productName.contains("ZHU HAI");
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Starts the main-sale TCP server on port unless one already exists. An empty port is ignored,
     * and the message callback only logs each operation with a timestamp.
     */
    public void startMainSale(String port) {
        if (StringUtils.isEmpty(port)) {
            return;
        }
        if (server == null) {
            try {
                server = new TcpServer(Integer.parseInt(port), new MessageCallback() {
                    @Override
                    public void call(String operation) {
                        Log.e("KFTApplication", "AAA-" + DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss") + operation);
                    }
                });
            } catch (IllegalStateException e) {
                // A port in use leaves no server, so a later start tries again.
                Log.e("KFTApplication", "main sale not started: " + e.getMessage());
            }
        }
    }

    /**
     * Tears the server down on a background thread and returns before that work finishes. A
     * startMainSale call made right after may still see the old server and create nothing.
     */
    public void stopMainSale() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                if (server != null) {
                    // Each client socket is closed on its own, and a failure on one is printed
                    // without stopping the others. Only after that are the client list reset and
                    // the server closed, stopped and set to null.
                    List<Socket> clients = server.getClients();
                    if (!ListUtils.isEmpty(clients)) {
                        for (int i = 0; i < clients.size(); i++) {
                            try {
                                clients.get(i).close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    server.resetClients();
                    server.closeServer();
                    server.stop();
                    server = null;
                }
            }
        }).start();
    }

    /**
     * Callback for openSocket. receive gets each complete payload with the markers removed.
     * closeSocket is called with true on every failure or close path in openSocket.
     */
    public interface OpenSocketCallback {
        void receive(String cmd);

        void closeSocket(boolean connFlag);
    }

    /**
     * Inner receiver bound to this application instance. On a connectivity change it starts
     * UploadService with the current network state.
     */
    public class NetReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                try {
                    final String action = intent.getAction();
                    // A null action makes the string switch throw, and the catch below swallows
                    // that like any other failure.
                    switch (action) {
                        case ConnectivityManager.CONNECTIVITY_ACTION:
                            boolean isNetWorkAvailable = NetUtil.isNetworkAvailable(KFTApplication.getInstance());
                            Intent uploadIntent = new Intent(KFTApplication.this.getApplicationContext(), UploadService.class);
                            // stateErr is 1 when the network is available and 0 when it is not,
                            // and UploadService is started either way.
                            if (isNetWorkAvailable) {
                                uploadIntent.putExtra("stateErr", 1);
                            } else {
                                uploadIntent.putExtra("stateErr", 0);
                            }
                            KFTApplication.this.startService(uploadIntent);
                            break;
                        case WifiManager.WIFI_STATE_CHANGED_ACTION:
                            intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED);
                            break;
                    }
                } catch (Exception ignored) {
                }
            }
        }
    }

    /**
     * Called from onCreate. It registers the receiver for connectivity changes and Wi-Fi state
     * changes through one filter.
     */
    private void wifiChangeListen() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);//Wifi也得加上
        mNetReceiver = new KFTApplication.NetReceiver();
        registerReceiver(mNetReceiver, mFilter);
    }

    /**
     * 打开串口
     */
    public void openSerialPort(String serial, String mode, int enableRatio, int portType, char paymentMode) {
        // Creates a new SerialPortManager on each call and opens the given port with these
        // options. If opening or attaching the listener throws, the field is set to null and the
        // failure is not reported further.
        try {
            serialPortManager = new SerialPortManager();
            serialPortManager.open(serial, mode, enableRatio, portType, paymentMode);
            serialPortManager.setOnDataReceiveListener(new OnDataReceiveListener() {
                @Override
                public void onDataReceive(String serial, byte[] dwRecBuffer) {
                    // A frame counts as a weight only when its first two bytes and its last two
                    // bytes equal fixed marker values. A one-byte frame throws at index 1, and the
                    // empty catch ignores it.
                    if (dwRecBuffer != null && dwRecBuffer.length > 0) {
                        try {
                            int b0 = dwRecBuffer[0];
                            int b1 = dwRecBuffer[1];
                            int b2 = dwRecBuffer[dwRecBuffer.length - 2];
                            int b3 = dwRecBuffer[dwRecBuffer.length - 1];
                            if (b0 == 0x01 && b1 == 0x02 && b2 == 0x03 && b3 == 0x04) {
                                // Lower-cases the decoded text and strips "s" everywhere, then the
                                // unit suffixes. The longer suffixes go before plain "kg", so for
                                // example 1.250kgw becomes 1.250 rather than 1.250w.
                                String weight = ByteUtil.ByteToString(dwRecBuffer).toLowerCase();
                                weight = weight.replace("s", "");
                                weight = weight.replace("kgw", "");
                                weight = weight.replace("kgu", "");
                                weight = weight.replace("kgr", "");
                                weight = weight.replace("kgp", "");
                                weight = weight.replace("kgt", "");
                                weight = weight.replace("kg", "");
                                // The cleaned weight is sent as a string extra on the
                                // kft.act.take.weight broadcast, and no number is parsed here.
                                Intent broadcast = new Intent("kft.act.take.weight");
                                broadcast.putExtra("weight", weight);
                                sendBroadcast(broadcast);
                                Logger.e(TAG, "take weight:" + weight);
                            }
                        } catch (Exception e) {

                        }
                    }

                }
            });
        } catch (Exception e) {
            serialPortManager = null;
        }
    }

    public SerialPortManager getSerialPortManager() {
        return serialPortManager;
    }

    /**
     * Returns DefaultTax only when ConfigManager reports tax as enabled, otherwise 0. getBaseTax
     * below returns the stored value in every case.
     */
    public double getBaseTax2() {
        double val = 0;
        if (ConfigManager.getInstance().getEnableTax()) {
            val = getInstance().appPrefs().getFloat("DefaultTax", 0f);
        }
        return val;
    }

    public double getBaseTax() {
        double val = getInstance().appPrefs().getFloat("DefaultTax", 0f);
        return val;
    }

    public TcpServer getServer() {
        return server;
    }

    public Socket getSocket() {
        return socket;
    }

    public PrintWriter getOut() {
        return out;
    }

    /**
     * Drops the command silently when there is no socket, the socket is not connected, or its
     * output is shut down. Otherwise it wraps the command in the same markers that openSocket's
     * reader expects. println adds a newline, which produces the "=FOOTER=\n" form the reader
     * accepts.
     */
    public void sendTcpCmd(String cmd) {

        if (socket == null) {
            return;
        }
        if (!socket.isConnected()) {
            return;
        }
        if (!socket.isOutputShutdown()) {
            out.println("=HEADER=" + cmd + "=FOOTER=");
        }

    }

    /**
     * Reads SALE_TYPE through a new APP_GLOBAL wrapper once and caches it, with "Retail" as the
     * default. resetApp clears the cache.
     */
    public String getSaleType() {
        if (saleType == null) {
            SharePreferenceUtils sharePreferenceUtils = new SharePreferenceUtils(this, "APP_GLOBAL");
            saleType = sharePreferenceUtils.getString("SALE_TYPE", "Retail");
        }
        return saleType;
    }

    /**
     * Replaces each euro sign with "EUR" unless the last device scan set DEV_EPSON_PRINT, so "€5"
     * becomes "EUR5" only when that flag is false. Null or empty input is returned unchanged.
     */
    public String replaceCurrency(String output) {
        if (!KFTConst.DEV_EPSON_PRINT && !StringUtils.isEmpty(output)) {
            output = output.replace("€", "EUR");
        }
        return output;
    }

    /**
     * Same replacement as replaceCurrency, but it ignores the printer flag and always applies to
     * non-empty text.
     */
    public String replaceCurrency2(String output) {
        if (!StringUtils.isEmpty(output)) {
            output = output.replace("€", "EUR");
        }
        return output;
    }

}
