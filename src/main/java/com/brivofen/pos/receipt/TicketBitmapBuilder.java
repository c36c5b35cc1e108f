/*
 * Renders one sale or stored order into a single receipt bitmap for a thermal printer, and does so
 * only when the region matches the Cape Verde profile label. createReceiptBitmap first resolves
 * every caption through readPrefOrDefault, which looks in app preferences, then the settings
 * store, then a default, and writes the result back. It then loads the item rows, from the pending
 * pre-sale list or from the stored order items, and draws everything top to bottom with one
 * ReceiptBuilder: header, items, tax and total lines, payments, released coupons, the optional
 * order barcode and the feed lines. Coupon and order barcode images are cached as PNG files in the
 * image folder and reused by file name. The build also writes back into the order
 * (printTicketBarcode, payInfo), into the preferences and into the PrintPrefix returned by
 * ConfigManager.
 */
package com.brivofen.pos.receipt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.BitmapUtil;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.PathUtil;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.PrintPrefix;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.dao.order.CouponRelease;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.printer.esc.PaperSize;
import com.brivofen.printer.graphic.QrCodeWriter;
import com.priratix.meal.global.ConfigManager;
import barcode.core.image.encode.BarcodeEncoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 构造打印的票据图片
 */

public final class TicketBitmapBuilder {
    //上下文
    public Context context;


    /**
     * The context is kept only so getGiftText can load the gift string resource.
     */
    public TicketBitmapBuilder(Context context){
        this.context = context;
    }

    /**
     * Returns null when the region is not the Cape Verde label, and also when any exception
     * escapes the build, since the catch below swallows it. A null region therefore also ends up
     * as null.
     */
    public final Bitmap buildForRegion(Order order,String region){
        Bitmap result=null;
        try {
            // The comparison ignores case, so "capeverde" and "CAPEVERDE" both match the profile
            // label.
            if(region.equalsIgnoreCase(CountryProfile.CapeVerde.getLabel())){
                result=createReceiptBitmap(order);
            }
        }catch (Exception e){

        }
        return result;
    }

