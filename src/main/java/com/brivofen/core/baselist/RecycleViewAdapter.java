/*
 * Generic RecyclerView adapter that inflates one item layout for each row and passes each row's
 * holder and data item to the two abstract bind methods. It keeps the data list by reference, so
 * setData and addData change what is shown and trigger a full redraw. Click and long-click
 * handlers are attached when a holder is created, each given the XRecyclerView header count so
 * that clicks report data indexes. It also tracks one selected position and a set of selected
 * positions, neither of which affects binding here.
 */
package com.brivofen.core.baselist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivofen.core.widget.refresh.XRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 说明：RecyclerView的适配器
 */
public abstract class RecycleViewAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	private Context context;
	/**
	 * Package-private so ItemClickHandler reads it at click time.
	 */
	OnItemClickListener clickListener;
	private OnItemLongClickListener longClickListener;
	/**
	 * -1 means nothing is selected.
	 */
	private int selectedPosition = -1;
	private List<T> data;
	private int layoutId;

	private LayoutInflater inflater;

	/**
	 * Stays null until the first addSelected.
	 */
	private Set<Integer> selectedPositions;
	private View headerView;

	public final int getSelectedPosition() {
		return selectedPosition;
	}

	public final void setSelectedPosition(int selection) {
		selectedPosition = selection;
	}

	protected abstract void bindItem(BaseViewHolder viewHolder, T data);

	protected abstract void bindItemWithPosition(BaseViewHolder viewHolder, T data, int position);

	public final void setOnItemClickListener(OnItemClickListener clickListener) {
		this.clickListener = clickListener;
	}

	public final void setOnItemLongClickListener(OnItemLongClickListener longclickListener) {
		this.longClickListener = longclickListener;
	}

	public final void setData(List<T> data) {
		this.data = data;
		notifyDataSetChanged();
	}

	/**
	 * Before any addSelected, returns a new empty set each time, so items added to that set are
	 * not kept.
	 */
	public final Set<Integer> getSelectedPositions() {
		if (selectedPositions != null) {
			return selectedPositions;
		}
		return new HashSet<>();
	}

	public final void addSelected(int position) {
		if (selectedPositions == null) {
			selectedPositions = new HashSet<>();
		}
		selectedPositions.add(position);
	}

	/**
	 * 追加数据
	 *
	 * @param data
	 */
	public final void addData(List<T> data) {
		// Appends to the held list itself, so that list must be modifiable.
		this.data.addAll(data);
		notifyDataSetChanged();
	}

	/**
	 * 获取数据
	 *
	 * @return
	 */
	public final List getData() {
		return this.data;
	}


	public final void removeSelected(int position) {
		if (selectedPositions != null) {
			// Set only has remove(Object), so the int is boxed and removed as a value, not as an
			// index.
			selectedPositions.remove(position);
		}
	}

	public final T getItem(int position) {
		return data.get(position);
	}

	/**
	 * 构造函数
	 *
	 * @param layoutId 布局
	 * @param data     显示的数据
	 */
	public RecycleViewAdapter(int layoutId, List<T> data) {
		// A null list is replaced by a new empty list, so getItemCount starts at 0.
		this.data = data == null ? new ArrayList<>() : data;
		if (layoutId != 0) this.layoutId = layoutId;
	}

	@Override
	public int getItemCount() {
		return data.size();
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		BaseViewHolder baseViewHolder = (BaseViewHolder) holder;
		// Both hooks run for every row, bindItem first.
		bindItem(baseViewHolder, data.get(position));
		bindItemWithPosition(baseViewHolder, data.get(position), position);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		BaseViewHolder baseViewHolder;
		// The context and inflater are taken from the parent on every holder creation.
		context = parent.getContext();
		inflater = LayoutInflater.from(context);
		int layoutID = layoutId;
		// When headerView is set, the holder wraps that view instead of inflating layoutId.
		if (headerView == null)
			baseViewHolder = new BaseViewHolder(inflater.inflate(layoutID, parent, false));
		else baseViewHolder = new BaseViewHolder(headerView);
		// Stays 0 for a plain RecyclerView, so clicks then report the layout position unchanged.
		int headerCount = 0;
		if (parent instanceof XRecyclerView) {
			headerCount = ((XRecyclerView) parent).getHeaderCount();
		}
		// Listeners are checked only here, so one set later does not reach holders that already
		// exist.
		if (clickListener != null)
			baseViewHolder.itemView.setOnClickListener(
					new ItemClickHandler(RecycleViewAdapter.this, baseViewHolder, headerCount));
		if (longClickListener != null)
			baseViewHolder.itemView.setOnLongClickListener(
					new ItemLongClickHandler(RecycleViewAdapter.this, baseViewHolder, headerCount));
		return baseViewHolder;
	}
}
