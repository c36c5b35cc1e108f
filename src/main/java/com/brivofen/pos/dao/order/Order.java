/*
 * Holds one point-of-sale order as a bag of public fields: amounts, currencies, member, shift,
 * coupon and voucher data, upload and sync markers, tax figures, and in-memory lists of items and
 * payments. Callers fill it field by field through the setters or public fields, or in one go
 * through the long all-argument constructor, which sets the stored scalar fields but none of the
 * lists, payInfo or print flags. As a Parcelable, writeToParcel writes 45 values and the Parcel
 * constructor, reached through CREATOR and OrderCreator, reads them back in the same order. Every
 * other field comes back from a Parcel at its initial value: null, zero or false, and true for
 * printTicketBarcode.
 */
package com.brivofen.pos.dao.order;

import android.os.Parcel;
import android.os.Parcelable;

import com.brivofen.api.bean.PayModeBean;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos2.bean.PayInfo;
import com.brivofen.pos2.bean.VatRateGroup;

import java.util.List;

/**
 * Public fields and accessors reach the same state, and each setter only assigns its own field, so
 * setting one amount never recomputes total, VAT, change or any other figure.
 */
public class Order implements Parcelable {
    /**
     * First value in the Parcel; parceled fields follow the order writeToParcel uses, which is not
     * this declaration order.
     */
    public String diurnalNum;//销售订单--流水号
    public String orderNo;//POS订单编号
    public String paymentDateTime;//销售订单--付款时间
    public double total;//销售订单--总额
    /**
     * Stored as given; nothing in this class derives it from total, the items or the discounts.
     */
    public double checkTotal;//销售订单--计算后的总价合计
    public double finPay;//销售订单--实付
    public double volumeDiscount;//销售订单--抹整
    public String memo;//销售订单--备注
    public String createDateTime;//销售订单--创建时间
    public int payType;//销售订单--支付方式
    public String finalDate;//销售订单--最终生成时间
    public String vipId;//会员
    public String deskId;//桌号
    /**
     * Parceled as a plain int; the class gives its values no meaning and checks no range.
     */
    public int status;
    public int isFinishSync;//是否已同步
    public int picking;
    public String couponId;
    public double couponPrice;//优惠券金额
    /**
     * The three mark flags are separate parceled ints, so an Order rebuilt from a Parcel still
     * shows which of the create, details and pay steps are recorded.
     */
    public int markCreateOrder;//标识本地新建订单是否通知服务端成功
    public int markCommitDetails;//标识本地提交订单商品详情是否成功
    public int markCommitPay;//标识本地提交商品支付信息是否成功
    public int totalNumber;//商品--订单总数量
    public int hideOrder;//是否隐藏
    public double balance;//找零
    public int posSaleType;
    public int serDetailsCount;//服务单数量
    public double serTotalPrice;//服务单总额
    public String uploadEndDate;//订单上传完成时间
    public String useReqVouchers;//使用的代金券信息
    /**
     * The five vatRate amounts are the last values in the Parcel, in the order 0, 5, 10, 18, 27; a
     * new parceled value must be written and read at the same position in both methods.
     */
    public double vatRate0; //0%/销售金额
    public double vatRate5; //5%/销售金额
    public double vatRate10;//10%/销售金额
    public double vatRate18;//18%/销售金额
    public double vatRate27;//27%/销售金额
    /**
     * The only boxed numeric field, so it can be null; it is not parceled, so an Order rebuilt
     * from a Parcel always has a null id.
     */
    public Long id;  //id
    /**
     * Of the order-currency fields only currencyId, currency, currencyType and currencyDecimals go
     * through a Parcel; currencyCode and currencyRate do not.
     */
    public int currencyId;//销售订单--货币ID
    public String currency;//销售订单--货币
    public String currencyCode;//销售订单--货币代码
    public double currencyRate;//销售订单--货币汇率
    public int currencyDecimals;//销售订单--货币精度
    public int currencyType; //销售订单--支付货币类型
    /**
     * None of the five paid-currency fields is parceled; the all-argument constructor takes
     * paidCurrencyName before paidCurrencyCode, the reverse of their declaration order here.
     */
    public int paidCurrencyId;//销售订单--实际支付时的货币ID
    public String paidCurrencyCode;//销售订单--实际支付时的货币代码
    public String paidCurrencyName;//销售订单--实际支付时的货币名称
    public double paidCurrencyRate;//销售订单--实际支付时的汇率
    public int paidCurrencyDecimals;//销售订单--实际支付时的货币的精度
    public int warehousesId;//销售订单--仓库id
    /**
     * Not parceled, although total and the change amounts written beside it are.
     */
    public double c_5cent;//销售订单--5分钱凑整价差
    public double voucherTotal;//销售订单--优惠券总金额
    public double cardPay;//销售订单--刷卡
    public double changerCur;//销售订单--当前找零
    public double wipedChange;//销售订单--零钱
    public double wipedReduction;//销售订单--优惠
    public int salerId;//销售订单--营业员id
    public String salerName;//销售订单--营业员姓名
    public String vipName;//销售订单 会员名
    public String vipPhone; //销售订单 会员手机号
    public String vipTaxCertificate;
    public String vipAccountNumber;
    public String vipJson;//会员json串
    public String ext1;
    public int posId;
    public int arrears;//销售订单--预支付
    public int isShift;//销售订单--班次状态
    public String shiftTime;//销售订单--班次时间
    public int shiftId;//班次的id
    public int createTime;//销售订单 创建时间
    public int updateTime;//销售订单 修改时间
    public int uploadTime;//销售订单 上传时间
    /**
     * Upper-case name; the all-argument constructor takes it as qTY, and it is not parceled.
     */
    public int QTY;
    public String vipCurrencyName;//会员主币名称
    public int vipCurrencyDecimals;//会员主币精度
    public String uploadErrMsg;//上传错误提示
    public int uploadErrCode;//上传的时候服务器返回错误码
    public int couponMultiple;//优惠券叠加类型：1可叠加、0不可叠加
    public long ruleId;//优惠券信息 优惠券编号
    public String releasePosOrderId;//优惠券信息 释放该订单的编号
    public String couponReleases;//优惠券信息 优惠券释放
    public String syncCompleteTime;//购买优惠券 上传完成时间
    public long saleOrderId; //合并到总单的流水号
    public String soId; //上传到总单(SaleOrder)返回的Id
    public String tsId;
    public int maxUploadErrorCount;//订单上传次数
    public String deskTitle;
    public int releaseVoucher; //是否已经释放代金券
    public String voucherId; //本张订单(正单)使用的代金券ID
    public double voucherPrice; //本张订单(正单)代金券金额
    public double voucherPriceUsed; //订单使用代金券金额 (包含所有使用代金券的订单（抵扣的，还有生成的代金券）)
    public double totalTail;//总单尾数 (线上支付时用)
    public double totalPayable;//总单(线上支付时用)
    /**
     * Kept as a string beside the payInfo object and the pays list; the class never converts
     * between them, and the all-argument constructor sets only this string form.
     */
    public String payInfoJson;//本单支付信息，多种支付情况

