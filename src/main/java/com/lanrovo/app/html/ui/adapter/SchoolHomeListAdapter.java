/*
 * Binds each category row: its title, a nested two-column grid of that category's entries, and a
 * "more" link. Taps on grid entries and on "more" both go to the one OnClickEventListener the host
 * sets, and they are ignored while no listener is set. The listener field is read at tap time, so
 * setting it after binding still takes effect.
 */
package com.lanrovo.app.html.ui.adapter;

import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lanrovo.app.html.R;
import com.lanrovo.app.html.entity.resp.SchoolHomeListRespBean;

import java.util.List;

public class SchoolHomeListAdapter extends BaseQuickAdapter<SchoolHomeListRespBean.BodyBean, BaseViewHolder> {
    private OnClickEventListener onClickEventListener;

    public SchoolHomeListAdapter(@Nullable List<SchoolHomeListRespBean.BodyBean> data) {
        super(R.layout.item_school_home_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SchoolHomeListRespBean.BodyBean item) {
        // Each bind builds a new inner adapter and grid layout manager, so the nested list is
        // rebuilt from the item's info list every time the row binds.
        SchoolHomeListSecondAdapter adapter = new SchoolHomeListSecondAdapter(item.getInfoList());
        RecyclerView recyclerView = helper.getView(R.id.rv_content);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvMore = helper.getView(R.id.tv_more);
        String title = item.getTypeName();
        tvTitle.setText(TextUtils.isEmpty(title) ? "" : title);
        recyclerView.setLayoutManager(new GridLayoutManager(getRecyclerView().getContext(), 2));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (onClickEventListener != null) {
                    // The position passed on is the entry's index inside the nested grid, not the
                    // outer row's position.
                    onClickEventListener.onClickItem(((SchoolHomeListRespBean.BodyBean.InfoListBean) adapter.getItem(position)), position);
                }
            }
        });
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickEventListener != null) {
                    // getAdapterPosition is read when the tap happens, so it gives the row's
                    // current position even if items have moved since it was bound.
                    onClickEventListener.onClickMore(item, helper.getAdapterPosition());
                }
            }
        });
    }

    public void setOnClickEventListener(OnClickEventListener onClickEventListener) {
        this.onClickEventListener = onClickEventListener;
    }

    /**
     * Callbacks for the outer list: onClickMore receives the whole category, onClickItem a single
     * entry from its grid.
     */
    public interface OnClickEventListener {
        void onClickMore(SchoolHomeListRespBean.BodyBean bean, int position);

        void onClickItem(SchoolHomeListRespBean.BodyBean.InfoListBean bean, int position);
    }
}
