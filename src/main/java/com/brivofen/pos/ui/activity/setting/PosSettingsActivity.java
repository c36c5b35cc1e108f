/*
 * Shows the POS system settings as a sticky-header list and writes each edit or switch toggle back
 * through SettingPresenter, with some values also copied into local preference stores. initView
 * opens the "NEW_APP_GLOBAL" store and asks the presenter for settings, and a swipe asks again.
 * loadSettings builds the adapter, its listener and the RecyclerView on the first non-empty list
 * and only swaps the data on later loads. Where a value is also kept locally depends on its code:
 * a fixed set of names and "_v2" codes go to that store, "APP_" codes go to the app-global prefs,
 * and the rest go only to the presenter. updateSettingsCallback reports each save with a toast.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.brivofen.core.BaseActivity;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.core.widget.SwitchView;
import com.brivofen.core.widget.decoration.StickyNormalDecoration;
import com.brivofen.pos.R;
import com.brivofen.pos.config.ValueType;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Settings;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.adapter.StickySettingsAdapter;
import com.brivofen.pos.ui.adapter.StickySettingsListener;
import com.brivofen.pos.ui.dialog.MemoInputDialog;
import com.brivofen.pos.ui.dialog.OnConfirmListener;
import com.brivofen.pos.ui.presenter.SettingPresenter;

import java.util.List;

/**
 * POS 端系统设置
 */
public class PosSettingsActivity extends BaseActivity<SettingPresenter> implements SettingPresenter.SettingView {

    /**
     * Stays null until the first non-empty list arrives, so loadSettings uses it to tell the first
     * load from a refresh.
     */
    StickySettingsAdapter mAdapter;
    @BindView(R.id.swipeRefresh)
    SwipeRefreshLayout mSwipeRefresh;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    /**
     * Looked up with findViewById in loadSettings, not bound, so it is set only once a non-empty
     * list has arrived.
     */
    private RecyclerView rvSettings;
    /**
     * Store named "NEW_APP_GLOBAL", opened in initView before any listener can use it; it holds
     * the local copies of toggled and "_v2" settings.
     */
    SharePreferenceUtils appPrefs;

