/*
 * Builds an ISKasaRegister request from an Order and its PrintSettings. getRegisterInfo first
 * stores the cash-rounding switch in settings.cutPaper. getRegister then computes the total, net
 * base and VAT and applies rounding; when rounding changes the total, it leaves the difference in
 * settings.tipAmount and sets settings.openDrawer. getItems reads those two fields to add a
 * rounding line, so it must run after getRegister on the same settings. toRegister parses a stored
 * request back from JSON.
 */
package com.priratix.fiscal.sk;

import com.brivofen.api.bean.PayTypeEnum;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.DecimalRounder;
import com.priratix.fiscal.sk.bean.ISKasaRegister;
import com.priratix.fiscal.sk.bean.ISkasaReceipt;
import com.priratix.fiscal.sk.bean.ISkasaReceiptItem;
import com.priratix.fiscal.sk.bean.ISkasaSending;
import com.priratix.meal.fiscal.FiscalItemNames;
import com.priratix.meal.print.PrintSettings;
import com.priratix.meal.global.ConfigManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ISkasaHelper {
    /**
     * The amount is order.total, plus order.totalVatPrice when settings.discountTotal is nonzero,
     * minus order.c_5cent, so a c_5cent of -0.02 adds 0.02. Net base is that amount divided by 1 +
     * rate/100 at the configured decimals (default 2), and VAT is the remainder; 12.00 at rate 20
     * gives 10.00 and 2.00. Both are taken before cash rounding, so the amount may differ from
     * their sum by the rounding difference. Rounding applies when cutPaper is set, except that
     * Credit or Debit payments also need enableCard5Cent.
     */
    private ISKasaRegister getRegister(PrintSettings settings, Order order) {

        // 取得系统配置中的设置
        int accuracy = KFTApplication.getInstance().appPrefs().getInt("SaleCurrencyDecimals_v2", 2);

        // 获取小票中的增值税税率
        double vatRate = settings.defaultVatRate;
        // 取得金额
        double finalAmount = settings.discountTotal != 0 ? order.total + order.totalVatPrice : order.total;

        // 判断是否需要修正
        if (order.c_5cent < 0) {
            // 需要增加五分差额
            finalAmount = MoneyFormat.formatDigit(finalAmount + Math.abs(order.c_5cent), accuracy);
        } else if (order.c_5cent > 0) {
            // 需要减去五分差额
            finalAmount = MoneyFormat.formatDigit(finalAmount - order.c_5cent, accuracy);
        }

        // 计算税基金额
        double basicVatAmount = MoneyFormat.formatDigit(finalAmount / MoneyFormat.formatDigit(1 + vatRate * 0.01, accuracy), accuracy);

        // 计算增值税额
        double vatAmount = MoneyFormat.formatDigit(finalAmount - basicVatAmount, accuracy);

        // 判断是否需要五分舍入，刷卡支付时还需检查是否支持刷卡五分舍入
        if (settings.cutPaper && (order.payType == PayTypeEnum.Credit.ordinal() || order.payType == PayTypeEnum.Debit.ordinal())
                ? ConfigManager.getInstance().enableCard5Cent() : settings.cutPaper) {
            // 对金额进行舍入
            double roundAmount = DecimalRounder.roundToScale(finalAmount, accuracy);
            // 取得两者之间的差值
            double tipAmount = MoneyFormat.formatDigit(roundAmount - finalAmount, accuracy);
            // 记录舍入差额
            if (tipAmount != 0) {
                // Only a nonzero difference is recorded: if rounding turns 10.63 into 10.65, 0.02
                // is stored, and getItems makes it a K line (a negative difference would give a V
                // line).
                settings.openDrawer = true;
                settings.tipAmount = tipAmount;
            }
            // 使用舍入后的金额
            finalAmount = roundAmount;
        }

        ISKasaRegister registerInfo = new ISKasaRegister();

        // 收据信息
        registerInfo.receiptInfo = new ISkasaReceipt(settings.headerText);

        // 订单支付金额，总额
        registerInfo.receiptInfo.amount = MoneyFormat.formatDigit(finalAmount, accuracy);

        // 增值税额
        registerInfo.receiptInfo.basicVatAmount = vatAmount;

        // 税基金额
        registerInfo.receiptInfo.taxBaseBasic = basicVatAmount;

        // 是否打印支付金额/找零金额
        if (settings.printHeaderLines) {
            registerInfo.receiptInfo.cashAmount = order.finPay;
            registerInfo.receiptInfo.cardAmount = order.cardPay;
            // 找零信息
            if (order.changerCur > 0){
                String change =  MoneyFormat.format(order.changerCur,2).replace(".",",") + " EUR";
                change = String.format("%-" + (40-change.length()) + "s","Vrati" + "ť") + change;

                // customSections is created only when there is change to show; without change it
                // keeps whatever ISKasaRegister gives it by default.
                registerInfo.customSections = new ISkasaCustomSections();
                registerInfo.customSections.linesAfterPayment = new ArrayList<>();
                registerInfo.customSections.linesAfterPayment.add(change);
            }
        }

        // 处理ERP单号
        if (settings.printDuplicate) {
            // For a duplicate, the ERP number comes from settings.customerAddress instead of the
            // order.
            registerInfo.receiptInfo.erpNumber = settings.customerAddress;
        } else {
            // Otherwise soId is used unless it is empty or starts with "Ts", in which case orderNo
            // is; soId "Ts12" falls back to orderNo.
            registerInfo.receiptInfo.erpNumber = StringUtils.isEmpty(order.soId) || order.soId.startsWith("Ts") ? order.orderNo : order.soId;
        }

        return registerInfo;
    }

    /**
     * Snaps a rate to 20 or 0 by comparing its formatted text with the two keys; any other text
     * falls back to 20.
     */
    public double checkVatRates(double vatRate){
        Map<String, Double> vatRates = new HashMap<>();
        vatRates.put("20", 20D);
        vatRates.put("0", 0D);

        String inV = MoneyFormat.formatDouble(vatRate);
        if (!vatRates.containsKey(inV)) {
            inV = "20";
        }
        return vatRates.get(inV);
    }

    /**
     * Takes lines from items0 when it has entries, otherwise from items, never both; an order with
     * neither yields an empty list. Every line uses settings.defaultVatRate through checkVatRates,
     * not a rate of its own.
     */
    public List<ISkasaReceiptItem> getItems(PrintSettings settings, Order order) {
        // 检查当前订单中配置信息是否支持商品部分的五分打印
        boolean enablePrint5Cent = ConfigManager.getInstance().enablePrint5Cent();

        FiscalItemNames fiscalItemNames = new FiscalItemNames();

        List<ISkasaReceiptItem> itemTaxInfoList = new ArrayList<>();

        // 订单含增值税时，商品金额需加上税额
        boolean exi0 = order.totalVatPrice != 0;

        ISkasaReceiptItem iSkasaReceiptItem;
        String type;
        if (!ListUtils.isEmpty(order.items0)) {
            for (PreSaleItem preSaleItem : order.items0) {
                // When the order carries any VAT, each line adds its own VAT and rounds to 2
                // decimals whatever the configured accuracy; 5.00 plus 1.00 gives 6.00.
                double amount = exi0 ? MoneyFormat.formatDigit(preSaleItem.total + preSaleItem.totalVatPrice, 2) : preSaleItem.total;
                // 取得商品打印名称
                String itemName = fiscalItemNames.getPreSaleItemPrintName(preSaleItem, settings);
                // A negative quantity makes a return line, sent with the quantity positive and
                // type V; zero or positive quantities are K.
                if (preSaleItem.number < 0) {
                    iSkasaReceiptItem = new ISkasaReceiptItem(itemName, amount, -preSaleItem.number, checkVatRates(settings.defaultVatRate));
                    type = "V";
                } else {
                    iSkasaReceiptItem = new ISkasaReceiptItem(itemName, amount, preSaleItem.number, checkVatRates(settings.defaultVatRate));
                    type = "K";
                }
                iSkasaReceiptItem.setType(type);
                itemTaxInfoList.add(iSkasaReceiptItem);
            }
            // The rounding line is built whenever getRegister recorded a difference, but it is
            // added only when enablePrint5Cent is on. Its quantity is 1 and its VAT rate 0, and a
            // difference of -0.02 gives a V line of 0.02.
            if (settings.openDrawer) {
                double total;
                if (settings.tipAmount > 0) {
                    // 舍入差额为正
                    total = settings.tipAmount;
                    iSkasaReceiptItem = new ISkasaReceiptItem("Z_5CENT  Zaokruhlenie", total, 1, 0);
                    type = "K";
                } else {
                    // 舍入差额为负
                    total = Math.abs(settings.tipAmount);
                    iSkasaReceiptItem = new ISkasaReceiptItem("Z_5CENT  Zaokruhlenie", total, Math.abs(-1), 0);
                    type = "V";
                }
                if (enablePrint5Cent) {
                    iSkasaReceiptItem.setType(type);
                    itemTaxInfoList.add(iSkasaReceiptItem);
                }
            }
        } else if (!ListUtils.isEmpty(order.items)) {
            for (OrderItem item : order.items) {
                double amount = exi0 ? MoneyFormat.formatDigit(item.total + item.totalVatPrice, 2) : item.total;
                // 取得商品打印名称
                String itemName = fiscalItemNames.getOrderItemPrintName(item, settings);
                if (item.number < 0) {
                    // Return lines from OrderItem also carry refFiscalId as the reference receipt
                    // id; the result of setReferenceReceiptId is what gets stored as the line.
                    iSkasaReceiptItem = new ISkasaReceiptItem(itemName, amount, -item.number, checkVatRates(settings.defaultVatRate)).setReferenceReceiptId(item.refFiscalId);
                    type = "V";
                } else {
                    iSkasaReceiptItem = new ISkasaReceiptItem(itemName, amount, item.number, checkVatRates(settings.defaultVatRate));
                    type = "K";
                }
                iSkasaReceiptItem.setType(type);
                itemTaxInfoList.add(iSkasaReceiptItem);
            }
            // Same rounding line as in the items0 branch, read from the same settings fields.
            if (settings.openDrawer) {
                double total;
                if (settings.tipAmount > 0) {
                    // 舍入差额为正
                    total = settings.tipAmount;
                    iSkasaReceiptItem = new ISkasaReceiptItem("Z_5CENT  Zaokruhlenie", total, 1, 0);
                    type = "K";
                } else {
                    // 舍入差额为负
                    total = Math.abs(settings.tipAmount);
                    iSkasaReceiptItem = new ISkasaReceiptItem("Z_5CENT  Zaokruhlenie", total, Math.abs(-1), 0);
                    type = "V";
                }
                if (enablePrint5Cent) {
                    iSkasaReceiptItem.setType(type);
                    itemTaxInfoList.add(iSkasaReceiptItem);
                }
            }
        }

        return itemTaxInfoList;
    }

    /**
     * Call order matters: getRegister reads the cutPaper value set here and writes the tip fields
     * that getItems then reads.
     */
    public ISKasaRegister getRegisterInfo(PrintSettings settings,Order order) {
        // 检查当前订单中配置信息是否支持将金额五分舍入
        settings.cutPaper = ConfigManager.getInstance().enableCurrency_5Cent();
        ISKasaRegister iSKasaRegister = getRegister(settings,order);
        List<ISkasaReceiptItem> itemInfos = getItems(settings,order);
        // A single timestamp string fills createDate, issueDate and requestDate, so the three
        // always match.
        String now = DateUtil.getCurDateStr("yyyy-MM-dd'T'HH:mm:ss");
        iSKasaRegister.receiptInfo.createDate = now;
        iSKasaRegister.receiptInfo.issueDate = now;
        iSKasaRegister.receiptInfo.items = itemInfos;
        ISkasaSending sendingInfo = new ISkasaSending();
        sendingInfo.requestDate = now;
        // Counts every line in the list, including the rounding line when it was added.
        sendingInfo.sendingCount = itemInfos.size();
        iSKasaRegister.sendingInfo = sendingInfo;
        return iSKasaRegister;
    }

    /**
     * Parses a register from JSON; null or empty input parses the built-in sample text instead.
     */
    public ISKasaRegister toRegister(String register){
        if (StringUtils.isEmpty(register)){
            register = "{\n" +
                    "  \"receiptInfo\": {\n" +
                    "    \"amount\": 10.649999999999999,\n" +
                    "    \"basicVatAmount\": 1.77,\n" +
                    "    \"cardAmount\": 10.65,\n" +
                    "    \"cashAmount\": 0.0,\n" +
                    "    \"cashRegisterCode\": \"88812345678900001\",\n" +
                    "    \"createDate\": \"2023-04-18T16:12:18\",\n" +
                    "    \"erpNumber\": \"D23041817140\",\n" +
                    "    \"issueDate\": \"2023-04-18T16:12:18\",\n" +
                    "    \"items\": [\n" +
                    "      {\n" +
                    "        \"name\": \"6941057408767 Plávaciavesta5047cm\",\n" +
                    "        \"price\": 6.5,\n" +
                    "        \"quantity\": 1.0,\n" +
                    "        \"type\": \"K\",\n" +
                    "        \"vatRate\": 20.0\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"name\": \"2212285 Grilovaciahlinikovypekac\",\n" +
                    "        \"price\": 2.2,\n" +
                    "        \"quantity\": 1.0,\n" +
                    "        \"type\": \"K\",\n" +
                    "        \"vatRate\": 20.0\n" +
                    "      },\n" +
                    "      {\n" +
                    "        \"name\": \"53285 Cajitko\",\n" +
                    "        \"price\": 1.95,\n" +
                    "        \"quantity\": 1.0,\n" +
                    "        \"type\": \"K\",\n" +
                    "        \"vatRate\": 20.0\n" +
                    "      }\n" +
                    "    ],\n" +
                    "    \"number\": 0,\n" +
                    "    \"reducedVatAmount\": 0.0,\n" +
                    "    \"taxBaseBasic\": 8.88,\n" +
                    "    \"taxBaseReduced\": 0.0,\n" +
                    "    \"taxFreeAmount\": 0.0,\n" +
                    "    \"type\": \"PD\"\n" +
                    "  },\n" +
                    "  \"sendingInfo\": {\n" +
                    "    \"requestDate\": \"2023-04-18T16:12:18\",\n" +
                    "    \"sendingCount\": 3\n" +
                    "  }\n" +
                    "}";
        }
        return Json2Bean.getT(register,ISKasaRegister.class);
    }

}
