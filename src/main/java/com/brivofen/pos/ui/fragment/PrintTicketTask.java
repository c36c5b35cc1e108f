/*
 * Builds ESC command bytes for the order shown in the print settings ticket preview and sends them
 * to the printer through the hosting PrinterManagerActivity. It runs as an RxJava map step,
 * ignores its input and returns null. While ticketPreview is null, which lasts until
 * TicketPreviewSubscriber sets it, nothing is printed.
 */
package com.brivofen.pos.ui.fragment;

import com.torravo.command.EscCommand;
import com.brivofen.api.bean.TicketItemBean;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.receipt.ticket.TicketPrinter2;
import com.brivofen.pos.ui.activity.setting.PrinterManagerActivity;
import rx.functions.Func1;

import java.util.List;
import java.util.Vector;

final class PrintTicketTask implements Func1 {
	final PrintTicketClickListener parent;
	
	PrintTicketTask(PrintTicketClickListener parent) {
		super();
		this.parent = parent;
	}
	
	@Override
	public final Object call(Object input) {
		if(parent.fragment.ticketPreview != null) {
			KFTApplication.getInstance().getSettings();
			// PrintFeedPager is parsed as an int with a default of "2"; a non-numeric value throws
			// NumberFormatException out of the map step.
			int feedCount = Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2"));
			Order order = parent.fragment.ticketPreview.getOrder();
			order.totalNumber = 7;
			List<TicketItemBean> items = parent.fragment.ticketPreview.getTicketItems();
		    TicketPrinter2 printer = new TicketPrinter2(parent.fragment.getContext(), order, items, (byte) 0);
		    EscCommand escCommand = printer.toPrintJob();
			escCommand.printNewLine();
		    KFTApplication.getInstance().getSettings();
			boolean autoCut = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
			KFTApplication.getInstance().getSettings();
			boolean openCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
			// Feeds two lines more than the setting, e.g. the default 2 gives 4, then applies the
			// stored cut and cash box switches, both on by default.
			escCommand.feedLines((byte) (2+feedCount), autoCut, openCashBox);
			Vector<Byte> cmds = escCommand.getBuffer();
			// The cast requires the fragment to be hosted by PrinterManagerActivity; any other
			// host throws ClassCastException.
			PrinterManagerActivity printManageActivity = (PrinterManagerActivity)parent.fragment.getActivity();
			printManageActivity.sendDataImmediately(cmds);
		}
		return null;
	}

}