    /**
     * From vat down to fiscalStatus, every field is set by the all-argument constructor, but none
     * is parceled.
     */
    public double vat;//VAT标签
    public double totalVatPrice;//VAT总额
    public double serviceCharge;//服务费（固定比例）
    public double wholeDiscount;//整单 折扣 比例xx%
    public double couponDiscount;//优惠券 分享折扣比例xx%
    public double couponMoney;//优惠券 分享折扣金额
    public double vipPay;//使用会员+赠送余额支付的金额
    public double balanceAfterPay;//会员+赠送余额 支付后余额
    public String deliveryPhone;//线上 客户电话
    public String deliveryAddress;//线上 客户地址
    public String fiscalId;//税控id
    public int fiscalType;//税控订单类型

    public int fiscalStatus;


    /**
     * From here to packAll, neither stored-field constructor sets any field except ticketNo, and
     * only ticketNo and packAll have accessors, so the rest must be assigned directly.
     */
    public String receiptType;
    public String ticketTitle;
    public List<PayModeBean> pays;//提交订单--支付，注意这里的支付是提交订单--支付方式中的支付方式信息
    /**
     * Null until a caller assigns a list; neither constructor creates items or items0 and neither
     * list is parceled, so readers must handle null.
     */
    public List<OrderItem> items;//销售商品
    public List<PreSaleItem> items0;
    public boolean isRestaurant;
    /**
     * The only field with a non-default initializer; it is true after the no-argument,
     * all-argument and Parcel constructors alike, since field initializers run in each of them.
     */
    public boolean printTicketBarcode = true;
    public PayInfo payInfo;
    public boolean isPre;//当前订单是不是预点单
    public List<VatRateGroup> vatRateGroups;
    public long itemCount;
    public int resetTime;
    public String orderDateTime;//POS订单创建时间
    public String printTime;
    public String ticketNo;//单据编号
    public double baseTotal;//总价--不含vat
    public double finalTotal;//最终价格
    public String deliverInfo;//快递单信息
    public boolean billAfterPay;
    public boolean withoutPay;
    public String paysJson;//支付方式json
    public boolean printNoPrice;
    public boolean printFormList;
    /** Every item of the order is packed to take away (restaurant); not stored. */
    public boolean packAll;
    /**
     * Android looks up this public static field, named exactly CREATOR, to rebuild an Order from a
     * Parcel; OrderCreator forwards each call to the Parcel constructor.
     */
    public static final Creator<Order> CREATOR = new OrderCreator();

