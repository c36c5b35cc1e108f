/*
 * Hosts a WebView that loads a URL from the launching intent with an X-Auth-Token header; for
 * invoice pages (type 2) it adds printing of the order's PDF to a USB receipt printer. Printing
 * runs as a chain: print or a matched link calls printPdfFromUrl, which either prints a cached
 * file or starts PdfDownloadTask. The task's result reaches printPdf, which starts PdfPrintTask on
 * a worker thread or opens the printer settings screen. progressDialog and progressText are shared
 * by every step, so they must exist before the chain starts. When printer settings return OK, the
 * USB connection is retried.
 */
package com.brivofen.pos.ui.activity.web;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.printer.usb.PrinterHelper;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.setting.PrinterManagerActivity;
import com.brivofen.pos.ui.activity.print.PrintPdfActivity;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@Deprecated
public class WebActivity extends BaseActivity {

	@BindView(R.id.toolbar)
	Toolbar mToolbar;
	@BindView(R.id.webView)
	WebView mWebView;
	@BindView(R.id.progressBar)
	ProgressBar mProgressBar;
	@BindView(R.id.iv_close)
	ImageView ivClose;
	@BindView(R.id.iv_back)
	ImageView ivBack;
	@BindView(R.id.tv_title)
	TextView tvTitle;
	@BindView(R.id.tv_print)
	TextView tvPrint;
	/**
	 * Starts as a placeholder and is replaced by each title TitleChromeClient receives.
	 */
	String title = "name";
	/**
	 * progressText and progressDialog are created by createProgressDialog and read by the download
	 * and print runnables, so they must be set before printing starts.
	 */
	TextView progressText;
	Dialog progressDialog;
	private String url;
	private String baseUrl;
	private SharePreferenceUtils globalPrefs;
	private SharePreferenceUtils appPrefs;
	private Context baseContext;
	// 页面类型: 1 附加token, 2 发票打印
	int type;
	/**
	 * From the intent, 0 when absent; print does nothing for 0, and both the cached file name and
	 * the link match in PrintWebViewClient use it.
	 */
	long saleOrderId;

	String TAG = WebActivity.class.getName();


	//---------------------------------USB打印机-------------------------------------
	PrinterHelper printer = null;
	/**
	 * Stays null unless connectUsbPrinter finds the saved device; printPdf treats null as not
	 * connected.
	 */
	UsbDevice usbDevice = null;
	/**
	 * Request code for the printer settings screen; onActivityResult reconnects only for this code
	 * with RESULT_OK.
	 */
	private int requestCode = 1;

	@Override
	protected void attachBaseContext(Context newBase) {
		this.baseContext = newBase;
		super.attachBaseContext(newBase);
	}

	@Override
	public int getLayoutId() {
		return R.layout.activity_web;
	}

	@Override
	protected void initView() {
		// Reads url, type and saleOrderId from the intent, configures the WebView and loads the
		// page; for type 2 it also shows the print button and tries to connect the saved USB
		// printer before loading.
		Intent intent = getIntent();
		if (intent != null) {
			url = intent.getStringExtra("url");
			type = intent.getIntExtra("type", 0);
			saleOrderId = intent.getLongExtra("saleOrderId", 0);
		}
		baseUrl = "https://" + KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
		tvTitle.setText(url);
		tvPrint.setVisibility(View.GONE);
		globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
		appPrefs = KFTApplication.getInstance().appPrefs();
		WebSettings mWebSettings = mWebView.getSettings();
		// 设置webView基本支持

		// 设置可以支持缩放
		mWebSettings.setSupportZoom(true);
		// 设置出现缩放工具
		mWebSettings.setBuiltInZoomControls(true);
		//支持javascript
		mWebSettings.setJavaScriptEnabled(true);
		mWebSettings.setLoadWithOverviewMode(true);
		mWebSettings.setUseWideViewPort(true);
		mWebSettings.setDomStorageEnabled(true);
		// LOAD_NO_CACHE makes every load fetch from the network instead of reusing cached copies.
		mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);

