/*
 * Callback receiving the HandyMemoBean of the quick-pay row that was tapped.
 */
package com.brivofen.pos.ui.adapter;

import com.brivofen.api.bean.HandyMemoBean;

public interface OnMemoSelectedListener
{
    void onMemoSelected(HandyMemoBean memo);
}
