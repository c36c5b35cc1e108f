/*
 * List adapter that draws one row per map in items, reading the keys "titel", "info", "status",
 * "statusConn" and "btenable" from each map. Each row's buttons get listeners bound to that row's
 * position. The status button flips the row's state through StatusToggleListener, and the delete
 * button forwards to ItemCallback.onItemAction. Both report through the public listener field,
 * which callers set after construction. Rows are recycled by storing a ViewHolder in each view's
 * tag.
 */
package com.brivofen.printer.activity;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.printer.ColorIds;
import com.brivofen.printer.LayoutIds;
import com.brivofen.printer.ViewIds;

import java.util.List;
import java.util.Map;

public final class DeviceListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
    private Context context;
    /**
     * Package-visible so StatusToggleListener can rewrite entries in place. The adapter stores the
     * caller's list reference, so edits made by either side appear after notifyDataSetChanged.
     */
    List<Map<String, Object>> items;
    private Handler handler = null;
	public ItemCallback listener;
    public DeviceListAdapter(Context context, List<Map<String, Object>> items, Handler handler) {
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.items = items;
        this.handler = handler;
    }
    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) { return null; }

    @Override
    public final long getItemId(int position) {
        return 0;
    }

    ViewHolder holder = null;

    @Override
    public final View getView(final int position, View convertView, ViewGroup parent) {

        // When no recycled row is given, a new one is inflated and its child views are cached in a
        // ViewHolder tag, so later calls can skip findViewById.
        if (convertView == null) {
            holder = new ViewHolder(this);
            convertView = inflater.inflate(LayoutIds.deviceitem, null);
            holder.iconLeft = (ImageView)convertView.findViewById(ViewIds.iconleft);
            holder.iconRight = (ImageView)convertView.findViewById(ViewIds.iconright);
            holder.titleView = (TextView)convertView.findViewById(ViewIds.title);
            holder.infoView = (TextView)convertView.findViewById(ViewIds.info);
            holder.statusButton = (Button)convertView.findViewById(ViewIds.status);
            holder.deleteButton = (Button)convertView.findViewById(ViewIds.delete);
            holder.indexView = (TextView)convertView.findViewById(ViewIds.index);
            convertView.setTag(holder);
        }else {
            holder = (ViewHolder)convertView.getTag();
        }

        // The displayed index is one-based, so position 0 shows "1.".
        holder.indexView.setText((position + 1) + ".");
        holder.titleView.setText((String) items.get(position).get("titel"));
        holder.infoView.setText((String) items.get(position).get("info"));
        holder.statusButton.setText((String)items.get(position).get("status"));
        // Every map needs a Boolean under "statusConn", because a missing key unboxes null and
        // throws.
        holder.statusButton.setTextColor(context.getResources().getColor((Boolean) items.get(position).get("statusConn")? ColorIds.colorText : ColorIds.colorBackground));
        // The delete button is shown only when status equals "断开", ignoring case. The same flag
        // tells StatusToggleListener which way to flip the row.
        boolean isRun = ((String) items.get(position).get("status")).equalsIgnoreCase("断开");
        if(((String)items.get(position).get("btenable")).equals("enable")){
        	holder.statusButton.setEnabled(true);
        }else {
        	holder.statusButton.setEnabled(false);
		}

        holder.statusButton.setOnClickListener(new StatusToggleListener(this, isRun, position));
        holder.deleteButton.setVisibility(isRun?View.VISIBLE:View.GONE);
        holder.deleteButton.setOnClickListener(new ItemActionListener(this, position));
        holder.iconRight.setOnClickListener(new EmptyClickListener(this));

        return convertView;
    }
}
