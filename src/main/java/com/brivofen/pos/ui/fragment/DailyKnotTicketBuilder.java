/*
 * Builds printer commands for a report from a list of GermanDayItem rows and returns the command
 * buffer. As an Rx Func1 it takes the list through the constructor, not through the call argument.
 * Paper and line width come from POS settings, and each row is laid out by how many strings it
 * holds: one is a centred heading or separator, two a left/right pair, three a padded two-part
 * left side with a right value. The ticket ends with blank lines and a feed whose length and
 * cutting also come from settings.
 */
package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.GermanDayItem;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.printer.esc.PaperSize;
import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;

import java.util.List;
import rx.functions.Func1;

final class DailyKnotTicketBuilder implements Func1 {
    final DailyKnotFragment fragment;
    final List list;
    
    DailyKnotTicketBuilder(DailyKnotFragment fragment, List list) {
        this.fragment = fragment;
        this.list = list;
    }
    
    @Override
    public final Object call(final Object obj) {
        String s;
        Conf conf = Conf.getConf();
        KFTApplication.getInstance().getSettings();
        s = SettingHelper.getSettingValue("PosTicketEscType", "");
        int escWidth;
        int lineWidth;
        
        // Only the value 58MM, in any letter case, picks the narrow paper width; an empty or any
        // other value falls back to 80 mm.
        if (!StringUtils.isEmpty(s) && s.equalsIgnoreCase("58MM")) {
            escWidth = PaperSize.ESC_58MM.getWidth();
        } else {
            escWidth = PaperSize.ESC_80MM.getWidth();
        }
        
        s = SettingHelper.getSettingValue("PosTicketPrintLineSize", "0");
        // An empty line size or "0" means the paper width is used, e.g. type 58MM with size 0
        // gives the ESC_58MM width; any other value must be an integer, or Integer.parseInt throws
        // NumberFormatException and no buffer is returned.
        if (!StringUtils.isEmpty(s) && !s.equalsIgnoreCase("0")) {
            lineWidth = Integer.parseInt(s);
        } else {
            lineWidth = escWidth;
        }
        
        EscCommand esc = new EscCommand();
        esc.setCharset(KFTApplication.getInstance().getPrintCharset());
        esc.flush();
        // setLineWidth is a static call, so the width is not held by this esc instance; it is set
        // before any row is written.
        EscCommand.setLineWidth(lineWidth);
        esc.setPrintWidth((short)conf.mPrintAreaWidth);
        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
        esc.setAlignment(Alignment.LEFT);
        for (int j = 0; j < this.list.size(); ++j) {
            GermanDayItem item = (GermanDayItem)this.list.get(j);
            // Rows are dispatched by how many strings item.items holds; zero or more than three
            // strings print just an empty line.
            switch (item.items.size()) {
                case 1:
                    s = item.items.get(0);
                    esc.printNewLine();
                    // An empty single string leaves only the blank line from printNewLine.
                    if (StringUtils.isEmpty(s)) {
                        break;
                    }
                    // The marker BAR, in any letter case, prints a separator line instead of its
                    // text.
                    if (s.equalsIgnoreCase("BAR")) {
                        esc.printText(EscCommand.separatorLine());
                        break;
                    }
                    
                    // Only the first row is printed at double width, and its style is reset to
                    // normal right after it.
                    if (j == 0) {
                        esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
                    }
                    
                    // Alignment stays CENTER after this row; the two-column case does not reset
                    // it, and only the three-column case sets LEFT again.
                    esc.setAlignment(Alignment.CENTER);
                    esc.printText(item.items.get(0));
                    if (j == 0) {
                        esc.endLine();
                        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                        break;
                    }
                    
                    break;
                case 2:
                    esc.printNewLine();
                    String title = item.items.get(0);
                    String price = item.items.get(1);
                    if (StringUtils.isEmpty(title)) {
                        title = "";
                    }
                    
                    if (StringUtils.isEmpty(price)) {
                        price = "";
                    }
                    
                    // A title wrapped in asterisks prints at double height, e.g. "*Total*" with
                    // "12.00" prints Total on the left and 12.00 on the right; asterisks are
                    // stripped from both strings, and a title of just "*" prints empty at double
                    // height.
                    if (!StringUtils.isEmpty(title) && title.startsWith("*") && title.endsWith("*")) {
                        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                    }
                    
                    esc.printText(esc.alignLeftRight(title.replace("*", ""), price.replace("*", "")));
                    esc.endLine();
                    // Style is reset after every pair so double height never carries into the next
                    // row.
                    esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                    break;
                case 3:
                    String col1 = item.items.get(0);
                    String col2 = item.items.get(1);
                    String col3 = item.items.get(2);
                    if (StringUtils.isEmpty(col1)) {
                        col1 = "";
                    }
                    
                    if (StringUtils.isEmpty(col2)) {
                        col2 = "";
                    }
                    
                    // The same asterisk rule applies to col1 only; col2 and col3 keep any
                    // asterisks they contain.
                    if (!StringUtils.isEmpty(col1) && col1.startsWith("*") && col1.endsWith("*")) {
                        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                    }
                    
                    esc.printNewLine();
                    esc.setAlignment(Alignment.LEFT);
                    // The left side is col1 padded by DailyKnotFragment.padRight, two spaces and
                    // col2, with col3 pushed right; no endLine follows, so the next row's
                    // printNewLine or the final endLine ends this line.
                    esc.printText(esc.alignLeftRight(DailyKnotFragment.padRight(col1.replace("*", "")) + "  " + col2, col3));
                    esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
                    break;
                default:
                    esc.printNewLine();
            }
        }
        
        // After all rows the last line is ended and three empty lines are added before the feed.
        esc.endLine();
        esc.printEmptyLine();
        esc.printEmptyLine();
        esc.printEmptyLine();
        KFTApplication.getInstance().getSettings();
        boolean autoCut = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        KFTApplication.getInstance().getSettings();
        // The feed count is PrintFeedPager (default 2) plus KFTConst.OFFSET_FEED, cast to byte, so
        // a sum above 127 wraps to a negative value; a non-numeric setting makes parseInt throw.
        byte pagerCount = (byte)(Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2")) + KFTConst.OFFSET_FEED);
        // autoCut (default true) goes with the count; the third argument is always false here.
        esc.feedLines(pagerCount, autoCut, false);
        return esc.getBuffer();
    }
}
