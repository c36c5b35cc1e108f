/*
 * Builds the item list for a ticket preview screen and passes it to
 * TicketPreviewView.loadTicketStickyData. Both load methods assemble a list of TicketItemBean on
 * the RxJava IO scheduler, run it through TicketPrinter2.getTicketItems together with the order,
 * and deliver the result on the Android main thread. loadTicketHeadAndItems reads the ticket from
 * OrderDBHelper. It then appends one voucher entry when the order releases a voucher and one entry
 * per coupon release, writing QR and barcode PNG files into the app image folder for each.
 * loadMockData feeds the printer three fixed sample items instead of database data.
 */
package com.brivofen.pos.ui.presenter;

import android.graphics.Bitmap;

import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.TicketData;
import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.api.bean.TicketViewType;
import com.brivofen.api.bean.VoucherBean;
import com.brivofen.core.BasePresenter;
import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.receipt.ticket.TicketPrinter2;
import com.brivofen.printer.graphic.QrCodeWriter;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;
import rx.Subscriber;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import rx.schedulers.Schedulers;
import barcode.core.image.encode.BarcodeEncoder;

public class TicketPreviewPresenter extends BasePresenter<TicketPreviewPresenter.TicketPreviewView> {
    public final String TAG = "TicketPreviewPresenter";
    public TicketPreviewPresenter(){
    }
    @Override
    protected void onSuccess(int requestCode, Object resData) {
    }

    /**
     * Receives the finished ticket rows on the main thread; each row's type is a TicketViewType
     * ordinal.
     */
    public interface TicketPreviewView {
        void loadTicketStickyData(List<TicketItemBean> ticketItemBeenList);
    }

