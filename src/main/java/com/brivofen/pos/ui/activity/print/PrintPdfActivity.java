/*
 * Shows a PDF by loading the bundled pdf_index.html asset with the document URL appended as its
 * query string, then lets the user share or print what that page renders. Sharing captures the
 * whole rendered WebView as a bitmap, cuts it into pieces no taller than 1.4 times their width,
 * and writes each piece as an A4 page of a PDF in the Download folder. That file is then sent;
 * otherwise the WebView goes to the system print service. printByShare, read from the shared
 * A4_PRINT_BY_SHARE preference and flipped by PrintPdfToggleShareListener, picks the path.
 * pageLoaded, set by PrintPdfWebViewClient, holds both paths back until a page has finished
 * loading.
 */
package com.brivofen.pos.ui.activity.print;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.print.PrintAttributes;
import android.print.PrintDocumentAdapter;
import android.print.PrintManager;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.webkit.WebView;

import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.global.CoreConst;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.global.KFTApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.HashMap;

public class PrintPdfActivity extends AppCompatActivity {
    MyWebView webView;
    private String url;
    AppCompatActivity activity;
    /**
     * Written by PrintPdfWebViewClient: false from the start of each load until it finishes;
     * shareOrPrint only proceeds when it is true.
     */
    boolean pageLoaded;
    private Bitmap bitmap;
    /**
     * Selects PDF sharing when true and system printing when false; saved by
     * PrintPdfToggleShareListener.
     */
    boolean printByShare;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = this;

