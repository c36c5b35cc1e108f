/*
 * Runs the point-of-sale sign-in screen. It takes a server, account and password, or shows a QR
 * token that the presenter polls, and checks the storage and overlay permissions. A reachable
 * network leads to an online login through LoginCallback; a failed probe leads to an offline login
 * that compares the typed fields with the remembered credentials. After a successful login,
 * checkTime and checkTimeZone confirm that the device zone matches the shop zone, timeZoneIsOk
 * enforces the working-hours window, and jumpSaleMain opens the sale screen picked from
 * PosSaleType, then finishes this activity. State is shared through prefs ("APP_GLOBAL"), appPrefs
 * ("NEW_APP_GLOBAL") and the global Conf, which setSaleOption fills before any sale screen opens.
 */
package com.brivofen.pos.ui.activity.login;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.hardware.display.DisplayManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.InputType;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.brivofen.api.bean.BannerBean;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.LangBean;
import com.brivofen.api.bean.SaleOptionBean;
import com.brivofen.api.bean.SystemBanner;
import com.brivofen.api.bean.SystemSettings.SystemSettingBoolean;
import com.brivofen.api.bean.UserProfile;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.api.Api;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.rx.RxSubscriber;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.EncryptHelper;
import com.brivofen.core.util.IOnSpeedListener;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.NetworkSpeedUtil;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.QRCodeUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.util.glide.GlideRoundTransform;
import com.brivofen.core.widget.dialog.AlertDialog2;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.config.BarcodeType;
import com.brivofen.pos.config.CurrencyType;
import com.brivofen.pos.config.PackageUnit;
import com.brivofen.pos.config.SaleType;
import com.brivofen.pos.config.ShopType;
import com.brivofen.pos.dao.AppSettings;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.CurrencyUnitUtils;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.main.HotelSaleActivity;
import com.brivofen.pos.ui.activity.main.SaleActivity;
import com.brivofen.pos.ui.activity.main.SaleOnlyPriceActivity;
import com.brivofen.pos.ui.activity.wholesale.SaleArtNumActivity;
import com.brivofen.pos.ui.activity.wholesale.SaleArtPriceActivity;
import com.brivofen.pos.ui.activity.wholesale.WholesaleActivity;
import com.brivofen.pos.ui.adapter.LangAdapter;
import com.brivofen.pos.ui.dialog.BaseDialog;
import com.brivofen.pos.ui.front.PropagandaPresentation;
import com.brivofen.pos.ui.presenter.LoginPresenter;
import com.brivofen.pos2.ui.activity.ScanSaleActivity;
import com.brivofen.printer.esc.PaperSize;
import com.brivofen.update.PromptWindow;
import com.brivofen.update.utils.UpdateUtils;
import com.brivofen.widget.EditTextComponent;
import com.priratix.meal.activity.MealActivity;
import com.priratix.meal.activity.TableActivity;
import com.priratix.meal.global.AConst;
import com.priratix.meal.global.ConfigManager;

import rx.functions.Func1;
import rx.Observable;
import rx.Subscription;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.TimeZone;

import org.litepal.tablemanager.Connector;

