package com.brivofen.pos.ui.fragment;

import android.graphics.Bitmap;

import com.brivofen.api.bean.DailyKnotItem;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.report.DailyKontsRecord;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.printer.esc.PaperSize;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

/**
 * Builds the daily summary receipt as printer data, either drawn into a bitmap when
 * conf.mPrintPictureMode is set or as text commands otherwise.
 */
final class DailyKnotPrintBuilder implements f.c.c_2 {
    final DailyKnotFragment0 fragment;
    final Conf conf;

    DailyKnotPrintBuilder(DailyKnotFragment0 dailyKnotFragment, Conf conf) {
        fragment = dailyKnotFragment;
        this.conf = conf;
    }

    /**
     * Items are handled by type: 3 is a separator, 0 is a name/value row and 2 is a pair split on
     * "/". Any other type prints nothing of its own. Returns null in picture mode when no bitmap
     * is produced.
     */
    private Vector<Byte> buildPrintData(List<DailyKnotItem> list) {
        KFTApplication.getInstance().getSettings();
        // Only the text path passes these two flags on, in the final call before returning.
        boolean autoOpenCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        KFTApplication.getInstance().getSettings();
        boolean autoCutPage = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        // Shared with the text path, where it counts printed records. It must start at 0 for the
        // "SN." numbering.
        int index = 0;
        if (conf.mPrintPictureMode) {
            // Draw the receipt into a bitmap and send it as a raster image
            KFTApplication.getInstance().getSettings();
            // A non-numeric PrintFeedPager value is not caught here and throws
            // NumberFormatException.
            int feedLines = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
            String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
            // Only "58MM", in any letter case, selects the narrow paper. An empty or any other
            // value gives 80mm.
            PaperSize paperSize = !StringUtils.isEmpty(escType) && escType.equalsIgnoreCase("58MM")
                    ? PaperSize.ESC_58MM : PaperSize.ESC_80MM;
            // Canvas width in pixels per paper size: 360 for 58mm and 480 for 80mm.
            int width = paperSize == PaperSize.ESC_58MM ? 360 : 480;
            // The canvas height is fixed at 2000 whatever the number of items.
            ReceiptBuilder receipt = new ReceiptBuilder(width, 2000);
            receipt.addTextOfSize("", 24);
            receipt.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(fragment.allMode
                    ? fragment.getString(R.string.shift_daily_knot_all)
                    : fragment.getString(R.string.shift_daily_knot)), 35);
            receipt.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(fragment.dateTextView.getText().toString()), 35);
            String account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            receipt.addTwoColumnLine(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), account);
            receipt.addTwoColumnLine("PosId\uFF1A" + KFTApplication.getInstance().getGlobalPosId(),
                    StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle);
            receipt.addTwoColumnLine(fragment.getString(R.string.operator) + "\uFF1A",
                    KFTApplication.getInstance().getLoginUserName());
            receipt.addDashedLine();
            for (DailyKnotItem item : list) {
                if (item.type == 3) {
                    receipt.addDashedLine();
                    continue;
                }
                if (item.type == 0) {
                    receipt.addTwoColumnLine(item.name, DailyKnotFragment0.formatValue(item.value, item.value2));
                    continue;
                }
                if (item.type == 2) {
                    // A type 2 item must contain "/" in both value and name. Otherwise index [1]
                    // throws ArrayIndexOutOfBoundsException. Only the first value carries value2.
                    String firstValue = item.value.split("/")[0];
                    String secondValue = item.value.split("/")[1];
                    String firstName = item.name.split("/")[0];
                    String secondName = item.name.split("/")[1];
                    receipt.addDashedLine();
                    receipt.addTwoColumnLine(firstName, DailyKnotFragment0.formatValue(firstValue, item.value2));
                    receipt.addTwoColumnLine(secondName, DailyKnotFragment0.formatValue(secondValue, ""));
                }
            }
            receipt.addDashedLine();
            // The cash count section needs printWithoutPay false and CloseCheckCashBox_v2 off,
            // which is its default.
            if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
                List records = DailyKnotFragment0.loadDailyKonts(fragment);
                if (!ListUtils.isEmpty(records)) {
                    for (; index < records.size(); index++) {
                        DailyKontsRecord record = (DailyKontsRecord) records.get(index);
                        receipt.addCenteredLineOfSize(fragment.getString(R.string.sales_reporting), 35);
                        receipt.addTwoColumnLine(fragment.getString(R.string.cashbox_amount),
                                DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, ""));
                        receipt.addTwoColumnLine(fragment.getString(R.string.cash_in),
                                DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputCash) + fragment.currency, ""));
                        receipt.addTwoColumnLine(fragment.getString(R.string.debit_card_in),
                                DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputDebit) + fragment.currency,
                                "" + record.inputDebitNum));
                        receipt.addTwoColumnLine(fragment.getString(R.string.credit_card_in),
                                DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputCredit) + fragment.currency,
                                "" + record.inputCreditNum));
                        // The cashbox amount is not part of the total. For example, cash 60, debit
                        // 30 and credit 5 give totalIn 95.
                        double totalIn = record.inputCash + record.inputDebit + record.inputCredit;
                        receipt.addTwoColumnLine(fragment.getString(R.string.total_amount_in),
                                DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(totalIn) + fragment.currency, ""));
                        // Compared against the fragment's amount. With amount 100 and totalIn 95,
                        // diff is 5 and the formula line reads (100-95=5) in MoneyFormat form.
                        double diff = fragment.amount - totalIn;
                        if (diff != 0.0) {
                            receipt.addTwoColumnLine(fragment.getString(R.string.diff),
                                    DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(diff) + fragment.currency, ""));
                            String formula = "(" + MoneyFormat.formatDouble(fragment.amount) + "-" + MoneyFormat.formatDouble(totalIn)
                                    + "=" + MoneyFormat.formatDouble(diff) + ")";
                            receipt.addLeftLine(formula + "\n");
                        }
                        receipt.addDashedLine();
                    }
                }
            }
            receipt.addLeftLineOfSize(fragment.getString(R.string.signature) + ":", 40);
            receipt.addLeftLineOfSize(" \n", 40);
            receipt.addLeftLine(" \n");
            receipt.addBlankLines(feedLines);
            Bitmap bitmap = receipt.getBitmap();
            if (bitmap != null) {
                // The picture path always sets GB18030. The text path uses the application's print
                // charset instead.
                com.a.a.a_2 command = new com.a.a.a_2();
                command.a("GB18030");
                command.f();
                command.a((short) conf.mPrintAreaWidth);
                command.a(com.a.a.f_2.LEFT);
                command.g();
                if (bitmap != null) {
                    try {
                        byte[] imageData = com.a.b.a_2.a(bitmap);
                        command.j();
                        command.a(imageData);
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                    }
                }
                return command.e();
            }
            // No bitmap means no print data, and null is passed downstream.
            return null;
        }
        KFTApplication.getInstance().getSettings();
        String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
        int lineWidth = (!StringUtils.isEmpty(escType) && escType.equalsIgnoreCase("58MM")
                ? PaperSize.ESC_58MM : PaperSize.ESC_80MM).getLineWidth();
        try {
            // A value of 0, a missing value or a non-numeric value keeps the paper's line width.
            // Any other number overrides it.
            int lineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
            if (lineSize != 0) {
                lineWidth = lineSize;
            }
        } catch (Exception exception) {
            // keep the paper's default line width
        }
        String title = fragment.allMode ? fragment.getString(R.string.shift_daily_knot_all)
                : fragment.getString(R.string.shift_daily_knot);
        com.a.a.a_2 command = new com.a.a.a_2();
        command.a(KFTApplication.getInstance().getPrintCharset());
        command.f();
        com.a.a.a_2.a(lineWidth);
        command.a((short) conf.mPrintAreaWidth);
        command.a(com.a.a.g_2.MUL_2, com.a.a.d_2.MUL_2);
        command.a(com.a.a.f_2.CENTER);
        command.b(title + "\n");
        command.a(com.a.a.g_2.MUL_2, com.a.a.d_2.MUL_1);
        command.a(com.a.a.f_2.CENTER);
        command.b(fragment.dateTextView.getText().toString() + "\n");
        command.m();
        command.a(com.a.a.f_2.LEFT);
        String account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        command.b(command.a(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), account));
        command.a(com.a.a.f_2.LEFT);
        command.b(command.a("PosId\uFF1A" + KFTApplication.getInstance().getGlobalPosId(),
                StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle) + "\n");
        command.b(command.a(fragment.getString(R.string.operator) + "\uFF1A",
                KFTApplication.getInstance().getLoginUserName()));
        command.b(com.a.a.a_2.l());
        // Every item gets a trailing newline at the end of the loop, so a type 3 separator is
        // followed by two line breaks. Other unknown types print only that newline.
        for (DailyKnotItem item : list) {
            if (item.type == 3) {
                command.b(com.a.a.a_2.l() + "\n");
            } else if (item.type != 0) {
                if (item.type == 2) {
                    String firstValue = item.value.split("/")[0];
                    String secondValue = item.value.split("/")[1];
                    String firstName = item.name.split("/")[0];
                    String secondName = item.name.split("/")[1];
                    command.b(com.a.a.a_2.l() + "\n");
                    command.b(command.a(firstName, DailyKnotFragment0.formatValue(firstValue, item.value2)));
                    command.b(command.a(secondName, DailyKnotFragment0.formatValue(secondValue, "")));
                }
            } else {
                command.b(command.a(item.name, DailyKnotFragment0.formatValue(item.value, item.value2)));
            }
            command.b("\n");
        }
        command.b(com.a.a.a_2.l());
        if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
            List records = DailyKnotFragment0.loadDailyKonts(fragment);
            if (!ListUtils.isEmpty(records)) {
                command.a(com.a.a.f_2.CENTER);
                command.a(com.a.a.g_2.MUL_2, com.a.a.d_2.MUL_2);
                command.b(fragment.getString(R.string.sales_reporting) + "\n");
                command.m();
                while (index < records.size()) {
                    DailyKontsRecord record = (DailyKontsRecord) records.get(index);
                    command.a(com.a.a.f_2.LEFT);
                    // Incremented before printing, so the first record is labelled "SN.1".
                    index++;
                    command.b(command.a("SN." + index, record.createTime));
                    command.b(command.a(fragment.getString(R.string.cashbox_amount),
                            DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, "")));
                    command.b(command.a(fragment.getString(R.string.cash_in),
                            DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputCash) + fragment.currency, "")));
                    command.b(command.a(fragment.getString(R.string.debit_card_in),
                            DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputDebit) + fragment.currency,
                            "" + record.inputDebitNum)));
                    command.b(command.a(fragment.getString(R.string.credit_card_in),
                            DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(record.inputCredit) + fragment.currency,
                            "" + record.inputCreditNum)));
                    double totalIn = record.inputCash + record.inputDebit + record.inputCredit;
                    command.b(command.a(fragment.getString(R.string.total_amount_in),
                            DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(totalIn) + fragment.currency, "")));
                    double diff = fragment.amount - totalIn;
                    if (diff != 0.0) {
                        command.b(command.a(fragment.getString(R.string.diff),
                                DailyKnotFragment0.formatValue(MoneyFormat.formatDouble(diff) + fragment.currency, "")));
                        String formula = "(" + MoneyFormat.formatDouble(fragment.amount) + "-" + MoneyFormat.formatDouble(totalIn)
                                + "=" + MoneyFormat.formatDouble(diff) + ")";
                        command.b(formula + "\n");
                    }
                    command.b(com.a.a.a_2.l() + "\n");
                }
            }
        }
        command.a(com.a.a.g_2.MUL_2, com.a.a.d_2.MUL_2);
        command.a(com.a.a.f_2.LEFT);
        command.b(fragment.getString(R.string.signature) + ":\n");
        command.b(" \n");
        command.b(" \n");
        command.m();
        command.b(" \n");
        command.b(" \n");
        KFTApplication.getInstance().getSettings();
        // The feed count is the PrintFeedPager setting plus KFTConst.OFFSET_FEED, narrowed to a
        // byte.
        command.a((byte) (Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2")) + KFTConst.OFFSET_FEED),
                autoCutPage, autoOpenCashBox);
        return command.e();
    }

    @Override
    public final Object call(Object obj) {
        // The incoming object must be the list of DailyKnotItem fetched for the report.
        return buildPrintData((List) obj);
    }
}
