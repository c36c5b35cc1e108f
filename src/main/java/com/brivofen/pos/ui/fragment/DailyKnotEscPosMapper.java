/*
 * Turns the daily report item list into an ESC/POS byte buffer for a receipt printer, as an RxJava
 * Func1, so it can serve as a mapping step. call passes the list to buildPrintData. That method
 * reads printer settings and then takes one of two paths. In picture mode it lays out the whole
 * report with ReceiptBuilder, renders it to a bitmap and wraps the image in ESC commands.
 * Otherwise it writes text, style and column commands directly. Both paths read the mode flag,
 * date text, shift title, currency and sale total from the fragment and query its cashbox records,
 * so the fragment must be filled in before the mapper runs.
 */
package com.brivofen.pos.ui.fragment;

import android.graphics.Bitmap;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.torravo.image.BitmapConverter;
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

import rx.functions.Func1;

/**
 * ESC POS
 */
final class DailyKnotEscPosMapper implements Func1<List<DailyKnotItem>, Vector<Byte>> {

    /**
     * Source of the header text, flags, currency, sale total and cashbox records. The mapper reads
     * these through this reference each time it runs.
     */
    final DailyKnotFragment fragment;

    /**
     * Supplies mPrintPictureMode, which picks the layout path, and mPrintAreaWidth, which both
     * paths send as the print width.
     */
    final Conf conf;

    DailyKnotEscPosMapper(DailyKnotFragment fragment, Conf conf) {
        this.fragment = fragment;
        this.conf = conf;
    }

    /**
     * Builds the whole command buffer for one print and returns the buffer of whichever EscCommand
     * its branch filled. The cash-drawer and auto-cut settings read first are used only by the
     * text path's final feedLines call.
     */
    private Vector<Byte> buildPrintData(List<DailyKnotItem> mDailyKnotItems) {
        Vector<Byte> data = null;
        KFTApplication.getInstance().getSettings();
        boolean isOpenCashbox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        KFTApplication.getInstance().getSettings();
        boolean isAutoCutPage = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);

        // Picture mode draws every line into one bitmap and sends that image, so text sizes and
        // column spacing come from ReceiptBuilder rather than from the printer's fonts.
        if (conf.mPrintPictureMode) {
            KFTApplication.getInstance().getSettings();
            // PrintFeedPager is parsed without a guard, so a non-numeric value throws
            // NumberFormatException out of the mapper.
            int printFeedPager = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
            String selfPrintType = SettingHelper.getSettingValue("PosTicketEscType", "");
            PaperSize paperSize = PaperSize.ESC_80MM;
            // Only PosTicketEscType equal to 58MM, ignoring case, selects 58 mm paper. An empty or
            // any other value keeps 80 mm.
            if (!StringUtils.isEmpty(selfPrintType) && selfPrintType.equalsIgnoreCase("58MM")) {
                paperSize = PaperSize.ESC_58MM;
            }
            // Image width is 480 for 80 mm paper and 360 for 58 mm.
            int printWidth = 480;
            if (paperSize == PaperSize.ESC_58MM)
                printWidth = 360;

            ReceiptBuilder rcp = new ReceiptBuilder(printWidth, 2000);
            int smallerSize = 24;
            rcp.addTextOfSize("", smallerSize);
            String title = "";
            // allDailyMode picks the _all title string over the single-shift one.
            if (fragment.allDailyMode) {
                title = fragment.getString(R.string.shift_daily_knot_all);
            } else {
                title = fragment.getString(R.string.shift_daily_knot);
            }
            int size = 35;
            rcp.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(title), size);
            rcp.addCenteredLineOfSize(ReceiptBuilder
                    .convertBrToNewline(fragment.dateTextView.getText().toString()), size);

            String user = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");

