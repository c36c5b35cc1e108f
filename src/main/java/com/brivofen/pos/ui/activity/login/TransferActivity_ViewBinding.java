/*
 * Fills TransferActivity's two button fields from the layout and nulls them again on unbind. No
 * click handlers are wired here, because the activity registers its own listeners in initView.
 */
package com.brivofen.pos.ui.activity.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class TransferActivity_ViewBinding<T extends TransferActivity> implements Unbinder {
  protected T target;

  public TransferActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Throws IllegalStateException if either id is missing from the layout or is not a TextView.
    target.mBtnPos = Utils.findRequiredViewAsType(source, R.id.btnPos, "field 'mBtnPos'", TextView.class);
    target.mBtnAdmin = Utils.findRequiredViewAsType(source, R.id.btnAdmin, "field 'mBtnAdmin'", TextView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // Calling unbind twice throws, since target is null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.mBtnPos = null;
    target.mBtnAdmin = null;

    this.target = null;
  }
}