    /**
     * 生成票据数据
     * @param order
     * @return
     */
    private Bitmap createReceiptBitmap(Order order){
        // These preferences are the first lookup and the write-back cache for every
        // readPrefOrDefault call below.
        SharePreferenceUtils prefs=KFTApplication.getInstance().appPrefs();
        KFTApplication.getInstance().getSettings();
        //设置打印的票据是否打印条形码
        order.printTicketBarcode= ConfigManager.getInstance().printTicketBarcode();

        //设置票据后面打印多少行空白行
        String printFeedPager= SettingHelper.getSettingValue("PrintFeedPager","2");
        // A non-numeric PrintFeedPager setting makes parseInt throw, which aborts the build and
        // makes buildForRegion return null.
        int feedLineNum=Integer.parseInt(printFeedPager);

        //获取票据打印宽度尺寸
        String str=SettingHelper.getSettingValue("PosTicketEscType","");
        // 80 mm is the default. Only the value "58MM", compared without case, selects the narrower
        // paper.
        PaperSize paperSize=PaperSize.ESC_80MM;
        if(!StringUtils.isEmpty(str)) {
            if (str.equalsIgnoreCase("58MM")) {
                paperSize = PaperSize.ESC_58MM;
            }
        }
        int showTitleMode= KFTApplication.getInstance().getShowTitleMode();

        // The order's currency sign is passed to every formatMoney call in the totals and payments
        // section.
        String  currencySign=order.currency;

        //读取配置信息
        String companyName=readPrefOrDefault(prefs,"PosTicketCompanyName","");
        String companyAddress=readPrefOrDefault(prefs,"PosTicketCompanyAddress","");
        String contact=readPrefOrDefault(prefs,"PosTicketContact","");
        String phone=readPrefOrDefault(prefs,"PosTicketPhone","");
        String welcome=readPrefOrDefault(prefs,"PosTicketWelcome","");
        String end=readPrefOrDefault(prefs,"PosTicketEnd","");
        String noPrefix=readPrefOrDefault(prefs,"PosTicketNO","");
        // Because an empty prefix is replaced by "NO.", the check at 111 always passes. For
        // example, orderNo "S001" is printed as "NO.:S001".
        if(StringUtils.isEmpty(noPrefix))
            noPrefix="NO.";
        String orderNO;
        // The order number is preferred, and the ticket number is used only when the order number
        // is empty.
        if(!StringUtils.isEmpty(order.orderNo))
            orderNO=order.orderNo;
        else
            orderNO=order.ticketNo;
        if(!StringUtils.isEmpty(noPrefix))
            orderNO=noPrefix+":"+orderNO;
        // The operator printed on the ticket is the login account stored in the global
        // preferences, or empty if none is stored.
        String operator= KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        readPrefOrDefault(prefs, "PosTicketSubItems", "SubItems:");
        String Total=readPrefOrDefault(prefs,"PosTicketTotal","Total:");
        String Coupon=null;
        String Reduction=null;
        String Discount=null;
        // Deduction captions are resolved only for amounts above zero, and otherwise stay null.
        // The printing block at 435 tests the same conditions, so a null caption is never printed.
        // These captions come straight from the settings store and are not cached in the
        // preferences.
        if(order.couponPrice>0||order.wipedChange>0||order.wipedReduction>0)
        {
            if(order.couponPrice>0){
                Coupon= SettingHelper.getSettingValue("PosTicketCoupon","");
                if(StringUtils.isEmpty(Coupon))
                    Coupon="Coupon:";
            }
            if(order.wipedReduction>0){
                Discount= SettingHelper.getSettingValue("posTicketReduction","");
                if(StringUtils.isEmpty(Discount))
                    Discount="Discount:";
            }
            if(order.wipedChange>0){
                Reduction= SettingHelper.getSettingValue("PosTicketWipedChange","");
                if(StringUtils.isEmpty(Reduction))
                    Reduction="Reduction:";
            }
        }
        String Payable=readPrefOrDefault(prefs,"PosTicketPayable","Payable:");
        String Cash=null;
        // The cash caption is resolved only when a cash amount exists, which matches the print
        // condition at 453.
        if(order.finPay!=0)
            Cash=readPrefOrDefault(prefs,"PosTicketCash","Cash:");
        String Card=null;
        String VipBalance=null;
        String VipFinal=null;
        if(order.cardPay!=0)
        {
            // The generic card caption is resolved first and then replaced for each known pay
            // type. AliPay and WeChat Pay use resource strings directly, without any preference
            // lookup. Any empty result falls back to "Card:".
            Card=readPrefOrDefault(prefs,"PosTicketCard","Card:");

            if(order.payType==PayTypeEnum.Debit.ordinal()){
                Card=readPrefOrDefault(prefs,"PosTicketDebitCardPay",
                        KFTApplication.getInstance().getString(R.string.pay_debit_card));
            }else if(order.payType==PayTypeEnum.Credit.ordinal()){
                Card=readPrefOrDefault(prefs,"PosTicketCreditCardPay",
                        KFTApplication.getInstance().getString(R.string.pay_credit_card));
            }else if(order.payType==PayTypeEnum.VipCard.ordinal()){
                Card=readPrefOrDefault(prefs,"PosTicketVipCard",
                        KFTApplication.getInstance().getString(R.string.pay_vip_card));
            }else if(order.payType==PayTypeEnum.AliPay.ordinal()){
                Card=KFTApplication.getInstance().getString(R.string.pay_alipay);
            }else if(order.payType==PayTypeEnum.WXPay.ordinal()){
                Card=KFTApplication.getInstance().getString(R.string.pay_wxpay);
            }

            if(StringUtils.isEmpty(Card))
                Card="Card:";
            // Balance captions are set only when a card amount exists and the pay type is the VIP
            // card.
            if(order.payType==PayTypeEnum.VipCard.ordinal()) {
                VipBalance = SettingHelper.getSettingValue("PosTicketClubCardBalance", "");
                if (StringUtils.isEmpty(VipBalance))
                    VipBalance = "Vip balance:";
                VipFinal= SettingHelper.getSettingValue("PosTicketClubCardFinal","");
                if(StringUtils.isEmpty(VipFinal))
                    VipFinal = "Vip final:";
            }
        }
        String Change=readPrefOrDefault(prefs,"PosTicketChange","Change:");
        String Memo=null;
        if(!StringUtils.isEmpty(order.memo))
            Memo=readPrefOrDefault(prefs,"PosTicketMemo","Memo:");

        //判断订单类型
        boolean isSaleTicket=true;
        // An order number that starts with "D", in any case, marks a stored order whose items come
        // from the order table. Anything else, including an empty number, is treated as a sale
        // that prints the current pre-sale list.
        if(!StringUtils.isEmpty(order.orderNo))
            if(order.orderNo.toUpperCase().startsWith("D"))
                isSaleTicket=false;

        List<PreSaleItem> preSaleItems=new ArrayList<>();
        List<OrderItem> orderItems=new ArrayList<>();

        if(isSaleTicket){
            preSaleItems=DBHelper.getInstance().getPreSaleList(true);
        }else {
            orderItems=OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
        }

        //初始化折扣值
        double discountRate=1.0;
        if(order.wipedReduction>0){
            // The reduction is turned into a price multiplier rounded to 5 digits. For example, a
            // total of 200 with a reduction of 20 gives 1 - 0.1 = 0.9.
            discountRate=MoneyFormat.formatDigit(1-order.wipedReduction/order.total,5);
        }
        TitleHelper  titleHelper=new TitleHelper();

        //明细行数
        int count=0;
        // The item count only sizes the canvas. The 6 extra rows give headroom for headers and
        // totals.
        if(isSaleTicket&&!ListUtils.isEmpty(preSaleItems))
            count=preSaleItems.size();
        else if(!ListUtils.isEmpty(orderItems))
            count=orderItems.size();
        count+=6;
        //开始计算打印图片的尺寸
        int imgWidth=570;
        if(paperSize==PaperSize.ESC_58MM)
            imgWidth=420;
        // A positive custom width set in CustomPrintWidth_v2 overrides the paper width. A
        // non-numeric value makes parseInt throw and aborts the build.
        int customViewConfigWidth=Integer.parseInt(KFTApplication.getInstance().appPrefs().getString("CustomPrintWidth_v2", "0"));
        //计算打印尺寸
        if(customViewConfigWidth>0)
            imgWidth=customViewConfigWidth;
        //高度 = 基础值+ 每行包含数*固定*个数
        int imgHeight=2000+count*4*24;
        // Dashes per separator scale with the width: 570 gives 81 and 420 gives 60. The height
        // formula above gives, for 4 items, count 10 and a height of 2000 + 10*96 = 2960.
        int dashCount=imgWidth/7;

        //生成打印图片
        Bitmap bitmap;
        // The builder appends rows in call order on a canvas of fixed size. The finished image is
        // taken from getBitmap at the very end.
        ReceiptBuilder mb = new ReceiptBuilder(imgWidth,imgHeight);
        int hBHeight=24;
        mb.setDashCount(dashCount);
        // With titleSize at 0, the company name is drawn at size 24 + 0 + 11 = 35.
        int titleSize=0;
        //开头空格
        mb.addTextOfSize("",hBHeight);
        if(!StringUtils.isEmpty(welcome))
        {
            // Each configured header text goes through convertBrToNewline before it is drawn, and
            // empty texts are skipped entirely.
            mb.addLeftLine(ReceiptBuilder.convertBrToNewline(welcome));
        }
        if(!StringUtils.isEmpty(companyName))
        {
            mb.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(companyName),hBHeight+titleSize+11);
        }
        if(!StringUtils.isEmpty(contact))
        {
            mb.addCenteredLine(ReceiptBuilder.convertBrToNewline(contact));
        }
        if(!StringUtils.isEmpty(companyAddress))
        {
            mb.addLeftLine(ReceiptBuilder.convertBrToNewline(companyAddress));
        }
        if(!StringUtils.isEmpty(phone))
        {
            mb.addLeftLine(ReceiptBuilder.convertBrToNewline(phone));
        }

