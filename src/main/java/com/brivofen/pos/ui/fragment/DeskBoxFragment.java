/*
 * Shows the selected desk's title, id tag and a diner count with its person limit, or hides that
 * area when no desk is selected. A desk can be stored with setDesk before the views exist;
 * initView then draws it through showDesk. Once the views exist, updateDesk stores and redraws in
 * one call. The buttons and the diner-count text get listener objects that hold this fragment.
 */
package com.brivofen.pos.ui.fragment;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.core.BaseFragment;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.widget.MyCustomButton;

public class DeskBoxFragment extends BaseFragment  {

    RelativeLayout contentLayout;

    MyCustomButton selectButton;

    TextView deskTextView;
    TextView repastNumberTextView;

    /**
     * Null means no desk is selected; initView draws whatever value this holds at that moment.
     */
    Desk selectedDesk;
    DeskChangeListener selectListener;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_desk_box;
    }

    @Override
    protected void initView() {
        contentLayout = (RelativeLayout) rootView.findViewById(R.id.desk_info);

        selectButton = (MyCustomButton) rootView.findViewById(R.id.btn_select);

        rootView.findViewById(R.id.btn_all_desk)
                .setOnClickListener(new DeskBoxOpenDeskClickListener(this));

        deskTextView = (TextView) rootView.findViewById(R.id.tv_desk);
        repastNumberTextView = (TextView) rootView.findViewById(R.id.tv_repast_number);

        selectButton.setOnClickListener(new DeskBoxRefreshClickListener(this));
        repastNumberTextView.setOnClickListener(new DeskRepastClickListener(this));
        // Draws a desk stored by setDesk before the views existed.
        showDesk(selectedDesk);
    }

    @Override
    protected void lazyFetchData() {

    }

    /**
     * With a null desk, the content and the count are hidden, and both the desk text and its tag
     * are set to null.
     */
    private void showDesk(Desk desk) {
        String deskTitle = null;
        Long deskId = null;

        if (desk != null) {
            contentLayout.setVisibility(View.VISIBLE);

            deskTitle = desk.title;
            deskId = desk.id;
            int repastNumber = desk.repastNumber;
            int personLimit = desk.personLimit;
            repastNumberTextView.setVisibility(View.VISIBLE);
            selectButton.setTitle(getString(R.string.desk_box_select));
            // e.g. repastNumber 3 and personLimit 4 give "3(4)".
            String payCount = repastNumber + "(" + personLimit + ")";
            repastNumberTextView.setText(payCount);
        } else {
            contentLayout.setVisibility(View.GONE);
            repastNumberTextView.setVisibility(View.GONE);
            selectButton.setTitle(getString(R.string.desk_box_select));
        }

        deskTextView.setText(deskTitle);
        // The tag holds the desk's Long id, or null when no desk is selected.
        deskTextView.setTag(deskId);
    }

    /**
     * Stores the desk without redrawing; call it before initView, or use updateDesk afterwards.
     */
    public final void setDesk(Desk desk) {
        selectedDesk = desk;
    }

    public final void setSelectListener(DeskChangeListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * Needs initView to have run, since showDesk touches contentLayout and the other views.
     */
    public final void updateDesk(Desk desk) {
        selectedDesk = desk;
        showDesk(desk);
    }
}
