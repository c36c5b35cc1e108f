/*
 * Shows the SII e-boleta site in a WebView and prints a receipt PDF, whose URL comes from the
 * "EBoletaPdf" preference, on a USB printer. downloadOrPrintPdf reuses a cached file or starts
 * DownloadAndPrintTask, and printPdfFile starts PdfPrintTask on a new thread when a device is
 * connected, or opens PrinterManagerActivity. The USB connection is rebuilt from the "PRINT_KEY1"
 * preference in onResume and whenever that screen returns RESULT_OK under printerRequestCode.
 * printBitmap sends printer bytes for one bitmap in chunks of at most 2048 bytes.
 */
package com.brivofen.pos2.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.pdf.PdfRenderer;
import android.hardware.usb.UsbDevice;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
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

import com.torravo.util.ByteConverter;
import com.brivofen.core.BaseActivity;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.ui.activity.setting.PrinterManagerActivity;
import com.brivofen.printer.BitmapPrintUtils;
import com.brivofen.printer.PrinterCommands;
import com.brivofen.pos.ui.activity.print.MyWebView;
import com.printer.usb.PrinterHelper;

import java.io.File;
import java.util.Vector;

public class SIIWebActivity extends BaseActivity {
    String                    logTag    = "SIIWebActivity";
    @BindView(R.id.webView)
    MyWebView mWebView;
    @BindView(R.id.progressBar)
    ProgressBar               mProgressBar;
    @BindView(R.id.iv_close)
    ImageView                 ivClose;
    @BindView(R.id.iv_back)
    ImageView                 ivBack;
    @BindView(R.id.iv_print)
    ImageView                 ivPrint;
    @BindView(R.id.tv_title)
    TextView                  tvTitle;

    @BindView(R.id.webView2)
    WebView                   mWebView2;

    /**
     * Used both to start PrinterManagerActivity and to recognise its result in onActivityResult.
     */
    private int               printerRequestCode = 1;

    /**
     * Created in initView with the handler below, reconnected by reconnectPrinter and closed in
     * onDestroy.
     */
    PrinterHelper printer            = null;
    /**
     * Target of every write; printPdfFile only prints while this and printer are both non-null.
     */
    UsbDevice                 usbDevice          = null;

    TextView statusText;

    SharePreferenceUtils      prefs;

    String pdfUrl = "";

    DownloadAndPrintTask downloadTask;

    Dialog progressDialog;

    boolean firstLoad = true;

    @Override
    public int getLayoutId() {
        return R.layout.activity_web_sii;
    }

    @Override
    protected void initView() {
        prefs = KFTApplication.getInstance().getGlobalPrefs();
        ivBack.setOnClickListener(new BackClickListener(this));
        ivClose.setOnClickListener(this::terminate);

        pdfUrl = prefs.getString("EBoletaPdf", "");
        ivPrint.setVisibility(StringUtils.isEmpty(pdfUrl) ? View.GONE : View.VISIBLE);
        ivPrint.setOnClickListener(new PrintInvoiceClickListener(this));

        findViewById(R.id.iv_down).setOnClickListener(new ReloadClickListener(this));

        WebSettings setting = mWebView.getSettings();
        setting.setSupportZoom(true);
        setting.setBuiltInZoomControls(false);
        setting.setJavaScriptEnabled(true);
        setting.setLoadWithOverviewMode(true);
        setting.setUseWideViewPort(true);
        setting.setDomStorageEnabled(true);
        // LOAD_NO_CACHE makes each load of the site come from the network rather than from the
        // cache.
        setting.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // The second WebView may load file URLs, and pages loaded from them may reach other file
        // and web origins.
        WebSettings settings2 = mWebView2.getSettings();
        settings2.setJavaScriptEnabled(true);
        settings2.setAllowFileAccess(true);
        settings2.setAllowFileAccessFromFileURLs(true);
        settings2.setAllowUniversalAccessFromFileURLs(true);

        mWebView.setWebViewClient(new InvoiceWebViewClient(this));
        mWebView.loadUrl("https://eboleta.sii.cl");

        // handler is a field initializer, so it already exists here even though it is declared
        // further down.
        printer = new PrinterHelper(this, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK && requestCode == printerRequestCode) {
            reconnectPrinter();
        }
    }

    void reconnectPrinter() {
            // The preference is split on '/', and the third and second parts are parsed as the two
            // ints for findDevice; for example "a/12/34" calls findDevice(34, 12).
            String port = prefs.getString("PRINT_KEY1", "");
            // Too few parts or non-numeric text throws before usbDevice is assigned, and the empty
            // catch keeps the previous device; an empty preference splits into one part and stops
            // here.
            try {
                String[] v = port.split("/");
                        usbDevice = printer.findDevice(Integer.parseInt(v[2]), Integer.parseInt(v[1]));
                // When findDevice returns null, usbDevice becomes null and the current connection
                // is left as it is.
                if (usbDevice != null) {
                    printer.close();
                    printer.connect(usbDevice);
                }
            } catch (Exception e) {
            }
    }

