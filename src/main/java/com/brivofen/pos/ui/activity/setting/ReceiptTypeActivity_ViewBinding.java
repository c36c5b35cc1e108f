/*
 * Binds ReceiptTypeActivity's toolbar, pager and vertical tab layout from the source view, and
 * sends the cancel and confirm buttons to its cancel and select methods. Both buttons use
 * DebouncingOnClickListener, so quick repeated taps do not trigger the handler twice. The button
 * views are kept so that unbind can remove their listeners and clear every field, after which a
 * second unbind throws.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class ReceiptTypeActivity_ViewBinding<T extends ReceiptTypeActivity> implements Unbinder {
  protected T target;

  /**
   * Held only so that unbind can remove this button's click listener later.
   */
  private View view2131296430;

  private View view2131296441;

  public ReceiptTypeActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'viewPager'", ViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tb_indicator, "field 'tabLayout'", VerticalTabLayout.class);
    // findRequiredView fails if the button is missing, so a layout without btn_cancel or
    // btn_confirm cannot bind.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancel'");
    view2131296430 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancel(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "method 'select'");
    view2131296441 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.select(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.viewPager = null;
    target.tabLayout = null;
    // Removing the listeners before dropping the views lets the views stop holding a reference to
    // the target through their click handlers.
    view2131296430.setOnClickListener(null);
    view2131296430 = null;
    view2131296441.setOnClickListener(null);
    view2131296441 = null;

    this.target = null;
  }
}
