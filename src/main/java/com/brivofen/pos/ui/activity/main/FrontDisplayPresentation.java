/*
 * Drives a customer-facing second screen for the point of sale, shown as an Android Presentation
 * on a separate Display. onCreate reads the font size, grid span count and enabled pay-mode flags
 * from settings and preferences, binds the views, and starts an Rx load of ticket info. After that
 * the host pushes state in: updateSaleInfo and showPreSaleItems for the basket, showPayResult for
 * a settled order, and resetDisplay to return to the idle banner. The banner and the sale grid
 * share one area; in the sale-list modes the grid shows while the basket has items and the banner
 * shows otherwise. setLargeScreen must be called before onCreate runs, and setCoupons before
 * showPayResult, for their values to be used.
 */
package com.brivofen.pos.ui.activity.main;

import rx.Observable;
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
import com.brivofen.api.bean.OrderStateEnum;
import com.brivofen.api.bean.PayModeBean;
import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.rx.RxSchedulers;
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
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.image.BannerImageLoader;
import com.brivofen.pos.ui.adapter.ScreenSaleAdapter;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Front display presentation.
 */
public final class FrontDisplayPresentation extends Presentation implements com.youth.banner.listener.OnBannerListener {
    // display settings
    private final String screenType = "Front";
    private String currencySymbol;
    /**
     * Base text size in sp, or in px on a large screen. Every label is sized as an offset from it,
     * and onCreate replaces it with the PosFrontScreenDefaultFontSize setting.
     */
    private int fontSize = 14;

    // widget
    private LinearLayout saleContainer;
    private TextView copyrightText;
    private TextView titleText;

    // widget
    private View payRow1;
    private View payRow2;
    LinearLayout payLayout1;
    LinearLayout payLayout2;
    LinearLayout payLayout3;
    LinearLayout payLayout4;
    LinearLayout payLayout5;
    private RelativeLayout voucherLayout;
    private RelativeLayout couponLayout;
    private RelativeLayout reduceLayout;
    private RelativeLayout dealWithLayout;
    private TextView voucherText;
    private TextView couponText;
    private TextView reduceText;
    private TextView reduceLabelText;
    private TextView dealWithText;
    private TextView dealWithLabel;
    private XRecyclerView saleGrid;
    private TextView selectCountText;    // total item count
    private TextView totalText;        // total price
    TextView wipedChangeLabel;
    TextView totalLabel;
    private TextView couponLabel;
    private TextView reduceLabel;
    private RelativeLayout payResultLayout;
    private TextView payResultText;
    private ListView payListView;
    /**
     * Read in onCreate to fix the container at 1024 by 768 and to pick px or sp units, so it only
     * has an effect when setLargeScreen is called before the presentation is shown.
     */
    boolean largeScreen;
    private int displayWidth;
    private int displayHeight;
    Banner banner;
    // seconds between banner pages; 0 falls back to 7
    int bannerIntervalSeconds = 7;
    Context context;

    private ScreenSaleAdapter saleAdapter;
    /**
     * Coupons applied to the current order. showPayResult sums their rule prices into
     * couponAmount; null or empty means no coupon line.
     */
    private List<CouponBean> coupons;
    /**
     * Labels for payment lines. showPayResult checks it for null at every use and falls back to
     * resource strings.
     */
    SaleTicketInfo saleTicketInfo;
    private PayItemAdapter payAdapter;
    /**
     * Recomputed from zero on every showPayResult call and subtracted when the amount due is
     * worked out.
     */
    private double couponAmount;
    private int showTitleMode;
    private boolean showSaleImage;

    private static String getResString(int resid) {
        return KFTApplication.getInstance().getResources().getString(resid);
    }

