/*
 * Drives the customer-facing second screen as an Android Presentation on an external Display. It
 * switches between an image carousel and a live sale panel with a product grid, totals, discount
 * rows and a payment summary. onCreate picks the layout, reads font size, pay-mode and currency
 * settings, binds every view and starts Rx loads chosen by the BANNER_TYPE preference. The till
 * then pushes state through updateSaleItems, updateSaleTotal, setCoupons/showOrderPayment and
 * showPayQrCode, and resetSale returns to the carousel. Views are only bound after onCreate, so
 * the update methods depend on show() having run, and setPixelFontMode only shapes the layout if
 * called before that.
 */
package com.brivofen.pos2.ui.activity;

import android.app.Presentation;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Display;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.api.bean.CouponBean;
import com.brivofen.api.bean.CurrencyBean;
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayModeBean;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.widget.decoration.SpacesItemDecoration;
import com.brivofen.core.widget.refresh.XRecyclerView;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SaleTicketInfo;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.config.BannerType;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.image.BannerImageLoader;
import com.brivofen.pos.ui.adapter.ScreenSaleAdapter;
import com.brivofen.pos2.bean.PayInfo;
import com.priratix.meal.global.ConfigManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import com.youth.banner.listener.OnBannerListener;
import com.bumptech.glide.Glide;

/**
 * 副屏幕的Presentation, 注意, Presentation不是Activity，内容可能不完全一样。
 */
public final class FrontScreenPresentation extends Presentation implements OnBannerListener {

	/**
	 * 像素字号模式、是否显示标题
	 */
	boolean usePixelFont , showTitle;

	private final String tag = "Front";

	/**
	 * The outer context from the constructor, used for the network check, the pay-mode preference
	 * file and new sale adapters.
	 */
	Context context;

	/**
	 * 整yi单时改标题栏文字
	 */
	private TextView titleText;
	/**
	 * 版权信息的文字
	 */
	private TextView copyrightText;

	/**
	 * 底部合计 金额设置数字属性
	 */
	TextView totalText;

	/**
	 * 原総价、VAT总额
	 */
	private TextView secondTotalText;

	/**
	 * 选择项目的
	 */
	TextView selectCountText;

	/**
	 * 应付
	 */
	private TextView dealWithText;

	/**
	 * 优惠券
	 */
	private TextView couponText;

	/**
	 * 优惠券减免金额文字
	 */
	private double couponPrice;
	/**
	 * 抹零
	 */
	private TextView reduceText;
	/**
	 * 抹零和找零标签
	 */
	private TextView labelReduce, reduceHintLabel;

	/**
	 * Shows the voucher deduction as a negative amount in the order currency.
	 */
	private TextView voucherText;

	/**
	 * Label beside the amount-due figure; it is only sized, in onCreate.
	 */
	private TextView dealWithLabel;

	/**
	 * 商品列表数据适配器
	 */
	ScreenSaleAdapter saleAdapter;

	/**
	 * 应付、折扣券、优惠券、抹零区域
	 */
	private RelativeLayout dealWithLayout, voucherLayout, couponLayout,
			reduceLayout;

	/**
	 * 商品信息面板
	 */
	LinearLayout saleContainer;

	/**
	 * 商品列表
	 */
	XRecyclerView productList;

	/**
	 * 图片轮播控件
	 */
	com.youth.banner.Banner banner;

	/**
	 * Base size that all other text sizes are offsets from; onCreate replaces it with the
	 * PosFrontScreenDefaultFontSize setting, e.g. 14 gives the total 22 and the due amount 24.
	 */
	int fontSize = 14; //从设置中获取新的字体大小

	/**
	 * 销售的币种
	 */
	String currencySymbol;

	/**
	 * Only sized, in onCreate, to match the other labels.
	 */
	private TextView couponLabel;

	/**
	 * 支付动画背景view
	 */
	private RelativeLayout payResultLayout;

	/**
	 * 支付动作结果文字
	 */
	private TextView payResultText;

	/**
	 * 显示支付结果listview
	 */
	private ListView payListView;

	/**
	 * 支付方式adpater
	 */
	private PayItemAdapter payListAdapter;

	/**
	 * 微信或支付宝二维码
	 */
	private ImageView qrCodeImage;

	/**
	 * 当前订单
	 */
	private Order currentOrder;

	/**
	 * 优惠券列表
	 */
	private List<CouponBean> coupons;

	/**
	 * When set, its per-tender prefixes replace the string resources as payment-line labels in
	 * showOrderPayment.
	 */
	SaleTicketInfo ticketInfo;

	/**
	 * 支付方式等设置
	 */
	private SharePreferenceUtils appPrefs;

	/**
	 * Resolves through the application's resources rather than this presentation's context, so the
	 * static helper needs no instance.
	 */
	static String getAppString(int id) {
		return KFTApplication.getInstance().getResources().getString(id);
	}

	/**
	 * Makes a payment slot visible and fills its icon and caption; the slot layout must contain
	 * pay_icon and pay_text children.
	 */
	private static void bindPayMode(LinearLayout linearLayout, PayModeBean mode) {
		linearLayout.setVisibility(View.VISIBLE);
		ImageView mImageView = (ImageView) linearLayout.findViewById(R.id.pay_icon);
		TextView mTextView = (TextView) linearLayout.findViewById(R.id.pay_text);
		mImageView.setImageResource(mode.PayIcon);
		mTextView.setText(mode.PayText);
	}

