/*
 * Reads and writes the point-of-sale settings kept in several shared-preference stores, and builds
 * values from them: booleans, numbers, parsed labels, server URLs, fiscal-device arguments and a
 * cached logo file. Most getters read one key with a fixed default. Some keys hold "number:label"
 * strings that are split apart. settingsToPrefs writes a settings list into the sale store, and
 * getSysSettings builds such a list from the same store, so the two round-trip the base currency.
 * Every value is read from preferences on each call, so nothing is cached in the object apart from
 * the singleton itself.
 */
package com.priratix.meal.global;

import android.content.Context;
import android.graphics.Bitmap;

import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.BitmapUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.config.DeviceCategory;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.bean.PrintPrefix;
import com.brivofen.pos.label.AppMallLogoLoader;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.codec.Base64Encoder;
import com.priratix.fiscal.FiscalType;
import com.priratix.fiscal.sk.SKArgs;
import com.priratix.meal.bean.SysSettings;
import com.priratix.meal.print.PrintSettings;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Scanner;

public class ConfigManager {
	/**
	 * Lazily created shared instance; the constructor is public, but instances hold no fields, so
	 * any instance reads the same stores.
	 */
	private static ConfigManager instance = null;

	/**
	 * The first call creates the instance under the class lock with a second null check, so racing
	 * first callers get one object; later calls return it without locking.
	 */
	public static ConfigManager getInstance() {
		if (instance == null) {
			synchronized (ConfigManager.class) {
				if (instance == null) {
					instance = new ConfigManager();
				}
			}
		}
		return instance;
	}

	public ConfigManager() {

	}

	/**
	 * 集团使用折扣
	 *
	 * @return
	 */
	public boolean enablePromoDiscount() {
		return KFTApplication.getInstance().appPrefs().getBoolean("EnableGroupUsePromo", true);
	}