        //	绘制整个页面，以便截取完整内容
        try {
            // Must run before the layout creates the WebView, since the switch only affects
            // WebViews created afterwards; it lets draw() paint the off-screen parts needed for
            // the capture.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                WebView.enableSlowWholeDocumentDraw();
            }
        } catch (Exception e) {
        }

        setContentView(R.layout.act_print);

        SharePreferenceUtils prefs = KFTApplication.getInstance().getGlobalPrefs();
        // A missing preference means sharing; PrintA4Activity reads and writes the same key.
        printByShare = prefs.getBoolean("A4_PRINT_BY_SHARE", true);
        findViewById(R.id.tv_sysPrint).setOnClickListener(new PrintPdfToggleShareListener(this, prefs));
        findViewById(R.id.iv_back).setOnClickListener(new PrintPdfBackListener(this));
        findViewById(R.id.tv_print_a4).setOnClickListener(new PrintPdfShareListener(this));

        Intent intent = getIntent();
        if (intent != null) {
            url = intent.getStringExtra("url");
        }

        // An empty or absent url extra closes the screen before any loading starts.
        if (StringUtils.isEmpty(url)) {
            ToastUtil.getInstance().showToast(activity, "no url");
            finish();
            return;
        }

        webView = (MyWebView) findViewById(R.id.webView);

        // The client is attached before loading, so the first onPageStarted/onPageFinished pair
        // already updates pageLoaded.
        webView.setWebViewClient(new PrintPdfWebViewClient(this));

        String pdfUrl = url;

        // Stored auth token from the APP_GLOBAL preferences, empty when none is saved, sent as
        // X-Auth-Token.
        String token = new SharePreferenceUtils(CoreApp.getInstance(), "APP_GLOBAL").getString(CoreConst.PREFS_AUTH_TOKEN, "");

        HashMap<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("X-Auth-Token", token);
        // The target URL is appended after '?' as it is, with no encoding; the header map goes
        // with this request for the local asset page.
        webView.loadUrl("file:///android_asset/pdf_index.html?" + pdfUrl, extraHeaders);
    }

    /**
     * 根据webView的内容打印
     */
    private void print() {
        // Left null below KitKat, which leads to the not-supported toast.
        PrintManager printManager = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            try {
                printManager = (PrintManager) getSystemService(Context.PRINT_SERVICE);
                // Printing uses an adapter built from the page the WebView currently displays.
                PrintDocumentAdapter printAdapter = webView.createPrintDocumentAdapter();
                PrintAttributes.Builder builder = new PrintAttributes.Builder();
                builder.setMediaSize(PrintAttributes.MediaSize.ISO_A4);
                // Asks for A4 at 300 by 300 dpi, in colour, with no minimum margins.
                builder.setResolution(new PrintAttributes.Resolution("id", "print", 300, 300));
                builder.setColorMode(PrintAttributes.COLOR_MODE_COLOR);
                builder.setMinMargins(PrintAttributes.Margins.NO_MARGINS);
                PrintAttributes attributes = builder.build();
                printManager.print("print_job", printAdapter, attributes);
            } catch (Exception e) {
                // An exception after the service lookup leaves printManager set, so only this
                // message appears.
                ToastUtil.getInstance().showToast(activity, e.getMessage());
            }
        }

        if (printManager == null) {
            ToastUtil.getInstance().showToast(activity, getString(R.string.print_not_supported));
        }
    }

    /**
     * Handler for the print button: only a toast while loading, otherwise a shared PDF or print()
     * depending on printByShare.
     */
    final void shareOrPrint() {
        if (pageLoaded) {
            try {
                if (printByShare) {
                    // Capture size equals the full scroll range; e.g. 800 by 2000 pixels in
                    // RGB_565 takes 3.2 MB. A zero range makes createBitmap throw, which ends as a
                    // toast.
                    bitmap = Bitmap.createBitmap(webView.horizontalScrollRange(),
                            webView.verticalScrollRange(), Bitmap.Config.RGB_565);
                    Canvas bigCanvas = new Canvas(bitmap);
                    webView.draw(bigCanvas); //将 webView 上的内容画到bigCanvas上

                    // A fixed path is reused each time, and the stream opened below truncates any
                    // earlier file.
                    File pdfFile = new File(Environment.getExternalStorageDirectory(), "/Download/print_a4.pdf");
                    Document document = new Document(PageSize.A4, 0, 0, 0, 0);
                    // Any failure while creating the file or writer is printed and rethrown, so it
                    // reaches the outer toast.
                    try {
                        pdfFile.createNewFile();
                        PdfWriter.getInstance(document, new FileOutputStream(pdfFile.getPath()));
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                        throw e;
                    } catch (IOException e) {
                        e.printStackTrace();
                        throw e;
                    } catch (DocumentException e) {
                        e.printStackTrace();
                        throw e;
                    }
                    // The document must be open before images are added; the finally below closes
                    // it even when slicing fails.
                    document.open();
                    try {
                    // 高宽比不超过1.4时，整张图片缩放到A4大小插入
                    if (bitmap.getHeight() * 1.0f / (bitmap.getWidth()) <= 1.4f) {
                        ByteArrayOutputStream bos = new ByteArrayOutputStream();
                        // The quality argument has no effect for lossless PNG.
                        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);// 将图片压缩到流中
                        byte[] bs = bos.toByteArray();
                        try {
                            Image image = Image.getInstance(bs);
                            // Keeps the aspect ratio while fitting inside the A4 page size.
                            image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                            document.add((Element) image);
                        } catch (DocumentException e) {
                            e.printStackTrace();
                        } catch (MalformedURLException e) {
                            e.printStackTrace();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    } else {
                        // 高宽比超过1.4时，按宽度的1.4倍高度分割图片，插入多张图片
                        float rate = 1.4f;
                        // For an 800 by 2000 capture, useHeight is 1120 and size is ceil(2000 /
                        // 1120) = 2: one slice from 0 with height 1120 and a last slice from 1120
                        // with height 880.
                        float useHeight =
                                (bitmap.getWidth()) * rate;
                        int size =
                                (int) Math.ceil((bitmap.getHeight()) / useHeight);
                        for (int i = 0; i < size; i++) {
                            Bitmap cutBimp;
                            if (i == size - 1) {
                                // The last slice covers only the rows left after the full slices,
                                // so the crop never runs past the bitmap bottom.
                                cutBimp = Bitmap.createBitmap(bitmap, 0, (int)
                                        useHeight *
                                                i, bitmap.getWidth(), (int) (bitmap
                                        .getHeight() - (size - 1)
                                        * useHeight));
                            } else {
                                cutBimp = Bitmap.createBitmap(bitmap, 0, (int)
                                        useHeight *
                                                i, bitmap.getWidth(), (int) useHeight);
                            }
                            ByteArrayOutputStream bos = new ByteArrayOutputStream();
                            cutBimp.compress(Bitmap.CompressFormat
                                    .PNG, 100, bos);// 将图片压缩到流中
                            byte[] bs = bos.toByteArray();
                            try {
                                Image image = Image.getInstance(bs);
                                image.scaleToFit(PageSize.A4.getWidth(), PageSize.A4.getHeight());
                                document.add((Element) image);
                            } catch (DocumentException e) {
                                e.printStackTrace();
                            } catch (MalformedURLException e) {
                                e.printStackTrace();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            // Frees each slice's pixels as soon as its PNG bytes exist.
                            cutBimp.recycle();
                        }
                    }
                    } finally {
                        // Closing the document finishes the PDF before the existence check below.
                        document.close();
                    }
                    if (pdfFile.exists()) {
                        String filePath = pdfFile.getPath();
                        Intent share = new Intent(Intent.ACTION_SEND);
                        Uri uri;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            uri = FileProvider.getUriForFile(this, getPackageName() + ".fileProvider", new File(filePath));
                            // 给目标应用一个临时授权
                            share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        } else {
                            uri = Uri.fromFile(new File(filePath));
                        }
                        share.setDataAndType(uri, "*/*");//此处可发送多种文件
                        share.putExtra(Intent.EXTRA_STREAM, uri);
                        // When no app can handle the send, ActivityNotFoundException is thrown and
                        // reported by the outer catch.
                        this.startActivity(share);
                    } else {
                        ToastUtil.getInstance().showToast(activity, "文件不存在");
                    }
                } else {
                    print();
                }
            } catch (Exception e) {
                // Every failure, including a rethrown file error, ends here as a toast with the
                // exception message.
                ToastUtil.getInstance().showToast(activity, e.getMessage());
            }
        } else {
            ToastUtil.getInstance().showToast(activity, "页面加载中");
        }
    }
}
