/*
 * Base search dialog that subclasses extend by overriding getLayoutId, onSearch and onSearchReady.
 * Texts, the initial word and the side are set on the instance before it is shown. onCreateView
 * applies any non-empty title, button text and hint, puts in the initial word, finds the results
 * list, and then calls onSearchReady. The search button and the editor action both run doSearch,
 * which hides the system keyboard and passes the input text to onSearch.
 */
package com.priratix.meal.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.brivofen.core.util.DensityUtil;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.UIHelper;
import com.brivofen.core.widget.refresh.XRecyclerView;
import com.brivofen.pos.R;

public class SearchDialog extends DialogFragment {
    /**
     * 1 after setLeftSide, otherwise 0; it chooses the window placement in onStart.
     */
    private int mode;
    /**
     * Found in onCreateView before onSearchReady runs, so overrides can already use it there.
     */
    protected XRecyclerView goodsList;
    EditText searchInput;
    View rootView;
    String title;
    String buttonText;
    String hint;
    private String initialWord;

    public int getLayoutId() {
        return R.layout.ml_dlg_comm_search;
    }

    /**
     * The default ignores the text and only calls onSearchReady, so real searching comes from
     * overrides.
     */
    public void onSearch(String text) {

        onSearchReady();
    }

    /**
     * Must be called before the view is created; any empty value keeps the layout's own text.
     */
    public final void setTexts(String title, String btnText, String hint) {
        this.title = title;
        this.buttonText = btnText;
        this.hint = hint;
    }

    public void onSearchReady() {

    }

    public final void setSearchWord(String word) {
        this.initialWord = word;
    }

    public final void setLeftSide() {
        mode = 1;
    }

    final void doSearch() {
        UIHelper.hideSystemKeyBoard(searchInput);
        String text = searchInput.getText().toString();
        onSearch(text);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // getLayoutId lets a subclass swap the layout, which must still contain every id looked up
        // below.
        rootView = inflater.inflate(getLayoutId(), null);

        rootView.findViewById(R.id.iv_close).setOnClickListener(new SearchDismissClickListener(this));

        final TextView title = (TextView) rootView.findViewById(R.id.tv);
        final TextView searchBtn = (TextView) rootView.findViewById(R.id.btn_search);
        searchInput = (EditText) rootView.findViewById(R.id.et);

        if (!StringUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }
        if (!StringUtils.isEmpty(this.buttonText)) {
            searchBtn.setText(this.buttonText);
        }
        if (!StringUtils.isEmpty(this.hint)) {
            searchInput.setHint(this.hint);
        }

        searchBtn.setOnClickListener(new SearchSubmitClickListener(this));
        searchInput.setOnEditorActionListener(new SearchTextChangeListener(this));

        searchInput.setText(initialWord);

        goodsList = (XRecyclerView) rootView.findViewById(R.id.rv_goods);

        onSearchReady();

        return rootView;
    }

    /**
     * With mode 1 the window is width_sale wide at the bottom-left; otherwise it takes the rest of
     * the screen at the bottom-right. Height is full in both cases. Example: a 1920-pixel screen
     * with width_sale 600 gives 600 pixels on the left or 1320 on the right.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            Window window = dialog.getWindow();
            int width = getResources().getDimensionPixelSize(R.dimen.width_sale);
            int gravity;
            if (mode == 1) {
                gravity = Gravity.BOTTOM | Gravity.LEFT;
            } else {
                width = DensityUtil.getScreenWidth(getContext()) - width;
                gravity = Gravity.BOTTOM | Gravity.RIGHT;
            }
            window.setGravity(gravity);
            window.setLayout(width, ViewGroup.LayoutParams.MATCH_PARENT);
        }
    }
}