    /**
     * The three sample lines use a unit price of 20 and quantities 1, 2 and 3, so their totals are
     * 20, 40 and 60. Only the first carries a base price of 21 and a discount percent of -5.0. The
     * passed order supplies the rest of the ticket through TicketPrinter2.
     */
    public void loadMockData(final Order order){
        getRxManage().add(Observable.create(new Observable.OnSubscribe<List<TicketItemBean>>() {
            @Override
            public void call(Subscriber<? super List<TicketItemBean>> subscriber) {
                List<TicketItemBean> data = new ArrayList<>();
                OrderItem orderItem1 = new OrderItem();
                orderItem1.title = "产品1";
                orderItem1.productNumber = "80000123";
                orderItem1.price = 20.0;
                orderItem1.basePrice = 21.0;//划线价
                orderItem1.number = 1;
                orderItem1.total = 20;
                orderItem1.currency = "$";
                orderItem1.discountPercent = -5.0;
                // Each line becomes an ITEM-type bean keyed by title and product number, with the
                // OrderItem itself attached in obj.
                TicketItemBean ticketItemBean = new TicketItemBean(TicketViewType.ITEM.ordinal(),
                        orderItem1.title,orderItem1.productNumber);
                ticketItemBean.obj = orderItem1;
                data.add(ticketItemBean);

                OrderItem orderItem2 = new OrderItem();
                orderItem2.title = "产品2";
                orderItem2.productNumber = "80000124";
                orderItem2.price = 20.0;
                orderItem2.number = 2;
                orderItem2.total = 40;
                orderItem2.currency = "$";
                orderItem2.discountPercent = 0;
                TicketItemBean ticketItemBean2 = new TicketItemBean(TicketViewType.ITEM.ordinal(),
                        orderItem2.title,orderItem2.productNumber);
                ticketItemBean2.obj = orderItem2;
                data.add(ticketItemBean2);

                OrderItem orderItem3 = new OrderItem();
                orderItem3.title = "产品3";
                orderItem3.productNumber = "80000125";
                orderItem3.price = 20.0;
                orderItem3.number = 3;
                orderItem3.total = 60;
                orderItem3.currency = "$";
                orderItem3.discountPercent = 0.0;
                TicketItemBean ticketItemBean3 = new TicketItemBean(TicketViewType.ITEM.ordinal(),
                        orderItem3.title,orderItem3.productNumber);
                ticketItemBean3.obj = orderItem3;
                data.add(ticketItemBean3);

                // TicketPrinter2 turns the raw item rows plus the order into the list that is
                // shown; only its output is emitted, not data itself.
                TicketPrinter2 ticketPrinter2 = new TicketPrinter2(getContext(),order,data);
                List<TicketItemBean> listTicketItem = ticketPrinter2.getTicketItems();
                subscriber.onNext(listTicketItem);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<TicketItemBean>>(getContext()) {
            @Override
            protected void _onNext(List<TicketItemBean> ticketItemBeenList, int size) {
                getView().loadTicketStickyData(ticketItemBeenList);
            }

            @Override
            protected void _onError(String message) {
                Logger.e(TAG, "获取销售类表失败:" + message);
            }
        }));
    }
    /**
     * Changes the given order, because its totalNumber is overwritten with the count stored in the
     * ticket data.
     */
    public void loadTicketHeadAndItems(final Order order){
        getRxManage().add(Observable.create(new Observable.OnSubscribe<List<TicketItemBean>>() {
            @Override
            public void call(Subscriber<? super List<TicketItemBean>> subscriber) {
                // The title display mode from the application object is passed to whichever
                // OrderDBHelper query runs below.
                int mode = KFTApplication.getInstance().getShowTitleMode();
                List<TicketItemBean> data = new ArrayList<>();
                TicketData ticketData;
                // A paid order is looked up by its ticketNo; any other status reads the current
                // pre-ticket instead.
                if(order.status == OrderStateEnum.PAID.ordinal()){
                    ticketData = OrderDBHelper.getInstance().getOrderTicket(mode,order.ticketNo);
                }
                else {
                    ticketData = OrderDBHelper.getInstance().getPreTicket(mode,false);
                }
                data = ticketData.data;
                // The ticket's total count is written onto the order before that order is passed
                // to TicketPrinter2, so the printer is built from an order that already holds the
                // stored count.
                order.totalNumber = ticketData.totalNumber;
                TicketPrinter2 ticketPrinter2 = new TicketPrinter2(getContext(),order,data);
                List<TicketItemBean> listTicketItem = ticketPrinter2.getTicketItems();
                // An exception while preparing the voucher skips only the voucher entry; coupon
                // handling and the final emission still run.
                try{
                    //获取代金券的序列号和QRCode等
                    if(order.releaseVoucher == 1){
                        // The voucher bean is filled from the order's voucher fields, and its
                        // image paths are set in the steps below.
                        VoucherBean voucherBean = new VoucherBean();
                        voucherBean.currencyId = order.currencyId;
                        voucherBean.voucherId = order.voucherId;
                        voucherBean.price = order.voucherPrice;
                        String path = PathUtil.getInstance().getImagePath().getPath();
                        // A QR image is generated only when no path is set or the file at that
                        // path is gone. The path is recorded only if saveQrCode reports success.
                        // For voucherId 42 the file is qr_42.png in the image folder.
                        if( StringUtils.isEmpty(voucherBean.locQRCodePath)
                                || !new File(voucherBean.locQRCodePath).exists() ){
                            String qrCodePath = path+ File.separator+"qr_"+voucherBean.voucherId+".png";
                            if(QrCodeWriter.saveQrCode(voucherBean.voucherId,qrCodePath)){
                                voucherBean.locQRCodePath = qrCodePath;
                            }
                        }
                        if(StringUtils.isEmpty(voucherBean.locBarcodePath)
                                || !new File(voucherBean.locBarcodePath).exists()){
                            try {
                                // The barcode is encoded at size 300 and written as PNG to
                                // br_<id>.png, for example br_42.png; the quality value 100 has no
                                // effect for PNG. If encoding or writing throws, locBarcodePath
                                // keeps its previous value and the voucher entry is still added.
                                String barCodePath = path + File.separator + "br_" + voucherBean.voucherId + ".png";
                                Bitmap bitmap = BarcodeEncoder.encode(voucherBean.voucherId, 300);
                                FileOutputStream out = new FileOutputStream(new File(barCodePath));
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                                voucherBean.locBarcodePath = barCodePath;
                            } catch (Exception e) {
                                //保存图片异常
                            }
                        }
                        // The voucher entry is appended after the printer's items, ahead of any
                        // coupon entries.
                        listTicketItem.add(new TicketItemBean(TicketViewType.VOUCHER.ordinal(),voucherBean));
                    }
                } catch (Exception e){

                }


                // An exception inside this loop stops at the failing coupon. Entries already
                // appended stay in the list, and the list is still emitted.
                try{
                    //获取优惠券的序列号和QRCode等
                    List<CouponRelease> couponReleases = OrderDBHelper.getInstance().getCouponReleases(order);
                    // Each coupon release gets the same image handling as the voucher, with file
                    // names built from couponId. Each becomes one COUPON entry, in the order
                    // getCouponReleases returns them.
                    for(int c=0;c<couponReleases.size();c++){
                        CouponRelease couponRelease = couponReleases.get(c);
                        String path = PathUtil.getInstance().getImagePath().getPath();
                        if( StringUtils.isEmpty(couponRelease.locQRCodePath)
                                || !new File(couponRelease.locQRCodePath).exists() ){
                            String qrCodePath = path+ File.separator+"qr_"+couponRelease.couponId+".png";
                            if(QrCodeWriter.saveQrCode(couponRelease.couponId,qrCodePath)){
                                couponRelease.locQRCodePath = qrCodePath;
                            }
                        }
                        if(StringUtils.isEmpty(couponRelease.locBarcodePath)
                                || !new File(couponRelease.locBarcodePath).exists()){
                            try {
                                String barCodePath = path + File.separator + "br_" + couponRelease.couponId + ".png";
                                Bitmap bitmap = BarcodeEncoder.encode(couponRelease.couponId, 300);
                                FileOutputStream out = new FileOutputStream(new File(barCodePath));
                                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                                out.close();
                                couponRelease.locBarcodePath = barCodePath;
                            } catch (Exception e) {
                                //保存图片异常
                            }
                        }
                        listTicketItem.add(new TicketItemBean(TicketViewType.COUPON.ordinal(),couponRelease));
                    }
                } catch (Exception e){

                }

                // The view receives the printer's items first, then at most one voucher entry,
                // then the coupon entries.
                subscriber.onNext(listTicketItem);
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new ApiSubscriber<List<TicketItemBean>>(getContext()) {
            @Override
            protected void _onNext(List<TicketItemBean> ticketItemBeenList, int size) {
                getView().loadTicketStickyData(ticketItemBeenList);
            }

            @Override
            protected void _onError(String message) {
                Logger.e(TAG, "获取销售类表失败:" + message);
            }
        }));
    }
}
