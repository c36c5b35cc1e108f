/*
 * Binds the activity's annotated view fields to views found by id in a source view, and clears
 * them again on unbind.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.brivofen.pos.R;

public class BannerSettingActivity_ViewBinding<T extends BannerSettingActivity> implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets it to null, which marks the binding as used
   * up.
   */
  protected T target;

  /**
   * Each field is looked up by its id and cast to its declared type; findRequiredViewAsType throws
   * if a view is missing, so the layout must contain all nine ids.
   */
  public BannerSettingActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.mToolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'mToolbar'", Toolbar.class);
    target.spDuration = Utils.findRequiredViewAsType(source, R.id.sp_duration, "field 'spDuration'", Spinner.class);
    target.ivBannerImg1 = Utils.findRequiredViewAsType(source, R.id.iv_banner_img1, "field 'ivBannerImg1'", ImageView.class);
    target.ivBannerImg2 = Utils.findRequiredViewAsType(source, R.id.iv_banner_img2, "field 'ivBannerImg2'", ImageView.class);
    target.ivBannerImg3 = Utils.findRequiredViewAsType(source, R.id.iv_banner_img3, "field 'ivBannerImg3'", ImageView.class);
    target.ivBannerImg4 = Utils.findRequiredViewAsType(source, R.id.iv_banner_img4, "field 'ivBannerImg4'", ImageView.class);
    target.ivBannerImg5 = Utils.findRequiredViewAsType(source, R.id.iv_banner_img5, "field 'ivBannerImg5'", ImageView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    T target = this.target;
    // A second unbind call fails here instead of silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's view references, so the activity must not use these
    // fields afterwards.
    target.mToolbar = null;
    target.spDuration = null;
    target.ivBannerImg1 = null;
    target.ivBannerImg2 = null;
    target.ivBannerImg3 = null;
    target.ivBannerImg4 = null;
    target.ivBannerImg5 = null;
    target.image = null;
    target.recyclerView = null;

    this.target = null;
  }
}
