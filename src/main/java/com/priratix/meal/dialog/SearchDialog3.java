/*
 * Search dialog on the same layout as SearchDialog2 that only builds and places its views.
 * onCreateView applies any non-empty title, button text and hint, and hooks the close button,
 * confirm button and editor action to companion listeners. doSearch hides the system keyboard and
 * reads the input text. onStart places the window according to mode.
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

public class SearchDialog3 extends DialogFragment {
    View rootView;
    protected EditText searchInput;
    String title;
    String buttonText;
    String hint;
    /**
     * Read in onStart to choose the placement; the value 1 means the left side.
     */
    private int mode;

    final void doSearch() {
        UIHelper.hideSystemKeyBoard(searchInput);
        String word = searchInput.getText().toString();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NORMAL, R.style.StandardDialog2);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {

        // Shares ml_dlg_comm_search2 with SearchDialog2, so the same view ids must exist.
        View view = inflater.inflate(R.layout.ml_dlg_comm_search2, null);
        view.findViewById(R.id.iv_close).setOnClickListener(new Search3DismissClickListener(this));

        final TextView title = (TextView) view.findViewById(R.id.tv);
        final TextView searchBtn = (TextView) view.findViewById(R.id.btn_search);
        searchInput = (EditText) view.findViewById(R.id.et);

        // Title, button text and hint must be set on the fields before the view is created; any
        // empty one keeps the layout's own text.
        if (!StringUtils.isEmpty(this.title)) {
            title.setText(this.title);
        }
        if (!StringUtils.isEmpty(this.buttonText)) {
            searchBtn.setText(this.buttonText);
        }
        if (!StringUtils.isEmpty(this.hint)) {
            searchInput.setHint(this.hint);
        }
        searchBtn.setOnClickListener(new Search3ConfirmClickListener(this));
        searchInput.setOnEditorActionListener(new Search3TextChangeListener(this));

        this.rootView = view;

        return view;
    }


    /**
     * Mode 1 puts a width_sale-wide window at the bottom-left; any other value gives the screen
     * width minus width_sale at the bottom-right. Example: a 1080-pixel screen with width_sale 400
     * gives 400 pixels on the left or 680 on the right, at full height.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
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
