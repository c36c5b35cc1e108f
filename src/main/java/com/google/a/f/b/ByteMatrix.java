package com.google.a.f.b;

import java.util.Arrays;

/**
 * 表示1和0的二维矩阵
 */
public final class ByteMatrix {

  /**
   * Indexed [y][x]: the outer array holds one row per unit of height, each row holding width
   * cells.
   */
  private final byte[][] bytes;
  private final int width;
  private final int height;

  /**
   * @param width 宽
   * @param height 长
   */
  public ByteMatrix(int width, int height) {
    bytes = new byte[height][width];
    this.width = width;
    this.height = height;
  }

  /**
   * 获取指定坐标的值
   */
  public final byte get(int x, int y) {
    return this.bytes[y][x];
  }


  public final int getHeight() {
    return this.height;
  }

  /**
   * 设置指定坐标的值
   * @param x 表示第x列
   * @param y 表示第y行
   */
  public final void set(int x, int y, int value) {
    // Only the low 8 bits of value are kept by the byte cast.
    this.bytes[y][x] = (byte) value;
  }

  /**
   * 设置指定坐标的值
   * @param x 表示第x列
   * @param y 表示第y行
   */
  public final void set(int x, int y, boolean value) {
    this.bytes[y][x] = (byte) (value ? 1 : 0);
  }

  public final int getWidth() {
    return this.width;
  }

  /**
   * 获取二维矩阵数组，x对应二维数组的column y对应二维数组的row
   */
  public final byte[][] getArray() {
    // Returns the live array, so writes through it change this matrix.
    return bytes;
  }


  /**
   * 二维矩阵数组填充-1
   */
  public final void clear() {
    byte[][] bytesMap = this.bytes;
    for (byte[] bytes : bytesMap) {
      Arrays.fill(bytes, (byte) -1);
    }
  }

  /**
   * 返回给定值得字符串形式
   */
  @Override
  public final String toString() {
    // Two characters per cell; a 3 by 2 matrix reserves 14.
    StringBuilder stringBuilder = new StringBuilder(2 * width * height + 2);
    for (int i1 = 0; i1 < height; i1++) {
      byte[] bytesMapI = this.bytes[i1];
      for (int j1 = 0; j1 < width; j1++) {
          String value = "  ";
        switch (bytesMapI[j1]) {
          case 0:
              value = " 0";
            break;
          case 1:
              value = " 1";
            break;
          // Cells other than 0 or 1, such as the -1 written by clear(), print as two spaces.
          default:
            break;
        }
        stringBuilder.append(value);
      }
      stringBuilder.append('\n');
    }
    return stringBuilder.toString();
  }
}
