/*
 * Turns a list of receipt rows into Epson ePOS printer calls. The four-argument command first
 * prints an optional title, then walks receiptInfos in order. For each row, the number of items
 * picks the layout: three or two items are justified left and right across canvasWidth, one item
 * is a barcode, a QR image or aligned sized text, and any other count is a dash line. Text rows
 * reset the size to 1x1 afterwards. An exception in any row stops the loop, is logged with that
 * row's index, and makes the method return false.
 */
package com.epson.epos2_printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import com.torravo.command.EscCommand;
import com.torravo.command.HriPosition;
import com.torravo.util.ByteConverter;
import com.epson.epos2.printer.Printer;
import com.brivofen.printer.esc.PaperSize;
import com.brivofen.label.ReceiptBuilder;
import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.bean.ReceiptInfo;
import com.brivofen.pos.bean.ReceiptItem;
import com.brivofen.pos.dao.order.Order;
import com.brivofen.pos.receipt.PrintOptions;
import com.brivofen.pos.receipt.TextPadUtil;
import com.brivofen.pos.global.KFTApplication;

import java.util.List;

public class EpsonReceiptCommand {
	
	/**
	 * Returns true only when every row was added without an exception; i is declared outside both
	 * try blocks so the catch can log the failing row.
	 */
	public boolean command(Printer printer, Order order, List<ReceiptInfo> receiptInfos, PrintOptions printOptions) {
        // When this preference is true, barcode text goes to printBarcode unchanged instead of
        // through EscCommand.formatText.
        boolean compatEscBarcode = KFTApplication.getInstance().appPrefs().getBoolean("CompatEscBarcode_v2", false);
		// The paper size is fixed to 80mm here, so canvasWidth starts at 46 characters unless
		// printOptions.charsPerLine is positive.
		PaperSize paperSize = PaperSize.ESC_80MM;
		boolean bReturn = true;
		EscCommand escCommand;
		int i=0;
		// a failure while printing the header aborts silently
		try {
			// One EscCommand serves every barcode row; its buffer is cleared before each barcode
			// is built.
			escCommand = new EscCommand();
            // the customer title wins; the merchant title prints only when it is empty.
            if(printOptions != null){
                if(!StringUtils.isEmpty(printOptions.customerTitle)){
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addText(printOptions.customerTitle+"\n");
                    printer.addFeedLine(1);
                }else if(!StringUtils.isEmpty(printOptions.merchantTitle)){
                    printer.addTextAlign(Printer.ALIGN_LEFT);
                    printer.addText(printOptions.merchantTitle+"\n");
                    printer.addFeedLine(1);
                }
            }

			TextPadUtil textPad = new TextPadUtil();
		} catch (Exception e) {
			return false;
		}

		try { 	
			for(;i < receiptInfos.size();i++){

				ReceiptInfo info = receiptInfos.get(i);

				// These two row kinds skip the item layouts before info.items is read; cutPager
				// adds two blank lines and four feed lines.
				if(info.newLine){
					printer.addText(" \n");
					continue;
				}
				else if(info.cutPager){
					printer.addText(" \n");
					printer.addText(" \n");
					printer.addFeedLine(4);
					continue;
				}

				List<ReceiptItem> items = info.items;

				int canvasWidth;
                if(paperSize == PaperSize.ESC_58MM){
                    canvasWidth = 32;
                }else{
                    canvasWidth = 46;
                }

				if(printOptions != null && printOptions.charsPerLine > 0){
					canvasWidth = printOptions.charsPerLine;
				}
				
				
				// The first two texts are joined with two spaces on the left and the third goes on
				// the right; for example "Cola", "x2", "3.00" at width 46 become left "Cola  x2"
				// and right "3.00\n" for justifyLeftRight.
				if (items.size() == 3){//常规分左右布局的
					// boldW gives double width and bold alone gives normal size; since every text
					// row ends at 1x1, a plain row also prints at 1x1.
					if(items.get(0).param.boldW){
						printer.addTextSize(2, 1);
					}else{
						if(items.get(0).param.bold){
							printer.addTextSize(1, 1);
						}
					}
					
					String maybe_long_text = items.get(0).text;
					
					String header = items.get(1).text;
					String value = items.get(2).text;
					
							
					printer.addText(TextPadUtil.justifyLeftRight(maybe_long_text+"  "+header, value+"\n", canvasWidth));
					
					printer.addTextSize(1, 1);
					
					continue;
				}
				else if (items.size() == 2){	
					// In two-item rows, bold means double height (1,2) rather than double width.
					if(items.get(0).param.bold){
						printer.addTextSize(1, 2);
					}else{
						printer.addTextSize(1, 1);
					}
					
					String header = items.get(0).text;
					String value = items.get(1).text;
							
					printer.addText(TextPadUtil.justifyLeftRight(header, value+"\n", canvasWidth));
					
					printer.addTextSize(1, 1);
					
					continue;
				}
				else if (items.size() == 1) {
					ReceiptItem thezine = items.get(0);

						String code = thezine.text;
						// Single items starting with BAR_ or QR_ are codes; they continue before
						// the alignment and size steps below.
						if (!StringUtils.isEmpty(code) && (code.startsWith("BAR_") || code.startsWith("QR_"))) {
							if(code.startsWith("BAR_")){
								// Keeps the part after the last '/' and strips "br_" and ".png",
								// so "BAR_/data/br_12345.png" becomes "12345".
								code = code.substring(code.lastIndexOf("/")+1).replace("br_", "").replace(".png","");

								escCommand.clearBuffer();
								escCommand.setHriPosition(HriPosition.BELOW);
								escCommand.setBarcodeHeight((byte)60);
								escCommand.setBarcodeModuleWidth((byte)0x02);
								if(!compatEscBarcode){
									code = EscCommand.formatText(code);
								}
								escCommand.printBarcode(code);
								printer.addTextAlign(Printer.ALIGN_CENTER);
								// The raw ESC bytes sit between centre and left alignment, so the
								// barcode is centred and the rows after it start left-aligned.
								printer.addCommand(ByteConverter.toByteArray(escCommand.getBuffer()));
								printer.addTextAlign(Printer.ALIGN_LEFT);
							}else if(code.startsWith("QR_")){
								// The text after "QR_" is a file path; if it does not decode to a
								// bitmap, the row prints nothing.
								Bitmap bitmap = BitmapFactory.decodeFile(code.substring(3));
								if(bitmap != null){
									// The QR bitmap is redrawn inside a 550x400 builder with empty
									// size-10 text above and below, which adds margin around it.
									ReceiptBuilder receiptBuilder = new ReceiptBuilder(550, 400);
									receiptBuilder.addTextOfSize("", 10);
									receiptBuilder.drawBitmap(bitmap);
									receiptBuilder.addTextOfSize("", 10);
									bitmap = receiptBuilder.getBitmap();
									if(bitmap != null){
										printer.addTextAlign(Printer.ALIGN_CENTER);
										printer.addImage(bitmap, 0, 0,
												bitmap.getWidth(),
												bitmap.getHeight(),
												1,
												0,
												0,
												-2.0, 2);
										printer.addTextAlign(Printer.ALIGN_LEFT);
									}
								}
							}
							
							continue;
						} 
					
					// 5 and 17 equal Android's Gravity.RIGHT and Gravity.CENTER; any other value
					// falls back to left.
					if(items.get(0).param.gravity == 5){
						printer.addTextAlign(Printer.ALIGN_RIGHT);
					}else if(items.get(0).param.gravity == 17){
						printer.addTextAlign(Printer.ALIGN_CENTER);
					}else{
						printer.addTextAlign(Printer.ALIGN_LEFT);
					}

					// 12 bold gives double width; 13 gives double width for boldW and normal for
					// bold; 14 gives double height, plus double width when bold; 20 gives 2x2; any
					// other size keeps the current size.
					if(items.get(0).param.size == 12){
						if(items.get(0).param.bold){
							printer.addTextSize(2, 1);
						}
					}else if(items.get(0).param.size == 13){
						if(items.get(0).param.boldW){
							printer.addTextSize(2, 1);
						}
						else if(items.get(0).param.bold){
							printer.addTextSize(1, 1);
						}
					}else if(items.get(0).param.size == 14){
						if(items.get(0).param.bold){
							printer.addTextSize(2, 2);
						}else{
							printer.addTextSize(1, 2);
						}
					}else if(items.get(0).param.size == 20){
						printer.addTextSize(2, 2);
					}

					printer.addText(items.get(0).text+"\n");
					// Only the size is reset here; the alignment chosen above stays active for the
					// rows that follow.
					printer.addTextSize(1, 1);

					continue;
				}

				// any other item count prints a dashed separator line
				printer.addText(getDashLine(canvasWidth)+"\n");
			}
		} catch (Exception e) {
            Log.e("PRINT","PRINTER ERROR:"+e.getMessage()+" i="+i);
			bReturn = false;
		}
		return bReturn;
	}
	
	public boolean command(Printer printer, List<ReceiptInfo>receiptInfos, PrintOptions printOptions)throws Exception{
		return command(printer, null, receiptInfos, printOptions);
	}

	/**
	 * Builds a line of canvasWidth dashes; zero or a negative width gives an empty string.
	 */
	public String getDashLine(int canvasWidth){
		StringBuffer line = new StringBuffer();
		for(int i=0;i<canvasWidth;i++){
			line.append('-');
		}
		return line.toString();
	}
}
