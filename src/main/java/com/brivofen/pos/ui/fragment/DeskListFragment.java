/*
 * Lists the desks of one area and room as a single-column list, loaded through DeskPresenter in
 * pages of 500. Each row shows the desk's title, id, diners over the person limit, elapsed dining
 * time and state. The selected desk is shown in red, and only a desk waiting for balance shows its
 * total. A tap always records the selected desk, then branches on its state. A desk waiting for
 * clearing only shows a toast. A free desk opens a dialog asking for the number of diners. Any
 * other state is passed to deskClickListener. resetDesk puts a desk back to free and saves it
 * through the DAO.
 */
package com.brivofen.pos.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brivofen.api.bean.DeskStateEnum;
import com.brivofen.core.baselist.BaseListFragment;
import com.brivofen.core.baselist.BaseViewHolder;
import com.brivofen.core.util.FastDoubleClickUtil;
import com.brivofen.core.util.MoneyFormat;
import com.brivofen.core.util.TimestampUtil;
import com.brivofen.core.util.ToastUtil;
import com.brivofen.pos.R;
import com.brivofen.pos.dao.DaoManager;
import com.brivofen.pos.dao.desk.Desk;
import com.brivofen.pos.global.KFTApplication;
import com.brivofen.pos.helper.SaleCurrency;
import com.brivofen.pos.ui.dialog.InputNumberDialog;
import com.brivofen.pos.ui.fragment.dragdesk.DividerGridItemDecoration;
import com.brivofen.pos.ui.presenter.DeskPresenter;
import rx.Observable;
import net.RxObservable;

/**
 * 桌子盒子显示桌列表
 */
public class DeskListFragment extends BaseListFragment<DeskPresenter, Object> {

    private long areaId;
    private String room;
    private Long selectedDeskId;

    /**
     * areaId and room are also copied into fields because createRequest reads them from the
     * fields, while deskState (-1) and keyword are read from the arguments. The "selectedDeskId"
     * argument is always 0 here.
     */
    public static DeskListFragment newInstance(long areaId, String room, String keyword) {
        DeskListFragment fragment = new DeskListFragment();
        Bundle args = new Bundle();
        args.putInt("spanCount", 1);
        args.putLong("areaId", areaId);
        args.putInt("deskState", -1);
        args.putString("room", room);
        args.putString("keyword", keyword);
        args.putInt("selectedDeskId", 0);  //selected desk id
        fragment.setArguments(args);
        fragment.areaId = areaId;
        fragment.room = room;
        return fragment;
    }

    // 把桌子恢复为空闲状态并保存
    static void resetDesk(Desk desk) {
        if (desk != null) {
            desk.deskState = DeskStateEnum.FREE.ordinal();
            desk.repastNumber = 0;
            desk.repastBeginTime = 0;
            desk.repastEndTime = 0;
            desk.term = 0;
            desk.total = 0.0;
            desk.orderNo = "";
            desk.orderNumber = 0;
            desk.memo = "";
            DaoManager.getInstance().getSession().getDeskDao().update(desk);
        }
    }

    /**
     * Changes only the fields, not the arguments, then onRefresh reloads the list with the new
     * area and room.
     */
    public final void setAreaAndRoom(long areaId, String room) {
        this.areaId = areaId;
        this.room = room;
        onRefresh();
    }