        mb.addDashedLine();
        //餐桌信息
        try{
            String deskStr="";
            if(!StringUtils.isEmpty(order.deskId)) {
                // A non-numeric deskId makes Long.valueOf throw. The local catch then drops only
                // the desk line, and the rest of the receipt is still drawn.
                Desk desk = DeskDBHelper.getInstance().getDesk(Long.valueOf(order.deskId));
                if (desk != null) {
                    String deskTxt = KFTApplication.getInstance().getString(R.string.desk);
                    deskStr+=deskTxt + ":" + desk.id + "-" + desk.title;
                }
            }
            if(!StringUtils.isEmpty(deskStr)){
                // The desk line is drawn at size 30, larger than the default rows.
                mb.addLeftLineOfSize(deskStr,30);
            }
        }catch (Exception ex){}


        mb.addLeftLine(orderNO);
        if(!StringUtils.isEmpty(order.soId))
          mb.addLeftLine("SoId:"+order.soId);

        //打印操作人
        mb.addLeftLine("Operador:"+operator);

        // The item column headers are fixed Portuguese text and are not read from settings.
        mb.addLeftLine("# Descricao");
        mb.addThreeColumnLine("Quanti","Unitario (Iva)","Valor");
        mb.addDashedLine();

        String pName="";
        String quantity="";
        String money="";

