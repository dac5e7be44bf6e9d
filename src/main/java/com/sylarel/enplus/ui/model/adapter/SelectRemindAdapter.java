/*
 * Lists QueryTabs entries as rows with a name, an avatar and a divider, adds a check icon in
 * select mode, and reports row taps to OnTabClickListener. setTabs replaces the list and refreshes
 * every row. setSelectMode only stores the flag, which holders read when they are created, to load
 * the two check drawables, and again when they are bound. The adapter never changes selection
 * itself. It draws each tab's isSelect() state and leaves any change to the listener.
 */
package com.sylarel.enplus.ui.model.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.base.aspectj.SingleClick.SingleClick;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.util.List;

/**
 * 用处：提醒选择列表适配器
 */
public class SelectRemindAdapter extends RecyclerView.Adapter {

    private List<QueryTabs> tabs;
    private Context context;
    OnTabClickListener tabClickListener;
    private LayoutInflater inflater;
    /**
     * Set this before the RecyclerView creates holders. Holders created while the flag is false
     * keep null drawables, so a later switch to true draws blank check icons on them.
     */
    private boolean selectMode;

    public SelectRemindAdapter(List<QueryTabs> tabs, Context context) {
        this.selectMode = false;
        this.tabs = tabs;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
    }

    public void setTabs(List<QueryTabs> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }

    /**
     * No notify call is made here, so visible rows change only when they are next bound.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_select_remind, parent, false);
        return new ItemHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ItemHolder) holder).bindTab(tabs.get(position), position);
    }

    @Override
    public int getItemCount() {
        // tabs must not be null, because size() is called without a guard.
        return tabs.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.select_person_item_select_img)
        ImageView selectImg;
        @BindView(R.id.head_iv)
        ImageView imageView;
        @BindView(R.id.name_tv)
        TextView mNameTv;
        @BindView(R.id.view_line)
        View mViewLine;
        private Drawable selectedDrawable;
        private Drawable unselectedDrawable;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            if (selectMode) {
                // Each holder loads its own pair of drawables: duox2 for selected and duox1 for
                // unselected.
                selectedDrawable = ResourceUtils.getDrawable(context , R.mipmap.a00_04_duox2);
                unselectedDrawable = ResourceUtils.getDrawable(context , R.mipmap.a00_04_duox1);
            }
        }

        private void bindTab(final QueryTabs tabs, final int position) {
            mNameTv.setText(tabs.getName());
            ImageLoader.loadImageWithResourceFallback(context, tabs.getUserLogo(), R.mipmap.a00_03_ger, tabs.getName(), imageView);
            // The divider is hidden only on the last row. For example, with 3 tabs the row at
            // position 2 has no line.
            if (position == getItemCount() - 1) {
                mViewLine.setVisibility(View.GONE);
            } else {
                mViewLine.setVisibility(View.VISIBLE);
            }

            // Outside select mode selectImg is left untouched, so it keeps the visibility given by
            // the layout.
            if (selectMode) {
                selectImg.setVisibility(View.VISIBLE);
                selectImg.setImageDrawable(tabs.isSelect() ? selectedDrawable : unselectedDrawable);
            }

            itemView.setOnClickListener(new View.OnClickListener() {

                @SingleClick
                @Override
                public void onClick(View view) {
                    // tabClickListener must be set before a tap. It receives the tab and the
                    // position captured at bind time.
                    tabClickListener.onTabClick(tabs, position);
                }
            });
        }
    }

    public void setOnTabClickListener(OnTabClickListener onTabClickListener) {
        this.tabClickListener = onTabClickListener;
    }

    public interface OnTabClickListener {
        void onTabClick(QueryTabs tabs, int position);
    }
}
