/*
 * Shows desks for one room and one desk state. A RecyclerView of rooms, backed by RoomsAdapter
 * over the rooms field with a DeskRoomPickListener attached, sits together with the same five
 * state filter buttons. The static helper showDesks filters a new DragDeskFragment by the current
 * room id, name and index plus the chosen state. The static helper showDeskCounts writes the
 * per-state counts onto the buttons. Both helpers take the fragment as an argument and read fields
 * that other classes in the package can assign. The dialog window fills the screen.
 */
package com.brivofen.pos.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.DensityUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.DeskRoomInfo;
import com.brivofen.pos.ui.adapter.RoomsAdapter;
import com.brivofen.pos.ui.fragment.dragdesk.DragDeskFragment;

import java.util.List;
import java.util.Map;

public class DeskDialogFragmentNew extends DialogFragment {
    private int dialogWidth;
    private int columnCount = 7;
    public Button btnAll,
            btnFree;
    public Button btnWaitPreOrder,
            btnWaitBalance,
            btnWaitClear;

    /**
     * Must be set before onCreateView, where RoomsAdapter is built from it.
     */
    public List<DeskRoomInfo> rooms;
    DragDeskFragment dragDeskFragment;
    DeskActionTarget listener;
    private RecyclerView roomList;
    /**
     * roomIndex, roomId and roomName are read by showDesks and stay 0, 0 and null until something
     * in the package assigns them.
     */
    int roomIndex;
    long roomId;
    String roomName;

    /**
     * Adds the count in parentheses after the resource text, so a count of 5 adds "(5)".
     */
    final String buildLabel(int resId, int repeat) {

        return getString(resId) + String.format("(%s)", repeat);
    }

    // Deselects all state filter buttons.
    static void resetSelection(DeskDialogFragmentNew fragment) {
        fragment.btnAll.setSelected(false);
        fragment.btnFree.setSelected(false);
        fragment.btnWaitBalance.setSelected(false);
        fragment.btnWaitClear.setSelected(false);
        fragment.btnWaitPreOrder.setSelected(false);
    }

    // Shows the desks of the current room with the given state in the container.
    static void showDesks(DeskDialogFragmentNew fragment, int deskState) {
        fragment.dragDeskFragment = new DragDeskFragment();
        // Filtering uses the current room fields. Changing them and calling showDesks again builds
        // a DragDeskFragment for the new room.
        fragment.dragDeskFragment.setFilter(fragment.roomId, fragment.roomName, fragment.roomIndex, deskState);
        fragment.dragDeskFragment.setDeskChangeListener(new DeskDialogCallback(fragment));
        fragment.getChildFragmentManager().beginTransaction().replace(R.id.container, fragment.dragDeskFragment).commit();
    }

    // Writes the desk count of each state onto the filter buttons.
    static void showDeskCounts(DeskDialogFragmentNew fragment, Map<Integer, Integer> deskCounts) {
        // A null map leaves the labels unchanged. A non-null map needs key -1 and the four
        // DeskStateEnum ordinals, because a missing key gives null and unboxing it into
        // buildLabel's int parameter throws.
        if (deskCounts != null) {
            fragment.btnAll.setText(fragment.buildLabel(R.string.desk_all, deskCounts.get(-1)));
            fragment.btnFree.setText(fragment.buildLabel(R.string.desk_free, deskCounts.get(DeskStateEnum.FREE.ordinal())));
            fragment.btnWaitBalance.setText(fragment.buildLabel(R.string.desk_waiting_balance, deskCounts.get(DeskStateEnum.WAIT_BALANCE.ordinal())));
            fragment.btnWaitClear.setText(fragment.buildLabel(R.string.desk_waiting_clear, deskCounts.get(DeskStateEnum.WAIT_CLEAR.ordinal())));
            fragment.btnWaitPreOrder.setText(fragment.buildLabel(R.string.desk_waiting_pre_order, deskCounts.get(DeskStateEnum.WAIT_PRE_ORDER.ordinal())));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.StandardDialogNoFullscreen);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        final int deskWidth = DensityUtil.dip2px(getContext(), 160.0F);
        // Uses the whole screen width rather than four fifths. A 1920 px screen with 240 px desks
        // gives 8 columns and 1920 px; a 2000 px screen also gives 8 columns and 1920 px, because
        // the division truncates.
        columnCount = DensityUtil.getScreenWidth(getContext()) / deskWidth;
        dialogWidth = columnCount * deskWidth;
        View  root = inflater.inflate(R.layout.dialog_desk_new, null);

        roomList = (RecyclerView) root.findViewById(R.id.rv_room);

        btnAll = (Button) root.findViewById(R.id.btn_all);
        btnFree = (Button) root.findViewById(R.id.btn_free);
        btnWaitPreOrder = (Button) root.findViewById(R.id.btn_wait_pre_order);
        btnWaitBalance = (Button) root.findViewById(R.id.btn_wait_balance);
        btnWaitClear = (Button) root.findViewById(R.id.btn_wait_clear);

        btnAll.setOnClickListener(new DeskNewAllStateListener(this));
        btnFree.setOnClickListener(new DeskNewFreeStateListener(this));
        btnWaitPreOrder.setOnClickListener(new DeskNewPreOrderListener(this));
        btnWaitBalance.setOnClickListener(new DeskNewBalanceListener(this));
        btnWaitClear.setOnClickListener(new DeskNewClearListener(this));

        root.findViewById(R.id.iv_close).setOnClickListener(new DeskNewCloseListener(this));
        final RoomsAdapter roomAdapter = new RoomsAdapter(getActivity(), rooms);
        roomAdapter.setListener(new DeskRoomPickListener(this));
        roomList.setAdapter(roomAdapter);

        // Calls btnAll's listener synchronously once all listeners and the room adapter are in
        // place. No counts are written here, so the button text comes from the layout until
        // showDeskCounts runs.
        btnAll.performClick();


        return root;
    }

    @Override
    public void onStart() {

        super.onStart();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            // Overwrites the width computed in onCreateView. The window is laid out with
            // MATCH_PARENT both ways, so this width does not size the window.
            dialogWidth = DensityUtil.getScreenWidth(getContext());
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setDimAmount(0.3f);
        }
    }

}
