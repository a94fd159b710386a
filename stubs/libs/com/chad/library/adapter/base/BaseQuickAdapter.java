/*
 * Stand-in for BaseRecyclerViewAdapterHelper 2.x's BaseQuickAdapter: a RecyclerView adapter over a
 * List<T> that inflates one row layout, binds each row through convert(), and adds a header view,
 * an empty view (shown while the list is empty), item clicks and child clicks. Positions handed to
 * the listeners and to getItem/remove are positions in getData(), the header not counted.
 */
package com.chad.library.adapter.base;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class BaseQuickAdapter<T, K extends BaseViewHolder> extends RecyclerView.Adapter<K> {
    static final int HEADER_VIEW = 0x00000111;
    static final int EMPTY_VIEW = 0x00000555;

    private int layoutResId;
    private List<T> data;
    private RecyclerView recyclerView;
    private LinearLayout headerLayout;
    private FrameLayout emptyLayout;
    private boolean headerAndEmpty;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<T>() : data;
    }

    public BaseQuickAdapter(List<T> data) {
        this(0, data);
    }

    protected abstract void convert(K helper, T item);

    public interface OnItemClickListener {
        void onItemClick(BaseQuickAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseQuickAdapter adapter, View view, int position);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    /** Attaches this adapter to the RecyclerView, which getRecyclerView() then returns. */
    public void bindToRecyclerView(RecyclerView recyclerView) {
        // A second bind simply rebinds here, whereas the library throws when a RecyclerView is
        // already bound.
        this.recyclerView = recyclerView;
        recyclerView.setAdapter(this);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Unlike the library, this stub records a RecyclerView that was attached only through
        // setAdapter, so setEmptyView(int) works without bindToRecyclerView. The library leaves
        // getRecyclerView() to bindToRecyclerView, and here it gives header and empty rows a full
        // GridLayoutManager span, which this stub does not.
        if (this.recyclerView == null) {
            this.recyclerView = recyclerView;
        }
    }

    public List<T> getData() {
        return data;
    }

    /** The item at a position in getData(), or null outside it. */
    public T getItem(int position) {
        if (position >= 0 && position < data.size()) {
            return data.get(position);
        }
        return null;
    }

    public void addData(Collection<? extends T> newData) {
        boolean wasEmpty = data.isEmpty();
        data.addAll(newData);
        if (wasEmpty) {
            notifyDataSetChanged();
        } else {
            notifyItemRangeInserted(getHeaderCount() + data.size() - newData.size(), newData.size());
        }
    }

    public void replaceData(Collection<? extends T> newData) {
        if (newData != data) {
            List<T> copy = new ArrayList<>(newData);
            data.clear();
            data.addAll(copy);
        }
        notifyDataSetChanged();
    }

    public void remove(int position) {
        data.remove(position);
        if (data.isEmpty()) {
            notifyDataSetChanged();
            return;
        }
        int adapterPosition = position + getHeaderCount();
        notifyItemRemoved(adapterPosition);
        notifyItemRangeChanged(adapterPosition, data.size() - position);
    }

    /** Adds a view to the header above the rows; returns its index among the header views. */
    public int addHeaderView(View header) {
        boolean created = false;
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            created = true;
        }
        headerLayout.addView(header);
        if (created) {
            notifyDataSetChanged();
        }
        return headerLayout.getChildCount() - 1;
    }

    /** Whether the header stays visible while the empty view is shown. */
    public void setHeaderAndEmpty(boolean isHeadAndEmpty) {
        this.headerAndEmpty = isHeadAndEmpty;
        notifyDataSetChanged();
    }

    /** Inflates the layout against the bound RecyclerView: call bindToRecyclerView first. */
    public void setEmptyView(int layoutResId) {
        if (recyclerView == null) {
            throw new IllegalStateException("bindToRecyclerView must be called before setEmptyView(int)");
        }
        setEmptyView(LayoutInflater.from(recyclerView.getContext()).inflate(layoutResId, recyclerView, false));
    }

    public void setEmptyView(View emptyView) {
        if (emptyLayout == null) {
            emptyLayout = new FrameLayout(emptyView.getContext());
        }
        ViewGroup.LayoutParams lp = emptyView.getLayoutParams();
        RecyclerView.LayoutParams containerParams = new RecyclerView.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        if (lp != null) {
            containerParams.width = lp.width;
            containerParams.height = lp.height;
        }
        emptyLayout.setLayoutParams(containerParams);
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
        notifyDataSetChanged();
    }

    private int getHeaderCount() {
        return headerLayout != null && headerLayout.getChildCount() > 0 ? 1 : 0;
    }

    private boolean isShowingEmpty() {
        return emptyLayout != null && emptyLayout.getChildCount() > 0 && data.isEmpty();
    }

    @Override
    public int getItemCount() {
        if (isShowingEmpty()) {
            // The library also counts footers and the load-more row here; this stub has neither,
            // so only header, empty and data rows exist.
            return headerAndEmpty ? 1 + getHeaderCount() : 1;
        }
        return getHeaderCount() + data.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (isShowingEmpty()) {
            return headerAndEmpty && getHeaderCount() == 1 && position == 0 ? HEADER_VIEW : EMPTY_VIEW;
        }
        if (position < getHeaderCount()) {
            return HEADER_VIEW;
        }
        return getDataItemType(position - getHeaderCount());
    }

    /** The view type of a data row; BaseMultiItemQuickAdapter returns the item's own type. */
    int getDataItemType(int dataPosition) {
        return 0;
    }

    /** The layout of a data row of the given view type. */
    int getLayoutId(int viewType) {
        return layoutResId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        if (viewType == HEADER_VIEW) {
            view = detach(headerLayout);
        } else if (viewType == EMPTY_VIEW) {
            view = detach(emptyLayout);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(getLayoutId(viewType), parent, false);
        }
        // This is always a plain BaseViewHolder, unlike the library, which creates the K subclass
        // by reflection. An adapter that declares its own holder class gets a ClassCastException
        // where K is used, for example on entering its convert override.
        final K holder = (K) new BaseViewHolder(view);
        holder.setAdapter(this);
        if (viewType != HEADER_VIEW && viewType != EMPTY_VIEW) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = holder.getLayoutPosition();
                    if (position == RecyclerView.NO_POSITION || onItemClickListener == null) return;
                    onItemClickListener.onItemClick(BaseQuickAdapter.this, v, position - getHeaderCount());
                }
            });
        }
        return holder;
    }

    private static View detach(View view) {
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        int viewType = holder.getItemViewType();
        if (viewType == HEADER_VIEW || viewType == EMPTY_VIEW) return;
        convert(holder, data.get(position - getHeaderCount()));
    }

    void dispatchChildClick(BaseViewHolder holder, View view) {
        int position = holder.getLayoutPosition();
        if (position == RecyclerView.NO_POSITION || onItemChildClickListener == null) return;
        onItemChildClickListener.onItemChildClick(this, view, position - getHeaderCount());
    }
}
