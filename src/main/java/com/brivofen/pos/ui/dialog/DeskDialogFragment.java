/*
 * Shows a dialog of desks narrowed to one desk state, with five filter buttons whose labels carry
 * a desk count for each state. Callers pass the count map and a state value through setDeskData
 * before the view is built. onCreateView then sizes the dialog to a whole number of desk columns,
 * wires the buttons and clicks btnAll once. The static helpers resetSelection and showDesks take
 * the fragment as an argument. showDesks puts a fresh DragDeskFragment into the container through
 * the child fragment manager, and onStart sizes the window from the width worked out earlier.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.ui.fragment.dragdesk.DragDeskFragment;

import java.util.Map;

public class DeskDialogFragment extends DialogFragment {
    public Button btnAll,
            btnFree;
    public Button btnWaitPreOrder,
            btnWaitBalance,
            btnWaitClear;
    DragDeskFragment dragDeskFragment;
    /**
     * showDesks passes this as the third setFilter argument, so set it through setDeskData before
     * showDesks runs.
     */
    int state;
    DeskSelectCallback listener;
    /**
     * Key -1 is read for btnAll and DeskStateEnum ordinals for the other four buttons. All five
     * keys must be present: a missing key yields null, and unboxing that into buildLabel's int
     * parameter throws.
     */
    private Map<Integer, Integer> deskCounts;
    private int dialogWidth;
    private int columnCount = 7;

    /**
     * Adds the count in parentheses after the resource text, so a count of 12 adds "(12)".
     */
    private String buildLabel(int resId, int repeat) {

        return getString(resId) + String.format("(%s)", repeat);
    }

    // Deselects all state filter buttons.
    static void resetSelection(DeskDialogFragment fragment) {
        fragment.btnAll.setSelected(false);
        fragment.btnFree.setSelected(false);
        fragment.btnWaitBalance.setSelected(false);
        fragment.btnWaitClear.setSelected(false);
        fragment.btnWaitPreOrder.setSelected(false);
    }

    // Shows the desks of the given state in the container.
    static void showDesks(DeskDialogFragment fragment, int deskState) {
        // Each call builds a new DragDeskFragment, and replace() removes the previous one from the
        // container. commit() schedules the transaction rather than running it at once.
        fragment.dragDeskFragment = new DragDeskFragment();
        // Fixed 0L and "-1" fill the two positions where DeskDialogFragmentNew passes its room id
        // and room name.
        fragment.dragDeskFragment.setFilter(0L, "-1", fragment.state, deskState);
        fragment.dragDeskFragment.setDeskChangeListener(new DeskDialogSelectListener(fragment));
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.container, fragment.dragDeskFragment).commit();
    }

    public final void setListener(DeskSelectCallback listener) {
        this.listener = listener;
    }

    public final void setDeskData(Map<Integer, Integer> deskCounts, int state) {
        this.deskCounts = deskCounts;
        this.state = state;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StandardDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final int deskWidth = DensityUtil.dip2px(getContext(), 160.0F);
        // Integer division truncates at each step. With a 1920 px screen and 160 dp = 240 px,
        // 1920/5*4 = 1536 and 1536/240 = 6 columns, so dialogWidth = 1440 px.
        columnCount = (DensityUtil.getScreenWidth(getContext()) / 5 * 4) / deskWidth;
        dialogWidth = columnCount * deskWidth;
        View  root = inflater.inflate(R.layout.dialog_desk, null);

        btnAll = (Button) root.findViewById(R.id.btn_all);
        btnFree = (Button) root.findViewById(R.id.btn_free);
        btnWaitPreOrder = (Button) root.findViewById(R.id.btn_wait_pre_order);
        btnWaitBalance = (Button) root.findViewById(R.id.btn_wait_balance);
        btnWaitClear = (Button) root.findViewById(R.id.btn_wait_clear);

        btnAll.setOnClickListener(new DeskAllStateListener(this));
        btnFree.setOnClickListener(new DeskFreeStateListener(this));
        btnWaitPreOrder.setOnClickListener(new DeskPreOrderStateListener(this));
        btnWaitBalance.setOnClickListener(new DeskBalanceStateListener(this));
        btnWaitClear.setOnClickListener(new DeskClearStateListener(this));

        root.findViewById(R.id.iv_close).setOnClickListener(new DeskDialogCloseListener(this));

        // Calls btnAll's click listener synchronously, while the buttons still show their layout
        // text. The count labels are set only afterwards.
        btnAll.performClick();

        if(this.deskCounts != null) {

            btnAll.setText(buildLabel(R.string.desk_all, deskCounts.get(-1)));
            btnFree.setText(buildLabel(R.string.desk_free, deskCounts.get(DeskStateEnum.FREE.ordinal())));
            btnWaitBalance.setText(buildLabel(R.string.desk_waiting_balance, deskCounts.get(DeskStateEnum.WAIT_BALANCE.ordinal())));
            btnWaitClear.setText(buildLabel(R.string.desk_waiting_clear, deskCounts.get(DeskStateEnum.WAIT_CLEAR.ordinal())));
            btnWaitPreOrder.setText(buildLabel(R.string.desk_waiting_pre_order, deskCounts.get(DeskStateEnum.WAIT_PRE_ORDER.ordinal())));
        }

        return root;
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            final int height = DensityUtil.getScreenHeight(getContext()) / 5 * 4;
            // dialogWidth is 0 when not even one desk fits in four fifths of the screen. A 280 px
            // screen with 240 px desks gives 224/240 = 0 columns, so the fallback is 280/10*9 =
            // 252 px.
            if(dialogWidth == 0) {
                dialogWidth = DensityUtil.getScreenWidth(getContext()) / 10 * 9;
            }
            window.setLayout(dialogWidth, height);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }
    }

}
