/*
 * Prints an order's fiscal receipt on the serial printer through the Novitus receipt builder and
 * reports the outcome inside a TaxData instead of throwing. It reads the order items and fills the
 * FiscalReceipt option with the printer charset, two decimal places, the login account as payment
 * note, and the VAT and discount flags. It then builds the receipt as hex, turns that into bytes
 * and sends them. The option object is changed in place, so the caller's instance keeps these
 * values afterwards.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.core.api.ErrData;
import com.brivofen.core.util.ListUtils;
import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos2.bean.TaxData;
import com.brivofen.serialport.ByteUtil;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.meal.fiscal2.FiscalReceipt;
import com.priratix.meal.fiscal2.NovitusReceiptBuilder;
import com.priratix.meal.global.ConfigManager;
import com.torravo.util.ByteConverter;

import rx.functions.Func1;

import java.util.List;

class PosFiscalPlFunc implements Func1<String, TaxData>
{

	final PosPresenter presenter;

	final FiscalReceipt option;

	PosFiscalPlFunc(PosPresenter posPresenter, FiscalReceipt option)
	{
		this.presenter = posPresenter;
		this.option = option;
	}

	@Override
	public TaxData call(String input) {

		TaxData taxData = new TaxData();
		taxData.errData = new ErrData();

		try {
			List<OrderItem> mOrderItems = OrderDBHelper.getInstance().getOrderItems(this.option.order.orderNo, 0, 9999);
			// With no items nothing is printed and the freshly made ErrData is returned unchanged.
			if (ListUtils.isEmpty(mOrderItems)) {
				return taxData;
			}
			// 是否设置的有多个税率
			boolean plMultiVat = KFTApplication.getInstance().appPrefs().getBoolean("PlMultiVat_v2", false);
			String loginAccount = KFTApplication.getInstance().getGlobalPrefs().getString("login_account", "");
			this.option.charset = SerialFiscalPrinter.getInstance().getCharset();
			this.option.decimalPlaces = 2;
			this.option.paymentNote = loginAccount;
			this.option.reducedVatRates = plMultiVat;
			this.option.showDiscounts = ConfigManager.getInstance().PLSupportDiscount(); // 显示折扣

		      String result = NovitusReceiptBuilder.buildFiscalReceipt(this.option, mOrderItems).getHex();

		    byte[] bytes = ByteUtil.hexStr2bytes(result);
		    SerialFiscalPrinter.getInstance().send(ByteConverter.convert(bytes));//打印
		}
		catch (Exception e) {
			// Any failure while loading, building or sending lands here; only its message is kept
			// for the subscriber to show.
			taxData.errData = new ErrData(e.getMessage());
		}

		return taxData;
	}
}
