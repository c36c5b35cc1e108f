/*
 * Page-change listener for the category dialog's pager; all three callbacks are empty, so page
 * moves change nothing in the fragment.
 */
package com.brivofen.pos.ui.dialog;

import android.support.v4.view.ViewPager;

final class CategoryPageChangeListener implements ViewPager.OnPageChangeListener {
   final CategoryDialogFragment fragment;
 
   CategoryPageChangeListener(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final void onPageScrollStateChanged(int state)
   {
   }
 
   @Override
   public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
   {
   }
 
   @Override
   public final void onPageSelected(int position)
   {
    
   }
}
