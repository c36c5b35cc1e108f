/*
 * Accumulates strings as GB2312-encoded bytes, in call order, in one Vector that getBytes hands
 * out directly, so holders of it see later appends.
 */
package com.brivofen.label;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

public final class GbkByteBuffer {
  private String charset = "GB2312";
  Vector<Byte> bytes = null;
  private int maxWidth = 380;
  public GbkByteBuffer()
  {
    this.bytes = new Vector();
  }

  public final Vector<Byte> getBytes() {
    return this.bytes;
  }

  public final void append(String data)
  {
    // Empty strings add nothing and skip the encoding step.
    if (!data.equals(""))
    {
      byte[] textBytes = null;
      try {
        textBytes = data.getBytes(this.charset);
      } catch (UnsupportedEncodingException e) {
        e.printStackTrace();
      }

      for (int i = 0; i < textBytes.length; i++)
        this.bytes.add(Byte.valueOf(textBytes[i]));
    }
  }
}