    /**
     * A null bitmap sends nothing, not even the init bytes; otherwise the init and status commands
     * go first, then the converted image.
     */
    static void printBitmap(SIIWebActivity activity, Bitmap bitmap) {
        byte[] initCmd = PrinterCommands.getInitBytes();
        byte[] setupCmd = PrinterCommands.getStatusBytes();
        if (bitmap != null) {
            activity.printer.write(initCmd, activity.usbDevice);
            activity.printer.write(setupCmd, activity.usbDevice);
            byte[] imageData = BitmapPrintUtils.toPrintBytes(bitmap, 500);
            // Send the image in chunks of 2048 bytes
            Vector<Byte> vector = new Vector<>();
            // Example: 5000 image bytes go out as writes of 2048 and 2048 inside the loop, then
            // 904 after it.
            for (int i = 0; i < imageData.length; i++) {
                if (vector.size() >= 2048) {
                    activity.printer.write(ByteConverter.toByteArray(vector), activity.usbDevice);
                    vector.clear();
                }
                vector.add(Byte.valueOf(imageData[i]));
            }
            // Flushes the last partial chunk; without it up to 2048 trailing bytes would never be
            // written.
            if (!vector.isEmpty()) {
                activity.printer.write(ByteConverter.toByteArray(vector), activity.usbDevice);
            }
        }
    }

    // Downloads the PDF into external storage when it is not cached yet, otherwise prints it
    static void downloadOrPrintPdf(SIIWebActivity activity, String url) {
        // Files are cached under the external storage root in <package name>/eboleta/, created on
        // first use.
        String absolutePath = Environment.getExternalStorageDirectory().getAbsolutePath();
        File folder = new File(absolutePath, "/" + activity.getPackageName() + "/eboleta/");
        if (!folder.exists()) {
            folder.mkdirs();
        }
        // The file name is the text between the last '/' and the last '?', e.g. ".../x/b.pdf?k=1"
        // gives "b.pdf". Without a '?' after its last '/', the rest of the URL is used.
        int nameStart = url.lastIndexOf("/") + 1;
        int nameEnd = url.lastIndexOf("?");
        String fileName = url.substring(nameStart, nameEnd < nameStart ? url.length() : nameEnd);
        String filePath = folder.getAbsolutePath() + "/" + fileName;
        File pdfFile = new File(filePath);
        // Expects statusText and progressDialog to be set already; both paths show the dialog, and
        // printPdfFile dismisses it when no printer is connected.
        if (!pdfFile.exists()) {
            activity.statusText.setText("PDF\u4e0b\u8f7d\u4e2d...");
            activity.progressDialog.show();
            activity.downloadTask = new DownloadAndPrintTask(activity);
            activity.downloadTask.execute(new String[]{pdfFile.getAbsolutePath(), url});
            return;
        }
        activity.statusText.setText("\u6b63\u5728\u6253\u5370...");
        activity.progressDialog.show();
        activity.printPdfFile(pdfFile);
    }

    /**
     * The PDF is printed off the UI thread; without both printer and device the dialog is closed
     * and printer setup opens with printerRequestCode.
     */
    final void printPdfFile(File file) {
        if (printer != null && usbDevice != null) {
            new Thread(new PdfPrintTask(this, file)).start();
        } else {
            progressDialog.dismiss();
            Bundle bundle = new Bundle();
            bundle.putBoolean("switchPrint", true);
            UIHelper.jumpActivityWithBundleForResult(mActivity, PrinterManagerActivity.class, bundle, printerRequestCode);
        }
    }

    /**
     * Clears firstLoad and always returns false.
     */
    static boolean clearFirstLoad(SIIWebActivity activity) {
        activity.firstLoad = false;
        return false;
    }

    ParcelFileDescriptor pdfDescriptor;
    PdfRenderer pdfRenderer;

    @SuppressLint("HandlerLeak")
    private final Handler handler = new PermissionHandler(this);

    @Override
    protected void onBeforeSetContentView() {
        // Removes the title bar and sets full screen before any content view exists, since Android
        // rejects window features requested after that.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onBeforeSetContentView();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back sends the whole task to the background instead of finishing the activity, and
        // returning true stops the default back handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            moveTaskToBack(true);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reconnects each time the activity returns to the foreground, so a printer attached while
        // it was away is picked up.
        reconnectPrinter();
    }

    @Override
    protected void onDestroy() {
        if (printer != null) {
            printer.close();
        }
        super.onDestroy();
    }
}
