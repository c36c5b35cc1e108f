/*
 * Shows desks as a five-column grid, colours each card by desk state, and turns taps into table
 * actions. getObservable normalises the room and search filters before asking the presenter for
 * rows, and setItemData binds each desk and wires its card tap and cancel icon. Taps go through
 * onItemClick. In fast-meal mode the desk is only selected and handed to the listener. Otherwise
 * openTable branches on the desk state, writes the desk and customer keys into the sale global
 * prefs, and opens an ordering screen. Desk changes are saved through DeskDBHelper before the
 * adapter is redrawn.
 */
package com.priratix.meal.list;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvatia.core.adapter.SimpleViewHolder;
import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.util.StringUtils;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.UIHelper;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DeskDBHelper;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.support.PreferenceManager;
import com.brivofen.pos.ui.dialog.InputNumberDialog;
import com.brivofen.pos.ui.dialog.InputNumberListener;
import com.priratix.meal.activity.MealActivity;
import com.priratix.meal.activity.TableOrderActivity;
import com.priratix.meal.base.BaseListFragment;
import com.priratix.meal.callback.SelectCallback;
import com.priratix.meal.db.PreOrder;
import com.priratix.meal.db.PreOrderHelper;
import com.priratix.meal.global.AConst;
import com.priratix.meal.global.ConfigManager;
import com.priratix.meal.list.presenter.TableListPresenter;

import rx.Observable;

public class TableListFragment extends BaseListFragment<TableListPresenter, Desk> {

    /**
     * Search text and room filter; getObservable replaces empty values with "" before they reach
     * the presenter.
     */
    private String mSearchWord;
    private int mType;
    private String mRoom;

    /**
     * Starts at 2, but newInstance overwrites it with the configured sale currency decimals.
     */
    public int currencyDecimals = 2;
    private String currencyName;
    private SelectCallback listener;

    private int selectPos;

    /**
     * Broadcasts the front display refresh first, then starts MealActivity for a result with
     * request code 1; every caller commits the desk title and id to the sale prefs before calling
     * this.
     */
    final void jump() {
        getActivity().sendBroadcast(new Intent("action.front.display.refresh"));
        UIHelper.jumpActivityForResult(getActivity(), MealActivity.class, 1);
    }

    /**
     * Currency settings are read from ConfigManager once, when the fragment is created; room and
     * type become the initial filters for getObservable.
     */
    public static TableListFragment newInstance(String room, int type) {
        TableListFragment fragment = new TableListFragment();
        fragment.currencyName = ConfigManager.getInstance().getSaleCurrencyName();
        fragment.currencyDecimals = ConfigManager.getInstance().getSaleCurrencyDecimals();
        fragment.mRoom = room;
        fragment.mType = type;
        return fragment;
    }

    @Override
    protected void setRecyclerViewStyle() {
        // Five desk cards per row.
        GridLayoutManager lm = new GridLayoutManager(getActivity(), 5);
        getRecyclerView().setLayoutManager(lm);
    }

    @Override
    protected int getItemLayout() {
        return R.layout.ml_item_table;
    }

    @Override
    protected Observable getObservable() {
        // An empty room and the localized "all" label, compared ignoring case, both become "",
        // which the presenter receives as the room filter.
        mRoom = StringUtils.isEmpty(mRoom) ? "" : mRoom;
        mRoom = (mRoom.equalsIgnoreCase(getString(R.string.all))) ? "" : mRoom;
        mSearchWord = StringUtils.isEmpty(mSearchWord) ? "" : mSearchWord;
        // Asks for page PAGE with a page size of 9999.
        return mPresenter.loadData(mRoom, mType, mSearchWord, PAGE, 9999);
    }

