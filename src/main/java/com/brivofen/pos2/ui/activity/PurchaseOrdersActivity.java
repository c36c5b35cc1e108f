/*
 * Prints product labels and receipt bitmaps from a screen that hosts a purchase-order list
 * fragment, a search and scan input, and printer controls. At setup, the saved printer type
 * chooses the printer. A network printer is reached through a PrinterConnection whose events
 * arrive on wifiHandler. Otherwise a USB printer is reconnected from a saved device entry.
 * loadOrderDetails reads the copy count and runs LabelPrintTask off the main thread;
 * buildLabelCommands turns one product into a ZPL label, and printBitmap streams a rendered image
 * to the USB printer. The printingInProgress flag keeps connection attempts from overlapping until
 * dismissProgress clears it, and onDestroy closes whichever printer was opened.
 */
package com.brivofen.pos2.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDevice;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.brivofen.core.BaseActivity;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.label.GfaBitmapEncoder;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.label.zpl.PrinterCommandBuilder;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReqParam;
import com.brivofen.pos.config.PrinterType;
import com.brivofen.pos.db.product.Product;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos2.bean.PurchaseOrder;
import com.brivofen.pos2.bean.PurchaseOrderDetail;
import com.brivofen.pos2.ui.fragment.PurchaseOrdersFragment;
import com.brivofen.printer.BitmapPrintUtils;
import com.brivofen.printer.PrinterCommands;
import com.brivofen.widget.ClearEditText;
import com.torravo.util.ByteConverter;
import com.zennora.printer.PrinterConnection;
import com.printer.usb.PrinterHelper;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Vector;
import rx.Observable;

