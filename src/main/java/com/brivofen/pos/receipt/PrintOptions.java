package com.brivofen.pos.receipt;

/**
 * What one print of a receipt or ticket asks for: its titles, the paper's line width, copies,
 * paper cut and cash drawer. The callers fill the fields they need and leave the rest at defaults.
 */
public class PrintOptions {
    /** Title lines: the receipt's customer and merchant copies are headed by customerTitle / merchantTitle. */
    public String title;
    public String customTitle;
    public String customerTitle;
    public String merchantTitle;
    public String memo;

    /** Kitchen ticket lines: the ticket number label, the order number line, the clerk's account. */
    public String ticketNoLabel;
    public String orderNoLine;
    public String account;
    /** 1 marks a kitchen ticket. */
    public int ticketType;
    /** How item titles are combined (TitleHelper's display type). */
    public int titleShowMode;
    public int discountViewMode;

    /** Characters a line, or the paper width, where positive. */
    public int printLineSize;
    public int charsPerLine;
    public int paperWidth;

    /** Copies and print rounds. */
    public int copies = 1;
    public int repeat = 1;
    public int printCount = 1;

    public boolean cut;
    public boolean cutPaper;
    public boolean cutPager;
    public boolean autoCut;
    public boolean openCashBox;
    public boolean openDrawer;
    /** Sends the printer's initialising command before the first copy. */
    public boolean usePrefixCommand;
}
