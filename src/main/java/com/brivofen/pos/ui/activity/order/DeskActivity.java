/*
 * Shows one desk's orders and lets the user pick a desk, then either hand that desk back to the
 * caller to add food, check it for unpaid orders before settlement, or print the current order's
 * ticket. It also builds ESC/POS bytes for coupon receipts and fills the order's totals and
 * payments panel. Work runs in Rx chains: a loader object maps one seed value, and a callback
 * object gets the result on the main thread. The buttons read the shared fields desk, deskId and
 * currentOrder. With no desk picked, a click only shows a toast. initView must run first because
 * it sets the click listeners and adds the order fragment.
 */
package com.brivofen.pos.ui.activity.order;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.HriPosition;
import com.torravo.image.BitmapConverter;
import com.brivofen.api.bean.OrderListInfo;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.AutoFlowLayout;
import com.brivofen.pos.R;
import com.brivofen.pos.config.OperateCodes;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.PrintBaseActivity;
import com.brivofen.pos.ui.fragment.DeskListFragment;
import com.brivofen.pos.ui.fragment.OrderFragment;
import com.brivofen.pos.ui.fragment.OrderItemFragment;
import com.brivofen.pos.ui.presenter.OrderHistoryPresenter;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.printer.graphic.QrCodeWriter;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.Vector;