        double order_price=0;
        double order_number=0;
        double vat = 0;

        boolean printNoPrice = order.printNoPrice;

        // payInfo is built here from the order totals and attached to the order, so the null check
        // at 417 always finds it set.
        PayInfo payInfo = new PayInfo();
        payInfo.total = order.total;
        payInfo.vatRate = order.vat;
        payInfo.totalPay = order.totalPayable;
        payInfo.totalVatPrice = order.totalVatPrice;
        order.payInfo = payInfo;

        if(order.payInfo.vatRate!=0){
            // The VAT rate is made positive and rounded up. For example, 14.5 becomes 15.0 and -15
            // becomes 15.0.
            vat= Math.ceil(Math.abs(order.payInfo.vatRate));
        }

        PrintPrefix printPrefix = ConfigManager.getInstance().getPrintPrefix();
        String preTaxPrice = printPrefix.preTaxPrice;
        if(vat>0){
            // The rate is appended to the tax caption of the object returned by getPrintPrefix. A
            // caption "T" becomes "T(15.0%)", because vat is a double.
            printPrefix.taxPrice = printPrefix.taxPrice+"("+vat+"%)";
        }

        String vatStr ="";

        //显示所有商品明细
        if(!printNoPrice) {


            // Sale rows are drawn only for a sale ticket with pending items. Otherwise the branch
            // below draws the stored order items, if there are any.
            if (isSaleTicket&&!ListUtils.isEmpty(preSaleItems)) {
            preSaleItems.size();

            for (PreSaleItem preSaleItem : preSaleItems) {
                order_price = preSaleItem.price;
                order_number = preSaleItem.number;
                pName = preSaleItem.productNumber;//standard product#

                vatStr="";
                // A returned item that is flagged as defective is marked with "[x]" after its
                // product number.
                if(preSaleItem.isReturn==1&&preSaleItem.returnBad==1){
                    // 退货 不良品
                    pName = pName +"[x]";
                }
                if(preSaleItem.isGift==1) {
                    //是否是赠品
                    pName = pName+ " " + getGiftText();
                }
                // Sale quantities carry an "x " prefix, for example "x 2". The order branch prints
                // the bare number.
                quantity = "x "+MoneyFormat.formatDouble(order_number);
                // The discount is spread over each unit price. For example, a price of 10 at a
                // rate of 0.9 becomes 9.0.
                order_price = (discountRate>0?discountRate*order_price:order_price);

                // An empty currency sign is passed, so the item columns show amounts without a
                // symbol.
                money = "x"+formatAmount("",order_price);

                // The line total is the discounted unit price times the quantity, for example 9.0
                // * 3 = 27.
                String totalStr=formatAmount("",order_price*order_number);

                String nTitle= TitleHelper.combinedTitleForSaleItem(preSaleItem,showTitleMode,"/");

                // Color and size are joined with a space and added in parentheses. For example,
                // "Red" and "L" give "Title(Red L)", and a size alone gives "Title( L)".
                String color = StringUtils.isEmpty(preSaleItem.color)?"":preSaleItem.color;
                String size = StringUtils.isEmpty(preSaleItem.size)?"":" "+preSaleItem.size;
                String spec = color+size;
                if(!StringUtils.isEmpty(spec)){
                    nTitle = String.format("%s(%s)",nTitle,spec);
                }

                //添加vatRate

                if(vat!=0){
                    // The rounded VAT rate is appended to the unit price column in parentheses.
                    vatStr = "("+MoneyFormat.formatDouble(vat)+"%)";
                    money = money+vatStr;
                }

                if(printNoPrice){
                    totalStr="";
                    money="";
                }

                if(!StringUtils.isEmpty(nTitle))
                    mb.addLeftLine(nTitle);
                // Sale rows print the product number on its own line under the title. Order rows
                // below do not.
                mb.addLeftLine(pName);
                mb.addThreeColumnLine(quantity,money,totalStr);
            }
        } else if(!ListUtils.isEmpty(orderItems)) {
            orderItems.size();

            for (OrderItem orderItem : orderItems) {

                order_price = orderItem.price;
                order_number = orderItem.number;
                pName = orderItem.productNumber;//standard product#
                //退货、退坏 销毁
                if(orderItem.isReturn==1&&orderItem.returnBad==1){
                   pName = pName +"[x]";
                }

                if(orderItem.isGift==1){
                    pName = pName+" "+getGiftText();
                }
                // Order quantities are printed without the "x " prefix that sale rows use.
                quantity = MoneyFormat.formatDouble(order_number);
                order_price = (discountRate>0?discountRate*order_price:order_price);

                money = "x"+formatAmount("",order_price);
                String totalStr=formatAmount("",order_price*order_number);

                // The title is built the same way as for sale rows, but from the order item.
                String nTitle = TitleHelper.combinedTitleForOrderItem(orderItem,showTitleMode,"/");

                String color = StringUtils.isEmpty(orderItem.color)?"":orderItem.color;
                String size = StringUtils.isEmpty(orderItem.size)?"":" "+orderItem.size;
                String spec = color+size;
                if(!StringUtils.isEmpty(spec)){
                    nTitle = String.format("%s(%s)",nTitle,spec);
                }

                //添加vatRate
                vatStr="";
                if(vat!=0){
                    vatStr = "("+MoneyFormat.formatDouble(vat)+"%)";
                    money = money+vatStr;
                }

                if(printNoPrice){
                    totalStr="";
                    money="";
                }

                if(!StringUtils.isEmpty(nTitle))
                    mb.addLeftLine(nTitle);
                // Each order item takes one title line, if the title is not empty, and one
                // three-column line.
                mb.addThreeColumnLine(quantity,money,totalStr);

            }
        }

        mb.addDashedLine();
        //打印总计
            //如果有含税，则添加含税显示
            String preTaxStr="";
            String taxMoneyStr="";
            double preTaxPrice2 = 0;
            double taxMoney = 0;
            // Stored VAT totals are used as they are. Otherwise, when a rate exists, the pre-tax
            // amount is derived from the gross total. For example, a total of 115 at 15 gives
            // 100*115/115 = 100 and a tax of 15.
            if(order.payInfo!=null&&order.payInfo.totalVatPrice>0){
                preTaxStr = preTaxPrice+":"+ SaleCurrency.getInstance().formatMoney(order.payInfo.total,currencySign);
                mb.addRightLine(preTaxStr);
                taxMoneyStr = printPrefix.taxPrice +":" + SaleCurrency.getInstance().formatMoney(order.payInfo.totalVatPrice,currencySign);
                mb.addRightLine(taxMoneyStr);
            }else if(vat>0){
                // The pre-tax amount and the tax are each rounded through SaleCurrency, so the two
                // printed lines add back up to the total.
                preTaxPrice2 = 100*order.total/(100+vat);
                preTaxPrice2 = SaleCurrency.getInstance().roundAmount(preTaxPrice2);
                taxMoney = order.total - preTaxPrice2;
                taxMoney = SaleCurrency.getInstance().roundAmount(taxMoney);
                preTaxStr = preTaxPrice+":"+SaleCurrency.getInstance().formatMoney(preTaxPrice2,currencySign);
                mb.addRightLine(preTaxStr);

                taxMoneyStr = printPrefix.taxPrice +":" + SaleCurrency.getInstance().formatMoney(taxMoney,currencySign);
                mb.addRightLine(taxMoneyStr);
            }

            // The gross total line is always printed, whatever deductions follow.
            mb.addRightLine(Total+ SaleCurrency.getInstance().formatMoney(order.total,currencySign));
        if(order.couponPrice>0||order.wipedChange>0||order.wipedReduction>0)
        {
            if(order.couponPrice>0){
                mb.addRightLine(Coupon+SaleCurrency.getInstance().formatMoney(order.couponPrice,currencySign));
            }
            if(order.wipedReduction>0){
                mb.addRightLine(Discount+SaleCurrency.getInstance().formatMoney(order.wipedReduction,currencySign));
            }
            if(order.wipedChange>0){
                mb.addRightLine(Reduction+SaleCurrency.getInstance().formatMoney(order.wipedChange,currencySign));
            }

            // The intermediate payable is the total minus every deduction. For example, 100 - 5 -
            // 0 - 10 = 85. It is printed only when it is not zero.
            double cur=order.total-order.couponPrice-order.wipedChange-order.wipedReduction;
            if(cur!=0)
                mb.addRightLine(Payable+SaleCurrency.getInstance().formatMoney(cur,currencySign));
        }
        mb.addDashedLine();
        // The large payable line always uses the order's stored totalPayable, not the value worked
        // out above.
        mb.addRightLargeLine(Payable+SaleCurrency.getInstance().formatMoney(order.totalPayable,currencySign));
        if(order.finPay!=0) {
            mb.addRightLine(Cash+SaleCurrency.getInstance().formatMoney(order.finPay,currencySign));
        }
        if(order.cardPay!=0) {
            mb.addRightLine(Card+SaleCurrency.getInstance().formatMoney(order.cardPay,currencySign));
        }
        //如果是vip会员卡支付
        if(order.payType==PayTypeEnum.VipCard.ordinal()){
            // The balance is shown before payment, and the final line is that balance minus the
            // card amount, formatted with the VIP currency's decimals. For example, 50 - 20 gives
            // 30.
            mb.addRightLine(VipBalance+MoneyFormat.formatDouble(order.balance)+" "+order.vipCurrencyName);
            mb.addRightLine(VipFinal+MoneyFormat.formatDigitToStr(order.balance-order.cardPay,order.vipCurrencyDecimals)+" "+order.vipCurrencyName);
        }

        if(order.changerCur!=0) {
            // Change is printed large, and only when it is not zero.
            mb.addRightLargeLine(Change+SaleCurrency.getInstance().formatMoney(order.changerCur,currencySign));
        }
        }
        mb.addDashedLine();

