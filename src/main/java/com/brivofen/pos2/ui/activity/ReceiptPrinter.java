/*
 * Prints a fiscal-style receipt for the current cart as an Rx mapping step and returns null. It
 * builds ESC/POS commands in one EscCommand buffer and sends them in three chunks through
 * printDataRepeated. The chunks are: a header with title, NIP and W number; one line per cart item
 * with its VAT letter; then group totals, tax amounts, payment and footer. The W and F counters
 * read from preferences are printed and then both incremented, so each receipt advances them by
 * one.
 */
package com.brivofen.pos2.ui.activity;

import android.util.Log;

import com.torravo.command.Alignment;
import com.torravo.command.EscCommand;
import com.torravo.command.EscHeightScale;
import com.torravo.command.EscWidthScale;
import com.torravo.command.FontType;
import com.brivofen.core.util.DateUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.pos.dao.DBHelper;
import com.brivofen.pos.dao.sale.PreSaleItem;
import com.brivofen.pos.global.KFTApplication;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.fiscal.FiscalItemNames;
import com.priratix.meal.print.PrintSettings;

import java.util.List;
import rx.functions.Func1;

final class ReceiptPrinter implements Func1 {
	final String nip;
	final ScanSaleActivity activity;
	ReceiptPrinter(ScanSaleActivity activity, String nip) {
		this.activity = activity;
		this.nip = nip;
	}
			@Override
			public Object call(Object obj) {
				boolean printTitleName = ConfigManager.getInstance().getPrintTitle1();
				boolean printProductInfo = ConfigManager.getInstance().getPrintTitle2();
				String operator = activity.globalPrefs.getString("login_account", "");
				String title = activity.appPrefs.getString("PL_TITLE_v2", "TITLE");
				String tail= activity.appPrefs.getString("PL_TAIL_v2", "ROZLICZENIE PŁATNOŚCI");
				// These defaults apply until the first receipt stores incremented values.
				int base = activity.appPrefs.getInt("PL_W_NO_v2", 190);
				int f_no = activity.appPrefs.getInt("PL_F_NO_v2", 1);

				EscCommand esc = new EscCommand();
				// The item-line layout below also budgets against this 42-character width.
				EscCommand.setLineWidth(42);
				esc.setCharset(KFTApplication.getInstance().getPrintCharset());
				esc.flush();
				esc.setLineSpacing((byte)0);
				esc.setFont(FontType.FONTB);
				esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
				esc.setPrintWidth((short)390);

				// Each newline in the configured title gives one centered line.
				String[] titles = title.split("\n");
				int idx = 0;
				while(idx<titles.length){
					esc.printCenteredLine(titles[idx]);
					idx++;
				}
				esc.setAlignment(Alignment.LEFT);
				String nipstr = "NIP:"+nip;
				// The number is zero-padded to six digits, e.g. 190 prints as W000190.
				String bstr = "W"+String.format("%06d", base);
				esc.printText(esc.alignLeftRight(nipstr, bstr)+"\n");

				String bili = EscCommand.separatorLine();
				esc.printText(bili+"\n");

				esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);

				// At double width, a 42-column line holds 21 characters, hence the 21.
				esc.printCentered("PARRAGON FISKALNY",21);
				esc.setAlignment(Alignment.LEFT);
				esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
				esc.setLineSpacing((byte)0);
				esc.printText(EscCommand.separatorLine()+"\n");
				activity.printDataRepeated(esc.getBuffer(), 1);

				// Clearing after each send keeps earlier sections from being printed again.
				esc.clearBuffer();
				esc.setLineSpacing((byte)5);
				esc.setFont(FontType.FONTB);
				esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
				double sum_vatA = 0;
				double sum_vatB = 0;
				double sum_vatC = 0;

				List<PreSaleItem> lst=DBHelper.getInstance().getPreSaleList();
				FiscalItemNames fiscalItemNames = new FiscalItemNames();
				PrintSettings printSettings = new PrintSettings();
				printSettings.printTitle1 = printTitleName;
				printSettings.printTitle2 = printProductInfo;
				double sum_price = 0;
				double sub = 0;
				double p_vatA = 0;
				double p_vatB = 0;
				double p_vatC = 0;
				double p_vatA_sum = 0;
				double p_vatB_sum = 0;
				double p_vatC_sum = 0;

