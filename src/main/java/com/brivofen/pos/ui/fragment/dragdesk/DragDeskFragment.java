/*
 * Shows the desks of one area as a three-column grid and lets the user change desk states and
 * reorder desks. onActivityCreated loads desks and state counts off the main thread and appends
 * them to the desk list shared with the adapter, which draws each desk by its state. In mode -1 a
 * tap starts a drag. MyItemTouchCallback animates the moves through the adapter and, on release,
 * calls onItemMoved and then onDragEnd here, which reorder the shared list and save the order on a
 * new thread. setFilter must run before the load, and desk changes are reported through
 * DeskChangeListener.
 */
package com.brivofen.pos.ui.fragment.dragdesk;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.ListUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.helper.SaleCurrency;

import rx.android.schedulers.AndroidSchedulers;
import rx.Observable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import rx.schedulers.Schedulers;

public class DragDeskFragment extends Fragment implements DragListener {
    /**
     * Turns true at the first move a drag reports and stays true; onDragEnd saves the order only
     * once it is set.
     */
    private boolean sorting;

    /**
     * The fragment's whole view, kept after onViewCreated casts it.
     */
    private RecyclerView recyclerView;

    /**
     * This one instance is shared with the adapter and DeskSortTask. DeskInfoLoadSubscriber appends
     * the loaded desks to it on the main thread, so the adapter only needs notifyDataSetChanged.
     */
    List<Desk> desks = new ArrayList<>();

    /**
     * Null until onViewCreated and again after onDestroy; DeskInfoLoadSubscriber checks it before
     * touching the list.
     */
    RecyclerAdapter adapter;
    /**
     * Used by DeskItemClickListener to start drags from a tap.
     */
    ItemTouchHelper itemTouchHelper;

    /**
     * Passed to the desk query; -1 also enables tap-to-drag and saving the order.
     */
    int mode;
    long areaId;
    String filter;
    /**
     * The cell whose desk id equals this value is drawn selected.
     */
    int selectedDeskId;

    /**
     * May be null; every shown caller checks it before use.
     */
    DeskChangeListener deskChangeListener;

    /**
     * Resets the desk to the free state, saves it and notifies the listener.
     */
    void freeDesk(Desk desk) {
        // A null desk is ignored.
        if (desk != null) {
            desk.deskState = DeskStateEnum.FREE.ordinal();
            desk.repastNumber = 0;
            desk.repastBeginTime = 0;
            desk.repastEndTime = 0;
            desk.term = 0;
            desk.total = 0.0;
            desk.memo = "";
            desk.orderNo = "";
            // Saved through the DAO session directly, before the listener is told.
            DaoManager.getInstance().getSession().getDeskDao().update(desk);
            if (deskChangeListener != null) {
                // The listener receives null here, not the freed desk.
                deskChangeListener.onDeskUpdated(null);
            }
        }
    }

    @Override
    public void onDragEnd() {
        // the new order is only saved in mode -1
        if (sorting && mode == -1 && mode == -1) {
            // An empty list, or null after onDestroy, is not saved.
            if (!ListUtils.isEmpty(desks)) {
                // The database write runs on a plain new thread to stay off the main thread;
                // DeskSortTask posts its toast back to the UI thread.
                new Thread(new DeskSortTask(this)).start();
            }
        }
    }

