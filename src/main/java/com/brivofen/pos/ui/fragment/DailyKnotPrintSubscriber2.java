/*
 * Receives prepared print data for the daily knot report and sends it to DailyKnotFragment0's
 * searchFilter, printing nothing when that is null. In picture mode the incoming Vector is ignored
 * and a fresh ESC command buffer is built and printed. Otherwise the Vector is printed as received
 * when it is non-null.
 */
package com.brivofen.pos.ui.fragment;

import android.content.Context;

import com.brivofen.core.rx.ApiSubscriber;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.Conf;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.global.KFTConst;

import java.util.Vector;
import com.torravo.command.EscCommand;
import com.torravo.command.EscWidthScale;
import com.torravo.command.EscHeightScale;
import com.torravo.command.Alignment;

final class DailyKnotPrintSubscriber2 extends ApiSubscriber
{
	final DailyKnotFragment0 fragment;
	final Conf conf;

	DailyKnotPrintSubscriber2(final DailyKnotFragment0 fragment, final Context context, final String s, final Conf conf) {
		super(context, s, true, 0);
		this.fragment = fragment;
		this.conf = conf;
	}

	@Override
	protected final void _onError(final String message) {
	}

	@Override
	protected final void _onNext(final Object o, final int index) {
		final Vector vector = (Vector)o;
		if (this.conf.mPrintPictureMode) {
			// picture mode: print a short marker line, then feed, cut and open the cash box
			KFTApplication.getInstance().getSettings();
			// Cash box opening and page cutting both default to on when their settings are absent.
			final boolean autoOpenCashBox = SettingHelper.getSettingBoolean("PosTicketAutoOpenCashBox", true);
			KFTApplication.getInstance().getSettings();
			final boolean autoCutPage = SettingHelper.getSettingBoolean("PosTicketAutoCutPage", true);
			final EscCommand escCommand = new EscCommand();
			escCommand.setCharset(KFTApplication.getInstance().getPrintCharset());
			escCommand.init();
			escCommand.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
			escCommand.setAlignment(Alignment.CENTER);
			escCommand.printText("s\n");
			KFTApplication.getInstance().getSettings();
			// The feed count is the PrintFeedPager setting (default "2") plus
			// KFTConst.OFFSET_FEED, narrowed to a byte. A non-numeric setting makes parseInt throw
			// NumberFormatException.
			escCommand.feedLines((byte)(Integer.parseInt(SettingHelper.getSettingValue("PrintFeedPager", "2")) + KFTConst.OFFSET_FEED), autoCutPage, autoOpenCashBox);
			if (this.fragment.searchFilter != null) {
				this.fragment.searchFilter.print(escCommand.getBuffer());
			}
		}
		else if (this.fragment.searchFilter != null && vector != null) {
			this.fragment.searchFilter.print(vector);
		}
	}
}
