/*
 * Drives the order history screen. It loads order statistics for the logged-in user, downloads a
 * file into external storage and reports its path through a Handler, and sends kitchen and label
 * print jobs. It also takes a hang order, sends fiscal receipts to a serial printer in two
 * formats, and bulk-uploads paid orders that have not been uploaded. Most methods do their
 * database or device work inside an RxJava map step and report back through an ApiSubscriber. The
 * fiscal methods connect the serial printer first when it is missing or disconnected. The bulk
 * upload shares mLoadDialog, mSubscription and the global AConst.CANCEL_UPLOAD_ORDER flag between
 * the dialog's dismiss listener, the worker loop and the subscriber.
 */
package com.brivofen.pos.ui.presenter;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;

import com.torravo.util.ByteConverter;
import com.google.gson.Gson;
import com.brivofen.api.bean.OrderListInfo;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.dialog.LoadingDialog;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.UploadHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos2.bean.TaxData;
import com.brivofen.serialport.ByteUtil;
import com.priratix.fiscal.FiscalHelper;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.receipt.ReceiptBuilder;
import com.priratix.meal.fiscal.FiscalMapper;
import com.priratix.meal.fiscal2.FiscalReceipt;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;
import com.priratix.meal.global.AConst;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print3.KitchenPrinter;
import com.priratix.meal.print3.LabelPrinter;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.List;

public class OrderHistoryPresenter extends BasePresenter<OrderHistoryPresenter.OrderHistoryView> {
    /**
     * Progress dialog for the bulk upload. The subscriber and the dismiss listener set it to null,
     * so the progress Runnables posted later skip it.
     */
    LoadingDialog mLoadDialog;
    /**
     * Subscription of the running bulk upload. The dialog's dismiss listener unsubscribes it when
     * the user closes the dialog.
     */
    Subscription mSubscription;
    /**
     * Result of the latest bulk upload run. The worker replaces it at the start of each run and
     * returns it to the subscriber.
     */
    ErrData errData;
    /**
     * Log tag for the bulk upload and per-order upload messages. It is also passed to UploadHelper
     * with each order.
     */
    String TAG = "ORDER_ONE_KEY";

    /**
     * Callbacks the presenter calls from its subscribers once a result is ready.
     */
    public interface OrderHistoryView {
        void orderStatistics(OrderListInfo orderListInfo);

        void takeOrderSuccess();

        void refresh();
    }