    /**
     * Zero reports that the parceled content holds no file descriptors, which matches
     * writeToParcel writing only strings, ints and doubles.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * packAll has no setter and is outside both the Parcel and the all-argument constructor, so
     * this returns false unless a caller assigned the field directly.
     */
    public boolean getPackAll() {
        return packAll;
    }

    /**
     * Leaves every field at its initial value: null references, zero numbers and false flags, with
     * printTicketBarcode true.
     */
    public Order() {
    }


    /**
     * Parameter order differs from declaration order in several places (ticketNo fifth,
     * paidCurrencyName before paidCurrencyCode, qTY for QTY), and many neighbours share a type, so
     * a misplaced argument compiles silently; match positions against this signature.
     */
    public Order(Long id, String diurnalNum, String orderNo, String paymentDateTime, String ticketNo,
                 int currencyId, String currency, String currencyCode, double currencyRate, int currencyDecimals, int currencyType, int paidCurrencyId, String paidCurrencyName, String paidCurrencyCode, double paidCurrencyRate, int paidCurrencyDecimals, int warehousesId, double c_5cent, double total, double checkTotal, double voucherTotal, double finPay, double cardPay, double changerCur, double wipedChange, double wipedReduction, double volumeDiscount, String memo, int salerId, String salerName, String createDateTime, int payType, String finalDate, String vipId, String vipName, String vipPhone, String vipTaxCertificate, String vipAccountNumber, String vipJson, String ext1, String deskId, int posId, int status, int arrears, int isShift, String shiftTime, int shiftId, int createTime, int updateTime, int uploadTime, int qTY, double balance, String vipCurrencyName, int vipCurrencyDecimals, String uploadErrMsg, int uploadErrCode, int picking, String couponId, int couponMultiple, long ruleId, String releasePosOrderId, double couponPrice, String couponReleases, int isFinishSync, String syncCompleteTime, long saleOrderId, String soId, String tsId, int markCreateOrder, int markCommitDetails, int markCommitPay, int totalNumber, int hideOrder, int posSaleType, int maxUploadErrorCount, String deskTitle, int serDetailsCount, double serTotalPrice, String uploadEndDate, int releaseVoucher, String voucherId, double voucherPrice, double voucherPriceUsed, String useReqVouchers, double totalTail, double totalPayable, String payInfoJson, double vatRate0, double vatRate5, double vatRate10, double vatRate18, double vatRate27, double vat, double totalVatPrice, double serviceCharge, double wholeDiscount, double couponDiscount, double couponMoney, double vipPay, double balanceAfterPay, String deliveryPhone, String deliveryAddress, String fiscalId, int fiscalType, int fiscalStatus) {
        this.id = id;
        this.diurnalNum = diurnalNum;
        this.orderNo = orderNo;
        this.paymentDateTime = paymentDateTime;
        this.ticketNo = ticketNo;

        this.currencyId = currencyId;
        this.currency = currency;
        this.currencyCode = currencyCode;
        this.currencyRate = currencyRate;
        this.currencyDecimals = currencyDecimals;
        this.currencyType = currencyType;
        this.paidCurrencyId = paidCurrencyId;
        this.paidCurrencyName = paidCurrencyName;
        this.paidCurrencyCode = paidCurrencyCode;
        this.paidCurrencyRate = paidCurrencyRate;
        this.paidCurrencyDecimals = paidCurrencyDecimals;
        this.warehousesId = warehousesId;

        this.c_5cent = c_5cent;
        this.total = total;
        this.checkTotal = checkTotal;
        this.voucherTotal = voucherTotal;
        this.finPay = finPay;
        this.cardPay = cardPay;
        this.changerCur = changerCur;
        this.wipedChange = wipedChange;
        this.wipedReduction = wipedReduction;
        this.volumeDiscount = volumeDiscount;
        this.memo = memo;
        this.salerId = salerId;
        this.salerName = salerName;
        this.createDateTime = createDateTime;
        this.payType = payType;
        this.finalDate = finalDate;
        this.vipId = vipId;
        this.vipName = vipName;
        this.vipPhone = vipPhone;
        this.vipTaxCertificate = vipTaxCertificate;
        this.vipAccountNumber = vipAccountNumber;
        this.vipJson = vipJson;
        this.ext1 = ext1;
        this.deskId = deskId;
        this.posId = posId;
        this.status = status;
        this.arrears = arrears;
        this.isShift = isShift;
        this.shiftTime = shiftTime;
        this.shiftId = shiftId;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.uploadTime = uploadTime;
        // The parameter qTY lands in the upper-case field QTY.
        this.QTY = qTY;
        this.balance = balance;
        this.vipCurrencyName = vipCurrencyName;
        this.vipCurrencyDecimals = vipCurrencyDecimals;
        this.uploadErrMsg = uploadErrMsg;
        this.uploadErrCode = uploadErrCode;
        this.picking = picking;
        this.couponId = couponId;
        this.couponMultiple = couponMultiple;
        this.ruleId = ruleId;
        this.releasePosOrderId = releasePosOrderId;
        this.couponPrice = couponPrice;
        this.couponReleases = couponReleases;
        this.isFinishSync = isFinishSync;
        this.syncCompleteTime = syncCompleteTime;
        this.saleOrderId = saleOrderId;

        this.soId = soId;
        this.tsId = tsId;
        this.markCreateOrder = markCreateOrder;
        this.markCommitDetails = markCommitDetails;
        this.markCommitPay = markCommitPay;
        this.totalNumber = totalNumber;
        this.hideOrder = hideOrder;

        this.posSaleType = posSaleType;
        this.maxUploadErrorCount = maxUploadErrorCount;
        this.deskTitle = deskTitle;
        this.serDetailsCount = serDetailsCount;
        this.serTotalPrice = serTotalPrice;
        this.uploadEndDate = uploadEndDate;
        this.releaseVoucher = releaseVoucher;
        this.voucherId = voucherId;
        this.voucherPrice = voucherPrice;
        this.voucherPriceUsed = voucherPriceUsed;
        this.useReqVouchers = useReqVouchers;

        this.totalTail = totalTail;
        this.totalPayable = totalPayable;
        this.payInfoJson = payInfoJson;
        this.vatRate0 = vatRate0;
        this.vatRate5 = vatRate5;
        this.vatRate10 = vatRate10;
        this.vatRate18 = vatRate18;
        this.vatRate27 = vatRate27;
        this.vat = vat;
        this.totalVatPrice = totalVatPrice;
        this.serviceCharge = serviceCharge;
        this.wholeDiscount = wholeDiscount;
        this.couponDiscount = couponDiscount;
        this.couponMoney = couponMoney;
        this.vipPay = vipPay;
        this.balanceAfterPay = balanceAfterPay;
        this.deliveryPhone = deliveryPhone;
        this.deliveryAddress = deliveryAddress;
        this.fiscalId = fiscalId;
        this.fiscalType = fiscalType;
        this.fiscalStatus = fiscalStatus;
    }

