/*
 * Base for the app's screens. onCreate applies the app language, sets the layout, binds views,
 * creates a presenter through TUtil.getT and calls the subclass hooks in a fixed order. Subclasses
 * supply getLayoutId and initView, and may override afterViewInit, isCheckNetwork,
 * onBeforeSetContentView and initPresenter. The toolbar helpers show a white-tinted back icon that
 * finishes the activity. onDestroy releases the presenter, the subscriptions and the bindings, and
 * unregisters the activity from the app manager that onBeforeSetContentView registered it with.
 */
package com.brivofen.core;

import android.app.Activity;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.global.CoreApp;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.NetUtil;
import com.brivofen.core.util.StatusBarCompat;
import com.brivofen.core.util.TUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;

public abstract class BaseActivity<T extends BasePresenter> extends AppCompatActivity {

    /**
     * Set in onCreate and may stay null, so initPresenter and onDestroy check it before use.
     */
    public T mPresenter;
    public RequestSubscriptions mRxManager;
    public Activity mActivity;

    private boolean mInit;

    protected TextView mTitleView;

    private Unbinder mUnBinder;

    protected abstract void initView();

    protected void afterViewInit() {
    }

    /**
     * 获取布局文件
     *
     * @return id
     */

    public abstract int getLayoutId();

    protected boolean isCheckNetwork() {
        return false;
    }

    /**
     * Applies the app locale to the configuration on first access.
     * @return resource
     */

    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        Configuration cfg = res.getConfiguration();
        // Later calls skip this block, so a locale change after the first call is not written
        // here.
        if (!mInit) {
            mInit = true;
            cfg.setLocale(CoreApp.getInstance().getLocale());
            res.updateConfiguration(cfg, res.getDisplayMetrics());
        }
        return res;
    }

    /**
     * @param drawable tint to
     * @param colorTint color
     * @return Drawable
     */

    public Drawable getTintedDrawable(Drawable drawable, int colorTint) {
        // SRC_IN paints colorTint wherever the drawable is opaque, which keeps the icon's shape
        // but replaces its colour.
        Drawable wrapped = DrawableCompat.wrap(drawable);
        DrawableCompat.setTint(wrapped, colorTint);
        DrawableCompat.setTintMode(wrapped, PorterDuff.Mode.SRC_IN);
        return wrapped;
    }

    /**
     * 初始化presenter
     */

    protected void initPresenter() {
        if (mPresenter != null) {
            // Passes the activity as both the context and the view. inject then calls the
            // presenter's onStart.
            mPresenter.inject(this, this);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before the layout is set, so the views are inflated after the language change.
        CoreApp.getInstance().changeAppLanguage();
        mRxManager = new RequestSubscriptions();
        mActivity = this;
        // By default this colours the status bar and registers the activity with the app manager.
        // An override that skips super also skips the registration that onDestroy undoes.
        onBeforeSetContentView();
        setContentView(getLayoutId());
        // Must follow setContentView, because the bound views are looked up in the content just
        // set.
        mUnBinder = ButterKnife.bind(this);
        //多个Presenter时,只取第一个 如果有特殊需求建议使用单独的initPresenter
        mPresenter = TUtil.getT(this, 0);
        // The presenter is injected before initView, so view setup can already use it.
        initPresenter();
        initView();
        afterViewInit();
        checkNetwork();
    }

    private void checkNetwork() {
        // Off by default. A subclass that returns true gets a toast if no network is available at
        // creation.
        if (isCheckNetwork()) {
            if (!NetUtil.isNetworkAvailable(this)) {
                ToastUtil.getInstance().showToast(this, getString(StringIds.NETWORK_UNAVAILABLE));
            }
        }
    }

    protected void onBeforeSetContentView() {
        StatusBarCompat.setStatusBarColor(this, Color.BLACK);
        AppUtil.getAppManager().addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        /* no activity background */
        getWindow().setBackgroundDrawable(null);
    }

    /**
     * 设置toolbar
     *
     * @param toolbar   toolbar
     * @param canBack   是否返回键
     * @param mTitleStr 标题
     */

    protected void setToolbar(Toolbar toolbar, boolean canBack, String mTitleStr) {
        // A null toolbar makes this a no-op. A null title leaves the current title and its colour
        // as they are.
        if (toolbar != null) {
            if (mTitleStr != null) {
                toolbar.setTitle(mTitleStr);
                toolbar.setTitleTextColor(Color.WHITE);
            }
            // Without canBack, the toolbar is not set as the support action bar here.
            if (canBack) {
                // The back icon is CoreMipmapIds.backIcon tinted white.
                toolbar.setNavigationIcon(getTintedDrawable(
                        getResources().getDrawable(CoreMipmapIds.backIcon), Color.WHITE));
                setSupportActionBar(toolbar);
                // Calls finish directly, so unlike terminate the default exit transition is not
                // suppressed.
                toolbar.setNavigationOnClickListener(view -> finish());
                //显示左侧返回箭头
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity with no exit animation, and the event still goes on to the
        // superclass.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            terminate(null);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * terminate this activity
     * @param v clicked view, not used
     */

    public void terminate(View v) {
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * quit
     */

    protected void onBackClick() {
        terminate(null);
    }

    protected void showTitleBack(View rootView, String title) {
        // The root view must contain a view with id R.id.toolbar; otherwise nothing is
        // set up.
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        if (toolbar != null) {
            toolbar.setNavigationIcon(getTintedDrawable(
                getResources().getDrawable(CoreMipmapIds.backIcon), Color.WHITE));
            if (title != null) {
                toolbar.setTitle(title);
            }
            setSupportActionBar(toolbar);
            // Tapping the icon finishes the activity. Unlike setToolbar, this leaves the title
            // colour unchanged.
            toolbar.setNavigationOnClickListener(new BackClickListener(this));
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the presenter, then the subscriptions, then the bindings, and removes the
        // activity from the app manager, all before super.onDestroy.
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
        if (mRxManager != null) {
            mRxManager.clear();
        }
        if (mUnBinder != null) {
            mUnBinder.unbind();
        }
        AppUtil.getAppManager().removeActivity(this);
        super.onDestroy();
    }
}