public class DeskActivity extends PrintBaseActivity<OrderHistoryPresenter> implements View.OnClickListener
        , OrderHistoryPresenter.OrderHistoryView {

    /**
     * Log tag used by buildCouponReceipt when it swallows an exception.
     */
    private final String tag = "OrderActivity";
    DeskListFragment deskListFragment;
    OrderFragment orderFragment;
    OrderItemFragment orderItemFragment;
    /**
     * Starts at 1 and is replaced in initView by the application-wide setting.
     */
    int showTitleMode = 1;
    private int deskIndex;
    @BindView(R.id.tv_title)
    TextView mDeskTitle;
    @BindView(R.id.btn_add_food)
    TextView btnAddFood;
    @BindView(R.id.btn_settlement)
    TextView btnSettlement;
    @BindView(R.id.iv_print_single)
    ImageView btnPrintSingle;
    @BindView(R.id.auto_order_more)
    AutoFlowLayout autoOrderMore;
    @BindView(R.id.rv_room)
    RecyclerView mRvRoom;

    Desk desk;
    String room;
    Long deskId;
    Order currentOrder;
    /**
     * Read once in initView from the "CompatEscBarcode_v2" preference, which defaults to false.
     * When true, coupon barcodes print the raw couponId; otherwise the id goes through
     * EscCommand.formatText first.
     */
    private boolean compatEscBarcode;

    @Override
    protected void afterViewInit() {
        KFTApplication.getInstance().removeUploadOrder();

        // There is no subscribeOn here, so PaidOrderCountLoader runs on the subscribing thread.
        // Only the callback is moved to the main scheduler. The subscription goes into mRxManager
        // with the others.
        mRxManager.add(Observable.just("1").map(new PaidOrderCountLoader(DeskActivity.this))
                .observeOn(RxSchedulers.main())
                .subscribe(new EmptyResponseCallback(this, mActivity)));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_desk;
    }

    @Override
    protected void initView() {
        setToolbar((Toolbar) findViewById(R.id.toolbar), true, getString(R.string.order));
        Intent intent = getIntent();
        // Each extra is read only when present. Without a "deskId" extra the Long stays null,
        // deskIndex stays 0 and room stays null.
        if (intent != null) {
            if (intent.hasExtra("deskId")) {
                deskId = intent.getLongExtra("deskId",0);
            }
            if (intent.hasExtra("deskIndex")) {
                deskIndex = intent.getIntExtra("deskIndex", 0);
            }
            if (intent.hasExtra("room")) {
                room = intent.getStringExtra("room");
            }
        }
        btnAddFood.setOnClickListener(this);
        btnSettlement.setOnClickListener(this);
        btnPrintSingle.setOnClickListener(this);
        showTitleMode = KFTApplication.getInstance().getShowTitleMode();
        compatEscBarcode = KFTApplication.getInstance().appPrefs().getBoolean("CompatEscBarcode_v2", false);
        // The room load starts before the order fragment is added; its result arrives later on the
        // main thread.
        bindRoomData();
        // "-1" and 0 are passed as they stand, and the timestamp is the current time formatted
        // "yyyy-MM-dd HH:mm:ss".
        orderFragment = OrderFragment.newInstance("-1", DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), 0);
        orderFragment.setUserVisibleHint(true);
        orderFragment.setListener(new DeskOrderCallback(this)
        );
        // The fragment goes into frame_left through an ordinary commit, so it attaches on the next
        // pass of the main loop rather than at once.
        getSupportFragmentManager().beginTransaction().add(R.id.frame_left, orderFragment).commit();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_add_food:
                // Each button returns early on a fast double click, so a second tap cannot finish
                // the screen twice or start a second check.
                if (FastDoubleClickUtil.isFastDoubleClick()) return;
                if (desk == null) {
                    ToastUtil.getInstance().showToast(mActivity,getString(R.string.no_table_select));
                } else {
                    // deskId is the picked desk's id: DeskSelectListener sets it with desk.
                    finishWithResult(deskId,OperateCodes.DESK_ORDER-1);
                }
                break;
            case R.id.btn_settlement:
                if (FastDoubleClickUtil.isFastDoubleClick()) return;
                if (desk == null) {
                    ToastUtil.getInstance().showToast(mActivity,getString(R.string.no_table_select));
                }else{
                    // Again no subscribeOn: UnpaidOrdersLoader maps the desk on the clicking
                    // (main) thread, and UnpaidOrderCheckCallback receives its result.
                    mRxManager.add(Observable.just(desk).map(new UnpaidOrdersLoader(DeskActivity.this))
                            .observeOn(RxSchedulers.main())
                            .subscribe(new UnpaidOrderCheckCallback(this, mActivity)));
                }
                break;
            case R.id.iv_print_single:
                // With no current order the print button does nothing, not even a toast.
                if (currentOrder != null) {
                    // Printing maps the order on the io scheduler and reports through
                    // ErrorToastCallback on the main thread.
                    Observable.just(currentOrder)
                            .subscribeOn(Schedulers.io())
                            .map(new OrderTicketPrinter(DeskActivity.this))
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new ErrorToastCallback(this, mActivity));
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        // Only the fragment references are dropped here; the fragment transaction itself is left
        // to the framework.
        if (orderFragment != null) {
            orderFragment = null;
        }
        if (orderItemFragment != null) {
            orderItemFragment = null;
        }
        super.onDestroy();
    }

    final TextView createTextView(final String str) {
        // Inflated with no parent, so the view carries no parent layout params until it is added
        // to the flow layout.
        final TextView tv = (TextView) getLayoutInflater().inflate(R.layout.item_simple_text, null);

        tv.setText(str);

        return tv;
    }

    /**
     * Returns one buffer holding every coupon in the list, or null for an empty list. It also
     * returns null when any step throws, so one bad coupon drops the whole receipt. It can write a
     * new QR file path back into each CouponRelease.
     */
    Vector<Byte> buildCouponReceipt(final String couponName, final List<CouponRelease> data) {
        try {
            if (ListUtils.isEmpty(data)) return null;

            // The app's print charset is set on the command before any text is added.
            final String encoding = CoreApp.getInstance().getPrintCharset();
            EscCommand esc = new EscCommand();
            esc.setCharset(encoding);
            esc.flush();
            for (final CouponRelease couponRelease : data) {
                // Each coupon prints centred title, name with price (subZeroAndDot trims trailing
                // zeros), validity dates, a barcode and then the QR image.
                esc.setAlignment(Alignment.CENTER);
                esc.printText(couponRelease.couponRuleTitle + "\n");
                esc.printText(couponName + " " + MoneyFormat.subZeroAndDot(couponRelease.couponRulePrice) + "\n");
                final String date = getString(R.string.effective_date) + "\uff1a" + couponRelease.couponRuleUseStartDate + " - " + couponRelease.couponRuleUseEndDate;
                esc.printText(date + "\n");
                final String couponId = couponRelease.couponId;
                esc.setHriPosition(HriPosition.BELOW);
                // Barcode bars are 60 dots high and one module wide, with the readable text
                // printed below.
                esc.setBarcodeHeight((byte) 60);
                esc.setBarcodeModuleWidth((byte) 1);
                esc.printBarcode(compatEscBarcode ? couponId : EscCommand.formatText(couponId));
                final String qrImageDir = PathUtil.getInstance().getImagePath().getPath();
                Bitmap qrBitmap = null;
                // A stored path whose file exists is reused. Otherwise the QR file is rebuilt from
                // the couponId, with spaces removed.
                if (!StringUtils.isEmpty(couponRelease.locQRCodePath) && new File(couponRelease.locQRCodePath).exists()) {
                    qrBitmap = BitmapFactory.decodeFile(couponRelease.locQRCodePath);
                } else {
                    // Example: couponId "AB 12" gives <image dir>/qr_AB12.png. Spaces are removed
                    // only from the file name; the QR content keeps them.
                    String qrImgFilePath = qrImageDir + File.separator + "qr_" + couponId.replace(" ", "") + ".png";
                    // An existing file is reused without regenerating it. The path is stored on
                    // the coupon only when the file exists or saveQrCode reports success.
                    if ((new File(qrImgFilePath).exists()) || QrCodeWriter.saveQrCode(couponId, qrImgFilePath)) {
                        couponRelease.locQRCodePath = qrImgFilePath;
                    }
                    // Decoding runs even when saving failed. BitmapFactory then returns null and
                    // the coupon prints without a QR image.
                    qrBitmap = BitmapFactory.decodeFile(qrImgFilePath);
                }
                esc.setAlignment(Alignment.CENTER);
                if (qrBitmap != null) {
                    // The QR is drawn on a 400 by 400 canvas with an empty size-10 text line above
                    // and below it, which pads the image.
                    ReceiptBuilder rb = new ReceiptBuilder(400, 400);
                    rb.addTextOfSize("", 10);
                    rb.drawBitmap(qrBitmap);
                    rb.addTextOfSize("", 10);
                    Bitmap bitmap = rb.getBitmap();
                    if (bitmap != null) {
                        try {
                            byte[] b = BitmapConverter.toBytes(bitmap);
                            esc.reset();
                            esc.appendRaw(b);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                // init and an empty line end each coupon's block before the next coupon starts.
                esc.init();
                esc.printEmptyLine();
            }
            return esc.getBuffer();
        } catch (Exception ex) {
            Log.e(tag, String.valueOf(ex.getMessage()));
        }
        return null;
    }

    private void bindRoomData() {
        // Unlike the click chains, this one loads rooms on the io scheduler, and
        // DeskDataSubscriber gets them on the main thread.
        mRxManager.add(Observable.just(0).subscribeOn(Schedulers.io())
                .map(new DeskRoomsLoader(DeskActivity.this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeskDataSubscriber(this, mActivity)));
    }

    void finishWithResult(final Long deskId, final int operate) {
        Intent data = new Intent();
        // The Long goes in through the Serializable overload of putExtra, so a null deskId is
        // stored as null rather than throwing.
        data.putExtra("deskId", deskId);
        data.putExtra("operate", operate);
        setResult(RESULT_OK, data);
        // setResult comes first so the result is set before terminate closes the screen.
        terminate(null);
    }

    // Lists the order's totals, reductions and payments below the order.
    void showOrderMore(final Order order) {
        // Old rows are cleared first, so calling this again for another order replaces the panel
        // rather than appending to it.
        autoOrderMore.clearViews();
        final String currency = order.currency;
        autoOrderMore.addView(createTextView(getString(R.string.settlement_total_w) + "\uff1a"
                + SaleCurrency.getInstance().formatAmountWithSymbol(order.total, currency)));
        if (order.wipedChange > 0) {
            autoOrderMore.addView(createTextView(getString(R.string.settlement_reduce_money) + "\uff1a"
                    + SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedChange, currency)));
        }
        if (order.wipedReduction > 0) {
            autoOrderMore.addView(createTextView(getString(R.string.sale_rule_reduction) + "\uff1a"
                    + SaleCurrency.getInstance().formatAmountWithSymbol(order.wipedReduction, currency)));
        }
        if (order.couponPrice > 0) {
            autoOrderMore.addView(createTextView(getString(R.string.coupon) + "\uff1a"
                    + SaleCurrency.getInstance().formatAmountWithSymbol(order.couponPrice, currency)));
        }
        // Example: total 100, reduction 5, wiped change 0.5 and coupon 10 give a receivable of
        // 84.5. The value is computed here and not read from the order.
        double receivable = order.total - order.wipedReduction - order.wipedChange - order.couponPrice;
        autoOrderMore.addView(createTextView(getString(R.string.settlement_receivable_w) + "\uff1a"
                + SaleCurrency.getInstance().formatAmountWithSymbol(receivable, currency)));
        if (order.cardPay > 0) {
            // Debit card is the default label, used for any payType ordinal not matched below.
            String payName = getString(R.string.pay_debit_card);
            if (order.payType == PayTypeEnum.Credit.ordinal()) {
                payName = getString(R.string.pay_credit_card);
            } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                payName = getString(R.string.pay_alipay);
            } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                payName = getString(R.string.pay_wxpay);
            } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                payName = getString(R.string.pay_vip_card);
            }
            autoOrderMore.addView(createTextView(payName + "\uff1a" + currency + MoneyFormat.formatDouble(order.cardPay)));
            // With a VIP card, the last balance is order.balance and the current balance subtracts
            // cardPay. Example: 200 - 84.5 = 115.5.
            if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                double balance = order.balance;
                autoOrderMore.addView(createTextView(getString(R.string.last_balance) + "\uff1a"
                        + SaleCurrency.getInstance().formatAmountWithSymbol(balance, currency)));
                autoOrderMore.addView(createTextView(getString(R.string.current_balance) + "\uff1a"
                        + SaleCurrency.getInstance().formatAmountWithSymbol(balance - order.cardPay, currency)));
            }
        }
        if (order.finPay > 0) {
            autoOrderMore.addView(createTextView(getString(R.string.pay_cash) + "\uff1a"
                    + SaleCurrency.getInstance().formatAmountWithSymbol(order.finPay, currency)));
        }
        // When releaseVoucher is 1, a positive changerCur shows voucherPrice as a released voucher
        // instead of a change row; otherwise the change row appears.
        if (order.releaseVoucher == 1) {
            if (order.changerCur > 0) {
                autoOrderMore.addView(createTextView(getString(R.string.release_voucher) + "\uff1a"
                        + SaleCurrency.getInstance().formatAmountWithSymbol(order.voucherPrice, currency)));
            }
        } else if (order.changerCur > 0) {
            autoOrderMore.addView(createTextView(getString(R.string.settlement_change_cur_w) + "\uff1a"
                    + SaleCurrency.getInstance().formatAmountWithSymbol(order.changerCur, currency)));
        }
    }

    /**
     * Statistics callback left empty for this screen.
     */
    @Override
    public void orderStatistics(OrderListInfo orderListInfo) {

    }

    @Override
    public void takeOrderSuccess() {
        ToastUtil.getInstance().showToast(mActivity,getString(R.string.pos_already_take_order));
        // The broadcast action string goes out before the screen closes.
        sendBroadcast(new Intent("kft.act.refreshSaleByPay"));
        terminate(null);
    }

    @Override
    public void refresh() {

    }

}