	/**
	 * 集团使用优惠券
	 *
	 * @return
	 */
	public boolean enableCouponUse() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("EnableCouponUse", true);
	}

	/**
	 * 打印小票条形码
	 *
	 * @return
	 */
	public boolean printTicketBarcode() {
		return KFTApplication.getInstance().appPrefs().getBoolean("EnablePrintTicketBarcode", false);
	}

	/**
	 * 集团使用有限条形码搜索
	 *
	 * @return
	 */
	public boolean enableSearchProductNumber() {
		return PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("SaleSearchProductNumber", false);
	}

	/**
	 * 集团使用1分/5分/1角钱币
	 *
	 * @return
	 */
	public boolean enableCurrency_5Cent() {
		// Reads the key HUFTailCut from the application preferences; defaults to false when unset.
		return KFTApplication.getInstance().appPrefs().getBoolean("HUFTailCut", false);
	}

	public boolean enableCard5Cent() {
		return PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("Sp_SKEnableCard5Cent", false);
	}

	/**
	 * 集关闭允许打印5分/1角钱币
	 */
	public boolean enablePrint5Cent() {
		// Returns false without reading any preference.
		return false;
	}

	/**
	 * 集团使用税
	 */
	public boolean getEnableTax() {
		return KFTApplication.getInstance().appPrefs().getBoolean("EnableTax", false);
	}

	/**
	 * @return 是否是新餐厅模式
	 */
	public boolean isNewRestaurant() {
		// The stored string is read on every call but only used when AConst.IS_MEAL is false; with
		// IS_MEAL set the result is always true.
		String newRestaurant = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("PosNewRestaurant", "false");
		if (AConst.IS_MEAL) {
			return true;
		} else {
			return Boolean.parseBoolean(newRestaurant);
		}

	}

	/**
	 * 退货是否需要授权(管理员除外)
	 *
	 * @return
	 */
	public boolean returnAuth() {
		KFTApplication.getInstance().getSettings();
		boolean auth = SettingHelper.getSettingBoolean("EnableReturnNeedGrant", false);
		// Administrators always get false here, whatever EnableReturnNeedGrant holds.
		if (KFTApplication.getInstance().isAdmin()) {
			return false;
		}
		return auth;
	}

	/**
	 * 获取集团设置的删除明细的权限
	 *
	 * @return
	 */
	public boolean deleteSaleItemAuth() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("EnableSalerDeleteSaleOrderDetail", false);
	}

	/**
	 * 集团设置的是否显示授权对话框
	 */
	public boolean showAuthDialog() {
		// Returns the same value as deleteSaleItemAuth, so both follow the
		// EnableSalerDeleteSaleOrderDetail key.
		return getInstance().deleteSaleItemAuth();
	}

	/**
	 * 集团使用指定仓库
	 *
	 * @return
	 */
	public long getDefWarehouseId() {
		// Reads a separate store named NEW_APP_GLOBAL; the int is widened to long and is 0 when
		// unset.
		SharePreferenceUtils prefs = new SharePreferenceUtils(KFTApplication.getInstance(), "NEW_APP_GLOBAL");
		int saleDefWarehousesId = prefs.getInt("saleDefWarehousesId", 0);
		return saleDefWarehousesId;
	}

	/**
	 * 集团使用开钱箱方式
	 */
	public String getDrawerOpenType() {
		String drawerOpenType = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("DR_OPEN_TYPE", DeviceCategory.Printer.getLabel());
		return drawerOpenType;
	}

	/**
	 * 集团设置订单显示时长
	 *
	 * @return 默认10080分钟
	 */
	public int getOrderDisplayMinutes() {
		// The default 10080 minutes equals 7 × 24 × 60, that is, seven days.
		return PreferenceManager.getInstance().getAppGlobalPrefs().getInt("OrderDisplayMinutes", 10080);
	}

	public int getPosId() {
		return PreferenceManager.getInstance().getAppGlobalPrefs().getInt("PosId", 0);
	}

	public String getHost() {
		return KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
	}

	public String getLaunch() {
		return PreferenceManager.getInstance().getAppGlobalPrefs().getString("launch", "");
	}

	/**
	 * 取设置值中空格之后的语言名
	 */
	public String getPlayLanguage() {
		try {
			String lang = PreferenceManager.getInstance().getAppGlobalPrefs().getString("APP_PlayLanguage", "0:波兰 Poland");
			// Takes only the second space-separated token: the default "0:波兰 Poland" gives
			// "Poland". A value with no space makes index 1 throw, and the catch also returns
			// "Poland".
			String language = lang.split(" ")[1];
			return language;
		} catch (Exception e) {
			return "Poland";
		}
	}

	private int getTitleType(String key) {
		String value = PreferenceManager.getInstance().getSaleGlobalPrefs().getString(key, "");
		if (!StringUtils.isEmpty(value)) {
			// The value is "number:label". "3:Name" gives 3, while "3:" splits to one element and
			// gives 0. A non-numeric prefix throws NumberFormatException to the caller.
			String[] values = value.split(":");
			return values.length > 1 ? Integer.parseInt(values[0]) : 0;
		}
		return 0;
	}

	public int getTitleMode() {
		int type = 0;
		try {
			boolean showTitle1 = PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("ShowProductTitle1", true);
			// Builds a bit mask: title 1 adds 1, title 2 adds 2. Both default to true, so an unset
			// store gives 3, and neither gives 0. Any exception returns 1.
			type = showTitle1 ? type + 1 : type;
			boolean showTitle2 = PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("ShowProductTitle2", true);
			type = showTitle2 ? type + 2 : type;
		} catch (Exception e) {
			return 1;
		}
		return type;
	}

	public int getFrontDisplayTitle() {
		return getTitleType("FrontDisplayTitle");
	}

	public int getKitchenPrintTitle() {
		return getTitleType("KitchenPrintTitle");
	}

	public int getReceiptPrintTitle() {
		return getTitleType("ReceiptPrintTitle");
	}

	public String getSaleCurrencyCode() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getString("SaleCurrencyCode", "");
	}

	public String getSaleCurrencyName() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getString("SaleCurrencyName", "");
	}

	public int getSaleCurrencyDecimals() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getInt("SaleCurrencyDecimals", 2);
	}

	public String getRestaurantType() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getString("PosRestaurantType", "Fast");
	}

	/**
	 * 获取 商品价格固定的小数位数 设置
	 *
	 * @return
	 */
	public int getPriceFixedDecimals() {
		String appDecimals = KFTApplication.getInstance().appPrefs().getString("PriceFixedDecimals_v2", "0");
		// The value is stored as a string; parseInt throws on an empty or non-numeric value.
		return Integer.parseInt(appDecimals);
	}

	/**
	 * 将设置列表写入销售全局配置
	 *
	 * @param list
	 */
	public void settingsToPrefs(List<SysSettings> list) {
		SharePreferenceUtils prefs = PreferenceManager.getInstance().getSaleGlobalPrefs();
		// Each entry is written by its fieldType. STRING stores the raw value plus a companion
		// "<code>_json" key, which is removed when json is empty. INTEGER and BOOLEAN are parsed
		// first, and parseBoolean turns anything but "true" (any case) into false. A non-empty
		// fieldType matching none of these writes nothing. An empty fieldType stores the raw
		// string.
		for (SysSettings sys : list) {
			if (!StringUtils.isEmpty(sys.fieldType)) {
				if (sys.fieldType.equalsIgnoreCase(ValueType.STRING.getLabel())) {
					prefs.put(sys.code, sys.value);
					if (StringUtils.isEmpty(sys.json)) {
						prefs.remove(sys.code + "_json");
					} else {
						prefs.put(sys.code + "_json", sys.json);
					}
				} else if (sys.fieldType.equalsIgnoreCase(ValueType.INTEGER.getLabel())) {
					prefs.put(sys.code, Integer.parseInt(sys.value));
				} else if (sys.fieldType.equalsIgnoreCase(ValueType.BOOLEAN.getLabel())) {
					prefs.put(sys.code, Boolean.parseBoolean(sys.value));
				}
			} else {
				prefs.put(sys.code, sys.value);
			}
		}
		// The commit runs once after the loop, so all puts from the list are written in one step.
		prefs.commit();
	}

	/**
	 * 获取设置定义好的设置列表
	 *
	 * @return List<SysSettings>
	 */
	public List<SysSettings> getSysSettings() {
		List<SysSettings> list = new ArrayList<SysSettings>();
		CurrencyBean baseCurrencyBean = new CurrencyBean();
		String json = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("baseCurrencyJson", "");
		if (!StringUtils.isEmpty(json)) {
			// Without a stored baseCurrencyJson an empty CurrencyBean is used, so the BaseCurrency
			// value comes from that bean's name field.
			baseCurrencyBean = Json2Bean.getT(json, CurrencyBean.class);
		}
		// The bean is serialised back into the entry's json. Passing this list to settingsToPrefs
		// stores it under BaseCurrency_json.
		list.add(new SysSettings(ValueType.STRING, "settings_sale", "销售设置", "基础货币", "BaseCurrency", baseCurrencyBean.name).resetJson(Json2Bean.toJsonFromBean(baseCurrencyBean)));
		list.add(new SysSettings(ValueType.INTEGER, "settings_print", "打印设置", "小票格式", "TicketFormat", "0").resetMemo("0默认小票，1智利小票"));
		return list;
	}

	/**
	 * 获取销售服务费率
	 */
	public double getSaleServiceRate() {
		// The rate is stored as a string and parsed with parseDouble; an unset key gives 0.0.
		double serviceRate = Double.parseDouble(PreferenceManager.getInstance().getSaleGlobalPrefs().getString("SaleServiceRate", "0"));
		return serviceRate;
	}

	/**
	 * 获取标签类型
	 *
	 * @param key
	 * @return
	 */
	public String getLabelProtocol(String key) {
		String label;
		try {
			label = PreferenceManager.getInstance().getAppGlobalPrefs().getString(key, "TSC");
			// "1:ZPL" returns "ZPL", and a value without a colon is returned unchanged. "1:"
			// splits to one element, so index 1 throws and the catch returns "TSC".
			if (label.contains(":")) {
				return label.split(":")[1];
			}
		} catch (Exception e) {
			label = "TSC";
		}

		return label;
	}

	/**
	 * 获取标签编码
	 *
	 * @param key
	 * @return charset
	 */
	public String getCharset(String key) {
		String charset;
		try {
			charset = PreferenceManager.getInstance().getAppGlobalPrefs().getString(key, "UTF-8");
			// The same parsing as getLabelProtocol: "2:GBK" gives "GBK", and "2:" falls into the
			// catch and gives "UTF-8".
			if (charset.contains(":")) {
				return charset.split(":")[1];
			}
		} catch (Exception e) {
			charset = "UTF-8";
		}
		return charset;
	}

	public boolean enableHelixPriceChangeability() {
		return KFTApplication.getInstance().appPrefs().getBoolean("HelixPriceChangeability_v2", true);
	}

	/**
	 * show print A4 button
	 * true : show
	 * false: hide
	 *
	 * @return
	 */
	public boolean enablePosShowPrintA4Btn() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("PosShowPrintA4Btn", false);
	}

	public String getToken() {
		// Reads the auth token from the APP_GLOBAL store through CoreApp; getSlvUrl reads the same
		// key directly.
		SharePreferenceUtils prefs = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL");
		return prefs.getString(CoreConst.PREFS_AUTH_TOKEN, "");
	}

	// 生成网页url
	public String getPrintUrl(long saleOrderId) {
		String host = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
		// The host is joined into the format pattern, and the order id fills the single %s, so id
		// 42 ends the URL with "?id=42".
		String url = "https://" + String.format(host + "/be/sale/order/print" + "?" + "id=%s", String.valueOf(saleOrderId));
		return url;
	}

	/**
	 * 斯洛伐克的出票url
	 *
	 * @param append 参数放url之后
	 * @return url
	 */
	public String getSKInvoiceUrl(String append, boolean enableTaxLessItems, boolean enablePickupItems) {
		String host = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
		// append goes straight after the host and before "&token=", so it must carry the path and
		// the start of the query. The ex parameter takes enableTaxLessItems, and tax takes
		// enablePickupItems.
		String url = "https://" + host + append + "&token=" + getToken() + "&ex=" + enableTaxLessItems + "&tax=" + enablePickupItems;
		return url;
	}

	public String getSKInvoiceListUrl(int slovakiaTax, int slovakiaEx, String append) {
		String host = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
		// The token fills the %s in the fragment route; the two integers are then added as extra
		// query parameters after it.
		String url = "https://" + String.format(host + "//#/pos/invoiceList?token=%s", getToken());
		url = url + "&slovakiaTax=" + slovakiaTax;
		url = url + "&slovakiaEx=" + slovakiaEx;
		return url;
	}

	/**
	 * bono支持折扣
	 */
	public boolean PLSupportDiscount() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("BonoSupportDiscount", true);
	}

	/**
	 * bono特殊字符
	 */
	public boolean PLSupportSpecialCharacters() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("BonoSupportSpecialCharacters", true);
	}

	/** 获取打印设置 */
	public PrintSettings getFiscalOption(int printTaxRate) {
		// The argument becomes copyCount; every other field keeps the PrintSettings defaults.
		PrintSettings ps = new PrintSettings();
		ps.copyCount = printTaxRate;
		return ps;
	}

	/** 获取发票抬头1设置 */
	public boolean getPrintTitle1() {
		SharePreferenceUtils SP = PreferenceManager.getInstance().getAppGlobalPrefs();
		return SP.getBoolean("APP_FiscalPrintTitle1", false);
	}

	/** 获取打印货号设置 */
	public boolean getPrintArtNo() {
		SharePreferenceUtils SP = PreferenceManager.getInstance().getAppGlobalPrefs();
		return SP.getBoolean("APP_FiscalPrintArtNo", false);
	}

	/** 获取发票抬头2设置 */
	public boolean getPrintTitle2() {
		SharePreferenceUtils SP = PreferenceManager.getInstance().getAppGlobalPrefs();
		return SP.getBoolean("APP_FiscalPrintTitle2", true);
	}

	/** 获取小票价格前缀设置 */
	public PrintPrefix getPrintPrefix() {
		PrintPrefix printModel = new PrintPrefix();
		// With PT_TICKET_PREFIX_v2 on, the two labels are fixed. Otherwise each comes from its own
		// preference, with "Note" and "Iva" as defaults.
		if (KFTApplication.getInstance().appPrefs().getBoolean("PT_TICKET_PREFIX_v2", false)) {
			printModel.preTaxPrice = "Incidência";
			printModel.taxPrice = "Iva";
		} else {
			printModel.preTaxPrice = KFTApplication.getInstance().appPrefs().getString("PosTicketPricePreTax", "Note");
			printModel.taxPrice = KFTApplication.getInstance().appPrefs().getString("PosTicketTaxPrice", "Iva");
		}
		return printModel;
	}

	/** 是否打印Logo设置 */
	public boolean printLogo() {
		return PreferenceManager.getInstance().getSaleGlobalPrefs().getBoolean("PrintLogo", false);
	}

	public SKArgs getSKArgs() {
		SKArgs args = new SKArgs();
		SharePreferenceUtils SP = PreferenceManager.getInstance().getSaleGlobalPrefs();
		// The fiscal host is stored under the key returned by FiscalType.FISCAL_SK.getName().
		args.host = SP.getString(FiscalType.FISCAL_SK.getName(), "");
		args.account = SP.getString("EKASA_ACCOUNT", "");
		args.cashRegisterCode = SP.getString("EKASA_CASHREGISTERCODE", "");
		// The authorization header value is the Base64 form of the account, and is set only when
		// an account is stored.
		if (!StringUtils.isEmpty(args.account)) {
			args.authorization = Base64Encoder.encode(args.account);
		}
		return args;
	}

	public String getOriginalData(Context context, String fileName) {
		String json = null;
		try {
			// Returns null when the asset cannot be opened or is empty; the exception is only
			// printed.
			InputStream is = context.getAssets().open(fileName);
			json = convertStreamToString(is);
		} catch (Exception ex) {
			ex.printStackTrace();

		}
		return json;
	}

	private String convertStreamToString(InputStream is) {
		String string = null;
		try {
			// The "\\A" delimiter matches only at the start of input, so next() returns the whole
			// stream as one token. An empty stream gives null.
			Scanner s = new Scanner(is, "UTF-8").useDelimiter("\\A");
			string = s.hasNext() ? s.next() : null;
			is.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return string;
	}

	/**
	 * 发票设置存储
	 *
	 * @return
	 */
	public SharePreferenceUtils getInvoiceGlobal() {
		SharePreferenceUtils spu = new SharePreferenceUtils(KFTApplication.getInstance(), "InvoiceSettings");
		return spu;
	}

	/**
	 * 加菜模式
	 *
	 * @return 未设置时为0
	 */
	public int saleAppendMode() {
		String menu = KFTApplication.getInstance().appPrefs().getString("SaleAppendMode_v2", "0");
		// An empty stored value is treated as "0"; non-numeric text throws from parseInt.
		if (StringUtils.isEmpty(menu)) {
			menu = "0";
		}
		return Integer.parseInt(menu);
	}

	public String getSlvUrl(Order order) {
		SharePreferenceUtils SP = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL");
		String token = SP.getString(CoreConst.PREFS_AUTH_TOKEN, "");
		String host = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", null);
		// The order id, the token and the host itself fill the three %s slots, in that order. The
		// values are inserted as they are, without URL encoding.
		String url = "https://" + String.format(host + "/be/html/invoice/views/?orderId=%s&token=%s&url=%s", order.saleOrderId + "", token, host);

		return url;
	}

	public File getAppMallLogo() {
		// A 400×400 copy named logo_w400_h400.png in the image directory acts as a cache. When it
		// exists it is returned. Otherwise it is built from the stored logo file by scaling,
		// cropping and saving.
		File logoFile = getInstance().getAppMallLogoFile();
		String path = PathUtil.getInstance().getImagePath() + "/" + "logo_w400_h400.png";
		File file = new File(path);
		if (!file.exists()) {
			if (logoFile != null && logoFile.exists()) {
				Bitmap bit = AppMallLogoLoader.loadBitmap(logoFile.getAbsolutePath());
				bit = AppMallLogoLoader.scaleAndCrop(bit);
				new BitmapUtil().saveBitmap(bit, file);
				path = file.getAbsolutePath();
			}
		} else {
			path = file.getAbsolutePath();
		}
		// The returned File always points at the cache path. When neither the cache nor the source
		// logo exists it does not exist, so callers must check exists().
		return new File(path);
	}

	public File getAppMallLogoFile() {
		String path = "";
		try {
			// Returns null when the stored path is empty or missing on disk; exceptions are
			// swallowed and also give null.
			path = PreferenceManager.getInstance().getSaleGlobalPrefs().getString("AppMallLogo_LOCAL", "");
			File file = new File(path);
			if (file.exists()) {
				return file;
			}
		} catch (Exception e) {
		}
		return null;
	}

	/**
	 * 根据名称获取发票类型
	 *
	 * @param type
	 * @return
	 */
	public int fiscalType(String type) {
		// Matching is case-insensitive over six names; any other name, including the PR, CL and
		// SLV types, gets the HU code. A null type throws NullPointerException.
		int fiscalType = FiscalType.FISCAL_HU.getCode();
		if (type.equalsIgnoreCase(FiscalType.FISCAL_HU.getName())) {
			fiscalType = FiscalType.FISCAL_HU.getCode();
		} else if (type.equalsIgnoreCase(FiscalType.FISCAL_SK.getName())) {
			fiscalType = FiscalType.FISCAL_SK.getCode();
		} else if (type.equalsIgnoreCase(FiscalType.FISCAL_PL.getName())) {
			fiscalType = FiscalType.FISCAL_PL.getCode();
		} else if (type.equalsIgnoreCase(FiscalType.FISCAL_RO.getName())) {
			fiscalType = FiscalType.FISCAL_RO.getCode();
		} else if (type.equalsIgnoreCase(FiscalType.FISCAL_BG.getName())) {
			fiscalType = FiscalType.FISCAL_BG.getCode();
		} else if (type.equalsIgnoreCase(FiscalType.FISCAL_GR.getName())) {
			fiscalType = FiscalType.FISCAL_GR.getCode();
		}
		return fiscalType;
	}

	/**
	 * 获取发票类型
	 *
	 * @param context
	 * @return
	 */
	public Map<String, Object> getFiscalInfo(Context context) {
		Map<String, Object> info = new HashMap<>();
		String fiscalName = "";
		int fiscalType = 0;
		try {
			String value = PreferenceManager.getInstance().getAppGlobalPrefs().getString("APP_FiscalType", "");
			// The name is set to hungary_tax before parsing. An empty or malformed APP_FiscalType
			// value makes parseInt throw, leaving that name with type 0. A parsed code matching
			// none of the nine branches keeps the hungary_tax name but its own number.
			fiscalName = context.getString(R.string.hungary_tax);
			// 设置值格式为 "类型编号:名称"
			fiscalType = Integer.parseInt(value.split(":")[0]);
			if (fiscalType == FiscalType.FISCAL_HU.getCode()) {
				fiscalName = context.getString(R.string.hu_hu);
			} else if (fiscalType == FiscalType.FISCAL_SK.getCode()) {
				fiscalName = context.getString(R.string.sk_sk);
			} else if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
				fiscalName = context.getString(R.string.pl_pl);
			} else if (fiscalType == FiscalType.FISCAL_RO.getCode()) {
				fiscalName = context.getString(R.string.ro_ro);
			} else if (fiscalType == FiscalType.FISCAL_BG.getCode()) {
				fiscalName = context.getString(R.string.bg_bg);
			} else if (fiscalType == FiscalType.FISCAL_GR.getCode()) {
				fiscalName = context.getString(R.string.gr_gr);
			} else if (fiscalType == FiscalType.FISCAL_PR.getCode()) {
				fiscalName = context.getString(R.string.es_pr);
			} else if (fiscalType == FiscalType.FISCAL_CL.getCode()) {
				fiscalName = context.getString(R.string.es_chl_ticket);
			} else if (fiscalType == FiscalType.FISCAL_SLV.getCode()) {
				fiscalName = context.getString(R.string.es_slv);
			}
		} catch (Exception e) {
		}
		info.put("name", fiscalName);
		info.put("type", fiscalType);
		return info;
	}

	/**
	 * 获取发票类型
	 *
	 * @param context
	 * @param type
	 * @return
	 */
	public Map<String, Object> getFiscalInfo(Context context, String type) {
		Map<String, Object> info = new HashMap<>();
		String fiscalName = "";
		int fiscalType = 0;
		try {
			// The type comes from fiscalType(type), which only returns one of six codes, so an
			// unknown name ends up as HU with the hu_hu name. A null type throws inside the try,
			// and the result is hungary_tax with type 0.
			fiscalName = context.getString(R.string.hungary_tax);
			fiscalType = fiscalType(type);
			if (fiscalType == FiscalType.FISCAL_HU.getCode()) {
				fiscalName = context.getString(R.string.hu_hu);
			} else if (fiscalType == FiscalType.FISCAL_SK.getCode()) {
				fiscalName = context.getString(R.string.sk_sk);
			} else if (fiscalType == FiscalType.FISCAL_PL.getCode()) {
				fiscalName = context.getString(R.string.pl_pl);
			} else if (fiscalType == FiscalType.FISCAL_RO.getCode()) {
				fiscalName = context.getString(R.string.ro_ro);
			} else if (fiscalType == FiscalType.FISCAL_BG.getCode()) {
				fiscalName = context.getString(R.string.bg_bg);
			} else if (fiscalType == FiscalType.FISCAL_GR.getCode()) {
				fiscalName = context.getString(R.string.gr_gr);
			}
		} catch (Exception e) {
		}
		info.put("name", fiscalName);
		info.put("type", fiscalType);
		return info;
	}
}
