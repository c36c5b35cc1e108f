package com.brivofen.pos.ui.activity.setting;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.PrintBaseActivity;
import com.brivofen.pos.ui.fragment.LabelSettingFragment;
import com.brivofen.pos.ui.fragment.PrintSettingFragment;

/**
 * Shows the print settings fragment and the label settings fragment, each in its own frame.
 */
public class PrintSettingActivity extends PrintBaseActivity {
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    private PrintSettingFragment fragment;
    private LabelSettingFragment fragment2;

    @Override
    public int getLayoutId() {
        return R.layout.activity_print_setting;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.print_setting));
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        //创建要显示的fragment
        fragment = new PrintSettingFragment();
        // Both fragments are marked visible as soon as they are created.
        fragment.setUserVisibleHint(true);
        fragment2 = new LabelSettingFragment();
        fragment2.setUserVisibleHint(true);
        transaction.add(R.id.frame_print_setting, fragment)
                .add(R.id.frame_label_setting, fragment2).commit();
    }

    @Override
    protected void onDestroy() {
        // Each fragment's onDestroy is called directly and its reference dropped before the
        // activity's own teardown.
        if (fragment != null) {
            fragment.onDestroy();
            fragment = null;
        }
        if (fragment2 != null) {
            fragment2.onDestroy();
            fragment2 = null;
        }
        super.onDestroy();
    }
}
