/*
 * Shows a horizontal list with two restaurant modes, fast and dinner. Tapping one sets the global
 * AConst.MEAL_FAST flag and saves the choice in two preference stores. It then opens the login
 * screen and closes every other activity, including this one.
 */
package com.priratix.meal.activity;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.lorvatia.core.adapter.SimpleRecyclerAdapter;
import com.brivofen.core.util.AppUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.activity.login.LoginActivity;
import com.priratix.meal.base.MealBaseActivity;
import com.priratix.meal.bean.MenuInfo;
import com.priratix.meal.global.AConst;

import java.util.ArrayList;
import java.util.List;

public class IndustryActivity extends MealBaseActivity {
    @BindView(R.id.rv)
    RecyclerView rv;
    /**
     * Created in initView and read again inside the click listener to resolve the tapped position
     * into its MenuInfo.
     */
    private SimpleRecyclerAdapter<MenuInfo> adapter;
    @BindView(R.id.toolbar)
    Toolbar mToolbar;

    @Override
    public int getLayoutId() {
        return R.layout.act_industry;
    }

    @Override
    protected void initView() {
        setToolbar(mToolbar, true, getString(R.string.select_industry));

        initData();

        List<MenuInfo> menuInfos = new ArrayList<>();

        // The code argument ("Fast" or "Dinner") is what the click switch and the
        // PosRestaurantType preference use, so it must match the case labels exactly.
        MenuInfo ab = new MenuInfo(R.mipmap.k_settings, "Fast", getString(R.string.fast));
        menuInfos.add(ab);

        MenuInfo cd = new MenuInfo(R.mipmap.k_order, "Dinner", getString(R.string.dinner));
        menuInfos.add(cd);


        adapter = new IndustryAdapter(this, menuInfos);
        adapter.setOnItemClickListener((view, position) -> {
            MenuInfo item = adapter.getItem(position);
            // A code matching neither case leaves AConst.MEAL_FAST at its previous value, but that
            // code is still saved below.
            switch (item.code) {
                case "Fast":
                    AConst.MEAL_FAST = true;
                    break;
                case "Dinner":
                    AConst.MEAL_FAST = false;
                    break;
            }
            // The code goes to the sale preferences and the boolean goes to the app preferences;
            // both are committed before leaving the screen.
            PreferenceManager.getInstance().getSaleGlobalPrefs()
                    .put("PosRestaurantType", item.code)
                    .commit();
            PreferenceManager.getInstance().getAppGlobalPrefs()
                    .put("MealFast", AConst.MEAL_FAST)
                    .commit();
            // Order matters: LoginActivity is launched first, so it is the last activity the app
            // manager spares, and then this screen finishes itself.
            UIHelper.jumpActivity(mActivity, LoginActivity.class);
            AppUtil.getAppManager().finishALLExceptLastActivity();
            terminate(null);
        });
        adapter.bindRecyclerView(rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rv.setLayoutManager(linearLayoutManager);
    }

    @Override
    protected void setToolbar(Toolbar toolbar, boolean hasBack, String title) {
        if (toolbar != null) {
            if (title != null) {
                toolbar.setTitle(title);
                toolbar.setTitleTextColor(Color.WHITE);
            }
            if (hasBack) {
                final Drawable navigationIcon =
                        getTintedDrawable(getResources().getDrawable(R.mipmap.ic_back_gray),
                                Color.WHITE);
                toolbar.setNavigationIcon(navigationIcon);
                setSupportActionBar(toolbar);
                toolbar.setNavigationOnClickListener(new FinishClickListener(this));
                getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            }
        }
    }
}
