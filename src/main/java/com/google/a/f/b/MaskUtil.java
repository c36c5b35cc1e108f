/*
 * Scores a ByteMatrix of 1 and 0 cells with two penalty rules. One rule covers runs of five or
 * more equal cells along every row and column; the other covers 1:1:3:1:1 dark and light patterns
 * that have four white cells on one side. Both rules read the backing array from getArray
 * directly, indexed as [row][column], so no copy is made.
 */
package com.google.a.f.b;

final class MaskUtil {

  /*
   * 计算水平与垂直方向上连续相同模块的惩罚
   * @param matrix 二维矩阵matrix
   */
  static int applyMaskPenaltyRule1(ByteMatrix matrix) {
    // The row pass and the column pass are scored separately and added, so a cell can count toward
    // a horizontal run and a vertical run at once.
    return applyMaskPenaltyRule1Internal(matrix,true) + applyMaskPenaltyRule1Internal(matrix,false);
  }

  /**
   * 统计给定方向上连续的相同二进制图像模块，连续长度不少于5时累计惩罚
   * @param horizontal true表示水平，false表示垂直方向
   */
  private static int applyMaskPenaltyRule1Internal(ByteMatrix matrix, boolean horizontal) {
    int rangeI = horizontal ? matrix.getHeight() : matrix.getWidth();
    int rangeJ = horizontal ? matrix.getWidth() : matrix.getHeight();
    byte[][] matrixBytes = matrix.getArray();
    int penaltyCount = 0;
    for (int i = 0; i < rangeI; i++) {
      // The count starts at 0, so the first cell always yields a run of length 1, even a -1 cell
      // left by clear.
      byte currValue = -1;
      int currLineCount = 0;
      for (int j = 0; j < rangeJ; j++) {
        byte value = horizontal ? matrixBytes[i][j] : matrixBytes[j][i];
        if (value == currValue) {
          currLineCount++;
        } else {
         /* 遇到惩罚线，累计惩罚分数 */
          if (currLineCount >= 5) {
            // A run of 5 scores 3, and each extra cell adds 1, so a run of 7 scores 3 + 2 = 5.
            penaltyCount += (3 + (currLineCount - 5));
          }
          currValue = value;
          currLineCount = 1;
        }
      }
      // A run that reaches the end of the line never meets a different value, so it is scored here
      // instead.
      if (currLineCount >= 5) {
        penaltyCount += (3 + (currLineCount - 5));
      }
    }
    return penaltyCount;
  }

  /**
   * 判断行中[from, to)区间是否全为白色
   */
  private static boolean isWhiteHorizontal(byte[] row, int from, int to) {
    // The window is clamped to the row, so parts past either edge are ignored; a window wholly
    // outside the row is empty and counts as white.
    from = Math.max(from,0);
    to = Math.min(to, row.length);
    for (int i = from; i < to; i++) {
      // Only 1 counts as dark, so 0 and -1 cells both count as white.
      if (row[i] == 1) {
        return false;
      }
    }
    return true;
  }

  /**
   * 判断第col列中[from, to)区间是否全为白色
   */
  private static boolean isWhiteVertical(byte[][] image, int col, int from, int to) {
    from = Math.max(from,0);
    to = Math.min(to, image.length);
    for (int i = from; i < to; i++) {
      if (image[i][col] == 1) {
        return false;
      }
    }
    return true;
  }

  /*
   *  查找暗亮模块比例为1:1:3:1:1的图形，且其前或后有4个白色模块，每处惩罚40分
   */
    static int applyMaskPenaltyRule3(ByteMatrix matrix) {
    int penaltyCount = 0;
    byte[][] matrixBytes = matrix.getArray();
    int width = matrix.getWidth();
    int height = matrix.getHeight();
    for (int i = 0; i < height; i++) {
      for (int j = 0; j < width; j++) {
        byte[] row = matrixBytes[i];
          /*比较水平方向*/
        if (j + 6 < width
            && row[j] == 1
            && row[j + 1] == 0
            && row[j + 2] == 1
            && row[j + 3] == 1
            && row[j + 4] == 1
            && row[j + 5] == 0
            && row[j + 6] == 1
            && (isWhiteHorizontal(row, j - 4, j) || isWhiteHorizontal(row, j + 7, j + 11))) {
          penaltyCount += 40;
        }

          /*比较垂直方向*/
        if (i + 6 < height
            && matrixBytes[i][j] == 1
            && matrixBytes[i + 1][j] == 0
            && matrixBytes[i + 2][j] == 1
            && matrixBytes[i + 3][j] == 1
            && matrixBytes[i + 4][j] == 1
            && matrixBytes[i + 5][j] == 0
            && matrixBytes[i + 6][j] == 1
            && (isWhiteVertical(matrixBytes, j, i - 4, i)
                || isWhiteVertical(matrixBytes, j, i + 7, i + 11))) {
          penaltyCount += 40;
        }
      }
    }
    return penaltyCount;
  }
}
