/*
 * Data for one payment row shown by PayItemAdapter: label and value text, their color resource
 * ids, and text sizes whose unit the adapter chooses.
 */
package com.brivofen.pos2.ui.activity;

import com.brivofen.pos.R;

final class PaymentItem {

  public String label;

  public String value;

  public int labelColor;

  public int valueColor;

  public int labelTextSize;

  public int valueTextSize;

  final FrontScreenPresentation activity;

  public PaymentItem(FrontScreenPresentation presentation, String label, String value, int labelTextSize,
      int valueTextSize, int valueColor) {
    this.activity = presentation;
    // The label color is fixed to a grey resource; only the value color comes from the caller.
    this.labelColor = R.color.dark_textGreyColor1;
    this.label = label;
    this.value = value;
    this.valueColor = valueColor;
    this.labelTextSize = labelTextSize;
    this.valueTextSize = valueTextSize;
  }
}