	/**
	 * 设置是否使用像素字号
	 * @param pixelFontMode
	 */
	public void setPixelFontMode(boolean pixelFontMode) {
		// Read in onCreate to fix the container size and by every applyTextSize call, so it has to
		// be set before show() for the whole screen to follow it.
		this.usePixelFont = pixelFontMode;
	}

	/**
	 * 设置文字
	 *
	 * @param displayText
	 * @param textSize
	 */
	private void applyTextSize(TextView displayText, int textSize) {
		// Pixel mode sets raw pixels regardless of density, e.g. 22 stays 22 px; otherwise the
		// size is scaled sp.
		if (usePixelFont) {
			//当是像素模式时，用像素排序
			displayText.setTextSize(TypedValue.COMPLEX_UNIT_PX, (float) textSize);
		} else {
			displayText.setTextSize(TypedValue.COMPLEX_UNIT_SP, (float) textSize);
		}
	}

	/**
	 * 图片路径缓存
	 */
	private void cacheBannerImage(String key, String imgUrl) {
		// Slots with no URL start no download.
		if (StringUtils.isEmpty(imgUrl)) {
			return;
		}
		// The preference key goes with the URL so the task can tell which of the five slots it is
		// downloading.
		BannerDownloadTask task = new BannerDownloadTask(this, imgUrl, key);
		task.execute();
	}

	/**
	 * 显示指定的轮播图片
	 */
	void startBanner(List<?> images) {
		banner.setVisibility(View.VISIBLE);
		// An interval of 0 falls back to 7 seconds, e.g. 5 gives 5000 ms; this presentation
		// receives banner clicks, which it ignores.
		banner.setDelayTime((bannerIntervalSec == 0 ? 7 : bannerIntervalSec) * 1000)
				.setImages(images)
				.setImageLoader(new BannerImageLoader())
				.setOnBannerListener(this)
				.start();
	}

	/**
	 * Reads the five slots with the _LOCAL suffix and keeps the non-empty ones in slot order; if a
	 * read throws, the entries gathered so far are returned.
	 */
	static List<String> loadLocalBanners(SharePreferenceUtils appPrefs) {
		List<String> banners = new ArrayList<>();
		try {
			String url1 = appPrefs.getString("FRONT_BANNER_IMAGE1" + "_LOCAL", "");
			String url2 = appPrefs.getString("FRONT_BANNER_IMAGE2" + "_LOCAL", "");
			String url3 = appPrefs.getString("FRONT_BANNER_IMAGE3" + "_LOCAL", "");
			String url4 = appPrefs.getString("FRONT_BANNER_IMAGE4" + "_LOCAL", "");
			String url5 = appPrefs.getString("FRONT_BANNER_IMAGE5" + "_LOCAL", "");
			if (!StringUtils.isEmpty(url1)) {
				banners.add(url1);
			}
			if (!StringUtils.isEmpty(url2)) {
				banners.add(url2);
			}
			if (!StringUtils.isEmpty(url3)) {
				banners.add(url3);
			}
			if (!StringUtils.isEmpty(url4)) {
				banners.add(url4);
			}
			if (!StringUtils.isEmpty(url5)) {
				banners.add(url5);
			}
		} catch (Exception e) {
			// Ignored.
		}
		return banners;
	}

	/**
	 * 显示内置的默认轮播图片
	 */
	void startDefaultBanner() {
		// Five bundled images, used without a click listener, with the same interval rule as
		// startBanner.
		List<Integer> images = new ArrayList<>();
		images.add(Integer.valueOf(R.mipmap.front_img0));
		images.add(Integer.valueOf(R.mipmap.front_img1));
		images.add(Integer.valueOf(R.mipmap.front_img2));
		images.add(Integer.valueOf(R.mipmap.front_img3));
		images.add(Integer.valueOf(R.mipmap.front_img4));
		banner.setVisibility(View.VISIBLE);
		banner.setDelayTime((bannerIntervalSec == 0 ? 7 : bannerIntervalSec) * 1000)
				.setImages(images)
				.setImageLoader(new BannerImageLoader())
				.start();
	}

	/**
	 * Returns an empty list when the network is down; otherwise each non-empty slot URL is both
	 * returned and handed to cacheBannerImage, in slot order.
	 */
	final List<String> fetchBannerImages(SharePreferenceUtils appPrefs) {
		List<String> banners = new ArrayList<>();
		try {
			if (NetUtil.isNetworkAvailable(context)) {
				String url1 = appPrefs.getString("FRONT_BANNER_IMAGE1", "");
				String url2 = appPrefs.getString("FRONT_BANNER_IMAGE2", "");
				String url3 = appPrefs.getString("FRONT_BANNER_IMAGE3", "");
				String url4 = appPrefs.getString("FRONT_BANNER_IMAGE4", "");
				String url5 = appPrefs.getString("FRONT_BANNER_IMAGE5", "");
				if (!StringUtils.isEmpty(url1)) {
					banners.add(url1);
					cacheBannerImage("FRONT_BANNER_IMAGE1", url1);
				}
				if (!StringUtils.isEmpty(url2)) {
					banners.add(url2);
					cacheBannerImage("FRONT_BANNER_IMAGE2", url2);
				}
				if (!StringUtils.isEmpty(url3)) {
					banners.add(url3);
					cacheBannerImage("FRONT_BANNER_IMAGE3", url3);
				}
				if (!StringUtils.isEmpty(url4)) {
					banners.add(url4);
					cacheBannerImage("FRONT_BANNER_IMAGE4", url4);
				}
				if (!StringUtils.isEmpty(url5)) {
					banners.add(url5);
					cacheBannerImage("FRONT_BANNER_IMAGE5", url5);
				}
			}
		} catch (Exception e) {
			// Ignored.
		}
		return banners;
	}

