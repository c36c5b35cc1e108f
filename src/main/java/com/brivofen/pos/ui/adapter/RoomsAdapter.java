/*
 * Shows desk rooms as labelled rows that take taps. Selection here is by name, not by position: a
 * row is drawn selected when selectedName matches its room's name, ignoring case. Callers read and
 * change that name through getSelectedName and setSelectedName. Setting the name does not redraw
 * anything, so the highlight changes only when rows are bound again.
 */
package com.brivofen.pos.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.util.StringUtils;
import com.brivofen.pos.R;
import com.brivofen.pos.bean.DeskRoomInfo;

import java.util.List;

public class RoomsAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<DeskRoomInfo> rooms;
    int selectedPosition = 0;
    OnRoomSelectedListener listener;
    long selectedRoomId = 0;
    /**
     * In onBindViewHolder this is compared with each room's raw name, not with the fallback text
     * shown for unnamed rooms.
     */
    String selectedName = "";

    public RoomsAdapter(Context context, List<DeskRoomInfo> rooms) {
        this.rooms = rooms;
        this.context = context;
    }

    public final String getSelectedName() {
        return this.selectedName;
    }

    public final void setListener(OnRoomSelectedListener listener) {
        this.listener = listener;
    }

    public final void setSelectedName(String name) {
        this.selectedName = name;
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        RoomViewHolder viewHolder = (RoomViewHolder) holder;
        DeskRoomInfo info = rooms.get(position);
        // The click listener receives the adapter, the row position and the room it was bound
        // with.
        viewHolder.itemView.setOnClickListener(new RoomClickListener(this, position, info));
        String name = info.name;
        if (StringUtils.isEmpty(name)) {
            // A room with an empty name is labelled with the room_default string. Selection below
            // still compares the original name, not this label.
            name = context.getString(R.string.room_default);
        }
        viewHolder.label.setText(name);
        viewHolder.itemView.setSelected(this.selectedName.equalsIgnoreCase(info.name));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_desk_room, parent, false);
        return new RoomViewHolder(this, v);
    }
}