		mWebView.setWebViewClient(new PrintWebViewClient(this));
		mWebView.setWebChromeClient(new TitleChromeClient(this));
		ivBack.setOnClickListener(new GoBackClickListener(this));
		ivClose.setOnClickListener(new CloseClickListener(this));
		String loadUrl = url;
		// Type 1 appends the token extra as a hash route: base URL U with token T loads
		// U/#/token/T.
		if (type == 1) {
			loadUrl = url + "/#/token/" + intent.getStringExtra("token");
		} else if (type == 2) {
			tvPrint.setText(R.string.hu_bill_print);
			tvPrint.setVisibility(View.VISIBLE);
			tvPrint.setEnabled(true);
			// printer must exist before connectUsbPrinter calls methods on it; for other types it
			// stays null.
			printer = new PrinterHelper(this, permissionHandler);

			connectUsbPrinter();
		}
		// The auth token is read from the APP_GLOBAL preferences and sent as X-Auth-Token; loadUrl
		// applies these headers to this first request only, not to later navigations inside the
		// page.
		String authToken = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL").getString(CoreConst.PREFS_AUTH_TOKEN, "");

		Map<String, String> additionalHttpHeaders = new HashMap<>();
		additionalHttpHeaders.put("X-Auth-Token", authToken);
		mWebView.loadUrl(loadUrl, additionalHttpHeaders);
	}

	@OnClick(R.id.tv_print)
	public void print(View view) {
		// Ignores a rapid second tap, then, only for a positive saleOrderId, opens a fresh dialog
		// and prints the PDF at baseUrl/be/statics/resources/szamlazzHu/pdf/<id>.pdf.
		if (FastDoubleClickUtil.isFastDoubleClick()) {
			return;
		}
		if (saleOrderId > 0) {
			// Each tap builds a new dialog, replacing whatever progressDialog held before.
			createProgressDialog();
			String url = baseUrl + "/be/statics/resources/szamlazzHu/pdf/" + saleOrderId + ".pdf";
			if (!StringUtils.isEmpty(url)) {
				url.endsWith(saleOrderId + ".pdf");
			}
			printPdfFromUrl(url);
		}
	}

	@OnClick(R.id.tv_print_a4)
	public void printWeb(View view) {
		// Opens PrintPdfActivity; the view binding attaches this to tv_print_a4.
		UIHelper.jumpActivity(mActivity, PrintPdfActivity.class);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a successful return from the printer settings screen opened by printPdf triggers a
		// reconnect.
		if (resultCode == RESULT_OK && requestCode == this.requestCode) {
			connectUsbPrinter();
		}
	}

	private void connectUsbPrinter() {
		// PRINT_KEY1 is split on slashes, taking field 2 as vendor id and field 1 as product id:
		// a/1234/5678 gives product 1234 and vendor 5678. A missing key, too few fields or a
		// non-numeric part throws and is swallowed, leaving usbDevice unchanged.
		String permanentDevice = globalPrefs.getString("PRINT_KEY1", "");
		try {
			String[] deviceInfo = permanentDevice.split("/");
			int deviceVendorId = Integer.parseInt(deviceInfo[2]);
			int deviceProductId = Integer.parseInt(deviceInfo[1]);
			usbDevice = printer.findDevice(deviceVendorId, deviceProductId);
			if (usbDevice != null) {
				// connect is called straight after requestPermission, within the same call.
				printer.requestPermission(usbDevice);
				printer.connect(usbDevice);
			}
		} catch (Exception e) {
		}
	}

	//------------------PDF-----------------------
	private PdfDownloadTask downloadTask;

	void printPdfFromUrl(String url) {
		// Invoices are stored as <external storage>/<package>/sza/<saleOrderId>.pdf, and an
		// existing file is printed instead of downloading again, so each order's PDF is fetched
		// once; the file name comes from saleOrderId, not from url.
		String savePath = Environment.getExternalStorageDirectory().getAbsolutePath();
		File saleDir = new File(savePath, "/" + getPackageName() + "/sza/");
		if (!saleDir.exists()) {
			saleDir.mkdirs();
		}
		String filePath = saleDir.getAbsolutePath() + "/" + saleOrderId + ".pdf";
		File pdfFile = new File(filePath);
		// Links matched by PrintWebViewClient arrive here without going through print, so the
		// dialog may not exist yet.
		if (progressDialog == null || progressText == null) {
			createProgressDialog();
		}
		if (pdfFile.exists()) {
			progressText.setText("正在打印...");
			progressDialog.show();
			printPdf(pdfFile);
		} else {
			progressText.setText("发票检查中...");
			progressDialog.show();
			downloadTask = new PdfDownloadTask(this);
			// The argument order is path then URL, as PdfDownloadTask.downloadPdf reads them.
			downloadTask.execute(new String[]{filePath, url});
		}
	}

	private void createProgressDialog() {
		// Builds, without showing it, a centered wrap-content dialog from dialog_hu_print, and
		// keeps its progress TextView in progressText for the status runnables.
		progressDialog = new Dialog(mActivity, R.style.StandardDialog);
		progressDialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
		progressDialog.getWindow().setGravity(Gravity.CENTER);
		View contentView = mActivity.getLayoutInflater().inflate(R.layout.dialog_hu_print, null);
		progressDialog.setContentView(contentView);
		progressText = (TextView) contentView.findViewById(R.id.progress);
	}

	//  PDF 打印, 安卓版本5.0以上才支持
	void printPdf(File pdf) {
		// With a connected printer, printing moves to a new thread running PdfPrintTask, which
		// closes the dialog itself. Otherwise the dialog closes here and the printer settings
		// screen opens with switchPrint true, its result returning to onActivityResult under
		// requestCode.
		if (printer != null && usbDevice != null) {
			new Thread(new PdfPrintTask(this, pdf)).start();
		} else {
			progressDialog.dismiss();
			Bundle bundle = new Bundle();
			bundle.putBoolean("switchPrint", true);
			UIHelper.jumpActivityWithBundleForResult(mActivity, PrinterManagerActivity.class, bundle, requestCode);
		}
	}

	//------------------PDF打印--------------------------------

	@SuppressLint("HandlerLeak")
	private final Handler permissionHandler = new PermissionMessageHandler(this);

	//---------------------------------USB打印机-------------------------------------

	@Override
	protected void setToolbar(Toolbar toolbar, boolean isHome, String title) {
		// Applies a white title when one is given and, for home screens, a white-tinted back icon
		// whose clicks go to ToolbarBackListener.
		if (toolbar != null) {
			if (title != null) {
				toolbar.setTitle(title);
				toolbar.setTitleTextColor(Color.WHITE);
			}
			if (isHome) {
				Drawable backIcon = getResources().getDrawable(R.mipmap.ic_md_back);
				int iconTintColor = Color.WHITE;
				backIcon = getTintedDrawable(backIcon, iconTintColor);
				toolbar.setNavigationIcon(backIcon);
				setSupportActionBar(toolbar);
				// The navigation listener is set after setSupportActionBar, which installs its own
				// navigation handler on the toolbar, and getSupportActionBar is non-null only
				// after that call.
				toolbar.setNavigationOnClickListener(new ToolbarBackListener(this));
				getSupportActionBar().setDisplayHomeAsUpEnabled(true);
			}
		}
	}

	@Override
	protected void onBeforeSetContentView() {
		// requestWindowFeature only works before content is set, which is why this runs in the
		// pre-content hook; the window is also made fullscreen.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onBeforeSetContentView();
	}

	@Override
	protected void onDestroy() {
		// View references are dropped before the base teardown, so view callbacks that check
		// mToolbar or mProgressBar skip their work afterwards.
		mWebView = null;
		mToolbar = null;
		mProgressBar = null;
		ivBack = null;
		ivClose = null;
		tvTitle = null;
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// For back, super is never called, so the default back action does not also run; history
		// is walked first, and otherwise terminate(null) closes the screen.
		if ((keyCode == KeyEvent.KEYCODE_BACK)) {
			if (mWebView.canGoBack()) {
				mWebView.goBack();
				return false;
			} else {        //webview.canGoBack()返回true为有上网页，false为没有上一页
				terminate(null);
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
