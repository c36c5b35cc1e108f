/*
 * Copies the views of a LoginActivity0 layout into the activity's fields and routes clicks on six
 * views to the activity's handler methods. unbind later undoes all of this. The constructor looks
 * up each view by id under the source view and stores a typed reference on the target. It also
 * keeps a private reference to every clickable view so that unbind can detach that view's
 * listener. unbind may run only once after construction, because a second call finds target
 * already null and throws.
 */
package com.brivofen.pos.ui.activity.login;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.brivofen.pos.R;
import com.brivofen.widget.EditTextComponent;

/**
 * Because T is bounded by LoginActivity0, the same binding can also fill the non-private fields of
 * a subclass instance.
 */
public class LoginActivity0_ViewBinding<T extends LoginActivity0> implements Unbinder {
  protected T target;

  /**
   * This field and the five View fields below exist only so unbind can remove each view's click
   * listener.
   */
  private View tvSwitchView;

  private View btnLoginView;

  private View btnReinstallView;

  private View tvSpeedView;

  private View tvVersionView;

  private View llLanguageView;

  public LoginActivity0_ViewBinding(final T target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException, naming the field, if the id is missing or the view
    // has the wrong type. A layout that lacks one of these views therefore fails at bind time
    // rather than on first use.
    target.etServer = Utils.findRequiredViewAsType(source, R.id.et_server, "field 'etServer'", EditTextComponent.class);
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", EditTextComponent.class);
    target.etPwd = Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etPwd'", EditTextComponent.class);
    target.cbRmbPwd = Utils.findRequiredViewAsType(source, R.id.cb_rmb_pwd, "field 'cbRmbPwd'", CheckBox.class);
    View view;
    // A clickable view is fetched untyped first, so the one View can be both cast into the target
    // field and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_switch, "field 'tvSwitch' and method 'change'");
    target.tvSwitch = Utils.castView(view, R.id.tv_switch, "field 'tvSwitch'", TextView.class);
    tvSwitchView = view;
    // Butter Knife's debouncing listener drops any click that arrives before the re-enable step
    // posted by the last accepted click has run. A quick double tap therefore reaches change only
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.change(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_login, "field 'btnLogin' and method 'login'");
    target.btnLogin = Utils.castView(view, R.id.btn_login, "field 'btnLogin'", Button.class);
    btnLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.login(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_reinstall, "field 'btnReinstall' and method 'reinstall'");
    // Button extends TextView, so a Button in the layout also passes this TextView check.
    target.btnReinstall = Utils.castView(view, R.id.btn_reinstall, "field 'btnReinstall'", TextView.class);
    btnReinstallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.reinstall(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_speed, "field 'tvSpeed' and method 'checkVersion1'");
    target.tvSpeed = Utils.castView(view, R.id.tv_speed, "field 'tvSpeed'", TextView.class);
    tvSpeedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion1(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_version, "field 'tvVersion' and method 'checkVersion'");
    target.tvVersion = Utils.castView(view, R.id.tv_version, "field 'tvVersion'", TextView.class);
    tvVersionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.checkVersion(p0);
      }
    });
    target.ivLangIcon = Utils.findRequiredViewAsType(source, R.id.iv_lang_icon, "field 'ivLangIcon'", ImageView.class);
    target.tvLangText = Utils.findRequiredViewAsType(source, R.id.tv_lang_text, "field 'tvLangText'", TextView.class);
    target.tvLoginMode = Utils.findRequiredViewAsType(source, R.id.tv_login_mode, "field 'tvLoginMode'", TextView.class);
    target.ivQRCode = Utils.findRequiredViewAsType(source, R.id.iv_QRCode, "field 'ivQRCode'", ImageView.class);
    target.tvScanQRCode = Utils.findRequiredViewAsType(source, R.id.tv_scan_qrcode, "field 'tvScanQRCode'", TextView.class);
    target.tvScanQRCodeTip = Utils.findRequiredViewAsType(source, R.id.tv_scan_qrcode_tip, "field 'tvScanQRCodeTip'", TextView.class);
    target.etCode = Utils.findRequiredViewAsType(source, R.id.etCode, "field 'etCode'", EditTextComponent.class);
    target.tvScreenInfo = Utils.findRequiredViewAsType(source, R.id.tv_screen_info, "field 'tvScreenInfo'", TextView.class);
    // The language row is bound only for its click. The activity gets no field for it, so unbind
    // removes just its listener.
    view = Utils.findRequiredView(source, R.id.ll_language, "method 'selectLanguage'");
    llLanguageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectLanguage(p0);
      }
    });
  }

  @Override
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Nulling the fields drops the activity's references to its view tree.
    target.etServer = null;
    target.etAccount = null;
    target.etPwd = null;
    target.cbRmbPwd = null;
    target.tvSwitch = null;
    target.btnLogin = null;
    target.btnReinstall = null;
    target.tvSpeed = null;
    target.tvVersion = null;
    target.ivLangIcon = null;
    target.tvLangText = null;
    target.tvLoginMode = null;
    target.ivQRCode = null;
    target.tvScanQRCode = null;
    target.tvScanQRCodeTip = null;
    target.etCode = null;
    target.tvScreenInfo = null;

    // Each anonymous listener captures target, so a listener left on a view would keep the
    // activity reachable from that view.
    tvSwitchView.setOnClickListener(null);
    tvSwitchView = null;
    btnLoginView.setOnClickListener(null);
    btnLoginView = null;
    btnReinstallView.setOnClickListener(null);
    btnReinstallView = null;
    tvSpeedView.setOnClickListener(null);
    tvSpeedView = null;
    tvVersionView.setOnClickListener(null);
    tvVersionView = null;
    llLanguageView.setOnClickListener(null);
    llLanguageView = null;

    // target is nulled last, and this null is the value the guard at the top of unbind checks.
    this.target = null;
  }
}
