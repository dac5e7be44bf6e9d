/*
 * Shows a list of QueryTabs as swipeable rows with an avatar, a name and, in select mode, a
 * checked or unchecked image. Each row's SweepView reports taps and swipe actions to a
 * SharedSweepDelegate. The delegate looks the entry up in tabs by the position it is given and
 * forwards it to the ItemActionListener. The holder reads selectMode both when it is built and
 * each time it binds.
 */
package com.sylarel.enplus.ui.theme.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sylarel.enplus.R;
import com.sylarel.enplus.tools.ResourceUtils;
import com.sylarel.enplus.pub.session.UserSession;
import com.sylarel.enplus.tools.ImageLoader;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.BillPayeeAction;
import com.sylarel.enplus.ui.common.customview.slide_listview.action.SlideAction;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepMoveDelegate;
import com.sylarel.enplus.ui.common.customview.sweep_slide.SweepView;
import com.sylarel.enplus.ui.theme.bean.QueryTabs;

import java.util.List;

public class SelectSharedAdapter extends RecyclerView.Adapter {

    private Context context;
    private LayoutInflater inflater;
    private List<QueryTabs> tabs;
    ItemActionListener actionListener;
    /**
     * setSelectMode does not call notifyDataSetChanged, so rows already on screen keep their old
     * look until they are rebound or setTabs is called.
     */
    private boolean selectMode = false;

    public SelectSharedAdapter(Context context, List<QueryTabs> tabs) {
        this.context = context;
        this.tabs = tabs;
        inflater = LayoutInflater.from(context);
    }
    /**
     * A null list is allowed here: getItemCount then reports 0, so no row is bound.
     */
    public void setTabs(List<QueryTabs> tabs) {
        this.tabs = tabs;
        notifyDataSetChanged();
    }
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns holders from createItemHolder,
        // which builds ItemHolder.
        bindItemHolder((ItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemHolder(parent, viewType);
    }

    public ItemHolder createItemHolder(ViewGroup parent, int viewType) {
        View itemView = inflater.inflate(R.layout.item_select_share,parent,false);
        return new ItemHolder(itemView);
    }

    public void bindItemHolder(ItemHolder holder, int position) {
        holder.bind(tabs.get(position),position);
    }

    @Override
    public int getItemCount()
    {
        return tabs == null ? 0 : tabs.size();
    }

    public class ItemHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.avatar)
        ImageView mAvater;
        @BindView(R.id.name)
        TextView mName;
        @BindView(R.id.select_person_item_select_img)
        ImageView selectImg;
        @BindView(R.id.mSweepView)
        SweepView mSweepView;

        private Drawable selectedDrawable;
        private Drawable unselectedDrawable;

        public ItemHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this,itemView);
            // The drawables are loaded here only when select mode is already on. Otherwise bind
            // loads them on first use.
            if (selectMode){
                selectedDrawable = ResourceUtils.getDrawable(context, "a00_04_duox2");
                unselectedDrawable = ResourceUtils.getDrawable(context, "a00_04_duox1");
            }
        }

        private void bind(QueryTabs tabs, int position){
            // only entries other than the current user get the swipe action
            if (!TextUtils.isEmpty(tabs.getId()) && !tabs.getId().equals(UserSession.getUserInfoOrDefault().getUserId())){
                // This branch runs only for a non-empty id that differs from the session user's
                // id. An entry with no id is treated like the user's own entry, and its action is
                // cleared.
                mSweepView.addRightAction(new BillPayeeAction());
            } else {
                // a recycled holder drops the action of the entry it showed before
                mSweepView.clearAction();
            }
            // The position stored on the SweepView is what the delegate later uses to find this
            // entry in tabs.
            mSweepView.setPositon(position);
            // A new delegate is made on every bind. It reads tabs when a callback fires, so after
            // setTabs without a rebind, a stored position indexes into the new list.
            mSweepView.setMoveDelegate(new SharedSweepDelegate());
            mName.setText(tabs.getName());
            ImageLoader.loadImageWithResourceFallback(context,tabs.getLogUrl(),R.mipmap.a00_03_ger,tabs.getName(),mAvater);
            if (selectMode) {
                // This covers holders created while select mode was still off, whose drawables
                // were never loaded.
                if (selectedDrawable == null || unselectedDrawable == null) {
                    selectedDrawable = ResourceUtils.getDrawable(context, "a00_04_duox2");
                    unselectedDrawable = ResourceUtils.getDrawable(context, "a00_04_duox1");
                }
                selectImg.setVisibility(View.VISIBLE);
                selectImg.setImageDrawable(tabs.isSelect() ? selectedDrawable : unselectedDrawable);
            }
        }

    }

    public void setActionListener(ItemActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public interface ItemActionListener{
        void onItemClick6(QueryTabs v,int position);
        void onItemOperate(QueryTabs entity, int position);
    }

    public class SharedSweepDelegate implements SweepMoveDelegate {

        @Override
        public void operationAction(SlideAction action, int positon) {
            QueryTabs tabs1 = tabs.get(positon);
            // The same check as in bind is repeated, so an operation on the user's own entry or on
            // one with no id is ignored even if an action was left on the view.
            if (actionListener != null && !TextUtils.isEmpty(tabs1.getId()) && !tabs1.getId().equals(UserSession.getUserInfoOrDefault().getUserId())){
                actionListener.onItemOperate(tabs1, positon);
            }
        }

        @Override
        public void onItemLong(int layoutId) {
            Log.e("===========","======onItemLong====="+layoutId);
        }

        @Override
        public void onItemClick(int layoutId) {
            Log.e("===========","====onItemClick======="+layoutId);
            if (actionListener != null){
                // layoutId is used directly as the index into tabs.
                actionListener.onItemClick6(tabs.get(layoutId),layoutId);
            }
        }

        @Override
        public boolean canTryCapture() {
            // Always allows the SweepView to start capturing a drag.
            return true;
        }

    }

}
