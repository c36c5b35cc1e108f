package com.priratix.meal.print2;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.printer.PrintJobManager;

import java.util.List;

/**
 * Renders a list of PrintLine objects as EscCommand output and sends it through a PrintJobManager.
 * printReceipt sets the charset and widths once, then walks the lines in order. For each line it
 * picks alignment and character scaling from align and fontSize and the layout from lineType. It
 * sends the buffer every 40 lines, then adds trailing blank space, feeds paper, sends the rest and
 * flushes the manager.
 */
public final class ReceiptPrinter {
    private List<PrintLine> lines;

    public ReceiptPrinter(List<PrintLine> lines) {
        this.lines = lines;
    }

    public final void printReceipt(PrintJobManager printJobManager, String charset, int lineWidth, int width) {
        EscCommand esc = new EscCommand();

        // A null or empty charset falls back to UTF-8.
        esc.setCharset(StringUtils.isEmpty(charset) ? "UTF-8" : charset);
        esc.flush();

        // Called on the class, not on esc; lineWidth 80 gives 56 - 10 = 46, and any other value
        // gives 42 - 10 = 32.
        EscCommand.setLineWidth(lineWidth == 80 ? 56 - 10 : 42 - 10);

        // width 0 selects 560; any other value is cast to short as given.
        esc.setPrintWidth((short) (width == 0 ? 560 : width));

        esc.setAlignment(Alignment.CENTER);
        for (int i = 0; i < lines.size(); i++) {
            PrintLine line = lines.get(i);
            switch (line.lineType) {
                case 0: {
                    // 5 and 17 are Gravity.RIGHT and Gravity.CENTER; any other value, including
                    // the default Gravity.LEFT, prints left-aligned.
                    if (line.align == 5) {
                        esc.setAlignment(Alignment.RIGHT);
                    } else if (line.align == 17) {
                        esc.setAlignment(Alignment.CENTER);
                    } else {
                        esc.setAlignment(Alignment.LEFT);
                    }
                    // FONT_BIG (13) doubles height only, FONT_BIG1 (14) doubles width and height
                    // and ends the line; any other size prints in the current style.
                    if (line.fontSize == FontSize.FONT_BIG.getSize()) {
                        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                        esc.printText(line.text);
                        esc.endLine();
                    } else if (line.fontSize == FontSize.FONT_BIG1.getSize()) {
                        esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                        esc.printText(line.text);
                        esc.endLine();
                    } else {
                        esc.printText(line.text);
                    }
                    esc.printNewLine();
                }
                break;
                case 1: {
                    // Pair lines always print left-aligned whatever align says; a FONT_BIG1 pair
                    // uses printColumns with 2 in place of printAlignedPair.
                    esc.setAlignment(Alignment.LEFT);
                    if (line.fontSize == FontSize.FONT_BIG.getSize()) {
                        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                        esc.printAlignedPair(line.text, line.rightText);
                        esc.endLine();
                    } else if (line.fontSize == FontSize.FONT_BIG1.getSize()) {
                        esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                        esc.printColumns(line.text, line.rightText, 2);
                        esc.endLine();
                    } else {
                        esc.printAlignedPair(line.text, line.rightText);
                    }
                }
                break;
                case 2: {
                    esc.setAlignment(Alignment.LEFT);
                    // A separator ignores text, align and fontSize.
                    String line1 = EscCommand.separatorLine();
                    esc.printText(line1);
                    esc.printNewLine();
                }
                break;
                case 3:
                    // Writes the current timestamp into rightText on the line object itself, so
                    // the caller's list is changed and each later print shows its own time.
                    line.rightText = DateUtil.getCurDateStr("yyyy-MM-dd HH:mm:ss");
                    // Unlike type 1, this type honours align; font handling is the same as for
                    // pair lines.
                    if (line.align == 5) {
                        esc.setAlignment(Alignment.RIGHT);
                    } else if (line.align == 17) {
                        esc.setAlignment(Alignment.CENTER);
                    } else {
                        esc.setAlignment(Alignment.LEFT);
                    }

                    if (line.fontSize == FontSize.FONT_BIG.getSize()) {
                        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
                        esc.printAlignedPair(line.text, line.rightText);
                        esc.endLine();
                    } else if (line.fontSize == FontSize.FONT_BIG1.getSize()) {
                        esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
                        esc.printColumns(line.text, line.rightText, 2);
                        esc.endLine();
                    } else {
                        esc.printAlignedPair(line.text, line.rightText);
                    }
                    break;
            }
            // The i > 0 check skips the first line, so the first mid-receipt send happens at i =
            // 40, then at 80 and so on.
            if (i > 0 && i % 40 == 0) {
                printJobManager.printEsc(esc);
            }

        }
        // A blank text plus four newlines at double height leaves space after the last line before
        // the paper feed.
        esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_2);
        esc.printText(" ");
        esc.endLine();
        esc.printText("\n\n\n\n");
        esc.endLine();
        esc.feedLines((byte) 2, true, false);

        // This final send covers every line after the last 40-line batch, plus the trailing
        // padding and feed.
        printJobManager.printEsc(esc);
        printJobManager.flush();
    }
}