            // Header rows: current time against the login account, POS id against the shift title
            // (All when that title is empty), then the operator name.
            rcp.addTwoColumnLine(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), user);
            rcp.addTwoColumnLine("PosId：" + KFTApplication.getInstance().getGlobalPosId(), StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle);
            rcp.addTwoColumnLine(fragment.getString(R.string.operator),
                    KFTApplication.getInstance().getLoginUserName());
            rcp.addDashedLine();
            // Only items with print set appear. Type 3 adds a separator, type 0 one name/value
            // row, and type 2 a separator plus two rows. Any other type is skipped.
            for (DailyKnotItem item : mDailyKnotItems) {
                if (item.print) {
                    if (item.type == 3) {
                        rcp.addDashedLine();
                    } else if (item.type == 0) {
                        rcp.addTwoColumnLine(item.name,
                                DailyKnotFragment.appendRightAligned(item.value, item.value2));
                    } else if (item.type == 2) {
                        // A type 2 item packs two rows as A/B in both name and value. For example,
                        // name X/Y with value 10/5 prints X with 10 and value2, then Y with 5.
                        // Both strings need a slash with text after it, otherwise index 1 throws
                        // ArrayIndexOutOfBoundsException.
                        String left = item.value.split("/")[0];
                        String right = item.value.split("/")[1];
                        String nameLeft = item.name.split("/")[0];
                        String nameRight = item.name.split("/")[1];

                        rcp.addDashedLine();
                        rcp.addTwoColumnLine(nameLeft,
                                DailyKnotFragment.appendRightAligned(left, item.value2));
                        rcp.addTwoColumnLine(nameRight, DailyKnotFragment.appendRightAligned(right, ""));
                    }
                }
            }
            rcp.addDashedLine();
            // The cashbox section prints unless printWithoutPay is set or the CloseCheckCashBox_v2
            // preference is true. If ListUtils reports the queried list as empty, nothing is
            // added.
            if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
                List<DailyKontsRecord> records = DailyKnotFragment.queryDailyKontsRecords(fragment);
                if (!ListUtils.isEmpty(records)) {
                    for (int i = 0; i < records.size(); i++) {
                        DailyKontsRecord record = records.get(i);
                        // In this path the sales heading repeats for each record, and every amount
                        // row prints even when it is zero.
                        rcp.addCenteredLineOfSize(fragment.getString(R.string.sales_reporting), size);
                        rcp.addTwoColumnLine(fragment.getString(R.string.cashbox_amount),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, ""));
                        rcp.addTwoColumnLine(fragment.getString(R.string.cash_in),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCash) + fragment.currency, ""));
                        rcp.addTwoColumnLine(fragment.getString(R.string.debit_card_in),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputDebit) + fragment.currency, record.inputDebitNum+""));
                        rcp.addTwoColumnLine(fragment.getString(R.string.credit_card_in),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCredit) + fragment.currency, record.inputCreditNum+""));
                        // Counted input is cash plus debit plus credit. The cashbox amount is
                        // shown but not added in. For example, cash 50, debit 30 and credit 20
                        // give 100 whatever the cashbox holds.
                        double total = record.inputCash + record.inputDebit + record.inputCredit;
                        rcp.addTwoColumnLine(fragment.getString(R.string.total_amount_in), DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(total) + fragment.currency, ""));
                        // This is the sale total minus counted input. For example, 100 and 95.5
                        // give 4.5, shown as "(100-95.5=4.5)" in MoneyFormat's notation. It is
                        // printed only when the two totals print differently.
                        double diff = fragment.saleTotal - total;
                        // Comparing formatted strings instead of doubles ignores gaps below
                        // MoneyFormat's printed precision, so floating-point leftovers add no diff
                        // line. Every record is checked against the same fragment.saleTotal.
                        if (!MoneyFormat.formatDouble(fragment.saleTotal).equals(MoneyFormat.formatDouble(total))) {
                            rcp.addTwoColumnLine(fragment.getString(R.string.diff), DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(diff) + fragment.currency, ""));
                            String diffDetail ="(" + MoneyFormat.formatDouble(fragment.saleTotal) + "-" + MoneyFormat.formatDouble(total) + "=" + MoneyFormat.formatDouble(diff) +")";
                            rcp.addLeftLine(diffDetail + "\n" );
                        }
                        rcp.addDashedLine();
                    }
                }
            }
            // 签名
            rcp.addLeftLineOfSize(fragment.getString(R.string.signature) + ":", 40);
            // Blank lines at the larger size follow the signature label, leaving space beneath it.
            rcp.addLeftLineOfSize(" \n", 40);
            rcp.addLeftLine(" \n");

            // The feed is drawn as blank space inside the image. This path makes no feedLines
            // call, so the auto-cut and cash-drawer settings read above have no effect here.
            rcp.addBlankLines(printFeedPager);
            Bitmap bitmap = rcp.getBitmap();
            EscCommand command = new EscCommand();
            // The charset is fixed to GB18030 here, while the text path uses the application's
            // print charset.
            command.setCharset("GB18030");
            command.flush();
            command.setPrintWidth((short) conf.mPrintAreaWidth);
            command.setAlignment(Alignment.LEFT);
            command.clearMargins();
            // If getBitmap returns null, or conversion throws IOException, the buffer holds only
            // the setup commands and no report content. The exception is only printed as a stack
            // trace.
            if (bitmap != null) {
                try {
                    byte[] bmpData = null;
                    bmpData = BitmapConverter.toBytes(bitmap);
                    command.reset();
                    command.appendRaw(bmpData);

                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            data = command.getBuffer();
        } else {
            KFTApplication.getInstance().getSettings();
            String selfPrintType = SettingHelper.getSettingValue("PosTicketEscType", "");
            PaperSize paperSize = PaperSize.ESC_80MM;
            if (!StringUtils.isEmpty(selfPrintType) && selfPrintType.equalsIgnoreCase("58MM")) {
                paperSize = PaperSize.ESC_58MM;
            }
            int lineWidth = paperSize.getWidth();

            try {
                // A nonzero integer in PosTicketPrintLineSize overrides the paper size's
                // characters per line. A value of 0 keeps the paper width.
                String forceSettingLineSize = SettingHelper.getSettingValue("PosTicketPrintLineSize", "0");
                int forceSettingLineWidth = Integer.parseInt(forceSettingLineSize);
                if (forceSettingLineWidth != 0) {
                    lineWidth = forceSettingLineWidth;
                }
            } catch (Exception e) {
                // an invalid setting keeps the paper size's line width
            }
            String title = "";
            if (fragment.allDailyMode) {
                title = fragment.getString(R.string.shift_daily_knot_all);
            } else {
                title = fragment.getString(R.string.shift_daily_knot);
            }

            EscCommand command = new EscCommand();
            // The text path encodes with the application's configured print charset, since the
            // text bytes go to the printer as characters.
            command.setCharset(KFTApplication.getInstance().getPrintCharset());
            command.flush();

            // setLineWidth is a static call, made here before any separator or column line below
            // is printed.
            EscCommand.setLineWidth(lineWidth);
            command.setPrintWidth((short) conf.mPrintAreaWidth);
            // 日结报告
            command.setCharStyle(EscWidthScale.MUL_2,
                    EscHeightScale.MUL_2);
            // The title is centered at double width and double height. The date that follows uses
            // double width at normal height.
            command.setAlignment(Alignment.CENTER);
            command.printText(title + "\n");
            // 日期打印
            command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
            command.setAlignment(Alignment.CENTER);
            command.printText(fragment.dateTextView.getText().toString() + "\n");
            command.endLine();
            command.setAlignment(Alignment.LEFT);
            String user = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            // Header rows match the picture path: time against login account, POS id against the
            // shift title or All, then the operator.
            command.printTwoColumns(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), user);
            command.setAlignment(Alignment.LEFT);
            command.printTwoColumns("PosId：" + KFTApplication.getInstance().getGlobalPosId(),StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle);
            command.printTwoColumns(fragment.getString(R.string.operator),
                    KFTApplication.getInstance().getLoginUserName());
            command.printLine(EscCommand.separatorLine());
            // Items follow the same rules as the picture path: only print items appear, types 3, 0
            // and 2 are handled, and type 2 needs a slash in both name and value.
            for (DailyKnotItem data2 : mDailyKnotItems) {
                if (data2.print) {
                    if (data2.type == 3) {
                        command.printText(EscCommand.separatorLine() + "\n");
                    } else if (data2.type == 0) {
                        command.printTwoColumns(data2.name, DailyKnotFragment.appendRightAligned(data2.value, data2.value2));
                    } else if (data2.type == 2) {
                        String left = data2.value.split("/")[0];
                        String right = data2.value.split("/")[1];
                        String nameLeft = data2.name.split("/")[0];
                        String nameRight = data2.name.split("/")[1];
                        command.printLine(EscCommand.separatorLine());
                        command.printTwoColumns(nameLeft, DailyKnotFragment.appendRightAligned(left, data2.value2));
                        command.printTwoColumns(nameRight, DailyKnotFragment.appendRightAligned(right, ""));
                    }
                }
            }
            command.printLine(EscCommand.separatorLine());

            if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
                List<DailyKontsRecord> records = DailyKnotFragment.queryDailyKontsRecords(fragment);
                if (!ListUtils.isEmpty(records)) {
                    // Here the sales heading prints once before all records, at double size and
                    // centered.
                    command.setAlignment(Alignment.CENTER);
                    command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                    command.printText(fragment.getString(R.string.sales_reporting) + "\n");
                    command.endLine();
                    for (int i = 0; i < records.size(); i++) {
                        DailyKontsRecord record = records.get(i);

                        command.setAlignment(Alignment.LEFT);
                        // Each record is numbered from SN.1 in list order, with its createTime on
                        // the right.
                        command.printLine(command.alignLeftRight("SN." + (i + 1), record.createTime));
                        command.printTwoColumns(fragment.getString(R.string.cashbox_amount),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, ""));
                        // Cash, debit and credit rows are skipped when the amount is exactly 0.
                        // The cashbox row always prints.
                        if (record.inputCash != 0) {
                            command.printTwoColumns(fragment.getString(R.string.cash_in),
                                    DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCash) + fragment.currency, ""));
                        }
                        if (record.inputDebit != 0) {
                            command.printTwoColumns(fragment.getString(R.string.debit_card_in),
                                    DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputDebit) + fragment.currency, record.inputDebitNum+""));
                        }
                        if (record.inputCredit != 0) {
                            command.printTwoColumns(fragment.getString(R.string.credit_card_in),
                                    DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCredit) + fragment.currency, record.inputCreditNum+""));
                        }
                        double total = record.inputCash + record.inputDebit + record.inputCredit;
                        // The total row is skipped when cash, debit and credit sum to exactly 0.
                        // The diff check below still uses that 0, so a record with no input
                        // against a saleTotal of 100 still prints a diff of 100.
                        if(total != 0)
                            command.printTwoColumns(fragment.getString(R.string.total_amount_in), DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(total) + fragment.currency, ""));

                        // This is the sale total minus counted input, and the line is printed only
                        // when the two totals print differently.
                        double diff = fragment.saleTotal - total;
                        if (!MoneyFormat.formatDouble(fragment.saleTotal).equals(MoneyFormat.formatDouble(total))) {
                            command.printTwoColumns(fragment.getString(R.string.diff), DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(diff) + fragment.currency, ""));
                            String diffDetail ="(" + MoneyFormat.formatDouble(fragment.saleTotal) + "-" + MoneyFormat.formatDouble(total) + "=" + MoneyFormat.formatDouble(diff) +")";
                            command.printLine(diffDetail);
                        }
                        // A separator closes each record's block.
                        command.printText(EscCommand.separatorLine() + "\n");
                    }
                }
            }

            // 签名
            command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
            // The signature label prints at double size, followed by blank lines and an endLine to
            // leave writing space.
            command.setAlignment(Alignment.LEFT);
            command.printText(fragment.getString(R.string.signature) + ":" + "\n");
            command.printText(" \n");
            command.printText(" \n");
            command.endLine();
            command.printText(" \n");
            command.printText(" \n");

            KFTApplication.getInstance().getSettings();
            // Feed count is PrintFeedPager plus KFTConst.OFFSET_FEED, cast to byte, so a sum above
            // 127 wraps negative. A non-numeric setting throws here. The cut and drawer flags read
            // at the start go in with it.
            int feedPagerCount = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
            command.feedLines((byte) (feedPagerCount
                    + KFTConst.OFFSET_FEED), isAutoCutPage, isOpenCashbox);
            data = command.getBuffer();
        }
        return data;
    }

    /**
     * Entry point for the Rx chain. The list must not be null, because both paths iterate over it.
     */
    @Override
    public final Vector<Byte> call(List<DailyKnotItem> mDailyKnotItems) {
        return buildPrintData(mDailyKnotItems);
    }
}