    /**
     * Makes one pay-mode slot visible and fills its pay_icon and pay_text children from the bean.
     * The slot layout must contain both ids.
     */
    private static void setupPayMode(LinearLayout linearLayout, PayModeBean modeBean) {
        linearLayout.setVisibility(View.VISIBLE);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.pay_icon);
        TextView textView = (TextView) linearLayout.findViewById(R.id.pay_text);
        imageView.setImageResource(modeBean.PayIcon);
        textView.setText(modeBean.PayText);
    }

    /***
     * @param display       Display
     */
    public FrontDisplayPresentation(Context context, Display display) {
        // The display's width and height are kept in fields.
        super(context, display);
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        displayWidth = display.getWidth();
        displayHeight = display.getHeight();
        this.context = context;
    }

    /**
     * The screens give the window the system-alert type; from Android 11 a presentation's window
     * must keep the presentation type its display's context was made for, so it is set back here.
     */
    @Override
    public void show() {
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R) {
            getWindow().setType(android.view.WindowManager.LayoutParams.TYPE_PRESENTATION);
        }
        super.show();
    }

    @Override
    protected final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This view lookup and the ones below only work after setContentView, so the layout must
        // be set first.
        setContentView(R.layout.layout_front_display);
        FrameLayout container = (FrameLayout) findViewById(R.id.container);
        // largeScreen is read here, which is why setLargeScreen has to be called before the
        // presentation is shown.
        if (largeScreen) {
            container.getLayoutParams().width = 1024;
            container.getLayoutParams().height = 768;
        }

        KFTApplication.getInstance().getSettings();
        try {
            // A non-numeric setting keeps the size at 14; an empty setting falls back to the "14"
            // default before parsing.
            this.fontSize = Integer.parseInt(SettingHelper.getSettingValue("PosFrontScreenDefaultFontSize", "14"));
        } catch (NumberFormatException e) {
            this.fontSize = 14;
        }

        // pay mode
        KFTApplication.getInstance().getSettings();
        // Pay-mode flags come from the NEW_APP_GLOBAL preferences, each defaulting to false. They
        // are checked in a fixed order (Alipay, WXPay, UnionPay, VISA, Mastercard), so at most
        // five modes can be listed, and slots fill in that order.
        SharePreferenceUtils preferenceUtils = new SharePreferenceUtils(context, "NEW_APP_GLOBAL");
        List<PayModeBean> payModeList = new ArrayList<PayModeBean>();
        if (preferenceUtils.getBoolean("EnableAlipay", false))
            payModeList.add(new PayModeBean(PayTypeEnum.AliPay.ordinal(), getResString(R.string.pay_alipay), R.mipmap.dark_alipay));
        if (preferenceUtils.getBoolean("EnableWXPay", false))
            payModeList.add(new PayModeBean(PayTypeEnum.WXPay.ordinal(), getResString(R.string.pay_wxpay), R.mipmap.dark_wxpay));
        if (preferenceUtils.getBoolean("EnableUnionPay", false))
            payModeList.add(new PayModeBean(PayTypeEnum.UnionPay.ordinal(), "Union pay", R.mipmap.dark_unionpay));
        if (preferenceUtils.getBoolean("EnableVISA", false))
            payModeList.add(new PayModeBean(PayTypeEnum.VISA.ordinal(), "VISA", R.mipmap.dark_visa));
        if (preferenceUtils.getBoolean("EnableMastercard", false))
            payModeList.add(new PayModeBean(PayTypeEnum.Mastercard.ordinal(), "Mastercard", R.mipmap.dark_mastercard));
        payRow1 = findViewById(R.id.ll1);
        payRow2 = findViewById(R.id.ll2);
        payLayout1 = (LinearLayout) findViewById(R.id.ll_pay1);
        payLayout2 = (LinearLayout) findViewById(R.id.ll_pay2);
        payLayout3 = (LinearLayout) findViewById(R.id.ll_pay3);
        payLayout4 = (LinearLayout) findViewById(R.id.ll_pay4);
        payLayout5 = (LinearLayout) findViewById(R.id.ll_pay5);
        // All five slots start INVISIBLE, which keeps their space in the row so the filled slots
        // hold their positions. One to three modes show only the first row; four or five also show
        // the second. For example, with Alipay and VISA enabled, slot one gets Alipay, slot two
        // gets VISA, and slots three to five stay invisible.
        if (payModeList.size() > 0) {
            findViewById(R.id.ll_pay_type).setVisibility(View.VISIBLE);
            payLayout1.setVisibility(View.INVISIBLE);
            payLayout2.setVisibility(View.INVISIBLE);
            payLayout3.setVisibility(View.INVISIBLE);
            payLayout4.setVisibility(View.INVISIBLE);
            payLayout5.setVisibility(View.INVISIBLE);
            payRow1.setVisibility(View.GONE);
            payRow2.setVisibility(View.GONE);
            if (payModeList.size() == 1) {
                payRow1.setVisibility(View.VISIBLE);
                setupPayMode(payLayout1, payModeList.get(0));
            } else if (payModeList.size() == 2) {
                payRow1.setVisibility(View.VISIBLE);
                setupPayMode(payLayout1, payModeList.get(0));
                setupPayMode(payLayout2, payModeList.get(1));
            } else if (payModeList.size() == 3) {
                payRow1.setVisibility(View.VISIBLE);
                setupPayMode(payLayout1, payModeList.get(0));
                setupPayMode(payLayout2, payModeList.get(1));
                setupPayMode(payLayout3, payModeList.get(2));
            } else if (payModeList.size() == 4) {
                payRow1.setVisibility(View.VISIBLE);
                payRow2.setVisibility(View.VISIBLE);
                setupPayMode(payLayout1, payModeList.get(0));
                setupPayMode(payLayout2, payModeList.get(1));
                setupPayMode(payLayout3, payModeList.get(2));
                setupPayMode(payLayout4, payModeList.get(3));
            } else if (payModeList.size() == 5) {
                payRow1.setVisibility(View.VISIBLE);
                payRow2.setVisibility(View.VISIBLE);
                setupPayMode(payLayout1, payModeList.get(0));
                setupPayMode(payLayout2, payModeList.get(1));
                setupPayMode(payLayout3, payModeList.get(2));
                setupPayMode(payLayout4, payModeList.get(3));
                setupPayMode(payLayout5, payModeList.get(4));
            }
        } else {
            // With no mode enabled the whole pay-type strip is removed from the layout.
            findViewById(R.id.ll_pay_type).setVisibility(View.GONE);
        }
        ((TextView) findViewById(R.id.tv_selected)).setText(KFTApplication.getInstance().getResources().getString(R.string.front_select_item));

        saleContainer = (LinearLayout) findViewById(R.id.ll_sale_container);
        banner = (Banner) findViewById(R.id.banner);

        copyrightText = (TextView) findViewById(R.id.tv_copyright);
        copyrightText.setText(KFTApplication.getInstance().getResources().getString(R.string.set_copyright) + "  " + getCopyright());
        titleText = (TextView) findViewById(R.id.tv_title);
        setTextScale(titleText, fontSize + 6);
        setTextScale(copyrightText, fontSize + 6);

        voucherLayout = (RelativeLayout) findViewById(R.id.rl_voucher);
        couponLayout = (RelativeLayout) findViewById(R.id.rl_coupon);
        reduceLayout = (RelativeLayout) findViewById(R.id.rl_reduce);
        dealWithLayout = (RelativeLayout) findViewById(R.id.rl_deal_with);
        voucherText = (TextView) findViewById(R.id.tv_voucher);
        couponText = (TextView) findViewById(R.id.tv_coupon);
        reduceText = (TextView) findViewById(R.id.tv_reduce);
        dealWithText = (TextView) findViewById(R.id.tv_deal_with);
        dealWithLabel = (TextView) findViewById(R.id.tv_deal_with_label);
        reduceLabelText = (TextView) findViewById(R.id.tv_reduce_label);
        saleGrid = (XRecyclerView) findViewById(R.id.gv);
        selectCountText = (TextView) findViewById(R.id.tv_pro_select_count);
        // The currency text appended to the total and to the item count display comes from the app
        // configuration at creation time.
        currencySymbol = KFTApplication.getConf().mSaleOrderCurrency;
        totalText = (TextView) findViewById(R.id.tv_total);
        totalLabel = (TextView) findViewById(R.id.tv_total_label);
        couponLabel = (TextView) findViewById(R.id.tv_coupon_label);
        reduceLabel = (TextView) findViewById(R.id.tv_reduce_label);
        wipedChangeLabel = (TextView) findViewById(R.id.tv_wiped_change_label);
        totalLabel.setText(KFTApplication.getInstance().getResources().getString(R.string.sale_head_total_fixed));
        payResultLayout = (RelativeLayout) findViewById(R.id.rl_pay_result);
        payResultText = (TextView) findViewById(R.id.tv_pay_result);
        payResultText.setText(KFTApplication.getInstance().getResources().getString(R.string.front_payment_success));
        payListView = (ListView) findViewById(R.id.lv_pay_listview);
        payResultLayout.setVisibility(View.GONE);
        dealWithLayout.setVisibility(View.GONE);

        // The columns per row come from PosFrontScreenSpanCount (default "4"). A parse failure or
        // a value of zero or less becomes 1, because GridLayoutManager needs at least one span;
        // for example "0" or "abc" both give a single column.
        int itemCountPerRow;
        try {
            itemCountPerRow = Integer.parseInt(SettingHelper.getSettingValue("PosFrontScreenSpanCount", "4"));
        } catch (Exception e) {
            itemCountPerRow = 1;
        }
        if (itemCountPerRow <= 0) {
            itemCountPerRow = 1;
        }
        GridLayoutManager grid = new GridLayoutManager(getContext(), itemCountPerRow);
        saleGrid.attachLayoutManager(grid);
        // The decoration is given the same span count as the layout manager so that spacing
        // matches the columns.
        saleGrid.attachItemDecoration(new SpacesItemDecoration(4, itemCountPerRow));
        setTextScale(totalText, fontSize + 8);
        setTextScale(selectCountText, fontSize - 2);
        setTextScale(copyrightText, fontSize - 2);
        setTextScale(totalLabel, fontSize);
        setTextScale(couponLabel, fontSize);
        setTextScale(reduceLabel, fontSize);
        setTextScale(wipedChangeLabel, fontSize);
        setTextScale(couponText, fontSize);
        setTextScale(reduceText, fontSize + 10);
        setTextScale(dealWithText, fontSize + 10);
        setTextScale(payResultText, fontSize);
        setTextScale(dealWithLabel, fontSize);
        setTextScale(reduceLabelText, fontSize);
        // Observable.just(1) only triggers the chain. TicketInfoLoader maps it,
        // RxSchedulers.applySchedulers sets the threads, and SaleTicketInfoCallback receives the
        // result.
        Observable.just(1).map(new TicketInfoLoader(this)).compose(RxSchedulers.applySchedulers()).subscribe(new SaleTicketInfoCallback(this, getContext()));
    }

    private void setTextScale(TextView textView, int scale) {
        // On a large screen the value is taken as raw pixels, matching the fixed 1024x768
        // container; otherwise it is scaled pixels, so the text follows the user's font scale.
        textView.setTextSize(largeScreen ? TypedValue.COMPLEX_UNIT_PX : TypedValue.COMPLEX_UNIT_SP, scale);
    }

    /**
     * Empty URLs are skipped; each non-empty one starts its own BannerDownloadTask, tagged with
     * the preference key it came from.
     */
    private void downloadBanner(String bannerKey, String localPathUrl) {
        if (StringUtils.isEmpty(localPathUrl)) {
            return;
        }
        new BannerDownloadTask(this, localPathUrl, bannerKey).execute();
    }

    /**
     * Collects the stored values under the five FRONT_BANNER_IMAGEn_LOCAL keys in order 1 to 5,
     * skipping empty ones. Any exception ends the scan, and the images gathered so far are
     * returned, so the result is never null and may be empty.
     */
    static List<String> loadLocalBannerImages(SharePreferenceUtils preferenceUtils) {
        List<String> images = new ArrayList<String>();
        try {
            String image1 = preferenceUtils.getString("FRONT_BANNER_IMAGE1" + "_LOCAL", "");
            String image2 = preferenceUtils.getString("FRONT_BANNER_IMAGE2" + "_LOCAL", "");
            String image3 = preferenceUtils.getString("FRONT_BANNER_IMAGE3" + "_LOCAL", "");
            String image4 = preferenceUtils.getString("FRONT_BANNER_IMAGE4" + "_LOCAL", "");
            String image5 = preferenceUtils.getString("FRONT_BANNER_IMAGE5" + "_LOCAL", "");
            if (!StringUtils.isEmpty(image1)) {
                images.add(image1);
            }
            if (!StringUtils.isEmpty(image2)) {
                images.add(image2);
            }
            if (!StringUtils.isEmpty(image3)) {
                images.add(image3);
            }
            if (!StringUtils.isEmpty(image4)) {
                images.add(image4);
            }
            if (!StringUtils.isEmpty(image5)) {
                images.add(image5);
            }
        } catch (Exception e) {

        }
        return images;
    }

    /**
     * Shows the banner with the given images and this presentation as click listener. The page
     * delay is the interval in seconds times 1000, so 5 gives 5000 ms, and 0 is treated as 7,
     * giving 7000 ms.
     */
    void startBanner(List images) {
        banner.setVisibility(View.VISIBLE);
        banner.setDelayTime((bannerIntervalSeconds == 0 ? 7 : bannerIntervalSeconds) * 1000).setImages(images).setImageLoader(new BannerImageLoader()).setOnBannerListener(this).start();
    }

    /**
     * Fallback banner with the single bundled front_img0 resource, for when no configured images
     * are used. It registers no click listener.
     */
    void startDefaultBanner() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.front_img0);
        banner.setVisibility(View.VISIBLE);
        banner.setDelayTime((bannerIntervalSeconds == 0 ? 7 : bannerIntervalSeconds) * 1000).setImages(images).setImageLoader(new BannerImageLoader()).start();
    }

    /**
     * Drops the sale adapter so that showPreSaleItems no longer feeds a stale grid, hides the sale
     * area, and hands banner loading to BannerLoadTask.
     */
    private void showDefaultBanner() {
        saleAdapter = null;
        saleContainer.setVisibility(View.GONE);
        banner.setVisibility(View.VISIBLE);
        new BannerLoadTask(this).execute();
    }

    /**
     * Reads PosFrontCopyright. A failure is only logged, and an empty result is replaced with a
     * fixed default host name, so the caller always gets text.
     */
    private String getCopyright() {
        String copyright = "";
        try {
            KFTApplication.getInstance().getSettings();
            copyright = SettingHelper.getSettingValue("PosFrontCopyright", "");
        } catch (Exception e) {
            Logger.w(getClass().getSimpleName(), "获取copyright失败：" + e.getMessage());
        }
        if (StringUtils.isEmpty(copyright)) {
            copyright = "www.pos-display.example";
        }
        return copyright;
    }

    /**
     * Only when the network is available does this return the configured remote images for keys 1
     * to 5 and start a download of each. Offline, or after an exception, it returns the list built
     * so far, which may be empty, and starts no further downloads.
     */
    final List<String> loadBannerImages(SharePreferenceUtils preferenceUtils) {
        List<String> images = new ArrayList<String>();
        try {
            if (NetUtil.isNetworkAvailable(context)) {
                String image1 = preferenceUtils.getString("FRONT_BANNER_IMAGE1", "");
                String image2 = preferenceUtils.getString("FRONT_BANNER_IMAGE2", "");
                String image3 = preferenceUtils.getString("FRONT_BANNER_IMAGE3", "");
                String image4 = preferenceUtils.getString("FRONT_BANNER_IMAGE4", "");
                String image5 = preferenceUtils.getString("FRONT_BANNER_IMAGE5", "");
                if (!StringUtils.isEmpty(image1)) {
                    images.add(image1);
                    downloadBanner("FRONT_BANNER_IMAGE1", image1);
                }
                if (!StringUtils.isEmpty(image2)) {
                    images.add(image2);
                    downloadBanner("FRONT_BANNER_IMAGE2", image2);
                }
                if (!StringUtils.isEmpty(image3)) {
                    images.add(image3);
                    downloadBanner("FRONT_BANNER_IMAGE3", image3);
                }
                if (!StringUtils.isEmpty(image4)) {
                    images.add(image4);
                    downloadBanner("FRONT_BANNER_IMAGE4", image4);
                }
                if (!StringUtils.isEmpty(image5)) {
                    images.add(image5);
                    downloadBanner("FRONT_BANNER_IMAGE5", image5);
                }
            }
        } catch (Exception e) {
        }
        return images;
    }

    /**
     * Returns the screen to idle: hides the pay result and sale area, zeroes the total, count and
     * deduction values, forgets the order, empties the payment list, and finally shows the banner.
     */
    public final void resetDisplay() {
        payResultLayout.setVisibility(View.GONE);
        saleContainer.setVisibility(View.GONE);
        int scaleNumbers = SaleCurrency.getInstance().getDecimals();

        if (saleAdapter != null) {
            // The adapter is emptied before the reference is dropped so the grid it is still
            // attached to shows no old rows.
            saleAdapter.replaceItems(new ArrayList<PreSaleItem>());
        }
        saleAdapter = null;

        // Zero is formatted with the currency's decimal count, so with 2 decimals the total reads
        // "0.00" followed by the currency symbol.
        totalText.setText(MoneyFormat.formatDigitToStr(0.0, scaleNumbers) + " " + currencySymbol);
        selectCountText.setText("0 " + getResString(R.string.front_select_item_name));
        dealWithLayout.setVisibility(View.GONE);
        reduceText.setText("0");
        dealWithText.setText("0");
        this.order = null;
        if (payAdapter != null) {
            payAdapter.setItems(new ArrayList<MenuItemEntry>());
        }
        showDefaultBanner();
    }

    public final void setCoupons(List<CouponBean> coupons) {
        this.coupons = coupons;
    }

    /**
     * A null salesInfo, or one without totals, is shown as a total of 0 and a count of 0. With a
     * count of 0 the sale-list branches never read salesInfo.saleItems, so the null case is safe
     * to pass.
     */
    public final void updateSaleInfo(SalesInfo salesInfo) {
        double total = 0;
        int count = 0;
        if (salesInfo != null && salesInfo.saleTotalInfo != null) {
            total = salesInfo.saleTotalInfo.total;
            count = salesInfo.saleTotalInfo.itemCount;
        }
        int scaleNumbers = SaleCurrency.getInstance().getDecimals();

        totalText.setText(MoneyFormat.formatDigitToStr(total, scaleNumbers) + " " + currencySymbol);
        selectCountText.setText(count + " " + getResString(R.string.front_select_item_name));
        boolean shouldShowSale = (count > 0);
        // The stored BANNER_TYPE is zero-based and is compared with each BannerType constant minus
        // one. A value matching none of the three branches leaves the grid and banner as they
        // were, after only the total and count have been updated.
        int bannerType = KFTApplication.getInstance().getGlobalPrefs().getInt("BANNER_TYPE", 0);
        if (bannerType == (BannerType.BANNER_ONLY - 1)) {
            saleContainer.setVisibility(View.GONE);
            banner.setVisibility(View.VISIBLE);
            showDefaultBanner();
        } else if (bannerType == (BannerType.SALE_LIST_COMPACT - 1)) {
            KFTApplication.getInstance().getSettings();
            showSaleImage = SettingHelper.getSettingBoolean("PosShowFrontSaleImage", true);
            showTitleMode = KFTApplication.getInstance().getShowTitleMode();
            saleContainer.setVisibility(shouldShowSale ? View.VISIBLE : View.GONE);
            banner.setVisibility(shouldShowSale ? View.GONE : View.VISIBLE);
            if (shouldShowSale) {
                int layout = R.layout.item_sale_front2;
                // A new adapter is built and attached on every update, replacing any earlier one.
                saleAdapter = new ScreenSaleAdapter(context, new ArrayList<PreSaleItem>(), layout);
                saleAdapter.setSmallText(largeScreen);
                saleAdapter.setBaseTextSize(fontSize);
                saleAdapter.setNumberOptions(this.showSaleImage, this.showTitleMode);
                saleGrid.attachAdapter(saleAdapter);
                List<PreSaleItem> saleItems = salesInfo.saleItems;
                // When the pushed list is empty but the count is positive, the rows come from the
                // stored pre-sale list in DBHelper, and an empty result there becomes an empty
                // list rather than null.
                if (!ListUtils.isEmpty(saleItems)) {
                    saleAdapter.replaceItems(saleItems);
                } else {
                    saleItems = DBHelper.getInstance().getPreSaleList();
                    if (ListUtils.isEmpty(saleItems)) {
                        saleItems = new ArrayList<>();
                    }
                    saleAdapter.replaceItems(saleItems);
                }
            } else {
                showDefaultBanner();
            }
        } else if (bannerType == (BannerType.SALE_LIST - 1)) {
            KFTApplication.getInstance().getSettings();
            showSaleImage = SettingHelper.getSettingBoolean("PosShowFrontSaleImage", true);
            showTitleMode = KFTApplication.getInstance().getShowTitleMode();
            saleContainer.setVisibility(shouldShowSale ? View.VISIBLE : View.GONE);
            banner.setVisibility(shouldShowSale ? View.GONE : View.VISIBLE);
            if (shouldShowSale) {
                // This full list picks its row layout from PosShowFrontSaleImage: the image layout
                // when true, the plain one when false.
                int layout = showSaleImage ? R.layout.item_sale_front_img : R.layout.item_sale_front;
                saleAdapter = new ScreenSaleAdapter(context, new ArrayList<PreSaleItem>(), layout);
                saleAdapter.setSmallText(largeScreen);
                saleAdapter.setBaseTextSize(fontSize);
                saleAdapter.setNumberOptions(this.showSaleImage, this.showTitleMode);
                saleGrid.attachAdapter(saleAdapter);
                List<PreSaleItem> saleItems = salesInfo.saleItems;
                if (!ListUtils.isEmpty(saleItems)) {
                    saleAdapter.replaceItems(saleItems);
                } else {
                    saleItems = DBHelper.getInstance().getPreSaleList();
                    if (ListUtils.isEmpty(saleItems)) {
                        saleItems = new ArrayList<>();
                    }
                    saleAdapter.replaceItems(saleItems);
                }
            } else {
                showDefaultBanner();
            }
        }
    }

    /**
     * The order last passed to showPayResult; resetDisplay clears it.
     */
    private Order order;

    /**
     * Recomputes the whole payment view for the order. Every deduction row is hidden first and
     * then shown again only for positive values, and the pay result panel is shown only when the
     * order is PAID. A null order hides all deduction rows and empties the payment list.
     */
    public final void showPayResult(Order order) {
        payResultLayout.setVisibility(View.GONE);
        int scaleNumbers = SaleCurrency.getInstance().getDecimals();
        this.order = order;

        dealWithLayout.setVisibility(View.GONE);
        final String orderCurrency = KFTApplication.getConf().mSaleOrderCurrency;
        // Deduction and amount-due values use the order currency's decimals from the
        // configuration, while the payment lines below use SaleCurrency's decimals.
        final int orderScaleNumber = KFTApplication.getConf().mSaleOrderCurrencyDecimals;

        couponLayout.setVisibility(View.GONE);
        voucherLayout.setVisibility(View.GONE);
        reduceLayout.setVisibility(View.GONE);
        couponAmount = 0;
        if (order != null) {
            if (order.voucherPriceUsed > 0) {
                dealWithLayout.setVisibility(View.VISIBLE);
                voucherLayout.setVisibility(View.VISIBLE);
                voucherText.setText("-" + MoneyFormat.format(order.voucherPriceUsed, orderScaleNumber) + " " + orderCurrency);
            }
            // Sums couponRule.price over all coupons. For example, coupons of 3 and 2 give 5,
            // shown as "-5.00" plus the currency with two decimals, and the amount is subtracted
            // from the amount due.
            if (!ListUtils.isEmpty(coupons)) {
                couponAmount = 0.00;
                for (int index = 0; index < coupons.size(); index++) {
                    couponAmount += coupons.get(index).couponRule.price;
                }
                if (couponAmount > 0) {
                    dealWithLayout.setVisibility(View.VISIBLE);
                    couponLayout.setVisibility(View.VISIBLE);
                    couponText.setText("-" + MoneyFormat.format(couponAmount, orderScaleNumber) + " " + orderCurrency);
                }
            }
            if (order.wipedReduction > 0) {
                dealWithLayout.setVisibility(View.VISIBLE);
                reduceLayout.setVisibility(View.VISIBLE);
                reduceLabelText.setText(KFTApplication.getInstance().getResources().getString(R.string.sale_reduction));
                reduceText.setText(MoneyFormat.format(order.wipedReduction, orderScaleNumber) + " " + orderCurrency);
            }
            // Wiped reduction and wiped change share one row. When both are positive, this later
            // branch overwrites the label and value, so the change is shown.
            if (order.wipedChange > 0) {
                dealWithLayout.setVisibility(View.VISIBLE);
                reduceLayout.setVisibility(View.VISIBLE);
                reduceLabelText.setText(KFTApplication.getInstance().getResources().getString(R.string.front_reduce));
                reduceText.setText(MoneyFormat.format(order.wipedChange, orderScaleNumber) + " " + orderCurrency);
            }
            // The amount due is the total minus the voucher, coupons, reduction and change. For
            // example, 100 - 10 - 5 - 0.5 - 0 = 84.5. The row's visibility is then decided only by
            // whether anything was subtracted, which overrides the settings made above.
            double v = order.total - order.voucherPriceUsed - couponAmount - order.wipedReduction - order.wipedChange;
            dealWithText.setText(MoneyFormat.format(v, orderScaleNumber) + " " + orderCurrency);
            dealWithLayout.setVisibility(order.total == v ? View.GONE : View.VISIBLE);
        }
        List<MenuItemEntry> menuItems = new ArrayList<MenuItemEntry>();
        if (this.order != null) {
            final String currency = KFTApplication.getConf().mSaleOrderCurrency;
            // The payment list gets a row for cash and for card when each is positive, and a row
            // for change when it is non-zero. The change row uses a larger value size and red
            // text.
            if (order.finPay > 0) {
                String cashPrefix = saleTicketInfo != null ? saleTicketInfo.cashPrefix : getResString(R.string.pay_cash);
                menuItems.add(new MenuItemEntry(this, cashPrefix, MoneyFormat.format(order.finPay, scaleNumbers) + " " + currency, fontSize - 2, fontSize - 2, R.color.dark_textGreyColor1));
            }
            // The card label defaults to the generic card string. Only Debit, Credit, VipCard,
            // AliPay and WXPay pay types replace it, with a ticket-info prefix when available or a
            // resource string otherwise.
            if (order.cardPay > 0) {
                String cashPrefix = getResString(R.string.settlement_pay_card_w);
                if (order.payType == PayTypeEnum.Debit.ordinal()) {
                    if (saleTicketInfo != null) {
                        cashPrefix = saleTicketInfo.debitPrefix;
                    } else {
                        cashPrefix = getContext().getString(R.string.pay_debit_card);
                    }
                } else if (order.payType == PayTypeEnum.Credit.ordinal()) {
                    if (saleTicketInfo != null) {
                        cashPrefix = saleTicketInfo.creditPrefix;
                    } else {
                        cashPrefix = getContext().getString(R.string.pay_credit_card);
                    }
                } else if (order.payType == PayTypeEnum.VipCard.ordinal()) {
                    if (saleTicketInfo != null) {
                        cashPrefix = saleTicketInfo.clubCardPrefix;
                    } else {
                        cashPrefix = getContext().getString(R.string.pay_vip_card);
                    }
                } else if (order.payType == PayTypeEnum.AliPay.ordinal()) {
                    if (saleTicketInfo != null) {
                        cashPrefix = saleTicketInfo.alipayPrefix;
                    } else {
                        cashPrefix = getContext().getString(R.string.pay_alipay);
                    }
                } else if (order.payType == PayTypeEnum.WXPay.ordinal()) {
                    if (saleTicketInfo != null) {
                        cashPrefix = saleTicketInfo.wxpayPrefix;
                    } else {
                        cashPrefix = getContext().getString(R.string.pay_wxpay);
                    }
                }
                menuItems.add(new MenuItemEntry(this, cashPrefix, MoneyFormat.format(order.cardPay, scaleNumbers) + " " + currency, fontSize - 2, fontSize - 2, R.color.dark_textGreyColor1));
            }
            if (order.changerCur != 0) {
                String cashPrefix = saleTicketInfo != null ? saleTicketInfo.changeCurPrefix : getResString(R.string.settlement_change_cur_w);
                menuItems.add(new MenuItemEntry(this, cashPrefix, MoneyFormat.format(order.changerCur, scaleNumbers) + " " + currency, fontSize - 2, fontSize + 6, R.color.colorRed));
            }
            payResultLayout.setVisibility(order.status == OrderStateEnum.PAID.ordinal() ? View.VISIBLE : View.GONE);
            payResultText.setText(KFTApplication.getInstance().getResources().getString(R.string.front_payment_success));
            setTextScale((TextView) findViewById(R.id.tv_pay_result), fontSize);
        }
        // The adapter is created once and reused; later calls only swap its items.
        if (payAdapter == null) {
            payAdapter = new PayItemAdapter(this);
            payListView.setAdapter(payAdapter);
        }
        payAdapter.setItems(menuItems);
    }

    /**
     * Only toggles the grid and banner and refreshes rows in an existing adapter. If no adapter
     * exists, because updateSaleInfo has not built one or it was dropped by showDefaultBanner, the
     * items are not shown. A null or empty list shows the banner.
     */
    public final void showPreSaleItems(List<PreSaleItem> preSaleItems) {
        boolean shouldShowPreSaleList = !ListUtils.isEmpty(preSaleItems);
        saleContainer.setVisibility(shouldShowPreSaleList ? View.VISIBLE : View.GONE);
        banner.setVisibility(shouldShowPreSaleList ? View.GONE : View.VISIBLE);
        if (saleAdapter != null) {
            saleAdapter.replaceItems(preSaleItems);
        }
    }

    /**
     * Has an effect only if called before onCreate, where the container size and text units are
     * fixed.
     */
    public final void setLargeScreen(boolean largeScreen) {
        this.largeScreen = largeScreen;
    }

    /**
     * The customer display only shows the banner; a touch on it does nothing.
     */
    @Override
    public void OnBannerClick(int position) {
    }
}