    @Override
    public int getLayoutId() {
        return R.layout.activity_pos_setting;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.sys_setting));
        appPrefs = new SharePreferenceUtils(mActivity,
                "NEW_APP_GLOBAL");
        initRecyclerView();
    }

    private void initRecyclerView() {
        // The first load runs here, and pulling the list down asks the presenter again; either
        // path ends in loadSettings.
        mPresenter.loadSettings();
        mSwipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPresenter.loadSettings();
            }
        });
    }

    @Override
    public void loadSettings(final List<Settings> list) {
        // An empty or null list leaves the adapter and list unchanged, but the refresh spinner
        // below is still stopped.
        if (!ListUtils.isEmpty(list)) {
            if (mAdapter == null) {
                KFTApplication.getInstance().getSettings();
                // Read only when the adapter is first built, so a later change to
                // "PosUpdateSettingFromPos" reaches the adapter only after the screen is
                // recreated.
                boolean updateFromPos = SettingHelper.getSettingBoolean(
                        "PosUpdateSettingFromPos", false);
                mAdapter = new StickySettingsAdapter(this, list);
                mAdapter.setOptions(updateFromPos, new StickySettingsListener() {
                    @Override
                    public void onTextItemClick(final Settings settings) {
                        final MemoInputDialog dialog = MemoInputDialog.create(mActivity,
                                settings.name, new OnConfirmListener() {
                                    @Override
                                    public void onConfirmClick(String value) {
                                        // The trimmed text becomes the setting's value before the
                                        // presenter is told, so the saved value and the list show
                                        // the same thing.
                                        settings.value = value.trim();
                                        // endsWith is case-sensitive, so "Foo_v2" is copied into
                                        // appPrefs but "Foo_V2" is not.
                                        if (settings.code.endsWith("_v2")) {
                                            appPrefs.put(settings.code, settings.value).commit();
                                        }
                                        mAdapter.notifyDataSetChanged();
                                        mPresenter.setSetting(settings);
                                        // The separator also takes effect at once in SaleCurrency,
                                        // and it gets the same trimmed text that was saved.
                                        if (settings.code.equalsIgnoreCase("PosDefaultThousands")) {
                                            SaleCurrency.getInstance();
                                            SaleCurrency.setThousandSeparator(value.trim());
                                        }
                                    }
                                });
                        // The check ignores case. An INTEGER setting gets numeric input, while
                        // other types keep free text.
                        if (settings.fieldType.equalsIgnoreCase(ValueType.INTEGER.getLabel()))
                            dialog.setNumericInput();
                        dialog.setTitleText(settings.name);
                        dialog.setInputText(settings.value);
                        dialog.show();
                    }

                    @Override
                    public void toggleToOff(SwitchView view, Settings settings) {
                        // The value is set before the code is checked, so each branch below saves
                        // "false".
                        settings.value = "false";
                        if (settings.code.equalsIgnoreCase("EnablePrintTicketBarcode")) {
                            appPrefs.put("EnablePrintTicketBarcode", false).commit();
                        } else if (settings.code.equalsIgnoreCase("EnableTaxSplitOrderTotal")) {
                            appPrefs.put("EnableTaxSplitOrderTotal", false).commit();
                        } else if (settings.code.equalsIgnoreCase("CompatScanMode")) {
                            appPrefs.put("CompatScanMode", false).commit();
                        } else if (settings.code.equalsIgnoreCase("showHoldOrder")) {
                            // Only an admin may change showHoldOrder. For anyone else the value
                            // goes back to "true", the list is redrawn so the switch moves back,
                            // and nothing is saved.
                            if (KFTApplication.getInstance().isAdmin()) {
                                appPrefs.put("showHoldOrder", false).commit();
                            } else {
                                settings.value = "true";
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        } else if (settings.code.equalsIgnoreCase("EnableHuTax")) {
                            appPrefs.put("EnableHuTax", false).commit();
                        } else if (settings.code.equalsIgnoreCase("EnablePlTax")) {
                            appPrefs.put("EnablePlTax", false).commit();
                        } else if (settings.code.equalsIgnoreCase("EnableChTax")) {
                            appPrefs.put("EnableChTax", false).commit();
                        } else {
                            // The "_v2" check comes first, so a code such as "APP_X_v2" goes to
                            // appPrefs and not to the app-global prefs.
                            if (settings.code.endsWith("_v2")) {
                                appPrefs.put(settings.code, false).commit();
                            } else if (settings.code.startsWith("APP_")) {
                                PreferenceManager.getInstance().getAppGlobalPrefs()
                                        .put(settings.code, false).commit();
                            } else {
                                // Codes with no local copy are sent only to the presenter.
                                mPresenter.setSetting(settings);
                                return;
                            }
                        }
                        // Reached after every local write, so each toggle that is kept locally is
                        // also saved through the presenter.
                        mPresenter.setSetting(settings);
                    }

                    @Override
                    public void toggleToOn(SwitchView view, Settings settings) {
                        // Works like toggleToOff with true in place of false. For example, turning
                        // on "Foo_v2" stores true under "Foo_v2" in appPrefs and then calls
                        // setSetting with value "true".
                        settings.value = "true";
                        if (settings.code.equalsIgnoreCase("EnablePrintTicketBarcode")) {
                            appPrefs.put("EnablePrintTicketBarcode", true).commit();
                        } else if (settings.code.equalsIgnoreCase("EnableTaxSplitOrderTotal")) {
                            appPrefs.put("EnableTaxSplitOrderTotal", true).commit();
                        } else if (settings.code.equalsIgnoreCase("CompatScanMode")) {
                            appPrefs.put("CompatScanMode", true).commit();
                        } else if (settings.code.equalsIgnoreCase("showHoldOrder")) {
                            if (KFTApplication.getInstance().isAdmin()) {
                                appPrefs.put("showHoldOrder", true).commit();
                            } else {
                                // A non-admin's switch goes back to off, and nothing is saved or
                                // sent.
                                settings.value = "false";
                                mAdapter.notifyDataSetChanged();
                                return;
                            }
                        } else if (settings.code.equalsIgnoreCase("EnableHuTax")) {
                            appPrefs.put("EnableHuTax", true).commit();
                        } else if (settings.code.equalsIgnoreCase("EnablePlTax")) {
                            appPrefs.put("EnablePlTax", true).commit();
                        } else if (settings.code.equalsIgnoreCase("EnableChTax")) {
                            appPrefs.put("EnableChTax", true).commit();
                        } else {
                            if (settings.code.endsWith("_v2")) {
                                appPrefs.put(settings.code, true).commit();
                            } else if (settings.code.startsWith("APP_")) {
                                PreferenceManager.getInstance().getAppGlobalPrefs()
                                        .put(settings.code, true).commit();
                            } else {
                                mPresenter.setSetting(settings);
                                return;
                            }
                        }
                        mPresenter.setSetting(settings);
                    }
                });
                rvSettings = (RecyclerView) findViewById(R.id.recycleView);
                StickyNormalDecoration decoration = new StickyNormalDecoration() {
                    @Override
                    public String getHeaderName(int pos) {
                        // The text of each header is the category of the item at that adapter
                        // position.
                        return list.get(pos).category;
                    }
                };
                // Header height and text size are given in dp and turned into pixels for this
                // device: 48 dp and 16 dp.
                decoration.setHeaderHeight(DensityUtil.dip2px(mActivity, 48));
                decoration.setTextSize(DensityUtil.dip2px(mActivity, 16));
                decoration.setHeaderContentColor(getResources().getColor(R.color.kDisableColor));
                rvSettings.addItemDecoration(decoration);
                rvSettings.setLayoutManager(new LinearLayoutManager(this));
                rvSettings.setAdapter(mAdapter);
            } else {
                // On later loads only the data is swapped, so the listener and decoration set up
                // above stay in place.
                mAdapter.replaceSettings(list);
            }
        }
        // Stops the spinner for a swipe refresh whatever the result, including an empty list.
        if (mSwipeRefresh.isRefreshing()) {
            mSwipeRefresh.setRefreshing(false);
        }
    }

    @Override
    public void updateSettingsCallback(boolean success, String msg, Settings settings) {
        if (success) {
            // The toast on success says the change takes effect after a restart; on failure the
            // presenter's message is shown.
            ToastUtil.getInstance().showToast(mActivity, R.string.set_take_effect_after_restart);
        } else {
            ToastUtil.getInstance().showToast(mActivity, msg);
        }
    }
}
