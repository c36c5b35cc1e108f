/*
 * Rx mapping step that turns the daily-knot item list into one ESC/POS byte Vector, the type that
 * DailyKnotPrintCallback casts and forwards for printing. conf.mPrintPictureMode chooses the path:
 * either every line is drawn into a ReceiptBuilder bitmap and sent as raster bytes, or text is
 * emitted with EscCommand styles and alignment. Both paths print the same sequence: title, date,
 * time and account, PosId and shift title, operator, the items, saved cash-count records when
 * enabled, then a signature area and a paper feed. Amount, currency, date text and flags are read
 * from the fragment at call time.
 */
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
import rx.functions.Func1;
import com.torravo.command.EscCommand;
import com.torravo.command.EscWidthScale;
import com.torravo.command.EscHeightScale;
import com.torravo.command.Alignment;
import com.torravo.image.BitmapConverter;

final class DailyKnotPrintBuilder implements Func1 {
    final DailyKnotFragment0 fragment;
    /**
     * Supplies the print mode switch and the print area width used by both paths.
     */
    final Conf conf;

    DailyKnotPrintBuilder(DailyKnotFragment0 dailyKnotFragment, Conf conf) {
        fragment = dailyKnotFragment;
        this.conf = conf;
    }

    /**
     * Returns null only in picture mode when no bitmap is produced; the text path always returns a
     * buffer.
     */
    private Vector<Byte> buildPrintData(List<DailyKnotItem> list) {
        KFTApplication.getInstance().getSettings();
        // Both the cash-box flag and the cut flag default to true. They are passed only to the
        // final feedLines call of the text path.
        boolean autoOpenCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
        KFTApplication.getInstance().getSettings();
        boolean autoCutPage = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        int index = 0;
        if (conf.mPrintPictureMode) {
            // Draw the receipt into a bitmap and send it as a raster image
            KFTApplication.getInstance().getSettings();
            // The picture-mode feed count comes from PrintFeedPager, default "2", and is added as
            // blank bitmap lines. A non-numeric value makes parseInt throw.
            int feedLines = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
            String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
            // Only an escType of "58MM", in any case, selects 58 mm paper; an empty or any other
            // value falls back to 80 mm.
            PaperSize paperSize = !StringUtils.isEmpty(escType) && escType.equalsIgnoreCase("58MM")
                    ? PaperSize.ESC_58MM : PaperSize.ESC_80MM;
            // Bitmap width is 360 for 58 mm paper and 480 otherwise, and it is handed to
            // ReceiptBuilder together with 2000.
            int width = paperSize == PaperSize.ESC_58MM ? 360 : 480;
            ReceiptBuilder receipt = new ReceiptBuilder(width, 2000);
            receipt.addTextOfSize("", 24);
            receipt.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(fragment.allMode
                    ? fragment.getString(R.string.shift_daily_knot_all)
                    : fragment.getString(R.string.shift_daily_knot)), 35);
            receipt.addCenteredLineOfSize(ReceiptBuilder.convertBrToNewline(fragment.dateTextView.getText().toString()), 35);
            String account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
            receipt.addTwoColumnLine(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), account);
            // The right column shows the selected sale's name, or "All" when none is set.
            receipt.addTwoColumnLine("PosId\uFF1A" + KFTApplication.getInstance().getGlobalPosId(),
                    StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle);
            receipt.addTwoColumnLine(fragment.getString(R.string.operator) + "\uFF1A",
                    KFTApplication.getInstance().getLoginUserName());
            receipt.addDashedLine();
            // Type 3 rows draw a dashed line, type 0 rows a name/value pair and type 2 rows a
            // split pair. Any other type is skipped in this path.
            for (DailyKnotItem item : list) {
                if (item.type == 3) {
                    receipt.addDashedLine();
                    continue;
                }
                if (item.type == 0) {
                    receipt.addTwoColumnLine(item.name, DailyKnotFragment0.alignRight(item.value, item.value2));
                    continue;
                }
                if (item.type == 2) {
                    // Type 2 rows must hold a '/' in both name and value. For example, "Cash/Card"
                    // with "10/20" prints Cash with 10 plus value2, then Card with 20 and an empty
                    // second column.
                    String firstValue = item.value.split("/")[0];
                    String secondValue = item.value.split("/")[1];
                    String firstName = item.name.split("/")[0];
                    String secondName = item.name.split("/")[1];
                    receipt.addDashedLine();
                    receipt.addTwoColumnLine(firstName, DailyKnotFragment0.alignRight(firstValue, item.value2));
                    receipt.addTwoColumnLine(secondName, DailyKnotFragment0.alignRight(secondValue, ""));
                }
            }
            receipt.addDashedLine();
            // Cash-count records are printed only when printWithoutPay is false and the
            // CloseCheckCashBox_v2 preference is off.
            if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
                List records = DailyKnotFragment0.queryDailyKontsRecords(fragment);
                if (!ListUtils.isEmpty(records)) {
                    // index starts at 0 and is used only here in this path. Each record gets its
                    // own centred sales-report heading.
                    for (; index < records.size(); index++) {
                        DailyKontsRecord record = (DailyKontsRecord) records.get(index);
                        receipt.addCenteredLineOfSize(fragment.getString(R.string.sales_reporting), 35);
                        receipt.addTwoColumnLine(fragment.getString(R.string.cashbox_amount),
                                DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, ""));
                        receipt.addTwoColumnLine(fragment.getString(R.string.cash_in),
                                DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputCash) + fragment.currency, ""));
                        receipt.addTwoColumnLine(fragment.getString(R.string.debit_card_in),
                                DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputDebit) + fragment.currency,
                                "" + record.inputDebitNum));
                        receipt.addTwoColumnLine(fragment.getString(R.string.credit_card_in),
                                DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputCredit) + fragment.currency,
                                "" + record.inputCreditNum));
                        // The entered total sums cash, debit and credit but leaves out the
                        // cash-box amount.
                        double totalIn = record.inputCash + record.inputDebit + record.inputCredit;
                        receipt.addTwoColumnLine(fragment.getString(R.string.total_amount_in),
                                DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(totalIn) + fragment.currency, ""));
                        double diff = fragment.amount - totalIn;
                        // The difference is shown only when amount and total differ after
                        // MoneyFormat formatting, so values that format the same add no line. For
                        // example, amount 100 and total 95.5 give diff 4.5 and a line in the form
                        // (amount-total=diff).
                        if (!MoneyFormat.formatDouble(fragment.amount).equals(MoneyFormat.formatDouble(totalIn))) {
                            receipt.addTwoColumnLine(fragment.getString(R.string.diff),
                                    DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(diff) + fragment.currency, ""));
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
            // Here the feed is made of blank bitmap rows, while the text path sends a feed command
            // instead.
            receipt.addBlankLines(feedLines);
            Bitmap bitmap = receipt.getBitmap();
            if (bitmap != null) {
                EscCommand command = new EscCommand();
                // Picture mode uses a fixed GB18030 charset, while the text path takes the
                // application's print charset.
                command.setCharset("GB18030");
                command.init();
                command.setPrintWidth((short) conf.mPrintAreaWidth);
                command.setAlignment(Alignment.LEFT);
                command.clearMargins();
                if (bitmap != null) {
                    try {
                        byte[] imageData = BitmapConverter.toBytes(bitmap);
                        command.reset();
                        command.appendRaw(imageData);
                    } catch (IOException ioexception) {
                        ioexception.printStackTrace();
                    }
                }
                return command.getBuffer();
            }
            return null;
        }
        KFTApplication.getInstance().getSettings();
        String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
        // Text mode measures width in characters: the paper size's width, replaced by
        // PosTicketPrintLineSize when that setting parses to a non-zero value. A parse failure
        // keeps the paper width.
        int lineWidth = (!StringUtils.isEmpty(escType) && escType.equalsIgnoreCase("58MM")
                ? PaperSize.ESC_58MM : PaperSize.ESC_80MM).getWidth();
        try {
            int lineSize = Integer.parseInt(SettingHelper.getSettingValue("PosTicketPrintLineSize", "0"));
            if (lineSize != 0) {
                lineWidth = lineSize;
            }
        } catch (Exception exception) {
            // keep the paper's default line width
        }
        String title = fragment.allMode ? fragment.getString(R.string.shift_daily_knot_all)
                : fragment.getString(R.string.shift_daily_knot);
        EscCommand command = new EscCommand();
        command.setCharset(KFTApplication.getInstance().getPrintCharset());
        command.init();
        // setLineWidth is static, so the width is set on EscCommand as a class. It is called
        // before any alignLeftRight or separatorLine call in this method.
        EscCommand.setLineWidth(lineWidth);
        command.setPrintWidth((short) conf.mPrintAreaWidth);
        // The title is printed at double width and height and the date at double width. That
        // double-width style stays in force for the header and item rows below.
        command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        command.setAlignment(Alignment.CENTER);
        command.printText(title + "\n");
        command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
        command.setAlignment(Alignment.CENTER);
        command.printText(fragment.dateTextView.getText().toString() + "\n");
        command.printNewLine();
        command.setAlignment(Alignment.LEFT);
        String account = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
        command.printText(command.alignLeftRight(DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss"), account));
        command.setAlignment(Alignment.LEFT);
        command.printText(command.alignLeftRight("PosId\uFF1A" + KFTApplication.getInstance().getGlobalPosId(),
                StringUtils.isEmpty(fragment.shiftSummaryTitle) ? "All" : fragment.shiftSummaryTitle) + "\n");
        command.printText(command.alignLeftRight(fragment.getString(R.string.operator) + "\uFF1A",
                KFTApplication.getInstance().getLoginUserName()));
        command.printText(EscCommand.separatorLine());
        // Same item types as picture mode, but every item, including an unknown type, ends with a
        // newline, so unknown types leave a blank line.
        for (DailyKnotItem item : list) {
            if (item.type == 3) {
                command.printText(EscCommand.separatorLine() + "\n");
            } else if (item.type != 0) {
                if (item.type == 2) {
                    String firstValue = item.value.split("/")[0];
                    String secondValue = item.value.split("/")[1];
                    String firstName = item.name.split("/")[0];
                    String secondName = item.name.split("/")[1];
                    command.printText(EscCommand.separatorLine() + "\n");
                    command.printText(command.alignLeftRight(firstName, DailyKnotFragment0.alignRight(firstValue, item.value2)));
                    command.printText(command.alignLeftRight(secondName, DailyKnotFragment0.alignRight(secondValue, "")));
                }
            } else {
                command.printText(command.alignLeftRight(item.name, DailyKnotFragment0.alignRight(item.value, item.value2)));
            }
            command.printText("\n");
        }
        command.printText(EscCommand.separatorLine());
        // Unlike picture mode, one centred double-size heading comes before all records rather
        // than one per record.
        if (!fragment.printWithoutPay && !fragment.prefs.getBoolean("CloseCheckCashBox_v2", false)) {
            List records = DailyKnotFragment0.queryDailyKontsRecords(fragment);
            if (!ListUtils.isEmpty(records)) {
                command.setAlignment(Alignment.CENTER);
                command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                command.printText(fragment.getString(R.string.sales_reporting) + "\n");
                command.printNewLine();
                while (index < records.size()) {
                    DailyKontsRecord record = (DailyKontsRecord) records.get(index);
                    command.setAlignment(Alignment.LEFT);
                    // index is incremented before printing, so the first record is labelled SN.1
                    // and the second SN.2.
                    index++;
                    command.printText(command.alignLeftRight("SN." + index, record.createTime));
                    command.printText(command.alignLeftRight(fragment.getString(R.string.cashbox_amount),
                            DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputCashbox) + fragment.currency, "")));
                    command.printText(command.alignLeftRight(fragment.getString(R.string.cash_in),
                            DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputCash) + fragment.currency, "")));
                    command.printText(command.alignLeftRight(fragment.getString(R.string.debit_card_in),
                            DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputDebit) + fragment.currency,
                            "" + record.inputDebitNum)));
                    command.printText(command.alignLeftRight(fragment.getString(R.string.credit_card_in),
                            DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(record.inputCredit) + fragment.currency,
                            "" + record.inputCreditNum)));
                    double totalIn = record.inputCash + record.inputDebit + record.inputCredit;
                    command.printText(command.alignLeftRight(fragment.getString(R.string.total_amount_in),
                            DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(totalIn) + fragment.currency, "")));
                    double diff = fragment.amount - totalIn;
                    if (!MoneyFormat.formatDouble(fragment.amount).equals(MoneyFormat.formatDouble(totalIn))) {
                        command.printText(command.alignLeftRight(fragment.getString(R.string.diff),
                                DailyKnotFragment0.alignRight(MoneyFormat.formatDouble(diff) + fragment.currency, "")));
                        String formula = "(" + MoneyFormat.formatDouble(fragment.amount) + "-" + MoneyFormat.formatDouble(totalIn)
                                + "=" + MoneyFormat.formatDouble(diff) + ")";
                        command.printText(formula + "\n");
                    }
                    command.printText(EscCommand.separatorLine() + "\n");
                }
            }
        }
        // The signature prompt is printed at double size, followed by blank lines that leave room
        // for writing.
        command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
        command.setAlignment(Alignment.LEFT);
        command.printText(fragment.getString(R.string.signature) + ":\n");
        command.printText(" \n");
        command.printText(" \n");
        command.printNewLine();
        command.printText(" \n");
        command.printText(" \n");
        KFTApplication.getInstance().getSettings();
        // PrintFeedPager plus KFTConst.OFFSET_FEED is narrowed to a byte. The cut and cash-box
        // flags read at the top go out with this feed.
        command.feedLines((byte) (Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2")) + KFTConst.OFFSET_FEED),
                autoCutPage, autoOpenCashBox);
        return command.getBuffer();
    }

    @Override
    public final Object call(Object obj) {
        return buildPrintData((List) obj);
    }
}
