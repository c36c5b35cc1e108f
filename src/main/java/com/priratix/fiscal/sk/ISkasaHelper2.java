/*
 * Assembles an ISKasaRegister request from an Order and PrintSettings. getRegisterInfo records the
 * cash-rounding switch in settings.cutPaper. getRegister derives the total, net base and VAT and
 * rounds the total, parking any nonzero difference in settings.tipAmount with settings.openDrawer
 * raised. getItems turns that difference into an extra line, so it depends on getRegister having
 * run first on the same settings. Timestamps, the line count and an optional change line are added
 * afterwards, and toRegister reads a request back from JSON.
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

public class ISkasaHelper2 {
    /**
     * The amount is order.total, plus order.totalVatPrice when settings.discountTotal is nonzero.
     * Net base divides it by 1 + rate/100 at the configured decimals (default 2), and VAT is the
     * remainder, so 24.00 at rate 20 gives 20.00 and 4.00. Both are fixed before rounding, so a
     * rounded amount can differ from their sum. Rounding runs when cutPaper is set, but for Credit
     * or Debit payments enableCard5Cent has the final say.
     */
    private ISKasaRegister getRegister(PrintSettings settings, Order order) {

        // 取得系统配置中的设置
        int accuracy = KFTApplication.getInstance().appPrefs().getInt("SaleCurrencyDecimals_v2", 2);

        // 获取小票中的增值税税率
        double vatRate = settings.defaultVatRate;
        // 取得金额
        double finalOrderAmount = settings.discountTotal != 0 ? order.total + order.totalVatPrice : order.total;

        // 计算税基金额
        double finalBasicVatAmount = MoneyFormat.formatDigit(finalOrderAmount / MoneyFormat.formatDigit(1 + vatRate * 0.01, accuracy), accuracy);

        // 计算增值税额
        double finalVatAmount = MoneyFormat.formatDigit(finalOrderAmount - finalBasicVatAmount, accuracy);

        // 判断是否需要五分舍入，刷卡支付时还需检查是否支持刷卡五分舍入
        if (settings.cutPaper && (order.payType == PayTypeEnum.Credit.ordinal() || order.payType == PayTypeEnum.Debit.ordinal())
                ? ConfigManager.getInstance().enableCard5Cent() : settings.cutPaper) {
            // 对金额进行舍入
            double roundAmount = DecimalRounder.roundToScale(finalOrderAmount, accuracy);
            // 取得两者之间的差值
            double tipAmount = MoneyFormat.formatDigit(roundAmount - finalOrderAmount, accuracy);
            // 记录舍入差额
            if (tipAmount != 0) {
                // A difference is kept only when it is nonzero: if rounding took 9.98 to 10.00,
                // the tip is 0.02 and getItems later adds it as a K line.
                settings.openDrawer = true;
                settings.tipAmount = tipAmount;
            }
            // 使用舍入后的金额
            finalOrderAmount = roundAmount;
        }

        ISKasaRegister registerInfo = new ISKasaRegister();

        // 收据信息
        registerInfo.receiptInfo = new ISkasaReceipt(settings.headerText);

        // 订单支付金额，总额
        registerInfo.receiptInfo.amount = MoneyFormat.formatDigit(finalOrderAmount, accuracy);

        // 增值税额
        registerInfo.receiptInfo.basicVatAmount = finalVatAmount;

        // 税基金额
        registerInfo.receiptInfo.taxBaseBasic = finalBasicVatAmount;

        // 是否打印支付金额
        if (settings.printHeaderLines) {
            // Paid cash and card amounts go on the receipt only when header lines are printed.
            registerInfo.receiptInfo.cashAmount = order.finPay;
            registerInfo.receiptInfo.cardAmount = order.cardPay;
        }

        // 处理ERP单号
        if (settings.printDuplicate) {
            // For a duplicate, settings.customerAddress supplies the ERP number.
            registerInfo.receiptInfo.erpNumber = settings.customerAddress;
        } else {
            // Otherwise soId is used unless it is empty or prefixed "Ts", in which case orderNo is
            // used; soId "S100" is kept and "Ts100" is not.
            registerInfo.receiptInfo.erpNumber = StringUtils.isEmpty(order.soId) || order.soId.startsWith("Ts") ? order.orderNo : order.soId;
        }

        return registerInfo;
    }

    /**
     * Accepts only rates whose formatted text is "20" or "0"; any other text maps to 20, so every
     * item line ends up with one of those two rates.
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
     * Lines come from items0 if it is non-empty, else from items; if both are empty the list is
     * empty and sendingCount becomes 0. The rate for every line comes from
     * settings.defaultVatRate.
     */
    public List<ISkasaReceiptItem> getItems(PrintSettings settings, Order order) {
        // 检查当前订单中配置信息是否支持商品部分的五分打印
        boolean enablePrint5Cent = ConfigManager.getInstance().enablePrint5Cent();
        // 定义商品信息展示设定
        FiscalItemNames fiscalItemNames = new FiscalItemNames();
        // 定义项目列表
        List<ISkasaReceiptItem> itemTaxInfoList = new ArrayList<>();

        // 订单含增值税时，商品金额需加上税额
        boolean exi0 = order.totalVatPrice != 0;

        ISkasaReceiptItem iSkasaReceiptItem;
        String type;
        if (!ListUtils.isEmpty(order.items0)) {
            // With VAT on the order, each line's amount is its total plus its VAT, rounded to 2
            // decimals even when the accuracy setting differs.
            for (PreSaleItem preSaleItem : order.items0) {
                // 判断是否需要将价格加上税
                double amount = exi0 ? MoneyFormat.formatDigit(preSaleItem.total + preSaleItem.totalVatPrice, 2) : preSaleItem.total;
                // 取得商品打印名称
                String itemName = fiscalItemNames.getPreSaleItemPrintName(preSaleItem, settings);
                // A negative quantity makes a V line with the quantity turned positive, so -2
                // sends 2; otherwise the line is K.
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
            // When getRegister recorded a difference, a line of quantity 1 and VAT 0 is prepared:
            // K for a positive tip, or V with the absolute value for a negative one. It reaches
            // the list only when enablePrint5Cent is on.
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
                // 判断是否需要将价格加上税
                double amount = exi0 ? MoneyFormat.formatDigit(item.total + item.totalVatPrice, 2) : item.total;
                // 取得商品打印名称
                String itemName = fiscalItemNames.getOrderItemPrintName(item, settings);
                if (item.number < 0) {
                    // OrderItem returns also pass refFiscalId on as the reference receipt id,
                    // keeping the result of the chain as the line.
                    iSkasaReceiptItem = new ISkasaReceiptItem(itemName, amount, -item.number, checkVatRates(settings.defaultVatRate)).setReferenceReceiptId(item.refFiscalId);
                    type = "V";
                } else {
                    iSkasaReceiptItem = new ISkasaReceiptItem(itemName, amount, item.number, checkVatRates(settings.defaultVatRate));
                    type = "K";
                }
                iSkasaReceiptItem.setType(type);
                itemTaxInfoList.add(iSkasaReceiptItem);
            }
            // The rounding line is handled exactly as in the items0 branch.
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
     * Call order matters: cutPaper is set before getRegister reads it, and getItems runs after
     * getRegister has written the tip fields.
     */
    public ISKasaRegister getRegisterInfo(PrintSettings settings,Order order) {
        // 检查当前订单中配置信息是否支持将金额五分舍入
        settings.cutPaper = ConfigManager.getInstance().enableCurrency_5Cent();
        ISKasaRegister iSKasaRegister = getRegister(settings,order);
        List<ISkasaReceiptItem> itemInfos = getItems(settings,order);
        // Create, issue and request dates share one timestamp string.
        String now = DateUtil.getCurDateStr("yyyy-MM-dd'T'HH:mm:ss");
        iSKasaRegister.receiptInfo.createDate = now;
        iSKasaRegister.receiptInfo.issueDate = now;
        iSKasaRegister.receiptInfo.items = itemInfos;
        ISkasaSending sendingInfo = new ISkasaSending();
        sendingInfo.requestDate = now;
        // Counts all lines, including the rounding line when present.
        sendingInfo.sendingCount = itemInfos.size();
        iSKasaRegister.sendingInfo = sendingInfo;

        // 找零信息
        if (order.changerCur > 0){
            // Amount with two decimals plus " EUR"; the label is left-aligned in a field of 40
            // minus that length, so a formatted "1.50 EUR" (8 characters) gets a 32-wide label and
            // a 40-character line.
            String change =  MoneyFormat.format(order.changerCur,2) + " EUR";
            change = String.format("%-" + (40-change.length()) + "s","Vrati" + "ť") + change;

            iSKasaRegister.customSections = new ISkasaCustomSections();
            iSKasaRegister.customSections.linesAfterPayment = new ArrayList<>();
            iSKasaRegister.customSections.linesAfterPayment.add(change);
        }

        return iSKasaRegister;
    }

    /**
     * Converts JSON text to a register; null or empty text parses the embedded sample instead.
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
