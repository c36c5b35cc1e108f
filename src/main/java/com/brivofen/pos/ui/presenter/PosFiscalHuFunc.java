/*
 * Prints one order as a fiscal receipt on the serial fiscal printer. It loads the order's ticket
 * items, maps them and the order's payments to an XML receipt, encodes that XML in the printer's
 * charset and sends the converted bytes. A negative order total makes the receipt a return. Any
 * send failure is rethrown as a RuntimeException so the stream's error path receives it. On
 * success the function returns null, and its string input is never read.
 */
package com.brivofen.pos.ui.presenter;

import com.brivofen.pos.dao.OrderDBHelper;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.dao.order.OrderItem;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.serialport.ByteUtil;
import com.priratix.fiscal.SerialFiscalPrinter;
import com.priratix.fiscal.receipt.ReceiptBuilder;
import com.priratix.meal.fiscal.FiscalMapper;
import com.torravo.util.ByteConverter;

import rx.functions.Func1;

import java.io.UnsupportedEncodingException;
import java.util.List;

class PosFiscalHuFunc
  implements Func1<String, Object>
{

  final Order order;

  final PosPresenter presenter;

  PosFiscalHuFunc(PosPresenter posPresenter, Order order)
  {
    this.presenter = posPresenter;
    this.order = order;
  }

  @Override
  public Object call(String input)
  {
	  // For example, a total of -12.50 gives a return receipt, while 0 gives a normal one.
	  boolean isReturn = order.total < 0;
	  int showTitleMode = KFTApplication.getInstance().getShowTitleMode();
	    List<OrderItem> mOrderItems = OrderDBHelper.getInstance().getOrderItemForTicket(order.orderNo);
	    String xml = new ReceiptBuilder().buildReceipt(FiscalMapper.toFiscalItems(showTitleMode, mOrderItems),
	            FiscalMapper.toPayments(order), isReturn);
      System.out.println("==send xml");
      System.out.println(xml);

	    // If the charset is unsupported, nothing is sent and the error is passed on.
	    byte[] bytes = new byte[0];
		try {
			bytes = xml.getBytes(SerialFiscalPrinter.getInstance().getCharset());
		} catch (UnsupportedEncodingException e) {
	        e.printStackTrace();
	        throw new RuntimeException(e);
		}
	    try {
		    // An empty XML string encodes to no bytes, so nothing is sent or logged.
		    if(bytes.length > 0) {
		    	SerialFiscalPrinter.getInstance().send(ByteConverter.convert(bytes));//打印
	            // The hex dump shows the encoded bytes, not the ByteConverter output that was
	            // passed to send.
	            String hex = ByteUtil.ByteArrToHex(bytes);
	            System.out.println("==hex1:------------------------------------------------------------------------------");
	            System.out.println(hex);
		    }
	    } catch (Exception e) {
	        throw new RuntimeException(e);
	    }

    return null;
  }
}
