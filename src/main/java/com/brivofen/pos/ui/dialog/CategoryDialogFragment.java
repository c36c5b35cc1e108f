/*
 * Shows products grouped by category in a dialog placed at the bottom-right of the screen. A
 * vertical tab list names each category, and a ViewPager holds one ProductFragment per category. A
 * search field passes its key, after a short delay, to a CategorySearchRunnable. Callers must call
 * setCategories before the view is created, because onCreateView builds the pages and tab titles
 * only once, from that list and from the span sizes loadSettings reads. Product taps on any page
 * are forwarded to the ProductSelectListener, updateTotal refreshes the selection summary, and
 * release tears the pages down and drops the shared lists.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.core.rx.RequestSubscriptions;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.Logger;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.keyboard.CustomKeyboardController;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.SalesInfo;
import com.brivofen.pos.db.SettingHelper;
import com.brivofen.pos.db.product.Category;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.label.TitleHelper;
import com.brivofen.pos.ui.adapter.ProductFragmentPagerAdapter;
import com.brivofen.pos.ui.fragment.ProductFragment;

import java.util.ArrayList;
import java.util.List;

import q.rorbin.verticaltablayout.VerticalTabLayout;

public class CategoryDialogFragment extends DialogFragment {
    ViewPager viewPager;
    EditText searchEdit;
    ImageView clearButton;
    private VerticalTabLayout tabLayout;
    private ImageView searchButton;
    private FrameLayout addProductButton;
    private boolean addProductEnabled;
    private boolean showArtNum;
    ProductSelectListener productSelectListener;
    List<ProductFragment> fragments;
    List<String> titles;
    List<Category> categories;
    DialogInterface.OnDismissListener dismissListener;
    private RequestSubscriptions helper = new RequestSubscriptions();
    /**
     * These defaults survive only if loadSettings fails before assigning them. After a successful
     * load, spanHeight is in pixels.
     */
    int spanCount = 4;
    int spanHeight = 200;
    /**
     * Dialog width in pixels. It stays 0 until loadSettings succeeds, and while it is 0 onStart
     * falls back to 70% of the screen width.
     */
    int dialogWidth;

    private TextView selectedText;
    private TextView totalText;
    private RelativeLayout totalLayout;

    void applySearch(boolean openOnline, String key) {
        if (fragments == null || fragments.size() <= 0) {
            return;
        }
        // The pager returns to page 0 first. The key is handled 500 ms later by
        // CategorySearchRunnable on a Handler bound to the calling thread's Looper, so this must
        // run on a thread that has one, such as the main thread.
        viewPager.setCurrentItem(0);
        new Handler().postDelayed(new CategorySearchRunnable(this, openOnline, key), 500);
    }

    private void loadSettings() {
        // Settings are strings parsed as integers. A parse failure is swallowed: fields assigned
        // before the failure keep their new values and the rest stay unchanged. Example with the
        // defaults: spanCount is 3, and if dip2px turns 160 into 320 px, dialogWidth is 3 × 320 =
        // 960 px.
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
     * Releases each page, then empties and forgets categories. That list is the one passed to
     * setCategories, held by reference, so the caller's list is emptied too. titles is kept, so a
     * later onCreateView builds no new pages, and with the listener gone, product taps are no
     * longer forwarded.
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

    /**
     * The summary row is hidden when the item count is 0 or less. A null salesInfo hides the row,
     * then reading its currency throws and the catch only logs, so both texts keep their old
     * values. The same catch covers calls made before onCreateView has bound the views.
     */
    public void updateTotal(SalesInfo salesInfo) {
        try {
            double total = 0;
            double totalAmount = 0;
            int totalQty = 0;
            if (salesInfo != null && salesInfo.saleTotalInfo != null) {
                totalAmount = salesInfo.saleTotalInfo.total;
                totalQty = salesInfo.saleTotalInfo.itemCount;
            }
            total = totalAmount;

            int visibility = totalQty <= 0 ? View.GONE : View.VISIBLE;
            totalLayout.setVisibility(visibility);

            // The amount is joined straight to the currency text. For example, total 12.5 with
            // currency "USD" gives "12.5USD". The label is the select string followed by the count
            // in full-width brackets, such as （3）.
            totalText.setText(total + salesInfo.currency);
            String selectLabel = KFTApplication.getInstance().getResources().getString(R.string.select);
            selectedText.setText(selectLabel + "（" + totalQty + "）");
        } catch (Exception e) {
            Logger.e("CATEGORY", "CategoryDialogFragment, error:" + e.getMessage());
        }
    }

    public void setProductSelectListener(ProductSelectListener productSelectListener) {
        this.productSelectListener = productSelectListener;
    }

    public void setCategories(List<Category> categories, DialogInterface.OnDismissListener dismissListener) {
        // Stores the list itself, not a copy, and reloads the span settings. It must come before
        // view creation, because the pages are built only once.
        this.categories = categories;
        this.dismissListener = dismissListener;
        loadSettings();
    }

    /**
     * Only the IME search action is consumed, returning true. The typed text is kept as the
     * field's tag and searched with openOnline false. Other actions return false so the default
     * handling still runs.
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
        // Clamps to the last page. With no pages nothing happens. The sale-order
        // GuiGe type is applied to the target page before it is shown.
        if (fragments.isEmpty()) {
            return;
        }
        // Example: with 5 pages and the pager on index 4, current becomes 5, which is past last,
        // so it is set back to 4.
        int current = viewPager.getCurrentItem() + 1;
        int last = fragments.size() - 1;
        if (current > fragments.size() - 1) {
            current = last;
        }
        fragments.get(current).setUnitType(KFTApplication.getConf().mSaleOrderGuiGeType);
        viewPager.setCurrentItem(current);
    }

    void previousPage() {
        // Clamps at the first page. With no pages nothing happens.
        if (fragments.isEmpty()) {
            return;
        }
        // Example: on index 0, last becomes -1 and is reset to 0, so the first page is shown again
        // with its unit type reapplied.
        int last = viewPager.getCurrentItem() - 1;
        if (last < 0) {
            last = 0;
        }
        fragments.get(last).setUnitType(KFTApplication.getConf().mSaleOrderGuiGeType);
        viewPager.setCurrentItem(last);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Supplies a CategoryDialog built from this fragment and its activity, instead of the
        // default Dialog.
        return new CategoryDialog(this, getActivity());
    }

    void clearSearch() {
        // setText fires the CategorySearchWatcher added in onCreateView, just as a user edit
        // would.
        searchEdit.setText("");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialog_show_product, container);
        viewPager = v.findViewById(R.id.vp_pager);
        searchEdit = v.findViewById(R.id.et_search);
        selectedText = v.findViewById(R.id.tv_select);
        totalText = v.findViewById(R.id.tv_total);
        totalLayout = v.findViewById(R.id.rl_total);
        clearButton = v.findViewById(R.id.iv_clear);
        searchButton = v.findViewById(R.id.iv_search);
        tabLayout = v.findViewById(R.id.tb_indicator);
        addProductButton = v.findViewById(R.id.btn_add_product);
        ImageView keyboardButton = (ImageView) v.findViewById(R.id.iv_keyboard);
        // The "num" tag is the keyboard button's starting state, handed together with the button
        // to CategoryInputTypeToggleListener.
        keyboardButton.setTag("num");
        keyboardButton.setOnClickListener(new CategoryInputTypeToggleListener(this, keyboardButton));
        // If a setting read throws, the add button keeps the visibility from its layout and
        // showArtNum stays false.
        try {
            KFTApplication.getInstance().getSettings();
            addProductEnabled = SettingHelper.getSettingBoolean("PosAddProduct", false);
            addProductButton.setVisibility(addProductEnabled ? View.VISIBLE : View.GONE);
            KFTApplication.getInstance().getSettings();
            showArtNum = SettingHelper.getSettingBoolean("ShowArtNum", false);
        } catch (Exception e) {
        }
        addProductButton.setOnClickListener(new CategoryAddProductClickListener(this));
        clearButton.setOnClickListener(new CategoryClearTextClickListener(this));
        searchButton.setOnClickListener(new CategoryCancelClickListener(this));
        KFTApplication.getInstance().getSettings();
        boolean showImage = SettingHelper.getSettingBoolean("PosShowProductImage", true);
        KFTApplication.getInstance().getSettings();
        SettingHelper.getSettingBoolean("EnableProductListShowStock", true);
        // getShowTitleMode is passed to every page as its price level.
        int priceLevel = KFTApplication.getInstance().getShowTitleMode();
        if (fragments == null) {
            fragments = new ArrayList<>();
        }
        if (categories == null) {
            categories = new ArrayList<>();
        }
        // titles doubles as a built-once flag. Pages and titles are created only on the first view
        // creation, and later ones reuse the existing fragments list.
        if (titles == null) {
            titles = new ArrayList<>();
            TitleHelper helper = new TitleHelper();
            for (int i = 0; i < categories.size(); i++) {
                String cateName = helper.localizedCategoryName(categories.get(i));
                // The title is the localized name followed by the product count. For example, a
                // category shown as Drinks with productCount 12 gives "Drinks(12)".
                String cateTitle = cateName + String.format("(%s)", "" + categories.get(i).productCount);
                titles.add(cateTitle);
                // Each page gets the category's serverId and the span sizes current at this point,
                // which come from the loadSettings call in setCategories.
                ProductFragment fragment = ProductFragment.newInstance(categories.get(i).serverId, showImage, spanCount, spanHeight);
                fragment.setShowProductNumber(showArtNum);
                // The soft keyboard is hidden before the tap is forwarded. After release the
                // listener is null, so taps then only hide the keyboard.
                fragment.setProductClickListener(product -> {
                    UIHelper.hideSystemKeyBoard(searchEdit);
                    if (productSelectListener != null) {
                        productSelectListener.onProductSelected(product);
                    }
                });
                fragment.setPriceLevel(priceLevel);
                fragments.add(fragment);
            }
        }
        ProductFragmentPagerAdapter adapter = new ProductFragmentPagerAdapter(getChildFragmentManager(), fragments, titles.toArray(new String[titles.size()]));

        viewPager.setAdapter(adapter);
        // Listeners are cleared before the tab setup and before CategoryPageChangeListener is
        // added, so recreating the view does not stack duplicate listeners.
        viewPager.clearOnPageChangeListeners();
        viewPager.setCurrentItem(0);
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.a(new CategoryTabAdapter(this));
        // The tabs and the pager both start on the first category.
        tabLayout.setTabSelected(0);
        viewPager.addOnPageChangeListener(new CategoryPageChangeListener(this));
        searchEdit.setVisibility(View.VISIBLE);
        searchButton.setVisibility(View.GONE);
        v.findViewById(R.id.iv_left).setOnClickListener(new CategoryPreviousPageClickListener(this));
        v.findViewById(R.id.iv_right).setOnClickListener(new CategoryNextPageClickListener(this));
        searchEdit.setLongClickable(false);
        searchEdit.setOnClickListener(new CategoryHideKeyboardClickListener(this));
        searchEdit.setOnEditorActionListener(new CategoryEditorActionListener(this));
        searchEdit.setOnKeyListener(new CategoryKeyListener(this));
        searchEdit.addTextChangedListener(new CategorySearchWatcher(this));
        // 只有一个默认分类时隐藏分类标签
        if (!ListUtils.isEmpty(categories) && categories.size() == 1 && categories.get(0).serverId == -1) {
            tabLayout.setVisibility(View.GONE);
        }
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The search text is emptied on every resume, which also runs the text watcher.
        searchEdit.getText().clear();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Settings are re-read on every start, so a changed span setting resizes the dialog. If
        // dialogWidth is still 0, a 1280 px wide screen gives 1280 × 0.7 = 896 px.
        loadSettings();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (dialogWidth == 0) {
                dialogWidth = (int) (DensityUtil.getScreenWidth(getContext()) * 0.7);
            }
            window.setWindowAnimations(R.style.RightInAndOutStyle);
            // The window is full height, anchored bottom-right, and dims what lies behind it by
            // 0.2.
            window.setLayout(dialogWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.BOTTOM | Gravity.RIGHT);
            window.setDimAmount(0.2f);
            // The dismiss listener is attached to the dialog on every start.
            dialog.setOnDismissListener(new CategoryDismissListener(this));
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("FGY", "onStop:" + searchEdit.getText().toString());
        // Only the page showing at stop time has its search word and network flag reset. The
        // bounds check covers an empty pager or one whose pages were released.
        if (viewPager != null && fragments != null) {
            int index = viewPager.getCurrentItem();
            if (fragments.size() > 0 && index >= 0 && fragments.size() > index) {
                fragments.get(index).setSearchWord("");
                fragments.get(index).setSearchNetwork(false);
            }
        }
    }
}