				for( int i =0; i<lst.size(); i++){
					PreSaleItem item = lst.get(i);

					String barcode = fiscalItemNames.getPreSaleItemPrintName(item, printSettings);
					double qty = item.number;
					double up = item.price;
					// A fractional quantity, e.g. 0.5, is printed as 1 at the item's total instead
					// of quantity times unit price.
					if(MoneyFormat.hasDecimals(MoneyFormat.formatDouble(qty))) {
						qty = 1;
						up = item.total;
					}

					up = MoneyFormat.formatDigit(up, 2);
					if(activity.exchangeRateEnabled){
						// With exchange rates on, the unit price becomes
						// up*secondExchangeRate/exchangeRate, rounded to exchangeDecimals, e.g.
						// 10.00*4/1 gives 40.00 with 2 decimals.
						up = MoneyFormat.formatDigit(up*activity.secondExchangeRate/activity.exchangeRate, activity.exchangeDecimals);
					}

					// Each line is rounded before summing, so the total is the sum of the printed
					// line amounts.
					sub =MoneyFormat.formatDigit( up*qty,2);
					sum_price+=sub;
					//取得税号
					String vatno = "A";
					Log.d("QSFGY","vatRate="+item.vatRate);
					//计算ptu
					if(item.vatRate == 8) {
						vatno = "B";
						p_vatB_sum += sub;
						p_vatB = sub/1.08*0.08;
						p_vatB = MoneyFormat.formatDigit(p_vatB,2);
						sum_vatB+= p_vatB;

					}else if(item.vatRate==5){
						vatno = "C";
						p_vatC = sub/1.05*0.05;
						p_vatC = MoneyFormat.formatDigit(p_vatC,2);
						sum_vatC+= p_vatC;
						p_vatC_sum += sub;
					} else {
						vatno = "A";
						// This is the tax contained in a gross amount. For example, sub 12.30
						// gives 12.30/1.23*0.23 = 2.30, rounded per line before it is added to the
						// group sum.
						p_vatA = sub/1.23*0.23;
						p_vatA = MoneyFormat.formatDigit(p_vatA,2);
						sum_vatA+= p_vatA;
						p_vatA_sum += sub;
					}
					String qup = MoneyFormat.formatDouble(qty) + "*" + MoneyFormat.subToStr(up, 2);
					String subp = "  "+ MoneyFormat.subToStr(sub, 2) + vatno;
					// This is the space left for the item name. If qup is 2*5.00 (6 chars) and
					// subp is 10.00A with two leading spaces (8 chars), 28 remain, and the name is
					// cut to 27 so the separating space fits.
					int remain = 42 - qup.length() - subp.length();
					//菜单信息
					String prodinfo;
					// When the numbers alone fill the line, the name is dropped.
					if(remain<=0){
						prodinfo = "";
					}else{
						if(barcode.length()>remain-1){
							prodinfo = barcode.substring(0,remain-1);
						}else{
							prodinfo = barcode;
						}
					}

					esc.printText(esc.alignLeftRight(prodinfo + " " + qup, subp)+"\n");
				}
				activity.printDataRepeated(esc.getBuffer(), 1);
				double total_ptu = sum_vatA + sum_vatB + sum_vatC;

				esc.clearBuffer();
				esc.setLineSpacing((byte)0);
				esc.setFont(FontType.FONTB);
				esc.printText(EscCommand.separatorLine() + "\n");
				// Group lines and tax lines appear only for groups with a positive amount.
				if(p_vatA_sum>0) {
					esc.printText(esc.alignLeftRight("Sprzedaż opodat kowana A:", (MoneyFormat.subToStr(p_vatA_sum, 2))) + "\n");
				}
				if(p_vatB_sum>0) {
					esc.printText(esc.alignLeftRight("Sprzedaż opodat kowana B:", (MoneyFormat.subToStr(p_vatB_sum, 2))) + "\n");
				}
				if(p_vatC_sum>0) {
					esc.printText(esc.alignLeftRight("Sprzedaż opodat kowana C:", (MoneyFormat.subToStr(p_vatC_sum, 2))) + "\n");
				}
				if(sum_vatA>0) {
					esc.printText(esc.alignLeftRight("Kwota PTU A 23%", MoneyFormat.subToStr(sum_vatA, 2) + " ") + "\n");
				}
				if(sum_vatB>0) {
					esc.printText(esc.alignLeftRight("Kwota PTU B 8%", MoneyFormat.subToStr(sum_vatB, 2) + " ") + "\n");
				}
				if(sum_vatC>0) {
					esc.printText(esc.alignLeftRight("Kwota PTU C 5%", MoneyFormat.subToStr(sum_vatC, 2) + " ") + "\n");
				}
				if(total_ptu>0) {
					esc.printText(esc.alignLeftRight("SUMA PTU", MoneyFormat.subToStr(total_ptu, 2) + " ") + "\n");
				}
				esc.printText(EscCommand.separatorLine() + "\n");

				esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_2);
				// The total, amount-due and cash lines all print the same item sum.
				esc.printText(esc.alignLeftRightWidth("SUMA:", "PLN " + MoneyFormat.subToStr(sum_price, 2), 21) + "\n");
				esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);
				esc.printText(EscCommand.separatorLine() + "\n");
				esc.setCharStyle(EscWidthScale.MUL_2, EscHeightScale.MUL_1);
				esc.printText(esc.alignLeftRightWidth("DO ZAPŁATY:", MoneyFormat.subToStr(sum_price, 2), 21) + "\n");
				esc.setCharStyle(EscWidthScale.MUL_1, EscHeightScale.MUL_1);

				esc.printCenteredLine(tail);

				esc.setLineSpacing((byte)0);
				esc.printText(esc.alignLeftRight("Gotówka:", MoneyFormat.subToStr(sum_price, 2)) + "\n");

				esc.printText(EscCommand.separatorLine() + "\n");
				String anystr = "F"+f_no+" #0 "+operator;
				String datestr = DateUtil.getCurDateStr("dd-MM-yyyy HH:mm");
				esc.printText(esc.alignLeftRight(anystr, datestr)+"\n");
				esc.printText(EscCommand.separatorLine() + "\n");
				esc.printText(" \n\n\n");
				esc.printText(" \n\n\n");
				// Placed after the footer text, the reset and paper feed end the last chunk.
				esc.init();
				esc.feedPaper();
				activity.printDataRepeated(esc.getBuffer(), 1);
				// The counters advance only when printing reaches this point; an exception earlier
				// leaves them unchanged.
				activity.appPrefs.put("PL_W_NO_v2", base+1).put("PL_F_NO_v2", f_no+1).commit();
				return null;
			}
		};
