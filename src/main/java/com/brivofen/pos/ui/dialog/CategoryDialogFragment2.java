/*
 * Shows products by category in a dialog with the StandardDialog style: a TabLayout and ViewPager
 * hold one ProductFragment per category passed to setCategories. A search field searches the page
 * currently shown, and a current-category button and a container view get their own click
 * handlers. setCategories must come before the view is created, because onCreateView builds the
 * pages and titles once, using the span sizes loaded there. Product taps go through
 * Category2ProductSelectListener, and on a page that has been searched, through
 * Category2ProductSelectListener2. release tears down the pages and drops the lists and the
 * listener.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.pos.R;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.adapter.ProductFragmentPagerAdapter;
import com.brivofen.pos.ui.fragment.CategoryFragment;
import com.brivofen.pos.ui.fragment.ProductFragment;

import java.util.ArrayList;
import java.util.List;

public class CategoryDialogFragment2 extends DialogFragment {
    ViewPager viewPager;
    EditText searchEdit;
    ImageView clearButton;
    private TabLayout tabLayout;
    private ImageView searchButton;
    private FrameLayout addProductButton;
    private boolean addProductEnabled;
    private boolean showArtNum;
    ProductSelectListener2 productSelectListener;
    List<ProductFragment> fragments;
    List<String> titles;
    List<Category> categories;
    DialogInterface.OnDismissListener dismissListener;
    private RequestSubscriptions helper = new RequestSubscriptions();
    int spanCount = 4;
    int spanHeight = 200;
    /**
     * In pixels. It stays 0 until loadSettings succeeds, and while it is 0 onStart uses 70% of the
     * screen width.
     */
    int dialogWidth;
    private FrameLayout categoryButton;
    TextView categoryText;
    FrameLayout container;
    CategoryFragment categoryFragment;
    int selectedIndex;

    /**
     * Searches the current page at once. Does nothing when there are no pages.
     * Network search is switched on for that page.
     */
    void applySearch(boolean openOnline, String key) {
        if (ListUtils.isEmpty(fragments)) {
            return;
        }
        // The search runs at once on whichever page is current, and other pages keep their earlier
        // state.
        int currrentIndex = viewPager.getCurrentItem();
        ProductFragment productFragment = fragments.get(currrentIndex);
        productFragment.setSearchNetwork(true);
        productFragment.search(openOnline, key);
        // After a search, this page's click listener is swapped for
        // Category2ProductSelectListener2, which then handles every later tap on the page.
        productFragment.setProductClickListener(new Category2ProductSelectListener2(this));
    }

    private void loadSettings() {
        // Any parse failure is swallowed and leaves the fields not yet assigned unchanged.
        // Example: with ShowProductSpanCount set to "4", and dip2px giving 320 px for 160,
        // dialogWidth is 4 × 320 = 1280 px.
        try {
            KFTApplication.getInstance().getSettings();
            spanCount = Integer.parseInt(SettingHelper.getSettingValue("ShowProductSpanCount", "3"));
            int spanWidth = Integer.parseInt(SettingHelper.getSettingValue("ShowProductSpanWidth", "160"));
            spanHeight = DensityUtil.dip2px(KFTApplication.getInstance(), Integer.parseInt(SettingHelper.getSettingValue("ShowProductSpanHeight", "130")));
            dialogWidth = spanCount * DensityUtil.dip2px(KFTApplication.getInstance(), spanWidth);
        } catch (Exception e) {
        }
    }

    /**
     * Releases every page and empties the list given to setCategories, since it is held by
     * reference. titles survives, so a later onCreateView builds no new pages.
     */
    public void release() {
        if (!ListUtils.isEmpty(fragments)) {
            for (int i = 0; i < fragments.size(); i++) {
                fragments.get(i).release();
            }
        }
        if (categories != null)
            categories.clear();
        if (helper != null)
            helper.clear();
        categories = null;
        fragments = null;
        helper = null;
        productSelectListener = null;
    }

    public void setProductSelectListener(ProductSelectListener2 productSelectListener) {
        this.productSelectListener = productSelectListener;
    }

    /**
     * Call this before the view exists, so onCreateView can build the pages with the span sizes
     * loaded here.
     */
    public void setCategories(List<Category> categories, DialogInterface.OnDismissListener dismissListener) {
        this.categories = categories;
        this.dismissListener = dismissListener;
        loadSettings();
    }

    /**
     * Consumes only the IME search action: it hides the keyboard, keeps the text as the field's
     * tag, and searches the current page with openOnline false.
     */
    boolean handleEditorAction(final int actionId) {
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            CustomKeyboardController.hideSystemSoftInput(getActivity(), searchEdit);
            Editable editable = searchEdit.getText();
            String key = editable.toString();
            searchEdit.setTag(key);
            applySearch(false, key);
            return true;
        }
        return false;
    }

    void hideKeyboard() {
        CustomKeyboardController.showSystemSoftInput(getActivity(), searchEdit);
    }

    void nextPage() {
        // Example: with 3 pages on index 2, current becomes 3, which is past last, so it is
        // clamped to 2.
        int current = viewPager.getCurrentItem() + 1;
        int last = fragments.size() - 1;
        if (current > last) {
            current = last;
        }
        viewPager.setCurrentItem(current);
    }

    void previousPage() {
        // Example: from index 0 the value -1 is clamped to 0, so the pager stays on the first
        // page.
        int last = viewPager.getCurrentItem() - 1;
        if (last < 0) {
            last = 0;
        }
        viewPager.setCurrentItem(last);
    }

    void clearSearch() {
        // Emptying the text fires Category2SearchWatcher, like any edit.
        searchEdit.setText("");
    }

    @Override
    public void onCreate(@android.support.annotation.Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no onCreateDialog override, DialogFragment builds its default Dialog, using the
        // StandardDialog theme set here before the dialog is created.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_show_product2, container);
        viewPager = v.findViewById(R.id.vp_pager);
        searchEdit = v.findViewById(R.id.et_search);
        clearButton = v.findViewById(R.id.iv_clear);
        searchButton = v.findViewById(R.id.iv_search);
        tabLayout = v.findViewById(R.id.tb_indicator);
        addProductButton = v.findViewById(R.id.btn_add_product);
        categoryButton = v.findViewById(R.id.btn_cur_category);
        categoryText = v.findViewById(R.id.tv_cur_category);
        // The found view is stored on the field, not the method parameter of the same name.
        this.container = v.findViewById(R.id.container);
        // The current-category button and the container view each get their own click handler.
        categoryButton.setOnClickListener(new Category2SwitchClickListener(this));
        this.container.setOnClickListener(new Category2HideClickListener(this));
        ImageView keyboardButton = v.findViewById(R.id.iv_keyboard);
        keyboardButton.setTag("num");
        // The "num" tag is the button's starting state, read together with the button by
        // Category2InputTypeToggleListener.
        keyboardButton.setOnClickListener(new Category2InputTypeToggleListener(this, keyboardButton));
        try {
            KFTApplication.getInstance().getSettings();
            addProductEnabled = SettingHelper.getSettingBoolean("PosAddProduct", false);
            addProductButton.setVisibility(addProductEnabled ? View.VISIBLE : View.GONE);
            KFTApplication.getInstance().getSettings();
            showArtNum = SettingHelper.getSettingBoolean("ShowArtNum", false);
        } catch (Exception e) {
        }
        addProductButton.setOnClickListener(new Category2AddProductClickListener(this));
        clearButton.setOnClickListener(new ClearSearchClickListener(this));
        searchButton.setOnClickListener(new Category2CancelClickListener(this));
        KFTApplication.getInstance().getSettings();
        boolean showImage = SettingHelper.getSettingBoolean("PosShowProductImage", true);
        int priceLevel = KFTApplication.getInstance().getShowTitleMode();
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (categories == null) {
            categories = new ArrayList<>();
        }
        // titles acts as a built-once flag, so pages are created only on the first view creation.
        if (titles == null) {
            titles = new ArrayList<>();
            TitleHelper helper = new TitleHelper();
            for (int i = 0; i < categories.size(); i++) {
                String cateName = helper.localizedCategoryName(categories.get(i));
                // For example, a name shown as Drinks with productCount 12 gives "Drinks(12)".
                String cateTitle = cateName + String.format("(%s)", "" + categories.get(i).productCount);
                titles.add(cateTitle);
                ProductFragment fragment = ProductFragment.newInstance(categories.get(i).serverId, showImage, spanCount, spanHeight);
                fragment.setShowProductNumber(showArtNum);
                // Taps go to Category2ProductSelectListener until applySearch replaces the
                // listener on that page.
                fragment.setProductClickListener(new Category2ProductSelectListener(this));
                fragment.setPriceLevel(priceLevel);
                fragments.add(fragment);
            }
        }
        ProductFragmentPagerAdapter adapter = new ProductFragmentPagerAdapter(getChildFragmentManager(), fragments, titles.toArray(new String[titles.size()]));
        viewPager.setAdapter(adapter);
        // Cleared before CategoryPageSelectedListener is added and before setupWithViewPager runs.
        // A rebuilt view therefore starts without stale listeners, while the listener the
        // TabLayout adds during setup is kept.
        viewPager.clearOnPageChangeListeners();
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new CategoryPageSelectedListener(this));

        tabLayout.setupWithViewPager(viewPager);
        // Added after setupWithViewPager, so it is notified after the TabLayout's own listener.
        viewPager.addOnPageChangeListener(new CategoryPageScrollListener(this));
        searchEdit.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        v.findViewById(R.id.iv_left).setOnClickListener(new Category2PreviousPageClickListener(this));
        v.findViewById(R.id.iv_right).setOnClickListener(new Category2NextPageClickListener(this));
        searchEdit.setLongClickable(false);
        searchEdit.setOnClickListener(new Category2HideKeyboardClickListener(this));
        searchEdit.setOnEditorActionListener(new Category2EditorActionListener(this));
        searchEdit.setOnKeyListener(new CategorySearchKeyListener(this));
        searchEdit.addTextChangedListener(new Category2SearchWatcher(this));
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume empties the search text, which also fires the text watcher.
        searchEdit.getText().clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloaded on each start so the span settings can resize the dialog. The 70% fallback
        // applies only while dialogWidth is 0.
        loadSettings();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (dialogWidth == 0) {
                dialogWidth = (int) (DensityUtil.getScreenWidth(getContext()) * 0.7);
            }
            window.setWindowAnimations(R.style.RightInAndOutStyle);
            // The window is full height, anchored bottom-right, with a 0.2 dim behind it.
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            window.setDimAmount(0.2f);
            // Category2DismissListener is attached to the dialog every time the fragment starts.
            dialog.setOnDismissListener(new Category2DismissListener(this));
        }
    }
}
