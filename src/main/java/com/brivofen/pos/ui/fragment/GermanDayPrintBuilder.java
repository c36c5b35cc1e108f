/*
 * Rx mapping step that turns a list of GermanDayItem rows into ESC/POS bytes for the fragment's
 * day report. The number of cells in each row decides its layout: three cells print as label,
 * middle and right-aligned value, two as a left/right pair, and one as a centred heading or a
 * separator. Line width comes from the paper size or the line-size setting. The buffer ends with
 * blank lines, a feed and an optional cut, and does not ask to open the cash box. The input Object
 * of call is ignored; items is fixed at construction.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.GermanDayItem;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.printer.esc.PaperSize;

import java.util.List;
import rx.functions.Func1;
import com.torravo.command.EscCommand;
import com.torravo.command.EscWidthScale;
import com.torravo.command.EscHeightScale;
import com.torravo.command.Alignment;

final class GermanDayPrintBuilder implements Func1 {
    final DailyKnotFragment0 fragment;
    final List items;

    GermanDayPrintBuilder(DailyKnotFragment0 dailyKnotFragment, List list) {
        fragment = dailyKnotFragment;
        items = list;
    }

    @Override
    public final Object call(Object obj) {
        Conf conf = Conf.getConf();
        KFTApplication.getInstance().getSettings();
        String escType = SettingHelper.getSettingValue("PosTicketEscType", "");
        int defaultWidth = (!StringUtils.isEmpty(escType) && escType.equalsIgnoreCase("58MM")
                ? PaperSize.ESC_58MM : PaperSize.ESC_80MM).getWidth();
        String lineSize = SettingHelper.getSettingValue("PosTicketPrintLineSize", "0");
        // A non-empty line-size setting other than "0" replaces the paper default, so "48" gives
        // 48 columns while "0" keeps the paper width.
        int lineWidth = !StringUtils.isEmpty(lineSize) && !lineSize.equalsIgnoreCase("0")
                ? Integer.parseInt(lineSize) : defaultWidth;
        EscCommand command = new EscCommand();
        command.setCharset(KFTApplication.getInstance().getPrintCharset());
        command.init();
        // setLineWidth is static, so the width is set on EscCommand as a class, before any row is
        // laid out.
        EscCommand.setLineWidth(lineWidth);
        command.setPrintWidth((short) conf.mPrintAreaWidth);
        command.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
        command.setAlignment(Alignment.LEFT);
        for (int index = 0; index < items.size(); index++) {
            GermanDayItem germandayitem = (GermanDayItem) items.get(index);
            // The style is reset to single size for each row, so a double-height row does not
            // carry over to the next.
            command.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
            int size = germandayitem.items.size();
            if (size == 3) {
                String left = germandayitem.items.get(0);
                String middle = germandayitem.items.get(1);
                String right = germandayitem.items.get(2);
                // Null or empty left and middle cells become "" before they are joined.
                if (StringUtils.isEmpty(left))
                    left = "";
                if (StringUtils.isEmpty(middle))
                    middle = "";
                // a label wrapped in '*' is printed in double height
                if (!StringUtils.isEmpty(left) && left.startsWith("*") && left.endsWith("*"))
                    command.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                command.endLine();
                command.setAlignment(Alignment.LEFT);
                // Left and middle are joined with two spaces into the left column. For example,
                // cells "*Total*", "3" and "9.00" put the unwrapped label plus "  3" on the left
                // and "9.00" on the right.
                command.printText(command.alignLeftRight(DailyKnotFragment0.unwrapText(left) + "  " + middle, right));
            } else if (size == 2) {
                command.endLine();
                String left = germandayitem.items.get(0);
                String right = germandayitem.items.get(1);
                if (StringUtils.isEmpty(left))
                    left = "";
                if (StringUtils.isEmpty(right))
                    right = "";
                if (!StringUtils.isEmpty(left) && left.startsWith("*") && left.endsWith("*"))
                    command.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                // Here asterisks are stripped from both cells with replace, wherever they occur in
                // the text.
                command.printText(command.alignLeftRight(left.replace("*", ""), right.replace("*", "")));
                command.printNewLine();
            } else if (size == 1) {
                String text = germandayitem.items.get(0);
                command.endLine();
                // endLine runs before the emptiness check, so an empty single cell still closes
                // the line but prints nothing.
                if (StringUtils.isEmpty(text))
                    continue;
                // "BAR", in any case, prints a separator line instead of text.
                if (text.equalsIgnoreCase("BAR")) {
                    command.printText(EscCommand.separatorLine());
                } else {
                    // Only a single-cell first row of the list is printed at double width and
                    // followed by an extra new line.
                    if (index == 0)
                        command.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
                    command.setAlignment(Alignment.CENTER);
                    command.printText(germandayitem.items.get(0));
                    if (index == 0)
                        command.printNewLine();
                }
            } else {
                // Rows with zero or more than three cells just end the line.
                command.endLine();
            }
        }
        command.printNewLine();
        command.printEmptyLine();
        command.printEmptyLine();
        command.printEmptyLine();
        KFTApplication.getInstance().getSettings();
        boolean autoCutPage = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        KFTApplication.getInstance().getSettings();
        command.feedLines((byte) (Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2")) + KFTConst.OFFSET_FEED),
                autoCutPage, false);
        return command.getBuffer();
    }
}
