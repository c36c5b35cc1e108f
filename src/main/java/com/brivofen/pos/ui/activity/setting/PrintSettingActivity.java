/*
 * Shows print settings and label settings side by side, each as a fragment in its own frame.
 * initView first asks the fragment manager for a fragment already in each frame, so fragments
 * restored after the activity is recreated are reused and only a missing one is created, marked
 * visible and added. The transaction is committed even when nothing was added. onDestroy only
 * drops this activity's references.
 */
package com.brivofen.pos.ui.activity.setting;

import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.brivofen.pos.R;
import com.brivofen.pos.ui.PrintBaseActivity;
import com.brivofen.pos.ui.fragment.LabelSettingFragment;
import com.brivofen.pos.ui.fragment.PrintSettingFragment;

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
        // A lookup by container id finds fragments the manager restored, so recreating the
        // activity does not stack a second copy in the same frame.
        fragment = (PrintSettingFragment) getSupportFragmentManager().findFragmentById(R.id.frame_print_setting);
        fragment2 = (LabelSettingFragment) getSupportFragmentManager().findFragmentById(R.id.frame_label_setting);
        //创建要显示的fragment
        // Both fragments are marked visible as soon as they are created.
        if (fragment == null) {
            fragment = new PrintSettingFragment();
            fragment.setUserVisibleHint(true);
            transaction.add(R.id.frame_print_setting, fragment);
        }
        if (fragment2 == null) {
            fragment2 = new LabelSettingFragment();
            fragment2.setUserVisibleHint(true);
            transaction.add(R.id.frame_label_setting, fragment2);
        }
        transaction.commit();
    }

    @Override
    protected void onDestroy() {
        // Each fragment's reference is dropped before the activity's own teardown; the
        // fragment manager destroys the fragments themselves.
        if (fragment != null) {
            fragment = null;
        }
        if (fragment2 != null) {
            fragment2 = null;
        }
        super.onDestroy();
    }
}
