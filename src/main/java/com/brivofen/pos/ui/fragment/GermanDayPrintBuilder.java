package com.brivofen.pos.ui.fragment;

import com.brivofen.api.bean.GermanDayItem;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;
import com.brivofen.printer.esc.PaperSize;

import java.util.List;

final class GermanDayPrintBuilder implements f.c.c_2 {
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
                ? PaperSize.ESC_58MM : PaperSize.ESC_80MM).getLineWidth();
        String lineSize = SettingHelper.getSettingValue("PosTicketPrintLineSize", "0");
        // Any value other than empty or "0" overrides the paper width. Unlike the daily report, a
        // non-numeric value throws NumberFormatException here.
        int lineWidth = !StringUtils.isEmpty(lineSize) && !lineSize.equalsIgnoreCase("0")
                ? Integer.parseInt(lineSize) : defaultWidth;
        com.a.a.a_2 command = new com.a.a.a_2();
        command.a(KFTApplication.getInstance().getPrintCharset());
        command.f();
        com.a.a.a_2.a(lineWidth);
        command.a((short) conf.mPrintAreaWidth);
        command.a(com.a.a.g_2.MUL_1, com.a.a.d_2.MUL_1);
        command.a(com.a.a.f_2.LEFT);
        for (int index = 0; index < items.size(); index++) {
            GermanDayItem germandayitem = (GermanDayItem) items.get(index);
            int size = germandayitem.items.size();
            if (size == 3) {
                String left = germandayitem.items.get(0);
                String middle = germandayitem.items.get(1);
                String right = germandayitem.items.get(2);
                if (StringUtils.isEmpty(left))
                    left = "";
                if (StringUtils.isEmpty(middle))
                    middle = "";
                // a label wrapped in '*' is printed in double height
                if (!StringUtils.isEmpty(left) && left.startsWith("*") && left.endsWith("*"))
                    command.a(com.a.a.g_2.MUL_1, com.a.a.d_2.MUL_2);
                command.n();
                command.a(com.a.a.f_2.LEFT);
                // With three columns, the left label and the middle text share the left side,
                // separated by two spaces.
                command.b(command.a(DailyKnotFragment0.unwrapText(left) + "  " + middle, right));
            } else if (size == 2) {
                command.n();
                String left = germandayitem.items.get(0);
                String right = germandayitem.items.get(1);
                if (StringUtils.isEmpty(left))
                    left = "";
                if (StringUtils.isEmpty(right))
                    right = "";
                if (!StringUtils.isEmpty(left) && left.startsWith("*") && left.endsWith("*"))
                    command.a(com.a.a.g_2.MUL_1, com.a.a.d_2.MUL_2);
                // With two columns, every '*' is removed from both texts, not just the wrapping
                // pair.
                command.b(command.a(left.replace("*", ""), right.replace("*", "")));
                command.m();
            } else if (size == 1) {
                String text = germandayitem.items.get(0);
                command.n();
                // An empty single-column row prints nothing more.
                if (StringUtils.isEmpty(text))
                    continue;
                // "BAR", in any letter case, prints the separator line instead of text.
                if (text.equalsIgnoreCase("BAR")) {
                    command.b(com.a.a.a_2.l());
                } else {
                    // A single-column text in the first row is the heading and gets larger type.
                    // Later single-column rows are only centred.
                    if (index == 0)
                        command.a(com.a.a.g_2.MUL_2, com.a.a.d_2.MUL_1);
                    command.a(com.a.a.f_2.CENTER);
                    command.b(germandayitem.items.get(0));
                    if (index == 0)
                        command.m();
                }
            } else {
                command.n();
            }
        }
        command.m();
        command.c();
        command.c();
        command.c();
        KFTApplication.getInstance().getSettings();
        boolean autoCutPage = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
        KFTApplication.getInstance().getSettings();
        // The third argument, which the daily report fills from PosTicketAutoOpenCashBox, is
        // always false here.
        command.a((byte) (Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2")) + KFTConst.OFFSET_FEED),
                autoCutPage, false);
        return command.e();
    }
}