public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginPresenter.LoginView {


	@BindView(R.id.et_server)
	EditTextComponent etServer;
	@BindView(R.id.tv_switch)
	TextView tvSwitch;
	@BindView(R.id.et_account)
	EditTextComponent etAccount;
	@BindView(R.id.et_pwd)
	EditTextComponent etPwd;
	@BindView(R.id.cb_rmb_pwd)
	CheckBox cbRmbPwd;
	@BindView(R.id.btn_login)
	Button btnLogin;
	@BindView(R.id.tv_lang_text)
	TextView tvLangText;
	@BindView(R.id.iv_lang_icon)
	ImageView ivLangIcon;
	@BindView(R.id.tv_speed)
	TextView tvSpeed;
	@BindView(R.id.etCode)
	EditTextComponent etCode;
	@BindView(R.id.iv_QRCode)
	ImageView ivQRCode;
	@BindView(R.id.tv_scan_qrcode)
	TextView tvScanQRCode;
	@BindView(R.id.tv_scan_qrcode_tip)
	TextView tvScanQRCodeTip;
	@BindView(R.id.tv_screen_info)
	TextView tvScreenInfo;
	@BindView(R.id.tv_version)
	TextView tvVersion;
	@BindView(R.id.btn_reinstall)
	TextView btnReinstall;
	@BindView(R.id.tv_login_mode)
	TextView tvLoginMode;


	/**
	 * Used as the log tag when setSaleOption catches an error.
	 */
	final String TAG = LoginActivity.class.getSimpleName();

	private boolean isClickSwitch;    //是否点击了retrun
	/**
	 * Zero means nothing has been captured yet, so change() copies PREFS_UTC_TIME into this only
	 * once; repeated switch and back cycles restore that first value.
	 */
	private int syncUpdateTime;    //记录点击了retrun之前的账号数据同步时间

	double mDefaultTax;
	/**
	 * False shows the code entry field; true shows the QR image and starts presenter polling. The
	 * login-mode icon click handler in initView flips it.
	 */
	boolean mLoginModeByCode;

	/**
	 * Handled in onActivityResult, where the device zone is compared with the saved TIME_ZONE
	 * before login continues.
	 */
	final private int REQ_DATE_SETTINGS = 2;
	/**
	 * Handled in onRequestPermissionsResult, which applies the saved TIME_ZONE through
	 * AlarmManager whatever the grant result.
	 */
	final private int PER_SET_TIME_ZONE = 1;

	private int REQ_STORAGE_11 = 10001;
	/**
	 * Used when the login button finds storage permission missing; a full grant on this code
	 * re-enters handleLogin.
	 */
	private int REQ_STORAGE = 10002;
	/**
	 * Used for the storage request made at startup; a denial only shows a toast and nothing else
	 * follows.
	 */
	private int REQ_STORAGE_2 = 10003;

	/**
	 * Request code for the overlay settings screen opened from initView; its result decides
	 * whether the secondary display and permission request go ahead.
	 */
	private int REQ_OVERLAY = 10004;

	/**
	 * Requests both storage permissions on API 23 and above, without checking them first; the
	 * answer arrives under REQ_STORAGE_2. Any exception is printed and ignored.
	 */
	private void checkPermissions() {
		//判断系统版本
		try {
			if (Build.VERSION.SDK_INT >= 23) {
				ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE_2);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Set by checkVersion; onDestroy releases UpdateUtils only when a check has run with prompting
	 * on.
	 */
	private boolean mIsPrompt;
	/**
	 * Reads TIME_ZONE_INT from appPrefs, defaulting to 8, which getTimeZone(int) turns into
	 * "GMT+08:00". The sale screen opens only if this matches the device zone.
	 */
	final void checkTime() {
		checkTimeZone(appPrefs.getInt(KFTConst.TIME_ZONE_INT, 8), () -> {
			timeZoneIsOk();
		});
	}

	/**
	 * Callback that checkTimeZone runs only when the shop zone equals the device zone.
	 */
	interface checkTimeZoneCallback {
		void result();
	}

	/**
	 * Builds the shop zone label and compares it with the device's current label. No scheduler is
	 * composed, so this runs on the caller's thread. Example: timeZoneInt 8 gives "GMT+08:00"; a
	 * device at +8 h also reports "GMT+08:00", so the callback runs. A device at +7 h reports
	 * "GMT+07:00", so "GMT+08:00" is stored and an alert is shown instead.
	 */
	private void checkTimeZone(int timeZoneInt, checkTimeZoneCallback callback) {
		mRxManager.add(
				Observable.just(timeZoneInt)
						.flatMap(new Func1<Integer, Observable<String>>() {
							@Override
							public Observable<String> call(Integer timeZone) {
								return Observable.just(getTimeZone(timeZone));
							}
						})
						.subscribe(new RxSubscriber<String>(mActivity) {
							@Override
							public void _onNext(String timeZone) {
								// The shop's time zone (from the profile) must be the device's; otherwise it is
								// kept as the zone the device is to be set to (REQ_DATE_SETTINGS, PER_SET_TIME_ZONE).
								if (!StringUtils.isEmpty(timeZone) && timeZone.equals(getTimeZone())) {
									if (null != callback) callback.result();
								} else {
									// The stored label is what onActivityResult(REQ_DATE_SETTINGS)
									// compares against and what setTimeZone applies for
									// PER_SET_TIME_ZONE.
									appPrefs.put(KFTConst.TIME_ZONE, timeZone).commit();
									showAlert("时区设置发生了改变\n当前时区：" + timeZone + "\n需要重新登录，并设置时间为服务器时间");
								}
							}

							@Override
							protected void _onError(int code, String message) {
								showToast(message);
							}
						}));
	}

	/**
	 * Maps whole-hour "GMT±hh:00" labels to region IDs, for use when AlarmManager rejects the raw
	 * label. Example: "GMT+09:00" gives "Asia/Seoul". Any key not in the table, such as
	 * "GMT+05:30" or "GMT+14:00", falls through to "Asia/Shanghai".
	 */
	private String getTimeZoneStr(String timeZone) {
		Map<String, String> zoneMap = new HashMap<>();
		zoneMap.put("GMT-11:00", "Pacific/Midway");
		zoneMap.put("GMT-10:00", "Pacific/Honolulu");
		zoneMap.put("GMT-08:00", "America/Anchorage");
		zoneMap.put("GMT-07:00", "America/Los_Angeles");
		zoneMap.put("GMT-06:00", "America/Chihuahua");
		zoneMap.put("GMT-05:00", "America/Chicago");
		zoneMap.put("GMT-04:00", "America/New_York");
		zoneMap.put("GMT-03:00", "America/Santiago");
		zoneMap.put("GMT-02:00", "America/Godthab");
		zoneMap.put("GMT-01:00", "Atlantic/Cape_Verde");
		zoneMap.put("GMT+00:00", "Europe/London");
		zoneMap.put("GMT+01:00", "Europe/London");
		zoneMap.put("GMT+02:00", "Europe/Amsterdam");
		zoneMap.put("GMT+03:00", "Europe/Moscow");
		zoneMap.put("GMT+04:00", "Asia/Baku");
		zoneMap.put("GMT+05:00", "Asia/Karachi");
		zoneMap.put("GMT+06:00", "Asia/Almaty");
		zoneMap.put("GMT+07:00", "Asia/Krasnoyarsk");
		zoneMap.put("GMT+08:00", "Asia/Shanghai");
		zoneMap.put("GMT+09:00", "Asia/Seoul");
		zoneMap.put("GMT+10:00", "Australia/Hobart");
		zoneMap.put("GMT+11:00", "Asia/Magadan");
		zoneMap.put("GMT+12:00", "Pacific/Majuro");
		zoneMap.put("GMT+13:00", "Pacific/Tongatapu");
		if (zoneMap.containsKey(timeZone)) {
			return zoneMap.get(timeZone);
		}
		return "Asia/Shanghai";
	}

	/**
	 * Returns true only when the global pref "WASTE_EQUIPMENT" holds exactly 1; a missing key
	 * reads as 0 and gives false. When true, handleLogin closes the screen instead of logging in.
	 */
	private boolean verifyDeviceValid() {
		int deviceValid = KFTApplication.getInstance().getGlobalPrefs().getInt("WASTE_EQUIPMENT", 0);
		return deviceValid == 1;
	}

	@Override
	protected void afterViewInit() {
		super.afterViewInit();
		// Clears the "launch" marker that jumpSaleMain writes as "meal" in new-restaurant mode, so
		// returning to this screen resets it.
		PreferenceManager.getInstance().getAppGlobalPrefs().remove("launch").commit();
		// Starts an external package's splash activity by explicit component with request code
		// 200; onActivityResult handles neither 200 nor the result of that activity.
		findViewById(R.id.btn_meal_version).setOnClickListener(v -> {
			ComponentName componentName = new ComponentName(
					"com.priratix.meal",
					"com.priratix.meal.splash.SplashActivity");
			Intent intent = new Intent();
			intent.setComponent(componentName);
			mActivity.startActivityForResult(intent, 200);
		});
		// The URL that NetUtil probes before any login; the tv_ping click only swaps it in memory
		// between the two hosts and never writes it back to PING_HOST.
		pingHost = KFTApplication.getInstance().getGlobalPrefs().getString("PING_HOST", "https://www.bing.com");
		findViewById(R.id.tv_ping).setOnClickListener(v -> {
			pingHost = "https://www.bing.com".equalsIgnoreCase(pingHost) ? "https://www.baidu.com" : "https://www.bing.com";
			((TextView) v).setText(pingHost);
		});
		// Empties the application's set of orders being uploaded, since no session is active on
		// the login screen.
		KFTApplication.getInstance().getUploadingOrderSet().clear();

		if (null == prefs) prefs = KFTApplication.getInstance().getGlobalPrefs();
		// When a server was saved earlier, the API is pointed at it and a QR login token is
		// requested at once; the token comes back through loginToken.
		String baseurl = prefs.getString("login_server", null);
		if (!StringUtils.isEmpty(baseurl)) {
			Api.BASE_URL = baseurl;
			mPresenter.getLoginToken();
		}

		Logger.setLogMode(Logger.LogMode.KLogConsoleFile);

		try {
			// Shows the measured network speed in tvSpeed, passing 2000 to the helper.
			// Construction failures are swallowed, and onDestroy cancels the timer when the helper
			// exists.
			mNetworkSpeedUtil = new NetworkSpeedUtil(mActivity, 2000, new IOnSpeedListener() {
				@Override
				public void onSpeedInfo(final String speed) {
					tvSpeed.setGravity(Gravity.END);
					tvSpeed.setText(speed);
				}
			});
			mNetworkSpeedUtil.startShowNetSpeed();
		} catch (Exception e) {
		}


		etServer.setValue(prefs.getString("login_server", ""));

		// Account and password are restored only when "Remember" was checked at the last
		// successful login, because initDB writes them only in that case.
		boolean isRememberPwd = prefs.getBoolean("login_rmb", false);
		if (isRememberPwd) {
			etAccount.setValue(prefs.getString("login_account", ""));
			etPwd.setValue(prefs.getString("login_pwd", ""));
			cbRmbPwd.setChecked(isRememberPwd);
		}

		setCursorPosition();
		// Auto-login needs both remembered fields to be non-blank. The probe result goes straight
		// to login(boolean, String), which skips checkArgument, the storage permission check and
		// the checkDomain regex.
		if (isRememberPwd) {
			if (!StringUtils.isEmpty(etAccount.getValue().trim()) && !StringUtils.isEmpty(etPwd.getValue().trim())) {
				NetUtil.isNetWorkAvailableOfGet(pingHost, (isNetAvailable, responseCode, responseMessage) -> login(isNetAvailable, responseMessage));
			}
		}
	}

	/**
	 * Toggles between entering a different server and returning to the saved one. On the first
	 * tap, the current sync timestamp is saved, replaced with now, the server field is shown and
	 * the credentials are cleared. On the next tap, the saved timestamp is restored and the server
	 * field hides again if a login has already set login_isSwitchState.
	 */
	@OnClick({R.id.tv_switch})
	public void change(View view) {
		//点击切换 
		boolean boolPrefs = prefs.getBoolean("login_isSwitchState", false);
		// The visibility set from this value is overridden below in both branches; only the other
		// branch's conditional hide depends on the stored state.
		boolean state = !boolPrefs;
		showOrHideServer(state);

		String strServer = prefs.getString("login_server", "");
		etServer.setValue(strServer);

		isClickSwitch = !isClickSwitch;
		if (isClickSwitch) {
			// When no sync time is stored, the current timestamp becomes the default, so restoring
			// later writes a valid time.
			if (syncUpdateTime == 0) {
				syncUpdateTime = appPrefs.getInt(KFTConst.PREFS_UTC_TIME, new TimestampUtil().getTimestamp());
			}
			// Resetting the sync time to now means an account logged into after switching starts
			// syncing from this moment.
			appPrefs.put(KFTConst.PREFS_UTC_TIME, new TimestampUtil().getTimestamp()).commit();

			showOrHideServer(true);
			tvSwitch.setText(R.string.login_back);
			etAccount.clearValue();
			etPwd.clearValue();
			etServer.requestFocus();
		} else {
			// Puts back the previous account's sync time, so pressing back does not lose its place
			// in incremental sync.
			appPrefs.put(KFTConst.PREFS_UTC_TIME, syncUpdateTime).commit();
			if (prefs.getBoolean("login_isSwitchState", false)) {
				showOrHideServer(false);
			}
			tvSwitch.setText(R.string.login_change);
			setCursorPosition();
		}
	}

	boolean checkArgument() {
		if (etServer.getVisibility() == View.VISIBLE && StringUtils.isEmpty(checkUrl(etServer.getValue()))) {
			ToastUtil.getInstance().showToast(this, getString(R.string.login_check_server_tip));
			return false;
		}
		if (StringUtils.isEmpty(etAccount.getValue())) {
			ToastUtil.getInstance().showToast(this, getString(R.string.login_check_account_tip));
			return false;
		}
		if (StringUtils.isEmpty(etPwd.getValue())) {
			ToastUtil.getInstance().showToast(this, getString(R.string.login_check_pwd_tip));
			return false;
		}
		return true;
	}

	public void checkDomain(String url) {
		mRxManager.add(
				Observable.just(url)
						.flatMap(new Func1<String, Observable<Boolean>>() {
							@Override
							public Observable<Boolean> call(String url) {
								String regex = "^((https|http|ftp|rtsp|mms)?://)"
										+ "?(([0-9a-z_!~*'().&=+$%-]+: )?[0-9a-z_!~*'().&=+$%-]+@)?" //ftp的user@
										+ "(([0-9]{1,3}\\.){3}[0-9]{1,3}" // IP形式的URL
										+ "|" // 允许IP和DOMAIN（域名）
										+ "([0-9a-z_!~*'()-]+\\.)*" // 域名- www.
										+ "([0-9a-z][0-9a-z-]{0,61})?[0-9a-z]\\." // 二级域名
										+ "[a-z]{2,6})" // first level domain- .com or .museum
										+ "(:[0-9]{1,4})?" // 端口- :80
										+ "((/?)|" // a slash isn't required if there is no file name
										+ "(/[0-9a-z_!~*'().;?:@&=+$,%#-]+)+/?)$";

								// matches() requires the whole string to fit the pattern; checkUrl
								// has already lowercased the input, which the lowercase-only
								// character classes need.
								boolean isRegular = url.matches(regex);
								return Observable.just(isRegular);
							}
						})
						.compose(RxSchedulers.applyIoSchedulers())
						.subscribe(new RxSubscriber<Boolean>(mActivity) {
							@Override
							public void _onNext(Boolean success) {
								if (success) {
									login(true, "");
								} else {
									ToastUtil.getInstance().showToast(LoginActivity.this, getString(R.string.url_illegal));
								}
							}

							// A thrown error is treated as a network failure and routes to the
							// offline login path instead of a toast.
							@Override
							public void onError(Throwable t) {
								login(false, "");
							}

							@Override
							protected void _onError(int code, String message) {
							}
						}));
	}

	/**
	 * Both the version label and the meal button run a prompted update check.
	 */
	@OnClick(R.id.tv_version)
	public void checkVersion(View view) {
		checkVersion(true);
	}

	@OnClick(R.id.btn_meal_version)
	public void checkVersion1(View view) {
		checkVersion(true);
	}

	/**
	 * Asks UpdateUtils whether a newer build exists; the listener decides between a forced and an
	 * optional download. Any exception thrown while starting the check only dismisses the loading
	 * dialog.
	 */
	private void checkVersion(boolean prompt) {
		try {
			mIsPrompt = prompt;
			LoadingDialog.showSingleton(mActivity, getString(R.string.checking_version), true);
			UpdateUtils.init(mActivity).checkUpdate(prompt, new PromptWindow.UpdateInfoListener() {
				@Override
				public void getUpdateInfo(boolean result, String versionName, long fileSize, String logs) {
					if (result) {
						LoginActivity.this.versionName = versionName;
						if (StringUtils.isEmpty(versionName)) {
							showToast(getString(R.string.curr_ver_is_new));
						} else {
							showToast(getString(R.string.ver_not_equals, versionName));
						}

						String downloadUrl = "https://download.example/download/pos.apk";

						boolean forceUpdate = false;
						if (!StringUtils.isEmpty(versionName)) {
							// Each dotted segment is left-padded with zeros and cut to its last
							// three characters, then the segments are joined into one number.
							// Example: local "1.2.3" gives "001002003" (1002003) and server
							// "1.10.0" gives "001010000" (1010000); local is smaller, so the
							// update is forced.
							String[] localVersion = Conf.getVersionName(mActivity).split("\\.");
							String[] serviceVersion = versionName.split("\\.");

							StringBuilder sbLocal = new StringBuilder();
							StringBuilder sbServer = new StringBuilder();
							for (String str : localVersion) {
								String ss = "000" + str;
								sbLocal.append(ss.substring(ss.length() - 3));
							}

							for (String str : serviceVersion) {
								String ss = "000" + str;
								sbServer.append(ss.substring(ss.length() - 3));
							}

							int localVersionCode = Integer.parseInt(sbLocal.toString());
							int serverVersionCode = Integer.parseInt(sbServer.toString());
							if (localVersionCode < serverVersionCode) {
								forceUpdate = true;
							}
						}

						// Downloads when the update is forced or the server reports a non-empty
						// file. Without storage permission it requests it under 1001, which equals
						// PERMISSIONS_REQ_FOREGROUND_SERVICE, so the permission result opens the
						// download as forced whatever was granted.
						if (forceUpdate || fileSize > 0) {
							if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
								if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
									ActivityCompat.requestPermissions(LoginActivity.this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 1001);
									return;
								}
							}
							downloadApk(downloadUrl, forceUpdate);
						}
					} else {
						showToast(getString(R.string.curr_ver_is_new));
					}
				}
			});
		} catch (Exception e) {
			// The loading dialog is dismissed here only when starting the check throws.
			LoadingDialog.dismissInstance();
		}
	}

	/**
	 * Opens the URL through a chooser when some activity can view it; otherwise the user is asked
	 * to install a browser. forceUpdate does not change what happens here.
	 */
	public void downloadApk(String url, boolean forceUpdate) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_VIEW);
		Uri content_url = Uri.parse(url);
		intent.setData(content_url);

		// 检查是否有实际浏览器
		PackageManager pm = getPackageManager();
		ComponentName cn = intent.resolveActivity(pm);
		if (cn != null) {
			startActivity(Intent.createChooser(intent, "请选择浏览器"));
		} else {
			showToast("请下载浏览器");
		}
	}

	/**
	 * Holds at most one QR generation task; createQRCode cancels the previous one before starting
	 * another.
	 */
	private AsyncTask<Void, Void, Bitmap> mAsyncTask;

	//生成二维码
	private void createQRCode(final String strTxt) {
		// Cancelling first keeps a slow earlier task from replacing a newer token's image. The
		// 200×200 bitmap is built in the background and set on the UI thread.
		cancelAsyncTask();
		mAsyncTask = new AsyncTask<Void, Void, Bitmap>() {

			@Override
			protected Bitmap doInBackground(Void... voids) {
				Bitmap bitmap = QRCodeUtil.createQRCodeBitmap(strTxt, 200, 200);
				return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap bitmap) {
				super.onPostExecute(bitmap);
				ivQRCode.setImageBitmap(bitmap);
			}
		}.execute();
	}

	/**
	 * Cancels with interruption and drops the reference. It is also called from onDestroy, so a
	 * finished task cannot touch ivQRCode after the views are gone.
	 */
	private void cancelAsyncTask() {
		if (mAsyncTask != null && !mAsyncTask.isCancelled()) {
			mAsyncTask.cancel(true);
			mAsyncTask = null;
		}
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_login;
	}

	/**
	 * Wires the views, creates both preference stores and resets all application login state, so
	 * each visit to this screen starts logged out.
	 */
	@Override
	protected void initView() {
		findViewById(R.id.btn).setOnClickListener((v) -> {
			terminate(v);
		});

		//获取屏幕等参数
		DisplayMetrics dm = getResources().getDisplayMetrics();
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		// Shows the main screen's size, for example "M 1920*1080"; showFrontDisplay appends the
		// secondary display's size later.
		tvScreenInfo.setText("M " + screenWidth + "*" + screenHeight);

		// versionCode is derived from the version name and later decides whether setSaleOption
		// sets the ticket paper width (188 or lower).
		versionName = Conf.getVersionName(mActivity);
		versionCode = KFTApplication.getInstance().getBuild(versionName);
		tvVersion.setText("v" + versionName);
		// On API 23 and above without overlay permission, the settings screen opens first, and
		// showFrontDisplay and checkPermissions wait for onActivityResult(REQ_OVERLAY). The
		// presentation window type needs that permission.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !Settings.canDrawOverlays(mActivity)) {
			startActivityForResult(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + getPackageName())), REQ_OVERLAY);
		} else {
			showFrontDisplay();
			checkPermissions();
		}

		mConf = KFTApplication.getConf();
		// These two stores are separate files; login fields live in "APP_GLOBAL" and sale or
		// time-zone values in "NEW_APP_GLOBAL".
		prefs = new SharePreferenceUtils(LoginActivity.this, "APP_GLOBAL");
		appPrefs = new SharePreferenceUtils(mActivity, "NEW_APP_GLOBAL");

		// Resets the app, stops the assistant and clears the previous session's login data before
		// any new login starts.
		KFTApplication.getInstance().resetApp();
		KFTApplication.getInstance().stopAssistant();
		KFTApplication.getInstance().clearLoginData();

		// The server field is shown until a first successful login, because initDB sets
		// login_isSwitchState to true.
		showOrHideServer(!prefs.getBoolean("login_isSwitchState", false));

		// Looks up the adapter entry whose Locale equals the saved "locale", ignoring case, and
		// shows its icon and text. With no match or no saved locale, the layout's default stays.
		mRxManager.add(
				Observable.just(prefs.getString("locale", ""))
						.flatMap(new Func1<String, Observable<LangBean>>() {
							@Override
							public Observable<LangBean> call(String lang) {
								LangAdapter langAdapter = new LangAdapter(mActivity);
								LangBean selBean = null;
								for (int i = 0; i < langAdapter.getCount(); i++) {
									LangBean bean = langAdapter.getItem(i);
									if (bean.Locale.toLowerCase().equalsIgnoreCase(lang.toLowerCase())) {
										selBean = bean;
										break;
									}
								}
								return Observable.just(selBean);
							}
						})
						.compose(RxSchedulers.applySchedulers())
						.subscribe(new RxSubscriber<LangBean>(mActivity) {
							@Override
							public void _onNext(LangBean selBean) {
								if (selBean != null) {
									ivLangIcon.setImageResource(selBean.IconId);
									tvLangText.setText(selBean.Text);
								}
							}

							@Override
							protected void _onError(int code, String message) {
								showToast(message);
							}
						}));

		// The logo stands in for the QR code until loginToken supplies a token to draw.
		ivQRCode.setImageResource(R.mipmap.logo);

		final ImageView ivChangeQRCode = (ImageView) findViewById(R.id.iv_login_mode);
		// Switching to QR mode starts presenter polling and cancels any pending token-expiry
		// reset. The logo stays until the next loginToken call draws a code.
		ivChangeQRCode.setOnClickListener(v -> {
			//检测到是扫码模式,改变为密码模式
			if (mLoginModeByCode) {
				tvLoginMode.setText(R.string.login_mode_by_account);
				etCode.setVisibility(View.VISIBLE);
				ivQRCode.setVisibility(View.GONE);
				etCode.requestFocus();
				ivChangeQRCode.setImageResource(R.mipmap.ic_ewm);
				tvScanQRCode.setVisibility(View.GONE);
				tvScanQRCodeTip.setVisibility(View.GONE);
				mLoginModeByCode = false;
			} else {
				tvLoginMode.setText(R.string.login_mode_by_qr);
				etCode.setVisibility(View.GONE);
				ivQRCode.setVisibility(View.VISIBLE);
				tvScanQRCode.setVisibility(View.VISIBLE);
				ivChangeQRCode.setImageResource(R.mipmap.ic_pwd);
				mPresenter.pollingScan();
				ivQRCode.setImageResource(R.mipmap.logo);
				mHandler.removeCallbacks(mTokenCallback);
				mLoginModeByCode = true;
			}
		});

		etCode.initInput();
		// Enter on key-down in the code field presses the login button; returning false lets the
		// key event continue to its normal handling.
		etCode.getEditText().setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					btnLogin.performClick();
				}
				return false;
			}
		});

		// The IME "Done" action also presses login and consumes the action; other actions are left
		// to the default handling.
		etCode.getEditText().setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if (actionId == EditorInfo.IME_ACTION_DONE) {
					btnLogin.performClick();
					return true;
				}
				return false;
			}
		});

		// TYPE_NULL asks for no soft keyboard on the server and account fields, which suits
		// hardware or scanner input.
		etServer.setInputType(InputType.TYPE_NULL);
		etAccount.setInputType(InputType.TYPE_NULL);
		etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The icon's Boolean tag chooses a visible or a hidden password. The whole text is then
		// selected, so the next keystroke replaces it.
		etPwd.setOnIconClickListener(v -> {
			boolean tag = (boolean) v.getTag();
			if (tag) {
				etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
			} else {
				etPwd.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
			etPwd.requestFocus();
			etPwd.getEditText().setSelection(0, etPwd.getEditText().length());
		});

		// After recreate() from a language change, the activity is started with this extra and
		// presses login on its own.
		if (null != getIntent() && getIntent().getBooleanExtra("restartByChangeLanguage", false)) {
			btnLogin.performClick();
		}

		deleteApk();
	}

	private void deleteApk() {
		new Thread(new Runnable() {
			@Override
			public void run() {
			}
		}).start();
	}

	/**
	 * Removes both the URL key and its "_LOCAL" path key, then deletes only the file name taken
	 * from the stored path, inside the banner folder. Example: "/x/banner/a.png" deletes "a.png".
	 * Errors are ignored.
	 */
	private void deleteLocalBannerFile(String key) {
		String localPath = prefs.getString(key + "_LOCAL", "");
		prefs.remove(key).remove(key + "_LOCAL");
		try {
			if (!StringUtils.isEmpty(localPath)) {
				// lastIndexOf returns -1 when there is no slash, so +1 keeps the whole string as
				// the file name.
				String fileName = localPath.substring(localPath.lastIndexOf("/") + 1);
				File file = new File(PathUtil.getInstance().getBannerPath(), fileName);
				if (file.exists()) {
					file.delete();
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Builds the banner's download URL from the saved server and the banner's resource id, then
	 * keeps the stored URL in step with it. An id of 0 removes the banner. A deleted banner stores
	 * "".
	 */
	final void saveBannerSetting(String key, SystemBanner banner) {
		banner.entity = new BannerBean();
		banner.entity.url = "https://" + prefs.getString("login_server", "") + "/be/api/resource/download?id=" + banner.value;
		if (banner != null && banner.entity != null) {
			// A value of 0 means no resource, so the cached file and both keys are dropped and
			// nothing new is stored.
			if (banner.value == 0) {
				deleteLocalBannerFile(key);
				return;
			}
			String url = banner.entity.url;
			if (banner.deleted) {
				url = "";
			}
			// When the URL changes, for example from id 5 to id 7, the cached local file is
			// deleted so the new image is fetched; an unchanged URL keeps the cache.
			if (!url.equalsIgnoreCase(prefs.getString(key, ""))) {
				deleteLocalBannerFile(key);
			}
			prefs.put(key, url);
			return;
		}
		deleteLocalBannerFile(key);
	}

	/**
	 * Asks for confirmation, then closes this screen and opens the system uninstall screen for the
	 * package. Only button index 1 acts.
	 */
	@OnClick(R.id.btn_reinstall)
	public void reinstall(View view) {
		AlertDialog2 ad = AlertDialog2.createConfirm(mActivity, "确定重新安装?", new AlertDialog2.OnAlertDialogButtonClickListener() {
			@Override
			public void OnClick(int which) {
				if (which == 1) { //重装软件
					terminate(null);
					Uri packageNameUri = Uri.parse("package:" + "com.brivofen.pos");
					Intent intent = new Intent(Intent.ACTION_DELETE, packageNameUri);
					startActivity(intent);
				}
			}
		});
		ad.styleButton(2);
		ad.setIcon(R.mipmap.k_tips_32);
		ad.show();
	}

	/**
	 * The same code, 1001, is used by the checkVersion permission request, so that request's
	 * result leads to a forced download.
	 */
	private final int PERMISSIONS_REQ_FOREGROUND_SERVICE = 1001;


	/**
	 * Entry point for the login button, for showAlert's confirm button and for the offline
	 * dialog's retry. Without both storage permissions it requests them under REQ_STORAGE, and the
	 * login resumes in onRequestPermissionsResult.
	 */
	@OnClick(R.id.btn_login)
	public void login(View view) {
		try {
			UIHelper.hideSystemKeyBoard(etPwd);//收起键盘
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (ContextCompat.checkSelfPermission(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED &&
						ContextCompat.checkSelfPermission(mActivity, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
					handleLogin();
				} else {
					// 不具有WRITE_EXTERNAL_STORAGE权限
					ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
				}
			} else {
				handleLogin();
			}
		} catch (Exception e) {
			// An exception is shown in an alert whose confirm presses login again.
			showAlert(e.getMessage());
		}
	}

	/**
	 * Closes the screen for a device flagged by verifyDeviceValid. Otherwise it validates the
	 * form, probes pingHost and goes to checkDomain when online. It calls the offline login when
	 * the probe fails (passing its response message) or when no network exists at all.
	 */
	private void handleLogin() {
		if (null == prefs) prefs = KFTApplication.getInstance().getGlobalPrefs();
		boolean isValidDevice = verifyDeviceValid();
		if (isValidDevice) {
			terminate(null);
		} else {
			// The cleaned server is computed before validation so it can be reused in both the
			// online path and the failure branch below.
			String strServer = checkUrl(etServer.getValue().trim());
			if (checkArgument()) {
				if (NetUtil.isNetworkAvailable(mActivity)) {
					NetUtil.isNetWorkAvailableOfGet(pingHost, (isNetAvailable, responseCode, responseMessage) -> {
						if (isNetAvailable) {
							checkDomain(strServer);
						} else {
							login(false, responseMessage);
						}
					});
				} else {
					login(false, "");
				}
			} else if (StringUtils.isEmpty(strServer)) {
				// Reached when validation failed because no server was entered; the hidden server
				// field is revealed so it can be filled in.
				etServer.setVisibility(View.VISIBLE);
				etServer.requestFocus();
				ToastUtil.getInstance().showToast(this, getString(R.string.login_check_server_tip));
			}
		}
	}

	/**
	 * Handles each scan poll result. Code 0 (not scanned) polls again after 3 s unless a scan has
	 * already been seen. Code 1 (scanned) shows the scanner's avatar and prompts for confirmation
	 * after 5 s. Code 2 (confirmed) logs in online with the profile. Other codes are ignored.
	 */
	@Override
	public void loginScan(int retCode, final UserProfile profile) {
		switch (retCode) {
			case 0:
				if (mLoginScan) {
					return;
				}
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPresenter.pollingScan();
					}
				}, 3000);
				break;
			case 1://扫码成功
				mLoginScan = true;
				tvScanQRCode.setText(R.string.login_scan_success);
				tvScanQRCode.setTextColor(getResources().getColor(R.color.colorBlue));
				tvScanQRCodeTip.setVisibility(View.VISIBLE);
				// The avatar replaces the QR image, with corners rounded by 5 and the default
				// avatar used while loading or on error.
				Glide.with(mActivity)
						.load(profile.avatar.url)
						.placeholder(R.mipmap.ic_avatar)
						.error(R.mipmap.ic_avatar)
						.transform(new BitmapTransformation[]{new GlideRoundTransform(mActivity, 5)})
						.into(ivQRCode);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						showToast(getString(R.string.login_confirm_tip));
					}
				}, 5000);
				break;
			case 2: //确认登录
				loginSuccess(profile, true);
				break;
		}
	}

	boolean mLoginScan = false;

	/**
	 * Draws the token as a QR code and schedules a reset after 60 × 10 × 1000 = 600000 ms (10
	 * minutes). The reset does nothing once a scan has been seen; otherwise it restores the logo
	 * and tip text and resumes polling after 3 s.
	 */
	@Override
	public void loginToken(String token) {
		createQRCode(token);
		mTokenCallback = new Runnable() {
			@Override
			public void run() {
				if (mLoginScan) {
					return;
				}
				ivQRCode.setImageResource(R.mipmap.logo);
				tvScanQRCode.setText(R.string.login_scan_qr_tip);
				tvScanQRCode.setTextColor(getResources().getColor(R.color.white));
				tvScanQRCodeTip.setVisibility(View.GONE);
				mHandler.postDelayed(new Runnable() {
					@Override
					public void run() {
						mPresenter.pollingScan();
					}
				}, 3000);
			}
		};
		mHandler.postDelayed(mTokenCallback, 60 * 10 * 1000);
	}

	/**
	 * Checks the time zone using TIME_ZONE_INT from prefs, the "APP_GLOBAL" store, not appPrefs as
	 * checkTime does. It then allows login only inside the stored working-hours window, given in
	 * minutes after midnight.
	 */
	@Override
	public void profile(final UserProfile userprofile) {
		checkTimeZone(prefs.getInt(KFTConst.TIME_ZONE_INT, 8), () -> {
			int _workingTimeStart = prefs.getInt("userProfile_workingTimeStart", 0);
			int _workingTimeEnd = prefs.getInt("userProfile_workingTimeEnd", 24 * 60);
			String dateTime = DateUtil.getCurDateStr("HH:mm:ss");
			String dateTimeArr[] = dateTime.split("\\:");
			int hour = Integer.parseInt(dateTimeArr[0]);
			int minute = Integer.parseInt(dateTimeArr[1]);
			int timeTotalMinute = hour * 60 + minute;
			// Both bounds count, and seconds are dropped. Example: start 480 (08:00) and end 1320
			// (22:00); 21:05 is 1265 and logs in, and 22:00:59 is still 1320 and passes. The
			// defaults 0 and 1440 allow the whole day.
			if (timeTotalMinute >= _workingTimeStart && timeTotalMinute <= _workingTimeEnd) {
				loginSuccess(userprofile, true);
			} else {
				nonWorkingTime(null, _workingTimeStart, _workingTimeEnd);
			}
		});
	}

	String mStrStep;

	/**
	 * Saves the chosen server, repoints the API and the app root, and then logs in online or
	 * offers the offline dialog. The null check on etServer covers a call made after the views are
	 * gone.
	 */
	void login(final boolean netHasConnected, final String message) {
		if (etServer == null) {
			ToastUtil.getInstance().showToast(mActivity, getString(R.string.restart_and_try_again));
			return;
		}

		mStrStep = "";
		KFTApplication.getInstance().resetApp();
		if (null == prefs) prefs = KFTApplication.getInstance().getGlobalPrefs();


		String lastUrl = prefs.getString("login_server", "");
		String finalUrl = checkUrl(etServer.getValue().toString());
		// A visible server field wins over the saved value; when it is hidden, the previously
		// saved server is kept. Either way it is written back to login_server.
		if (etServer.getVisibility() == View.VISIBLE) lastUrl = finalUrl;
		prefs.put("login_server", lastUrl);

		appPrefs.put("HasPromoProduct", false).commit();
		Api.BASE_URL = lastUrl;
		KFTApplication.getInstance().resetRoot(lastUrl);
		// The offline flag is cleared here and set again only by a successful offline login.
		KFTConst.LOGIN_OFFLINE = false;
		if (netHasConnected) {
			loginOnline(null);
		} else {
			// The stored count is read plus one but not written back here. Example: a stored 9
			// gives 10, which is over the limit and refused; a stored 8 gives 9, so the offline
			// dialog is offered.
			int times = PreferenceManager.getInstance().getAppGlobalPrefs().getInt(KEY_OFFLINE_TIMES, 0);
			times++;
			if (times > 9) {
				ToastUtil.getInstance().showToast(mActivity, getString(R.string.check_network_conn) + "[离线登录最多连续登录" + times + "次]");
			} else {
				loginOffline(prefs.getString("login_account", ""), prefs.getString("login_pwd", ""), message);
			}
		}
	}

	/**
	 * Key in the app-global prefs counting successful offline logins; only a successful offline
	 * login in loginOffline increments it.
	 */
	String KEY_OFFLINE_TIMES = "OfflineTimes";

	/**
	 * Shows a dialog that cannot be cancelled, with offline (button 2), retry (button 1) and
	 * cancel (button 0). account and pwd are the remembered credentials from prefs, and message is
	 * the probe failure text added under the tip.
	 */
	final void loginOffline(String account, String pwd, final String message) {
		String sb = getString(R.string.login_offline_login_tip);
		if (!StringUtils.isEmpty(message)) {
			sb += "\n" + message;
		}

		AlertDialog2 ad = new AlertDialog2(mActivity, (byte) 0);
		ad.setMessage(sb);
		ad.setCanceledOnTouchOutside(false);
		ad.setCancelable(false);
		ad.setIcon(R.mipmap.k_tips_32);
		ad.show();

		ad.setButton(2, getString(R.string.offline), new AlertDialog2.OnClickListenerOnce() {
			@Override
			public void onClickOnce(DialogInterface dialog, int which) {
				int _workingTimeStart = prefs.getInt("userProfile_workingTimeStart", 0);
				int _workingTimeEnd = prefs.getInt("userProfile_workingTimeEnd", 24 * 60);
				String dateTime = DateUtil.getCurDateStr("HH:mm:ss");
				String dateTimeArr[] = dateTime.split("\\:");
				int hour = Integer.parseInt(dateTimeArr[0]);
				int minute = Integer.parseInt(dateTimeArr[1]);
				int timeTotalMinute = hour * 60 + minute;
				if (timeTotalMinute >= _workingTimeStart && timeTotalMinute <= _workingTimeEnd) {
					// Offline login needs non-empty remembered credentials, which exist only if
					// "Remember" was checked at the last online login. The trimmed typed values
					// must then equal them exactly.
					if (!StringUtils.isEmpty(account) && !StringUtils.isEmpty(pwd) && etPwd.getEditText().getText().toString().trim().equals(pwd) && etAccount.getEditText().getText().toString().trim().equals(account)) {
						showToast(getString(R.string.login_offline_success));
						// After an offline success, the offline flag is set, product sync is
						// turned off and the offline counter is saved. Sale options, the local
						// database and the time-zone check then run before the sale screen opens.
						KFTConst.LOGIN_OFFLINE = true;
						prefs.put("OPEN_SYNC_PRODUCT", false).commit();
						int times = PreferenceManager.getInstance().getAppGlobalPrefs().getInt(KEY_OFFLINE_TIMES, 0);
						times++;
						PreferenceManager.getInstance().getAppGlobalPrefs().put(KEY_OFFLINE_TIMES, times).commit();

						setSaleOption();
						initDB();
						checkTime();
					} else {
						ToastUtil.getInstance().showToast(mActivity, getString(R.string.offline_use_last_account));
					}
				} else {
					nonWorkingTime(null, _workingTimeStart, _workingTimeEnd);
				}
			}
		});

		// Retry restarts the full button flow, including the permission check and the network
		// probe.
		ad.setButton(1, getString(R.string.retry), new AlertDialog2.OnClickListenerOnce() {
			@Override
			public void onClickOnce(DialogInterface dialog, int which) {
				login(null);
			}
		});

		ad.setButton(0, getString(R.string.cancel), new AlertDialog2.OnClickListenerOnce() {
			@Override
			public void onClickOnce(DialogInterface dialog, int which) {
				ad.dismiss();
			}
		});

		ad.styleButton(1);
		ad.styleButton(2);


	}

	/**
	 * Saves the login fields, sets login_isSwitchState so the server field stays hidden next time,
	 * and opens the database for the current server. Each server gets its own database and
	 * folders, named from a 16-character hash of the lowercased server.
	 */
	final void initDB() {
		// Credentials are stored only when "Remember" is checked; otherwise the earlier stored
		// values are left as they were.
		if (cbRmbPwd.isChecked()) {
			prefs.put("login_account", etAccount.getValue()).put("login_pwd", etPwd.getValue());
		}
		prefs.put("login_rmb", cbRmbPwd.isChecked()).put("login_isSwitchState", true).commit();

		// Closes the open LitePal helper so the next access opens the database chosen by initDb
		// below rather than the previous one.
		try {
			if (Connector.getWritableDatabase().isOpen()) Connector.clearLitePalOpenHelperInstance();
		} catch (Exception e) {
			Logger.e("connector", "db error:" + e.getMessage());
		}
		String localSite = prefs.getString("login_server", "");
		KFTApplication.getInstance().initLang();
		// Loads the settings row for this server; a new AppSettings keyed by the server is created
		// when none exists.
		appSettings = OrderDBHelper.getInstance().getAppSettings(localSite);
		if (appSettings == null) {
			appSettings = new AppSettings();
			appSettings.type = localSite;
		}
		String serverAndShopMD5 = new EncryptHelper().encrypt16(localSite.toLowerCase());

		int tmpUserId = prefs.getInt(KFTConst.PREFS_LOGIN_ID, 0);
		prefs.put("serverAndShopMD5", serverAndShopMD5).commit();
		// Example: a PREFS_LOGIN_ID of 42 gives the user folder "uid_42" under "store_<hash>"; a
		// missing id gives "uid_0".
		PathUtil.getInstance().initDirs("store" + "_" + serverAndShopMD5, "uid" + "_" + tmpUserId, CoreApp.getInstance());
		KFTApplication.getInstance().initDb(serverAndShopMD5, "");
	}


	/**
	 * Online login in mode 0, used by both the password path (null profile) and the scan
	 * confirmation (scanned profile).
	 */
	private void loginOnline(UserProfile userProfile) {
		login(userProfile, 0);
	}

	Subscription mLoginSubscription;

	/**
	 * Runs LoginCallback inside map() on the schedulers RxSchedulers supplies. A non-zero ErrData
	 * code is shown as a toast; code 0 continues to the time-zone check. The mode is 0 for account
	 * or scan logins and 1 from loginSuccessByCode.
	 */
	private void login(final UserProfile userProfile, final int loginMode) {
		mLoginDialog = LoadingDialog.showNew(mActivity, getString(R.string.logging), true);
		// Dismissing the loading dialog unsubscribes, which drops the result of a login still in
		// flight.
		mLoginDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				if (mLoginSubscription != null) {
					mLoginSubscription.unsubscribe();
				}
			}
		});
		String encryption = "";
		String strAccount = etAccount.getValue().trim();
		String strPwd = etPwd.getValue().trim();
		// LoginCallback logs in, stores the profile, opens the database and applies the sale options.
		mLoginSubscription = Observable.just("reqLogin")
				.map(new LoginCallback(this, userProfile, loginMode, encryption, strAccount, strPwd))
				.compose(RxSchedulers.applySchedulers()).subscribe(new RxSubscriber<ErrData>(mActivity) {
					@Override
					public void _onNext(ErrData result) {
						if (result.code != 0) {
							_onError(result.code, result.message);
							return;
						}
						checkTime();
					}

					@Override
					protected void _onError(int code, String message) {
						showToast(message);
					}
				});
	}


	/**
	 * An offline flag here only adds a toast; both cases still run the online LoginCallback with
	 * the given profile.
	 */
	@Override
	public void loginSuccess(UserProfile profile, boolean onLine) {
		if (!onLine) ToastUtil.getInstance().showToast(mActivity, R.string.login_offline_success);
		loginOnline(profile);
	}

	AppSettings appSettings;


	/**
	 * Copies server settings from SettingHelper into Conf and into the preference stores for the
	 * sale screens. Any exception is logged, and whatever was set before it stays.
	 */
	final void setSaleOption() {
		try {
			//初始化销售设置
			KFTApplication.getInstance().getSettings();
			//小票纸样式
			if (versionCode <= 188) {
				String ticketEscType = SettingHelper.getSettingValue("PosTicketEscType", "");
				PaperSize paperSize = PaperSize.ESC_80MM;
				if (!StringUtils.isEmpty(ticketEscType) && ticketEscType.equalsIgnoreCase("58MM")) {
					paperSize = PaperSize.ESC_58MM;
				}
				if (paperSize == PaperSize.ESC_58MM) {
					mConf.mPrintPageWidth = 58;
					mConf.mPrintAreaWidth = 420;
				} else {
					mConf.mPrintPageWidth = 80;
					mConf.mPrintAreaWidth = 560;
				}
			}

			//价格组
			mConf.mSaleEnablePriceGroup = SettingHelper.getSettingBoolean("EnableGroupPrice", false);
			// An empty DefaultPriceGroup falls back to the unit price group, the same as when
			// price groups are off.
			if (mConf.mSaleEnablePriceGroup) {
				mConf.mSaleOrderPriceGroup = SettingHelper.getSettingValue("DefaultPriceGroup", "");
				if (StringUtils.isEmpty(mConf.mSaleOrderPriceGroup)) {
					mConf.mSaleOrderPriceGroup = PackageUnit.Unit.getLabel();
				}
			} else {
				mConf.mSaleOrderPriceGroup = PackageUnit.Unit.getLabel();
			}

			//阶梯价格
			mConf.mSaleEnableHelixPrice = SettingHelper.getSettingBoolean("EnableHelixPrice", false);
			//是否显示促销折扣
			mConf.mSaleEnablePromoPriceDiscount = SettingHelper.getSettingBoolean("EnablePromoPriceDiscount", false);
			//包装
			String defaultSalePackageType = SettingHelper.getSettingValue("DefaultSalePackageType", "");
			// Conf stores the barcode type minus one. "box", "bigBag" and "bag" (any case) pick
			// their own unit setting, and any other non-empty value uses the unit type.
			if (!StringUtils.isEmpty(defaultSalePackageType)) {
				if (defaultSalePackageType.equalsIgnoreCase("box")) {
					mConf.mSaleOrderGuiGeType = BarcodeType.BOX - 1;
					mConf.mSaleOrderGuiGeCode = "BoxUnit";
					mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("BoxUnit", "");
				} else if (defaultSalePackageType.equalsIgnoreCase("bigBag")) {
					mConf.mSaleOrderGuiGeType = BarcodeType.BIG_BAG - 1;
					mConf.mSaleOrderGuiGeCode = "BigBagUnit";
					mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("BigBagUnit", "");
				} else if (defaultSalePackageType.equalsIgnoreCase("bag")) {
					mConf.mSaleOrderGuiGeType = BarcodeType.BAG - 1;
					mConf.mSaleOrderGuiGeCode = "BagUnit";
					mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("BagUnit", "");
				} else {
					mConf.mSaleOrderGuiGeType = BarcodeType.UNIT - 1;
					mConf.mSaleOrderGuiGeCode = "UnitUnit";
					mConf.mSaleOrderGuiGeName = SettingHelper.getSettingValue("UnitUnit", "");
				}
			} else {
				// With no default package type, the multiplier is forced to 1 and the unit name
				// defaults to "unit" when the server gives none.
				String strUnitUnit = SettingHelper.getSettingValue("UnitUnit", "");
				if (StringUtils.isEmpty(strUnitUnit)) strUnitUnit = "unit";
				mConf.mSaleOrderGuiGe = 1;
				mConf.mSaleOrderGuiGeType = BarcodeType.UNIT - 1;
				mConf.mSaleOrderGuiGeCode = "UnitUnit";
				mConf.mSaleOrderGuiGeName = strUnitUnit;
			}
			//销售类型
			mSaleType = SettingHelper.getSettingValue("SaleType", "");
			// An empty SaleType defaults to the retail label, so SALE_TYPE is never stored empty
			// from here.
			if (StringUtils.isEmpty(mSaleType)) mSaleType = ShopType.RETAIL.getLabel();

			prefs.put("SALE_TYPE", StringUtils.isEmpty(mSaleType) ? "" : mSaleType).commit();

			// These options are kept for jumpSaleMain, which passes them to the wholesale screen.
			int scanMultiple = mConf.mSaleOrderScanMultiple;
			mSaleMultiple = new SaleOptionBean(String.valueOf(scanMultiple), "x " + scanMultiple, String.valueOf(scanMultiple));
			mSaleGuiGe = new SaleOptionBean(mConf.mSaleOrderGuiGeCode, mConf.mSaleOrderGuiGeName, "1");

			String strSaleCurrency = "";
			// Retail and restaurant shops always sell in the base currency and skip over-sale
			// checks. Other shops keep their current currency type and verify over-sale when
			// SaleEnableOverSale is false.
			if (mSaleType.equalsIgnoreCase(ShopType.RETAIL.getLabel())
					|| mSaleType.equalsIgnoreCase(ShopType.RESTAURANT.getLabel())) {
				//零售或者餐饮为默认币种
				mConf.mSaleOrderCurrencyType = CurrencyType.BASE - 1;
				mConf.mSaleOrderCurrencyCode = "BaseCurrencyID";
				strSaleCurrency = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
				mConf.mSaleVerifyOverSale = false;
			} else {
				//是否允许超卖
				mConf.mSaleVerifyOverSale = !SettingHelper.getSettingBoolean("SaleEnableOverSale", true);
				int currencyType = mConf.mSaleOrderCurrencyType;
				if (currencyType == CurrencyType.BASE - 1) {
					strSaleCurrency = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
				} else if (currencyType == CurrencyType.SECOND - 1) {
					strSaleCurrency = SettingHelper.getSettingValue("SECOND_CURRENCY_JSON", "");
				} else if (currencyType == CurrencyType.THIRD - 1) {
					strSaleCurrency = SettingHelper.getSettingValue("THIRD_CURRENCY_JSON", "");
				}
			}

			// When the chosen currency has no JSON, a default bean is used and the type is reset
			// to base, so the type and the bean agree.
			if (!StringUtils.isEmpty(strSaleCurrency)) {
				saleCurrency = Json2Bean.getT(strSaleCurrency, CurrencyBean.class);
			} else {
				saleCurrency = SaleCurrency.getInstance().createCurrencyBean();
				mConf.mSaleOrderCurrencyType = CurrencyType.BASE - 1;
				mConf.mSaleOrderCurrencyCode = "BaseCurrencyID";
			}

			// The base rate is stored and parsed as a float, for example "6.5" gives 6.5f. Missing
			// or bad JSON skips these base fields silently.
			String strBaseCurrencyJson = SettingHelper.getSettingValue("BASE_CURRENCY_JSON", "");
			try {
				CurrencyBean currencyBean = Json2Bean.getT(strBaseCurrencyJson, CurrencyBean.class);
				appPrefs.put("AppBaseCurrencyRate", currencyBean.exchangeRate).commit();
				mConf.mSaleOrderCurrencyRelativeBaseRate = Float.parseFloat(currencyBean.exchangeRate);
				mConf.mSaleOrderBaseCurrency = currencyBean.name;
				mConf.mSaleOrderBaseCurrencyId = currencyBean.id;
				mConf.mSaleOrderBaseCurrencyDecimals = currencyBean.decimals;
			} catch (Exception e) {
			}

			mConf.mSaleOrderCurrencyId = saleCurrency.id;
			mConf.mSaleOrderCurrency = saleCurrency.name;
			mConf.mSaleOrderCurrencyDecimals = saleCurrency.decimals;
			// The currency code is recomputed from the final type, replacing the "BaseCurrencyID"
			// set earlier.
			mConf.mSaleOrderCurrencyCode = new CurrencyUnitUtils().getCurrencyName(mConf.mSaleOrderCurrencyType);

			mConf.mEnableBarcode3 = SettingHelper.getSettingBoolean("EnableColorSizeBarcode3", false);
			mConf.mEnableBarcode4 = SettingHelper.getSettingBoolean("EnableBagBarcode4", false);
			mConf.mEnableBarcode5 = SettingHelper.getSettingBoolean("EnableBigBagBarcode5", false);
			mConf.mEnableBarcode6 = SettingHelper.getSettingBoolean("EnableBoxBarcode6", false);
			mConf.mEnablePreciseSearch = SettingHelper.getSettingBoolean("EnablePreciseProductSearch", false);
			mConf.mEnableAddProduct = SettingHelper.getSettingBoolean("PosAddProduct", false);
			mConf.mSaleMergeSaleOrderDetail = SettingHelper.getSettingBoolean("MergeSaleOrderDetail", false);
			mConf.mPrintPictureMode = SettingHelper.getSettingBoolean("PosTicketPrintPictureMode", false);
			mConf.mUseOldRestaurant = SettingHelper.getSettingBoolean("useOldRestaurant", false);
			mConf.mSaleOrderDefaultReceiptType = SettingHelper.getSettingValue("DefaultReceptType", "");

			prefs.put("AUTO_IDENTIFY_PRINTER", SettingHelper.getSettingBoolean("AUTO_IDENTIFY_PRINTER", false))
					.remove("orderLastUploadTime")
					.commit();
			// Turns the saved PosSaleType label into its index; an empty or unknown label keeps
			// the NEW_RETAIL index. Conf.save() then persists all fields set above.
			mPosSaleType = appPrefs.getString("PosSaleType", SaleType.NEW_RETAIL.getLabel());
			int posSaleIndex = SaleType.NEW_RETAIL.getCode();
			if (!StringUtils.isEmpty(mPosSaleType)) {
				if (mPosSaleType.equalsIgnoreCase(SaleType.RETAIL.getLabel())) {
					posSaleIndex = SaleType.RETAIL.getCode();
				} else if (mPosSaleType.equalsIgnoreCase(SaleType.WHOLESALE.getLabel())) {
					posSaleIndex = SaleType.WHOLESALE.getCode();
				} else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_NUM_SALE.getLabel())) {
					posSaleIndex = SaleType.ART_NUM_SALE.getCode();
				} else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_PRICE_SALE.getLabel())) {
					posSaleIndex = SaleType.ART_PRICE_SALE.getCode();
				} else if (mPosSaleType.equalsIgnoreCase(SaleType.ONLY_PRICE_SALE.getLabel())) {
					posSaleIndex = SaleType.ONLY_PRICE_SALE.getCode();
				} else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_RETAIL.getLabel())) {
					posSaleIndex = SaleType.NEW_RETAIL.getCode();
				} else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_WHOLESALE.getLabel())) {
					posSaleIndex = SaleType.NEW_WHOLESALE.getCode();
				}
			}
			mConf.mPosSaleTypeIndex = posSaleIndex;
			mConf.save();

			// Copies the sale and base currency into appPrefs under the _v2 keys and into the
			// sale-global prefs; a failure here skips only this copying.
			try {
				appPrefs.put("SaleCurrencyID_v2", saleCurrency.id)
						.put("SaleCurrencyName_v2", saleCurrency.name)
						.put("SaleCurrencyDecimals_v2", saleCurrency.decimals)
						.put("SaleCurrencyCode_v2", saleCurrency.code);
				CurrencyBean baseCurrencyBean = Json2Bean.getT(strBaseCurrencyJson, CurrencyBean.class);
				appPrefs.put("BASE_CURRENCY_JSON", Json2Bean.toJsonFromBean(baseCurrencyBean))
						.put("baseCurrencyId", baseCurrencyBean.id).put("baseCurrencyName", baseCurrencyBean.name)
						.put("baseCurrencyCode", baseCurrencyBean.code).put("baseCurrencyDecimals", baseCurrencyBean.decimals);

				PreferenceManager.getInstance().getSaleGlobalPrefs().put("SaleCurrencyCode", saleCurrency.code)
						.put("SaleCurrencyID", saleCurrency.id).put("SaleCurrencyName", saleCurrency.name)
						.put("SaleCurrencyDecimals", saleCurrency.decimals).put("baseCurrencyCode", baseCurrencyBean.code)
						.put("baseCurrencyName", baseCurrencyBean.name).put("baseCurrencyDecimals", baseCurrencyBean.decimals)
						.put("baseCurrencyJson", Json2Bean.toJsonFromBean(baseCurrencyBean)).commit();
			} catch (Exception e) {
			}

			// A non-numeric DefaultTax throws here, and the outer catch then skips the remaining
			// currency and formatting setup.
			String defaultTax = SettingHelper.getSettingValue("DefaultTax", "0");
			appPrefs.put("DefaultTax", Float.parseFloat(defaultTax));
			appPrefs.put("EnablePreciseProductSearch", mConf.mEnablePreciseSearch).commit();

			//保存设置币种为账户默认币种
			KFTApplication.getInstance().getGlobalPrefs().put("SALE_CURRENCY_JSON", Json2Bean.toJsonFromBean(saleCurrency)).commit();

			// The thousands separator defaults to "," and is applied together with the sale
			// currency's name and decimals.
			String defaultThousandsSetting = SettingHelper.getSettingValue("PosDefaultThousands", ",");
			SaleCurrency.getInstance().setCurrency(mConf.mSaleOrderCurrency, mConf.mSaleOrderCurrencyDecimals, defaultThousandsSetting);
		} catch (Exception e) {
			Logger.e(TAG, "setSaleOption error:" + e.getMessage());
		}
	}

	/**
	 * Passes the Conf sale options to a sale screen as a Bundle. Example: a scan multiple of 2
	 * gives ("2", "x 2", "2"), and the currency carries its base rate as a string.
	 */
	private void saleAct(Class<?> mClass) {
		int scanMultiple = mConf.mSaleOrderScanMultiple;
		SaleOptionBean mSaleMultiple = new SaleOptionBean(String.valueOf(scanMultiple), "x " + scanMultiple, String.valueOf(scanMultiple));
		SaleOptionBean mSaleGuiGe = new SaleOptionBean(mConf.mSaleOrderGuiGeCode, mConf.mSaleOrderGuiGeName, "1");
		SaleOptionBean saleCurrency = new SaleOptionBean(mConf.mSaleOrderCurrencyCode, mConf.mSaleOrderCurrency, mConf.mSaleOrderCurrencyRelativeBaseRate + "");
		Bundle bundle = new Bundle();
		bundle.putSerializable("multiple", mSaleMultiple);
		bundle.putSerializable("guiGe", mSaleGuiGe);
		bundle.putSerializable("currency", saleCurrency);
		UIHelper.jumpActivityWithBundle(mActivity, mClass, bundle);
	}

	/**
	 * Forces the single-unit spec and saves it, for screens that sell by item number price or by
	 * price only.
	 */
	private void setDefaultSpecType() {
		KFTApplication.getInstance().getSettings();
		String strUnitUnit = SettingHelper.getSettingValue("UnitUnit", "");
		if (StringUtils.isEmpty(strUnitUnit)) strUnitUnit = "unit";
		mConf.mSaleOrderGuiGe = 1;
		mConf.mSaleOrderGuiGeType = BarcodeType.UNIT - 1;
		mConf.mSaleOrderGuiGeName = strUnitUnit;
		mConf.mSaleOrderGuiGeCode = "UnitUnit";
		mConf.save();
	}

	/**
	 * Both are built in setSaleOption and read only by the wholesale branch of jumpSaleMain.
	 */
	private SaleOptionBean mSaleMultiple;
	private SaleOptionBean mSaleGuiGe;
	UserProfile profileData;

	ErrData errData;
	LoadingDialog mLoginDialog;

	@Override
	public void loginFail(ErrData data) {
		ToastUtil.getInstance().showToast(mActivity, data);
	}

	/**
	 * Shows the allowed hours, formatted from start and end by DateUtil.toHHmm unless a message is
	 * given. Confirming closes the screen, so there is no login outside working hours.
	 */
	@Override
	public void nonWorkingTime(final String msg, final int start, final int end) {
		LoadingDialog.dismissInstance();
		final String date = StringUtils.isEmpty(msg) ? "【" + DateUtil.toHHmm(start) + "-" + DateUtil.toHHmm(end) + "】" : "【" + msg + "】";
		AlertDialog2.createWithButton(mActivity, getString(R.string.working_time_remind) + date, getText(R.string.confirm), new AlertDialog2.OnClickListenerOnce() {
			@Override
			public void onClickOnce(DialogInterface dialog, int which) {
				terminate(null);
			}
		}).show();
	}


	/**
	 * A code login continues through LoginCallback in mode 1.
	 */
	@Override
	public void loginSuccessByCode() {
		login(null, 1);
	}

	/**
	 * Turns off product sync for the offline session and hides the loading dialog.
	 */
	@Override
	public void offlineLogin() {
		prefs.put("OPEN_SYNC_PRODUCT", false).commit();
		LoadingDialog.dismissInstance();
	}

	@Override
	public void showToast(String msg) {
		ToastUtil.getInstance().showToast(mActivity, msg);
	}

	/**
	 * Set by setSaleOption and read by jumpSaleMain for the wholesale currency option.
	 */
	private CurrencyBean saleCurrency;

	SharePreferenceUtils prefs;
	SharePreferenceUtils appPrefs;

	private String mPosSaleType;
	private String mSaleType;

	private NetworkSpeedUtil mNetworkSpeedUtil;
	Conf mConf;

	private String versionName;
	private int versionCode;
	/**
	 * Created once, for the last display, when more than one display is present; onDestroy
	 * dismisses it.
	 */
	private PropagandaPresentation mFrontDisplay;

	//存在副屏时在副屏上显示 Presentation
	private void showFrontDisplay() {
		// Needs API 17 or above. The window type is a system alert, which is why initView asks for
		// overlay permission first. Failures are ignored and the login screen works without the
		// second display.
		try {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
				DisplayManager dm = (DisplayManager) getSystemService(DISPLAY_SERVICE);
				Display[] displays = dm.getDisplays();
				if (displays.length > 1 && mFrontDisplay == null) {
					Display display = displays[displays.length - 1];
					mFrontDisplay = new PropagandaPresentation(LoginActivity.this, display);
					mFrontDisplay.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
					mFrontDisplay.show();
					tvScreenInfo.append("、F " + display.getWidth() + "*" + display.getHeight());
				}
			}
		} catch (Exception e) {}
	}


	/**
	 * Handles two results. A denied overlay permission closes the screen, while a granted one
	 * shows the secondary display and requests storage. After date settings, login continues only
	 * if the device zone now matches the saved TIME_ZONE, which defaults to "GMT+08:00".
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQ_OVERLAY) {//OVERLAY
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				if (!Settings.canDrawOverlays(this)) {
					// SYSTEM_ALERT_WINDOW permission not granted...
					Toast.makeText(mActivity, getString(R.string.permission_denied), Toast.LENGTH_SHORT).show();
					terminate(null);
				} else {
					showFrontDisplay();
					checkPermissions();
				}
			}
		} else if (requestCode == REQ_DATE_SETTINGS) {
			String currentTimeZone = getTimeZone();
			String savedTimeZone = appPrefs.getString(KFTConst.TIME_ZONE, "GMT+08:00");
			if (currentTimeZone.equalsIgnoreCase(savedTimeZone)) {
				timeZoneIsOk();
			} else {
				showAlert(getString(R.string.please_set_time_zone) + " " + savedTimeZone);
			}
		}
	}


	/**
	 * Re-checks the working-hours window with the same inclusive minute rule as profile, and opens
	 * the sale screen only inside it.
	 */
	private void timeZoneIsOk() {
		int _workingTimeStart = prefs.getInt("userProfile_workingTimeStart", 0);
		int _workingTimeEnd = prefs.getInt("userProfile_workingTimeEnd", 24 * 60);
		String dateTime = DateUtil.getCurDateStr("HH:mm:ss");
		String dateTimeArr[] = dateTime.split("\\:");
		int hour = Integer.parseInt(dateTimeArr[0]);
		int minute = Integer.parseInt(dateTimeArr[1]);
		int timeTotalMinute = hour * 60 + minute;
		if (timeTotalMinute >= _workingTimeStart && timeTotalMinute <= _workingTimeEnd) {
			jumpSaleMain();
		} else {
			nonWorkingTime(null, _workingTimeStart, _workingTimeEnd);
		}
	}

	/**
	 * Opens the sale screen for the configured mode and then finishes this activity. The
	 * new-restaurant setting takes priority over PosSaleType.
	 */
	private void jumpSaleMain() {
		if (null == appPrefs) appPrefs = KFTApplication.getInstance().appPrefs();
		if (!ConfigManager.getInstance().isNewRestaurant()) {
			PreferenceManager.getInstance().getAppGlobalPrefs().remove("launch").commit();
			// The appPrefs value comes first; an empty value falls back to the server setting, and
			// if that is still empty, NEW_RETAIL is used.
			mPosSaleType = appPrefs.getString("PosSaleType", SaleType.NEW_RETAIL.getLabel());
			try {
				if (StringUtils.isEmpty(mPosSaleType)) {
					KFTApplication.getInstance().getSettings();
					mPosSaleType = SettingHelper.getSettingValue("PosSaleType", "");
				}
			} catch (Exception e) {
			}
			if (StringUtils.isEmpty(mPosSaleType)) {
				mPosSaleType = SaleType.NEW_RETAIL.getLabel();
			}
			if (mPosSaleType.equalsIgnoreCase(SaleType.WHOLESALE.getLabel())) {
				Bundle bundle = new Bundle();
				bundle.putSerializable("multiple", mSaleMultiple);
				bundle.putSerializable("guiGe", mSaleGuiGe);
				// The wholesale currency option takes the raw exchangeRate string from
				// saleCurrency, while saleAct uses the parsed rate from Conf.
				bundle.putSerializable("currency", new SaleOptionBean(mConf.mSaleOrderCurrencyCode, saleCurrency.name, saleCurrency.exchangeRate));
				UIHelper.jumpActivityWithBundle(mActivity, WholesaleActivity.class, bundle);
			} else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_NUM_SALE.getLabel())) {
				saleAct(SaleArtNumActivity.class);
			} else if (mPosSaleType.equalsIgnoreCase(SaleType.ART_PRICE_SALE.getLabel())) {
				setDefaultSpecType();
				saleAct(SaleArtPriceActivity.class);
			} else if (mPosSaleType.equalsIgnoreCase(SaleType.ONLY_PRICE_SALE.getLabel())) {
				setDefaultSpecType();
				saleAct(SaleOnlyPriceActivity.class);
			} else if (mPosSaleType.equalsIgnoreCase(SaleType.RESTAURANT_SALE.getLabel())) {
				UIHelper.jumpActivity(mActivity, HotelSaleActivity.class);
			} else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_RETAIL.getLabel())) {
				UIHelper.jumpActivity(mActivity, ScanSaleActivity.class);
			} else if (mPosSaleType.equalsIgnoreCase(SaleType.NEW_WHOLESALE.getLabel())) {
				Bundle bundle = new Bundle();
				bundle.putBoolean("wholesale", true);
				UIHelper.jumpActivityWithBundle(mActivity, ScanSaleActivity.class, bundle);
			} else { //零售
				// Any other label, for example plain retail, uses the classic screen with a forced
				// unit spec, and each field is saved individually.
				mConf.mSaleOrderGuiGeType = BarcodeType.UNIT - 1;
				mConf.mSaleOrderPriceGroup = PackageUnit.Unit.getLabel();
				mConf.mSaleOrderGuiGeCode = "UnitUnit";
				mConf.mSaleOrderGuiGeName = PackageUnit.Unit.getLabel();
				mConf.setSpInt("SALE_ORDER_GUI_GE_TYPE", mConf.mSaleOrderGuiGeType);
				mConf.setSpString("SALE_ORDER_PRICE_GROUP", mConf.mSaleOrderPriceGroup);
				mConf.setSpString("SALE_ORDER_GUI_GE_CODE", mConf.mSaleOrderGuiGeCode);
				mConf.setSpString("SALE_ORDER_GUI_GE_NAME", mConf.mSaleOrderGuiGeName);
				UIHelper.jumpActivity(mActivity, SaleActivity.class);
			}
		} else {
			//新餐饮
			String restaurantType = ConfigManager.getInstance().getRestaurantType();
			// Fast mode is chosen only when the restaurant type is "Fast" in any case; any other
			// value opens the table screen.
			AConst.MEAL_FAST = true;
			if (restaurantType.equalsIgnoreCase("Fast")) {
				AConst.MEAL_FAST = true;
			} else {
				AConst.MEAL_FAST = false;
			}
			// Stores "launch" as "meal" with the mode; afterViewInit removes "launch" when this
			// screen appears again.
			PreferenceManager.getInstance().getAppGlobalPrefs().put("launch", "meal").put("MealFast", AConst.MEAL_FAST).commit();
			if (AConst.MEAL_FAST) {
				UIHelper.jumpActivity(mActivity, MealActivity.class);
			} else {
				UIHelper.jumpActivity(mActivity, TableActivity.class);
			}
		}
		// The dialog is dismissed only while the activity is not finishing, and the reference is
		// cleared either way.
		if (mDialog != null && isLiving(mActivity)) mDialog.dismiss();
		mDialog = null;
		terminate(null);
	}

	/**
	 * Returns false for a null activity or one that is finishing, logging which case applied.
	 */
	private boolean isLiving(Activity activity) {
		if (null == activity) {
			Log.d("wisely", "activity == null");
			return false;
		}
		if (!activity.isFinishing()) {
			return true;
		} else {
			Log.d("wisely", "activity is finishing");
			return false;
		}
	}

	private BaseDialog mDialog;

	/**
	 * Stops the speed timer and the QR task, and removes every posted runnable so polling and
	 * token resets stop firing. It then dismisses the presentation and unsubscribes any login in
	 * progress.
	 */
	@Override
	protected void onDestroy() {
		if (mNetworkSpeedUtil != null) {
			mNetworkSpeedUtil.timerCancel();
		}
		cancelAsyncTask();
		if (mHandler != null) {
			mHandler.removeCallbacksAndMessages(null);
		}
		mTokenCallback = null;
		mHandler = null;

		if (mFrontDisplay != null) {
			mFrontDisplay.dismiss();
			mFrontDisplay = null;
		}

		prefs = null;
		mSaleMultiple = null;
		mSaleGuiGe = null;
		mConf = null;
		saleCurrency = null;
		mDialog = null;
		appSettings = null;
		mLoginDialog = null;
		if (mLoginSubscription != null) mLoginSubscription.unsubscribe();
		mLoginSubscription = null;
		errData = null;
		profileData = null;
		appPrefs = null;

		try {
			// Only a check started with prompting holds UpdateUtils resources that need releasing.
			if (mIsPrompt)
				UpdateUtils.init(mActivity).release();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	private Runnable mTokenCallback;
	/**
	 * Every scan poll, token reset and delayed toast is posted here on the main looper.
	 */
	private Handler mHandler = new Handler(Looper.getMainLooper());

	/**
	 * Formats whole-hour offsets with two digits. Examples: 8 gives "GMT+08:00", 10 gives
	 * "GMT+10:00", 0 gives "GMT+00:00" through the first branch, and -5 gives "GMT-05:00".
	 */
	final String getTimeZone(int timeZoneInt) {
		StringBuilder sb = new StringBuilder();
		sb.append("GMT");
		if (timeZoneInt >= 0) {
			sb.append("+");
			if (timeZoneInt < 10) {
				sb.append("0").append(timeZoneInt).append(":00");
			} else {
				sb.append(timeZoneInt).append(":00");
			}
		} else if (timeZoneInt == 0) {
			sb.append("+00:00");
		} else {
			sb.append("-");
			timeZoneInt = Math.abs(timeZoneInt);
			if (timeZoneInt < 10) {
				sb.append("0").append(timeZoneInt).append(":00");
			} else {
				sb.append(timeZoneInt).append(":00");
			}
		}
		return sb.toString();
	}

	/**
	 * Back sends the task to the background instead of finishing the login screen.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			moveTaskToBack(false);
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}


	/**
	 * Describes the device's current offset, including daylight saving, in the same format as
	 * getTimeZone(int).
	 */
	static public String getTimeZone() {
		// Integer division truncates toward zero, so +5:30 (19800000 ms) gives 5 and "GMT+05:00",
		// and -3:30 gives -3 and "GMT-03:00".
		int tz = TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 3600000;
		String result;
		if (tz > 0) {
			String strTz = tz > 9 ? String.valueOf(tz) : ("0" + tz);
			result = "GMT" + "+" + strTz + ":00";
		} else if (tz == 0) {
			result = "GMT" + "+00:00";
		} else {
			String strTz = -tz > 9 ? String.valueOf(-tz) : ("0" + (-tz));
			result = "GMT" + "-" + strTz + ":00";
		}
		return result;
	}

	/**
	 * Routes each request code to its follow-up; every branch except a denial on REQ_STORAGE or
	 * REQ_STORAGE_2 also calls the super method.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQ_STORAGE_11) {
			if (ActivityCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED ||
					ContextCompat.checkSelfPermission(LoginActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_granted_storage));
				ActivityCompat.requestPermissions(mActivity, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE}, REQ_STORAGE);
			}
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (requestCode == REQ_STORAGE) {
			// Any denied result stops with a toast; an empty result array skips the loop and the
			// login continues.
			for (int granted : grantResults) {
				if (granted == PackageManager.PERMISSION_DENIED) {
					ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_granted_storage));
					return;
				}
			}
			handleLogin();
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (requestCode == REQ_STORAGE_2) {
			for (int granted : grantResults) {
				if (granted == PackageManager.PERMISSION_DENIED) {
					ToastUtil.getInstance().showToast(mActivity, getString(R.string.not_granted_storage));
					return;
				}
			}
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (requestCode == PER_SET_TIME_ZONE) {
			// Applies the saved zone without looking at the grant result.
			setTimeZone(appPrefs.getString(KFTConst.TIME_ZONE, "GMT+08:00"));
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else if (requestCode == PERMISSIONS_REQ_FOREGROUND_SERVICE) {
			// Reached from the checkVersion permission request, because it shares code 1001; the
			// download opens as forced whatever was granted.
			downloadApk("https://download.example/download/pos.apk", true);
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		} else {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
	}


	/**
	 * Tries the label as given, for example "GMT+08:00". If AlarmManager throws, it retries with
	 * the region ID from getTimeZoneStr, and a second failure propagates to the caller.
	 */
	public void setTimeZone(String timezoneid) {
		try {
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.setTimeZone(timezoneid);
		} catch (Exception e) {
			String zone = getTimeZoneStr(timezoneid);
			Log.e("ZONE", "time6=" + zone);
			AlarmManager am = (AlarmManager) getSystemService(ALARM_SERVICE);
			am.setTimeZone(zone);
		}
	}

	/**
	 * Filled in afterViewInit before any probe runs.
	 */
	String pingHost = null;

	/**
	 * Restores the three fields written by onSaveInstanceState and selects each one's text, so
	 * typing replaces it.
	 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		if (savedInstanceState != null) {
			etServer.setValue(savedInstanceState.getString("url"));
			etServer.getEditText().setSelection(0, etServer.getValue().length());
			etAccount.setValue(savedInstanceState.getString("username"));
			etAccount.getEditText().setSelection(0, etAccount.getValue().length());
			etPwd.setValue(savedInstanceState.getString("pwd"));
			etPwd.getEditText().setSelection(0, etPwd.getValue().length());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		if (null == prefs) prefs = KFTApplication.getInstance().getGlobalPrefs();
		outState.putString("url", etServer.getValue());
		outState.putString("username", etAccount.getValue());
		outState.putString("pwd", etPwd.getValue());
	}

	/**
	 * With a saved server, focus goes to the account field with its text selected; otherwise to
	 * the server field.
	 */
	void setCursorPosition() {
		if (!StringUtils.isEmpty(prefs.getString("login_server", null))) {
			etAccount.requestFocus();
			etAccount.getEditText().setSelection(0, etAccount.getValue().length());
		} else {
			etServer.requestFocus();
		}
	}

	/**
	 * The server field and the reinstall button always share one visibility.
	 */
	void showOrHideServer(boolean isShow) {
		int visible;
		if (isShow) {
			visible = View.VISIBLE;
		} else {
			visible = View.GONE;
		}
		etServer.setVisibility(visible);
		btnReinstall.setVisibility(visible);
	}

	//显示提示信息界面的方法
	@Override
	public void showAlert(String msg) {
		// Confirming any alert presses login again, so the whole flow is retried, for example
		// after the device time zone is corrected.
		AlertDialog2.createWithButton(mActivity, msg, getText(R.string.confirm), new AlertDialog2.OnClickListenerOnce() {
			@Override
			public void onClickOnce(DialogInterface dialog, int which) {
				btnLogin.performClick();
			}
		}).show();
	}

	private String checkUrl(String url) {
		if (!StringUtils.isEmpty(url)) {
			return url.toLowerCase().replace(" ", "").replace("https://", "").replace("http://", "");
		}
		return "";
	}

	/**
	 * A null setting is skipped; nothing here commits the put.
	 */
	final void addPrefsV2(String key, SystemSettingBoolean systemSettingBoolean) {
		if (systemSettingBoolean != null) {
			appPrefs.put(key, systemSettingBoolean.value);
		}
	}


	/**
	 * Opens a language list at 30% of the screen width. A pick saves "locale" to "APP_GLOBAL" and
	 * recreates the activity, where initView reads it back; below API 11 the screen is just
	 * closed.
	 */
	@OnClick(R.id.tv_lang_text)
	public void selectLanguage(View view) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
		final View langView = LayoutInflater.from(mActivity).inflate(R.layout.popup_language, null);
		builder.setView(langView);
		final AlertDialog langDialog = builder.create();
		langDialog.show();
		Window window = langDialog.getWindow();
		Display display = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = (int) (display.getWidth() * 0.3);
		window.setGravity(Gravity.CENTER);
		window.setAttributes(params);

		LangAdapter mAdapter = new LangAdapter(mActivity);
		ListView listView = (ListView) langView.findViewById(R.id.listView);
		listView.setOnItemClickListener((parent, view1, position, id) -> {
			langDialog.dismiss();
			LangBean currLang = mAdapter.getItem(position);
			ivLangIcon.setImageResource(currLang.IconId);
			tvLangText.setText(currLang.Text);

			SharePreferenceUtils prefs = new SharePreferenceUtils(mActivity, "APP_GLOBAL");
			prefs.put("locale", currLang.Locale).commit();
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				mActivity.recreate();
			} else {
				terminate(null);
			}
		});
		listView.setAdapter(mAdapter);
	}


	public String[] loginParam(String param) {
		String[] login = param.split("@");
		login[1] = login[1].trim().toLowerCase().replace("https://", "");
		return login;
	}

}
