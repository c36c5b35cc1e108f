/*
 * Shows a fixed list of four printer categories and lets the user attach printer ids to a
 * category, remove them, or print a test page to them. Selections are kept in the app-global
 * preferences as a JSON string array under each category's code. save reads that array, edits it
 * and writes it back, and onTest reads the same key. The edit flow stores the tapped category in
 * mPrinter and opens DevicesActivity. On a successful result it adds the returned id under that
 * category and also records it as PRINTER_ID.
 */
package com.priratix.meal.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;

import com.brivofen.core.BaseFragment;
import com.brivofen.core.util.Json2Bean;
import com.brivofen.core.util.SharePreferenceUtils;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.printer.PrintJobManager;
import com.brivofen.printer.TestPageFactory;
import com.brivofen.printer.activity.DevicesActivity;
import com.priratix.meal.adapter.PrinterActionListener;
import com.priratix.meal.adapter.PrintersAdapter;
import com.priratix.meal.bean.SysMenu;

import java.util.ArrayList;
import java.util.List;

public class PrintersFragment extends BaseFragment {
    /**
     * Request code that ties the DevicesActivity launch in onEdit to the matching branch in
     * onActivityResult.
     */
    private final int REQ_DEVICES = 1;

    PrintersAdapter adapter;
    RecyclerView rv;

    Activity mActivity;
    SharePreferenceUtils prefs;

    @Override
    protected int getLayoutId() {
        return R.layout.ml_frag_fiscal;
    }

    @Override
    protected void initView() {
        mActivity = getActivity();
        // save and onTest read the same preference store, so all three see the same per-category
        // lists.
        prefs = PreferenceManager.getInstance().getAppGlobalPrefs();

        rv = rootView.findViewById(R.id.rv);

        refresh();
    }

    /**
     * Builds the menu and a new adapter on each call. It runs once from initView and again after a
     * device is picked. Only the first entry passes the extra argument 1 to SysMenu.
     */
    private void refresh() {
        List<SysMenu> menus = new ArrayList<>();
        menus.add(new SysMenu("Printers", getString(R.string.print_manager), 1));
        menus.add(new SysMenu("CashPrinters", getString(R.string.printer_cash)));
        menus.add(new SysMenu("KitchenPrinters", getString(R.string.printer_kitchen)));
        menus.add(new SysMenu("LabelPrinters", getString(R.string.printer_label)));

        adapter = new PrintersAdapter(getActivity(), menus);
        adapter.bindRecyclerView(rv);
        adapter.setListener(new PrinterActionListener() {
            @Override
            public void onEdit(int pos, SysMenu item) {
                // Kept in a field so that onActivityResult knows which category the picked device
                // belongs to.
                mPrinter = item;

                Intent intent = new Intent(mActivity, DevicesActivity.class);
                startActivityForResult(intent, REQ_DEVICES);
            }

            @Override
            public void onSave(int pos, SysMenu item, boolean checked) {
                mPrinter = item;

                // save uses pos itself, in string form, as the id to add or remove, not a value
                // read from the item.
                save(pos, checked);

                adapter.notifyDataSetChanged();
            }

            @Override
            public void onTest(int pos, SysMenu item) {
                List<String> mSelectedPrinterIds;

                // An empty default means no list is stored yet. Both that case and an empty parsed
                // list end in the toast below.
                String jparr = prefs.getString(item.code, "");

                mSelectedPrinterIds = new ArrayList<>();
                if (!StringUtils.isEmpty(jparr)) {
                    mSelectedPrinterIds = Json2Bean.getList(jparr, String.class);
                }

                int size = mSelectedPrinterIds.size();
                if (size <= 0) {
                    ToastUtil.getInstance().showToast(mActivity, getString(R.string.str_cann_printer));
                    return;
                }

                PrintJobManager printJobManager;
                printJobManager = new PrintJobManager(getActivity(), mSelectedPrinterIds);
                // One copy of the test page is queued as ESC data for the selected ids, and flush
                // then sends the queue.
                printJobManager.setCopies(1);

                TestPageFactory testPageFactory = new TestPageFactory();
                printJobManager.printEsc(testPageFactory.buildTestPage());
                printJobManager.flush();

                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * The category that the last edit or save acted on; save reads its code as the preference key.
     */
    SysMenu mPrinter;

    /**
     * Toggles the string form of pos in the JSON list stored under mPrinter.code, matching without
     * regard to case and stopping at the first hit. With checked true an existing entry is
     * removed, and with checked false a missing entry is appended. Otherwise nothing is written.
     * Example: with ["2","5"] stored, save(5, true) writes ["2"], save(7, false) writes
     * ["2","5","7"], and save(2, false) writes nothing.
     */
    final void save(int pos, boolean checked) {
        List<String> mSelectedPrinterIds;

        String jparr = prefs.getString(mPrinter.code, "");

        mSelectedPrinterIds = new ArrayList<>();
        if (!StringUtils.isEmpty(jparr)) {
            mSelectedPrinterIds = Json2Bean.getList(jparr, String.class);
        }

        int n = 0;
        boolean contains = false;
        for (int i = 0, count = mSelectedPrinterIds.size(); i < count; i++) {
            if (mSelectedPrinterIds.get(i).equalsIgnoreCase(String.valueOf(pos))) {
                contains = true;
                n = i;
                break;
            }
        }

        if (checked) {
            if (contains) {
                mSelectedPrinterIds.remove(n);

                prefs.put(mPrinter.code, Json2Bean.toJsonFromBean(mSelectedPrinterIds));
            }
        } else {
            if (!contains) {
                mSelectedPrinterIds.add(String.valueOf(pos));

                prefs.put(mPrinter.code, Json2Bean.toJsonFromBean(mSelectedPrinterIds));
            }
        }

        // commit is called on every path, including the ones where nothing was put.
        prefs.commit();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case REQ_DEVICES:
                if (resultCode == Activity.RESULT_OK) {
                    Bundle bun = data.getExtras();
                    int id = bun.getInt("id");

                    // checked is false, so the picked id is added to the category chosen in onEdit
                    // unless it is already there.
                    save(id, false);

                    // The last picked id is also kept under one global key, separate from the
                    // per-category lists.
                    prefs.put("PRINTER_ID", id).commit();
                    refresh();
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // adapter stays null until initView has run refresh, so the guard covers a resume before
        // that point.
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }
}
