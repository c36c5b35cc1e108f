/*
 * Builds an unsent ESC command for a connection test page: large centred text in Chinese and
 * English, then blank lines and a paper feed. The result can be passed to
 * PrintJobManager.printEsc, which sends it and clears its buffer.
 */
package com.brivofen.printer;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;

/**
 * 打印机连接成功后打印提示页
 */
@SuppressWarnings("unused")
public final class TestPageFactory {

    public static EscCommand buildTestPage() {
        EscCommand cmd = new EscCommand();
        cmd.setCharset("UTF-8");
        cmd.flush();
        cmd.setPrintWidth((short) 560);// Set print width (560 dots)
        cmd.setAlignment(Alignment.CENTER); // Align center
        cmd.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2); // Double width & height
        cmd.printText("恭喜\n");
        cmd.printText("打印机已连接！\n");
        cmd.printText("Printer is connected！\n");
        cmd.printText("----\n");
        // Three blank lines and a feed push the last printed line out past the tear edge.
        cmd.printEmptyLine();
        cmd.printEmptyLine();
        cmd.printEmptyLine();
        cmd.feedPaper();
        return cmd;
    }
}
