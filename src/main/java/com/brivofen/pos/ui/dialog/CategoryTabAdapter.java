package com.brivofen.pos.ui.dialog;

import com.brivofen.pos.R;

/**
 * Gives the vertical tab layout one tab for each category title in the fragment, with colored
 * title text and no background, badge or icon.
 */
final class CategoryTabAdapter implements q.rorbin.verticaltablayout.a.a_2 {
   final CategoryDialogFragment fragment;
 
   CategoryTabAdapter(CategoryDialogFragment categoryDialogFragment)
   {
     this.fragment = categoryDialogFragment;
   }
 
   @Override
   public final int getBackground(int position)
   {
     // The same value, -1, is returned for every position.
     return -1;
   }
 
   @Override
   public final q.rorbin.verticaltablayout.b.b_2 getBadge(int position)
   {
     return null;
   }
 
   @Override
   public final int getCount() {
     return this.fragment.titles.size();
   }
 
   @Override
   public final q.rorbin.verticaltablayout.b.d_2 getIcon(int position)
   {
     return null;
   }
 
   @Override
   public final q.rorbin.verticaltablayout.b.f_2 getTitle(int position)
   {
     // The builder chain sets the title text, then two colors read from resources, kBlueColor
     // first and bright_textColor2 second, and then builds the title.
     return new q.rorbin.verticaltablayout.b.g_2().a(this.fragment.titles.get(position)).a(this.fragment.getResources().getColor(R.color.kBlueColor), this.fragment.getResources().getColor(R.color.bright_textColor2)).a();
   }
}