    @Override
    protected void setItemData(final SimpleViewHolder holder, final Desk item, final int position) {
        // Hidden on every bind and shown again only for WAIT_PRE_ORDER, so a reused holder does
        // not keep the icon from an earlier desk.
        ImageView iv = (ImageView) holder.getView(R.id.iv_cancel);
        iv.setVisibility(View.GONE);
        String statusStr = "";
        // Idle desks keep this colour resource; the other states replace it with a drawable, and
        // both kinds are passed to setBackgroundResource.
        int color = R.color.kBlueColor;
        RelativeLayout root = (RelativeLayout) holder.getView(R.id.root);
        if (item.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()) {
            statusStr = this.getString(R.string.desk_open);
            color = R.drawable.desk_pre_order;
            iv.setVisibility(View.VISIBLE);
        } else if (item.deskState == DeskStateEnum.WAIT_BALANCE.ordinal()) {
            statusStr = this.getString(R.string.desk_place_order);
            color = R.drawable.desk_balance;
        } else if (item.deskState == DeskStateEnum.WAIT_CLEAR.ordinal()) {
            statusStr = this.getString(R.string.desk_wait_clear);
            color = R.drawable.desk_clear;
        } else {
            statusStr = this.getString(R.string.desk_idle);
        }
        root.setBackgroundResource(color);

        // Elapsed time since repastBeginTime, formatted with the localized hour and minute/second
        // strings.
        String timeline = new TimestampUtil().getMinuteSecond(this.getString(R.string.hours), this.getString(R.string.desk_min_sec_fixed), item.repastBeginTime);

        holder.<TextView>getView(R.id.tv).setText(item.title);
        holder.setText(R.id.tv_personLimit, item.personLimit + "")
                .setText(R.id.tv_repastNumber, item.repastNumber + "")
                .setText(R.id.tv_status, statusStr)
                .setText(R.id.tv_repast_time, timeline);

        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onItemClick(item, position);
            }
        });

        // Resets the desk to FREE, clears the guest count and both times, saves it, and redraws
        // the whole list with no confirmation step.
        iv.setOnClickListener(v -> {
            item.repastNumber = 0;
            item.repastBeginTime = 0;
            item.repastEndTime = 0;
            item.deskState = DeskStateEnum.FREE.ordinal();
            DeskDBHelper.getInstance().updateDesk(item);
            mAdapter.notifyDataSetChanged();
        });

    }

    @Override
    protected void onItemClick(final Desk item, int position) {
        // Fast mode only selects the desk and notifies the listener; it never opens a dialog or an
        // ordering screen.
        if (AConst.MEAL_FAST) {
            select(item);
            if (listener != null) {
                listener.onSelect(item);
            }
        } else {
            openTable(item);
        }

    }

    public void setListener(SelectCallback listener) {
        this.listener = listener;
    }

    /**
     * WAIT_BALANCE with a stored pre-order opens TableOrderActivity. WAIT_BALANCE without one, and
     * WAIT_PRE_ORDER, go to MealActivity through jump. Any other state asks for a guest count
     * first.
     */
    private void openTable(final Desk item) {
        if (item.deskState == DeskStateEnum.WAIT_BALANCE.ordinal()) {
            PreOrderHelper pHelper = new PreOrderHelper();
            PreOrder pItem = pHelper.getOrderByDesk(item.id);
            if (pItem != null) {
                // A vipId above zero keeps the member's name and id as the current customer;
                // otherwise all three customer keys are removed so no earlier customer carries
                // over.
                if (pItem.vipId > 0) {
                    PreferenceManager.getInstance().getSaleGlobalPrefs()
                            .put("DeskTitle", item.title)
                            .put("DeskId", item.id)
                            .put("CustomerName", pItem.vipName)
                            .put("CustomerID", pItem.vipId)
                            .commit();
                } else {
                    PreferenceManager.getInstance().getSaleGlobalPrefs()
                            .put("DeskTitle", item.title)
                            .put("DeskId", item.id)
                            .remove("CustomerName")
                            .remove("CustomerID")
                            .remove("CustomerJson")
                            .commit();
                }

                // Unlike jump, this opens TableOrderActivity without requesting a result.
                getActivity().sendBroadcast(new Intent("action.front.display.refresh"));
                UIHelper.jumpActivity(getActivity(), TableOrderActivity.class);
            } else {
                PreferenceManager.getInstance().getSaleGlobalPrefs()
                        .put("DeskTitle", item.title)
                        .put("DeskId", item.id)
                        .remove("CustomerName")
                        .remove("CustomerID")
                        .remove("CustomerJson")
                        .commit();
                //点餐
                jump();
            }
        } else if (item.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()) {
            PreferenceManager.getInstance().getSaleGlobalPrefs()
                    .put("DeskTitle", item.title)
                    .put("DeskId", item.id)
                    .remove("CustomerName")
                    .remove("CustomerID")
                    .remove("CustomerJson")
                    .commit();
            jump();
        } else {
            String cancelStr = getString(R.string.close);
            if (item.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()) {
                cancelStr = getString(R.string.desk_open_order_cancel);
            }
            // The title is built by formatting the desk title into a template, and the input is
            // pre-filled with the desk's personLimit.
            InputNumberDialog dialog = InputNumberDialog.createDigit(getActivity(),
                    String.format(getString(R.string.desk_repast_number_w), item.title),
                    getString(R.string.confirm),
                    cancelStr,
                    String.valueOf(item.personLimit),
                    new InputNumberListener() {
                        @Override
                        public void onCancelClick() {
                            // Cancelling the dialog frees the desk, using the same reset as the
                            // cancel icon.
                            item.repastNumber = 0;
                            item.repastBeginTime = 0;
                            item.repastEndTime = 0;
                            item.deskState = DeskStateEnum.FREE.ordinal();
                            DeskDBHelper.getInstance().updateDesk(item);
                            mAdapter.notifyDataSetChanged();
                        }

                        //人数
                        @Override
                        public void onSelectClick(String text, boolean isNumOverflow) {
                            try {
                                // For example, entering "4" gives repastNumber 4, sets the begin
                                // time to now and moves the desk to WAIT_PRE_ORDER. Non-numeric
                                // text throws before anything is saved, so the desk stays as it
                                // was and no screen opens; isNumOverflow is not read.
                                int personNum = Integer.parseInt(text);
                                item.repastNumber = personNum;
                                item.repastBeginTime = new TimestampUtil().getTimestamp();
                                item.deskState = DeskStateEnum.WAIT_PRE_ORDER.ordinal();
                                DeskDBHelper.getInstance().updateDesk(item);
                                // select broadcasts the chosen desk; the prefs are then written
                                // again to remove any customer left from an earlier order.
                                select(item);

                                PreferenceManager.getInstance().getSaleGlobalPrefs()
                                        .put("DeskTitle", item.title)
                                        .put("DeskId", item.id)
                                        .remove("CustomerName")
                                        .remove("CustomerID")
                                        .remove("CustomerJson")
                                        .commit();
                                mAdapter.notifyDataSetChanged();
                                jump();
                            } catch (Exception e) {

                            }
                        }
                    });
            dialog.setUnit(getString(R.string.person));
            dialog.show();
        }
    }

    /**
     * 选择桌台
     */
    final void select(Desk item) {
        // Stores only the desk title and id, leaving customer keys untouched, then broadcasts the
        // desk id and title so other screens can pick up the selection.
        PreferenceManager.getInstance().getSaleGlobalPrefs()
                .put("DeskTitle", item.title)
                .put("DeskId", item.id)
                .commit();
        Intent intent = new Intent("action.sale.option.desk");
        intent.putExtra("id", item.id);
        intent.putExtra("title", item.title);
        getActivity().sendBroadcast(intent);

        // In fast mode, a second broadcast asks for the desk picker to close.
        if (AConst.MEAL_FAST)
            getActivity().sendBroadcast(new Intent("action.desk.close"));

    }

    /**
     * Each setter that changes a filter reloads the list at once through onRefresh.
     */
    public void setType(int type) {
        mType = type;
        onRefresh();
    }

    /**
     * The key goes into the search word and the word becomes the room. Nothing reloads here, so
     * the new filters apply only at the next refresh.
     */
    public void filter(String key, String word) {
        mSearchWord = key;
        mRoom = word;
    }

    public void setSearchWord(String word) {
        mSearchWord = word;
        onRefresh();
    }
}
