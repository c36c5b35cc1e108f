/*
 * Builds the daily report as an ESC/POS byte buffer and also sends it to the printer through
 * ReceiptPrinter before returning it. Charset comes from ConfigManager. Paper type and print area
 * width come from the app-wide preferences, and feed, cut and drawer choices are fixed. Picture
 * mode draws the report with ReceiptBuilder and wraps the bitmap in ESC commands; text mode writes
 * commands line by line. Both paths read header values, currency, sale total and cashbox records
 * from the fragment, so it must be filled in before call runs.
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
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.report.DailyKontsRecord;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.label.ReceiptBuilder;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.print3.ReceiptPrinter;

import java.io.IOException;
import java.util.List;
import java.util.Vector;

import rx.functions.Func1;

/**
 * ESC POS
 */
final class DailyKnotPrintMapper implements Func1<List<DailyKnotItem>, Vector<Byte>> {

    /**
     * Source of the title mode, date text, shift title, currency, sale total and cashbox records,
     * and of the activity used for printing.
     */
    final DailyKnotFragment fragment;

    /**
     * Only mPrintPictureMode and, in picture mode, mPrintAreaWidth are read. Text mode takes its
     * width from AppPrintAreaWidth instead.
     */
    final Conf conf;

    DailyKnotPrintMapper(DailyKnotFragment fragment, Conf conf) {
        this.fragment = fragment;
        this.conf = conf;
    }