public class PurchaseOrdersActivity extends BaseActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_des)
    TextView tvDes;
    @BindView(R.id.iv_search)
    ImageView ivSearch;
    @BindView(R.id.et)
    EditText et;
    @BindView(R.id.iv_select)
    ImageView ivSelect;
    @BindView(R.id.et_multiple)
    ClearEditText etMultiple;
    @BindView(R.id.tv_wifi_printer)
    TextView tvWifiPrinter;
    @BindView(R.id.et_ip)
    EditText etIp;
    @BindView(R.id.et_port)
    EditText etPort;
    @BindView(R.id.tv_wifi_conn)
    TextView tvWifiConn;
    PurchaseOrdersFragment purchaseOrdersFragment;
    /**
     * Read in initView; reconnectSavedPrinter looks up the saved USB device under PRINT_KEY3 here.
     */
    private SharePreferenceUtils globalPrefs;   //共享配置
    /**
     * App preferences holding the printer type and the network printer address and port.
     */
    SharePreferenceUtils appPrefs;
    String wifiPrinterIp;
    int wifiPrinterPort;
    /**
     * 0 when idle, 1 while a network connect attempt is pending; connectWifiPrinter sets it and
     * dismissProgress clears it.
     */
    int printingInProgress;
    TitleHelper printerHelper;
    /**
     * Compared against PrinterType constants minus one; only the WIFI_PRINTER value selects the
     * network path, and any other value uses USB.
     */
    int printerType;
    List<PurchaseOrderDetail> purchaseOrderDetails;
    /**
     * Matched in onActivityResult to reconnect the USB printer after a successful result.
     */
    private final int REQUEST_CODE = 1;
    /**
     * Decodes a bitmap from the app's assets; returns null when the file cannot be opened, since
     * the IOException is only logged.
     */
    final Bitmap loadAssetBitmap(String filename) {
        AssetManager assetManager = getResources().getAssets();
        Bitmap bitmap = null;
        try {
            InputStream is = assetManager.open(filename);
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
    /**
     * Builds one ZPL label for a product: a title bitmap, the price lines, the pack/weight line
     * and a Code 128 barcode, then the copy count. Offsets are relative to top; with top = 0 the
     * price sits at y 60, the promo line at 110, the pack line at 145 and the barcode at 185.
     */
    final PrinterCommandBuilder buildLabelCommands(Product product, String commodity_currency, int top, int left, int copies) {
        // Barcode content falls back to the product number when the first barcode is empty.
        String ean = product.barcode1;
        if (StringUtils.isEmpty(ean)) {
            ean = product.productNumber;
        }
        double packing = product.packingDb;
        // A non-positive pack size becomes 1, so the divisions below never divide by zero and the
        // pack branch is always reached when weight and volume are both unset.
        if (packing <= 0) {
            packing = 1;
        }
        double unitWeight = product.unitWeight;
        double unitVolume = product.unitVolume;
        String priceLine2 = "";
        String unitPriceLine = "";
        if (unitWeight > 0) {
            // Weights under one kilogram print in grams, so 0.25 becomes 250g; the per-kilogram
            // price divides by the raw weight, so a price of 500 gives 1KG=2000.
            if (unitWeight < 1) {
                priceLine2 += "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitWeight * 1000, 3)) + "g";
            } else {
                priceLine2 += "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitWeight, 3)) + "Kg";
            }
            unitPriceLine = "1KG=" + SaleCurrency.getInstance().formatAmount(product.unitPrice / unitWeight);
        } else if (unitVolume > 0) {
            priceLine2 += "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(unitVolume, 3)) + "L";
            unitPriceLine = "1L=" + SaleCurrency.getInstance().formatAmount(product.unitPrice / unitVolume);
        } else if (packing > 0) {
            priceLine2 += "Tomeg:" + MoneyFormat.formatDouble(MoneyFormat.formatDigit(packing, 3)) + "DB";
            unitPriceLine = "1DB=" + SaleCurrency.getInstance().formatAmount(product.unitPrice / packing);
        }

        //Price Section:
        String priceLine;
        String priceLine1 = "";

        double price = product.unitPrice;
        double promoPrice = product.promoPrice;
        String startDate = product.promoStartDate;
        String endDate = product.promoEndDate;
        boolean hasPromotion = false;
        // A promotion counts only with a positive promo price and both dates present, and only
        // when both dates begin with the same fixed prefix or DateUtil.getDisparityHours reports a
        // positive hour difference from start to end.
        hasPromotion = promoPrice > 0 && !StringUtils.isEmpty(endDate) && !StringUtils.isEmpty(startDate) &&
                ((startDate.startsWith("2000-01-01") && endDate.startsWith("2000-01-01")) || DateUtil.getDisparityHours(startDate, endDate) > 0);
        if (!hasPromotion) {
            // The regular price uses MoneyFormat plus the caller's currency string, while the
            // promo lines format through SaleCurrency instead.
            priceLine = "Fogy ar:" + MoneyFormat.formatDouble(price) + commodity_currency;
        } else {
            priceLine = "Akcios ar:" + SaleCurrency.getInstance().formatAmount(promoPrice);
            // Characters 2 to 9 of each date give a two-digit year, month and day joined with
            // dots, which needs both dates to be at least ten characters long.
            String fDate = startDate.substring(2, 10).replace("-", ".") + "-" + endDate.substring(2, 10).replace("-", ".");
            priceLine1 = fDate + " Fogy ar:" + SaleCurrency.getInstance().formatAmount(product.unitPrice);
        }
        PrinterCommandBuilder printerCommandBuilder = new PrinterCommandBuilder();
        printerCommandBuilder.setCharset("UTF-8");
        // Opens the ZPL format; every later field is placed absolutely from top and left.
        printerCommandBuilder.append("^XA^FO0," + top + ")");//Start format
        String name = TitleHelper.productTitle(product, KFTApplication.getInstance().getShowTitleMode());
        if (!StringUtils.isEmpty(name)) {
            // The title is drawn into a 570 by 160 bitmap and sent as a graphic, not as printer
            // text.
            ReceiptBuilder receiptBuilder2 = new ReceiptBuilder(570, 160);
            // Titles over 45 characters are split once: the first 45 go on one line and the rest,
            // whatever its length, on the next.
            if (name.length() > 45) {
                receiptBuilder2.addTextOfSize(name.substring(0, 45), 22);
                name = name.substring(45);
            }
            receiptBuilder2.addTextOfSize(name, 22);
            receiptBuilder2.addTextOfSize("", 5);
            Bitmap bitmap2 = receiptBuilder2.getBitmap();
            GfaBitmapEncoder gfaBitmapEncoder = new GfaBitmapEncoder(mActivity);
            // Encoding runs uncompressed with a threshold of 70; if it throws, the label is still
            // built, just without its title.
            gfaBitmapEncoder.disableCompression();
            gfaBitmapEncoder.setThreshold(70);
            try {
                String s2 = gfaBitmapEncoder.encodeBitmap(bitmap2);
                printerCommandBuilder.append(s2);
            } catch (Exception e2) {
                e2.printStackTrace();
            }
        }
        top += 5;
        // The main price uses a 60-high, 50-wide font; the optional promo line and the pack line
        // use 35 by 35.
        printerCommandBuilder.append("^FO" + left + "," + (top + 55) + "^A0N,60,50^FD" + priceLine + "^FS");
        if (!StringUtils.isEmpty(priceLine1)) {
            printerCommandBuilder.append("^FO" + left + "," + (top + 105) + "^A0N,35,35^FD" + priceLine1 + "^FS");
        }

        //Packing/Weight/Volume
        printerCommandBuilder.append("^FO" + left + "," + (top + 140) + "^A0N,35,35^FD" + priceLine2 + "  " + unitPriceLine + "^FS");

        //Barcode
        top += 180;
        // Code 128 barcode with module width 2, bar height 70 and the human-readable text printed
        // below it.
        printerCommandBuilder.append("^FO" + left + "," + top + "^BY2,2,50^BCN,70,Y,N,N^FD" + ean + "^FS");

        //printer copies
        printerCommandBuilder.append("^PQ" + copies);
        // The format closes after ^PQ, so the copy count applies to the whole label.
        printerCommandBuilder.append("^XZ");
        return printerCommandBuilder;
    }

    PrinterConnection wifiPrinter;
    @SuppressLint("HandlerLeak")
    final Handler wifiHandler = new PrinterMessageHandler(this);

    /**
     * A connection attempt ended (connected, failed or dropped): the next connectWifiPrinter may
     * try again.
     */
    final void dismissProgress() {
        printingInProgress = 0;
    }

    /**
     * Skips the call while printingInProgress is 1, so repeated taps start at most one attempt at
     * a time.
     */
    final void connectWifiPrinter() {
        try {
            if (printingInProgress == 0) {
                printingInProgress = 1;
                wifiPrinter.connect(wifiPrinterIp, wifiPrinterPort);
            }
        } catch (Exception e) {

        }
    }

    /**
     * Sends the init and status bytes, then the image converted at width 500, all to the current
     * USB device; a null bitmap sends nothing at all.
     */
    static void printBitmap(PurchaseOrdersActivity activity, Bitmap bitmap) {
        byte[] initCommand = PrinterCommands.getInitBytes();
        byte[] setupCommand = PrinterCommands.getStatusBytes();
        if (bitmap != null) {
            activity.usbPrinter.write(initCommand, activity.usbDevice);
            activity.usbPrinter.write(setupCommand, activity.usbDevice);
            byte[] imageData = BitmapPrintUtils.toPrintBytes(bitmap, 500);
            // send the image in chunks of 2048 bytes
            Vector<Byte> chunk = new Vector<>();
            // A chunk is flushed before the byte that would make it 2049 long, so a 5000-byte
            // image goes out as 2048, 2048 and 904 bytes.
            for (int i = 0; i < imageData.length; i++) {
                if (chunk.size() >= 2048) {
                    activity.usbPrinter.write(ByteConverter.toArray(chunk), activity.usbDevice);
                    chunk.clear();
                }
                chunk.add(imageData[i]);
            }
            if (!chunk.isEmpty()) {
                activity.usbPrinter.write(ByteConverter.toArray(chunk), activity.usbDevice);
                chunk.clear();
            }
            // feed paper and cut
            activity.usbPrinter.write(new byte[]{27, 74, 48, 29, 86, 66, 1}, activity.usbDevice);
        }
    }

    static void loadOrderDetails(PurchaseOrdersActivity activity, PurchaseOrder order) {
        ReqParam param = new ReqParam();
        param.id = order.id;
        param.size = 9999;
        String multiple = activity.etMultiple.getText().toString();
        // An empty copy field means one copy; any other text must parse as an integer.
        int copies = Integer.parseInt(StringUtils.isEmpty(multiple) ? "1" : multiple);
        // LabelPrintTask runs through the ioMain transformer and its result goes to
        // NoOpResponseCallback; the subscription is registered with mRxManager.
        activity.mRxManager.add(Observable.just("details").map(new LabelPrintTask(activity, param, copies)).compose(RxSchedulers.ioMain())
                .subscribe(new NoOpResponseCallback(activity, activity.mActivity)));
    }


    public WifiPollThread wifiPollThread;
    /**
     * Created in initView only for the USB printer type, otherwise it stays null.
     */
    PrinterHelper usbPrinter = null;
    UsbDevice usbDevice = null;
    @SuppressLint("HandlerLeak")
    private final Handler usbHandler = new PermissionMessageHandler(this);

    /**
     * Rebuilds the USB connection from the PRINT_KEY3 entry, read as slash-separated parts: part 2
     * is parsed as p and part 1 as v for findDevice.
     */
    private void reconnectSavedPrinter() {
        String key3 = globalPrefs.getString("PRINT_KEY3", "");
        // A missing entry or too few parts makes indexing or parsing throw; the exception is
        // caught and no connection is made.
        try {
            String[] items = key3.split("/");
            int p = Integer.parseInt(items[2]);
            int v = Integer.parseInt(items[1]);
            usbDevice = usbPrinter.findDevice(p, v);
            if (usbDevice != null) {
                // Any earlier connection is closed before the found device is connected.
                usbPrinter.close();
                usbPrinter.connect(usbDevice);
            }
        } catch (Exception e) {

        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_purchase_orders;
    }

    @Override
    protected void initView() {
        btnBack.setOnClickListener(this::terminate);
        purchaseOrdersFragment = PurchaseOrdersFragment.newInstance("");
        purchaseOrdersFragment.setUserVisibleHint(true);
        getSupportFragmentManager().beginTransaction().add(R.id.container, purchaseOrdersFragment).commit();
        purchaseOrdersFragment.setListener(new PrintConfirmListener(this));

        ivSearch.setOnClickListener(new SearchClickListener(this));
        et.setOnEditorActionListener(new ScanInputCallback(this));

        // Preferences must load before the printer type and the address are read below.
        globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
        appPrefs = KFTApplication.getInstance().appPrefs();

        printerType = appPrefs.getInt("UsePrinterType",
                PrinterType.USB - 1);
        wifiPrinterIp = appPrefs.getString("WifiPrinterIP", "192.168.0.1");
        wifiPrinterPort = appPrefs.getInt("WifiPrinterPort", 9100);

        etIp.setText(wifiPrinterIp);
        etPort.setText("" + wifiPrinterPort);

        tvWifiConn.setOnClickListener(new DisconnectClickListener(this));
        tvWifiPrinter.setOnClickListener(new PrinterTypeToggleListener(this));
        etIp.setOnEditorActionListener(new WifiIpSaveListener(this));
        etPort.setOnEditorActionListener(new WifiPortSaveListener(this));

        // The network fields start hidden and are shown only for the network printer type.
        etIp.setVisibility(View.GONE);
        etPort.setVisibility(View.GONE);
        tvWifiConn.setVisibility(View.GONE);

        if (printerType == PrinterType.WIFI_PRINTER - 1) {
            etIp.setVisibility(View.VISIBLE);
            etPort.setVisibility(View.VISIBLE);
            tvWifiConn.setVisibility(View.VISIBLE);

            // Connection events come back through wifiHandler, and connecting right away uses the
            // saved or default address.
            wifiPrinter = new PrinterConnection(wifiHandler);
            connectWifiPrinter();
        } else {
            usbPrinter = new PrinterHelper(this, usbHandler);
            reconnectSavedPrinter();
        }
        ivSelect.setOnClickListener(new PrinterSettingsClickListener(this));

        findViewById(R.id.btn_pdf).setOnClickListener(new PdfPrintClickListener(this));
    }


    //USB
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful result for REQUEST_CODE re-reads the saved USB device and reconnects.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            reconnectSavedPrinter();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Each printer is closed and cleared; only the one created in initView is non-null.
        if (wifiPrinter != null) {
            wifiPrinter.close();
            wifiPrinter = null;

        }

        if (usbPrinter != null) {
            usbPrinter.close();
            usbPrinter = null;
        }
    }
}