        // Only the memo caption is added here, right-aligned, and only when the order has a memo.
        if(!StringUtils.isEmpty(Memo))
            mb.addRightLine(Memo);
        mb.addLeftLine("Processo pelo Computador");
        // The printed date is the device's current time at render time.
        mb.addLeftLine("Date:"+ DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"));
        mb.addLeftLine(ReceiptBuilder.convertBrToNewline(end));
        mb.addLeftLine("NIF:___________________");

        // Each coupon released with this order adds a block: title, value, validity, barcode, QR
        // code and memo, closed by a dashed line.
        List<CouponRelease> couponReleases=OrderDBHelper.getInstance().getCouponReleases(order);
        if(!ListUtils.isEmpty(couponReleases)){
            for(CouponRelease couponRelease:couponReleases){
                String releaseCoupon=couponRelease.couponId;
                //图片存放目录
                String folder=PathUtil.getInstance().getImagePath().getPath();
                // Runs when no barcode path is stored yet or the stored file is missing. The
                // file name comes from the coupon id with spaces removed, and an existing file is
                // reused rather than re-encoded. If encoding or writing throws, the stored path is
                // left unchanged.
                if(StringUtils.isEmpty(couponRelease.locBarcodePath)||!new File(couponRelease.locBarcodePath).exists()){
                    try {
                        String fileName=folder+File.separator+"br_" +releaseCoupon.replace(" ","")+ ".png";
                        if(!new File(fileName).exists()){
                            Bitmap bitmapBarcode=BarcodeEncoder.encode(releaseCoupon,300);
                            FileOutputStream out = new FileOutputStream(new File(fileName));
                            bitmapBarcode.compress(Bitmap.CompressFormat.PNG, 100, out);
                            out.close();
                        }
                        couponRelease.locBarcodePath=fileName;
                    }catch (Exception ex){

                    }
                }

                //设置二维码
                if(StringUtils.isEmpty(couponRelease.locQRCodePath)||!new File(couponRelease.locQRCodePath).exists()){
                    // An existing QR file is reused. A new file's path is stored only when
                    // saveQrCode reports success, so a failed write leaves the QR image out.
                    String fileName=folder+File.separator+"qr_" +releaseCoupon.replace(" ","")+ ".png";
                    if(!new File(fileName).exists()){
                        if(QrCodeWriter.saveQrCode(releaseCoupon,fileName))
                            couponRelease.locQRCodePath=fileName;
                    }else{
                        couponRelease.locQRCodePath=fileName;
                    }
                }
                //读取固定表头
                String PosTicketCouponDate_string= SettingHelper.getSettingValue("PosTicketCouponDate","");
                if(StringUtils.isEmpty(PosTicketCouponDate_string))
                    PosTicketCouponDate_string="Validity period:";
                if(!StringUtils.isEmpty(couponRelease.couponRuleTitle)) {
                    mb.addCenteredLineOfSize(couponRelease.couponRuleTitle,hBHeight+2);
                }
                String qrCodeDes="";
                // A percentage coupon is shown as "-" plus the rounded rate plus "%". Otherwise
                // the fixed coupon price is shown with the currency sign.
                if(couponRelease.couponRuleDiscount>0)
                    qrCodeDes="-"+SaleCurrency.getInstance().roundAmount(couponRelease.couponRuleDiscount)+"%";
                else
                    qrCodeDes=SaleCurrency.getInstance().formatDecimalWithSymbol(couponRelease.couponRulePrice,currencySign);

                mb.addCenteredLine(qrCodeDes);
                mb.addCenteredLine(PosTicketCouponDate_string+":"+couponRelease.couponRuleUseStartDate+" - "+couponRelease.couponRuleUseEndDate);

                BitmapUtil bitmapUtil=new BitmapUtil();
                // 先打印条码 再打印二维码
                if(!StringUtils.isEmpty(couponRelease.locBarcodePath)){
                    // The barcode image is printed first, followed by the coupon id as text.
                    Bitmap bitmapBarcode=BitmapFactory.decodeFile(couponRelease.locBarcodePath);

                    mb.drawBitmap(bitmapBarcode);
                    mb.addCenteredLine(releaseCoupon);
                }
                if(!StringUtils.isEmpty(couponRelease.locQRCodePath)){
                    //设置二维码
                    Bitmap qrBitmap=BitmapFactory.decodeFile(couponRelease.locQRCodePath);
                    // The QR image is scaled to 80 percent before it is drawn.
                    qrBitmap=bitmapUtil.scaleBitmap(qrBitmap,0.8f);
                    mb.drawBitmap(qrBitmap);
                }
                if(!StringUtils.isEmpty(couponRelease.memo)) {
                    mb.addCenteredLine(couponRelease.memo);
                }
                mb.addDashedLine();
            }
        }

        boolean isPrintBarcode=false;
        String barCodeStr="";
        // The order barcode flag was copied into the order from ConfigManager at the start of the
        // build.
        isPrintBarcode=order.printTicketBarcode;
        // The barcode value falls back from soId to orderNo to ticketNo, taking the first one that
        // is not empty.
        barCodeStr=order.soId;
        if(StringUtils.isEmpty(barCodeStr))
            barCodeStr=order.orderNo;
        if(StringUtils.isEmpty(barCodeStr))
            barCodeStr=order.ticketNo;
        //打印条码
        if(isPrintBarcode&&!StringUtils.isEmpty(barCodeStr))
        {
            // An empty row of size 24 separates the barcode from the text above it.
            mb.addTextOfSize("",24);

            // The barcode PNG is created or reused through createBarcodeFile, then decoded back
            // into a bitmap for drawing.
            bitmap = BitmapFactory.decodeFile(createBarcodeFile(barCodeStr));
            mb.drawBitmap(bitmap);
            mb.addCenteredLine(barCodeStr);
        }
        // Blank feed lines from the PrintFeedPager setting, 2 by default, close the receipt.
        mb.addBlankLines(feedLineNum);
        return mb.getBitmap();
    }


