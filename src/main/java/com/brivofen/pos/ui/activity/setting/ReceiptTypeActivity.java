package com.brivofen.pos.ui.activity.setting;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivofen.core.BaseActivity;
import com.brivofen.pos.R;
import com.brivofen.pos.config.CountryProfile;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.global.KFTApplication;

import q.rorbin.verticaltablayout.VerticalTabLayout;

/**
 * Chooses the receipt format (the DefaultReceptType setting), one vertical tab per format. Confirm
 * saves the shown format and returns RESULT_OK, which makes PrintSettingFragment, its caller,
 * refresh its label; cancel returns without saving.
 */
public class ReceiptTypeActivity extends BaseActivity {

    /**
     * The toolbar, pager and tab views are used in initView but never assigned in this class.
     */
    Toolbar toolbar;
    ViewPager viewPager;
    VerticalTabLayout tabLayout;

    /** The formats in CountryProfile order, with the names PrintSettingFragment shows for them. */
    private final CountryProfile[] types = CountryProfile.values();
    /**
     * names is indexed by the same position as types, so the two arrays must stay in the same
     * order and cover every position the pager shows.
     */
    private final int[] names = {R.string.default_small_ticket, R.string.german_small_ticket,
            R.string.german_meal_ticket, R.string.tax_receipt, R.string.ticket_58, R.string.verde_ticket};

    @Override
    public int getLayoutId() {
        return R.layout.activity_receipt_type;
    }

    @Override
    protected void initView() {
        setToolbar(toolbar, true, getString(R.string.ticket_format));
        // The adapter has one page per CountryProfile value. Each page is a centered TextView
        // holding that format's name, created and removed on demand.
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return types.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // The tab titles come from here too, so names drives both the tabs and the page
                // text.
                return getString(names[position]);
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                TextView page = new TextView(container.getContext());
                page.setGravity(Gravity.CENTER);
                page.setTextSize(22);
                page.setText(getPageTitle(position));
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // A page matches its key object because instantiateItem returns the view itself.
                return view == object;
            }
        });
        // A missing setting falls back to the DEFAULT profile's label.
        String current = KFTApplication.getInstance().getSettings()
                .getSettingValue("DefaultReceptType", CountryProfile.DEFAULT.getLabel());
        // The label match ignores case. If no label matches, the pager stays on the first page. If
        // several match, the last one wins.
        for (int i = 0; i < types.length; i++) {
            if (types[i].getLabel().equalsIgnoreCase(current)) {
                viewPager.setCurrentItem(i);
            }
        }
        // Tabs are attached after the current item is set, so the right tab starts selected.
        tabLayout.setupWithViewPager(viewPager);
    }

    public void cancel(View view) {
        setResult(RESULT_CANCELED);
        finish();
    }

    public void select(View view) {
        // The label saved is the one for whatever page is showing, even if it is unchanged.
        SettingHelper.saveSettingValue("DefaultReceptType", types[viewPager.getCurrentItem()].getLabel());
        setResult(RESULT_OK);
        finish();
    }
}
