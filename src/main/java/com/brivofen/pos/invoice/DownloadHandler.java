/*
 * Turns download results posted by InvoicePdfDownloader and its OkHttp callback into UI work on
 * the handler's Looper thread, using the owner's dialog, progress bar, activity and fileAction. A
 * finished file is either shared through a send intent or handed to PdfPrintTask in an Rx chain
 * whose subscription joins the owner's client.
 */
package com.brivofen.pos.invoice;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;

import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

import java.io.File;

/**
 * what=1 sets the progress bar from arg1. what=0 carries the finished file path in obj and
 * dismisses the progress dialog. what=2, a failed download, dismisses it and says so.
 */
final class DownloadHandler extends Handler {
    final InvoicePdfDownloader owner;

    DownloadHandler(InvoicePdfDownloader taxInvoiceLoader) {
        owner = taxInvoiceLoader;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1) {
            // progressBar and progressDialog stay null until downloadFile first builds the dialog,
            // and a cached file posts what=0 before that step, hence the null checks.
            if (owner.progressBar != null) {
                owner.progressBar.setProgress(message.arg1);
            }
        } else if (message.what == 2) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            ToastUtil.getInstance().showToast(owner.activity, R.string.downloadFailed);
        } else if (message.what == 0) {
            if (owner.progressDialog != null) {
                owner.progressDialog.dismiss();
            }
            if (owner.fileAction == 1) {
                String absolutePath = (String) message.obj;
                Activity activity = owner.activity;
                Uri uri;
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    uri = FileProvider.getUriForFile(activity, activity
                            .getPackageName() + ".fileProvider", new File(absolutePath));
                } else {
                    uri = Uri.fromFile(new File(absolutePath));
                }
                Intent intent;
                try {
                    intent = new Intent();
                    if (owner.isPackageInstalled("epson.print")) {
                        intent.setPackage("epson.print");
                        intent.setClassName("epson.print",
                                "epson.print.ActivityDocsPrintPreview");
                        intent.setType("application/pdf");
                    } else {
                        intent.setDataAndType(uri, "*/*");
                    }
                    // 发送文件., 此处其实相当于调用android系统自带收发功能，有安装qq/微信的用户可调到qq/微信实现数据发送
                    intent.putExtra(Intent.EXTRA_STREAM, uri);
                    intent.setAction(Intent.ACTION_SEND);
                    intent.addCategory(Intent.CATEGORY_DEFAULT);
                    // The read grant lets the receiver open the content URI; NEW_TASK is required
                    // because the intent is started from the base context rather than from the
                    // activity.
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.getBaseContext().startActivity(intent);
                } catch (Exception e) {
                    ToastUtil
                            .getInstance()
                            .showToast(
                                    activity,
                                    activity.getString(R.string.check_plugin_installed)
                                            + e.getMessage());
                }
            } else {
                // just emits a single value, which PdfPrintTask ignores, so its map step prints
                // the file once; PrintErrorCallback only reports errors.
                File file = new File((String) message.obj);
                owner.client.add(rx.Observable.just((Object) "print").map(new PdfPrintTask(owner, file)).compose(RxSchedulers.<Object>ioToMain()).subscribe(new PrintErrorCallback(owner, owner.activity, owner.activity)));
            }
        }
    }
}