    @Override
    protected void bindItem(BaseViewHolder viewHolder, Object o) {
        final Desk desk = (Desk) o;
        //桌子名称
        TextView titleTextView = (TextView) viewHolder.getView(R.id.tv_title);
        // Concatenating with "" turns a null title into the text "null".
        titleTextView.setText(desk.title + "");
        //用餐人数
        viewHolder.setText(R.id.tv_repast_number, String.format("%s/%s", desk.repastNumber, desk.personLimit));
        //桌子用餐时间
        viewHolder.setText(R.id.tv_repast_time,  new TimestampUtil().getMinuteSecond(getString(R.string.desk_min_sec_fixed), desk.repastBeginTime));
        View rootView = viewHolder.getView(R.id.root);
        final TextView mDeskNoTextView = (TextView) viewHolder.getView(R.id.tv_desk_no);
        mDeskNoTextView.setText(desk.id+""); // show desk no
        // 选择桌子后显示桌子名称和 桌子编号选中状态
        int colorId = R.color.black;
        // Null-safe comparison: the row turns red when the ids are equal, including when both are
        // null.
        if (selectedDeskId == null ? desk.id == null : selectedDeskId.equals(desk.id)) {
            colorId = R.color.red;
        }
        mDeskNoTextView.setTextColor(getResources().getColor(colorId));
        titleTextView.setTextColor(getResources().getColor(colorId));

        TextView totalTextView = (TextView) viewHolder.getView(R.id.tv_total);
        TextView stateTextView = (TextView) viewHolder.getView(R.id.tv_state);
        // The total and the close icon are hidden on every bind, because view holders are reused;
        // only the WAIT_BALANCE branch shows the total again.
        totalTextView.setVisibility(View.GONE);
        ImageView closeImageView = (ImageView) viewHolder.getView(R.id.iv_close);
        closeImageView.setVisibility(View.GONE);
        if (desk.deskState == DeskStateEnum.WAIT_PRE_ORDER.ordinal()) {
            //待预结
            rootView.setBackgroundResource(R.drawable.desk_pre_order);
            // e.g. term 2 appends "(共2单)" to the waiting text.
            stateTextView.setText(getString(R.string.desk_waiting_pre_order) + String.format("(共%s单)", desk.term));
        } else if (desk.deskState == DeskStateEnum.WAIT_BALANCE.ordinal()) {  //待结算
            rootView.setBackgroundResource(R.drawable.desk_balance);
            stateTextView.setText(R.string.desk_waiting_balance);
            totalTextView.setVisibility(View.VISIBLE);
            totalTextView.setText(SaleCurrency.getInstance().formatTextWithSymbol(MoneyFormat.formatDigitToStr(desk.total,
                    KFTApplication.getConf().mSaleOrderCurrencyDecimals), KFTApplication.getConf().mSaleOrderCurrency));
        } else if (desk.deskState == DeskStateEnum.WAIT_CLEAR.ordinal()) { //待清理
            rootView.setBackgroundResource(R.drawable.desk_clear);
            stateTextView.setText(R.string.desk_waiting_clear);
        } else {   //空闲
            rootView.setBackgroundResource(R.drawable.desk_free);
            stateTextView.setText(R.string.desk_free);
        }
        // Compares against the "selectedDeskId" argument, which newInstance sets to 0, not against
        // the selectedDeskId field.
        rootView.setSelected(desk.id == getArguments().getInt("selectedDeskId"));

        rootView.setOnLongClickListener(new DeskLongClickListener(this,desk));

        TextView orderNumberTextView = (TextView) viewHolder.getView(R.id.tv_order_number);//显示订单数
        orderNumberTextView.setText(desk.orderNumber + getString(R.string.order_quantity));
        // The order count is shown only when it is above 0.
        orderNumberTextView.setVisibility(desk.orderNumber > 0 ? View.VISIBLE : View.GONE);

        // Each time the selected desk's row is bound, its root view gets a performClick.
        if (selectedDeskId != null && selectedDeskId.equals(desk.id)) {
            rootView.performClick();
        }
    }

    @Override
    protected final void onItemClick(int position) {
        // 选中的桌子
        final Desk desk = (Desk) adapter.getItem(position);
        // The id is recorded before the state check, so even a desk waiting for clearing becomes
        // the selected one.
        selectedDeskId = desk.id;
        if(desk.deskState == DeskStateEnum.WAIT_CLEAR.ordinal()){
            ToastUtil.getInstance().showToast(getActivity(), R.string.desk_waiting_clear);
        }else if (desk.deskState == DeskStateEnum.FREE.ordinal()) { // 选中桌子是空闲
            if (FastDoubleClickUtil.isFastDoubleClick()) {
                return;
            }
            // 选中桌子打开对话框
            InputNumberDialog.createDigit(
                    getActivity(),
                    String.format(getString(R.string.desk_repast_number_w), desk.title),
                    getString(R.string.desk_open_order), // 开单
                    getString(R.string.close), // 关闭
                    desk.personLimit == 0 ? null : String.valueOf(desk.personLimit),
                    new DeskOpenDialogListener(this, desk)
            ).show();
        } else if (deskClickListener != null) {
            // Desks waiting for pre-order or balance are passed with false; when no listener is
            // set, the tap does nothing beyond recording the selection.
            deskClickListener.onDeskOpened(desk, false);
        }

    }


    DeskOpenCallback deskClickListener;

    public final void setDeskClickListener(DeskOpenCallback deskClickListener) {
        this.deskClickListener = deskClickListener;
    }

    @Override
    protected int getItemLayoutId() {
        return R.layout.item_desk;
    }

    @Override
    protected RxObservable createRequest() {
        // Each page asks for up to 500 desks at the current pageIndex, filtered by the area and
        // room fields plus the deskState and keyword arguments.
        return RxObservable.from(((DeskPresenter) mPresenter).loadData(areaId, room, getArguments().getInt("deskState"), getArguments().getString("keyword"), pageIndex, 500));
    }

    @Override
    protected void initLayoutManager() {
        getRecyclerView().setLayoutManager(new LinearLayoutManager(getActivity()));
        getRecyclerView().addItemDecoration(new DividerGridItemDecoration(getActivity()));
    }

    @Override
    protected void lazyFetchData() {
        super.lazyFetchData();
        // The empty-list icon is set after the base class has started loading.
        setEmptyIcon(R.mipmap.box_bright);
    }

    public final void setSelectedDeskId(Long selectedDeskId) {
        this.selectedDeskId = selectedDeskId;
    }

}
