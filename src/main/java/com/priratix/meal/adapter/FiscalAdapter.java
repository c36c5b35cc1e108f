/*
 * Settings list for fiscal devices with two row kinds chosen by SysMenu.type. Type 1 rows are
 * section headers with the area colour. Type 0 rows show the device's stored connection text and
 * two icons. Tapping either icon records the row in selectedPosition, redraws the list and
 * forwards the row to SysMenuListener as a test or an edit request. Rows of any other type only
 * get their name set.
 */
package com.priratix.meal.adapter;

import android.content.Context;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleMultipleAdapter;
import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.priratix.fiscal.FiscalType;
import com.priratix.meal.bean.SysMenu;
import com.evbelor.PrefsStore;

import java.util.List;

public class FiscalAdapter extends SimpleMultipleAdapter<SysMenu> {

    /**
     * -1 means no row is selected, so no path text starts highlighted.
     */
    int selectedPosition = -1;
    private Context context;
    private SysMenuListener listener;

    public FiscalAdapter(Context context, List<SysMenu> datas) {
        super(datas);
        this.context = context;
        addLayout(0, R.layout.ml_item_settings);
        addLayout(1, R.layout.ml_item_settings_head);
    }

    @Override
    protected void bind(SimpleViewHolder holder, final SysMenu data, final int position) {
        TextView tv = holder.getView(R.id.tv);
        tv.setText(data.name);
        switch (data.type) {
            case 1:
                tv.setBackgroundResource(R.color.ml_area_color);
                break;
            case 0:
                final TextView tvPath = holder.getView(R.id.tv_path);
                String str;
                // The FISCAL_SK entry reads sale preferences with a default of "1". Every other
                // code reads app preferences under its own code, with a default port string.
                if (data.code.equalsIgnoreCase(FiscalType.FISCAL_SK.getName())) {
                    str = PreferenceManager.getInstance().getSaleGlobalPrefs().getString(FiscalType.FISCAL_SK.getName(), "1");
                } else {
                    str = PreferenceManager.getInstance().getAppGlobalPrefs().getString(data.code, "/dev/ttyS4_9600_N_8_1_ISO8859-2");
                    // For FISCAL_RO the value just read is discarded and rebuilt from the
                    // ZFP_SETTINGS store. Connection type 1 gives an ip/port/password summary; any
                    // other type gives the btName summary. For example, an unset port appears as
                    // "_port:0" and an unset password leaves "_password:" empty.
                    if (data.code.equalsIgnoreCase(FiscalType.FISCAL_RO.getName())) {
                        PrefsStore prefs = new PrefsStore(context, "ZFP_SETTINGS");
                        str = prefs.getInt("ZFTLAB_CONN_TYPE") == 1 ?
                                ("ip:" + prefs.getString("ZFPLAB_IP_ADDRESS", "") + "_port:" + prefs.getString
                                        ("ZFTLAB_TCP_PORT", "0") + "_password:" + prefs.getString("ZFTLAB_IP_PASSWORD", ""
                                )) : ("btName:" + prefs.getString("ZFTLAB_BT_NAME", ""));
                    }
                }
                tvPath.setText(str);
                // Both lambdas capture this bind's position, path view and item, so a recycled
                // view always acts on the row it was last bound to.
                holder.getView(R.id.iv1).setOnClickListener(v -> selectAndTest(position, tvPath, data));
                holder.getView(R.id.iv2).setOnClickListener(v -> selectAndEdit(position, tvPath, data));
                // Reapplied on every bind so that, after notifyDataSetChanged, only the chosen
                // row's path stays highlighted.
                tvPath.setSelected(selectedPosition == position);
                break;
        }
    }


    /**
     * Marks the row as selected at once, then redraws every row so any previously selected row is
     * cleared. The test callback fires only when a listener has been set; with no listener, only
     * the selection changes.
     */
    final void selectAndTest(int i, TextView tv, SysMenu bean) {
        selectedPosition = i;
        tv.setSelected(true);
        notifyDataSetChanged();
        if (null != listener) listener.onTest(i, bean);
    }

    /**
     * Same selection steps as selectAndTest, but forwards the row as an edit request instead.
     */
    final void selectAndEdit(int i, TextView tv, SysMenu bean) {
        selectedPosition = i;
        tv.setSelected(true);
        notifyDataSetChanged();
        if (null != listener) listener.onEdit(i, bean);

    }

    public final void setListener(SysMenuListener listener) {
        this.listener = listener;
    }
}
