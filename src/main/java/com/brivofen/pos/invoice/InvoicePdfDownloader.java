/*
 * Downloads an invoice PDF into a per-server, per-device folder on external storage and reports
 * the outcome to DownloadHandler as what codes. downloadFile reuses a file that already exists;
 * otherwise it shows a progress dialog and enqueues an OkHttp request, and PdfDownloadCallback
 * writes the file on a worker thread. The handler then shares or prints the file according to
 * fileAction, while subclasses supply requestInvoice and cancelInvoice.
 */
package com.brivofen.pos.invoice;

import android.app.Activity;
import android.app.Dialog;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.fiscal.FiscalType;

import java.io.File;

import okhttp3.OkHttpClient;

public class InvoicePdfDownloader {

    public InvoicePdfDownloader(RequestSubscriptions por,
                                Activity activity, ByteSink sink) {
        client = por;
        this.activity = activity;
        printerProfile = sink;
        serverHost = KFTApplication.getInstance().getGlobalPrefs()
                .getString("login_server", "host").replace(".", "-");
    }


    protected RequestSubscriptions client;
    /**
     * Field initializers run before the constructor body, so this "host" is always replaced by the
     * constructor's value.
     */
    private String serverHost = "host";


    // when set, requestInvoice downloads a fixed sample document
    protected boolean loading = false;
    protected Activity activity;
    protected ByteSink printerProfile;
    Dialog progressDialog;
    ProgressBar progressBar;
    TextView progressText;
    /**
     * Built during construction with the no-argument Handler constructor, so this object must be
     * created on a thread that has a Looper, and its messages are handled on that thread.
     */
    Handler handler = new DownloadHandler(this);
    // 1 shares the downloaded file, any other value prints it
    protected int fileAction = 1;
    protected int deviceType;


    /**
     * getPackageInfo throws when the package is absent; the catch leaves packageInfo null, which
     * yields false.
     */
    boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            packageInfo = activity.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public final void setDeviceType(int deviceType) {
        this.deviceType = deviceType;
    }


    /**
     * Does nothing here; TaxInvoiceLoader overrides this method and requestInvoice.
     */
    public void cancelInvoice(Activity activity, long posId, String taxNo, Dialog dialog, SubmitResultListener  listener) {
    }

    public void requestInvoice(AppCompatActivity activity, long taxNo) {
    }

    public final void downloadFile(AppCompatActivity activity, String url,
                                      String fileName) {
        String deviceFolder = "pr";
        // Only FISCAL_CL devices use the "chl" folder; every other deviceType uses "pr".
        if(deviceType == FiscalType.FISCAL_CL.getCode()){
            deviceFolder = "chl";
        }
        String filePath = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // For example, serverHost "10-0-0-5" on a FISCAL_CL device gives <external
        // storage>/<package>/invoice/10-0-0-5/chl/ as the folder for the named file.
        File file = new File(filePath, "/" + activity.getPackageName() + "/invoice/" + serverHost+"/"+deviceFolder+"/");
        if (!file.exists()) {
            file.mkdirs();
        }
        final String absolutePath = file.getAbsolutePath() + "/" + fileName;
        File target = new File(absolutePath);
        // An existing file counts as already downloaded: what=0 is queued with its path, and no
        // dialog is shown and no request is made.
        if (target.exists()) {
            Message message = new Message();
            message.what = 0;
            message.obj = target.getPath();
            handler.sendMessage(message);
            return;
        }

        progressDialog = new Dialog(activity, R.style.StandardDialog);

        progressDialog.getWindow().setLayout(
                DensityUtil
                        .dip2px(activity, 250),
                LayoutParams.WRAP_CONTENT);
        progressDialog.getWindow().setGravity(Gravity.CENTER);

        View mHuPrintView;
        mHuPrintView = activity.getLayoutInflater().inflate(
                R.layout.dialog_hu_print, null);
        progressDialog.setContentView(mHuPrintView);

        progressBar = (ProgressBar) mHuPrintView.findViewById(R.id.progressBar);
        progressText = (TextView) mHuPrintView.findViewById(R.id.progress);

        // A successful download posts what=0 and a failed one what=2; either dismisses this dialog.
        progressDialog.show();

        okhttp3.Request request = new okhttp3.Request.Builder().url(url).get()
                .build();

        final Handler loHandler=handler;

        // enqueue runs the callback on an OkHttp worker thread, which is why results come back as
        // Handler messages instead of direct UI calls.
        OkHttpClient okHttpClient = new OkHttpClient();

        okHttpClient.newCall(request).enqueue(new PdfDownloadCallback(this, target, loHandler));
    }
}
