/*
 * Table-picking dialog with two tab rows. tabLayout2 offers fixed desk-state filters, while
 * tabLayout follows a ViewPager of table-list pages. onCreateView builds the views and filters,
 * then maps a single "load" item through TableRoomPagerFunc on an Rx chain composed with
 * RxSchedulers.ioMain, handing the result to TableDataCallback. bindPager attaches the pager
 * adapter and hooks the tab, search-field and search-button listeners, so it must run after
 * onCreateView has found those views. A search is always sent to the first page.
 */
package com.priratix.meal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.rx.RxSchedulers;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.priratix.meal.adapter.GoodsFragmentPagerAdapter;
import com.priratix.meal.bean.MenuInfo;
import com.priratix.meal.list.TableListFragment;
import net.RxObservable;

import java.util.ArrayList;
import java.util.List;

public class TableDialog extends DialogFragment {
    /**
     * Its pages are cast to TableListFragment in applySearch, so the adapter must supply that
     * type.
     */
    ViewPager viewPager;
    private TabLayout tabLayout;
    TabLayout tabLayout2;
    private EditText searchInput;
    private TextView searchButton;

    /**
     * The current item is set to 0 just before it is read, so index is always 0 and the word
     * always reaches the first page's fragment. A page of another type would throw
     * ClassCastException at the cast.
     */
    final void applySearch() {
        searchInput.selectAll();
        UIHelper.hideSystemKeyBoard(searchInput);
        //重置ViewPager的当前item
        viewPager.setCurrentItem(0);
        //GoodsFragmentPagerAdapter:对界面的Pager进行填充
        int index = viewPager.getCurrentItem();

        String word = searchInput.getText().toString();

        GoodsFragmentPagerAdapter adapter = (GoodsFragmentPagerAdapter) viewPager.getAdapter();
        //TableListFragment;桌台类别的填充操作
        TableListFragment fragment = (TableListFragment) adapter.getItem(index);
        fragment.setSearchWord(word);
    }

    final void onSearchClicked() {
        applySearch();

    }

    /**
     * Existing page-change listeners are cleared before tabLayout is linked, so only the link made
     * here and later additions remain.
     */
    public final void bindPager(GoodsFragmentPagerAdapter adapter) {
        //将viewPager设置其适配器
        viewPager.setAdapter(adapter);
        viewPager.clearOnPageChangeListeners();
        // Give the TabLayout the ViewPager
        //然后连接Tab布局和ViewPager
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.addOnTabSelectedListener(new TableTabSelectListener(this));

        // Search listeners are attached here, not in onCreateView, so searching does nothing until
        // bindPager has run.
        searchInput.setOnEditorActionListener(new TableSearchListener(this));
        searchButton.setOnClickListener(new TableDialogClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置一个带背景带dialog
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        final View rootView = inflater.inflate(R.layout.ml_dlg_table, null);

        searchButton = (TextView) rootView.findViewById(R.id.btn_search);
        searchInput = (EditText) rootView.findViewById(R.id.et);
        tabLayout = (TabLayout) rootView.findViewById(R.id.tab);
        tabLayout2 = (TabLayout) rootView.findViewById(R.id.tab2);
        //ViewPager;显示桌台信息
        viewPager = (ViewPager) rootView.findViewById(R.id.viewPager);

        // Each filter pairs a label with a desk-state ordinal, and the "all" entry uses -1.
        List<MenuInfo> menus = new ArrayList<>();
        menus.add(new MenuInfo(getString(R.string.all), -1));
        menus.add(new MenuInfo(getString(R.string.desk_idle), DeskStateEnum.FREE.ordinal()));
        menus.add(new MenuInfo(getString(R.string.desk_open), DeskStateEnum.WAIT_PRE_ORDER.ordinal()));
        menus.add(new MenuInfo(getString(R.string.desk_place_order),
                DeskStateEnum.WAIT_BALANCE.ordinal()));
        menus.add(new MenuInfo(getString(R.string.desk_wait_clear),
                DeskStateEnum.WAIT_CLEAR.ordinal()));
        for (int i = 0; i < menus.size(); i++) {

            tabLayout2.addTab(tabLayout2.newTab().setText(menus.get(i).title));
        }
        // Clearing first leaves TableTabListener, which receives the menu list, as the only tab
        // listener on tabLayout2.
        tabLayout2.clearOnTabSelectedListeners();

        tabLayout2.addOnTabSelectedListener(new TableTabListener(this, menus));

        // The child fragment manager and the dismiss-on-select listener are passed to
        // TableRoomPagerFunc, which builds the pages.
        final FragmentManager childFragmentMgr = getChildFragmentManager();
        final DismissOnSelectListener listener = new DismissOnSelectListener(this);

        //创建数据并进行绑定
        RxObservable.just("load")
                //桌台信息填充，将桌台显示绑定到页面上
                .map(new TableRoomPagerFunc(this, listener, childFragmentMgr))
                .compose(RxSchedulers.ioMain())
                .subscribe(new TableDataCallback(this, getContext()));
        return rootView;
    }

    /**
     * Same placement as SaleDialog: screen width minus width_sale at full height, bottom-right,
     * with RightInAndOutStyle animations. Example: a 1920-pixel screen with width_sale 600 gives
     * 1320 pixels.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            Window window = dialog.getWindow();
            int width = DensityUtil.getScreenWidth(getContext())
                    - getResources().getDimensionPixelSize(R.dimen.width_sale);

            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            window.setWindowAnimations(R.style.RightInAndOutStyle);
        }
    }
}
