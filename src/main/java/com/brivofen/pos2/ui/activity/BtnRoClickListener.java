package com.brivofen.pos2.ui.activity;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

/**
 * Forwards a bound view click to the activity. The base class drops quick repeat clicks.
 */
final class BtnRoClickListener extends DebouncingOnClickListener {
   final SerialPortActivity_ViewBinding binding;
   final SerialPortActivity activity;

   BtnRoClickListener(SerialPortActivity_ViewBinding binding, SerialPortActivity activity) {
      this.binding = binding;
      this.activity = activity;
   }

   @Override
   public void doClick(View view) {
      activity.onClick(view);
   }
}