    /**
     * get gift text
     * @return
     */
    private String getGiftText(){

        // Uses the constructor's context, so the gift text follows that context's locale
        // resources.
        return context.getString(R.string.gift);
    }


    /**
     * Resolves a value in this order: preferences, then the settings store, then the given
     * default. Any value resolved past the preferences, including the default, is saved back, so
     * later calls read it straight from the preferences. If an exception occurs, the value found
     * so far is returned, which may be empty.
     */
    private static String readPrefOrDefault(SharePreferenceUtils prefs,String key,String defaultValue){
        String value=prefs.getString(key,"");
        try {
            if(StringUtils.isEmpty(value)){
                value=SettingHelper.getSettingValue(key,"");
                if(StringUtils.isEmpty(value))
                    value=defaultValue;
                prefs.put(key,value).commit();
            }
        }catch (Exception ex){

        }
        return value;
    }

    // 创建打印条形码
    private static String createBarcodeFile(String barcode){
        // Names the file after the raw barcode value, without removing spaces as the coupon code
        // does, and reuses an existing file. A new image is encoded at size 340. The path is
        // returned even when writing fails.
        String folder=PathUtil.getInstance().getImagePath().getPath();
        String fileName=folder+File.separator+"br_" +barcode+ ".png";
        if(!new File(fileName).exists()){
            try {
                Bitmap bitmap = BarcodeEncoder.encode(barcode,340);
                FileOutputStream out = new FileOutputStream(fileName);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                out.close();
            }catch (IOException e){
                e.printStackTrace();
            }
        }
        return fileName;
    }

    private static String formatAmount(String currencySign,double orderSum){
        // Delegates to SaleCurrency. The item rows pass an empty sign, so no currency symbol is
        // added there.
        return SaleCurrency.getInstance().formatDecimalWithSymbol(orderSum,currencySign);
    }

}