    /**
     * Reads the 45 values in exactly the order writeToParcel writes them; a Parcel carries no
     * field names, so one read out of step shifts every later value into the wrong field.
     */
    protected Order(Parcel in) {
        diurnalNum = in.readString();
        orderNo = in.readString();
        paymentDateTime = in.readString();
        ticketNo = in.readString();
        currency = in.readString();
        currencyId = in.readInt();
        currencyType = in.readInt();
        currencyDecimals = in.readInt();
        warehousesId = in.readInt();
        // Eight doubles in a row; swapping two of these reads would not fail at runtime, since
        // both are doubles, but would silently exchange the two amounts.
        total = in.readDouble();
        checkTotal = in.readDouble();
        finPay = in.readDouble();
        cardPay = in.readDouble();
        changerCur = in.readDouble();
        wipedChange = in.readDouble();
        wipedReduction = in.readDouble();
        volumeDiscount = in.readDouble();
        memo = in.readString();
        salerId = in.readInt();
        createDateTime = in.readString();
        payType = in.readInt();
        finalDate = in.readString();
        isFinishSync = in.readInt();
        vipId = in.readString();
        deskId = in.readString();
        status = in.readInt();
        picking = in.readInt();
        couponId = in.readString();
        couponPrice = in.readDouble();
        markCreateOrder = in.readInt();
        markCommitDetails = in.readInt();
        markCommitPay = in.readInt();
        totalNumber = in.readInt();
        hideOrder = in.readInt();
        balance = in.readDouble();
        posSaleType = in.readInt();
        serDetailsCount = in.readInt();
        serTotalPrice = in.readDouble();
        uploadEndDate = in.readString();
        useReqVouchers = in.readString();
        vatRate0 = in.readDouble();
        vatRate5 = in.readDouble();
        vatRate10 = in.readDouble();
        vatRate18 = in.readDouble();
        vatRate27 = in.readDouble();
    }

