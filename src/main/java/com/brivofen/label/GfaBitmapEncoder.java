/*
 * Turns a bitmap into text headed "^GFA,". Each pixel is thresholded to one bit, bits are packed
 * eight per byte, and each byte is written as two uppercase hex digits, one row per line.
 * encodeBitmap stores bytesPerRow and totalBytes in fields, and compressRows reads them, so
 * compressRows fits only the bitmap most recently encoded. Compression is off by default, and
 * disableCompression only keeps it off.
 */
package com.brivofen.label;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public final class GfaBitmapEncoder {
  private int totalBytes;
  private int bytesPerRow;
  private Context context;
  /**
   * Compared against R+G+B, which ranges from 0 to 765; setThreshold replaces this value.
   */
  private int threshold = 380;
  private boolean compress = false;

  // Run-length repeat characters: G..Y for 1..19, g..z for multiples of 20
  private static Map<Integer, String> repeatCodes = new HashMap();

  /**
   * The map is static and shared by all instances; each constructor refills the same keys with the
   * same letters.
   */
  public GfaBitmapEncoder(Context context) {
    repeatCodes.put(Integer.valueOf(1), "G");
    repeatCodes.put(Integer.valueOf(2), "H");
    repeatCodes.put(Integer.valueOf(3), "I");
    repeatCodes.put(Integer.valueOf(4), "J");
    repeatCodes.put(Integer.valueOf(5), "K");
    repeatCodes.put(Integer.valueOf(6), "L");
    repeatCodes.put(Integer.valueOf(7), "M");
    repeatCodes.put(Integer.valueOf(8), "N");
    repeatCodes.put(Integer.valueOf(9), "O");
    repeatCodes.put(Integer.valueOf(10), "P");
    repeatCodes.put(Integer.valueOf(11), "Q");
    repeatCodes.put(Integer.valueOf(12), "R");
    repeatCodes.put(Integer.valueOf(13), "S");
    repeatCodes.put(Integer.valueOf(14), "T");
    repeatCodes.put(Integer.valueOf(15), "U");
    repeatCodes.put(Integer.valueOf(16), "V");
    repeatCodes.put(Integer.valueOf(17), "W");
    repeatCodes.put(Integer.valueOf(18), "X");
    repeatCodes.put(Integer.valueOf(19), "Y");

    repeatCodes.put(Integer.valueOf(20), "g");
    repeatCodes.put(Integer.valueOf(40), "h");
    repeatCodes.put(Integer.valueOf(60), "i");
    repeatCodes.put(Integer.valueOf(80), "j");
    repeatCodes.put(Integer.valueOf(100), "k");
    repeatCodes.put(Integer.valueOf(120), "l");
    repeatCodes.put(Integer.valueOf(140), "m");
    repeatCodes.put(Integer.valueOf(160), "n");
    repeatCodes.put(Integer.valueOf(180), "o");

    repeatCodes.put(Integer.valueOf(200), "p");
    repeatCodes.put(Integer.valueOf(220), "q");
    repeatCodes.put(Integer.valueOf(240), "r");
    repeatCodes.put(Integer.valueOf(260), "s");
    repeatCodes.put(Integer.valueOf(280), "t");
    repeatCodes.put(Integer.valueOf(300), "u");
    repeatCodes.put(Integer.valueOf(320), "v");
    repeatCodes.put(Integer.valueOf(340), "w");
    repeatCodes.put(Integer.valueOf(360), "x");
    repeatCodes.put(Integer.valueOf(380), "y");
    repeatCodes.put(Integer.valueOf(400), "z");

    this.context = context;
  }

  // Compresses the hex rows; identical consecutive rows become ":"
  private String compressRows(String bitmapData)
  {
    // One row holds bytesPerRow*2 hex characters, so a run this long at a newline covers the whole
    // row; for example, 88 bytes per row gives 176.
    int jsBoundary = this.bytesPerRow * 2;

    StringBuffer result = new StringBuffer();
    StringBuffer para = new StringBuffer();

    // Expects non-empty text in which every row ends in a newline, as encodeBitmap builds it,
    // because the last run is flushed only at a newline.
    char previousBit = bitmapData.charAt(0);
    int repeatCounter = 1;
    String previousCompressedPara = null;

    boolean justMatched = false;

    for (int i = 1; i < bitmapData.length(); i++) {
      if (justMatched)
      {
        previousBit = bitmapData.charAt(i);
        justMatched = false;
      }
      else if (bitmapData.charAt(i) == '\n')
      {
        // A whole-row run of '0' is written as "," and a whole-row run of 'F' as " !", in place of
        // a run code.
        if ((repeatCounter >= jsBoundary) && (previousBit == '0')) {
          para.append(",");
        } else if ((repeatCounter >= jsBoundary) && (previousBit == 'F')) {
          para.append(" !");
        } else if (repeatCounter <= 20) {
          String key = repeatCodes.get(Integer.valueOf(repeatCounter));
          para.append(key + previousBit);
          repeatCodes.get(Integer.valueOf(repeatCounter));
        }
        else {
          // Runs over 20 split into a multiple-of-20 code plus a 1..19 code: 45 'F's give 40 ("h")
          // and 5 ("K"), so "hKF"; 60 gives just "i" followed by the character.
          int repeatHundreds = repeatCounter / 20 * 20;
          int repeatRemainder = repeatCounter % 20;
          para.append(repeatCodes.get(Integer.valueOf(repeatHundreds)));
          if (repeatRemainder == 0)
            para.append(previousBit);
          else {
            para.append(repeatCodes.get(Integer.valueOf(repeatRemainder)) + previousBit);
          }

        }

        // A row compressed identically to the row before it becomes ":", so three all-zero rows
        // give ",::".
        if (para.toString().equals(previousCompressedPara)) {
          result.append(":");
        } 
        else {
          result.append(para.toString());
        }

        previousCompressedPara = para.toString();
        para.setLength(0);
        repeatCounter = 1;
        justMatched = true;
      }
      else if (previousBit == bitmapData.charAt(i)) {
        repeatCounter++;
      } else {
        // A character change ends the run mid-row and encodes it as at a row end, without the
        // whole-row shortcuts.
        if (repeatCounter > 20) {
          int repeatHundreds = repeatCounter / 20 * 20;
          int repeatRemainder = repeatCounter % 20;
          para.append(repeatCodes.get(Integer.valueOf(repeatHundreds)));
          if (repeatRemainder == 0)
            para.append(previousBit);
          else
            para.append(repeatCodes.get(Integer.valueOf(repeatRemainder)) + previousBit);
        }
        else {
          para.append(repeatCodes.get(Integer.valueOf(repeatCounter)) + previousBit);
        }
        previousBit = bitmapData.charAt(i);
        repeatCounter = 1;
      }
    }
    return result.toString();
  }

  public final String encodeBitmap(Bitmap bitmap) throws IOException
  {
    StringBuffer hexString = new StringBuffer();
    int height = bitmap.getHeight();
    int width = bitmap.getWidth();

    char[] bits = { '0', '0', '0', '0', '0', '0', '0', '0' };
    // Rows are padded to whole bytes: width 700 gives 87 full bytes plus 4 leftover pixels, so 88
    // bytes per row.
    this.bytesPerRow = (width / 8);
    if (width % 8 > 0) {
      this.bytesPerRow += 1;
    }

    this.totalBytes = (this.bytesPerRow * height);
    int cni = 0;

    for (int y = 0; y < height; y++) {
      for (int x = 0; x < width; x++) {
        int pixel = bitmap.getPixel(x, y);
        // light pixels become 0, dark pixels 1
        if ((Color.red(pixel) + Color.green(pixel) + Color.blue(pixel)) > this.threshold)
          bits[cni] = '0';
        else {
          bits[cni] = '1';
        }
        cni++;
        // A byte is emitted after 8 pixels or at the row's last pixel. Unfilled positions stay
        // '0', so a 4-pixel remainder of 1111 becomes 11110000, hex F0.
        if ((cni == 8) || (x == width - 1)) {
          int myByte = Integer.parseInt(new String(bits), 2);
          // Values 0..15 get a leading zero so every byte is two hex digits; for example, 10
          // becomes "0A".
          hexString.append(myByte > 15 ? Integer.toString(myByte, 16).toUpperCase() : 
            "0" + Integer.toString(myByte, 16).toUpperCase());
          bits = new char[] { '0', '0', '0', '0', '0', '0', '0', '0' };
          cni = 0;
        }
      }
      hexString.append("\n");
    }
    String preCompress = hexString.toString();

    StringBuilder gfaImage = new StringBuilder();
    // The header holds the byte count twice, then bytes per row; a 700x2 bitmap gives
    // "^GFA,176,176,88, ".
    gfaImage.append("^GFA,");
    gfaImage.append(this.totalBytes);
    gfaImage.append(",");
    gfaImage.append(this.totalBytes);
    gfaImage.append(",");
    gfaImage.append(this.bytesPerRow);
    gfaImage.append(", ");
    if (this.compress)
      gfaImage.append(compressRows(preCompress));
    else {
      gfaImage.append(preCompress);
    }
    return gfaImage.toString();
  }

  public final void disableCompression() {
    this.compress = false;
  }

  // Maps a percentage to the summed RGB range (0..768)
  public final void setThreshold(int threshold)
  {
    // Integer math: 50 gives 38400/100 = 384, while 100 gives 768, above the 765 maximum, so every
    // pixel becomes 1.
    this.threshold = (threshold * 768 / 100);
  }
}
