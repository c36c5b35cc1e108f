/*
 * Search dialog on a fixed layout whose subclasses override onSearch, submitSearch and
 * onViewReady. onCreateView applies any non-empty title, button text and hint, and stores the root
 * view. It then runs onSearch with an empty word and calls onViewReady. Button clicks and editor
 * actions go through doSearch, which hides the system keyboard and passes the text to
 * submitSearch; by default that forwards straight to onSearch.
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
import com.brivofen.pos.R;

public class SearchDialog2 extends DialogFragment {
    View rootView;
    protected EditText searchInput;
    String title;
    String buttonText;
    String hint;
    /**
     * 1 after setLeftSide; it selects left placement in onStart.
     */
    private int leftSideMode;

    public void onViewReady() {

    }

    public void onSearch(String word) {

    }

    public final void setLeftSide() {
        leftSideMode = 1;
    }

    /**
     * Override point between doSearch and onSearch; the default forwards the word unchanged.
     */
    public void submitSearch(String searchWord) {
        onSearch(searchWord);
    }

    final void doSearch() {
        UIHelper.hideSystemKeyBoard(searchInput);
        String word = searchInput.getText().toString();
        submitSearch(word);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.ml_dlg_comm_search2, null);

        view.findViewById(R.id.iv_close).setOnClickListener(new Search2DismissClickListener(this));

        final TextView title = (TextView) view.findViewById(R.id.tv);
        final TextView searchBtn = (TextView) view.findViewById(R.id.btn_search);
        searchInput = (EditText) view.findViewById(R.id.et);

        if (!StringUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }
        if (!StringUtils.isEmpty(this.buttonText)) {
            searchBtn.setText(this.buttonText);
        }
        if (!StringUtils.isEmpty(this.hint)) {
            searchInput.setHint(this.hint);
        }
        searchBtn.setOnClickListener(new Search2SubmitClickListener(this));
        searchInput.setOnEditorActionListener(new Search2TextChangeListener(this));

        // Stored before the hooks run, so overrides of onSearch and onViewReady can reach it.
        this.rootView = view;

        // This runs before onViewReady, so an onSearch override can't rely on anything onViewReady
        // sets up.
        onSearch("");

        onViewReady();

        return view;
    }

    /**
     * Uses the same placement as SearchDialog: width_sale wide at the bottom-left when
     * leftSideMode is 1, otherwise the remaining screen width at the bottom-right, always at full
     * height.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            int width = getResources().getDimensionPixelSize(R.dimen.width_sale);
            int gravity;
            if (leftSideMode == 1) {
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