    /**
     * Reads the shared settings once, builds the buffer in one branch, sends it to the printer,
     * then returns it. The caller therefore gets bytes that have already been sent once.
     */
    private Vector<Byte> buildPrintData(List<DailyKnotItem> mDailyKnotItems) {
        Vector<Byte> data = null;
        String charset = ConfigManager.getInstance().getCharset("AppPrintCharset");
        SharePreferenceUtils globalPrefs = PreferenceManager.getInstance().getAppGlobalPrefs();
        // AppPagerType defaults to 80. It is compared with 58 in picture mode and with 80 in text
        // mode, so a value such as 76 gives a 480-wide image but a 32-column text line.
        int pagerType = globalPrefs.getInt("AppPagerType", 80);
        int printerLineWidth = globalPrefs.getInt("AppPrintAreaWidth", 0);
        // A stored 0, which is also the default, is replaced by 560. This width is used only in
        // text mode.
        if (printerLineWidth == 0) {
            printerLineWidth = 560;
        }
        if (conf.mPrintPictureMode) {
            // Image width is 480 unless the paper type is exactly 58, which gives 360.
            int printWidth = 480;
            if (pagerType == 58) {
                printWidth = 360;
            }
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
            // (All when empty), then the operator name.
            rcp.addTwoColumnLine(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), user);
            rcp.addTwoColumnLine("PosId：" + KFTApplication.getInstance().getGlobalPosId(), StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle);
            rcp.addTwoColumnLine(fragment.getString(R.string.operator),
                    KFTApplication.getInstance().getLoginUserName());
            rcp.addDashedLine();
            // Only items with print set appear. Type 3 adds a separator, type 0 one row, and type
            // 2 a separator plus two rows. Other types are skipped.
            for (DailyKnotItem item : mDailyKnotItems) {
                if (item.print) {
                    if (item.type == 3) {
                        rcp.addDashedLine();
                    } else if (item.type == 0) {
                        rcp.addTwoColumnLine(item.name,
                                DailyKnotFragment.appendRightAligned(item.value, item.value2));
                    } else if (item.type == 2) {
                        // Type 2 packs two rows as A/B in both name and value. For example, name
                        // X/Y with value 10/5 prints X with 10 and value2, then Y with 5. A
                        // missing slash makes index 1 throw ArrayIndexOutOfBoundsException.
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
            // Cashbox records print unless printWithoutPay is set or CloseCheckCashBox_v2 is true.
            // A list reported empty adds nothing.
            if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
                List<DailyKontsRecord> records = DailyKnotFragment.queryDailyKontsRecords(fragment);
                if (!ListUtils.isEmpty(records)) {
                    for (int i = 0; i < records.size(); i++) {
                        DailyKontsRecord record = records.get(i);
                        // In picture mode the sales heading repeats per record, and every amount
                        // row prints, zeros included.
                        rcp.addCenteredLineOfSize(fragment.getString(R.string.sales_reporting), size);
                        rcp.addTwoColumnLine(fragment.getString(R.string.cashbox_amount),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, ""));
                        rcp.addTwoColumnLine(fragment.getString(R.string.cash_in),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCash) + fragment.currency, ""));
                        rcp.addTwoColumnLine(fragment.getString(R.string.debit_card_in),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputDebit) + fragment.currency, record.inputDebitNum+""));
                        rcp.addTwoColumnLine(fragment.getString(R.string.credit_card_in),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCredit) + fragment.currency, record.inputCreditNum+""));
                        // The total sums cash, debit and credit but not the cashbox amount. For
                        // example, 50, 30 and 20 give 100.
                        double total = record.inputCash + record.inputDebit + record.inputCredit;
                        rcp.addTwoColumnLine(fragment.getString(R.string.total_amount_in), DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(total) + fragment.currency, ""));
                        // This is the sale total minus counted input. For example, saleTotal 100
                        // and total 95.5 give 4.5, with the detail line "(100-95.5=4.5)" in
                        // MoneyFormat's notation. Nothing prints when the two print alike.
                        double diff = fragment.saleTotal - total;
                        // Comparing formatted strings ignores floating-point gaps below
                        // MoneyFormat's printed precision. Each record is compared with the same
                        // fragment.saleTotal.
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
            // Blank lines at the larger size under the signature label leave space to sign.
            rcp.addLeftLineOfSize(" \n", 40);
            rcp.addLeftLine(" \n");

            // Two blank lines are drawn into the image. No feedLines call follows in this path, so
            // there is no cut or drawer command.
            rcp.addBlankLines(2);
            Bitmap bitmap = rcp.getBitmap();
            EscCommand command = new EscCommand();
            // This charset, read from AppPrintCharset, is used by both paths.
            command.setCharset(charset);
            command.flush();
            command.setPrintWidth((short) conf.mPrintAreaWidth);
            command.setAlignment(Alignment.LEFT);
            command.clearMargins();
            // If getBitmap returns null or conversion throws IOException, only setup commands
            // remain in the buffer. That buffer is still sent to the printer below.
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
            String title = "";
            if (fragment.allDailyMode) {
                title = fragment.getString(R.string.shift_daily_knot_all);
            } else {
                title = fragment.getString(R.string.shift_daily_knot);
            }
            // 32 characters per line unless the paper type is exactly 80, which gives 46.
            int lineWidth = 32;
            if (pagerType == 80) {
                lineWidth = 46;
            }
            EscCommand command = new EscCommand();
            command.setCharset(charset);
            command.flush();

            // setLineWidth is static and is called here before any separator or column line is
            // printed.
            EscCommand.setLineWidth(lineWidth);
            // Print width here is AppPrintAreaWidth (or 560), not conf.mPrintAreaWidth as in
            // picture mode.
            command.setPrintWidth((short) printerLineWidth);
            // 日结报告
            command.setCharStyle(EscWidthScale.MUL_2,
                    EscHeightScale.MUL_2);
            // The title is centered at double width and height, and the date at double width and
            // normal height.
            command.setAlignment(Alignment.CENTER);
            command.printText(title + "\n");
            // 日期打印
            command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
            command.setAlignment(Alignment.CENTER);
            command.printText(fragment.dateTextView.getText().toString() + "\n");
            command.endLine();
            command.setAlignment(Alignment.LEFT);
            String user = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            command.printTwoColumns(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), user);
            command.setAlignment(Alignment.LEFT);
            command.printTwoColumns("PosId：" + KFTApplication.getInstance().getGlobalPosId(),StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle);
            command.printTwoColumns(fragment.getString(R.string.operator),
                    KFTApplication.getInstance().getLoginUserName());
            command.printLine(EscCommand.separatorLine());
            // Same item rules as the picture branch, including the slash requirement for type 2.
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
                    // The sales heading prints once, centered at double size, before all records.
                    command.setAlignment(Alignment.CENTER);
                    command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                    command.printText(fragment.getString(R.string.sales_reporting) + "\n");
                    command.endLine();
                    for (int i = 0; i < records.size(); i++) {
                        DailyKontsRecord record = records.get(i);

                        command.setAlignment(Alignment.LEFT);
                        // Records are numbered from SN.1 in list order, each shown beside its
                        // createTime.
                        command.printLine(command.alignLeftRight("SN." + (i + 1), record.createTime));
                        command.printTwoColumns(fragment.getString(R.string.cashbox_amount),
                                DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, ""));
                        // Cash, debit and credit rows are skipped when exactly 0. The cashbox row
                        // always prints.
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
                        // The total row is skipped at exactly 0, but the diff below still compares
                        // that 0 with saleTotal. A saleTotal of 100 then prints a diff of 100.
                        if(total != 0)
                            command.printTwoColumns(fragment.getString(R.string.total_amount_in), DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(total) + fragment.currency, ""));

                        double diff = fragment.saleTotal - total;
                        // The diff and its detail line print only when saleTotal and the total
                        // format differently. For example, 100 and 95.5 give 4.5.
                        if (!MoneyFormat.formatDouble(fragment.saleTotal).equals(MoneyFormat.formatDouble(total))) {
                            command.printTwoColumns(fragment.getString(R.string.diff), DailyKnotFragment.appendRightAligned(MoneyFormat.formatDouble(diff) + fragment.currency, ""));
                            String diffDetail ="(" + MoneyFormat.formatDouble(fragment.saleTotal) + "-" + MoneyFormat.formatDouble(total) + "=" + MoneyFormat.formatDouble(diff) +")";
                            command.printLine(diffDetail);
                        }
                        // Each record ends with a separator and an extra newline.
                        command.printLine(EscCommand.separatorLine() + "\n");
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

            // Feed is fixed at 2 plus KFTConst.OFFSET_FEED, always with cutting on and the cash
            // drawer off.
            int feedPagerCount = 2;
            command.feedLines((byte) (feedPagerCount
                    + KFTConst.OFFSET_FEED), true, false);
            data = command.getBuffer();
        }

        // Printing happens inside the mapper, so it runs on whichever scheduler executes this
        // step, using the fragment's activity as context.
        ReceiptPrinter printer = new ReceiptPrinter();
        printer.print(fragment.getActivity(), 1, data);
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