	/**
	 * 轮播间隔（秒）
	 */
	int bannerIntervalSec = 7;

	/**
	 * 创建一个副屏幕的展示。
	 * display保存的是当前的显示设备
	 *
	 * @param outerContext
	 * @param display
	 */
	public FrontScreenPresentation(Context outerContext, Display display) {
		super(outerContext, display);
		display.getMetrics(new DisplayMetrics());
		this.screenWidth = display.getWidth();
		this.screenHeight = display.getHeight();
		// Width and height are read before the window exists, from the target display rather than
		// the till's screen.
		this.context = outerContext;
	}

	/**
	 * 切换到轮播图模式
	 */
	final void showBannerMode() {
		// Dropping the adapter makes the next updateSaleItems build a fresh one; the task loads
		// the banner images in the background.
		saleAdapter = null;
		saleContainer.setVisibility(View.GONE);
		banner.setVisibility(View.VISIBLE);
		LoadBannersTask bannerTask = new LoadBannersTask(this);
		bannerTask.execute();

	}

	/**
	 * Falls back to the fixed site text both when the setting is empty and when reading it throws.
	 */
	private String getCopyright() {
		String copyright = null;
		try {
			SettingHelper mSettingHelper = KFTApplication.getInstance().getSettings();
			copyright = mSettingHelper.getSettingValue("PosFrontCopyright", "");
		} catch (Exception e) {
			Logger.w(getClass().getSimpleName(), "获取copyright失败：" + e.getMessage());
		}
		if (StringUtils.isEmpty(copyright)) {
			copyright = "www.posvendor.example";
		}
		return copyright;
	}

	/**
	 * 重置销售界面
	 */
	public void resetSale() {
		// Hides the QR code, payment overlay and sale panel, zeroes every total and clears the
		// order and payment list, then ends in carousel mode; the coupon list is left as it was.
		qrCodeImage.setVisibility(View.GONE);
		payResultLayout.setVisibility(View.GONE);
		saleContainer.setVisibility(View.GONE);
		SaleCurrency.getInstance();
		int decimals = SaleCurrency.getDecimals();
		if (saleAdapter != null) {
			// The items are cleared before the reference is dropped so the grid, which still holds
			// this adapter, shows nothing.
			saleAdapter.replaceItems(new ArrayList<>());
		}
		saleAdapter = null;
		// Zero is formatted with the same currency and price decimals as real totals, so the
		// layout width does not jump.
		totalText.setText(MoneyFormat.formatDigitToStr2(0, decimals, this.priceDecimals) + " " + currencySymbol);
		secondTotalText.setVisibility(View.GONE);
		secondTotalText.setText(MoneyFormat.formatDigitToStr2(0, decimals, this.priceDecimals));
		selectCountText.setText("0 " + getAppString(R.string.front_select_item_name));
		dealWithLayout.setVisibility(View.GONE);
		reduceText.setText("0");
		dealWithText.setText("0");
		currentOrder = null;
		if (payListAdapter != null) {
			payListAdapter.setItems(new ArrayList<>());
		}
		showBannerMode();
	}

	/**
	 * 更新销售主要信息
	 *
	 * @param info
	 */
	public void updateSaleTotal(SalesInfo info) {
		//总额和数量
		double totalPrice = 0;
		int totalQty = 0;
		// A null info or missing total block shows zero and 0 items.
		if (info != null && info.saleTotalInfo != null) {
			totalPrice = info.saleTotalInfo.total;
			totalQty = info.saleTotalInfo.itemCount;
		}
		SaleCurrency.getInstance();
		int decimals = SaleCurrency.getDecimals();
		// With VAT the headline is net plus VAT and the second line splits it, e.g. total 100 and
		// VAT 13 show 113.00 and then 100.00+13.00.
		if (info != null && info.saleTotalInfo != null && info.saleTotalInfo.totalVat > 0) {
			// PayInfo is only a holder for the three figures here.
			PayInfo subTotalPay = new PayInfo();
			subTotalPay.totalPay = info.saleTotalInfo.total + info.saleTotalInfo.totalVat;
			subTotalPay.total = info.saleTotalInfo.total;
			subTotalPay.totalVatPrice = info.saleTotalInfo.totalVat;
			String totalStr = MoneyFormat.formatDigitToStr2(subTotalPay.totalPay, decimals, this.priceDecimals) + currencySymbol;
			totalText.setText(totalStr);
			//第二合计价格
			String sub1Str = MoneyFormat.formatDigitToStr2(subTotalPay.total, decimals, this.priceDecimals);
			String sub2Str = MoneyFormat.formatDigitToStr2(subTotalPay.totalVatPrice, decimals, this.priceDecimals);
			secondTotalText.setText(sub1Str + "+" + sub2Str);
			secondTotalText.setVisibility(View.VISIBLE);
		} else {
			totalText.setText(MoneyFormat.formatDigitToStr2(totalPrice, decimals, this.priceDecimals) + " " + currencySymbol);
			secondTotalText.setVisibility(View.GONE);
		}
		selectCountText.setText(totalQty + " " + getAppString(R.string.front_select_item_name));

	}