    @Override
    public void onItemMoved(final int fromPosition, final int toPosition) {
        sorting = true;
        // Bubbling the item one step at a time moves it from fromPosition to toPosition and shifts
        // those between by one. E.g. [A,B,C,D] with 1→3: swap(1,2) gives [A,C,B,D], then swap(2,3)
        // gives [A,C,D,B].
        if (fromPosition != toPosition) {
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(desks, i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(desks, i, i - 1);
                }
            }
        }
    }

    /**
     * Call before onActivityCreated. The load started there reads areaId, filter and mode, and
     * each bind reads selectedDeskId.
     */
    public void setFilter(long areaId, String filter, int selectedDeskId, int mode) {
        this.areaId = areaId;
        this.filter = filter;
        this.selectedDeskId = selectedDeskId;
        this.mode = mode;
    }

    public void setDeskChangeListener(DeskChangeListener listener) {
        this.deskChangeListener = listener;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // DeskLoader reads the desks and the state counts; DeskInfoLoadSubscriber then adds the
        // desks to the grid and passes the counts on.
        Observable.just(Integer.valueOf(mode))
                .subscribeOn(Schedulers.newThread())
                .map(new DeskLoader(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeskInfoLoadSubscriber(this, getContext(), getContext().getString(R.string.desk_getting_desk_info)));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // No layout is inflated; the grid is the whole view, and onViewCreated casts it back.
        return new RecyclerView(container.getContext());
    }

    @Override
    public void onDestroy() {
        // Nulling adapter together with desks matters: DeskInfoLoadSubscriber checks only the
        // adapter before appending, and DeskSortTask reads the list once because of this.
        desks = null;
        adapter = null;
        recyclerView = null;

        super.onDestroy();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The adapter holds the same list instance, so later appends and swaps need only notify
        // calls.
        adapter = new RecyclerAdapter(this, desks);

        recyclerView = (RecyclerView) view;
        recyclerView.stopScroll();
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        // The byte argument selects the 3-pixel divider.
        recyclerView.addItemDecoration(new DividerGridItemDecoration(getActivity(), (byte) 0));

        // The adapter receives per-step moves for animation, and this fragment receives the net
        // move and drag end so it can change the data.
        MyItemTouchCallback callback = new MyItemTouchCallback(adapter);
        callback.setDragListener(this);
        itemTouchHelper = new ItemTouchHelper(callback);
        itemTouchHelper.attachToRecyclerView(recyclerView);

        recyclerView.addOnItemTouchListener(new DeskItemClickListener(this, recyclerView));
    }

    /**
     * Static nested adapter; the fragment reference supplies strings, the selected desk id and
     * freeDesk.
     */
    public static class RecyclerAdapter extends RecyclerView.Adapter implements AdapterActionListener {
        final DragDeskFragment fragment;
        private List<Desk> desks;
        private int layoutResId;
        private Context context;

        public RecyclerAdapter(DragDeskFragment fragment, List desks) {
            this.fragment = fragment;
            this.desks = desks;
            this.layoutResId = R.layout.item_desk;
        }

        @Override
        public int getItemCount() {
            return desks.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
            MyViewHolder holder = (MyViewHolder) viewHolder;

            // The position indexes the shared list, so it must stay in step with the notify calls.
            Desk desk = desks.get(position);
            holder.deskNoText.setText("" + desk.id);
            holder.titleText.setText(desk.title);
            // Shows guests over capacity, e.g. "2/4".
            holder.repastNumberText.setText(String.format("%s/%s", desk.repastNumber, desk.personLimit));

            // Each optional view is reset to GONE before the checks, because holders are recycled
            // and may still show the previous desk's values.
            holder.repastTimeText.setVisibility(View.GONE);
            // Only a desk with a begin time above 0 shows the minutes and seconds text from
            // TimestampUtil.
            if (desk.repastBeginTime > 0) {
                holder.repastTimeText.setVisibility(View.VISIBLE);
                holder.repastTimeText.setText(new TimestampUtil().getMinuteSecond(
                        fragment.getString(R.string.desk_min_sec_fixed),
                        desk.repastBeginTime));
            }

            holder.totalText.setVisibility(View.GONE);
            holder.closeIcon.setVisibility(View.GONE);
            if (desk.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()) {
                holder.closeIcon.setVisibility(View.VISIBLE);
                // A fresh listener on each bind ties the icon to the desk at this position.
                holder.closeIcon.setOnLongClickListener(new ClearDeskLongClickListener(this, desk));
                holder.rootLayout.setBackgroundResource(R.drawable.desk_pre_order);

                String tip = fragment.getString(R.string.desk_waiting_pre_order);
                if (desk.term > 0) {
                    // E.g. term 2 appends "(2 term)" to the tip.
                    tip += String.format("(%s term)", desk.term);
                }
                holder.stateText.setText(tip);
            } else if (desk.deskState == DeskStateEnum.WAIT_BALANCE.ordinal()) {
                holder.rootLayout.setBackgroundResource(R.drawable.desk_balance);
                holder.stateText.setText(R.string.desk_waiting_balance);

                holder.totalText.setVisibility(View.VISIBLE);
                holder.totalText.setText(SaleCurrency.getInstance().formatAmount(desk.total));
            } else if (desk.deskState == DeskStateEnum.WAIT_CLEAR.ordinal()) {
                holder.rootLayout.setBackgroundResource(R.drawable.desk_clear);
                holder.stateText.setText(R.string.desk_waiting_clear);
            } else {
                // FREE and any state not matched above are drawn as free.
                holder.rootLayout.setBackgroundResource(R.drawable.desk_free);
                holder.stateText.setText(R.string.desk_free);
            }

            holder.orderNumberText.setText(desk.orderNumber + fragment.getString(R.string.order_quantity));
            // An order count of 0 hides the text, which is still set.
            holder.orderNumberText.setVisibility( desk.orderNumber > 0 ? View.VISIBLE : View.GONE);

            holder.rootLayout.setSelected(desk.id == fragment.selectedDeskId);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            this.context = parent.getContext();
            View view = LayoutInflater.from(parent.getContext()).inflate(layoutResId, parent, false);
            return new MyViewHolder(view);
        }

        @Override
        public void onItemRemoved(int position) {
            // The swipe path lands here, and unlike a move it changes the shared list at once.
            desks.remove(position);
            notifyItemRemoved(position);
        }

        @Override
        public void onItemMoved(int fromPosition, int toPosition) {
            Log.e("DragDeskFragment", "onMove  fromPosition:" + fromPosition + ",toPosition:" + toPosition);
            // Only the views move here; the list itself is reordered once, when the drag ends, in
            // DragDeskFragment.onItemMoved.
            notifyItemMoved(fromPosition, toPosition);
        }

        public class MyViewHolder extends RecyclerView.ViewHolder {
            public RelativeLayout rootLayout;
            public TextView deskNoText;
            public TextView titleText;
            public TextView repastNumberText;
            public TextView totalText;
            public ImageView closeIcon;
            public TextView stateText;
            public TextView repastTimeText;
            public TextView orderNumberText;

            /**
             * Each child view is looked up once per holder, so binds can set them directly.
             */
            public MyViewHolder(View view) {
                super(view);
                rootLayout = (RelativeLayout) view.findViewById(R.id.root);
                deskNoText = (TextView) view.findViewById(R.id.tv_desk_no);
                titleText = (TextView) view.findViewById(R.id.tv_title);
                repastNumberText = (TextView) view.findViewById(R.id.tv_repast_number);
                repastTimeText = (TextView) view.findViewById(R.id.tv_repast_time);
                totalText = (TextView) view.findViewById(R.id.tv_total);
                stateText = (TextView) view.findViewById(R.id.tv_state);
                orderNumberText = (TextView) view.findViewById(R.id.tv_order_number);
                closeIcon = (ImageView) view.findViewById(R.id.iv_close);
            }
        }
    }
}