    // Must write the fields in the same order the Parcel constructor reads them
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is ignored; null strings written here come back as null from readString, while the
        // ints and doubles always carry a value.
        dest.writeString(diurnalNum);
        dest.writeString(orderNo);
        dest.writeString(paymentDateTime);
        dest.writeString(ticketNo);
        dest.writeString(currency);
        dest.writeInt(currencyId);
        dest.writeInt(currencyType);
        dest.writeInt(currencyDecimals);
        dest.writeInt(warehousesId);
        // Mirrors the eight-double block the constructor reads; writing a double where the reader
        // expects an int would misalign everything after it, as the two take different space in
        // the Parcel.
        dest.writeDouble(total);
        dest.writeDouble(checkTotal);
        dest.writeDouble(finPay);
        dest.writeDouble(cardPay);
        dest.writeDouble(changerCur);
        dest.writeDouble(wipedChange);
        dest.writeDouble(wipedReduction);
        dest.writeDouble(volumeDiscount);
        dest.writeString(memo);
        dest.writeInt(salerId);
        dest.writeString(createDateTime);
        dest.writeInt(payType);
        dest.writeString(finalDate);
        dest.writeInt(isFinishSync);
        dest.writeString(vipId);
        dest.writeString(deskId);
        dest.writeInt(status);
        dest.writeInt(picking);
        dest.writeString(couponId);
        dest.writeDouble(couponPrice);
        dest.writeInt(markCreateOrder);
        dest.writeInt(markCommitDetails);
        dest.writeInt(markCommitPay);
        dest.writeInt(totalNumber);
        dest.writeInt(hideOrder);
        dest.writeDouble(balance);
        dest.writeInt(posSaleType);
        dest.writeInt(serDetailsCount);
        dest.writeDouble(serTotalPrice);
        dest.writeString(uploadEndDate);
        dest.writeString(useReqVouchers);
        dest.writeDouble(vatRate0);
        dest.writeDouble(vatRate5);
        dest.writeDouble(vatRate10);
        dest.writeDouble(vatRate18);
        dest.writeDouble(vatRate27);
    }

    /**
     * Returns the stored total as set; it is not summed from items and survives a Parcel round
     * trip.
     */
    public double getTotal() {
        return total;
    }

    public void setTotal(double total) {
        this.total = total;
    }

    public double getWipedChange() {
        return wipedChange;
    }

    public void setWipedChange(double wipedChange) {
        this.wipedChange = wipedChange;
    }

    public double getChangerCur() {
        return changerCur;
    }

    public void setChangerCur(double changerCur) {
        this.changerCur = changerCur;
    }

    /**
     * Not parceled, so after an Order is rebuilt from a Parcel this returns 0.0 whatever was set
     * before.
     */
    public double getC_5cent() {
        return c_5cent;
    }

    public void setC_5cent(double c_5cent) {
        this.c_5cent = c_5cent;
    }

    public int getPayType() {
        return payType;
    }

    /**
     * Stores the code as given, with no check against any set of pay types.
     */
    public void setPayType(int payType) {
        this.payType = payType;
    }

    /**
     * currency travels through a Parcel but currencyCode does not, so after unparceling the name
     * may be present while getCurrencyCode returns null.
     */
    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getDiurnalNum() {
        return diurnalNum;
    }

    public void setDiurnalNum(String diurnalNum) {
        this.diurnalNum = diurnalNum;
    }

    public double getFinPay() {
        return finPay;
    }

    public void setFinPay(double finPay) {
        this.finPay = finPay;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPaymentDateTime() {
        return paymentDateTime;
    }

    public void setPaymentDateTime(String paymentDateTime) {
        this.paymentDateTime = paymentDateTime;
    }

    /**
     * ticketNo is set by the all-argument constructor and parceled, though its field is declared
     * among fields neither constructor otherwise sets.
     */
    public String getTicketNo() {
        return ticketNo;
    }

    public void setTicketNo(String ticketNo) {
        this.ticketNo = ticketNo;
    }

    public int getWarehousesId() {
        return warehousesId;
    }

    public void setWarehousesId(int warehousesId) {
        this.warehousesId = warehousesId;
    }

    public double getVolumeDiscount() {
        return volumeDiscount;
    }

    public void setVolumeDiscount(double volumeDiscount) {
        this.volumeDiscount = volumeDiscount;
    }

    public String getMemo() {
        return memo;
    }

    public void setMemo(String memo) {
        this.memo = memo;
    }

    public String getCreateDateTime() {
        return createDateTime;
    }

    public void setCreateDateTime(String createDateTime) {
        this.createDateTime = createDateTime;
    }

    public String getFinalDate() {
        return finalDate;
    }

    public void setFinalDate(String finalDate) {
        this.finalDate = finalDate;
    }

    public String getVipId() {
        return vipId;
    }

    public void setVipId(String vipId) {
        this.vipId = vipId;
    }

    public String getDeskId() {
        return deskId;
    }

    public void setDeskId(String deskId) {
        this.deskId = deskId;
    }

    public int getCurrencyId() {
        return currencyId;
    }

    public void setCurrencyId(int currencyId) {
        this.currencyId = currencyId;
    }

    public double getWipedReduction() {
        return wipedReduction;
    }

    public void setWipedReduction(double wipedReduction) {
        this.wipedReduction = wipedReduction;
    }

    public int getSalerId() {
        return salerId;
    }

    public void setSalerId(int salerId) {
        this.salerId = salerId;
    }

    /**
     * May return null, since id is boxed and not parceled; unboxing the result into a long would
     * then throw a NullPointerException.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * Returns the int flag as stored; the class does not tie it to syncCompleteTime or
     * uploadEndDate.
     */
    public int getIsFinishSync() {
        return isFinishSync;
    }

    public void setIsFinishSync(int isFinishSync) {
        this.isFinishSync = isFinishSync;
    }

    public double getCardPay() {
        return cardPay;
    }

    public void setCardPay(double cardPay) {
        this.cardPay = cardPay;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getPicking() {
        return picking;
    }

    public void setPicking(int picking) {
        this.picking = picking;
    }

    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public double getCouponPrice() {
        return couponPrice;
    }

    public void setCouponPrice(double couponPrice) {
        this.couponPrice = couponPrice;
    }

    public int getMarkCreateOrder() {
        return markCreateOrder;
    }

    public void setMarkCreateOrder(int markCreateOrder) {
        this.markCreateOrder = markCreateOrder;
    }

    public int getMarkCommitDetails() {
        return markCommitDetails;
    }

    public void setMarkCommitDetails(int markCommitDetails) {
        this.markCommitDetails = markCommitDetails;
    }

    public int getMarkCommitPay() {
        return markCommitPay;
    }

    public void setMarkCommitPay(int markCommitPay) {
        this.markCommitPay = markCommitPay;
    }

    public int getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(int totalNumber) {
        this.totalNumber = totalNumber;
    }

    public int getHideOrder() {
        return hideOrder;
    }

    public void setHideOrder(int hideOrder) {
        this.hideOrder = hideOrder;
    }

    /**
     * balance and changerCur are separate stored doubles; neither setter updates the other.
     */
    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public int getSerDetailsCount() {
        return serDetailsCount;
    }

    public void setSerDetailsCount(int serDetailsCount) {
        this.serDetailsCount = serDetailsCount;
    }

    public double getSerTotalPrice() {
        return serTotalPrice;
    }

    public void setSerTotalPrice(double serTotalPrice) {
        this.serTotalPrice = serTotalPrice;
    }

    public String getUploadEndDate() {
        return uploadEndDate;
    }

    public void setUploadEndDate(String uploadEndDate) {
        this.uploadEndDate = uploadEndDate;
    }

    public String getUseReqVouchers() {
        return useReqVouchers;
    }

    public void setUseReqVouchers(String useReqVouchers) {
        this.useReqVouchers = useReqVouchers;
    }

    public double getVatRate5() {
        return vatRate5;
    }

    public void setVatRate5(double vatRate5) {
        this.vatRate5 = vatRate5;
    }

    public double getVatRate10() {
        return vatRate10;
    }

    public void setVatRate10(double vatRate10) {
        this.vatRate10 = vatRate10;
    }

    public double getVatRate18() {
        return vatRate18;
    }

    public void setVatRate18(double vatRate18) {
        this.vatRate18 = vatRate18;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    /**
     * Not parceled, so an unparceled Order reports a rate of 0.0; code that divides by this rate
     * must handle that case.
     */
    public double getCurrencyRate() {
        return currencyRate;
    }

    public void setCurrencyRate(double currencyRate) {
        this.currencyRate = currencyRate;
    }

    public int getCurrencyDecimals() {
        return currencyDecimals;
    }

    public void setCurrencyDecimals(int currencyDecimals) {
        this.currencyDecimals = currencyDecimals;
    }

    public int getCurrencyType() {
        return currencyType;
    }

    public void setCurrencyType(int currencyType) {
        this.currencyType = currencyType;
    }

    public int getPaidCurrencyId() {
        return paidCurrencyId;
    }

    public void setPaidCurrencyId(int paidCurrencyId) {
        this.paidCurrencyId = paidCurrencyId;
    }

    public String getPaidCurrencyCode() {
        return paidCurrencyCode;
    }

    public void setPaidCurrencyCode(String paidCurrencyCode) {
        this.paidCurrencyCode = paidCurrencyCode;
    }

    public String getPaidCurrencyName() {
        return paidCurrencyName;
    }

    public void setPaidCurrencyName(String paidCurrencyName) {
        this.paidCurrencyName = paidCurrencyName;
    }

    /**
     * Also 0.0 after unparceling, as are the other paid-currency values except the two strings,
     * which become null.
     */
    public double getPaidCurrencyRate() {
        return paidCurrencyRate;
    }

    public void setPaidCurrencyRate(double paidCurrencyRate) {
        this.paidCurrencyRate = paidCurrencyRate;
    }

    public int getPaidCurrencyDecimals() {
        return paidCurrencyDecimals;
    }

    public void setPaidCurrencyDecimals(int paidCurrencyDecimals) {
        this.paidCurrencyDecimals = paidCurrencyDecimals;
    }

    /**
     * Not parceled and independent of voucherPrice and voucherPriceUsed; no setter here keeps the
     * three in step.
     */
    public double getVoucherTotal() {
        return voucherTotal;
    }

    public void setVoucherTotal(double voucherTotal) {
        this.voucherTotal = voucherTotal;
    }

    public String getSalerName() {
        return salerName;
    }

    public void setSalerName(String salerName) {
        this.salerName = salerName;
    }

    public double getCheckTotal() {
        return checkTotal;
    }

    public void setCheckTotal(double checkTotal) {
        this.checkTotal = checkTotal;
    }

    /**
     * Of the member fields only vipId is parceled; an unparceled Order keeps the member id but
     * loses name, phone, tax certificate, account number and vipJson.
     */
    public String getVipName() {
        return vipName;
    }

    public void setVipName(String vipName) {
        this.vipName = vipName;
    }

    public String getVipPhone() {
        return vipPhone;
    }

    public void setVipPhone(String vipPhone) {
        this.vipPhone = vipPhone;
    }

    public String getVipTaxCertificate() {
        return vipTaxCertificate;
    }

    public void setVipTaxCertificate(String vipTaxCertificate) {
        this.vipTaxCertificate = vipTaxCertificate;
    }

    public String getVipAccountNumber() {
        return vipAccountNumber;
    }

    public void setVipAccountNumber(String vipAccountNumber) {
        this.vipAccountNumber = vipAccountNumber;
    }

    public String getExt1() {
        return ext1;
    }

    public void setExt1(String ext1) {
        this.ext1 = ext1;
    }

    public int getPosId() {
        return posId;
    }

    public void setPosId(int posId) {
        this.posId = posId;
    }

    public int getArrears() {
        return arrears;
    }

    public void setArrears(int arrears) {
        this.arrears = arrears;
    }

    public int getIsShift() {
        return isShift;
    }

    public void setIsShift(int isShift) {
        this.isShift = isShift;
    }

    public String getShiftTime() {
        return shiftTime;
    }

    public void setShiftTime(String shiftTime) {
        this.shiftTime = shiftTime;
    }

    public int getShiftId() {
        return shiftId;
    }

    public void setShiftId(int shiftId) {
        this.shiftId = shiftId;
    }

    /**
     * createTime is an int kept apart from the string createDateTime; only the string is parceled.
     */
    public int getCreateTime() {
        return createTime;
    }

    public void setCreateTime(int createTime) {
        this.createTime = createTime;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public int getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(int uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getVipJson() {
        return vipJson;
    }

    public void setVipJson(String vipJson) {
        this.vipJson = vipJson;
    }

    /**
     * QTY is separate from totalNumber and itemCount; of the three only totalNumber is parceled.
     */
    public int getQTY() {
        return QTY;
    }

    public void setQTY(int QTY) {
        this.QTY = QTY;
    }

    public String getVipCurrencyName() {
        return vipCurrencyName;
    }

    public void setVipCurrencyName(String vipCurrencyName) {
        this.vipCurrencyName = vipCurrencyName;
    }

    public int getVipCurrencyDecimals() {
        return vipCurrencyDecimals;
    }

    public void setVipCurrencyDecimals(int vipCurrencyDecimals) {
        this.vipCurrencyDecimals = vipCurrencyDecimals;
    }

    public String getUploadErrMsg() {
        return uploadErrMsg;
    }

    public void setUploadErrMsg(String uploadErrMsg) {
        this.uploadErrMsg = uploadErrMsg;
    }

    public int getUploadErrCode() {
        return uploadErrCode;
    }

    public void setUploadErrCode(int uploadErrCode) {
        this.uploadErrCode = uploadErrCode;
    }

    public int getCouponMultiple() {
        return couponMultiple;
    }

    public void setCouponMultiple(int couponMultiple) {
        this.couponMultiple = couponMultiple;
    }

    public long getRuleId() {
        return ruleId;
    }

    public void setRuleId(long ruleId) {
        this.ruleId = ruleId;
    }

    public String getReleasePosOrderId() {
        return releasePosOrderId;
    }

    public void setReleasePosOrderId(String releasePosOrderId) {
        this.releasePosOrderId = releasePosOrderId;
    }

    public String getCouponReleases() {
        return couponReleases;
    }

    public void setCouponReleases(String couponReleases) {
        this.couponReleases = couponReleases;
    }

    public String getSyncCompleteTime() {
        return syncCompleteTime;
    }

    public void setSyncCompleteTime(String syncCompleteTime) {
        this.syncCompleteTime = syncCompleteTime;
    }

    /**
     * A primitive long, so an unset value reads as 0 rather than null, unlike getId.
     */
    public long getSaleOrderId() {
        return saleOrderId;
    }

    public void setSaleOrderId(long saleOrderId) {
        this.saleOrderId = saleOrderId;
    }

    public String getSoId() {
        return soId;
    }

    public void setSoId(String soId) {
        this.soId = soId;
    }

    public String getTsId() {
        return tsId;
    }

    public void setTsId(String tsId) {
        this.tsId = tsId;
    }

    public int getPosSaleType() {
        return posSaleType;
    }

    public void setPosSaleType(int posSaleType) {
        this.posSaleType = posSaleType;
    }

    /**
     * Returned as stored; nothing in this class increments it or compares it against a limit.
     */
    public int getMaxUploadErrorCount() {
        return maxUploadErrorCount;
    }

    public void setMaxUploadErrorCount(int maxUploadErrorCount) {
        this.maxUploadErrorCount = maxUploadErrorCount;
    }

    public String getDeskTitle() {
        return deskTitle;
    }

    public void setDeskTitle(String deskTitle) {
        this.deskTitle = deskTitle;
    }

    public int getReleaseVoucher() {
        return releaseVoucher;
    }

    public void setReleaseVoucher(int releaseVoucher) {
        this.releaseVoucher = releaseVoucher;
    }

    public String getVoucherId() {
        return voucherId;
    }

    public void setVoucherId(String voucherId) {
        this.voucherId = voucherId;
    }

    public double getVoucherPrice() {
        return voucherPrice;
    }

    public void setVoucherPrice(double voucherPrice) {
        this.voucherPrice = voucherPrice;
    }

    public double getVoucherPriceUsed() {
        return voucherPriceUsed;
    }

    public void setVoucherPriceUsed(double voucherPriceUsed) {
        this.voucherPriceUsed = voucherPriceUsed;
    }


    public double getTotalTail() {
        return totalTail;
    }

    public void setTotalTail(double totalTail) {
        this.totalTail = totalTail;
    }

    public double getTotalPayable() {
        return totalPayable;
    }

    public void setTotalPayable(double totalPayable) {
        this.totalPayable = totalPayable;
    }

    public String getPayInfoJson() {
        return payInfoJson;
    }

    public void setPayInfoJson(String payInfoJson) {
        this.payInfoJson = payInfoJson;
    }

    /**
     * vatRate0 and vatRate27 are parceled like the other three rate amounts, although their
     * accessors sit apart from them.
     */
    public double getVatRate0() {
        return vatRate0;
    }

    public void setVatRate0(double vatRate0) {
        this.vatRate0 = vatRate0;
    }

    public double getVatRate27() {
        return vatRate27;
    }

    public void setVatRate27(double vatRate27) {
        this.vatRate27 = vatRate27;
    }

    /**
     * Not parceled, unlike the five vatRate amounts; after unparceling this and getTotalVatPrice
     * return 0.0 while the rate amounts keep their values.
     */
    public double getVat() {
        return vat;
    }

    public void setVat(double vat) {
        this.vat = vat;
    }

    public double getTotalVatPrice() {
        return totalVatPrice;
    }

    public void setTotalVatPrice(double totalVatPrice) {
        this.totalVatPrice = totalVatPrice;
    }

    public double getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(double serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    /**
     * Returned as stored; the class never applies it to total, checkTotal or finPay.
     */
    public double getWholeDiscount() {
        return wholeDiscount;
    }

    public void setWholeDiscount(double wholeDiscount) {
        this.wholeDiscount = wholeDiscount;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public void setCouponDiscount(double couponDiscount) {
        this.couponDiscount = couponDiscount;
    }

    public double getCouponMoney() {
        return couponMoney;
    }

    public void setCouponMoney(double couponMoney) {
        this.couponMoney = couponMoney;
    }

    /**
     * vipPay and balanceAfterPay are independent; setting one does not change the other.
     */
    public double getVipPay() {
        return vipPay;
    }

    public void setVipPay(double vipPay) {
        this.vipPay = vipPay;
    }

    public double getBalanceAfterPay() {
        return balanceAfterPay;
    }

    public void setBalanceAfterPay(double balanceAfterPay) {
        this.balanceAfterPay = balanceAfterPay;
    }

    public String getDeliveryPhone() {
        return deliveryPhone;
    }

    public void setDeliveryPhone(String deliveryPhone) {
        this.deliveryPhone = deliveryPhone;
    }

    public String getDeliveryAddress() {
        return deliveryAddress;
    }

    public void setDeliveryAddress(String deliveryAddress) {
        this.deliveryAddress = deliveryAddress;
    }

    public String getFiscalId() {
        return fiscalId;
    }

    public void setFiscalId(String fiscalId) {
        this.fiscalId = fiscalId;
    }

    public int getFiscalType() {
        return fiscalType;
    }

    public void setFiscalType(int fiscalType) {
        this.fiscalType = fiscalType;
    }

    /**
     * fiscalStatus is the last constructor parameter and, like fiscalId and fiscalType, is lost in
     * a Parcel round trip.
     */
    public int getFiscalStatus() {
        return fiscalStatus;
    }

    public void setFiscalStatus(int fiscalStatus) {
        this.fiscalStatus = fiscalStatus;
    }

}