	/**
	 * 结账动作完成后展示的信息。
	 *
	 * @param order
	 */
	public void showOrderPayment(Order order) {
		//支付动画
		payResultLayout.setVisibility(View.GONE);
		SaleCurrency.getInstance();
		int decimals = SaleCurrency.getDecimals();
		currentOrder = order;
		dealWithLayout.setVisibility(View.GONE);

		// This local symbol and the decimals below come from the app configuration and shadow the
		// field for the discount rows.
		String currencySymbol = KFTApplication.getConf().mSaleOrderCurrency;
		int currencyDecimals = KFTApplication.getConf().mSaleOrderCurrencyDecimals;
		//优先显示优惠券，折扣券，最后显示抹零
		couponLayout.setVisibility(View.GONE);
		voucherLayout.setVisibility(View.GONE);
		reduceLayout.setVisibility(View.GONE);
		// Reset so the coupon sum starts at zero on each call instead of adding to the previous
		// one.
		couponPrice = 0;
		if (order != null) {
			if (order.voucherPriceUsed > 0) {
				//折扣券
				dealWithLayout.setVisibility(View.VISIBLE);
				voucherLayout.setVisibility(View.VISIBLE);
				String voucherPriceStr = "-" + MoneyFormat.format(order.voucherPriceUsed, currencyDecimals) + " " + currencySymbol;
				voucherText.setText(voucherPriceStr);

			}
			// Sums the rule price of every stored coupon, e.g. coupons of 5 and 3 show -8.00 with
			// the currency symbol.
			if (!ListUtils.isEmpty(coupons)) {
				for (int i = 0; i < coupons.size(); i++) {
					couponPrice += coupons.get(i).couponRule.price;
				}
				if (couponPrice > 0) {
					//有优惠券
					dealWithLayout.setVisibility(View.VISIBLE);
					couponLayout.setVisibility(View.VISIBLE);
					String couponPriceStr = "-" + MoneyFormat.format(couponPrice, currencyDecimals) + " " + currencySymbol;
					couponText.setText(couponPriceStr);

				}

			}
			// Rounding-off and change share one row; when both are positive, the change label and
			// amount written next replace these.
			if (order.wipedReduction > 0) {
				//抹零,在labelReduce显示抹零 还是找零
				dealWithLayout.setVisibility(View.VISIBLE);
				reduceLayout.setVisibility(View.VISIBLE);
				labelReduce.setText(KFTApplication.getInstance().getResources().getString(R.string.sale_reduction));
				String voucherPriceStr = MoneyFormat.format(order.wipedReduction, currencyDecimals) + " " + currencySymbol;
				reduceText.setText(voucherPriceStr);
			}
			if (order.wipedChange > 0) {
				//找零
				dealWithLayout.setVisibility(View.VISIBLE);
				reduceLayout.setVisibility(View.VISIBLE);
				labelReduce.setText(KFTApplication.getInstance().getResources().getString(R.string.front_reduce));
				String voucherPriceStr = MoneyFormat.format(order.wipedChange, currencyDecimals) + " " + currencySymbol;
				reduceText.setText(voucherPriceStr);
			}
			//应付合计金额
			double dealWithPay = order.total - order.voucherPriceUsed - couponPrice - order.wipedReduction - order.wipedChange;
			String voucherPriceStr = MoneyFormat.format(dealWithPay, currencyDecimals) + " " + currencySymbol;
			dealWithText.setText(voucherPriceStr);
			// With no deductions the amount due equals the total, and the whole discount block is
			// hidden even if a row above turned it on.
			if (order.total == dealWithPay) {
				dealWithLayout.setVisibility(View.GONE);
			} else {
				dealWithLayout.setVisibility(View.VISIBLE);
			}
		}
		//支付方式
		List<PaymentItem> payItemList = new ArrayList<>();
		if (currentOrder != null) {
			String currencySymbol2 = KFTApplication.getConf().mSaleOrderCurrency;
			PayInfo payInfo = currentOrder.payInfo;
			if (payInfo != null) {
				//总价和原价
				if (payInfo.totalVatPrice > 0) {
					this.totalText.setText(MoneyFormat.formatDigitToStr2(payInfo.totalPay, decimals, this.priceDecimals) + currencySymbol2);
					secondTotalText.setVisibility(payInfo.totalVatPrice == 0 ? (View.GONE) : (View.VISIBLE));
					secondTotalText.setText(MoneyFormat.formatDigitToStr2(payInfo.total, decimals, this.priceDecimals) + "+" + MoneyFormat.formatDigitToStr2(payInfo.totalVatPrice, decimals, this.priceDecimals));
				}
			}
			// Cash line, labelled from the ticket info when present.
			if (order.finPay > 0) {
				String cashStr = null;
				if (ticketInfo != null) {
					cashStr = ticketInfo.cashPrefix;
				} else {
					cashStr = getAppString(R.string.pay_cash);
				}

				PaymentItem cash1Item = new PaymentItem(this, cashStr, MoneyFormat.format(order.finPay, decimals) + " " + currencySymbol2, fontSize - 2, fontSize - 2, R.color.dark_textGreyColor1);
				payItemList.add(cash1Item);
			}
			if (order.cardPay > 0) {
				String payTypeStr = getAppString(R.string.settlement_pay_card_w);
				// Chooses the card label by pay type; any other type keeps the generic card label.
				if (order.payType == PayTypeEnum.Debit.ordinal()) {
					// 借记卡
					if (ticketInfo != null) {
						payTypeStr = ticketInfo.debitPrefix;
					} else {
						payTypeStr = getContext().getString(R.string.pay_debit_card);
					}
				} else if (order.payType == PayTypeEnum.Credit.ordinal()) {
					// 贷记卡
					if (ticketInfo != null) {
						payTypeStr = ticketInfo.creditPrefix;
					} else {
						payTypeStr = getContext().getString(R.string.pay_credit_card);
					}
				} else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
					// 会员卡
					if (ticketInfo != null) {
						payTypeStr = ticketInfo.clubCardPrefix;
					} else {
						payTypeStr = getContext().getString(R.string.pay_vip_card);
					}
				} else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
					// 支付宝
					if (ticketInfo != null) {
						payTypeStr = ticketInfo.alipayPrefix;
					} else {
						payTypeStr = getContext().getString(R.string.pay_alipay);
					}
				} else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
					// 微信支付
					if (ticketInfo != null) {
						payTypeStr = ticketInfo.wxpayPrefix;
					} else {
						payTypeStr = getContext().getString(R.string.pay_wxpay);
					}
				}
				PaymentItem card1Item = new PaymentItem(this, payTypeStr, MoneyFormat.format(order.cardPay, decimals) + " " + currencySymbol2, fontSize - 2, fontSize - 2, R.color.dark_textGreyColor1);
				payItemList.add(card1Item);
			}
			// Nonzero change, including negative, is shown in red at a larger value size.
			if (order.changerCur != 0) {
				String payTypeStr = null;
				if (ticketInfo != null) {
					payTypeStr = ticketInfo.changeCurPrefix;
				} else {
					payTypeStr = getAppString(R.string.settlement_change_cur_w);
				}
				PaymentItem changeCur1Item = new PaymentItem(this, payTypeStr, MoneyFormat.format(order.changerCur, decimals) + " " + currencySymbol2, fontSize - 2, fontSize + 6, R.color.colorRed);
				payItemList.add(changeCur1Item);
			}
			// The success overlay is visible only for a PAID order.
			payResultLayout.setVisibility(order.status == OrderStateEnum.PAID.ordinal() ? View.VISIBLE : View.GONE);
			payResultText.setText(KFTApplication.getInstance().getResources().getString(R.string.front_payment_success));

			// tv_pay_result is the same view as payResultText.
			applyTextSize((TextView) this.findViewById(R.id.tv_pay_result), fontSize);
		}
		// Created once and reused, so later calls only swap its items.
		if (payListAdapter == null) {
			payListAdapter = new PayItemAdapter(this);
			payListView.setAdapter(payListAdapter);
		}
		payListAdapter.setItems(payItemList);
	}

	/**
	 * 设置二次价格。
	 *
	 * @param text
	 */
	public void setSecondTotalText(String text) {
		// Empty text hides the second line instead of showing a blank row.
		if (secondTotalText != null && !StringUtils.isEmpty(text)) {
			secondTotalText.setText(text);
			secondTotalText.setVisibility(View.VISIBLE);
		} else {
			secondTotalText.setVisibility(View.GONE);
		}

	}

	/**
	 * Only the reference is stored; it is read in showOrderPayment and not cleared by resetSale.
	 */
	public void setCoupons(List<CouponBean> coupons) {
		this.coupons = coupons;
	}

	/**
	 * 刷新销售界面
	 */
	public void refreshSaleAdapter() {
		// For callers that change the item list in place instead of passing a new one.
		if (saleAdapter != null) {
			saleAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * 支付宝或微信支付二维码
	 *
	 * @param payType 支付方式
	 */
	public void showPayQrCode(int payType) {
		// The QR URL key is the constant plus the login server, so each server keeps its own code;
		// other pay types hide the image.
		String loginServer = KFTApplication.getInstance().getGlobalPrefs().getString("login_server", "");
		String qrCodeImgUrl = "";
		if (payType == PayTypeEnum.WXPay.ordinal()) {
			qrCodeImgUrl = KFTApplication.getInstance().appPrefs().getString(KFTConst.KEY_WXPAY_QRCODE + loginServer, "");
		} else if (payType == PayTypeEnum.AliPay.ordinal()) {
			qrCodeImgUrl = KFTApplication.getInstance().appPrefs().getString(KFTConst.KEY_ALIPAY_QRCODE + loginServer, "");
		}
		if (!StringUtils.isEmpty(qrCodeImgUrl)) {
			// Loads asynchronously, showing the placeholder while loading and on failure.
			Glide.with(getContext())
					.load(qrCodeImgUrl)
					.placeholder(R.drawable.placeholder2)
					.error(R.drawable.placeholder2)
					.into(qrCodeImage);
			qrCodeImage.setVisibility(View.VISIBLE);
		} else {
			qrCodeImage.setVisibility(View.GONE);
		}
	}

	/**
	 * 加载销售信息到副屏上。 必须是销售信息
	 *
	 * @param items
	 */
	public void updateSaleItems(List<PreSaleItem> items) {
		// The stored preference is the BannerType constant minus one; in carousel mode the items
		// are ignored and the panel stays hidden.
		SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
		//获取界面切换轮播图类型
		int bannerType = globalPrefs.getInt("BANNER_TYPE", 0);
		if (bannerType == BannerType.CAROUSEL - 1) {
			//轮播图
			saleContainer.setVisibility(View.GONE);
			banner.setVisibility(View.VISIBLE);
			return;
		} else {
			//沿用原先的销售模式
			boolean itemEmpty = ListUtils.isEmpty(items);
			saleContainer.setVisibility(itemEmpty ? View.GONE : View.VISIBLE);
			banner.setVisibility(itemEmpty ? View.VISIBLE : View.GONE);
			productList.setVisibility(itemEmpty ? View.GONE : View.VISIBLE);
			// Font mode, size, title options and meal mode are given only when the adapter is
			// created, so later changes reach the grid only after resetSale or showBannerMode
			// drops it.
			if (saleAdapter != null) {
				saleAdapter.replaceItems(items);
			} else {

				saleAdapter = new ScreenSaleAdapter(context, items, R.layout.item_sale_front);
				saleAdapter.setSmallText(usePixelFont);
				saleAdapter.setBaseTextSize(fontSize);
				saleAdapter.setNumberOptions(showTitle, KFTApplication.getInstance().getShowTitleMode());
				saleAdapter.setFrontTitleMode(isMealMode);
				productList.setAdapter(saleAdapter);
			}
		}
	}

	/**
	 * Set in onCreate when the launch type is meal and passed to each new sale adapter.
	 */
	boolean isMealMode;

	/**
	 * Unsubscribes every pending load and drops the holder; no new loads can be added afterwards.
	 */
	public void cancelSubscriptions() {
		if (subscriptions != null) {
			subscriptions.unsubscribe();
		}
		subscriptions = null;
	}

	@Override
	public void OnBannerClick(int position) {
		// 轮播图点击不做处理
	}

	/**
	 * 订阅管理
	 */
	protected RequestSubscriptions subscriptions;

	/**
	 * Runs PreSaleLoader off the main thread and delivers its result to FrontPreSaleSubscriber on
	 * the main thread; needs the holder created in onCreate.
	 */
	public void subscribeFrontData() {
		subscriptions.add(Observable.just("front")
				.map(new PreSaleLoader(this))
				.compose(RxSchedulers.ioToMain())
				.subscribe(new FrontPreSaleSubscriber(this, getContext())));
	}

	/**
	 * Price precision from ConfigManager, passed with the currency decimals to every
	 * formatDigitToStr2 call.
	 */
	int priceDecimals;

	/**
	 * The till gives the window the overlay type; from Android 11 a presentation's window must keep
	 * the presentation type its display's context was made for, so it is set back here.
	 */
	@Override
	public void show() {
		// The type has to change before super.show adds the window, which is why it comes first.
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
			getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_PRESENTATION);
		}
		super.show();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//根据配置文件决定创建就是哪一个界面。
		SharePreferenceUtils globalPrefs = KFTApplication.getInstance().getGlobalPrefs();
		// A test preference switches to the fixed layout variant.
		if (globalPrefs.getBoolean("test_front_screen", false)) {
			setContentView(R.layout.layout_front_display_new_fixed);
		} else {
			setContentView(R.layout.layout_front_display_new);
		}
		// Created before any load below is added to it.
		this.subscriptions = new RequestSubscriptions();
		String launchType = ConfigManager.getInstance().getLaunch();
		if (launchType.equalsIgnoreCase("meal")) {
			isMealMode = true;
		}
		priceDecimals = ConfigManager.getInstance().getPriceFixedDecimals();
		FrameLayout frameLayout = (FrameLayout) this.findViewById(R.id.container);
		// Pixel mode pins the container at 1024x768, so pixel text sizes map to a known area.
		if (usePixelFont) {
			frameLayout.getLayoutParams().width = 1024;
			frameLayout.getLayoutParams().height = 768;
		}
		SettingHelper mSettingHelper = KFTApplication.getInstance().getSettings();
		try {
			// A missing or non-numeric setting keeps 14.
			this.fontSize = Integer.parseInt(mSettingHelper.getSettingValue("PosFrontScreenDefaultFontSize", "14"));
		} catch (NumberFormatException e) {
			this.fontSize = 14;
		}

		mSettingHelper = KFTApplication.getInstance().getSettings();

		// A separate preference file holds the pay-mode switches and the exchange-rate flags.
		appPrefs = new SharePreferenceUtils(context, "NEW_APP_GLOBAL");
		//存储支付支付方式
		List<PayModeBean> payList = new ArrayList<>();
		if (appPrefs.getBoolean("EnableAlipay", false)) {
			PayModeBean aliPayMode = new PayModeBean(PayTypeEnum.AliPay.ordinal(), getAppString(R.string.pay_alipay), R.mipmap.dark_alipay);
			payList.add(aliPayMode);
		}
		if (appPrefs.getBoolean("EnableWXPay", false)) {
			PayModeBean WXPayMode = new PayModeBean(PayTypeEnum.WXPay.ordinal(), getAppString(R.string.pay_wxpay), R.mipmap.dark_wxpay);
			payList.add(WXPayMode);
		}
		if (appPrefs.getBoolean("EnableUnionPay", false)) {
			PayModeBean unionPayMode = new PayModeBean(PayTypeEnum.UnionPay.ordinal(), "Union pay", R.mipmap.dark_unionpay);
			payList.add(unionPayMode);
		}
		if (appPrefs.getBoolean("EnableVISA", false)) {
			PayModeBean visaPayMode = new PayModeBean(PayTypeEnum.VISA.ordinal(), "VISA", R.mipmap.dark_visa);
			payList.add(visaPayMode);
		}
		if (appPrefs.getBoolean("EnableMastercard", false)) {
			PayModeBean masterCardPayMode = new PayModeBean(PayTypeEnum.Mastercard.ordinal(), "Mastercard", R.mipmap.dark_mastercard);
			payList.add(masterCardPayMode);
		}
		payRow1 = findViewById(R.id.ll1);
		payRow2 = findViewById(R.id.ll2);
		payLayout1 = (LinearLayout) findViewById(R.id.ll_pay1);
		payLayout2 = (LinearLayout) findViewById(R.id.ll_pay2);
		payLayout3 = (LinearLayout) findViewById(R.id.ll_pay3);
		payLayout4 = (LinearLayout) findViewById(R.id.ll_pay4);
		payLayout5 = (LinearLayout) findViewById(R.id.ll_pay5);
		// One to three modes use the first row and four or five use both; unused slots stay
		// INVISIBLE so the filled ones keep their positions, e.g. four modes fill slots 1 to 4 and
		// leave slot 5 blank.
		if (payList.size() > 0) {
			findViewById(R.id.ll_pay_type).setVisibility(View.VISIBLE);

			payLayout1.setVisibility(View.INVISIBLE);
			payLayout2.setVisibility(View.INVISIBLE);
			payLayout3.setVisibility(View.INVISIBLE);
			payLayout4.setVisibility(View.INVISIBLE);
			payLayout5.setVisibility(View.INVISIBLE);
			//默认隐藏2行
			payRow1.setVisibility(View.GONE);
			payRow2.setVisibility(View.GONE);
			if (payList.size() == 1) {
				payRow1.setVisibility(View.VISIBLE);

				bindPayMode(payLayout1, payList.get(0));
			} else if (payList.size() == 2) {
				payRow1.setVisibility(View.VISIBLE);

				bindPayMode(payLayout1, payList.get(0));
				bindPayMode(payLayout2, payList.get(1));
			} else if (payList.size() == 3) {
				payRow1.setVisibility(View.VISIBLE);

				bindPayMode(payLayout1, payList.get(0));
				bindPayMode(payLayout2, payList.get(1));
				bindPayMode(payLayout3, payList.get(2));
			} else if (payList.size() == 4) {
				payRow1.setVisibility(View.VISIBLE);
				payRow2.setVisibility(View.VISIBLE);

				bindPayMode(payLayout1, payList.get(0));
				bindPayMode(payLayout2, payList.get(1));
				bindPayMode(payLayout3, payList.get(2));
				bindPayMode(payLayout4, payList.get(3));
			} else if (payList.size() == 5) {
				payRow1.setVisibility(View.VISIBLE);
				payRow2.setVisibility(View.VISIBLE);

				bindPayMode(payLayout1, payList.get(0));
				bindPayMode(payLayout2, payList.get(1));
				bindPayMode(payLayout3, payList.get(2));
				bindPayMode(payLayout4, payList.get(3));
				bindPayMode(payLayout5, payList.get(4));
			}
		} else {
			findViewById(R.id.ll_pay_type).setVisibility(View.GONE);
		}
		//将要被选择的文字
		TextView selectedTip = (TextView) findViewById(R.id.tv_selected);
		selectedTip.setText(KFTApplication.getInstance().getResources().getString(R.string.front_select_item));
		saleContainer = (LinearLayout) findViewById(R.id.ll_sale_container);
		banner = (Banner) findViewById(R.id.banner);
		copyrightText = (TextView) findViewById(R.id.tv_copyright); //找到版权文字
		copyrightText.setText(getCopyright()); //设置版权文字
		titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(KFTApplication.getInstance().getResources().getString(R.string.welcome_to_rabbit_pos));
		applyTextSize(titleText, fontSize + 6);
		applyTextSize(copyrightText, fontSize + 6);
		voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);
		couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
		reduceLayout = (RelativeLayout) findViewById(R.id.rl_reduce);
		dealWithLayout = (RelativeLayout) findViewById(R.id.rl_deal_with);
		voucherText = (TextView) findViewById(R.id.tv_voucher);
		couponText = (TextView) findViewById(R.id.tv_coupon);
		reduceText = (TextView) findViewById(R.id.tv_reduce);
		dealWithText = (TextView) findViewById(R.id.tv_deal_with);
		dealWithLabel = (TextView) findViewById(R.id.tv_deal_with_label);
		labelReduce = (TextView) findViewById(R.id.tv_reduce_label);
		productList = (XRecyclerView) this.findViewById(R.id.gv);
		//合计文本 总计文本
		selectCountText = (TextView) this.findViewById(R.id.tv_pro_select_count);
		currencySymbol = KFTApplication.getConf().mSaleOrderCurrency;
		totalText = (TextView) this.findViewById(R.id.tv_total);
		secondTotalText = (TextView) this.findViewById(R.id.tv_total2);
		totalLabel = (TextView) this.findViewById(R.id.tv_total_label);
		couponLabel = (TextView) this.findViewById(R.id.tv_coupon_label);
		// Same view id as labelReduce, so both fields name one label.
		reduceHintLabel = (TextView) this.findViewById(R.id.tv_reduce_label);
		wipedChangeLabel = (TextView) this.findViewById(R.id.tv_wiped_change_label);
		totalLabel.setText(KFTApplication.getInstance().getResources().getString(R.string.sale_head_total_fixed));
		//支付信息展示动画layout
		payResultLayout = (RelativeLayout) this.findViewById(R.id.rl_pay_result);
		payResultText = (TextView) this.findViewById(R.id.tv_pay_result);
		payResultText.setText(KFTApplication.getInstance().getResources().getString(R.string.front_payment_success));
		payListView = (ListView) this.findViewById(R.id.lv_pay_listview);
		//初始化完成 并隐藏
		payResultLayout.setVisibility(View.GONE);
		dealWithLayout.setVisibility(View.GONE);
		qrCodeImage = (ImageView) this.findViewById(R.id.iv_pay_qrcode);
		// The grid column count defaults to 4 in the setting, and a parse failure or a value of
		// zero or less falls back to 1.
		int spanCount = 1;
		try {
			spanCount = Integer.parseInt(mSettingHelper.getSettingValue("PosFrontScreenSpanCount", "4"));
		} catch (Exception ex) {
			spanCount = 1;
		}
		if (spanCount <= 0) {
			spanCount = 1;
		}
		GridLayoutManager manager = new GridLayoutManager(getContext(), spanCount);
		productList.setLayoutManager(manager);
		// The decoration is given the same column count as the layout manager.
		productList.addItemDecoration(new SpacesItemDecoration(4, spanCount));
		applyTextSize(totalText, fontSize + 8);
		applyTextSize(secondTotalText, fontSize);
		applyTextSize(selectCountText, fontSize - 2);
		applyTextSize(copyrightText, fontSize - 2);
		applyTextSize(totalLabel, fontSize);
		applyTextSize(couponLabel, fontSize);
		applyTextSize(reduceHintLabel, fontSize);
		applyTextSize(wipedChangeLabel, fontSize);
		applyTextSize(couponText, fontSize);
		applyTextSize(reduceText, fontSize + 10);
		applyTextSize(dealWithText, fontSize + 10);
		applyTextSize(payResultText, fontSize);
		applyTextSize(dealWithLabel, fontSize);
		applyTextSize(labelReduce, fontSize);
		SaleCurrency.getInstance();
		int decimals = SaleCurrency.getDecimals();
		//获取轮播类型

		int bannerType = KFTApplication.getInstance().getGlobalPrefs().getInt("BANNER_TYPE", 0);
		// Carousel mode loads banners; ONLINE and SALE each start their own loader/subscriber
		// pair, and any other value starts neither.
		if (bannerType == BannerType.CAROUSEL - 1) {
			saleContainer.setVisibility(View.GONE);
			banner.setVisibility(View.VISIBLE);
			showBannerMode();
		} else {
			if (bannerType == BannerType.ONLINE - 1) {
				subscriptions.add(
						Observable.just(1)
								.subscribeOn(Schedulers.io())
								.map(new FrontSaleImageLoader(this))
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new FrontSaleSubscriber(this, decimals))
				);

			} else if (bannerType == BannerType.SALE - 1) {
				subscriptions.add(
						Observable.just(1)
								.subscribeOn(Schedulers.io())
								.map(new FrontSaleLoader(this))
								.observeOn(AndroidSchedulers.mainThread())
								.subscribe(new FrontSaleImageSubscriber(this, decimals))
				);
			}
		}
		// Ticket info is loaded in every banner mode, supplying the payment labels used by
		// showOrderPayment.
		this.subscriptions.add(Observable.just(1)
				.map(new TicketInfoLoader(this))
				.compose(RxSchedulers.ioToMain())
				.subscribe(new SaleTicketInfoSubscriber(this, getContext())));


		// The base and second currency rates are read only when both the ticket exchange-rate flag
		// and the second-total flag are on.
		this.exchangeRateOnTicket = appPrefs.getBoolean("EnableExchangeRatePlTicket_v2", false);
		if (this.exchangeRateOnTicket) {
			//是否显示第二币种合计
			boolean enableSecondTotalPrice = appPrefs.getBoolean("EnableSecondTotalPrice_v2", false);
			if (enableSecondTotalPrice) {
				SettingHelper mSettingHelper1 = KFTApplication.getInstance().getSettings();
				String currencyJson = mSettingHelper1.getSettingValue("BASE_CURRENCY_JSON", "");
				if (!StringUtils.isEmpty(currencyJson)) {
					CurrencyBean baseCurrencyBean = Json2Bean.getT(currencyJson, CurrencyBean.class);
					this.baseExchangeRate = Double.parseDouble(baseCurrencyBean.exchangeRate);
				}
				mSettingHelper1 = KFTApplication.getInstance().getSettings();
				currencyJson = mSettingHelper1.getSettingValue("SECOND_CURRENCY_JSON", "");
				if (!StringUtils.isEmpty(currencyJson)) {
					CurrencyBean secondCurrencyBean = Json2Bean.getT(currencyJson, CurrencyBean.class);
					this.secondExchangeRate = Double.parseDouble(secondCurrencyBean.exchangeRate);
					this.secondDecimals = secondCurrencyBean.decimals;
					this.secondCurrencyName = secondCurrencyBean.name;
				}
			}

		}

	}

	/**
	 * Stays 0 unless the second-currency JSON is present.
	 */
	private double secondExchangeRate;

	/**
	 * Used as the second currency's precision when no JSON supplies one.
	 */
	private int secondDecimals = 2;

	// 副币
	private String secondCurrencyName;

	/**
	 * Only sized, in onCreate.
	 */
	TextView wipedChangeLabel;

	/**
	 * Given the fixed total heading in onCreate.
	 */
	TextView totalLabel;

	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	/**
	 * 屏幕高度
	 */
	private int screenHeight;

	/**
	 * 是否启用小票汇率
	 */
	private boolean exchangeRateOnTicket;

	/**
	 * The first row holds slots 1 to 3.
	 */
	private View payRow1;
	/**
	 * The second row holds slots 4 and 5.
	 */
	private View payRow2;
	/**
	 * Payment slots filled by bindPayMode in pay-mode order.
	 */
	LinearLayout payLayout1;
	LinearLayout payLayout2;
	LinearLayout payLayout3;
	LinearLayout payLayout4;
	LinearLayout payLayout5;
	/**
	 * 基础币种汇率
	 */
	private double baseExchangeRate;
}