    /**
     * Reads statistics for the logged-in user on an IO thread, then passes them to orderStatistics
     * on the main thread. Errors are ignored, so the view gets no call when the query fails.
     */
    public void getOrderStatistics() {
        // The string is only a trigger for the chain; the map step ignores it.
        Observable.just("0")
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, OrderListInfo>() {
                    @Override
                    public OrderListInfo call(String s) {
                        OrderListInfo orderStatistics = OrderDBHelper.getInstance().getOrderStatistics(KFTApplication.getInstance().getLoginUserID());

                        return orderStatistics;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<OrderListInfo>(getContext(), true) {

                    @Override
                    protected void _onError(String message) {
                    }

                    @Override
                    protected void _onNext(OrderListInfo s, int code) {
                        getView().orderStatistics(s);
                    }
                });

    }


    /**
     * Downloads url into file with OkHttp's async queue. onResponse runs on an OkHttp thread, so
     * the result goes through handler: a Message with what 0 and obj set to the file path. A
     * failed call or a non-2xx response sends no message, so callers must not wait on one.
     */
    public void downPdf(final Activity activity, String url, final File file, final Handler handler) {
        Request downpdf = new Request.Builder().url(url).get().build();
        OkHttpClient okHttpClient = new OkHttpClient();
        okHttpClient.newCall(downpdf).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only responses that isSuccessful accepts (2xx) are written; any other response
                // is just closed.
                if (response.isSuccessful()) {
                    InputStream is = null;
                    byte[] buf = new byte[1024];
                    int len = 0;
                    FileOutputStream fos = null;
                    try {
                        is = response.body().byteStream();
                        fos = new FileOutputStream(file);
                        // read returns -1 at end of stream. Writing only len bytes keeps a short
                        // final chunk from being padded with stale bytes left in buf.
                        while ((len = is.read(buf)) != -1) {
                            fos.write(buf, 0, len);
                        }
                        fos.flush();
                        if (file.exists()) {
                            System.out.println("下载成功下载成功下载成功");
                            // Posting a Message lets the handler's thread, typically the main
                            // thread, act on the downloaded path.
                            Message msg = new Message();
                            msg.what = 0;
                            msg.obj = file.getPath();
                            handler.sendMessage(msg);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Both streams are closed whether or not the copy threw, and errors from
                        // close are swallowed.
                        try {
                            if (is != null)
                                is.close();
                            if (fos != null)
                                fos.close();
                        } catch (IOException e) {
                        }
                    }
                } else {
                    response.close();
                }
            }
        });
    }

    /**
     * Builds the download target: the folder <external storage>/<package name>/espr/, created when
     * missing, plus the url's last path segment. For example, ".../docs/a.pdf" becomes
     * ".../espr/a.pdf". A url with no '/' gives lastIndexOf -1, so the whole url becomes the file
     * name.
     */
    public File getFile(Activity activity, String url) {
        String externalStoragePath = Environment
                .getExternalStorageDirectory().getAbsolutePath();
        File filePath = new File(externalStoragePath, "/" + activity.getPackageName()
                + "/espr/");
        if (!filePath.exists()) {
            // mkdirs also creates the package-name parent folder when it does not exist yet.
            filePath.mkdirs();
        }
        // 获取文件名称
        String filename = url.substring(url.lastIndexOf("/") + 1);
        String fileAbsoultePath = filePath.getAbsolutePath();
        String fileEntirelyPath = fileAbsoultePath + "/" + filename;
        File file = new File(fileEntirelyPath);
        return file;
    }



    /**
     * Prints one kitchen copy of order only when the AppKitchenEnablePrint preference is true; it
     * defaults to false. When the preference is off, a toast explains and nothing is queued. The
     * print runs in an Rx chain threaded by RxSchedulers.transformer and registered with
     * getRxManage, and any failure becomes an error toast.
     */
    public void printKitchen(final Order order) {
        boolean kitchen = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppKitchenEnablePrint", false);
        if (!kitchen) {
            ToastUtil.getInstance().showToast(getContext(), getContext().getString(R.string.enable_kitchen_print_not));
            return;
        }
        getRxManage().add(Observable.just("print")
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        KitchenPrinter printer = new KitchenPrinter();
                        // The copy count is fixed at 1 here, unlike printLabel, which reads it
                        // from preferences.
                        printer.print(getContext(), 1, order);
                        return null;
                    }
                }).compose(RxSchedulers.transformer())
                .subscribe(new ApiSubscriber<Object>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), new ErrData(message));
                    }

                    @Override
                    protected void _onNext(Object data, int code) {
                    }
                }));
    }

    /**
     * Same flow as printKitchen, gated by AppLabelEnablePrint, which defaults to false. It prints
     * labels on the label printer instead.
     */
    public void printLabel(final Order order) {
        boolean kit = PreferenceManager.getInstance().getAppGlobalPrefs().getBoolean("AppLabelEnablePrint", false);
        if (!kit) {
            ToastUtil.getInstance().showToast(getContext(), getContext().getString(R.string.enable_print_label));
            return;
        }
        getRxManage().add(Observable.just("print")
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        LabelPrinter printer = new LabelPrinter();
                        // The number of copies comes from AppLabelCopy, default 1, and is read on
                        // each print, so a changed setting applies to the next job.
                        int labelcount = PreferenceManager.getInstance().getAppGlobalPrefs().getInt("AppLabelCopy", 1);
                        printer.print(getContext(), labelcount, order);
                        return null;
                    }
                }).compose(RxSchedulers.transformer())
                .subscribe(new ApiSubscriber<Object>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), new ErrData(message));
                    }

                    @Override
                    protected void _onNext(Object data, int code) {
                    }
                }));
    }

    /**
     * Runs DeskDBHelper.takeOrder for orderNo on an IO thread, then calls takeOrderSuccess on the
     * main thread. Errors are dropped, so on failure the view hears nothing.
     */
    public void takeHangOrder(final String orderNo) {
        Observable.just(orderNo)
                .subscribeOn(Schedulers.io())
                .map(new Func1<String, String>() {
                    @Override
                    public String call(String orderNo) {
                        DeskDBHelper.getInstance().takeOrder(orderNo);
                        return orderNo;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApiSubscriber<String>(getContext(), true) {

                    @Override
                    protected void _onError(String message) {

                    }

                    @Override
                    protected void _onNext(String s, int code) {
                        getView().takeOrderSuccess();
                    }
                });


    }


    /**
     * Nothing in this presenter goes through the BasePresenter request callback, so the hook is
     * left empty.
     */
    @Override
    protected void onSuccess(int requestId, Object data) {

    }

    /**
     * Sends order to the serial fiscal printer as a ReceiptBuilder receipt. When the printer
     * instance is null or disconnected, it connects through FiscalHelper and the callback
     * re-enters this method. A failed connection ends quietly, with no message to the user.
     */
    public void printFiscal_HU(final Activity activity, final Order order) {
        // connect fiscal and sendFiscal
        if (SerialFiscalPrinter.getInstance() == null || !SerialFiscalPrinter.getInstance().isConnected()) {
            FiscalHelper fiscalHelper = new FiscalHelper();
            fiscalHelper.connectFiscal(getContext(), connect -> {
                if (connect)
                    printFiscal_HU(activity, order);
            });
        } else {
            // A currency other than HUF shows the message and sends nothing. Once connected, the
            // callback above comes back here, so this check runs for both paths.
            if (!StringUtils.isEmpty(order.currencyCode) && !order.currencyCode.equalsIgnoreCase("HUF")) {
                //fiscal 只支持HUF
                ToastUtil.getInstance().showToast(getContext(), activity.getString(R.string.only_support_currency));
                return;
            }
            // Reached only with a connected printer and a currency code that is empty or equals
            // HUF, ignoring case.
            sendFiscal_HU(order);
        }
    }

    /**
     * Loads the order's ticket items and maps them, using showTitleMode, together with the order's
     * payments into a receipt string. It encodes the string in the printer's charset and sends it
     * over the serial port as a vector. refund is true only for a negative total: -500 gives true,
     * while 0 or 250 give false.
     */
    private void sendFiscal_HU(final Order order) {
        getRxManage().add(Observable.just("invoice")
                .map(new Func1<String, Object>() {
                    @Override
                    public Object call(String s) {
                        List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
                        boolean refund = order.total < 0;
                        int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
                        String receipt = new ReceiptBuilder()
                                .buildReceipt(FiscalMapper.toFiscalItems(showTitleMode, orderItems),
                                        FiscalMapper.toPayments(order),
                                        refund);
                        System.out.println("==send xml");
                        System.out.println(receipt);
                        // If the charset is unsupported nothing is sent and the error is passed
                        // on to the subscriber.
                        byte[] xmlByte = new byte[]{};
                        try {
                            xmlByte = receipt.getBytes(SerialFiscalPrinter.getInstance().getCharset());
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                            throw new RuntimeException(e);
                        }
                        // Send and hex-logging errors are passed on, so the subscriber's
                        // error toast reports a failed serial write.
                        try {
                            // An empty receipt string encodes to zero bytes, so nothing is sent
                            // and the step still completes normally.
                            if (xmlByte.length > 0) {
                                SerialFiscalPrinter.getInstance().send(ByteConverter.toVector(xmlByte));
                                // The hex form is computed after the send and used only for the
                                // log output.
                                String hex = ByteUtil.ByteArrToHex(xmlByte);
                                System.out.println("==hex1:------------------------------------------------------------------------------");
                                System.out.println(hex);
                            }
                        } catch (Exception e) {
                            throw new RuntimeException(e);
                        }
                        return null;
                    }
                }).compose(RxSchedulers.transformer())
                .subscribe(new ApiSubscriber<Object>(getContext()) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(getContext(), new ErrData(message));
                    }

                    @Override
                    protected void _onNext(Object data, int code) {
                    }
                }));
    }

    /**
     * Same connect-then-send pattern as printFiscal_HU. Here the connect callback calls
     * sendFiscal_PL directly, and no currency check is made.
     */
    public void printFiscal_PL(final Activity activity, final FiscalReceipt option) {
        if (SerialFiscalPrinter.getInstance() == null || !SerialFiscalPrinter.getInstance().isConnected()) {
            FiscalHelper fiscalHelper = new FiscalHelper();
            fiscalHelper.connectFiscal(getContext(), connect -> {
                if (connect)
                    sendFiscal_PL(activity, option);
            });
        } else {
            sendFiscal_PL(activity, option);
        }
    }

    /**
     * Loads order items keyed by option.customerName and fills option with printer settings. It
     * then builds a Novitus receipt as a hex string, decodes it back to bytes and sends them over
     * the serial port. The emitted TaxData is always a new empty instance, and the subscriber
     * ignores it.
     */
    private void sendFiscal_PL(final Activity activity, final FiscalReceipt option) {
        getRxManage().add(Observable.just("plInvoice")
                .map(new Func1<String, TaxData>() {
                    @Override
                    public TaxData call(String s) {
                        TaxData taxData = new TaxData();
                        try {
                            List<OrderItem> orderItems = OrderDBHelper.getInstance().getOrderItems(option.customerName, 0, 9999);
                            // With no items, the step returns before anything is sent. The
                            // subscriber then sees a normal result and the user gets no message.
                            if (ListUtils.isEmpty(orderItems))
                                return taxData;
                            boolean plMultiVat = KFTApplication.getInstance().appPrefs().getBoolean("PlMultiVat_v2", false);
                            // The payment note is the stored login_account value, or an empty
                            // string when it is not set.
                            String orderNote = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");

                            // option is changed in place, so the caller's FiscalReceipt keeps
                            // these values after the call.
                            option.charset = SerialFiscalPrinter.getInstance().getCharset();
                            // Two decimal places are fixed for amounts on this receipt format.
                            option.decimalPlaces = 2;
                            option.paymentNote = orderNote;
                            option.reducedVatRates = plMultiVat;
                            option.showDiscounts = ConfigManager.getInstance().PLSupportDiscount(); //是否支持优惠金额
                            String hex = NovitusReceiptBuilder.buildFiscalReceipt(option, orderItems).getHex();
                            // The builder produces hex text; it is turned back into raw bytes
                            // because the serial port takes bytes.
                            byte[] buffer = ByteUtil.hexStr2bytes(hex);
                            SerialFiscalPrinter.getInstance().send(ByteConverter.toVector(buffer));
                        } catch (Exception e) {
                            Logger.e("QSFGY", "打印波兰小票异常：" + e.getMessage());
                            // Rethrowing sends any build or send failure to _onError, which shows
                            // its message as a toast on activity.
                            throw new RuntimeException(e);
                        }

                        return taxData;
                    }
                }).compose(RxSchedulers.transformer())
                .subscribe(new ApiSubscriber<TaxData>(activity, getContext().getString(R.string.processing)) {
                    @Override
                    protected void _onError(String message) {
                        ToastUtil.getInstance().showToast(activity, message);
                    }

                    @Override
                    protected void _onNext(TaxData data, int code) {
                    }
                }));
    }

    /**
     * Shows a cancelable loading dialog, then uploads unuploaded paid orders one at a time on the
     * worker. Progress reads "done/total": with 3 orders, the dialog shows "0/3", then "1/3",
     * "2/3" and "3/3", each set just before the order at that position uploads. Dismissing the
     * dialog cancels the loop before its next order.
     */
    public void uploadOrders(final Activity activity) {
        mLoadDialog = LoadingDialog.showNew(activity, activity.getString(R.string.uploading), false);
        mLoadDialog.setCanceledOnTouchOutside(false);
        mLoadDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // The worker loop reads this flag in its condition, so closing the dialog stops it
                // at the next order. An upload already in progress is not interrupted.
                AConst.CANCEL_UPLOAD_ORDER = true;
                // After unsubscribe the subscriber receives nothing more, so a cancelled run ends
                // without a result toast.
                if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                    mSubscription.unsubscribe();
                    mSubscription = null;
                    mLoadDialog = null;
                }
            }
        });
        mLoadDialog.showCancelButton();

        mSubscription = Observable.just("order")
                .map(new Func1<String, ErrData>() {
                    @Override
                    public ErrData call(String arg) {
                        // A fresh ErrData is the result when every step passes; _onNext treats
                        // code 0 as success and any other code as a failure.
                        errData = new ErrData();
                        final List<Order> list;
                        try {
                            list = OrderDBHelper.getInstance().getNotUploadedPaidOrders(9999, 20);
                            if (ListUtils.isEmpty(list)) {
                                // With nothing to upload, the run ends here with a message-only
                                // result, before the cancel flag is cleared.
                                errData = new ErrData("订单已全部上传");
                                return errData;
                            }
                            // The flag is reset here because earlier runs, their subscribers and
                            // the dismiss listener all leave it true. Without the reset, the loop
                            // below would stop before its first order.
                            AConst.CANCEL_UPLOAD_ORDER = false;
                            // Dialog updates go through runOnUiThread so they run on the main
                            // thread, whatever thread runs this map step.
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // The dialog may already be dismissed and set to null by the
                                    // time this Runnable runs.
                                    if (mLoadDialog != null)
                                        mLoadDialog.setMessage("0/" + list.size());
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                            errData = new ErrData(e.getMessage());
                            return errData;
                        }
                        try {
                            Logger.d(TAG, String.format("一键上传开始"));
                            Gson gson = new Gson();
                            if (!ListUtils.isEmpty(list)) {
                                for (int i = 0; i < list.size() && !AConst.CANCEL_UPLOAD_ORDER; i++) {
                                    // i changes on every pass, so a final copy is captured for the
                                    // Runnable posted below.
                                    final int index = i;
                                    // Each order is read again by its number. An order the lookup
                                    // no longer returns (null) is skipped, and the loop moves on
                                    // to the next.
                                    Order order = OrderDBHelper.getInstance().getNotUploadedPaidOrderByOrderNo(list.get(i).orderNo);
                                    if (order != null) {
                                        Logger.d(TAG, String.format("第%s单:%s", i + 1, gson.toJson(order)));
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mLoadDialog != null)
                                                    mLoadDialog.setMessage((index + 1) + "/" + list.size());
                                            }
                                        });
                                        uploadOrder(order);
                                    }
                                }
                            } else {
                                Logger.d(TAG, String.format("一键上传:未发现支付订单"));
                            }
                            Logger.d(TAG, String.format("一键上传结束"));
                        } catch (Exception e) {
                            errData = new ErrData(e.getMessage());
                        }
                        return errData;
                    }
                })
                .compose(RxSchedulers.transformer())
                .subscribe(new ApiSubscriber<ErrData>(activity) {
                    @Override
                    protected void _onError(String message) {
                        // Setting the flag stops any loop still running. The dialog is dismissed
                        // and cleared before the message is shown.
                        AConst.CANCEL_UPLOAD_ORDER = true;
                        if (mLoadDialog != null) {
                            mLoadDialog.dismiss();
                            mLoadDialog = null;
                        }
                        ToastUtil.getInstance().showToast(activity, message);

                    }

                    @Override
                    protected void _onNext(ErrData data, int code) {
                        // Both outcomes first close the dialog and raise the cancel flag, so a
                        // later run starts from a known state.
                        AConst.CANCEL_UPLOAD_ORDER = true;
                        if (mLoadDialog != null) {
                            mLoadDialog.dismiss();
                            mLoadDialog = null;
                        }
                        // Code 0 shows the success toast and refreshes the view. Any other code
                        // reuses _onError to show data.message.
                        if (data.code == 0) {
                            ToastUtil.getInstance().showToast(activity, getContext().getString(R.string.success));
                            getView().refresh();
                        } else {
                            _onError(data.message);
                        }
                    }
                });

    }

    /**
     * Uploads one order through UploadHelper and records the result. Orders whose
     * maxUploadErrorCount is above 50 are skipped. For example, a count of 50 still uploads; if
     * that upload fails, the count becomes 51 and later calls return here.
     */
    final void uploadOrder(final Order order) {
        if (order.maxUploadErrorCount > 50)
            return;
        // The receipt type is overwritten with the configured default on every attempt, before the
        // order is handed to UploadHelper.
        order.receiptType = KFTApplication.getConf().mSaleOrderDefaultReceiptType;
        UploadHelper helper = new UploadHelper();
        helper.uploadOrder(TAG, order, new UploadHelper.Callback() {
            @Override
            public void callback(long saleOrderId, ErrData err) {
                // The order number leaves the uploading set before either outcome is handled,
                // mirroring onStarted.
                onFinished();
                if (err.code == 0) {
                    Logger.d(TAG, "订单上传结束。saleOrderId:" + saleOrderId + ",err:" + err.toString());
                    // On success the local order is removed, and the kft.act.refreshOrder
                    // broadcast tells listeners to reload.
                    OrderDBHelper.getInstance().removeOrderAfterUploaded(order);
                    KFTApplication.getInstance().sendBroadcast(new Intent("kft.act.refreshOrder"));
                } else {
                    // On failure, the error code, message, time and saleOrderId are stored on the
                    // order and the failure count goes up by one. The order is then persisted
                    // through the DAO, so the cap at the top of uploadOrder takes effect across
                    // runs.
                    Logger.e(TAG, "订单上传失败。saleOrderId:" + saleOrderId + ",err:" + err.toString());
                    order.uploadErrCode = err.code;
                    order.uploadErrMsg = err.message;
                    order.uploadTime = new TimestampUtil().getTimestamp();
                    order.saleOrderId = saleOrderId;
                    order.maxUploadErrorCount++;
                    DaoManager.getInstance().getSession().getOrderDao().update(order);
                }
            }

            @Override
            public void resetUpload(Order order1) {
                onFinished();
                // Retries only when resetTime is 1. The retry passes the original order, not
                // order1, so the error cap at the top still applies.
                if (order1.resetTime == 1) {
                    uploadOrder(order);
                }
            }

            @Override
            public void onStarted() {
                // Adds the order number to the app-wide set of orders being uploaded; onFinished
                // removes it again.
                KFTApplication.getInstance().getUploadingOrderSet().add(order.orderNo);
            }

            @Override
            public void onFinished() {
                KFTApplication.getInstance().getUploadingOrderSet().remove(order.orderNo);
            }


        });
    }


}
