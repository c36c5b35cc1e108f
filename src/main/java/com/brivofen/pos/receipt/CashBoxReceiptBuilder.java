/*
 * Turns one cash-box flow record, or a list of them, into an ordered list of ReceiptInfo rows for
 * printing. The rows are a title, POS id, print and operation times, operator, operation type,
 * memo, balance, the signed amount in large centered text, a signature line and blank feed lines.
 * Which build method works depends on the constructor used: the single-flow constructor fills
 * cashFlow, and the list constructor fills cashFlows. describeFlow supplies the type label and the
 * signed amount for each flow. Both build methods overwrite each flow's currency field in place,
 * through replaceCurrency, before printing it.
 */
package com.brivofen.pos.receipt;

import android.view.Gravity;

import com.brivofen.api.bean.CashFlowTypeEnum;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.dao.order.CashFlow;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.ReceiptBuilder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class CashBoxReceiptBuilder {
    /**
     * Set directly by the single-flow constructor; buildMultiReceipt reassigns it to each list
     * element in turn and leaves it on the last one.
     */
    CashFlow cashFlow;
    List<CashFlow> cashFlows;

    /**构造函数
     * @param cashFlow 现金流水
     */
    public CashBoxReceiptBuilder(CashFlow cashFlow) {
        this.cashFlow = cashFlow;
    }

    /**构造函数
     * @param cashFlows 现金流水列表
     */
    public CashBoxReceiptBuilder(List<CashFlow> cashFlows) {
        this.cashFlows = cashFlows;
    }

    /**取现金流水小票标题和现金
     * @param cashFlow 现金流水
     * @return 返回现金流水小票标题和现金
     */
    private static Map<String, String> describeFlow(CashFlow cashFlow) {
        // Stays empty when cashFlow is null, so callers always get both keys back, possibly with
        // empty values.
        String money = "";
        String type = "";

        if (cashFlow != null) {

            // The stored int type is matched against enum ordinals, so reordering CashFlowTypeEnum
            // changes which label a saved flow gets.
            if (cashFlow.type == CashFlowTypeEnum.Check.ordinal()) {
                money = MoneyFormat.formatDouble(cashFlow.money);
                type = KFTApplication.getInstance().getString(R.string.cash_box_check);
            } else if (cashFlow.type == CashFlowTypeEnum.PutIn.ordinal()) {
                // Put-in gets an explicit "+"; take-out below adds no prefix, so its sign is
                // whatever formatDouble produces from the stored value.
                money = "+" + MoneyFormat.formatDouble(cashFlow.money);
                type = KFTApplication.getInstance().getString(R.string.cash_box_put_in);
            } else if (cashFlow.type == CashFlowTypeEnum.TakeOut.ordinal()){
                money = MoneyFormat.formatDouble(cashFlow.money);
                type = KFTApplication.getInstance().getString(R.string.cash_box_take_out);
            } else if (cashFlow.type == CashFlowTypeEnum.Exchange.ordinal()){
                // Exchange amounts are shown with "±" because the type itself carries no
                // direction.
                money = "±" + MoneyFormat.formatDouble(cashFlow.money);
                type = KFTApplication.getInstance().getString(R.string.cash_box_exchange);
            } else {
                // Any unmatched type is labelled as an order settlement, and "+" is added only for
                // a strictly positive amount: 12.5 gets "+" before the formatted value, while 0 or
                // -3 is formatted with no prefix.
                money = cashFlow.money > 0 ? "+" + MoneyFormat.formatDouble(cashFlow.money) : MoneyFormat.formatDouble(cashFlow.money);
                type = KFTApplication.getInstance().getString(R.string.order_settlement_cashbox);
            }

        }

        // Callers read these back by the literal keys "type" and "money".
        Map<String, String> map = new HashMap<String, String>();
        map.put("type", type);
        map.put("money", money);

        return map;
    }

    /**组建单个小票
     * @throws Exception 异常
     * @return 返回小票格式列表
     */
    public final List<ReceiptInfo> buildSingleReceipt() throws Exception {
        ReceiptBuilder rb = new ReceiptBuilder();
        List<ReceiptInfo> receiptList = new ArrayList<ReceiptInfo>();

        // The POS id comes from the running application, not from the flow record.
        int currentPos = KFTApplication.getInstance().getGlobalPosId(); //当前posId

        // 空格
        receiptList.add(rb.fromTexts(" ", null, null));
        // 标题
        receiptList.add(rb.fromTextStyled(KFTApplication.getInstance().getString(R.string.cash_box), Gravity.CENTER, 20, true));
        // PosId, 打印时间, 操作时间, 操作员
        receiptList.add(rb.fromTexts("PosId：", String.valueOf(currentPos), null));
        // Print time is the current clock time, unlike the operation time on the next line, which
        // is the flow's stored creation time.
        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.print_time) + "：", DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), null));
        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.operation_time) + "：", cashFlow.createDateTime, null));
        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.operator_cashbox) + "：", cashFlow.salerName, null));
        if (cashFlow != null) {
            Map<String, String> map = describeFlow(cashFlow);
            // The currency is rewritten on the caller's object, before the balance and amount rows
            // below read it.
            cashFlow.currency = KFTApplication.getInstance().replaceCurrency(cashFlow.currency);
            receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.operation_type) + "：", map.get("type"), null));
            receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.summary) + "：", cashFlow.memo, null));
            // Balance shows the flow's cashAmount, while the large row below shows its signed
            // money from describeFlow.
            receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.balance) + "：", MoneyFormat.formatDouble(cashFlow.cashAmount) + " " + cashFlow.currency, null));
            receiptList.add(rb.fromTexts(" ", null, null));

            //现金流水
            receiptList.add(rb.fromTextStyled(map.get("money") + " " + cashFlow.currency, Gravity.CENTER, 20, true));
            receiptList.add(rb.fromTexts(" ", null, null));
        }

        // Separates the amount block from the signature row.
        receiptList.add(rb.emptyReceipt());

        //签名
        receiptList.add(rb.fromTextStyled(KFTApplication.getInstance().getString(R.string.sign)+":", Gravity.LEFT, 20, true));

        // feed paper
        receiptList.add(rb.fromTexts(" \n", null, null));
        // Four blank newline rows advance the paper so the signature area clears the cutter.
        receiptList.add(rb.fromTexts(" \n", null, null));
        receiptList.add(rb.fromTexts(" \n", null, null));
        receiptList.add(rb.fromTexts(" \n", null, null));

        return receiptList;
    }

    /**组建多个小票
     * @throws Exception 异常
     * @return 返回小票格式列表
     */
    public final List<ReceiptInfo> buildMultiReceipt() throws Exception {
        // Header rows (operation time, operator, type, memo) describe only the first flow; get(0)
        // fails on an empty list.
        cashFlow = cashFlows.get(0);
        ReceiptBuilder rb = new ReceiptBuilder();
        List<ReceiptInfo> receiptList = new ArrayList<ReceiptInfo>();

        int currentPos = KFTApplication.getInstance().getGlobalPosId(); //当前posId

        // 空格
        receiptList.add(rb.fromTexts(" ", null, null));
        // 标题
        receiptList.add(rb.fromTextStyled(KFTApplication.getInstance().getString(R.string.cash_box), Gravity.CENTER, 20, true));
        // PosId, 打印时间, 操作时间, 操作员
        receiptList.add(rb.fromTexts("PosId：", String.valueOf(currentPos), null));
        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.print_time) + "：", DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), null));
        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.operation_time) + "：", cashFlow.createDateTime, null));
        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.operator_cashbox) + "：", cashFlow.salerName, null));
        Map<String, String> map = describeFlow(cashFlow);

        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.operation_type) + "：", map.get("type"), null));
        receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.summary) + "：", cashFlow.memo, null));
        // One balance row per flow, each with its own currency, for example two flows in two
        // currencies give two balance rows. The currency replacement here must run before the
        // amount loop below, which reads the replaced field.
        for(int i = 0; i < cashFlows.size(); i++) {
            cashFlow = cashFlows.get(i);
            cashFlow.currency = KFTApplication.getInstance().replaceCurrency(cashFlow.currency);
            receiptList.add(rb.fromTexts(KFTApplication.getInstance().getString(R.string.balance) + "：", MoneyFormat.formatDouble(cashFlow.cashAmount) + " " + cashFlow.currency, null));
        }
        receiptList.add(rb.fromTexts(" ", null, null));

        //现金流水
        for(int i = 0; i < cashFlows.size(); i++) {
            // Each flow gets its own large centered signed-amount row, in list order.
            map = describeFlow(cashFlows.get(i));
            cashFlow = cashFlows.get(i);
            receiptList.add(rb.fromTextStyled(map.get("money") + " " + cashFlow.currency, Gravity.CENTER, 20, true));
        }

        receiptList.add(rb.fromTexts(" ", null, null));

        // Same tail as the single receipt: separator, signature and four feed rows.
        receiptList.add(rb.emptyReceipt());

        //签名
        receiptList.add(rb.fromTextStyled(KFTApplication.getInstance().getString(R.string.sign)+":", Gravity.LEFT, 20, true));

        // feed paper
        receiptList.add(rb.fromTexts(" \n", null, null));
        receiptList.add(rb.fromTexts(" \n", null, null));
        receiptList.add(rb.fromTexts(" \n", null, null));
        receiptList.add(rb.fromTexts(" \n", null, null));

        return receiptList;
    }
}
